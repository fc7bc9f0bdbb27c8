/*
 * Applies a choice from the new-post type menu: it stores the matching type code on the owner and
 * shows that type's label, wrapped in # marks, in the type text.
 */
package com.torbedor.iReader.bookclub.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;
import com.torbedor.iReader.app.IreaderApplication;

class ReplyTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CourtyPublishNewWindow owner;
    ReplyTypeItemClickListener(CourtyPublishNewWindow owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int item, long id) {
        String typeStr = null;
        // Positions follow the menu's string order. Example: position 1 sets TYPE_2 and shows "#"
        // + type 2 label + "#", while any other position leaves typeStr null so nothing changes.
        switch (item) {
            case 0:
                typeStr = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_1);
                owner.selectedType = CourtyPublishNewWindow.TYPE_1;
                break;
            case 1:
                typeStr = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_2);
                owner.selectedType = CourtyPublishNewWindow.TYPE_2;
                break;
            case 2:
                typeStr = IreaderApplication.getInstance().getResources().getString(R.string.courtyard_publish_type_3);
                owner.selectedType = CourtyPublishNewWindow.TYPE_3;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(typeStr)) {
            owner.typeText.setText("#" + typeStr + "#");
            owner.typeText.setTextColor(owner.getResources().getColor(R.color.md_text_color));
        }
    }
}
