/*
 * Each test builds a fresh MainActivity and runs Init again on the product table and the SDK
 * manager, the way the game's scripts call them. setUp also resets Facebook sign-in and the
 * billing paid flag, because both are static and would carry over between tests. What the game
 * receives is read from "SDK_Object." lines under the "Unity" log tag, and Facebook app events
 * from the "AppEventsLogger" tag. Screens the SDK starts for result are answered through the
 * activity's shadow. The last tests check the product lookups and the FileTool listing directly.
 */
package com.cynovik.konsama.and.en.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.cynovik.konsama.and.en.MainActivity;
import com.cyrivik.tool.FileTool;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The SDK manager as the game's scripts call it, through the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	private MainActivity activity;
	private SDKManager sdk;

	@Before
	public void setUp() {
		// A token left from an earlier test would make Login answer at once instead of opening the
		// login screen.
		LoginManager.getInstance().logOut();
		// Tests that do not set the flag expect every payment to come back not paid.
		BillingClient.setNextPurchasePaid(false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GoogleProductManager.getInstance().Init("1,0.99,gem_small|2,4.99,gem_big");
		sdk = SDKManager.getInstance();
		sdk.Init();
	}

	/** What the game received, and clears it. */
	private List<String> unityMessages() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("SDK_Object.")) messages.add(item.msg);
		}
		// ShadowLog.clear drops every tag, so a later logs call sees only entries made after this
		// point.
		ShadowLog.clear();
		return messages;
	}

	/**
	 * Unlike unityMessages, this leaves the log as it is.
	 */
	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	/** Answers the screen that the SDK started for result, as the user would; returns what it was started with. */
	private Intent answer(int resultCode, Intent data) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(started.intent, resultCode, data);
		return started.intent;
	}

	private void logInAs(String token, String userId, String name) {
		sdk.Login("");
		Intent loginScreen = answer(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, token)
				.putExtra(LoginManager.EXTRA_USER_ID, userId).putExtra(LoginManager.EXTRA_NAME, name));
		assertEquals(LoginManager.ACTION_LOGIN, loginScreen.getAction());
	}

	/**
	 * Takes the text between the first '(' and the last character. For example,
	 * "SDK_Object.OnLoginSuccess({...})" gives "{...}".
	 */
	private static JSONObject loginInfo(String message) throws Exception {
		assertTrue(message, message.startsWith("SDK_Object.OnLoginSuccess("));
		return new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
	}

	@Test
	public void loginThroughLoginScreenSendsUserInfo() throws Exception {
		logInAs("token-1", "42", "Ann");
		List<String> messages = unityMessages();
		assertEquals(1, messages.size());
		JSONObject info = loginInfo(messages.get(0));
		// sessionId carries the token, userName the name and userId the user id.
		assertEquals("token-1", info.getString("sessionId"));
		assertEquals("Ann", info.getString("userName"));
		assertEquals("42", info.getString("userId"));
	}

	@Test
	public void cancelledLoginSendsNothing() {
		sdk.Login("");
		// A cancelled login sends the game nothing at all, not a failure message.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), unityMessages());
	}

	@Test
	public void loginWhenSignedInAnswersAtOnce() throws Exception {
		logInAs("token-1", "42", "Ann");
		// Drains the first login's message so the next read holds only the second answer.
		unityMessages();
		sdk.Login("");
		// While a token is current, no login screen is started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		JSONObject info = loginInfo(unityMessages().get(0));
		assertEquals("token-1", info.getString("sessionId"));
		assertEquals("42", info.getString("userId"));
	}

	@Test
	public void logoutSignsOutAndTellsTheGame() {
		logInAs("token-1", "42", "Ann");
		unityMessages();
		sdk.Logout();
		assertEquals(Collections.singletonList("SDK_Object.OnLogout()"), unityMessages());
		sdk.Login("");
		// The login screen opening again proves that Logout cleared the sign-in.
		assertEquals(LoginManager.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void shareThroughShareScreen() {
		sdk.Share("Konsama", "Come and play", "https://konsama.example/share");
		Intent shareScreen = answer(Activity.RESULT_OK, null);
		assertEquals(ShareDialog.ACTION_SHARE, shareScreen.getAction());
		// The share URL travels as the intent's data and the title as the "title" extra.
		assertEquals("https://konsama.example/share", shareScreen.getDataString());
		assertEquals("Konsama", shareScreen.getStringExtra("title"));
		assertEquals(Collections.singletonList("SDK_Object.OnShareSuccess()"), unityMessages());
	}

	@Test
	public void payIsPaidOnlyWhenGooglePlayAnswersPaid() {
		sdk.Pay(499, 2, 1, "", "https://konsama.example/notify");
		// The first Pay uses the default, so it is answered not paid.
		assertEquals(Collections.singletonList("SDK_Object.OnPayFailed()"), unityMessages());

		BillingClient.setNextPurchasePaid(true);
		sdk.Pay(99, 7, 1, "", "https://konsama.example/notify");
		// Product 7 is not in the table, so this fails. The paid flag is consumed on every billing
		// launch, yet the next call still succeeds, so this payment is refused before Google Play
		// is asked.
		assertEquals(Collections.singletonList("SDK_Object.OnPayFailed()"), unityMessages());

		sdk.Pay(499, 2, 1, "", "https://konsama.example/notify");
		// The logged amount 4.99 matches gem_big's price in the table.
		assertEquals(Collections.singletonList("purchase 4.99 USD"), logs("AppEventsLogger"));
		assertEquals(Collections.singletonList("SDK_Object.OnPaySuccess(2)"), unityMessages());
		assertEquals("https://konsama.example/notify", sdk._notifyUrl);
	}

	@Test
	public void loginStatisticsEventIsLoggedAndUnknownCodesIgnored() {
		sdk.SendStatisticsEvent(99);
		sdk.SendStatisticsEvent(1);
		// Codes 99 and 1 log nothing, and no error is raised.
		assertEquals(Collections.emptyList(), logs("AppEventsLogger"));
		sdk.SendStatisticsEvent(3);
		assertEquals(Collections.singletonList("event added_event_login"), logs("AppEventsLogger"));
	}

	@Test
	public void quitGameTellsTheGameThereIsNoExiter() {
		sdk.QuitGame();
		assertEquals(Collections.singletonList("SDK_Object.OnNo3rdExiterProvide()"), unityMessages());
	}

	@Test
	public void adWordsReportsTheFirstOpenOnce() {
		sdk.Init();
		// Init has now run twice (once in setUp and once here), yet the first open is reported
		// only once.
		assertEquals(1, logs("AdWords").size());
	}

	@Test
	public void googleProductLookups() {
		GoogleProductManager products = GoogleProductManager.getInstance();
		assertEquals("gem_big", products.GetSkuId(2));
		assertEquals("4.99", products.GetSkuPrice("gem_big"));
		assertEquals("1", products.GetProductId("gem_small"));
		// Unknown lookups give "" for ids and "0" for a price, never null.
		assertEquals("", products.GetSkuId(7));
		assertEquals("0", products.GetSkuPrice("gem_huge"));
		assertEquals("", products.GetProductId("gem_huge"));
	}

	@Test
	public void fileToolListsAssetBundlesSkippingHiddenFolders() throws Exception {
		File root = new File(activity.getExternalFilesDir(null), "AssetBundle");
		// The file in the hidden .cache folder should be skipped.
		for (String path : Arrays.asList("ui.bundle", "maps/town.bundle", ".cache/old.bundle")) {
			File file = new File(root, path);
			file.getParentFile().mkdirs();
			assertTrue(file.createNewFile());
		}
		FileTool tool = new FileTool(activity);
		tool.run();
		// isFinished returns an int, where 1 means finished.
		assertEquals(1, tool.isFinished());
		// The result is a JSON object keyed by path relative to AssetBundle, with that same path
		// as each value. Three files exist but only two are listed.
		JSONObject files = new JSONObject(tool.getAllFileDict());
		assertEquals(2, files.length());
		assertEquals("ui.bundle", files.getString("ui.bundle"));
		assertEquals("maps/town.bundle", files.getString("maps/town.bundle"));
	}
}
