/*
 * Rebound calls onSpringUpdate as the spring moves, and each value is written straight to the view
 * through the property. The at-rest, activation and end-state callbacks are ignored.
 */
package unnamed;

import android.util.Property;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/**
 * Copies a spring's current value onto one property of a view (for example SCALE_X) on every
 * update. SpringPropertyAnimation maps the value into another range first.
 */
public class SpringScaleListener implements SpringListener {

  protected final View view;
  protected final Property<View, Float> property;

  public SpringScaleListener(View view, Property<View, Float> property) {
    this.view = view;
    this.property = property;
  }

  @Override
  public void onSpringUpdate(Spring spring) {
    // The double value is narrowed to float, the type the Property takes; a value of 1.2 on
    // SCALE_X draws the view 20% wider.
    property.set(view, (float) spring.getCurrentValue());
  }

  @Override
  public void onSpringAtRest(Spring spring) {
  }

  @Override
  public void onSpringActivate(Spring spring) {
  }

  @Override
  public void onSpringEndStateChange(Spring spring) {
  }
}
