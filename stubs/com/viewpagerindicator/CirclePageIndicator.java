// Stand-in for ViewPagerIndicator's CirclePageIndicator (not served): a plain View that keeps the
// pager and page colour set on it and draws no circles.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private ViewPager viewPager;
    private int pageColor;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageColor(int pageColor) {
        this.pageColor = pageColor;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
