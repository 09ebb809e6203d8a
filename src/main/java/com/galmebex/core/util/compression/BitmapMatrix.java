/*
 * Turns an EXIF orientation code into a rotation Matrix, which ImageCompression applies when
 * copying a decoded bitmap so that the saved image follows the orientation recorded in the file.
 */
package com.galmebex.core.util.compression;

import android.graphics.Matrix;

import java.util.Arrays;
import java.util.List;

public class BitmapMatrix {

    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_3 = 3;
    public static final int ORIENTATION_6 = 6;
    public static final int ORIENTATION_8 = 8;
    public static final int ROTATE_0 = 0;
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_270 = 270;
    public static final int DEFAULT_X = 0;
    public static final int DEFAULT_Y = 0;

    /**
     * Codes 3, 6 and 8 give rotations of 180, 90 and 270 degrees; every other value, including the
     * mirrored EXIF codes 2, 4, 5 and 7, gives an identity matrix.
     */
    public static Matrix createMatrix(int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ORIENTATION_0:
                matrix.postRotate(ROTATE_0);
                break;
            case ORIENTATION_3:
                matrix.postRotate(ROTATE_180);
                break;
            case ORIENTATION_6:
                matrix.postRotate(ROTATE_90);
                break;
            case ORIENTATION_8:
                matrix.postRotate(ROTATE_270);
                break;
            default:
                matrix.postRotate(ROTATE_0);
                break;
        }
        return matrix;
    }

    public boolean isValidOrientation(int orientation) {
        List<Integer> orientationList = Arrays.asList(ORIENTATION_0, ORIENTATION_3, ORIENTATION_6, ORIENTATION_8);
        return orientationList.contains(orientation);
    }

}
