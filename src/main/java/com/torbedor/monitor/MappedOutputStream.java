/*
 * Wraps another stream and passes each byte through a substitution table. The byte is masked to
 * 0–255, used as an index into table, and the char found there is written. close and flush go
 * straight to the wrapped stream.
 */
package com.torbedor.monitor;

import java.io.IOException;
import java.io.OutputStream;

public class MappedOutputStream extends OutputStream {
    char[] table = {};
    private OutputStream out;

    public MappedOutputStream(OutputStream out) {
        if (out == null) {
            throw new NullPointerException();
        } else {
            this.out = out;
        }
    }

    @Override
    public void write(int b) throws IOException {
        b = b & 0xff;
        out.write(table[b]);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }
}
