// Replacement for the SlidingMenu library: a menu laid behind the content, shown by moving the
// content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Share of the width that the content moves aside by while the menu shows. */
    private static final float OFFSET = 0.75f;

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mBehind.setVisibility(View.INVISIBLE);
        addView(mBehind);
        addView(mAbove);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        mBehind.setVisibility(View.VISIBLE);
        mAbove.animate().translationX(getWidth() * OFFSET).start();
    }

    public void showContent() {
        mMenuShowing = false;
        mAbove.animate().translationX(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                mBehind.setVisibility(View.INVISIBLE);
            }
        }).start();
    }
}
