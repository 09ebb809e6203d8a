/*
 * Parses URL query strings into ordered maps, and strips URLs down to scheme, authority and path.
 */
package com.quickblox.core.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {

    public static Map<String, Object> parseQuery(URI uri) throws UnsupportedEncodingException {
        String queryString = uri.getRawQuery();
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        String[] pairs = queryString.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // Key and value are UTF-8 decoded only when "=" appears after the first character;
            // otherwise the raw pair is the key. A pair with nothing after "=" maps to null, e.g.
            // "a=1&b&c=" gives a=1, b=null, c=null, and a repeated key keeps its last value.
            query.put(idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair,
                    idx > 0 && pair.length() > idx + 1
                            ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null);
        }
        return query;
    }

    public static String getBaseUrl(String uriString) {
        String baseUrl;
        try {
            URL url = new URL(uriString);
            baseUrl = url.getProtocol() + "://" + url.getAuthority() + url.getPath();
        } catch (MalformedURLException e) {
            baseUrl = null;
            DebugLog.debug("Error while parsing Url from response params :" + e.getLocalizedMessage());
        }
        return baseUrl;
    }

}
