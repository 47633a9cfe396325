/*
 * SelectionHelper calls onSelectionStarted once, for the item under a long press, and
 * onSelectChange for every item that enters or leaves the range. Both forward to
 * Callback.selectRange, and the last flag is true only for the first item. The methods are
 * package-private, so only callers in this package can drive it.
 */
package unnamed;

import java.util.Set;

/**
 * Turns a drag over a list into selection changes. In the simple mode every item the drag passes
 * over is selected, and an item the drag leaves again is deselected.
 */
public class TouchSelectListener {

    public enum Mode {
        Simple
    }

    public interface Callback {
        Set<Integer> getSelectedIds();

        /**
         * Selects (or deselects) the items from start to end, both included.
         */
        void selectRange(int start, int end, boolean isSelected, boolean callback);

        boolean isSelected(int index);
    }

    private final Callback callback;
    private Mode mode = Mode.Simple;

    public TouchSelectListener(Callback callback) {
        this.callback = callback;
    }

    public TouchSelectListener setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    void onSelectionStarted(int start) {
        callback.selectRange(start, start, true, true);
    }

    void onSelectChange(int start, int end, boolean isSelected) {
        callback.selectRange(start, end, isSelected, false);
    }
}
