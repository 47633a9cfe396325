package unnamed;

public class ProgressState extends j51 {

    // Applies the value when nothing was applied yet or the value differs
    public void setMode(int i) {
        int i1 = state;
        if (i1 != 0 && progress == i) {
            return;
        }
        progress = i;
        // The state is read before progress changes; onLeavingMode runs only when that earlier
        // state was 1.
        if (i1 == 1) {
            onLeavingMode();
        }
        onModeChanged();
    }

    public void markFinished() {
        state = 2;
    }

    @Override
    public void reset() {
        super.reset();
        progress = 0.0F;
    }

    float progress = 0.0F;
}
