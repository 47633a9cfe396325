package unnamed;

/**
 * Posted after the unlock wallpaper changed or was reset.
 */
public class WallpaperResetEvent {
}
