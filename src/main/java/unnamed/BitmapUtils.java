/*
 * Compresses a bitmap to bytes, reporting a failed compression as null, or draws a filled circle
 * with optional centred text onto a corner of a copy of an icon.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into bytes for storing them as thumbnails.
 */
public class BitmapUtils {

    /**
     * The bitmap compressed in the given format; null for a null bitmap or when compressing fails.
     */
    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(format, 100, out)) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * A copy of the icon with a round mark in its bottom-right corner (top-left with topLeft), in
     * the accent colour, holding the text; null for a null icon.
     */
    public static Bitmap makeIcon(Bitmap icon, String text, boolean topLeft) {
        if (icon == null) {
            return null;
        }
        // Canvas draws only on mutable bitmaps, and the copy leaves the caller's icon untouched.
        Bitmap marked = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        // For a 96x96 icon the radius is 16, so the circle spans a third of the shorter side and
        // is centred at (80, 80), touching the right and bottom edges.
        float radius = Math.min(marked.getWidth(), marked.getHeight()) / 6f;
        float cx = topLeft ? radius : marked.getWidth() - radius;
        float cy = topLeft ? radius : marked.getHeight() - radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SafeSharedPrefs.getInt("accent_color", Color.RED));
        canvas.drawCircle(cx, cy, radius, paint);
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs are vertically centred on cy.
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return marked;
    }
}
