/*
 * Appends one straight segment to the shape path, ending at the point (value, 0).
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

public class ValueApplier {

  public void applyValues(float value, float extra, ShapePath target) {
    target.lineTo(value, 0.0f);
  }

}
