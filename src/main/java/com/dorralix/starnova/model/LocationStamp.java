/*
 * Records a latitude and longitude as doubles, a time string, a wh_pid string, a float distance
 * and a warehouse name, and copies them through an Android Parcel. writeToParcel and the Parcel
 * constructor use the same order of six values, mixing doubles, strings and a float. Each read
 * must match the type and position of the write it pairs with.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationStamp implements Parcelable {
    public double lat;
    public double lng;
    public String time;
    /**
     * Defaults to "0" for instances built with the empty constructor; the Parcel constructor
     * replaces it with whatever was written, including null.
     */
    public String wh_pid="0";
    public float distance;
    public String warehouse_name;

    public LocationStamp() {
    }

    public float getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getTime() {
        return time;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.time);
        dest.writeString(this.wh_pid);
        // Written as a float to match the field, so the constructor must read it with readFloat at
        // the same position before it reads warehouse_name.
        dest.writeFloat(this.distance);
        dest.writeString(this.warehouse_name);
    }

    public LocationStamp(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.time = in.readString();
        this.wh_pid = in.readString();
        this.distance = in.readFloat();
        this.warehouse_name = in.readString();
    }

    public static final Parcelable.Creator<LocationStamp> CREATOR = new Parcelable.Creator<LocationStamp>() {
        @Override
        public LocationStamp createFromParcel(Parcel source) {
            return new LocationStamp(source);
        }

        @Override
        public LocationStamp[] newArray(int size) {
            return new LocationStamp[size];
        }
    };
}
