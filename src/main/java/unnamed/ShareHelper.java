package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends one file to another app with ACTION_SEND, optionally through the system chooser. A failed
 * start is thrown to the caller, who may try again with another kind of Uri.
 */
public class ShareHelper {

    private final Activity activity;
    private final Intent intent;

    private ShareHelper(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void send() {
        activity.startActivity(intent);
    }

    public static class Builder {
        private final Activity activity;
        private String mimeType = "*/*";
        private Uri stream;
        private String chooserTitle;
        private boolean withChooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStream(Uri stream) {
            this.stream = stream;
            return this;
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        public Builder setWithChooser(boolean withChooser) {
            this.withChooser = withChooser;
            return this;
        }

        /**
         * Builds the share; the receiving app may read the stream.
         */
        public ShareHelper share() {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(mimeType);
            shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
            // Grants the receiving app read access to the stream Uri it is sent.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // chooserTitle is used only when withChooser is set; otherwise the plain send intent
            // is kept.
            return new ShareHelper(activity, withChooser ? Intent.createChooser(shareIntent, chooserTitle) : shareIntent);
        }
    }
}
