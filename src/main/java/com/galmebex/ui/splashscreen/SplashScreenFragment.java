/*
 * Fragment that inflates the splash layout and lets its host put a bitmap into the logo ImageView.
 * rootView is kept from onCreateView so that setLogo can find the image later.
 */
package com.galmebex.ui.splashscreen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmebex.R;

/**
 * A {@link Fragment} subclass.
 */
public class SplashScreenFragment extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_splash_screen, container, false);

        return rootView;
    }

    public void setLogo(Bitmap logo) {
        // This only works after onCreateView has set rootView, and the ImageView is looked up
        // again on every call.
        ImageView imgLogo = (ImageView) rootView.findViewById(R.id.img_splash_screen_logo);
        imgLogo.setImageBitmap(logo);
    }
}
