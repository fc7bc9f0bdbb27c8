/*
 * Holds a single mutable string, null until setText is called.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class TextHolder
{
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
