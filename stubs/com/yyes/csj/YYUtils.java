// Stand-in for the maker's CSJ ad wrapper: the ids the app sets; shows place no ad (no fill).
package com.yyes.csj;

import android.app.Activity;
import android.view.ViewGroup;

public class YYUtils {
    public static String APPID, SplashPosID, PicID, BannerPosID2, InterteristalPosID2, PicXiaohuaID, PicOrWorldID;

    public static void showBanner2(Activity activity, ViewGroup viewGroup) {
    }

    public static void showPicOrWorld(Activity activity, ViewGroup viewGroup) {
    }
}
