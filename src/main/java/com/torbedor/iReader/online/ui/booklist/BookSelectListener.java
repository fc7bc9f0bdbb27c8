/*
 * The selection a book search adds to: books are known by a tag (the store id, or "ISBN:" and the
 * ISBN), and the host may refuse some of them.
 */
package com.torbedor.iReader.online.ui.booklist;

public interface BookSelectListener {
    /** True when a tap on this book must change nothing. */
    boolean shouldIgnore(String name, String tag, String source, String author);

    boolean isSelected(String tag);

    void select(String tag);

    void unselect(String tag);
}
