/*
 * Groups a list of CommentsModel entries with one TicketListingModel. It parcels them as a typed
 * list followed by a nested Parcelable. Reading must take the list first and then the ticket,
 * matching writeToParcel.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentTicketModel implements Parcelable {
    public ArrayList<CommentsModel> comments;
    public TicketListingModel ticket;

    public CommentTicketModel(Parcel in) {
        // The list is rebuilt element by element through CommentsModel.CREATOR, so each entry's
        // field order is governed by CommentsModel itself. A null list comes back as null.
        comments = in.createTypedArrayList(CommentsModel.CREATOR);
        ticket = in.readParcelable(TicketListingModel.class.getClassLoader());
    }

    public static final Creator<CommentTicketModel> CREATOR = new Creator<CommentTicketModel>() {
        @Override
        public CommentTicketModel createFromParcel(Parcel in) {
            return new CommentTicketModel(in);
        }

        @Override
        public CommentTicketModel[] newArray(int size) {
            return new CommentTicketModel[size];
        }
    };

    public ArrayList<CommentsModel> getComments() {
        return comments;
    }

    public TicketListingModel getTicket() {
        return ticket;
    }

    public void setComments(ArrayList<CommentsModel> comments) {
        this.comments = comments;
    }

    public void setTicket(TicketListingModel ticket) {
        this.ticket = ticket;
    }

    public CommentTicketModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(comments);
        // The ticket is written with its class name so that the reader can resolve it through
        // TicketListingModel's class loader.
        parcel.writeParcelable(ticket,flags);

    }
}
