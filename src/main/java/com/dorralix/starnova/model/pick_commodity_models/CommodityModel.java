/*
 * Holds four string values for one commodity entry and moves them across Parcels. writeToParcel
 * and the Parcel constructor use the same order (url, created_date, category, uid) and must stay
 * aligned. UploadedCommodityModel rebuilds lists of these through CREATOR.
 */
package com.dorralix.starnova.model.pick_commodity_models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityModel implements Parcelable {
    /**
     * All fields are strings stored as given; created_date is not parsed here.
     */
    public String url;
    public String created_date;
    public String category;
    public String uid;

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getUid() {
        return uid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads four strings in write order. Because all four have the same type, a reordering would
     * compile and run yet swap the values.
     */
    public CommodityModel(Parcel in) {
        url = in.readString();
        created_date = in.readString();
        category = in.readString();
        uid = in.readString();
    }

    public static final Creator<CommodityModel> CREATOR = new Creator<CommodityModel>() {
        @Override
        public CommodityModel createFromParcel(Parcel in) {
            return new CommodityModel(in);
        }

        @Override
        public CommodityModel[] newArray(int size) {
            return new CommodityModel[size];
        }
    };

    /**
     * Leaves all four fields null.
     */
    public CommodityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor above.
        dest.writeString(url);
        dest.writeString(created_date);
        dest.writeString(category);
        dest.writeString(uid);
    }
}
