// Stand-in for the GDT ad SDK (no ads are served here): an interstitial ad.
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
