// Stand-in for the GDT ad SDK (no ads are served here): interstitial callbacks.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
}
