/*
 * Implements DatePickerDialog.OnDateSetListener with an empty onDateSet, so it ignores the year,
 * month and day it receives and changes no state.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class OnDateSetListener implements DatePickerDialog.OnDateSetListener {

    public void onDateSet(DatePicker picker, int year, int month, int day_of_month) {

    }

}
