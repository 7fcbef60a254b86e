package com.dorralix.starnova.model.team_directory_model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamDirectoryFilterModel implements Parcelable {
    public int id;
    public String name;
    public boolean checked;

    public TeamDirectoryFilterModel() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public TeamDirectoryFilterModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.checked = in.readByte() != 0;
    }

    public static final Creator<TeamDirectoryFilterModel> CREATOR = new Creator<TeamDirectoryFilterModel>() {
        @Override
        public TeamDirectoryFilterModel createFromParcel(Parcel in) {
            return new TeamDirectoryFilterModel(in);
        }

        @Override
        public TeamDirectoryFilterModel[] newArray(int size) {
            return new TeamDirectoryFilterModel[size];
        }
    };
}
