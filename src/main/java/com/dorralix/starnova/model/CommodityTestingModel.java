/*
 * Describes one commodity testing entry and moves it through a Parcel. It holds an id, a status
 * code, an image path, the commodity and variety, a parameters string, a session id and a URL.
 * Getters and setters only assign and return, so no value is checked or parsed, and parameters
 * stays whatever string was set.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityTestingModel implements Parcelable {
    /**
     * status is a raw int with no range check here.
     */
    public int id,status;
    public String image_path,commodity,variety,parameters,session_id,s3_url;

    public CommodityTestingModel() {
    }

    public int getId() {
        return id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getS3_url() {
        return s3_url;
    }

    public void setS3_url(String s3_url) {
        this.s3_url = s3_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes id, image_path, status, then the five remaining strings, and the Parcel
        // constructor reads them back in exactly this order. Several are adjacent strings, so
        // swapping two of them in only one method would silently swap their values instead of
        // failing.
        parcel.writeInt(id);
        parcel.writeString(image_path);
        parcel.writeInt(status);
        parcel.writeString(commodity);
        parcel.writeString(variety);
        parcel.writeString(parameters);
        parcel.writeString(session_id);
        parcel.writeString(s3_url);
    }

    public CommodityTestingModel(Parcel in) {
        id = in.readInt();
        image_path = in.readString();
        status = in.readInt();
        commodity = in.readString();
        variety = in.readString();
        parameters = in.readString();
        session_id = in.readString();
        s3_url = in.readString();
    }

    /**
     * Lets Android rebuild entries and arrays of entries from a Parcel.
     */
    public static final Creator<CommodityTestingModel> CREATOR = new Creator<CommodityTestingModel>() {
        @Override
        public CommodityTestingModel createFromParcel(Parcel in) {
            return new CommodityTestingModel(in);
        }

        @Override
        public CommodityTestingModel[] newArray(int size) {
            return new CommodityTestingModel[size];
        }
    };
}
