package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttendanceLog implements Parcelable {
    public ArrayList<EmpLog> data;
    public boolean error;

    public AttendanceLog() {
    }

    public ArrayList<EmpLog> getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
    }

    public AttendanceLog(Parcel in) {
        this.data = in.createTypedArrayList(EmpLog.CREATOR);
        this.error = in.readByte() != 0;
    }

    public static final Creator<AttendanceLog> CREATOR = new Creator<AttendanceLog>() {
        @Override
        public AttendanceLog createFromParcel(Parcel in) {
            return new AttendanceLog(in);
        }

        @Override
        public AttendanceLog[] newArray(int size) {
            return new AttendanceLog[size];
        }
    };
}
