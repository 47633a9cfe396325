package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Bookmark;

/**
 * Loads the bookmarks of the private browser.
 */
public class BrowserPresenter extends BaseListPresenter<BrowserView, Bookmark> {

    /**
     * The default bookmarks are stored on the first visit (the repository keeps a flag), then the
     * list is shown.
     */
    @Override
    public void onStart() {
        VaultRepository.getInstance().saveDefaultBookmarks();
        refreshBookmarks();
    }

    public void refreshBookmarks() {
        if (view == null) {
            return;
        }
        view.showBookmarks(VaultRepository.getInstance().getAllBookmarks());
    }
}
