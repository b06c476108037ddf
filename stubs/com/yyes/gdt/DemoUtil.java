// Stand-in for the maker's GDT helper: load parameters for an ad request.
package com.yyes.gdt;

import com.qq.e.comm.constants.LoadAdParams;

public class DemoUtil {
    public static LoadAdParams getLoadAdParams(String value) {
        return new LoadAdParams();
    }
}
