package com.android.iab;

/**
 * Part of the billing stand-in (Google Play billing is not available here): the purchases owned
 * when the inventory was queried. It holds none, as nothing can record a purchase.
 */
public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
