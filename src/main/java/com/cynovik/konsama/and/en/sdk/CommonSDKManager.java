/*
 * Default channel-SDK layer that the Unity game calls into. Most operations are empty hooks for
 * subclasses to fill in. OnLogout, OnLoginFailed, QuitGame and OnQuitGame do act: they send
 * messages to the Unity object named by UNITY_OBJECT. Init sets _activity from the current Unity
 * activity, and methods that read it depend on that call. Two nested enums map the game's integer
 * codes to statistics event kinds and role-info kinds.
 */
package com.cynovik.konsama.and.en.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * 所有SDK基类
 * **/
public class CommonSDKManager {
	protected final String TAG = "Bleach";
	public Activity _activity;
	/**
	 * Name of the Unity game object that receives every UnitySendMessage call made in this class.
	 */
	protected final String UNITY_OBJECT = "SDK_Object";
	protected final int GAME_RATE = 10;
	protected String _platformType = "";						//渠道
	protected String _notifyUrl = "";							//支付验证地址
	/*
	 * 统计事件类型
	 * */
	enum StatisticsEventType
	{
		None(0),
		PaySuccess(1),
		GameLoaded(2),
		LoginSuccess(3);
	    private int value = 0;  
	    private StatisticsEventType(int value) {
	        this.value = value;  
	    }  

	    /**
	     * Overloads the enum's built-in valueOf(String) and maps a code back to its constant. Any
	     * code outside 0 to 3 gives null, so callers must check for null.
	     */
	    public static StatisticsEventType valueOf(int value) {    
	        switch (value) {  
	        case 0:  
	            return None;
	        case 1:  
	            return PaySuccess;
	        case 2:  
	            return GameLoaded;  
	        case 3:  
	            return LoginSuccess; 
	        default:  
	            return null;  
	        }  
	    }  

	    public int value() {  
	        return this.value;
	    }
	    /**
	     * Returns the numeric code as text; for example, PaySuccess gives "1". The built-in
	     * toString would give the constant name instead.
	     */
	    public String ToString()
	    {
	    	return String.valueOf(value);
	    }
	};
	
	
	/*
	 * 角色信息类型
	 * */
	enum RoleInfoType
	{
		None(0),
		Login(1),
		CreatePlayer(2),
		/**
		 * The codes are powers of two (1, 2, 4, 8), but valueOf matches single codes only, so a
		 * combined value such as 3 returns null.
		 */
		LevelUp(4),
		QuitGame(8);
	    private int value = 0;  
	    private RoleInfoType(int value) {  
	        this.value = value;  
	    }  

	    public static RoleInfoType valueOf(int value) {    
	        switch (value) {  
	        case 0:  
	            return None;
	        case 1:  
	            return Login;
	        case 2:  
	            return CreatePlayer;  
	        case 4:  
	            return LevelUp;  
	        case 8:
	        	return QuitGame;
	        default:  
	            return null;  
	        }  
	    }  

	    public int value() {  
	        return this.value;
	    }

	    public String ToString()
	    {
	    	return String.valueOf(value);
	    }
	};
	
	public void Init()
	{
		// Call this before anything reads _activity, which has no initial value in this class.
		_activity = UnityPlayer.currentActivity;
	}
	
	/* 登录 -- extendedInfo :额外参数，自定义；可以为空  
	 * */
    public void Login(String extendedInfo)
    {
    	
    }

    //支付  -- notifyurl:充值验证地址
    public void Pay(int amount,int product,int count,String extralInfo,String notifyurl)
    {

    }
    /*
     * 退出登录 
     * */
    public void Logout()
    {
    	
    }
    /*
     * 退出登录回调函数 
     * */
    public void OnLogout()
    {
    	UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLogout", "");
    }
    
    public void ShowCenter()
    {
    	
    } 
    
    //SDK登录接口
    public void LoginRapidly()
    {
    	// The default quick login reports success at once through OnLoginSuccess. The base version
    	// of OnLoginSuccess is empty, so the effect depends on an override.
    	OnLoginSuccess();
    }
    
    //提交角色信息
    public void SendRoleInfo(String roleInfo)
    {
    	
    }
    
    /*
     * 发送统计事件  
     * */
    public void SendStatisticsEvent(int eventType)
    {
    	
    }
    /*
     * 登录回调函数，所有SDK都需要调用该函数来通知游戏本地已经SDK登录成功
     * */
    public void OnLoginSuccess()
    {
    }
    
    /*
     * 登录回调函数，所有SDK都需要调用该函数来通知游戏本地已经SDK登录失败
     * */
    public void OnLoginFailed()
    {
    	UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginFailed", "");
    }
    
    
    /*
     * 支付回调函数，所有SDK都需要调用该函数来通知游戏本地已经SDK支付成功
     * */
    public void OnPaySuccess()
    {
    }
    /*
     * 支付回调函数，所有SDK都需要调用该函数来通知游戏本地已经SDK支付失败
     * */
    public void OnPayFailed()
    {
    	    	
    }
    /*
     * 该函数是通知SDK分享时使用
     * */
    public void Share(String lable,String desc,String id)
    {
    	
    }
    
    public void OnApplicationPause( boolean pauseStatus){}
    /*
     * 该函数是通知SDK推出游戏时使用,该函数默认调用的是OnNo3rdExiterProvide
     * */
    public void QuitGame()
    {
    	// The default sends OnNo3rdExiterProvide, with an empty payload, to the game object.
    	UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnNo3rdExiterProvide", "");
    }

    /*
     * 所有SDK需要实现这个函数，用来完成游戏退出时SDK自身的资源释放工作
     * */
    public void ReleaseResource()
    {
    	
    }

    /*
     * 该函数是其它SDK回调通知游戏方退出时使用
     * */
    public void OnQuitGame()
    {
    	// Resources are released before the game is told to quit, so cleanup has already run by
    	// the time the game receives OnQuitGame.
    	ReleaseResource();
    	UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnQuitGame", "");
    }
    
    //获取渠道
    public String GetChannelLabel()
    {
    	// Returns an empty string unless a subclass assigns _platformType.
    	return _platformType;
    }
}
