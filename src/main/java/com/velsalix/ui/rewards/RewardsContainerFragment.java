/*
 * Hosts the rewards tabs (redeem, activity and history) over a swipeable pager and keeps the tab
 * strip and the pager in step both ways. Setup runs when the view is created and again on each
 * reset, rebuilding the tabs, the pager adapter and the listeners. Refresh calls always reach the
 * adapter built last. Switching to the activity or history tab asks that page to reload.
 */
package com.velsalix.ui.rewards;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.ui.profile.utils.BaseFragment;

public class RewardsContainerFragment extends BaseFragment {

    View rootView;
    TabLayout tabLayout;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    /**
     * The page that setup opens. setSelectedFragment changes only this field, so the new value
     * takes effect at the next setup or reset.
     */
    int selectedFragment = 0;
    RewardsPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rewards_container, container, false);
        setUpViewPager();
        return rootView;
    }

    public void reset() {
        setUpViewPager();
    }

    public void setUpViewPager() {
        tabLayout = rootView.findViewById(R.id.tab_rewards);
        // The tabs are cleared first so that a second setup doesn't append three more to the ones
        // already there.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("REDEEM"));
        tabLayout.addTab(tabLayout.newTab().setText("ACTIVITY"));
        tabLayout.addTab(tabLayout.newTab().setText("HISTORY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = rootView.findViewById(R.id.pager_rewards);
        // A new pager adapter is made on each setup. refreshRewards always goes to the latest one
        // and needs onCreateView to have run first. The pager is nested, so it uses the child manager.
        adapter = new RewardsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        // The previous page listener is removed before a new one is added, so repeated resets
        // don't stack listeners on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(selectedFragment);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Tab 0 only changes the page. Tabs 1 and 2 also refresh their page, which needs
                // the adapter to have built that page already.
                switch (tab.getPosition()) {
                    case 1:
                        adapter.refreshActivityScreen();
                        break;
                    case 2:
                        adapter.refreshHistoryScreen();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setSelectedFragment(int selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    /**
     * The call passes through the pager adapter to the redeem page, whose handler reloads only the
     * points balance; the id is not used on that path.
     */
    public void refreshRewards(long rewardsId) {
        adapter.refreshRewardsList(rewardsId);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            App.getInstance().trackScreenView(this.getClass().getSimpleName());
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onRefreshProfile() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
