/*
 * Builder takes the app Context and a FragmentModule, build checks that both were given, and
 * initialize turns them into providers before any inject call. Each inject method then hands one
 * fragment type its presenter and adapter through that fragment's injector class.
 * PhotoDetailFragment is the exception: it receives the presenter provider itself, so it decides
 * when presenters are made.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.AddHideAppAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.AppHideSortModeAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AddHideAppSubFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AddHideAppSubFragment_MembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideFragmentSetters;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideSortModeFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.AppHideSortModeFragmentInjector;
import android.app.Activity;
import android.content.Context;

import com.zalvatra.anzenbokusu.mvp.ui.adapter.BookmarkAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.NoteAdapterFactory;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.BrowserFragmentMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.NoteFragmentMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.PhotoDetailFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.PhotoDetailFragmentMembersInjector;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.DecryptFileAdapter;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragment;
import com.zalvatra.anzenbokusu.mvp.ui.fragment.RecyclerBinFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component of a fragment: the app Context and the fragment's activity are shared by
 * everything it injects, while presenters and adapters are built fresh for every inject call.
 */
public final class ComponentBuilder implements FragmentComponent {
    /**
     * Returns the very Context given to the builder on every get.
     */
    private Provider<Context> contextProvider;

    /**
     * DoubleCheck asks ActivityProvider for the activity once, on the first get, and returns that
     * same instance for the component's life.
     */
    private Provider<Activity> activityProvider;

    /**
     * Yields a new FileDecryptPresenter on each get, already given its context and activity.
     */
    private Provider<FileDecryptPresenter> fileDecryptPresenterProvider;

    private ComponentBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // InstanceFactory.create needs a non-null instance, which the builder has already checked.
        this.contextProvider = InstanceFactory.create(builder.appComponent);
        this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.fragmentModule));
        // The lambda builds and injects a presenter on each call and caches nothing, unlike
        // activityProvider.
        this.fileDecryptPresenterProvider = () -> injectFileDecryptPresenter(new FileDecryptPresenter());
    }

    /**
     * Fills an already built presenter: the app context first, then the activity, whose first use
     * creates the cached activity.
     */
    private FileDecryptPresenter injectFileDecryptPresenter(FileDecryptPresenter instance) {
        FileDecryptInjector.injectContext(instance, contextProvider.get());
        FileDecryptInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }

    /**
     * Each call builds a new adapter and presenter, so injecting the same fragment twice replaces
     * both.
     */
    @Override
    public void inject(NoteFragment noteFragment) {
        NoteFragmentMembersInjector.injectAdapter(noteFragment, NoteAdapterFactory.createAdapter());
        NoteFragmentMembersInjector.injectPresenter(noteFragment, new NotePresenter());
    }

    @Override
    public void inject(BrowserFragment browserFragment) {
        BrowserFragmentMembersInjector.injectPresenter(browserFragment, new BrowserPresenter());
        BrowserFragmentMembersInjector.injectBookmarkAdapter(browserFragment, BookmarkAdapterFactory.createAdapter());
    }

    @Override
    public void inject(PhotoDetailFragment photoDetailFragment) {
        // The provider itself is passed, not a presenter; each get() on it yields a fresh,
        // injected one.
        PhotoDetailFragmentMembersInjector.injectPresenter(photoDetailFragment, fileDecryptPresenterProvider);
    }

    @Override
    public void inject(AppHideFragment appHideFragment) {
        AppHideFragmentSetters.setPresenter(appHideFragment, new AppHidePresenter());
        AppHideFragmentSetters.setAdapter(appHideFragment, AppHideAdapterFactory.createAdapter());
    }

    @Override
    public void inject(AppHideSortModeFragment appHideSortModeFragment) {
        AppHideSortModeFragmentInjector.injectAdapter(appHideSortModeFragment, AppHideSortModeAdapterFactory.createAdapter());
        AppHideSortModeFragmentInjector.injectPresenter(appHideSortModeFragment, new AppHideSortModePresenter());
    }

    @Override
    public void inject(AddHideAppSubFragment addHideAppSubFragment) {
        AddHideAppSubFragment_MembersInjector.injectPresenter(addHideAppSubFragment, new AppPresenter());
        AddHideAppSubFragment_MembersInjector.injectAdapter(addHideAppSubFragment, AddHideAppAdapterFactory.createAdapter());
    }

    /**
     * The bin's presenter gets the activity as its context too: its restore casts the context to an
     * Activity for the task id of the event it posts.
     */
    @Override
    public void inject(RecyclerBinFragment recyclerBinFragment) {
        FileVaultPresenter presenter = new FileVaultPresenter();
        // Both fields receive the same cached activity instance.
        FileVaultInjector.injectContext(presenter, activityProvider.get());
        FileVaultInjector.injectActivity(presenter, activityProvider.get());
        RecyclerBinFragmentMembersInjector.injectPresenter(recyclerBinFragment, presenter);
        RecyclerBinFragmentMembersInjector.injectAdapter(recyclerBinFragment, new DecryptFileAdapter());
    }

    /**
     * Collects the two inputs. Both setters must be called before build, in any order.
     */
    public static final class Builder {
        private Context appComponent;

        private FragmentModule fragmentModule;

        private Builder() {
        }

        public Builder appComponent(Context appComponent) {
            // checkNotNull throws NullPointerException on null, so a null context fails here
            // rather than at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public FragmentComponent build() {
            // checkBuilderRequirement throws IllegalStateException, naming the class, when its
            // setter was never called.
            Preconditions.checkBuilderRequirement(appComponent, Context.class);
            Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
            // The builder is read only while the component is constructed, so later changes to it
            // do not reach the built component.
            return new ComponentBuilder(this);
        }
    }
}
