// Replacement for the ad library's settings: the date ads may start from and each channel's days.
package com.yyes;

public class CommonData {
    public static String endTime;
    public static int day_oppo, day_vivo, day_xiaomi, day_huawei, day_360, day_qq, day_baidu;
}
