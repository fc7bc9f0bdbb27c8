package chm;

import java.io.File;

/**
 * One file of a CHM or web-page book: its path in the book and its size in bytes.
 */
public class ChmEntry {
    public final String path;
    public final int size;
    final File file;

    ChmEntry(String path, File file) {
        this.path = path;
        this.file = file;
        this.size = (int) file.length();
    }
}
