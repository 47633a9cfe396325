package unnamed;

/**
 * Posted to close the shortcut camera screen; a finish request closes it at once.
 */
public class CameraCloseEvent {
    private final boolean finishRequested;

    public CameraCloseEvent(boolean finishRequested) {
        this.finishRequested = finishRequested;
    }

    public boolean isFinishRequested() {
        return finishRequested;
    }
}
