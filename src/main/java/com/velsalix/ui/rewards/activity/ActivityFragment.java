/*
 * Shows the signed-in user's rewards activity as a paged list built on PageableBaseFragment.
 * onCreateView inflates the root and then runs initViews, initObjects and initListener in that
 * order. initObjects builds the presenter and the adapter, then requests the first page; each
 * later page comes through onLoadMore. Responses arrive in onActivitiesReceived, which hands
 * itemList and the new activities to processDateOrder and then shows the list or the empty state.
 * While resumed, the fragment is registered on the event bus so a POINTS_EARNED event refreshes
 * the list. Avatar taps open a profile screen.
 */
package com.velsalix.ui.rewards.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;
import com.velsalix.R;
import com.velsalix.ui.profile.others_profile.OthersProfileActivity;
import com.velsalix.ui.rewards.model.ActivityResponse;
import com.velsalix.ui.rewards.model.CardActivity;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.contacts.OnUserClickListener;

import java.util.List;

public class ActivityFragment extends PageableBaseFragment<CardActivity,
        ActivityAdapter> implements ActivityContract.View,
        OnUserClickListener<Object> {

    private static final String TAG = ActivityFragment.class.getSimpleName();
    /**
     * The View's Presenter
     **/
    ActivityContract.Presenter presenter;

    OnUserClickListener onUserClickListener;

    public ActivityFragment() {

    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before the init calls because each of them reads rootView.
        rootView = inflater.inflate(R.layout.fragment_rewards_activity, container, false);

        initViews();

        initObjects();

        initListener();

        return rootView;
    }

    @Override
    public void initViews() {

        // These base-class fields are set before super.initViews so the base call runs with them
        // in place.
        list = (RecyclerView) rootView.findViewById(R.id.list_activity);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        listContainer = (FrameLayout) rootView.findViewById(R.id.rewardsActivityList);
        emptyView = rootView.findViewById(R.id.layout_activity_empty_state);

        super.initViews();
    }

    @Override
    public void initListener() {

        super.initListener();

    }

    @Override
    public void initObjects() {

        // The presenter's constructor calls setPresenter, which does nothing here, so only this
        // assignment keeps the reference.
        presenter = new ActivityPresenter(this);

        // Shares the itemList object, so entries added on each response appear after
        // notifyDataSetChanged.
        adapter = new ActivityAdapter(itemList, getActivity());
        adapter.setOnUserClickListener(this);

        super.initObjects();

        // Runs after super.initObjects, so the first request uses the pagination's starting number
        // and size.
        presenter.loadActivity(pagination.getNumber(), pagination.getSize());


    }

    @Override
    public void onActivitiesReceived(ActivityResponse response) {
        List<CardActivity> activities = response.getActivities();

        processDateOrder(itemList, activities);

        // The check runs after the new page is processed, so an empty first page shows the empty
        // state.
        if (itemList.size() <= 0) {
            hideListLayout();
        } else {
            adapter.notifyDataSetChanged();
            showListLayot();
        }
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public void onLoadMore(Pagination pagination) {
        presenter.loadActivity(pagination.getNumber(), pagination.getSize());
    }


    @Override
    public void setPresenter(ActivityContract.Presenter presenter) {

    }

    @Override
    public void onError(String message) {
        showShortToast(message);
        // Rows already loaded stay visible when a later page fails; the list is hidden only when
        // nothing has been loaded.
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }


    @Override
    public void onException(String message) {
        showShortToast(message);
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    /**
     * Otto delivers every posted String event here; only "POINTS_EARNED" triggers a refresh.
     */
    @Subscribe
    public void onPointsEarned(String event) {
        if ("POINTS_EARNED".equals(event)) {
            refreshList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otto throws when unregistering an object that is not registered; the catch logs the
        // error so pausing goes on.
        try {
            BusProvider.getInstance().unregister(this);

        } catch (Exception e) {
            Logger.d(TAG, "error unregistering bus");
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            BusProvider.getInstance().register(this);
        } catch (Exception e) {
            Logger.d(TAG, "error registering bus");
            e.printStackTrace();
        }
    }

    @Override
    public void onUserClick(Object data) {
        // Passes data through unchanged: an object id for EARN rows, or a Candidate for BURN rows.
        OthersProfileActivity.startNewProfile(getActivity(), data);
    }
}
