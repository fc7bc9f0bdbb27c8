package app.bookfile;

import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.IOException;

/**
 * File work of the backup, cache-clean and delete tasks; a long clean can be cancelled.
 */
public class FileCopier {

    private volatile boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** Copies the file, replacing the target; false when it could not. */
    public boolean copy(File from, File to) {
        if (from == null || !from.isFile()) {
            return false;
        }
        FILE.createDirWithFile(to.getAbsolutePath());
        return FILE.copy(from.getAbsolutePath(), to.getAbsolutePath()) >= 0;
    }

    /** Makes an empty file (and its folders); false when it could not. */
    public boolean createFile(File file) {
        try {
            FILE.createDirWithFile(file.getAbsolutePath());
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes what the folder holds, and the folder itself when asked, until cancelled. */
    public void cleanDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (cancelled) {
                    return;
                }
                if (f.isDirectory()) {
                    cleanDirectory(f.getAbsolutePath(), true);
                } else {
                    f.delete();
                }
            }
        }
        if (deleteSelf && !cancelled) {
            dir.delete();
        }
    }

    public static void deleteDirectory(File dir) throws IOException {
        if (dir.exists() && !FILE.deleteDirectory(dir)) {
            throw new IOException("could not delete " + dir);
        }
    }
}
