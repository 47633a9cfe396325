/*
 * StateTracker for VideoState that passes false to its superclass constructor.
 */
package unnamed;

public final class VideoStateTracker extends StateTracker<VideoState> {
    public VideoStateTracker() {
        super(false);
    }
}
