/*
 * Contract for reading and setting a home tab's selected state and its bookshelf readiness, plus
 * an action string.
 */
package com.torbedor.iReader.home;

public interface HomeTabCallback {

    String GO_TO_BOOKSHELF_ACTION = "com.torbedor.iReader.ui.go_to_bookshelf";

    void setTabSelected(boolean selected);

    boolean isTabSelected();

    boolean isBookshelfReady();

}
