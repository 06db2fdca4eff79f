package com.sybelia.pedometer.entity;

import java.util.Date;

/**
 * One day's walking: when the day's row was made, its steps and its walking time (ms), as text.
 */
public class StepData {
    private long id;
    private Date createTime;
    private String step;
    private String time;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
