/*
 * Describes one packaging entry by id, name, capacity, season name, size and weight, and parcels
 * those six fields. PackagingTypeResponse writes lists of these with writeTypedList and rebuilds
 * them through CREATOR. This class's write and read order is therefore part of that response's
 * parcel too.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PackagingType implements Parcelable {
    public int bag_id;
    public String bag_name;
    /**
     * bag_capacity is an int while bag_size and gunny_weight are kept as strings, and this class
     * does not convert between them.
     */
    public int bag_capacity;
    public String season_name;
    public String bag_size;
    public String gunny_weight;

    public int getBag_capacity() {
        return bag_capacity;
    }

    public int getBag_id() {
        return bag_id;
    }

    public String getBag_name() {
        return bag_name;
    }

    public String getBag_size() {
        return bag_size;
    }

    public String getGunny_weight() {
        return gunny_weight;
    }

    public String getSeason_name() {
        return season_name;
    }

    public void setBag_capacity(int bag_capacity) {
        this.bag_capacity = bag_capacity;
    }

    public void setBag_id(int bag_id) {
        this.bag_id = bag_id;
    }

    public void setBag_name(String bag_name) {
        this.bag_name = bag_name;
    }

    public void setBag_size(String bag_size) {
        this.bag_size = bag_size;
    }

    public void setGunny_weight(String gunny_weight) {
        this.gunny_weight = gunny_weight;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, String, int, String, String, String, and the Parcel constructor
        // follows it exactly. Because ints and strings alternate at the start, swapping any two
        // writes would shift every later field.
        dest.writeInt(this.bag_id);
        dest.writeString(this.bag_name);
        dest.writeInt(this.bag_capacity);
        dest.writeString(this.season_name);
        dest.writeString(this.bag_size);
        dest.writeString(this.gunny_weight);
    }

    public PackagingType() {
    }

    /**
     * Mirrors writeToParcel; null names, sizes or weights come back as null.
     */
    public PackagingType(Parcel in) {
        this.bag_id = in.readInt();
        this.bag_name = in.readString();
        this.bag_capacity = in.readInt();
        this.season_name = in.readString();
        this.bag_size = in.readString();
        this.gunny_weight = in.readString();
    }

    public static final Creator<PackagingType> CREATOR = new Creator<PackagingType>() {
        @Override
        public PackagingType createFromParcel(Parcel source) {
            return new PackagingType(source);
        }

        @Override
        public PackagingType[] newArray(int size) {
            return new PackagingType[size];
        }
    };
}
