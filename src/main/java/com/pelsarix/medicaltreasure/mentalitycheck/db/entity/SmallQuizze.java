/*
 * Models one sub-question as a title and its option list, and passes it inside a quiz as a
 * Parcelable. The title is written first and the options second, and the parcel constructor reads
 * them back in that order.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试题子类
 */
public class SmallQuizze implements Parcelable {

    private String optionsTitle;

    /**
     * Starts empty for objects built with the no-argument constructor.
     */
    private List<Options> options = new ArrayList<>();

    protected SmallQuizze(Parcel in) {
        optionsTitle = in.readString();
        options = in.createTypedArrayList(Options.CREATOR);
    }

    public SmallQuizze() {

    }

    public String getOptionsTitle() {
        return optionsTitle;
    }

    public void setOptionsTitle(String optionTitle) {
        this.optionsTitle = optionTitle;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optionsTitle);
        dest.writeTypedList(options);
    }

    public static final Creator<SmallQuizze> CREATOR = new Creator<SmallQuizze>() {
        @Override
        public SmallQuizze createFromParcel(Parcel in) {
            return new SmallQuizze(in);
        }

        @Override
        public SmallQuizze[] newArray(int size) {
            return new SmallQuizze[size];
        }
    };

}
