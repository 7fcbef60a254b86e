/*
 * Holds a vehicle's number, its type as both a VehicleType object and an int code, two error
 * flags, and a second number string. It can be passed through a Parcel. Only setVehicleType keeps
 * the object and the int code in step; the other setters each change one field.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vehicle implements Parcelable {

    public String vehicle_number;
    /**
     * Set together with vehicle_type by setVehicleType, but setVehicle_type changes only the int,
     * so the two can differ.
     */
    public VehicleType vehicleType;
    public int vehicle_type;
    /**
     * Error flags with nothing in this class that sets them except their setters and unparcelling.
     */
    public boolean hasError;
    public boolean hasSelectError;
    public String vehicalNo;

    public Vehicle() {
    }

    public String getVehicalNo() {
        return vehicalNo;
    }

    public void setVehicalNo(String vehicalNo) {
        this.vehicalNo = vehicalNo;
    }

    public Vehicle(Parcel in) {
        vehicle_number = in.readString();
        // Uses VehicleType's class loader to find its CREATOR. A null vehicleType written by
        // writeParcelable reads back as null.
        vehicleType = in.readParcelable(VehicleType.class.getClassLoader());
        vehicle_type = in.readInt();
        hasError = in.readByte() != 0;
        hasSelectError = in.readByte() != 0;
        vehicalNo = in.readString();
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    public boolean isHasSelectError() {
        return hasSelectError;
    }

    public void setHasSelectError(boolean hasSelectError) {
        this.hasSelectError = hasSelectError;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(VehicleType vehicleType) {
        // Copies the type code into vehicle_type at once. A null argument throws
        // NullPointerException at the getType call after vehicleType has already been assigned.
        this.vehicleType = vehicleType;
        this.vehicle_type = vehicleType.getType();
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public int getVehicle_type() {
        return vehicle_type;
    }

    /**
     * Leaves vehicleType unchanged, so getVehicleType may still return the old type.
     */
    public void setVehicle_type(int vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here (number, type object, type code, two flag bytes, second number) must
        // match the Parcel constructor line for line.
        dest.writeString(vehicle_number);
        dest.writeParcelable(vehicleType, flags);
        dest.writeInt(vehicle_type);
        dest.writeByte((byte) (hasError ? 1 : 0));
        dest.writeByte((byte) (hasSelectError ? 1 : 0));
        dest.writeString(vehicalNo);
    }
}
