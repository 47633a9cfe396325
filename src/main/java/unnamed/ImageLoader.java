/*
 * A Request collects the source, placeholder, transformation and cache flag through chained calls,
 * and into starts the work. into builds a key from the source and the transformation and serves a
 * cached bitmap at once. Otherwise it shows the placeholder, records the key as the view's pending
 * request and decodes on a two-thread pool. The result goes back through the main-thread handler
 * and is set only if the view's pending key still matches, so the latest request for a view wins.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into image views off the main thread: files (a path or a "file://" Uri), web
 * addresses, and drawable resources. Large files are decoded at a reduced size; a video file
 * shows one of its frames. The placeholder shows until the picture is ready, and stays when it
 * cannot be loaded. When a view is reused for another request, the older result is dropped.
 */
public class ImageLoader {

    // Pictures are decoded no larger than about this many pixels on their longer side.
    private static final int MAX_SIZE = 1080;

    /**
     * Two worker threads; further requests wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit is an eighth of the heap in bytes, and sizeOf counts bytes too: with a 256 MB
     * heap, about 32 MB of bitmaps are kept before the least recently used ones are evicted.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Holds the latest key asked for by each view; the weak keys let discarded views be collected.
     */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    public static Request with(Context context) {
        return new Request(context);
    }

    public static Request with(Fragment fragment) {
        return new Request(fragment.getContext());
    }

    public static class Request {
        private final Context context;
        private String source;
        private byte[] bytes;
        private int resId;
        private int placeholder;
        /**
         * False unless cacheStrategy(ALL) is called, so by default nothing is read from the cache
         * or stored in it.
         */
        private boolean cache;
        private ImageTransformation transformation;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String source) {
            this.source = source;
            return this;
        }

        public Request load(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Request load(int resId) {
            this.resId = resId;
            return this;
        }

        public Request placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Only the options' transformation is taken.
         */
        public Request apply(ImageOptions options) {
            return transform(options.transformation);
        }

        public Request transform(ImageTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public Request cacheStrategy(ImageCacheStrategy strategy) {
            this.cache = strategy == ImageCacheStrategy.ALL;
            return this;
        }

        /**
         * Sets the same memory flag; there is no disk cache here.
         */
        public Request diskCacheStrategy(ImageCacheStrategy strategy) {
            return cacheStrategy(strategy);
        }

        public void into(final ImageView view) {
            // A plain resource is set directly. The view's pending entry is cleared first, so an
            // older request that is still running cannot overwrite it.
            if (source == null && bytes == null) {
                synchronized (pending) {
                    pending.remove(view);
                }
                if (resId != 0 && transformation == null) {
                    view.setImageResource(resId);
                    return;
                }
            }
            // For example, a file path with the default transformation gives
            // "/sdcard/a.jpg|unnamed.ImageTransformation"; bytes are keyed by their content hash.
            final String key = (source != null ? source : bytes != null ? "bytes:" + Arrays.hashCode(bytes) : "res:" + resId)
                    + (transformation != null ? "|" + transformation.key() : "");
            Bitmap cached = cache ? memoryCache.get(key) : null;
            if (cached != null) {
                // Cleared for the same reason as above: the cached picture must not be replaced by
                // an older request's result.
                synchronized (pending) {
                    pending.remove(view);
                }
                view.setImageBitmap(cached);
                return;
            }
            // With no placeholder, the view keeps whatever it showed.
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            synchronized (pending) {
                // Replaces any earlier key for this view, which marks that request's result as
                // stale.
                pending.put(view, key);
            }
            executor.execute(() -> {
                Bitmap bitmap = null;
                try {
                    bitmap = decode();
                    if (bitmap != null && transformation != null) {
                        bitmap = transformation.transform(bitmap);
                    }
                } catch (Exception e) {
                    // A failed decode leaves the result null, so the placeholder stays.
                    Logger.logError(e.toString());
                }
                final Bitmap result = bitmap;
                if (result != null && cache) {
                    memoryCache.put(key, result);
                }
                mainHandler.post(() -> {
                    synchronized (pending) {
                        // The result is stale when the view has since asked for another key or
                        // been served directly; a stale result may already have gone into the
                        // cache.
                        if (!key.equals(pending.get(view))) {
                            return;
                        }
                        pending.remove(view);
                    }
                    if (result != null) {
                        view.setImageBitmap(result);
                    }
                });
            });
        }

        private Bitmap decode() throws Exception {
            if (bytes != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (source == null) {
                // Reached only when neither bytes nor a source were given.
                return BitmapFactory.decodeResource(context.getResources(), resId);
            }
            if (source.startsWith("http://") || source.startsWith("https://")) {
                // Web pictures are decoded at full size, without the sampling below.
                try (InputStream in = new URL(source).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A file the decoder cannot read as a picture, such as a video, reports no width.
            if (options.outWidth <= 0) {
                return videoFrame(path);
            }
            int sampleSize = 1;
            // Doubles the sample size while halving once more still leaves the longer side at
            // least MAX_SIZE. A 4000×3000 picture gets 2 and is decoded at 2000×1500, while a
            // 2000-pixel side stays at 1.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(path, options);
        }

        private Bitmap videoFrame(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                return retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                // A file the retriever cannot open yields null, which keeps the placeholder.
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Nothing was opened.
                }
            }
        }
    }
}
