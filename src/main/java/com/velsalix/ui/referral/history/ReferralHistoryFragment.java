/*
 * Pageable list screen for the user's referral history. Views and the adapter are built in
 * onCreateView, and the first page is requested through the presenter, which registers itself via
 * setPresenter. Each page arrives in onReferralHistoryReceived and is merged into the shared item
 * list that the adapter reads. Tapping an entry opens the updates screen, or a dialog when the
 * entry has no referred-to id. Avatar taps are forwarded to an outer listener.
 */
package com.velsalix.ui.referral.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.ui.referral.history.model.ReferralHistory;
import com.velsalix.ui.referral.updates.UpdatesActivity;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.contacts.OnUserClickListener;
import com.galmebex.ui.dialog.SimpleMessageAndDismissDialog;
import com.galmebex.ui.widget.listitem.OnItemClickListener;

import java.util.List;

public class ReferralHistoryFragment extends PageableBaseFragment<ReferralHistory, ReferralHistoryAdapter> implements ReferralHistoryContract.View, OnUserClickListener<Object>, OnItemClickListener<ReferralHistory> {

    ReferralHistoryContract.Presenter presenter;

    private static final String TAG = ReferralHistoryFragment.class.getSimpleName();

    OnUserClickListener onUserClickListener;

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflator.inflate(R.layout.fragment_referral_history, container, false);

        // Order matters: views must exist before super.initViews, and initListener uses the
        // adapter that initObjects creates, so calling it first would leave the adapter null.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        list = (RecyclerView) rootView.findViewById(R.id.list_notification);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        listContainer = (FrameLayout) rootView.findViewById(R.id.referralListContainer);
        emptyView = rootView.findViewById(R.id.referralEmptyView);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initObjects() {
        // The adapter gets the inherited itemList itself, so merging pages into itemList and
        // notifying is enough to refresh the rows.
        adapter = new ReferralHistoryAdapter(itemList, getContext());
        adapter.setOnUserClickListener(this);
        super.initObjects();
        loadReferralHistory();
    }

    @Override
    public void setPresenter(ReferralHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReferralHistoryReceived(List<ReferralHistory> referralHistories) {
        // The list stays shown when earlier pages exist, even if this page is empty; the empty
        // view appears only when both are empty, such as a first page with no referrals.
        if (itemList.size() > 0 || referralHistories.size() > 0)
        {
            showListLayot();
            for(ReferralHistory message : referralHistories)
            {
                Logger.v("Jordan","Jordan list received msg["+message.getMessage()+"]");
            }
            // New entries are merged into itemList by the inherited processDateOrder before the
            // adapter is told to redraw.
            processDateOrder(itemList, referralHistories);
            adapter.notifyDataSetChanged();
        } else {
            hideListLayout();
        }
    }

    /**
     * An error hides the list only when no earlier page is loaded.
     */
    @Override
    public void onError(String message) {
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    @Override
    public void onException(String exceptionMessage) {
        // Same rule as onError: a failure after some pages have loaded keeps the list on screen.
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    public void loadReferralHistory() {
        // With no presenter set yet, the request is silently skipped, including the first load
        // from initObjects; the page number and size come from the inherited pagination field.
        if (presenter != null) {
            presenter.loadReferralHistory(pagination.getNumber(), pagination.getSize());
        }
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        // The passed pagination is ignored; the request reads the fragment's own pagination field.
        loadReferralHistory();
    }

    @Override
    public void onItemClick(ReferralHistory referralHistory) {
        // A null referred-to id marks the entry as expired, so a dialog is shown instead of
        // opening the updates screen with the entry under the "referral_history" key.
        if (referralHistory.getReferredToId() == null) {
            SimpleMessageAndDismissDialog.showDialog(getFragmentManager(), TAG, getResources().getString(R.string.this_request_has_expired));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("referral_history", referralHistory);
            UpdatesActivity.start(getActivity(), bundle);
        }
    }

    @Override
    public void onUserClick(Object o) {
        // Avatar taps are passed on only if an outer listener was set; otherwise they are dropped.
        if (getOnUserClickListener() != null) {
            getOnUserClickListener().onUserClick(o);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        // A screen view is tracked only when the fragment becomes visible, before calling the
        // superclass.
        if (isVisibleToUser) {
            App.getInstance().trackScreenView(getClass().getSimpleName());
        }
        super.setMenuVisibility(isVisibleToUser);
    }
}
