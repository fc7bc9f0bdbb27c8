/*
 * Keeps a process-wide registry of reading fonts, with one map from font name to path for each
 * font type. FontFileFilter fills the maps by scanning the font directory, and lookups turn the
 * paths into Typeface objects. The first lookup on empty maps triggers the scan. toTypeIndex and
 * toFontType translate outside font type codes to and from the map indices.
 */
package com.torbedor.iReader.app;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;

import logging.ErrorLogger;
import com.torbedor.iReader.read.Font.FontFileReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FontManager {

    public static final int TYPE_SYSTEM = 0;
    public static final int TYPE_SIMPLIFIED = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_RUSSIAN = 3;
    public static final int TYPE_KOREAN = 4;

    /**
     * TYPES lists the indices that get a map, and it also sets the search order. TYPE_OTHER is not
     * in it, so getMap(TYPE_OTHER) returns null.
     */
    private static final int[] TYPES = new int[]{TYPE_SYSTEM, TYPE_SIMPLIFIED, TYPE_RUSSIAN, TYPE_KOREAN};
    private static final int VERSION_THRESHOLD = 6763;

    private static FontManager instance;

    /**
     * Creates the instance lazily without synchronisation; the first caller creates it.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Both fields are package-visible so that FontFileFilter can use the parser and fill the maps.
     */
    FontFileReader fontParser;
    SparseArray<HashMap<String, String>> fontMaps;

    private FontManager() {
        fontParser = new FontFileReader();
        fontMaps = new SparseArray<>(TYPES.length);
        for (int i : TYPES) {
            fontMaps.put(i, new HashMap<>());
        }
    }

    private HashMap<String, String> getMap(int typeIndex) {
        return fontMaps.get(typeIndex);
    }

    /**
     * All maps are cleared before listing, so fonts removed from disk disappear. A missing
     * directory leaves only the default entry.
     */
    public void scanFonts() {
        for (int i : TYPES) {
            HashMap<String, String> map = fontMaps.get(i);
            if (map != null) {
                map.clear();
            }
        }

        String path = PATH.getFontDir();
        File fontDir = new File(path);
        if (fontDir.exists()) {
            fontDir.list(new FontFileFilter(this));
        }

        if (fontMaps.get(TYPE_SYSTEM) != null) {
            // The default entry has a null path, so loadTypeface returns null for it. Because this
            // entry is always added, the maps are never empty after a scan, and isFontMapEmpty
            // triggers a scan only before the first one.
            fontMaps.get(TYPE_SYSTEM).put("系统默认", null);
        }
    }

    /**
     * Tries each type in TYPES order and returns the first typeface that loads. A name present in
     * both the system and Korean maps resolves from the system map.
     */
    public Typeface findTypeface(String fontName) {
        for (int type : TYPES) {
            Typeface typeface = loadTypeface(fontName, type);
            if (typeface != null) {
                return typeface;
            }
        }
        return null;
    }

    private Typeface loadTypeface(String fontName, int type) {
        if (!TextUtils.isEmpty(fontName)) {
            // This is true only before any scan has run.
            if (isFontMapEmpty()) {
                scanFonts();
            }

            HashMap<String, String> map = getMap(type);
            String path = map.get(fontName);
            Typeface typeface = null;
            if (path != null) {
                try {
                    // Paths starting with "fonts/" load from the app assets, and any other path
                    // loads from the file system. A creation failure is logged and null is
                    // returned, so findTypeface moves on to the next type.
                    if (path.startsWith("fonts/")) {
                        typeface = Typeface.createFromAsset(IreaderApplication.getInstance()
                                .getAssets(), path);
                    } else {
                        typeface = Typeface.createFromFile(path);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
            return typeface;
        }
        return null;
    }

    private boolean isFontMapEmpty() {
        boolean result = true;
        for (int type : TYPES) {
            if (fontMaps.get(type).size() > 0) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Joins the names of all maps in TYPES order. A name present in two maps appears twice, and
     * the default label is included after a scan.
     */
    public List<String> getAllFontNames() {
        ArrayList<String> fontNames = new ArrayList<>();
        for (int type : TYPES) {
            fontNames.addAll(fontMaps.get(type).keySet());
        }
        return fontNames;
    }

    /**
     * Returns an independent copy, so caller changes do not touch the registry. It returns null
     * for an empty map or for an index without a map, such as TYPE_OTHER.
     */
    public HashMap<String, String> copyFontMap(int typeIndex) {
        HashMap<String, String> map = getMap(typeIndex);
        if (map != null && !map.isEmpty()) {
            return new HashMap<>(map);
        }
        return null;
    }

    /**
     * typeIndex must be one of TYPES. Any other index has no map, so getMap returns null and put
     * throws a NullPointerException.
     */
    public void addFont(String fontName, String path, int typeIndex) {
        getMap(typeIndex).put(fontName, path);
    }

    /**
     * A null or empty name is never reported as present.
     */
    public boolean hasFont(String fontName) {
        if (!TextUtils.isEmpty(fontName)) {
            for (int type : TYPES) {
                HashMap<String, String> map = fontMaps.get(type);
                if (map.containsKey(fontName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Example: 8 gives TYPE_RUSSIAN (3). Any unlisted value, such as 2, gives TYPE_OTHER.
     */
    public static int toTypeIndex(int fontType) {
        int ti;
        switch (fontType) {
            case 1:
                ti = TYPE_SYSTEM;
                break;
            case 7:
                ti = TYPE_SIMPLIFIED;
                break;
            case 8:
                ti = TYPE_RUSSIAN;
                break;
            case 9:
                ti = TYPE_KOREAN;
                break;
            default:
                ti = TYPE_OTHER;
        }
        return ti;
    }

    /**
     * This is not an exact inverse. TYPE_SIMPLIFIED and TYPE_OTHER both give 7, and toTypeIndex(7)
     * returns TYPE_SIMPLIFIED, so TYPE_OTHER comes back as TYPE_SIMPLIFIED after a round trip.
     */
    public static int toFontType(int typeIndex) {
        int fontType;
        if (typeIndex == TYPE_SYSTEM) {
            fontType = 1;
        } else if (typeIndex == TYPE_RUSSIAN) {
            fontType = 8;
        } else if (typeIndex == TYPE_KOREAN) {
            fontType = 9;
        } else {
            fontType = 7;
        }
        return fontType;
    }

}
