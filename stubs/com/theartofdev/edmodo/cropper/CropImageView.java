// Stand-in for Android-Image-Cropper's CropImageView (not served): only the option enums callers use.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape { OVAL }

    public enum Guidelines { ON }
}
