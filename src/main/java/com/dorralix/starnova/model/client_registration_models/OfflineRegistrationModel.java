/*
 * Holds one client registration as a mutable record and carries it through an Android Parcel so it
 * can be handed between components. writeToParcel and the Parcel constructor form a pair: the
 * constructor reads every value back in exactly the sequence writeToParcel wrote it. That sequence
 * starts with country_code and user_id, not with the order the fields are declared in. The GST,
 * authorized-person and document lists go through their own Parcelable types, so each of those
 * CREATORs must decode what its class's writeToParcel produces. CREATOR is how the platform
 * rebuilds an instance from a parcel.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.DocumentsModel;

import java.util.ArrayList;

/**
 * Fields are public, so callers can bypass the setters; nothing validates a value on either path.
 */
public class OfflineRegistrationModel implements Parcelable {
    public String user_name;
    public String user_email;
    public String user_address;
    public String user_mobile;
    public String pin_code;
    public String designation;
    public String bank_name;
    public String ifsc_code;
    public String account_no;
    public String key_activities_id;
    public String state;
    /**
     * registration_id, status and account_type are ints and default to 0 on an instance built with
     * the no-arg constructor.
     */
    public int registration_id;
    public int status;
    public String pan_no;
    public String aadhaar_no;
    public String mandi_licence_no;
    public String city;
    public String contact_person_name;
    public String submission_date;
    public int account_type;
    public String country_code;
    /**
     * user_id is the only long and is paired with writeLong/readLong; an int call here would read
     * or write the wrong width.
     */
    public long user_id;
    public String constitution_status;
    public String cin_no;
    /**
     * The list fields stay null until assigned. writeTypedList writes a null marker for a null
     * list, and createTypedArrayList turns that marker back into null, so a null list is restored
     * as null rather than as an empty list.
     */
    public ArrayList<OfflineGstModel> offlineGstModel;
    public ArrayList<AuthorizedPersonModel> authorizedPersonModelList;
    public ArrayList<DocumentsModel> documentsModelList;
    public ArrayList<String> com_id;
    public ArrayList<String> register_client_List;



    public String getAadhaar_no() {
        return aadhaar_no;
    }

    public String getAccount_no() {
        return account_no;
    }

    public int getAccount_type() {
        return account_type;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this model.
     */
    public ArrayList<AuthorizedPersonModel> getAuthorizedPersonModelList() {
        return authorizedPersonModelList;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCin_no() {
        return cin_no;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<String> getCom_id() {
        return com_id;
    }

    public String getConstitution_status() {
        return constitution_status;
    }

    public String getContact_person_name() {
        return contact_person_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getDesignation() {
        return designation;
    }

    public ArrayList<DocumentsModel> getDocumentsModelList() {
        return documentsModelList;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getKey_activities_id() {
        return key_activities_id;
    }

    public String getMandi_licence_no() {
        return mandi_licence_no;
    }

    public ArrayList<OfflineGstModel> getOfflineGstModel() {
        return offlineGstModel;
    }

    public String getPan_no() {
        return pan_no;
    }

    public String getPin_code() {
        return pin_code;
    }

    public ArrayList<String> getRegister_client_List() {
        return register_client_List;
    }

    public int getRegistration_id() {
        return registration_id;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_email() {
        return user_email;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAadhaar_no(String aadhaar_no) {
        this.aadhaar_no = aadhaar_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    /**
     * Stores the caller's list reference as is; later edits to that list show through this model.
     */
    public void setAuthorizedPersonModelList(ArrayList<AuthorizedPersonModel> authorizedPersonModelList) {
        this.authorizedPersonModelList = authorizedPersonModelList;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCin_no(String cin_no) {
        this.cin_no = cin_no;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCom_id(ArrayList<String> com_id) {
        this.com_id = com_id;
    }

    public void setConstitution_status(String constitution_status) {
        this.constitution_status = constitution_status;
    }

    public void setContact_person_name(String contact_person_name) {
        this.contact_person_name = contact_person_name;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDocumentsModelList(ArrayList<DocumentsModel> documentsModelList) {
        this.documentsModelList = documentsModelList;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public void setKey_activities_id(String key_activities_id) {
        this.key_activities_id = key_activities_id;
    }

    public void setMandi_licence_no(String mandi_licence_no) {
        this.mandi_licence_no = mandi_licence_no;
    }

    public void setOfflineGstModel(ArrayList<OfflineGstModel> offlineGstModel) {
        this.offlineGstModel = offlineGstModel;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public void setRegister_client_List(ArrayList<String> register_client_List) {
        this.register_client_List = register_client_List;
    }

    public void setRegistration_id(int registration_id) {
        this.registration_id = registration_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Expects a parcel positioned at data written by writeToParcel. Each read consumes the next
     * value, so adding, removing or reordering a read without the same change in writeToParcel
     * shifts every later read. For example, moving readLong for user_id after user_name would take
     * user_name's bytes as the long and misalign every field after it.
     */
    public OfflineRegistrationModel(Parcel in) {

        // country_code comes first because writeToParcel writes it first, even though it is
        // declared far down the field list.
        country_code = in.readString();
        user_id = in.readLong();
        user_name = in.readString();
        user_email = in.readString();
        user_address = in.readString();
        user_mobile = in.readString();
        pin_code = in.readString();
        designation = in.readString();
        bank_name = in.readString();
        ifsc_code = in.readString();
        account_no = in.readString();
        key_activities_id = in.readString();
        state = in.readString();
        registration_id = in.readInt();
        status = in.readInt();
        pan_no = in.readString();
        aadhaar_no = in.readString();
        mandi_licence_no = in.readString();
        city = in.readString();
        contact_person_name = in.readString();
        submission_date = in.readString();
        account_type = in.readInt();
        constitution_status = in.readString();
        cin_no = in.readString();
        // Each element is rebuilt with that element type's CREATOR, in the same order as the three
        // writeTypedList calls.
        offlineGstModel = in.createTypedArrayList(OfflineGstModel.CREATOR);
        authorizedPersonModelList = in.createTypedArrayList(AuthorizedPersonModel.CREATOR);
        documentsModelList = in.createTypedArrayList(DocumentsModel.CREATOR);
        // Plain string lists need no CREATOR and are matched by writeStringList on the write side.
        com_id = in.createStringArrayList();
        register_client_List = in.createStringArrayList();
    }

    /**
     * Leaves every string and list null and every number 0, for callers that fill the model
     * through the setters.
     */
    public OfflineRegistrationModel() {
    }

    /**
     * Parcel looks this field up by the name CREATOR to rebuild an instance, so it has to remain
     * public, static and final.
     */
    public static final Creator<OfflineRegistrationModel> CREATOR = new Creator<OfflineRegistrationModel>() {
        @Override
        public OfflineRegistrationModel createFromParcel(Parcel in) {
            return new OfflineRegistrationModel(in);
        }

        @Override
        public OfflineRegistrationModel[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new OfflineRegistrationModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country_code);
        dest.writeLong(user_id);
        dest.writeString(user_name);
        dest.writeString(user_email);
        dest.writeString(user_address);
        dest.writeString(user_mobile);
        dest.writeString(pin_code);
        dest.writeString(designation);
        dest.writeString(bank_name);
        dest.writeString(ifsc_code);
        dest.writeString(account_no);
        dest.writeString(key_activities_id);
        dest.writeString(state);
        dest.writeInt(registration_id);
        dest.writeInt(status);
        dest.writeString(pan_no);
        dest.writeString(aadhaar_no);
        dest.writeString(mandi_licence_no);
        dest.writeString(city);
        dest.writeString(contact_person_name);
        dest.writeString(submission_date);
        dest.writeInt(account_type);
        dest.writeString(constitution_status);
        dest.writeString(cin_no);
        dest.writeTypedList(offlineGstModel);
        dest.writeTypedList(authorizedPersonModelList);
        dest.writeTypedList(documentsModelList);
        dest.writeStringList(com_id);
        dest.writeStringList(register_client_List);
    }
}
