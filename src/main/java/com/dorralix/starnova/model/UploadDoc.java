package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadDoc implements Parcelable {
    public String doc_name;
    public String doc_path;
    public String doc_type;

    public UploadDoc() {
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doc_name);
        dest.writeString(this.doc_path);
        dest.writeString(this.doc_type);
    }

    public UploadDoc(Parcel in) {
        this.doc_name = in.readString();
        this.doc_path = in.readString();
        this.doc_type = in.readString();
    }

    public static final Creator<UploadDoc> CREATOR = new Creator<UploadDoc>() {
        @Override
        public UploadDoc createFromParcel(Parcel in) {
            return new UploadDoc(in);
        }

        @Override
        public UploadDoc[] newArray(int size) {
            return new UploadDoc[size];
        }
    };
}
