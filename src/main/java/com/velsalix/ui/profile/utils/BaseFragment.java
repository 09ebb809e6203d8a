/*
 * Base for fragments that refresh by swipe. A subclass assigns swipeRefreshLayout, calls
 * initRefreshListener and implements onRefreshProfile, which a pull gesture reaches through
 * refreshProfile. Each layout helper does nothing while swipeRefreshLayout is null.
 */
package com.velsalix.ui.profile.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.velsalix.R;

abstract public class BaseFragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from a pull gesture until hideSwipeRefresh runs while a layout is present.
     */
    public boolean isSwipeToRefresh = false;

    public BaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must run after swipeRefreshLayout is assigned; otherwise no listener is attached, and
     * assigning the layout later does not add one.
     */
    public void initRefreshListener() {
        setSwipeToRefreshColor();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    isSwipeToRefresh = true;
                    refreshProfile();
                }
            });
        }
    }

    public void refreshProfile() {
        onRefreshProfile();
    }

    public abstract void onRefreshProfile();

    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // The flag is cleared only when a layout exists.
            isSwipeToRefresh = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void setSwipeToRefreshColor() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
    }

    public void hideSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    public void showSwipeRefreshLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showShortToast(String message) {
        // Any exception from creating or showing the toast is swallowed, so a missing context
        // shows nothing.
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }
}
