/*
 * Hosts the Unity player in a fullscreen, screen-on activity and relays lifecycle, result,
 * permission and intent events to SDKClass so the channel SDK sees the same events. onCreate
 * builds and focuses the Unity view, then calls SDKClass.Init and registers a battery receiver
 * that onDestroy unregisters. Touch, key and motion events go to the Unity player, and releasing
 * Back also starts the exit flow through AndroidClass.ExitSDK.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class SdkActivity extends Activity{
    protected UnityPlayer mUnityPlayer;

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState){
        // Window features must be requested before any content is set, so this comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        makeWindowFullScreen();

        // SDKClass.Init runs after the Unity view exists, because its work is posted through
        // UnityPlayer.currentActivity.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        SDKClass.Init(this, savedInstanceState);

        // The receiver is registered for battery changes for the life of the activity and released
        // in onDestroy.
        registerReceiver(AndroidClass.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void makeWindowFullScreen() {
        try {
            // On Android P and later the layout extends into the display cutout on short edges;
            // any failure is ignored so the window still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; // 设置使用耳朵区
                getWindow().setAttributes(lp);
            }
        } catch (Exception e) {

        }
    }

    private boolean shouldInit() {
        // True only when a running process has this pid and the package name, which is the main
        // process rather than a secondary one.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls see it, then hands it to the SDK.
        this.setIntent(intent);
        SDKClass.NewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKClass.Start(this);
    }

    @Override protected void onDestroy (){
        // The battery receiver from onCreate is released, Unity is shut down before the activity is
        // destroyed, and the SDK is told last.
        unregisterReceiver(AndroidClass.mBatInfoReceiver);
        mUnityPlayer.quit();
        super.onDestroy();
        SDKClass.Destroy(this);
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        // Unity pauses before the SDK is told.
        mUnityPlayer.pause();
        SDKClass.Pause(this);
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        // Unity is told it has focus as soon as the activity resumes.
        mUnityPlayer.windowFocusChanged(true);
        SDKClass.Resume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKClass.Stop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKClass.Restart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKClass.ActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        SDKClass.SaveInstanceState(this, savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        SDKClass.ConfigurationChanged(this, newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);

        SDKClass.onWindowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE key events are injected here; others take the normal path to
        // onKeyDown and onKeyUp, which inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        final int eventKeyCode = event.getKeyCode();
        // Releasing Back starts the exit flow, and the event is still passed to Unity.
        if(eventKeyCode==KeyEvent.KEYCODE_BACK){
            AndroidClass.ExitSDK();
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event){
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event){
        return mUnityPlayer.injectEvent(event);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String permissions [], int[] grantResults){
        // Results go to the permission manager first, then to SDKClass, which inits the SDK
        // whether or not the permission was granted.
        AndroidClass._permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKClass.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKClass.onRestoreInstanceState(savedInstanceState);
    }
}
