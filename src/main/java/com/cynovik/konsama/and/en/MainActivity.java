/*
 * Runs the game in Unity's player activity and passes every activity result, after Unity's own
 * handling, on to the shared SDK manager.
 */
package com.cynovik.konsama.and.en;

import android.content.Intent;

import com.cynovik.konsama.and.en.sdk.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏主Activity: Unity加载游戏, Activity结果交给SDKManager
 * **/
public class MainActivity extends UnityPlayerActivity {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
