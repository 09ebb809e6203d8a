/*
 * Lists the job posts of one contact page by page and turns a tap on a post into the screen that
 * matches the post's feed state. onCreateView reads the contact from the arguments and uses its
 * user id as the manager id for every page request. initObjects builds the adapter and loads the
 * first page, and onLoadMore asks for more until islast is set. A tap fetches the post's feed
 * card, keeps it in cardData, then looks up its action status. The status decides whether to show
 * a dialog, fetch referral history, fetch the application object or open the referral request
 * screen, and each of these later callbacks reads the saved card.
 */
package com.velsalix.ui.profile.jobpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velsalix.R;
import com.velsalix.core.Constants;
import com.velsalix.ui.profile.models.BaseContactPOJO;
import com.velsalix.ui.profile.utils.FuncUtils;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.request.ReferralRequestActivity;
import com.velsalix.ui.referral.updates.UpdatesActivity;
import com.galmebex.core.chat.ChatMetaData;
import com.galmebex.core.model.card_models.ChatNotification;
import com.galmebex.core.model.card_models.FeedActionEnum;
import com.galmebex.core.model.job.JobPostApplication;
import com.galmebex.core.util.Utils;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.adapters.MyJobPostListAdapter;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.cards.model.MyJobPost;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.dialog.DialogTakeActionOrCancel;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.List;

public class ProfileJobPostListFragment extends PageableBaseFragment<MyJobPost, MyJobPostListAdapter>
        implements ProfileJobPostContract.View, MyJobPostListAdapter.OnItemClickListener, OnUserClickListener {
    private static final String TAG = ProfileJobPostListFragment.class.getSimpleName();

    private View rootView;
    private LinearLayout layoutEmptyJobs;
    /**
     * Built in onCreateView with this fragment as its view; setPresenter is left empty, so this
     * field is the fragment's only presenter reference.
     */
    private ProfileJobPostPresenter jobPresenter;
    private long managerId;
    private BaseContactPOJO baseContact;
    private String NETWORK_TYPE;
    /**
     * The card from the latest onFeedByJobPost; later callbacks build their bundles from it, so
     * they act on the most recently tapped post.
     */
    private CardData cardData;

    long notificationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_job_post_list, container, false);
        jobPresenter = new ProfileJobPostPresenter(this);
        Bundle bundle = getArguments();
        NETWORK_TYPE = bundle.getString(Constants.ACTION_NETWORK_PROFILE.KEY_NETWORK_TYPE);

        // If the contact is missing, the host activity is finished and nothing is loaded.
        try {
            baseContact = (BaseContactPOJO) getArguments().getSerializable(Constants.ACTION_NETWORK_PROFILE.KEY_BASE_CONTACT);
            managerId = baseContact.getUserID();
        } catch (Exception e) {
            Utils.getErrors(e);
            getActivity().finish();
            return rootView;
        }

        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        // The inherited list, refresh, container and empty-view fields are assigned first, so
        // super.initViews runs with them in place.
        list = (RecyclerView) rootView.findViewById(R.id.list_job_post);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_job_post);
        listContainer = (FrameLayout) rootView.findViewById(R.id.feedlistContainer_job_post);
        emptyView = rootView.findViewById(R.id.layout_no_job_post);
        layoutEmptyJobs = (LinearLayout) rootView.findViewById(R.id.layoutEmptyJobs);
        super.initViews();
    }

    @Override
    public void initObjects() {
        layoutEmptyJobs.setVisibility(View.GONE);
        // The adapter is built over the shared itemList before super.initObjects, and the first
        // page is requested only after both.
        adapter = new MyJobPostListAdapter(itemList, this, getContext());
        adapter.setOnUserClickListener(this);
        super.initObjects();
        loadJobPost();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    private void loadJobPost() {
        // Page number and size come from the inherited pagination, so the same call serves the
        // first page and every later one.
        jobPresenter.getJobPost(this.managerId, pagination.getNumber(), pagination.getSize());
    }

    @Override
    public void onJobPostLoad(List<MyJobPost> jobList, boolean islast) {
        // islast is stored before the size check, so onLoadMore stops even when the last page
        // comes back empty.
        this.islast = islast;
        hideSwipeRefresh();
        // An empty page shows the empty layout only when no earlier pages are listed.
        if (jobList.size() > 0) {
            layoutEmptyJobs.setVisibility(View.GONE);
            showListLayot();
            processDateOrder(itemList, jobList);
        } else if (itemList.isEmpty()) {
            layoutEmptyJobs.setVisibility(View.VISIBLE);
        }
        // The adapter is notified for every result, including an empty page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ProfileJobPostContract.Presenter presenter) {
    }

    @Override
    public void onItemClick(MyJobPost jobPost) {
        // Sends the post's object id with the current user's id; the card comes back in
        // onFeedByJobPost.
        jobPresenter.getFeedByJobPost(FuncUtils.getMyID(getActivity()), jobPost.getObjectId());
    }

    @Override
    public void onFeedByJobPost(CardData cardData) {
        notificationId = cardData.getObjectId();
        this.cardData = cardData;
        String type = cardData.getType();
        Utils.sout("Type:: " + type + " >notificationId> " + notificationId + " >> " + cardData.toString());

        // Only these four job post card types are handled, and any other type does nothing. A
        // valid card moves on to the status lookup, and an invalid one shows a toast.
        switch (type) {
            case "MANAGER_JOB_POST_REFERRAL":
            case "CANDIDATE_JOB_POST":
            case "CANDIDATE_JOB_POST_REFERRAL":
            case "MANAGER_JOB_POST":
                if (!cardData.isInvalid()) {
                    openRefereMoreScreen(cardData);
                } else if (cardData.isInvalid()) {
                    Toast.makeText(getContext(), "Expired value!!! ", Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("newsSource", "NOTIFICATION");
                    bundle.putString("source", "notification_screen");
                    bundle.putSerializable("REFRRAL_REQUEST", cardData);
                    ReferralRequestActivity.startActivityForResult(getActivity(), bundle);
                }
                break;
            default:
                break;
        }
    }

    private void openRefereMoreScreen(CardData cardData) {
        try {
            // A job post id that is the literal text "null" counts as missing, so the job request
            // id is used instead; for example, "null" leads to getJobRequestFeedStatus. Any
            // exception here is swallowed, and no status request follows.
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
        Utils.sout("FeedActionEnum:: " + status);
        // A null status does nothing, and statuses not listed in the switch fall through with no
        // action.
        if (status != null) {
            switch (status) {
                case CANDIDATE_JOB_APPLY:
                    // The link id parsed from the card's notification data is used to fetch the
                    // application object, which arrives in onObjectPostReceived.
                    ChatNotification chatNotification = ChatNotification.parseManagerJobPost(cardData.getNotificationData());
                    jobPresenter.getObjectId(chatNotification.getLinkId());
                    break;
                case CANT_HELP:
                    showNotificationDialog(getString(R.string.cant_help));
                    break;

                case REMIND_LATER:
                    showNotificationDialog(getString(R.string.reminder_feed_action));
                    break;
                case REFERRED:

                    try {
                        // The same "null" text check picks between the post id, looked up
                        // BY_MANAGER, and the request id, looked up BY_CANDIDATE.
                        if (cardData.getJobPostId() != null && !cardData.getJobPostId().equals("null")) {
                            jobPresenter.getReferralHistory(cardData.getJobPostId(),
                                    "BY_MANAGER");
                        } else {
                            jobPresenter.getReferralHistory(cardData.getJobRequestId(), "BY_CANDIDATE");
                        }
                    } catch (Exception e) {
                    }
                    break;

                case MANAGER_JOB_ACCEPT:
                    askAppLaunch(getString(R.string.feed_action_text_jobrequest_acceted));
                    break;
            }
        }
    }


    @Override
    public void onReferralHistoryReceived(ReferralHistory referralHistory) {
        // A null history opens nothing.
        if (referralHistory != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("referral_history", referralHistory);
            UpdatesActivity.start(getActivity(), bundle);
        }
    }

    @Override
    public void onNoReferralHistoryFound(String message) {
        showShortToast(message);
        Logger.e("FeedFragment", "Alex unable to show toast");
    }

    private void askAppLaunch(String strMessage) {
        DialogTakeActionOrCancel.showDialog(getFragmentManager(), TAG, strMessage, "LAUNCH APP")
                .setListener(new DialogTakeActionOrCancel.ActionListener() {
                    @Override
                    public void onTakeAction() {
                        Intent LaunchIntent = new Intent("com.package.name.HiringApp");
                        // resolveActivity checks for a handler first, because startActivity throws
                        // ActivityNotFoundException when no app answers the action; the toast
                        // covers that case.
                        if (LaunchIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(LaunchIntent);
                        } else {
                            Toast.makeText(getActivity(), "APP NOT FOUND", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onCancel() {


                    }
                });
    }

    private void showNotificationDialog(String message) {
        SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, message)
                .setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
                    @Override
                    public void onDismissClick() {

                    }
                });
    }

    @Override
    public void onNoFeedActionStatusReceived() {
        // With no status found, the referral request screen opens for the saved card, with the
        // same source keys that the chat path in onObjectPostReceived uses.
        Bundle bundle = new Bundle();
        bundle.putString("newsSource", "NOTIFICATION");
        bundle.putString("source", "notification_screen");
        bundle.putSerializable("REFRRAL_REQUEST", cardData);
        ReferralRequestActivity.startActivityForResult(getActivity(), bundle);
    }

    @Override
    public void onObjectPostReceived(JobPostApplication jobApp) {
        Bundle chatBundle = new Bundle();
        ChatMetaData chatMetaData = new ChatMetaData();
        chatMetaData.setJobType("MANAGER_POST");
        // The chat metadata points at the application id returned for the card, and the saved
        // cardData goes along under "REFRRAL_REQUEST".
        chatMetaData.setJobApplicationId(jobApp.getObjectId());
        chatMetaData.setSource("notification_screen");
        chatBundle.putSerializable("chat_meta_data", chatMetaData);
        chatBundle.putString("CHAT_SOURCE", "notification");
        chatBundle.putString("newsSource", "NOTIFICATION");
        chatBundle.putString("source", "notification_screen");
        chatBundle.putSerializable("REFRRAL_REQUEST", cardData);

        ReferralRequestActivity.startActivityForResult(getActivity(), chatBundle);
    }

    @Override
    public void onLoadMore(Pagination page) {
        // loadJobPost reads the inherited pagination rather than the page passed in, and no
        // request is sent once islast is true.
        if (!islast) {
            loadJobPost();
        }
    }


    /**
     * A failed load with no job listed yet hides the list and shows the empty layout; otherwise
     * the message shows as a toast. An exception shows the message as a toast and leaves the
     * empty layout unchanged.
     */
    @Override
    public void onError(String message) {
        hideProgress();
        if (itemList.isEmpty()) {
            hideListLayout();
            layoutEmptyJobs.setVisibility(View.VISIBLE);
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void onException(String message) {
        hideProgress();
        if (itemList.isEmpty()) hideListLayout();
        showShortToast(message);
    }

    @Override
    public void onUserClick(Object obj) {
    }
}
