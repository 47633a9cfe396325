/*
 * Decodes stored thumbnail bytes into a bitmap and applies the rotation, then the optional
 * transformation, in that order. It then sets the scale type, colour filter and fade on the view.
 * Folder covers take the same path and fall back to the folder icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;
import com.zalvatra.anzenbokusu.db.entity.SafeBox;
import com.zalvatra.anzenbokusucal.R;

/**
 * Shows the stored thumbnails of vault files and folder covers. A folder without a cover shows
 * the folder icon.
 */
public class FolderIconLoader {

    public static boolean hasThumbnail(FileInfo fileInfo) {
        return fileInfo.getThumbnail() != null && fileInfo.getThumbnail().length > 0;
    }

    /**
     * Shows a thumbnail turned by its rotation steps (a quarter turn each). Crop fills the view;
     * fade lets the picture appear gradually; gray shows it without colour; the transformation,
     * when given, is applied last.
     */
    public static void display(ImageView view, byte[] thumbnail, Context context, boolean crop, boolean fade,
                               ImageTransformation transformation, boolean gray, Integer rotate) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
        // Bytes that do not decode leave the view unchanged.
        if (bitmap == null) {
            return;
        }
        if (rotate != null && rotate != 0) {
            // AppUtils.getRotationAngle turns the rotation code into degrees; null or 0 skips
            // rotating.
            bitmap = new RotateTransformation(AppUtils.getRotationAngle(rotate)).transform(bitmap);
        }
        if (transformation != null) {
            bitmap = transformation.transform(bitmap);
        }
        // When crop is false, the view keeps whatever scale type it already had.
        if (crop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            // Clearing matters for reused views: otherwise a gray filter set for an earlier item
            // would remain.
            view.clearColorFilter();
        }
        view.setImageBitmap(bitmap);
        if (fade) {
            // The view starts fully transparent and fades in over the system's short animation
            // time.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Shows a folder's cover; linear rows show it uncropped.
     */
    public static void load(ImageView view, SafeBox safeBox, Context context, boolean linear) {
        byte[] thumbnail = safeBox.getThumbnail();
        if (thumbnail != null && thumbnail.length > 0) {
            // Grid cells crop the cover to fill, while linear rows show it whole; covers never
            // fade or turn gray.
            display(view, thumbnail, context, !linear, false, null, false, safeBox.getRotate());
        } else {
            // The filter is cleared so that a reused view does not show the folder icon in gray.
            view.clearColorFilter();
            view.setImageResource(R.mipmap.ic_folder2);
        }
    }
}
