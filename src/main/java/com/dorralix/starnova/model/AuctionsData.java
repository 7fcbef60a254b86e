/*
 * Groups three NafedModel values as live, upcoming and completed, and parcels them as nested
 * Parcelables. They are read back in the same three-slot order using NafedModel's class loader.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuctionsData implements Parcelable {

    /**
     * Any of the three may be null; writeParcelable and readParcelable carry null through.
     */
    public NafedModel liveAuctions, upcomingAuctions, completedAuctions;

    public NafedModel getLiveAuctions() {
        return liveAuctions;
    }

    public void setLiveAuctions(NafedModel liveAuctions) {
        this.liveAuctions = liveAuctions;
    }

    public NafedModel getUpcomingAuctions() {
        return upcomingAuctions;
    }

    public void setUpcomingAuctions(NafedModel upcomingAuctions) {
        this.upcomingAuctions = upcomingAuctions;
    }

    public NafedModel getCompletedAuctions() {
        return completedAuctions;
    }

    public void setCompletedAuctions(NafedModel completedAuctions) {
        this.completedAuctions = completedAuctions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so the reader can rebuild
        // that exact class with the supplied loader.
        dest.writeParcelable(this.liveAuctions, flags);
        dest.writeParcelable(this.upcomingAuctions, flags);
        dest.writeParcelable(this.completedAuctions, flags);
    }

    public AuctionsData() {
    }

    public AuctionsData(Parcel in) {
        // The class loader comes from NafedModel so the framework can find the class named in the
        // parcel. The three reads must stay in write order.
        this.liveAuctions = in.readParcelable(NafedModel.class.getClassLoader());
        this.upcomingAuctions = in.readParcelable(NafedModel.class.getClassLoader());
        this.completedAuctions = in.readParcelable(NafedModel.class.getClassLoader());
    }

    public static final Creator<AuctionsData> CREATOR = new Creator<AuctionsData>() {
        @Override
        public AuctionsData createFromParcel(Parcel source) {
            return new AuctionsData(source);
        }

        @Override
        public AuctionsData[] newArray(int size) {
            return new AuctionsData[size];
        }
    };
}
