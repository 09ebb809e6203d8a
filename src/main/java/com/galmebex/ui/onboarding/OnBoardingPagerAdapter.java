/*
 * Feeds onboarding pages into a ViewPager, building a fresh fragment for each position that
 * carries its page as a serialized argument. The page list lives in a static field, so setting it
 * through one adapter changes what every adapter instance returns and counts.
 */
package com.galmebex.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    Context context;
    public static List<OnBoardingPage> onBoardingPages = new ArrayList<>();

    public OnBoardingPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public static List<OnBoardingPage> getOnBoardingPages() {
        return onBoardingPages;
    }

    public static void setOnBoardingPages(List<OnBoardingPage> onBoardingPages) {
        OnBoardingPagerAdapter.onBoardingPages = onBoardingPages;
    }



    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        fragment= new OnBoardingFragment();
        Bundle bundleFragment = new Bundle();
        // The key must match the one OnBoardingFragment reads, and position must be below
        // getCount, or get throws.
        bundleFragment.putSerializable("onBoardingPage",onBoardingPages.get(position));
        fragment.setArguments(bundleFragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return onBoardingPages.size();
    }

}
