/*
 * Rotates a bitmap about its origin with a Matrix, and gives each angle its own key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a picture clockwise by the given degrees.
 */
public class RotateTransformation extends ImageTransformation {

    private final float degrees;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Whole turns such as 0, 360 or -720 return the source itself, not a copy.
        if (degrees % 360 == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public String key() {
        // The angle is appended, so 90 yields the base key followed by 90.0.
        return super.key() + degrees;
    }
}
