/*
 * Shows the server message from a failed update in the edit window. Code 31213 shows it under the
 * title. Codes 31214 and 31216 show it under the content. Code 31215 shows the same text under
 * both. Any other code shows it as a toast instead.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowBookListEdit;

class FilterPromptTask implements Runnable {

    final BookListUpdateListener listener;
    final int errorCode;
    final WindowBookListEdit window;
    final String message;

    FilterPromptTask(BookListUpdateListener inListener, int inErrorCode, WindowBookListEdit inWindow, String inMessage) {
        listener = inListener;
        errorCode = inErrorCode;
        window = inWindow;
        message = inMessage;
    }

    @Override
    public void run() {
        if (errorCode == 31213) {
            window.getTitlefilterPromptTv().setVisibility(View.VISIBLE);
            window.getTitlefilterPromptTv().setText(message);
        } else if (errorCode == 31214) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
        } else if (errorCode == 31215) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getTitlefilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
            window.getTitlefilterPromptTv().setText(message);
        } else if (errorCode == 31216) {
            window.getContentfilterPromptTv().setVisibility(View.VISIBLE);
            window.getContentfilterPromptTv().setText(message);
        } else {
            APP.showToast(message);
        }
    }
}
