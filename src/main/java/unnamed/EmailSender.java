/*
 * Opens the device's mail app with a prefilled message from any thread. It can also record when
 * the mail app was opened, so that recovery mails can be limited in how often they are sent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Sends a mail through the mail app of the device: the message is composed to the address with
 * its subject and text, and the user sends it from there. May be called off the main thread.
 */
public class EmailSender {

    /**
     * @param recordTime stores the time under "latest_send_email_time", which limits how often a
     *                   recovery mail can be sent
     * @param html       sends the text as HTML
     */
    public static void sendEmail(final Context context, final String to, final String subject,
                                 final String text, final boolean recordTime, final boolean html) {
        // Posting to the main looper lets callers on worker threads start the activity.
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, html ? android.text.Html.fromHtml(text) : text);
            // The context may be an application context rather than an Activity, and starting an
            // activity from one without a new task throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                // The time is stored only after startActivity returned. A device without a mail
                // app throws instead, so it never counts as a send, and that error is only logged.
                if (recordTime) {
                    SafeSharedPrefs.putLong("latest_send_email_time", System.currentTimeMillis());
                }
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        });
    }
}
