/* Stand-in for Umeng share's platform keys (not served): the sign-in keys are taken and not
 * used, as no platform is reached. */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setQQZone(String id, String key) {
    }
}
