/*
 * Holds one warehouse record (text ids and names plus latitude and longitude as doubles) and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the eight fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together. The fields are public, so the setters are not the
 * only way values get in.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WarehouseModel implements Parcelable {

    public String wh_pid;
    public String warehouse_name;
    public double lat;
    public double lng;
    public String fk_dorralix_branch_id;
    public String fk_warehouse_type_id;
    public String warehouse_subtype_id;
    public String warehouse_subtype_name;

    public String getFk_dorralix_branch_id() {
        return fk_dorralix_branch_id;
    }

    public String getFk_warehouse_type_id() {
        return fk_warehouse_type_id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getWarehouse_subtype_id() {
        return warehouse_subtype_id;
    }

    public String getWarehouse_subtype_name() {
        return warehouse_subtype_name;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public void setFk_dorralix_branch_id(String fk_dorralix_branch_id) {
        this.fk_dorralix_branch_id = fk_dorralix_branch_id;
    }

    public void setFk_warehouse_type_id(String fk_warehouse_type_id) {
        this.fk_warehouse_type_id = fk_warehouse_type_id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWarehouse_subtype_id(String warehouse_subtype_id) {
        this.warehouse_subtype_id = warehouse_subtype_id;
    }

    public void setWarehouse_subtype_name(String warehouse_subtype_name) {
        this.warehouse_subtype_name = warehouse_subtype_name;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    /**
     * Leaves every String null and lat and lng at 0.0 until the setters or the public fields fill
     * them.
     */
    public WarehouseModel() {
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: two strings, two doubles, then four strings. Adding a
     * field anywhere without the same change in the Parcel constructor shifts every later read,
     * for example a string read where a double was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wh_pid);
        dest.writeString(this.warehouse_name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeString(this.fk_dorralix_branch_id);
        dest.writeString(this.fk_warehouse_type_id);
        dest.writeString(this.warehouse_subtype_id);
        dest.writeString(this.warehouse_subtype_name);
    }

    /**
     * Must read exactly as writeToParcel wrote. Doubles round-trip bit for bit, so a lat of
     * 12.9716 comes back unchanged, and null strings come back null.
     */
    public WarehouseModel(Parcel in) {
        this.wh_pid = in.readString();
        this.warehouse_name = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.fk_dorralix_branch_id = in.readString();
        this.fk_warehouse_type_id = in.readString();
        this.warehouse_subtype_id = in.readString();
        this.warehouse_subtype_name = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray gives a sized
     * array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<WarehouseModel> CREATOR = new Parcelable.Creator<WarehouseModel>() {
        @Override
        public WarehouseModel createFromParcel(Parcel source) {
            return new WarehouseModel(source);
        }

        @Override
        public WarehouseModel[] newArray(int size) {
            return new WarehouseModel[size];
        }
    };
}
