/*
 * Carries one selected record of each lookup kind (warehouse, godown, commodity, depositor,
 * variety), a list of VehicleModel and a server id string as one Parcelable. writeToParcel writes
 * the five nested parcelables, then the vehicle list, then the string. The Parcel constructor
 * reads them in the same sequence, and the two must stay in step or later fields decode from the
 * wrong bytes. Accessors return and store references directly, with no copying.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.client_registration_models.DepositorModel;

import java.util.ArrayList;

public class GTSAllModelData implements Parcelable{
    public WarehouseModel warehouseModel;
    public GodownModel godownModel;
    public CommodityNameModel commodityNameModel;
    public DepositorModel depositorModel;
    public VarietyNameModel varietyNameModel;
    public ArrayList<VehicleModel> vehicleModelList;
    public String server_id;

    public GTSAllModelData() {
    }

    public CommodityNameModel getCommodityNameModel() {
        return commodityNameModel;
    }

    public DepositorModel getDepositorModel() {
        return depositorModel;
    }

    public GodownModel getGodownModel() {
        return godownModel;
    }

    public String getServer_id() {
        return server_id;
    }

    public VarietyNameModel getVarietyNameModel() {
        return varietyNameModel;
    }

    public ArrayList<VehicleModel> getVehicleModelList() {
        return vehicleModelList;
    }

    public WarehouseModel getWarehouseModel() {
        return warehouseModel;
    }

    public void setCommodityNameModel(CommodityNameModel commodityNameModel) {
        this.commodityNameModel = commodityNameModel;
    }

    public void setDepositorModel(DepositorModel depositorModel) {
        this.depositorModel = depositorModel;
    }

    public void setGodownModel(GodownModel godownModel) {
        this.godownModel = godownModel;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setVarietyNameModel(VarietyNameModel varietyNameModel) {
        this.varietyNameModel = varietyNameModel;
    }

    public void setVehicleModelList(ArrayList<VehicleModel> vehicleModelList) {
        this.vehicleModelList = vehicleModelList;
    }

    public void setWarehouseModel(WarehouseModel warehouseModel) {
        this.warehouseModel = warehouseModel;
    }

    /**
     * Each readParcelable uses the class loader of the expected type so that type's CREATOR can be
     * found, and any model written as null comes back null.
     */
    public GTSAllModelData(Parcel in) {
        warehouseModel = in.readParcelable(WarehouseModel.class.getClassLoader());
        godownModel = in.readParcelable(GodownModel.class.getClassLoader());
        commodityNameModel = in.readParcelable(CommodityNameModel.class.getClassLoader());
        depositorModel = in.readParcelable(DepositorModel.class.getClassLoader());
        varietyNameModel = in.readParcelable(VarietyNameModel.class.getClassLoader());
        // A null vehicle list survives the round trip as null rather than as an empty list.
        vehicleModelList = in.createTypedArrayList(VehicleModel.CREATOR);
        // Read last because writeToParcel writes it last; a null string reads back as null.
        server_id=in.readString();
    }

    public static final Creator<GTSAllModelData> CREATOR = new Creator<GTSAllModelData>() {
        @Override
        public GTSAllModelData createFromParcel(Parcel in) {
            return new GTSAllModelData(in);
        }

        @Override
        public GTSAllModelData[] newArray(int size) {
            return new GTSAllModelData[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flags are passed to each nested model, and the order of these writes mirrors the reads
        // in the Parcel constructor.
        dest.writeParcelable(warehouseModel, flags);
        dest.writeParcelable(godownModel, flags);
        dest.writeParcelable(commodityNameModel, flags);
        dest.writeParcelable(depositorModel, flags);
        dest.writeParcelable(varietyNameModel, flags);
        dest.writeTypedList(vehicleModelList);
        dest.writeString(server_id);
    }
}
