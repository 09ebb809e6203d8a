// Stand-in for Branch's BranchUniversalObject (Branch deep-link SDK, not served). With no Branch
// service to shorten it, the link it makes opens the app (its launch host, as Branch's settings
// would name it) and carries the content metadata and the "$deeplink_path" as query parameters.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galmebex.core.constants.DeepLink;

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
        Uri.Builder builder = new Uri.Builder().scheme(DeepLink.Candidate.SCHEME).authority(DeepLink.Candidate.HOST_LAUNCH);
        for (Map.Entry<String, String> e : metadata.entrySet()) builder.appendQueryParameter(e.getKey(), e.getValue());
        String path = properties.controlParams.get(DeepLink.DEEP_LINK_PATH);
        if (path != null) builder.appendQueryParameter(DeepLink.DEEP_LINK_PATH, path);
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
