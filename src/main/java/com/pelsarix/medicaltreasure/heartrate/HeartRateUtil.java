/*
 * Integer formulas for heart-rate zones: an age-based maximum, and a target rate at a given
 * percentage of the span from resting to maximum.
 */
package com.pelsarix.medicaltreasure.heartrate;

/**
 * 计算心率
 */
public class HeartRateUtil {
    /** 计算心脏负荷：心率阈值 */
    public static int[] calculateHeartRateThreshold(int maxHeartRate, int restingHeartRate, int[] load) {
        // load must hold at least two percentages; only the first two are used.
        return new int[] {
                calculateHeartRate(maxHeartRate, restingHeartRate, load[0]),
                calculateHeartRate(maxHeartRate, restingHeartRate, load[1])
        };
    }
    // 按负荷百分比计算目标心率
    public static int calculateHeartRate(int maxHeartRate, int restingHeartRate, int load) {
        // Integer division truncates: max 190, resting 70 and load 60 give 120*60/100 = 72, plus
        // 70 = 142.
        return (maxHeartRate - restingHeartRate) * load / 100 + restingHeartRate;
    }

    // 计算：最大心率
    public static int calculateMaxHeartRate(int age) {
        return 220 - age;
    }
}
