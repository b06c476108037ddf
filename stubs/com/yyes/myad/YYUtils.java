// Stand-in for the maker's own ad wrapper: shows place no ad (no fill).
package com.yyes.myad;

import android.app.Activity;
import android.view.ViewGroup;

public class YYUtils {
    public static void showBanner(Activity activity, ViewGroup viewGroup) {
    }
}
