package unnamed;

/**
 * Preference keys shared by several screens.
 */
public class AppConstants {

    // Whether the file browser lists hidden (dot) files.
    public static final String SHOW_HIDDEN_FILES = "show_hidden_files";
}
