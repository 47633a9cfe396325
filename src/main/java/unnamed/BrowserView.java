package unnamed;

import com.zalvatra.anzenbokusu.db.entity.Bookmark;

import java.util.List;

/**
 * The private browser's bookmark list.
 */
public interface BrowserView extends VaultViewBase {
    void showBookmarks(List<Bookmark> bookmarks);
}
