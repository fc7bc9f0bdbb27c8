/*
 * Handles a tap in the background color grid exactly like the font grid handler, but through
 * bgAdapter, and it reports the color with code 0.
 */
package com.torbedor.iReader.ui.extension.pop;

import android.view.View;
import android.widget.AdapterView;

class BgColorClickListener implements AdapterView.OnItemClickListener {
    final ColorSettingPopWindow host;

    BgColorClickListener(ColorSettingPopWindow host) {
        this.host = host;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.selectedPosition = position;
        host.bgAdapter.selectColor(host.selectedPosition);
        // The 0 passed below, against the 1 from the font grid, is how the receiver tells a
        // background change from a font change.
        int currentColor = (Integer) host.bgAdapter.getItem(host.selectedPosition);
        if (host.colorChangeListener != null) {
            host.colorChangeListener.onColorChanged(0, currentColor);
        }
    }
}
