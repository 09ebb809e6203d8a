/*
 * Hosts the rewards history list and acts as the view for HistoryPresenter. onCreateView runs
 * initViews, initObjects and initListener in that order, since the adapter in initObjects needs
 * the RecyclerView found in initViews. The base fragment calls onLoadMore to ask the presenter for
 * a page. Results arrive in onHistoryReceived, which merges them into the itemList shared with the
 * adapter. Failures show a toast and switch to the empty layout only when no entries have been
 * loaded yet.
 */
package com.velsalix.ui.rewards.history;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsalix.R;
import com.velsalix.ui.rewards.model.CardHistory;
import com.velsalix.ui.rewards.model.HistoryResponse;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;

import java.util.List;

public class HistoryFragment extends PageableBaseFragment<CardHistory, HistoryAdapter> implements HistoryContract.View {

    HistoryContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rewards_history, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        list = (RecyclerView) rootView.findViewById(R.id.list_history);
        emptyView = rootView.findViewById(R.id.layout_history_empty_state);
        listContainer = (FrameLayout) rootView.findViewById(R.id.rewardsHistoryLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initObjects() {
        // The presenter's constructor calls setPresenter on this fragment, which does nothing
        // here, so this assignment is what sets the field.
        presenter = new HistoryPresenter(this);
        // The adapter gets this same itemList instance, so entries added to itemList show up once
        // notifyDataSetChanged runs.
        adapter = new HistoryAdapter(itemList, getActivity());
        list.setAdapter(adapter);
        super.initObjects();
    }

    @Override
    public void onHistoryReceived(HistoryResponse response) {
        final List<CardHistory> history = response.getHistory();
        // The emptiness check below is made on itemList after processDateOrder has run with it and
        // the new page, not on the page itself.
        processDateOrder(itemList, history);
        if (itemList.size() == 0)
            hideListLayout();
        else {
            adapter.notifyDataSetChanged();
            showListLayot();
        }
    }

    @Override
    public void onNoHistoryFound() {
        // An empty later page keeps the entries already shown; only a screen with no entries at
        // all switches to the empty layout.
        if (itemList.size() == 0)
            hideListLayout();
    }

    @Override
    public void onPaginationConfigChanged(Pagination pagination) {
        // Keep the first/last flags of the current pagination
        pagination.setFirst(this.pagination.getFirst());
        pagination.setLast(this.pagination.getLast());
        // The incoming object replaces the stored one, but only after taking over the stored
        // first/last flags.
        this.pagination = pagination;
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        // Page number and size come straight from the Pagination passed in; page 0 makes the
        // presenter show its progress indicator.
        presenter.loadHistory(pagination.getNumber(), pagination.getSize());
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {

    }

    @Override
    public void onError(String message) {
        showShortToast(message);
        // A failure hides the list only when no earlier page is shown.
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    @Override
    public void onException(String message) {
        // Handled like onError; the text here is the presenter's connection-failure message.
        showShortToast(message);
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }
}
