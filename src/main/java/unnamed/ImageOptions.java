/*
 * Wraps one transformation for Request.apply, which reads the field directly.
 */
package unnamed;

/**
 * Options of an image request: the transformation applied before the picture is shown.
 */
public class ImageOptions {

    /**
     * Package-private so that the request can read it without a getter.
     */
    final ImageTransformation transformation;

    private ImageOptions(ImageTransformation transformation) {
        this.transformation = transformation;
    }

    public static ImageOptions transform(ImageTransformation transformation) {
        return new ImageOptions(transformation);
    }
}
