/*
 * Holds one stock-report row that mixes strings with int, double and float values, and round-trips
 * it through an Android Parcel. The Parcel constructor reads twelve values in the same order, and
 * with the same primitive widths, that writeToParcel writes them, so a change to one method has to
 * be mirrored in the other. The fields are public, so the getters and setters are only one way to
 * reach the same storage.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

public class BSRModel implements Parcelable {
    public int cis_no_id;
    public String state;
    public String cis_date;
    public String commodity_name;
    public String variety_name;
    public String wr_date;
    public String branch;
    public int godown_no;
    public int stock_balance_bags;
    /**
     * This is a double while closing_pledge_value is a float, so each field keeps its own read and
     * write call.
     */
    public double lein_balance_qty;
    public int number_of_bags;
    /**
     * A float holds about seven significant digits, so assigning 123456789.0 here stores
     * 123456792.0.
     */
    public float closing_pledge_value;


    /**
     * Expects data produced by writeToParcel. For example, reading godown_no with readDouble
     * instead of readInt would also swallow stock_balance_bags' bytes and shift every value after
     * it.
     */
    public BSRModel(Parcel in) {
        cis_no_id = in.readInt();
        state = in.readString();
        cis_date = in.readString();
        commodity_name = in.readString();
        variety_name = in.readString();
        wr_date = in.readString();
        branch = in.readString();
        godown_no = in.readInt();
        stock_balance_bags = in.readInt();
        lein_balance_qty = in.readDouble();
        number_of_bags = in.readInt();
        closing_pledge_value = in.readFloat();
    }

    public static final Creator<BSRModel> CREATOR = new Creator<BSRModel>() {
        @Override
        public BSRModel createFromParcel(Parcel in) {
            return new BSRModel(in);
        }

        @Override
        public BSRModel[] newArray(int size) {
            return new BSRModel[size];
        }
    };

    /**
     * Leaves every number at 0 and every string null until it is set.
     */
    public BSRModel() {
    }


    public String getBranch() {
        return branch;
    }

    public String getCis_date() {
        return cis_date;
    }

    public int getCis_no_id() {
        return cis_no_id;
    }

    /**
     * Returns the float as stored, so a caller that widens it to double still carries the float's
     * rounding.
     */
    public float getClosing_pledge_value() {
        return closing_pledge_value;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public int getGodown_no() {
        return godown_no;
    }

    public double getLein_balance_qty() {
        return lein_balance_qty;
    }

    public int getNumber_of_bags() {
        return number_of_bags;
    }

    public String getState() {
        return state;
    }

    public int getStock_balance_bags() {
        return stock_balance_bags;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public String getWr_date() {
        return wr_date;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCis_date(String cis_date) {
        this.cis_date = cis_date;
    }

    public void setCis_no_id(int cis_no_id) {
        this.cis_no_id = cis_no_id;
    }

    public void setClosing_pledge_value(float closing_pledge_value) {
        this.closing_pledge_value = closing_pledge_value;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setGodown_no(int godown_no) {
        this.godown_no = godown_no;
    }

    public void setLein_balance_qty(double lein_balance_qty) {
        this.lein_balance_qty = lein_balance_qty;
    }

    public void setNumber_of_bags(int number_of_bags) {
        this.number_of_bags = number_of_bags;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStock_balance_bags(int stock_balance_bags) {
        this.stock_balance_bags = stock_balance_bags;
    }

    public void setVariety_name(String variety_name) {
        this.variety_name = variety_name;
    }

    public void setWr_date(String wr_date) {
        this.wr_date = wr_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cis_no_id);
        dest.writeString(state);
        dest.writeString(cis_date);
        dest.writeString(commodity_name);
        dest.writeString(variety_name);
        dest.writeString(wr_date);
        dest.writeString(branch);
        dest.writeInt(godown_no);
        dest.writeInt(stock_balance_bags);
        dest.writeDouble(lein_balance_qty);
        dest.writeInt(number_of_bags);
        dest.writeFloat(closing_pledge_value);
    }
}
