/* Stand-in for Umeng analytics (see UMConfigure): the channel is the UMENG_CHANNEL meta-data. */
package com.umeng.analytics;

import android.content.Context;

import com.yyes.utils.CommonUtils;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        return CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL");
    }
}
