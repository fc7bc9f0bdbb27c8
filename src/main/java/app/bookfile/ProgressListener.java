package app.bookfile;

import app.bookmodel.LocalBookFile;

/**
 * Told each file a scan of local folders finds, with the count of openable files so far.
 */
public interface ProgressListener {
    void onFileFound(LocalBookFile file, int count);
}
