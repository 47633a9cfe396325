/*
 * Binds encrypted photo records to viewer pages, decrypting each file on demand and showing it in
 * one of two views. convert tags the page with its FileInfo and reuses an already decrypted copy
 * if there is one. Otherwise it shows a progress group and calls decryptAndShow, which decrypts on
 * an io thread and displays the result on the main thread. GIFs and rotated images go to a
 * PhotoView through ImageLoader. All others go to a SubsamplingScaleImageView, which falls back to
 * the PhotoView if it cannot load the file; taps on either view call back into the host
 * PhotoDetailActivity2.
 */
package com.zalvatra.anzenbokusu.mvp.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.mvp.ui.activity.FilePreventLoseActivity;
import com.zalvatra.anzenbokusu.mvp.ui.activity.PhotoDetailActivity2;
import com.zalvatra.anzenbokusucal.R;

import java.io.File;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.DialogUtils2;
import unnamed.ImageCacheStrategy;
import unnamed.ImageLoader;
import io.reactivex.schedulers.Schedulers;
import unnamed.PathUtils;
import unnamed.ResourceReleaser;
import unnamed.RotateTransformation;
import unnamed.SafeSharedPrefs;
import unnamed.StorageUtils;
import unnamed.Logger;
import unnamed.FileCipher;
import unnamed.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

/**
 * Items are FileInfo records. The item view's tag under R.id.photo_view holds the record currently
 * bound to a holder, so asynchronous results can tell whether the holder was recycled.
 */
public class PhotoDetailAdapter2 extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    /**
     * Host activity used for image loading, dialogs and starting activities. The tap handlers cast
     * it to PhotoDetailActivity2, so it must be set before items are bound.
     */
    Activity activity;
    /**
     * When true, every shown item plays the slideshow transition chosen in preferences; set
     * through setTransitionEnabled.
     */
    private boolean transitionEnabled;
    /**
     * Read once when the adapter is created, so a later change to the preference only affects a
     * new adapter. When true, photos decode as ARGB_8888, and pages awaiting decryption are first
     * cleared to black.
     */
    private boolean highestQuality = SafeSharedPrefs.getBoolean2("highest_quality", false);

    /**
     * Uses the fragment_photo_detail layout for every page and starts with no data.
     */
    public PhotoDetailAdapter2() {
        super(R.layout.fragment_photo_detail,null);
    }

    /**
     * Tap handler for the PhotoView. It toggles the host's controls and orientation, and logs
     * instead of crashing if the host is not a PhotoDetailActivity2.
     */
    private void onPhotoTap(ImageView view, float x, float y) {
        try {
            PhotoDetailActivity2 activity = (PhotoDetailActivity2) this.activity;
            activity.updateControlsVisibility();
            activity.toggleOrientation();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Same behavior as onPhotoTap, for clicks on the SubsamplingScaleImageView, which reports no
     * tap coordinates.
     */
    private void onPhotoClick(View view) {
        try {
            PhotoDetailActivity2 activity = (PhotoDetailActivity2) this.activity;
            activity.updateControlsVisibility();
            activity.toggleOrientation();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
    }

    /**
     * Runs on the io scheduler inside the Observable built by decryptAndShow and finishes by
     * signalling the emitter: onError for the storage check, onComplete otherwise. Exceptions from
     * FileCipher leave the lambda, and Observable.create passes them to the observer's onError.
     */
    private void decryptFile(FileInfo fileInfo, String decryptPath, ObservableEmitter subscriber) throws Exception {
        long originFileLength = 0;
        File originFile = new File(fileInfo.getEncryptPath());
        if (originFile.exists()) {
            originFileLength = originFile.length();
        }
        //不是预加密并且空闲空间不足,判断空闲空间大小是否充足,不充足提示并取消操作
        if (fileInfo.getEncryptType() == 0 && originFileLength >= StorageUtils.getMinFreeSpace()) {
            Logger.logWarning("device storage not enough!");
            subscriber.onError(new Throwable("error_storage_not_enough"));
            return;
        }
        Logger.logDebug("开始解密~~~~~~");
        long startTime = System.nanoTime();
        // Files of any other type are shown from their encrypt path, which decryptAndShow passes
        // in as decryptPath, so nothing is written and the method completes at once.
        if (fileInfo.getEncryptType() == 0) {//不是预加密的文件,则需要解密
            FileCipher.decryptFile(activity, fileInfo.getEncryptPath(), decryptPath, false, fileInfo.getEncryptType(), null);
        }
        long endTime = System.nanoTime();
        // nanoTime counts nanoseconds, so dividing by 1E06 gives milliseconds: 2,500,000 ns
        // becomes 2.5 ms.
        double duration = (endTime - startTime) / 1E06;
        String msg = duration + " ms";
        Logger.logDebug("解密完成~~~~~~ 耗时：" + msg);
        subscriber.onComplete();
    }

    /**
     * Shows a file in the PhotoView: hides the progress group, loads the file through ImageLoader,
     * then plays the transition. Also serves as the fallback when the SubsamplingScaleImageView
     * fails to load.
     */
    void showGifItem(BaseViewHolder holder, String imagePath, int rotate) {
        Logger.logDebug("查看的图片已解密");
        try {
            holder.setVisible(R.id.progress_group, false);
            loadGifImage((PhotoView) holder.getView(R.id.gif_view), imagePath, rotate);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (transitionEnabled) {
            int animRes = slideshowAnimRes();
            // -1 means no animation. -2 picks a random animation and falls through to default so
            // that it is run. Any other value is an animation resource and is run directly.
            switch (animRes) {
                case -1:
                    break;
                case -2:
                    animRes = randomAnimRes();
                default:
                    runItemAnimation(holder, animRes);
            }
        }
    }

    /**
     * Shows an unrotated, non-GIF file in the SubsamplingScaleImageView. It sets the decoders and
     * zoom before loading, then applies the same transition logic as showGifItem.
     */
    private void showPhotoItem(BaseViewHolder holder, String imagePath, int rotate, FileInfo fileInfo) {
        Logger.logDebug("查看的图片已解密");
        try {
            holder.setVisible(R.id.progress_group, false);
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) holder.getView(R.id.photo_view);
            // With highestQuality, both full-image and tile decoding use ARGB_8888 bitmaps;
            // otherwise the view keeps its default decoders.
            if (highestQuality) {
                imageView.setBitmapDecoderFactory(new CompatDecoderFactory<>(SkiaImageDecoder.class, Bitmap.Config.ARGB_8888));
                imageView.setRegionDecoderFactory(new CompatDecoderFactory<>(SkiaImageRegionDecoder.class, Bitmap.Config.ARGB_8888));
            }
            imageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
            // Allows zooming up to ten times. The double-tap target itself is computed in
            // onImageLoaded, once the image size is known.
            imageView.setMaxScale(10.0f);
            imageView.setDoubleTapZoomDuration(300);
            loadPhotoImage(imageView, imagePath, rotate, holder, fileInfo);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        if (transitionEnabled) {
            int animRes = slideshowAnimRes();
            switch (animRes) {
                case -1:
                    break;
                case -2:
                    animRes = randomAnimRes();
                default:
                    runItemAnimation(holder, animRes);
            }
        }
    }

    private int randomAnimRes() {
        final int resCount = 7;
        final int fixCount = 3;
        // nextInt(7) yields 0 to 6, so adding 3 gives 3 to 9. These are the same numbers
        // slideshowAnimRes uses for its fixed choices, and each one maps to one of the seven
        // animations.
        int random = new Random().nextInt(resCount) + fixCount;
        Logger.logDebug("random anim: " + random);
        switch (random) {
            case 3:
                return R.anim.anim_slide_fade_in;
            case 4:
                return R.anim.anim_slide_scale_in;
            case 5:
                return R.anim.anim_slide_rotate_in;
            case 6:
                return R.anim.anim_slide_in_from_left;
            case 7:
                return R.anim.anim_slide_in_from_right;
            case 8:
                return R.anim.anim_slide_in_from_up;
            case 9:
                return R.anim.anim_slide_in_from_down;
            default:
                return R.anim.anim_slide_fade_in;
        }
    }

    /**
     * Maps the slideshow_transition preference to an animation. 2 means random and returns -2, and
     * 3 to 9 pick a fixed animation. Any other value, including the default 0, returns -1 for
     * none; for example, a stored 6 returns anim_slide_in_from_left.
     */
    private int slideshowAnimRes() {
        int slideshow = SafeSharedPrefs.getInt2("slideshow_transition", 0);
        switch (slideshow) {
            case 2:
                return -2;
            case 3:
                return R.anim.anim_slide_fade_in;
            case 4:
                return R.anim.anim_slide_scale_in;
            case 5:
                return R.anim.anim_slide_rotate_in;
            case 6:
                return R.anim.anim_slide_in_from_left;
            case 7:
                return R.anim.anim_slide_in_from_right;
            case 8:
                return R.anim.anim_slide_in_from_up;
            case 9:
                return R.anim.anim_slide_in_from_down;
            default:
                return -1;
        }
    }

    public void setTransitionEnabled(boolean transitionEnabled) {
        this.transitionEnabled = transitionEnabled;
    }

    /**
     * The listener is set on every bind and replaces any listener left on a recycled view, so each
     * view has a single handler.
     */
    protected void setupPhotoTap(PhotoView view) {
        view.setOnPhotoTapListener((view1, x, y) -> {
            onPhotoTap(view1, x, y);
        });
    }

    protected void setupPhotoClick(SubsamplingScaleImageView view) {
        view.setOnClickListener(view1 -> {
            onPhotoClick(view1);
        });
    }

    /**
     * Loads the animation with the item view's context and runs it on the whole page, not just the
     * image.
     */
    protected void runItemAnimation(RecyclerView.ViewHolder holder, int anim) {
        Animation swipeAnimation = AnimationUtils.loadAnimation(holder.itemView.getContext(),
                anim);
        holder.itemView.startAnimation(swipeAnimation);
    }

    protected void loadGifImage(final PhotoView image, String imagePath, int rotate) {
        Logger.logDebug("imagePath: " + imagePath);
        // Rotated files get a RotateTransformation with the angle from AppUtils.getRotationAngle;
        // unrotated ones load as they are. Both requests use ImageCacheStrategy.ALL.
        if (rotate == 0) {
            ImageLoader.with(activity)
                    .load(imagePath)
                    .diskCacheStrategy(ImageCacheStrategy.ALL)
                    .into(image);
        } else {
            ImageLoader.with(activity)
                    .load(imagePath)
                    .diskCacheStrategy(ImageCacheStrategy.ALL)
                    .transform(new RotateTransformation(AppUtils.getRotationAngle(rotate)))
                    .into(image);
        }
    }

    /**
     * Loads a local file into the SubsamplingScaleImageView using its EXIF orientation. Once
     * loaded, it sets the double-tap zoom; on a preview or full-image error, it switches to the
     * PhotoView through showGifItem.
     */
    protected void loadPhotoImage(final SubsamplingScaleImageView image, String imagePath, int rotate, BaseViewHolder holder, FileInfo fileInfo) {
        Logger.logDebug("imagePath: " + imagePath);
        image.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        image.setImage(ImageSource.uri(imagePath));

        image.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {

            @Override
            public void onReady() {
                Logger.logEvent();

            }

            @Override
            public void onImageLoaded() {
                Logger.logEvent();
                if (image == null) {
                    return;
                }
                float minZoomScale = 0;
                try {
                    // The scale at which the image height fills the view height. For a 1920 px
                    // tall view and a 4000 px image this is 0.48. If the current fitted scale is
                    // 0.27, then 0.48 exceeds 0.37, so a double tap zooms to 0.48.
                    minZoomScale = (float) image.getHeight() / image.getSHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When fitting the height would barely zoom (within 0.1 of the current scale), a
                // double tap zooms to 2.6 times the current scale instead. A 1920 px image in a
                // 1920 px view at scale 1.0 gets a target of 2.6.
                if (minZoomScale <= image.getScale() + 0.1) {
                    image.setDoubleTapZoomScale(image.getScale() * 2.6f);
                } else {
                    image.setDoubleTapZoomScale(minZoomScale);
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                Logger.logError(e.toString());
                // The same file is retried in the PhotoView, which replaces this view. It also
                // gets the tap listener here, because convert only attached a click listener to
                // the photo view.
                showGifItem(holder, imagePath, fileInfo.getRotate());
                holder.setVisible(R.id.photo_view, false);
                holder.setVisible(R.id.gif_view, true);
                setupPhotoTap(holder.getView(R.id.gif_view));
            }

            @Override
            public void onImageLoadError(Exception e) {
                Logger.logError(e.toString());
                showGifItem(holder, imagePath, fileInfo.getRotate());
                holder.setVisible(R.id.photo_view, false);
                holder.setVisible(R.id.gif_view, true);
                setupPhotoTap(holder.getView(R.id.gif_view));
            }

            @Override
            public void onTileLoadError(Exception e) {
                // Tile errors affect only parts of a zoomed image, so they are logged without
                // switching views.
                Logger.logError(e.toString());
            }

            @Override
            public void onPreviewReleased() {
                Logger.logEvent();

            }
        });
    }

    /**
     * Decrypts fileInfo off the main thread and shows the result in holder when done. Results are
     * applied only while the holder still carries this record.
     */
    public void decryptAndShow(final BaseViewHolder holder, final FileInfo fileInfo) {
        try {
            // Resets FileCipher's cancelled flag before a new decryption starts.
            FileCipher.setCancelled(false);
            // Type 0 files are decrypted into the decrypt directory under their encrypted name,
            // the same path convert checks for an existing copy. Other types are shown from their
            // encrypt path.
            final String decryptPath = fileInfo.getEncryptType() == 0 ? (PathUtils.getDecryptDirectory() + "/" + fileInfo.getEncryptName()) : fileInfo.getEncryptPath();
            // This Observable never emits items; it only completes or errors, which is why onNext
            // is empty.
            Observable.<Integer>create(eo -> {
                decryptFile(fileInfo, decryptPath, eo);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Hands the subscription to ResourceReleaser.track.
                            ResourceReleaser.track(d);
                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.logError(throwable.toString());
                            // The holder may have been rebound to another record while decryption
                            // ran. The identity check on the tag keeps this error from hiding that
                            // record's progress.
                            if (holder.itemView.getTag(R.id.photo_view) == fileInfo) holder.setVisible(R.id.progress_group, false);
                            // Matches the message set by decryptFile's storage check. Every other
                            // error shows a generic dialog with the throwable's text.
                            if ("error_storage_not_enough".equals(throwable.getMessage())) {
                                DialogUtils2.showMessage(activity.getString(R.string.device_available_storage_not_enough));
                            } else
                                DialogUtils2.show(activity.getString(R.string.error_msg, throwable.toString()));
                        }

                        @Override
                        public void onComplete() {
                            // Identity check against the tag set in convert. If the page was
                            // recycled for another file, this result is dropped, and the new
                            // binding shows its own file.
                            if (holder.itemView.getTag(R.id.photo_view) != fileInfo) {
                                return;
                            }
                            // Same rule as convert: GIFs and any rotated image use the PhotoView,
                            // since only the ImageLoader path applies rotation. All others use the
                            // SubsamplingScaleImageView.
                            if ((!TextUtils.isEmpty(fileInfo.getSuffix()) && fileInfo.getSuffix().equals(".gif")) || fileInfo.getRotate() != 0) {
                                //gif, 使用 GifView 显示
                                showGifItem(holder, decryptPath, fileInfo.getRotate());
                                holder.setVisible(R.id.photo_view, false);
                                holder.setVisible(R.id.gif_view, true);
                            } else {
                                showPhotoItem(holder, decryptPath, fileInfo.getRotate(), fileInfo);
                                holder.setVisible(R.id.photo_view, true);
                                holder.setVisible(R.id.gif_view, false);
                            }
                            //测试源文件是否存在
                            File decryptFile = new File(decryptPath);
                            // Checks decryptPath after display; for files not of type 0 this is
                            // the encrypt path itself. If it is missing, a dialog offers to open
                            // FilePreventLoseActivity.
                            if (!decryptFile.exists()) {//不存在，提示文件防丢
                                try {
                                    new AlertDialog.Builder(activity)
                                            .setTitle(R.string.error_title)
                                            .setMessage(R.string.cannot_find_encrypted_file)
                                            .setPositiveButton(R.string.file_prevent_lose, this::openFilePreventLose)
                                            .setNegativeButton(R.string.close, null)
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Positive-button handler; starts FilePreventLoseActivity from the host
                        // activity.
                        private void openFilePreventLose(DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, FilePreventLoseActivity.class);
                            activity.startActivity(intent);
                        }
                    });
        } catch (Exception e) {
            // Catches failures thrown while building the path or subscribing; errors during
            // decryption reach onError instead.
            Logger.logError(e.toString());
            holder.setVisible(R.id.progress_group, false);
            DialogUtils2.show(activity.getString(R.string.error_msg, e.toString()));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, FileInfo fileInfo) {
        // Tags the page with this record before any asynchronous work, so decryptAndShow's
        // callbacks can compare identity and ignore stale results.
        holder.itemView.setTag(R.id.photo_view, fileInfo);
        // Always looks in the decrypt directory, whatever the encrypt type. A copy left there by
        // an earlier view is shown without decrypting again.
        final String decryptPath = PathUtils.getDecryptDirectory() + "/" + fileInfo.getEncryptName();
        File decryptFile = new File(decryptPath);
        if (decryptFile.exists()) {
            if ((!TextUtils.isEmpty(fileInfo.getSuffix()) && fileInfo.getSuffix().equals(".gif")) || fileInfo.getRotate() != 0) {
                //gif, 使用 GifView 显示
                showGifItem(holder, decryptPath, fileInfo.getRotate());
                holder.setVisible(R.id.photo_view, false);
                holder.setVisible(R.id.gif_view, true);
            } else {
                showPhotoItem(holder, decryptPath, fileInfo.getRotate(), fileInfo);
                holder.setVisible(R.id.photo_view, true);
                holder.setVisible(R.id.gif_view, false);
            }
        } else {
            holder.setVisible(R.id.progress_group, true);
            // With highestQuality, the target view is cleared to black so a recycled page does not
            // show its previous image while the new one decrypts.
            if (highestQuality) {
                try {
                    if ((!TextUtils.isEmpty(fileInfo.getSuffix()) && fileInfo.getSuffix().equals(".gif")) || fileInfo.getRotate() != 0) {
                        final PhotoView imageView = (PhotoView) holder.getView(R.id.gif_view);
                        imageView.setImageResource(R.color.black);
                    } else {
                        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) holder.getView(R.id.photo_view);
                        imageView.setImage(ImageSource.resource(R.color.black));
                    }
                } catch (Exception e) {
                    Logger.logError(e.toString());
                }
            }
            // Returns at once; the image appears later, on the main thread, when decryption
            // completes.
            decryptAndShow(holder, fileInfo);
        }

        // Attaches the tap or click handler to the view this item uses. A
        // SubsamplingScaleImageView that later falls back to the PhotoView gets its tap handler
        // from the error callbacks instead.
        if ((!TextUtils.isEmpty(fileInfo.getSuffix()) && fileInfo.getSuffix().equals(".gif")) || fileInfo.getRotate() != 0) {
            setupPhotoTap(holder.getView(R.id.gif_view));
        } else {
            setupPhotoClick(holder.getView(R.id.photo_view));
        }
    }
}
