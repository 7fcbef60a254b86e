/*
 * Pairs an employee name with an int id and makes the pair Parcelable. It writes the id before the
 * name and reads them back in that same order, and CREATOR is the hook the platform uses to
 * rebuild it.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmployeModel  implements Parcelable {

    public String emp_name;
    public int emp_id;

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public int getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first even though the name is declared first. The Parcel constructor
        // mirrors this, and swapping only one side would misread the data.
        dest.writeInt(this.emp_id);
        dest.writeString(this.emp_name);
    }

    public EmployeModel() {
    }

    public EmployeModel(Parcel in) {
        this.emp_id = in.readInt();
        this.emp_name = in.readString();
    }

    public static final Parcelable.Creator<EmployeModel> CREATOR = new Parcelable.Creator<EmployeModel>() {
        @Override
        public EmployeModel createFromParcel(Parcel source) {
            return new EmployeModel(source);
        }

        @Override
        public EmployeModel[] newArray(int size) {
            return new EmployeModel[size];
        }
    };
}
