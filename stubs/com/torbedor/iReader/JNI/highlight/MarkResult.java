/*
 * Stand-in for the native engine's result of adding a highlight
 * (com.torbedor.iReader.JNI.highlight.MarkResult): when the new mark overlaps older ones of the
 * same kind, the engine merges them, names the ids it dropped and gives the merged range.
 */
package com.torbedor.iReader.JNI.highlight;

public class MarkResult {
    boolean merged;
    long[] delItems = new long[0];
    String markPosS;
    String markPosE;

    public boolean isMerged() {
        return merged;
    }

    public long[] getDelItems() {
        return delItems;
    }

    public String getMarkPosS() {
        return markPosS;
    }

    public String getMarkPosE() {
        return markPosE;
    }

    public void set(long[] delItems, String posS, String posE) {
        this.merged = delItems.length > 0;
        this.delItems = delItems;
        this.markPosS = posS;
        this.markPosE = posE;
    }
}
