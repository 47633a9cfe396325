package unnamed;

/**
 * Posted by the camera while the shortcut camera screen is open.
 */
public class CameraEvent {
}
