/*
 * Drives a view property from a rebound spring. On each update it maps the spring's current value
 * linearly from an input range onto an output range.
 */
package unnamed;

import android.util.Property;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

public class SpringPropertyAnimation extends SpringScaleListener {

  private float inputStart;
  private float inputEnd;
  private float outputStart;
  private float outputEnd;

  public SpringPropertyAnimation(View view, Property<View, Float> property, float outputStart, float outputEnd) {
    // With the default input range of 0 to 1, a spring at 0 sets outputStart and a spring at 1
    // sets outputEnd.
    this(view, property, 0f, 1f, outputStart, outputEnd);
  }

  public SpringPropertyAnimation(
      View view,
      Property<View, Float> property,
      float inputStart,
      float inputEnd,
      float outputStart,
      float outputEnd) {
        super(view, property);
        this.inputStart = inputStart;
        this.inputEnd = inputEnd;
        this.outputStart = outputStart;
        this.outputEnd = outputEnd;
  }

  @Override
  public void onSpringUpdate(Spring spring) {
    // The mapping is linear and unclamped. With input 0..1 and output 1..0.5, a value of 0.5 gives
    // 0.75, and an overshoot to 1.2 gives 0.4. inputStart must differ from inputEnd.
    float mappedValue = (float) SpringUtil.mapValueFromRangeToRange(
        spring.getCurrentValue(),
        inputStart, inputEnd, outputStart, outputEnd);
    property.set(view, mappedValue);
  }

}
