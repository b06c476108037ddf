// Replacement for the cover-flow pager: a ViewPager usable from a layout.
package com.seven.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CoverFlowViewPager extends ViewPager {

    public CoverFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
