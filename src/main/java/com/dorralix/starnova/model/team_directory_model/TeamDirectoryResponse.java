/*
 * Wraps a list of TeamDirectoryModel entries with an error flag, a message and a recordsTotal
 * count, and parcels them together. Each entry is handed to TeamDirectoryModel's own parceling.
 */
package com.dorralix.starnova.model.team_directory_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TeamDirectoryResponse implements Parcelable {

    public ArrayList<TeamDirectoryModel> data;
    public boolean error;
    public String message;
    /**
     * Kept separately from data, and nothing here checks it against data.size(). A response
     * holding 10 entries can carry a recordsTotal of 250.
     */
    public int recordsTotal;

    public TeamDirectoryResponse() {
    }

    public ArrayList<TeamDirectoryModel> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getRecordsTotal() {
        return recordsTotal;
    }

    public boolean isError() {
        return error;
    }

    public void setData(ArrayList<TeamDirectoryModel> data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordsTotal(int recordsTotal) {
        this.recordsTotal = recordsTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The list goes first, as its size plus each entry or a null marker, so the later fields
        // are written only after all entries.
        parcel.writeTypedList(data);
        parcel.writeByte((byte) (error ? 1 : 0));
        parcel.writeString(message);
        parcel.writeInt(recordsTotal);
    }

    public TeamDirectoryResponse(Parcel in) {
        // Reads in the same order as writeToParcel. recordsTotal comes last and is correct only if
        // every nested entry consumed exactly what it wrote.
        data = in.createTypedArrayList(TeamDirectoryModel.CREATOR);
        error = in.readByte() != 0;
        message = in.readString();
        recordsTotal = in.readInt();
    }

    public static final Parcelable.Creator<TeamDirectoryResponse> CREATOR = new Parcelable.Creator<TeamDirectoryResponse>() {
        @Override
        public TeamDirectoryResponse createFromParcel(Parcel parcel) {
            return new TeamDirectoryResponse(parcel);
        }

        @Override
        public TeamDirectoryResponse[] newArray(int size) {
            return new TeamDirectoryResponse[size];
        }
    };
}
