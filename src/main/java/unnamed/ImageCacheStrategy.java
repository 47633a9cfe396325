/*
 * Requests ask for caching by passing ALL to cacheStrategy.
 */
package unnamed;

/**
 * How a loaded image is kept: ALL keeps the decoded picture in memory for the next request of
 * the same source.
 */
public enum ImageCacheStrategy {
    ALL
}
