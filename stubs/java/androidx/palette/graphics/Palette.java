// Stand-in for androidx.palette's Palette (androidx.palette:palette, not served here): picks the
// dominant colour of a bitmap. The bitmap is scaled down, its pixels are counted in 5-bit-per-channel
// colour buckets, and the fullest bucket, averaged, is the dominant swatch. generate() does the work
// off the main thread and reports on it, as the library does. No vibrant/muted targets.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

public final class Palette {

    public interface PaletteAsyncListener {
        void onGenerated(Palette palette);
    }

    private final Swatch dominantSwatch;

    private Palette(Swatch dominantSwatch) {
        this.dominantSwatch = dominantSwatch;
    }

    public Swatch getDominantSwatch() {
        return dominantSwatch;
    }

    public static final class Swatch {
        private final int rgb;
        private final int population;

        public Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }

    public static final class Builder {
        // The library's default: the bitmap is scaled to about this many pixels first.
        private static final int RESIZE_BITMAP_AREA = 112 * 112;

        private final Bitmap bitmap;
        private int maxColors = 16;

        public Builder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException("Bitmap is not valid");
            }
            this.bitmap = bitmap;
        }

        public Builder maximumColorCount(int colors) {
            maxColors = colors;
            return this;
        }

        public Palette generate() {
            Bitmap scaled = scaleDown(bitmap);
            int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
            scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
            if (scaled != bitmap) {
                scaled.recycle();
            }
            // bucket -> {count, red sum, green sum, blue sum}
            Map<Integer, long[]> buckets = new HashMap<>();
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                int key = (r >> 3) << 10 | (g >> 3) << 5 | (b >> 3);
                long[] bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new long[4];
                    buckets.put(key, bucket);
                }
                bucket[0]++;
                bucket[1] += r;
                bucket[2] += g;
                bucket[3] += b;
            }
            long[] best = null;
            for (long[] bucket : buckets.values()) {
                if (best == null || bucket[0] > best[0]) {
                    best = bucket;
                }
            }
            if (best == null || maxColors <= 0) {
                return new Palette(null);
            }
            int rgb = Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0]));
            return new Palette(new Swatch(rgb, (int) best[0]));
        }

        public AsyncTask<Bitmap, Void, Palette> generate(final PaletteAsyncListener listener) {
            return new AsyncTask<Bitmap, Void, Palette>() {
                @Override
                protected Palette doInBackground(Bitmap... params) {
                    try {
                        return generate();
                    } catch (Exception e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Palette palette) {
                    listener.onGenerated(palette);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }

        private static Bitmap scaleDown(Bitmap bitmap) {
            int area = bitmap.getWidth() * bitmap.getHeight();
            if (area <= RESIZE_BITMAP_AREA) {
                return bitmap;
            }
            double scale = Math.sqrt(RESIZE_BITMAP_AREA / (double) area);
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.ceil(bitmap.getWidth() * scale)),
                    Math.max(1, (int) Math.ceil(bitmap.getHeight() * scale)), false);
        }
    }
}
