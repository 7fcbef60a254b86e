/*
 * Bundles an int upload_status, two long ids, local and server path strings and a nested
 * Attachment object, all flattened into one Parcel. writeToParcel and the Parcel constructor agree
 * on the order int, long, String, String, long, Parcelable. The nested Attachment is written with
 * its class name and rebuilt through its class loader.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysicalCopyAttachment implements Parcelable {
    public int upload_status;
    public long locatGTSID;
    public String localPath;
    public String serverPath;
    public long physicalCopyAttachmentId;
    /**
     * Attachment must implement Parcelable because it is passed to writeParcelable. The field may
     * be null, and a null is written and read back as null.
     */
    public Attachment attachment;

    public Attachment getAttachment() {
        return attachment;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getLocatGTSID() {
        return locatGTSID;
    }

    public long getPhysicalCopyAttachmentId() {
        return physicalCopyAttachmentId;
    }

    public String getServerPath() {
        return serverPath;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocatGTSID(long locatGTSID) {
        this.locatGTSID = locatGTSID;
    }

    public void setPhysicalCopyAttachmentId(long physicalCopyAttachmentId) {
        this.physicalCopyAttachmentId = physicalCopyAttachmentId;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.upload_status);
        dest.writeLong(this.locatGTSID);
        dest.writeString(this.localPath);
        dest.writeString(this.serverPath);
        dest.writeLong(this.physicalCopyAttachmentId);
        // writeParcelable records the object's class name before its contents and passes flags on
        // to Attachment's own writeToParcel.
        dest.writeParcelable(this.attachment, flags);
    }

    public PhysicalCopyAttachment() {
    }

    public PhysicalCopyAttachment(Parcel in) {
        this.upload_status = in.readInt();
        this.locatGTSID = in.readLong();
        this.localPath = in.readString();
        this.serverPath = in.readString();
        this.physicalCopyAttachmentId = in.readLong();
        // Passing Attachment's class loader lets readParcelable find the class named in the
        // parcel; this read comes last, matching the write order.
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
    }

    public static final Creator<PhysicalCopyAttachment> CREATOR = new Creator<PhysicalCopyAttachment>() {
        @Override
        public PhysicalCopyAttachment createFromParcel(Parcel source) {
            return new PhysicalCopyAttachment(source);
        }

        @Override
        public PhysicalCopyAttachment[] newArray(int size) {
            return new PhysicalCopyAttachment[size];
        }
    };
}
