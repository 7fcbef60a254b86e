/*
 * Groups twelve values, ten strings plus the ints status and utype, and moves them between
 * components through a Parcel. writeToParcel and the Parcel constructor handle the fields in one
 * fixed sequence, so the two must be changed together.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OTPMessage implements Parcelable {
    public String message;
    public String type;
    public String otp;

    public String username;
    public String token;
    public String user_id;
    /**
     * status is an int while StatusCode is a separate String; the two are independent fields, and
     * nothing here keeps them in agreement.
     */
    public int status;
    public String data;
    /**
     * message and msg are likewise two separate fields with separate getters and setters.
     */
    public String msg;

    public String reference_number;
    /**
     * This field name starts with an uppercase letter. The setter takes a lowercase statusCode
     * parameter and assigns the field without "this.", and the accessor pair is named
     * getStatusCode and setStatusCode.
     */
    public String StatusCode;

    public int utype;

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getOtp() {
        return otp;
    }

    public String getReference_number() {
        return reference_number;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public int getUtype() {
        return utype;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is message, type, otp, username, token, user_id, status, data, msg,
        // reference_number, StatusCode, utype. The ints sit at positions seven and twelve, and the
        // constructor below must read the same types at the same positions.
        dest.writeString(this.message);
        dest.writeString(this.type);
        dest.writeString(this.otp);
        dest.writeString(this.username);
        dest.writeString(this.token);
        dest.writeString(this.user_id);
        dest.writeInt(this.status);
        dest.writeString(this.data);
        dest.writeString(this.msg);
        dest.writeString(this.reference_number);
        dest.writeString(this.StatusCode);
        dest.writeInt(this.utype);
    }

    public OTPMessage() {
    }

    /**
     * Any field left null on the writing side, such as otp or token, arrives here as null, since
     * Parcel writes and restores null strings.
     */
    public OTPMessage(Parcel in) {
        this.message = in.readString();
        this.type = in.readString();
        this.otp = in.readString();
        this.username = in.readString();
        this.token = in.readString();
        this.user_id = in.readString();
        this.status = in.readInt();
        this.data = in.readString();
        this.msg = in.readString();
        this.reference_number = in.readString();
        this.StatusCode = in.readString();
        this.utype = in.readInt();
    }

    public static final Creator<OTPMessage> CREATOR = new Creator<OTPMessage>() {
        @Override
        public OTPMessage createFromParcel(Parcel source) {
            return new OTPMessage(source);
        }

        @Override
        public OTPMessage[] newArray(int size) {
            return new OTPMessage[size];
        }
    };
}
