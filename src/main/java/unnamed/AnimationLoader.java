/*
 * Grows a cover view from the tapped view's on-screen rectangle until it fills the opened screen's
 * window, fading its colour from the listener's start colour to its end colour. The launching side
 * calls setPendingItem and config. The opened screen then calls into, which takes both values once
 * and clears them, so a later screen never replays an old item. The cover goes on the decor view.
 * The listener gets onLoadStart before the growth and onLoadComplete after it, and the cover is
 * removed later on a delay.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Runs the entrance animation of a screen opened by {@link ActivityTransitionLauncher}: the
 * launcher remembers the tapped view, and the opened screen plays its listener's animation from
 * there. A screen restored from saved state, or opened otherwise, plays nothing.
 */
public class AnimationLoader {

    /**
     * One shared instance, so the launching screen and the opened screen reach the same pending
     * item and listener through it.
     */
    private static final AnimationLoader INSTANCE = new AnimationLoader();

    private LoadItem pendingItem;
    private AnimationLoadListener listener;

    public static AnimationLoader instance() {
        return INSTANCE;
    }

    /**
     * Remembers the view the next screen grows out of.
     */
    void setPendingItem(View from) {
        Rect bounds = new Rect();
        // getGlobalVisibleRect fills bounds in window coordinates with only the visible part of
        // the view, so a view half scrolled off screen gives a smaller starting rectangle.
        from.getGlobalVisibleRect(bounds);
        pendingItem = new LoadItem(bounds);
    }

    public AnimationLoader config(AnimationLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(Activity activity, Bundle savedInstanceState) {
        final LoadItem item = pendingItem;
        final AnimationLoadListener loadListener = listener;
        // Both are cleared before the checks, so a restored screen or one opened without a
        // listener still uses up the pending item instead of leaving it for the next screen.
        pendingItem = null;
        listener = null;
        if (item == null || loadListener == null || savedInstanceState != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView cover = new ImageView(activity);
        final int startColor = ContextCompat.getColor(activity, loadListener.startColorRes);
        final int endColor = ContextCompat.getColor(activity, loadListener.endColorRes);
        cover.setBackgroundColor(startColor);
        // The cover starts at exactly the size and position the tapped view had, so the growth
        // seems to come out of it.
        decor.addView(cover, new FrameLayout.LayoutParams(item.bounds.width(), item.bounds.height()));
        cover.setX(item.bounds.left);
        cover.setY(item.bounds.top);
        loadListener.onLoadStart(item, cover);
        // Posted to the decor's queue so the growth starts after the window's layout pass, when
        // decor.getWidth() and getHeight() hold the window size the cover grows to.
        decor.post(() -> {
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
            grow.setDuration(loadListener.animationDuration);
            grow.addUpdateListener(animation -> {
                float f = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = cover.getLayoutParams();
                // Linear growth from the start size to the window size. Example: a view 200 wide
                // in a 1080-wide window gives 200 + 880 * 0.5 = 640 at f 0.5. At the same time the
                // left edge moves from bounds.left toward 0, so at f 1 the cover fills the window.
                params.width = (int) (item.bounds.width() + (decor.getWidth() - item.bounds.width()) * f);
                params.height = (int) (item.bounds.height() + (decor.getHeight() - item.bounds.height()) * f);
                cover.setLayoutParams(params);
                cover.setX(item.bounds.left * (1 - f));
                cover.setY(item.bounds.top * (1 - f));
                cover.setBackgroundColor((int) new ArgbEvaluator().evaluate(f, startColor, endColor));
            });
            grow.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    loadListener.onLoadComplete(item, cover);
                    // The listener's own animation lasts about five quarters of the duration.
                    cover.postDelayed(() -> decor.removeView(cover), loadListener.animationDuration * 2);
                }
            });
            grow.start();
        });
    }
}
