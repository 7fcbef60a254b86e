/*
 * Carries one log record across Android components as a Parcelable. It holds two ints, fourteen
 * text fields and two float distances, with dates and times kept as plain strings. Nothing here
 * parses, validates or computes any value. The only logic is the fixed field sequence that
 * writeToParcel emits and the Parcel constructor consumes, and CREATOR exposes that constructor to
 * the platform.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmpLog implements Parcelable {

    /**
     * This is an int, separate from emp_log_id, which is a String. Nothing in this class ties the
     * two together or checks either one.
     */
    public int id;

    /**
     * The date, the times and total_hrs are stored as text exactly as set. No arithmetic happens
     * here, so total_hrs is never derived from in_time and out_time by this class.
     */
    public String date;
    public String in_time;
    public String out_time;
    public String total_hrs;
    public String emp_log_id;
    public String fk_emp_id;
    public String emp_log_file;
    public String update_time;
    /**
     * Kept as an int rather than a boolean and written with writeInt. Any value, not only 0 or 1,
     * survives a Parcel round trip unchanged.
     */
    public int forgot_to_punch;
    public String created_time;
    public String employee_code;
    public String attendence_status;
    public String approval_status;
    public String remarks;
    /**
     * Plain floats default to 0.0f when never set, so a zero cannot be told apart from a value
     * that was never assigned.
     */
    public float checkInDistance;
    public float checkOutDistance;
    public String wh_pid;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getTotal_hrs() {
        return total_hrs;
    }

    public void setTotal_hrs(String total_hrs) {
        this.total_hrs = total_hrs;
    }

    public String getEmp_log_id() {
        return emp_log_id;
    }

    public void setEmp_log_id(String emp_log_id) {
        this.emp_log_id = emp_log_id;
    }

    public String getFk_emp_id() {
        return fk_emp_id;
    }

    public void setFk_emp_id(String fk_emp_id) {
        this.fk_emp_id = fk_emp_id;
    }

    public String getEmp_log_file() {
        return emp_log_file;
    }

    public void setEmp_log_file(String emp_log_file) {
        this.emp_log_file = emp_log_file;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getForgot_to_punch() {
        return forgot_to_punch;
    }

    public void setForgot_to_punch(int forgot_to_punch) {
        this.forgot_to_punch = forgot_to_punch;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getEmployee_code() {
        return employee_code;
    }

    public void setEmployee_code(String employee_code) {
        this.employee_code = employee_code;
    }

    public String getAttendence_status() {
        return attendence_status;
    }

    public void setAttendence_status(String attendence_status) {
        this.attendence_status = attendence_status;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public float getCheckInDistance() {
        return checkInDistance;
    }

    public void setCheckInDistance(float checkInDistance) {
        this.checkInDistance = checkInDistance;
    }

    public float getCheckOutDistance() {
        return checkOutDistance;
    }

    public void setCheckOutDistance(float checkOutDistance) {
        this.checkOutDistance = checkOutDistance;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    public EmpLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is: int, eight Strings, int, five Strings, two floats, one String.
        // The Parcel constructor must consume exactly this sequence. Inserting a field on only one
        // side shifts every later read onto the wrong value.
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeString(this.in_time);
        dest.writeString(this.out_time);
        dest.writeString(this.total_hrs);
        dest.writeString(this.emp_log_id);
        dest.writeString(this.fk_emp_id);
        dest.writeString(this.emp_log_file);
        dest.writeString(this.update_time);
        dest.writeInt(this.forgot_to_punch);
        dest.writeString(this.created_time);
        dest.writeString(this.employee_code);
        dest.writeString(this.attendence_status);
        dest.writeString(this.approval_status);
        dest.writeString(this.remarks);
        dest.writeFloat(this.checkInDistance);
        dest.writeFloat(this.checkOutDistance);
        // wh_pid follows the two floats in both methods. A new field has to go at the same
        // position in writeToParcel and in the Parcel constructor.
        dest.writeString(this.wh_pid);
    }

    /**
     * Parcel stores no field names, only values in sequence. Each read here therefore depends on
     * its position: swapping, for example, date and in_time would silently exchange their contents
     * rather than fail.
     */
    public EmpLog(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.in_time = in.readString();
        this.out_time = in.readString();
        this.total_hrs = in.readString();
        this.emp_log_id = in.readString();
        this.fk_emp_id = in.readString();
        this.emp_log_file = in.readString();
        this.update_time = in.readString();
        this.forgot_to_punch = in.readInt();
        this.created_time = in.readString();
        this.employee_code = in.readString();
        this.attendence_status = in.readString();
        this.approval_status = in.readString();
        this.remarks = in.readString();
        this.checkInDistance = in.readFloat();
        this.checkOutDistance = in.readFloat();
        this.wh_pid = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling. newArray only allocates
     * an array of the given size whose slots are all null.
     */
    public static final Creator<EmpLog> CREATOR = new Creator<EmpLog>() {
        @Override
        public EmpLog createFromParcel(Parcel source) {
            return new EmpLog(source);
        }

        @Override
        public EmpLog[] newArray(int size) {
            return new EmpLog[size];
        }
    };
}
