package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the calendar. Holidays come with leave_date and holiday_name, leaves with date
 * and status (the fields the calendar screens read); day and is_holiday are filled in by the
 * screens.
 */
public class CalendarModel implements Parcelable {
    public int day;
    public String date;
    public String leave_date;
    public String status;
    public boolean is_holiday;
    public String holiday_name;

    public CalendarModel() {
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public String getLeave_date() {
        return leave_date;
    }

    public void setLeave_date(String leave_date) {
        this.leave_date = leave_date;
    }

    public String getStatus() {
        return status;
    }

    public boolean is_holiday() {
        return is_holiday;
    }

    public void setIs_holiday(boolean is_holiday) {
        this.is_holiday = is_holiday;
    }

    public String getHoliday_name() {
        return holiday_name;
    }

    public void setHoliday_name(String holiday_name) {
        this.holiday_name = holiday_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.day);
        dest.writeString(this.date);
        dest.writeString(this.leave_date);
        dest.writeString(this.status);
        dest.writeByte(this.is_holiday ? (byte) 1 : (byte) 0);
        dest.writeString(this.holiday_name);
    }

    public CalendarModel(Parcel in) {
        this.day = in.readInt();
        this.date = in.readString();
        this.leave_date = in.readString();
        this.status = in.readString();
        this.is_holiday = in.readByte() != 0;
        this.holiday_name = in.readString();
    }

    public static final Creator<CalendarModel> CREATOR = new Creator<CalendarModel>() {
        @Override
        public CalendarModel createFromParcel(Parcel in) {
            return new CalendarModel(in);
        }

        @Override
        public CalendarModel[] newArray(int size) {
            return new CalendarModel[size];
        }
    };
}
