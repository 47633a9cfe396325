package unnamed;

/**
 * Posted when a picked album image was stored, so the album screens close.
 */
public class AlbumRefreshEvent {
}
