/*
 * Stand-in for the Play billing sample helper's Inventory (com.android.vending.billing.util): the
 * purchases owned, by product id.
 */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
