/*
 * Bridges game script calls to Facebook sign-in and share and to Google Play billing, and sends
 * each result back to Unity as a message to UNITY_OBJECT. Init builds the Facebook wrapper and the
 * billing client, so it must run before any other call. A purchase starts in Pay and ends
 * asynchronously in onPurchasesUpdated, which stores each paid SKU in _paidSkuId before
 * OnPaySuccess reads it. Sign-in and share answers arrive through onActivityResult, which
 * MainActivity forwards.
 */
package com.cynovik.konsama.and.en.sdk;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏脚本调用的SDK管理类: Facebook登录分享, Google Play支付, AdWords
 * **/
public class SDKManager extends CommonSDKManager implements PurchasesUpdatedListener {
	private static SDKManager _instance = null;
	private FacebookSDK _facebookSDK;
	private BillingClient _billingClient;
	private String _sessionId = "";
	private String _userName = "";
	private String _userId = "";
	private String _paidSkuId = "";

	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static SDKManager getInstance(){
		if(_instance == null){
			_instance = new SDKManager();
		}
		return _instance;
	}

	@Override
	public void Init()
	{
		super.Init();
		_facebookSDK = new FacebookSDK(_activity);
		new AdWordsSDK(_activity);
		// The client reports every purchase result back to this object's onPurchasesUpdated.
		_billingClient = BillingClient.newBuilder(_activity).setListener(this).build();
	}

	@Override
	public void Login(String extendedInfo)
	{
		_facebookSDK.Login();
	}

	@Override
	public void Logout()
	{
		_facebookSDK.Logout();
		OnLogout();
	}

	@Override
	public void Share(String lable, String desc, String id)
	{
		_facebookSDK.Share(lable, desc, id);
	}

	/**
	 * These values are only stored; they go out later in OnLoginSuccess, so they stay empty
	 * strings until this is called.
	 */
	public void SetUserInfo(String sessionId, String userName, String userId)
	{
		_sessionId = sessionId;
		_userName = userName;
		_userId = userId;
	}

	@Override
	public void OnLoginSuccess()
	{
		// Sends JSON such as {"sessionId":"s1","userName":"Ann","userId":"7"}, with empty values
		// if SetUserInfo never ran.
		Map<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("sessionId", _sessionId);
		userInfo.put("userName", _userName);
		userInfo.put("userId", _userId);
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginSuccess", new JSONObject(userInfo).toString());
	}

	public void OnShareSuccess()
	{
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnShareSuccess", "");
	}

	@Override
	public void SendStatisticsEvent(int eventType)
	{
		// Only the LoginSuccess event is forwarded, as a Facebook login event; every other type is
		// ignored.
		if(StatisticsEventType.valueOf(eventType) == StatisticsEventType.LoginSuccess){
			_facebookSDK.OnLoginEvent();
		}
	}

	@Override
	public void Pay(int amount,int product,int count,String extralInfo,String notifyurl)
	{
		_notifyUrl = notifyurl;
		String skuId = GoogleProductManager.getInstance().GetSkuId(product);
		// An empty SKU means the product has no Google Play item, so failure is reported at once
		// and no billing flow starts.
		if(skuId.isEmpty()){
			OnPayFailed();
			return;
		}
		BillingFlowParams params = BillingFlowParams.newBuilder()
				.setSku(skuId)
				.setType(BillingClient.SkuType.INAPP)
				.build();
		_billingClient.launchBillingFlow(_activity, params);
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
	{
		// Any response other than OK, or a missing list, counts as a failed payment.
		if(responseCode != BillingClient.BillingResponse.OK || purchases == null){
			Log.d(TAG, "Google Play purchase not paid:" + responseCode);
			OnPayFailed();
			return;
		}
		// Each purchase is reported separately, and _paidSkuId is overwritten first, because
		// OnPaySuccess reads it.
		for(Purchase purchase : purchases){
			_paidSkuId = purchase.getSku();
			OnPaySuccess();
		}
	}

	@Override
	public void OnPaySuccess()
	{
		_facebookSDK.RecordPuchase(GoogleProductManager.getInstance().GetSkuPrice(_paidSkuId));
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnPaySuccess", GoogleProductManager.getInstance().GetProductId(_paidSkuId));
	}

	@Override
	public void OnPayFailed()
	{
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnPayFailed", "");
	}

	// Facebook登录和分享的结果 (登录的requestCode是FacebookSDK.RC_SIGN_CODE)
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The callback manager chooses the sign-in or share handler by requestCode.
		_facebookSDK.callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
