/*
 * Serves as a directory listing filter only for its side effect. Each regular file is parsed for a
 * font name and filed into one of FontManager's per-type maps, mapping the font name to the full
 * path.
 */
package com.torbedor.iReader.app;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;

class FontFileFilter implements FilenameFilter {

    final FontManager owner;
    String currentPath;
    String currentName;

    FontFileFilter(FontManager owner) {
        this.owner = owner;
        currentPath = null;
        currentName = null;
    }

    @Override
    public boolean accept(File dir, String filename) {
        File file = new File(dir, filename);
        if (file.isFile()) {
            // currentPath and currentName are overwritten for every file, so they only hold the
            // most recent file's values.
            currentPath = dir + "/" + filename;
            // Any exception from parsing skips the file. The put is the last step, so nothing
            // partial is stored.
            try {
                // getCharCount and isSimplifiedChinese take no path, so they are read from the
                // shared parser right after getFontName has parsed this file.
                currentName = owner.fontParser.getFontName(currentPath);
                // Files without a readable font name are not filed. The value returned here and
                // below has no effect on the maps, because scanFonts discards the array that list
                // returns.
                if (currentName == null) {
                    return true;
                }

                long version = owner.fontParser.getCharCount();
                // The prefix wins over the content: "ru_a.ttf" goes to the Russian map even if it
                // is a Chinese font. A simplified Chinese font with 6000 characters goes to the
                // simplified map, while one with 6763 or more falls through to the system map. A
                // later file with the same name replaces the earlier path.
                if (filename.startsWith("ru_")) {
                    owner.fontMaps.get(FontManager.TYPE_RUSSIAN)
                            .put(currentName, currentPath);
                } else if (filename.startsWith("ko_")) {
                    owner.fontMaps.get(FontManager.TYPE_KOREAN)
                            .put(currentName, currentPath);
                } else if ((owner.fontParser.isSimplifiedChinese()) && version < 6763L) {
                    owner.fontMaps.get(FontManager.TYPE_SIMPLIFIED)
                            .put(currentName, currentPath);
                } else {
                    owner.fontMaps.get(FontManager.TYPE_SYSTEM)
                            .put(currentName, currentPath);
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
}
