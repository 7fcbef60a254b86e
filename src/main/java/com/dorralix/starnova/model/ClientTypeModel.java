/*
 * Wraps a single list of ClientType rows so it can be written to and rebuilt from a Parcel, using
 * ClientType.CREATOR for each element.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClientTypeModel implements Parcelable {
    public ArrayList<ClientType> rows;

    /**
     * A null rows list written by writeToParcel is rebuilt as null, and an empty list stays empty.
     */
    public ClientTypeModel(Parcel in) {
        rows = in.createTypedArrayList(ClientType.CREATOR);
    }

    public static final Creator<ClientTypeModel> CREATOR = new Creator<ClientTypeModel>() {
        @Override
        public ClientTypeModel createFromParcel(Parcel in) {
            return new ClientTypeModel(in);
        }

        @Override
        public ClientTypeModel[] newArray(int size) {
            return new ClientTypeModel[size];
        }
    };

    public ArrayList<ClientType> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ClientType> rows) {
        this.rows = rows;
    }

    /**
     * Leaves rows null until setRows is called.
     */
    public ClientTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(rows);
    }
}
