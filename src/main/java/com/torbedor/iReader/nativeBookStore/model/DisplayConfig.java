/*
 * Public-field holder for visibility, enablement, name, text, URL, width and height.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class DisplayConfig {
    public boolean visible;
    public boolean enabled;
    public String name;
    public String text;
    public String url;
    public int width;
    public int height;
}
