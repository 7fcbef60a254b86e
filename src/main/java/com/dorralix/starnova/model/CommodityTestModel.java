/*
 * Holds one commodity test record: user and record ids, an image path, a location, a timestamp
 * string, a list of PredictionModel results, and size statistics with a particle count. Its
 * getters and setters only assign and return, with no checks. writeToParcel and the Parcel
 * constructor move the fields in one order that differs from the order they are declared in, with
 * commodity written and read last. Both methods must therefore be changed together.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommodityTestModel implements Parcelable {
    public int user_id;
    public String image_path;
    public String commodity;
    /**
     * Kept as doubles and parceled with writeDouble, unlike the float size statistics below.
     */
    public double longitude,latitude;
    public String time_stamp;
    public int id;
    /**
     * Entries are parceled through PredictionModel.CREATOR, so PredictionModel must itself
     * implement Parcelable.
     */
    public ArrayList<PredictionModel> prediction;
    /**
     * No relation among these values is enforced here, such as min not exceeding avg or avg not
     * exceeding max. They stay exactly as assigned.
     */
    public float max_height,min_height,avg_height,max_width,min_width,avg_width;
    public int total_particles;

    public CommodityTestModel() {
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<PredictionModel> getPrediction() {
        return prediction;
    }

    public void setPrediction(ArrayList<PredictionModel> prediction) {
        this.prediction = prediction;
    }

    public float getMax_height() {
        return max_height;
    }

    public void setMax_height(float max_height) {
        this.max_height = max_height;
    }

    public float getMin_height() {
        return min_height;
    }

    public void setMin_height(float min_height) {
        this.min_height = min_height;
    }

    public float getAvg_height() {
        return avg_height;
    }

    public void setAvg_height(float avg_height) {
        this.avg_height = avg_height;
    }

    public float getMax_width() {
        return max_width;
    }

    public void setMax_width(float max_width) {
        this.max_width = max_width;
    }

    public float getMin_width() {
        return min_width;
    }

    public void setMin_width(float min_width) {
        this.min_width = min_width;
    }

    public float getAvg_width() {
        return avg_width;
    }

    public void setAvg_width(float avg_width) {
        this.avg_width = avg_width;
    }

    public int getTotal_particles() {
        return total_particles;
    }

    public void setTotal_particles(int total_particles) {
        this.total_particles = total_particles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is user_id, image_path, the two coordinates, time_stamp, id, prediction,
        // the six size values, total_particles, then commodity. The constructor below reads the
        // same sequence.
        parcel.writeInt(user_id);
        parcel.writeString(image_path);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeString(time_stamp);
        parcel.writeInt(id);
        // A null prediction list is written as length -1 and comes back as null from
        // createTypedArrayList.
        parcel.writeTypedList(prediction);
        parcel.writeFloat(max_height);
        parcel.writeFloat(min_height);
        parcel.writeFloat(avg_height);
        parcel.writeFloat(max_width);
        parcel.writeFloat(min_width);
        parcel.writeFloat(avg_width);
        parcel.writeInt(total_particles);
        // commodity is written after total_particles rather than next to image_path, where it is
        // declared. Moving it in only one of the two methods would misread every field after that
        // point.
        parcel.writeString(commodity);
    }

    public CommodityTestModel(Parcel in) {
        user_id = in.readInt();
        image_path = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        time_stamp = in.readString();
        id = in.readInt();
        prediction = in.createTypedArrayList(PredictionModel.CREATOR);
        max_height = in.readFloat();
        min_height = in.readFloat();
        avg_height = in.readFloat();
        max_width = in.readFloat();
        min_width = in.readFloat();
        avg_width = in.readFloat();
        total_particles = in.readInt();
        commodity = in.readString();
    }

    /**
     * CommodityTestResponse reads its list of records from a Parcel through this creator.
     */
    public static final Creator<CommodityTestModel> CREATOR = new Creator<CommodityTestModel>() {
        @Override
        public CommodityTestModel createFromParcel(Parcel in) {
            return new CommodityTestModel(in);
        }

        @Override
        public CommodityTestModel[] newArray(int size) {
            return new CommodityTestModel[size];
        }
    };
}
