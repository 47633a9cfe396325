/*
 * Implemented by the about screen, whose presenter calls showAppRecommends with the loaded list.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.entity.AppRecommend;

import java.util.List;

/**
 * The about screen, which also lists recommended apps.
 */
public interface AboutView extends VaultViewBase {
    void showAppRecommends(List<AppRecommend> recommends);
}
