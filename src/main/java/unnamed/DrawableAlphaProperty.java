/*
 * Exposes a drawable's alpha as an animatable Property through the one shared
 * DRAWABLE_ALPHA_COMPAT instance; set and get go straight to the drawable's own alpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {

  public static final Property<Drawable, Integer> DRAWABLE_ALPHA_COMPAT = new DrawableAlphaProperty();
  private final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

  private DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
  }

  @Override
  public void set(Drawable drawable, Integer alpha) {
    // Unboxing the Integer means a null alpha throws NullPointerException.
    drawable.setAlpha(alpha);
  }

  @Override
  public Integer get(Drawable drawable) {
    return drawable.getAlpha();
  }
}
