/*
 * Holds one document entry (a type string, numeric ids, a status code, a nested Attachment and a
 * display flag) and lets Android pass it between components through a Parcel. writeToParcel and
 * the Parcel constructor are a pair that must keep the same sequence: string, int, Attachment,
 * flag byte, int, long. CREATOR calls that constructor when the platform rebuilds the object.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentsModel implements Parcelable {
    public String doc_type;
    public int doc_id;
    public Attachment attachment;
    public int status;
    public long doc_reg_id;

    /**
     * Defaults to false for objects made with the empty constructor. It is still written to the
     * Parcel, so a copy rebuilt from one keeps the sender's value.
     */
    public boolean isShowAttachmentButton = false;
    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public int getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(int doc_id) {
        this.doc_id = doc_id;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public boolean isShowAttachmentButton() {
        return isShowAttachmentButton;
    }

    public void setShowAttachmentButton(boolean showAttachmentButton) {
        isShowAttachmentButton = showAttachmentButton;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDoc_reg_id() {
        return doc_reg_id;
    }

    public void setDoc_reg_id(long doc_reg_id) {
        this.doc_reg_id = doc_reg_id;
    }

    public DocumentsModel() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doc_type);
        dest.writeInt(this.doc_id);
        // Attachment must itself be Parcelable. writeParcelable records its class name before its
        // fields, and a null attachment is written as a null marker and read back as null.
        dest.writeParcelable(this.attachment, flags);
        // The boolean becomes one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.isShowAttachmentButton ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeLong(this.doc_reg_id);
    }

    public DocumentsModel(Parcel in) {
        this.doc_type = in.readString();
        this.doc_id = in.readInt();
        // The class loader lets readParcelable resolve the Attachment class named in the stream.
        // The read happens at the same point where writeToParcel wrote it.
        this.attachment = in.readParcelable(Attachment.class.getClassLoader());
        this.isShowAttachmentButton = in.readByte() != 0;
        this.status = in.readInt();
        this.doc_reg_id = in.readLong();
    }

    public static final Creator<DocumentsModel> CREATOR = new Creator<DocumentsModel>() {
        @Override
        public DocumentsModel createFromParcel(Parcel source) {
            return new DocumentsModel(source);
        }

        @Override
        public DocumentsModel[] newArray(int size) {
            return new DocumentsModel[size];
        }
    };
}
