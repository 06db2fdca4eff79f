/*
 * Takes a format string it does not store; parse returns null.
 */
package com.pelsarix.medicaltreasure.healthapplication;

public class DateFormat {
    public DateFormat(String timeFormat) {

    }

    public Date parse(String sfj) {
        return null;
    }
}
