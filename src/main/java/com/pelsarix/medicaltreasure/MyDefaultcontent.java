package com.pelsarix.medicaltreasure;

/**
 * What the app shares about itself: the text and the download link.
 */
public class MyDefaultcontent {
    public static String url = "https://play.google.com/store/apps/details?id=com.pelsarix.medicaltreasure";
    public static String text = "健康宝典：视力、听力、心率、血压、血氧、呼吸、肺活量和心理测试，一个应用全都有。" + url;
}
