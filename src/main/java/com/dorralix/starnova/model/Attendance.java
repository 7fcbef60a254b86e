package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Attendance implements Parcelable {
    public long time_stamp;
    public String total_hours;

    public Attendance() {
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getTotal_hours() {
        return total_hours;
    }

    public void setTotal_hours(String total_hours) {
        this.total_hours = total_hours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time_stamp);
        dest.writeString(this.total_hours);
    }

    public Attendance(Parcel in) {
        this.time_stamp = in.readLong();
        this.total_hours = in.readString();
    }

    public static final Creator<Attendance> CREATOR = new Creator<Attendance>() {
        @Override
        public Attendance createFromParcel(Parcel in) {
            return new Attendance(in);
        }

        @Override
        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };
}
