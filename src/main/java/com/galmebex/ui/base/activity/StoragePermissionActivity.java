/*
 * Requests the external-storage write permission when it is missing, for activities that save
 * files. The answer comes back through onRequestPermissionsResult under
 * READ_STORAGE_PERMISSION_REQUEST.
 */
package com.galmebex.ui.base.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class StoragePermissionActivity extends BaseActivity {

    /**
     * Shared with BrowseMediaActivity, which sends READ_EXTERNAL_STORAGE under this code and
     * treats any answer to it as the gallery permission result.
     */
    public static final int READ_STORAGE_PERMISSION_REQUEST = 231;

    public StoragePermissionActivity() {
    }

    /**
     * Nothing is requested when the permission is already held, so no result arrives in that case.
     */
    public void requestStoragePermission() {
        List<String> permissionsList = new ArrayList<>();
        boolean storagePermission = isStoragePermissionGranted();

        if (!storagePermission) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        int permissionsLength = permissionsList.size();
        if (permissionsLength > 0)
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsLength]), READ_STORAGE_PERMISSION_REQUEST);
    }



    public boolean isStoragePermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
