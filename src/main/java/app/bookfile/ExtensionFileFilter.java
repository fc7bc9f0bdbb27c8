package app.bookfile;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose extension (any case) is one of the given ones, and folders when asked
 * to; currentFile is the entry last looked at.
 */
public class ExtensionFileFilter implements FilenameFilter {

    public static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "bmp", "gif"};

    /** The book files the app opens. */
    public static final String[] DEFAULT_TYPES = {"txt", "epub", "chm", "htm", "html", "umd", "ebk2", "ebk3", "pdf",
            "doc", "docx", "wps", "xls", "xlsx", "et", "ppt", "pptx", "dps", "mobi"};

    private final String[] extensions;
    private final boolean acceptDirectories;

    protected File currentFile;

    public ExtensionFileFilter(String[] extensions, boolean acceptDirectories) {
        this.extensions = extensions == null ? new String[0] : extensions;
        this.acceptDirectories = acceptDirectories;
    }

    @Override
    public boolean accept(File dir, String name) {
        currentFile = new File(dir, name);
        if (currentFile.isDirectory()) {
            return acceptDirectories;
        }
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        for (String e : extensions) {
            if (e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }
}
