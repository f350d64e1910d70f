/*
 * Defines the two sides of the saved-accounts screen. The View renders the list, the empty state,
 * loading, translated texts and messages, and it opens the add flow. The Presenter loads, removes
 * and adds saved methods, and it takes the state code that picks the message shown after an add
 * attempt.
 */
package com.privonor.android.sdk.profile.accounts;

import com.privonor.android.sdk.BasePresenter;
import com.privonor.android.sdk.BaseView;
import com.privonor.android.sdk.data.model.paymentsys.XSavedMethod;

import java.util.List;
import java.util.Map;

public interface AccountsContract {
    interface View extends BaseView<Presenter> {
        void showSavedMethods(List<XSavedMethod> savedMethods);

        void showNoSavedMethods();

        void showError(String msg);

        void setLoadingIndicator(boolean active);

        void showTranslations(Map<String, String> translations);

        void showAddSavedMethodUI();

        void showOkMsg(String msg);

        void showErrorMsg(String msg);
    }

    interface Presenter extends BasePresenter {
        void loadUtils();

        void loadSavedMethods();

        void removeSavedMethod(int id, String type);

        void replaceSavedMethod(int id, String type);

        void addSavedMethod();

        void setPaymentAccountAdded(int state);
    }
}
