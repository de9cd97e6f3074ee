/*
 * Calls AndroidClass.CallMethod by name for device queries and settings. Each returned string is
 * checked against state set up through Robolectric shadows: memory, the battery broadcast, window
 * brightness, StatFs, the active network and the clipboard. Every test acts on the activity from
 * TestSupport.launch. Results come back as strings, numbers included, and an unknown name gives
 * "false".
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The CallMethod names that read or set the device: jobs 3, 4, 6, 7, 15, 18, 19, 22 to 27, 31 and 32. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {
    private SdkActivity activity;

    @Before
    public void launch() {
        activity = TestSupport.launch();
    }

    @Test
    public void exitAndRestartSetsAnAlarmThatRelaunchesTheAppThenExits() {
        // ExitAndRestart must reach the process exit. Before that, it schedules an RTC alarm whose
        // PendingIntent relaunches SdkActivity.
        assertTrue(TestSupport.reachesExit(() -> AndroidClass.CallMethod("ExitAndRestart", "")));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SdkActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void unknownNameReturnsFalse() {
        assertEquals("false", AndroidClass.CallMethod("NoSuchMethod", "x"));
    }

    @Test
    public void dataPathIsExternalFilesFolderWithSlash() {
        // The result is the external files folder's absolute path with a trailing slash.
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath() + "/", AndroidClass.CallMethod("DataPath", ""));
    }

    @Test
    public void packageNameAndAppVersionComeFromTheManifest() {
        assertEquals("com.yswl.wmsg103.yy3733", AndroidClass.CallMethod("PackageName", ""));
        assertEquals("com.yswl.wmsg103.yy3733", AndroidClass.CallMethod("GetPackageName", ""));
        // Both package-name calls give the manifest package, and GetAppVersion gives its version
        // name.
        assertEquals("1.0.0", AndroidClass.CallMethod("GetAppVersion", ""));
    }

    @Test
    public void initAssetManagerHandsAssetsToNativeLibraries() {
        assertEquals("true", AndroidClass.CallMethod("InitAssetManager", ""));
    }

    @Test
    public void availMemoryIsInMiB() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Expected 1535 MiB: this is one byte short of 1536 MiB (1610612736 bytes), which shows
        // the bytes are truncated to whole MiB, not rounded.
        info.availMem = 1610612735L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals("1535", AndroidClass.CallMethod("AvailMemory", ""));
    }

    @Test
    public void progressHooksReturnTrue() {
        // These names accept any argument and only return "true".
        for (String name : new String[]{"UnzipStart", "UnzipFinish", "UpdateStart", "UpdateComplete", "ClickEnter",
                "SelectServer", "OpenCreateRolePage"}) {
            assertEquals(name, "true", AndroidClass.CallMethod(name, "{}"));
        }
    }

    @Test
    public void batteryIsLevelOverScaleFromTheBroadcast() {
        // The result is "0.0" until a battery broadcast arrives. The looper is idled so the
        // receiver runs; level 45 over scale 200 then gives 0.225.
        assertEquals("0.0", AndroidClass.CallMethod("GetBattery", ""));
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.225", AndroidClass.CallMethod("GetBattery", ""));
    }

    @Test
    public void setBrightnessRules() {
        // 0.5 is used as is, and 0 becomes 1/255, the lowest nonzero brightness. -1 sets
        // BRIGHTNESS_OVERRIDE_NONE. Text that is not a number throws straight out of CallMethod.
        AndroidClass.CallMethod("SetBrightness", "0.5");
        assertEquals(0.5f, brightness(), 0f);
        AndroidClass.CallMethod("SetBrightness", "0");
        assertEquals(1f / 255f, brightness(), 0f);
        AndroidClass.CallMethod("SetBrightness", "-1");
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, brightness(), 0f);
        assertThrows(NumberFormatException.class, () -> AndroidClass.CallMethod("SetBrightness", "bright"));
    }

    /**
     * Reads the screenBrightness that the last SetBrightness wrote into the window's attributes.
     */
    private float brightness() {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void assetsAreReadAsTextOrEmpty() {
        String cfg = AndroidClass.CallMethod("GetGameCfg", "");
        // The game_cfg asset comes back with its trailing newline, and a missing asset gives "".
        assertTrue(cfg, cfg.startsWith("{\"channel\":\"100\"") && cfg.endsWith("}\n"));
        assertEquals(cfg, AndroidClass.CallMethod("GetFileFromAsset", "game_cfg"));
        assertEquals("", AndroidClass.CallMethod("GetFileFromAsset", "missing"));
    }

    @Test
    public void freeSpaceIsAvailableBlocksTimesBlockSize() {
        // registerStats takes total, free and available block counts. Each result is the available
        // count (10 and 3), not the free one (20), times the block size.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 3);
        assertEquals(String.valueOf(10L * ShadowStatFs.BLOCK_SIZE), AndroidClass.CallMethod("GetDeviceFreeSpace", ""));
        assertEquals(String.valueOf(3L * ShadowStatFs.BLOCK_SIZE), AndroidClass.CallMethod("GetSDCardFreeSpace", ""));
    }

    @Test
    public void networkTypeIsOneOnlyOnConnectedWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The result is "1" only for a connected Wi-Fi network. Disconnected Wi-Fi, mobile and no
        // active network all give "2".
        assertEquals("1", AndroidClass.CallMethod("GetNetWorkType", ""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("2", AndroidClass.CallMethod("GetNetWorkType", ""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("2", AndroidClass.CallMethod("GetNetWorkType", ""));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("2", AndroidClass.CallMethod("GetNetWorkType", ""));
    }

    @Test
    public void deviceModelIsBrandColonModel() {
        assertEquals(Build.BRAND + ":" + Build.MODEL, AndroidClass.CallMethod("GetDeviceModel", ""));
    }

    @Test
    public void clipboardCopyThenPaste() {
        // An empty clipboard pastes as "". ClipBoardCopy returns "true", and the next paste gives
        // the copied text back.
        assertEquals("", AndroidClass.CallMethod("ClipBoardPaste", ""));
        assertEquals("true", AndroidClass.CallMethod("ClipBoardCopy", "code 123"));
        assertEquals("code 123", AndroidClass.CallMethod("ClipBoardPaste", ""));
        // A clip that holds an intent and no text pastes as nothing.
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newIntent(null, new Intent()));
        assertEquals("", AndroidClass.CallMethod("ClipBoardPaste", ""));
    }
}
