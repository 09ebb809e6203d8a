/*
 * Shows a read-only summary of the signed-in candidate's profile at the end of the basic-details
 * flow and lets them go on to the home screen. onCreate creates an EditProfilePresenter and asks
 * it for the user. The result arrives in onUserReceived, which stores it and calls fillUserForm to
 * fill the avatar, name, phone with city and country, skill labels and social-link icons. The next
 * button and onUserUpdate both call startHomeActivity. It pushes the session user's details to
 * Freshchat, saves the logged-in flag, opens HomeActivity with this activity's extras and then
 * finishes.
 */
package com.velsalix.ui.basic_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.velsalix.R;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.edit_profile.EditProfileContract;
import com.velsalix.ui.edit_profile.EditProfilePresenter;
import com.velsalix.ui.home.HomeActivity;
import com.galmebex.core.model.City;
import com.galmebex.core.model.Industry;
import com.galmebex.core.model.Qualifications;
import com.galmebex.core.model.Skill;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.PreferenceHelper;
import com.galmebex.ui.base.activity.BaseActivity;
import com.galmebex.ui.widget.FlowLayout;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the view-contract callbacks, onUserReceived and onUserUpdate drive this screen, and
 * setPresenter replaces the presenter reference.
 */
public class VelsalixProTFinalActivity extends BaseActivity implements EditProfileContract.View {

    private EditProfileContract.Presenter presenter;
    /**
     * Refers to this activity and is set in onCreate before initObjects. Anonymous listeners and
     * helpers use it as their Context.
     */
    private Activity thisObj;
    private CircleImageView imgAvatar;
    private TextView txtFullname;
    private TextView txtMobileCityCountry;
    private CircleImageView imgBehanceMain;
    private CircleImageView imgDribble2;
    private CircleImageView imgLinkedin3;
    private CircleImageView imgStackover4;
    private CircleImageView imgWebsite6;

    /**
     * Holds the last candidate delivered by the presenter and stays null until onUserReceived
     * runs.
     */
    private Candidate user;

    /**
     * The extras are forwarded as given, and startHomeActivity later passes them on to
     * HomeActivity, so what a caller puts here reaches the home screen. Null extras are simply not
     * attached.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, VelsalixProTFinalActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velsalix_pro_t_final);
        thisObj = this;
        // This must be assigned before initObjects, because initObjects ends by calling
        // presenter.getUser().
        presenter = new EditProfilePresenter(this);

        initObjects();
    }

    private void initObjects() {
        imgAvatar = (CircleImageView) findViewById(R.id.imgAvatar);
        imgBehanceMain = (CircleImageView) findViewById(R.id.imgBehanceMain);
        imgDribble2 = (CircleImageView) findViewById(R.id.imgDribble2);
        imgLinkedin3 = (CircleImageView) findViewById(R.id.imgLinkedin3);
        imgStackover4 = (CircleImageView) findViewById(R.id.imgStackover4);
        imgWebsite6 = (CircleImageView) findViewById(R.id.imgWebsite6);
        txtFullname = (TextView) findViewById(R.id.txtFullname);
        txtMobileCityCountry = (TextView) findViewById(R.id.txtMobileCityCountry);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        Button btnFinalNext = (Button) findViewById(R.id.btn_final_next);
        ImageView btnClose = (ImageView) findViewById(R.id.btnClose);
        LinearLayout callSmsEditLayout = (LinearLayout) findViewById(R.id.callSmsEditLayout);
        LinearLayout totalJobsLayout = (LinearLayout) findViewById(R.id.totalJobsLayout);
        BubblePageIndicator popupIndicator = (BubblePageIndicator) findViewById(R.id.popupIndicator);

        // Hides the parts of the shared profile layout this summary does not use: the job totals,
        // the pager indicator, the call/SMS/edit row and the close button.
        totalJobsLayout.setVisibility(View.GONE);
        popupIndicator.setVisibility(View.GONE);
        callSmsEditLayout.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFinalNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //On next click
                Utils.sout("Open Home Screen.");
                startHomeActivity();
            }
        });

        // Starts loading the user, and the candidate is delivered through onUserReceived. If
        // getUser throws here, a toast is shown and the screen closes before the form is filled.
        try {
            presenter.getUser();
        } catch (Exception e) {
            Toast.makeText(thisObj, "Something went wrong with skills. Please retry.", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
        }
    }

    private void startHomeActivity() {

        // Copies first name, last name, email and phone from the session user into the Freshchat
        // user. The phone goes in with a fixed "+91" country code as a separate argument.
        FreshchatUser freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
        freshchatUser.setFirstName(SessionManager.getSession().getUser().getFirstName());
        freshchatUser.setLastName(SessionManager.getSession().getUser().getLastName());
        freshchatUser.setEmail(SessionManager.getSession().getUser().getEmail());
        freshchatUser.setPhone("+91", SessionManager.getSession().getUser().getPhone());
        Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser); // This completes the update
        // The restore id is read only after setUser has committed the update. identifyUser then
        // binds the Freshchat user to the phone number as its external id, together with that
        // restore id.
        String  idFromFreshChat        = Freshchat.getInstance(getApplicationContext()).getUser().getRestoreId();  //getting id from freshchat
        Freshchat.getInstance(getApplicationContext()).identifyUser(SessionManager.getSession().getUser().getPhone(), idFromFreshChat) ;
        // These properties tag the chat user as coming from the candidate side, along with their
        // name.
        Map<String, String> myMetaData = new HashMap<String, String>();
        myMetaData.put("loggedInFrom",  "Candidate");
        myMetaData.put("UserFirstName", SessionManager.getSession().getUser().getFirstName());
        myMetaData.put("UserLastName",  SessionManager.getSession().getUser().getLastName());
        Freshchat.getInstance(getApplicationContext()).setUserProperties(myMetaData);
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // The logged-in flag is saved before HomeActivity starts. finish() then drops this screen,
        // so back does not return to it.
        preferenceHelper.savePref("loggedIn", true);
        HomeActivity.start(thisObj, getIntent().getExtras());
        finish();
    }

    /**
     * A null user leaves every view as the layout defines it. Otherwise each section is shown or
     * hidden according to which fields are present.
     */
    public void fillUserForm(Candidate user) {
        if (user != null) {

            // The avatar is loaded only when a thumbnail URL is present; otherwise the layout's
            // default image stays.
            if (!Utils.isEmpty(user.getImageThumbUrl())) {
                Picasso.with(thisObj).load(user.getImageThumbUrl()).into(imgAvatar);
            }

            if (!Utils.isEmpty(user.getFullName())) {
                txtFullname.setText(user.getFullName());
                txtFullname.setVisibility(View.VISIBLE);
            } else {
                txtFullname.setVisibility(View.GONE);
            }

            // The phone number gets "+91" only if it lacks that prefix, and city and country are
            // then appended. For example, phone "98765", city "Pune" and country "India" give
            // "+9198765, Pune, India". City and country are shown only when a phone exists.
            if (!Utils.isEmpty(user.getPhone())) {
                String showText = user.getPhone();
                if (!showText.startsWith("+91")) {
                    showText = "+91" + user.getPhone();
                }
                txtMobileCityCountry.setText(showText);
                txtMobileCityCountry.setVisibility(View.VISIBLE);

                // setText is repeated after each append so the view matches showText. The country
                // is still appended when the city name is empty, as long as the city object
                // exists.
                if (user.getCity() != null && !Utils.isEmpty(user.getCity().getName())) {
                    showText += ", " + user.getCity().getName();
                    txtMobileCityCountry.setText(showText);
                }

                if (user.getCity() != null && user.getCity().getCountry() != null
                        && !Utils.isEmpty(user.getCity().getCountry().getName())) {
                    showText += ", " + user.getCity().getCountry().getName();
                    txtMobileCityCountry.setText(showText);
                }
            } else {
                txtMobileCityCountry.setVisibility(View.GONE);
            }

            // The flow is cleared first so that calling fillUserForm again does not duplicate
            // labels. Skills with empty names are skipped.
            FlowLayout flowLayout = (FlowLayout) findViewById(R.id.flow);
            flowLayout.removeAllViews();
            if (user.getSkills() != null) {
                for (Skill skill : user.getSkills()) {
                    if (!Utils.isEmpty(skill.getName())) {
                        flowLayout.addView(buildLabel(skill.getName()));
                    }
                }
            }
            Utils.sout("Display here .... ");

            if (user.getSocialLinks() != null) {
                SocialLinks socialLinks = user.getSocialLinks();

                Utils.showImage(thisObj, socialLinks.getBehance(), imgBehanceMain);
                Utils.showImage(thisObj, socialLinks.getDribbble(), imgDribble2);
                Utils.showImage(thisObj, socialLinks.getLinkedin(), imgLinkedin3);
                Utils.showImage(thisObj, socialLinks.getStackOverflow(), imgStackover4);

                // The website icon is forced visible when none of the Dribbble, LinkedIn or Stack
                // Overflow icons is visible after the showImage calls. Behance's state is not part
                // of this test.
                if (imgDribble2.getVisibility() != View.VISIBLE &&
                        imgLinkedin3.getVisibility() != View.VISIBLE && imgStackover4.getVisibility() != View.VISIBLE) {
                    Utils.sout("Display only WEBSITE LINK Else Icon");
                    showOnlyWebIcon();
                }

            } else {
                // With no social links at all, the four network icons are hidden and only the
                // website icon is shown.
                imgBehanceMain.setVisibility(View.GONE);
                imgDribble2.setVisibility(View.GONE);
                imgLinkedin3.setVisibility(View.GONE);
                imgStackover4.setVisibility(View.GONE);
                Utils.sout("Display only WEBSITE LINK ?");
                showOnlyWebIcon();
            }
        }
    }

    /**
     * Replaces the website icon's layout params with wrap-content width, 36dp height and zero left
     * margin, then makes it visible.
     */
    private void showOnlyWebIcon() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) Utils.dpToPx(thisObj, 36));
        params.leftMargin = (int) Utils.dpToPx(thisObj, 0);
        imgWebsite6.setLayoutParams(params);
        imgWebsite6.setVisibility(View.VISIBLE);

    }

    /**
     * Builds one skill chip: 10sp white text on label_bg, with 3dp padding on the top and sides
     * and 5dp at the bottom. The 5dp right margin spaces neighbouring chips in the flow layout.
     */
    private TextView buildLabel(String title) {
        TextView txt = new TextView(this);
        txt.setText(title);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        txt.setTextColor(getResources().getColor(R.color.white));

        int paddingSides = (int) Utils.dpToPx(thisObj, 3);
        int paddingBottom = (int) Utils.dpToPx(thisObj, 5);

        txt.setPadding(paddingSides, paddingSides, paddingSides, paddingBottom);
        txt.setBackgroundResource(R.drawable.label_bg);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, paddingBottom, 0);
        txt.setLayoutParams(params);

        return txt;
    }


    @Override
    public void setPresenter(EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onException(String message) {

    }

    @Override
    public void onIndustryFound(List<Industry> industries) {

    }

    @Override
    public void onAllIndustryFound(List<Industry> industries) {

    }

    @Override
    public void onEducationFound(List<Qualifications> qualifications) {

    }

    @Override
    public void onSkillFound(List<Skill> skills) {

    }

    @Override
    public void onCityFound(List<City> city) {

    }

    /**
     * Stores the delivered candidate and renders it straight away.
     */
    @Override
    public void onUserReceived(Candidate user) {
        this.user = user;
        fillUserForm(user);
    }

    /**
     * An update result leads to the home screen by the same path as the next button.
     */
    @Override
    public void onUserUpdate(Candidate user) {
        startHomeActivity();
    }

    @Override
    public void onDetailsSaved() {

    }
}
