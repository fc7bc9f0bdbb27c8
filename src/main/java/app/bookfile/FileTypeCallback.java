package app.bookfile;

/**
 * Told the file extensions the user chose to list.
 */
public interface FileTypeCallback {
    void onFileTypesChanged(String[] types);
}
