package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProposalListings implements Parcelable {
    public ArrayList<IdValue> warehouse_type;
    public ArrayList<IdValue> lock_and_key;
    public ArrayList<IdValue> flooring_type;
    public ArrayList<IdValue> structure;
    public ArrayList<IdValue> type_of_door;
    public ArrayList<IdValue> wall_type;
    public ArrayList<IdValue> roof_type;

    public ProposalListings() {
    }

    public ArrayList<IdValue> getWarehouse_type() {
        return warehouse_type;
    }

    public ArrayList<IdValue> getLock_and_key() {
        return lock_and_key;
    }

    public ArrayList<IdValue> getFlooring_type() {
        return flooring_type;
    }

    public ArrayList<IdValue> getStructure() {
        return structure;
    }

    public ArrayList<IdValue> getType_of_door() {
        return type_of_door;
    }

    public ArrayList<IdValue> getWall_type() {
        return wall_type;
    }

    public ArrayList<IdValue> getRoof_type() {
        return roof_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.warehouse_type);
        dest.writeTypedList(this.lock_and_key);
        dest.writeTypedList(this.flooring_type);
        dest.writeTypedList(this.structure);
        dest.writeTypedList(this.type_of_door);
        dest.writeTypedList(this.wall_type);
        dest.writeTypedList(this.roof_type);
    }

    public ProposalListings(Parcel in) {
        this.warehouse_type = in.createTypedArrayList(IdValue.CREATOR);
        this.lock_and_key = in.createTypedArrayList(IdValue.CREATOR);
        this.flooring_type = in.createTypedArrayList(IdValue.CREATOR);
        this.structure = in.createTypedArrayList(IdValue.CREATOR);
        this.type_of_door = in.createTypedArrayList(IdValue.CREATOR);
        this.wall_type = in.createTypedArrayList(IdValue.CREATOR);
        this.roof_type = in.createTypedArrayList(IdValue.CREATOR);
    }

    public static final Creator<ProposalListings> CREATOR = new Creator<ProposalListings>() {
        @Override
        public ProposalListings createFromParcel(Parcel in) {
            return new ProposalListings(in);
        }

        @Override
        public ProposalListings[] newArray(int size) {
            return new ProposalListings[size];
        }
    };
}
