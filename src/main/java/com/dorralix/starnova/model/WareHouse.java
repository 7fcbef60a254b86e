/*
 * Describes one warehouse and a visit to it: numeric and string ids, three coordinate pairs,
 * address, name, visit time and date, a log id and a status. It is parcelled by writing sixteen
 * fields in a fixed order and reading them back through CREATOR in the same order. The setters
 * only assign fields, except that setLongitude writes wh_lng rather than lng.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WareHouse implements Parcelable {
    public int    id;
    /**
     * Three separate coordinate pairs are kept: wh_lat/wh_lng, user_lat/user_lng and lat/lng
     * further down. Each pair is parcelled on its own and none is derived from another here.
     */
    public double wh_lat;
    public double wh_lng;

    public double user_lat;
    public double user_lng;

    public String warehouseAddress;
    /**
     * Besides the int id there are two string identifiers, wh_id and warehouseId, plus the int
     * wh_pid; each is stored and parcelled independently.
     */
    public String wh_id;
    public String warehouseName;
    public String timeVisited;
    public String dateVisited;

    public int    log_id;
    public int status;
    public String warehouseId;

    public double lng;
    public double lat;

    public int wh_pid;

    public WareHouse() {
    }

    public String getDateVisited() {
        return dateVisited;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLog_id() {
        return log_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeVisited() {
        return timeVisited;
    }

    public double getUser_lat() {
        return user_lat;
    }

    public double getUser_lng() {
        return user_lng;
    }

    public String getWarehouseAddress() {
        return warehouseAddress;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getWh_id() {
        return wh_id;
    }

    public double getWh_lat() {
        return wh_lat;
    }

    public double getWh_lng() {
        return wh_lng;
    }

    public int getWh_pid() {
        return wh_pid;
    }

    public void setDateVisited(String dateVisited) {
        this.dateVisited = dateVisited;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    /**
     * Writes to wh_lng, the same field setWh_lng sets, and leaves lng unchanged; callers reading
     * getLng will not see this value.
     */
    public void setLongitude(double lng) {
        this.wh_lng = lng;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeVisited(String timeVisited) {
        this.timeVisited = timeVisited;
    }

    public void setUser_lat(double user_lat) {
        this.user_lat = user_lat;
    }

    public void setUser_lng(double user_lng) {
        this.user_lng = user_lng;
    }

    public void setWarehouseAddress(String warehouseAddress) {
        this.warehouseAddress = warehouseAddress;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWh_id(String wh_id) {
        this.wh_id = wh_id;
    }

    public void setWh_lat(double wh_lat) {
        this.wh_lat = wh_lat;
    }

    public void setWh_lng(double wh_lng) {
        this.wh_lng = wh_lng;
    }

    public void setWh_pid(int wh_pid) {
        this.wh_pid = wh_pid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout and must match the Parcel constructor field by
        // field, because many neighbouring fields share a type and a shift would go unnoticed.
        dest.writeInt(this.id);
        dest.writeDouble(this.wh_lat);
        dest.writeDouble(this.wh_lng);
        dest.writeDouble(this.user_lat);
        dest.writeDouble(this.user_lng);
        dest.writeString(this.warehouseAddress);
        dest.writeString(this.wh_id);
        dest.writeString(this.warehouseName);
        dest.writeString(this.timeVisited);
        dest.writeString(this.dateVisited);
        dest.writeInt(this.log_id);
        dest.writeInt(this.status);
        dest.writeString(this.warehouseId);
        // lng is written before lat, the reverse of the wh_ and user_ pairs, and the constructor
        // reads them in that same lng-then-lat order.
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeInt(this.wh_pid);
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it; a field added to one method
     * must be added at the matching position in the other.
     */
    public WareHouse(Parcel in) {
        this.id = in.readInt();
        this.wh_lat = in.readDouble();
        this.wh_lng = in.readDouble();
        this.user_lat = in.readDouble();
        this.user_lng = in.readDouble();
        this.warehouseAddress = in.readString();
        this.wh_id = in.readString();
        this.warehouseName = in.readString();
        this.timeVisited = in.readString();
        this.dateVisited = in.readString();
        this.log_id = in.readInt();
        this.status = in.readInt();
        this.warehouseId = in.readString();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.wh_pid = in.readInt();
    }

    public static final Creator<WareHouse> CREATOR = new Creator<WareHouse>() {
        @Override
        public WareHouse createFromParcel(Parcel source) {
            return new WareHouse(source);
        }

        @Override
        public WareHouse[] newArray(int size) {
            return new WareHouse[size];
        }
    };
}
