package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsUnityPlayerAndInitsSdk() {
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity.mUnityPlayer, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("true", AndroidClass.CallMethod("InitComplete", ""));
        assertEquals("true", AndroidClass.CallMethod("InitAssetManager", ""));
    }
}
