// Stand-in for BubblePageIndicator (com.shuhart.bubblepagerindicator, not served): a plain View
// that keeps the pager set on it and draws no dots.
package com.shuhart.bubblepagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class BubblePageIndicator extends View {
    private ViewPager viewPager;

    public BubblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
