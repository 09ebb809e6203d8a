/*
 * Shows the referral updates for one referral history entry as a paged list, with a referral count
 * label and a button to refer more. onCreateView inflates the layout and then calls initViews,
 * initObjects and initListener in that order. initObjects requests the first page from the
 * presenter at once, so setPresenter must already have been called; the presenter's constructor
 * does this. The presenter answers through onReferralsReceived, which merges items and status
 * history into the adapter, and then onPaginationConfigChanged, which updates referralCount,
 * referralsAllowed and the label. The button handler reads referralHistory, config and
 * referralCount from these steps.
 */
package com.velsalix.ui.referral.updates;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.refer_more.ReferMoreActivity;
import com.galmebex.core.model.job.ApplicationStatusHistory;
import com.galmebex.core.model.user_model.Configuration;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;

import java.util.HashMap;
import java.util.List;

public class UpdatesReferralsFragment extends PageableBaseFragment<ReferralLink,
        ReferralsUpdateAdapter> implements UpdatesReferralsContract.View {

    private static final String TAG = UpdatesReferralsFragment.class.getSimpleName();

    TextView txtReferralCount;

    Button btnReferMore;

    Configuration config;

    /**
     * Set only in onPaginationConfigChanged: free referrals minus the reported total, never below
     * zero.
     */
    int referralsAllowed;

    UpdatesReferralsContract.Presenter presenter;

    ReferralHistory referralHistory;

    /**
     * Null until a page reports a total element count; the button handler falls back to 0 in that
     * case.
     */
    Long referralCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_checking_updates_referrals, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        // The list field must be bound before super.initViews runs, and the other widgets are
        // bound here too.
        list = (RecyclerView) rootView.findViewById(R.id.list_referrals);
        txtReferralCount = (TextView) rootView.findViewById(R.id.txt_referral_count);
        btnReferMore = (Button) rootView.findViewById(R.id.btn_refer_more);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
        btnReferMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An inactive history entry opens the expired-request dialog instead of the
                // refer-more screen.
                if (referralHistory.isActive()) {

                    Bundle bundle = new Bundle();

                    // Any exception while building the bundle or starting the activity, for
                    // example from the awards lookup, ends in a "Failed to refer" toast rather
                    // than a crash.
                    try {
                        // Bundle.putLong takes a primitive, so unboxing a null count would throw.
                        // A tap before any page has reported a total therefore sends 0.
                        if (referralCount == null) {
                            referralCount = 0l;
                        }
                        bundle.putLong("referral_made", referralCount);
                        bundle.putLong("job_id", referralHistory.getPostId());
                        bundle.putString("job_type", referralHistory.getPostType());
                        bundle.putInt("referrals_allowed", config.getFreeReferrals());
                        bundle.putInt("points_per_referral", config.getAwards().getTO_REFER_MORE());

                        ReferMoreActivity.startActivityForResult(getActivity(), bundle);

                    } catch (Exception e) {
                        showShortToast("Failed to refer");
                        e.printStackTrace();
                    }
                } else {
                    // The dialog's dismiss listener closes the dialog itself.
                    final SimpleMessageAndDismissDialog dialog = SimpleMessageAndDismissDialog.
                            showDialog(getFragmentManager(),TAG,getResources().getString(R.string.this_request_has_expired));
                    dialog.setDismissListener(new SimpleMessageAndDismissDialog.DismissListener() {
                        @Override
                        public void onDismissClick() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initObjects() {
        config = Configuration.getInstance();
        // The fragment arguments must carry a serializable ReferralHistory under
        // "referral_history". If it is missing, the load below and the button handler dereference
        // null.
        referralHistory = (ReferralHistory) getArguments().getSerializable("referral_history");
        pagination = new Pagination();
        // The adapter is built on the shared itemList, so later changes to that list need
        // notifyDataSetChanged to appear.
        adapter = new ReferralsUpdateAdapter(itemList);
        // The base setup runs after pagination and adapter are assigned, and the first load runs
        // after it.
        super.initObjects();

        loadReferralUpdates();
    }

    /**
     * Reads the page number and size from the fragment's pagination field. onLoadMore ignores its
     * argument and calls this same method.
     */
    public void loadReferralUpdates() {
        presenter.loadReferrals(pagination.getNumber(), pagination.getSize(), referralHistory.getPostId(),
                referralHistory.getPostType());
    }

    @Override
    public void onReferralsReceived(List<ReferralLink> referrals, HashMap<String,
            List<ApplicationStatusHistory>> statusHistory) {

        // A null or empty result leaves itemList untouched. Otherwise the new referrals are
        // handed, together with itemList, to processDateOrder.
        if (referrals != null) {
            if (referrals.size() > 0)
                processDateOrder(itemList,referrals);
        }

        // putAll merges into the adapter's status map, so a key that arrives again replaces the
        // earlier entry.
        if (statusHistory != null) {
            ((ReferralsUpdateAdapter) adapter).getApplicationStatus().putAll(statusHistory);
        }

        // Runs even when nothing was added, so the status history alone can refresh rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        loadReferralUpdates();
    }

    @Override
    public void setPresenter(UpdatesReferralsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {
        // With a null total, the count, allowance and label keep their previous values, but the
        // base class still receives the pagination.
        if (pagination.getTotalElements() != null) {
            referralCount = pagination.getTotalElements();
            // Example: with 5 free referrals, a total of 3 gives 2 allowed, and a total of 7 gives
            // 0.
            if ((config.getFreeReferrals() <= referralCount)) {
                referralsAllowed = 0;
            } else {
                referralsAllowed = (int) (config.getFreeReferrals() - referralCount);
            }
            txtReferralCount.setText("You Referred : " + pagination.getTotalElements());
        }
        super.onPaginationConfigChanged(pagination);
    }

    @Override
    public void onError(String message) {
        showShortToast(message);
        // Both error paths hide the list only when no earlier page is shown.
        if (itemList.size() <= 0) list.setVisibility(View.GONE);
    }

    @Override
    public void onException(String message) {
        showShortToast(message);
        if (itemList.size() <= 0) list.setVisibility(View.GONE);
    }
}
