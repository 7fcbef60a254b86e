/*
 * Bundles one stack attachment with its base64 text, local and server paths, an upload status and
 * three long ids, and makes the whole bundle Parcelable. writeToParcel and the Parcel constructor
 * share one field order that differs from the declaration order, and the nested Attachment is
 * written last through its own Parcelable form. Every field is public and mutable, so the
 * accessors are optional.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StackMultipleAttachment implements Parcelable{
   public Attachment attachment;
   public String attachmentString64;
   /**
    * upload_status and the three long ids stay 0 until they are set, since they are primitives.
    */
   public int upload_status;
   public long locatGTSID;
   public long stackAttachmentId;
   public long vehicleId;
   public String localPath;
   public String serverPath;

    public StackMultipleAttachment() {

    }

    public String getLocalPath() {
        return localPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLocatGTSID() {
        return locatGTSID;
    }

    public long getStackAttachmentId() {
        return stackAttachmentId;
    }

    public void setLocatGTSID(long locatGTSID) {
        this.locatGTSID = locatGTSID;
    }

    public void setStackAttachmentId(long stackAttachmentId) {
        this.stackAttachmentId = stackAttachmentId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public String getAttachmentString64() {
        return attachmentString64;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setAttachmentString64(String attachmentString64) {
        this.attachmentString64 = attachmentString64;
    }

    /**
     * CREATOR lets Android rebuild instances from a Parcel by calling the Parcel constructor, and
     * it allocates null-filled arrays for bulk reads.
     */
    public static final Creator<StackMultipleAttachment> CREATOR = new Creator<StackMultipleAttachment>() {
        @Override
        public StackMultipleAttachment createFromParcel(Parcel in) {
            return new StackMultipleAttachment(in);
        }

        @Override
        public StackMultipleAttachment[] newArray(int size) {
            return new StackMultipleAttachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, int, two longs, two strings, a long, then the nested Parcelable.
        // The constructor reads in exactly this order, so a change to one method needs the same
        // change in the other.
        dest.writeString(this.attachmentString64);
        dest.writeInt(this.upload_status);
        dest.writeLong(this.locatGTSID);
        dest.writeLong(this.vehicleId);
        dest.writeString(this.localPath);
        dest.writeString(this.serverPath);
        dest.writeLong(this.stackAttachmentId);
        // writeParcelable stores the concrete class name before the object's data, and it writes a
        // null marker when attachment is unset, so the field can safely be left null.
        dest.writeParcelable(this.attachment,flags);
    }

    public StackMultipleAttachment(Parcel in) {
        this.attachmentString64=in.readString();
        this.upload_status=in.readInt();
        this.locatGTSID=in.readLong();
        this.vehicleId=in.readLong();
        this.localPath=in.readString();
        this.serverPath=in.readString();
        this.stackAttachmentId=in.readLong();
        // Attachment's class loader is passed so that the stored class name can be resolved when
        // the Parcel is read; if a null marker was written, this returns null.
        this.attachment=in.readParcelable(Attachment.class.getClassLoader());
    }
}
