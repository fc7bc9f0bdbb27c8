/*
 * Flips the held check box to its opposite checked state each time the listened view is clicked.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final CheckBox checkBox;
    final MarkDeleteTask markTask;

    CheckBoxToggleListener(final MarkDeleteTask task, final CheckBox box) {
        super();

        markTask = task;
        checkBox = box;
    }

    @Override
    public void onClick(final View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
