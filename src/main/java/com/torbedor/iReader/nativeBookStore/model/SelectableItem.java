/*
 * Adds selected and expanded flags and a count to BaseStoreItem.
 */
package com.torbedor.iReader.nativeBookStore.model;

public class SelectableItem extends BaseStoreItem
{
    public boolean selected;
    public boolean expanded;
    public int count;
}
