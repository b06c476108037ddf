// Stand-in for the maker's ad-switch server: it holds no server value, so the app's own rules decide.
package com.yyes;

import android.content.Context;

public class ParamManager {

    private static final ParamManager INSTANCE = new ParamManager();

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String type, String channel, int id) {
    }

    public void getSetAd(Context context, int id) {
    }

    public String getChannelIsOpen() {
        return null;
    }

    public String getAdType(String type) {
        return null;
    }
}
