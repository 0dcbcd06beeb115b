package com.android.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the billing stand-in (Google Play billing is not available here): the purchases owned
 * when the inventory was queried. It holds none, as nothing can record a purchase.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String sku) {
        return mPurchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
