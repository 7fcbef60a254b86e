/*
 * Carries two strings, path and document, and flattens them into a Parcel so they can travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must agree on the order of the two
 * fields.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MultipleDocArrary implements Parcelable {
    public String path;
    public String document;

    public String getDocument() {
        return document;
    }

    public String getPath() {
        return path;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Path goes first and document second, and the Parcel constructor reads in this same
        // order, so swapping only one side would silently exchange the two values.
        dest.writeString(this.path);
        dest.writeString(this.document);
    }

    public MultipleDocArrary() {
    }

    /**
     * Null strings survive the round trip, because Parcel.writeString records null and readString
     * returns it.
     */
    public MultipleDocArrary(Parcel in) {
        this.path = in.readString();
        this.document = in.readString();
    }

    public static final Parcelable.Creator<MultipleDocArrary> CREATOR = new Parcelable.Creator<MultipleDocArrary>() {
        @Override
        public MultipleDocArrary createFromParcel(Parcel source) {
            return new MultipleDocArrary(source);
        }

        @Override
        public MultipleDocArrary[] newArray(int size) {
            return new MultipleDocArrary[size];
        }
    };
}
