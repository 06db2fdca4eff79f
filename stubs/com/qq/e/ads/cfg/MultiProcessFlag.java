/* Stand-in for Tencent's ad SDK process flag (not served). */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
