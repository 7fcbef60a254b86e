/*
 * Carries a server reply: an error flag, message and code, plus user account details, a token,
 * three location lists, a role list and numeric ids. Implements Parcelable so the Android
 * framework can move it between components. writeToParcel writes every field in one fixed
 * sequence, and the Parcel constructor reads them back in exactly that sequence. Any field added,
 * removed or moved in one of them must be changed the same way in the other. Getters and setters
 * only read or assign fields and check nothing.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserSignUp implements Parcelable {

    /**
     * Public like every field, so callers can read or set it directly without going through the
     * getters and setters.
     */
    public boolean error;
    public String message;
    public ArrayList<UserData> data;
    public Settings extra;
    public int error_code;
    public String username;
    public String token;
    public String usercode;
    public String userMan;
    public String usermobile;
    public String emp_level;
    public String logout_distance;
    public String emp_id;
    public String company;
    public ArrayList<LocationStamp> loc;
    public ArrayList<LocationStamp> wh_loc;
    /**
     * Holds boxed Integers and is parcelled with the generic list methods, not the typed-list
     * methods used for the location lists.
     */
    public ArrayList<Integer> roles;
    public String branch_id;
    public String field_access;
    public int warehouse_radius;
    public String pc_name;
    public String fk_location_id;
    public String fk_mandi_id;
    public String fk_pc_id;
    public String pc_address;
    public int fk_role_id;
    public ArrayList<OutsideLocationModel> outside_location;
    public int fk_company_id;
    public int app_type;

    /**
     * Rebuilds an instance by reading values in the same positions writeToParcel used. A read of
     * the wrong type, or one read out of place, shifts every later value and silently corrupts the
     * fields after it.
     */
    public UserSignUp(Parcel in) {
        // A boolean travels as one byte. Any non-zero byte reads as true, matching the 1 or 0 that
        // writeToParcel writes.
        error = in.readByte() != 0;
        message = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so data,
        // loc, wh_loc and outside_location can come back null.
        data = in.createTypedArrayList(UserData.CREATOR);
        // The Settings class loader lets the framework find that class's CREATOR. A null extra
        // written by writeParcelable reads back as null.
        extra = in.readParcelable(Settings.class.getClassLoader());
        error_code = in.readInt();
        username = in.readString();
        token = in.readString();
        usercode = in.readString();
        userMan = in.readString();
        usermobile = in.readString();
        emp_level = in.readString();
        logout_distance = in.readString();
        emp_id = in.readString();
        company = in.readString();
        loc = in.createTypedArrayList(LocationStamp.CREATOR);
        wh_loc = in.createTypedArrayList(LocationStamp.CREATOR);
        // roles gets an empty list before readList fills it, so it is never null after
        // unparcelling. A roles list written as null arrives here empty.
        roles = new ArrayList<>();
        in.readList(roles, Integer.class.getClassLoader());
        branch_id = in.readString();
        field_access = in.readString();
        warehouse_radius = in.readInt();
        pc_name = in.readString();
        fk_location_id = in.readString();
        fk_mandi_id = in.readString();
        fk_pc_id = in.readString();
        pc_address = in.readString();
        fk_role_id = in.readInt();
        outside_location = in.createTypedArrayList(OutsideLocationModel.CREATOR);
        fk_company_id = in.readInt();
        app_type = in.readInt();
    }

    /**
     * The framework finds this static field by name to rebuild single objects and arrays, and the
     * Parcelable contract requires it.
     */
    public static final Creator<UserSignUp> CREATOR = new Creator<UserSignUp>() {
        @Override
        public UserSignUp createFromParcel(Parcel in) {
            return new UserSignUp(in);
        }

        @Override
        public UserSignUp[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new UserSignUp[size];
        }
    };

    /**
     * Leaves every field at its Java default: references null, booleans false, ints 0. Unlike an
     * unparcelled object, roles is null here.
     */
    public UserSignUp() {
    }

    public int getApp_type() {
        return app_type;
    }

    public String getUsername() {
        return username;
    }

    public String getLogout_distance() {
        return logout_distance;
    }

    public ArrayList<OutsideLocationModel> getOutside_location() {
        return outside_location;
    }

    public Settings getExtra() {
        return extra;
    }

    public int getFk_company_id() {
        return fk_company_id;
    }

    public String getField_access() {
        return field_access;
    }

    public int getFk_role_id() {
        return fk_role_id;
    }

    public ArrayList<LocationStamp> getWh_loc() {
        return wh_loc;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getPc_name() {
        return pc_name;
    }

    public String getFk_location_id() {
        return fk_location_id;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public String getPc_address() {
        return pc_address;
    }

    public String getFk_pc_id() {
        return fk_pc_id;
    }

    public String getMessage() {
        return message;
    }

    public int getWarehouse_radius() {
        return warehouse_radius;
    }

    public ArrayList<LocationStamp> getLoc() {
        return loc;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public boolean isError() {
        return error;
    }

    public String getCompany() {
        return company;
    }

    public ArrayList<Integer> getRoles() {
        return roles;
    }

    public ArrayList<UserData> getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getFk_mandi_id() {
        return fk_mandi_id;
    }

    public String getEmp_level() {
        return emp_level;
    }

    public String getUserMan() {
        return userMan;
    }

    public String getToken() {
        return token;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setLogout_distance(String logout_distance) {
        this.logout_distance = logout_distance;
    }

    public void setData(ArrayList<UserData> data) {
        this.data = data;
    }

    public void setUserMan(String userMan) {
        this.userMan = userMan;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public void setOutside_location(ArrayList<OutsideLocationModel> outside_location) {
        this.outside_location = outside_location;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setFk_pc_id(String fk_pc_id) {
        this.fk_pc_id = fk_pc_id;
    }

    public void setWarehouse_radius(int warehouse_radius) {
        this.warehouse_radius = warehouse_radius;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up through getRoles.
     */
    public void setRoles(ArrayList<Integer> roles) {
        this.roles = roles;
    }

    public void setFk_role_id(int fk_role_id) {
        this.fk_role_id = fk_role_id;
    }

    public void setExtra(Settings extra) {
        this.extra = extra;
    }

    public void setPc_address(String pc_address) {
        this.pc_address = pc_address;
    }

    public void setFk_location_id(String fk_location_id) {
        this.fk_location_id = fk_location_id;
    }

    public void setFk_company_id(int fk_company_id) {
        this.fk_company_id = fk_company_id;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public void setField_access(String field_access) {
        this.field_access = field_access;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoc(ArrayList<LocationStamp> loc) {
        this.loc = loc;
    }

    public void setFk_mandi_id(String fk_mandi_id) {
        this.fk_mandi_id = fk_mandi_id;
    }

    public void setEmp_level(String emp_level) {
        this.emp_level = emp_level;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setWh_loc(ArrayList<LocationStamp> wh_loc) {
        this.wh_loc = wh_loc;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. For example, error is the first byte and
        // message the first string, and the constructor reads them in that order.
        dest.writeByte((byte) (error ? 1 : 0));
        dest.writeString(message);
        dest.writeTypedList(data);
        // Passes flags through so the nested Settings object is written with the same flags as
        // this one.
        dest.writeParcelable(extra, flags);
        dest.writeInt(error_code);
        dest.writeString(username);
        dest.writeString(token);
        dest.writeString(usercode);
        dest.writeString(userMan);
        dest.writeString(usermobile);
        dest.writeString(emp_level);
        dest.writeString(logout_distance);
        dest.writeString(emp_id);
        dest.writeString(company);
        dest.writeTypedList(loc);
        dest.writeTypedList(wh_loc);
        // writeList tags each element with its type, which costs more bytes than a typed list but
        // lets the constructor's readList rebuild the Integers.
        dest.writeList(roles);
        dest.writeString(branch_id);
        dest.writeString(field_access);
        dest.writeInt(warehouse_radius);
        dest.writeString(pc_name);
        dest.writeString(fk_location_id);
        dest.writeString(fk_mandi_id);
        dest.writeString(fk_pc_id);
        dest.writeString(pc_address);
        dest.writeInt(fk_role_id);
        dest.writeTypedList(outside_location);
        dest.writeInt(fk_company_id);
        dest.writeInt(app_type);
    }
}
