package com.elledex.a8.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Runtime permissions of the activity it is built with: asks for RECORD_AUDIO, and opens this app's
 * page in the system settings, where a refused permission can still be granted.
 */
public class PermissionManager {
    private static final int REQUEST_RECORD_AUDIO = 1001;
    private final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Runtime permissions exist from API 23; below it RECORD_AUDIO is granted at install.
     */
    public void ApplyRecordAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Answers only its own request: a refused RECORD_AUDIO opens the permission page.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            jumpPermissionPage();
        }
    }
}
