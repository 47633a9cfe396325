// Stand-in for Crashlytics Answers (not served here): no analytics service is reachable, so a
// logged event goes to the device log (tag "Answers") instead.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
