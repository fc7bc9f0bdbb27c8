/*
 * Stand-in for the native engine's pair of ints sent with a reader message
 * (com.torbedor.iReader.JNI.ui.JNIMessageInts).
 */
package com.torbedor.iReader.JNI.ui;

public class JNIMessageInts {
    public int x;
    public int y;

    public JNIMessageInts(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
