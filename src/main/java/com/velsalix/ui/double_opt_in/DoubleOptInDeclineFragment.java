package com.velsalix.ui.double_opt_in;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.velsalix.R;
import com.galmebex.core.model.card_models.JobReferralDecline;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.cards.model.CardData;

/**
 * Shows who declined a referral and why; the OK button expires the notification.
 */
public class DoubleOptInDeclineFragment extends BaseFragment implements DoubleOptInDeclineContract.View {

    View rootView;
    TextView tvTitle, tvReason;
    Button btnOK;
    long notificationId;

    CardData cardData;
    JobReferralDecline jobReferralDecline;
    DoubleOptInDeclineContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_double_optin_decline, container, false);

        // Views must be found before initObjects, which writes into tvTitle and tvReason.
        initViews();
        initObjects();
        initListener();

        return rootView;
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvReason = (TextView) rootView.findViewById(R.id.tv_reason);
        btnOK = (Button) rootView.findViewById(R.id.btn_okay);
    }

    @Override
    public void initListener() {
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.expireNotification(notificationId);
            }
        });
    }

    @Override
    public void initObjects() {
        Bundle bundle = getArguments();
        // Arguments must hold a CardData under this key; without a bundle or entry, this line or
        // the next throws a NullPointerException.
        cardData = (CardData) bundle.getSerializable(DoubleOptInDeclineActivity.KEY_REFRRAL_REQUEST);
        notificationId = cardData.getObjectId();
        loadReferralRequestDetails(cardData);
    }

    /**
     * Reads the id from cardData rather than the field; after initObjects both hold the same
     * value.
     */
    public long getNotificationId(){
        return cardData.getObjectId();
    }

    private void loadReferralRequestDetails(CardData cardData) {
        Preconditions.checkNotNull(cardData, "card data can not be null");
        Preconditions.checkNotNull(cardData.getType(), "source type can not be null");
        Preconditions.checkArgument(!cardData.getType().isEmpty(), "card data can not be null");


        String type = cardData.getType();

        // Only this one type fills the views; any other type leaves the title and reason as laid
        // out.
        switch (type) {

            case "CANDIDATE_JOB_POST_REFERRAL_DECLAINED":
                jobReferralDecline = JobReferralDecline.parseCandidateJobPost(cardData.getNotificationData());
                // The name and the referral target are wrapped in <b> so Html.fromHtml renders
                // them bold.
                String str = "<b>" + jobReferralDecline.getUserName() + "</b>  has declined your referral to " +
                        "<b>" + jobReferralDecline.getReferredTo() + "</b>";

                tvTitle.setText(Html.fromHtml(str));
                tvReason.setText(jobReferralDecline.getReason());
                break;

            default:
                break;
        }
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {

    }

    @Override
    public void setPresenter(DoubleOptInDeclineContract.Presenter presenter) {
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
     * The server message is not shown; the host activity returns the id and closes. The host must
     * be DoubleOptInDeclineActivity or the cast throws.
     */
    @Override
    public void onNotificationExpired(String message) {
        ((DoubleOptInDeclineActivity) getActivity()).onActionTaken();
    }
}
