// Stand-in for Android-Image-Cropper's CropImage (not served): a(Uri) = activity(Uri), a(Intent) =
// getActivityResult. The builder starts CropImageActivity for request code 203 and ignores the
// crop options.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    static final String EXTRA_URI = "crop_uri";

    public static Builder a(Uri source) {
        return new Builder(source);
    }

    /** Null when the crop activity returned no data. */
    public static ActivityResult a(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_URI));
    }

    public static class Builder {
        private final Uri source;

        Builder(Uri source) {
            this.source = source;
        }

        public Builder a(int x, int y) { return this; }
        public Builder a(int quality) { return this; }
        public Builder a(boolean b) { return this; }
        public Builder b(boolean b) { return this; }
        public Builder c(boolean b) { return this; }
        public Builder d(boolean b) { return this; }
        public Builder e(boolean b) { return this; }
        public Builder a(CropImageView.CropShape shape) { return this; }
        public Builder a(CropImageView.Guidelines guidelines) { return this; }

        /** a(Activity) = start(Activity). */
        public void a(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropImageActivity.class).putExtra(EXTRA_URI, source), 203);
        }
    }

    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** b() = getUri(). */
        public Uri b() {
            return uri;
        }
    }
}
