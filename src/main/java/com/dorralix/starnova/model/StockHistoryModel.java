/*
 * Holds one stock history row made of strings, ints and doubles as public mutable fields with
 * plain accessors, and makes it Parcelable. writeToParcel and the Parcel constructor share one
 * mixed sequence of string, double and int writes, so both methods must change together. The class
 * does no arithmetic, so bags and number_of_bags, and wgt and weight_in_mt, are stored and
 * parcelled separately with nothing keeping them consistent.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockHistoryModel implements Parcelable {
    public String wrno;
    public String como;
    /**
     * wgt and weight_in_mt are doubles and default to 0.0, while bags, gtsno, no and
     * number_of_bags are ints that default to 0.
     */
    public double wgt;
    public int gtsno;
    public String customer;
    public int bags;
    public String create_date;
    public int no;
    public int number_of_bags;
    public double weight_in_mt;
    public String type;

    /**
     * Creates an empty row, with null strings and zero numbers, for callers that fill it field by
     * field.
     */
    public StockHistoryModel() {
    }

    public int getBags() {
        return bags;
    }

    public String getComo() {
        return como;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getCustomer() {
        return customer;
    }

    public int getGtsno() {
        return gtsno;
    }

    public int getNo() {
        return no;
    }

    public int getNumber_of_bags() {
        return number_of_bags;
    }

    public String getType() {
        return type;
    }

    public double getWeight_in_mt() {
        return weight_in_mt;
    }

    public double getWgt() {
        return wgt;
    }

    public String getWrno() {
        return wrno;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public void setComo(String como) {
        this.como = como;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setGtsno(int gtsno) {
        this.gtsno = gtsno;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setNumber_of_bags(int number_of_bags) {
        this.number_of_bags = number_of_bags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight_in_mt(double weight_in_mt) {
        this.weight_in_mt = weight_in_mt;
    }

    public void setWgt(double wgt) {
        this.wgt = wgt;
    }

    public void setWrno(String wrno) {
        this.wrno = wrno;
    }

    /**
     * The Parcel framework uses CREATOR to build a StockHistoryModel from a flattened record, or
     * to allocate an array of nulls for several records.
     */
    public static final Creator<StockHistoryModel> CREATOR = new Creator<StockHistoryModel>() {
        @Override
        public StockHistoryModel createFromParcel(Parcel in) {
            return new StockHistoryModel(in);
        }

        @Override
        public StockHistoryModel[] newArray(int size) {
            return new StockHistoryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is string, string, double, int, string, int, string, int, int, double,
        // string. Because doubles and ints take different widths, reading a field as the wrong
        // type would shift every later value, so the constructor must follow this order exactly.
        dest.writeString(this.wrno);
        dest.writeString(this.como);
        dest.writeDouble(this.wgt);
        dest.writeInt(this.gtsno);
        dest.writeString(this.customer);
        dest.writeInt(this.bags);
        dest.writeString(this.create_date);
        dest.writeInt(this.no);
        dest.writeInt(this.number_of_bags);
        dest.writeDouble(this.weight_in_mt);
        dest.writeString(this.type);
    }

    /**
     * Reads the eleven values in the order writeToParcel wrote them, with each typed read matching
     * the type that was written at that position.
     */
    public StockHistoryModel(Parcel in) {
        this.wrno = in.readString();
        this.como = in.readString();
        this.wgt = in.readDouble();
        this.gtsno = in.readInt();
        this.customer = in.readString();
        this.bags = in.readInt();
        this.create_date = in.readString();
        this.no = in.readInt();
        this.number_of_bags = in.readInt();
        this.weight_in_mt = in.readDouble();
        this.type = in.readString();
    }
}
