/*
 * Carries one key, integer type and value through Android Parcels so instances can travel inside
 * Intents or Bundles. The parcel constructor and writeToParcel must read and write the three
 * fields in the same order: key, type, value.
 */
package com.dorralix.starnova.adapters;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityParamsModel implements Parcelable {

    public String key;
    public int type;
    public String value;

    /**
     * Called by CREATOR. A null key or value round-trips as null, because Parcel.writeString and
     * readString both accept null.
     */
    public CommodityParamsModel(Parcel parcel) {
        key = parcel.readString();
        type = parcel.readInt();
        value = parcel.readString();
    }

    public CommodityParamsModel() {
    }

    public static final Parcelable.Creator<CommodityParamsModel> CREATOR = new Parcelable.Creator<CommodityParamsModel>() {
        @Override
        public CommodityParamsModel createFromParcel(Parcel parcel) {
            return new CommodityParamsModel(parcel);
        }

        @Override
        public CommodityParamsModel[] newArray(int size) {
            return new CommodityParamsModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(key);
        parcel.writeInt(type);
        parcel.writeString(value);

    }

}
