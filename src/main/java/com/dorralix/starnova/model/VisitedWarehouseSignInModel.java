/*
 * Pairs one Attachment with one WareHouse so the two can travel together as a single Parcelable.
 * Each part is written with writeParcelable and read back in the same order, attachment first and
 * warehouse second.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitedWarehouseSignInModel implements Parcelable {
    public Attachment attachment;
    public WareHouse wareHouse;

    public VisitedWarehouseSignInModel() {
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public WareHouse getWareHouse() {
        return wareHouse;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setWareHouse(WareHouse wareHouse) {
        this.wareHouse = wareHouse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name ahead of its data, so either field may
        // be null and still round-trip as null.
        dest.writeParcelable(this.attachment, flags);
        dest.writeParcelable(this.wareHouse, flags);
    }

    public VisitedWarehouseSignInModel(Parcel in) {
        // Each read passes the matching model class's loader so the stored class names resolve;
        // reversing these two reads would misread both fields.
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
        this.wareHouse = in.readParcelable(WareHouse.class.getClassLoader());
    }

    public static final Creator<VisitedWarehouseSignInModel> CREATOR = new Creator<VisitedWarehouseSignInModel>() {
        @Override
        public VisitedWarehouseSignInModel createFromParcel(Parcel source) {
            return new VisitedWarehouseSignInModel(source);
        }

        @Override
        public VisitedWarehouseSignInModel[] newArray(int size) {
            return new VisitedWarehouseSignInModel[size];
        }
    };
}
