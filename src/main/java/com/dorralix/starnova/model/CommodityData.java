/*
 * Gathers three lists (commodities, template entries and varieties) and parcels them as three
 * typed lists in that fixed order. commodities and varieties share the Commodity type, so swapping
 * their read order would not fail; it would silently exchange their contents.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityData implements Parcelable {
    public ArrayList<Commodity> commodities;
    public ArrayList<Template> template;
    public ArrayList<Commodity> varieties;

    /**
     * Each list is decoded by its own element CREATOR. A null list written by writeTypedList comes
     * back as null rather than empty.
     */
    public CommodityData(Parcel in) {
        commodities = in.createTypedArrayList(Commodity.CREATOR);
        template = in.createTypedArrayList(Template.CREATOR);
        varieties = in.createTypedArrayList(Commodity.CREATOR);
    }

    public static final Creator<CommodityData> CREATOR = new Creator<CommodityData>() {
        @Override
        public CommodityData createFromParcel(Parcel in) {
            return new CommodityData(in);
        }

        @Override
        public CommodityData[] newArray(int size) {
            return new CommodityData[size];
        }
    };

    public ArrayList<Commodity> getCommodities() {
        return commodities;
    }

    public ArrayList<Template> getTemplate() {
        return template;
    }

    public ArrayList<Commodity> getVarieties() {
        return varieties;
    }

    public void setCommodities(ArrayList<Commodity> commodities) {
        this.commodities = commodities;
    }

    public void setTemplate(ArrayList<Template> template) {
        this.template = template;
    }

    public void setVarieties(ArrayList<Commodity> varieties) {
        this.varieties = varieties;
    }

    public CommodityData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(commodities);
        parcel.writeTypedList(template);
        // This write must remain third, matching the final read in the Parcel constructor.
        parcel.writeTypedList(varieties);
    }
}
