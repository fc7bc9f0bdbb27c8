/*
 * Describes one entry in a slide line: display name, icon, target URL and optional id, plus the
 * plugins listed under it when it is a plugin slide.
 */
package com.torbedor.iReader.Slide;

import java.io.Serializable;
import java.util.ArrayList;

public class Slide implements Serializable {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PLUGIN = 1;
    public String slideId = "";
    public String url;
    public String name;
    public String introduction;
    public String iconUrl;
    public String iconName;
    public boolean enabled = false;
    public boolean flagged;
    /**
     * Starts as TYPE_NORMAL; SlideConfigHandler switches it to TYPE_PLUGIN once it reads a Plugin
     * element for this slide.
     */
    public int type;
    public ArrayList<SlidePlugin> plugins;

    /**
     * Base constructor; its argument order is name, iconUrl, iconName, and the other constructors
     * map their own orders onto it.
     */
    public Slide(String name, String iconUrl, String iconName) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.iconName = iconName;
    }

    /**
     * Leaves iconUrl empty and introduction at its default, and records the flagged state.
     */
    public Slide(String name, String url, String iconName, boolean flagged) {
        this(name, "", iconName);
        this.url = url;
        this.flagged = flagged;
    }

    /**
     * SlideConfigHandler calls this with XML attribute values, and any of them is null when that
     * attribute is absent.
     */
    public Slide(String name, String iconName, String iconUrl, String url, String introduction, String slideId) {
        this(name, iconUrl, iconName);
        this.url = url;
        this.introduction = introduction;
        this.slideId = slideId;
        this.iconName = iconName;
    }

    public boolean isEmpty() {
        return plugins == null || plugins.isEmpty();
    }

    public void addPlugin(SlidePlugin plugin) {
        if (plugins == null) {
            plugins = new ArrayList<SlidePlugin>();
        }
        plugins.add(plugin);
    }

    public int getPluginCount() {
        return plugins == null ? 0 : plugins.size();
    }

    public boolean isPluginSlide() {
        return type == TYPE_PLUGIN;
    }

    /**
     * Returns null instead of throwing for an empty list or an index outside 0..count-1.
     */
    public SlidePlugin getPlugin(int index) {
        if (!isEmpty() && index >= 0 && index < getPluginCount()) {
            return plugins.get(index);
        } else {
            return null;
        }
    }
}
