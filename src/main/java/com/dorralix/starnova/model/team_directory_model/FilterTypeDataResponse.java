/*
 * Wraps one FilterTypeDataModel with an error flag and a message, and parcels the nested model as
 * a whole object before the two plain fields.
 */
package com.dorralix.starnova.model.team_directory_model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterTypeDataResponse implements Parcelable {

    public FilterTypeDataModel data;
    public boolean error;
    public String message;

    public FilterTypeDataResponse() {
    }

    public FilterTypeDataModel getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isError() {
        return error;
    }

    public void setData(FilterTypeDataModel data) {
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
        // writeParcelable records the class name before the model's own fields, or writes a null
        // marker if data is null. The flags are passed through unchanged.
        parcel.writeParcelable(data, flags);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
    }

    public FilterTypeDataResponse(Parcel in) {
        // The class loader lets readParcelable resolve the stored class name and find
        // FilterTypeDataModel.CREATOR. A null marker gives back null.
        data = in.readParcelable(FilterTypeDataModel.class.getClassLoader());
        error = in.readByte() != 0;
        message = in.readString();
    }

    public static final Parcelable.Creator<FilterTypeDataResponse> CREATOR = new Parcelable.Creator<FilterTypeDataResponse>() {
        @Override
        public FilterTypeDataResponse createFromParcel(Parcel parcel) {
            return new FilterTypeDataResponse(parcel);
        }

        @Override
        public FilterTypeDataResponse[] newArray(int size) {
            return new FilterTypeDataResponse[size];
        }
    };
}
