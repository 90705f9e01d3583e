/*
 * A ViewPager whose swiping can be switched off. With noScroll set, both touch methods return
 * false without calling ViewPager, so no drag starts. setCurrentItem is not overridden and still
 * changes the page.
 */
package com.pritelio.webview.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, so that only code changes its page.
 */
public class LazyViewPager extends ViewPager {
    private boolean noScroll;

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so ViewPager never sees the event while noScroll is true.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
