/*
 * Handles clicks on the remove, edit and share buttons of highlight rows. It maps the button id to
 * action 1, 2 or 3, or 0 for any other id. It then passes that action and the highlight from the
 * button's tag to the adapter's highLightListener. Nothing happens when no listener is set.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.jhq.fenai.R;
import com.torbedor.iReader.JNI.runtime.BookHighLight;

class HighLightMenuClickListener implements View.OnClickListener {
    final HighLightAdapter adapter;

    HighLightMenuClickListener(HighLightAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BookHighLight item = (BookHighLight) v.getTag();

        int action = 0;
        if (R.id.remove == v.getId()) {
            action = 1;
        } else if (R.id.edit == v.getId()) {
            action = 2;
        } else if (R.id.share == v.getId()) {
            action = 3;
        }

        if (adapter.highLightListener != null) {
            adapter.highLightListener.onMenuAction(item, action);
        }
    }
}
