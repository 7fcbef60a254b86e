/*
 * Holds one winner's name, contact and location strings as a parcelable bean, used as the element
 * type of Auction's winners list. All eight fields are strings that writeToParcel writes and the
 * Parcel constructor reads in the same order, so a change on one side needs the same change at the
 * same position on the other.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuctionWinner implements Parcelable {

    /**
     * All values are free text. Nothing here checks phone, email or country code formats, and any
     * of them may be null.
     */
    public String company_name, client_name, mobile, country_code, email, address, location, state;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because every field is a string, swapping two lines here does not make reading fail; it
        // silently puts each value into the other's field.
        dest.writeString(this.company_name);
        dest.writeString(this.client_name);
        dest.writeString(this.mobile);
        dest.writeString(this.country_code);
        dest.writeString(this.email);
        dest.writeString(this.address);
        dest.writeString(this.location);
        dest.writeString(this.state);
    }

    public AuctionWinner() {
    }

    /**
     * Reads the eight strings in writeToParcel's order. Auction reaches this through CREATOR once
     * per winner.
     */
    public AuctionWinner(Parcel in) {
        this.company_name = in.readString();
        this.client_name = in.readString();
        this.mobile = in.readString();
        this.country_code = in.readString();
        this.email = in.readString();
        this.address = in.readString();
        this.location = in.readString();
        this.state = in.readString();
    }

    /**
     * Auction's createTypedArrayList calls this to rebuild each element of its winners list.
     */
    public static final Creator<AuctionWinner> CREATOR = new Creator<AuctionWinner>() {
        @Override
        public AuctionWinner createFromParcel(Parcel source) {
            return new AuctionWinner(source);
        }

        @Override
        public AuctionWinner[] newArray(int size) {
            return new AuctionWinner[size];
        }
    };
}
