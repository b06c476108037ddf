// Stand-in for the CSJ ad SDK (no ads are served here): every load reports "no ad" on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    static final int NO_AD = 20001;

    public TTAdNative createAdNative(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
                handler.post(() -> listener.onSplashLoadFail(new CSJAdError()));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
                handler.post(() -> listener.onError(NO_AD, "no ad"));
            }
        };
    }
}
