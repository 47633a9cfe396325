/*
 * Carries a fixed task number so that only that task's screens reload their files.
 */
package unnamed;

/**
 * Posted when the screens of a task must reload their files.
 */
public class ReloadEvent {
    private final int taskId;

    public ReloadEvent(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }
}
