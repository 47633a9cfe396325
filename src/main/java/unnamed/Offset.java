/*
 * Immutable record of an index paired with float dx and dy offsets.
 */
package unnamed;

public class Offset {
    public final int index;
    public final float dx;
    public final float dy;

    public Offset(int index, float dx, float dy) {
        this.index = index;
        this.dx = dx;
        this.dy = dy;
    }
}
