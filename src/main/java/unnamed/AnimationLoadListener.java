/*
 * A subclass gets two colour resource ids, fixed at construction, and a duration that starts at
 * 400 ms. The duration may be changed because the field is protected and not final. Each callback
 * receives the LoadItem and the cover ImageView: first onLoadStart, then onLoadComplete.
 */
package unnamed;

import android.widget.ImageView;

/**
 * The entrance animation of a screen: a cover that grows from the tapped view to the whole
 * screen while its colour turns from the start colour to the end colour. onLoadStart gets the
 * cover as it appears; onLoadComplete gets it once it fills the screen, to animate it away.
 */
public abstract class AnimationLoadListener {

    protected final int startColorRes;
    protected final int endColorRes;
    protected long animationDuration = 400L;

    public AnimationLoadListener(int startColorRes, int endColorRes) {
        this.startColorRes = startColorRes;
        this.endColorRes = endColorRes;
    }

    public abstract void onLoadStart(LoadItem item, ImageView imageView);

    public abstract void onLoadComplete(LoadItem item, ImageView imageView);
}
