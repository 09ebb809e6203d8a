/*
 * Shows the signed-in user's home feed: a paged list of cards plus a header with points, plan
 * badge and profile progress. Views are bound and the adapter and FeedPresenter are built on
 * creation, then the presenter is asked for a feed page, the points and the profile progress. The
 * presenter answers through the FeedContract.View callbacks below. A card click stores the card in
 * cardData and notificationId, then either starts an activity or calls the presenter, whose later
 * replies (action status, object post, referral history, expiry) read that stored card again. Otto
 * bus events only reach the @Subscribe methods between onResume and onPause.
 */
package com.velsalix.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.core.session.SessionManager;
import com.velsalix.ui.block_unblock.BlockUnblockActivity;
import com.velsalix.ui.chat.ChatActivity;
import com.velsalix.ui.double_opt_in.DoubleOptInDeclineActivity;
import com.velsalix.ui.double_opt_in.DoubleOptInRequestActivity;
import com.velsalix.ui.edit_profile.EditProfileActivity;
import com.velsalix.ui.job.post_request.JobPostRequestActivity;
import com.velsalix.ui.profile.jobpostunlock.ProfileJobPostUnlockActivity;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.velsalix.ui.referral.updates.UpdatesActivity;
import com.velsalix.ui.rewards.model.Points;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.Validator;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.adapters.CardListAdapter;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.cards.model.SourceUser;
import com.galmebex.ui.contacts.OnMoreMenuListener;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.dialog.SimpleOkDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * The base class supplies list, itemList, adapter, pagination, islast, llm, swipeRefreshLayout,
 * listContainer and emptyView, all used here without being declared. The fragment is also its
 * adapter's item and user click listener.
 */
public class FeedFragment extends PageableBaseFragment<CardData, CardListAdapter> implements FeedContract.View, CardListAdapter.OnItemClickListener, OnUserClickListener<SourceUser> {
    private static final String TAG = FeedFragment.class.getSimpleName();
    /**
     * Shared Bundle that several click paths rebuild with new Bundle() before each activity start,
     * so no keys carry over from an earlier click.
     */
    Bundle args;
    ImageView gotoTopButton;
    NestedScrollView nestedlist;
    /**
     * Supplied by the host; onUserClick forwards to it and does nothing while it is null.
     */
    OnUserClickListener onUserClickListener;
    /**
     * Read only by static card 1, which calls it with a null argument.
     */
    OnMoreMenuListener onMoreMenuListener;
    /**
     * Built in initObjects; setPresenter does not replace it.
     */
    FeedContract.Presenter presenter;
    TextView txtViewYourNetwork;
    View rootView;
    CardView profileCard;
    CardView jobPostCard;
    CardView networkCard;
    CardView invitecard;
    CardView contactcard;
    final int MY_REQUEST_CODE = 112;
    /**
     * Card from the most recent click, null until the first one. onFeedActionStatusReceived,
     * onNoFeedActionStatusReceived, onObjectPostReceived and setExpiredTrue all read it.
     */
    CardData cardData;
    ////////// POINTS & Profile_Progress Element /////////

    private TextView txtPlanDescription, txtRenewNow;
    private RelativeLayout relativeUpgradePremium;
    CircleImageView imgUser;
    CustomProgressBar profileProgress;
    TextView txtProfileProgress;
    ImageView editProfile;
    private TextView txtPoints, txtMxPoints, txtRank, txtUpgradePremium;
    ImageView imgPlanDesc;
    ImageView imgInfoPoints, imgMxPoints, imgRankPoints;
    private TextView txtSeeWhoIsUsingMultiplyr;
    /**
     * Object id of the most recently clicked card; onNotificationExpired removes the card with
     * this id.
     */
    long notificationId;
    long linkId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        // initViews must run first because initObjects and initListener dereference the view
        // fields it assigns, and initObjects creates the presenter that the click handlers call
        // later.
        initViews();
        initObjects();
        initListener();

        return rootView;
    }


    @Override
    public void initViews() {
        // Binds every view field. The inherited list, swipeRefreshLayout, listContainer and
        // emptyView are assigned here too, before super.initViews() runs.
        txtPoints = (TextView) rootView.findViewById(R.id.txt_points_value);
        txtMxPoints = (TextView) rootView.findViewById(R.id.txt_mx_points);
        txtRank = (TextView) rootView.findViewById(R.id.txt_rank_points);
        txtPlanDescription = (TextView) rootView.findViewById(R.id.txtPlanDescription);
        relativeUpgradePremium = (RelativeLayout) rootView.findViewById(R.id.relativeUpgradePremium);
        txtUpgradePremium = (TextView) rootView.findViewById(R.id.txtUpgradePremium);
        txtRenewNow = (TextView) rootView.findViewById(R.id.txtRenewNow);
        list = (RecyclerView) rootView.findViewById(R.id.list_feed);
        imgUser = (CircleImageView) rootView.findViewById(R.id.imgUser);
        imgPlanDesc = (ImageView) rootView.findViewById(R.id.imgPlanDesc);
        profileProgress = (CustomProgressBar) rootView.findViewById(R.id.profile_progress);
        imgInfoPoints = (ImageView) rootView.findViewById(R.id.imgPointsInfo);
        imgMxPoints = (ImageView) rootView.findViewById(R.id.imgMxInfo);
        imgRankPoints = (ImageView) rootView.findViewById(R.id.imgRankInfo);
        txtProfileProgress = (TextView) rootView.findViewById(R.id.tv_profile_progress);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        profileCard = (CardView) rootView.findViewById(R.id.completeProfileFeedItem);
        jobPostCard = (CardView) rootView.findViewById(R.id.postNewJobFeedItem);
        networkCard = (CardView) rootView.findViewById(R.id.otherFeedItem);
        contactcard = (CardView) rootView.findViewById(R.id.openallcontacts);
        invitecard = (CardView) rootView.findViewById(R.id.invitefriends);
        listContainer = (FrameLayout) rootView.findViewById(R.id.feedlistContainer);
        editProfile = (ImageView) rootView.findViewById(R.id.imgEdit);
        txtViewYourNetwork = (TextView) rootView.findViewById(R.id.txtViewYourNetwork);
        gotoTopButton = (ImageView) rootView.findViewById(R.id.gotoTopButton);
        emptyView = rootView.findViewById(R.id.layout_nofeed);
        txtSeeWhoIsUsingMultiplyr = (TextView) rootView.findViewById(R.id.txtSeeWhoIsUsingMultiplyr);
        // Runs last, so the base class's setup already sees the inherited view fields this method
        // assigned.
        super.initViews();

    }

    @Override
    public void initListener() {
        super.initListener();
        // The five card views are null-checked, so the layout may leave them out. The views wired
        // after them are used directly, so their ids must exist in fragment_feed.
        if (profileCard != null) {
            profileCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditProfileActivity.startActivityForResult(getActivity());
                }
            });
        }
        if (jobPostCard != null) {
            jobPostCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Does not navigate directly. The presenter first counts the active job posts,
                    // and onCountReceived then starts JobPostRequestActivity with the result.
                    presenter.getActiveJobPostCount();
                }
            });
        }
        if (networkCard != null) {
            networkCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    // The "target" value "network" opens ProfileActivity on the user's network.
                    // The avatar click below leaves it out and opens the plain profile.
                    args.putLong("user_id", SessionManager.getSession().getUser().getObjectId());
                    args.putString("target", "network");
                    ProfileActivity.start(getContext(), args);
                }
            });
            // Renders the HTML markup in the string resource. It is set only when the network card
            // exists.
            txtSeeWhoIsUsingMultiplyr.setText(Html.fromHtml(getString(R.string.see_who_is_using_velsalix)));
        }
        if (contactcard != null) {
            contactcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BlockUnblockActivity.start(getActivity());

                }
            });
        }

        if (invitecard != null) {
            invitecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inviteandearn();

                }
            });
        }


        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putLong("user_id", SessionManager.getSession().getUser().getObjectId());
                ProfileActivity.start(getContext(), args);
            }
        });

        // Each info icon shows its own explanation string in an OK dialog.
        imgInfoPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getResources().getString(R.string.pointsRewards));
            }
        });


        imgMxPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getResources().getString(R.string.mx_points));
            }
        });


        imgRankPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getResources().getString(R.string.rank_points));

            }
        });

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileActivity.startActivityForResult(getActivity());
            }
        });
        txtViewYourNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putLong("user_id", SessionManager.getSession().getUser().getObjectId());
                args.putString("target", "network");
                ProfileActivity.start(getContext(), args);
            }
        });
        // Shows the go-to-top button whenever position 0 is not the first fully visible item.
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
        // that also shows the button. llm belongs to the base class and is null-checked because it
        // may not be set yet.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //if Feeds exists and list is scrolled more than first Item
                if (llm != null) {
                    if (llm.findFirstCompletelyVisibleItemPosition() != 0)
                        gotoTopButton.setVisibility(View.VISIBLE);
                    else
                        gotoTopButton.setVisibility(View.GONE);
                }
            }
        });
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from smoothScrollToPosition is caught without action, and the
                // button is hidden either way.
                try {
                    list.smoothScrollToPosition(0);
                } catch (Exception ex) {
                }
                gotoTopButton.setVisibility(View.GONE);

            }
        });
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public OnMoreMenuListener getMoreMenuClickListener() {
        return onMoreMenuListener;
    }

    /**
     * The listener set here is what static card 1 invokes.
     */
    public void setOnMoreMenuClickListener(OnMoreMenuListener listener) {
        this.onMoreMenuListener = listener;
    }


    @Override
    public void initObjects() {

        // Shows the session's cached thumbnail right away. onProfileProgressReceived later swaps
        // in the full image from the server. The session user must be non-null here.
        String imageUrl = SessionManager.getSession().getUser().getImageThumbUrl();
        ImageLoader.loadAvatarImage(getActivity(), imgUser, imageUrl);

        // The adapter is built before super.initObjects() so the base setup finds it. Passing
        // itemList means the adapter renders the same list this fragment changes.
        adapter = new CardListAdapter(itemList, this, getContext());
        adapter.setOnUserClickListener(this);
        super.initObjects();
        // Created before loadFeeds because loadFeeds calls it at once.
        presenter = new FeedPresenter(this);
        loadFeeds();

    }


    private void loadPoints() {
        presenter.loadPoints();
    }

    /**
     * Every page request also refreshes points and profile progress, so each call to onLoadMore
     * reloads the header as well.
     */
    private void loadFeeds() {
        presenter.loadFeed(pagination.getNumber(), pagination.getSize());
        presenter.loadPoints();
        presenter.getProfileProgress();

    }


    @Override
    public void onLoadMore(Pagination pagination) {
        // The Pagination argument is not used; loadFeeds reads the inherited pagination field.
        // Once a page arrives with isLast true, no more pages are requested.
        if (!islast)
            loadFeeds();
    }

    @Override
    public void onFeedReceived(List<CardData> feedList, boolean isLast) {

        // Stored before anything else because onLoadMore and the static-card check below both read
        // islast.
        this.islast = isLast;

        hideSwipeRefresh();
        showListLayot();

        // The base class's processDateOrder receives both the current list and the new page. The
        // adapter is notified afterwards so the shown rows match itemList.
        processDateOrder(itemList, feedList);
        adapter.notifyDataSetChanged();

        try {
            // && binds tighter than ||, so the static cards are added when both lists are empty or
            // when this is the last page. Example: itemList size 3, feedList empty, isLast false
            // adds nothing; the same page with isLast true adds the six cards.
            if (itemList.size() <= 0 && feedList.size() <= 0 || this.islast) {
                // Six "dummy" cards with object ids 0 to 5. Each keeps its label text in
                // notificationData and a drawable resource id, as a string, in jobPostId. The ids
                // are the cases handled by the click listener below.
                CardData cardData = new CardData();
                cardData.setType("dummy");
                cardData.setJobPostId(String.valueOf(R.drawable.ic_one));
                cardData.setObjectId(0L);
                cardData.setNotificationData(getString(R.string.see_who_is_using_velsalix));

                itemList.add(cardData);


                CardData cardData1 = new CardData();
                cardData1.setType("dummy");
                cardData1.setNotificationData(getString(R.string.complete_your_profile));
                cardData1.setJobPostId(String.valueOf(R.drawable.ic_two));
                cardData1.setObjectId(1l);
                itemList.add(cardData1);


                CardData cardData2 = new CardData();
                cardData2.setType("dummy");
                cardData2.setNotificationData(getString(R.string.static_job_post_feed_string));
                cardData2.setJobPostId(String.valueOf(R.drawable.ic_three));
                cardData2.setObjectId(2l);
                itemList.add(cardData2);

                CardData cardData3 = new CardData();
                cardData3.setType("dummy");
                cardData3.setNotificationData(getString(R.string.open_all_contacts));
                cardData3.setJobPostId(String.valueOf(R.drawable.ic_four));
                cardData3.setObjectId(3l);
                itemList.add(cardData3);

                CardData cardData4 = new CardData();
                cardData4.setType("dummy");
                cardData4.setNotificationData(getString(R.string.invite_friends));
                cardData4.setJobPostId(String.valueOf(R.drawable.ic_five));
                cardData4.setObjectId(4l);
                itemList.add(cardData4);

                CardData cardData5 = new CardData();
                cardData5.setType("dummy");
                cardData5.setNotificationData(getString(R.string.want_to_hide_activity));
                cardData5.setJobPostId(String.valueOf(R.drawable.ic_six));
                cardData5.setObjectId(5l);
                itemList.add(cardData5);
                adapter.notifyDataSetChanged();
                // Static-card clicks arrive as a Long id, converted to int through its string
                // form. Id 0 opens the network profile, 1 calls the more-menu listener, 2 asks for
                // the active job count, 3 and 5 open BlockUnblockActivity, and 4 starts the invite
                // flow.
                adapter.setOnCardClickListener(new CardListAdapter.onStatiCardClickelisner() {
                    @Override
                    public void onCardClicked(Long id) {
                        switch (Integer.parseInt(String.valueOf(id))) {
                            case 0:
                                Bundle args = new Bundle();
                                args.putLong("user_id", SessionManager.getSession().getUser().getObjectId());
                                args.putString("target", "network");
                                ProfileActivity.start(getContext(), args);
                                break;
                            case 1:
                                if (getMoreMenuClickListener() != null)
                                    getMoreMenuClickListener().onMoreMenuClick(null);
                                break;
                            case 2:
                                presenter.getActiveJobPostCount();
                                break;
                            case 3:
                                BlockUnblockActivity.start(getActivity());
                                break;
                            case 4:
                                inviteandearn();
                                break;
                            case 5:
                                BlockUnblockActivity.start(getActivity());
                                break;

                        }
                    }
                });
            }

        } catch (Exception e) {

        }

    }


    /**
     * The injected presenter is ignored; the one built in initObjects stays in use.
     */
    @Override
    public void setPresenter(FeedContract.Presenter presenter) {

    }

    @Override
    public void onError(String error) {
        // Errors hide the list, when nothing is shown yet, without a message; onException also
        // shows the error text.
        hideProgress();
        if (itemList.size() <= 0) hideListLayout();
    }

    /**
     * Public entry point that reloads only the points header, not the feed or the profile
     * progress.
     */
    public void refreshStatistics() {
        loadPoints();
    }

    @Override
    public void onPointsReceived(Points points) {
        // Concatenating "" with a null avgMx gives the text "null", which is how the null case is
        // found. Example: null shows "0", 4.6 rounds to 5, and 0.0 gives the text "0.0", so it
        // goes through Math.round and also shows "0".
        String avgMx = "";
        if (("" + points.getAvgMx()).equals("null"))
            avgMx = "0";
        else
            avgMx = "" + points.getAvgMx();

        txtPoints.setText(String.valueOf(points.getPoints()));
        if (avgMx.equalsIgnoreCase("0")) {
            txtMxPoints.setText(avgMx);
        } else {
            txtMxPoints.setText(String.valueOf(Math.round(points.getAvgMx().doubleValue())));
        }
        // Network rank is shown exactly as received.
        txtRank.setText(String.valueOf(points.getNetworkRank()));
    }

    @Override
    public void onProfileProgressReceived(final Candidate user) {
        try {
            // Copies image, subscription and plan fields into the session user and commits, so
            // later reads such as the avatar in onResume see the new values.
            Candidate can = SessionManager.getSession().getUser();
            can.setImageUrl(user.getImageUrl());
            can.setImageThumbUrl(user.getImageThumbUrl());
            can.setSubscriptionId(user.getSubscriptionId());
            can.setPackageStatus(user.getPackageStatus());
            can.setPlanCode(user.getPlanCode());
            can.setPlanDesc(user.getPlanDesc());
            can.setPlanRenewNow(user.getPlanRenewNow());
            SessionManager.getInstance().commit();
        } catch (Exception e) {

        }

        try {

            // An empty subscription id means no plan: a white-tinted grey badge, the upgrade
            // prompt shown and the description hidden. Otherwise the plan code picks a silver or
            // gold tint, or hides the badge for any other code, and the description is shown.
            imgPlanDesc.setVisibility(View.VISIBLE);
            if (Utils.isEmpty(user.getSubscriptionId())) {
                imgPlanDesc.setImageResource(R.drawable.ic_silver_gray);
                imgPlanDesc.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_ATOP);
                txtUpgradePremium.setVisibility(View.VISIBLE);

                txtPlanDescription.setVisibility(View.GONE);

            } else {
                txtUpgradePremium.setVisibility(View.GONE);

                // equalsIgnoreCase on a null plan code throws, and the catch block then hides the
                // plan description.
                if (user.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.AVNANNUAL)) {
                    imgPlanDesc.setImageResource(R.drawable.ic_silver_img);
                    imgPlanDesc.setColorFilter(getResources().getColor(R.color.annual_silver), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else if (user.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.AVNLIFETIME) || user.getPlanCode().equalsIgnoreCase(Constants.ACTION_NETWORK_PROFILE.PREAVNLIFETIME)) {
                    imgPlanDesc.setColorFilter(getResources().getColor(R.color.lifetime_gold), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    imgPlanDesc.setImageResource(R.drawable.ic_gold_img);


                } else {
                    imgPlanDesc.setVisibility(View.GONE);
                }
                txtPlanDescription.setText(user.getPlanDesc());
                txtPlanDescription.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            txtPlanDescription.setVisibility(View.GONE);
        }
        try {
            // The renew link appears only when both the renew text and the subscription id are
            // non-empty.
            if (Utils.isEmpty(user.getPlanRenewNow()) || Utils.isEmpty(user.getSubscriptionId())) {
                txtRenewNow.setVisibility(View.GONE);
            } else {
                txtRenewNow.setVisibility(View.VISIBLE);
                txtRenewNow.setText(user.getPlanRenewNow());
            }

            Date date = new Date();
            Date date1 = new Date();
            date.compareTo(date1);

            // The listener is attached even while the link is hidden; a click acts only when renew
            // text exists. Request code 2123 is also used by the upgrade click below.
            txtRenewNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!Utils.isEmpty(user.getPlanRenewNow())) {
                        Bundle args = new Bundle();
                        args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, Constants.ACTION_NETWORK_PROFILE.HIRING);
                        args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, null);
                        args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, user);
                        ProfileJobPostUnlockActivity.startActivity(getActivity(), args, 2123);

                    }

                }
            });
        } catch (Exception e) {
            txtRenewNow.setVisibility(View.GONE);
        }

        // Acts only for a user without a subscription. It opens the same unlock screen with the
        // same bundle as the renew link.
        relativeUpgradePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isEmpty(user.getSubscriptionId())) {
                    Bundle args = new Bundle();
                    args.putString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE, Constants.ACTION_NETWORK_PROFILE.HIRING);
                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT, null);
                    args.putSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_CANDIDATE, user);
                    ProfileJobPostUnlockActivity.startActivity(getActivity(), args, 2123);

                }
            }
        });

        // Loads the full-size image, with the default drawable as placeholder and on error. An
        // invalid URL sets the default drawable directly.
        if (Validator.isValidString(user.getImageUrl())) {
            Picasso.with(getActivity())
                    .load(user.getImageUrl())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(imgUser);
        } else imgUser.setImageResource(R.drawable.ic_default);
        // getCandidateInfo() must be non-null here because these lines are outside any try.
        // Example: a progress of 75 fills the bar to 75 and shows "Profile Progress - 75%".
        profileProgress.setValue(user.getCandidateInfo().getProfileProgress());
        profileProgress.getValue();

        txtProfileProgress.setText("Profile Progress - " + user.getCandidateInfo().getProfileProgress() + "%");
        if (user.getCandidateInfo().getProfileProgress() == 100) {
        }
    }

    @Override
    public void onNotificationExpired(String resp) {
        // The server response is not read. The card removed is the one whose id
        // onNotificationClick stored.
        removeFeed(notificationId);
    }

    /**
     * Ids of zero or below are only logged. Otherwise the first card with a matching object id is
     * removed.
     */
    public void removeFeed(long notificationId) {

        if (notificationId <= 0) {
            Logger.e(TAG, "Notification is not valid");
        } else {
            if (itemList != null && itemList.size() > 0) {
                ListIterator<CardData> iterator = itemList.listIterator();
                long id = 0;
                while (iterator.hasNext()) {
                    CardData cardData = iterator.next();
                    id = cardData.getObjectId();
                    if (id == notificationId) {
                        iterator.remove();
                        // Only the dated cards are ordered again: the static cards, last in
                        // the list, carry no date.
                        int dated = 0;
                        while (dated < itemList.size() && itemList.get(dated).getDate() != null) dated++;
                        // subList is a view backed by itemList, so processList reorders the dated
                        // cards inside itemList itself.
                        processList(itemList.subList(0, dated));
                        adapter.notifyDataSetChanged();
                        // Leaving the loop right after iterator.remove() and the reorder avoids
                        // calling next() on an iterator whose list has since changed, which would
                        // throw ConcurrentModificationException.
                        break;
                    }
                }
                // Hides the whole list once the last card is removed.
                if (itemList.size() == 0)
                    list.setVisibility(View.GONE);

            } else {
                Logger.e(TAG, "No notification");
            }
        }
    }

    @Override
    public void onException(String error) {
        hideProgress();
        if (itemList.size() <= 0) hideListLayout();
        showShortToast(error);
    }


    /**
     * The OK button closes the same dialog instance that was shown.
     */
    private void showDialog(String message) {
        SimpleOkDialog dilaog = SimpleOkDialog.showDialog(getFragmentManager(), SimpleOkDialog.TAG, message);
        dilaog.setListener(new SimpleOkDialog.OKListener() {
            @Override
            public void onOKClick() {
                dilaog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(final CardData cardData) {
        onNotificationClick(cardData);

    }

    /**
     * notificationId and cardData are stored before the switch because later presenter callbacks
     * read them. A null type would throw in the string switch, and types not listed here do
     * nothing.
     */
    private void onNotificationClick(CardData cardData) {
        notificationId = cardData.getObjectId();
        this.cardData = cardData;
        switch (cardData.getType()) {

            // Approval and decline cards open their screens only when the card is neither invalid
            // nor expired. The card travels as a Serializable under "REFRRAL_REQUEST".
            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL": {
                if (!cardData.isInvalid() && !cardData.isExpired()) {
                    args = new Bundle();
                    args.putString("SOURCE", "notification");
                    args.putSerializable("REFRRAL_REQUEST", cardData);
                    DoubleOptInRequestActivity.start(getActivity(), args);

                }
            }
            break;

            case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED": {
                if (!cardData.isInvalid() && !cardData.isExpired()) {
                    args = new Bundle();
                    args.putString("SOURCE", "notification");
                    args.putSerializable("REFRRAL_REQUEST", cardData);
                    DoubleOptInDeclineActivity.start(getActivity(), args);
                }
            }
            break;

            case "CANDIDATE_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST":
                // A valid job-post card asks the presenter for its feed status. The reply comes
                // back in onFeedActionStatusReceived or onNoFeedActionStatusReceived.
                if (!cardData.isInvalid()) {
                    openRefereMoreScreen(cardData);
                } else {
                    if (!cardData.isInvalid()) {
                        args = new Bundle();
                        args.putString("newsSource", "NOTIFICATION");
                        args.putString("source", "notification_screen");
                        args.putSerializable("REFRRAL_REQUEST", cardData);
                        ReferralRequestActivity.startActivityForResult(getActivity(), args);
                    }
                }
                break;

            case "MANAGER_JOB_ACCEPT": {

                // Asks the presenter to expire this notification, then opens the chat for the job
                // without waiting for a reply.
                presenter.expireNotification(cardData.getObjectId());

                // The link id parsed from the card's notificationData becomes the chat's job
                // application id, with job type "CANDIDATE_POST".
                ChatNotification chatNotification = ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                ChatMetaData chatMetaData = new ChatMetaData();
                chatMetaData.setJobType("CANDIDATE_POST");
                chatMetaData.setJobApplicationId(chatNotification.getLinkId());
                Bundle args = new Bundle();
                args.putString("CHAT_SOURCE", "notification");
                args.putSerializable("chat_meta_data", chatMetaData);
                intent.putExtras(args);
                ChatActivity.start(getActivity(), args);

            }
            break;

        }

    }

    /**
     * Shows the expired-request message; dismissing it does nothing more.
     */
    private void showNotificationExpiredDialog() {
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, getResources().getString(R.string.this_request_has_expired)).setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
            @Override
            public void onDismissClick() {

            }
        });
    }

    private void askAppLaunch(String message) {
        DialogTakeActionOrCancel.showDialog(
                getFragmentManager(),
                TAG,
                message, "LAUNCH APP").setListener(new DialogTakeActionOrCancel.ActionListener() {
            @Override
            public void onTakeAction() {

                // Uses an implicit intent by action string. resolveActivity is checked first
                // because startActivity throws ActivityNotFoundException when nothing handles the
                // intent; a toast is shown in that case.
                Intent launchAppIntent = new Intent("com.package.name.HiringApp");
                if (launchAppIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(launchAppIntent);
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
     * Shows a plain message dialog whose dismiss does nothing more.
     */
    private void showNotificationDialog(String message) {
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, message).setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
            @Override
            public void onDismissClick() {

            }
        });
    }


    @Override
    public void onFeedActionStatusReceived(FeedActionEnum fae) {
        if (fae != null) {
            switch (fae) {
                case MANAGER_JOB_ACCEPT:
                    askAppLaunch(getString(R.string.feed_action_text_jobrequest_acceted));
                    break;
                case CANDIDATE_JOB_APPLY:
                    // The link id from the clicked card is sent to the presenter, and the result
                    // comes back in onObjectPostReceived.
                    final ChatNotification chatNotification =
                            ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                    presenter.getObjectId(chatNotification.getLinkId());
                    break;
                case CANT_HELP:
                    showNotificationDialog(getString(R.string.cant_help));
                    break;
                case REMIND_LATER:
                    showNotificationDialog(getString(R.string.reminder_feed_action));
                    break;
                case REFERRED:
                    try {
                        // A job post id that is present and not the literal text "null" loads
                        // history "BY_MANAGER". Otherwise the job request id loads it
                        // "BY_CANDIDATE". Any exception is caught without action.
                        if (cardData.getJobPostId() != null&&!cardData.getJobPostId().equals("null")) {
                            presenter.getReferralHistory(cardData.getJobPostId(), "BY_MANAGER");
                        } else {
                            presenter.getReferralHistory(cardData.getJobRequestId(), "BY_CANDIDATE");

                        }
                    } catch (Exception ex) {
                    }

                    break;
            }
        }
    }

    @Override
    public void onNoFeedActionStatusReceived() {
        args = new Bundle();
        args.putString("newsSource", "NOTIFICATION");
        args.putString("source", "notification_screen");
        args.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(getActivity(), args);
    }

    @Override
    public void onObjectPostReceived(JobPostApplication jobPostApplication) {
        Utils.sout("onObjectPostReceived :: " + jobPostApplication.toString());
        args = new Bundle();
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
     * The text "null" in jobPostId counts as absent, so the job request id is used. Exceptions
     * from either call are caught without action.
     */
    private void openRefereMoreScreen(CardData cardData) {
        try {
            if (cardData.getJobPostId() != null&&!cardData.getJobPostId().equals("null")) {
                presenter.getJobPostFeedStatus(cardData.getJobPostId());
            } else {
                presenter.getJobRequestFeedStatus(cardData.getJobRequestId());

            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onUserClick(SourceUser user) {
        if (getOnUserClickListener() != null) {
            getOnUserClickListener().onUserClick(user);
        }
    }

    @Subscribe
    public void onImageUpload(HashMap hashMap) {

        if (hashMap.get("type") != null) {
            String imageUrl = null;
            if (hashMap.get("imageThumbUrl") != null) {
                imageUrl = hashMap.get("imageThumbUrl") + "";
            } else if (hashMap.get("imageUrl") != null) {
                imageUrl = hashMap.get("imageUrl") + "";
            }
            if (Validator.isValidString(imageUrl)) {
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(imgUser);
            } else
                imgUser.setImageResource(R.drawable.ic_default);
        }

    }

    @Subscribe
    public void onPointsEarned(String response) {

        if ("POINTS_EARNED".equals(response)) {
            presenter.loadPoints();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering here pairs with the register call in onResume, so bus events stop
            // while the fragment is paused. Exceptions are logged instead of thrown.
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            Logger.d(TAG, "error unregistering bus");
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registers for bus events, then reloads the avatar from the session on every resume
            // so changes made on other screens appear.
            BusProvider.getInstance().register(this);
            String imageUrl = "";
            imageUrl = SessionManager.getSession().getUser().getImageThumbUrl();
            ImageLoader.loadAvatarImage(getActivity(), imgUser, imageUrl);
        } catch (Exception ex) {
            Logger.d(TAG, "error registering bus");
            ex.printStackTrace();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Visibility becomes a screen-view event each time this fragment's menu is shown.
        if (menuVisible) {
            App.getInstance().trackScreenView(getClass().getSimpleName());
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7000 with RESULT_OK refreshes the profile progress; other results are
        // ignored.
        if (requestCode == 7000) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                presenter.getProfileProgress();

            }
        }
    }


    @Override
    public void onCountReceived(int count) {
        boolean isActiveSession = false;
        // Any non-zero count, including a negative one, counts as an active job. Example: 0 passes
        // false and 3 passes true.
        if (count != 0) {
            isActiveSession = true;
        }
        Bundle args = new Bundle();
        args.putBoolean("activeJobPresent", isActiveSession);
        JobPostRequestActivity.start(getActivity(), args);
    }

    @Override
    public void onReferralHistoryReceived(ReferralHistory referralHistory) {
        // A null history opens nothing.
        if (referralHistory != null) {
            Bundle args = new Bundle();
            args.putSerializable("referral_history", referralHistory);
            UpdatesActivity.start(getActivity(), args);
        }
    }

    @Override
    public void onNoReferralHistoryFound(String responce) {
        // Shows the response text from the presenter as a toast.
        showShortToast(responce);
        Logger.e("FeedFragment", "Sam unable to show toast");
    }

    public void setExpiredTrue(long notificationId) {
        // Marks the last clicked card expired, whatever id is passed. cardData must be non-null,
        // which holds only after a card click.
        cardData.setExpired(true);
    }

    private void inviteandearn() {
        // Falls back to an empty referral code when the session has no user.
        String myReferralCode = "";
        if (SessionManager.getSession().getUser() != null)
            myReferralCode = SessionManager.getSession().getUser().getReferralCode();

        // The progress indicator stays up until the link callback hides it, on success or on
        // error.
        showProgress();
        Intent sharingIntent = new Intent();
        Uri.Builder builder = new Uri.Builder();
        String scheme = "velsalix";
        builder.scheme(scheme);
        // The deep link path is a URI made only of the velsalix scheme.
        sharingIntent.setData(builder.build());


        final Branch branch = Branch.a(getContext().getApplicationContext(), "YOUR_BRANCH_LIVE_KEY");
        branch.d();

        BranchUniversalObject buo = new BranchUniversalObject()
                .a(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .a("referralCode", myReferralCode);

        LinkProperties linkProperties = new LinkProperties()
                .a("sms")
                .a("$deeplink_path", sharingIntent.getData().toString());

        // A final copy is needed because the anonymous listener below captures it.
        final String finalMyReferralCode = myReferralCode;
        buo.a(getContext(), linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        // Runs on both success and failure. The progress is hidden before the
                        // error check so it never stays on screen.
                        branch.e();
                        hideProgress();
                        if (error == null) {
                            String referral_string = getResources().getString(R.string.invite_message);
                            String message = "Referral code: " + finalMyReferralCode;

                            String link_referral_string = referral_string + " " + message;
                            Branch.b(getContext().getApplicationContext());

                            Intent sendIntent = new Intent();

                            // Example: for code "AB12" the text is the invite string, a space,
                            // "Referral code: AB12", a blank line, then the link URL, sent as
                            // plain text through ACTION_SEND.
                            String msg = link_referral_string + "\n\n" +
                                    url;
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);

                        } else {
                            showShortToast("Failed to create invite link. Please try again.");
                        }
                    }
                });
    }


}
