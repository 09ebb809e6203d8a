/*
 * Base fragment for viewing another user's profile links: clicking any of five circle images opens
 * the matching link from the shared socialLinks object. initObjects creates an empty SocialLinks,
 * and subclasses assign the image views, so both must be set before initListener runs. The
 * listeners read socialLinks at click time, so later updates to it are picked up. The Behance link
 * goes through the view intent below, while the other four are handed to Utils.openStore.
 */
package com.galmebex.ui.others_profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.ui.base.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class OthersProfileFragment extends BaseFragment {
    public static final String TAG = OthersProfileFragment.class.getSimpleName();
    public CircleImageView imgBehanceMain, imgDribble2, imgLinkedin3, imgStackover4, imgWebsite6;
    public SocialLinks socialLinks;

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {
        imgBehanceMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrlInVIew(socialLinks.getBehance());
            }
        });
        imgDribble2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openStore(getActivity(), socialLinks.getDribbble());
            }
        });
        imgLinkedin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openStore(getActivity(), socialLinks.getLinkedin());

            }
        });
        imgStackover4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openStore(getActivity(), socialLinks.getStackOverflow());
            }
        });
        imgWebsite6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openStore(getActivity(), socialLinks.getWebsite());
            }
        });
    }

    /**
     * Checks that some installed app can handle the parsed URI before starting it. When none can,
     * a short toast is shown instead of calling startActivity, which would throw.
     */
    private void openUrlInVIew(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showShortToast("set Web link is not proper");
        }
    }

    @Override
    public void initObjects() {
        socialLinks = new SocialLinks();
    }

}
