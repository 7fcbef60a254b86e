/*
 * Holds one resignation record and lets it travel through a Parcel. The record has remark and date
 * text from several parties, a numeric status, notice and leaving details, a list of ReasonModel
 * entries and an id. Dates and the notice period are kept as plain strings, so nothing is parsed
 * or validated here. writeToParcel and the Parcel constructor pair up field by field, and the
 * nested reason list is handed to ReasonModel's own parceling.
 */
package com.dorralix.starnova.model.resignation_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResignationModel implements Parcelable {

    public String emp_remarks;
    public String manager_remark;
    public String manager_Approval_date;
    public String hr_remark;
    public String hr_approval_date;
    public String date;
    /**
     * An int with no range check. A new instance leaves it at 0, and the Parcel copies it through
     * unchanged.
     */
    public int status;
    public String notice_period;
    public String last_day;
    public String reason_of_leaving;
    /**
     * May be null. The parceling below keeps a null list as null rather than turning it into an
     * empty one.
     */
    public ArrayList<ReasonModel> reason;
    public int id;

    public ResignationModel() {
    }

    public String getDate() {
        return date;
    }

    public String getEmp_remarks() {
        return emp_remarks;
    }

    public String getHr_approval_date() {
        return hr_approval_date;
    }

    public String getHr_remark() {
        return hr_remark;
    }

    public int getId() {
        return id;
    }

    public String getLast_day() {
        return last_day;
    }

    public String getManager_Approval_date() {
        return manager_Approval_date;
    }

    public String getManager_remark() {
        return manager_remark;
    }

    public String getNotice_period() {
        return notice_period;
    }

    public ArrayList<ReasonModel> getReason() {
        return reason;
    }

    public String getReason_of_leaving() {
        return reason_of_leaving;
    }

    public int getStatus() {
        return status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmp_remarks(String emp_remarks) {
        this.emp_remarks = emp_remarks;
    }

    public void setHr_approval_date(String hr_approval_date) {
        this.hr_approval_date = hr_approval_date;
    }

    public void setHr_remark(String hr_remark) {
        this.hr_remark = hr_remark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
    }

    public void setManager_Approval_date(String manager_Approval_date) {
        this.manager_Approval_date = manager_Approval_date;
    }

    public void setManager_remark(String manager_remark) {
        this.manager_remark = manager_remark;
    }

    public void setNotice_period(String notice_period) {
        this.notice_period = notice_period;
    }

    public void setReason(ArrayList<ReasonModel> reason) {
        this.reason = reason;
    }

    public void setReason_of_leaving(String reason_of_leaving) {
        this.reason_of_leaving = reason_of_leaving;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(emp_remarks);
        parcel.writeString(manager_remark);
        parcel.writeString(manager_Approval_date);
        parcel.writeString(hr_remark);
        parcel.writeString(hr_approval_date);
        parcel.writeString(date);
        parcel.writeInt(status);
        parcel.writeString(notice_period);
        parcel.writeString(last_day);
        parcel.writeString(reason_of_leaving);
        // Writes the list length and then each ReasonModel's own writeToParcel output, or a marker
        // for a null list. ReasonModel must therefore stay Parcelable.
        parcel.writeTypedList(reason);
        // The id is written last, after the variable-length list, so the reader reaches it only
        // after consuming the whole list.
        parcel.writeInt(id);
    }

    public ResignationModel(Parcel in) {
        // Mirrors the writeToParcel order exactly. The int status sits between strings, so
        // dropping or moving any read shifts every later value.
        emp_remarks = in.readString();
        manager_remark = in.readString();
        manager_Approval_date = in.readString();
        hr_remark = in.readString();
        hr_approval_date = in.readString();
        date = in.readString();
        status = in.readInt();
        notice_period = in.readString();
        last_day = in.readString();
        reason_of_leaving = in.readString();
        // Rebuilds the list through ReasonModel.CREATOR and returns null when a null list was
        // written.
        reason = in.createTypedArrayList(ReasonModel.CREATOR);
        id = in.readInt();
    }

    public static final Parcelable.Creator<ResignationModel> CREATOR = new Parcelable.Creator<ResignationModel>() {
        @Override
        public ResignationModel createFromParcel(Parcel parcel) {
            return new ResignationModel(parcel);
        }

        @Override
        public ResignationModel[] newArray(int size) {
            return new ResignationModel[size];
        }
    };
}
