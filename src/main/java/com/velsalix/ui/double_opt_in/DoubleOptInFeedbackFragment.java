package com.velsalix.ui.double_opt_in;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.common.base.Preconditions;
import com.velsalix.R;
import com.galmebex.core.model.card_models.JobReferralApproval;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.dialog.SimpleOkDialog;

/**
 * Collects a decline reason and submits it with the referral's link id and the notification.
 */
public class DoubleOptInFeedbackFragment extends BaseFragment implements DoubleOptInFeedbackContract.View {

    private static final String TAG = DoubleOptInRequestFragment.class.getSimpleName();

    View rootView;
    Button btnSubmit;
    EditText editComments;

    CardData cardData;
    JobReferralApproval jobReferralApproval;

    DoubleOptInFeedbackContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_double_optin_response, container, false);
        getActivity().setTitle("Feedback");
        initViews();
        // initObjects runs after the listener is set. This order works because the listener reads
        // jobReferralApproval and cardData only at click time.
        initListener();
        initObjects();
        return rootView;
    }

    @Override
    public void initViews() {
        editComments = (EditText) rootView.findViewById(R.id.edit_comments);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only with a non-blank comment. jobReferralApproval is non-null only for
                // the CANDIDATE_JOB_POST_REFERRAL_APPROVAL card type.
                if (validate())
                    presenter.onSubmitClick(
                            jobReferralApproval.getLinkId(),
                            editComments.getText().toString(),
                            cardData.getObjectId(),
                            "NOTIFICATION",
                            cardData.getNotificationData());
            }
        });
    }

    private boolean validate() {
        boolean IS_VALID = true;
        String MSG = "";

        // Whitespace-only input counts as empty because of the trim; the untrimmed text is what
        // gets submitted.
        String comment = editComments.getText().toString().trim();
        if (comment.isEmpty()) {
            IS_VALID = false;
            MSG = "Please enter reason for decline.";
        }

        if (!IS_VALID) {
            // The dialog shows the message and nothing is submitted.
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), getTag(), MSG);
        }
        return IS_VALID;
    }

    @Override
    public void initObjects() {
        Bundle bundle = getArguments();
        // Reads the key declared on DoubleOptInRequestActivity; the arguments come from that
        // activity's addFragment call.
        cardData = (CardData) bundle.getSerializable(DoubleOptInRequestActivity.KEY_REFRRAL_REQUEST);
        loadReferralRequestDetails(cardData);
    }

    public long getNotificationId(){
        return cardData.getObjectId();
    }

    private void loadReferralRequestDetails(CardData cardData) {
        Preconditions.checkNotNull(cardData, "card data can not be null");
        Preconditions.checkNotNull(cardData.getType(), "source type can not be null");
        Preconditions.checkArgument(!cardData.getType().isEmpty(), "card data can not be null");

        String type = cardData.getType();

        switch (type) {

            // Only this type produces a JobReferralApproval; any other type leaves it null.
            case "CANDIDATE_JOB_POST_REFERRAL_APPROVAL":
                jobReferralApproval = JobReferralApproval.parseCandidateJobPost(cardData.getNotificationData());
                break;

            default:
                break;
        }
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {

    }

    @Override
    public void setPresenter(DoubleOptInFeedbackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String exception) {
        showShortToast(exception);
    }

    /**
     * Success is confirmed in a dialog, and the activity returns its result only when OK is
     * tapped. The host must be DoubleOptInRequestActivity or the cast throws.
     */
    @Override
    public void onDeclineSuccess() {
        SimpleOkDialog.showDialog(getFragmentManager(), TAG, getResources().getString(R.string.decline_succeed))
                .setListener(new SimpleOkDialog.OKListener() {
                    @Override
                    public void onOKClick() {
                        ((DoubleOptInRequestActivity)getActivity()).onActionTaken();
                    }
                });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retval;
        switch (item.getItemId()) {
            case android.R.id.home:
                showShortToast("");
                retval = true;
                break;
            default:
                retval = super.onOptionsItemSelected(item);
                break;
        }
        return retval;
    }
}
