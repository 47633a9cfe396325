/*
 * Lazily created singleton that reads integer array resources into arrays of resource ids. It
 * keeps them in a SparseArray keyed by array id, so a lookup after a successful load reuses the
 * stored array. It also forwards load and unload events to an optional listener and has a static
 * helper that reads one id from styled attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.zalvatra.anzenbokusu.App;

/**
 * Loads resource id arrays and caches them by array resource id.
 */
public class ResourceIdCache {
    /**
     * Taken once, when the instance is built; if it is null, every load returns null.
     */
    private Context context = App.getAppContext();

    /** Cache of resource id arrays, keyed by the id of the array resource. */
    private SparseArray<int[]> cache = new SparseArray<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ResourceIdCache instance;

    public interface ResourceKey {}

    public interface ResourceListener {
        void onLoaded(ResourceKey key);
        void onUnloaded(ResourceKey key);
    }

    private ResourceListener listener;

    /**
     * As an int field this starts at 0, so until it is set getDefaultResourceId reads the first
     * entry.
     */
    private int defaultIndex;

    public static class Config {
    }

    private int[] loadResourceIds(Context context, int id) {
        if (context == null) {
            return null;
        }
        TypedArray a = context.getResources().obtainTypedArray(id);
        int[] ids = new int[a.length()];
        for (int i = 0; i < ids.length; i++) {
            // An entry that is not a resource reference becomes 0.
            ids[i] = a.getResourceId(i, 0);
        }
        // Frees the TypedArray for reuse; it must come after all reads.
        a.recycle();
        return ids;
    }

    private int[] getResourceIds(int id) {
        if (cache == null) {
            return null;
        }
        int[] ids = cache.get(id);
        // A null load result is also stored; because get then returns null again, the array is
        // re-read on the next call.
        if (ids == null) {
            ids = loadResourceIds(context, id);
            cache.put(id, ids);
        }
        return ids;
    }

    /**
     * Reads a resource id from the styled attributes of the given set.
     * @return resource id, or 0 if none is set.
     */
    public static int resolveAttribute(Context context,
                                       AttributeSet set,
                                       int theme,
                                       int resolveRefs) {
        TypedArray array = context.obtainStyledAttributes(set,
                ResourceIds2.attrs, theme, resolveRefs);
        // A missing attribute yields 0.
        int id = array.getResourceId(ResourceIds2.attrIndex, 0);
        array.recycle();
        return id;
    }

    public static ResourceIdCache getInstance() {
        // The outer check skips locking once built; the inner check stops two threads that both
        // saw null from each creating an instance.
        if (instance == null) {
            synchronized(ResourceIdCache.class) {
                if (instance == null) {
                    instance = new ResourceIdCache();
                }
            }
        }
        return instance;
    }

    public void notifyLoaded(ResourceKey key) {
        // Copies the field to a local so a concurrent change cannot clear it between the check and
        // the call.
        ResourceListener listener = this.listener;
        if (listener != null) {
            listener.onLoaded(key);
        }
    }

    public void notifyUnloaded(ResourceKey key) {
        ResourceListener listener = this.listener;
        if (listener != null) {
            listener.onUnloaded(key);
        }
    }

    public int getResourceId(int id, int index) {
        int[] ids = getResourceIds(id);
        // A null array gives 0. For a three-entry array, index 2 returns the last id and index 3
        // throws ArrayIndexOutOfBoundsException.
        return ids == null ? 0 : ids[index];
    }

    public int getDefaultResourceId(int id) {
        return getResourceId(id, defaultIndex);
    }
}
