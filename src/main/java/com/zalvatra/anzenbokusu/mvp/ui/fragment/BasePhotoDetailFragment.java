/*
 * Displays one image in a PhotoView and forwards taps on the photo to the host
 * BasePhotoDetailActivity, which animates its toolbar and toggles fullscreen. setupViews stores
 * the host before initPhotoTap registers the listener, so taps reach a set activity. loadImage
 * takes the image path from its caller.
 */
package com.zalvatra.anzenbokusu.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatra.anzenbokusu.mvp.ui.activity.BasePhotoDetailActivity;
import com.zalvatra.anzenbokusucal.R;

import unnamed.BaseFragment;
import unnamed.ImageCacheStrategy;
import unnamed.Logger;
import unnamed.ImageLoader;

public class BasePhotoDetailFragment extends BaseFragment {
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    private BasePhotoDetailActivity activity;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onPhotoTap(ImageView view, float x, float y) {
        // Each tap animates the toolbar first, then toggles fullscreen; the tap coordinates are
        // not used.
        activity.animateToolbar();
        activity.toggleFullscreen();
    }

    protected void initPhotoTap() {
        mPhotoView.setOnPhotoTapListener((view, x, y)
                -> onPhotoTap(view, x, y));
    }

    protected void loadImage(String imagePath) {
        Logger.d("imagePath: " + imagePath);
        // The request is made with this fragment as its owner, uses the ALL cache strategy and
        // draws into the photo view.
        ImageLoader.with(this).load(imagePath)
                .diskCacheStrategy(ImageCacheStrategy.ALL).into(mPhotoView);
    }

    @Override
    public void setupViews(View rootView) {
        // The cast throws ClassCastException if the fragment sits in any other kind of activity.
        activity = (BasePhotoDetailActivity) getActivity();

        initPhotoTap();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initListeners() {

    }
}
