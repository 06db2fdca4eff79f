/*
 * Implements View.OnClickListener with an empty onClick, so a click passed to it does nothing.
 */
package com.pelsarix.medicaltreasure.healthapplication;

import android.view.View;

public class OnClickListener implements View.OnClickListener {

    public void onClick(View v) {

    }

}
