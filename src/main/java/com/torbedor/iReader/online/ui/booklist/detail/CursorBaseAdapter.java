/*
 * Reply to one of the edit screen's setting updates; handled as OnBookItemClickListener does.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class CursorBaseAdapter extends OnBookItemClickListener {
    CursorBaseAdapter(DialogChoiceListener listener) {
        super(listener);
    }
}
