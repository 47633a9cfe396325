/*
 * Records which showcase ids have been displayed, as booleans in a private SharedPreferences file
 * named PrefShowCaseView. setShown writes true for an id, and isShown reads it back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefShowCaseStore implements ShowCaseStore {
    private final SharedPreferences preferences;
    public PrefShowCaseStore(Context context) {
        Contracts.checkNotNull(context, "context");
        // The application context is used so the store holds no reference to an Activity.
        context = context.getApplicationContext();
        preferences = context.getSharedPreferences("PrefShowCaseView", Context.MODE_PRIVATE);
    }
    @Override
    public void setShown(String fancyId) {
        Contracts.checkNotNull(fancyId, "fancyId");
        final SharedPreferences p = preferences;
        if (p != null) {
            final SharedPreferences.Editor editor = p.edit();
            if (editor != null) {
                editor.putBoolean(fancyId, true);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
            }
        }
    }
    @Override
    public boolean isShown(String fancyId) {
        // A null id is looked up as "", and ids never set read as false.
        if (fancyId == null) fancyId = "";
        return preferences.getBoolean(fancyId, false);
    }
}
