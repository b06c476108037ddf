// Replacement for the ad library's helpers: manifest meta-data and the consent and exit dialogs.
package com.yyes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

public class CommonUtils {

    /** The manifest's meta-data value for key, or "" when there is none. */
    public static String getMetaDataFromAppication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Shows the consent dialog, or returns null when consent is saved already. */
    public static MyXieyiDialog getMyXieyiDialog(Activity activity, String type, boolean showAd) {
        if (SPUtils.getXieyi(activity)) {
            return null;
        }
        MyXieyiDialog dialog = new MyXieyiDialog(activity, showAd);
        dialog.show();
        return dialog;
    }

    public static MyBackDialog getMyBackDialog(Activity activity, String type, boolean showAd) {
        MyBackDialog dialog = new MyBackDialog(activity, showAd);
        dialog.show();
        return dialog;
    }

    /** Would preload the exit dialog's ad; the ad stand-ins have none to load. */
    public static void initMyBackDialog(Context context, String type) {
    }
}
