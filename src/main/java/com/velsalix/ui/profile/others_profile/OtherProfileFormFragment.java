/*
 * Shows another user's profile. onCreateView inflates the layout and binds its text, image and
 * caption views, then reads the "user_id" argument and asks the presenter to load that profile and
 * record the visit. Results come back through the contract callbacks, where
 * onContactProfileReceived fills each section and hides the caption of any section whose data is
 * missing or empty. A missing or non-positive id, or a null profile response, finishes the host
 * activity. The presenter is attached from outside through setPresenter and must be present before
 * the view is created, because initObjects calls it straight away.
 */
package com.velsalix.ui.profile.others_profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.core.network.model.response.ContactProfileResponse;
import com.velsalix.core.session.SessionManager;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.ui.jobs.FormattedStrings;
import com.galmebex.ui.others_profile.OthersProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherProfileFormFragment extends OthersProfileFragment implements OthersProfileContract.View {

    /**
     * Set by the OthersProfilePresenter constructor through setPresenter, and null until then.
     */
    OthersProfileContract.Presenter presenter;

    protected TextView txt_name, txt_about_me, txt_skill, txt_job_title, txt_experience,
            txt_education, txt_industry;
    protected View rootView;

    CircleImageView imgUser;

    //Default Hidden Captions
    TextView caption_about_me, caption_skill, caption_job_title, caption_experience,
            caption_education, caption_industry, caption_social;

    /**
     * Id of the profile being shown, read from the "user_id" argument; initObjects rejects values
     * of zero or less.
     */
    long userID;

    /**
     * Becomes true once any social link in the response passes Validator.isValidString, and
     * decides whether the social caption stays visible; nothing here sets it back to false.
     */
    boolean isHaveSocialLinks = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_contact_profile, container, false);

        // Views must be bound before initObjects starts loading, because the response callbacks
        // write into them.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }


    @Override
    public void initViews() {

        txt_name = (TextView) rootView.findViewById(R.id.tv_name);
        txt_about_me = (TextView) rootView.findViewById(R.id.tv_about_me);
        txt_skill = (TextView) rootView.findViewById(R.id.tv_skill);
        txt_job_title = (TextView) rootView.findViewById(R.id.tv_job_title);
        txt_experience = (TextView) rootView.findViewById(R.id.tv_experience_years);
        txt_education = (TextView) rootView.findViewById(R.id.tv_education);
        txt_industry = (TextView) rootView.findViewById(R.id.tv_industry);

        imgUser = (CircleImageView) rootView.findViewById(R.id.imgUser);
        // These social image fields are declared in the superclass; each one is filled for one
        // link in onContactProfileReceived.
        imgBehanceMain = (CircleImageView) rootView.findViewById(R.id.btn_behance);
        imgDribble2 = (CircleImageView) rootView.findViewById(R.id.btn_dribble);
        imgLinkedin3 = (CircleImageView) rootView.findViewById(R.id.btn_linkedin);
        imgStackover4 = (CircleImageView) rootView.findViewById(R.id.btn_stackoverflow);
        imgWebsite6 = (CircleImageView) rootView.findViewById(R.id.btn_own_website);

        //Default Hidden Captions
        caption_social = (TextView) rootView.findViewById(R.id.cap_social);
        caption_education = (TextView) rootView.findViewById(R.id.cap_education);
        caption_experience = (TextView) rootView.findViewById(R.id.cap_txtExperience);
        caption_job_title = (TextView) rootView.findViewById(R.id.cap_txtJobTitle);
        caption_skill = (TextView) rootView.findViewById(R.id.cap_txtSkills);
        caption_about_me = (TextView) rootView.findViewById(R.id.cap_txtAboutMe);
        caption_industry= (TextView) rootView.findViewById(R.id.cap_txtIndustry);
    }

    @Override
    public void initObjects() {
        super.initObjects();
        // The key matches the one OthersProfileActivity.start puts in the bundle; a missing key
        // reads as 0 and is rejected below.
        userID = getArguments().getLong("user_id");
        // Returning right after finish() means no request is sent for an invalid id.
        if(userID <= 0){
            showShortToast("Can\'t load this profile.");
            getActivity().finish();
            return;
        }
        loadContactProfile(userID);
        trackProfileView();
    }

    //Track viewed profile
    private void trackProfileView(){
        try{
            // Visits to one's own profile are not tracked; if any step of the session lookup
            // throws, the visit is tracked anyway in the catch block.
            if(SessionManager.getSession().getUser().getCandidateInfo().getObjectId() != userID){
                presenter.trackView(userID);
            }
        }catch (Exception e){
            presenter.trackView(userID);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

    }

    private void loadContactProfile(final long userId) {
        presenter.getContactProfile(userId);
    }

    @Override
    public void setPresenter(OthersProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the same fixed toast whatever the message, for errors from the profile request and
     * from the view-tracking request alike.
     */
    @Override
    public void onError(String message) {
        showLongToast("No Profile Found");
    }

    @Override
    public void onException(String message) {

    }

    /**
     * A section is written only when its value is present; otherwise its caption is set GONE, and
     * the value TextView keeps whatever the layout gave it.
     */
    @Override
    public void onContactProfileReceived(ContactProfileResponse contactProfileResponse) {
        //Display User Image
        if(contactProfileResponse.getImageThumbUrl() != null)
            ImageLoader.loadAvatarImage(getActivity(),imgUser, contactProfileResponse.getImageThumbUrl());

        // About me is also hidden when getCandidateInfo() is null, even if getAboutMe() has text.
        if (contactProfileResponse.getCandidateInfo() == null ||
                contactProfileResponse.getAboutMe() == null || contactProfileResponse.getAboutMe().length() == 0) {
            caption_about_me.setVisibility(View.GONE);
        } else {
            // Concatenating with an empty string turns the value into a String before setText.
            txt_about_me.setText(""+contactProfileResponse.getAboutMe());
        }

        if(contactProfileResponse.getFullName() != null){
            txt_name.setText(""+contactProfileResponse.getFullName());
        }

        // The name's length is read only when an education object is present.
        if (contactProfileResponse.getEducation() == null || contactProfileResponse.getEducation().getName().length() == 0) {
            caption_education.setVisibility(View.GONE);
        } else {
            txt_education.setText(""+contactProfileResponse.getEducation().getName());
        }

        // Both parts must be non-null for the text to be built; if either is null, only the
        // caption is hidden.
        if (contactProfileResponse.getMonthExperience() != null && contactProfileResponse.getYearExperience() != null){
            String experience;
            // Examples: 3 years and 0 months gives "3 Years"; 2 years and 5 months gives "2 Years
            // 5 Months"; 0 years and 4 months gives "0 Years 4 Months".
            if (contactProfileResponse.getMonthExperience() == 0) {
                experience = contactProfileResponse.getYearExperience() + " Years";
            } else {
                experience = contactProfileResponse.getYearExperience() + " Years " + contactProfileResponse.getMonthExperience() + " Months";
            }
            // When both are zero the text is left empty, and experience is "0 Years", so the check
            // below also hides the caption and the text view.
            if (contactProfileResponse.getMonthExperience() == 0 && contactProfileResponse.getYearExperience() == 0) {
                txt_experience.setText("");
            } else {
                txt_experience.setText(experience);
            }

            // Only the zero-years, zero-months case produces exactly "0 Years".
            if (experience.equalsIgnoreCase("0 Years")) {
                caption_experience.setVisibility(View.GONE);
                txt_experience.setVisibility(View.GONE);
            }

        } else {
            caption_experience.setVisibility(View.GONE);
        }

        if (contactProfileResponse.getJobTitle() == null || contactProfileResponse.getJobTitle().length() == 0) {
            caption_job_title.setVisibility(View.GONE);
        } else {
            txt_job_title.setText(""+contactProfileResponse.getJobTitle());
        }

        // The industry name is shown as it is, with no check on the name itself.
        if (contactProfileResponse.getIndustry() != null) {
            txt_industry.setText(contactProfileResponse.getIndustry().getName());
        } else {
            caption_industry.setVisibility(View.GONE);
        }

        if (contactProfileResponse.getSkills() == null || contactProfileResponse.getSkills().size() == 0) {
            caption_skill.setVisibility(View.GONE);
        } else {
            // FormattedStrings turns the skill list into one display string.
            txt_skill.setText(""+ FormattedStrings.getFormattedSkills(contactProfileResponse.getSkills()));
        }

        // Each of the five links is copied into the inherited socialLinks holder only when it is
        // valid, and showImage is then called for every link with whatever socialLinks holds for
        // it.
        if (contactProfileResponse.getSocialLinks() != null) {

            if(Validator.isValidString(contactProfileResponse.getSocialLinks().getBehance())){
                socialLinks.setBehance(contactProfileResponse.getSocialLinks().getBehance());
                isHaveSocialLinks = true;
            }
            Utils.showImage(getContext(), socialLinks.getBehance(), imgBehanceMain);

            if(Validator.isValidString(contactProfileResponse.getSocialLinks().getDribbble())){
                socialLinks.setDribbble(contactProfileResponse.getSocialLinks().getDribbble());
                isHaveSocialLinks = true;
            }
            Utils.showImage(getContext(), socialLinks.getDribbble(), imgDribble2);

            if(Validator.isValidString(contactProfileResponse.getSocialLinks().getLinkedin())){
                socialLinks.setLinkedin(contactProfileResponse.getSocialLinks().getLinkedin());
                isHaveSocialLinks = true;
            }
            Utils.showImage(getContext(), socialLinks.getLinkedin(), imgLinkedin3);

            if(Validator.isValidString(contactProfileResponse.getSocialLinks().getStackOverflow())){
                socialLinks.setStackOverflow(contactProfileResponse.getSocialLinks().getStackOverflow());
                isHaveSocialLinks = true;
            }
            Utils.showImage(getContext(), socialLinks.getStackOverflow(), imgStackover4);

            if(Validator.isValidString(contactProfileResponse.getSocialLinks().getWebsite())){
                socialLinks.setWebsite(contactProfileResponse.getSocialLinks().getWebsite());
                isHaveSocialLinks = true;
            }
            Utils.showImage(getContext(), socialLinks.getWebsite(), imgWebsite6);

            // The social caption is hidden only when none of the five links was valid.
            if(!isHaveSocialLinks)
                caption_social.setVisibility(View.GONE);

        } else {
            caption_social.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter calls this for a null response; the activity closes after the toast.
     */
    @Override
    public void onNoContactProfileFound() {
        showLongToast("No Profile Found");
        getActivity().finish();
    }

    @Override
    public void onTrackView() {
        Log.d("view tracked", "true");
    }

}
