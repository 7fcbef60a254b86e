/*
 * Groups a name with a weight, a percentage and a count, and parcels them in the order string,
 * float, float, int. Nothing in this class relates the numbers to each other; each is stored as
 * set.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityParams implements Parcelable {
    public String name;
    public float weight;
    public float percent;
    public int count;

    /**
     * Reads name, weight, percent and count in the order writeToParcel writes them. weight and
     * percent are both floats, so swapping them would go unnoticed at runtime.
     */
    public CommodityParams(Parcel in) {
        name = in.readString();
        weight = in.readFloat();
        percent = in.readFloat();
        count = in.readInt();
    }

    public static final Creator<CommodityParams> CREATOR = new Creator<CommodityParams>() {
        @Override
        public CommodityParams createFromParcel(Parcel in) {
            return new CommodityParams(in);
        }

        @Override
        public CommodityParams[] newArray(int size) {
            return new CommodityParams[size];
        }
    };

    /**
     * Leaves name null and the three numbers at 0.
     */
    public CommodityParams() {
    }

    public int getCount() {
        return count;
    }

    public float getPercent() {
        return percent;
    }

    public float getWeight() {
        return weight;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order that the Parcel constructor mirrors.
        dest.writeString(name);
        dest.writeFloat(weight);
        dest.writeFloat(percent);
        dest.writeInt(count);
    }
}
