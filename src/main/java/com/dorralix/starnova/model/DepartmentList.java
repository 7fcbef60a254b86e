/*
 * Wraps a list of Department objects so the whole list can travel through a Parcel. writeToParcel
 * writes it as a typed list, and the constructor rebuilds it with Department.CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class DepartmentList implements Parcelable {

    public ArrayList<Department> data;

    public ArrayList<Department> getData() {
        return data;
    }

    public void setData(ArrayList<Department> data) {
        this.data = data;
    }

    public DepartmentList() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, so createTypedArrayList gives back null rather than
        // an empty list.
        dest.writeTypedList(data);
    }

    public DepartmentList(Parcel in) {
        data = in.createTypedArrayList(Department.CREATOR);
    }

    public static final Parcelable.Creator<DepartmentList> CREATOR = new Parcelable.Creator<DepartmentList>() {
        public DepartmentList createFromParcel(Parcel source) {
            return new DepartmentList(source);
        }

        public DepartmentList[] newArray(int size) {
            return new DepartmentList[size];
        }
    };
}
