/*
 * Holds one person's record as fifteen String fields plus a list of UploadDoc entries, and makes
 * it Parcelable. Every value, including land_size, pincode and dob, is plain text. No field is
 * parsed, formatted or checked here, so any validation has to happen before a setter is called or
 * after the object is read. writeToParcel writes the fifteen strings in declaration order and the
 * docs list last; the Parcel constructor reads back the same sequence, and CREATOR hands that
 * constructor to the platform.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FarmerDetailModel implements Parcelable {

    public String name;
    /**
     * Kept as a String, so leading zeros and long digit runs survive unchanged, where an int would
     * drop or overflow them.
     */
    public String  aadhaar_no;
    public String mobile_no;
    public String registered_address;
    public String pincode;
    public String state;
    public String city;
    public String pancard;
    public String land_address;
    /**
     * Stored as text, so a value such as "2.5" is carried verbatim, with no unit or number
     * conversion.
     */
    public String land_size;
    public String ifsc;
    public String bank_name;
    public String ac_no;
    public String dob;
    public String ac_type;

    /**
     * Parceled element by element through UploadDoc's own writeToParcel. UploadDoc must therefore
     * stay Parcelable and keep its own read and write sequence matched.
     */
    public ArrayList<UploadDoc> docs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAadhaar_no() {
        return aadhaar_no;
    }

    public void setAadhaar_no(String aadhaar_no) {
        this.aadhaar_no = aadhaar_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getRegistered_address() {
        return registered_address;
    }

    public void setRegistered_address(String registered_address) {
        this.registered_address = registered_address;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPancard() {
        return pancard;
    }

    public void setPancard(String pancard) {
        this.pancard = pancard;
    }

    public String getLand_address() {
        return land_address;
    }

    public void setLand_address(String land_address) {
        this.land_address = land_address;
    }

    public String getLand_size() {
        return land_size;
    }

    public void setLand_size(String land_size) {
        this.land_size = land_size;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getAc_no() {
        return ac_no;
    }

    public void setAc_no(String ac_no) {
        this.ac_no = ac_no;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public ArrayList<UploadDoc> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<UploadDoc> docs) {
        this.docs = docs;
    }

    public FarmerDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.aadhaar_no);
        dest.writeString(this.mobile_no);
        dest.writeString(this.registered_address);
        dest.writeString(this.pincode);
        dest.writeString(this.state);
        dest.writeString(this.city);
        dest.writeString(this.pancard);
        dest.writeString(this.land_address);
        dest.writeString(this.land_size);
        dest.writeString(this.ifsc);
        dest.writeString(this.bank_name);
        dest.writeString(this.ac_no);
        dest.writeString(this.dob);
        dest.writeString(this.ac_type);
        // The only non-string value, written after the fifteen strings. The constructor must
        // create the list at the same point, and a null docs list is read back as null.
        dest.writeTypedList(this.docs);
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Parcel stores no field
     * names, so a swapped pair such as state and city would silently exchange their values rather
     * than fail.
     */
    public FarmerDetailModel(Parcel in) {
        this.name = in.readString();
        this.aadhaar_no = in.readString();
        this.mobile_no = in.readString();
        this.registered_address = in.readString();
        this.pincode = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.pancard = in.readString();
        this.land_address = in.readString();
        this.land_size = in.readString();
        this.ifsc = in.readString();
        this.bank_name = in.readString();
        this.ac_no = in.readString();
        this.dob = in.readString();
        this.ac_type = in.readString();
        this.docs = in.createTypedArrayList(UploadDoc.CREATOR);
    }

    /**
     * The platform finds this public static field by name to rebuild a FarmerDetailModel. It is
     * also what another class would pass to createTypedArrayList.
     */
    public static final Creator<FarmerDetailModel> CREATOR = new Creator<FarmerDetailModel>() {
        @Override
        public FarmerDetailModel createFromParcel(Parcel source) {
            return new FarmerDetailModel(source);
        }

        @Override
        public FarmerDetailModel[] newArray(int size) {
            return new FarmerDetailModel[size];
        }
    };
}
