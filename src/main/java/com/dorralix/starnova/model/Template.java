package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Template implements Parcelable {
    public int template_id;

    public Template() {
    }

    public int getTemplate_id() {
        return template_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.template_id);
    }

    public Template(Parcel in) {
        this.template_id = in.readInt();
    }

    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel in) {
            return new Template(in);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };
}
