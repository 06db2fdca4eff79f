/*
 * Holds app-wide constants: two request codes, two Chinese record labels (decimal and five-point),
 * the package names of share apps, and a chart title string.
 */
package com.pelsarix.medicaltreasure.commonutils;

public class Constant {

    public static final int AUDIO_REQUESTCODE = 25;

    public static final int CAMERA_REQUESTCODE = 24;


    public static final String DECIMALRECORD="小数记录";
    public static final String FIVEMARKRECORD="五分记录";
    /**
     * Package names passed to PackageUtil.isAppInstalled before offering a share target.
     */
    public static final String WECHAT="com.tencent.mm";
    public static final String QQ="com.tencent.mobileqq";
    public static final String TIM="com.tencent.tim";
    public static final String SINA="com.sina.weibo";
    public static final String TITLE="标准对数远视力表(40cm)";

}
