package com.torbedor.iReader.ui.extension.view;

/** Shows the field's dropdown again at its new place, if it is showing. */
class DropDownRunnable implements Runnable {
    final FixedAutoCompleteTextView textView;

    DropDownRunnable(FixedAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.refreshDropDown();
    }
}
