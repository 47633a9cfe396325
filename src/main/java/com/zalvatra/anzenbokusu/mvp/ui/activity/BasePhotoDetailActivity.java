/*
 * Abstract full-screen photo pager. Subclasses turn a list of items into page fragments through
 * createPageItems, and setupViewPager wraps them in an adapter while keeping currentPosition and
 * the "n/total" title in step with swipes. A PullBackLayout reports drag gestures: onDrag fades
 * the black background and shrinks the pager, onCaptured hides the toolbar and system UI, onOpen
 * shows the toolbar, and onClose finishes. Encrypted names of deleted photos collect in
 * deletedEncryptNames and are returned as a result extra on both exit paths. photos, photoItems
 * and photoCount are not assigned here, so they must be filled before removeCurrentPhoto runs.
 */
package com.zalvatra.anzenbokusu.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvatra.anzenbokusu.widgets.PhotoViewPager;
import com.zalvatra.anzenbokusu.widgets.PullBackLayout;
import com.zalvatra.anzenbokusucal.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.Logger;
import unnamed.OrientationUtil;
import unnamed.PhotoPagerAdapter;

public abstract class BasePhotoDetailActivity<E> extends BaseDecryptFileActivity implements PullBackLayout
        .PullBackListener {

    protected List<E> photos;

    @BindView(R.id.pull_back_layout) PullBackLayout mPullBackLayout;
    @BindView(R.id.viewpager) PhotoViewPager mViewpager;
    /**
     * Returned under "extra_delete_encrypt_names" whenever the activity finishes through onClose
     * or by deleting the last photo.
     */
    protected ArrayList<String> deletedEncryptNames = new ArrayList<>();

    protected PhotoPagerAdapter pagerAdapter;

    /**
     * Must equal the number of pages; updateTitle and removeCurrentPhoto's clamping rely on it.
     */
    protected int photoCount;
    protected int currentPosition;

    private boolean isFullscreen;

    private boolean toolbarVisible;

    protected List<BaseFragment> photoItems;

    /**
     * Kept as a field so onDrag can change its alpha; it is null until initView runs
     * setBlackBackground.
     */
    private ColorDrawable backgroundDrawable;

    private void hideToolbar() {
        toolbarVisible = false;
        animateToolbar();
    }

    private void showToolbar() {
        toolbarVisible = true;
        animateToolbar();
    }

    private void setBlackBackground() {
        backgroundDrawable = new ColorDrawable(Color.BLACK);
        AppUtils.getRootContentView(this).setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * The name is recorded only when the activity is a PhotoDetailActivity and selectedFile is
     * set. With one photo or fewer it finishes with the result instead of emptying the pager.
     * Otherwise the item is removed from both lists at currentPosition, and the position is
     * clamped: with 3 photos at position 2, photoCount becomes 2, currentPosition becomes 1, and
     * the title reads "2/2".
     */
    protected void removeCurrentPhoto() {
        if (selectedFile != null && this instanceof PhotoDetailActivity) {
            deletedEncryptNames.add(selectedFile.getEncryptName());
        }
        if (photoCount <= 1) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(0, R.anim.anim_spread);
        } else {
            photos.remove(currentPosition);
            // Removes by object, so the first entry equal to the current page's fragment is
            // dropped.
            photoItems.remove(photoItems.get(currentPosition));
            pagerAdapter.notifyDataSetChanged();
            photoCount -= 1;
            if (currentPosition >= photoCount) {
                currentPosition = photoCount - 1;
            }
            updateTitle();
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbar.setTitle("");
        // Defaults to 0 if the extra is missing; setupViewPager later jumps to this page, so
        // initView has to run first.
        currentPosition = getIntent().getIntExtra("extra_current_picture_position", 0);
        Logger.log("mCurrentPicturePosition: " + currentPosition);
    
        setBlackBackground();
    }

    @Override
    public void onClose() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extra_delete_encrypt_names", deletedEncryptNames);
        setResult(RESULT_OK, intent);
        finish();
        // Uses a fade, while deleting the last photo exits with anim_spread.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    protected void updateTitle() {
        // Positions are zero-based, so position 0 of 5 shows "1/5".
        toolbar.setTitle((currentPosition + 1) + "/" + photoCount);
    }

    /**
     * 设置图片展示
     */
    protected void setupViewPager(List<E> photos) {
        // The parameter hides the field photos, which this method does not assign.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), createPageItems(photos));
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes so removeCurrentPhoto deletes the page
                // on screen.
                currentPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // false jumps straight to the page without a scroll animation.
        mViewpager.setCurrentItem(currentPosition, false);
    }

    abstract List<BaseFragment> createPageItems(List<E> photos);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPullBackLayout must already be bound when super.onCreate returns, since it is used
        // right after.
        mPullBackLayout.setCallback(this);
    }

    @Override
    public void onCaptured() {
        hideToolbar();
        isFullscreen = true;
        // isFullscreen is set to true first so toggleFullscreen takes the hide branch.
        toggleFullscreen();
    }

    @Override
    public void onOpen() {
        showToolbar();
    }

    @Override
    public void onDrag(float progress) {
        Logger.log("progress: " + progress);
        // The background is fully clear once a third of the drag is reached: progress 0.1 gives
        // 255 × 0.7 = 178, and 0.34 or more gives 0.
        int alpha = (int) (255 * (1 - Math.min(1, progress * 3)));
        Logger.log("alpha: " + alpha);
        backgroundDrawable.setAlpha(alpha);
        // The pager shrinks in step with the drag, so progress 0.1 scales it to 0.9.
        mViewpager.setScaleY(1 - progress);
        mViewpager.setScaleX(1 - progress);
    }


    /**
     * Fades the toolbar to opaque or transparent over 200 ms based on toolbarVisible, then inverts
     * the flag.
     */
    public void animateToolbar() {
        toolbar.animate()
                .setDuration(200)
                .alpha(toolbarVisible ? 1f : 0f)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        toolbarVisible = !toolbarVisible;
    }


    /**
     * Hides or shows the system UI according to isFullscreen, then inverts the flag.
     */
    public void toggleFullscreen() {
        if (isFullscreen) {
            OrientationUtil.hideSystemUi(this);
        } else {
            OrientationUtil.showSystemUi(this);
        }
        isFullscreen = !isFullscreen;
    }
}
