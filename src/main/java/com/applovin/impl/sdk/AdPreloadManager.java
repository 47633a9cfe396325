/*
 * Keeps per-zone ad queues that are filled by scheduled loader tasks and handed out as pending
 * placeholders. Each zone has a preload state queue, filled by notifyLoadSuccess, and a buffered
 * queue, filled by takeQueuedAd; enqueueAd creates or resizes both. preloadAd schedules loads,
 * tryRegisterLoad attaches one listener per zone, and handleLoadError or notifyLoadSuccess later
 * detaches it and marks the zone as recent. All maps are shared and guarded by one lock object.
 */
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.ad.AdZone;
import com.applovin.impl.sdk.ad.BaseAd;
import com.applovin.impl.sdk.ad.PendingAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AdEvents;
import unnamed.AdLoader;
import unnamed.Keys;

/**
 * Subclasses supply the loader, the ad-to-zone mapping and the listener dispatch, which receives
 * the listener as an untyped Object.
 */
abstract class AdPreloadManager
        implements AdPreloader, AppLovinNativeAdLoadListener {
    protected final CoreSdk sdk;
    protected final Logger logger;
    /**
     * Methods take this monitor inside one another (tryRegisterLoad into isRecent and
     * registerLoadCallback), which works because Java monitors are reentrant.
     */
    final Object lock;

    /**
     * Sized by the zone's preload capacity; successful loads are added here.
     */
    private final Map<AdZone, AdQueue> preloadStates;
    /**
     * Sized by the zone's capacity; ads are moved here from the preload state by takeQueuedAd.
     */
    private final Map<AdZone, AdQueue> adQueues;
    /**
     * Holds at most one listener per zone, so a second registration replaces the first.
     */
    final Map<AdZone, Object> loadCallbacks;
    /**
     * Zones whose load has completed, successfully or not; nothing in this class removes entries,
     * so tryRegisterLoad refuses further listeners for them.
     */
    private final Set<AdZone> recentAds;

    AdPreloadManager(CoreSdk sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.lock = new Object();
        preloadStates = new HashMap<>();
        adQueues = new HashMap<>();
        loadCallbacks = new HashMap<>();
        recentAds = new HashSet<>();
    }

    private boolean isRecent(AdZone zone) {
        synchronized (lock) {
            return recentAds.contains(zone);
        }
    }

    /**
     * Prefers the buffered queue only when it holds ads; otherwise returns the preload state,
     * which is null if enqueueAd was never called for the zone.
     */
    private AdQueue getAvailableQueue(final AdZone zone) {
        synchronized (lock) {
            AdQueue adQueue = getAdQueue(zone);

            if (adQueue != null && adQueue.size() > 0) {
                return adQueue;
            } else {
                return getPreloadState(zone);
            }
        }
    }

    private boolean isPreloading(AdZone zone) {
        synchronized (lock) {
            AdQueue adQueue = getPreloadState(zone);
            return (adQueue != null && adQueue.isLoading());
        }
    }

    private AdQueue getAdQueue(final AdZone zone) {
        return adQueues.get(zone);
    }

    private AdQueue getPreloadState(final AdZone zone) {
        return preloadStates.get(zone);
    }

    /**
     * The listener is stored even if one exists, only logging the overwrite.
     */
    private void registerLoadCallback(AdZone zone, AppLovinAdLoadListener callback) {
        synchronized (lock) {
            if (loadCallbacks.containsKey(zone)) {
                logger.d("PreloadManager", "Possibly missing prior registered preload callback.");
            }

            loadCallbacks.put(zone, callback);
        }

        // Schedule a timeout task for the pending load.
        int maxRetrySeconds = sdk.getSetting(Keys.AD_RETRY_DELAY_SECONDS);

        // A setting of zero or less disables the timeout; for example 10 seconds becomes a 10000
        // ms delay on the UI thread.
        if (maxRetrySeconds > 0) {
            long timeoutDelayMs = TimeUnit.SECONDS.toMillis(maxRetrySeconds);
            AppLovinSdkUtils.runOnUiThreadDelayed(new LoadTimeoutTask(this, zone, maxRetrySeconds), timeoutDelayMs);
        }
    }

    public void preloadAd(AdZone zone) {
        if (!sdk.getSetting(Keys.PRELOAD_ENABLED)) return;
        // Each call checks independently, so this stops new loads only while the preload state
        // reports loading.
        if (isPreloading(zone)) return;

        logger.d("PreloadManager", "Preloading ad for zone " + zone + "...");
        // One loader task per call, started after a 500 ms delay.
        sdk.getTaskManager().scheduleTask(createAdLoader(zone), AdEvents.PostbackType.MAIN, 500L);
    }

    /**
     * takeQueuedAd and notifyLoadSuccess read both queues for the zone, so this must run for a
     * zone before they are used.
     */
    public void enqueueAd(final AdZone zone) {
        synchronized (lock) {
            final AdQueue adQueue = getAdQueue(zone);

            if (adQueue != null) {
                adQueue.setCapacity(zone.getCapacity());
            } else {
                adQueues.put(zone, new AdQueue(zone.getCapacity()));
            }

            final AdQueue preQueue = getPreloadState(zone);

            if (preQueue != null) {
                preQueue.setCapacity(zone.getPreloadCapacity());
            } else {
                preloadStates.put(zone, new AdQueue(zone.getPreloadCapacity()));
            }
        }
    }

    public boolean isAdQueued(AdZone zone) {
        synchronized (lock) {
            AdQueue bufferedQueue = getAdQueue(zone);
            boolean isPreloadQueueEnabled = sdk.getSetting(Keys.PRELOAD_QUEUE_ENABLED);

            // With the queue setting off, buffered ads are ignored and only the preload state
            // decides.
            if (isPreloadQueueEnabled && bufferedQueue != null && bufferedQueue.size() > 0) {
                return true;
            } else {
                AdQueue preloadState = getPreloadState(zone);
                // True whenever the preload state exists and is idle, even if it holds no ads.
                return preloadState != null && !preloadState.isLoading();
            }
        }
    }

    public void preloadAds(AdZone zone) {
        if (zone == null) {
            return;
        }

        final int initialLoads;

        synchronized (lock) {
            final AdQueue preloadState = getPreloadState(zone);
            // Fills the free slots: capacity 3 with 1 ad gives 2 loads; a zone without preload
            // state gives 0.
            initialLoads = (preloadState != null) ? preloadState.capacity() - preloadState.size() : 0;
        }

        preloadAds(zone, initialLoads);
    }

    /**
     * The second argument is a count of preloadAd calls, not a queue size.
     */
    public void preloadAds(AdZone zone, int capacity) {
        for (int i = 0; i < capacity; i++) {
            preloadAd(zone);
        }
    }

    /**
     * Returns a PendingAd placeholder for the zone, never the stored ad itself, or null when
     * nothing is available.
     */
    public BaseAd takeQueuedAd(AdZone zone) {
        BaseAd ad = null;

        synchronized (lock) {
            final AdQueue preloadState = getPreloadState(zone);

            if (preloadState != null) {
                final AdQueue adQueue = getAdQueue(zone);

                // While the buffer is loading, a placeholder is returned without moving a
                // preloaded ad.
                if (adQueue.isLoading()) {
                    ad = new PendingAd(zone, sdk);
                } else if (preloadState.size() > 0) {
                    adQueue.add(preloadState.next());
                    ad = new PendingAd(zone, sdk);
                }
            }
        }

        logger.d("PreloadManager", ((ad != null) ? "Retrieved ad of zone " : "Unable to retrieve ad of zone ") + zone + "...");

        return ad;
    }

    abstract AdLoader createAdLoader(AdZone zone);
    abstract AdZone getZone(BaseAd ad);

    /**
     * Reads with next() from whichever queue getAvailableQueue picks, whereas peekPreloadedAd uses
     * peek().
     */
    public BaseAd peekAd(AdZone zone) {
        synchronized (lock) {
            final AdQueue adQueue = getAvailableQueue(zone);
            return adQueue != null ? adQueue.next() : null;
        }
    }

    public BaseAd peekPreloadedAd(AdZone zone) {
        synchronized (lock) {
            final AdQueue adQueue = getAvailableQueue(zone);
            return adQueue != null ? adQueue.peek() : null;
        }
    }

    void handleLoadError(final AdZone zone, final int errorCode) {
        logger.d("PreloadManager", "Failed to pre-load an ad of zone " + zone + ", error code " + errorCode);

        Object adLoadListener;

        // remove callback
        synchronized (lock) {
            // The listener is removed under the lock but invoked outside it, so user code never
            // runs while holding the lock.
            adLoadListener = loadCallbacks.remove(zone);
            recentAds.add(zone);
        }

        if (adLoadListener != null) {
            try {
                notifyLoadError(adLoadListener, zone, errorCode);
            } catch (Throwable th) {
                // A throwing listener is logged so it cannot propagate into the loader.
                Logger.e("PreloadManager", "Encountered exception while invoking user callback", th);
            }
        }
    }

    abstract void notifyLoadError(Object listener, final AdZone zone, final int errorCode);

    void notifyLoadSuccess(BaseAd ad) {
        AdZone zone = getZone(ad);
        Object adLoadListener;

        synchronized (lock) {
            adLoadListener = loadCallbacks.get(zone);
            loadCallbacks.remove(zone);
            recentAds.add(zone);

            // Relies on enqueueAd having created the preload state for this zone.
            getPreloadState(zone).add(ad);
            logger.d("PreloadManager", "Ad enqueued: " + ad);
        }

        if (adLoadListener != null) {
            logger.d("PreloadManager", "Called additional callback regarding " + ad);
            // The listener also receives a PendingAd placeholder rather than the loaded ad.
            notifyLoadSuccess(adLoadListener, new PendingAd(zone, sdk));
        }

        logger.d("PreloadManager", "Pulled ad from network and saved to preload cache: " + ad);
    }

    abstract void notifyLoadSuccess(Object adLoadListener, BaseAd adObject);

    public boolean hasLoadCallback(AdZone zone) {
        // True while a listener is pending for the zone.
        return loadCallbacks.containsKey(zone);
    }

    /**
     * Fails every pending listener whose zone is neither loaded nor in zonesInUse, using error
     * code -7.
     */
    public void failUnusedLoads(LinkedHashSet<AdZone> zonesInUse) {
        if (loadCallbacks == null || loadCallbacks.isEmpty()) {
            return;
        }

        synchronized (lock) {
            final Iterator<AdZone> zoneIterator = loadCallbacks.keySet().iterator();

            while (zoneIterator.hasNext()) {
                final AdZone zone = zoneIterator.next();
                if (!zone.isLoaded() && !zonesInUse.contains(zone)) {
                    final Object listener = loadCallbacks.get(zone);
                    // Removing through the iterator keeps the loop valid while the map shrinks;
                    // unlike handleLoadError, the listener here is called while the lock is held.
                    zoneIterator.remove();

                    final String message = "Failed to load ad for zone (" + zone.getId() + "). Please check that the zone has been added to your AppLovin account and given at least 30 minutes to fully propagate.";
                    Logger.w("AppLovinAdService", message);

                    notifyLoadError(listener, zone, -7);
                }
            }
        }
    }

    /**
     * Returns false once the zone has completed a load, so the caller must deliver the result
     * another way.
     */
    public boolean tryRegisterLoad(AdZone zone, AppLovinAdLoadListener callback) {
        synchronized (lock) {
            boolean isRecent = isRecent(zone);
            if (!isRecent) {
                registerLoadCallback(zone, callback);
                return true;
            } else {
                return false;
            }
        }
    }
}
