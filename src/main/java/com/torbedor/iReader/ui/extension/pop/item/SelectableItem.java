package com.torbedor.iReader.ui.extension.pop.item;

/** A view registered with the file index's observer registry; it is handed each data object pushed. */
public interface SelectableItem {
    void onNotify(Object data);
}
