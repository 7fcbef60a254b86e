/*
 * Holds one record keyed by wr_sr_no, with commodity, variety, client, depositor, branch, location
 * and godown names, several id fields, and quantities, and makes it Parcelable. Only
 * number_of_bags, weight_in_mt and avg_bag_size are numeric; available_qty, available_bags and
 * total_qty are kept as text, so arithmetic on them needs parsing first. writeToParcel and the
 * Parcel constructor walk all nineteen fields in one fixed order, and CREATOR hands the Parcel
 * constructor to Android.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WrSrModel implements Parcelable {

    public String wr_sr_no;
    public String commodity_name;
    public String variety_name;
    /**
     * Whole bag count; it defaults to 0, and nothing here checks it against available_bags.
     */
    public int number_of_bags;
    public float weight_in_mt;
    /**
     * Set on its own and never derived from weight_in_mt and number_of_bags, so values such as
     * weight 5.0, bags 100 and average 0.05 agree only if the source supplied them that way.
     */
    public float avg_bag_size;
    public String client_name;
    public String godown_no;
    public String cmsp_id;
    /**
     * Quantities held as String, so comparing "10" and "9" as text puts "10" first; parse them
     * before comparing or summing.
     */
    public String available_qty;
    public String available_bags;
    public String total_qty;
    public String branch_name;
    public String location_name;
    public String fk_cp_id;
    public String gts_no_id;
    public String fk_location_id;
    /**
     * gts_no_id and fk_gts_no_id are kept and parcelled separately, and nothing here ties their
     * values together.
     */
    public String fk_gts_no_id;
    public String depositor_name;

    public String getAvailable_bags() {
        return available_bags;
    }

    public String getAvailable_qty() {
        return available_qty;
    }

    public float getAvg_bag_size() {
        return avg_bag_size;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCmsp_id() {
        return cmsp_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getDepositor_name() {
        return depositor_name;
    }

    public String getFk_cp_id() {
        return fk_cp_id;
    }

    public String getFk_gts_no_id() {
        return fk_gts_no_id;
    }

    public String getFk_location_id() {
        return fk_location_id;
    }

    public String getGodown_no() {
        return godown_no;
    }

    public String getGts_no_id() {
        return gts_no_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public int getNumber_of_bags() {
        return number_of_bags;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public float getWeight_in_mt() {
        return weight_in_mt;
    }

    public String getWr_sr_no() {
        return wr_sr_no;
    }

    public void setAvailable_bags(String available_bags) {
        this.available_bags = available_bags;
    }

    public void setAvailable_qty(String available_qty) {
        this.available_qty = available_qty;
    }

    public void setAvg_bag_size(float avg_bag_size) {
        this.avg_bag_size = avg_bag_size;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCmsp_id(String cmsp_id) {
        this.cmsp_id = cmsp_id;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public void setFk_cp_id(String fk_cp_id) {
        this.fk_cp_id = fk_cp_id;
    }

    public void setFk_gts_no_id(String fk_gts_no_id) {
        this.fk_gts_no_id = fk_gts_no_id;
    }

    public void setFk_location_id(String fk_location_id) {
        this.fk_location_id = fk_location_id;
    }

    public void setGodown_no(String godown_no) {
        this.godown_no = godown_no;
    }

    public void setGts_no_id(String gts_no_id) {
        this.gts_no_id = gts_no_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setNumber_of_bags(int number_of_bags) {
        this.number_of_bags = number_of_bags;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public void setVariety_name(String variety_name) {
        this.variety_name = variety_name;
    }

    public void setWeight_in_mt(float weight_in_mt) {
        this.weight_in_mt = weight_in_mt;
    }

    public void setWr_sr_no(String wr_sr_no) {
        this.wr_sr_no = wr_sr_no;
    }

    /**
     * All strings start null and the three numbers start at 0 or 0.0.
     */
    public WrSrModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is three strings, an int, two floats, then thirteen strings. Moving any field
     * here without the same move in the Parcel constructor shifts every following read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wr_sr_no);
        dest.writeString(this.commodity_name);
        dest.writeString(this.variety_name);
        dest.writeInt(this.number_of_bags);
        dest.writeFloat(this.weight_in_mt);
        dest.writeFloat(this.avg_bag_size);
        dest.writeString(this.client_name);
        dest.writeString(this.godown_no);
        dest.writeString(this.cmsp_id);
        dest.writeString(this.available_qty);
        dest.writeString(this.available_bags);
        dest.writeString(this.total_qty);
        dest.writeString(this.branch_name);
        dest.writeString(this.location_name);
        dest.writeString(this.fk_cp_id);
        dest.writeString(this.gts_no_id);
        dest.writeString(this.fk_location_id);
        dest.writeString(this.fk_gts_no_id);
        dest.writeString(this.depositor_name);
    }

    /**
     * Floats come back at float precision, so 12.5 is exact while a value such as 0.1 is held only
     * approximately; null strings return as null.
     */
    public WrSrModel(Parcel in) {
        this.wr_sr_no = in.readString();
        this.commodity_name = in.readString();
        this.variety_name = in.readString();
        this.number_of_bags = in.readInt();
        this.weight_in_mt = in.readFloat();
        this.avg_bag_size = in.readFloat();
        this.client_name = in.readString();
        this.godown_no = in.readString();
        this.cmsp_id = in.readString();
        this.available_qty = in.readString();
        this.available_bags = in.readString();
        this.total_qty = in.readString();
        this.branch_name = in.readString();
        this.location_name = in.readString();
        this.fk_cp_id = in.readString();
        this.gts_no_id = in.readString();
        this.fk_location_id = in.readString();
        this.fk_gts_no_id = in.readString();
        this.depositor_name = in.readString();
    }

    /**
     * Creator resolves to Parcelable.Creator because the class implements Parcelable; Android
     * reads this static field to rebuild instances and sized arrays.
     */
    public static final Creator<WrSrModel> CREATOR = new Creator<WrSrModel>() {
        @Override
        public WrSrModel createFromParcel(Parcel source) {
            return new WrSrModel(source);
        }

        @Override
        public WrSrModel[] newArray(int size) {
            return new WrSrModel[size];
        }
    };
}
