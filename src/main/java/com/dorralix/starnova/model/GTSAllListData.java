/*
 * Bundles six lists of lookup records and one GTSPostModel into a single Parcelable, so they can
 * travel together, for example inside an Intent or Bundle. writeToParcel writes the six typed
 * lists and then the post model, and the Parcel constructor reads them back in exactly that order.
 * Any field added or moved must therefore change in both places. Fields are public, and the
 * getters and setters return and store the list references themselves, so callers share and can
 * change the same lists.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.client_registration_models.DepositorModel;

import java.util.ArrayList;

public class GTSAllListData implements Parcelable {
    public ArrayList<WarehouseModel> warehouseModelList;
    public ArrayList<GodownModel> godownModelList;
    public ArrayList<CommodityNameModel> commodityNameModelList;
    public ArrayList<VarietyNameModel> varietyNameModelList;
    public ArrayList<WrSrModel> wrSrModelList;
    public ArrayList<DepositorModel> supplierModelList;
    public GTSPostModel gtsPostModel;

    public GTSAllListData() {
    }

    /**
     * Rebuilds the object from a parcel made by writeToParcel. A list that was null when written
     * comes back as null, not empty, because writeTypedList records a null marker that
     * createTypedArrayList turns back into null.
     */
    public GTSAllListData(Parcel in) {
        warehouseModelList = in.createTypedArrayList(WarehouseModel.CREATOR);
        godownModelList = in.createTypedArrayList(GodownModel.CREATOR);
        commodityNameModelList = in.createTypedArrayList(CommodityNameModel.CREATOR);
        varietyNameModelList = in.createTypedArrayList(VarietyNameModel.CREATOR);
        wrSrModelList = in.createTypedArrayList(WrSrModel.CREATOR);
        supplierModelList = in.createTypedArrayList(DepositorModel.CREATOR);
        // The GTSPostModel class loader lets readParcelable find that type's CREATOR, and a post
        // model written as null reads back as null.
        gtsPostModel = in.readParcelable(GTSPostModel.class.getClassLoader());
    }

    /**
     * Entry point the framework uses to recreate single instances and arrays of this class from
     * parcels.
     */
    public static final Creator<GTSAllListData> CREATOR = new Creator<GTSAllListData>() {
        @Override
        public GTSAllListData createFromParcel(Parcel in) {
            return new GTSAllListData(in);
        }

        @Override
        public GTSAllListData[] newArray(int size) {
            return new GTSAllListData[size];
        }
    };

    public ArrayList<CommodityNameModel> getCommodityNameModelList() {
        return commodityNameModelList;
    }

    public ArrayList<GodownModel> getGodownModelList() {
        return godownModelList;
    }

    public GTSPostModel getGtsPostModel() {
        return gtsPostModel;
    }

    public ArrayList<DepositorModel> getSupplierModelList() {
        return supplierModelList;
    }

    public ArrayList<VarietyNameModel> getVarietyNameModelList() {
        return varietyNameModelList;
    }

    public ArrayList<WarehouseModel> getWarehouseModelList() {
        return warehouseModelList;
    }

    public ArrayList<WrSrModel> getWrSrModelList() {
        return wrSrModelList;
    }

    public void setCommodityNameModelList(ArrayList<CommodityNameModel> commodityNameModelList) {
        this.commodityNameModelList = commodityNameModelList;
    }

    public void setGodownModelList(ArrayList<GodownModel> godownModelList) {
        this.godownModelList = godownModelList;
    }

    public void setGtsPostModel(GTSPostModel gtsPostModel) {
        this.gtsPostModel = gtsPostModel;
    }

    public void setSupplierModelList(ArrayList<DepositorModel> supplierModelList) {
        this.supplierModelList = supplierModelList;
    }

    public void setVarietyNameModelList(ArrayList<VarietyNameModel> varietyNameModelList) {
        this.varietyNameModelList = varietyNameModelList;
    }

    public void setWarehouseModelList(ArrayList<WarehouseModel> warehouseModelList) {
        this.warehouseModelList = warehouseModelList;
    }

    public void setWrSrModelList(ArrayList<WrSrModel> wrSrModelList) {
        this.wrSrModelList = wrSrModelList;
    }

    /**
     * Returns 0 because none of the contents are file descriptors that need special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(warehouseModelList);
        dest.writeTypedList(godownModelList);
        dest.writeTypedList(commodityNameModelList);
        dest.writeTypedList(varietyNameModelList);
        dest.writeTypedList(wrSrModelList);
        dest.writeTypedList(supplierModelList);
        // Written last to match the read order, with the caller's flags passed on to the nested
        // write.
        dest.writeParcelable(gtsPostModel, flags);
    }
}
