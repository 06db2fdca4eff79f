/*
 * Parcelable holder for one eye-chart row: its scale value, the directions of its optotypes and
 * the optotype finally chosen. The only constructor reads from a Parcel, in exactly the order
 * writeToParcel writes the fields, so instances come from CREATOR.
 */
package com.pelsarix.medicaltreasure.eyecheck.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视力表一列数据
 */
public class EyeChartColomnEntity implements Parcelable {
    public int visualNum;   // 视力表上对应的实际刻度
    public int[] direction;      // 该行视标方向
    public OptotypeEntity mOptotypeEntity;// 最终选择视标

    protected EyeChartColomnEntity(Parcel in) {
        visualNum = in.readInt();
        direction = in.createIntArray();
        // The nested OptotypeEntity is read with its own class loader, and a null written by
        // writeParcelable comes back as null.
        mOptotypeEntity = in.readParcelable(OptotypeEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visualNum);
        dest.writeIntArray(direction);
        dest.writeParcelable(mOptotypeEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EyeChartColomnEntity> CREATOR = new Creator<EyeChartColomnEntity>() {
        @Override
        public EyeChartColomnEntity createFromParcel(Parcel in) {
            return new EyeChartColomnEntity(in);
        }

        @Override
        public EyeChartColomnEntity[] newArray(int size) {
            return new EyeChartColomnEntity[size];
        }
    };
}
