/*
 * Reuses event objects through one static list that is shared by all threads and guarded by
 * synchronizing on it. obtain takes the last pooled instance, or allocates a new one, and fills in
 * its owner and value. recycle clears all three fields and returns the instance to the pool, which
 * keeps at most 10000.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class PooledEvent {
    private static final List<PooledEvent> pool = new ArrayList<>();
    PooledEvent next;
    Object value;
    EventOwner owner;

    private PooledEvent(Object value, EventOwner owner) {
        this.value = value;
        this.owner = owner;
    }

    static void recycle(PooledEvent event) {
        // Fields are cleared before pooling so pooled events hold no references; a recycled event
        // may be handed out again by obtain.
        event.value = null;
        event.owner = null;
        event.next = null;
        synchronized (pool) {
            // Once 10000 events are held, further recycled events are not kept and are left to the
            // garbage collector.
            if (pool.size() < 10000) {
                pool.add(event);
            }
        }
    }

    static PooledEvent obtain(EventOwner owner, Object value) {
        synchronized (pool) {
            int numItems = pool.size();
            if (numItems > 0) {
                int lastIndex=numItems - 1;
                // Taking the last element means no elements have to shift.
                PooledEvent event = pool.remove(lastIndex);
                event.value = value;
                event.owner = owner;
                event.next = null;
                return event;
            }
        }
        return new PooledEvent(value, owner);
    }

}
