/*
 * Base fragment for editing the user's own social links: each of four buttons opens a dialog
 * prefilled with the current link. A confirmed entry is trimmed, stored in socialLinks and drawn
 * onto the matching button. The type label passed to the dialog comes back in onTakeAction and
 * selects the field in showSocialImages, so the strings in both places must match exactly.
 * Subclasses assign the buttons and provide keyboard hiding, and initObjects must create
 * socialLinks before any click.
 */
package com.galmebex.ui.own_profile;

import android.view.View;

import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.dialog.SocialLinkNewDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileFragment extends BaseFragment {
    public static final String TAG = ProfileFragment.class.getSimpleName();
    public CircleImageView btnBehance, btnDribble, btnLinkedIn, btnStackOverflow, btnOwnWebsite;
    public SocialLinks socialLinks;


    public abstract void onLinkAdded(String url, String name);

    @Override
    public void initViews() {
        btnBehance.setVisibility(View.VISIBLE);
        btnDribble.setVisibility(View.VISIBLE);
        btnLinkedIn.setVisibility(View.VISIBLE);
        btnStackOverflow.setVisibility(View.VISIBLE);
        // The website button stays hidden and gets no listener below, so only four link types can
        // be edited.
        btnOwnWebsite.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        btnBehance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSocialLinkDialog("Behance", socialLinks.getBehance());

            }
        });
        btnDribble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSocialLinkDialog("Dribbble", socialLinks.getDribbble());

            }
        });

        btnLinkedIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSocialLinkDialog("LinkedIn", socialLinks.getLinkedin());

            }
        });
        btnStackOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSocialLinkDialog("Stack Overflow", socialLinks.getStackOverflow());

            }
        });


    }

    @Override
    public void initObjects() {
        socialLinks = new SocialLinks();
    }

    public void showSocialLinkDialog(String type, String previousUrl) {
        // Both outcomes hide the keyboard so it doesn't stay up after the dialog closes.
        SocialLinkNewDialog.showDialog(getFragmentManager(), "", type, previousUrl).setListener(new SocialLinkNewDialog.ActionListener() {
            @Override
            public void onTakeAction(String type, String url) {
                Logger.d(TAG, "on social account selected");
                hideKeyboardAfterDialogDismiss();
                showSocialImages(type, url);
            }

            @Override
            public void onCancel() {
                hideKeyboardAfterDialogDismiss();
            }
        });
    }

    public abstract void hideKeyboardAfterDialogDismiss();

    public void showSocialImages(String type, String url) {
        // A type matching no case stores nothing and leaves the buttons unchanged, and a null url
        // throws on trim. Example: ("LinkedIn", " x ") stores "x" as the LinkedIn link and shows
        // it on btnLinkedIn.
        switch (type) {
            case "Behance":
                socialLinks.setBehance(url.trim());
                Utils.showImageSocial(getContext(), socialLinks.getBehance(), btnBehance);
                break;
            case "Dribbble":
                socialLinks.setDribbble(url.trim());
                Utils.showImageSocial(getContext(), socialLinks.getDribbble(), btnDribble);
                break;
            case "LinkedIn":
                socialLinks.setLinkedin(url.trim());
                Utils.showImageSocial(getContext(), socialLinks.getLinkedin(), btnLinkedIn);
                break;
            case "Stack Overflow":
                socialLinks.setStackOverflow(url.trim());
                Utils.showImageSocial(getContext(), socialLinks.getStackOverflow(), btnStackOverflow);
                break;
        }
        hideKeyboardAfterDialogDismiss();


    }
}
