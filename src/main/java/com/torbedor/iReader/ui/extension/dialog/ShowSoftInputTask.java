/*
 * Runnable posted by EditDialog that asks the dialog's input method manager to show the keyboard
 * for its edit text.
 */
package com.torbedor.iReader.ui.extension.dialog;

/**
 * 延迟弹出键盘
 */
class ShowSoftInputTask implements Runnable {

    final EditDialog dialog;

    ShowSoftInputTask(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.inputMethodManager.showSoftInput(dialog.editText, 0);
    }

}
