/*
 * Each morph uses two instances on the same view. One comes from animate, of or animateButton,
 * takes its settings through the builder-style setters, and is ended with a shrinking call (onEnd,
 * start(Runnable)) or then. A later one, from revert or reverseButton, grows the view back with
 * start, restore or reset. The two instances share only the static weak maps, which hold the
 * view's layout width and text from its first shrink until the next grow.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Morphs a button: it shrinks to a circle of the given radius (its text hidden) before a
 * progress indicator takes its place, and grows back to its width with revert. A colour animation
 * fills the button with a colour before the next screen opens. The action given last runs when
 * the animation ends.
 */
public class ButtonAnimator {

    private static final long DURATION = 300L;
    /**
     * Weak keys let a view that is dropped leave both maps without a revert. A stored width may be
     * MATCH_PARENT or WRAP_CONTENT, which are negative.
     */
    private static final Map<View, Integer> originalWidths = new WeakHashMap<>();
    private static final Map<View, CharSequence> originalTexts = new WeakHashMap<>();

    private final View view;
    private final boolean reverting;
    private Activity activity;
    /**
     * Half the target width in pixels. Left at 0, the button shrinks to 1 pixel, since shrink
     * targets max(radius * 2, 1).
     */
    private int radius;
    /**
     * A colour resource id that then resolves; withColor must set it before then is called.
     */
    private int colorRes;

    private ButtonAnimator(View view, boolean reverting) {
        this.view = view;
        this.reverting = reverting;
    }

    public static ButtonAnimator animate(View view) {
        return new ButtonAnimator(view, false);
    }

    /**
     * When an activity is given, then resolves the colour with it; otherwise it uses the view's
     * own context.
     */
    public static ButtonAnimator animate(Activity activity, View view) {
        ButtonAnimator animator = new ButtonAnimator(view, false);
        animator.activity = activity;
        return animator;
    }

    public static ButtonAnimator of(View view) {
        return animate(view);
    }

    public static ButtonAnimator animateButton(View view) {
        return animate(view);
    }

    public static ButtonAnimator revert(View view) {
        return new ButtonAnimator(view, true);
    }

    public static ButtonAnimator reverseButton(View view) {
        return revert(view);
    }

    public ButtonAnimator toCircle(int radius) {
        this.radius = radius;
        return this;
    }

    public ButtonAnimator setRadius(int radius) {
        return toCircle(radius);
    }

    /**
     * Takes a radius like toCircle, not a width: setWidth(24) shrinks the button to a 48-pixel
     * circle.
     */
    public ButtonAnimator setWidth(int radius) {
        return toCircle(radius);
    }

    public ButtonAnimator withColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /**
     * Both onEnd and start(Runnable) shrink. The action runs in onAnimationEnd, which the animator
     * also calls when the animation is cancelled.
     */
    public void onEnd(Runnable action) {
        shrink(action);
    }

    public void start(Runnable action) {
        shrink(action);
    }

    /**
     * Fills the button with the colour, then runs the action.
     */
    public void then(Runnable action) {
        int color = ContextCompat.getColor(activity != null ? activity : view.getContext(), colorRes);
        view.setBackgroundTintList(ColorStateList.valueOf(color));
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(DURATION).withEndAction(() -> {
            view.setScaleX(1f);
            view.setScaleY(1f);
            action.run();
        }).start();
    }

    /**
     * Grows a shrunk button back to its width and text, animated.
     */
    public void start() {
        // A non-reverting instance ignores this, so animate(view).start() does nothing.
        if (reverting) {
            grow(true);
        }
    }

    /**
     * Puts a shrunk button back at once.
     */
    public void reset() {
        if (reverting) {
            grow(false);
        }
    }

    public void restore() {
        start();
    }

    private void shrink(final Runnable action) {
        int width = view.getWidth();
        // Only the first shrink records width and text. A second shrink before a grow keeps the
        // originals, not the emptied text and the shrunk width.
        if (!originalWidths.containsKey(view)) {
            originalWidths.put(view, view.getLayoutParams().width);
        }
        if (view instanceof TextView && !originalTexts.containsKey(view)) {
            originalTexts.put(view, ((TextView) view).getText());
            ((TextView) view).setText("");
        }
        // Starts from the measured pixel width, not the layout width: a MATCH_PARENT button 600
        // pixels wide with radius 24 animates from 600 to 48.
        ValueAnimator animator = ValueAnimator.ofInt(width, Math.max(radius * 2, 1));
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> applyWidth((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (action != null) {
                    action.run();
                }
            }
        });
        animator.start();
    }

    private void grow(boolean animated) {
        Integer width = originalWidths.remove(view);
        CharSequence text = originalTexts.remove(view);
        // No recorded width means the view was never shrunk or was already grown, so nothing
        // changes.
        if (width == null) {
            return;
        }
        if (text != null) {
            ((TextView) view).setText(text);
        }
        if (!animated || width < 0) {
            // MATCH_PARENT and WRAP_CONTENT widths are put back as they were.
            applyWidth(width);
            return;
        }
        // Grows from the current pixel width to the recorded one. Unlike shrink, it runs no action
        // at the end.
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), width);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> applyWidth((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void applyWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // setLayoutParams is called again with the same object so that the view requests a new
        // layout for every animated value.
        params.width = width;
        view.setLayoutParams(params);
    }
}
