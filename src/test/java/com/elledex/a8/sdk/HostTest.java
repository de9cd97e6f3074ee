/*
 * Launches SdkActivity the way Android would and checks its start: UnityPlayer in the content
 * view, full screen, and SDK init. It also checks that lifecycle callbacks and input pass through
 * without messages to the game, except for Back.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 and 2: the start, the lifecycle and input. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    @Test
    public void startShowsUnityPlayerFullScreenAndInitsSdk() throws Exception {
        // Clearing both init flags makes this launch run SDK init again, so the log then holds
        // exactly one "Sdk Init Success".
        SDKClass.m_InitComplete = false;
        TestSupport.set(SDKClass.class, "sdkInited", false);
        SdkActivity activity = TestSupport.launch();
        assertSame(activity, UnityPlayer.currentActivity);
        // The Unity player view must be the first child of the activity's content view.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        assertEquals("[Sdk Init Success]", TestSupport.logs("Sdk Log").toString());
    }

    @Test
    public void lifecycleAndInputReachThePlayerAndBackStartsExit() {
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class).setup();
        Bundle state = new Bundle();
        // Runs every lifecycle callback, then a new intent, a configuration change and a focus
        // loss. The new intent replaces getIntent, so its action reads "again".
        controller.pause().saveInstanceState(state).stop().restart().start().restoreInstanceState(state).resume()
                .newIntent(new Intent("again")).configurationChange(new Configuration()).windowFocusChanged(false);
        SdkActivity activity = controller.get();
        assertEquals("again", activity.getIntent().getAction());

        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Touch, generic motion and key events are all reported as handled, and none sends a
        // message to the game.
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(TestSupport.messages().isEmpty());

        // Releasing Back sends tryexitMessage, leaving the exit dialog to the game.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals("[tryexitMessage]", TestSupport.messages().toString());
        controller.pause().stop().destroy();
    }
}
