package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Bookmark;

/**
 * Loads the bookmarks of the private browser.
 */
public class BrowserPresenter extends BaseListPresenter<BrowserView, Bookmark> {

    @Override
    public void onStart() {
        refreshBookmarks();
    }

    public void refreshBookmarks() {
        if (view == null) {
            return;
        }
        view.showBookmarks(VaultRepository.getInstance().getAllBookmarks());
    }
}
