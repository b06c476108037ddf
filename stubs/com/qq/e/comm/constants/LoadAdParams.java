// Stand-in for the GDT ad SDK (no ads are served here): extra request parameters.
package com.qq.e.comm.constants;

public class LoadAdParams {
}
