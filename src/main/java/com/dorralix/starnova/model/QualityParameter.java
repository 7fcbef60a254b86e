package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityParameter implements Parcelable {
    public int id;
    public String value;
    public String param_name;

    public QualityParameter() {
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.value);
        dest.writeString(this.param_name);
    }

    public QualityParameter(Parcel in) {
        this.id = in.readInt();
        this.value = in.readString();
        this.param_name = in.readString();
    }

    public static final Creator<QualityParameter> CREATOR = new Creator<QualityParameter>() {
        @Override
        public QualityParameter createFromParcel(Parcel in) {
            return new QualityParameter(in);
        }

        @Override
        public QualityParameter[] newArray(int size) {
            return new QualityParameter[size];
        }
    };
}
