/*
 * Full-screen viewer that pages horizontally through the decrypted files of one safe box, taken
 * from the launch intent, and reports the encrypted names of deleted files back to the caller when
 * it closes. The presenter loads the box's files asynchronously and showFiles hands them to the
 * adapter, while the pager listener and the slideshow runnable both keep currentPosition and the
 * toolbar counter in step. Toolbar actions first copy the current page into
 * selectedFile/selectedFiles, then delegate to the base class's share, delete, detail and rotate
 * handling. Pulling the view back fades the black background and either closes the screen or
 * restores the controls.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusu.mvp.ui.adapter.PhotoDetailAdapter2;
import com.zalvatra.anzenbokusu.widgets.PullBackLayout;
import com.zalvatra.anzenbokusu.widgets.ViewPagerLayoutManager;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdFreeChecker;
import unnamed.RatePromptEvent;
import unnamed.ResourceReleaser;
import org.greenrobot.eventbus.EventBus;
import unnamed.MessageEvent;
import unnamed.PageChangeListener;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FileChangedEvent;
import unnamed.VaultRepository;
import unnamed.Logger;
import unnamed.OrientationUtil;
import unnamed.ReloadEvent;
import unnamed.SafeSharedPrefs;
import unnamed.AppUtils;

public class PhotoDetailActivity2 extends BaseDecryptFileActivity implements PullBackLayout.PullBackListener {
    @BindView(R.id.progress_group)
    LinearLayout mProgressGroup;
    @BindView(R.id.navigation_operate)
    LinearLayout mNavigationOperate;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.pull_back_layout)
    PullBackLayout mPullBackLayout;
    /**
     * Index of the page on screen; the title, the per-file actions and deleteCurrent all read it.
     */
    protected int currentPosition;
    protected List<FileInfo> fileInfos;
    /**
     * Grows with each deletion and is sent back in every closing result under
     * "extra_delete_encrypt_names".
     */
    protected ArrayList<String> deletedEncryptNames = new ArrayList<>();
    /**
     * Kept equal to the list size by showFiles and decremented by deleteCurrent instead of being
     * re-read from the list.
     */
    protected int itemTotal;
    private boolean controlsHidden;
    private boolean slideshowStarted;
    /**
     * Tracks which orientation was last requested through toggleOrientation; it starts false, so
     * the first toggle requests landscape.
     */
    private boolean landscapeMode;
    /**
     * Kept so onDrag can change its alpha while the user pulls the view back.
     */
    private ColorDrawable blackBackground;
    PhotoDetailAdapter2 photoAdapter;
    /**
     * Created when the activity is constructed, so the slideshow runnable is posted to the main
     * thread.
     */
    private Handler handler = new Handler();
    private int slideIndex;
    /**
     * Milliseconds between slideshow steps, set from the seconds preference in initView.
     */
    private int slideshowInterval;

    private ViewPagerLayoutManager pagerLayoutManager;
    /**
     * Returns false for every context.
     */
    private boolean checkCanShowAd(Context context) {
        return false;
    }

    private void initRecyclerView() {
        pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager( pagerLayoutManager);
        mRecyclerView.setAdapter(photoAdapter);
        setupPagerListener();
        checkCanShowAd(this);
    }
    private void setupDefaultView(){
    }

    private void setupPagerListener() {
        // The pager reports page changes here; this is how manual swipes update currentPosition
        // and the title.
        pagerLayoutManager.setOnViewPagerListener(new PageChangeListener() {
            @Override
            public void onInitComplete() {
                Logger.logInfo("onInitComplete");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.logTrace("释放位置:" + position + " 下一页:" + isNext);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                Logger.logInfo("选中位置:" + position + "  是否是滑动到底部:" + bottom);
                // During a slideshow the next automatic step continues from the page the user
                // swiped to instead of jumping back.
                if (slideshowStarted) {
                    slideIndex = position;
                }
                currentPosition = position;
                updateTitle();
            }
        });

    }

    private void setupBackground() {
        blackBackground = new ColorDrawable(Color.BLACK);
        AppUtils.getRootContentView(this).setBackgroundDrawable(blackBackground);
    }

    /**
     * Cycles the current file's rotation 0→1→2→3→0; any other stored value restarts at 1. The same
     * value is mirrored onto safeBox.
     */
    private void rotatePicture() {
        FileInfo fileInfo = photoAdapter.getItem(currentPosition);
        if (fileInfo == null) {
            return;
        }
        switch (fileInfo.getRotate()) {
            case 0:
                fileInfo.setRotate(1);
                safeBox.setRotate(1);
                break;
            case 1:
                fileInfo.setRotate(2);
                safeBox.setRotate(2);
                break;
            case 2:
                fileInfo.setRotate(3);
                safeBox.setRotate(3);
                break;
            case 3:
                fileInfo.setRotate(0);
                safeBox.setRotate(0);
                break;
            default:
                fileInfo.setRotate(1);
                safeBox.setRotate(1);
        }
        // Persist, redraw the page and notify other screens; the box itself is only updated when
        // this file is its cover image. Any failure is only logged.
        try {
            VaultRepository.getInstance().updateFileInfo(fileInfo);
            photoAdapter.notifyItemChanged(currentPosition);
            EventBus.getDefault().post(new ReloadEvent(getTaskId()));
            if (safeBox.getCoverFileName() != null && safeBox.getCoverFileName().equals(fileInfo.getEncryptName())) {
                VaultRepository.getInstance().updateRotate(safeBox, fileInfo.getRotate());
                FileChangedEvent event = new FileChangedEvent(getTaskId());
                EventBus.getDefault().post(event);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    private void exitWithDeleteResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_spread);
    }

    /**
     * When an interstitial can be shown, closing is left to the callback that initView registered
     * through loadAndShowInterstitial; if showing throws, or no ad is available, the rate prompt
     * runs and the screen closes at once.
     */
    private void exitWithAd() {
        if (canShowFullAd()) {
            try {
                interstitialAd.showAd();
            } catch (Exception e) {
                Logger.logError(e.toString());
                showRatePrompt();
                exitWithDeleteResult();
            }
        } else {
            showRatePrompt();
            exitWithDeleteResult();
        }
    }


    /**
     * Users who already rated never see it. The first call posts the prompt; after that each call
     * bumps "used_times" while it is at most 80, so it stops at 81, and the prompt fires only when
     * the count reaches 10, 25, 50 or 80. Example: a stored 9 becomes 10 and posts the event.
     */
    private void showRatePrompt() {
        if (SafeSharedPrefs.getBoolean("gave_reputation", false)) {
            return;
        }
        if (SafeSharedPrefs.getBoolean("already_showed_if_like_app", false)) {
            int usedTimes = SafeSharedPrefs.getInt("used_times", 0);
            Logger.logDebug("usedTimes: " + usedTimes);
            if (usedTimes <= 80) {
                usedTimes += 1;
                SafeSharedPrefs.putInt("used_times", usedTimes);
            }
            if (usedTimes == 10 || usedTimes == 25 || usedTimes == 50 || usedTimes == 80) {
                EventBus.getDefault().post(new RatePromptEvent());
            }
        } else {
            EventBus.getDefault().post(new RatePromptEvent());
        }
    }

    private void showControls() {
        controlsHidden = false;
        updateControlsVisibility();
    }

    private void hideControls() {
        controlsHidden = true;
        updateControlsVisibility();
    }

    /**
     * updateControlsVisibility runs before slideshowStarted is set, so its stop-the-slideshow
     * check cannot cancel the slideshow being started here.
     */
    private void startSlideshow() {
        updateControlsVisibility();
        toggleOrientation();
        slideIndex = currentPosition;
        slideshowStarted = true;
        photoAdapter.setTransitionEnabled(true);
        handler.postDelayed(slideshowRunnable, slideshowInterval);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reschedules itself only while slideshowStarted is true; removing the callback or clearing
     * the flag ends the loop.
     */
    private Runnable slideshowRunnable = new Runnable() {
        @Override
        public void run() {
            if (slideshowStarted) {
                if (SafeSharedPrefs.getBoolean("slideshow_random", false)) {
                    try {
                        // nextInt throws for a zero item count, which lands on index 0.
                        slideIndex = new Random().nextInt(photoAdapter.getItemCount());
                    } catch (Exception e) {
                        slideIndex = 0;
                    }
                } else {
                    // Sequential order wraps; with 5 items, index 4 becomes 0.
                    slideIndex = slideIndex >= (photoAdapter.getItemCount() - 1) ? 0 : slideIndex + 1;
                }
                // 幻灯片自动切换
                if(SafeSharedPrefs.getInt("slideshow_transition", 0) == 0){
                    // Wrapping to 0 or a random jump uses selectPage rather than a smooth scroll
                    // across every page in between; any non-zero transition preference jumps
                    // directly.
                    if (slideIndex == 0 || SafeSharedPrefs.getBoolean("slideshow_random", false)) {
                        pagerLayoutManager.selectPage(slideIndex);
                    } else {
                        mRecyclerView.smoothScrollToPosition(slideIndex);
                    }
                } else {
                    mRecyclerView.scrollToPosition(slideIndex);
                }
                currentPosition = slideIndex;
                updateTitle();
                Logger.logInfo("position:" + slideIndex);
                Logger.logInfo("mCurrentPicturePosition:" + currentPosition);
                handler.postDelayed(slideshowRunnable, slideshowInterval);
            }
        }
    };

    /**
     * Clamps currentPosition to the last item first. On an empty list the index becomes -1, get
     * throws, the error is logged and selectedFiles keeps its previous contents.
     */
    private void updateCurrentFile() {
        if (fileInfos != null) {
            try {
                if (currentPosition >= fileInfos.size()) currentPosition = fileInfos.size() - 1;
                selectedFile = fileInfos.get(currentPosition);
                selectedFiles.clear();
                selectedFiles.add(selectedFile);
            } catch (Exception e) {
                Logger.logError(e.toString());
            }
        }
    }

    @Override
    public void onDialogDismiss() {
        deleteCurrent();
    }

    public void updateControlsVisibility() {
        // The target alpha uses controlsHidden before it is flipped at the end of this method,
        // while the end listeners run later and read the flipped value.
        toolbar.animate().setDuration(200).alpha(controlsHidden ? 1 : 0)
                .setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(toolbar == null) return;
                if (controlsHidden) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        mNavigationOperate.animate().setDuration(200).alpha(controlsHidden ? 1 : 0).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(mNavigationOperate == null) return;
                if (controlsHidden) {
                    mNavigationOperate.setVisibility(View.GONE);
                } else {
                    mNavigationOperate.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
        // Flipping here means showControls leaves the flag true and hideControls leaves it false
        // once the animations are started.
        controlsHidden = !controlsHidden;
        // Whenever the flag ends up false, a running slideshow is stopped, its pending step
        // removed and the keep-screen-on flag cleared.
        if (!controlsHidden && slideshowStarted) {
            slideshowStarted = false;
            photoAdapter.setTransitionEnabled(false);
            handler.removeCallbacks(slideshowRunnable);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void toggleOrientation() {
        if (landscapeMode) {
            OrientationUtil.setPortrait(this);
        } else {
            OrientationUtil.setLandscape(this);
        }
        landscapeMode = !landscapeMode;
    }

    @Override
    public void initListener() {
        // Injection and attaching run first: presenter and adapter are used by initView.
        component.inject(this);
        initPresenter();
    }

    @Override
    public void initView() {
        toolbar.setTitle("");
        // Defaults to the first item when the caller gives no position.
        currentPosition = getIntent().getIntExtra("extra_current_picture_position", 0);
        Logger.logDebug("mCurrentPicturePosition: " + currentPosition);
        setupBackground();
        safeBox = getIntent().getParcelableExtra("extra_safe_box");
        // Without a box there is nothing to load, so the screen closes before any loading or view
        // setup.
        if (safeBox == null) {
            finish();
            return;
        }
        currentFolderName = safeBox.getFolderName();
        presenter.loadBoxFilesAsync(safeBox);
        initRecyclerView();
        if(AdFreeChecker.isAdFree()) setupDefaultView();
        loadAndShowInterstitial(() -> exitWithDeleteResult());
        // The preference is in seconds; the default 3 gives 3000 ms. It must be set before
        // startSlideshow posts the first step.
        slideshowInterval = SafeSharedPrefs.getInt("slideshow_interval", 3) * 1000;
        if (getIntent().getBooleanExtra("extra_slide", false)) {
            startSlideshow();
        }
    }

    /**
     * Called by the pull-back layout to close the screen; it returns the same result as
     * exitWithDeleteResult but with a fade-out animation.
     */
    @Override
    public void onClose() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    public void onOpen() {
        hideControls();
    }

    @Override
    public void onDrag(float progress) {
        Logger.logDebug("progress: " + progress);
        // The background fades three times faster than the pull: progress 0.1 gives (1-0.3)*255 =
        // 178, and any progress of 1/3 or more makes it fully transparent. The pages shrink
        // linearly, to 90% at 0.1.
        int alpha = (int) ((1 - Math.min(1.0f, 3 * progress)) * 255);
        Logger.logDebug("alpha: " + alpha);
        blackBackground.setAlpha(alpha);
        mRecyclerView.setScaleY(1 - progress);
        mRecyclerView.setScaleX(1 - progress);
    }

    @Override
    public void finish() {
        super.finish();
        // Transitions are switched off even when the screen closes through a path that did not
        // stop the slideshow.
        photoAdapter.setTransitionEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Relies on the pull-back layout being bound by the time super.onCreate returns.
        mPullBackLayout.setCallback(this);

        if (savedInstanceState != null) {
            // A saved position wins over the one from the launch intent; onSaveInstanceState
            // writes it under the same key.
            currentPosition = savedInstanceState.getInt("current_picture_position", currentPosition);
        }
    }

    /**
     * landscapeMode is forced true so the following toggle always requests portrait and leaves the
     * flag false.
     */
    @Override
    public void onCaptured() {
        showControls();
        landscapeMode = true;
        toggleOrientation();
    }

    /**
     * Records the deleted name even when closing. With one item left the screen exits with the
     * result; otherwise the page is removed and the position clamped, e.g. deleting index 2 of 3
     * leaves itemTotal 2 and currentPosition 1.
     */
    protected void deleteCurrent() {
        if (selectedFile != null) {
            deletedEncryptNames.add(selectedFile.getEncryptName());
        }
        if (itemTotal <= 1) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.anim_spread);
        } else {
            fileInfos.remove(currentPosition);
            photoAdapter.notifyItemRemoved(currentPosition);
            itemTotal--;
            if (currentPosition >= itemTotal) {
                currentPosition = itemTotal - 1;
            }
            updateTitle();
        }
    }

    @Override
    public void showFiles(List<FileInfo> fileInfos) {
        // The list passed here is the one later edited in place by deleteCurrent.
        this.fileInfos = fileInfos;
        itemTotal = fileInfos.size();
        updateTitle();
        photoAdapter.setNewData(fileInfos);
        // Restores the position from the intent or saved state once data exists to scroll to.
        mRecyclerView.scrollToPosition(currentPosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_detail2;
    }

    @Override
    public void hideProgress() {
        mProgressGroup.setVisibility(View.GONE);
    }

    protected void updateTitle() {
        // Shows a one-based counter, e.g. position 0 of 12 reads "1/12".
        toolbar.setTitle((currentPosition + 1) + "/" + itemTotal);
    }

    @Override
    public void onBackPressed() {
        exitWithAd();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logLifecycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_detail, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ResourceReleaser.releaseAll();
        if (slideshowStarted) {
            slideshowStarted = false;
            photoAdapter.setTransitionEnabled(false);
            handler.removeCallbacks(slideshowRunnable);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        deleteCurrent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                exitWithAd();
                break;
            case R.id.slide:
                startSlideshow();
                break;
            default:
                // Other menu items act on the current file; they go to the base class only when a
                // file was selected, otherwise the item is reported as handled without any action.
                updateCurrentFile();
                if (selectedFiles.size() > 0) {
                    handled = super.onOptionsItemSelected(item);
                }
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logLifecycle();
        outState.putInt("current_picture_position", currentPosition);
    }

    @OnClick({R.id.share_iv, R.id.delete_iv, R.id.info_iv, R.id.rotate_iv})
    public void onViewClicked(View view) {
        // Every action first copies the current page into selectedFile/selectedFiles, because the
        // base class's dialogs and the presenter work on that selection.
        switch (view.getId()) {
            case R.id.share_iv:
                updateCurrentFile();
                // Sharing works from selectedFiles, so any leftover pendingFile is dropped first.
                pendingFile = null;
                presenter.shareFiles(selectedFiles);
                break;
            case R.id.delete_iv:
                updateCurrentFile();
                showDeleteDialog();
                break;
            case R.id.info_iv:
                updateCurrentFile();
                showDetailDialog();
                break;
            case R.id.rotate_iv:
                updateCurrentFile();
                rotatePicture();
                break;
        }
    }
}
