/*
 * Holds a date string, two long times and an int status, and parcels them as string, long, long,
 * int. The Parcel constructor reads them back in that same order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OldAttendance implements Parcelable {
    public String date;
    /**
     * in_time and out_time are longs with no unit stated here. This class stores and parcels them
     * unchanged, and both start at 0 when the object is built with the no-argument constructor.
     */
    public long in_time;
    public long out_time;
    public int status;

    public String getDate() {
        return date;
    }

    public long getIn_time() {
        return in_time;
    }

    public long getOut_time() {
        return out_time;
    }

    public int getStatus() {
        return status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIn_time(long in_time) {
        this.in_time = in_time;
    }

    public void setOut_time(long out_time) {
        this.out_time = out_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // writeLong and readLong must stay paired. Reading one of these with readInt would take
        // only four of the eight bytes and misalign status.
        dest.writeLong(this.in_time);
        dest.writeLong(this.out_time);
        dest.writeInt(this.status);
    }

    public OldAttendance() {
    }

    public OldAttendance(Parcel in) {
        this.date = in.readString();
        this.in_time = in.readLong();
        this.out_time = in.readLong();
        this.status = in.readInt();
    }

    public static final Creator<OldAttendance> CREATOR = new Creator<OldAttendance>() {
        @Override
        public OldAttendance createFromParcel(Parcel source) {
            return new OldAttendance(source);
        }

        @Override
        public OldAttendance[] newArray(int size) {
            return new OldAttendance[size];
        }
    };
}
