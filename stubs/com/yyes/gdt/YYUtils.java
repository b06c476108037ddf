// Stand-in for the maker's GDT ad wrapper: the ids the app sets; shows place no ad (no fill).
package com.yyes.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

public class YYUtils {
    public static String APPID, SplashPosID, PicID, PicXiaohuaID, BannerPosID2, InterteristalPosID2, RewardVideo;

    public static void showBanner2(Activity activity, ViewGroup viewGroup) {
    }

    public static void showNativeExpressAd(Activity activity, ViewGroup viewGroup) {
    }

    public static UnifiedInterstitialAD showInerstitial2(Activity activity, UnifiedInterstitialADListener listener, String posId) {
        return null;
    }
}
