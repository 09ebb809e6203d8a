/*
 * Shows the user's notifications as cards in a paged, swipe-refreshable list. The presenter is
 * injected through setPresenter. Each resume clears the list and reloads the first page, and later
 * pages come through onLoadMore. Item clicks go to the host NotificationActivity, and user clicks
 * go to an optional listener. Expiring a notification stores its id, asks the presenter to expire
 * it, and removes the matching card once the presenter confirms through onNotificationExpired.
 */
package com.galmebex.ui.notification;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galmebex.R;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.adapters.CardListAdapter;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.cards.model.CardData;
import com.galmebex.ui.cards.model.SourceUser;
import com.galmebex.ui.contacts.OnUserClickListener;

import java.util.List;
import java.util.ListIterator;

public class NotificationFragment extends PageableBaseFragment<CardData, CardListAdapter> implements CardListAdapter.OnItemClickListener, OnUserClickListener<SourceUser>, NotificationContract.View {
    private static final String TAG = NotificationFragment.class.getSimpleName();
    NotificationContract.Presenter presenter;
    /**
     * Optional; when unset, user clicks on a card are dropped.
     */
    OnUserClickListener onUserClickListener;

    /**
     * Holds only the id from the latest expireNotification call; onNotificationExpired removes the
     * card with this id.
     */
    long notificationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Views are bound before the adapter is built, and listeners are attached last.
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each resume show a fresh first page instead of appending to the old
        // one.
        itemList.clear();
        presenter.loadNotifications(0, pagination.getSize());
    }

    @Override
    public void initViews() {
        // Binds the inherited list, refresh and empty-state fields to this layout before the base
        // set-up runs.
        list = (RecyclerView) rootView.findViewById(R.id.list_notification);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        listContainer = (FrameLayout) rootView.findViewById(R.id.listContainer);
        emptyView = rootView.findViewById(R.id.emptyView);
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initObjects() {
        // The adapter wraps itemList itself, so changes to that list appear after
        // notifyDataSetChanged.
        adapter = new CardListAdapter(itemList, this, getContext());
        adapter.setOnUserClickListener(this);
        super.initObjects();
    }

    @Override
    public void onNotificationReceived(List<CardData> notifications) {
        hideSwipeRefresh();
        // The empty state shows only when the new page and the current list are both empty; an
        // empty later page keeps the existing cards.
        if (notifications.size() <= 0 && itemList.size() <= 0) {
            hideListLayout();
        } else {
            showListLayot();
            // Passes the current list and the new page to processDateOrder, then redraws.
            processDateOrder(itemList, notifications);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String message) {
        // Existing cards stay visible on failure; the empty state replaces the list only when
        // nothing was loaded.
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    @Override
    public void onException(String message) {
        if (itemList.size() <= 0) {
            hideListLayout();
        }
    }

    public void removeNotification(long notificationId) {
        // Ids of 0 or below are rejected, which covers the 0 that NotificationActivity reads when
        // the extra is missing.
        if(notificationId<=0){
            Logger.e(TAG,"Notification is not valid");
            return;
        }
        if(itemList != null && itemList.size() >0){
            ListIterator<CardData> itemsListIterator=itemList.listIterator();
            while(itemsListIterator.hasNext()){
                CardData data=itemsListIterator.next();
                // Only the first card with this object id is removed; the break ends the scan
                // after that.
                if(data.getObjectId()==notificationId){
                    itemsListIterator.remove();
                    processList(itemList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // After the last card is removed, the list is hidden and the empty state shows.
            if(itemList.size()==0){
                list.setVisibility(View.GONE);
                hideListLayout();
            }
        }
        else{
            Logger.e(TAG,"No notification");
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
        // Passes the pagination's number and size straight through as the load's first and second
        // arguments.
        presenter.loadNotifications(pagination.getNumber(), pagination.getSize());

    }

    /**
     * The host must be a NotificationActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onItemClick(CardData card) {
        ((NotificationActivity) getActivity()).onNotificationClick(card);
    }

    @Override
    public void onUserClick(SourceUser object) {
        if (getOnUserClickListener() != null) {
            // Forwards only the user's object id, not the SourceUser.
            getOnUserClickListener().onUserClick(object.getObjectId());
        }
    }

    public void expireNotification(long id){
        // Stored before the request so the confirmation callback knows which card to remove.
        notificationId=id;
        presenter.expireNotification(id);
    }

    @Override
    public void onNotificationExpired(String message) {
        // For a card already removed by NotificationActivity, this finds no match and changes
        // nothing.
        removeNotification(notificationId);
    }
}
