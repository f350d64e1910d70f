/*
 * Hosts the accounts screen: it places the fragment as the whole content view and connects a
 * presenter to it, built with a repository for the configured API URL and with the add-account
 * state from the starting intent.
 */
package com.privonor.android.sdk.profile.accounts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privonor.android.sdk.R;
import com.privonor.android.sdk.data.source.PrivonorRepository;

public class AccountsActivity extends AppCompatActivity {
    /** The add-account state (AccountsPresenter.STATE_*), 0 when none. */
    public static final String EXTRA_ADD_PAYMENT_ACCOUNT_STATE = "add_payment_account_state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment is restored by the system, so it is reused here, and a
        // second one is not added.
        AccountsFragment fragment = (AccountsFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = AccountsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }

        // A presenter is built on every onCreate; if the intent has no extra, the state is 0,
        // meaning none.
        new AccountsPresenter(new PrivonorRepository(getString(R.string.privonor_api_url)), fragment,
                getIntent().getIntExtra(EXTRA_ADD_PAYMENT_ACCOUNT_STATE, 0));
    }
}
