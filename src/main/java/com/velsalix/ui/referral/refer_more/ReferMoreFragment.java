/*
 * Shows the user's points balance and points spent for ReferMoreActivity, and adjusts both as
 * referrals are added or removed. The view stays hidden until StatisticsPresenter delivers the
 * user's points. Its callbacks cast the host to ReferMoreActivity, so this fragment works only
 * inside that activity. The cost per referral is read from the app Configuration.
 */
package com.velsalix.ui.referral.refer_more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.stats.Statistics;
import com.velsalix.ui.stats.StatisticsContract;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.ui.base.fragment.BaseFragment;
import com.galmebex.ui.contacts.RequestSearchListener;

public class ReferMoreFragment extends BaseFragment implements StatisticsContract.View {
    private static final String TAG = ReferMoreFragment.class.getSimpleName();
    TextView txtPointsBalance, txtPointsSpent;
    RequestSearchListener requestSearchListener;
    /**
     * Both counters start at 0 and change only through the setters, addReferral and
     * removeReferral, or the statistics callback.
     */
    Long pointBalance = 0L;
    Long pointSpent = 0L;
    /**
     * Read from the configuration in initObjects, so it is null until onCreateView has run.
     */
    Integer pointsPerReferral;
    View rootView;
    Configuration configuration;

    public ReferMoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_refer_more, container, false);

        initViews();
        initObjects();
        initListener();
        // Hidden until statistics arrive, so no placeholder zeros are shown.
        rootView.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void initViews() {
        txtPointsBalance = (TextView) rootView.findViewById(R.id.txt_balance);
        txtPointsSpent = (TextView) rootView.findViewById(R.id.txt_spent);
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initObjects() {
        configuration = Configuration.getInstance();
        // Points one referral costs; addReferral and removeReferral move this amount between
        // balance and spent.
        pointsPerReferral = configuration.getAwards().getTO_REFER_MORE();

    }

    /**
     * Moves one referral's cost from balance to spent. Example: balance 200, spent 0 and 50 per
     * referral give balance 150 and spent 50.
     */
    public void addReferral() {
        setPointSpent(getPointSpent() + getPointsPerReferral());
        setPointBalance(getPointBalance() - getPointsPerReferral());
        updatePointsText();

    }

    /**
     * Undoes addReferral. Example: balance 150, spent 50 and 50 per referral give balance 200 and
     * spent 0.
     */
    public void removeReferral() {
        setPointSpent(getPointSpent() - getPointsPerReferral());
        setPointBalance(getPointBalance() + getPointsPerReferral());
        updatePointsText();
    }

    /**
     * The text views exist only after onCreateView, so this must not run before it.
     */
    public void updatePointsText() {
        txtPointsBalance.setText("" + getPointBalance());
        txtPointsSpent.setText("" + getPointSpent());
    }

    public Long getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(Long pointBalance) {
        this.pointBalance = pointBalance;
    }

    public Long getPointSpent() {
        return pointSpent;
    }

    public void setPointSpent(Long pointSpent) {
        this.pointSpent = pointSpent;
    }

    public Integer getPointsPerReferral() {
        return pointsPerReferral;
    }

    public RequestSearchListener getRequestSearchListener() {
        return requestSearchListener;
    }

    public void setRequestSearchListener(RequestSearchListener requestSearchListener) {
        this.requestSearchListener = requestSearchListener;
    }

    /**
     * On statistics data get
     */
    @Override
    public void onStatisticsReceived(Statistics data) {
        rootView.setVisibility(View.VISIBLE);
        // The balance is stored before the activity is notified, because onPointsDataReceived
        // reads it to compute the selection limit. The text is refreshed last.
        setPointBalance(data.getPoints());
        ((ReferMoreActivity) getActivity()).onPointsDataReceived();
        updatePointsText();

    }

    /**
     * Statistics errors go to the host activity, which shows them as a toast.
     */
    @Override
    public void onStatisticsFetchError(String string) {
        ((ReferMoreActivity) getActivity()).onStatisticsFetchError(string);

    }

    @Override
    public void setPresenter(StatisticsContract.Presenter presenter) {

    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
    }
}
