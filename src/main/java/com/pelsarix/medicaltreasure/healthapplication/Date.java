package com.pelsarix.medicaltreasure.healthapplication;

/**
 * Within this package an unqualified Date resolves to this class, not java.util.Date.
 */
public class Date extends java.util.Date {
    /**
     * Allocates a Date object and initializes it so that it represents the time
     * at which it was allocated, measured to the nearest millisecond.
     *
     */
    public Date(int year, int month, int date) {

    }

    public Date(String date) {

    }


}
