/*
 * Holds a lookup table indexed by LineApiResponseCode ordinal: SUCCESS maps to 1, CANCEL maps to
 * 2, and every other code stays at the array default of 0.
 */
package app.bookshelf;

import com.linecorp.linesdk.LineApiResponseCode;

// Maps LINE response codes to switch case indices.
class LineResultSwitchMap {
    static final int[] $SwitchMap$com$linecorp$linesdk$LineApiResponseCode = new int[LineApiResponseCode.values().length];

    static {
        // Each assignment is guarded on its own, so a constant absent from the LINE SDK at run
        // time leaves its slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$com$linecorp$linesdk$LineApiResponseCode[LineApiResponseCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$linecorp$linesdk$LineApiResponseCode[LineApiResponseCode.CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
