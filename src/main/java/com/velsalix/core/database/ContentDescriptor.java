package com.velsalix.core.database;

import android.content.UriMatcher;
import android.net.Uri;

public class ContentDescriptor {
    public static final String AUTHORITY = "com.velsalix.provider";

    public static final UriMatcher URI_MATCHER = buildUriMatcher();

    public static Uri BASE_URI;

    public static Uri getBaseUri(String name) {
        BASE_URI = Uri.parse("content://" + AUTHORITY + "." + name);
        return BASE_URI;
    }

    public static String getAUTHORITY(String authorityName) {
        return AUTHORITY + "." + authorityName;
    }

    private static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Only "contact_table" under the bare authority matches, with code 50. Any other URI
        // yields NO_MATCH.
        uriMatcher.addURI(AUTHORITY, "contact_table", 50);

        return uriMatcher;
    }
}
