/*
 * Pairs a state name with its int id and carries both through an Android Parcel, name first and id
 * second on both the write side and the read side.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class StateModel implements Parcelable {
    public String state_name;
    public int state_id;

    /**
     * Reads in the order writeToParcel writes. An instance made with the no-arg constructor
     * instead starts with a null name and an id of 0.
     */
    public StateModel(Parcel in) {
        state_name = in.readString();
        state_id = in.readInt();
    }

    public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel in) {
            return new StateModel(in);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };

    public StateModel() {
    }

    public int getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state_name);
        dest.writeInt(state_id);
    }
}
