// Stand-in for Branch's BranchUniversalObject (Branch deep-link SDK, not served). With no Branch
// service to shorten it, the link it makes is the "$deeplink_path" control parameter with the
// content metadata as query parameters.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC }

    String canonicalIdentifier;
    CONTENT_INDEX_MODE indexMode;
    final Map<String, String> metadata = new LinkedHashMap<>();

    /** a(String) = setCanonicalIdentifier. */
    public BranchUniversalObject a(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        indexMode = mode;
        return this;
    }

    public BranchUniversalObject a(CONTENT_INDEX_MODE mode) {
        return setContentIndexingMode(mode);
    }

    public BranchUniversalObject addContentMetadata(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public BranchUniversalObject a(String key, String value) {
        return addContentMetadata(key, value);
    }

    public void generateShortUrl(Context context, LinkProperties properties, final Branch.BranchLinkCreateListener listener) {
        String path = properties.controlParams.get("$deeplink_path");
        Uri.Builder builder = Uri.parse(path == null ? "" : path).buildUpon();
        for (Map.Entry<String, String> e : metadata.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
        final String url = builder.build().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(url, null);
            }
        });
    }

    /** a(Context, LinkProperties, listener) = generateShortUrl. */
    public void a(Context context, LinkProperties properties, Branch.BranchLinkCreateListener listener) {
        generateShortUrl(context, properties, listener);
    }
}
