/*
 * Supplies the two job-request page fragments for the pager and keeps a reference to each, so the
 * container can ask it to reload its list.
 */
package com.velsalix.ui.job.requests;

import android.support.v4.app.FragmentStatePagerAdapter;

public class JobRequestPagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    JobIncomingRequestFragment  incomingRequestFragment;
    JobOutgoingRequestFragment  outgoingRequestFragment;

    /**
     * NumOfTabs is used as the page count; the container passes its tab count, which is 2.
     */
    public JobRequestPagerAdapter(android.support.v4.app.FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        // Positions other than 0 and 1 yield null, so the count must not exceed 2.
        switch (position) {
            case 0:
                outgoingRequestFragment = new JobOutgoingRequestFragment();
                return outgoingRequestFragment;
            case 1:
                incomingRequestFragment = new JobIncomingRequestFragment();
                return incomingRequestFragment;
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
        // The superclass may hand back a fragment restored from saved state without calling
        // getItem, so the references are captured here as well.
        Object item = super.instantiateItem(container, position);
        if (item instanceof JobOutgoingRequestFragment)
            outgoingRequestFragment = (JobOutgoingRequestFragment) item;
        else if (item instanceof JobIncomingRequestFragment)
            incomingRequestFragment = (JobIncomingRequestFragment) item;
        return item;
    }

    /**
     * Silently skipped until the page has been instantiated.
     */
    public void refreshOutgoingRequest()
    {
        if(outgoingRequestFragment!=null)
        outgoingRequestFragment.refreshJobRequestList();
    }
    public void refreshIncomingRequest()
    {
        if(incomingRequestFragment!=null)
        incomingRequestFragment.refreshList();
    }


}
