/*
 * Shows a profile's network in four tabs (all contacts, hiring, referring, seeking jobs), each
 * with a contact list and ring charts of top skills and locations, plus industries on the All tab
 * only. onCreateView wires the views and asks ProfileNetworkPresenterImpl for all four tabs at
 * once; the presenter answers through the load*View callbacks. Scrolling a tab asks for the next
 * page using the pagination id kept in that scroll view's tag, and the loadMore* callbacks append
 * the page. Most steps branch on whether the shown user ID equals the logged-in user ID: another
 * user's profile gets counts and charts only, with no contact list and no paging. Tapping a hiring
 * or seeking contact starts a premium check, then a chain of ProfileJobPostPresenter callbacks
 * that ends on an unlock, job post list, referral request or updates screen.
 */
package com.velsalix.ui.profile.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.profile.adapter.ContactsLinearAdapter;
import com.velsalix.ui.profile.adapter.NameCountLinearAdapter;
import com.velsalix.ui.profile.jobpost.ProfileJobPostContract;
import com.velsalix.ui.profile.jobpost.ProfileJobPostListActivity;
import com.velsalix.ui.profile.jobpost.ProfileJobPostPresenter;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockActivity;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.models.BaseNameCountPOJO;
import com.velsalix.ui.profile.models.NetworkPOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.profile.my_profile.utils.FragmentCallback;
import com.velsalix.ui.profile.presenters.ProfileNetworkPresenterImpl;
import com.velsalix.ui.profile.utils.BaseFragment;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.profile.utils.widgets.ObservableScrollView;
import com.velsalix.ui.profile.utils.widgets.ScrollViewListener;
import com.velsalix.ui.profile.utils.widgets.SmileyLoadingView;
import com.velsalix.ui.profile.views.ProfileNetworkView;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.velsalix.ui.referral.updates.UpdatesActivity;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.cards.model.MyJobPost;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.widget.ProgressHUD;
import com.txusballesteros.widgets.FitChart;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters: ProfileNetworkPresenterImpl through ProfileNetworkView
 * (tabs, paging, premium check) and ProfileJobPostPresenter through ProfileJobPostContract.View
 * (job feed and referral chain). ContactsLinearAdapter reports contact taps back through
 * ContactItemCommunicator.
 */
public class ProfileNetworkFragment extends BaseFragment implements ContactsLinearAdapter.ContactItemCommunicator, ProfileJobPostContract.View, ProfileNetworkView {

    private static final String TAG = ProfileNetworkFragment.class.getSimpleName();
    private View rootView;
    /**
     * Host activity, cast in onCreateView. Its getUserID() and getLoggedInUserID() are compared
     * throughout to choose between own-profile and other-profile behavior, so hosting this
     * fragment in any other activity fails with ClassCastException.
     */
    private ProfileActivity activity;
    //Variables
    private ProfileNetworkPresenterImpl presenter;
    /**
     * Set in onAttach by casting the host. showProgress and hideProgress use it for the shared
     * progress indicator, and onClickContact uses it to open a contact view.
     */
    private FragmentCallback callback;

    //Views
    private RadioGroup rgNetworkTitles;
    private View layAllRoot, layHiringRoot, layReferringRoot, laySeekingJobsRoot;
    private View layHiringPanel, layAllPanel, layReferringPanel, laySeekingJobsPanel;
    private TextView txtAll, txtHiring, txtReferring, txtSeekingJobs;
    private TextView txtAllTitle, txtHiringTitle, txtReferringTitle, txtSeekingJobsTitle;
    private ObservableScrollView scrollHiringView, scrollAllView, scrollReferringView, scrollSeekingJobsView;
    private LinearLayout layContactsAll, layContactsHiring, layContactsReferring, layContactsSeekingJobs;
    private LinearLayout layAllIndustriesValues, layAllLocationsValues, layAllSkillsValues;
    private LinearLayout layHiringIndustriesValues, layHiringLocationsValues, layHiringSkillsValues;
    private LinearLayout layReferringIndustriesValues, layReferringLocationsValues, layReferringSkillsValues;
    private LinearLayout laySeekingJobsIndustriesValues, laySeekingJobsLocationsValues, laySeekingJobsSkillsValues;
    private FitChart allIndustriesRingChart, allLocationsRingChart, allSkillsRingChart;
    private FitChart hiringIndustriesRingChart, hiringLocationsRingChart, hiringSkillsRingChart;
    private FitChart referringIndustriesRingChart, referringLocationsRingChart, referringSkillsRingChart;
    private FitChart seekingJobsIndustriesRingChart, seekingJobsLocationsRingChart, seekingJobsSkillsRingChart;
    /**
     * Empty-chart messages chosen once in initMessages and passed to NameCountLinearAdapter only
     * when the matching list is empty.
     */
    private String strSkillsMsg, strLocationsMsg, strIndustriesMsg;
    private RelativeLayout allIndustries, hiringIndustries, referringIndustries, seekingIndustries;
    /**
     * One adapter per tab, each bound to that tab's contact layout; the loadMore* callbacks append
     * pages through the same instances.
     */
    private ContactsLinearAdapter allContactAdapter, hiringContactAdapter, referringContactAdapter, seekingJobsContactAdapter;

    /**
     * The load-more rows sit at the bottom of each tab's list and are visible only while a page
     * request is pending.
     */
    private View layLoadMoreHiringContacts, layLoadMoreAllContacts, layLoadMoreReferringContacts, layLoadMoreSeekingJobsContacts;
    /**
     * One flag per tab. It is set when a next-page request goes out and cleared only in the
     * matching loadMore* callback, so repeated scroll events cannot send a second request for the
     * same tab while one is pending. If a request never gets an answer, the flag stays set and
     * that tab stops paging.
     */
    private boolean isAllContactsReq = false, isHiringContactsReq = false, isReferringContactsReq = false, isSeekingJobsContactsReq = false;


    /**
     * The contact and tab type from the last tap. onClickContact stores them, and isPremiumUser
     * reads them when the premium answer arrives later.
     */
    private BaseContactPOJO baseContact;
    private String NETWORK_TYPE;

    private ProgressHUD mProgressHUD;

    /**
     * Saved by onFeedByJobPost. cardData is read again by onFeedActionStatusReceived,
     * onNoFeedActionStatusReceived and onObjectPostReceived, so those callbacks depend on
     * onFeedByJobPost having run first.
     */
    private long notificationId;
    private CardData cardData;

    /**
     * Created with this fragment as its view. Its answers arrive in the
     * ProfileJobPostContract.View callbacks further down.
     */
    private ProfileJobPostPresenter jobPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentCallback) activity;
    }




    /**
     * Takes no arguments. The profile to show comes from the host activity's user IDs, not from
     * fragment arguments.
     */
    public static ProfileNetworkFragment newInstance() {
        ProfileNetworkFragment fragment = new ProfileNetworkFragment();
        return fragment;
    }

    public ProfileNetworkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_network, container, false);
        // The activity must be read before initMessages and initViews, which both use it.
        activity = (ProfileActivity) getActivity();
        presenter = new ProfileNetworkPresenterImpl();
        jobPresenter = new ProfileJobPostPresenter(this);
        // Runs before the views exist because it needs only the activity. The messages must be
        // ready before any load*View callback builds its charts.
        initMessages();
        initViews();
        initRefreshListener();
        // Attaches listeners to views that initViews looked up, so it must run after it.
        initViewActions();

        // The presenter needs its view set before the four requests below go out.
        presenter.init(this);

        // All four tabs are requested now rather than when each is first selected. Each get*
        // method also calls showProgress itself.
        showProgress();
        getAllProfileDetails();
        getHiringJobDetails();
        getReferringJobDetails();
        getSeekingJobDetails();
        // The All tab is shown first. The other roots stay hidden until the radio listener
        // switches to them.
        layAllRoot.setVisibility(View.VISIBLE);
        layHiringRoot.setVisibility(View.GONE);
        layReferringRoot.setVisibility(View.GONE);
        laySeekingJobsRoot.setVisibility(View.GONE);

        // The load-more rows stay hidden until a scroll listener starts a page request.
        layLoadMoreAllContacts.setVisibility(View.GONE);
        layLoadMoreHiringContacts.setVisibility(View.GONE);
        layLoadMoreReferringContacts.setVisibility(View.GONE);
        layLoadMoreSeekingJobsContacts.setVisibility(View.GONE);
        return rootView;
    }

    private void initMessages() {
        // On the user's own profile the message says data is not available from the network; on
        // another user's profile it says friends are yet to share. The same comparison is repeated
        // for each of the three messages.
        strSkillsMsg = activity.getUserID() == activity.getLoggedInUserID() ? "Skills data not available from your network." : "Friends are yet to share about their Skills.";
        strLocationsMsg = activity.getUserID() == activity.getLoggedInUserID() ? "Locations data not available from your network." : "Friends are yet to share about their Locations.";
        strIndustriesMsg = activity.getUserID() == activity.getLoggedInUserID() ? "Industries data not available from your network." : "Friends are yet to share about their Industries.";

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Registration lasts only from onResume to onPause, so sync messages posted while the
            // fragment is paused are not delivered here. Any exception from the bus is only
            // logged.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.d(TAG, "error unregistering bus");
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            Logger.d(TAG, "error registering bus");
            e.printStackTrace();
        }
    }

    /**
     * Otto calls this for a String posted on the bus while the fragment is registered; the text
     * itself is not read. It closes the sync HUD, then reloads only the tab whose radio button is
     * checked, and only if that tab's contact layout has no children, so tabs that are already
     * filled are left alone.
     */
    @Subscribe
    public void getSyncProcessDone(String syncMessage) {
        try {
            hideHUD();
            try {
                if (((RadioButton) rootView.findViewById(R.id.radioAll)).isChecked()) {
                    if (layContactsAll.getChildCount() == 0) {
                        showProgress();
                        getAllProfileDetails();
                    }

                } else if (((RadioButton) rootView.findViewById(R.id.radioHiring)).isChecked()) {
                    if (layContactsHiring.getChildCount() == 0) {
                        showProgress();
                        getHiringJobDetails();
                    }
                } else if (((RadioButton) rootView.findViewById(R.id.radioReferring)).isChecked()) {
                    if (layContactsReferring.getChildCount() == 0) {
                        showProgress();
                        getReferringJobDetails();
                    }
                } else if (((RadioButton) rootView.findViewById(R.id.radioSeekingJobs)).isChecked()) {
                    if (layContactsSeekingJobs.getChildCount() == 0) {
                        // Unlike the other branches there is no showProgress call here, but
                        // getSeekingJobDetails calls it anyway.
                        getSeekingJobDetails();

                    }
                }

            } catch (Exception e) {
                Utils.getErrors(e);
            }
        } catch (Exception e) {
            Utils.getErrors(e);

        }
    }


    /**
     * Hides loading HUD
     */
    public void hideHUD() {
        // The reference is dropped even when dismiss throws, so the next showHUD always builds a
        // fresh HUD.
        try {
            if (mProgressHUD != null && mProgressHUD.isShowing())
                mProgressHUD.dismiss();
            mProgressHUD = null;
        } catch (Exception e) {
            mProgressHUD = null;
        }
    }

    /**
     * Displays Loading HUD
     */
    public void showHUD() {
        // Replaces any existing HUD so that mProgressHUD tracks at most one. Failures go to
        // Utils.getErrors.
        try {
            if (mProgressHUD != null)
                hideHUD();
            mProgressHUD = ProgressHUD.show(getActivity(), getString(R.string.progress_sync_running), true, true, null);
        } catch (Exception e) {
            Utils.getErrors(e);
        }
    }

    /**
     * Hands the host activity to Utils to show the master sync permission dialog.
     */
    private void showMasterSync() {
        Utils.showMasterSyncPermissionDialog(getActivity());
    }

    private void initViewActions() {
        try {
            // Each branch acts only when checkedId names its button and that button reports
            // checked. It shows the tab's root and hides the other three, then shows the sync HUD
            // while master sync is on but contacts are not yet saved, and hides it otherwise. It
            // fetches the tab's data only if its contact layout is empty: switching to Hiring
            // after its first load finished finds children in layContactsHiring and sends no
            // request.
            rgNetworkTitles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radioAll && ((RadioButton) rootView.findViewById(R.id.radioAll)).isChecked()) {
                        layAllRoot.setVisibility(View.VISIBLE);
                        layHiringRoot.setVisibility(View.GONE);
                        layReferringRoot.setVisibility(View.GONE);
                        laySeekingJobsRoot.setVisibility(View.GONE);
                        // When master sync is off the HUD is left as it is, so a HUD shown earlier
                        // stays up until a later branch or getSyncProcessDone hides it.
                        if (Utils.isMasterSyncOn()) {
                            if (!Utils.isSavedContact(getActivity())) {
                                showHUD();
                            } else {
                                hideHUD();
                            }
                        }
                        if (layContactsAll.getChildCount() == 0) {
                            showProgress();
                            getAllProfileDetails();
                        }


                    } else if (checkedId == R.id.radioHiring && ((RadioButton) rootView.findViewById(R.id.radioHiring)).isChecked()) {
                        layAllRoot.setVisibility(View.GONE);
                        layHiringRoot.setVisibility(View.VISIBLE);
                        layReferringRoot.setVisibility(View.GONE);
                        laySeekingJobsRoot.setVisibility(View.GONE);
                        if (Utils.isMasterSyncOn()) {
                            if (!Utils.isSavedContact(getActivity())) {
                                showHUD();
                            } else {
                                hideHUD();
                            }
                        }
                        if (layContactsHiring.getChildCount() == 0) {
                            showProgress();
                            getHiringJobDetails();
                        }
                    } else if (checkedId == R.id.radioReferring && ((RadioButton) rootView.findViewById(R.id.radioReferring)).isChecked()) {
                        layAllRoot.setVisibility(View.GONE);
                        layHiringRoot.setVisibility(View.GONE);
                        layReferringRoot.setVisibility(View.VISIBLE);
                        laySeekingJobsRoot.setVisibility(View.GONE);
                        if (Utils.isMasterSyncOn()) {
                            if (!Utils.isSavedContact(getActivity())) {
                                showHUD();
                            } else {
                                hideHUD();
                            }
                        }
                        if (layContactsReferring.getChildCount() == 0) {
                            showProgress();
                            getReferringJobDetails();
                        }

                    } else if (checkedId == R.id.radioSeekingJobs && ((RadioButton) rootView.findViewById(R.id.radioSeekingJobs)).isChecked()) {
                        layAllRoot.setVisibility(View.GONE);
                        layHiringRoot.setVisibility(View.GONE);
                        layReferringRoot.setVisibility(View.GONE);
                        laySeekingJobsRoot.setVisibility(View.VISIBLE);
                        if (Utils.isMasterSyncOn()) {
                            if (!Utils.isSavedContact(getActivity())) {
                                showHUD();
                            } else {
                                hideHUD();
                            }
                        }
                        if (layContactsSeekingJobs.getChildCount() == 0) {
                            getSeekingJobDetails();
                        }
                    }
                }
            });

            // Moves the radio group to the end of its parent's child order so it is drawn above
            // the sibling panels.
            rgNetworkTitles.bringToFront();
            scrollAllView.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                    try {
                        if (activity.getUserID() == activity.getLoggedInUserID()) {
                            int offset = Integer.valueOf(scrollAllView.getTag().toString());
                            if (offset >= 0 && !isAllContactsReq) {
                                isAllContactsReq = true;
                                ((SmileyLoadingView) layAllPanel.findViewById(R.id.progressLoadMore)).start();
                                layLoadMoreAllContacts.setVisibility(View.VISIBLE);
                                presenter.getMoreAllContacts(activity, "" + FuncUtils.getMyID(activity), "" + offset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same paging rule as the All tab, using the hiring flag, panel and presenter call.
            // loadMoreHiringContacts clears the flag.
            scrollHiringView.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                    try {
                        if (activity.getUserID() == activity.getLoggedInUserID()) {
                            int offset = Integer.valueOf(scrollHiringView.getTag().toString());
                            if (offset >= 0 && !isHiringContactsReq) {
                                isHiringContactsReq = true;
                                ((SmileyLoadingView) layHiringPanel.findViewById(R.id.progressLoadMore)).start();
                                layLoadMoreHiringContacts.setVisibility(View.VISIBLE);
                                presenter.getMoreHiringContacts(activity, "" + FuncUtils.getMyID(activity), "" + offset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Same paging rule for the referring tab. loadMoreReferringContacts clears
            // isReferringContactsReq and stores the next tag.
            scrollReferringView.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                    try {
                        if (activity.getUserID() == activity.getLoggedInUserID()) {
                            int offset = Integer.valueOf(scrollReferringView.getTag().toString());
                            if (offset >= 0 && !isReferringContactsReq) {
                                isReferringContactsReq = true;
                                ((SmileyLoadingView) layReferringPanel.findViewById(R.id.progressLoadMore)).start();
                                layLoadMoreReferringContacts.setVisibility(View.VISIBLE);
                                presenter.getMoreReferringContacts(activity, "" + FuncUtils.getMyID(activity), "" + offset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same paging rule for the seeking-jobs tab. loadMoreSeekingJobsContacts clears
            // isSeekingJobsContactsReq and stores the next tag.
            scrollSeekingJobsView.setScrollViewListener(new ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                    try {
                        if (activity.getUserID() == activity.getLoggedInUserID()) {
                            int offset = Integer.valueOf(scrollSeekingJobsView.getTag().toString());
                            if (offset >= 0 && !isSeekingJobsContactsReq) {
                                isSeekingJobsContactsReq = true;
                                ((SmileyLoadingView) laySeekingJobsPanel.findViewById(R.id.progressLoadMore)).start();
                                layLoadMoreSeekingJobsContacts.setVisibility(View.VISIBLE);
                                presenter.getMoreSeekingJobsContacts(activity, "" + FuncUtils.getMyID(activity), "" + offset);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the All tab for the profile being shown, passing the user ID as a string. The
     * answer arrives in loadAllView.
     */
    public void getAllProfileDetails() {
        showProgress();
        presenter.getAllDetails(activity, "" + activity.getUserID());
    }

    /**
     * The hiring request is the same for the user's own profile and for other profiles. The answer
     * arrives in loadHiringView.
     */
    public void getHiringJobDetails() {
        showProgress();
        presenter.getHiringDetails(activity, "" + activity.getUserID());
    }

    /**
     * On the user's own profile this calls getSeekingJobsDetails with the user ID as a string. On
     * another profile it calls the contact variant with the logged-in ID first and the shown ID
     * second, both passed unconverted. Either answer arrives in loadSeekingJobsView.
     */
    public void getSeekingJobDetails() {
        showProgress();
        if (activity.getUserID() == activity.getLoggedInUserID())
            presenter.getSeekingJobsDetails(activity, "" + activity.getUserID());
        else
            presenter.getContactSeekingJobsDetails(activity, activity.getLoggedInUserID(), activity.getUserID());
    }

    /**
     * Follows the same own-or-contact split as getSeekingJobDetails, and the answer arrives in
     * loadReferringView.
     */
    public void getReferringJobDetails() {
        showProgress();
        if (activity.getUserID() == activity.getLoggedInUserID())
            presenter.getReferringDetails(activity, "" + activity.getUserID());
        else
            presenter.getContactReferringDetails(activity, activity.getLoggedInUserID(), activity.getUserID());
    }


    /**
     * Each tab panel contains the same child IDs (title, scroll view, contacts, load-more row,
     * value layouts, ring charts). They are looked up inside each panel rather than on rootView,
     * which gives one set per tab. A failure in the outer try is printed and skips the remaining
     * lookups, leaving those fields null.
     */
    private void initViews() {
        try {
            // showProgress and hideProgress check swipeRefreshLayout to choose between the swipe
            // spinner and the host's progress indicator.
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeTorefresh);
            rgNetworkTitles = (RadioGroup) rootView.findViewById(R.id.rgNetworkTitles);
            layAllRoot = rootView.findViewById(R.id.layAllRoot);
            layHiringRoot = rootView.findViewById(R.id.layHiringRoot);
            layReferringRoot = rootView.findViewById(R.id.layReferringRoot);
            laySeekingJobsRoot = rootView.findViewById(R.id.laySeekingJobsRoot);
            layAllPanel = rootView.findViewById(R.id.layAllPanel);
            layHiringPanel = rootView.findViewById(R.id.layHiringPanel);
            layReferringPanel = rootView.findViewById(R.id.layReferringPanel);
            laySeekingJobsPanel = rootView.findViewById(R.id.laySeekingJobsPanel);

            txtAll = (TextView) rootView.findViewById(R.id.txtAll);
            txtHiring = (TextView) rootView.findViewById(R.id.txtHiring);
            txtReferring = (TextView) rootView.findViewById(R.id.txtReferring);
            txtSeekingJobs = (TextView) rootView.findViewById(R.id.txtSeekingJobs);
            txtAllTitle = (TextView) layAllPanel.findViewById(R.id.txtNetworkTitle);
            txtHiringTitle = (TextView) layHiringPanel.findViewById(R.id.txtNetworkTitle);
            txtReferringTitle = (TextView) layReferringPanel.findViewById(R.id.txtNetworkTitle);
            txtSeekingJobsTitle = (TextView) laySeekingJobsPanel.findViewById(R.id.txtNetworkTitle);
            scrollAllView = (ObservableScrollView) layAllPanel.findViewById(R.id.scrollNetworkContact);
            scrollHiringView = (ObservableScrollView) layHiringPanel.findViewById(R.id.scrollNetworkContact);
            scrollReferringView = (ObservableScrollView) layReferringPanel.findViewById(R.id.scrollNetworkContact);
            scrollSeekingJobsView = (ObservableScrollView) laySeekingJobsPanel.findViewById(R.id.scrollNetworkContact);
            layContactsAll = (LinearLayout) layAllPanel.findViewById(R.id.layContacts);
            layContactsHiring = (LinearLayout) layHiringPanel.findViewById(R.id.layContacts);
            layContactsReferring = (LinearLayout) layReferringPanel.findViewById(R.id.layContacts);
            layContactsSeekingJobs = (LinearLayout) laySeekingJobsPanel.findViewById(R.id.layContacts);

            layLoadMoreAllContacts = layAllPanel.findViewById(R.id.relLoadMore);
            layLoadMoreHiringContacts = layHiringPanel.findViewById(R.id.relLoadMore);
            layLoadMoreReferringContacts = layReferringPanel.findViewById(R.id.relLoadMore);
            layLoadMoreSeekingJobsContacts = laySeekingJobsPanel.findViewById(R.id.relLoadMore);


            layAllIndustriesValues = (LinearLayout) layAllPanel.findViewById(R.id.layIndustriesValues);
            layAllLocationsValues = (LinearLayout) layAllPanel.findViewById(R.id.layLocationsValues);
            layAllSkillsValues = (LinearLayout) layAllPanel.findViewById(R.id.laySkillsValues);

            layHiringIndustriesValues = (LinearLayout) layHiringPanel.findViewById(R.id.layIndustriesValues);
            layHiringLocationsValues = (LinearLayout) layHiringPanel.findViewById(R.id.layLocationsValues);
            layHiringSkillsValues = (LinearLayout) layHiringPanel.findViewById(R.id.laySkillsValues);

            layReferringIndustriesValues = (LinearLayout) layReferringPanel.findViewById(R.id.layIndustriesValues);
            layReferringLocationsValues = (LinearLayout) layReferringPanel.findViewById(R.id.layLocationsValues);
            layReferringSkillsValues = (LinearLayout) layReferringPanel.findViewById(R.id.laySkillsValues);

            laySeekingJobsIndustriesValues = (LinearLayout) laySeekingJobsPanel.findViewById(R.id.layIndustriesValues);
            laySeekingJobsLocationsValues = (LinearLayout) laySeekingJobsPanel.findViewById(R.id.layLocationsValues);
            laySeekingJobsSkillsValues = (LinearLayout) laySeekingJobsPanel.findViewById(R.id.laySkillsValues);

            allIndustriesRingChart = (FitChart) layAllPanel.findViewById(R.id.industriesRingChart);
            allLocationsRingChart = (FitChart) layAllPanel.findViewById(R.id.locationsRingChart);
            allSkillsRingChart = (FitChart) layAllPanel.findViewById(R.id.skillsRingChart);
            hiringIndustriesRingChart = (FitChart) layHiringPanel.findViewById(R.id.industriesRingChart);
            hiringLocationsRingChart = (FitChart) layHiringPanel.findViewById(R.id.locationsRingChart);
            hiringSkillsRingChart = (FitChart) layHiringPanel.findViewById(R.id.skillsRingChart);
            referringIndustriesRingChart = (FitChart) layReferringPanel.findViewById(R.id.industriesRingChart);
            referringLocationsRingChart = (FitChart) layReferringPanel.findViewById(R.id.locationsRingChart);
            referringSkillsRingChart = (FitChart) layReferringPanel.findViewById(R.id.skillsRingChart);
            seekingJobsIndustriesRingChart = (FitChart) laySeekingJobsPanel.findViewById(R.id.industriesRingChart);
            seekingJobsLocationsRingChart = (FitChart) laySeekingJobsPanel.findViewById(R.id.locationsRingChart);
            seekingJobsSkillsRingChart = (FitChart) laySeekingJobsPanel.findViewById(R.id.skillsRingChart);
            // Only the All tab keeps its industries section visible. loadHiringView,
            // loadReferringView and loadSeekingJobsView hide theirs each time they run.
            try {
                allIndustries = (RelativeLayout) layAllPanel.findViewById(R.id.mainLayoutIndustries);
                hiringIndustries = (RelativeLayout) layHiringPanel.findViewById(R.id.mainLayoutIndustries);
                seekingIndustries = (RelativeLayout) laySeekingJobsPanel.findViewById(R.id.mainLayoutIndustries);
                referringIndustries = (RelativeLayout) layReferringPanel.findViewById(R.id.mainLayoutIndustries);
                allIndustries.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                Utils.getErrors(e);
            }
            // Each adapter starts with an empty list and renders into its tab's contact layout.
            // The ACTION_NETWORK_PROFILE constant given to each is the same kind of value that
            // onClickContact compares its type against.
            allContactAdapter = new ContactsLinearAdapter(activity, new ArrayList<BaseContactPOJO>(), this, Constants.ACTION_NETWORK_PROFILE.ALL, layContactsAll);
            hiringContactAdapter = new ContactsLinearAdapter(activity, new ArrayList<BaseContactPOJO>(), this, Constants.ACTION_NETWORK_PROFILE.HIRING, layContactsHiring);
            referringContactAdapter = new ContactsLinearAdapter(activity, new ArrayList<BaseContactPOJO>(), this, Constants.ACTION_NETWORK_PROFILE.REFER, layContactsReferring);
            seekingJobsContactAdapter = new ContactsLinearAdapter(activity, new ArrayList<BaseContactPOJO>(), this, Constants.ACTION_NETWORK_PROFILE.SEEKING, layContactsSeekingJobs);


            // Read once here. If the session has no user, refarralCode keeps its empty default in
            // both invite messages.
            if (SessionManager.getSession().getUser() != null) {
                refarralCode = SessionManager.getSession().getUser().getReferralCode();
            }

            ((Button) rootView.findViewById(R.id.btnAllInviteHire)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHiringAppLink();
                }
            });
            ((Button) rootView.findViewById(R.id.btnAllInviteCandidate)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCandidateAppLink();
                }
            });

            ((Button) rootView.findViewById(R.id.btnInviteHire)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHiringAppLink();
                }
            });
            ((Button) rootView.findViewById(R.id.btnInviteSearch)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCandidateAppLink();
                }
            });
            ((Button) rootView.findViewById(R.id.btnInviteRefer)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCandidateAppLink();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the tab's panel and shows one of two empty texts: idMyText on the user's own profile,
     * idOtherText on anyone else's. Both IDs are looked up on rootView, so each must be unique in
     * the whole layout.
     */
    private void showErrorIfNoDataFound(View layPanel, int idMyText, int idOtherText) {
        layPanel.setVisibility(View.GONE);
        if (activity.getUserID() != activity.getLoggedInUserID()) {
            rootView.findViewById(idMyText).setVisibility(View.GONE);
            rootView.findViewById(idOtherText).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(idMyText).setVisibility(View.VISIBLE);
            rootView.findViewById(idOtherText).setVisibility(View.GONE);
        }
    }

    @Override
    public void loadAllView(NetworkPOJO model) {
        try {
            hideProgress();
            txtAllTitle.setText(activity.getString(R.string.contact_on_velsalix));
            txtAll.setText("" + model.getTotal());
            ArrayList<BaseContactPOJO> listContacts = model.getContacts();
            allContactAdapter.addItems(listContacts, layContactsAll);
            scrollAllView.setTag(model.getPagination_id());
            // On another user's profile the title, load-more row and contact list are hidden after
            // being filled, leaving only the count and the charts.
            if (activity.getUserID() != activity.getLoggedInUserID()) {
                txtAllTitle.setVisibility(View.GONE);
                layLoadMoreAllContacts.setVisibility(View.GONE);
                layContactsAll.setVisibility(View.GONE);
            }

            // The charts depend on this page's contact list, not on getTotal(). A first page with
            // no contacts shows the empty text even when the total is above zero.
            if (listContacts.size() > 0) {
                layAllPanel.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.txtAllMyEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.txtAllOtherEmpty).setVisibility(View.GONE);
                // listLocations holds the top skills first, then the locations, then the
                // industries. Each NameCountLinearAdapter receives its values layout, its ring
                // chart, and either the empty message or an empty string; the reference is not
                // kept afterward.
                ArrayList<BaseNameCountPOJO> listLocations = model.getTopSkills();
                String strDataNotAvailable = (Utils.isEmpty(listLocations) ? strSkillsMsg : "");
                NameCountLinearAdapter adapterLocations = new NameCountLinearAdapter(activity, listLocations, layAllSkillsValues, allSkillsRingChart,
                        strDataNotAvailable);

                listLocations = model.getTopLocations();
                strDataNotAvailable = (Utils.isEmpty(listLocations) ? strLocationsMsg : "");
                adapterLocations = new NameCountLinearAdapter(activity, listLocations, layAllLocationsValues, allLocationsRingChart,
                        strDataNotAvailable);

                listLocations = model.getTopIndustries();
                strDataNotAvailable = (Utils.isEmpty(listLocations) ? strIndustriesMsg : "");
                adapterLocations = new NameCountLinearAdapter(activity, listLocations, layAllIndustriesValues, allIndustriesRingChart,
                        strDataNotAvailable);

            } else {
                showErrorIfNoDataFound(layAllPanel, R.id.txtAllMyEmpty, R.id.txtAllOtherEmpty);

            }

        } catch (Exception e) {
            // Any exception, such as a null contact list in the model, falls back to the empty
            // state and still stops the progress indicator.
            e.printStackTrace();
            hideProgress();
            showErrorIfNoDataFound(layAllPanel, R.id.txtAllMyEmpty, R.id.txtAllOtherEmpty);

        }

    }

    @Override
    public void loadHiringView(NetworkPOJO model) {
        try {
            hideProgress();
            txtHiringTitle.setText(activity.getString(R.string.contact_hiring));
            txtHiring.setText("" + model.getTotal());
            ArrayList<BaseContactPOJO> listContacts = model.getContacts();
            hiringContactAdapter.addItems(listContacts, layContactsHiring);
            scrollHiringView.setTag(model.getPagination_id());

            if (activity.getUserID() != activity.getLoggedInUserID()) {
                txtHiringTitle.setVisibility(View.GONE);
                layLoadMoreHiringContacts.setVisibility(View.GONE);
                layContactsHiring.setVisibility(View.GONE);
            }

            hiringIndustries.setVisibility(View.GONE);
            if (listContacts.size() > 0) {
                layHiringPanel.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.txtHiringEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.txtOtherHiringEmpty).setVisibility(View.GONE);
                ArrayList<BaseNameCountPOJO> listLocations = model.getTopSkills();
                String strDataNotAvailable = (Utils.isEmpty(listLocations) ? strSkillsMsg : "");
                NameCountLinearAdapter adapterLocations = new NameCountLinearAdapter(activity, listLocations, layHiringSkillsValues, hiringSkillsRingChart,
                        strDataNotAvailable);
                listLocations = model.getTopLocations();
                strDataNotAvailable = (Utils.isEmpty(listLocations) ? strLocationsMsg : "");
                adapterLocations = new NameCountLinearAdapter(activity, listLocations, layHiringLocationsValues, hiringLocationsRingChart,
                        strDataNotAvailable);
            } else {
                showErrorIfNoDataFound(layHiringPanel, R.id.txtHiringEmpty, R.id.txtOtherHiringEmpty);
            }
        } catch (Exception error) {
            error.printStackTrace();
            hideProgress();
            showErrorIfNoDataFound(layHiringPanel, R.id.txtHiringEmpty, R.id.txtOtherHiringEmpty);
        }
    }

    @Override
    public void loadReferringView(NetworkPOJO model) {
        try {
            hideProgress();
            txtReferringTitle.setText(activity.getString(R.string.contact_referring));
            txtReferring.setText("" + model.getTotal());
            ArrayList<BaseContactPOJO> listLocations = model.getContacts();
            referringContactAdapter.addItems(listLocations, layContactsReferring);
            scrollReferringView.setTag(model.getPagination_id());
            if (activity.getUserID() != activity.getLoggedInUserID()) {
                txtReferringTitle.setVisibility(View.GONE);
                layLoadMoreReferringContacts.setVisibility(View.GONE);
                layContactsReferring.setVisibility(View.GONE);
            }
            referringIndustries.setVisibility(View.GONE);
            if (listLocations.size() > 0) {
                layReferringPanel.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.txtReferringEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.txtOtherReferringEmpty).setVisibility(View.GONE);

                ArrayList<BaseNameCountPOJO> skills = model.getTopSkills();
                String strDataNotAvailable = (Utils.isEmpty(skills) ? strSkillsMsg : "");
                NameCountLinearAdapter adapterSkills = new NameCountLinearAdapter(activity, skills, layReferringSkillsValues, referringSkillsRingChart,
                        strDataNotAvailable);

                ArrayList<BaseNameCountPOJO> arrListLocations = model.getTopLocations();
                strDataNotAvailable = (Utils.isEmpty(arrListLocations) ? strLocationsMsg : "");
                NameCountLinearAdapter adapterReferringLocations = new NameCountLinearAdapter(activity, arrListLocations, layReferringLocationsValues, referringLocationsRingChart,
                        strDataNotAvailable);
            } else {
                showErrorIfNoDataFound(layReferringPanel, R.id.txtReferringEmpty, R.id.txtOtherReferringEmpty);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            showErrorIfNoDataFound(layReferringPanel, R.id.txtReferringEmpty, R.id.txtOtherReferringEmpty);
        }
    }

    @Override
    public void loadSeekingJobsView(NetworkPOJO model) {
        try {
            hideProgress();
            txtSeekingJobsTitle.setText(activity.getString(R.string.contact_seeking_jobs));
            txtSeekingJobs.setText("" + model.getTotal());
            ArrayList<BaseContactPOJO> listLocations = model.getContacts();
            seekingJobsContactAdapter.addItems(listLocations, layContactsSeekingJobs);
            scrollSeekingJobsView.setTag(model.getPagination_id());
            if (activity.getUserID() != activity.getLoggedInUserID()) {
                txtSeekingJobsTitle.setVisibility(View.GONE);
                layLoadMoreSeekingJobsContacts.setVisibility(View.GONE);
                layContactsSeekingJobs.setVisibility(View.GONE);
            }

            seekingIndustries.setVisibility(View.GONE);
            if (listLocations.size() > 0) {
                laySeekingJobsPanel.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.txtSeekingJobsEmpty).setVisibility(View.GONE);
                rootView.findViewById(R.id.txtOtherSeekingJobsEmpty).setVisibility(View.GONE);
                ArrayList<BaseNameCountPOJO> skills = model.getTopSkills();
                String strDataNotAvailable = (Utils.isEmpty(skills) ? strSkillsMsg : "");
                NameCountLinearAdapter adapterSkills = new NameCountLinearAdapter(activity, skills, laySeekingJobsSkillsValues, seekingJobsSkillsRingChart,
                        strDataNotAvailable);
                ArrayList<BaseNameCountPOJO> arrListLocations = model.getTopLocations();
                strDataNotAvailable = (Utils.isEmpty(arrListLocations) ? strLocationsMsg : "");
                NameCountLinearAdapter adapterSeekingJobsLocations = new NameCountLinearAdapter(activity, arrListLocations, laySeekingJobsLocationsValues, seekingJobsLocationsRingChart,
                        strDataNotAvailable);

            } else {
                showErrorIfNoDataFound(laySeekingJobsPanel, R.id.txtSeekingJobsEmpty, R.id.txtOtherSeekingJobsEmpty);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            showErrorIfNoDataFound(laySeekingJobsPanel, R.id.txtSeekingJobsEmpty, R.id.txtOtherSeekingJobsEmpty);
        }
    }


    @Override
    public void loadMoreAllContacts(ArrayList<BaseContactPOJO> list, String strPaginationId) {
        if (activity.getUserID() == activity.getLoggedInUserID()) {
            try {
                isAllContactsReq = false;
                ((SmileyLoadingView) layAllPanel.findViewById(R.id.progressLoadMore)).stop();
                layLoadMoreAllContacts.setVisibility(View.GONE);
                allContactAdapter.addMoreItems(list, layContactsAll);
                scrollAllView.setTag(strPaginationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMoreHiringContacts(ArrayList<BaseContactPOJO> list, String strPaginationId) {
        if (activity.getUserID() == activity.getLoggedInUserID()) {
            try {
                isHiringContactsReq = false;
                ((SmileyLoadingView) layHiringPanel.findViewById(R.id.progressLoadMore)).stop();
                layLoadMoreHiringContacts.setVisibility(View.GONE);
                hiringContactAdapter.addMoreItems(list, layContactsHiring);
                scrollHiringView.setTag(strPaginationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMoreReferringContacts(ArrayList<BaseContactPOJO> list, String strPaginationId) {
        if (activity.getUserID() == activity.getLoggedInUserID()) {
            try {
                isReferringContactsReq = false;
                ((SmileyLoadingView) layReferringPanel.findViewById(R.id.progressLoadMore)).stop();
                layLoadMoreReferringContacts.setVisibility(View.GONE);
                referringContactAdapter.addMoreItems(list, layContactsReferring);
                scrollReferringView.setTag(strPaginationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMoreSeekingJobsContacts(ArrayList<BaseContactPOJO> list, String strPaginationId) {
        if (activity.getUserID() == activity.getLoggedInUserID()) {
            try {
                isSeekingJobsContactsReq = false;
                ((SmileyLoadingView) laySeekingJobsPanel.findViewById(R.id.progressLoadMore)).stop();
                layLoadMoreSeekingJobsContacts.setVisibility(View.GONE);
                seekingJobsContactAdapter.addMoreItems(list, layContactsSeekingJobs);
                scrollSeekingJobsView.setTag(strPaginationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickContact(BaseContactPOJO baseContact, String type) {
        this.baseContact = baseContact;
        NETWORK_TYPE = type;
        Utils.sout("CLICKED::: " + type + " >>> " + baseContact.toString());
        if (type.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING) || type.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING)) {
            presenter.isPremium("" + FuncUtils.getMyID(activity));
        } else {
            callback.loadContactViewActivity(baseContact);
        }

    }


    private String refarralCode = "";

    @Override
    public void isPremiumUser(Candidate candidate) {
        // The presenter sends null when isPremium failed: there is no status to act on.
        if (candidate == null) return;
        // The same bundle, holding the saved type, contact and candidate, is passed to whichever
        // screen opens.
        String premiumStatus = candidate.getPackageStatus();
        Utils.sout(premiumStatus + " >> " + candidate.getSubscriptionId());
        Bundle bundle = new Bundle();
        bundle.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, NETWORK_TYPE);
        bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, baseContact);
        bundle.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, candidate);
        // An empty status, or any status other than trial start or live start, opens the unlock
        // screen. Under trial or live start, a seeking contact fetches the feed card for its job
        // request (answered in onFeedByJobPost), while a hiring contact opens the job post list.
        // Any other saved type opens nothing.
        if (Utils.isEmpty(premiumStatus))
            ProfileJobPostUnlockActivity.start(getActivity(), bundle);
        else if (premiumStatus.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_TRIAL_START)
                || premiumStatus.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.STR_LIVE_START)) {
            if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.SEEKING))
                jobPresenter.getFeedByJobRequest(FuncUtils.getMyID(getActivity()), baseContact.getJobRequestId());
            else if (NETWORK_TYPE.equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.HIRING)) {
                /**
                 * Show job post list pop up
                 */

                ProfileJobPostListActivity.start(getActivity(), bundle);
            }
        } else
            ProfileJobPostUnlockActivity.start(getActivity(), bundle);
    }


    @Override
    public void onJobPostLoad(List<MyJobPost> list, boolean isInitLoad) {
    }

    @Override
    public void onFeedByJobPost(CardData cardData) {
        notificationId = cardData.getObjectId();
        this.cardData = cardData;
        switch (cardData.getType()) {
            case "CANDIDATE_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST":
            case "MANAGER_JOB_POST_REFERRAL":
                if (!cardData.isInvalid()) {
                    openRefereMoreScreen(cardData);
                } else {
                    if (!cardData.isInvalid()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("newsSource", "NOTIFICATION");
                        bundle.putString("source", "notification_screen");
                        bundle.putSerializable("REFRRAL_REQUEST", cardData);
                        ReferralRequestActivity.startActivityForResult(getActivity(), bundle);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * A job post ID that is present and is not the literal text "null" asks for the job post's
     * feed status. Otherwise it asks for the job request's status. Either answer arrives in
     * onFeedActionStatusReceived or onNoFeedActionStatusReceived, and exceptions here are
     * swallowed.
     */
    private void openRefereMoreScreen(CardData cardData) {
        try {
            if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null")) {
                jobPresenter.getJobPostFeedStatus(cardData.getJobPostId());
            } else {
                jobPresenter.getJobRequestFeedStatus(cardData.getJobRequestId());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFeedActionStatusReceived(FeedActionEnum status) {
        if (status != null) {
            switch (status) {
                case REFERRED:
                    try {
                        if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null")) {
                            jobPresenter.getReferralHistory(cardData.getJobPostId(), "BY_MANAGER");
                        } else {
                            jobPresenter.getReferralHistory(cardData.getJobRequestId(), "BY_CANDIDATE");
                        }
                    } catch (Exception e) {

                    }
                    break;
                case MANAGER_JOB_ACCEPT:
                    askAppLaunch(getString(R.string.feed_action_text_jobrequest_acceted));
                    break;
                case REMIND_LATER:
                    showNotificationDialog(getString(R.string.reminder_feed_action));
                    break;
                case CANDIDATE_JOB_APPLY:
                    // The link ID is parsed from the saved card's notification data. The object
                    // lookup's answer arrives in onObjectPostReceived.
                    ChatNotification chatNotification = ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                    jobPresenter.getObjectId(chatNotification.getLinkId());
                    break;
                case CANT_HELP:
                    showNotificationDialog(getString(R.string.cant_help));
                    break;
                default:
                    break;

            }
        }

    }


    @Override
    public void onReferralHistoryReceived(ReferralHistory referralHistory) {
        if (referralHistory != null) {
            Bundle args = new Bundle();
            args.putSerializable("referral_history", referralHistory);

            UpdatesActivity.start(getActivity(), args);
        }
    }

    @Override
    public void onNoReferralHistoryFound(String message) {
        showShortToast(message);
        Logger.e("FeedFragment", "Kiran unable to show toast");
    }

    /**
     * The dialog's action tries to start an activity by action string. If no app handles it,
     * startActivity throws ActivityNotFoundException and a toast is shown instead. Cancel does
     * nothing.
     */
    private void askAppLaunch(String msg) {
        DialogTakeActionOrCancel.showDialog(getFragmentManager(), TAG, msg, "LAUNCH APP")
                .setListener(new DialogTakeActionOrCancel.ActionListener() {
                    @Override
                    public void onTakeAction() {
                        Intent LaunchIntent = new Intent("com.package.name.HiringApp");
                        if (LaunchIntent != null) {
                            try {
                                startActivity(LaunchIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(getActivity(), "APP NOT FOUND", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "APP NOT FOUND", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * The dismiss listener is empty, so this dialog only informs the user.
     */
    private void showNotificationDialog(String msg) {
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, msg)
                .setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
                    @Override
                    public void onDismissClick() {
                    }
                });
    }

    @Override
    public void onNoFeedActionStatusReceived() {
        Bundle bundle = new Bundle();
        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        bundle.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(getActivity(), bundle);

    }

    @Override
    public void onObjectPostReceived(JobPostApplication jobPostApplication) {
        Bundle args = new Bundle();
        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setJobType("MANAGER_POST");
        chatMetaData.setJobApplicationId(jobPostApplication.getObjectId());
        chatMetaData.setSource("notification_screen");
        args.putSerializable("chat_meta_data", chatMetaData);
        args.putString("CHAT_SOURCE", "notification");
        args.putString("newsSource", "NOTIFICATION");
        args.putString("source", "notification_screen");
        args.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(getActivity(), args);
    }

    /**
     * This fragment creates its ProfileJobPostPresenter itself, so this setter keeps nothing.
     */
    @Override
    public void setPresenter(ProfileJobPostContract.Presenter presenter) {

    }

    /**
     * onError and onException are empty, so failed job-post requests show no message here.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onException(String message) {

    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout == null || !isSwipeToRefresh) {
            callback.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout != null && isSwipeToRefresh) hideSwipeRefresh();
        callback.hideProgress();
    }

    /**
     * Repeats the four requests from onCreateView. Each answer is appended through the same
     * adapters as the first load.
     */
    @Override
    public void onRefreshProfile() {
        /**
         * Recall profile api.
         */
        getAllProfileDetails();
        getHiringJobDetails();
        getReferringJobDetails();
        getSeekingJobDetails();
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {

    }

    /**
     * Shows progress and builds a URI carrying only the hiring scheme. That URI's string becomes
     * the deep-link path of a Branch link that carries the referral code. The share sheet opens in
     * the link-creation callback.
     */
    private void shareHiringAppLink() {
        showProgress();
        //for branch referral tracking
        Intent intent = new Intent();

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("multplyrhr");
        intent.setData(uriBuilder.build());

        final Branch branch = Branch.a(getContext().getApplicationContext(), "YOUR_BRANCH_HR_KEY");

        branch.d();


        BranchUniversalObject buo = new BranchUniversalObject()
                .a(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .a("referralCode", refarralCode);

        LinkProperties lp = new LinkProperties()
                .a("sms")
                .a("$deeplink_path", intent.getData().toString());
        // Copies the code at click time, so the message uses that value even if the field changes
        // before the callback runs.
        final String finalRefarralCode = refarralCode;
        buo.a(getContext(), lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // Progress is hidden before the error check, so a failed link still clears it.
                branch.e();
                hideProgress();

                if (error == null) {
                    // With a referral code of ABC, the text is the hire invite string, a newline,
                    // "Referral code: ABC", a blank line and the link URL.
                    String message = getResources().getString(R.string.invite_message_hire)
                            + "\nReferral code: " + finalRefarralCode;

                    Context appContext = getContext().getApplicationContext();
                    Branch.b(appContext);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
                    shareIntent.setType("text/plain");
                    // Wrapping the send intent in a chooser lets the user pick any app that
                    // accepts plain text.
                    startActivity(Intent.createChooser(shareIntent, "Share using?"));

                } else {
                    // On a link error nothing is shared, and the user is told to try again.
                    showShortToast("Failed to create invite link. Please try again.");
                }
            }
        });
    }

    /**
     * Same flow as shareHiringAppLink(), but with the "velsalix" scheme and the candidate message.
     * There the referral code follows on the same line.
     */
    private void shareCandidateAppLink() {
        showProgress();
        //for branch referral tracking

        Intent intent = new Intent();

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("velsalix");
        intent.setData(uriBuilder.build());

        final Branch branch = Branch.a(getContext().getApplicationContext(), "YOUR_BRANCH_CANDIDATE_KEY");

        branch.d();


        BranchUniversalObject buo = new BranchUniversalObject()
                .a(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .a("referralCode", refarralCode);

        LinkProperties lp = new LinkProperties()
                .a("sms")
                .a("$deeplink_path", intent.getData().toString());
        final String finalRefarralCode = refarralCode;
        // Progress stays on until this callback runs. It uses getContext() and getResources(), so
        // the fragment must still be attached when the link arrives.
        buo.a(getContext(), lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                branch.e();
                hideProgress();

                if (error == null) {
                    // With a referral code of ABC, the text is the invite string, then " Referral
                    // code: ABC", a blank line and the link URL.
                    String message = getResources().getString(R.string.invite_message) + " Referral code: " + finalRefarralCode;
                    Context appContext = getContext().getApplicationContext();
                    Branch.b(appContext);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + url);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share using?"));
                } else {
                    showShortToast("Failed to create invite link. Please try again.");
                }
            }
        });

    }
}
