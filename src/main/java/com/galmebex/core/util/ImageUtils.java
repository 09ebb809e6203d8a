package com.galmebex.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Image files of the app: folders under external storage, random JPEG names, bitmap reads and
 * writes.
 */
public class ImageUtils {

    /**
     * Makes folderName (e.g. "/Velsalix") under external storage if needed and returns its path
     * ending with the separator, so a file name can be appended directly.
     */
    public static String createFolderIfNotExists(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    public static String getRandomFileName() {
        return UUID.randomUUID().toString() + ".jpg";
    }

    public static void writeBitmapInFile(String filePath, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static Bitmap getBitmapFromFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap getBitmapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Writes bitmap as a new JPEG in folder and returns its path, or null when it can't be written.
     */
    public static String save_to_storage(Bitmap bitmap, String folder) {
        String path = createFolderIfNotExists(folder) + getRandomFileName();
        try {
            writeBitmapInFile(path, bitmap);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getMimeType(String path) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
    }
}
