/*
 * Keeps the host activity for third-party SDK wrappers; Login, Logout and Share do nothing here,
 * so a subclass must override them to act.
 */
package com.cynovik.konsama.and.en.sdk;

import android.app.Activity;

/**
 * 第三方SDK基类
 * **/
public class SDKBase {
	protected Activity _activity;

	public SDKBase(Activity activity){
		_activity = activity;
	}

	public void Login(){
	}

	public void Logout(){
	}

	public void Share(String lable, String desc, String id){
	}
}
