// Replacement for the ad library's preferences helper: the user's consent to the agreement.
package com.yyes.utils;

import android.content.Context;

public class SPUtils {

    private static final String FILE = "yyes";
    private static final String XIEYI = "xieyi";

    public static void saveXieyi(Context context, boolean agreed) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(XIEYI, agreed).commit();
    }

    public static boolean getXieyi(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(XIEYI, false);
    }
}
