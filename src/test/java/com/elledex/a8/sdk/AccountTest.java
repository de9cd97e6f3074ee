/*
 * Drives account, order and channel calls through AndroidClass.CallMethod on a launched
 * SdkActivity, and checks both the returned strings and the messages sent to the game, read back
 * with TestSupport.lastMessage. Each test starts logged out, with the cached device id reset. Each
 * test writes its channel values into the extrasConfig map held by Extend's singleton, and that
 * map is emptied after every test. Tests that change static state (SDKClass.m_InitComplete, the
 * channel id, the sdk value) restore it in a finally block, so later tests in the same JVM see the
 * defaults.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, logout, switch account, exit, the device id and the channel values: jobs 8 to 12, 14, 17, 21 and 30. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SdkActivity activity;
    /**
     * The live extrasConfig map inside Extend's singleton, so a put here changes what the next
     * login reads.
     */
    private Map<String, String> extras;

    @Before
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        activity = TestSupport.launch();
        extras = (Map<String, String>) TestSupport.get(Extend.getInstance(), "extrasConfig");
        // Logging out first drops any login cached by an earlier test; without it, Login would
        // resend that cached session.
        AndroidClass.CallMethod("Logout", "");
        // Resetting imei to "unknown" makes DeviceGUID work the id out again instead of returning
        // a value cached by an earlier test, as the device-id test shows.
        TestSupport.set(AndroidClass.class, "imei", "unknown");
    }

    @After
    public void clearExtras() {
        extras.clear();
    }

    /**
     * Logs in, then parses the JSON that follows the "request|login|" prefix of the last message
     * sent to the game.
     */
    private JSONObject login() throws Exception {
        assertEquals("true", AndroidClass.CallMethod("Login", ""));
        String message = TestSupport.lastMessage();
        assertTrue(message, message.startsWith("request|login|"));
        return new JSONObject(message.substring("request|login|".length()));
    }

    @Test
    public void initStatusBeforeAndAfterInit() {
        assertEquals("true", AndroidClass.CallMethod("Init", "{}"));
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        assertEquals("false", AndroidClass.CallMethod("GetGameIsTiShen", ""));
        // With init marked incomplete, InitComplete answers "false" and GetGameIsTiShen answers
        // "null". Login still returns "true" but sends no message.
        SDKClass.m_InitComplete = false;
        try {
            assertEquals("false", AndroidClass.CallMethod("InitComplete", ""));
            assertEquals("null", AndroidClass.CallMethod("GetGameIsTiShen", ""));
            int before = TestSupport.messages().size();
            assertEquals("true", AndroidClass.CallMethod("Login", ""));
            assertEquals(before, TestSupport.messages().size());
        } finally {
            SDKClass.m_InitComplete = true;
        }
    }

    @Test
    public void loginPostsTheSessionAndIsResentFromTheCacheUntilLogout() throws Exception {
        JSONObject first = login();
        for (String key : new String[]{"sess", "uid", "channel_code", "user_code", "sdk", "partnerid", "packagename", "device", "imei"}) {
            assertTrue(key, first.has(key));
        }
        assertEquals("com.yswl.wmsg103.yy3733", first.getString("packagename"));
        assertEquals(AndroidClass.DeviceGUID(), first.getString("imei"));
        // A second Login before any Logout resends the cached session unchanged.
        assertEquals(first.toString(), login().toString());

        assertEquals("true", AndroidClass.CallMethod("Logout", ""));
        assertEquals("relogin", TestSupport.lastMessage());
        // After Logout, which tells the game "relogin", a new login keeps the uid but carries a
        // new sess.
        JSONObject again = login();
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertNotEquals(first.getString("sess"), again.getString("sess"));
    }

    @Test
    public void userCodeRules() throws Exception {
        // channelID takes precedence over channel: "12" gives user_code 12, and an empty channelID
        // falls back to channel 9. "0" gives 0 even though channel is 9, and "-5" also gives 0.
        extras.put("channelID", "12");
        extras.put("channel", "9");
        assertEquals(12, login().getInt("user_code"));
        AndroidClass.CallMethod("Logout", "");
        extras.put("channelID", "");
        assertEquals(9, login().getInt("user_code"));
        AndroidClass.CallMethod("Logout", "");
        extras.put("channelID", "0");
        assertEquals(0, login().getInt("user_code"));
        AndroidClass.CallMethod("Logout", "");
        extras.put("channelID", "-5");
        assertEquals(0, login().getInt("user_code"));
    }

    @Test
    public void switchAccountCachesTheNewLoginLikeALogin() throws Exception {
        extras.put("channel", "9");
        JSONObject login = login();
        // Takes the switch-account notifier registered with QuickSDK and fires it as the SDK would
        // after a switch.
        SwitchAccountNotifier notifier = (SwitchAccountNotifier) TestSupport.get(QuickSDK.getInstance(), "switchAccountNotifier");
        notifier.onSuccess(new UserInfo("other", "token2"));
        assertEquals("relogin", TestSupport.lastMessage());
        // The switched login takes its uid and sess from the new UserInfo and keeps the user_code
        // worked out from the channel extras.
        JSONObject switched = login();
        assertEquals("other", switched.getString("uid"));
        assertEquals("token2", switched.getString("sess"));
        assertEquals(login.getInt("user_code"), switched.getInt("user_code"));
    }

    @Test
    public void makeOrderCarriesIdsAndIsEmptyOnBadInput() throws Exception {
        // The order echoes the game's id and adds device 1 and the device id, under both imei and
        // deviceId. clientIp must look like an IPv4 or IPv6 address, optionally with a % scope.
        // Input that is not JSON, or that lacks an id, gives "{}".
        JSONObject order = new JSONObject(AndroidClass.CallMethod("MakeOrder", "{\"id\":\"A1\"}"));
        assertEquals("A1", order.getString("id"));
        assertEquals(1, order.getInt("device"));
        assertEquals(AndroidClass.DeviceGUID(), order.getString("imei"));
        assertEquals(AndroidClass.DeviceGUID(), order.getString("deviceId"));
        assertTrue(order.getString("clientIp"), order.getString("clientIp").matches("[0-9a-fA-F.:%]+"));
        assertEquals("{}", AndroidClass.CallMethod("MakeOrder", "not json"));
        assertEquals("{}", AndroidClass.CallMethod("MakeOrder", "{\"other\":1}"));
    }

    @Test
    public void channelAndSdkSetHereGoIntoLoginsAndOrders() throws Exception {
        assertEquals("true", AndroidClass.CallMethod("SetChannelID", "7"));
        assertEquals("true", AndroidClass.CallMethod("SetSdk", "5"));
        try {
            assertEquals("5", AndroidClass.CallMethod("GetSdk", ""));
            assertEquals("5", login().getString("sdk"));
            JSONObject order = new JSONObject(AndroidClass.CallMethod("MakeOrder", "{\"id\":\"A1\"}"));
            assertEquals("7", order.getString("channelId"));
            assertEquals("5", order.getString("sdk"));
            assertEquals("1", AndroidClass.CallMethod("GetPartnerId", ""));
            assertEquals("true", AndroidClass.CallMethod("ThirdPlatform", ""));
            assertEquals("false", AndroidClass.CallMethod("GetServiceFlag", ""));
            assertEquals("1", AndroidClass.CallMethod("Device", ""));
        } finally {
            // Puts back "100", the channel and sdk value the other tests rely on, as in the
            // channel=100 that PostInfoTest expects in its form.
            SDKClass.SetChannelID("100");
            SDKClass.SetSdk("100");
        }
    }

    @Test
    public void exitShowsTheGamesDialogOrExitsThroughTheSdk() {
        // ExitSDK returns "false" and leaves the exit to the game by sending tryexitMessage, while
        // ExitGame sends exitgame.
        assertEquals("false", AndroidClass.CallMethod("ExitSDK", ""));
        assertEquals("tryexitMessage", TestSupport.lastMessage());
        AndroidClass.CallMethod("ExitGame", "");
        assertEquals("exitgame", TestSupport.lastMessage());
    }

    @Test
    public void deviceGuidFallsBackFromAndroidIdToAKeptUuidAndIsCached() throws Exception {
        // ANDROID_ID is "a1b2c3", so that is returned. A 36-character UUID is still kept in the
        // activity's preferences under "uuid".
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AndroidClass.CallMethod("DeviceGUID", ""));
        String kept = activity.getPreferences(0).getString("uuid", "none");
        assertEquals(36, kept.length());

        // A changed ANDROID_ID has no effect, because the first result is cached in imei.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "changed");
        assertEquals("a1b2c3", AndroidClass.CallMethod("DeviceGUID", ""));

        // With the cache reset and ANDROID_ID empty, the kept UUID is returned instead.
        TestSupport.set(AndroidClass.class, "imei", "unknown");
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals(kept, AndroidClass.CallMethod("DeviceGUID", ""));
    }

    @Test
    public void verifyRealNameIsAnsweredAndOtherFunctionsAreNot() {
        // Only param1 "verifyRealName" gets an answer, "verifyRealName|failed". Other names and
        // non-JSON input still return "true" but send nothing.
        assertEquals("true", AndroidClass.CallMethod("ExendedFunction", "{\"param1\":\"verifyRealName\"}"));
        assertEquals("verifyRealName|failed", TestSupport.lastMessage());
        int before = TestSupport.messages().size();
        assertEquals("true", AndroidClass.CallMethod("ExendedFunction", "{\"param1\":\"other\"}"));
        assertEquals("true", AndroidClass.CallMethod("ExendedFunction", "not json"));
        assertEquals(before, TestSupport.messages().size());
    }
}
