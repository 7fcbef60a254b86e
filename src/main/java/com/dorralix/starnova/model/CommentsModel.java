/*
 * Holds one comment row: numeric ids, the comment text and an attached document string, a status
 * and a sender code, and creation date, employee and department strings. It is flattened to a
 * Parcel field by field, and the Parcel constructor reads the same eleven values back. The parcel
 * order differs from the declaration order, with ticket_comment_id first and comment_id last, and
 * both methods must follow the parcel order, not the field list.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentsModel implements Parcelable {
    public int comment_id;
    public int ticket_comment_id;
    public int fk_emp_id;
    public String comment;
    public String comment_doc;
    /**
     * sender and status are plain ints with no range checks, so whatever value is set is parcelled
     * as is.
     */
    public int sender,status;
    public int fk_ticket_id;
    public String created_date, emp_name,department_name;

    /**
     * These eleven reads must stay in exactly the same order as the writes in writeToParcel. A
     * single swap or omission shifts every later read onto the wrong bytes.
     */
    public CommentsModel(Parcel in) {
        ticket_comment_id = in.readInt();
        fk_ticket_id = in.readInt();
        fk_emp_id = in.readInt();
        comment = in.readString();
        comment_doc = in.readString();
        status = in.readInt();
        created_date = in.readString();
        emp_name = in.readString();
        sender = in.readInt();
        department_name = in.readString();
        // comment_id is read last here even though it is declared first, because it is the final
        // write in writeToParcel.
        comment_id = in.readInt();
    }

    public static final Creator<CommentsModel> CREATOR = new Creator<CommentsModel>() {
        @Override
        public CommentsModel createFromParcel(Parcel in) {
            return new CommentsModel(in);
        }

        @Override
        public CommentsModel[] newArray(int size) {
            return new CommentsModel[size];
        }
    };

    public String getComment() {
        return comment;
    }

    public String getComment_doc() {
        return comment_doc;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public int getFk_emp_id() {
        return fk_emp_id;
    }

    public int getFk_ticket_id() {
        return fk_ticket_id;
    }

    public int getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }

    public int getTicket_comment_id() {
        return ticket_comment_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_doc(String comment_doc) {
        this.comment_doc = comment_doc;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setFk_emp_id(int fk_emp_id) {
        this.fk_emp_id = fk_emp_id;
    }

    public void setFk_ticket_id(int fk_ticket_id) {
        this.fk_ticket_id = fk_ticket_id;
    }

    public void setSender(int sender) {
        this.sender = sender;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicket_comment_id(int ticket_comment_id) {
        this.ticket_comment_id = ticket_comment_id;
    }

    /**
     * Leaves the int fields at 0 and the string fields null until they are set.
     */
    public CommentsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(ticket_comment_id);
        parcel.writeInt(fk_ticket_id);
        parcel.writeInt(fk_emp_id);
        parcel.writeString(comment);
        parcel.writeString(comment_doc);
        parcel.writeInt(status);
        parcel.writeString(created_date);
        parcel.writeString(emp_name);
        parcel.writeInt(sender);
        parcel.writeString(department_name);
        // Any new field must be added at matching positions both here and in the Parcel
        // constructor.
        parcel.writeInt(comment_id);
    }
}
