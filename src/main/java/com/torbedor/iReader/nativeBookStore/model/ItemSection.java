/*
 * Store section whose list of link items starts out empty rather than null.
 */
package com.torbedor.iReader.nativeBookStore.model;

import java.util.ArrayList;
import java.util.List;

public class ItemSection extends BaseStoreItem {
    public List<StoreLinkItem> items = new ArrayList<StoreLinkItem>();
}
