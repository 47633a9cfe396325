/*
 * Both methods decode a whole bitmap first. extractThumbnail then scales and centre-crops it to
 * exactly width by height and recycles the decoded bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * Small thumbnails of pictures and videos, cut to the given size. Null when the file cannot be
 * decoded.
 */
public class ThumbnailLoader {

    /**
     * The picture is decoded at the largest power of two reduction that still covers the size, so
     * a big photo is never loaded whole.
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // Example: a 4000x3000 photo at 200x200 gives min(20, 15) = 15, which the decoder rounds
        // down to 8, so 500x375 is decoded. A source smaller than the target gives 0, which is
        // raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // An unreadable file also lands here: its bounds pass gives no usable size, so sampling
        // falls back to 1 and the decode returns null.
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * kind is MediaStore.Images.Thumbnails.MINI_KIND (1) or MICRO_KIND (3).
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
