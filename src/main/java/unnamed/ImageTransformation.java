/*
 * Request.into applies transform on a worker thread and appends key to the cache key.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Changes a loaded picture before it is shown. This one crops the middle square, as grid
 * thumbnails show it; subclasses change it otherwise.
 */
public class ImageTransformation {

    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // An already square picture is returned as the same object.
        if (size == source.getWidth() && size == source.getHeight()) {
            return source;
        }
        // A 400×300 picture keeps a 300×300 square starting at x 50, y 0.
        return Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
    }

    /**
     * Names the transformation in cache keys.
     */
    public String key() {
        // Each subclass gets its own name, so differently transformed copies are cached apart.
        return getClass().getName();
    }
}
