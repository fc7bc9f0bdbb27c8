/*
 * Turns bytes written to it into log lines. Bytes collect in a buffer until a newline arrives.
 * Then the whole line, newline included, goes to the shared MonitorQueue as a LogMessage carrying
 * this stream's tag, and the buffer is cleared.
 */
package com.torbedor.monitor;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;

public class LogLineOutputStream extends OutputStream {

    private StringBuilder buffer = new StringBuilder();
    private int tag;

    public LogLineOutputStream(int tag) {
        this.tag = tag;
    }

    @Override
    public void write(int oneByte) throws IOException {
        // Each byte becomes one char on its own, so a character encoded in several bytes is not
        // rebuilt here.
        buffer.append((char) oneByte);
        switch (oneByte) {
            case '\n':
                flushLine();
                break;
            default:
                // do nothing
                break;
        }
    }

    public String getBuffer() {
        return buffer.toString();
    }

    public void reset() {
        buffer.setLength(0);
    }

    /**
     * The buffer is cleared only after enqueue succeeds; if enqueue throws, the error is swallowed
     * and the line stays at the front of the next one.
     */
    private void flushLine() {
        try {
            if (!TextUtils.isEmpty(getBuffer())) {
                LogMessage logMessage = new LogMessage(tag, getBuffer());
                MonitorQueue.getInstance().enqueue(logMessage);
                reset();
            }
        } catch (Exception e) {
        }
    }
}
