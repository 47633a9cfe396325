/*
 * Relays a Fragment's onStart, onStop, onDestroyView and onDestroy to a LifecycleCallbacks
 * delegate after the superclass handler runs; onStart and onDestroy also log.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class DelegateFragment
extends Fragment
{
    LifecycleCallbacks delegate;

    public void setDelegate(LifecycleCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log( "onDestroy: ");
        // The delegate is optional: with none set, or set to null, only the superclass call and
        // the log happen.
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log( "onStart: ");
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }
}
