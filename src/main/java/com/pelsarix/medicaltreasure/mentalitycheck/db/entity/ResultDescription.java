/*
 * Carries a title and a description between Android components as a Parcelable: writeToParcel
 * writes the two strings, and CREATOR rebuilds an instance by reading them back through the
 * protected Parcel constructor, which is the only way to make one here.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of a quiz result: a title and its text.
 */
public class ResultDescription implements Parcelable {
    private String title;
    private String description;

    /**
     * Reads in the order writeToParcel wrote, title then description; reordering either side would
     * swap the two fields.
     */
    protected ResultDescription(Parcel in) {
        title = in.readString();
        description = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<ResultDescription> CREATOR = new Creator<ResultDescription>() {
        @Override
        public ResultDescription createFromParcel(Parcel in) {
            return new ResultDescription(in);
        }

        @Override
        public ResultDescription[] newArray(int size) {
            return new ResultDescription[size];
        }
    };
}
