// Stand-in for Google Play billing (Play Billing Library client): a paid purchase.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
