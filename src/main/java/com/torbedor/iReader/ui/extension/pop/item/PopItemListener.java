package com.torbedor.iReader.ui.extension.pop.item;

/** Told an action picked in a pop-up and its object (a search: the direction and the key or hit). */
public interface PopItemListener {
    void onPopItemSelected(int direction, Object object);
}
