/*
 * Carries one vehicle's record as plain public fields: identifying text, three weights, stack
 * lists, image paths, server paths, attachments and an optional weighbridge object. It can be
 * handed between Android components as a Parcelable. writeToParcel flattens every field in one
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the entry
 * point Android uses to rebuild instances. The getters and setters only read and assign fields and
 * do no checking or copying, so callers share any list they pass in.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VehicleModel implements Parcelable {
    public String gate_pass_no;
    public String vehicle_no;
    public String weighbridge_slip_no;
    /**
     * Gross, tare and net weight are stored and parcelled independently; no code here derives
     * net_weight from the other two, so a caller that changes one must update net_weight itself.
     */
    public float gross_weight;
    public float tare_weight;
    public float net_weight;
    /**
     * The bag count is kept as a String rather than a number, so it travels through the parcel as
     * text and may be null.
     */
    public String no_of_bags;
    public ArrayList<MultipleDocArrary> stackDocument;

    public String vehicle_image;
    public String gate_pass_image;
    public String weighbridge_image;

    /**
     * These two longs start at 0 when built with the no-argument constructor, and 0 is what they
     * hold until a setter runs.
     */
    public long locatGTSId;
    public long locatVehicleNo;

    public int upload_status;


    /**
     * Both stack lists hold StackModel, so the parcel can only tell them apart by position;
     * swapping their write or read order would silently exchange their contents.
     */
    public ArrayList<StackModel> stack_details;
    public ArrayList<StackModel> godown_stack_details;
    public String gatePassServerPath;
    public String vehicleNoServerPath;



    public String slipNoServerpath;

    /**
     * Parcelled as a single byte: 1 for true and 0 for false.
     */
    public boolean hideDeleteIcon;

    public ArrayList<StackMultipleAttachment> stackMultipleAttachments;

    public WeighbridgeModel weighbridgeModel;
    public String weighbridge_name;


    public String wb_name;

    public Attachment gatePassAttachment;
    public Attachment vehicleNumberAttachment;
    public Attachment slipNoAttachment;

    public ArrayList<Attachment> multipleAttachments;


    /**
     * Leaves every list and object field null and every number zero or false; the parcel
     * round-trip keeps those nulls rather than turning them into empty values.
     */
    public VehicleModel() {
    }

    public Attachment getGatePassAttachment() {
        return gatePassAttachment;
    }

    public String getGatePassServerPath() {
        return gatePassServerPath;
    }

    public String getGate_pass_image() {
        return gate_pass_image;
    }

    public String getGate_pass_no() {
        return gate_pass_no;
    }

    public ArrayList<StackModel> getGodown_stack_details() {
        return godown_stack_details;
    }

    public float getGross_weight() {
        return gross_weight;
    }

    public long getLocatGTSId() {
        return locatGTSId;
    }

    public long getLocatVehicleNo() {
        return locatVehicleNo;
    }

    public ArrayList<Attachment> getMultipleAttachments() {
        return multipleAttachments;
    }

    public float getNet_weight() {
        return net_weight;
    }

    public String getNo_of_bags() {
        return no_of_bags;
    }

    public Attachment getSlipNoAttachment() {
        return slipNoAttachment;
    }

    public String getSlipNoServerpath() {
        return slipNoServerpath;
    }

    public ArrayList<MultipleDocArrary> getStackDocument() {
        return stackDocument;
    }

    public ArrayList<StackMultipleAttachment> getStackMultipleAttachments() {
        return stackMultipleAttachments;
    }

    public ArrayList<StackModel> getStack_details() {
        return stack_details;
    }

    public float getTare_weight() {
        return tare_weight;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public String getVehicleNoServerPath() {
        return vehicleNoServerPath;
    }

    public Attachment getVehicleNumberAttachment() {
        return vehicleNumberAttachment;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getWb_name() {
        return wb_name;
    }

    public WeighbridgeModel getWeighbridgeModel() {
        return weighbridgeModel;
    }

    public String getWeighbridge_image() {
        return weighbridge_image;
    }

    public String getWeighbridge_name() {
        return weighbridge_name;
    }

    public String getWeighbridge_slip_no() {
        return weighbridge_slip_no;
    }

    public boolean isHideDeleteIcon() {
        return hideDeleteIcon;
    }

    public void setGatePassAttachment(Attachment gatePassAttachment) {
        this.gatePassAttachment = gatePassAttachment;
    }

    public void setGatePassServerPath(String gatePassServerPath) {
        this.gatePassServerPath = gatePassServerPath;
    }

    public void setGate_pass_image(String gate_pass_image) {
        this.gate_pass_image = gate_pass_image;
    }

    public void setGate_pass_no(String gate_pass_no) {
        this.gate_pass_no = gate_pass_no;
    }

    public void setGodown_stack_details(ArrayList<StackModel> godown_stack_details) {
        this.godown_stack_details = godown_stack_details;
    }

    public void setGross_weight(float gross_weight) {
        this.gross_weight = gross_weight;
    }

    public void setHideDeleteIcon(boolean hideDeleteIcon) {
        this.hideDeleteIcon = hideDeleteIcon;
    }

    public void setLocatGTSId(long locatGTSId) {
        this.locatGTSId = locatGTSId;
    }

    public void setLocatVehicleNo(long locatVehicleNo) {
        this.locatVehicleNo = locatVehicleNo;
    }

    public void setMultipleAttachments(ArrayList<Attachment> multipleAttachments) {
        this.multipleAttachments = multipleAttachments;
    }

    public void setNet_weight(float net_weight) {
        this.net_weight = net_weight;
    }

    public void setNo_of_bags(String no_of_bags) {
        this.no_of_bags = no_of_bags;
    }

    public void setSlipNoAttachment(Attachment slipNoAttachment) {
        this.slipNoAttachment = slipNoAttachment;
    }

    public void setSlipNoServerpath(String slipNoServerpath) {
        this.slipNoServerpath = slipNoServerpath;
    }

    public void setStackDocument(ArrayList<MultipleDocArrary> stackDocument) {
        this.stackDocument = stackDocument;
    }

    public void setStackMultipleAttachments(ArrayList<StackMultipleAttachment> stackMultipleAttachments) {
        this.stackMultipleAttachments = stackMultipleAttachments;
    }

    public void setStack_details(ArrayList<StackModel> stack_details) {
        this.stack_details = stack_details;
    }

    public void setTare_weight(float tare_weight) {
        this.tare_weight = tare_weight;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public void setVehicleNoServerPath(String vehicleNoServerPath) {
        this.vehicleNoServerPath = vehicleNoServerPath;
    }

    public void setVehicleNumberAttachment(Attachment vehicleNumberAttachment) {
        this.vehicleNumberAttachment = vehicleNumberAttachment;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public void setWeighbridgeModel(WeighbridgeModel weighbridgeModel) {
        this.weighbridgeModel = weighbridgeModel;
    }

    public void setWeighbridge_image(String weighbridge_image) {
        this.weighbridge_image = weighbridge_image;
    }

    public void setWeighbridge_name(String weighbridge_name) {
        this.weighbridge_name = weighbridge_name;
    }

    public void setWeighbridge_slip_no(String weighbridge_slip_no) {
        this.weighbridge_slip_no = weighbridge_slip_no;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of writes below is the parcel format itself; the Parcel constructor must
        // read the same types in the same order, or every later field is read from the wrong
        // bytes.
        dest.writeString(this.gate_pass_no);
        dest.writeString(this.vehicle_no);
        dest.writeString(this.weighbridge_slip_no);
        dest.writeFloat(this.gross_weight);
        dest.writeFloat(this.tare_weight);
        dest.writeFloat(this.net_weight);
        dest.writeString(this.no_of_bags);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null, so a null list stays null instead of becoming empty.
        dest.writeTypedList(this.stackDocument);
        dest.writeString(this.vehicle_image);
        dest.writeString(this.gate_pass_image);
        dest.writeString(this.weighbridge_image);
        dest.writeLong(this.locatGTSId);
        dest.writeLong(this.locatVehicleNo);
        dest.writeInt(this.upload_status);
        dest.writeTypedList(this.stack_details);
        dest.writeTypedList(this.godown_stack_details);
        dest.writeString(this.gatePassServerPath);
        dest.writeString(this.vehicleNoServerPath);
        dest.writeString(this.slipNoServerpath);
        // A boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.hideDeleteIcon ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.stackMultipleAttachments);
        // writeParcelable records the object's class name before its contents, which lets a null
        // weighbridge or attachment come back as null and is why the reader must supply a class
        // loader.
        dest.writeParcelable(this.weighbridgeModel, flags);
        dest.writeString(this.weighbridge_name);
        dest.writeString(this.wb_name);
        dest.writeParcelable(this.gatePassAttachment, flags);
        dest.writeParcelable(this.vehicleNumberAttachment, flags);
        dest.writeParcelable(this.slipNoAttachment, flags);
        dest.writeTypedList(this.multipleAttachments);
    }

    /**
     * Mirrors writeToParcel line for line. A new field has to be added at the same position in
     * both methods to keep the two in step.
     */
    public VehicleModel(Parcel in) {
        this.gate_pass_no = in.readString();
        this.vehicle_no = in.readString();
        this.weighbridge_slip_no = in.readString();
        this.gross_weight = in.readFloat();
        this.tare_weight = in.readFloat();
        this.net_weight = in.readFloat();
        this.no_of_bags = in.readString();
        this.stackDocument = in.createTypedArrayList(MultipleDocArrary.CREATOR);
        this.vehicle_image = in.readString();
        this.gate_pass_image = in.readString();
        this.weighbridge_image = in.readString();
        this.locatGTSId = in.readLong();
        this.locatVehicleNo = in.readLong();
        this.upload_status = in.readInt();
        // Both lists are rebuilt with StackModel.CREATOR; only their order matches them to
        // stack_details and godown_stack_details.
        this.stack_details = in.createTypedArrayList(StackModel.CREATOR);
        this.godown_stack_details = in.createTypedArrayList(StackModel.CREATOR);
        this.gatePassServerPath = in.readString();
        this.vehicleNoServerPath = in.readString();
        this.slipNoServerpath = in.readString();
        this.hideDeleteIcon = in.readByte() != 0;
        this.stackMultipleAttachments = in.createTypedArrayList(StackMultipleAttachment.CREATOR);
        // The class loader of the model class is passed so the Parcel can resolve the class name
        // stored by writeParcelable.
        this.weighbridgeModel = in.readParcelable(WeighbridgeModel.class.getClassLoader());
        this.weighbridge_name = in.readString();
        this.wb_name = in.readString();
        this.gatePassAttachment = in.readParcelable(Attachment.class.getClassLoader());
        this.vehicleNumberAttachment = in.readParcelable(Attachment.class.getClassLoader());
        this.slipNoAttachment = in.readParcelable(Attachment.class.getClassLoader());
        this.multipleAttachments = in.createTypedArrayList(Attachment.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild parcelled VehicleModel objects, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<VehicleModel> CREATOR = new Creator<VehicleModel>() {
        @Override
        public VehicleModel createFromParcel(Parcel source) {
            return new VehicleModel(source);
        }

        @Override
        public VehicleModel[] newArray(int size) {
            // Returns an array of nulls of the requested length for Android to fill.
            return new VehicleModel[size];
        }
    };
}
