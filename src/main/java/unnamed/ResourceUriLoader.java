/*
 * Decodes android.resource URIs into Bitmaps by first decoding a Drawable with the drawable
 * loader, then converting it through BitmapTransform with the shared bitmap pool. handles accepts
 * only that scheme, and decode returns null when the drawable loader produces nothing.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ResourceUriLoader implements ResourceDecoder<Uri, Bitmap> {
    private final ResourceDrawableLoader resourceLoader;
    private final BitmapPool bitmapPool;

    public ResourceUriLoader(ResourceDrawableLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Uri source, DecodeOptions options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height,
                                   DecodeOptions options) {
        Resource<Drawable> drawableResource = resourceLoader.decode(source, width, height, options);
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        // The conversion targets the requested width and height.
        return BitmapTransform.transform(bitmapPool, drawable, width, height);
    }
}
