// Stand-in for Google Play billing (Play Billing Library client). There is no Play store here:
// every purchase answers not paid (USER_CANCELED), unless a test's own call sets the next one to paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static boolean nextPurchasePaid = false;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next purchase is answered paid. */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        if (paid) {
            listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.sku)));
        } else {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
