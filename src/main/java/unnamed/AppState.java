/*
 * Keeps the lock state in one static volatile field, so threads see each other's writes.
 * initialize copies the stored "unlock" flag into it, and setLocked overrides it for the rest of
 * the process without saving.
 */
package unnamed;

/**
 * Lock state of the running app session. It starts from the stored lock flag and is kept in
 * memory only.
 */
public class AppState {

    private static volatile boolean locked;

    public static void initialize() {
        locked = SafeSharedPrefs.getBoolean2("unlock", false);
    }

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }
}
