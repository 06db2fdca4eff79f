package com.sybelia.pedometer.services;

/**
 * Told of today's step count after each step, on the main thread.
 */
public interface UpdateUiCallBack {
    void updateUi(int currentStep);
}
