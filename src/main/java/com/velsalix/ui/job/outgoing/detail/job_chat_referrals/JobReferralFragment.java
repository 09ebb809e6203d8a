/*
 * Shows the referral activity for one job request in the second pager tab. Unlike the chat tab, it
 * builds its views, listeners, adapter and presenter once, in onCreateView. It then requests a
 * page right away using the current pagination. Referrals that arrive are merged into itemList and
 * the adapter is refreshed, and the base class calls onLoadMore for further pages.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalix.R;
import com.galmebex.core.model.job.JobRequest;
import com.galmebex.core.model.user_model.ReferralLink;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;

import java.util.List;

public class JobReferralFragment extends PageableBaseFragment<ReferralLink, ReferralActivityAdapter> implements ReferralsContract.View {
    JobRequest data;
    long jobRequestId;
    Long referralMade;

    ReferralsContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_job_referral, container, false);
        // Reads the same "job_details" argument as the chat tab, since the pager gives both pages
        // one bundle.
        data = (JobRequest) getArguments().getSerializable("job_details");
        initViews();
        initListener();
        initObjects();
        return rootView;
    }

    @Override
    public void initViews() {
        list = (RecyclerView) rootView.findViewById(R.id.list_referrals);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initObjects() {
        // The adapter wraps the base class's itemList by reference, so merged referrals appear
        // once notifyDataSetChanged is called.
        adapter = new ReferralActivityAdapter(itemList);
        super.initObjects();
        presenter = new JobReferralPresenter(this);

        // jobRequestId must be set before loadReferrals runs, because that method reads it.
        jobRequestId = data.getObjectId();
        loadReferrals();
    }

    @Override
    public void setPresenter(ReferralsContract.Presenter presenter) {

    }

    @Override
    public void onError(String error) {
        showShortToast(error);
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
    }

    @Override
    public void onReferralsReceived(List<ReferralLink> referrals) {
        // An empty page hides the list only when nothing was loaded before, so earlier items stay
        // visible after an empty later page.
        if (itemList.size() <= 0 && referrals.size() <= 0) {
            list.setVisibility(View.GONE);
            return;
        }
        list.setVisibility(View.VISIBLE);
        processDateOrder(itemList, referrals);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        loadReferrals();
    }

    public void loadReferrals() {
        presenter.loadReferrals(jobRequestId, pagination.getNumber(), pagination.getSize());
    }

}
