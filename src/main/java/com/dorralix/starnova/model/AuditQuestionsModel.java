package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditQuestionsModel implements Parcelable {
    public int q_id;
    public String query;
    public String warehouse_name;
    public int action_id;
    public int fk_audit_id;
    public String wh_pid;
    public String start_date;
    public String end_date;
    public int operation_emp_id;
    public int fk_supervisor_id;
    public double lattitute;
    public double longitute;

    public AuditQuestionsModel() {
    }

    public int getQ_id() {
        return q_id;
    }

    public String getQuery() {
        return query;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public int getAction_id() {
        return action_id;
    }

    public int getFk_audit_id() {
        return fk_audit_id;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getOperation_emp_id() {
        return operation_emp_id;
    }

    public void setOperation_emp_id(int operation_emp_id) {
        this.operation_emp_id = operation_emp_id;
    }

    public int getFk_supervisor_id() {
        return fk_supervisor_id;
    }

    public void setFk_supervisor_id(int fk_supervisor_id) {
        this.fk_supervisor_id = fk_supervisor_id;
    }

    public double getLattitute() {
        return lattitute;
    }

    public void setLattitute(double lattitute) {
        this.lattitute = lattitute;
    }

    public double getLongitute() {
        return longitute;
    }

    public void setLongitute(double longitute) {
        this.longitute = longitute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.q_id);
        dest.writeString(this.query);
        dest.writeString(this.warehouse_name);
        dest.writeInt(this.action_id);
        dest.writeInt(this.fk_audit_id);
        dest.writeString(this.wh_pid);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeInt(this.operation_emp_id);
        dest.writeInt(this.fk_supervisor_id);
        dest.writeDouble(this.lattitute);
        dest.writeDouble(this.longitute);
    }

    public AuditQuestionsModel(Parcel in) {
        this.q_id = in.readInt();
        this.query = in.readString();
        this.warehouse_name = in.readString();
        this.action_id = in.readInt();
        this.fk_audit_id = in.readInt();
        this.wh_pid = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.operation_emp_id = in.readInt();
        this.fk_supervisor_id = in.readInt();
        this.lattitute = in.readDouble();
        this.longitute = in.readDouble();
    }

    public static final Creator<AuditQuestionsModel> CREATOR = new Creator<AuditQuestionsModel>() {
        @Override
        public AuditQuestionsModel createFromParcel(Parcel in) {
            return new AuditQuestionsModel(in);
        }

        @Override
        public AuditQuestionsModel[] newArray(int size) {
            return new AuditQuestionsModel[size];
        }
    };
}
