/*
 * Bridges Unity game scripts and the Android platform through string-in, string-out static calls.
 * CallMethod picks a helper by name and returns its result as a string; most helpers either query
 * the device or forward to SDKClass. OnMessage carries text the other way, into the Unity scene.
 * Shared static state holds the battery level, a cached device ID, a per-process tracer UUID and
 * one lazily started post thread. Nearly every helper reads UnityPlayer.currentActivity, so these
 * calls assume Unity has already set it; _permissionManager also captures that activity when this
 * class is first initialized.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no instance state: every member is static and acts on UnityPlayer.currentActivity rather
 * than on an instance of this Activity.
 */
public class AndroidClass extends Activity {

	static {
		// Runs once when the class initializes, so both native libraries are loaded before
		// LuaSetAssetManager or SetAssetManager can be called.
		System.loadLibrary("lzma");
		System.loadLibrary("tolua");
	}

	/**
	 * Both natives are static synchronized, so concurrent callers serialize on the class lock.
	 */
	public static synchronized native void LuaSetAssetManager(AssetManager asset_mgr);
	public static synchronized native void SetAssetManager(AssetManager asset_mgr);

	
	/**
	 * Logs the text and delivers it to the OnPlatformMessage method of the Unity object named
	 * GameMainLoop.
	 */
	public static void OnMessage(String a_strMessage){
		Log.d("OnMessage", a_strMessage);
		UnityPlayer.UnitySendMessage("GameMainLoop", "OnPlatformMessage", a_strMessage);
	}

	/**
	 * Matches method names case-sensitively and returns "false" for any unknown name; a null name
	 * makes the String switch throw NullPointerException.
	 */
	public static String CallMethod(String a_strMethodName, String a_strParams){
		String strRet = "false";
		switch(a_strMethodName){			
		case "DataPath":
			strRet = DataPath();
			break;
		case "SetPostURL":
			strRet = SetPostURL(a_strParams);
			break;
		case "PostInfo":
			strRet = PostInfo(a_strParams);
			break;
		case "PackageName":
			strRet = PackageName(a_strParams);
			break;
		case "InitAssetManager":
			strRet = InitAssetManager();
			break;
		case "Init":
			strRet = Init(a_strParams);
			break;
		case "InitComplete":
			strRet = InitComplete(a_strParams);
			break;
		case "Login":
			strRet = Login();
			break;
		case "Logout":
			strRet = Logout();
			break;
		case "MakeOrder":
			strRet = MakeOrder(a_strParams);
			break;
		case "Buy":
			strRet = Buy(a_strParams);
			break;
		case "ExitSDK":
			strRet = ExitSDK();
			break;
		case "AvailMemory":
			strRet = AvailMemory(a_strParams);
			break;
		case "OpenURL":
			strRet = OpenURL(a_strParams);
			break;					
		case "DeviceGUID":
			strRet = DeviceGUID();
			break;
		case "ExitAndRestart":
			strRet = ExitAndRestart(a_strParams);
			break;
		case "UnzipStart":
			strRet = UnzipStart(a_strParams);
			break;
		case "UnzipFinish":
			strRet = UnzipFinish(a_strParams);
			break;				
		case "UpdateStart":
			strRet = UpdateStart(a_strParams);
			break;
		case "UpdateComplete":
			strRet = UpdateComplete(a_strParams);
			break;
		case "ClickEnter":
			strRet = ClickEnter(a_strParams);
			break;
		case "SelectServer":
			strRet = SelectServer(a_strParams);
			break;
		case "OpenCreateRolePage":
			strRet = OpenCreateRolePage(a_strParams);
			break;
		case "CreateRole":
			strRet = CreateRole(a_strParams);
			break;
		case "EnterGame":
			strRet = EnterGame(a_strParams);
			break;
		case "LevelUpdate":
			strRet = LevelUpdate(a_strParams);
			break;
		case "SetChannelID":
			strRet = SetChannelID(a_strParams);
			break;
		case "SetSdk":
			strRet = SetSdk(a_strParams);
			break;
		case "GetSdk":
			strRet = GetSdk();
			break;
		case "ThirdPlatform":
			strRet = ThirdPlatform();
			break;
		case "GetBattery":
			strRet = GetBattery();
			break;	
		case "SetBrightness":
			strRet = SetBrightness(a_strParams);
			break;
		case "GetGameCfg":
			strRet = GetGameCfg();
			break;
		case "GetFileFromAsset":
			strRet = GetFileFromAsset(a_strParams);
			break;
		case "GetDeviceFreeSpace":
			strRet = GetDeviceFreeSpace();
			break;
		case "GetSDCardFreeSpace":
			strRet = GetSDCardFreeSpace();
			break;
		case "GetNetWorkType":
			strRet = GetNetWorkType();
			break;
		case "GetDeviceModel":
			strRet = GetDeviceModel();
			break;
		case "Device":
			strRet = Device();
			break;	
		case "GotoPermissionManager":
			strRet = GotoPermissionManager();
			break;	
		case "GetPartnerId":
			strRet = GetPartnerId();
			break;	
		case "GetPackageName":
			strRet = GetPackageName();
			break;
		case "GetGameIsTiShen":
			strRet = GetGameIsTiShen();
			break;	
		case "ExendedFunction":
			strRet = ExendedFunction(a_strParams);
			break;	
		case "ClipBoardPaste":
			strRet = ClipBoardPaste(a_strParams);
			break;	
		case "ClipBoardCopy":
			strRet = ClipBoardCopy(a_strParams);
			break;	
		case "GetAppVersion":
			strRet = GetAppVersion();
			break;	
		case "ApplyRecordAudioPermission":
			// Has no wrapper method, so the reply is a fixed "true" whatever the permission
			// outcome.
			_permissionManager.ApplyRecordAudioPermission();
			strRet = "true";
			break;	
		case "OpenWebView":
			strRet = OpenWebView(a_strParams);
			break;	
		case "GetServiceFlag":
			strRet = SDKClass.GetServiceFlag();
			break;	
		case "ExitGame":
			// Leaves strRet unset, so the caller receives "false" for this name.
			SDKClass.ExitGame();
			break;	
		}
		return strRet;
	}

	/**
	 * Prefers the app's external files directory and falls back to internal storage when that is
	 * null, then ensures a trailing separator; for example ".../files" becomes ".../files/".
	 * Returns "" when no activity is current.
	 */
	public  static String DataPath(){
		Log.d("Unity", "Get DataPath====");

		if(UnityPlayer.currentActivity != null){
			String strPath = "";
			if(UnityPlayer.currentActivity.getExternalFilesDir(null) != null){
				strPath = UnityPlayer.currentActivity.getExternalFilesDir(null).getAbsolutePath();
			}
			else {
				strPath = UnityPlayer.currentActivity.getFilesDir().getAbsolutePath();
			}

			if (!strPath.endsWith("/") && !strPath.endsWith("\\")) strPath += "/";

			return strPath;
		}else{
			return "";
		}
	}

	public static String SetPostURL(String a_strPostURL){
		Log.d("Unity", "SetPostURL====" + a_strPostURL);
		// Only stores the URL in SDKClass; nothing here sends to it.
		SDKClass.m_strPostURL = a_strPostURL;
		return "true";
	}

	/**
	 * Ignores its parameter and returns the base context's package name.
	 */
	public static String PackageName(String a_strParam){
		return UnityPlayer.currentActivity.getBaseContext().getPackageName();
	}

	/**
	 * With the defaults of level 0 and scale 100, GetBattery reports "0.0" until the first battery
	 * broadcast arrives.
	 */
	static private int curBattery = 0;
	static private int maxBattery = 100;
	
	/**
	 * Constructed once during class initialization from the activity current at that moment; later
	 * activity changes do not reach it.
	 */
	public static PermissionManager _permissionManager = new PermissionManager(UnityPlayer.currentActivity);
	
	static public String GotoPermissionManager(){
		_permissionManager.jumpPermissionPage();
		return "true";
	}
	
    /**
     * Once registered for battery broadcasts, copies level and scale into the static fields that
     * GetBattery divides.
     */
    public static BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            	curBattery = intent.getIntExtra("level", 0); //当前电量（intent.getIntExtra("level", 0)）
				maxBattery = intent.getIntExtra("scale", 100); //总电量（intent.getIntExtra("scale", 100)）
            }
        }
    };
	
	/**
	 * Hands the same asset manager to both native entry points so each can read APK assets.
	 */
	public static String InitAssetManager(){
		AssetManager mgr = UnityPlayer.currentActivity.getAssets();
		SetAssetManager(mgr);
		LuaSetAssetManager(mgr);
		return "true";
	}


	/**
	 * The JSON argument is not forwarded; initialization is left entirely to
	 * SDKClass.InitFromGame.
	 */
	public static String Init(String game_json){
		return SDKClass.InitFromGame();
	}
	
	public static String InitComplete(String serverInfo){	
		return SDKClass.InitComplete();
	}
	
	public static String Login(){
		return SDKClass.Login();
	}
	
	public static String Logout(){
		return SDKClass.Logout();
	}
	
	public static String MakeOrder(String a_strParams){
		return SDKClass.MakeOrder(a_strParams);
	}
	
	public static String Buy(String dataString){
		return SDKClass.Buy(dataString);
	}
	
	public static String ExitSDK(){
		return SDKClass.ExitSDK();
	}
	
	/**
	 * Converts available bytes to whole MiB by integer division, e.g. 3,221,225,472 bytes gives
	 * "3072".
	 */
	public static String AvailMemory(String a_strParams){
		ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return String.valueOf(mi.availMem / 1024 / 1024);
	}
	
	/**
	 * Accepts either a URL starting with "http", opened by whatever app handles ACTION_VIEW, or an
	 * exact "uri,package,class" triple aimed at one component. Any other comma count opens
	 * nothing, yet "true" is still returned.
	 */
	public static String OpenURL(String a_strParams){
		if(a_strParams.startsWith("http")){
			Uri uri = Uri.parse(a_strParams); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			UnityPlayer.currentActivity.startActivity(intent); 
		}
		else{
			String []strParam = a_strParams.split(",");
			if(strParam.length == 3){
				Uri uri = Uri.parse(strParam[0]);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.setClassName(strParam[1], strParam[2]);
				UnityPlayer.currentActivity.startActivity(intent); 
			}
		}
		return "true";
	}
	
	/**
	 * Overwrites filesDir/deviceid with a fresh random UUID and returns it, or returns "unknown"
	 * if the write fails.
	 */
	static String CreateDeviceIDFile(){
		String aPath = UnityPlayer.currentActivity.getFilesDir().toString();
		String filePath = aPath + "/deviceid";
		File file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileWriter fw = null;
		BufferedWriter    bw = null;
		try {	
			UUID uuid = UUID.randomUUID();
			String deviceid = uuid.toString();
			fw = new FileWriter(filePath, false);
            bw = new BufferedWriter(fw);
            bw.write(deviceid);
            bw.flush();
            bw.close();
            fw.close();
			return uuid.toString();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (bw != null) bw.close();
				if (fw != null) fw.close();
			} catch (IOException e1) {
			}
		}
		return "unknown";
	}

	/**
	 * Becomes true only when GetLocalDeviceID has to generate and save a new UUID; PostInfo
	 * reports it as is_first.
	 */
	private static boolean isFirst = false;
	
	/**
	 * Reads "uuid" from this activity's private preferences, treating the "unknown" default as
	 * absent. On first use it generates a UUID and saves it with apply(), so later calls return
	 * the same value.
	 */
	static String GetLocalDeviceID(){
		SharedPreferences sp = UnityPlayer.currentActivity.getPreferences(Context.MODE_PRIVATE);
		String strUUID = sp.getString("uuid", "unknown");
		if(strUUID.equals("unknown")){
			strUUID = UUID.randomUUID().toString();
			sp.edit().putString("uuid", strUUID).apply();
			isFirst = true;
		}		
		return strUUID;
	}
		
	/**
	 * Caches the result of DeviceGUID for the process, starting from the "unknown" sentinel.
	 */
	private static String imei = "unknown";
	
	/**
	 * Resolves an ID in priority order: the cached value, then SDKClass.GetDeviceID unless it
	 * answers "false", then the Android ID, then the locally stored UUID. The result is cached in
	 * imei.
	 */
	static public String DeviceGUID(){
		if(imei != "unknown"){
			return imei;
		}
		
		imei = SDKClass.GetDeviceID();
		if(!imei.equals("false")){
			return imei;
		}
		
		// Runs even when the Android ID is later used, so a first run still creates the stored
		// UUID and sets isFirst.
		GetLocalDeviceID();	
		
		String androidid;
		try {
			androidid = Settings.System.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID); 
			// A null or empty Android ID falls back to the stored UUID, as does any exception.
			if(androidid == null || androidid.length() == 0)
				androidid = GetLocalDeviceID();

		}catch (Exception e){
			androidid = GetLocalDeviceID();	
			e.printStackTrace();
		}
		
		imei = androidid;
		return imei;		
	}
	
	/**
	 * Schedules the app's launch intent 100 ms ahead with AlarmManager and then ends the process.
	 * The alarm must be set before System.exit, which never returns normally.
	 */
	public static String ExitAndRestart(String a_strParams){

		Context mContext = UnityPlayer.currentActivity.getBaseContext();

		Intent mStartActivity = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
		int mPendingIntentId = 0;
		PendingIntent mPendingIntent = PendingIntent.getActivity(UnityPlayer.currentActivity, mPendingIntentId, mStartActivity,
		PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager)UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);

		return "true";
	}

	public static String UnzipStart(String a_strParams){		
		return SDKClass.UnzipStart();
	}
	
	public static String UnzipFinish(String a_strParams){
		return SDKClass.UnzipFinish();
	}
	
	public static String UpdateStart(String a_strParams){
		return SDKClass.UpdateStart();
	}
	
	public static String UpdateComplete(String a_strParams){
		return SDKClass.UpdateComplete();
	}
	
	public static String ClickEnter(String a_strParams){
		return SDKClass.ClickEnter();
	}
	
	public static String SelectServer(String serverInfo){
		return SDKClass.SelectServer();
	}
	
	public static String OpenCreateRolePage(String roleInfo){
		return SDKClass.OpenCreateRolePage(roleInfo);
	}
	
	public static String CreateRole(String roleInfo){
		return SDKClass.CreateRole(roleInfo);
	}
	
	public static String EnterGame(String roleInfo){
		return SDKClass.EnterGame(roleInfo);
	}
	
	public static String LevelUpdate(String roleInfo){
		return SDKClass.LevelUpdate(roleInfo);
	}
	
	public static String SetChannelID(String a_strParams){
		Log.d("Unity", "SetChannelID: "+a_strParams);
		return SDKClass.SetChannelID(a_strParams);
	}
	
	public static String SetSdk(String a_strParams){
		return SDKClass.SetSdk(a_strParams);
	}
	
	public static String GetSdk(){
		return SDKClass.GetSdk();
	}

	public static String ThirdPlatform(){
		return SDKClass.ThirdPlatform();
	}

	/**
	 * Divides level by scale as floats, e.g. level 57 and scale 100 give "0.57".
	 */
	public static String GetBattery(){
		return  String.valueOf((float)curBattery / maxBattery);
	}
		
	public static String SetBrightness(String brightness){
		// Parsing happens on the calling thread, so non-numeric input throws NumberFormatException
		// there, before any UI work is queued.
		final float value = Float.parseFloat(brightness);
		// Window attributes are changed on the UI thread through runOnUiThread, and the method
		// returns before the change is applied.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				 try {  
			         Window window = UnityPlayer.currentActivity.getWindow();  
			         WindowManager.LayoutParams lp = window.getAttributes();  
			         // The override-none value (-1) hands brightness back to the system. Any other
			         // value of 0 or below is raised to 1/255, about 0.0039; values above 1 pass
			         // through unchanged.
			         if(value == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE){
			        	 lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
			         }
			         else{
			        	 lp.screenBrightness = value <= 0 ? (1f / 255f) : value;  
			         }
			         window.setAttributes(lp);  
			     } catch (Exception e) {  
			         e.printStackTrace();  
			     }  
			}
		});
		return "true";
	}
	
	/**
	 * Decodes with the platform default charset and appends "\n" after every line, including the
	 * last, so "a\r\nb" becomes "a\nb\n". The stream is closed in finally; a read error returns
	 * the lines read so far.
	 */
	static String InputStreamToString(InputStream in){
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        StringBuilder sb = new StringBuilder();
        try {
            while((line=reader.readLine())!=null){
                sb.append(line+"\n");
            }
 
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
	
	/**
	 * Returns "" when the asset cannot be opened or read.
	 */
	static public String GetFileFromAsset(String a_strPath){
		String content = "";
		try {
			InputStream in = UnityPlayer.currentActivity.getAssets().open(a_strPath);
			content = InputStreamToString(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	static public String GetGameCfg(){		
		Log.d("Unity", "GetGameCfg======================");
		// Returns the text of the bundled asset "game_cfg", or "" if it is absent.
		return GetFileFromAsset("game_cfg");
	}
	
	/**
	 * Free bytes on the data partition equal available blocks times block size, e.g. 1,000,000 ×
	 * 4096 = 4,096,000,000. The long-returning StatFs getters are used from API 18 on, and the
	 * method returns "0" on any failure.
	 */
	public static String GetDeviceFreeSpace(){
	    long blockSize=0;
	    long availableBlocks=0;
	    long free=0;
	    try {
	        File f=Environment.getDataDirectory();
	        StatFs statFs=new StatFs(f.getPath());
	            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
	            	blockSize=statFs.getBlockSizeLong();
	            	availableBlocks=statFs.getAvailableBlocksLong();
	        }else{
	        	blockSize=statFs.getBlockSize();
	        	availableBlocks=statFs.getAvailableBlocks();
	        }
	        free=availableBlocks*blockSize;
	    }catch (Exception e){
			e.printStackTrace();
	    }
 
	    return String.valueOf(free);
	}
	
	/**
	 * Same calculation as GetDeviceFreeSpace, applied to the primary external storage directory.
	 */
	public static String GetSDCardFreeSpace(){
	    long blockSize=0;
	    long availableBlocks=0;
	    long free=0;
	    try {
	        File f= Environment.getExternalStorageDirectory();
	        StatFs statFs=new StatFs(f.getPath());
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
	        	blockSize=statFs.getBlockSizeLong();
	            availableBlocks=statFs.getAvailableBlocksLong();
	        }else{
	            blockSize=statFs.getBlockSize();
	            availableBlocks=statFs.getAvailableBlocks();
	        }
	        free=availableBlocks*blockSize;
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	    return String.valueOf(free);
	}
	
	/**
	 * Returns "1" only for a connected Wi-Fi active network; mobile data, no network or an
	 * exception all give "2".
	 */
	public static String GetNetWorkType(){
		String strType = "2";
		try {
			ConnectivityManager cManager = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo= cManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()){
				if (networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
					strType = "1";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strType;
	}
	
	public static String GetDeviceModel(){
		String strBrandAndModel = "unknow";
		try {
			// Formats brand and model as "BRAND:MODEL".
			strBrandAndModel = String.format("%s:%s",Build.BRAND,Build.MODEL);
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return strBrandAndModel;
	}
	
	public static String GetPartnerId(){
		return SDKClass.GetPartnerId();
	}

	public static String GetPackageName(){
		return UnityPlayer.currentActivity.getPackageName();
	}
	
	/**
	 * Always answers the constant "1".
	 */
	public static String Device(){
		return "1";
	}
	
	public static String GetGameIsTiShen(){
		return SDKClass.GetGameIsTiShen();
	}
	
	public static String ExendedFunction(String a_strParams){
		return SDKClass.ExendedFunction(a_strParams);
	}	
	
	public static String ClipBoardCopy(String a_strText){
		ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Stores the text as plain-text clip data with a null label.
		cmb.setPrimaryClip(ClipData.newPlainText(null, a_strText));  
		return "true";
	}
	
	public static String ClipBoardPaste(String a_strParams){
		ClipboardManager cmb = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = cmb.getPrimaryClip();
		// Returns the first item's text; an empty clipboard or a non-text first item gives "".
		if(data != null && data.getItemCount() > 0 && data.getItemAt(0).getText() != null){
			return data.getItemAt(0).getText().toString();
		}
		return "";
	}	
	
	/**
	 * Reads versionName for this app's own package, falling back to "1.0.0" if the package lookup
	 * fails.
	 */
	public static String GetAppVersion(){
		String strVersion = "1.0.0";
		try {
			PackageManager manager = UnityPlayer.currentActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(AndroidClass.GetPackageName(), 0);
			strVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strVersion;
	}
	
	/**
	 * Expects "type|url". Fewer than two parts returns "false", a non-numeric type throws
	 * NumberFormatException, and parts after the URL are ignored.
	 */
	public static String OpenWebView(String a_strParams){
		Log.d("Unity", "OpenWebView: "+a_strParams);
		String[] strParams = a_strParams.split("\\|");
		if(strParams.length < 2){
			Log.d("Unity", "open web param is not have type");
			return "false";
		}	
		int nType = Integer.parseInt(strParams[0]);
		String strUrl = strParams[1];
		// Type 1 opens MyWebView_NoTitle and any other number opens MyWebView. The URL is stored
		// in the page's static holder before the activity starts, so it is in place when the page
		// reads it.
		if(nType == 1){
			MyWebView_NoTitle.SetUrl(strUrl);
			Intent intent = new Intent(UnityPlayer.currentActivity, MyWebView_NoTitle.class);
			UnityPlayer.currentActivity.startActivity(intent);
		}
		else {
			MyWebView.SetUrl(strUrl);
			Intent intent = new Intent(UnityPlayer.currentActivity, MyWebView.class);
			UnityPlayer.currentActivity.startActivity(intent);
		}
		return "true";
	}
		
	public static boolean isOpenWeb = false;
	
	/**
	 * Returns the address that InetAddress.getLocalHost resolves, or "" on any exception.
	 */
	public static String GetIpAddress(){
		String ip = "";
		try {
			InetAddress inet_address = InetAddress.getLocalHost();
			ip = inet_address.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
    }

	/**
	 * Created and started on the first PostInfo call and reused for every later post.
	 */
	static AndroidPostThread thread = null;
	/**
	 * Generated once per process on the first PostInfo, so every event sent during one run carries
	 * the same tracertid.
	 */
	private static String lifeUUID = "";
	/**
	 * Adds fixed device fields first, then parses "key:value" entries separated by ";". A key of
	 * "version" fills client_ver and every other key fills step. For example
	 * "s:LaunchGame;version:1.2" yields step=launchgame and client_ver=1.2.
	 */
	public static String PostInfo(String a_strParams){
		Log.d("Unity", "Send Post: " + a_strParams);

		if (thread == null){
			thread = new AndroidPostThread();
			thread.start();
		}

		if (lifeUUID.equals("")) lifeUUID = UUID.randomUUID().toString();

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params = thread.AddString(params, "os", "1");
		params = thread.AddString(params, "channel", SDKClass.ChannelID());
		params = thread.AddString(params, "imei", AndroidClass.DeviceGUID());
		params = thread.AddString(params, "package", AndroidClass.GetPackageName());
		params = thread.AddString(params, "os_ver",  android.os.Build.VERSION.RELEASE);
		params = thread.AddString(params, "gid",  "23");
		params = thread.AddString(params, "eventtype", "1");
		params = thread.AddString(params, "tracertid", lifeUUID);
		params = thread.AddString(params, "uuid", AndroidClass.DeviceGUID());
		params = thread.AddString(params, "is_first", isFirst ? "1" : "0");

		String [] strEntries = a_strParams.split(";");
		for (int i = 0; i < strEntries.length; i++){
			int nIndex = strEntries[i].indexOf(":");
			// Requires a non-empty key, so an entry with no colon or a leading colon is skipped.
			if (nIndex > 0){
				String strKey = strEntries[i].substring(0, nIndex);
				String strValue = strEntries[i].substring(nIndex + 1);
				String strFieldName = "step";
				if (strKey.equals("version")) strFieldName = "client_ver";



				// For error entries, the raw value goes into ext and step is reported as
				// download_error.
				if (strKey.contains("Error") || strValue.contains("UpdateManager_DownLoadingFile_Error")){
					params = thread.AddString(params, "ext", strValue);
					strValue = "download_error";
				}
				else{
					if (strValue.equals("LaunchGame")) strValue = "launchgame";
					else if (strValue.equals("GameMain_Init_Complete")) strValue = "gamemain_init_complete";
					else if (strValue.equals("UpdateManager_Init")) strValue = "updatemanager_init";
					else if (strValue.equals("UpdateManager_DownLoadVersion_End")) strValue = "download_complete";
					else if (strValue.equals("UpdateManager_UpdateComplete")) strValue = "updatemanager_updatecomplete";
					else if (strValue.equals("GameMain_StartGame")) strValue = "gamemain_startgame";
					else if (strValue.equals("CallPlatform_Login")) strValue = "callplatform_login";
					else if (strValue.equals("send_signin")) strValue = "signin_send";
					else if (strValue.equals("signin_response")) strValue = "signin_response";
					else if (strValue.equals("GameAuth_response")) strValue = "gameauth_response";
					else if (strValue.contains("request")){
						// Any other value containing "request" keeps its raw text in ext and is
						// reported as step "request". Unmatched values pass through unchanged.
						params = thread.AddString(params, "ext", strValue);
						strValue = "request";
					}
				}

				params = thread.AddString(params, strFieldName, strValue);
			}


		}
		// Hands the finished list to the post thread, which does the sending.
		thread.AddPostInfo(params);

		return "true";
	}
}
