package com.galmebex.ui.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.core.util.ui.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for fragments showing a paged list. Subclasses assign list (and, where they have them,
 * swipeRefreshLayout, listContainer and emptyView) before super.initViews(), and the adapter before
 * super.initObjects(). Scrolling near the end asks onLoadMore for the next page until the last page
 * has been reported through onPaginationConfigChanged; a swipe reloads from the first page.
 */
public abstract class PageableBaseFragment<T, A extends RecyclerView.Adapter> extends BaseFragment {

    protected View rootView;
    protected RecyclerView list;
    protected A adapter;
    protected List<T> itemList = new ArrayList<>();
    protected Pagination pagination = new Pagination();
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected FrameLayout listContainer;
    protected View emptyView;
    protected LinearLayoutManager llm;
    protected boolean islast;

    private int listOrientation = RecyclerView.VERTICAL;
    private EndlessRecyclerViewScrollListener scrollListener;

    public abstract void onLoadMore(Pagination pagination);

    public void setListOrientation(int orientation) {
        listOrientation = orientation;
    }

    @Override
    public void initViews() {
        llm = new LinearLayoutManager(getContext(), listOrientation, false);
        list.setLayoutManager(llm);
    }

    @Override
    public void initListener() {
        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (Boolean.TRUE.equals(pagination.getLast())) {
                    return;
                }
                pagination.setNumber(page);
                PageableBaseFragment.this.onLoadMore(pagination);
            }
        };
        list.addOnScrollListener(scrollListener);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshList();
                }
            });
        }
    }

    @Override
    public void initObjects() {
        list.setAdapter(adapter);
    }

    /**
     * Keeps the paging state the server reported (page, size, last).
     */
    public void onPaginationConfigChanged(Pagination pagination) {
        this.pagination = pagination;
    }

    /**
     * Empties the list and loads again from the first page.
     */
    public void refreshList() {
        itemList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pagination = new Pagination();
        islast = false;
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        onLoadMore(pagination);
    }

    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the empty view in place of the list.
     */
    public void hideListLayout() {
        hideSwipeRefresh();
        list.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showListLayot() {
        list.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
