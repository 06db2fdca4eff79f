/*
 * A level row stored through LitePal and passed between screens as a Parcelable; the adapter puts
 * it into the navigation bundle under check_point. Parceling writes the number, then the flag as
 * one byte, then the type, and the Parcel constructor reads them back in that same order.
 */
package com.sybelia.simplegamelibrary.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * One level: its type (move, select, number, answer), its number within the type, and whether
 * it has been passed.
 */
public class CheckPointEntity extends LitePalSupport implements Parcelable {
    private int pointNum;
    /**
     * When this is true, the adapter shows the passed icon for a playable tile rather than the
     * open one.
     */
    private boolean unlock;
    private String type;

    public CheckPointEntity() {
    }

    public CheckPointEntity(int pointNum, boolean unlock, String type) {
        this.pointNum = pointNum;
        this.unlock = unlock;
        this.type = type;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; any byte other than 0
     * reads as true.
     */
    protected CheckPointEntity(Parcel in) {
        pointNum = in.readInt();
        unlock = in.readByte() != 0;
        type = in.readString();
    }

    public int getPointNum() {
        return pointNum;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointNum);
        dest.writeByte((byte) (unlock ? 1 : 0));
        dest.writeString(type);
    }

    public static final Creator<CheckPointEntity> CREATOR = new Creator<CheckPointEntity>() {
        @Override
        public CheckPointEntity createFromParcel(Parcel in) {
            return new CheckPointEntity(in);
        }

        @Override
        public CheckPointEntity[] newArray(int size) {
            return new CheckPointEntity[size];
        }
    };
}
