/*
 * Event carrying a vault file's id with its new size text, which for a video may be a duration
 * instead.
 */
package unnamed;

/**
 * Posted when the stored size (or video duration) of a file was updated.
 */
public class FileSizeEvent {
    private final Long id;
    private final String size;

    public FileSizeEvent(Long id, String size) {
        this.id = id;
        this.size = size;
    }

    public Long getId() {
        return id;
    }

    public String getSize() {
        return size;
    }
}
