// Replacement for the float-menu base activity: items fan out from the menu button along a
// quarter circle and fold back into it.
package com.gc.materialdesign.views;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

public class FloatBaseActivity extends Activity {

    protected Button mMenuButton;
    protected boolean mIsShowMenu = true;
    protected boolean mIsMenuOpen = false;

    /** Item index of total goes to its place on the quarter circle above and left of the button. */
    protected void doAnimateOpen(View view, int index, int total, int radius) {
        double angle = Math.PI / 2 * index / (total - 1);
        view.setVisibility(View.VISIBLE);
        view.animate().translationX((float) (-radius * Math.cos(angle)))
                .translationY((float) (-radius * Math.sin(angle))).start();
    }

    protected void doAnimateClose(final View view, int index, int total, int radius) {
        view.animate().translationX(0).translationY(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
