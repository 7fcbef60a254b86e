/*
 * Bundles a status string, a code, an identifier, a message and a category with three nested
 * Parcelable objects: Counts, Weights and Percentage. writeToParcel writes the scalar fields, then
 * the three nested objects through writeParcelable, then category last. The Parcel constructor
 * reads them back in that order, loading each nested class through its own class loader.
 * IntelloResponse carries one instance of this class.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class IntelloData implements Parcelable {
    public String status;
    public int code;
    public String uid;
    public String message;
    /**
     * The three nested objects may be null; writeParcelable and readParcelable carry a null
     * through as null.
     */
    public Counts counts;
    public Weights weight_in_gm;
    public Percentage weight_percentage;

    public String getCategory() {
        return category;
    }

    public int getCode() {
        return code;
    }

    public Counts getCounts() {
        return counts;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public Weights getWeight_in_gm() {
        return weight_in_gm;
    }

    public Percentage getWeight_percentage() {
        return weight_percentage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCounts(Counts counts) {
        this.counts = counts;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWeight_in_gm(Weights weight_in_gm) {
        this.weight_in_gm = weight_in_gm;
    }

    public void setWeight_percentage(Percentage weight_percentage) {
        this.weight_percentage = weight_percentage;
    }

    /**
     * Declared here, but it sits last in the parcel layout, after the three nested objects.
     */
    public String category;

    /**
     * The wire order is status, code, uid, message, counts, weight_in_gm, weight_percentage,
     * category, and it must match writeToParcel exactly.
     */
    public IntelloData(Parcel in) {
        status = in.readString();
        code = in.readInt();
        uid = in.readString();
        message = in.readString();
        // readParcelable uses the class name written with each object to find its CREATOR, and
        // looks that class up through the class loader passed here.
        counts = in.readParcelable(Counts.class.getClassLoader());
        weight_in_gm = in.readParcelable(Weights.class.getClassLoader());
        weight_percentage = in.readParcelable(Percentage.class.getClassLoader());
        category = in.readString();
    }

    public static final Creator<IntelloData> CREATOR = new Creator<IntelloData>() {
        @Override
        public IntelloData createFromParcel(Parcel in) {
            return new IntelloData(in);
        }

        @Override
        public IntelloData[] newArray(int size) {
            return new IntelloData[size];
        }
    };

    public IntelloData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(code);
        dest.writeString(uid);
        dest.writeString(message);
        // flags is passed down to the nested writes so they see the same context as this object.
        dest.writeParcelable(counts, flags);
        dest.writeParcelable(weight_in_gm, flags);
        dest.writeParcelable(weight_percentage, flags);
        dest.writeString(category);
    }
}
