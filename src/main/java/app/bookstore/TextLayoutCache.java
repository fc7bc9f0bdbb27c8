/*
 * Process-wide static caches of StaticLayout objects, TextLayoutHolder values and positioned text
 * entries, keyed by strings, integers or longs; all are public maps that any code can fill and
 * read.
 */
package app.bookstore;

import android.text.StaticLayout;

import com.torbedor.iReader.nativeBookStore.model.TextLayoutHolder;

import java.util.HashMap;

public class TextLayoutCache {
    public static HashMap<String, LayoutEntry> pageEntries = new HashMap();
    public static HashMap<String, LayoutEntry> chapterEntries = new HashMap();
    public static HashMap<Integer, TextLayoutHolder> bookCache = new HashMap();
    public static HashMap<String, LayoutEntry> sectionEntries = new HashMap();
    public static HashMap<Integer, TextLayoutHolder> listCache = new HashMap();
    public static HashMap<Long, StaticLayout> longLayouts = new HashMap();

    public static HashMap<String,StaticLayout> textLayouts = new HashMap<>();
    public static HashMap<String,StaticLayout> textLayoutsByKey = new HashMap<>();

    public static void clearCaches()
    {
        // Empties six of the eight maps; textLayouts and textLayoutsByKey keep their entries
        // across this call.
        pageEntries.clear();
        sectionEntries.clear();
        bookCache.clear();
        listCache.clear();
        chapterEntries.clear();
        longLayouts.clear();
    }


    public static class LayoutEntry
    {
        public float left;
        public float top;
        /**
         * Starts as an empty string rather than null.
         */
        public String text = "";
    }
}
