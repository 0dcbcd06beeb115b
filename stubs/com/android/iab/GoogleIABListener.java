package com.android.iab;

/** Part of the billing stand-in (Google Play billing is not available here): GoogleIAB's result calls. */
public interface GoogleIABListener {
    void initIABCall(boolean state);

    void queryProductsCall(boolean state, String info);

    void buyProductCall(boolean buyState, String productId);

    void destroyOrderCall(boolean state, String productId);
}
