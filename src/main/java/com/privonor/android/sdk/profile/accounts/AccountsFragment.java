/*
 * Hosts the saved payment accounts screen and renders whatever the presenter sends, acting as the
 * contract's View. The adapter is built in onCreate with an empty list and mAccountListener, which
 * forwards row removals and replacements to the presenter. Pull-to-refresh reloads the list, and
 * the floating button starts the add flow. The presenter must be set through setPresenter before
 * onResume, because onResume calls subscribe on it. onPause calls unsubscribe, so requests stop
 * while the screen is paused.
 */
package com.privonor.android.sdk.profile.accounts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privonor.android.sdk.R;
import com.privonor.android.sdk.data.model.paymentsys.XSavedMethod;
import com.privonor.android.sdk.util.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountsFragment extends Fragment implements AccountsContract.View {

    AccountsAdapter mAdapter;
    AccountsContract.Presenter mPresenter;
    TextView mTvNoAccountsTitle;
    TextView mTvNoAccountsHint;
    View mNoAccounts;

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAccountListener is a field initializer, so it is already set when onCreate runs even
        // though it is declared further down.
        mAdapter = new AccountsAdapter(getActivity(), new ArrayList<XSavedMethod>(), mAccountListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.privonor_fragment_accounts, container, false);

        mNoAccounts = rootView.findViewById(R.id.noData);
        mTvNoAccountsTitle = rootView.findViewById(R.id.tvNoAccountsTitle);
        mTvNoAccountsHint = rootView.findViewById(R.id.tvNoAccountsHint);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter is created once in onCreate, so a recreated view reattaches the same adapter
        // with its current rows.
        recyclerView.setAdapter(mAdapter);

        final FloatingActionButton fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.addSavedMethod();
            }
        });

        final SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.privonor_purple_m));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadSavedMethods();
            }
        });

        return rootView;
    }

    @Override
    public void showSavedMethods(List<XSavedMethod> savedMethods) {
        // The list and the empty-state view are toggled together: showing rows hides the
        // placeholder, and showNoSavedMethods below does the reverse with an empty list.
        mNoAccounts.setVisibility(View.GONE);
        mAdapter.replaceData(savedMethods);
    }

    @Override
    public void showNoSavedMethods() {
        mNoAccounts.setVisibility(View.VISIBLE);
        mAdapter.replaceData(new ArrayList<XSavedMethod>());
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Returns early when the view has not been created yet or was already destroyed, because
        // the refresh layout lives inside it.
        if (getView() == null)
            return;

        final SwipeRefreshLayout srl = getView().findViewById(R.id.swipeRefreshLayout);

        // Make sure setRefreshing() is called after the layout is done with everything else.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(active);
            }
        });
    }

    @Override
    public void showTranslations(Map<String, String> translations) {
        // Fills the empty-state title and hint from the translation map by key; these two keys are
        // the only ones this screen reads.
        mTvNoAccountsTitle.setText(translations.get("payment_account_add_title"));
        mTvNoAccountsHint.setText(translations.get("payment_account_add_info"));
    }

    @Override
    public void showAddSavedMethodUI() {
        // The three values go into a map keyed by the names the saved-methods screen receives:
        // save_payment_account_only set to 1, an empty returnUrl and paymentWithSavedMethod set to
        // 0.
        int savePaymentOnly = 1;
        String returnUrl = "";
        int paymentWithSavedMethods = 0;

        HashMap<String, Object> params = new HashMap<>(3);
        params.put("save_payment_account_only", savePaymentOnly);
        params.put("returnUrl", returnUrl);
        params.put("paymentWithSavedMethod", paymentWithSavedMethods);

        IntentHelper.openSavedMethods(getActivity(), false, params);
    }

    @Override
    public void showOkMsg(String msg) {
        // Snackbar.make anchors to the fragment's view, so this must only be called while that
        // view exists.
        assert getView() != null;

        Snackbar snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);

        // Success messages use the correct colour as their background; showErrorMsg below is the
        // same except that it uses the error colour.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.privonor_correct));
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.privonor_white));

        snackbar.show();
    }

    @Override
    public void showErrorMsg(String msg) {
        assert getView() != null;

        Snackbar snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.privonor_error));
        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.privonor_white));

        snackbar.show();
    }

    @Override
    public void setPresenter(AccountsContract.Presenter presenter) {
        // Called from the AccountsPresenter constructor, which ties the view and the presenter to
        // each other.
        mPresenter = presenter;
    }

    /**
     * Turns row actions from the adapter into presenter calls, passing the saved method's id and
     * type through unchanged.
     */
    AccountsAdapter.AccountInteractionListener mAccountListener = new AccountsAdapter.AccountInteractionListener() {
        @Override
        public void onClickRemove(int id, String type) {
            mPresenter.removeSavedMethod(id, type);
        }

        @Override
        public void onClickReplace(int id, String type) {
            mPresenter.replaceSavedMethod(id, type);
        }
    };
}
