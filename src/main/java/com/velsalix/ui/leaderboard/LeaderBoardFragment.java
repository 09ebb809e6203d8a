/*
 * Shows the paged leaderboard list above the user's own average MX and network rank. onCreateView
 * runs initViews and then initObjects, which creates the adapter over the inherited itemList and
 * at once asks both presenters for data. Both presenters must therefore be set through
 * setPresenter beforehand. Results come back through the contract callbacks: received pages are
 * appended, and an empty or failed load hides the list only when nothing is shown yet. Avatar taps
 * pass from the adapter through this fragment to its own listener.
 */
package com.velsalix.ui.leaderboard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsalix.R;
import com.velsalix.ui.stats.Statistics;
import com.velsalix.ui.stats.StatisticsContract;
import com.galmebex.core.model.LeaderBoard;
import com.galmebex.core.util.pagination.Pagination;
import android.support.v7.widget.DividerItemDecoration;
import com.galmebex.ui.base.fragment.PageableBaseFragment;
import com.galmebex.ui.contacts.OnUserClickListener;

import java.util.List;

public class LeaderBoardFragment extends PageableBaseFragment<LeaderBoard,LeaderBoardAdapter> implements LeaderBoardContract.View,StatisticsContract.View, OnUserClickListener<Long> {

    /**
     * Header fields for the user's own average MX and rank, filled by onStatisticsReceived.
     */
    TextView txt_MX, txt_no;
    OnUserClickListener onUserClickListener;
    LeaderBoardContract.Presenter presenter;
    StatisticsContract.Presenter statPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_leader_board, container, false);
        initViews();
        initObjects();
        initListener();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

    }

    @Override
    public void initViews() {
        list = (RecyclerView) rootView.findViewById(R.id.leaderboar_list);
        super.initViews();
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        txt_MX = (TextView) rootView.findViewById(R.id.txt_mx_no);
        txt_no = (TextView)rootView.findViewById(R.id.txt_leaderboard_rank);
    }

    /**
     * Clears the shown rows before reloading. The page requested is whatever pagination currently
     * holds, because it is not reset here.
     */
    public void requestRefresh() {
        itemList.clear();
        adapter.notifyDataSetChanged();
        loadLeaderBoardList();
    }

    public void loadLeaderBoardList()
    {
        presenter.getLeaderBoardList(pagination.getNumber(), pagination.getSize());
    }

    public void loadStats()
    {
        statPresenter.getStatistics();
    }

    @Override
    public void initObjects() {
        // The adapter shares itemList, so later appends appear once notifyDataSetChanged runs.
        adapter = new LeaderBoardAdapter(itemList);
        adapter.setOnUserClickListener(this);
        super.initObjects();
        loadLeaderBoardList();
        loadStats();
    }

    public OnUserClickListener getOnUserClickListener() {
        return onUserClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /**
     * Called by the pageable base with a pagination argument, but loadLeaderBoardList reads the
     * inherited pagination field instead.
     */
    @Override
    public void onLoadMore(Pagination pagination) {
        loadLeaderBoardList();
    }

    @Override
    public void onLeaderBoardListReceived(List<LeaderBoard> list) {

        // Appends rather than replaces, so earlier pages stay in place.
        for (int i = 0; i < list.size(); i++) {
            final LeaderBoard request = list.get(i);
            itemList.add(request);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoLeaderBoardListFound() {
        // An empty later page keeps the rows already shown; the list is hidden only when nothing
        // has been loaded.
        if (itemList.size() <= 0) hideList();
    }

    @Override
    public void onStatisticsReceived(Statistics stats) {
        // Only a value that prints exactly as "0" takes the first branch. Anything else is
        // rounded, so 42.6 shows as "43".
        // A null avgMx (no stats yet) shows as "0".
        if (stats.getAvgMx() == null || ("" + stats.getAvgMx()).equalsIgnoreCase("0"))
            txt_MX.setText("0");
        else
            txt_MX.setText(Math.round(stats.getAvgMx())+"");

        // A rank of 0 or null means no rank yet and is shown as "-".
        if(stats.getNetworkRank() == null || stats.getNetworkRank().toString().equals("0"))
        {
            txt_no.setText("-");
        }
        else
            txt_no.setText(stats.getNetworkRank().toString());
    }

    public void hideList() {
        list.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void setPresenter(StatisticsContract.Presenter presenter) {
        statPresenter = presenter;
    }

    @Override
    public void setPresenter(LeaderBoardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String msg) {

        showShortToast(msg);
        // Same rule as for an empty result: the list is hidden only when no rows exist.
        if (itemList.size() <= 0) hideList();
    }

    /**
     * The connection message that LeaderBoardPresenter sends on exceptions arrives here and is not
     * displayed.
     */
    @Override
    public void onException(String msg) {

    }

    /**
     * A statistics failure only shows a toast; the header keeps the text it already had.
     */
    @Override
    public void onStatisticsFetchError(String statsStr) {
        showShortToast(statsStr);
    }

    /**
     * Relays the adapter's tap to the hosting activity, if it registered a listener.
     */
    @Override
    public void onUserClick(final Long userId) {
        if(getOnUserClickListener()!=null)
            getOnUserClickListener().onUserClick(userId);
    }
}
