/*
 * Groups a header object, a response object and a list of Department items, and carries all three
 * through an Android Parcel. Header and response go through writeParcelable, which records each
 * object's class so readParcelable can find its creator through the given class loader. The list
 * goes through writeList, which tags every element with its type. The constructor reads them in
 * the same order: header, response, list.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class JsonResponse implements Parcelable{
    public ResponseHeader responseHeader;
    public Response response;
    public ArrayList<Department> data;

    public JsonResponse() {
    }

    public ArrayList<Department> getData() {
        return data;
    }

    public Response getResponse() {
        return response;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setData(ArrayList<Department> data) {
        this.data = data;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.response, flags);
        dest.writeList(this.data);
    }

    public JsonResponse(Parcel in) {
        this.responseHeader = in.readParcelable(ResponseHeader.class.getClassLoader());
        this.response = in.readParcelable(com.dorralix.starnova.model.Response.class.getClassLoader());
        // A fresh list is always allocated and readList appends into it, so data is never null
        // after unparcelling, while the two parcelable fields may be.
        this.data = new ArrayList<Department>();
        in.readList(this.data, Department.class.getClassLoader());
    }

    public static final Parcelable.Creator<JsonResponse> CREATOR = new Parcelable.Creator<JsonResponse>() {
        @Override
        public JsonResponse createFromParcel(Parcel source) {
            return new JsonResponse(source);
        }

        @Override
        public JsonResponse[] newArray(int size) {
            return new JsonResponse[size];
        }
    };
}
