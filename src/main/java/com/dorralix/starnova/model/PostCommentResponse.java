package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PostCommentResponse implements Parcelable {
    public CommentsModel data;
    public boolean error;
    public String message;

    public PostCommentResponse() {
    }

    public CommentsModel getData() {
        return data;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.error ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
    }

    public PostCommentResponse(Parcel in) {
        this.data = in.readParcelable(CommentsModel.class.getClassLoader());
        this.error = in.readByte() != 0;
        this.message = in.readString();
    }

    public static final Creator<PostCommentResponse> CREATOR = new Creator<PostCommentResponse>() {
        @Override
        public PostCommentResponse createFromParcel(Parcel in) {
            return new PostCommentResponse(in);
        }

        @Override
        public PostCommentResponse[] newArray(int size) {
            return new PostCommentResponse[size];
        }
    };
}
