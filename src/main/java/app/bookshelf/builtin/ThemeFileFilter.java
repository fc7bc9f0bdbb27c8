/*
 * Filename filter used only for its side effect. While a directory is listed, it deletes each file
 * whose name starts with "theme_", except theme_user.xml, and accepts nothing, so the listing
 * comes back empty.
 */
package app.bookshelf.builtin;

import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.FilenameFilter;

class ThemeFileFilter implements FilenameFilter {
    final BuiltInBookManager owner;

    ThemeFileFilter(BuiltInBookManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename != null && filename.startsWith("theme_")
                && !filename.equals("theme_user.xml")) {
            FILE.delete(dir + "/" + filename);
        }
        return false;
    }
}
