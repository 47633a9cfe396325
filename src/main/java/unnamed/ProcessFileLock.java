/*
 * Guards a "<name>.lck" file in a folder: acquire takes a ReentrantLock shared by all instances
 * with the same absolute path, then optionally an OS lock on the file's channel; release undoes
 * both, so calls must pair up on one thread.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessFileLock {
    private final File lockFile;
    private FileChannel channel;
    private final Lock threadLock;
    private final boolean useFileLock;

    public ProcessFileLock(String name, File repositoryFolder, boolean useFileLock) {
        lockFile = new File(repositoryFolder, name + ".lck");
        threadLock = getThreadLock(lockFile.getAbsolutePath());
        this.useFileLock = useFileLock;
    }

    private static final Map<String, Lock> locks = new HashMap<>();

    /**
     * Synchronizing on the map makes the check-then-put atomic, so two threads asking for one path
     * get the same lock object.
     */
    private static Lock getThreadLock(String path) {
        synchronized (locks) {
            Lock lock = locks.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(path, lock);
            }
            return lock;
        }
    }

    public void release() {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }

        threadLock.unlock();
    }

    public void acquire() {
        threadLock.lock();

        if (useFileLock) {
            try {
                channel = new FileOutputStream(lockFile).getChannel();
                channel.lock();
            } catch (IOException e) {
                // Drops the thread lock, and closes any opened channel, before rethrowing, so a
                // failed acquire does not keep the thread lock.
                release();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }
}
