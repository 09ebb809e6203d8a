/*
 * Supplies the three rewards pages to the container's pager and keeps a field for each page so the
 * container can ask it to refresh. Each field is set both when its page is first built and when
 * the pager reuses or restores an existing page.
 */
package com.velsalix.ui.rewards;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velsalix.ui.rewards.activity.ActivityFragment;
import com.velsalix.ui.rewards.history.HistoryFragment;

/**
 * Rewards container fragment Pager adapter.
 */
public class RewardsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count is taken from the tab count at construction; getItem handles only positions 0
     * to 2 and returns null beyond them.
     */
    int mNumOfTabs;
    RewardsFragment rewardsFragment;
    ActivityFragment activityFragment;
    HistoryFragment historyFragment;

    public RewardsPagerAdapter(FragmentManager fragmentManager, int mNumOfTabs) {
        super(fragmentManager);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                rewardsFragment = new RewardsFragment();
                return rewardsFragment;
            case 1:
                activityFragment = new ActivityFragment();
                return activityFragment;
            case 2:
                historyFragment = new HistoryFragment();
                return historyFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    /**
     * The state adapter calls getItem only when it has no fragment for a position. Capturing the
     * result here also covers fragments restored from saved state, which keeps refresh calls aimed
     * at the live page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                rewardsFragment = (RewardsFragment) fragment;
                break;
            case 1:
                activityFragment = (ActivityFragment) fragment;
                break;
            case 2:
                historyFragment = (HistoryFragment) fragment;
                break;
        }
        return fragment;
    }

    /**
     * These refresh calls need the pager to have instantiated that page first; until then its
     * field is null.
     */
    public void refreshRewardsList(long userId) {
        rewardsFragment.refreshRewardsList(userId);
    }

    public void refreshActivityScreen() {
        activityFragment.refreshList();
    }

    public void refreshHistoryScreen() {
        historyFragment.refreshList();
    }

    public void refreshRewardsScreen() {
        rewardsFragment.refreshList();
    }
}
