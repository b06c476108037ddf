// Stand-in for the GDT ad SDK (no ads are served here).
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
