/*
 * Event carrying the id of the task whose vault files changed, plus a flag that is set when the
 * shortcut camera made the change.
 */
package unnamed;

/**
 * Posted when files of the vault changed, with the id of the task that changed them.
 */
public class FileChangedEvent {
    private final int taskId;

    public FileChangedEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    // Set when the change came from the shortcut camera screen, which runs in a task of its own.
    private boolean shortCut;

    public void setShortCut(boolean shortCut) {
        this.shortCut = shortCut;
    }
}
