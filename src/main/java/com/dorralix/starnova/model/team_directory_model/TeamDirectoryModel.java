/*
 * Holds one team directory entry and parcels it for passing between Android components. The entry
 * has an integer employee id, text for code, mobile, branch, department, manager, name, email and
 * designation, and an isHeader flag. Each field is public and also has an accessor pair over the
 * same state. The Parcel layout is one int, eight strings and one byte, written and read in the
 * same order.
 */
package com.dorralix.starnova.model.team_directory_model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamDirectoryModel implements Parcelable {

    public int empID;
    public String empCode;
    public String empMobile;
    public String empBranchName;
    public String empDepttName;
    public String manager_name;
    public String empName;
    public String empEmail;
    public String empDesignationName;
    /**
     * Its accessors are isHeader() and setHeader(boolean) rather than get and set names. A new
     * instance leaves it false.
     */
    public boolean isHeader;

    /**
     * Leaves the strings null, empID at 0 and isHeader false until setters or direct field writes
     * fill them.
     */
    public TeamDirectoryModel() {
    }

    public String getEmpBranchName() {
        return empBranchName;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpDepttName() {
        return empDepttName;
    }

    public String getEmpDesignationName() {
        return empDesignationName;
    }

    public String getEmpEmail() {
        return empEmail;
    }

    public int getEmpID() {
        return empID;
    }

    public String getEmpMobile() {
        return empMobile;
    }

    public String getEmpName() {
        return empName;
    }

    public String getManager_name() {
        return manager_name;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setEmpBranchName(String empBranchName) {
        this.empBranchName = empBranchName;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpDepttName(String empDepttName) {
        this.empDepttName = empDepttName;
    }

    public void setEmpDesignationName(String empDesignationName) {
        this.empDesignationName = empDesignationName;
    }

    public void setEmpEmail(String empEmail) {
        this.empEmail = empEmail;
    }

    public void setEmpID(int empID) {
        this.empID = empID;
    }

    public void setEmpMobile(String empMobile) {
        this.empMobile = empMobile;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // empID is written first as an int, so the reader must begin with readInt before any
        // readString.
        parcel.writeInt(empID);
        parcel.writeString(empCode);
        parcel.writeString(empMobile);
        parcel.writeString(empBranchName);
        parcel.writeString(empDepttName);
        parcel.writeString(manager_name);
        parcel.writeString(empName);
        parcel.writeString(empEmail);
        parcel.writeString(empDesignationName);
        // Encoded as 1 for true and 0 for false. The constructor reads any non-zero byte back as
        // true.
        parcel.writeByte((byte) (isHeader ? 1: 0));
    }

    public TeamDirectoryModel(Parcel in) {
        // Reads in the writeToParcel order. Eight strings in a row look alike in a Parcel, so
        // misordering them would, for example, put the email into empName without any error.
        empID = in.readInt();
        empCode = in.readString();
        empMobile = in.readString();
        empBranchName = in.readString();
        empDepttName = in.readString();
        manager_name = in.readString();
        empName = in.readString();
        empEmail = in.readString();
        empDesignationName = in.readString();
        isHeader = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TeamDirectoryModel> CREATOR = new Parcelable.Creator<TeamDirectoryModel>() {
        @Override
        public TeamDirectoryModel createFromParcel(Parcel parcel) {
            return new TeamDirectoryModel(parcel);
        }

        @Override
        public TeamDirectoryModel[] newArray(int size) {
            return new TeamDirectoryModel[size];
        }
    };
}
