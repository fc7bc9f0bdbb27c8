/*
 * Stand-in for the native engine's font registry (com.torbedor.iReader.JNI.reflect.TypefaceManager):
 * font files found in the font folder or added later, known by file name without extension, for
 * the engine's font-family settings.
 */
package com.torbedor.iReader.JNI.reflect;

import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TypefaceManager {
    private static TypefaceManager instance;
    private final Map<String, String> fonts = new HashMap<String, String>();

    public static synchronized TypefaceManager getInstance() {
        if (instance == null) {
            instance = new TypefaceManager();
        }
        return instance;
    }

    public synchronized void addNewFont(String path) {
        if (path != null && new File(path).isFile()) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            fonts.put(dot > 0 ? name.substring(0, dot) : name, path);
        }
    }

    public synchronized void refreshFonts(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (n.endsWith(".ttf") || n.endsWith(".otf") || n.endsWith(".ttc")) {
                addNewFont(f.getPath());
            }
        }
    }

    /**
     * Strips quotes and blanks from the names in place; names of fonts that are present become
     * null, so only the missing ones stay.
     */
    public synchronized void fixZYFontName(String[] names) {
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                names[i] = names[i].replace("\"", "").replace("'", "").trim();
                if (fonts.containsKey(names[i])) {
                    names[i] = null;
                }
            }
        }
    }

    /** The typeface of a family name: a registered font file, else the system font of that name. */
    public synchronized Typeface getTypeface(String family) {
        if (family == null || family.length() == 0) {
            return Typeface.DEFAULT;
        }
        String path = fonts.get(family);
        try {
            if (path != null) {
                return Typeface.createFromFile(path);
            }
        } catch (RuntimeException e) {
            // unreadable font file: fall back to the system font
        }
        return Typeface.create(family, Typeface.NORMAL);
    }
}
