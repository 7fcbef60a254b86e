/*
 * Describes one land record and moves it through an Android Parcel. The record holds an id, a text
 * khsra_num, a double area, centre coordinates held as strings, and an ordered list of
 * LocationStamp boundary points. The boundary is nested: each LocationStamp is written by its own
 * writeToParcel, so a rebuilt FarmLand carries new copies of its points rather than shared
 * references.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FarmLand  implements Parcelable {

    public String khsra_num;
    public int id;
    public double area;
    /**
     * Both centre coordinates are Strings, so they are neither parsed nor range-checked here.
     */
    public String lat_centre;
    public String long_centre;
    public ArrayList<LocationStamp> boundary;

    public String getKhsra_num() {
        return khsra_num;
    }

    public void setKhsra_num(String khsra_num) {
        this.khsra_num = khsra_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getLat_centre() {
        return lat_centre;
    }

    public void setLat_centre(String lat_centre) {
        this.lat_centre = lat_centre;
    }

    public String getLong_centre() {
        return long_centre;
    }

    public void setLong_centre(String long_centre) {
        this.long_centre = long_centre;
    }

    public ArrayList<LocationStamp> getBoundary() {
        return boundary;
    }

    public void setBoundary(ArrayList<LocationStamp> boundary) {
        this.boundary = boundary;
    }

    public FarmLand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.khsra_num);
        dest.writeInt(this.id);
        dest.writeDouble(this.area);
        dest.writeString(this.lat_centre);
        dest.writeString(this.long_centre);
        // The boundary goes last. createTypedArrayList in the constructor reads the count, then
        // calls LocationStamp.CREATOR once per point, keeping their order. A null boundary comes
        // back as null.
        dest.writeTypedList(this.boundary);
    }

    public FarmLand(Parcel in) {
        this.khsra_num = in.readString();
        this.id = in.readInt();
        this.area = in.readDouble();
        this.lat_centre = in.readString();
        this.long_centre = in.readString();
        this.boundary = in.createTypedArrayList(LocationStamp.CREATOR);
    }

    public static final Parcelable.Creator<FarmLand> CREATOR = new Parcelable.Creator<FarmLand>() {
        @Override
        public FarmLand createFromParcel(Parcel source) {
            return new FarmLand(source);
        }

        @Override
        public FarmLand[] newArray(int size) {
            return new FarmLand[size];
        }
    };
}
