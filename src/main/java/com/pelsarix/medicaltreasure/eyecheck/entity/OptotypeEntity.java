/*
 * Value object for one optotype: its viewing angle, physical length, direction, and decimal and
 * five-point acuity records. It can be built empty and filled by setters, built in one call, or
 * rebuilt from a Parcel. equals and hashCode cover all five fields, so two instances holding the
 * same numbers count as equal.
 */
package com.pelsarix.medicaltreasure.eyecheck.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class OptotypeEntity implements Parcelable {
    private double perspective;  // 视角
    private double visualLength; // 视标对应的实际长度
    private int direction; // 视标朝向
    private double decimalRecord; // 视标对应的小数记录
    private double fiveMarkRecord; // 视标对应的五分记录

    public OptotypeEntity() {
    }

    /**
     * Arguments follow field order. Swapping decimalRecord and fiveMarkRecord, both doubles, still
     * compiles, so callers must keep this order.
     */
    public OptotypeEntity(double perspective, double visualLength, int direction, double decimalRecord, double fiveMarkRecord) {
        this.perspective = perspective;
        this.visualLength = visualLength;
        this.direction = direction;
        this.decimalRecord = decimalRecord;
        this.fiveMarkRecord = fiveMarkRecord;
    }

    /**
     * Fields are read in the order writeToParcel writes them: double, double, int, double, double.
     * Changing one side without the other shifts every later value.
     */
    protected OptotypeEntity(Parcel in) {
        perspective = in.readDouble();
        visualLength = in.readDouble();
        direction = in.readInt();
        decimalRecord = in.readDouble();
        fiveMarkRecord = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(perspective);
        dest.writeDouble(visualLength);
        dest.writeInt(direction);
        dest.writeDouble(decimalRecord);
        dest.writeDouble(fiveMarkRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OptotypeEntity> CREATOR = new Creator<OptotypeEntity>() {
        @Override
        public OptotypeEntity createFromParcel(Parcel in) {
            return new OptotypeEntity(in);
        }

        @Override
        public OptotypeEntity[] newArray(int size) {
            return new OptotypeEntity[size];
        }
    };

    public double getPerspective() {
        return perspective;
    }

    public void setPerspective(double perspective) {
        this.perspective = perspective;
    }

    public double getVisualLength() {
        return visualLength;
    }

    public void setVisualLength(double visualLength) {
        this.visualLength = visualLength;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public double getDecimalRecord() {
        return decimalRecord;
    }

    public void setDecimalRecord(double decimalRecord) {
        this.decimalRecord = decimalRecord;
    }

    public double getFiveMarkRecord() {
        return fiveMarkRecord;
    }

    public void setFiveMarkRecord(double fiveMarkRecord) {
        this.fiveMarkRecord = fiveMarkRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptotypeEntity that = (OptotypeEntity) o;

        // Doubles are compared with Double.compare rather than ==, so NaN equals NaN and 0.0
        // differs from -0.0. Objects.hash in hashCode boxes each value into Double, whose hash
        // follows the same rules, so equal objects hash alike.
        return 0 == Double.compare(that.perspective, perspective) &&
                0 == Double.compare(that.visualLength, visualLength) &&
                direction == that.direction &&
                0 == Double.compare(that.decimalRecord, decimalRecord) &&
                0 == Double.compare(that.fiveMarkRecord, fiveMarkRecord);
    }

    @Override
    public int hashCode() {
        return Objects.hash(perspective, visualLength, direction, decimalRecord, fiveMarkRecord);
    }

    @Override
    public String toString() {
        return "OptotypeEntity{" +
                "perspective=" + perspective +
                ", visualLength=" + visualLength +
                ", direction=" + direction +
                ", decimalRecord=" + decimalRecord +
                ", fiveMarkRecord=" + fiveMarkRecord +
                '}';
    }
}
