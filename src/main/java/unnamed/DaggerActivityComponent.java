/*
 * Wires presenters, adapters and Android objects into the app's activities once a component is
 * built. A Builder collects an ActivityHolder and an AppComponent; build() rejects a missing one
 * and hands the Builder to initialize(), which turns the holder's Context and Activity factories
 * into cached providers. Each public inject(...) passes its activity to a private inject method,
 * which builds new presenters and adapters, fills their own fields through the matching injector
 * helpers, and only then sets them on the activity. The Context, the Activity and the AppComponent
 * are the only state kept across calls, so every object wired by one component sees the same
 * Context and Activity.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AddHideAppActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LostAppsActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LostAppsActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortAppHideActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortAppHideActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortAppHideAdapter;
import android.app.Activity;
import android.content.Context;

import com.zalvatra.anzenbokusu.mvp.ui.activity.AboutActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AboutActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppRecommendActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.AppRecommendActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BaseSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BaseSafeBoxActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DecryptFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DecryptFileActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DirectoryFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.DirectoryFileActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootActivityMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootDetailActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.IntruderShootDetailMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LocalAlbumActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PayListActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PhotoDetailActivity2;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PhotoDetailActivity2MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SafeBoxActivity_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SelectEncryptFileActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SelectEncryptFileActivityInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SetCoverActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SetCoverActivityInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortSafeBoxActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.SortSafeBoxActivityInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.VideoPlayerActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PayListActivityMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.activity.LocalAlbumActivityMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppRecommendAdapter_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DirectoryFileAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.IntruderShootAdapter_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.LocalAlbumAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PayListAdapter_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2Factory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SafeBoxAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.SortSafeBoxAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Wrapped in DoubleCheck by initialize(), so every adapter and FileVaultPresenter built by
     * this component gets the same Activity instance.
     */
    private Provider<Activity> activityProvider;

    /**
     * Held only to ask it for the IntruderShootAdapter dependency; build() guarantees it is
     * non-null.
     */
    private AppComponent appComponent;

    /**
     * Feeds every presenter that needs a Context: FileVaultPresenter, DirectoryFilePresenter,
     * SafeBoxSortPresenter, PayOrderPresenter and AppRecommendPresenter.
     */
    private Provider<Context> contextProvider;

    /**
     * Private so that instances only come from Builder.build(), after both required parts have
     * been checked.
     */
    private DaggerActivityComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once per component, so the two DoubleCheck providers, and the values they cache, live
     * exactly as long as this component.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck caches the first value it gets, so every later get() on this component
        // returns the same Context.
        this.contextProvider = DoubleCheck.provider(ModuleContextFactory.create(builder.activityModule));
        this.appComponent = builder.appComponent;
        // Created after the Context provider, but neither provider reads the other, so the order
        // of these assignments has no effect.
        this.activityProvider = DoubleCheck.provider(ActivityModuleActivityFactory.create(builder.activityModule));
    }

    /**
     * Sets both the Context and the Activity on a new FileVaultPresenter; every activity that
     * takes a FileVaultPresenter gets it through here, so each gets its own presenter sharing the
     * cached Context and Activity.
     */
    private FileVaultPresenter injectFileVaultPresenter(FileVaultPresenter instance) {
        FileVaultInjector.injectContext(instance, contextProvider.get());
        FileVaultInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
        // Goes through the BaseSafeBoxActivity injector because VideoPlayerActivity has no
        // presenter field of its own to fill here.
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        return instance;
    }

    private SelectEncryptFileActivity injectSelectEncryptFileActivity(SelectEncryptFileActivity instance) {
        // FileListPresenter gets no further fields from this component, unlike FileVaultPresenter.
        SelectEncryptFileActivityInjector.injectPresenter(instance, new FileListPresenter());
        return instance;
    }

    /**
     * The activity receives two presenters: a FileVaultPresenter through the base-class injector
     * and a separate IntruderListPresenter through its own injector.
     */
    private IntruderShootDetailActivity injectIntruderShootDetailActivity(IntruderShootDetailActivity instance) {
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        IntruderShootDetailMembersInjector.injectPresenter(instance, new IntruderListPresenter());
        return instance;
    }

    private IntruderShootAdapter injectIntruderShootAdapter(IntruderShootAdapter instance) {
        // A null from the AppComponent fails here at once with a NullPointerException carrying
        // this message, instead of leaving the adapter with a null Context.
        IntruderShootAdapter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(appComponent.intruderShootAdapterDependency(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private IntruderShootActivity injectIntruderShootActivity(IntruderShootActivity instance) {
        // The adapter comes from its factory and is given its Context from the AppComponent before
        // the activity ever sees it.
        IntruderShootActivityMembersInjector.injectAdapter(instance, injectIntruderShootAdapter(IntruderShootAdapterFactory.createAdapter()));
        // A new IntruderListPresenter per call; it is not shared with IntruderShootDetailActivity.
        IntruderShootActivityMembersInjector.injectPresenter(instance, new IntruderListPresenter());
        return instance;
    }

    private LocalAlbumActivity injectLocalAlbumActivity(LocalAlbumActivity instance) {
        // Both objects are created with no injected fields, so this activity depends on nothing
        // held by the component.
        LocalAlbumActivityMembersInjector.injectAdapter(instance, new LocalAlbumAdapter());
        LocalAlbumActivityMembersInjector.injectPresenter(instance, new LocalAlbumPresenter());
        return instance;
    }

    /**
     * Gives the adapter the cached Activity, the same one handed to the other adapters and
     * FileVaultPresenters of this component.
     */
    private PayListAdapter injectPayListAdapter(PayListAdapter instance) {
        PayListAdapter_MembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    private PayListActivity injectPayListActivity(PayListActivity instance) {
        // The factory-built adapter is filled with the Activity first, then set on the activity,
        // so it is never stored without its Activity.
        PayListActivityMembersInjector.injectAdapter(instance, injectPayListAdapter(PayListAdapterFactory.createAdapter()));
        // The PayOrderPresenter is completed with the Context by injectPayListPresenter before the
        // activity stores it.
        PayListActivityMembersInjector.injectPresenter(instance, injectPayListPresenter(new PayOrderPresenter()));
        return instance;
    }

    private PhotoDetailActivity2 injectPhotoDetailActivity2(PhotoDetailActivity2 instance) {
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        // The adapter's MContext field receives the Activity rather than the Context provider's
        // value.
        PhotoDetailActivity2MembersInjector.injectAdapter(instance, injectPhotoDetailAdapter2(PhotoDetailAdapter2Factory.createAdapter()));
        return instance;
    }

    private PhotoDetailAdapter2 injectPhotoDetailAdapter2(PhotoDetailAdapter2 instance) {
        PhotoDetailAdapter2MembersInjector.injectMContext(instance, activityProvider.get());
        return instance;
    }

    /**
     * Besides the FileVaultPresenter set through the base-class injector, the activity gets a new
     * SafeBoxAdapter with no injected fields.
     */
    private SafeBoxActivity injectSafeBoxActivity(SafeBoxActivity instance) {
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        SafeBoxActivity_MembersInjector.injectAdapter(instance, new SafeBoxAdapter());
        return instance;
    }

    /**
     * Fills only the presenter field, the same single step that several subclasses' inject methods
     * start with.
     */
    private BaseSafeBoxActivity injectBaseSafeBoxActivity(BaseSafeBoxActivity instance) {
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        return instance;
    }

    private SetCoverActivity injectSetCoverActivity(SetCoverActivity instance) {
        // Reuses the DecryptFileAdapter type, created bare, and sets the FileVaultPresenter
        // through SetCoverActivity's own injector instead of the base-class one.
        SetCoverActivityInjector.injectAdapter(instance, new DecryptFileAdapter());
        SetCoverActivityInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        return instance;
    }

    /**
     * Gives the presenter the cached Context; DirectoryFileActivity is its only user.
     */
    private DirectoryFilePresenter injectDirectoryFilePresenter(DirectoryFilePresenter instance) {
        DirectoryFilePresenterInjector.inject(instance, contextProvider.get());
        return instance;
    }

    private DirectoryFileActivity injectDirectoryFileActivity(DirectoryFileActivity instance) {
        // The presenter is set before the adapter, but neither step reads the other's result.
        DirectoryFileActivity_MembersInjector.injectPresenter(instance, injectDirectoryFilePresenter(new DirectoryFilePresenter()));
        DirectoryFileActivity_MembersInjector.injectAdapter(instance, new DirectoryFileAdapter());
        return instance;
    }

    /**
     * Same two-step pattern as SafeBoxActivity, with a DecryptFileAdapter instead.
     */
    private DecryptFileActivity injectDecryptFileActivity(DecryptFileActivity instance) {
        BaseSafeBoxActivity_MembersInjector.injectPresenter(instance, injectFileVaultPresenter(new FileVaultPresenter()));
        DecryptFileActivity_MembersInjector.injectAdapter(instance, new DecryptFileAdapter());
        return instance;
    }

    /**
     * Completes the sort presenter with the Context before SortSafeBoxActivity stores it.
     */
    private SafeBoxSortPresenter injectSafeBoxSortPresenter(SafeBoxSortPresenter instance) {
        SafeBoxSortInjector.inject(instance, contextProvider.get());
        return instance;
    }

    private SortSafeBoxActivity injectSortSafeBoxActivity(SortSafeBoxActivity instance) {
        SortSafeBoxActivityInjector.injectAdapter(instance, new SortSafeBoxAdapter());
        SortSafeBoxActivityInjector.injectPresenter(instance, injectSafeBoxSortPresenter(new SafeBoxSortPresenter()));
        return instance;
    }

    /**
     * Builds the same adapter and presenter pair as injectAboutActivity, but each call makes new
     * instances, so the two activities never share them.
     */
    private AppRecommendActivity injectAppRecommendActivity(AppRecommendActivity instance) {
        AppRecommendActivity_MembersInjector.injectAdapter(instance, injectAppRecommendAdapter(new AppRecommendAdapter()));
        AppRecommendActivity_MembersInjector.injectPresenter(instance, injectSplashActivity(new AppRecommendPresenter()));
        return instance;
    }

    /**
     * Shared by AppRecommendActivity and AboutActivity; both adapters receive the cached Activity.
     */
    private AppRecommendAdapter injectAppRecommendAdapter(AppRecommendAdapter instance) {
        AppRecommendAdapter_MembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Despite its name, this fills a PayOrderPresenter and is used only by injectPayListActivity.
     */
    private PayOrderPresenter injectPayListPresenter(PayOrderPresenter instance) {
        PayOrderInjector.inject(instance, contextProvider.get());
        return instance;
    }

    /**
     * Fills the activity's recommend adapter field with the same kind of adapter
     * AppRecommendActivity gets.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
        AboutActivity_MembersInjector.injectRecommendAdapter(instance, injectAppRecommendAdapter(new AppRecommendAdapter()));
        AboutActivity_MembersInjector.injectPresenter(instance, injectSplashActivity(new AppRecommendPresenter()));
        return instance;
    }

    /**
     * Fills an AppRecommendPresenter with the Context; used by both injectAppRecommendActivity and
     * injectAboutActivity.
     */
    private AppRecommendPresenter injectSplashActivity(AppRecommendPresenter instance) {
        SplashInjector.inject(instance, contextProvider.get());
        return instance;
    }

    /**
     * Each public inject overload matches an activity type declared by ActivityComponent; Java
     * picks the overload from the argument's static type, so an activity typed as
     * BaseSafeBoxActivity only gets the base presenter.
     */
    @Override
    public void inject(SelectEncryptFileActivity selectEncryptFileActivity) {
        injectSelectEncryptFileActivity(selectEncryptFileActivity);
    }

    @Override
    public void inject(DirectoryFileActivity directoryFileActivity) {
        injectDirectoryFileActivity(directoryFileActivity);
    }

    @Override
    public void inject(SetCoverActivity setCoverActivity) {
        injectSetCoverActivity(setCoverActivity);
    }

    @Override
    public void inject(SortSafeBoxActivity sortSafeBoxActivity) {
        injectSortSafeBoxActivity(sortSafeBoxActivity);
    }

    @Override
    public void inject(AppRecommendActivity appRecommendActivity) {
        injectAppRecommendActivity(appRecommendActivity);
    }

    @Override
    public void inject(PayListActivity payListActivity) {
        injectPayListActivity(payListActivity);
    }

    @Override
    public void inject(IntruderShootActivity intruderShootActivity) {
        injectIntruderShootActivity(intruderShootActivity);
    }

    @Override
    public void inject(IntruderShootDetailActivity intruderShootDetailActivity) {
        injectIntruderShootDetailActivity(intruderShootDetailActivity);
    }

    @Override
    public void inject(PhotoDetailActivity2 photoDetailActivity2) {
        injectPhotoDetailActivity2(photoDetailActivity2);
    }

    @Override
    public void inject(VideoPlayerActivity videoPlayerActivity) {
        injectVideoPlayerActivity(videoPlayerActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        injectAboutActivity(aboutActivity);
    }

    @Override
    public void inject(SafeBoxActivity safeBoxActivity) {
        injectSafeBoxActivity(safeBoxActivity);
    }

    /**
     * Reached only when the argument's static type is BaseSafeBoxActivity; subclasses with their
     * own overload take the more specific path.
     */
    @Override
    public void inject(BaseSafeBoxActivity baseSafeBoxActivity) {
        injectBaseSafeBoxActivity(baseSafeBoxActivity);
    }

    @Override
    public void inject(DecryptFileActivity decryptFileActivity) {
        injectDecryptFileActivity(decryptFileActivity);
    }

    @Override
    public void inject(LocalAlbumActivity localAlbumActivity) {
        injectLocalAlbumActivity(localAlbumActivity);
    }

    /**
     * Collects the two required parts; a Builder can be reused, and each build() call makes a new
     * component with its own cached providers.
     */
    public static final class Builder {
        private ActivityHolder activityModule;

        private Builder() {
        }

        /**
         * Checks run in field order, so with both parts missing the message names ActivityHolder
         * first.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityHolder.class
                        .getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class
                        .getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Passing null throws a NullPointerException at once, so build() can only fail from a
         * setter never being called.
         */
        public Builder activityModule(ActivityHolder activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        /**
         * Same null check as activityModule(); calling it again replaces the earlier AppComponent.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Declared after the methods but is an ordinary Builder field read by build() and by
         * initialize().
         */
        private AppComponent appComponent;
    }


    /**
     * Presenter and adapter are created bare, with no Context, Activity or AppComponent value
     * supplied.
     */
    private LostAppsActivity injectLostAppsActivity(LostAppsActivity instance) {
        LostAppsActivity_MembersInjector.injectPresenter(instance, new LostAppsPresenter());
        // The adapter built by AddHideAppAdapterFactory is passed straight to the activity without
        // any injector step.
        LostAppsActivity_MembersInjector.injectAdapter(instance, AddHideAppAdapterFactory.createAdapter());
        return instance;
    }

    /**
     * Creates both the presenter and the adapter with new and injects nothing into them.
     */
    private SortAppHideActivity injectSortAppHideActivity(SortAppHideActivity instance) {
        SortAppHideActivity_MembersInjector.injectPresenter(instance, new SortAppHidePresenter());
        SortAppHideActivity_MembersInjector.injectAdapter(instance, new SortAppHideAdapter());
        return instance;
    }

    /**
     * Only the hide presenter field is filled; the activity gets no adapter from this component.
     */
    private AddHideAppActivity injectAddHideAppActivity(AddHideAppActivity instance) {
        AddHideAppActivity_MembersInjector.injectHidePresenter(instance, new AppHidePresenter());
        return instance;
    }

    /**
     * Like the other overloads, this returns nothing; the activity is filled in place.
     */
    @Override
    public void inject(LostAppsActivity lostAppsActivity) {
        injectLostAppsActivity(lostAppsActivity);
    }

    @Override
    public void inject(SortAppHideActivity sortAppHideActivity) {
        injectSortAppHideActivity(sortAppHideActivity);
    }

    @Override
    public void inject(AddHideAppActivity addHideAppActivity) {
        injectAddHideAppActivity(addHideAppActivity);
    }
}
