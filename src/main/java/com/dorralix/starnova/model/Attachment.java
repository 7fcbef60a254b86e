package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked, stored or listed file. The screens mark a list's "add" placeholder with
 * attachmentId -1 or with addImage; dbId is the row id in the user_attachments table.
 */
public class Attachment implements Parcelable {
    public long attachmentId;
    public String attachmentPath;
    public String attachmentMime;
    public String attachmentName;
    public int dbId;
    public int doc_id;
    public String doc_name;
    public String doc_number;
    public String doc_path;
    public String doc_type;
    public int document_type;
    public String file_path;
    public int status;
    public boolean addImage;

    public Attachment() {
    }

    public long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getAttachmentMime() {
        return attachmentMime;
    }

    public void setAttachmentMime(String attachmentMime) {
        this.attachmentMime = attachmentMime;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public int getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(int doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public String getDoc_number() {
        return doc_number;
    }

    public void setDoc_number(String doc_number) {
        this.doc_number = doc_number;
    }

    public String getDoc_path() {
        return doc_path;
    }

    public void setDoc_path(String doc_path) {
        this.doc_path = doc_path;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public int getDocument_type() {
        return document_type;
    }

    public void setDocument_type(int document_type) {
        this.document_type = document_type;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAddImage() {
        return addImage;
    }

    public void setAddImage(boolean addImage) {
        this.addImage = addImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.attachmentId);
        dest.writeString(this.attachmentPath);
        dest.writeString(this.attachmentMime);
        dest.writeString(this.attachmentName);
        dest.writeInt(this.dbId);
        dest.writeInt(this.doc_id);
        dest.writeString(this.doc_name);
        dest.writeString(this.doc_number);
        dest.writeString(this.doc_path);
        dest.writeString(this.doc_type);
        dest.writeInt(this.document_type);
        dest.writeString(this.file_path);
        dest.writeInt(this.status);
        dest.writeByte(this.addImage ? (byte) 1 : (byte) 0);
    }

    public Attachment(Parcel in) {
        this.attachmentId = in.readLong();
        this.attachmentPath = in.readString();
        this.attachmentMime = in.readString();
        this.attachmentName = in.readString();
        this.dbId = in.readInt();
        this.doc_id = in.readInt();
        this.doc_name = in.readString();
        this.doc_number = in.readString();
        this.doc_path = in.readString();
        this.doc_type = in.readString();
        this.document_type = in.readInt();
        this.file_path = in.readString();
        this.status = in.readInt();
        this.addImage = in.readByte() != 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
