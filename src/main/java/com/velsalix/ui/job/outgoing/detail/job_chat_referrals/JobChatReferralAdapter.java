/*
 * Supplies the two pages of the chats and referrals pager. Position 0 is a new JobChatFragment and
 * position 1 a new JobReferralFragment, and both get the same arguments bundle. The adapter keeps
 * references to both fragments so callers can reach the referral list. It updates these references
 * in instantiateItem, which also sees fragments that the fragment manager restored instead of
 * creating them through getItem.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class JobChatReferralAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from the caller; the container passes its tab count of two, and getItem
     * returns null for any position past 1.
     */
    int mNumOfTabs;

    JobReferralFragment referralFragment;
    JobChatFragment chatFragment;
    Bundle args;

    public JobChatReferralAdapter(FragmentManager fm, int NumOfTabs, Bundle args) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                chatFragment = new JobChatFragment();
                chatFragment.setArguments(args);
                return chatFragment;
            case 1:
                referralFragment = new JobReferralFragment();
                referralFragment.setArguments(args);
                return referralFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        // The base class can return a saved fragment without calling getItem, so the fields are
        // reassigned here to point at the live instance.
        Object item = super.instantiateItem(container, position);
        if (item instanceof JobChatFragment)
            chatFragment = (JobChatFragment) item;
        else if (item instanceof JobReferralFragment)
            referralFragment = (JobReferralFragment) item;
        return item;
    }

    public void refreshChats() {
    }

    /**
     * Requires the pager to have instantiated page 1 first. Until then referralFragment is null.
     */
    public void refreshReferrals() {
        referralFragment.refreshList();
    }
}
