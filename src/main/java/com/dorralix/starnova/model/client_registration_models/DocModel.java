/*
 * Pairs a name string with an integer id and flattens both into a Parcel, string first and then
 * int. The Parcel constructor reads them back in that order, CREATOR exposes it to Android, and
 * DocResponse uses that CREATOR to rebuild its list.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class DocModel implements Parcelable {

    /**
     * Swapping these two reads would misread the stream, taking the string's data as the int.
     */
    public DocModel(Parcel in) {
        doc_name = in.readString();
        doc_id = in.readInt();
    }

    public static final Creator<DocModel> CREATOR = new Creator<DocModel>() {
        @Override
        public DocModel createFromParcel(Parcel in) {
            return new DocModel(in);
        }

        @Override
        public DocModel[] newArray(int size) {
            return new DocModel[size];
        }
    };

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public int getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(int doc_id) {
        this.doc_id = doc_id;
    }

    public String doc_name;

    public int doc_id;

    public DocModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doc_name);
        dest.writeInt(doc_id);
    }
}
