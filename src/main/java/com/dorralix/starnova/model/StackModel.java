/*
 * Holds one stack record as public, mutable fields with plain getters and setters, and flattens it
 * into an Android Parcel so it can be passed between components or carried inside a StackResponse
 * list. writeToParcel writes all twenty-three fields in one fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence, so together the two
 * methods define the wire format. Because the fields are public, callers can skip the accessors,
 * and no method here checks, converts or defaults any value.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StackModel implements Parcelable {
    /**
     * Identifiers and the upload flag use primitive types, so a record that was never filled in
     * holds 0 in each of them rather than null.
     */
    public long stack_db_id;
    public String stack_no;
    public String gts_stack_detail_id;
    /**
     * Bag counts, weights, quantities and moisture are all kept as String, so this class never
     * parses them or checks their range; a null, blank or non-numeric value passes through the
     * parcel unchanged.
     */
    public String no_of_bags;
    public String spillage_bag;
    /**
     * The three primitives declared here are parcelled right after spillage_bag and before
     * fk_godown_id, which matches the order of these declarations.
     */
    public long localGTSId;
    public long vahicleId;
    public int upload_status;

    public String fk_godown_id;
    public String godown_no;
    public String fk_stack_id;
    public String bag_size;
    public String gross_qty_commodity;
    public String gunny_weight;
    public String net_weight;
    public String moisture;
    public String status;
    public String godown_stack_lot_id;
    public String lot_id;
    public String twh_no;
    public String godown_stack_lot_sub_id;
    public String withdrawn_bags;
    public String withdrawn_qty;

    /**
     * The no-argument constructor leaves every String null and every number 0, and callers fill
     * the record afterwards through the setters or the public fields.
     */
    public StackModel() {
    }


    public long getLocalGTSId() {
        return localGTSId;
    }

    public String getBag_size() {
        return bag_size;
    }

    public String getFk_godown_id() {
        return fk_godown_id;
    }

    public String getFk_stack_id() {
        return fk_stack_id;
    }

    public String getGodown_no() {
        return godown_no;
    }

    public String getGodown_stack_lot_id() {
        return godown_stack_lot_id;
    }

    public String getGodown_stack_lot_sub_id() {
        return godown_stack_lot_sub_id;
    }

    public String getGross_qty_commodity() {
        return gross_qty_commodity;
    }

    public String getGts_stack_detail_id() {
        return gts_stack_detail_id;
    }

    public String getGunny_weight() {
        return gunny_weight;
    }

    public String getLot_id() {
        return lot_id;
    }

    public String getMoisture() {
        return moisture;
    }

    public String getNet_weight() {
        return net_weight;
    }

    public String getNo_of_bags() {
        return no_of_bags;
    }

    public String getSpillage_bag() {
        return spillage_bag;
    }

    public long getStack_db_id() {
        return stack_db_id;
    }

    public String getStack_no() {
        return stack_no;
    }

    public String getStatus() {
        return status;
    }

    public String getTwh_no() {
        return twh_no;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public long getVahicleId() {
        return vahicleId;
    }

    public String getWithdrawn_bags() {
        return withdrawn_bags;
    }

    public String getWithdrawn_qty() {
        return withdrawn_qty;
    }

    public void setLocalGTSId(long localGTSId) {
        this.localGTSId = localGTSId;
    }

    public void setBag_size(String bag_size) {
        this.bag_size = bag_size;
    }

    public void setFk_godown_id(String fk_godown_id) {
        this.fk_godown_id = fk_godown_id;
    }

    public void setFk_stack_id(String fk_stack_id) {
        this.fk_stack_id = fk_stack_id;
    }

    public void setGodown_no(String godown_no) {
        this.godown_no = godown_no;
    }

    public void setGodown_stack_lot_id(String godown_stack_lot_id) {
        this.godown_stack_lot_id = godown_stack_lot_id;
    }

    public void setGodown_stack_lot_sub_id(String godown_stack_lot_sub_id) {
        this.godown_stack_lot_sub_id = godown_stack_lot_sub_id;
    }

    public void setGross_qty_commodity(String gross_qty_commodity) {
        this.gross_qty_commodity = gross_qty_commodity;
    }

    public void setGts_stack_detail_id(String gts_stack_detail_id) {
        this.gts_stack_detail_id = gts_stack_detail_id;
    }

    public void setGunny_weight(String gunny_weight) {
        this.gunny_weight = gunny_weight;
    }

    public void setLot_id(String lot_id) {
        this.lot_id = lot_id;
    }

    public void setMoisture(String moisture) {
        this.moisture = moisture;
    }

    public void setNet_weight(String net_weight) {
        this.net_weight = net_weight;
    }

    public void setNo_of_bags(String no_of_bags) {
        this.no_of_bags = no_of_bags;
    }

    public void setSpillage_bag(String spillage_bag) {
        this.spillage_bag = spillage_bag;
    }

    public void setStack_db_id(long stack_db_id) {
        this.stack_db_id = stack_db_id;
    }

    public void setStack_no(String stack_no) {
        this.stack_no = stack_no;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTwh_no(String twh_no) {
        this.twh_no = twh_no;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public void setVahicleId(long vahicleId) {
        this.vahicleId = vahicleId;
    }

    public void setWithdrawn_bags(String withdrawn_bags) {
        this.withdrawn_bags = withdrawn_bags;
    }

    public void setWithdrawn_qty(String withdrawn_qty) {
        this.withdrawn_qty = withdrawn_qty;
    }

    /**
     * Android's Parcel machinery uses this static CREATOR to rebuild instances, including list
     * elements for StackResponse; createFromParcel hands off to the Parcel constructor, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<StackModel> CREATOR = new Creator<StackModel>() {
        @Override
        public StackModel createFromParcel(Parcel in) {
            return new StackModel(in);
        }

        @Override
        public StackModel[] newArray(int size) {
            return new StackModel[size];
        }
    };

    /**
     * Returning 0 states that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the format: a long, four strings, two longs, an int, then fifteen
        // strings. Any field that is added, removed or moved must be changed the same way in the
        // Parcel constructor, or later reads pick up the wrong bytes, for example a long read
        // where a string was written.
        dest.writeLong(this.stack_db_id);
        // writeString accepts null, and readString returns null for it on the other side, so unset
        // text fields come back as null, not as empty strings.
        dest.writeString(this.stack_no);
        dest.writeString(this.gts_stack_detail_id);
        dest.writeString(this.no_of_bags);
        dest.writeString(this.spillage_bag);
        dest.writeLong(this.localGTSId);
        dest.writeLong(this.vahicleId);
        dest.writeInt(this.upload_status);
        dest.writeString(this.fk_godown_id);
        dest.writeString(this.godown_no);
        dest.writeString(this.fk_stack_id);
        dest.writeString(this.bag_size);
        dest.writeString(this.gross_qty_commodity);
        dest.writeString(this.gunny_weight);
        dest.writeString(this.net_weight);
        dest.writeString(this.moisture);
        dest.writeString(this.status);
        dest.writeString(this.godown_stack_lot_id);
        dest.writeString(this.lot_id);
        dest.writeString(this.twh_no);
        dest.writeString(this.godown_stack_lot_sub_id);
        dest.writeString(this.withdrawn_bags);
        dest.writeString(this.withdrawn_qty);
    }

    /**
     * Rebuilds an instance by reading exactly what writeToParcel wrote, one field at a time in the
     * same order. It assumes the Parcel is positioned at the start of a StackModel record, and it
     * leaves the Parcel just past that record so that a following element or field can be read.
     */
    public StackModel(Parcel in) {
        this.stack_db_id = in.readLong();
        this.stack_no = in.readString();
        this.gts_stack_detail_id = in.readString();
        this.no_of_bags = in.readString();
        this.spillage_bag = in.readString();
        this.localGTSId=in.readLong();
        this.vahicleId=in.readLong();
        this.upload_status=in.readInt();
        this.fk_godown_id=in.readString();
        this.godown_no=in.readString();
        this.fk_stack_id=in.readString();
        this.bag_size=in.readString();
        this.gross_qty_commodity=in.readString();
        this.gunny_weight=in.readString();
        this.net_weight=in.readString();
        this.moisture=in.readString();
        this.status=in.readString();
        this.godown_stack_lot_id=in.readString();
        this.lot_id=in.readString();
        this.twh_no=in.readString();
        this.godown_stack_lot_sub_id=in.readString();
        this.withdrawn_bags=in.readString();
        this.withdrawn_qty=in.readString();
    }
}
