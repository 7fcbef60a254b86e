/*
 * Carries five string fields for one depositor and serializes them through Parcel so the object
 * can travel in an Intent or Bundle. The Parcel constructor reads the strings back in the order
 * writeToParcel wrote them, and CREATOR wraps that constructor for the framework.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositorModel implements Parcelable {

    /**
     * Used when building an instance by hand; all five fields start null.
     */
    public DepositorModel() {
    }

    public String depositor_name;

    public String starnova_customer_id;

    public String supplier_id;

    public String name;

    public String address;

    /**
     * Order must mirror writeToParcel: depositor_name, starnova_customer_id, supplier_id, name,
     * address. Because every value is a string, a mismatch would not fail; it would silently swap
     * field contents.
     */
    public DepositorModel(Parcel in) {
        depositor_name = in.readString();
        starnova_customer_id = in.readString();
        supplier_id = in.readString();
        name = in.readString();
        address = in.readString();
    }

    public static final Creator<DepositorModel> CREATOR = new Creator<DepositorModel>() {
        @Override
        public DepositorModel createFromParcel(Parcel in) {
            return new DepositorModel(in);
        }

        @Override
        public DepositorModel[] newArray(int size) {
            return new DepositorModel[size];
        }
    };

    public String getDepositor_name() {
        return depositor_name;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public String getStarnova_customer_id() {
        return starnova_customer_id;
    }

    public void setStarnova_customer_id(String starnova_customer_id) {
        this.starnova_customer_id = starnova_customer_id;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null string is written as a null marker, so null fields come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(depositor_name);
        dest.writeString(starnova_customer_id);
        dest.writeString(supplier_id);
        dest.writeString(name);
        dest.writeString(address);
    }
}
