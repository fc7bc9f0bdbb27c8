/*
 * Rewrites the timing slider's displayed value as toSpeedValue of the parsed integer, followed by
 * an apostrophe.
 */
package com.torbedor.iReader.ui.window;

import logging.ErrorLogger;

import com.torbedor.iReader.ui.extension.view.Slider;

class TtsTimingValueInterceptor implements Slider.OnDisplayValueInterceptor {

    /* 所属外部类对象 */
    final WindowReadTTS owner;

    TtsTimingValueInterceptor(WindowReadTTS owner) {
        this.owner = owner;
    }

    @Override
    public String onValueInterceptor(String value) {

        String str;

        try {

            // If parsing or conversion throws, the exception is logged and the raw text is shown
            // with the apostrophe, so "abc" becomes "abc'".
            str = String.valueOf(owner.toSpeedValue(Integer.parseInt(value))) + "'";

        } catch (Exception e) {

            ErrorLogger.logException(e);

            str = value + "'";

        }

        return str;
    }

}
