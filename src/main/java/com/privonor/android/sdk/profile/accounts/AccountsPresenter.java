/*
 * Drives the saved accounts screen by fetching translations and the saved payment methods from the
 * repository and pushing the results into the view. Every request runs on the io scheduler and
 * reports back on the Android main thread. List and delete requests share mSubscriptions, which is
 * cleared before each new request so that at most one of them is live. The translations request
 * has its own subscription. subscribe loads both and unsubscribe cancels both.
 * mAddPaymentAccountState, set from the constructor or setPaymentAccountAdded, chooses the message
 * shown once translations arrive.
 */
package com.privonor.android.sdk.profile.accounts;

import com.privonor.android.sdk.data.model.paymentsys.XNewOldAccount;
import com.privonor.android.sdk.data.model.paymentsys.XSavedMethod;
import com.privonor.android.sdk.data.model.utils.XUtils;
import com.privonor.android.sdk.data.source.PrivonorRepository;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountsPresenter implements AccountsContract.Presenter {
    /**
     * State codes for the result of an add attempt; 0, or any value other than these three, makes
     * proceedUtils show no message.
     */
    public static final int STATE_CANCEL_USER = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_DONE = 3;
    private final PrivonorRepository mRepository;
    private final AccountsContract.View mView;
    private CompositeSubscription mSubscriptions;
    private Subscription mUtilsSubscription;
    private int mAddPaymentAccountState = 0;

    public AccountsPresenter(final PrivonorRepository repository, final AccountsContract.View view, int addPaymentAccountCallbackOutInt) {
        mRepository = repository;
        mView = view;
        // Registers itself with the view right away, so the view holds a presenter as soon as this
        // constructor returns.
        mView.setPresenter(this);

        mSubscriptions = new CompositeSubscription();

        mAddPaymentAccountState = addPaymentAccountCallbackOutInt;
    }

    @Override
    public void loadUtils() {
        mUtilsSubscription = mRepository.getUtils()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<XUtils>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(XUtils xUtils) {
                        XNewOldAccount xNewOldAccount = new XNewOldAccount();
                        proceedUtils(xUtils, xNewOldAccount);
                    }
                });
    }

    private void proceedUtils(XUtils xUtils, XNewOldAccount xNewOldAccount) {
        // For example, state 2 shows the payment_account_message_cancel text as an error snackbar.
        // State 3 shows a success message, using the replace variant only when the given account
        // reports isOldAccount. The state is not reset here, so each later loadUtils call repeats
        // the message until setPaymentAccountAdded changes it.
        mView.showTranslations(xUtils.getTranslations());

        String msg = null;
        switch (mAddPaymentAccountState) {
            case STATE_CANCEL_USER:
                msg = xUtils.getTranslations().get("payment_account_message_canceluser");
                mView.showErrorMsg(msg);
                break;
            case STATE_CANCEL:
                msg = xUtils.getTranslations().get("payment_account_message_cancel");
                mView.showErrorMsg(msg);
                break;
            case STATE_DONE:
                if (xNewOldAccount.isOldAccount())
                    msg = xUtils.getTranslations().get("payment_account_message_success_replace");
                else
                    msg = xUtils.getTranslations().get("payment_account_message_success");

                mView.showOkMsg(msg);
                break;
        }
    }

    @Override
    public void loadSavedMethods() {
        mView.setLoadingIndicator(true);
        // clear unsubscribes the earlier list or delete request but leaves the composite usable
        // for the subscription added below.
        mSubscriptions.clear();

        Subscription subscription = mRepository.getSavedMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<XSavedMethod>>() {
                    @Override
                    public void onCompleted() {
                        mView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.setLoadingIndicator(false);
                        // On failure the screen falls back to the empty state rather than showing
                        // an error message.
                        mView.showNoSavedMethods();
                    }

                    @Override
                    public void onNext(List<XSavedMethod> xSavedMethods) {
                        // An empty result shows the placeholder instead of an empty list.
                        if (xSavedMethods.size() > 0)
                            mView.showSavedMethods(xSavedMethods);
                        else
                            mView.showNoSavedMethods();
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void removeSavedMethod(int id, String type) {
        mView.setLoadingIndicator(true);
        mSubscriptions.clear();

        Subscription subscription = mRepository.deleteSavedMethod(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The indicator stays on here; the reload started in onNext turns it off when
                    // it finishes.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.setLoadingIndicator(false);
                        mView.showErrorMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        // The message comes from the XUtils singleton, not from the instance that
                        // loadUtils received.
                        String msg = XUtils.getInstance().getTranslations().get("payment_account_message_delete_account_successfully");
                        mView.showOkMsg(msg);
                        // The reload clears mSubscriptions first, which also ends this delete
                        // subscription.
                        loadSavedMethods();
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void replaceSavedMethod(int id, String type) {

    }

    @Override
    public void addSavedMethod() {
        mView.showAddSavedMethodUI();
    }

    @Override
    public void setPaymentAccountAdded(int state) {
        mAddPaymentAccountState = state;
    }

    @Override
    public void subscribe() {
        loadUtils();
        loadSavedMethods();
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
        // mUtilsSubscription is only assigned in loadUtils, so this needs subscribe to have run
        // first.
        mUtilsSubscription.unsubscribe();
    }
}
