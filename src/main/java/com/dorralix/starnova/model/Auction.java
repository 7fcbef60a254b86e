/*
 * Holds one auction's values as a mutable bean and flattens them into an Android Parcel so an
 * instance can be passed between components. Every field is public and also reachable through a
 * getter/setter pair that touches the same storage. writeToParcel writes the fields in one fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR wraps that
 * constructor, and the nested lists go through their element types' own CREATORs. Adding, removing
 * or retyping a field means changing both methods at the same position, or every later read is
 * shifted.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Auction implements Parcelable {

    /**
     * All text fields, including the date-time values, are kept as raw strings. Nothing here
     * parses or checks them, so their format is whatever a setter or the parcel supplied.
     */
    public String server_time, start_datetime, round15StartTime, end_datetime, com_image, id, warehouse_detail, seller_name, area_name;
    public String seller_detail, unit, bid_unit, com_var_name;
    /**
     * status and type are plain ints with no named constants in this class, so their meaning is
     * left to the code that reads them.
     */
    public int status, type;
    public float quantity;
    public String tnc_file;
    public float offer_price;
    /**
     * These five values are strings, unlike the float fields around them, so they travel through
     * writeString/readString. Turning one into a number means changing its write call and its read
     * call at the same position.
     */
    public String emd_value, creation_margin, display_id, display_heading, trade_value;
    public float cur_bid, bidLimit, emdPercentage;
    public int bid_cnt, tick_size;
    public float bid_quantity;
    /**
     * showReservePrice starts at 1 only for an instance built by the no-argument constructor. The
     * Parcel constructor overwrites it with the written value, so a parceled copy keeps the
     * sender's value rather than the default.
     */
    public int showReservePrice = 1, extend_cnt, extend;
    public float my_bid, qtyAllotted;
    public int bid_status, bid_id, ext_time, total_ext_cnt, front_id, showQualityParam, showDeductionParam, showRejectionParam;
    public int engine, emdFixed, basePriceBasis;
    public float conversion_rate, cur_qty;
    /**
     * List fields start as null and stay null unless set. writeTypedList writes a null list as a
     * -1 length and createTypedArrayList turns that back into null, so null and an empty list stay
     * distinct across a parcel round trip.
     */
    public ArrayList<CommodityParam> com_params, rejection_params;
    public ArrayList<CommodityDeductionParam> deduction_params;
    public float minLotSize, emdBasePrice;
    /**
     * incLotSize is an int while minLotSize is a float, so one is parceled with writeInt and the
     * other with writeFloat; keep each call type matched to its field.
     */
    public int incLotSize;
    public float emdQuantity, paidEmd;
    /**
     * round2EndTime is declared before round2StartTime, and both parcel methods follow this
     * declared end-then-start order, not start-then-end.
     */
    public String round2EndTime, round2StartTime;
    /**
     * Stored in a parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean isMyAuction;
    /**
     * Each winner is parceled by AuctionWinner's own writeToParcel and CREATOR, so that class's
     * field order also shapes this class's parcel contents.
     */
    public ArrayList<AuctionWinner> winners;
    /**
     * approveDoc and approvalDoc are two separate fields. They are the last two values written and
     * read, in this order.
     */
    public String approveDoc, approvalDoc;

    /**
     * Each getter and setter below only reads or assigns its matching public field; writing the
     * field directly has the same effect.
     */
    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getRound15StartTime() {
        return round15StartTime;
    }

    public void setRound15StartTime(String round15StartTime) {
        this.round15StartTime = round15StartTime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getCom_image() {
        return com_image;
    }

    public void setCom_image(String com_image) {
        this.com_image = com_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWarehouse_detail() {
        return warehouse_detail;
    }

    public void setWarehouse_detail(String warehouse_detail) {
        this.warehouse_detail = warehouse_detail;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getSeller_detail() {
        return seller_detail;
    }

    public void setSeller_detail(String seller_detail) {
        this.seller_detail = seller_detail;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBid_unit() {
        return bid_unit;
    }

    public void setBid_unit(String bid_unit) {
        this.bid_unit = bid_unit;
    }

    public String getCom_var_name() {
        return com_var_name;
    }

    public void setCom_var_name(String com_var_name) {
        this.com_var_name = com_var_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public String getTnc_file() {
        return tnc_file;
    }

    public void setTnc_file(String tnc_file) {
        this.tnc_file = tnc_file;
    }

    public float getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(float offer_price) {
        this.offer_price = offer_price;
    }

    public String getEmd_value() {
        return emd_value;
    }

    public void setEmd_value(String emd_value) {
        this.emd_value = emd_value;
    }

    public String getCreation_margin() {
        return creation_margin;
    }

    public void setCreation_margin(String creation_margin) {
        this.creation_margin = creation_margin;
    }

    public String getDisplay_id() {
        return display_id;
    }

    public void setDisplay_id(String display_id) {
        this.display_id = display_id;
    }

    public String getDisplay_heading() {
        return display_heading;
    }

    public void setDisplay_heading(String display_heading) {
        this.display_heading = display_heading;
    }

    public String getTrade_value() {
        return trade_value;
    }

    public void setTrade_value(String trade_value) {
        this.trade_value = trade_value;
    }

    public float getCur_bid() {
        return cur_bid;
    }

    public void setCur_bid(float cur_bid) {
        this.cur_bid = cur_bid;
    }

    public float getBidLimit() {
        return bidLimit;
    }

    public void setBidLimit(float bidLimit) {
        this.bidLimit = bidLimit;
    }

    public float getEmdPercentage() {
        return emdPercentage;
    }

    public void setEmdPercentage(float emdPercentage) {
        this.emdPercentage = emdPercentage;
    }

    public int getBid_cnt() {
        return bid_cnt;
    }

    public void setBid_cnt(int bid_cnt) {
        this.bid_cnt = bid_cnt;
    }

    public int getTick_size() {
        return tick_size;
    }

    public void setTick_size(int tick_size) {
        this.tick_size = tick_size;
    }

    public float getBid_quantity() {
        return bid_quantity;
    }

    public void setBid_quantity(float bid_quantity) {
        this.bid_quantity = bid_quantity;
    }

    public int getShowReservePrice() {
        return showReservePrice;
    }

    public void setShowReservePrice(int showReservePrice) {
        this.showReservePrice = showReservePrice;
    }

    public int getExtend_cnt() {
        return extend_cnt;
    }

    public void setExtend_cnt(int extend_cnt) {
        this.extend_cnt = extend_cnt;
    }

    public int getExtend() {
        return extend;
    }

    public void setExtend(int extend) {
        this.extend = extend;
    }

    public float getMy_bid() {
        return my_bid;
    }

    public void setMy_bid(float my_bid) {
        this.my_bid = my_bid;
    }

    public int getBid_status() {
        return bid_status;
    }

    public void setBid_status(int bid_status) {
        this.bid_status = bid_status;
    }

    public int getBid_id() {
        return bid_id;
    }

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public float getQtyAllotted() {
        return qtyAllotted;
    }

    public void setQtyAllotted(float qtyAllotted) {
        this.qtyAllotted = qtyAllotted;
    }

    public int getExt_time() {
        return ext_time;
    }

    public void setExt_time(int ext_time) {
        this.ext_time = ext_time;
    }

    public int getTotal_ext_cnt() {
        return total_ext_cnt;
    }

    public void setTotal_ext_cnt(int total_ext_cnt) {
        this.total_ext_cnt = total_ext_cnt;
    }

    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public int getShowQualityParam() {
        return showQualityParam;
    }

    public void setShowQualityParam(int showQualityParam) {
        this.showQualityParam = showQualityParam;
    }

    public int getShowDeductionParam() {
        return showDeductionParam;
    }

    public void setShowDeductionParam(int showDeductionParam) {
        this.showDeductionParam = showDeductionParam;
    }

    public int getShowRejectionParam() {
        return showRejectionParam;
    }

    public void setShowRejectionParam(int showRejectionParam) {
        this.showRejectionParam = showRejectionParam;
    }

    public int getEngine() {
        return engine;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public int getEmdFixed() {
        return emdFixed;
    }

    public void setEmdFixed(int emdFixed) {
        this.emdFixed = emdFixed;
    }

    public int getBasePriceBasis() {
        return basePriceBasis;
    }

    public void setBasePriceBasis(int basePriceBasis) {
        this.basePriceBasis = basePriceBasis;
    }

    public float getConversion_rate() {
        return conversion_rate;
    }

    public void setConversion_rate(float conversion_rate) {
        this.conversion_rate = conversion_rate;
    }

    public float getCur_qty() {
        return cur_qty;
    }

    public void setCur_qty(float cur_qty) {
        this.cur_qty = cur_qty;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * Auction and in any later parcel.
     */
    public ArrayList<CommodityParam> getCom_params() {
        return com_params;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also change this Auction.
     */
    public void setCom_params(ArrayList<CommodityParam> com_params) {
        this.com_params = com_params;
    }

    public ArrayList<CommodityParam> getRejection_params() {
        return rejection_params;
    }

    public void setRejection_params(ArrayList<CommodityParam> rejection_params) {
        this.rejection_params = rejection_params;
    }

    public ArrayList<CommodityDeductionParam> getDeduction_params() {
        return deduction_params;
    }

    public void setDeduction_params(ArrayList<CommodityDeductionParam> deduction_params) {
        this.deduction_params = deduction_params;
    }

    public float getMinLotSize() {
        return minLotSize;
    }

    public void setMinLotSize(float minLotSize) {
        this.minLotSize = minLotSize;
    }

    public float getEmdBasePrice() {
        return emdBasePrice;
    }

    public void setEmdBasePrice(float emdBasePrice) {
        this.emdBasePrice = emdBasePrice;
    }

    public int getIncLotSize() {
        return incLotSize;
    }

    public void setIncLotSize(int incLotSize) {
        this.incLotSize = incLotSize;
    }

    public float getEmdQuantity() {
        return emdQuantity;
    }

    public void setEmdQuantity(float emdQuantity) {
        this.emdQuantity = emdQuantity;
    }

    public float getPaidEmd() {
        return paidEmd;
    }

    public void setPaidEmd(float paidEmd) {
        this.paidEmd = paidEmd;
    }

    public String getRound2EndTime() {
        return round2EndTime;
    }

    public void setRound2EndTime(String round2EndTime) {
        this.round2EndTime = round2EndTime;
    }

    public String getRound2StartTime() {
        return round2StartTime;
    }

    public void setRound2StartTime(String round2StartTime) {
        this.round2StartTime = round2StartTime;
    }

    /**
     * The accessor names drop the "is" prefix of the field, but both read and write the same
     * public isMyAuction field.
     */
    public boolean isMyAuction() {
        return isMyAuction;
    }

    public void setMyAuction(boolean myAuction) {
        isMyAuction = myAuction;
    }

    public ArrayList<AuctionWinner> getWinners() {
        return winners;
    }

    public void setWinners(ArrayList<AuctionWinner> winners) {
        this.winners = winners;
    }

    public String getApproveDoc() {
        return approveDoc;
    }

    public void setApproveDoc(String approveDoc) {
        this.approveDoc = approveDoc;
    }

    public String getApprovalDoc() {
        return approvalDoc;
    }

    public void setApprovalDoc(String approvalDoc) {
        this.approvalDoc = approvalDoc;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel needs no special
        // content flag.
        return 0;
    }

    /**
     * The flags argument is not used; every nested list is written with writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this order. Swapping two lines of the same type
        // here silently swaps their values on the other side, and swapping lines of different
        // types misreads everything after them.
        dest.writeString(this.server_time);
        dest.writeString(this.start_datetime);
        dest.writeString(this.round15StartTime);
        dest.writeString(this.end_datetime);
        dest.writeString(this.com_image);
        dest.writeString(this.id);
        dest.writeString(this.warehouse_detail);
        dest.writeString(this.seller_name);
        dest.writeString(this.area_name);
        dest.writeString(this.seller_detail);
        dest.writeString(this.unit);
        dest.writeString(this.bid_unit);
        dest.writeString(this.com_var_name);
        // Example of the coupling: status and type are written as two ints here and read as two
        // ints at the matching spot in the constructor. If quantity were moved above them, readInt
        // would take the float's bits as status.
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeFloat(this.quantity);
        dest.writeString(this.tnc_file);
        dest.writeFloat(this.offer_price);
        dest.writeString(this.emd_value);
        dest.writeString(this.creation_margin);
        dest.writeString(this.display_id);
        dest.writeString(this.display_heading);
        dest.writeString(this.trade_value);
        dest.writeFloat(this.cur_bid);
        dest.writeFloat(this.bidLimit);
        dest.writeFloat(this.emdPercentage);
        dest.writeInt(this.bid_cnt);
        dest.writeInt(this.tick_size);
        dest.writeFloat(this.bid_quantity);
        dest.writeInt(this.showReservePrice);
        dest.writeInt(this.extend_cnt);
        dest.writeInt(this.extend);
        dest.writeFloat(this.my_bid);
        dest.writeFloat(this.qtyAllotted);
        dest.writeInt(this.bid_status);
        dest.writeInt(this.bid_id);
        dest.writeInt(this.ext_time);
        dest.writeInt(this.total_ext_cnt);
        dest.writeInt(this.front_id);
        dest.writeInt(this.showQualityParam);
        dest.writeInt(this.showDeductionParam);
        dest.writeInt(this.showRejectionParam);
        dest.writeInt(this.engine);
        dest.writeInt(this.emdFixed);
        dest.writeInt(this.basePriceBasis);
        dest.writeFloat(this.conversion_rate);
        dest.writeFloat(this.cur_qty);
        // Each typed list writes its length and then each element through that element's
        // writeToParcel; a null list writes only the -1 marker.
        dest.writeTypedList(this.com_params);
        dest.writeTypedList(this.rejection_params);
        dest.writeTypedList(this.deduction_params);
        dest.writeFloat(this.minLotSize);
        dest.writeFloat(this.emdBasePrice);
        dest.writeInt(this.incLotSize);
        dest.writeFloat(this.emdQuantity);
        dest.writeFloat(this.paidEmd);
        dest.writeString(this.round2EndTime);
        dest.writeString(this.round2StartTime);
        // The boolean becomes byte 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isMyAuction ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.winners);
        dest.writeString(this.approveDoc);
        // This is the last value written. The constructor's last read must be this same field, or
        // data is left unread or read past.
        dest.writeString(this.approvalDoc);
    }

    /**
     * Leaves every field at its Java default except showReservePrice, which its initializer sets
     * to 1. Callers fill the rest through setters or the public fields.
     */
    public Auction() {
    }

    /**
     * Rebuilds an Auction by reading the fields in exactly the order writeToParcel wrote them.
     * Nothing here checks types or counts, so the parcel must come from that method. Field
     * initializers run first, so showReservePrice is 1 until its read replaces it.
     */
    public Auction(Parcel in) {
        this.server_time = in.readString();
        this.start_datetime = in.readString();
        this.round15StartTime = in.readString();
        this.end_datetime = in.readString();
        this.com_image = in.readString();
        this.id = in.readString();
        this.warehouse_detail = in.readString();
        this.seller_name = in.readString();
        this.area_name = in.readString();
        this.seller_detail = in.readString();
        this.unit = in.readString();
        this.bid_unit = in.readString();
        this.com_var_name = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.quantity = in.readFloat();
        this.tnc_file = in.readString();
        this.offer_price = in.readFloat();
        this.emd_value = in.readString();
        this.creation_margin = in.readString();
        this.display_id = in.readString();
        this.display_heading = in.readString();
        this.trade_value = in.readString();
        this.cur_bid = in.readFloat();
        this.bidLimit = in.readFloat();
        this.emdPercentage = in.readFloat();
        this.bid_cnt = in.readInt();
        this.tick_size = in.readInt();
        this.bid_quantity = in.readFloat();
        this.showReservePrice = in.readInt();
        this.extend_cnt = in.readInt();
        this.extend = in.readInt();
        this.my_bid = in.readFloat();
        this.qtyAllotted = in.readFloat();
        this.bid_status = in.readInt();
        this.bid_id = in.readInt();
        this.ext_time = in.readInt();
        this.total_ext_cnt = in.readInt();
        this.front_id = in.readInt();
        this.showQualityParam = in.readInt();
        this.showDeductionParam = in.readInt();
        this.showRejectionParam = in.readInt();
        this.engine = in.readInt();
        this.emdFixed = in.readInt();
        this.basePriceBasis = in.readInt();
        this.conversion_rate = in.readFloat();
        this.cur_qty = in.readFloat();
        // createTypedArrayList reads the length written by writeTypedList and calls the given
        // CREATOR once per element. Both param lists use CommodityParam.CREATOR because both hold
        // CommodityParam.
        this.com_params = in.createTypedArrayList(CommodityParam.CREATOR);
        this.rejection_params = in.createTypedArrayList(CommodityParam.CREATOR);
        this.deduction_params = in.createTypedArrayList(CommodityDeductionParam.CREATOR);
        this.minLotSize = in.readFloat();
        this.emdBasePrice = in.readFloat();
        this.incLotSize = in.readInt();
        this.emdQuantity = in.readFloat();
        this.paidEmd = in.readFloat();
        this.round2EndTime = in.readString();
        this.round2StartTime = in.readString();
        // Any nonzero byte counts as true, matching the 1/0 byte from writeToParcel.
        this.isMyAuction = in.readByte() != 0;
        // AuctionWinner.CREATOR rebuilds each winner, and a -1 length yields a null list.
        this.winners = in.createTypedArrayList(AuctionWinner.CREATOR);
        this.approveDoc = in.readString();
        this.approvalDoc = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Auction objects from a parcel, including when
     * AuctionDetailResponse reads its list through Auction.CREATOR.
     */
    public static final Creator<Auction> CREATOR = new Creator<Auction>() {
        @Override
        public Auction createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new Auction(source);
        }

        @Override
        public Auction[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // reading arrays of this type.
            return new Auction[size];
        }
    };
}
