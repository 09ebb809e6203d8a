/*
 * Shows one user's profile inside ProfileActivity, fed by two presenters: ProfilePresenterImpl
 * returns the profile through loadBasicProfile, and StatisticsPresenter returns points, MX and
 * rank through onStatisticsReceived. Each resume and each refresh goes through getProfileInfo. It
 * asks for statistics and then for the profile, using the own-profile call or the contact-profile
 * call depending on whether the activity's viewed user ID equals the logged-in ID. Progress,
 * toasts and the edit screen go through the FragmentCallback set in onAttach, so the host must
 * implement it. While resumed, the fragment is registered on the Otto bus, so posted events can
 * swap the photo or refetch statistics.
 */
package com.velsalix.ui.profile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockActivity;
import com.velsalix.ui.profile.models.ProfilePOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.profile.my_profile.utils.FragmentCallback;
import com.velsalix.ui.profile.presenters.ProfilePresenterImpl;
import com.velsalix.ui.profile.utils.BaseFragment;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.profile.utils.widgets.LineChartUtils;
import com.velsalix.ui.profile.views.ProfileView;
import com.velsalix.ui.stats.Statistics;
import com.velsalix.ui.stats.StatisticsContract;
import com.velsalix.ui.stats.StatisticsPresenter;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.model.user_model.SocialLinks;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.ui.jobs.FormattedStrings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.HashMap;

public class ProfileFragment extends BaseFragment implements ProfileView, StatisticsContract.View {
    private static final String TAG = ProfileFragment.class.getSimpleName();
    private LinearLayout userData;
    private TextView txtPointsValue, txtMxValue, txtRankValue, txtEducation;
    private TextView txtAboutMe, txtJobTitle, txtEmail, txtIndustry, txtName, txtEditProfile, txtLastUpdate,
            txtPlanDescription, txtUpgradePremium, txtReferralsMade, txtReferralsSuccess, txtExperience, txtSkills;
    private TextView cap_txtAboutMe, cap_txtJobTitle, cap_email, cap_txtIndustry, cap_txtExperience, cap_txtSkills, cap_social, cap_education;
    private CircleImageView imgUser, imgBehanceMain, imgDribble2, imgLinkedin3, imgStackover4, imgWebsite6;
    private ImageView imgEdit, imgPlanDesc, profileChartNoData, profileChartNoDataOtherUser;
    private LineChart profileChart;
    private View rootView;
    private RelativeLayout relativeUpgradePremium;
    private LinearLayout layoutSocialIcons;
    private LinearLayout layoutPoints;
    /**
     * Replaced by each profile load; the social icon listeners read this field at click time, so
     * they always open the links from the latest load.
     */
    private SocialLinks socialLinks = new SocialLinks();
    /**
     * Set to true when at least one social link passes validation; if it stays false, the whole
     * social section is hidden.
     */
    private boolean sociallinkvisible = false;
    /**
     * Host activity cast in onAttach, which runs before onCreateView, so the edit listeners and
     * progress calls can rely on it.
     */
    private FragmentCallback callback;
    private StatisticsPresenter statisticsPresenter;
    /**
     * Assigned in onCreateView before initViews, because initViews and every later ID comparison
     * read from it.
     */
    ProfileActivity activity;
    ProfilePresenterImpl presenter;

    @Override
    public void loadEditProfileActivity() {
        activity.loadProfileEditActivity();
    }

    /**
     * Opens the edit screen through the host activity directly, while the edit icon and edit text
     * go through callback instead.
     */
    @Override
    public void loadBasicProfile(final ProfilePOJO profilePOJO) {
        try {
            if (null != profilePOJO) {
                // Re-shows every caption and value pair that an earlier load may have hidden, so
                // the checks below decide afresh. For example, an about text that was blank and is
                // now filled becomes visible again.
                defaultViewsShowHide(View.VISIBLE);
            }
            // Stops whichever progress indicator showProgress started, before any field is filled.
            hideProgress();
            txtName.setText(profilePOJO.getName());
            if (null != profilePOJO.getAboutMe() && 0 != profilePOJO.getAboutMe().length()) {
                txtAboutMe.setText(profilePOJO.getAboutMe());
            } else {
                cap_txtAboutMe.setVisibility(View.GONE);
                txtAboutMe.setVisibility(View.GONE);
            }

            if (null != profilePOJO.getJobTitle() && 0 != profilePOJO.getJobTitle().length()) {
                txtJobTitle.setText(profilePOJO.getJobTitle());
            } else {
                cap_txtJobTitle.setVisibility(View.GONE);
                txtJobTitle.setVisibility(View.GONE);
            }
            // The email is shown only when viewing one's own profile; for another user it is
            // hidden even when present.
            if (null != profilePOJO.getEmail() && 0 != profilePOJO.getEmail().length()) {
                if (activity.getUserID() == activity.getLoggedInUserID()) {
                    txtEmail.setText(profilePOJO.getEmail());
                } else {
                    txtEmail.setVisibility(View.GONE);
                    cap_email.setVisibility(View.GONE);
                }
            } else {
                txtEmail.setVisibility(View.GONE);
                cap_email.setVisibility(View.GONE);
            }
            if (null != profilePOJO.getIndustry() && 0 != profilePOJO.getIndustry().length()) {
                txtIndustry.setText(profilePOJO.getIndustry());
            } else {
                cap_txtIndustry.setVisibility(View.GONE);
                txtIndustry.setVisibility(View.GONE);
            }
            // Formats the last-updated milliseconds as day, full month name and four-digit year
            // after a fixed prefix.
            txtLastUpdate.setText("Profile Updated - " + FuncUtils.getDateFromMS(profilePOJO.getLastUpdated(), "dd MMMM yyyy"));

            // Chooses the plan badge. With no subscription ID, the gray badge and the upgrade
            // prompt show. Otherwise the annual code gives silver, either lifetime code gives
            // gold, and any other code hides the badge. Case is ignored in these matches. A null
            // plan code throws here and only hides the description, leaving the earlier visibility
            // settings in place.
            try {
                imgPlanDesc.setVisibility(View.VISIBLE);
                if (Utils.isEmpty(profilePOJO.getSubscriptionId())) {
                    imgPlanDesc.setImageResource(R.drawable.ic_silver_gray);
                    txtUpgradePremium.setVisibility(View.VISIBLE);
                    txtPlanDescription.setVisibility(View.GONE);
                } else {
                    txtUpgradePremium.setVisibility(View.GONE);
                    imgPlanDesc.setVisibility(View.VISIBLE);
                    if (profilePOJO.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.AVNANNUAL)) {
                        imgPlanDesc.setImageResource(R.drawable.ic_silver_img);
                    } else if (profilePOJO.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.AVNLIFETIME) ||
                            profilePOJO.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.PREAVNLIFETIME)) {
                        imgPlanDesc.setImageResource(R.drawable.ic_gold_img);
                    } else {
                        imgPlanDesc.setVisibility(View.GONE);
                    }
                    txtPlanDescription.setText(profilePOJO.getPlanDesc());
                    txtPlanDescription.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                txtPlanDescription.setVisibility(View.GONE);
            }

            // The listener keeps this profilePOJO and checks it when clicked. It starts the unlock
            // screen, with the hiring type, no base contact and the session user, only when the
            // plan description is empty. The request code is 2123.
            relativeUpgradePremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Candidate user = SessionManager.getSession().getUser();
                    if (Utils.isEmpty(profilePOJO.getPlanDesc())) {
                        Bundle bundle = new Bundle();
                        bundle.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, Constants.ACTION_NETWORK_PROFILE.HIRING);
                        bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, null);
                        bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, user);
                        ProfileJobPostUnlockActivity.startActivity(getActivity(), bundle, 2123);
                    }
                }
            });
            // Prefixing an empty string turns the count into text before it is passed to setText.
            txtReferralsMade.setText("" + profilePOJO.getReferralsMade());
            txtReferralsSuccess.setText(profilePOJO.getReferralsSuccessPercentage() + "%");
            // A null or whitespace-only photo URL falls straight back to the default drawable.
            // Picasso also shows that drawable while loading and when loading fails.
            if (null != profilePOJO.getPhoto() && profilePOJO.getPhoto().trim().length() > 0) {
                Picasso.with(activity).load(profilePOJO.getPhoto()).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(imgUser);
            } else {
                imgUser.setImageResource(R.drawable.ic_default);
            }
            // Builds the experience label from years and months. For example, years 3 and months 0
            // give "3 Years", while 3 and 4 give "3 Years 4 Months".
            String experience = "";
            if (profilePOJO.getMonths() == 0) {
                experience = profilePOJO.getYears() + " Years";
            } else {
                experience = profilePOJO.getYears() + " Years " + profilePOJO.getMonths() + " Months";
            }
            txtExperience.setText(experience);
            // With both parts at zero, the label "0 Years" is cleared. The check below then hides
            // the caption and the value. Zero years with five months still shows "0 Years 5
            // Months".
            if (profilePOJO.getMonths() == 0 && profilePOJO.getYears() == 0) {
                txtExperience.setText("");
            }
            if (experience.equalsIgnoreCase("0 Years")) {
                cap_txtExperience.setVisibility(View.GONE);
                txtExperience.setVisibility(View.GONE);
            }
            // The skill list is joined into one comma-separated string; a null or empty list hides
            // the skills pair.
            if (null != profilePOJO.getSkills() && profilePOJO.getSkills().size() != 0) {
                txtSkills.setText("" + FormattedStrings.getStringSeparatedByComma(profilePOJO.getSkills()));
            } else {
                cap_txtSkills.setVisibility(View.GONE);
                txtSkills.setVisibility(View.GONE);
            }

            if (null != profilePOJO.getEducation() && 0 != profilePOJO.getEducation().length()) {
                txtEducation.setText("" + profilePOJO.getEducation());
            } else {
                cap_education.setVisibility(View.GONE);
                txtEducation.setVisibility(View.GONE);
            }

            // Stores the new links in the field the click listeners read. Each icon is given its
            // link image whether or not the link validates.
            socialLinks = profilePOJO.getSocialLinks();
            if (null != socialLinks) {
                sociallinkvisible = false;
                Utils.showImage(getContext(), socialLinks.getBehance(), imgBehanceMain);
                // For each valid link the setter writes back the same value and marks the section
                // visible. The flag is cleared before these checks, so each load decides from its
                // own links.
                if (Validator.isValidQueryString(socialLinks.getBehance())) {
                    socialLinks.setBehance(socialLinks.getBehance());
                    sociallinkvisible = true;
                }

                Utils.showImage(getContext(), socialLinks.getDribbble(), imgDribble2);
                if (Validator.isValidQueryString(socialLinks.getDribbble())) {
                    socialLinks.setDribbble(socialLinks.getDribbble());
                    sociallinkvisible = true;
                }

                Utils.showImage(getContext(), socialLinks.getLinkedin(), imgLinkedin3);
                if (Validator.isValidQueryString(socialLinks.getLinkedin())) {
                    socialLinks.setLinkedin(socialLinks.getLinkedin());
                    sociallinkvisible = true;
                }

                Utils.showImage(getContext(), socialLinks.getStackOverflow(), imgStackover4);
                if (Validator.isValidQueryString(socialLinks.getStackOverflow())) {
                    socialLinks.setStackOverflow(socialLinks.getStackOverflow());
                    sociallinkvisible = true;
                }

                Utils.showImage(getContext(), socialLinks.getWebsite(), imgWebsite6);
                if (Validator.isValidQueryString(socialLinks.getWebsite())) {
                    socialLinks.setWebsite(socialLinks.getWebsite());
                    sociallinkvisible = true;
                }
                if (!sociallinkvisible) {
                    cap_social.setVisibility(View.GONE);
                    layoutSocialIcons.setVisibility(View.GONE);
                }
            } else {
                cap_social.setVisibility(View.GONE);
                layoutSocialIcons.setVisibility(View.GONE);
            }

            // The chart is drawn after the text fields, so a chart failure, which plotChart
            // catches, cannot undo them.
            plotChart(profilePOJO);

            // Hides the whole user data block only when email, industry and education are all
            // empty strings. Because this runs last, an exception here leaves every field above
            // already set.
            if (profilePOJO.getEmail().length() == 0 && profilePOJO.getIndustry().length() == 0 && profilePOJO.getEducation().length() == 0) {
                userData.setVisibility(View.GONE);
            } else {
                userData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the monthly MX line chart when a monthly list exists and the average is nonzero.
     * Otherwise it shows a no-data image: one for the user's own profile and a different one for
     * another user's.
     */
    private void plotChart(ProfilePOJO profilePOJO) {
        try {
            if (null != profilePOJO.getMonthlyMx() && 0 != profilePOJO.getMxAvg()) {
                // Reverses the profile's own list in place before charting. Plotting the same
                // profilePOJO twice would flip the order back, so each load should bring a fresh
                // object.
                Collections.reverse(profilePOJO.getMonthlyMx());
                new LineChartUtils().assignChart(activity, profilePOJO.getMonthlyMx(), profileChart, profilePOJO.getMxAvg(), "Monthly MX");
                profileChart.setVisibility(View.VISIBLE);
                // Adds bottom padding inside the chart after LineChartUtils has set it up.
                profileChart.setExtraBottomOffset(5);
            } else {
                if (activity.getUserID() == activity.getLoggedInUserID()) {
                    profileChartNoData.setVisibility(View.VISIBLE);
                    profileChartNoDataOtherUser.setVisibility(View.GONE);
                } else {
                    profileChartNoData.setVisibility(View.GONE);
                    profileChartNoDataOtherUser.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it is empty.
     */
    public ProfileFragment() {

    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * The order matters. The layout is inflated first so initViews can find views in rootView, and
     * the activity is cast before initViews uses it for the own-profile check. Views exist before
     * the presenter is bound, and the statistics presenter is created here so getProfileInfo, run
     * later from onResume, can use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        activity = (ProfileActivity) getActivity();
        presenter = new ProfilePresenterImpl();
        initViews();
        initListener();
        // Runs after initViews, which assigns swipeRefreshLayout from the layout.
        initRefreshListener();
        presenter.init(this);
        statisticsPresenter = new StatisticsPresenter(this);
        return rootView;
    }

    /**
     * Each social icon opens the link currently held in socialLinks through Utils.openStore, not a
     * value captured when the listener was attached.
     */
    private void initListener() {
        imgBehanceMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openStore(getActivity(), socialLinks.getBehance());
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
     * Statistics are always requested for the viewed user. The profile request differs: the
     * own-profile call passes only that ID, and the contact call passes the logged-in ID followed
     * by the viewed ID.
     */
    public void getProfileInfo() {
        showProgress();
        statisticsPresenter.getStatistics(activity.getUserID());
        if (activity.getUserID() == activity.getLoggedInUserID()) {
            presenter.getProfileInfo(activity, activity.getUserID());
        } else {
            presenter.getContactProfileInfo(activity, activity.getLoggedInUserID(), activity.getUserID());
        }
    }

    /**
     * Finds every view once per inflated layout. Because all lookups share one try block, a
     * failure stops the remaining lookups and is only printed.
     */
    private void initViews() {
        try {
            cap_txtAboutMe = rootView.findViewById(R.id.cap_txtAboutMe);
            cap_txtJobTitle = rootView.findViewById(R.id.cap_txtJobTitle);
            cap_email = rootView.findViewById(R.id.cap_email);
            cap_txtIndustry = rootView.findViewById(R.id.cap_txtIndustry);
            cap_txtExperience = rootView.findViewById(R.id.cap_txtExperience);
            cap_txtSkills = rootView.findViewById(R.id.cap_txtSkills);
            cap_social = rootView.findViewById(R.id.cap_social);
            cap_education = rootView.findViewById(R.id.cap_txtEducation);
            swipeRefreshLayout = rootView.findViewById(R.id.swipeTorefresh);
            txtName = rootView.findViewById(R.id.txtName);
            txtLastUpdate = rootView.findViewById(R.id.txtLastUpdate);
            relativeUpgradePremium = rootView.findViewById(R.id.relativeUpgradePremium);
            txtPlanDescription = rootView.findViewById(R.id.txtPlanDescription);
            txtUpgradePremium = rootView.findViewById(R.id.txtUpgradePremium);
            txtPointsValue = rootView.findViewById(R.id.txtPointsValue);
            txtMxValue = rootView.findViewById(R.id.txtMxValue);
            txtRankValue = rootView.findViewById(R.id.txtRankValue);
            txtReferralsMade = rootView.findViewById(R.id.txtReferralsMade);
            txtReferralsSuccess = rootView.findViewById(R.id.txtReferralsSuccess);
            txtAboutMe = rootView.findViewById(R.id.txtAboutMe);
            txtJobTitle = rootView.findViewById(R.id.txtJobTitle);
            txtEmail = rootView.findViewById(R.id.txtEmail);
            txtEducation = rootView.findViewById(R.id.txtEducation);
            txtIndustry = rootView.findViewById(R.id.txtIndustry);
            imgUser = rootView.findViewById(R.id.imgUser);
            imgEdit = rootView.findViewById(R.id.imgEdit);
            txtEditProfile = rootView.findViewById(R.id.txtEditProfile);
            imgPlanDesc = rootView.findViewById(R.id.imgPlanDesc);
            profileChart = rootView.findViewById(R.id.profileChart);
            profileChartNoData = rootView.findViewById(R.id.profileChartNodata);
            profileChartNoDataOtherUser = rootView.findViewById(R.id.profileChartNodataOtherUser);
            txtExperience = rootView.findViewById(R.id.txtExperience);
            txtSkills = rootView.findViewById(R.id.txtSkills);
            layoutSocialIcons = rootView.findViewById(R.id.layoutSocialIcons);
            imgBehanceMain = rootView.findViewById(R.id.btn_behance);
            imgDribble2 = rootView.findViewById(R.id.btn_dribble);
            imgLinkedin3 = rootView.findViewById(R.id.btn_linkedin);
            imgStackover4 = rootView.findViewById(R.id.btn_stackoverflow);
            imgWebsite6 = rootView.findViewById(R.id.btn_own_website);
            userData = rootView.findViewById(R.id.userData);

            imgUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.loadProfileEditActivity();
                }
            });
            txtEditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.loadProfileEditActivity();
                }
            });
            ImageView imgMonthlyMx = rootView.findViewById(R.id.imgMonthlyMxIndicator);
            // SRC_ATOP keeps each indicator icon's shape and replaces its color with the fixed one
            // given.
            imgMonthlyMx.setColorFilter(Color.parseColor("#41D57F"), PorterDuff.Mode.SRC_ATOP);
            ImageView imgMxAvg = rootView.findViewById(R.id.imgMxAvgIndicator);
            imgMxAvg.setColorFilter(Color.parseColor("#3578E3"), PorterDuff.Mode.SRC_ATOP);
            layoutPoints = rootView.findViewById(R.id.layout_points);
            // Both IDs are compared as strings taken from FuncUtils. For another user, the
            // own-profile section and the points layout are hidden.
            if (String.valueOf(FuncUtils.getCurrentUserID(activity)).equalsIgnoreCase(String.valueOf(FuncUtils.getMyID(activity)))) {
                rootView.findViewById(R.id.layOwnProfile).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.layOwnProfile).setVisibility(View.GONE);
                layoutPoints.setVisibility(View.GONE);
            }
            defaultViewsShowHide(View.GONE); // the default views will be shown again after profile is loaded/refreshed using swipe refresh
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles every caption and value pair plus the social icon row together. The user data block,
     * plan views and chart are not included, so their state is left to loadBasicProfile and
     * plotChart.
     */
    private void defaultViewsShowHide(int showHide) {
        try {
            cap_txtAboutMe.setVisibility(showHide);
            cap_txtJobTitle.setVisibility(showHide);
            cap_email.setVisibility(showHide);
            cap_txtIndustry.setVisibility(showHide);
            cap_txtExperience.setVisibility(showHide);
            cap_txtSkills.setVisibility(showHide);
            cap_social.setVisibility(showHide);
            cap_education.setVisibility(showHide);

            txtAboutMe.setVisibility(showHide);
            txtJobTitle.setVisibility(showHide);
            txtEmail.setVisibility(showHide);
            txtIndustry.setVisibility(showHide);
            txtExperience.setVisibility(showHide);
            txtSkills.setVisibility(showHide);
            txtEducation.setVisibility(showHide);
            layoutSocialIcons.setVisibility(showHide);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * The cast throws a ClassCastException if the host activity does not implement
     * FragmentCallback.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        callback = (FragmentCallback) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the three statistics fields. A null average MX concatenates to "null" and is shown as
     * "0". Any other value is rounded, so 4.6 becomes "5", and 0.0, whose text is "0.0", also goes
     * through rounding to give "0". Null points or rank become 0.
     */
    @Override
    public void onStatisticsReceived(Statistics statistics) {
        String mx = "";
        long point = 0, rank = 0;
        mx = ("" + statistics.getAvgMx()).equals("null") ? "0" : "" + statistics.getAvgMx();
        point = null != statistics.getPoints() ? statistics.getPoints() : 0;
        rank = null != statistics.getNetworkRank() ? statistics.getNetworkRank() : 0;
        if (mx.equalsIgnoreCase("0")) {
            txtMxValue.setText(mx);
        } else {
            mx = "" + Math.round(statistics.getAvgMx().doubleValue());
            txtMxValue.setText(mx);
        }
        txtPointsValue.setText("" + point);
        txtRankValue.setText("" + rank);
    }

    /**
     * The same connection message is shown whatever the error text says.
     */
    @Override
    public void onStatisticsFetchError(String error) {
        showShortToast("Oops! Looks like your internet connection dropped. Please try again.");
    }

    @Override
    public void setPresenter(StatisticsContract.Presenter presenter) {

    }

    /**
     * A swipe refresh shows its own spinner, so the host's progress is shown only when the swipe
     * layout is missing or the load did not start from a swipe.
     */
    @Override
    public void showProgress() {
        if (null == swipeRefreshLayout || !isSwipeToRefresh) {
            callback.showProgress();
        }
    }

    /**
     * Stops the swipe spinner only for a swipe-started load, but always tells the host to hide its
     * progress, so both indicators end up cleared.
     */
    @Override
    public void hideProgress() {
        if (null != swipeRefreshLayout && isSwipeToRefresh) {
            hideSwipeRefresh();
        }
        callback.hideProgress();
    }

    /**
     * Stops a running swipe spinner, then clears progress as hideProgress does. It shows a generic
     * toast and prints the raw error text.
     */
    @Override
    public void onError(String error) {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            hideSwipeRefresh();
        }
        hideProgress();
        callback.showShortToast("Something went wrong. Please try again.");
        Utils.sout("ProfileError: " + error);
    }

    /**
     * Takes the same steps as onError, but with the connection message and a different log prefix.
     */
    @Override
    public void onException(String error) {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            hideSwipeRefresh();
        }
        hideProgress();
        callback.showShortToast("Oops! Looks like your internet connection dropped. Please try again.");
        Utils.sout("ProfileException : " + error);
    }

    /**
     * Delivered by Otto only while the fragment is registered, between onResume and onPause. It
     * prefers the full image URL and falls back to the thumbnail URL; if neither yields a valid
     * string, the default picture is shown.
     */
    @Subscribe
    public void onImageUpload(HashMap imageUrl) {
        String url = null;
        if (imageUrl.get("imageUrl") != null) {
            url = "" + imageUrl.get("imageUrl");
        } else if (imageUrl.get("imageThumbUrl") != null) {
            url = "" + imageUrl.get("imageThumbUrl");
        }
        if (Validator.isValidString(url)) {
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(imgUser);
        } else {
            imgUser.setImageResource(R.drawable.ic_default);
        }
    }

    /**
     * Any String posted on the bus reaches this method; only "POINTS_EARNED" refetches, and it
     * refetches statistics alone, not the profile.
     */
    @Subscribe
    public void onPointsEarned(String event) {
        if ("POINTS_EARNED".equals(event)) {
            statisticsPresenter.getStatistics(activity.getUserID());
        }
    }

    /**
     * Unregisters as the counterpart of the registration in onResume, so bus events stop arriving
     * while paused. A failure is only logged.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.d(TAG, "error unregistering bus");
            e.printStackTrace();
        }
    }

    /**
     * Registers for bus events, then reloads both profile and statistics on every resume,
     * including a return from the edit screen. A registration failure is logged and the reload
     * still runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            Logger.d(TAG, "error registering bus");
            e.printStackTrace();
        }
        getProfileInfo();
    }

    /**
     * Reloads through the same getProfileInfo path that onResume uses.
     */
    @Override
    public void onRefreshProfile() {
        getProfileInfo();
    }
}
