/*
 * Serializable pair of a name and a numeric sort key, ordered by that key from high to low.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;

/**
 * 字符串名字/Id对。具有比较功能，比较Id.
 */
public class SortableIdPair implements Serializable, Comparable
{
    private static final long serialVersionUID = 7793628999094101798L;

    public String sortKey;
    public String name;

    @Override
    public int compareTo(Object other)
    {
        SortableIdPair p = (SortableIdPair) other;
        return compareById(p);
    }

    public SortableIdPair(String name, String sortKey)
    {
        this.sortKey = sortKey;
        this.name = name;
    }

    /**
     * Parses both keys as ints, so a non-numeric key throws NumberFormatException. Example: "5"
     * compared with "12" gives 12 - 5 = 7, which places 5 after 12.
     */
    public int compareById(SortableIdPair p)
    {
        // 倒序
        return Integer.parseInt(p.sortKey) - Integer.parseInt(this.sortKey);
    }
}
