/*
 * Callback that receives a result as a string key with its Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ResultListener {
    void onResult(String key, Bundle bundle);
}
