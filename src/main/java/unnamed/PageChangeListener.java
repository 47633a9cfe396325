package unnamed;

/**
 * Page events of a list that shows one page at a time.
 */
public interface PageChangeListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page left the screen; isNext tells it went towards the next page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A page came to rest on screen; bottom tells it is the last one.
     */
    void onPageSelected(int position, boolean bottom);
}
