// Stand-in for Android-Image-Cropper's CropImageActivity (not served): it has no crop screen, so it
// returns the picture it was given, uncropped, as the result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
