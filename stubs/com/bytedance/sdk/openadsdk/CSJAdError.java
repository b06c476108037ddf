// Stand-in for the CSJ ad SDK (no ads are served here): a load error.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
