// Stand-in for the GDT ad SDK (no ads are served here): its privacy settings.
package com.qq.e.comm.managers.setting;

import java.util.Map;

public class GlobalSetting {
    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> map) {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> map) {
    }

    public static void setExtraUserData(Map<String, String> map) {
    }
}
