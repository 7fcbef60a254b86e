/*
 * Holds a user-related response, made Parcelable: status and id ints, user profile strings, a
 * nested UserData object and an error flag. writeToParcel writes the fourteen fields in a fixed
 * order and the Parcel constructor reads them back in that same order. Ints, strings, the nested
 * object and a byte for the boolean are interleaved, so a position mismatch reads one kind of
 * value as another. The data field depends on UserData's own parcel code.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SignUpDoc implements Parcelable {

    public int status;
    public int user_id;
    public String message;
    public String user_name;
    public String user_mobile;
    public String user_email;
    public String user_address;
    public String user_dob;
    public String user_gender;
    public String blood_group;
    public int isExist;
    public int one_signal_status;
    /**
     * Parceled with writeParcelable, which records the class name before the contents, so UserData
     * must implement Parcelable and expose a CREATOR for readParcelable to rebuild it.
     */
    public UserData data;
    /**
     * The only boolean field; it is parceled as one byte at the very end.
     */
    public boolean error;

    /**
     * Leaves every string and data null, every int 0 and error false.
     */
    public SignUpDoc() {
    }

    /**
     * Reads in write order: two ints, eight strings, two ints, the nested UserData, then the error
     * byte. For example, message is the third value. If writeToParcel ever wrote user_name before
     * message, their contents would swap with no error, because both are strings.
     */
    public SignUpDoc(Parcel in) {
        status = in.readInt();
        user_id = in.readInt();
        message = in.readString();
        user_name = in.readString();
        user_mobile = in.readString();
        user_email = in.readString();
        user_address = in.readString();
        user_dob = in.readString();
        user_gender = in.readString();
        blood_group = in.readString();
        isExist = in.readInt();
        one_signal_status = in.readInt();
        // The UserData class loader lets the platform resolve the class name stored in the parcel;
        // a null data written earlier reads back as null.
        data = in.readParcelable(UserData.class.getClassLoader());
        error = in.readByte() != 0;
    }

    public static final Creator<SignUpDoc> CREATOR = new Creator<SignUpDoc>() {
        @Override
        public SignUpDoc createFromParcel(Parcel in) {
            return new SignUpDoc(in);
        }

        @Override
        public SignUpDoc[] newArray(int size) {
            return new SignUpDoc[size];
        }
    };

    public String getBlood_group() {
        return blood_group;
    }

    public UserData getData() {
        return data;
    }

    public int getIsExist() {
        return isExist;
    }

    public String getMessage() {
        return message;
    }

    public int getOne_signal_status() {
        return one_signal_status;
    }

    public int getStatus() {
        return status;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_dob() {
        return user_dob;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isError() {
        return error;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOne_signal_status(int one_signal_status) {
        this.one_signal_status = one_signal_status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field; flags are passed on to the nested
     * UserData so it receives the same write options.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(status);
        parcel.writeInt(user_id);
        parcel.writeString(message);
        parcel.writeString(user_name);
        parcel.writeString(user_mobile);
        parcel.writeString(user_email);
        parcel.writeString(user_address);
        parcel.writeString(user_dob);
        parcel.writeString(user_gender);
        parcel.writeString(blood_group);
        parcel.writeInt(isExist);
        parcel.writeInt(one_signal_status);
        parcel.writeParcelable(data, flags);
        // Stores error as 1 or 0; the constructor treats any nonzero byte as true.
        parcel.writeByte((byte) (error ? 1 : 0));
    }
}
