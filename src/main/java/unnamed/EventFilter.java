/*
 * Three yes-or-no checks on whether a subscription accepts a tap, a swipe or a long press.
 */
package unnamed;

public interface EventFilter {
    boolean canHandleTap(Subscription subscription);

    boolean canHandleSwipe(Subscription subscription);

    boolean canHandleLongPress(Subscription subscription);

}
