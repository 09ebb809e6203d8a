/*
 * Hosts a two-tab pager for job requests. Tab 0, "CREATE", shows JobOutgoingRequestFragment, and
 * tab 1, "RESPOND", shows JobIncomingRequestFragment; JobRequestPagerAdapter creates both.
 * onCreateView builds the tabs and the adapter and links them both ways, so a tap moves the pager
 * and a swipe moves the tab highlight. A parent sets the starting page with
 * setSelectedFragmentByIndex. The refresh methods pass through to the adapter, which calls into
 * whichever page fragment it holds.
 */
package com.velsalix.ui.job.requests;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsalix.App;
import com.velsalix.R;
import com.velsalix.ui.profile.utils.BaseFragment;
import com.galmebex.core.util.Utils;

public class JobRequestContainerFragment extends BaseFragment{

    /**
     * Page to open. It is read only in onCreateView, so it must be set before the view is built to
     * take effect.
     */
    private int currentIndex=0;

    /**
     * Matches the pager position of the outgoing-request page, the CREATE tab.
     */
    public  static final int  JOB_OUTGOING_REQUEST_FRAMGENT = 0;
    View rootView;
    JobRequestPagerAdapter adapter;
    public JobRequestContainerFragment() {
        // Required empty public constructor
    }

    public void setSelectedFragmentByIndex(int index)
    {
        currentIndex = index;
        Utils.sout("request ID : "+index);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_job_request_container, container, false);

        // Giving the tablayout.
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_job_request);
        tabLayout.addTab(tabLayout.newTab().setText("CREATE"));
        tabLayout.addTab(tabLayout.newTab().setText("RESPOND"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

       final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.pager_job_request);
        Utils.sout("viewPager set? "+currentIndex);
         adapter = new JobRequestPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
       // Keeps the tab highlight in step when the user swipes the pager.
       viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.setCurrentItem(currentIndex);
        return rootView;
    }

    /**
     * Usable only after onCreateView, because that is where adapter is assigned. The call does
     * nothing if the outgoing page has not been instantiated yet.
     */
    public void refreshOutgoingRequest()
    {
        adapter.refreshOutgoingRequest();
    }
    public void refreshIncomingRequest()
    {
        adapter.refreshIncomingRequest();
    }

    @Override
    public void onRefreshProfile() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * When visibility is reported as true, a screen view is logged under this class's simple name.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        if (visible) {
            App.getInstance().trackScreenView(this.getClass().getSimpleName());
        }

        super.setMenuVisibility(visible);
    }
}
