package com.android.iab;

/**
 * Part of the billing stand-in (Google Play billing is not available here): a product's store
 * listing. With no store there are no listings, so Inventory never returns one.
 */
public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
