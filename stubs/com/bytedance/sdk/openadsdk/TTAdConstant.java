// Stand-in for the CSJ ad SDK (no ads are served here): its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int VERTICAL = 1;

    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
