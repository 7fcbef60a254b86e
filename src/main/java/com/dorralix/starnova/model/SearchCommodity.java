/*
 * Holds one commodity search record as public mutable fields with getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fifteen fields in
 * a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The two lists must stay in step whenever a field is added, removed or reordered.
 * No field is validated, so any string field may be null.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchCommodity implements Parcelable {

    public int id;
    public String cis_no;
    public String commodityName;
    public String depositor_name;
    public String sampling_place;
    /**
     * One of only two int fields (the other is id); it sits sixth in the parcel, between
     * sampling_place and sampling_date, in both the read and the write sequence.
     */
    public int request_status;
    public String sampling_date;
    public String mode_of_testing;
    public String testing_place;
    public String sampling_done;
    public String sample_condition;
    public String sample_qty;
    public String remark;
    public String image_path;
    public String request_type;

    /**
     * Leaves every string field null and both ints 0 until setters or direct field writes fill
     * them.
     */
    public SearchCommodity() {
    }

    /**
     * Each readInt or readString consumes the next value in the parcel, so this order must match
     * writeToParcel exactly. If request_status were read one line earlier, for example, the string
     * slot for sampling_place would be consumed as an int and every later field would shift.
     */
    public SearchCommodity(Parcel in) {
        id = in.readInt();
        cis_no = in.readString();
        commodityName = in.readString();
        depositor_name = in.readString();
        sampling_place = in.readString();
        request_status = in.readInt();
        sampling_date = in.readString();
        mode_of_testing = in.readString();
        testing_place = in.readString();
        sampling_done = in.readString();
        sample_condition = in.readString();
        sample_qty = in.readString();
        remark = in.readString();
        image_path = in.readString();
        request_type = in.readString();
    }

    /**
     * Factory the platform uses to rebuild instances from a parcel and to size typed arrays;
     * SearchCommodityModel hands it to createTypedArrayList to rebuild each element of its list.
     */
    public static final Creator<SearchCommodity> CREATOR = new Creator<SearchCommodity>() {
        @Override
        public SearchCommodity createFromParcel(Parcel in) {
            return new SearchCommodity(in);
        }

        @Override
        public SearchCommodity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null until filled.
            return new SearchCommodity[size];
        }
    };

    public String getCis_no() {
        return cis_no;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getDepositor_name() {
        return depositor_name;
    }

    public int getId() {
        return id;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getMode_of_testing() {
        return mode_of_testing;
    }

    public String getRemark() {
        return remark;
    }

    public int getRequest_status() {
        return request_status;
    }

    public String getRequest_type() {
        return request_type;
    }

    public String getSample_condition() {
        return sample_condition;
    }

    public String getSample_qty() {
        return sample_qty;
    }

    public String getSampling_date() {
        return sampling_date;
    }

    public String getSampling_done() {
        return sampling_done;
    }

    public String getSampling_place() {
        return sampling_place;
    }

    public String getTesting_place() {
        return testing_place;
    }

    public void setCis_no(String cis_no) {
        this.cis_no = cis_no;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public void setMode_of_testing(String mode_of_testing) {
        this.mode_of_testing = mode_of_testing;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRequest_status(int request_status) {
        this.request_status = request_status;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public void setSample_condition(String sample_condition) {
        this.sample_condition = sample_condition;
    }

    public void setSample_qty(String sample_qty) {
        this.sample_qty = sample_qty;
    }

    public void setSampling_date(String sampling_date) {
        this.sampling_date = sampling_date;
    }

    public void setSampling_done(String sampling_done) {
        this.sampling_done = sampling_done;
    }

    public void setSampling_place(String sampling_place) {
        this.sampling_place = sampling_place;
    }

    public void setTesting_place(String testing_place) {
        this.testing_place = testing_place;
    }

    /**
     * Static accessor returning the same CREATOR object held in the field above.
     */
    public static Creator<SearchCommodity> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    /**
     * Writes id first, request_status sixth and request_type last, mirroring the constructor; a
     * null string is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(cis_no);
        parcel.writeString(commodityName);
        parcel.writeString(depositor_name);
        parcel.writeString(sampling_place);
        parcel.writeInt(request_status);
        parcel.writeString(sampling_date);
        parcel.writeString(mode_of_testing);
        parcel.writeString(testing_place);
        parcel.writeString(sampling_done);
        parcel.writeString(sample_condition);
        parcel.writeString(sample_qty);
        parcel.writeString(remark);
        parcel.writeString(image_path);
        parcel.writeString(request_type);
    }
}
