/*
 * Declares one inject overload per fragment class, and the fragment bases call the one matching
 * the fragment. Overloads are chosen by the argument's static type, so a fragment class not listed
 * here has no method that fills it.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.ui.fragment.AddHideAppSubFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideSortModeFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.PhotoDetailFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment;

/**
 * Fills the presenters and adapters of the fragments; built by the fragment bases for each
 * fragment.
 */
public interface FragmentComponent {
    void inject(NoteFragment noteFragment);

    void inject(BrowserFragment browserFragment);

    void inject(PhotoDetailFragment photoDetailFragment);

    void inject(AppHideFragment appHideFragment);

    void inject(AppHideSortModeFragment appHideSortModeFragment);

    void inject(AddHideAppSubFragment addHideAppSubFragment);

    void inject(RecyclerBinFragment recyclerBinFragment);
}
