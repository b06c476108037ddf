// Replacement for the ad library's exit dialog: asks before the screen closes.
package com.yyes;

import android.app.Activity;

public class MyBackDialog extends AdDialog {

    public MyBackDialog(final Activity activity, boolean showAd) {
        super(activity, "确定要退出吗？", "退出", "取消", showAd);
        mTvOK.setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
    }
}
