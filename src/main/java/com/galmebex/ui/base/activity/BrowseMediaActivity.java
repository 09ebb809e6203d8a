/*
 * Lets a subclass screen take a photo with the camera app or pick an image from the gallery,
 * handling the runtime permissions each needs and reporting results through abstract callbacks.
 * openCamera and openGallery create a target folder, remember a path in cameraFilePath or
 * galleryPath, and launch an external activity. onActivityResult later reads that remembered path,
 * so both fields are saved and restored with the instance state to survive the activity being
 * recreated in between. Permission requests go out under their own request codes, and
 * onRequestPermissionsResult turns the answers into the granted or denied callbacks.
 */
package com.galmebex.ui.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;

import com.galmebex.core.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BrowseMediaActivity extends StoragePermissionActivity {

    /**
     * These request codes tell results apart in onRequestPermissionsResult and onActivityResult.
     * They differ from the parent's READ_STORAGE_PERMISSION_REQUEST (231), so each answer reaches
     * the right callback.
     */
    public static final int CAMERA_WRITE_STORAGE_PERMISSION_REQUEST = 230;
    public static final int CAMERA_INTENT_REQUEST = 232;
    public static final int GALLERY_INTENT_REQUEST = 233;

    /**
     * Absolute path the camera app was told to write to; openCamera sets it before launching, and
     * it is read back when the capture result arrives.
     */
    public String cameraFilePath;
    /**
     * Folder path set by openGallery; a picked image is copied into it under a random file name.
     */
    public String galleryPath;

    public BrowseMediaActivity() {
    }

    private static final String STATE_CAMERA_FILE_PATH = "browse_media_camera_file_path";
    private static final String STATE_GALLERY_PATH = "browse_media_gallery_path";

    /**
     * Both paths are saved because the activity may be destroyed while the camera or gallery app
     * is in front, and onActivityResult needs them afterwards.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_FILE_PATH, cameraFilePath);
        outState.putString(STATE_GALLERY_PATH, galleryPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current field value serves as the default, so a bundle without the key leaves the
        // field unchanged.
        cameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE_PATH, cameraFilePath);
        galleryPath = savedInstanceState.getString(STATE_GALLERY_PATH, galleryPath);
    }

    /**
     * Returns true when the camera and storage permissions still have to be requested at runtime.
     */
    public boolean isCameraPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !isCameraAndStoragePermissionGranted();
        }
        // Below API 23 permissions are granted at install time, so nothing needs requesting.
        return false;
    }

    /**
     * Returns true when the read storage permission still has to be requested at runtime.
     */
    public boolean isGalleryPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !isReadStoragePermissionGranted();
        }
        return false;
    }

    public boolean isReadStoragePermissionGranted() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks only for READ_EXTERNAL_STORAGE and only when it is missing; when it is already granted
     * no request is made and no result callback follows. The answer arrives under
     * READ_STORAGE_PERMISSION_REQUEST and is routed to the gallery callbacks.
     */
    public void requestReadStoragePermsssion() {

        List<String> permissionsList = new ArrayList<>();
        boolean readStoragePermission = isReadStoragePermissionGranted();

        if (!readStoragePermission) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        int permissionsLength = permissionsList.size();
        if (permissionsLength > 0)
            ActivityCompat.requestPermissions(this,
                    permissionsList.toArray(new String[permissionsLength]), READ_STORAGE_PERMISSION_REQUEST);
    }

    public boolean isCameraAndStoragePermissionGranted() {
        int resCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int resStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (resCamera == PackageManager.PERMISSION_GRANTED
                && resStorage == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Requests whichever of CAMERA and WRITE_EXTERNAL_STORAGE are missing. The one-slot array
     * carries the single missing permission; when both are missing the list is sent instead. E.g.
     * camera granted, storage missing: reqIndex stays 0, the array holds WRITE_EXTERNAL_STORAGE
     * and the list size is 1, so the array is sent.
     */
    public void requestCameraPermission() {
        List<String> permissionsList = new ArrayList<>();
        int resCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int resStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] reqPermListArray = new String[1];
        int reqIndex = 0;

        if (resCamera != PackageManager.PERMISSION_GRANTED) {
            reqPermListArray[reqIndex] = (Manifest.permission.CAMERA);
            reqIndex++;
            permissionsList.add(Manifest.permission.CAMERA);
        }

        if (resStorage != PackageManager.PERMISSION_GRANTED) {
            // With CAMERA already in slot 0 the array has no room, and the two-permission case
            // sends the list rather than the array.
            if (reqIndex == 0)
                reqPermListArray[reqIndex] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            reqIndex++;
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        int permissionsLength = permissionsList.size();
        if (permissionsLength > 0)
            if (permissionsLength == 1)
                ActivityCompat.requestPermissions(this, reqPermListArray,
                        CAMERA_WRITE_STORAGE_PERMISSION_REQUEST);
            else
                ActivityCompat.requestPermissions(this,
                        permissionsList.toArray(new String[permissionsLength]), CAMERA_WRITE_STORAGE_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case CAMERA_WRITE_STORAGE_PERMISSION_REQUEST: {
                // Any single denial reports camera denied. An empty result array, from a cancelled
                // request, counts as denied.
                if (grantResults.length == 0) {
                    cameraPermissionDenined();
                    return;
                }
                for (int index = 0; index < grantResults.length; index++) {
                    if (!(grantResults[index] == PackageManager.PERMISSION_GRANTED)) {
                        cameraPermissionDenined();
                        return;
                    }
                }
                cameraPermissionGranted();
                break;
            }
            // Only the first result is checked. The parent's requestStoragePermission shares this
            // request code, so its WRITE_EXTERNAL_STORAGE answer also lands in the gallery
            // callbacks.
            case READ_STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    galleryPermissionGranted();
                } else {
                    galleryPermissionDenined();
                }
                break;
            default: {
                break;
            }
        }
    }

    public abstract void cameraPermissionDenined();

    public abstract void cameraPermissionGranted();

    public abstract void galleryPermissionDenined();

    public abstract void galleryPermissionGranted();


    public abstract void onCameraPictureCapture(String imageFilePath);

    public abstract void onGalleryPictureSelected(String imageFilePath);

    public abstract void onErrorCameraPictureCapture(String message);

    public abstract void onErrorGalleryPictureSelection(String message);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled capture or pick, produce no callback.
        switch (requestCode) {
            case CAMERA_INTENT_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // The capture intent's data is not read: the camera app wrote the image to
                        // the EXTRA_OUTPUT location, whose path was remembered in cameraFilePath.
                        onCameraPictureCapture(cameraFilePath);
                        break;
                }
                break;

            case GALLERY_INTENT_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        Bitmap bitmap = null;
                        try {
                            // Decodes the full image behind the returned content URI, then copies
                            // it into galleryPath so the subclass receives a local file path. Any
                            // failure, including a null data intent or a decode or write error,
                            // goes to onErrorGalleryPictureSelection.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                            String fileName = writeBitmapToFile(galleryPath, ImageUtils.getRandomFileName(), bitmap);
                            onGalleryPictureSelected(fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            onErrorGalleryPictureSelection("Failed to load the image.");
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Folder and file name are joined with no separator added, so folderPath must already end with
     * one, e.g. "/x/pics/" + "a.jpg" gives "/x/pics/a.jpg". Returns the joined path after
     * ImageUtils writes the bitmap there; write errors propagate as IOException.
     */
    public String writeBitmapToFile(String folderPath, String fileName, Bitmap bitmap) throws IOException {
        String filePath = folderPath + fileName;

        ImageUtils.writeBitmapInFile(filePath, bitmap);
        return filePath;
    }

    /**
     * Reports each path in the "all_path" string-array extra through onCameraPictureCapture, one
     * call per path in array order; onActivityResult here does not call it.
     */
    public void processCameraPicture(Intent data) {
        String[] paths = data.getStringArrayExtra("all_path");
        for (String filePath :
                paths) {
            onCameraPictureCapture(filePath);
        }
    }

    /**
     * The Guava precondition checks sit outside the try, so a null or empty folderName throws to
     * the caller instead of reaching onErrorCameraPictureCapture.
     */
    public void openCamera(String folderName) {
        com.google.common.base.Preconditions.checkNotNull(folderName, "folderName can't be null");
        com.google.common.base.Preconditions.checkArgument(!folderName.isEmpty(), "folder Name can't be empty");

        try {

            String folderPath = ImageUtils.createFolderIfNotExists(folderName);
            final String fileName = ImageUtils.getRandomFileName();

            final File cameraFile = new File(folderPath + fileName);
            // Stored before launching so onActivityResult can report where the photo was written.
            cameraFilePath = cameraFile.getAbsolutePath();

            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            } else {
                File fileFake = new File(Uri.fromFile(cameraFile).getPath());
                String authorities = this.getApplicationContext().getPackageName() + ".core.util.DummyFileProvider";
                Uri photoURI = FileProvider.getUriForFile(this.getApplicationContext(), authorities, fileFake);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            }
            startActivityForResult(intent, CAMERA_INTENT_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            onErrorCameraPictureCapture("Can't take photo");
        }
    }

    /**
     * Same folderName checks as openCamera, also thrown to the caller. The folder is created and
     * galleryPath is set before the chooser opens, because the result handler writes the picked
     * image there.
     */
    public void openGallery(String folderName) {
        com.google.common.base.Preconditions.checkNotNull(folderName, "folderName can't be null");
        com.google.common.base.Preconditions.checkArgument(!folderName.isEmpty(), "folder Name can't be empty");

        try {

            this.galleryPath = ImageUtils.createFolderIfNotExists(folderName);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(Intent.createChooser(intent, "Select Photo"), GALLERY_INTENT_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
            onErrorGalleryPictureSelection("Can't select photo");
        }
    }
}
