/*
 * Builds file listings for a directory-browsing view as lists of DirectoryFile entries. onStart
 * lists the storage roots from StorageUtils right away, then passes the entries and the matching
 * paths array to the view. loadDirectory lists one folder's children through an Observable and
 * hands the sorted list to the view on the main thread. Both paths use the context field for
 * string resources and size formatting, so it must be assigned before either runs. The paths array
 * is filled only by loadRootFiles.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.zalvatra.anzenbokusu.mvp.entity.DirectoryFile;
import com.zalvatra.anzenbokusucal.R;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryFilePresenter extends BaseListPresenter<DirectoryFileView, List<DirectoryFile>> {
    Context context;
    /**
     * Absolute paths of the storage roots, index-aligned with the list loadRootFiles returns; left
     * as before when no storage paths are found.
     */
    private String[] paths;

    DirectoryFilePresenter() {
    }

    /**
     * Emits one list and then completes. The list is empty when external storage isn't mounted.
     * Exceptions during listing are logged rather than passed on, and the entries collected up to
     * that point are still sorted and emitted.
     */
    private void fetchDirectory(String path, Emitter emitter) throws Exception {
        List<DirectoryFile> imageDirectoryArrayList = new ArrayList<>();
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                File items = new File(path);
                File[] files = items.listFiles();
                boolean openSDcardValues = SafeSharedPrefs.getBoolean2(AppConstants.SHOW_HIDDEN_FILES, false);
                // If path isn't a readable directory, listFiles returns null and this length check
                // throws, which the catch turns into an empty result.
                if (items.listFiles().length > 0) {
                    for (File f : files) {
                        // The four vault names are always left out, even when hidden files are
                        // shown.
                        if (!".privacy_safe".equals(f.getName())) {
                            if (!".privacy_safe.old".equals(f.getName())) {
                                if (!".locked_vault".equals(f.getName())) {
                                    if (!".locked_vault.old".equals(f.getName())) {
                                        // Other dot-prefixed names are skipped unless the
                                        // show-hidden-files preference is on; for example, with it
                                        // off, .nomedia is left out.
                                        if (openSDcardValues || f.getName() == null || !f.getName().startsWith(".")) {
                                            DirectoryFile imageDirectory = new DirectoryFile(!f.isDirectory() ? DirectoryFile.TYPE_FILE : DirectoryFile.TYPE_FOLDER);
                                            imageDirectory.setName(f.getName());
                                            imageDirectory.setPath(f.getAbsolutePath());
                                            imageDirectory.setDirectory(f.isDirectory());
                                            imageDirectory.setCreateTime(FileSizeFormatter.formatTime(f.lastModified()));
                                            imageDirectory.setSize(Formatter.formatFileSize(this.context, f.length()));
                                            if (!f.isDirectory()) {
                                                imageDirectory.setSuffix(AppUtils.getFileExtension(f.getAbsolutePath()));
                                            } else {
                                                // Folders carry a child count instead of a suffix;
                                                // an unreadable folder counts as 0.
                                                imageDirectory.setCount(f.listFiles() == null ? 0 : f.listFiles().length);
                                            }
                                            imageDirectoryArrayList.add(imageDirectory);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        Collections.sort(imageDirectoryArrayList, new DirectoryFileComparator());
        emitter.onNext(imageDirectoryArrayList);
        emitter.onComplete();
    }


    private List<DirectoryFile> loadRootFiles() {
        List<DirectoryFile> imageDirectoryArrayList = new ArrayList<>();
        try {
            // A null result leaves paths untouched, and the view gets an empty list.
            String[] dataDir = StorageUtils.getStoragePaths();
            if (dataDir == null) {
                return imageDirectoryArrayList;
            }
            this.paths = new String[dataDir.length];
            for (int i = 0; i < dataDir.length; i++) {
                Logger.log("DirectoryFilePresenterImpl", "path----> " + dataDir[i] + "\n");
                File file = new File(dataDir[i]);
                DirectoryFile imageDirectory = new DirectoryFile(!file.isDirectory() ? DirectoryFile.TYPE_FILE : DirectoryFile.TYPE_FOLDER);
                imageDirectory.setName(displayName(i, file));
                imageDirectory.setPath(file.getAbsolutePath());
                imageDirectory.setDirectory(file.isDirectory());
                imageDirectory.setCreateTime(FileSizeFormatter.formatTime(file.lastModified()));
                imageDirectory.setSize(Formatter.formatFileSize(this.context, file.length()));
                if (file.isDirectory()) {
                    imageDirectory.setCount(file.listFiles() == null ? 0 : file.listFiles().length);
                }
                imageDirectoryArrayList.add(imageDirectory);
                // If an exception stops the loop, the later slots stay null and the list is
                // shorter than paths.
                this.paths[i] = file.getAbsolutePath();
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return imageDirectoryArrayList;
    }

    /**
     * Labels by position: index 0 gets the inner storage string, 1 the SD card string, and any
     * further root keeps its own folder name; for example, three roots give inner storage, SD card
     * and the third folder's name.
     */
    private String displayName(int i, File file) {
        if (i == 0) {
            return this.context.getString(R.string.inner_storage);
        }
        if (i == 1) {
            return this.context.getString(R.string.sd_card);
        }
        return file.getName();
    }

    public void loadDirectory(String path) {
        // Without subscribeOn, fetchDirectory runs on the thread that calls loadDirectory; only
        // delivery of the list moves to the main thread.
        Observable.<List<DirectoryFile>>create(emitter -> {
            this.fetchDirectory(path, emitter);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletionSubscriber<List<DirectoryFile>>(view, true) {
            @Override
            public void onNext(List<DirectoryFile> imageDirectories) {
                super.onNext(imageDirectories);
                ((DirectoryFileView) view).onFileListLoaded(imageDirectories);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        ((DirectoryFileView) this.view).onFilesLoaded(this.loadRootFiles(), this.paths);
    }
}
