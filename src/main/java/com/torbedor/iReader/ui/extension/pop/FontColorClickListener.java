/*
 * Handles a tap in the font color grid. It records the position on the host, covers that cell and
 * reads the cell's color from the font adapter. When a listener is set, it reports the color with
 * code 1.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.View;
import android.widget.AdapterView;

class FontColorClickListener implements AdapterView.OnItemClickListener {
    final ColorSettingPopWindow host;

    FontColorClickListener(ColorSettingPopWindow host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.selectedPosition = position;
        host.fontAdapter.selectColor(host.selectedPosition);
        // getItem boxes the array entry, so this unboxing returns the same int that the color
        // array resource held.
        int currentColor = (Integer) host.fontAdapter.getItem(host.selectedPosition);
        if (host.colorChangeListener != null) {
            host.colorChangeListener.onColorChanged(1, currentColor);
        }
    }
}
