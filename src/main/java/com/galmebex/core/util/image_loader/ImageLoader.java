/*
 * Loads images into ImageViews through Picasso and falls back to bundled drawables. The String
 * overloads fetch by URL. A null or empty URL is sent to the int overload, which loads a drawable
 * resource id and does nothing for ids that are not positive.
 */
package com.galmebex.core.util.image_loader;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galmebex.R;

public class ImageLoader {
    public static void loadAvatarImage(Context context, ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {

            Picasso.with(context).load(imageUrl)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imageView);

        } else {
            // An absent URL shows the default drawable through the resource overload, which also
            // uses that drawable as placeholder and error image.
            ImageLoader.loadAvatarImage(context, imageView, R.drawable.ic_default);
        }
    }

    public static void loadAvatarImageForHistory(Context context, ImageView imageView, String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty()) {

            // Sets no placeholder or error image, so the view keeps its earlier content while this
            // loads.
            Picasso.with(context).load(imageUrl)
                    .into(imageView);

        } else {
            // The fallback here is the user placeholder drawable, not the default drawable.
            ImageLoader.loadAvatarImage(context, imageView, R.drawable.ic_user_placeholder);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl) {
        Picasso.with(context).load(imageUrl)
                .error(R.drawable.ic_add_grey)
                .into(imageView);
    }

    public static void loadAvatarImage(Context context, ImageView imageView, int imageUrl) {
        // A zero or negative id loads nothing and leaves the view as it was.
        if (imageUrl > 0) {
            Picasso.with(context).load(imageUrl)
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imageView);
        }
    }
}
