/*
 * Each test starts a PrivonorServer on privonor_api_url, serving the shared savedMethods list and
 * TRANSLATIONS. It then opens AccountsActivity with an add-account state extra and polls with
 * await until the screen shows the expected result, because loading runs on a background thread
 * and its answers reach the main looper. The server reads the same list object the tests hold.
 * Adding to that list changes the next load, and a delete on the screen removes an entry from it.
 * After each test the server is stopped and the RxJava hooks are reset.
 */
package com.privonor.android.sdk.profile.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static com.privonor.android.sdk.server.PrivonorServer.savedMethod;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privonor.android.sdk.R;
import com.privonor.android.sdk.server.PrivonorServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The saved payment accounts screen against the payment server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsActivityTest {
    /**
     * The server serves these translation keys, and tests compare the screen against the values.
     */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        TRANSLATIONS.put("payment_account_add_title", "No payment accounts");
        TRANSLATIONS.put("payment_account_add_info", "Tap + to add one");
        TRANSLATIONS.put("payment_account_message_canceluser", "You cancelled");
        TRANSLATIONS.put("payment_account_message_cancel", "Cancelled");
        TRANSLATIONS.put("payment_account_message_success", "Account saved");
        TRANSLATIONS.put("payment_account_message_delete_account_successfully", "Account deleted");
    }

    /**
     * The server gets this list by reference, so tests can change or inspect what it serves.
     */
    private final List<Map<String, Object>> savedMethods = new ArrayList<>();
    private PrivonorServer server;
    private AccountsActivity activity;

    private void startServer(Map<String, Object>... methods) throws Exception {
        savedMethods.addAll(Arrays.asList(methods));
        server = new PrivonorServer(RuntimeEnvironment.getApplication().getString(R.string.privonor_api_url),
                savedMethods, TRANSLATIONS);
    }

    @After
    public void stopServer() {
        // server is null when a test never started it or has already stopped it.
        if (server != null) server.stop();
        // Undoes the IO scheduler hook. Otherwise later tests would run their IO work on a
        // TestScheduler that nobody triggers.
        RxJavaHooks.reset();
    }

    /**
     * addAccountState goes in as the screen's intent extra; tests that expect no message pass 0.
     */
    private ActivityController<AccountsActivity> open(int addAccountState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountsActivity.class)
                .putExtra(AccountsActivity.EXTRA_ADD_PAYMENT_ACCOUNT_STATE, addAccountState);
        ActivityController<AccountsActivity> controller = Robolectric.buildActivity(AccountsActivity.class, intent).setup();
        activity = controller.get();
        return controller;
    }

    /** Lets the background calls finish and their answers reach the screen until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("the screen did not show what was expected");
    }

    /**
     * Without measure and layout, the RecyclerView creates no child views and getChildCount stays
     * 0. A 1000 by 2000 area leaves room for the rows these tests use.
     */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * The row index is the child position, which matches data order only while every row fits in
     * the laid-out area.
     */
    private String rowText(int row, int id) {
        return ((TextView) list().getChildAt(row).findViewById(id)).getText().toString();
    }

    private void awaitRows(final int count) throws Exception {
        await(() -> list().getChildCount() == count);
    }

    private void awaitMessage(final String message) throws Exception {
        await(() -> {
            // This snackbar text view from the design library is null until a snackbar is shown.
            TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
            return snackbar != null && message.equals(snackbar.getText().toString());
        });
    }

    private void awaitNoData() throws Exception {
        await(() -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsEachSavedMethodAsARow() throws Exception {
        startServer(savedMethod(1, "card", "Visa *1234", "Visa"), savedMethod(2, "card", "ann@mail.test", "PayPal"));
        open(0);
        awaitRows(2);
        // The third savedMethod argument is shown as the title and the fourth as the subtitle.
        assertEquals("Visa *1234", rowText(0, R.id.tvTitle));
        assertEquals("Visa", rowText(0, R.id.tvSubTitle));
        assertEquals("ann@mail.test", rowText(1, R.id.tvTitle));
        assertEquals("PayPal", rowText(1, R.id.tvSubTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void noSavedMethodsShowsTheTranslatedHint() throws Exception {
        startServer();
        open(0);
        awaitNoData();
        // The title is filled from the served translations after the load, so it is awaited
        // separately from the noData view.
        await(() -> "No payment accounts".equals(((TextView) activity.findViewById(R.id.tvNoAccountsTitle)).getText().toString()));
        assertEquals("Tap + to add one", ((TextView) activity.findViewById(R.id.tvNoAccountsHint)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsFromTheServer() throws Exception {
        startServer(savedMethod(1, "card", "Visa *1234", "Visa"));
        open(0);
        awaitRows(1);
        savedMethods.add(savedMethod(2, "card", "ann@mail.test", "PayPal"));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // There is no swipe gesture here, so the refresh listener is taken from the layout's field
        // and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        awaitRows(2);
        assertEquals("ann@mail.test", rowText(1, R.id.tvTitle));
    }

    @Test
    public void deleteRemovesTheMethodOnTheServer() throws Exception {
        startServer(savedMethod(1, "card", "Visa *1234", "Visa"), savedMethod(2, "card", "ann@mail.test", "PayPal"));
        open(0);
        awaitRows(2);
        list().getChildAt(0).findViewById(R.id.ivClose).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog, the negative button is the one that confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitMessage("Account deleted");
        awaitRows(1);
        assertEquals("ann@mail.test", rowText(0, R.id.tvTitle));
        // The server removed id 1 from the shared list itself.
        assertEquals(Arrays.asList(savedMethod(2, "card", "ann@mail.test", "PayPal")), savedMethods);
    }

    @Test
    public void failedDeleteStopsTheIndicatorAndSaysSo() throws Exception {
        startServer(savedMethod(1, "card", "Visa *1234", "Visa"));
        open(0);
        awaitRows(1);
        server.stop();
        // Cleared so stopServer does not stop it a second time.
        server = null;
        list().getChildAt(0).findViewById(R.id.ivClose).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // Passes only once the error snackbar is shown and the refresh indicator has stopped.
        await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null && !refresh.isRefreshing());
    }

    @Test
    public void answersWaitWhileTheScreenIsPausedAndComeOnResume() throws Exception {
        startServer(savedMethod(1, "card", "Visa *1234", "Visa"));
        final TestScheduler io = new TestScheduler();
        // Every IO-scheduled task now waits on this scheduler and runs only at triggerActions.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        ActivityController<AccountsActivity> controller = open(0).pause();
        // The load runs while the screen is paused. The empty title and the zero rows below show
        // that its answer was held back.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) activity.findViewById(R.id.tvNoAccountsTitle)).getText().toString());
        assertEquals(0, list().getChildCount());
        controller.resume();
        // Work scheduled after resume also needs a trigger before rows can appear.
        io.triggerActions();
        awaitRows(1);
    }

    @Test
    public void addOpensThePaymentPageToSaveAnAccount() throws Exception {
        startServer();
        open(0);
        activity.findViewById(R.id.fab).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri uri = page.getData();
        // clearQuery leaves the base, privonor_api_url followed by "payment", for comparison.
        assertEquals(activity.getString(R.string.privonor_api_url) + "payment", uri.buildUpon().clearQuery().toString());
        assertEquals("1", uri.getQueryParameter("save_payment_account_only"));
    }

    @Test
    public void addAccountStateShowsItsMessage() throws Exception {
        startServer();
        String[] messages = {"You cancelled", "Cancelled", "Account saved"};
        // States run from STATE_CANCEL_USER to STATE_DONE, so messages[state - 1] expects them to
        // be 1, 2 and 3: 1 gives "You cancelled", 2 "Cancelled" and 3 "Account saved". A new
        // screen opens for each state.
        for (int state = AccountsPresenter.STATE_CANCEL_USER; state <= AccountsPresenter.STATE_DONE; state++) {
            open(state);
            awaitMessage(messages[state - 1]);
        }
    }

    @Test
    public void serverNotAnsweringShowsNoData() throws Exception {
        // With no server started, the load fails and the noData view must show.
        open(0);
        awaitNoData();
    }
}
