/*
 * Shows the people who viewed a user's profile: a title with the view count, a monthly line chart,
 * and a list of viewers that grows as the user scrolls. onCreateView binds the views, builds the
 * adapter and asks the presenter for the first page. The presenter answers through loadViewers
 * and, for later pages, through loadMoreViewers. The scroll view's tag holds the next pagination
 * id, and isReq blocks a second page request until the current one returns. Progress and viewer
 * taps go to the host activity through the FragmentCallback taken in onAttach.
 */
package com.velsalix.ui.profile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.velsalix.R;
import com.velsalix.ui.profile.adapter.ViewersLinearAdapter;
import com.velsalix.ui.profile.models.ViewerPOJO;
import com.velsalix.ui.profile.models.ViewersPOJO;
import com.velsalix.ui.profile.my_profile.ProfileActivity;
import com.velsalix.ui.profile.my_profile.utils.FragmentCallback;
import com.velsalix.ui.profile.presenters.ProfileViewerPresenterImpl;
import com.velsalix.ui.profile.utils.BaseFragment;
import com.velsalix.ui.profile.utils.widgets.LineChartFillUtils;
import com.velsalix.ui.profile.utils.widgets.ObservableScrollView;
import com.velsalix.ui.profile.utils.widgets.ScrollViewListener;
import com.velsalix.ui.profile.utils.widgets.SmileyLoadingView;
import com.velsalix.ui.profile.views.ProfileViewerView;

import java.util.ArrayList;
import java.util.Collections;

public class ProfileViewersFragment extends BaseFragment implements ViewersLinearAdapter.ViewerItemCommunicator, ProfileViewerView {


    private View rootView;
    TextView txtEmpty;
    LineChart viewerChart;
    ViewersLinearAdapter viewersLinearAdapter;
    LinearLayout layViewers;
    ImageView noViewerChart;
    private FragmentCallback callback;
    ProfileActivity activity;
    View loadMoreViewers;
    TextView txtViewerTitle;
    ObservableScrollView scrollViewers;

    /**
     * Id of the profile being shown, read from the host ProfileActivity in onCreateView and reused
     * for every page and refresh request.
     */
    long userID;

    /**
     * Set when a load-more request is sent and cleared only in loadMoreViewers; while it is true,
     * scrolling sends no further request.
     */
    boolean isReq = false;


    ProfileViewerPresenterImpl presenter;

    @Override
    public void loadViewers(ViewersPOJO viewersPOJO) {
        try {
            // The progress indicator is hidden before the count check, so it stops for both the
            // empty and the non-empty result.
            hideProgress();
            if (viewersPOJO.getCount() > 0) {
                scrollViewers.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.GONE);
                ArrayList<ViewerPOJO> arViewers = viewersPOJO.getViewers();
                viewersLinearAdapter.addItems(arViewers, layViewers);
                // The count comes straight from the response; for example, a count of 14 gives "14
                // profile views in the last 12 months".
                txtViewerTitle.setText(viewersPOJO.getCount()+" profile views in the last 12 months");

                //set for pagination
                scrollViewers.setTag(viewersPOJO.getPagination_id());
                plotChart(viewersPOJO);
            } else {
                txtViewerTitle.setText("No profile views in the last 12 months");
                scrollViewers.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreViewers(ArrayList<ViewerPOJO> vierList, String paginationId) {
        try {
            isReq = false;
            ((SmileyLoadingView)loadMoreViewers.findViewById(R.id.progressLoadMore)).stop();
            loadMoreViewers.setVisibility(View.GONE);
            viewersLinearAdapter.addMoreItems(vierList, layViewers);
            // The returned id replaces the tag; a negative id makes the scroll listener stop
            // requesting pages.
            scrollViewers.setTag(paginationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the month-wise list in place on the POJO before passing it to LineChartFillUtils,
     * so the chart gets the months in the opposite order from the response. A null list hides the
     * chart and shows the no-data image instead.
     */
    private void plotChart(ViewersPOJO userViewerList){

        if(userViewerList.getMonthWiseViews()!=null){
            try {
                Collections.reverse(userViewerList.getMonthWiseViews());
                new LineChartFillUtils().assignChart(activity, userViewerList.getMonthWiseViews(),
                        viewerChart, "Monthly Viewers");
                viewerChart.setVisibility(View.VISIBLE);
                noViewerChart.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            viewerChart.setVisibility(View.GONE);
            noViewerChart.setVisibility(View.VISIBLE);
        }
    }





    public static ProfileViewersFragment newInstance() {
        ProfileViewersFragment fragment = new ProfileViewersFragment();
        return fragment;
    }


    public ProfileViewersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_viewer, container, false);


        // The host must be a ProfileActivity; otherwise this cast throws ClassCastException.
        activity = (ProfileActivity)getActivity();
        presenter = new ProfileViewerPresenterImpl();
        // initViews has to run before the adapter is built, because the adapter is given
        // layViewers.
        initViews();
        initRefreshListener();

        presenter.init(this);



        viewersLinearAdapter = new ViewersLinearAdapter(activity, new ArrayList<ViewerPOJO>(), this, layViewers);
        // showProgress can use callback here because onAttach runs before onCreateView.
        showProgress();
        userID = ((ProfileActivity) getActivity()).getUserID();
        presenter.getViewersList(activity, userID);


        // The load-more footer stays hidden until the scroll listener sends a page request.
        loadMoreViewers.setVisibility(View.GONE);
        scrollViewers.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                try {
                    // Before loadViewers stores a pagination id, getTag() returns null and
                    // toString throws; the catch drops that scroll event, so no page request is
                    // made before the first non-empty page arrives.
                    String page = scrollViewers.getTag().toString();
                    int pageId = Integer.valueOf(page);
                    // A negative id ends paging; for example, tag "3" requests page "3" once,
                    // while tag "-1" sends nothing.
                    if(pageId >= 0) {
                        if (!isReq) {
                            // isReq is set before the request goes out, so the many scroll events
                            // fired during one fling send only one request.
                            isReq = true;
                            ((SmileyLoadingView)loadMoreViewers.findViewById(R.id.progressLoadMore)).start();
                            loadMoreViewers.setVisibility(View.VISIBLE);

                            presenter.getMoreViewers(activity, userID, ""+pageId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    private void initViews() {
        try {
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeTorefresh);
            txtViewerTitle = (TextView)rootView.findViewById(R.id.txtViewerTitle);
            txtEmpty = (TextView)rootView.findViewById(R.id.txtEmpty);
            layViewers = (LinearLayout)rootView.findViewById(R.id.layViewers);
            viewerChart = (LineChart) rootView.findViewById(R.id.viewerChart);
            noViewerChart = (ImageView)rootView.findViewById(R.id.profileChartNodata);
            scrollViewers = (ObservableScrollView)rootView.findViewById(R.id.scrollViewers);
            loadMoreViewers = (View)rootView.findViewById(R.id.relLoadMore);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentCallback, or this cast throws
        // ClassCastException.
        callback = (FragmentCallback) activity;
    }

    @Override
    public void onClickViewer(ViewerPOJO viewerPOJO) {
        callback.loadContactViewActivity(viewerPOJO);
    }

    public void showProgress() {
        // The host's progress is shown only when the swipe-refresh spinner is not already running,
        // so a pull to refresh does not show two indicators.
        if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
            callback.showProgress();
        }
    }
    public void hideProgress() {
        // The swipe spinner is cleared if it is running, and the host's progress is always hidden,
        // so whichever indicator showProgress chose is cleared.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            hideSwipeRefresh();
        }
        callback.hideProgress();
    }

    @Override
    public void onRefreshProfile() {
        // Refresh repeats the first-page request for the same userID; loadViewers then calls
        // addItems again with the fresh page.
        presenter.getViewersList(activity, userID);
    }
}
