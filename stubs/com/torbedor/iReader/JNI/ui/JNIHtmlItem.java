/*
 * Stand-in for the native engine's generated page (com.torbedor.iReader.JNI.ui.JNIHtmlItem): the
 * path the page stands for and its HTML bytes.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIHtmlItem {
    public String htmlPath;
    public byte[] htmlData;
}
