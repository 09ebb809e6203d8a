// Stand-in for com.bytesbee.filechooser.FileChooserUtils (not served): the system GET_CONTENT intent
// and a file path for a chosen Uri where one is known.
package com.bytesbee.filechooser;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileChooserUtils {
    public static Intent createGetContentIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    /** The file path of a file Uri, or the DATA column of a content Uri; null when none is known. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
