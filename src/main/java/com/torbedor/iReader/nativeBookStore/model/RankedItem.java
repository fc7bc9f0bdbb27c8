/*
 * ChapterInfo extended with a rank and a selection flag.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class RankedItem extends ChapterInfo {

    private int rank;

    private boolean selected2;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Writes selected2, which isSelected2 reads back.
     */
    public void setSelected(boolean selected2) {
        this.selected2 = selected2;
    }

    public boolean isSelected2() {
        return selected2;
    }
}
