package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28. AndroidClass builds its PermissionManager once, with the activity current at its first use,
 * so each permission job has a class (and a JVM) of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPageTest {
    @Test
    public void gotoPermissionManagerOpensThisAppsSettingsPage() {
        TestSupport.launch();
        assertEquals("true", AndroidClass.CallMethod("GotoPermissionManager", ""));
        Intent page = TestSupport.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:com.yswl.wmsg103.yy3733", page.getDataString());
    }
}
