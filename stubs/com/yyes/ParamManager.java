/* Stand-in for the maker's remote config (not served): there is no config server, so it answers
 * nothing and the app's own local rules decide. */
package com.yyes;

import android.content.Context;

public class ParamManager {
    private static final ParamManager INSTANCE = new ParamManager();

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    public String getChannelIsOpen() {
        return null;
    }

    public String getAdType(String key) {
        return null;
    }

    public void getSetAd(Context context, int appType) {
    }

    public void init(Context context, String appType, String channelVersion, int type) {
    }
}
