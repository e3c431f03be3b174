package com.lordaria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swipes do not move while paging is off, the default. Touches still reach the
 * page's own views, and setCurrentItem (a tab choice) moves it as usual.
 */
public class immovingViewPager extends ViewPager {
    private boolean bPagingEnabled = false;

    public immovingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPagingEnabled(boolean enabled) {
        bPagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While paging is off, super is not called, so a swipe is never taken from the page's own
        // views.
        return bPagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A false return here means a swipe does not move the page.
        return bPagingEnabled && super.onTouchEvent(event);
    }
}
