/*
 * Holds one vehicle type entry with two int codes, a name, a number and an int flag for whether
 * the number is mandatory. It is parcelled by writing the five fields in declaration order and
 * reading them back in the same order through CREATOR.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleType implements Parcelable {
    public int    type;
    public String vehicle_name;
    public String vehicle_number;
    /**
     * Held as an int rather than a boolean and parcelled with writeInt, so any integer value
     * round-trips unchanged.
     */
    public int    isNumberMandatory;
    public int    type_id;


    public VehicleType() {
    }

    public int getIsNumberMandatory() {
        return isNumberMandatory;
    }

    public int getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    public String getVehicle_name() {
        return vehicle_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setIsNumberMandatory(int isNumberMandatory) {
        this.isNumberMandatory = isNumberMandatory;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in the Parcel constructor must match this write order exactly, since the
        // three int fields cannot be told apart in the stream.
        dest.writeInt(this.type);
        dest.writeString(this.vehicle_name);
        dest.writeString(this.vehicle_number);
        dest.writeInt(this.isNumberMandatory);
        dest.writeInt(this.type_id);
    }

    public VehicleType(Parcel in) {
        this.type = in.readInt();
        this.vehicle_name = in.readString();
        this.vehicle_number = in.readString();
        this.isNumberMandatory = in.readInt();
        this.type_id = in.readInt();
    }

    public static final Creator<VehicleType> CREATOR = new Creator<VehicleType>() {
        @Override
        public VehicleType createFromParcel(Parcel source) {
            return new VehicleType(source);
        }

        @Override
        public VehicleType[] newArray(int size) {
            return new VehicleType[size];
        }
    };
}
