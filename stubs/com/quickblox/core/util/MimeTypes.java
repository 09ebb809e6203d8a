// Stand-in for QuickBlox SDK's MimeTypes: types of common file extensions.
package com.quickblox.core.util;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] pairs = {"txt", "text/plain", "pdf", "application/pdf", "doc", "application/msword",
                "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "mp3", "audio/mpeg", "mp4", "video/mp4", "zip", "application/zip"};
        for (int i = 0; i < pairs.length; i += 2) {
            TYPES.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String getMimeType(String extension) {
        return extension == null ? null : TYPES.get(extension.toLowerCase());
    }
}
