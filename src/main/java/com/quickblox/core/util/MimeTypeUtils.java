/*
 * Finds a MIME type from a file name's extension, trying Android's MimeTypeMap, then MimeTypes,
 * then "unknown". The File method returns null only for a null file or when no extension is found.
 */
package com.quickblox.core.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.regex.Pattern;

public class MimeTypeUtils {
    public static String getMimeType(File file) {
        if (file != null) {
            String apath = file.getAbsolutePath();
            String extension = extractExtension(apath);
            if (!TextUtils.isEmpty(extension)) {
                return getMimeType(extension);
            }
        }
        return null;
    }

    private static String extractExtension(String uri) {
        int index = uri.lastIndexOf('/');
        if (index >= 0) {
            uri = uri.substring(index + 1);
        }
        // Only names made of letters, digits, underscore, space, dot, hyphen, parentheses or
        // percent are accepted. "photo.jpg" gives "jpg", while "notes" or a name with other
        // characters gives "".
        if (!TextUtils.isEmpty(uri) && Pattern.matches("[a-zA-Z_0-9 \\.\\-\\(\\)\\%]+", uri)) {
            int dot = uri.lastIndexOf('.');
            if (dot >= 0) {
                return uri.substring(dot + 1);
            }
        }
        return "";
    }

    public static String getMimeType(String fileExtension) {
        MimeTypeMap mtmap = MimeTypeMap.getSingleton();
        String mimetype = mtmap.getMimeTypeFromExtension(fileExtension);
        if (mimetype == null) {
            mimetype = MimeTypes.getMimeType(fileExtension);
            if (mimetype == null) {
                mimetype = "unknown";
            }
        }
        return mimetype;
    }
}
