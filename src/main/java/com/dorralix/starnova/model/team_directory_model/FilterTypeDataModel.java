/*
 * Groups five lists of TeamDirectoryFilterModel entries and parcels them as one object: companies,
 * departments, branches, roles and designations. All five lists share one element type, so in the
 * Parcel only their position tells them apart. writeToParcel fixes that position, and the Parcel
 * constructor must read in the same order.
 */
package com.dorralix.starnova.model.team_directory_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterTypeDataModel implements Parcelable {
    /**
     * Any of these lists can be null. A null list is written as a null marker and read back as
     * null, not as an empty list.
     */
    public ArrayList<TeamDirectoryFilterModel> companies;
    public ArrayList<TeamDirectoryFilterModel> departments;
    public ArrayList<TeamDirectoryFilterModel> branches;
    public ArrayList<TeamDirectoryFilterModel> roles;
    public ArrayList<TeamDirectoryFilterModel> designations;

    public FilterTypeDataModel() {
    }

    public ArrayList<TeamDirectoryFilterModel> getBranches() {
        return branches;
    }

    public ArrayList<TeamDirectoryFilterModel> getCompanies() {
        return companies;
    }

    public ArrayList<TeamDirectoryFilterModel> getDepartments() {
        return departments;
    }

    public ArrayList<TeamDirectoryFilterModel> getDesignations() {
        return designations;
    }

    public ArrayList<TeamDirectoryFilterModel> getRoles() {
        return roles;
    }

    public void setBranches(ArrayList<TeamDirectoryFilterModel> branches) {
        this.branches = branches;
    }

    public void setCompanies(ArrayList<TeamDirectoryFilterModel> companies) {
        this.companies = companies;
    }

    public void setDepartments(ArrayList<TeamDirectoryFilterModel> departments) {
        this.departments = departments;
    }

    public void setDesignations(ArrayList<TeamDirectoryFilterModel> designations) {
        this.designations = designations;
    }

    public void setRoles(ArrayList<TeamDirectoryFilterModel> roles) {
        this.roles = roles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(companies);
        parcel.writeTypedList(departments);
        parcel.writeTypedList(branches);
        parcel.writeTypedList(roles);
        parcel.writeTypedList(designations);
    }

    public FilterTypeDataModel(Parcel in) {
        // The order must match writeToParcel. Reading branches before departments would not throw,
        // because every list has the same type, but it would silently swap the two filter sets.
        companies = in.createTypedArrayList(TeamDirectoryFilterModel.CREATOR);
        departments = in.createTypedArrayList(TeamDirectoryFilterModel.CREATOR);
        branches = in.createTypedArrayList(TeamDirectoryFilterModel.CREATOR);
        roles = in.createTypedArrayList(TeamDirectoryFilterModel.CREATOR);
        designations = in.createTypedArrayList(TeamDirectoryFilterModel.CREATOR);
    }

    public static final Parcelable.Creator<FilterTypeDataModel> CREATOR = new Parcelable.Creator<FilterTypeDataModel>() {
        @Override
        public FilterTypeDataModel createFromParcel(Parcel parcel) {
            return new FilterTypeDataModel(parcel);
        }

        @Override
        public FilterTypeDataModel[] newArray(int size) {
            return new FilterTypeDataModel[size];
        }
    };
}
