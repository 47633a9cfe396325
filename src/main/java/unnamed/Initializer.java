/*
 * Fetches the vault repository on every start and stores the default notes and bookmarks only when
 * InitParams reports a first start.
 */
package unnamed;

/**
 * App start-up work run off the main thread: opens the vault database and, on the first start,
 * stores the default notes and bookmarks (the folder list makes the default folders). A database
 * that cannot be opened throws out of setup.
 */
public class Initializer {

    public static void setup(InitParams params) {
        VaultRepository repository = VaultRepository.getInstance();
        if (params.firstStart) {
            repository.saveDefaultNotes();
            repository.saveDefaultBookmarks();
        }
    }
}
