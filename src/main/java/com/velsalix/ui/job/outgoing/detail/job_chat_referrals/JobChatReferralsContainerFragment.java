/*
 * Hosts the chats and referral activity tabs over a ViewPager. It adds two tabs and builds the
 * pager adapter from the child fragment manager, the tab count and its own arguments. Tabs and
 * pager are linked both ways: a swipe moves the tab indicator through
 * TabLayoutOnPageChangeListener, and a tab tap sets the pager's current item. getAdapter exposes
 * the pager adapter so callers can ask it to refresh the referral list.
 */
package com.velsalix.ui.job.outgoing.detail.job_chat_referrals;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalix.R;
import com.galmebex.ui.base.fragment.BaseFragment;

public class JobChatReferralsContainerFragment extends BaseFragment {
    JobChatReferralAdapter adapter;
    View rootView;
    Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_outgoing_chat_info, container,
                false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_chat_referral);
        // Tab order must match the adapter's positions, with chats at 0 and referrals at 1.
        tabLayout.addTab(tabLayout.newTab().setText("CHATS"));
        tabLayout.addTab(tabLayout.newTab().setText("REFERRAL ACTIVITY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager_chat_referral);
        args = getArguments();
        // The child fragment manager ties the page fragments to this fragment's lifecycle, and
        // passing the tab count keeps the page count equal to the number of tabs.
        adapter = new JobChatReferralAdapter(getChildFragmentManager(), tabLayout.getTabCount(), args);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager here, while the listener added above carries swipes the
                // other way.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initObjects() {

    }

    /**
     * Null until onCreateView has run.
     */
    public JobChatReferralAdapter getAdapter() {
        return this.adapter;
    }
}
