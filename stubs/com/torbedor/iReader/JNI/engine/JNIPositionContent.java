/*
 * Stand-in for the native engine's text run with its start and end positions
 * (com.torbedor.iReader.JNI.engine.JNIPositionContent), as handed to text-to-speech.
 */
package com.torbedor.iReader.JNI.engine;

public class JNIPositionContent {
    public String content;
    public String posStart;
    public String posEnd;

    public JNIPositionContent(String content, String posStart, String posEnd) {
        this.content = content;
        this.posStart = posStart;
        this.posEnd = posEnd;
    }
}
