/*
 * Debounces clicks with one static timestamp shared by every caller; a click is a repeat when it
 * comes within the window after the last accepted click.
 */
package com.pelsarix.medicaltreasure.commonutils;

public class DoubleClick {
    private static long lastClickTime;
    private final static int FAST_CLICK_DELAY_TIME = 500;

    public static boolean isDoubleClick() {
        return isDoubleClick(FAST_CLICK_DELAY_TIME);
    }

    /**
     * The same with the given window in ms.
     */
    public static boolean isDoubleClick(int delayTime) {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Only accepted clicks move the timestamp: with 500 ms, clicks at 1000, 1300 and 1600 give
        // false, true, false, since 1600 is measured from 1000.
        if ((currentClickTime - lastClickTime) >= delayTime) {// 两次点击间隔时间
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

}
