/*
 * Describes one attachment: its local and server paths, an upload status and type code, and the
 * ids of the attachment, its GTS record and its vehicle, all passed between components as a
 * Parcelable. writeToParcel writes two strings, two ints and three longs, and the Parcel
 * constructor reads them back in that same order. Both methods must keep that order.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GTSAttachmentModel implements Parcelable {
    public String local_path;
    public String server_path;
    /**
     * Status and type are plain ints with no range enforced here, and they round-trip unchanged.
     */
    public int upload_status;
    public int type;
    public long attachment_id;
    public long gts_id;
    public long vehicle_id;

    public long getAttachment_id() {
        return attachment_id;
    }

    public long getGts_id() {
        return gts_id;
    }

    public void setAttachment_id(long attachment_id) {
        this.attachment_id = attachment_id;
    }

    public void setGts_id(long gts_id) {
        this.gts_id = gts_id;
    }

    public long getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(long vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public GTSAttachmentModel() {
    }

    public String getLocal_path() {
        return local_path;
    }

    public String getServer_path() {
        return server_path;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public int getType() {
        return type;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public void setServer_path(String server_path) {
        this.server_path = server_path;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Mirrors writeToParcel field for field. Swapping two reads of the same primitive type would
     * not fail but would silently put values in the wrong fields; for example, exchanging the
     * gts_id and vehicle_id reads would give each the other's value.
     */
    public GTSAttachmentModel(Parcel in) {
        local_path = in.readString();
        server_path = in.readString();
        upload_status = in.readInt();
        type = in.readInt();
        attachment_id = in.readLong();
        gts_id = in.readLong();
        vehicle_id = in.readLong();
    }

    public static final Creator<GTSAttachmentModel> CREATOR = new Creator<GTSAttachmentModel>() {
        @Override
        public GTSAttachmentModel createFromParcel(Parcel in) {
            return new GTSAttachmentModel(in);
        }

        @Override
        public GTSAttachmentModel[] newArray(int size) {
            return new GTSAttachmentModel[size];
        }
    };

    /**
     * Returns 0 because nothing parceled is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(local_path);
        dest.writeString(server_path);
        dest.writeInt(upload_status);
        dest.writeInt(type);
        dest.writeLong(attachment_id);
        dest.writeLong(gts_id);
        dest.writeLong(vehicle_id);
    }
}
