// Stand-in for the GDT ad SDK (no ads are served here): a load reports "no ad" on the main thread.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener mListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onError(new AdError(SplashAD.NO_AD, "no ad")));
    }
}
