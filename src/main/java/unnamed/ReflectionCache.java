/*
 * Caches a list of classes under a key built from three classes, with puts and gets locked on the
 * map. Lookups reuse one pooled key object instead of allocating a new key on every call.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ReflectionCache {

  private final AtomicReference<CacheKey> keyRef = new AtomicReference<>();
  private final CacheMap<CacheKey, List<Class<?>>> cache =
          new CacheMap<>();

  public void cacheClasses(Class<?> first, Class<?> second, Class<?> third, List<Class<?>> classes) {
    synchronized (cache) {
      // A fresh key is stored here so that the pooled lookup key, which update() mutates, never
      // ends up inside the map.
      cache.put(
              new CacheKey(first, second,
                      third), classes);
    }
  }

  public List<Class<?>> getCachedClasses(Class<?> first,
          Class<?> second, Class<?> third) {
    // Reuse a previously allocated key to avoid creating a new one per lookup.
    CacheKey key = keyRef.getAndSet(null);
    // getAndSet(null) lets only one thread hold the pooled key at a time; a concurrent caller sees
    // null and builds its own key.
    if (key == null) {
      key = new CacheKey(first,
              second, third);
    } else {
      key.update(first, second,
              third);
    }

    List<Class<?>> classes;
    synchronized (cache) {
      classes = cache.get(key);
    }
    // Returning the key to the pool after the lock lets the next lookup reuse it; if two threads
    // return keys, the last one set is kept.
    keyRef.set(key);
    return classes;
  }
}
