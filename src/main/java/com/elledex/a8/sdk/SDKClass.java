/*
 * Bridges a Unity game to the QuickSDK channel SDK through static methods that the game calls and
 * that mostly answer with the text "true" or "false". Init registers QuickSDK callbacks for init,
 * login, logout, account switch, pay and exit, then starts SDK init once through CheckPermission
 * and InitSdk, and forwards onCreate. SDK results go back to the game as pipe-separated text
 * through AndroidClass.OnMessage, such as "request|login|{json}" after a login. Static fields
 * carry state between callbacks and game calls: the cached login payload, user id, role creation
 * time, channel and sdk codes, and the last order id sent to pay. SDK and UI work is posted to the
 * UI thread of UnityPlayer.currentActivity.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/*SDK类*/
public class SDKClass {

    private static boolean bSplashEnd = false;
    public static String m_strPostURL = "http://info.example:6041";
    /**
     * Set the first time Init's runnable runs; Login does nothing until it is true, and
     * InitComplete and GetGameIsTiShen report it to the game.
     */
    public static boolean m_InitComplete = false;
    /**
     * Guards InitSdk so Sdk.init runs once; the init-failure callback clears it so the retry can
     * run.
     */
    private static boolean sdkInited = false;
    private static Activity saveActivity = null;
    static Toast toast = null;
    static Toast paytoast = null;
    /**
     * Last login payload built by the login or switch-account callback; Login resends it instead
     * of opening the SDK login, and logout clears it.
     */
    private static JSONObject m_loginInfo = null;
    private static boolean m_firstLogin = true;
    private static String m_channelId = "100";
    private static String m_sdk = "100";
    /**
     * Order id last handed to Payment.pay; Buy drops a request whose id equals it, so an order
     * repeated back to back starts payment once.
     */
    private static String m_orderNumber = "0";
    /**
     * Filled by UploadData and read by Buy, which gets no creation time of its own; before any
     * role upload the pay request carries an empty value.
     */
    private static String roleCreateTime = "";
    private static String userid = "";
    /**
     * Login acts only while this is true; a call made while it is false just sets it back to true.
     */
    private static boolean showLogin = true;

    /**
     * Writes to logcat under the tag "Sdk Log".
     */
    private static void sdkLog(String msg)
    {
        Log.d("Sdk Log", msg);
    }

    /**
     * One Toast is reused so a new message replaces the text on screen instead of stacking; it is
     * built on the first call against the current Unity activity.
     */
    private static void showPayToast(String msg)
    {
        if (paytoast == null)
        {
            paytoast = Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_SHORT);
        }
        else
        {
            paytoast.setDuration(Toast.LENGTH_SHORT);
            paytoast.setText(msg);
        }

        paytoast.show();
    }

    /**返回信息给服务器**/
    static void SendLogin(String type, JSONObject data)
    {
        // Adds device and imei to data in place, so a cached m_loginInfo gains these fields after
        // its first send. A JSON failure is only printed and the message still goes out as
        // "request|<type>|<json>".
        try
        {
            data.put("device", 1);
            data.put("imei", AndroidClass.DeviceGUID());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        AndroidClass.OnMessage("request|" + type + "|" + data.toString());
    }

    /**SDK基本接口**/
    /**初始化SDK**/
    static void InitSdk()
    {
        // The guard is read and set inside the runnable, so every call is serialised on the UI
        // thread and Sdk.init runs at most once while sdkInited stays true.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (sdkInited) return;
                sdkInited = true;
                Sdk.getInstance().init(UnityPlayer.currentActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            }
        });
    }

    static void CheckPermission(){
        // No permission is checked here; the call goes straight to InitSdk.
        InitSdk();
    }

    public static boolean isNumber(String str)
    {
        // Scans from the last character down and fails on the first non-digit. Example: "12a"
        // fails at 'a', "007" passes. An empty string has nothing to scan and returns true; a null
        // string throws.
        int i = str.length();
        while(--i >= 0)
        {
            if(!Character.isDigit(str.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    public static void Init(final Activity activity, Bundle savedInstanceState)
    {
        // Init must run before the other SDK calls; all notifiers are registered before init
        // starts so their callbacks exist when init reports back.
        saveActivity = activity;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {

                QuickSDK.getInstance().setInitNotifier(new InitNotifier()
                {
                    @Override
                    public void onSuccess()
                    {
                        sdkLog("Sdk Init Success");
                    }

                    @Override
                    public void onFailed(String error, String msg)
                    {
                        // On init failure the guard is cleared and init is retried at once, with
                        // no limit on the number of retries.
                        sdkLog("Sdk Init Failed:" + error);
                        sdkInited = false;
                        InitSdk();
                    }
                }).setLoginNotifier(new LoginNotifier()
                {
                    @Override
                    public void onSuccess(UserInfo userInfo)
                    {
                        try
                        {
                            // Channel resolution starts from getChannelType and prefers a numeric
                            // channelID extras entry, then channel. Example: channelType 3 with
                            // channelID "" and channel "25" gives 25; "0" or "abc" keeps 3.
                            userid = userInfo.getUID();
                            int channelType = Extend.getInstance().getChannelType();
                            String exChannel = Extend.getInstance().getExtrasConfig("channelID");
                            if (exChannel == null || exChannel.equals("")) exChannel = Extend.getInstance().getExtrasConfig("channel");
                            int channelID = channelType;
                            if (exChannel != null && !exChannel.equals("") && isNumber(exChannel))
                            {
                                channelID = Integer.parseInt(exChannel);
                                if(channelID <= 0) channelID = channelType;
                            }
                            String token = userInfo.getToken();
                            sdkLog("userid:" + userid + " channelType:" + channelType + " exChannel:" + exChannel);

                            // The payload is sent to the game as a login request and cached in
                            // m_loginInfo so a later Login can resend it without a new SDK login.
                            JSONObject data = new JSONObject();
                            data.put("sess", token);
                            data.put("uid", userid);
                            data.put("channel_code", channelType);
                            data.put("user_code", channelID);
                            data.put("sdk", m_sdk);
                            data.put("partnerid", GetPartnerId());
                            data.put("packagename", UnityPlayer.currentActivity.getPackageName());

                            m_loginInfo = data;
                            SendLogin("login", data);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel()
                    {
                        // Cancel and failure both send "loginfailed", so the game sees a single
                        // outcome for either.
                        AndroidClass.OnMessage("loginfailed");
                        sdkLog("Login Cancel");
                    }

                    @Override
                    public void onFailed(String error, String msg)
                    {
                        AndroidClass.OnMessage("loginfailed");
                        sdkLog("Login Fail");
                    }


                }).setLogoutNotifier(new LogoutNotifier()
                {
                    @Override
                    public void onSuccess()
                    {
                        sdkLog("Logout Success");
                        // Clearing the cache makes the next Login open the SDK login instead of
                        // resending the old account's data.
                        m_loginInfo = null;
                        AndroidClass.OnMessage("relogin");
                    }

                    @Override
                    public void onFailed(String error, String msg)
                    {
                        sdkLog("Logout Failed:" + error);
                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier()
                {
                    @Override
                    public void onSuccess(UserInfo userInfo)
                    {
                        sdkLog("Switch Account Success");
                        // Builds the same payload as a login but only caches it; the game is sent
                        // "relogin", and the new data goes out when it next calls Login.
                        userid = userInfo.getUID();
                        int channelType = Extend.getInstance().getChannelType();
                        String exChannel = Extend.getInstance().getExtrasConfig("channelID");
                        if (exChannel == null || exChannel.equals("")) exChannel = Extend.getInstance().getExtrasConfig("channel");
                        int channelID = channelType;
                        if (exChannel != null && !exChannel.equals("") && isNumber(exChannel))
                        {
                            channelID = Integer.parseInt(exChannel);
                            if(channelID <= 0) channelID = channelType;
                        }
                        String token = userInfo.getToken();
                        sdkLog("userid:" + userid + " channelType:" + channelType + " exChannel:" + exChannel);

                        try {
                            JSONObject data = new JSONObject();
                            data.put("sess", token);
                            data.put("uid", userid);
                            data.put("channel_code", channelType);
                            data.put("user_code", channelID);
                            data.put("sdk", m_sdk);
                            data.put("partnerid", GetPartnerId());
                            data.put("packagename", UnityPlayer.currentActivity.getPackageName());
                            m_loginInfo = data;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        AndroidClass.OnMessage("relogin");
                    }

                    @Override
                    public void onCancel()
                    {
                        sdkLog("Switch Account Cancel");
                    }

                    @Override
                    public void onFailed(String error, String msg)
                    {
                        sdkLog("Switch Account Failed");
                    }
                }).setPayNotifier(new PayNotifier()
                {
                    @Override
                    public void onSuccess(String orderId, String simOperator, String extrasParams)
                    {
                        // Pay outcomes are only logged; the game gets no message from this
                        // notifier.
                        sdkLog("Pay Sucess");
                    }

                    @Override
                    public void onCancel(String orderId)
                    {
                        sdkLog("Pay Cancel");
                    }

                    @Override
                    public void onFailed(String orderId, String error, String msg)
                    {
                        sdkLog("Pay Failed");
                    }
                }).setExitNotifier(new ExitNotifier()
                {
                    @Override
                    public void onSuccess()
                    {
                        sdkLog("Exit Game Success");
                        // Exit went through the SDK, so the game is told to close itself.
                        AndroidClass.OnMessage("exitgame");
                    }

                    @Override
                    public void onFailed(String error, String msg)
                    {
                        sdkLog("Exit Game Failed");
                    }
                });


                // Init can run again for a new activity; this flag limits SDK init to the first
                // run, while notifiers and onCreate are applied every time.
                if (!m_InitComplete)
                {
                    m_InitComplete = true;
                    CheckPermission();
                }

                // This runnable already runs on the UI thread, so runOnUiThread inside InitSdk ran
                // its action at once and Sdk.init was called before this onCreate.
                Sdk.getInstance().onCreate(activity);
            }
        });
    }

    public static String InitComplete()
    {
        return m_InitComplete ? "true" : "false";
    }

    public static void Start(Activity activity)
    {
        // These forwarders hand each Activity event to the Sdk singleton; SdkActivity calls them
        // from its matching lifecycle callbacks.
        Sdk.getInstance().onStart(activity);
    }

    public static void Pause(Activity activity)
    {
        Sdk.getInstance().onPause(activity);
    }

    public static void Resume(Activity activity)
    {
        Sdk.getInstance().onResume(activity);
    }

    public static void Destroy(Activity activity)
    {
        Sdk.getInstance().onDestroy(activity);
    }

    public static void SaveInstanceState(Activity activity, Bundle outState)
    {
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState)
    {
    }

    public static void Stop(Activity activity)
    {
        Sdk.getInstance().onStop(activity);
    }

    public static void Restart(Activity activity)
    {
        Sdk.getInstance().onRestart(activity);
    }

    public static void NewIntent(Activity activity, Intent intent)
    {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void ActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void ConfigurationChanged(Activity activity, Configuration newConfig)
    {
    }

    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        // A granted first result inits the SDK; otherwise CheckPermission runs, which also ends in
        // InitSdk, so init happens either way and still at most once through sdkInited.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
            InitSdk();
        }else{
            CheckPermission();
        }
    }

    public static void ExitGame()
    {
        // Starts the SDK exit flow; its notifier sends "exitgame" to the game on success.
        Sdk.getInstance().exit(UnityPlayer.currentActivity);
    }

    /**退出接口**/
    public static String ExitSDK()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // When the channel shows its own exit dialog the SDK handles exit; otherwise the
                // game is sent "tryexitMessage" to show its own.
                if (QuickSDK.getInstance().isShowExitDialog())
                {
                    ExitGame();
                }
                else
                {
                    AndroidClass.OnMessage("tryexitMessage");
                }

            }
        });

        // The returned value does not carry the outcome, which reaches the game later as a
        // message.
        return "false";
    }

    public static void onWindowFocusChanged(boolean hasFocus)
    {
    }

    /**帐号接口**/
    /**登陆接口**/
    public static String Login()
    {
        // Every path returns "true"; before Init has run nothing happens. With a cached payload it
        // is resent to the game at once; otherwise the SDK login opens and its callback sends the
        // request.
        if(!m_InitComplete) return "true";

        if(showLogin)
        {
            if(m_loginInfo != null) SendLogin("login", m_loginInfo);
            else
            {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        User.getInstance().login(UnityPlayer.currentActivity);
                    }
                });
            }
        }
        else showLogin = true;
        return "true";
    }

    public static String GetPartnerId()
    {
        // Sent as partnerid in every login payload.
        return "1";
    }

    public static String Logout()
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The cache is cleared on the UI thread before the SDK logout; the logout callback
                // clears it again and sends "relogin".
                m_loginInfo = null;
                User.getInstance().logout(UnityPlayer.currentActivity);
            }
        });
        return "true";
    }

    public static String SelectServer()
    {
        return "true";
    }

    static void UploadData(final String parameters, final boolean bCreateRole)
    {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // Any listed key missing from the game's JSON makes getString throw, so
                    // nothing is reported to the SDK and only a stack trace is printed. Fields the
                    // game does not send get fixed values, 0 or 无.
                    JSONObject jsonr = new JSONObject(parameters);
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo.setServerID(jsonr.getString("server_id"));  //游戏区服ID
                    gameRoleInfo.setServerName(jsonr.getString("server_name"));  //游戏区服名称
                    gameRoleInfo.setGameRoleName(jsonr.getString("role_name"));  //游戏角色名称
                    gameRoleInfo.setGameRoleID(jsonr.getString("role_id"));  //游戏角色ID
                    gameRoleInfo.setGameBalance("0");
                    gameRoleInfo.setVipLevel(jsonr.getString("vip_level"));  //角色vip等级
                    gameRoleInfo.setGameUserLevel(jsonr.getString("role_level"));  //游戏角色等级
                    gameRoleInfo.setPartyName("无");  //该角色所属公会
                    gameRoleInfo.setRoleCreateTime(jsonr.getString("role_createtime"));  //角色创建时间
                    gameRoleInfo.setPartyId("0"); //公会ID
                    gameRoleInfo.setGameRoleGender("无");  //角色性别
                    gameRoleInfo.setGameRolePower(jsonr.getString("role_power"));  //角色战力
                    gameRoleInfo.setPartyRoleId("0"); //角色在公会中的ID
                    gameRoleInfo.setPartyRoleName("无"); //角色在公会中的名称
                    gameRoleInfo.setProfessionId("0"); //职业ID
                    gameRoleInfo.setProfession("无"); //职业名称
                    gameRoleInfo.setFriendlist("无"); //角色的好友列表
                    // Kept for Buy, whose input has no creation time.
                    roleCreateTime = jsonr.getString("role_createtime");
                    User.getInstance().setGameRoleInfo(UnityPlayer.currentActivity, gameRoleInfo, bCreateRole); //创建角色时为true
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**创建角色接口**/
    public static String CreateRole(String parameters)
    {
        // Role creation is the only upload sent with the create flag set.
        UploadData(parameters, true);
        return "true";
    }

    /**EnterGame**/
    public static String EnterGame(String parameters)
    {
        // Same role upload with the create flag off.
        UploadData(parameters, false);
        return "true";
    }

    public static String LevelUpdate(String parameters)
    {
        // A level change uploads the full role data again, with the create flag off.
        UploadData(parameters, false);
        return "true";
    }

    /**充值接口**/
    public static String Buy(final String parameters)
    {
        // Runs on the UI thread and returns "true" before payment starts; a missing or wrongly
        // typed key throws a JSONException, so no payment starts and only a stack trace is
        // printed.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    JSONObject jsonr = new JSONObject(parameters);
                    String sOrderId = jsonr.getString("order");
                    GameRoleInfo gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo.setServerID(jsonr.getString("server_id"));  //游戏区服ID
                    gameRoleInfo.setServerName(jsonr.getString("server_name"));  //游戏区服名称
                    gameRoleInfo.setGameRoleName(jsonr.getString("role_name"));  //游戏角色名称
                    gameRoleInfo.setGameRoleID(jsonr.getString("role_id"));  //游戏角色ID
                    gameRoleInfo.setGameUserLevel(jsonr.getString("role_level"));  //游戏角色等级
                    gameRoleInfo.setVipLevel(jsonr.getString("viplevel"));  //角色vip等级
                    gameRoleInfo.setGameBalance("0");
                    gameRoleInfo.setPartyName("无");  //该角色所属公会
                    gameRoleInfo.setRoleCreateTime(roleCreateTime);  //角色创建时间

                    // Items whose name ends with 钻石 keep the game's count and are sent under that
                    // fixed goods name; any other item is sent under its own name with count 1.
                    // Example: "60钻石" with item_count 60 keeps 60; "Gift Pack" with item_count 5
                    // becomes 1.
                    String sGoodsName = "钻石";
                    int iCount = jsonr.getInt("item_count");
                    String item_name = jsonr.getString("item_name");
                    if(!item_name.endsWith("钻石"))
                    {
                        iCount = 1;
                        sGoodsName = item_name;
                    }

                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID(sOrderId);  //订单号
                    orderInfo.setGoodsName(sGoodsName);  //支付的道具名称
                    orderInfo.setCount(iCount);
                    orderInfo.setAmount(jsonr.getDouble("item_price")); //支付的总金额
                    orderInfo.setGoodsID(jsonr.getString("item_id"));  //支付的道具ID
                    orderInfo.setGoodsDesc(jsonr.getString("item_desc"));
                    orderInfo.setPrice(jsonr.getDouble("item_price"));
                    // Extras join order id and item id with a pipe, for example "A100|7".
                    orderInfo.setExtrasParams(sOrderId + "|" + jsonr.getString("item_id"));
                    // Posted before the duplicate check, so a repeated order is still reported
                    // even though it does not start payment.
                    AndroidClass.PostInfo("Charge:Call Sdk Charge Order" + sOrderId);

                    // m_orderNumber starts at "0", so an order whose id is "0" is dropped even on
                    // first use.
                    if (!m_orderNumber.equals(sOrderId))
                    {
                        m_orderNumber = sOrderId;
                        Payment.getInstance().pay(UnityPlayer.currentActivity, orderInfo, gameRoleInfo);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
        return "true";
    }

    /**----------custom logic----------**/
    //设置渠道号
    public static String SetChannelID(String channelId)
    {
        // Stores the game's channel code for MakeOrder; the login payload takes its channel from
        // Extend instead.
        m_channelId = channelId;
        return "true";
    }

    //获取渠道号
    public static String ChannelID()
    {
        return m_channelId;
    }

    //设置SDK名称号
    public static String SetSdk(String sdk)
    {
        // Sent as "sdk" in both the login payload and MakeOrder.
        m_sdk = sdk;
        return "true";
    }

    //获取SDK名称号
    public static String GetSdk()
    {
        return m_sdk;
    }

    public static String GetPackageName()
    {
        return UnityPlayer.currentActivity.getPackageName();
    }

    public static String ClickEnter()
    {
        return "true";
    }

    public static String UpdateStart()
    {
        return "true";
    }

    public static String UnzipStart()
    {
        return "true";
    }

    public static String UnzipFinish()
    {
        return "true";
    }

    public static String MakeOrder(String parameters)
    {
        // Returns order request JSON built from the game's id plus device fields, with DeviceGUID
        // filling both imei and deviceId. If the input does not parse or lacks id, the failure is
        // printed and "{}" comes back, since nothing was added before the throw.
        JSONObject data = new JSONObject();
        try
        {
            JSONObject jsonr = new JSONObject(parameters);
            data.put("id", jsonr.getString("id"));
            data.put("device", 1);
            data.put("channelId", m_channelId);
            data.put("sdk", m_sdk);
            data.put("imei", AndroidClass.DeviceGUID());
            data.put("clientIp", AndroidClass.GetIpAddress());
            data.put("deviceId", AndroidClass.DeviceGUID());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return data.toString();
    }

    public static String UpdateComplete()
    {
        return "true";
    }

    public static String ExendedFunction(String param)
    {

        try
        {
            // Only param1 "verifyRealName" is handled and its result returned; optString gives ""
            // for a missing key, so any other value or unparsable input returns "true".
            JSONObject jsonr = new JSONObject(param);
            String param1 = jsonr.optString("param1");

            //实名认证
            if(!param1.equals("") && param1.equals("verifyRealName"))
            {
                return verifyRealName();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return "true";
    }

    public static String GetGameIsTiShen()
    {
        // Answers "false" once Init has run and the text "null" before it.
        return m_InitComplete ? "false" : "null";
    }

    /**游戏中心**/
    public static String GameCenter()
    {
        return "true";
    }

    public static String OpenCreateRolePage(String parameters)
    {
        return "true";
    }

    public static String InitFromGame()
    {
        return "true";
    }

    public static String GetServiceFlag()
    {
        return "false";
    }

    /**
     * Login goes through the third-party QuickSDK platform.
     */
    public static String ThirdPlatform()
    {
        return "true";
    }

    public static String GetDeviceID()
    {
        // The device id comes from the SDK's Extend helper for the current Unity activity.
        return Extend.getInstance().getDeviceID(UnityPlayer.currentActivity);
    }

    public static String verifyRealName() {
        // The game is answered "true" at once; the result arrives later as
        // "verifyRealName|success|<json>" or "verifyRealName|failed".
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // When the channel does not support this function the game receives no message at
                // all.
                boolean isSp = Extend.getInstance().isFunctionSupported(105);
                if (isSp) {
                    Extend.getInstance().callFunctionWithParamsCallBack(
                            UnityPlayer.currentActivity, 105, new BaseCallBack() {

                                @Override
                                public void onSuccess(Object... args) {
                                    JSONObject jsonObject = null;
                                    if (null != args && args.length > 0) {
                                        // The first argument is cast to JSONObject; with null or
                                        // empty args nothing is sent.
                                        jsonObject = (JSONObject) args[0];

                                        Log.d("json", "=========="
                                                + jsonObject.toString());
                                        try {
                                            // all fields must be present before the result is reported
                                            jsonObject.getString("uid");
                                            jsonObject.getInt("age");
                                            jsonObject.getBoolean("realName");
                                            jsonObject.getBoolean("resumeGame");
                                            jsonObject.getString("other");
                                            // If any field is missing or of the wrong type, the
                                            // throw skips this line and no success message is
                                            // sent.
                                            AndroidClass.OnMessage("verifyRealName|success|" + jsonObject.toString());
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Object... args) {
                                    AndroidClass.OnMessage("verifyRealName|failed");
                                }
                            });
                }
            }
        });
        return "true";
    }



}
