package com.torbedor.iReader.read.Core.Class;

/**
 * Where a web-page book opens: the page URL and the scroll offsets on it.
 */
public class PageResult {
    public String url;
    public float offsetX;
    public float offsetY;
}
