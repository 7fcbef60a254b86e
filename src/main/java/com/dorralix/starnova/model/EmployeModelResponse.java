/*
 * Wraps a list of EmployeModel entries with an error flag and a message. All three are parceled in
 * turn: the list through each element's own writeToParcel, then the flag as a byte, then the
 * message. Reading happens in the same sequence in the Parcel constructor.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EmployeModelResponse  implements Parcelable {
   public ArrayList<EmployeModel> data;

    public boolean error;
    public String message;

    public ArrayList<EmployeModel> getData() {
        return data;
    }

    public void setData(ArrayList<EmployeModel> data) {
        this.data = data;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count followed by each EmployeModel. A null list is
        // written as a count of -1 and comes back as null rather than as an empty list.
        dest.writeTypedList(this.data);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public EmployeModelResponse() {
    }

    public EmployeModelResponse(Parcel in) {
        // EmployeModel.CREATOR builds each element, so this class relies on EmployeModel keeping
        // its own write and read sequence matched. An empty list is read back as an empty list.
        this.data = in.createTypedArrayList(EmployeModel.CREATOR);
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Parcelable.Creator<EmployeModelResponse> CREATOR = new Parcelable.Creator<EmployeModelResponse>() {
        @Override
        public EmployeModelResponse createFromParcel(Parcel source) {
            return new EmployeModelResponse(source);
        }

        @Override
        public EmployeModelResponse[] newArray(int size) {
            return new EmployeModelResponse[size];
        }
    };
}
