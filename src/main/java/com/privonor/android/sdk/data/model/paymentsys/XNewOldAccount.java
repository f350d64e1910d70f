package com.privonor.android.sdk.data.model.paymentsys;

/**
 * Read-only model that carries whether an account is flagged as old.
 */
public class XNewOldAccount {
    private boolean oldAccount;

    public boolean isOldAccount() {
        return oldAccount;
    }
}
