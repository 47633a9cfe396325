/*
 * Event carrying picked files and the id of the task meant to receive them. Each constructor sets
 * at most one of folderName and paths, so the other getter returns null. With the two-argument
 * constructor both are null. The list is kept as given, not copied here.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.FileInfo;

import java.util.List;

/**
 * Carries the files picked for encryption back to the vault screen of the same task, with the
 * target folder name or the picked folder paths when there are any.
 */
public class FileSelectEvent {
    private final List<FileInfo> files;
    private final int taskId;
    private String folderName;
    private List<String> paths;

    public FileSelectEvent(List<FileInfo> files, int taskId) {
        this.files = files;
        this.taskId = taskId;
    }

    public FileSelectEvent(List<FileInfo> files, int taskId, String folderName) {
        this(files, taskId);
        this.folderName = folderName;
    }

    public FileSelectEvent(List<FileInfo> files, int taskId, List<String> paths) {
        this(files, taskId);
        this.paths = paths;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<String> getPaths() {
        return paths;
    }
}
