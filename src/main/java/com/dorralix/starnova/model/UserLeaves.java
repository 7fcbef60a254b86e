package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserLeaves implements Parcelable {
    public ArrayList<CalendarModel> data;

    public UserLeaves() {
    }

    public ArrayList<CalendarModel> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    public UserLeaves(Parcel in) {
        this.data = in.createTypedArrayList(CalendarModel.CREATOR);
    }

    public static final Creator<UserLeaves> CREATOR = new Creator<UserLeaves>() {
        @Override
        public UserLeaves createFromParcel(Parcel in) {
            return new UserLeaves(in);
        }

        @Override
        public UserLeaves[] newArray(int size) {
            return new UserLeaves[size];
        }
    };
}
