/*
 * Describes one country entry and moves it through a Parcel. It holds an id, a short and a full
 * name, a country code string, a phone length, a flag image path, remarks and an isHeader flag.
 * Getters and setters only assign and return, with no checks on any value.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CountriesCodeModel implements Parcelable {
    public int id;
    public String country_short_name,country_name,country_code,flag_path,remarks;
    /**
     * Stored as set, with no check that it is positive or matches the country code.
     */
    public int phone_length;
    public boolean isHeader;

    public CountriesCodeModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry_short_name() {
        return country_short_name;
    }

    public void setCountry_short_name(String country_short_name) {
        this.country_short_name = country_short_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public int getPhone_length() {
        return phone_length;
    }

    public void setPhone_length(int phone_length) {
        this.phone_length = phone_length;
    }

    public String getFlag_path() {
        return flag_path;
    }

    public void setFlag_path(String flag_path) {
        this.flag_path = flag_path;
    }

    /**
     * Returns the isHeader field. The accessor pair is named isHeader and setHeader, not after the
     * getter and setter pattern used for the other fields.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes id, the short name, the full name, the code, phone_length, flag_path, the header
        // byte, then remarks. The constructor must mirror this order, since the parcel carries no
        // field names.
        parcel.writeInt(id);
        parcel.writeString(country_short_name);
        parcel.writeString(country_name);
        parcel.writeString(country_code);
        parcel.writeInt(phone_length);
        parcel.writeString(flag_path);
        // The header flag becomes one byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte((byte) (isHeader ? 1 : 0));
        parcel.writeString(remarks);
    }

    public CountriesCodeModel(Parcel in) {
        id = in.readInt();
        country_short_name = in.readString();
        country_name = in.readString();
        country_code = in.readString();
        phone_length = in.readInt();
        flag_path = in.readString();
        isHeader = in.readByte() != 0;
        remarks = in.readString();
    }

    public static final Creator<CountriesCodeModel> CREATOR = new Creator<CountriesCodeModel>() {
        @Override
        public CountriesCodeModel createFromParcel(Parcel in) {
            return new CountriesCodeModel(in);
        }

        @Override
        public CountriesCodeModel[] newArray(int size) {
            return new CountriesCodeModel[size];
        }
    };
}
