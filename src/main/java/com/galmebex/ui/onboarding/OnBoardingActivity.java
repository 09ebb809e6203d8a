/*
 * Base full-screen onboarding screen that pages through a list of pages in a ViewPager, with a
 * circle indicator linked to it. onCreate must run before displayOnBoardingPages, because it looks
 * up the pager that the adapter is attached to. isComplete and moveToNextPage also need an adapter
 * to be set, since they read its page count. Subclasses supply onComplete, which the next button
 * calls directly.
 */
package com.galmebex.ui.onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galmebex.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public abstract class OnBoardingActivity extends AppCompatActivity {
    ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_onboarding);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pager = findViewById(R.id.pager_onboarding);
    }


    public void displayOnBoardingPages(List<OnBoardingPage> onBoardingPages){

        OnBoardingPagerAdapter mAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager(),this);
        mAdapter.setOnBoardingPages(onBoardingPages);
        pager.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive while swiping.
        pager.setOffscreenPageLimit(1);

        CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);

        indicator.setPageColor(Color.TRANSPARENT);
        indicator.setViewPager(pager);
    }
    public void onNextClick(View button){
        onComplete();
    }
    public abstract void onComplete();

    public boolean isComplete() {
        // True only on the last page: with three pages, index 2 is complete. With no pages the
        // count minus one is -1, so this is false.
        return pager.getCurrentItem() == pager.getAdapter().getCount()-1;
    }
    public void moveToNextPage(){
        // Stops at the last page, so the call does nothing there.
        if(pager.getCurrentItem()<pager.getAdapter().getCount()-1){
            pager.setCurrentItem(pager.getCurrentItem()+1,true);
        }
    }
}
