/*
 * Stand-in for the native engine's pair of strings sent with a reader message
 * (com.torbedor.iReader.JNI.ui.JNIMessageStrs).
 */
package com.torbedor.iReader.JNI.ui;

public class JNIMessageStrs {
    public String str1;
    public String str2;

    public JNIMessageStrs(String str1, String str2) {
        this.str1 = str1;
        this.str2 = str2;
    }
}
