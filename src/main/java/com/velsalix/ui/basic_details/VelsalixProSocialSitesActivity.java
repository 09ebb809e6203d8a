/*
 * Lets a candidate set Behance, Dribbble, LinkedIn and Stack Overflow profile links, saves them
 * through the edit-profile presenter and then opens the final screen. onUserReceived makes sure
 * the user has a SocialLinks object, keeps it in socialLinks and shows the links already stored.
 * Tapping an icon opens SocialLinkNewDialog with the current value, and its callback writes the
 * trimmed URL into socialLinks and loads an image for that icon through Utils.showImageSocial. The
 * display names "Behance", "Dribbble", "LinkedIn" and "Stack Overflow" are switch keys in onClick,
 * showSocialImages and onLinkAdded, so they must match exactly across all three.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.ui.edit_profile.EditProfileContract;
import com.velsalix.ui.edit_profile.EditProfilePresenter;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.ui.ActivityUtils;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.dialog.SocialLinkNewDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VelsalixProSocialSitesActivity extends BaseActivity implements View.OnClickListener, EditProfileContract.View {
    private Candidate user;
    private Activity thisObj;
    private EditProfileContract.Presenter presenter;
    private CircleImageView imgBehanceMain;
    private CircleImageView imgDribble2;
    private CircleImageView imgLinkedin3;
    private CircleImageView imgStackover4;
    /**
     * Null until onUserReceived; onClick and fillUserForm depend on it being set first.
     */
    public SocialLinks socialLinks;

    /**
     * Optional extras are forwarded, just as the skills screen passes its own extras here.
     */
    public static void start(Context context, Bundle passData) {
        Intent intent = new Intent(context, VelsalixProSocialSitesActivity.class);
        if(passData != null) {
            intent.putExtras(passData);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_socialsites);
        thisObj = this;
        presenter = new EditProfilePresenter(this);
        initObjects();
        initListeners();
    }

    private void initObjects() {
        imgBehanceMain = (CircleImageView) findViewById(R.id.imgBehanceMain);
        imgDribble2 = (CircleImageView) findViewById(R.id.imgDribble2);
        imgLinkedin3 = (CircleImageView) findViewById(R.id.imgLinkedin3);
        imgStackover4 = (CircleImageView) findViewById(R.id.imgStackover4);


        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        TextView txt_skip = (TextView) findViewById(R.id.txtSkip);
        Button button_next = (Button) findViewById(R.id.btn_social_next);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFinalActivity();
            }
        });


        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate returns true, so only the user check can block the update; onUserUpdate
                // then advances.
                if(validate() && user != null) {
                    Utils.sout("Pass to update API to store into it.");
                    presenter.updateUser(getUserFormData());
                }
            }
        });

        // The result arrives through onUserReceived; if the request throws, a toast is shown and
        // the screen closes.
        try {
            presenter.getUser();
        } catch (Exception er) {
            Toast.makeText(thisObj, "Something went wrong with skills. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            er.printStackTrace();
        }
    }

    private void initListeners() {
        imgBehanceMain.setOnClickListener(this);
        imgDribble2.setOnClickListener(this);
        imgLinkedin3.setOnClickListener(this);
        imgStackover4.setOnClickListener(this);
    }

    @Override
    public void onClick(View clickedView) {
        // Taps before the user has loaded are ignored, because the dialog needs the current link.
        if(socialLinks == null) {
            return;
        }
        switch (clickedView.getId()) {
            case R.id.imgBehanceMain:
                showSocialLinkDialog("Behance", socialLinks.getBehance());
                break;

            case R.id.imgDribble2:
                showSocialLinkDialog("Dribbble", socialLinks.getDribbble());
                break;

            case R.id.imgLinkedin3:
                showSocialLinkDialog("LinkedIn", socialLinks.getLinkedin());
                break;

            case R.id.imgStackover4:
                showSocialLinkDialog("Stack Overflow", socialLinks.getStackOverflow());
                break;
        }
    }

    /**
     * The dialog is shown with an empty tag; both callbacks hide the keyboard, and only
     * onTakeAction stores a value.
     */
    public void showSocialLinkDialog(String socialName, String socialLink) {
        SocialLinkNewDialog dialog = SocialLinkNewDialog.showDialog(getSupportFragmentManager(),
                "", socialName, socialLink);
        dialog.setListener(new SocialLinkNewDialog.ActionListener() {
            @Override
            public void onTakeAction(String name, String url) {
                Utils.sout("Social account selected:  " + name + " << " + url);
                hideKeyboardAfterDialogDismiss();
                // The name handed back by the dialog selects which link and icon are updated.
                showSocialImages(name, url);
            }

            @Override
            public void onCancel() {
                hideKeyboardAfterDialogDismiss();
            }
        });
    }

    private void showSocialImages(String socialNamevalue, String userUrl) {
        // A name that matches no case stores nothing, but the keyboard is still hidden.
        switch (socialNamevalue) {
            case "Behance":
                socialLinks.setBehance(userUrl.trim());
                Utils.showImageSocial(thisObj, socialLinks.getBehance(), imgBehanceMain);
                break;

            case "Dribbble":
                socialLinks.setDribbble(userUrl.trim());
                Utils.showImageSocial(thisObj, socialLinks.getDribbble(), imgDribble2);
                break;

            case "LinkedIn":
                socialLinks.setLinkedin(userUrl.trim());
                Utils.showImageSocial(thisObj, socialLinks.getLinkedin(), imgLinkedin3);
                break;

            case "Stack Overflow":
                socialLinks.setStackOverflow(userUrl.trim());
                Utils.showImageSocial(thisObj, socialLinks.getStackOverflow(), imgStackover4);
                break;
        }

        hideKeyboardAfterDialogDismiss();
    }

    /**
     * A saturation of 1 leaves colours unchanged, so the icon that matches socialName is shown in
     * full colour.
     */
    public void onLinkAdded(String socialName, String userAccountUrl) {
        //If Social url is added then change the image to colour
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

        switch (socialName) {
            case "Behance":
                imgBehanceMain.setColorFilter(cf);
                break;

            case "Dribbble":
                imgDribble2.setColorFilter(cf);
                break;

            case "LinkedIn":
                imgLinkedin3.setColorFilter(cf);
                break;

            case "Stack Overflow":
                imgStackover4.setColorFilter(cf);
                break;
        }
    }

    public void hideKeyboardAfterDialogDismiss() {
        ActivityUtils.hideKeyboard(getCurrentFocus());
    }

    private void startFinalActivity() {
        VelsalixProTFinalActivity.start(thisObj, getIntent().getExtras());
    }

    /**
     * Reads the socialLinks field rather than userData, so it must run after onUserReceived
     * assigns it; only non-empty links are re-stored (trimmed) and displayed.
     */
    public void fillUserForm(final Candidate userData) {
        //Fill social link data
        if(!Utils.isEmpty(socialLinks.getBehance())) {
            showSocialImages("Behance", socialLinks.getBehance());
        }

        if(!Utils.isEmpty(socialLinks.getDribbble())) {
            showSocialImages("Dribbble", socialLinks.getDribbble());
        }

        if(!Utils.isEmpty(socialLinks.getLinkedin())) {
            showSocialImages("LinkedIn", socialLinks.getLinkedin());
        }

        if(!Utils.isEmpty(socialLinks.getStackOverflow())) {
            showSocialImages("Stack Overflow", socialLinks.getStackOverflow());
        }
    }

    /**
     * Requires a loaded user; the Next button checks for one before calling this.
     */
    public Candidate getUserFormData() {
        user.setSocialLinks(socialLinks);
        return user;
    }

    public boolean validate() {
        return true;
    }

    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onException(String exception) {

    }

    @Override
    public void onUserReceived(Candidate user) {
        this.user = user;

        // A user without links gets a new SocialLinks object, so the getters and setters used
        // elsewhere never run on null.
        if(user.getSocialLinks() == null) {
            socialLinks = new SocialLinks();
            user.setSocialLinks(socialLinks);
        }

        socialLinks = user.getSocialLinks();

        fillUserForm(user);
    }

    @Override
    public void onIndustryFound(List<Industry> industryList) {

    }

    @Override
    public void onAllIndustryFound(List<Industry> industryList) {

    }

    @Override
    public void onEducationFound(List<Qualifications> educationList) {

    }

    @Override
    public void onSkillFound(List<Skill> skillList) {

    }

    @Override
    public void onCityFound(List<City> cityList) {

    }

    @Override
    public void onUserUpdate(Candidate updatedUser) {
        startFinalActivity();
    }

    @Override
    public void onDetailsSaved() {

    }
}
