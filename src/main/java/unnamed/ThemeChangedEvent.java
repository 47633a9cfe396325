/*
 * Carries the picked theme's number, fixed at construction, to whoever receives the event.
 */
package unnamed;

/**
 * Posted when a calculator theme was picked; the position is the theme's number.
 */
public class ThemeChangedEvent {
    private final int position;

    public ThemeChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
