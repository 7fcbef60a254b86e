/*
 * Aggregates a client registration: applicant identity and contact data, address, tax and bank
 * identifiers, several integer codes, a registration id and five nested lists (GST details,
 * authorized persons, documents, commodity entries, registered clients). Getters and setters
 * expose fields directly, and the lists are handed out and stored by reference, so changes made
 * through a returned list show up in this object. The Parcelable methods flatten everything into
 * one sequential stream, delegating each list element to its own type's writeToParcel and CREATOR,
 * so the whole graph can be passed between Android components in one piece.
 */
package com.dorralix.starnova.model.client_registration_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.DocumentsModel;

import java.util.ArrayList;

public class ClientDetailModel implements Parcelable {

    /**
     * Identifier-like values such as pin code, mobile and account number are kept as strings, so
     * leading zeros and formatting survive; the setters store them without any validation.
     */
    public String submission_date, country_code, contact_person_name, applicant_name, correspondence_address, pan_cardno, pin_code,
            city_name, mandi_licenseno, cin_no, aadhar_card_no, account_no, bank_name, ifsc_code, mobile, key_activities_id, state_name,
            email, designation;

    /**
     * These four ints are parceled with writeInt at scattered positions, not together;
     * writeToParcel shows where each one sits in the stream.
     */
    public int account_type, fk_state_id, constitution_status, status;
    /**
     * Parceled as the very last value, after status, with writeLong.
     */
    public long regId;
    /**
     * Any of these lists may be null: writeTypedList records a null list as a length of -1 and
     * createTypedArrayList turns that back into null, while an empty list comes back as a new
     * empty list.
     */
    public ArrayList<GstDetailModel> gstDetails;
    public ArrayList<AuthorizedPersonModel> userDetails;
    public ArrayList<DocumentsModel> documentsModelList;
    public ArrayList<ComModel> comModelList;
    public ArrayList<RegClientsModel> regClientsList;

    public ClientDetailModel() {
    }

    public String getAadhar_card_no() {
        return aadhar_card_no;
    }

    public String getAccount_no() {
        return account_no;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCin_no() {
        return cin_no;
    }

    public String getCity_name() {
        return city_name;
    }

    public ArrayList<ComModel> getComModelList() {
        return comModelList;
    }

    public int getConstitution_status() {
        return constitution_status;
    }

    public String getContact_person_name() {
        return contact_person_name;
    }

    public String getCorrespondence_address() {
        return correspondence_address;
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

    public String getEmail() {
        return email;
    }

    public int getFk_state_id() {
        return fk_state_id;
    }

    public ArrayList<GstDetailModel> getGstDetails() {
        return gstDetails;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getKey_activities_id() {
        return key_activities_id;
    }

    public String getMandi_licenseno() {
        return mandi_licenseno;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPan_cardno() {
        return pan_cardno;
    }

    public String getPin_code() {
        return pin_code;
    }

    public ArrayList<RegClientsModel> getRegClientsList() {
        return regClientsList;
    }

    public long getRegId() {
        return regId;
    }

    public String getState_name() {
        return state_name;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public ArrayList<AuthorizedPersonModel> getUserDetails() {
        return userDetails;
    }

    public void setAadhar_card_no(String aadhar_card_no) {
        this.aadhar_card_no = aadhar_card_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setCin_no(String cin_no) {
        this.cin_no = cin_no;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setComModelList(ArrayList<ComModel> comModelList) {
        this.comModelList = comModelList;
    }

    public void setConstitution_status(int constitution_status) {
        this.constitution_status = constitution_status;
    }

    public void setContact_person_name(String contact_person_name) {
        this.contact_person_name = contact_person_name;
    }

    public void setCorrespondence_address(String correspondence_address) {
        this.correspondence_address = correspondence_address;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFk_state_id(int fk_state_id) {
        this.fk_state_id = fk_state_id;
    }

    public void setGstDetails(ArrayList<GstDetailModel> gstDetails) {
        this.gstDetails = gstDetails;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public void setKey_activities_id(String key_activities_id) {
        this.key_activities_id = key_activities_id;
    }

    public void setMandi_licenseno(String mandi_licenseno) {
        this.mandi_licenseno = mandi_licenseno;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPan_cardno(String pan_cardno) {
        this.pan_cardno = pan_cardno;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public void setRegClientsList(ArrayList<RegClientsModel> regClientsList) {
        this.regClientsList = regClientsList;
    }

    public void setRegId(long regId) {
        this.regId = regId;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    public void setUserDetails(ArrayList<AuthorizedPersonModel> userDetails) {
        this.userDetails = userDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.submission_date);
        dest.writeString(this.country_code);
        dest.writeString(this.contact_person_name);
        dest.writeString(this.applicant_name);
        dest.writeString(this.correspondence_address);
        dest.writeString(this.pan_cardno);
        dest.writeString(this.pin_code);
        dest.writeString(this.city_name);
        dest.writeString(this.mandi_licenseno);
        dest.writeString(this.cin_no);
        dest.writeString(this.aadhar_card_no);
        dest.writeString(this.account_no);
        dest.writeString(this.bank_name);
        dest.writeString(this.ifsc_code);
        // account_type sits between ifsc_code and mobile rather than with the other ints, so it
        // has to be read back at exactly this position.
        dest.writeInt(this.account_type);
        dest.writeString(this.mobile);
        dest.writeString(this.key_activities_id);
        dest.writeInt(this.fk_state_id);
        dest.writeString(this.state_name);
        dest.writeString(this.email);
        dest.writeString(this.designation);
        dest.writeInt(this.constitution_status);
        // Each typed list is written as its element count followed by each element's own
        // writeToParcel output, with no class names, so the reader has to supply the matching
        // CREATOR for each list in this same order.
        dest.writeTypedList(this.gstDetails);
        dest.writeTypedList(this.userDetails);
        dest.writeTypedList(this.documentsModelList);
        dest.writeTypedList(this.comModelList);
        dest.writeTypedList(this.regClientsList);
        dest.writeInt(this.status);
        dest.writeLong(this.regId);
    }

    /**
     * Rebuilds the object by reading the stream produced by writeToParcel position by position;
     * for example the fifteenth value is read with readInt into account_type because that is where
     * writeToParcel put it.
     */
    public ClientDetailModel(Parcel in) {
        this.submission_date = in.readString();
        this.country_code = in.readString();
        this.contact_person_name = in.readString();
        this.applicant_name = in.readString();
        this.correspondence_address = in.readString();
        this.pan_cardno = in.readString();
        this.pin_code = in.readString();
        this.city_name = in.readString();
        this.mandi_licenseno = in.readString();
        this.cin_no = in.readString();
        this.aadhar_card_no = in.readString();
        this.account_no = in.readString();
        this.bank_name = in.readString();
        this.ifsc_code = in.readString();
        this.account_type = in.readInt();
        this.mobile = in.readString();
        this.key_activities_id = in.readString();
        this.fk_state_id = in.readInt();
        this.state_name = in.readString();
        this.email = in.readString();
        this.designation = in.readString();
        this.constitution_status = in.readInt();
        // Each CREATOR here must belong to the element type written at that list's position;
        // swapping two of these lines would make one list's data be decoded as the other type.
        this.gstDetails = in.createTypedArrayList(GstDetailModel.CREATOR);
        this.userDetails = in.createTypedArrayList(AuthorizedPersonModel.CREATOR);
        this.documentsModelList = in.createTypedArrayList(DocumentsModel.CREATOR);
        this.comModelList = in.createTypedArrayList(ComModel.CREATOR);
        this.regClientsList = in.createTypedArrayList(RegClientsModel.CREATOR);
        // Read after all five lists, so these two values are only correct if every list above
        // consumed exactly what its elements wrote.
        this.status = in.readInt();
        this.regId = in.readLong();
    }

    /**
     * Lets Android recreate instances from a Parcel; createFromParcel delegates to the Parcel
     * constructor and newArray allocates an array of null slots of the requested size.
     */
    public static final Creator<ClientDetailModel> CREATOR = new Creator<ClientDetailModel>() {
        @Override
        public ClientDetailModel createFromParcel(Parcel source) {
            return new ClientDetailModel(source);
        }

        @Override
        public ClientDetailModel[] newArray(int size) {
            return new ClientDetailModel[size];
        }
    };
}
