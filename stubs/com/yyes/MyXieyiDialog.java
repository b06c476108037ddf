// Replacement for the ad library's consent dialog: the user agreement and privacy policy.
package com.yyes;

import android.app.Activity;

import com.yyes.utils.SPUtils;

public class MyXieyiDialog extends AdDialog {

    public MyXieyiDialog(final Activity activity, boolean showAd) {
        super(activity, "用户协议与隐私政策\n\n欢迎使用本应用。本应用在您同意前不启动统计与广告服务；"
                + "同意后，统计服务会收集设备型号和使用时长以改进应用，广告服务会按您的设备展示广告。"
                + "我们不会出售您的个人信息。您可随时在设置的“用户协议”中重新查看。", "同意", "不同意", showAd);
        mTvOK.setOnClickListener(v -> {
            SPUtils.saveXieyi(activity, true);
            dismiss();
        });
    }
}
