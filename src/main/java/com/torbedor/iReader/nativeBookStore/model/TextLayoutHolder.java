/*
 * Groups a title, content text, a prepared StaticLayout and an integer height for one text block.
 * All four are set independently; nothing here builds the layout or derives the height from it.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.text.StaticLayout;

public class TextLayoutHolder
{
    private String content;
    private String title;
    private StaticLayout layout;
    private int height;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    public void setLayout(StaticLayout layout) {
        this.layout = layout;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }
}
