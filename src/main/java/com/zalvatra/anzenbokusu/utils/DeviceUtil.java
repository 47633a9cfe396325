/*
 * Builds launcher-style icon bitmaps and gathers device details. makeIcon checks the source bitmap
 * and trims its fully transparent borders through cropBitmap, which relies on getCropRect and the
 * two edge finders. It then scales the result into a square bitmap sized by getIconSize and stamps
 * the app's launcher drawable near the lower-right corner with drawLogo. getDeviceInfo dumps
 * package version data and every declared field of Build as text, and isMiui searches that text.
 * No state is kept between calls, and every size is recomputed from the system display metrics.
 */
package com.zalvatra.anzenbokusu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zalvatra.anzenbokusu.App;
import com.zalvatra.anzenbokusucal.R;

import java.lang.reflect.Field;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    /**
     * Returns a builder of "name:value" lines. With a null context the package section is skipped
     * and only the Build fields are listed, which is how isMiui calls it.
     */
    public static StringBuilder getDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        if (context != null) {
            try {
                builder.append("DEVICE INFO:\n");
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "NULL" : pi.versionName;
                    builder.append("versionCode:").append(pi.versionCode).append("\n");
                    builder.append("versionName:").append(versionName);
                }
            } catch (Throwable e) {
                Log.e(TAG, "an error occured when collect package info", e);
            }
        }

        // The Build fields are read with get(null), so each is taken as a static field. A field
        // holding null throws on toString; the catch logs it and ends the listing, keeping the
        // lines already appended.
        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                builder.append("\n").append(field.getName()).append(":").append(field.get(null).toString());
            }
        } catch (Throwable e) {
            Log.e(TAG, "an error occured when collect crash info", e);
        }
        return builder;
    }

    /**
     * Takes the shorter screen side in pixels, steps it in integer units of 96 and caps the result
     * at 360. For example, 1080 gives (11 - 1) * 24 = 240, and 720 gives 144. The result is used
     * directly as the icon's pixel size.
     */
    public static int getIconSize() {
        final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        final int densityDpi = Math.min(dm.widthPixels, dm.heightPixels);// 获取长宽中较小的一位
        int iconSizeDp = (densityDpi / 96 - 1) * 24;
        return iconSizeDp > 360 ? 360 : iconSizeDp;
    }

    /**
     * Returns null for a null or recycled bitmap. When cropping produced a new bitmap the input is
     * recycled, so callers must not reuse it afterwards.
     */
    public static Bitmap makeIcon(Bitmap bmp, String appName, boolean crop) {
        final boolean ifBitmapValid = isBitmapValid(bmp);
        if (!ifBitmapValid) {
            return null;
        }
        Bitmap croppedBmp = cropBitmap(bmp);
        if (bmp != croppedBmp) {
            recycleBitmap(bmp);
        }
        bmp = croppedBmp;
        final int iconSize = getIconSize();
        // On MIUI the image fills the whole icon; elsewhere it fills 87.5 percent, e.g. 210 of 240
        // pixels with a 15 pixel margin on each side.
        final float KITKAT_PERCENT = DeviceUtil.isMiui() ? 1f : 0.875f;
        final float imgSize = iconSize * KITKAT_PERCENT;
        // One scale factor taken from the longer side keeps the aspect ratio. Both axes are
        // shifted by the same margin, so the shorter axis starts at that margin rather than being
        // centered.
        final float newWidth = imgSize / Math.max(bmp.getWidth(), bmp.getHeight());
        final float semiWidth = (iconSize - imgSize) / 2;

        final Bitmap newBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Paint c = new Paint();
        Matrix matrix = new Matrix();
        Canvas canvas = new Canvas(newBitmap);

        c.setAntiAlias(true);
        c.setFilterBitmap(true);
        matrix.postScale(newWidth, newWidth);
        matrix.postTranslate(semiWidth, semiWidth);
        canvas.drawBitmap(bmp, matrix, c);

        drawLogo(iconSize, imgSize, c, canvas);

        // Detaches the canvas from the finished bitmap before it is returned.
        canvas.setBitmap(null);
        return newBitmap;
    }

    /*
     * tool functions
     */

    /**
     * 裁切Bitmap四周的透明边
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        // Returns the input itself when no crop applies, either because getCropRect gave null or
        // because there is nothing to trim. Otherwise it copies the inner region by drawing the
        // source at a negative offset. On out-of-memory the original is returned, so callers
        // compare references to know whether a new bitmap exists.
        int[] rect = getCropRect(bitmap, new int[4]);
        if (rect == null) {
            return bitmap;
        }
        int newLeft = rect[0];
        int newTop = rect[1];
        int newWidth = bitmap.getWidth() - rect[0] - rect[2];
        int newHeight = bitmap.getHeight() - rect[1] - rect[3];
        if (newWidth == bitmap.getWidth() && newHeight == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap croppedBitmap;
        try {
            croppedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(croppedBitmap);
            canvas.drawBitmap(bitmap, -newLeft, -newTop, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            croppedBitmap = bitmap;
        }
        return croppedBitmap;
    }

    /**
     * Always returns null so callers can write bmp = recycleBitmap(bmp).
     */
    public static Bitmap recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }

    /**
     * Counts fully transparent columns from the left, or from the right, by scanning each column
     * top to bottom until a pixel has nonzero alpha. The returned x is a count from the scan side,
     * not a coordinate. A wholly transparent bitmap gives 0 from the left and width - 1 from the
     * right.
     */
    private static int findHorizontalEdge(final Bitmap bitmap, final boolean leftToRight) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int outer = width;
        final int inner = height;
        int offset;
        int color;
        int alpha;

        for (int x = 0; x < outer; x++) {
            for (int y = 0; y < inner; y++) {
                offset = leftToRight ? x : (outer - 1 - x);
                color = bitmap.getPixel(offset, y);
                // The signed shift keeps the sign bit, so an alpha of 255 comes out as -1 and
                // values span -128 to 127. Only zero means transparent, which is why isTransparent
                // ignores the sign.
                alpha = color >> 24;
                if (!isTransparent(alpha)) {
                    return x;
                }
            }
        }

        return leftToRight ? 0 : (width - 1);
    }

    /**
     * Performs the same scan as findHorizontalEdge over rows, giving the count of transparent rows
     * from the top or from the bottom.
     */
    private static int findVerticalEdge(final Bitmap bitmap, final boolean topToBottom) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int outer = height;
        final int inner = width;
        int offset;
        int color;
        int alpha;

        for (int y = 0; y < outer; y++) {
            for (int x = 0; x < inner; x++) {
                offset = topToBottom ? y : (outer - 1 - y);
                color = bitmap.getPixel(x, offset);
                alpha = color >> 24;
                if (!isTransparent(alpha)) {
                    return y;
                }
            }
        }

        return topToBottom ? 0 : (height - 1);
    }

    /**
     * 获取四周透明边的宽度(左、上、右、下),用于裁剪透明的边
     */
    public static int[] getCropRect(Bitmap bitmap, int[] rect) {
        // Fills the left, top, right and bottom transparent margins. A supplied array must have
        // exactly four slots or null is returned. A null or recycled bitmap returns the array
        // untouched, possibly null, and a null array is replaced by a new one.
        final int length = 4;
        if (rect != null && rect.length != length) {
            return null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return rect;
        }
        if (rect == null) {
            rect = new int[length];
        }

        rect[0] = findHorizontalEdge(bitmap, true);
        rect[2] = findHorizontalEdge(bitmap, false);
        int innerHorizontalWidth = bitmap.getWidth() - rect[0] - rect[2];
        // Stops before the vertical scans when the horizontal margins leave no width, returning
        // null so cropBitmap keeps the original.
        if (innerHorizontalWidth <= 0) {
            return null;
        }

        rect[1] = findVerticalEdge(bitmap, true);
        rect[3] = findVerticalEdge(bitmap, false);

        return rect;
    }

    /**
     * 判断一个bitmap对象是否可用
     */
    public static boolean isBitmapValid(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            return false;
        }
        return true;
    }

    private static boolean isTransparent(final int alpha) {
        return Math.abs(alpha) == 0;
    }

    /**
     * Matches "miui" case-insensitively anywhere in the Build field dump, so any field containing
     * it counts. The full reflection dump runs again on every call.
     */
    public static boolean isMiui() {
        StringBuilder deviceInfo = getDeviceInfo(null);
        return deviceInfo.toString().toLowerCase().contains("miui");
    }

    /**
     * Centers the launcher drawable on the image's lower-right corner, pulled inward so a logo box
     * of 47 percent of the icon stays inside. With iconSize 240 and imgSize 210, the half box is
     * 56.4, and the center at 225 would overflow, so it moves to 183.6. At density 3 the side is
     * (int) 51.9 = 51, times 1.35 gives 68, so the bounds run from -34 to 34 around that center.
     * The canvas translation is left in place.
     */
    private static void drawLogo(int iconSize, float imgSize, Paint paint, Canvas canvas) {
        // 画logo
        float logoMaxSize = iconSize * 0.47f;
        float logoMaxSize_2 = (logoMaxSize / 2);
        float cx = imgSize / 2 + iconSize / 2;
        float cy = cx;// logo中心位置
        if (cx + logoMaxSize_2 > iconSize) {
            cx = iconSize - logoMaxSize_2;
            cy = cx;
        }
        canvas.translate(cx, cy);// logo的中心移动到右下角相切
        int rectSize = (int) (logoMaxSize_2 - dpToPx(1) * 1.5f);
        rectSize = (int) (rectSize * 1.35f);
        Drawable drawable = App.getInstance().getResources().getDrawable(R.mipmap.ic_launcher_safe_box);
        drawable.setBounds(-rectSize / 2, -rectSize / 2, rectSize / 2, rectSize / 2);
        drawable.draw(canvas);
    }

    /**
     * Converts using the system display density, e.g. 1 dp at density 3 is 3 px.
     */
    public static float dpToPx(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

}
