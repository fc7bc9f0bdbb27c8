/*
 * Applies a choice from the sex picker: the text shows the chosen label and the tag stores its
 * code, which UserInfoApplyTask reads with the same meaning.
 */
package com.torbedor.iReader.nativeBookStore.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jhq.fenai.R;

class LoadUrlProcesser implements AdapterView.OnItemClickListener {
    final ActivityUserEdit activity;

    LoadUrlProcesser(ActivityUserEdit activityUserEdit) {
        this.activity = activityUserEdit;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only position 0 means male (code 1); every other position is stored as female (code 2).
        if (position == 0) {
            this.activity.sexText.setTag(Integer.valueOf(1));
            this.activity.sexText.setText(R.string.male);
        } else {
            this.activity.sexText.setTag(Integer.valueOf(2));
            this.activity.sexText.setText(R.string.female);
        }
    }
}
