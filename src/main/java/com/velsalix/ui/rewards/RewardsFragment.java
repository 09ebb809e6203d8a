/*
 * Shows the user's points balance and a paged list of reward offers, and opens the redeem screen
 * for a tapped offer. A presenter fetches the balance and each page, and its callbacks here fill
 * the shared Points object, the two balance labels and the list that the row adapter reads. The
 * first page and the balance are requested when the views are built, and later pages come through
 * onLoadMore. A POINTS_EARNED bus event, received only while the fragment is resumed, reloads the
 * balance.
 */
package com.velsalix.ui.rewards;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velsalix.R;
import com.velsalix.ui.rewards.model.Offers;
import com.velsalix.ui.rewards.model.Points;
import com.velsalix.ui.rewards.model.RewardsPOJO;
import com.velsalix.ui.rewards.redeem_offer.RedeemOfferActivity;
import com.galmebex.core.util.bus.BusProvider;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.pagination.Pagination;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.dialog.SimpleOkDialog;

import java.util.List;
import java.util.ListIterator;

/**
 * Fragment for showing a list of Reward offers
 */
public class RewardsFragment extends PageableBaseFragment<Offers, OffersAdapater> implements OffersAdapater.OnItemClickListener, RewardsContract.View {

    private static final String TAG = RewardsFragment.class.getSimpleName();

    RewardsContract.Presenter presenter;
    TextView txtPointsOne, txtPointsTwo;
    LinearLayout layoutPoints, layoutMXPoints;
    /**
     * A single Points instance is handed to the adapter and put into the redeem bundle.
     * onPointsReceived copies new values into it instead of replacing it, so those holders see the
     * latest balance.
     */
    Points point;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rewards, container, false);
        initViews();
        initObjects();
        initListener();
        return rootView;
    }

    @Override
    public void initViews() {
        txtPointsOne = rootView.findViewById(R.id.txt_points1);
        txtPointsTwo = rootView.findViewById(R.id.txt_points2);
        layoutPoints = rootView.findViewById(R.id.layout_points_earn);
        layoutMXPoints = rootView.findViewById(R.id.layout_points_burn);
        list = rootView.findViewById(R.id.list_rewards);
        emptyView = rootView.findViewById(R.id.layout_offers_empty_state);
        listContainer = rootView.findViewById(R.id.rewardsListLayout);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        super.initViews();
    }

    @Override
    public void initListener() {

        layoutPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getResources().getString(R.string.pointsRewards));

            }
        });

        layoutMXPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(getResources().getString(R.string.mx_points));

            }
        });

        super.initListener();
    }

    /**
     * A request for page 0 starts the list over, so the balance is reloaded along with the first
     * page; later pages load offers only.
     */
    @Override
    public void onLoadMore(Pagination pagination) {
        if (pagination.getNumber() == 0) {
            presenter.loadPoints();
        }
        presenter.loadRewards(pagination.getNumber(), pagination.getSize());
    }

    private void showDialog(String s) {
        SimpleOkDialog dilaog = SimpleOkDialog.showDialog(getFragmentManager(), SimpleOkDialog.TAG, s);
        dilaog.setListener(new SimpleOkDialog.OKListener() {
            @Override
            public void onOKClick() {
                dilaog.dismiss();
            }
        });
    }

    @Override
    public void initObjects() {
        presenter = new RewardsPresenter(this);
        point = new Points();
        // The adapter gets the inherited item list itself, so results merged into that list appear
        // after a notify. super.initObjects runs before the first loads, which read the inherited
        // pagination.
        adapter = new OffersAdapater(itemList, getActivity(), this, point);
        super.initObjects();
        presenter.loadPoints();
        presenter.loadRewards(pagination.getNumber(),pagination.getSize());
    }

    @Override
    public void onRewardsReceived(RewardsPOJO offersPOJO) {
        List<Offers> offersList = offersPOJO.getOffers();
        processDateOrder(itemList, offersList);
        if (itemList.size() == 0)
            hideListLayout();
        else {
            adapter.notifyDataSetChanged();
            showListLayot();
        }
    }

    @Override
    public void onPointsReceived(Points points) {
        rootView.setVisibility(View.VISIBLE);
        point.setMx(points.getMx());
        point.setPoints(points.getPoints());
        // The average MX is rounded to a whole number, so 12.6 shows as 13; exactly zero shows as
        // 0.
        if(points.getAvgMx() == 0)
        txtPointsTwo.setText("0");
        else
            txtPointsTwo.setText("" + Math.round(points.getAvgMx()));
        txtPointsOne.setText(String.valueOf(points.getPoints()));
    }

    @Override
    public void setPresenter(RewardsContract.Presenter presenter) {
    }

    @Override
    public void onError(String error) {
        if (itemList.size() == 0)
            hideListLayout();
    }

    @Override
    public void onException(String error) {
        showShortToast(error);
        if (itemList.size() == 0)
            hideListLayout();
    }

    @Override
    public void onItemClick(Offers offers) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("offer", offers);
        bundle.putSerializable("points", point);
        bundle.putLong("offerId", offers.getObjectId());
        RedeemOfferActivity.start(getActivity(), bundle);
    }

    public void refreshRewardsList(long userId) {
        presenter.loadPoints();
    }

    /**
     * Drops the first offer with the given id and redraws the list. An id of zero or less, or an
     * empty list, is logged and ignored.
     */
    private void removeOffer(long offerId) {
        if (offerId <= 0) {
            Logger.e(TAG, "Notification is not valid");
            return;
        }

        if (null == itemList || 0 == itemList.size()) {
            Logger.e(TAG, "No notification");
            return;
        }

        ListIterator<Offers> iterator = itemList.listIterator();
        while (iterator.hasNext()) {
            Offers notification = iterator.next();
            if (notification.getObjectId() == offerId) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }

        if (itemList.size() == 0){
            showListLayot();
        }
    }

    /**
     * Any other string posted on the bus is ignored.
     */
    @Subscribe
    public void onPointsEarned(String event) {
        if ("POINTS_EARNED".equals(event)) {
            presenter.loadPoints();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.d(TAG, "error unregistering bus");
            e.printStackTrace();
        }
    }

    /**
     * Registering on resume and unregistering on pause limit bus events to the resumed fragment; a
     * failure either way is logged and swallowed.
     */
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
}
