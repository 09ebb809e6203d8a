/*
 * Abstract base for the basic-details activity, built on BrowseMediaActivity. It loads
 * activity_user_basic_details, puts fragments into R.id.container, and runs camera and gallery
 * picking through permission checks. Subclasses set the target path with setPictureFilePath and
 * receive results through onCameraPictureCapture, onPictureChanged and onFragmentAdded. Errors
 * reach the user as short toasts.
 */
package com.galmebex.ui.basic_details;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galmebex.R;
import com.galmebex.ui.base.activity.BrowseMediaActivity;
import com.galmebex.ui.base.activity.Initialization;

public abstract class BasicDetailsActivityBrowse extends BrowseMediaActivity implements Initialization {

    /**
     * Passed unchanged to openCamera and openGallery, both directly and after a permission grant,
     * so it should be set before either take-picture call.
     */
    String pictureFilePath;
    private static final String TAG = BasicDetailsActivityBrowse.class.getSimpleName();

    public abstract void onFragmentAdded(Fragment fragment);

    @Override
    public abstract void onCameraPictureCapture(String path);

    public abstract void onPictureChanged(String path);

    public abstract void onDetailsChanged();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_basic_details);
    }

    public void addFragment(Fragment fragment) {
        addFragmentToActivity(fragment, R.id.container, new Bundle());
        // Called after the fragment is added, so subclasses react to a fragment already in the
        // container.
        onFragmentAdded(fragment);
    }

    public void takePictureFromCamera() {
        // Without both permissions, the request goes out and the camera opens later from
        // cameraPermissionGranted.
        if (isCameraAndStoragePermissionGranted()) {
            openCamera(getPictureFilePath());
        } else {
            requestCameraPermission();
        }
    }

    public void takePictureFromGallery() {
        if (isStoragePermissionGranted()) {
            openGallery(getPictureFilePath());
        } else {
            requestStoragePermission();
        }
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    @Override
    public void cameraPermissionGranted() {
        openCamera(getPictureFilePath());
    }

    @Override
    public void cameraPermissionDenined() {

    }

    @Override
    public void galleryPermissionGranted() {
        openGallery(getPictureFilePath());
    }

    @Override
    public void galleryPermissionDenined() {

    }

    public void setImage(String picFilePath) {
        try {
            // Exceptions from the subclass handler are caught here and shown as a toast instead of
            // propagating.
            onPictureChanged(picFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("Faile to load the image");
        }
    }

    @Override
    public void onErrorCameraPictureCapture(String err) {
        showShortToast(err);
    }

    @Override
    public void onErrorGalleryPictureSelection(String err) {
        showShortToast(err);
    }

    @Override
    public void onGalleryPictureSelected(String picFilePath) {
        setImage(picFilePath);
    }

}
