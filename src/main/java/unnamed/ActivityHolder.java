/*
 * Keeps the Activity given at construction and returns that same reference through both getters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ActivityHolder {

    private Activity activity;

    public ActivityHolder(Activity activity){
        this.activity = activity;
    }

    /**
     * Activity extends Context, so the stored Activity is returned as-is without conversion.
     */
    public Context getContext(){
        return activity;
    }

    public Activity getActivity(){
        return activity;
    }
}
