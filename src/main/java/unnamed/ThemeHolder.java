/*
 * Holds four colour specs and four shape appliers, all starting as the shared class-wide defaults.
 * Only shapeA has a setter; the others stay at their defaults for the holder's lifetime.
 */
package unnamed;

public class ThemeHolder
{
    /**
     * These two default instances are shared by every ThemeHolder.
     */
    private static final ColorSpec DEFAULT_COLOR;
    private static final ValueApplier DEFAULT_SHAPE;
    private ValueApplier shapeA;
    private ValueApplier shapeB;
    private ValueApplier shapeC;
    private ValueApplier shapeD;
    private ColorSpec colorA;
    private ColorSpec colorB;
    private ColorSpec colorC;
    private ColorSpec colorD;
    
    public ThemeHolder() {
        // The chained assignments give all four colour fields the same DEFAULT_COLOR reference.
        this.colorA = ThemeHolder.DEFAULT_COLOR;
        this.colorB = this.colorA;
        this.colorC = this.colorB;
        this.colorD = this.colorC;
        final ValueApplier defaultShape = ThemeHolder.DEFAULT_SHAPE;
        // All four shape fields end up referring to the one DEFAULT_SHAPE object.
        this.shapeA = defaultShape;
        this.shapeB = defaultShape;
        this.shapeC = this.shapeB;
        this.shapeD = this.shapeC;
    }
    
    public void setShapeA(final ValueApplier shapeA) {
        this.shapeA = shapeA;
    }
    
    public ColorSpec getColorB() {
        return this.colorB;
    }
    
    public ColorSpec getColorA() {
        return this.colorA;
    }
    
    public ValueApplier getShapeA() {
        return this.shapeA;
    }
    
    public ValueApplier getShapeB() {
        return this.shapeB;
    }
    
    public ValueApplier getShapeD() {
        return this.shapeD;
    }
    
    public ColorSpec getColorC() {
        return this.colorC;
    }
    
    public ColorSpec getColorD() {
        return this.colorD;
    }
    
    public ValueApplier getShapeC() {
        return this.shapeC;
    }
    
    static {
        // Runs during class initialisation, before any constructor, so constructors find both
        // defaults already set.
        DEFAULT_COLOR = new ColorSpec();
        DEFAULT_SHAPE = new ValueApplier();
    }
}
