/*
 * Holds one settings record, made Parcelable: two strings (app_release_version and features) and
 * three ints (force_update, version_id and android_offline). writeToParcel writes them in that
 * order and the Parcel constructor reads them in the same order. Adding a field means inserting it
 * at the same position in both.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Settings implements Parcelable {
    public String app_release_version;
    public String features;
    public int force_update;
    public int version_id;
    public int android_offline;

    /**
     * Leaves both strings null and all three ints 0 until they are set.
     */
    public Settings() {
    }

    public Settings(Parcel in) {
        app_release_version = in.readString();
        features = in.readString();
        // The three ints are read by position only. Swapping the force_update and version_id reads
        // without swapping the writes would silently exchange their values, since both are ints
        // and nothing checks the type.
        force_update = in.readInt();
        version_id = in.readInt();
        android_offline = in.readInt();
    }

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public int getAndroid_offline() {
        return android_offline;
    }

    public String getApp_release_version() {
        return app_release_version;
    }

    public String getFeatures() {
        return features;
    }

    public int getForce_update() {
        return force_update;
    }

    public int getVersion_id() {
        return version_id;
    }

    public void setAndroid_offline(int android_offline) {
        this.android_offline = android_offline;
    }

    public void setApp_release_version(String app_release_version) {
        this.app_release_version = app_release_version;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setVersion_id(int version_id) {
        this.version_id = version_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(app_release_version);
        parcel.writeString(features);
        parcel.writeInt(force_update);
        parcel.writeInt(version_id);
        parcel.writeInt(android_offline);
    }
}
