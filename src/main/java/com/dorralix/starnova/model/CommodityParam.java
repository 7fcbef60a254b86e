/*
 * Holds one commodity parameter: its ids, its numeric bounds and its entered values. It travels
 * between Android components as a Parcelable, with public fields plus getters and setters. Only
 * setRejected_param and setSelected_param do more than assign. They re-check the rejected value
 * against the selected value and against max_val or min_val, picking the side by isIncGood, and
 * set hasRejectionError when the value falls outside. Those checks read max_val, min_val and
 * isIncGood at the moment of the call, so these must be assigned first. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order, and both must keep it.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityParam implements Parcelable {
    public int param_id;
    public int bid_id;
    public int fk_com_id;
    /**
     * selected_param and rejected_param hold numbers as strings. Only the two setters below parse
     * them, using Float.parseFloat, and only while checking for a rejection error.
     */
    public String param_name,param_unit,param_value,pid,fk_sell_id,fk_param_id,selected_param,rejected_param,
            deduction;
    public int allow_rejection;
    public float max_val,min_val,ncdex_up_lim,ncdex_low_lim,default_val,value,non_discount_value,upper_value,lower_value,rejection_limit;
    public boolean hasError,hasRejectionError;
    /**
     * Picks the side the rejection check uses: 0 checks against max_val, 1 against min_val. Any
     * other value skips both branches, so hasRejectionError keeps whatever it held.
     */
    public int isIncGood;
    public ArrayList<String> values;

    public CommodityParam(){}

    public int getParam_id() {
        return param_id;
    }

    public void setParam_id(int param_id) {
        this.param_id = param_id;
    }

    public int getBid_id() {
        return bid_id;
    }

    public void setBid_id(int bid_id) {
        this.bid_id = bid_id;
    }

    public int getFk_com_id() {
        return fk_com_id;
    }

    public void setFk_com_id(int fk_com_id) {
        this.fk_com_id = fk_com_id;
    }

    public String getParam_name() {
        return param_name;
    }

    public void setParam_name(String param_name) {
        this.param_name = param_name;
    }

    public float getMax_val() {
        return max_val;
    }

    public void setMax_val(float max_val) {
        this.max_val = max_val;
    }

    public float getMin_val() {
        return min_val;
    }

    public void setMin_val(float min_val) {
        this.min_val = min_val;
    }

    public float getNcdex_up_lim() {
        return ncdex_up_lim;
    }

    public void setNcdex_up_lim(float ncdex_up_lim) {
        this.ncdex_up_lim = ncdex_up_lim;
    }

    public float getNcdex_low_lim() {
        return ncdex_low_lim;
    }

    public void setNcdex_low_lim(float ncdex_low_lim) {
        this.ncdex_low_lim = ncdex_low_lim;
    }

    public float getDefault_val() {
        return default_val;
    }

    public void setDefault_val(float default_val) {
        this.default_val = default_val;
    }

    public float getNon_discount_value() {
        return non_discount_value;
    }

    public void setNon_discount_value(float non_discount_value) {
        this.non_discount_value = non_discount_value;
    }

    public String getParam_unit() {
        return param_unit;
    }

    public void setParam_unit(String param_unit) {
        this.param_unit = param_unit;
    }

    public String getParam_value() {
        return param_value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFk_sell_id() {
        return fk_sell_id;
    }

    public void setFk_sell_id(String fk_sell_id) {
        this.fk_sell_id = fk_sell_id;
    }

    public String getFk_param_id() {
        return fk_param_id;
    }

    public void setFk_param_id(String fk_param_id) {
        this.fk_param_id = fk_param_id;
    }

    public String getSelected_param() {
        return selected_param;
    }

    public String getRejected_param() {
        return rejected_param;
    }

    /**
     * The value is stored before the check, so it is kept even when parsing fails. The check also
     * needs selected_param, and while that is null or not a number Float.parseFloat throws. The
     * catch then prints the stack trace and leaves the flag unchanged.
     */
    public void setRejected_param(String rejected_param) {
        this.rejected_param = rejected_param;
        // flag the rejected value when it falls outside the range bounded by the selected value and the limit
        try{
            // With isIncGood 0, max_val 10 and selected "4": rejected "12" is above max_val and
            // "3" is below the selected value, so each sets the flag. "6" leaves it untouched.
            if(isIncGood==0) {
                if (Float.parseFloat(rejected_param) > max_val ||
                        Float.parseFloat(rejected_param) < Float.parseFloat(selected_param))
                    hasRejectionError = true;
            }else if(isIncGood==1) {
                // With isIncGood 1, min_val 2 and selected "8": rejected "9" exceeds the selected
                // value and "1" is under min_val, so each sets the flag. "5" passes.
                if (Float.parseFloat(rejected_param) > Float.parseFloat(selected_param) ||
                        Float.parseFloat(rejected_param) < min_val)
                    hasRejectionError = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs the same check as setRejected_param from the other side. Whichever of the two setters
     * is called second is the one that compares two real values. Here a failed parse is swallowed
     * without even a stack trace, for example when rejected_param is still null.
     */
    public void setSelected_param(String selected_param) {
        this.selected_param = selected_param;
        try{
            if(isIncGood==0){
                if(Float.parseFloat(rejected_param)>max_val ||
                        Float.parseFloat(rejected_param)<Float.parseFloat(selected_param))
                    hasRejectionError = true;
            }else if(isIncGood==1){
                if(Float.parseFloat(rejected_param)>Float.parseFloat(selected_param) ||
                        Float.parseFloat(rejected_param)<min_val)
                    hasRejectionError = true;
            }
        }catch (Exception e){
        }
    }

    public int getAllow_rejection() {
        return allow_rejection;
    }

    public void setAllow_rejection(int allow_rejection) {
        this.allow_rejection = allow_rejection;
    }

    public boolean isHasError() {
        return hasError;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean isHasRejectionError() {
        return hasRejectionError;
    }

    /**
     * This setter is the only shown way to clear the flag. The two param setters only ever write
     * true, never false.
     */
    public void setHasRejectionError(boolean hasRejectionError) {
        this.hasRejectionError = hasRejectionError;
    }

    public int getIsIncGood() {
        return isIncGood;
    }

    public void setIsIncGood(int isIncGood) {
        this.isIncGood = isIncGood;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }

    public float getUpper_value() {
        return upper_value;
    }

    public void setUpper_value(float upper_value) {
        this.upper_value = upper_value;
    }

    public float getLower_value() {
        return lower_value;
    }

    public void setLower_value(float lower_value) {
        this.lower_value = lower_value;
    }

    public float getRejection_limit() {
        return rejection_limit;
    }

    public void setRejection_limit(float rejection_limit) {
        this.rejection_limit = rejection_limit;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(param_id);
        parcel.writeInt(bid_id);
        parcel.writeInt(fk_com_id);
        parcel.writeString(param_name);
        parcel.writeFloat(max_val);
        parcel.writeFloat(min_val);
        parcel.writeFloat(ncdex_up_lim);
        parcel.writeFloat(ncdex_low_lim);
        parcel.writeFloat(default_val);
        parcel.writeFloat(non_discount_value);
        parcel.writeString(param_unit);
        parcel.writeString(param_value);
        parcel.writeFloat(value);
        parcel.writeString(pid);
        parcel.writeString(fk_sell_id);
        parcel.writeString(fk_param_id);
        parcel.writeString(selected_param);
        parcel.writeString(rejected_param);
        parcel.writeInt(allow_rejection);
        // Each boolean goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
        parcel.writeByte((byte) (hasError ? 1 : 0));
        parcel.writeByte((byte) (hasRejectionError ? 1 : 0));
        parcel.writeInt(isIncGood);
        parcel.writeString(deduction);
        parcel.writeFloat(upper_value);
        parcel.writeFloat(lower_value);
        parcel.writeFloat(rejection_limit);
        // A null values list is written as length -1, and createStringArrayList turns that back
        // into null.
        parcel.writeStringList(values);
    }

    /**
     * Restores an instance from a Parcel built by writeToParcel. Fields are assigned directly
     * rather than through the setters, so no rejection check runs and hasRejectionError keeps the
     * state that was written.
     */
    public CommodityParam(Parcel in) {
        param_id = in.readInt();
        bid_id = in.readInt();
        fk_com_id = in.readInt();
        param_name = in.readString();
        max_val = in.readFloat();
        min_val = in.readFloat();
        ncdex_up_lim = in.readFloat();
        ncdex_low_lim = in.readFloat();
        default_val = in.readFloat();
        non_discount_value = in.readFloat();
        param_unit = in.readString();
        param_value = in.readString();
        value = in.readFloat();
        pid = in.readString();
        fk_sell_id = in.readString();
        fk_param_id = in.readString();
        selected_param = in.readString();
        rejected_param = in.readString();
        allow_rejection = in.readInt();
        hasError = in.readByte() != 0;
        hasRejectionError = in.readByte() != 0;
        isIncGood = in.readInt();
        deduction = in.readString();
        upper_value = in.readFloat();
        lower_value = in.readFloat();
        rejection_limit = in.readFloat();
        values = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild instances and arrays of them from a Parcel. CommodityParamList reads
     * its list through it.
     */
    public static final Creator<CommodityParam> CREATOR = new Creator<CommodityParam>() {
        @Override
        public CommodityParam createFromParcel(Parcel in) {
            return new CommodityParam(in);
        }

        @Override
        public CommodityParam[] newArray(int size) {
            return new CommodityParam[size];
        }
    };
}
