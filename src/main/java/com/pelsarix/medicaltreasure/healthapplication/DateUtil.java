package com.pelsarix.medicaltreasure.healthapplication;

import java.util.Date;

public class DateUtil {
    /** Whole days from start to end (negative when end comes first). */
    public static long getDaysBetween(Date start, Date end) {
        return Math.round((end.getTime() - start.getTime()) / (24 * 60 * 60 * 1000.0));
    }
}
