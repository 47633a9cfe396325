/*
 * Supplies the Activity of the fragment this module was built with.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Dagger module of a fragment's component: provides the activity the fragment is attached to.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Read at each call, so it is null while the fragment is not attached.
     */
    public Activity provideActivity() {
        return fragment.getActivity();
    }
}
