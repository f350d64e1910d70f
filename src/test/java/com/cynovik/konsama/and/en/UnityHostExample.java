/*
 * The game's SDK calls are run in the order a session would make them, all on one MainActivity
 * that is set up first. The login and share screens are answered through that activity's shadow,
 * so the SDK starts them from it. After each step, printUnityMessages drains the main looper and
 * the log, so every printout holds only that step's messages. FileTool then lists one AssetBundle
 * file. Last, a PrivonorServer with two saved methods must be running before AccountsActivity
 * opens, because the screen loads its list from that server.
 */
package com.cynovik.konsama.and.en;

import static com.privonor.android.sdk.server.PrivonorServer.savedMethod;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynovik.konsama.and.en.sdk.GoogleProductManager;
import com.cynovik.konsama.and.en.sdk.SDKManager;
import com.cyrivik.tool.FileTool;
import com.facebook.login.LoginManager;
import com.privonor.android.sdk.R;
import com.privonor.android.sdk.profile.accounts.AccountsActivity;
import com.privonor.android.sdk.server.PrivonorServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity engine's part, as the game's C# scripts do, and prints what the game receives;
 * then opens the Privonor saved payment accounts screen against the payment server stand-in.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	/**
	 * Idles the main looper first, so answers posted there are logged before the log is read.
	 */
	private static void printUnityMessages() {
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("SDK_Object.")) System.out.println("game receives: " + item.msg);
		}
		// Clearing the log makes each call show only what the previous step produced.
		ShadowLog.clear();
	}

	@Test
	public void run() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Entries are separated by "|" and each holds product id, price and sku; here product 2 is
		// gem_big at 4.99.
		GoogleProductManager.getInstance().Init("1,0.99,gem_small|2,4.99,gem_big");
		SDKManager sdk = SDKManager.getInstance();
		sdk.Init();

		System.out.println("Login: the Facebook login screen opens; the user signs in as Ann");
		sdk.Login("");
		ShadowActivity screen = shadowOf(game);
		// RESULT_OK with token, user id and name extras is the signed-in answer; any other code
		// would count as a cancel.
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.putExtra(LoginManager.EXTRA_TOKEN, "token-ann").putExtra(LoginManager.EXTRA_USER_ID, "1001")
				.putExtra(LoginManager.EXTRA_NAME, "Ann"));
		printUnityMessages();

		System.out.println("Share: the Facebook share screen opens; the user posts it");
		sdk.Share("Konsama", "Come and play", "https://konsama.example/share");
		// Null data is enough for the share to count as posted.
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		printUnityMessages();

		System.out.println("Pay for product 2 (Google Play stand-in: not paid)");
		// Product 2 maps to gem_big from the Init table; the billing client answers not paid
		// unless told otherwise, so this prints OnPayFailed.
		sdk.Pay(499, 2, 1, "", "https://konsama.example/notify");
		printUnityMessages();

		// Code 3 is the statistics code that logs the login event.
		sdk.SendStatisticsEvent(3);
		sdk.Logout();
		sdk.QuitGame();
		printUnityMessages();

		// The folder is made before the file because createNewFile needs its parent to exist.
		new File(game.getExternalFilesDir(null), "AssetBundle/maps").mkdirs();
		new File(game.getExternalFilesDir(null), "AssetBundle/maps/town.bundle").createNewFile();
		FileTool fileTool = FileTool.getInstance();
		// The tool runs synchronously, so isFinished can be read right away.
		fileTool.run();
		System.out.println("FileTool finished=" + fileTool.isFinished() + " files=" + fileTool.getAllFileDict());

		List<Map<String, Object>> savedMethods = new ArrayList<>();
		savedMethods.add(savedMethod(1, "card", "Visa *1234", "Visa"));
		savedMethods.add(savedMethod(2, "card", "ann@mail.test", "PayPal"));
		PrivonorServer server = new PrivonorServer(game.getString(R.string.privonor_api_url), savedMethods,
				Collections.singletonMap("payment_account_add_title", "No payment accounts"));
		AccountsActivity accounts = Robolectric.buildActivity(AccountsActivity.class).setup().get();
		RecyclerView list = accounts.findViewById(R.id.recyclerView);
		// The list loads in the background, so this polls up to 200 times at 25 ms (about 5 s).
		// Measure and layout make the RecyclerView create its rows. On timeout nothing fails; the
		// printout is just empty.
		for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			list.measure(0, 0);
			list.layout(0, 0, 1000, 2000);
		}
		System.out.println("Privonor saved payment accounts:");
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
			TextView subTitle = list.getChildAt(i).findViewById(R.id.tvSubTitle);
			System.out.println("  " + title.getText() + " | " + subTitle.getText());
		}
		server.stop();
	}
}
