/*
 * An immutable message: the colour int is fixed by the constructor and only read through getColor.
 */
package unnamed;

/**
 * Posted when the accent colour changed, with the new colour.
 */
public class AccentColorChangedEvent {
    private final int color;

    public AccentColorChangedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
