/*
 * Shows a job-post referral request taken from a notification card and lets the user approve or
 * decline it. onCreateView binds the views, reads the card from the arguments, then wires the
 * listeners. The card's notification data is parsed into a JobReferralApproval. The page is then
 * either filled straight from the names in it, or the presenter is asked for the referred
 * candidate, whose details arrive later in onReferralDetails. The root view stays hidden until one
 * of those two paths fills it, and a successful approval shows a dialog that hands control back to
 * the hosting DoubleOptInRequestActivity.
 */
package com.velsalix.ui.double_opt_in;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.velsalix.R;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.galmebex.core.model.card_models.JobReferralApproval;
import com.galmebex.core.model.user_model.Candidate;
import com.galmebex.core.util.image_loader.ImageLoader;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.dialog.SimpleOkDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoubleOptInRequestFragment extends BaseFragment
        implements DoubleOptInRequestContract.View, OnUserClickListener<Candidate> {

    private static final String TAG = DoubleOptInRequestFragment.class.getSimpleName();
    /**
     * Set by the presenter's constructor through setPresenter; it must be set before onCreateView,
     * because loading the details may call it straight away.
     */
    DoubleOptInRequestContract.Presenter presenter;
    View rootView;
    /**
     * Stays null until onReferralDetails supplies it, so in the referred-to-0 path a tap on the
     * avatar or name opens nothing.
     */
    Candidate candidate;
    CardData cardData;
    String newsSource;
    TextView tvTitle, tvRefereeName, tvDesignation, tv_sub_designation, tv_company_name, tv_website;
    Button btnApprove, btnDecline;
    private CircleImageView referredToImage;
    /**
     * Null until a recognised card type is parsed in loadReferralRequestDetails; the approve
     * listener reads its link id.
     */
    JobReferralApproval jobReferralApproval;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_double_optin, container, false);
        // Views are bound first because loading the details writes into them and may make the root
        // view visible.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvRefereeName = (TextView) rootView.findViewById(R.id.tv_referee_name);
        tvDesignation = (TextView) rootView.findViewById(R.id.tv_designation);
        tv_sub_designation = (TextView) rootView.findViewById(R.id.tv_sub_designation);
        tv_company_name = (TextView) rootView.findViewById(R.id.tv_company_name);
        tv_website = (TextView) rootView.findViewById(R.id.tv_website);
        btnApprove = (Button) rootView.findViewById(R.id.btn_approve);
        btnDecline = (Button) rootView.findViewById(R.id.btn_decline);
        referredToImage = (CircleImageView) rootView.findViewById(R.id.img_avatar);
        // Hidden until the details are filled, so the user never sees the empty layout.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the parsed link id, the card's object id, the fixed source "NOTIFICATION"
                // and the card's raw notification data; the outcome comes back through
                // onApprovalSuccess or onError.
                presenter.submitApproval(jobReferralApproval.getLinkId(), cardData.getObjectId(), "NOTIFICATION", cardData.getNotificationData());
            }
        });
        // Decline does not go through the presenter; it asks the host activity, which must be a
        // DoubleOptInRequestActivity, to add another fragment with the same arguments.
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DoubleOptInRequestActivity) getActivity()).addFragment(101, getArguments());
            }
        });
        referredToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserClick(candidate);
            }
        });
        tvRefereeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the avatar's listener so the name and the picture open the same
                // profile.
                referredToImage.performClick();
            }
        });
    }

    @Override
    public void initObjects() {
        // The arguments must hold a serializable CardData under this key; a missing one fails the
        // null check in loadReferralRequestDetails.
        cardData = (CardData) getArguments().getSerializable("REFRRAL_REQUEST");
        loadReferralRequestDetails(cardData);
    }

    /**
     * Reads the card loaded in initObjects, so it is only usable after onCreateView has run.
     */
    public long getNotificationId() {
        return cardData.getObjectId();
    }

    private void loadReferralRequestDetails(CardData cardData) {
        // These checks throw on a null card, a null type or an empty type before any parsing
        // happens.
        Preconditions.checkNotNull(cardData, "card data can not be null");
        Preconditions.checkNotNull(cardData.getType(), "source type can not be null");
        Preconditions.checkArgument(!cardData.getType().isEmpty(), "card data can not be null");

        // Only the candidate job-post referral type is handled; for any other type nothing is
        // parsed and the root view stays hidden.
        switch (cardData.getType()) {
            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                jobReferralApproval = JobReferralApproval.parseCandidateJobPost(cardData.getNotificationData());
                // A referred-to id of 0 means there is no candidate profile to fetch
                if (String.valueOf(jobReferralApproval.getReferredTo()).equalsIgnoreCase("0")) {
                    rootView.setVisibility(View.VISIBLE);
                    String referredByUser = jobReferralApproval.getReferredByUser();
                    String referredToUser = jobReferralApproval.getReferredToUser();
                    // Both names pass through escapeHtml so markup in a name shows as text; only
                    // the referrer's name is bold. For referrer "A&B" the title starts with
                    // "<b>A&amp;B</b>".
                    String title = "<b>" + escapeHtml(referredByUser) + "</b> "+" has referred your job post to " + escapeHtml(referredToUser) + ".";
                    title += " Do you want "+"" + escapeHtml(referredToUser) + " to view your job post?";
                    tvTitle.setText(Html.fromHtml(title));
                    tvRefereeName.setText(referredToUser);
                    tv_sub_designation.setVisibility(View.GONE);
                    tv_company_name.setVisibility(View.GONE);
                    tv_website.setVisibility(View.GONE);
                } else {
                    // The view is shown later, when the presenter delivers the candidate to
                    // onReferralDetails.
                    presenter.getCandidatePostDetails(jobReferralApproval.getReferredTo());
                }
                break;
            default:
        }
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {

    }

    @Override
    public void setPresenter(DoubleOptInRequestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onApprovalSuccess() {
        // The fragment must be hosted by DoubleOptInRequestActivity, since the OK handler casts
        // getActivity to it to report the finished action.
        SimpleOkDialog.showDialog(getFragmentManager(), TAG, getResources().getString(R.string.approval_succeed)).setListener(new SimpleOkDialog.OKListener() {
            @Override
            public void onOKClick() {
                ((DoubleOptInRequestActivity) getActivity()).onActionTaken();
            }
        });
    }

    @Override
    public void onReferralDetails(Candidate candidate) {
        // Kept so that taps on the avatar or name can open this candidate's profile.
        this.candidate = candidate;
        rootView.setVisibility(View.VISIBLE);
        String referredByUser = jobReferralApproval.getReferredByUser();
        String referredToUser = jobReferralApproval.getReferredToUser();
        String title = "<b>" + escapeHtml(referredByUser) + "</b> "+" has referred your job post to " + escapeHtml(referredToUser) + ".";
        title += " Do you want "+"" + escapeHtml(referredToUser) + " to view your job post?";
        tvTitle.setText(Html.fromHtml(title));
        // Unlike the no-candidate path, the name shown comes from the fetched candidate rather
        // than the referral's referred-to name.
        tvRefereeName.setText(candidate.getFullName());
        tvDesignation.setText(candidate.getDesignation());
        tv_sub_designation.setVisibility(View.GONE);
        tv_company_name.setVisibility(View.GONE);
        tv_website.setVisibility(View.GONE);
        ImageLoader.loadAvatarImage(getContext(), referredToImage, candidate.getImageThumbUrl());
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
    }

    @Override
    public void onUserClick(Candidate candidate) {
        // A null candidate, as before details arrive, is ignored.
        if (candidate != null) {
            OthersProfileActivity.start(getActivity(), candidate.getObjectId());
        }
    }

    private static String escapeHtml(String text) {
        // String.valueOf turns a null name into the text "null" rather than throwing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }
}
