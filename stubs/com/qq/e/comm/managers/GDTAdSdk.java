// Stand-in for the GDT ad SDK (no ads are served here): init and start succeed.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}
