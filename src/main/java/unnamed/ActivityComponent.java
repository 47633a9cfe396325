/*
 * Declares one inject overload per screen whose fields this component can fill, each taking the
 * live activity. Java picks the overload by the argument's compile-time type, so a screen calls
 * inject(this) from its own class to reach its matching method. A screen that needs injection but
 * has no overload here cannot be filled.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppRecommendActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BaseSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DecryptFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DirectoryFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PayListActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PhotoDetailActivity2;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SetCoverActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.VideoPlayerActivity;

/**
 * Fills the presenters and adapters of the screens; built by BaseActivity for each activity.
 */
public interface ActivityComponent {
    void inject(SelectEncryptFileActivity selectEncryptFileActivity);

    void inject(DirectoryFileActivity directoryFileActivity);

    void inject(SetCoverActivity setCoverActivity);

    void inject(SortSafeBoxActivity sortSafeBoxActivity);

    void inject(AppRecommendActivity appRecommendActivity);

    void inject(PayListActivity payListActivity);

    void inject(IntruderShootActivity intruderShootActivity);

    void inject(IntruderShootDetailActivity intruderShootDetailActivity);

    void inject(PhotoDetailActivity2 photoDetailActivity2);

    void inject(VideoPlayerActivity videoPlayerActivity);

    void inject(AboutActivity aboutActivity);

    void inject(SafeBoxActivity safeBoxActivity);

    /**
     * This overload is taken whenever the argument's static type is BaseSafeBoxActivity, for
     * instance when the call sits in that class. A subclass's own overload is then not chosen,
     * even when the instance belongs to that subclass.
     */
    void inject(BaseSafeBoxActivity baseSafeBoxActivity);

    void inject(DecryptFileActivity decryptFileActivity);

    void inject(LocalAlbumActivity localAlbumActivity);

    void inject(LostAppsActivity lostAppsActivity);

    void inject(SortAppHideActivity sortAppHideActivity);

    void inject(AddHideAppActivity addHideAppActivity);
}
