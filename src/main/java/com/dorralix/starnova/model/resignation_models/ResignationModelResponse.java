/*
 * Wraps a list of ResignationModel records with an error flag and a message, and parcels them as
 * one unit. Each record is handed to ResignationModel's own parceling.
 */
package com.dorralix.starnova.model.resignation_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResignationModelResponse implements Parcelable {

    public ArrayList<ResignationModel> data;
    public boolean error;
    public String message;

    public ResignationModelResponse() {
    }

    public ArrayList<ResignationModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<ResignationModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(data);
        // Parcel stores the boolean as a byte, 1 for true and 0 for false. The constructor treats
        // any non-zero byte as true.
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }

    public ResignationModelResponse(Parcel in) {
        // Reads the list first, matching writeToParcel, so each nested ResignationModel consumes
        // exactly its own fields before error and message are read.
        data = in.createTypedArrayList(ResignationModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Parcelable.Creator<ResignationModelResponse> CREATOR = new Parcelable.Creator<ResignationModelResponse>() {
        @Override
        public ResignationModelResponse createFromParcel(Parcel parcel) {
            return new ResignationModelResponse(parcel);
        }

        @Override
        public ResignationModelResponse[] newArray(int size) {
            return new ResignationModelResponse[size];
        }
    };
}
