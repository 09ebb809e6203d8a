/*
 * Shows one onboarding page, reading the page object from the fragment arguments under
 * "onBoardingPage" and choosing one of two layouts by where the message sits relative to the
 * image. onCreateView must store both the page and the root view before initViews runs. initViews
 * is called from onViewCreated and fills the message text and image resource into that view.
 */
package com.galmebex.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmebex.R;
import com.galmebex.ui.base.fragment.BaseFragment;

public class OnBoardingFragment extends BaseFragment {
    View rootView;

    TextView message;
    ImageView image;

    OnBoardingPage onBoardingPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout depends on where the page places its message.
        onBoardingPage = (OnBoardingPage) getArguments().getSerializable("onBoardingPage");
        int layoutId = 0;
        switch (onBoardingPage.getMessageLocation()) {
            case ABOVE_IMAGE:
                layoutId = R.layout.fragment_on_boarding_message_above;
                break;
            case BELOW_IMAGE:
                layoutId = R.layout.fragment_on_boarding_message_below;
                break;
            // Any location other than the two known ones is rejected, so a new location needs its
            // own layout case here.
            default:
                throw new IllegalArgumentException("invalid on boarding page : " + onBoardingPage.getMessageLocation());
        }


        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initViews();
    }

    @Override
    public void initViews() {
        message = rootView.findViewById(R.id.txt_on_board_message);
        image = rootView.findViewById(R.id.img_on_board_image);

        message.setText(onBoardingPage.getMessage());
        image.setImageResource(onBoardingPage.getImageResource());
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {

    }
}
