/*
 * Checks, in one Robolectric test, that the game's ApplyRecordAudioPermission call asks Android
 * for the microphone permission, and opens the app's settings page only when that request is
 * refused. It also checks that the call asks for nothing once the permission is held.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 29, in a class of its own for the reason PermissionPageTest gives. */
@RunWith(RobolectricTestRunner.class)
public class RecordAudioPermissionTest {
    @Test
    public void asksForRecordAudioAndOpensTheSettingsPageWhenRefused() {
        SdkActivity activity = TestSupport.launch();
        assertEquals("true", AndroidClass.CallMethod("ApplyRecordAudioPermission", ""));
        // getLastRequestedPermission gives the request code that the replies below must echo for
        // the activity to act on them.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // Asking for a permission itself starts an activity with this action, so it has to be
        // taken off the queue first; otherwise the later nextStarted checks would see it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, TestSupport.nextStarted().getAction());

        // A refusal under a different request code must be ignored; a grant under the right code
        // must start nothing. The null check two lines down covers both replies at once.
        activity.onRequestPermissionsResult(request.requestCode + 1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(TestSupport.nextStarted());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestSupport.nextStarted().getAction());

        // Once the permission is held, the same call neither asks again nor opens the settings
        // page.
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AndroidClass.CallMethod("ApplyRecordAudioPermission", "");
        assertNull(TestSupport.nextStarted());
    }
}
