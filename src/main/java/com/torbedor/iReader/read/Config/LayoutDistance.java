package com.torbedor.iReader.read.Config;

/**
 * The reader's own spacing item that the custom distance window edits; its margins and spacing
 * are those of the "theme_user" layout and style (LayoutItem, StyleItem).
 */
public class LayoutDistance {
}
