package app.bookfile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts the book files whose name holds namePattern (any name when it is empty) and whose
 * extension is one of the given ones, in the given case sensitivity; folders are not accepted
 * (a recursive scan enters them itself, so recursive is left to the caller). currentFile is the entry last looked at.
 */
public class NamedFileFilter implements FilenameFilter {
    public static final String[] SUPPORTED_EXTENSIONS = ExtensionFileFilter.DEFAULT_TYPES;

    private final boolean caseSensitive;
    private final String namePattern;
    private final String[] extensions;
    protected File currentFile;

    public NamedFileFilter(boolean caseSensitive, String namePattern, String[] extensions, boolean recursive) {
        this.caseSensitive = caseSensitive;
        this.namePattern = namePattern == null ? "" : namePattern;
        this.extensions = extensions == null ? new String[0] : extensions;
    }

    @Override
    public boolean accept(File dir, String name) {
        currentFile = new File(dir, name);
        if (currentFile.isDirectory()) {
            return false;
        }
        String fileName = caseSensitive ? name : name.toLowerCase(Locale.US);
        String pattern = caseSensitive ? namePattern : namePattern.toLowerCase(Locale.US);
        if (!fileName.contains(pattern)) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1);
        for (String e : extensions) {
            if (caseSensitive ? e.equals(ext) : e.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }
}
