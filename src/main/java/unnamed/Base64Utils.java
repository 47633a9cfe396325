/*
 * Compresses a bitmap into a byte array in the chosen format at full quality, passing null through
 * for a missing picture.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Pictures kept in the database, such as bookmark icons: the compressed image bytes, which the
 * bookmark list decodes with BitmapFactory.
 */
public class Base64Utils {

    /**
     * Null for no picture.
     */
    public static byte[] encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest; lossless formats such as PNG ignore it.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
