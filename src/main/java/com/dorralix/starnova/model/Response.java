package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Nothing in the app reads a member of it yet, so it holds no fields and parcels as empty.
 */
public class Response implements Parcelable {
    public Response() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Response(Parcel in) {
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
