/*
 * Holds a single int, fk_client_registration_id, and parcels it as one int. KYCResponse nests it
 * with writeParcelable and rebuilds it with this class's loader, which reaches the CREATOR here.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

public class KYCModel implements Parcelable {

    /**
     * The id stays 0 until it is set.
     */
    public KYCModel() {
    }

    public KYCModel(Parcel in) {
        fk_client_registration_id = in.readInt();
    }

    public static final Creator<KYCModel> CREATOR = new Creator<KYCModel>() {
        @Override
        public KYCModel createFromParcel(Parcel in) {
            return new KYCModel(in);
        }

        @Override
        public KYCModel[] newArray(int size) {
            return new KYCModel[size];
        }
    };

    public int getFk_client_registration_id() {
        return fk_client_registration_id;
    }

    public void setFk_client_registration_id(int fk_client_registration_id) {
        this.fk_client_registration_id = fk_client_registration_id;
    }

    public int fk_client_registration_id;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because the int is written directly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fk_client_registration_id);
    }
}
