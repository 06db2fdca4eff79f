/*
 * Carries one answer's text and score through a Parcel, for example inside an Intent extra.
 */
package com.pelsarix.medicaltreasure.mentalitycheck.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a question: its text and its score, kept as text as the quiz JSON has it.
 */
public class Options implements Parcelable {
    private String name;
    private String score;

    protected Options(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, name then score; changing
        // one order without the other swaps the values.
        name = in.readString();
        score = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(score);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Options from a Parcel and
     * to create arrays of them.
     */
    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
