package com.jhq.fenai;

/**
 * The build's switches: a release build, with content descriptions on views (for accessibility)
 * and the book-store page that builds its arguments from separate book extras.
 */
public final class AppConfig {

    public static final boolean debug = false;

    public static final boolean debugEnabled = debug;

    public static final boolean contentDescEnabled = true;

    public static final boolean enableContentDesc = contentDescEnabled;

    public static final boolean enableContentDescription = contentDescEnabled;

    public static final boolean accessibilityEnabled = contentDescEnabled;

    public static final boolean enableBookExtras = true;

    private AppConfig() {
    }
}
