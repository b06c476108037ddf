// Stand-in for the GDT ad SDK (no ads are served here): a fetch reports "no ad" on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    public static final int NO_AD = 5004;

    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(NO_AD, "no ad")));
    }

    public void showFullScreenAd(ViewGroup container) {
    }
}
