package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PredictionResponse implements Parcelable {
    public ArrayList<PredictionModel> prediction;
    public double max_height;
    public double min_height;
    public double avg_height;
    public double max_width;
    public double min_width;
    public double avg_width;
    public int total_particles;

    public PredictionResponse() {
    }

    public ArrayList<PredictionModel> getPrediction() {
        return prediction;
    }

    public double getMax_height() {
        return max_height;
    }

    public double getMin_height() {
        return min_height;
    }

    public double getAvg_height() {
        return avg_height;
    }

    public double getMax_width() {
        return max_width;
    }

    public double getMin_width() {
        return min_width;
    }

    public double getAvg_width() {
        return avg_width;
    }

    public int getTotal_particles() {
        return total_particles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.prediction);
        dest.writeDouble(this.max_height);
        dest.writeDouble(this.min_height);
        dest.writeDouble(this.avg_height);
        dest.writeDouble(this.max_width);
        dest.writeDouble(this.min_width);
        dest.writeDouble(this.avg_width);
        dest.writeInt(this.total_particles);
    }

    public PredictionResponse(Parcel in) {
        this.prediction = in.createTypedArrayList(PredictionModel.CREATOR);
        this.max_height = in.readDouble();
        this.min_height = in.readDouble();
        this.avg_height = in.readDouble();
        this.max_width = in.readDouble();
        this.min_width = in.readDouble();
        this.avg_width = in.readDouble();
        this.total_particles = in.readInt();
    }

    public static final Creator<PredictionResponse> CREATOR = new Creator<PredictionResponse>() {
        @Override
        public PredictionResponse createFromParcel(Parcel in) {
            return new PredictionResponse(in);
        }

        @Override
        public PredictionResponse[] newArray(int size) {
            return new PredictionResponse[size];
        }
    };
}
