/*
 * Holds one warehouse's details as plain public fields and carries them across Android Parcels.
 * writeToParcel flattens the fields in a fixed sequence. The Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence, so the two lists must change together or values
 * land in the wrong fields. The no-argument constructor and the setters let the object be filled
 * some other way, and the getters expose the same fields. WarehouseDetailResponse in this package
 * carries a list of these objects.
 */
package com.dorralix.starnova.model.foco;

import android.os.Parcel;
import android.os.Parcelable;

public class WarehouseDetailModel implements Parcelable {
    /**
     * Written first and read first, ahead of the seven strings.
     */
    public int wh_pid;
    public String warehouse_name;
    public String warehouse_address;
    public String state_name;
    public String branch_name;
    public String location_name;
    public String warehouse_type_name;
    public String warehouse_subtype_name;
    /**
     * These three int fields travel as ints between the strings and the three floats; nothing in
     * this class interprets their values.
     */
    public int is_licenced;
    public int factory_wh;
    public int ncdex_accredited;
    /**
     * The three capacity values are stored as given; nothing here derives one from another.
     */
    public float warehouse_capacity;
    public float total_capacity;
    public float used_capacity;
    /**
     * Last slot in the parcel layout, after the three floats.
     */
    public int godown_no;

    /**
     * Reads in the exact order writeToParcel writes: one int, seven strings, three ints, three
     * floats, one int. Parcel does no name checking, so swapping two adjacent strings would
     * silently exchange their values, and mixing up an int and a string would shift every later
     * read.
     */
    public WarehouseDetailModel(Parcel in) {
        wh_pid = in.readInt();
        warehouse_name = in.readString();
        warehouse_address = in.readString();
        state_name = in.readString();
        branch_name = in.readString();
        location_name = in.readString();
        warehouse_type_name = in.readString();
        warehouse_subtype_name = in.readString();
        is_licenced = in.readInt();
        factory_wh = in.readInt();
        ncdex_accredited = in.readInt();
        warehouse_capacity = in.readFloat();
        total_capacity = in.readFloat();
        used_capacity = in.readFloat();
        godown_no= in.readInt();
    }

    /**
     * Android finds this public static final field by its name to rebuild instances, for example
     * when WarehouseDetailResponse passes it to createTypedArrayList.
     */
    public static final Creator<WarehouseDetailModel> CREATOR = new Creator<WarehouseDetailModel>() {
        @Override
        public WarehouseDetailModel createFromParcel(Parcel in) {
            return new WarehouseDetailModel(in);
        }

        @Override
        public WarehouseDetailModel[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new WarehouseDetailModel[size];
        }
    };

    /**
     * The getters and setters below read and write the same public fields with no checks.
     */
    public String getBranch_name() {
        return branch_name;
    }

    public int getFactory_wh() {
        return factory_wh;
    }

    public int getGodown_no() {
        return godown_no;
    }

    public int getIs_licenced() {
        return is_licenced;
    }

    public String getLocation_name() {
        return location_name;
    }

    public int getNcdex_accredited() {
        return ncdex_accredited;
    }

    public String getState_name() {
        return state_name;
    }

    public float getTotal_capacity() {
        return total_capacity;
    }

    public float getUsed_capacity() {
        return used_capacity;
    }

    public String getWarehouse_address() {
        return warehouse_address;
    }

    public float getWarehouse_capacity() {
        return warehouse_capacity;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getWarehouse_subtype_name() {
        return warehouse_subtype_name;
    }

    public String getWarehouse_type_name() {
        return warehouse_type_name;
    }

    public int getWh_pid() {
        return wh_pid;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setFactory_wh(int factory_wh) {
        this.factory_wh = factory_wh;
    }

    public void setGodown_no(int godown_no) {
        this.godown_no = godown_no;
    }

    public void setIs_licenced(int is_licenced) {
        this.is_licenced = is_licenced;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setNcdex_accredited(int ncdex_accredited) {
        this.ncdex_accredited = ncdex_accredited;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setTotal_capacity(float total_capacity) {
        this.total_capacity = total_capacity;
    }

    public void setUsed_capacity(float used_capacity) {
        this.used_capacity = used_capacity;
    }

    public void setWarehouse_address(String warehouse_address) {
        this.warehouse_address = warehouse_address;
    }

    public void setWarehouse_capacity(float warehouse_capacity) {
        this.warehouse_capacity = warehouse_capacity;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWarehouse_subtype_name(String warehouse_subtype_name) {
        this.warehouse_subtype_name = warehouse_subtype_name;
    }

    public void setWarehouse_type_name(String warehouse_type_name) {
        this.warehouse_type_name = warehouse_type_name;
    }

    public void setWh_pid(int wh_pid) {
        this.wh_pid = wh_pid;
    }

    /**
     * Leaves every field at its Java default, 0 for numbers and null for strings, until setters or
     * direct assignment fill them.
     */
    public WarehouseDetailModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor depends on; a null string field
        // is written as null and read back as null by readString.
        dest.writeInt(wh_pid);
        dest.writeString(warehouse_name);
        dest.writeString(warehouse_address);
        dest.writeString(state_name);
        dest.writeString(branch_name);
        dest.writeString(location_name);
        dest.writeString(warehouse_type_name);
        dest.writeString(warehouse_subtype_name);
        dest.writeInt(is_licenced);
        dest.writeInt(factory_wh);
        dest.writeInt(ncdex_accredited);
        dest.writeFloat(warehouse_capacity);
        dest.writeFloat(total_capacity);
        dest.writeFloat(used_capacity);
        dest.writeInt(godown_no);
    }
}
