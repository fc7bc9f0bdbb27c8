package com.torbedor.iReader.JNI.runtime;

import java.io.Serializable;

/**
 * A highlight or note: a row of the highlight table (see DBAdapter). positionS and positionE bound
 * the marked text, summary is that text, remark the reader's note, color the mark colour and style
 * the time the mark was made.
 */
public class BookHighLight implements Serializable {
    /** A plain underline, without a note. */
    public static final int TYPE_HIGHLIGHT = 0;
    /** A mark that carries a note. */
    public static final int TYPE_NOTE = 1;

    public long id;
    public long bookId;
    public String positionS;
    public String positionE;
    public String summary;
    public String remark;
    public int color;
    public long style;

    /**
     * A mark with a note (a remark that is not empty) is a note; any other is a highlight.
     */
    public static int getType(String remark) {
        return remark == null || remark.length() == 0 ? TYPE_HIGHLIGHT : TYPE_NOTE;
    }

    public int getType() {
        return getType(remark);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
