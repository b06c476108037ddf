// Stand-in for the CSJ ad SDK (no ads are served here): what the SDK may read of the device.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseAndroidId() {
        return true;
    }
}
