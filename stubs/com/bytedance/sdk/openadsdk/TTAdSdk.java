// Stand-in for the CSJ ad SDK (no ads are served here): init and start succeed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
