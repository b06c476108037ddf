// Part of the replacement for the ad library's dialogs: a message, an ad area shown only with
// ads, a hidden close button and two buttons.
package com.yyes;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class AdDialog extends Dialog {

    public TextView mTvOK, mTvCancel, mBtnClose;
    LinearLayout mViewAd;

    AdDialog(Activity activity, String message, String ok, String cancel, boolean showAd) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        root.setBackgroundColor(Color.WHITE);
        mBtnClose = button(activity, "关闭", Color.GRAY);
        mBtnClose.setVisibility(View.GONE);
        mBtnClose.setOnClickListener(v -> dismiss());
        root.addView(mBtnClose);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        root.addView(text);
        mViewAd = new LinearLayout(activity);
        mViewAd.setOrientation(LinearLayout.VERTICAL);
        mViewAd.setVisibility(showAd ? View.VISIBLE : View.GONE);
        root.addView(mViewAd);
        LinearLayout buttons = new LinearLayout(activity);
        mTvCancel = button(activity, cancel, Color.GRAY);
        mTvOK = button(activity, ok, Color.rgb(63, 81, 181));
        buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(mTvOK, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        mTvCancel.setOnClickListener(v -> dismiss());
    }

    private static TextView button(Activity activity, String label, int color) {
        TextView button = new TextView(activity);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setPadding(20, 30, 20, 30);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        return button;
    }

    public LinearLayout getViewAd() {
        return mViewAd;
    }
}
