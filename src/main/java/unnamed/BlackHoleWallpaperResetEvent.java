package unnamed;

/**
 * Posted after the black hole wallpaper of hidden apps was replaced.
 */
public class BlackHoleWallpaperResetEvent {
}
