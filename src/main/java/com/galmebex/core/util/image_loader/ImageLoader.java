package com.galmebex.core.util.image_loader;

import android.content.Context;
import android.widget.ImageView;

import com.c.b.v;
import com.galmebex.R;

public class ImageLoader {
    public static void loadAvatarImage(Context context, ImageView imageView, String imageUrl) {
        // Null or empty URLs fall back to the default drawable through the resource-id overload.
        if (imageUrl != null && !imageUrl.isEmpty()) {

            v.a(context).a(imageUrl)
                    .a(R.drawable.ic_default)
                    .b(R.drawable.ic_default)
                    .a(imageView);

        } else {
            ImageLoader.loadAvatarImage(context, imageView, R.drawable.ic_default);
        }
    }

    public static void loadAvatarImageForHistory(Context context, ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {

            v.a(context).a(imageUrl)
                    .a(imageView);

        } else {
            // This fallback uses the user placeholder, not the default drawable that
            // loadAvatarImage uses.
            ImageLoader.loadAvatarImage(context, imageView, R.drawable.ic_user_placeholder);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        v.a(context).a(imageUrl)
                .b(R.drawable.ic_add_grey)
                .a(imageView);
    }

    public static void loadAvatarImage(Context context, ImageView imageView, int imageUrl) {
        // A resource id of zero or below leaves the ImageView unchanged.
        if (imageUrl > 0) {
            v.a(context).a(imageUrl)
                    .a(R.drawable.ic_default)
                    .b(R.drawable.ic_default)
                    .a(imageView);
        }
    }
}
