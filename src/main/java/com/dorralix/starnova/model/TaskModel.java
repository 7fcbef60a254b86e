package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskModel implements Parcelable {
    public int id;
    public String taskTitle;
    public String taskDetail;
    public String taskTime;
    public int dept_id;
    public String departmentName;
    public int server_id;
    public int task_status;
    public int status;

    public TaskModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getServer_id() {
        return server_id;
    }

    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.taskTitle);
        dest.writeString(this.taskDetail);
        dest.writeString(this.taskTime);
        dest.writeInt(this.dept_id);
        dest.writeString(this.departmentName);
        dest.writeInt(this.server_id);
        dest.writeInt(this.task_status);
        dest.writeInt(this.status);
    }

    public TaskModel(Parcel in) {
        this.id = in.readInt();
        this.taskTitle = in.readString();
        this.taskDetail = in.readString();
        this.taskTime = in.readString();
        this.dept_id = in.readInt();
        this.departmentName = in.readString();
        this.server_id = in.readInt();
        this.task_status = in.readInt();
        this.status = in.readInt();
    }

    public static final Creator<TaskModel> CREATOR = new Creator<TaskModel>() {
        @Override
        public TaskModel createFromParcel(Parcel in) {
            return new TaskModel(in);
        }

        @Override
        public TaskModel[] newArray(int size) {
            return new TaskModel[size];
        }
    };
}
