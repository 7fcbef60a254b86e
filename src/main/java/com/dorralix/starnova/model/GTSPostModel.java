/*
 * Holds one GTS record (identifiers, warehouse and commodity details, withdrawal quantities,
 * attachments and nested lists) and carries it across Android Parcels. Every field is public and
 * also has a plain getter and setter, so both paths read and change the same state with no
 * validation or conversion. writeToParcel and the Parcel constructor form a pair that must stay in
 * lockstep: they handle the same fields in the same order with matching read and write types.
 * CREATOR sends unparcelling to that constructor. Nested lists and attachments depend on their own
 * types' Parcelable support: the list element types through their CREATOR fields, and Attachment
 * through its class loader.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GTSPostModel implements Parcelable
{

    /**
     * Text fields are nullable Strings written with writeString, which carries null through the
     * parcel, so an unset field comes back as null rather than as an empty string.
     */
    public String name;
    public String cmsp_id;
    public String cmse_id;
    public String cis_no_id;
    public String fk_gts_no_id;
    public String cdf_no;
    public String created_date;
    public String depositor_name;
    public String commodity_name;
    public String wh_pid;
    public String warehouse_name;
    public String wh_fk_dorralix_id;
    public String godown_id;
    public String godown_no;
    public String starnova_customer_id;
    /**
     * Primitive ints start at 0 after the no-arg constructor and go through writeInt, so unlike
     * the String fields they can never come back from a parcel as null.
     */
    public int com_id;
    public int variety_id;
    public String variety_name;
    public String gts_server_id;
    /**
     * Nothing in this class reads or limits this status, so what each number means is decided only
     * by the code that sets and checks it.
     */
    public int upload_status;
    /**
     * Kept apart from the String gts_server_id; each goes into the parcel in its own slot, and
     * nothing here keeps the two consistent.
     */
    public int localGTSID;
    public String localTime;
    /**
     * Written with writeTypedList and rebuilt with VehicleModel.CREATOR, so a null list comes back
     * as null and an empty list as a new empty ArrayList.
     */
    public ArrayList<VehicleModel> vehicle_stack_details;
    public int screenType;
    /**
     * These three attachments are nested with writeParcelable, which records the concrete class
     * name before the contents, so reading them needs a class loader that can resolve that class.
     */
    public Attachment gtsCopyAttachment;
    public Attachment managerAttachemnt;
    public Attachment stackStencilAttachment;
    /**
     * Nothing here links a server path to its Attachment object, so a caller that replaces one has
     * to update the other itself.
     */
    public String gtsCopyAttachmentServerPath;
    public String managerAttachmentServerPath;
    public String stackStencilServerPath;

    /**
     * These Strings are stored independently of the attachment and server path fields above and go
     * into the parcel right after them.
     */
    public String gtsCopy;
    public String StencilPhotograph;
    public String ManagerPicwithStack;

    /**
     * Nested list parcelled with writeTypedList and rebuilt with PhysicalCopyModel.CREATOR; null
     * and empty lists both keep their state through a round trip.
     */
    public ArrayList<PhysicalCopyModel> physicalCopy;

    public ArrayList<GTSAttachmentModel> gtsAttachmentModelList;
    public String fk_wr_sr_no;
    /**
     * Withdrawal bag and quantity values are kept as text, and no arithmetic or parsing happens in
     * this class, so callers must convert them and handle null or non-numeric values.
     */
    public String bags_avl_for_withdrawal;
    public String qty_avl_for_withdrawal;
    public String withdrawal_bags;
    public String withdrawal_qty;
    public String reference_id;
    /**
     * The only float field; the parcel writes and reads it with writeFloat and readFloat at the
     * same position, and it defaults to 0.0f.
     */
    public float average_bag_size;
    public String client_name;
    public int GTSType;

    public String physical_cis_no;
    public String physical_gts_no;
    public String supplier_id;

    public String ncdex_cdf_no;

    public String type_of_twh;
    public String godown_stack_lot_sub_id;
    /**
     * A separate field from withdrawal_qty, with its own getter, setter and parcel slot; setting
     * one does not change the other.
     */
    public String withdrawal_quantity;
    public String total_qty;
    public String available_qty;
    public String available_bags;

    public String branch_name;
    public String location_name;

    public String fk_cp_id;

    public String gts_no_id;

    public String fk_location_id;

    /**
     * An upload status kept separately from upload_status and parcelled as its own int near the
     * end of the sequence.
     */
    public int physcialCopyUploadStatus;

    /**
     * Last field written to and read from the parcel, so fields added after it must be appended to
     * both methods in the same place.
     */
    public ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentList;

    /**
     * Leaves every reference field null and every numeric field zero, so callers fill the record
     * through the public fields or setters before use.
     */
    public GTSPostModel()
    {

    }

    public String getAvailable_bags() {
        return available_bags;
    }

    public String getAvailable_qty() {
        return available_qty;
    }

    public float getAverage_bag_size() {
        return average_bag_size;
    }

    public String getBags_avl_for_withdrawal() {
        return bags_avl_for_withdrawal;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getCdf_no() {
        return cdf_no;
    }

    public String getCis_no_id() {
        return cis_no_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getCmse_id() {
        return cmse_id;
    }

    public String getCmsp_id() {
        return cmsp_id;
    }

    public int getCom_id() {
        return com_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getDepositor_name() {
        return depositor_name;
    }

    public String getFk_cp_id() {
        return fk_cp_id;
    }

    public String getFk_gts_no_id() {
        return fk_gts_no_id;
    }

    public String getFk_location_id() {
        return fk_location_id;
    }

    public String getFk_wr_sr_no() {
        return fk_wr_sr_no;
    }

    public int getGTSType() {
        return GTSType;
    }

    public String getGodown_id() {
        return godown_id;
    }

    public String getGodown_no() {
        return godown_no;
    }

    public String getGodown_stack_lot_sub_id() {
        return godown_stack_lot_sub_id;
    }

    /**
     * Returns the stored list itself, not a copy, so edits a caller makes to it change this model
     * and anything parcelled from it later.
     */
    public ArrayList<GTSAttachmentModel> getGtsAttachmentModelList() {
        return gtsAttachmentModelList;
    }

    public String getGtsCopy() {
        return gtsCopy;
    }

    /**
     * Returns the held Attachment reference; changes made through it affect this model directly.
     */
    public Attachment getGtsCopyAttachment() {
        return gtsCopyAttachment;
    }

    public String getGtsCopyAttachmentServerPath() {
        return gtsCopyAttachmentServerPath;
    }

    public String getGts_no_id() {
        return gts_no_id;
    }

    public String getGts_server_id() {
        return gts_server_id;
    }

    public int getLocalGTSID() {
        return localGTSID;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getLocation_name() {
        return location_name;
    }

    public Attachment getManagerAttachemnt() {
        return managerAttachemnt;
    }

    public String getManagerAttachmentServerPath() {
        return managerAttachmentServerPath;
    }

    public String getManagerPicwithStack() {
        return ManagerPicwithStack;
    }

    public String getName() {
        return name;
    }

    public String getNcdex_cdf_no() {
        return ncdex_cdf_no;
    }

    public int getPhyscialCopyUploadStatus() {
        return physcialCopyUploadStatus;
    }

    public ArrayList<PhysicalCopyModel> getPhysicalCopy() {
        return physicalCopy;
    }

    public ArrayList<PhysicalCopyAttachment> getPhysicalCopyAttachmentList() {
        return physicalCopyAttachmentList;
    }

    public String getPhysical_cis_no() {
        return physical_cis_no;
    }

    public String getPhysical_gts_no() {
        return physical_gts_no;
    }

    public String getQty_avl_for_withdrawal() {
        return qty_avl_for_withdrawal;
    }

    public String getReference_id() {
        return reference_id;
    }

    public int getScreenType() {
        return screenType;
    }

    public Attachment getStackStencilAttachment() {
        return stackStencilAttachment;
    }

    public String getStackStencilServerPath() {
        return stackStencilServerPath;
    }

    public String getStarnova_customer_id() {
        return starnova_customer_id;
    }

    public String getStencilPhotograph() {
        return StencilPhotograph;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public String getTotal_qty() {
        return total_qty;
    }

    public String getType_of_twh() {
        return type_of_twh;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public int getVariety_id() {
        return variety_id;
    }

    public String getVariety_name() {
        return variety_name;
    }

    public ArrayList<VehicleModel> getVehicle_stack_details() {
        return vehicle_stack_details;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public String getWh_fk_dorralix_id() {
        return wh_fk_dorralix_id;
    }

    public String getWh_pid() {
        return wh_pid;
    }

    public String getWithdrawal_bags() {
        return withdrawal_bags;
    }

    public String getWithdrawal_qty() {
        return withdrawal_qty;
    }

    public String getWithdrawal_quantity() {
        return withdrawal_quantity;
    }

    public void setAvailable_bags(String available_bags) {
        this.available_bags = available_bags;
    }

    public void setAvailable_qty(String available_qty) {
        this.available_qty = available_qty;
    }

    public void setAverage_bag_size(float average_bag_size) {
        this.average_bag_size = average_bag_size;
    }

    public void setBags_avl_for_withdrawal(String bags_avl_for_withdrawal) {
        this.bags_avl_for_withdrawal = bags_avl_for_withdrawal;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setCdf_no(String cdf_no) {
        this.cdf_no = cdf_no;
    }

    public void setCis_no_id(String cis_no_id) {
        this.cis_no_id = cis_no_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCmse_id(String cmse_id) {
        this.cmse_id = cmse_id;
    }

    public void setCmsp_id(String cmsp_id) {
        this.cmsp_id = cmsp_id;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setDepositor_name(String depositor_name) {
        this.depositor_name = depositor_name;
    }

    public void setFk_cp_id(String fk_cp_id) {
        this.fk_cp_id = fk_cp_id;
    }

    public void setFk_gts_no_id(String fk_gts_no_id) {
        this.fk_gts_no_id = fk_gts_no_id;
    }

    public void setFk_location_id(String fk_location_id) {
        this.fk_location_id = fk_location_id;
    }

    public void setFk_wr_sr_no(String fk_wr_sr_no) {
        this.fk_wr_sr_no = fk_wr_sr_no;
    }

    public void setGTSType(int GTSType) {
        this.GTSType = GTSType;
    }

    public void setGodown_id(String godown_id) {
        this.godown_id = godown_id;
    }

    public void setGodown_no(String godown_no) {
        this.godown_no = godown_no;
    }

    public void setGodown_stack_lot_sub_id(String godown_stack_lot_sub_id) {
        this.godown_stack_lot_sub_id = godown_stack_lot_sub_id;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here.
     */
    public void setGtsAttachmentModelList(ArrayList<GTSAttachmentModel> gtsAttachmentModelList) {
        this.gtsAttachmentModelList = gtsAttachmentModelList;
    }

    public void setGtsCopy(String gtsCopy) {
        this.gtsCopy = gtsCopy;
    }

    public void setGtsCopyAttachment(Attachment gtsCopyAttachment) {
        this.gtsCopyAttachment = gtsCopyAttachment;
    }

    public void setGtsCopyAttachmentServerPath(String gtsCopyAttachmentServerPath) {
        this.gtsCopyAttachmentServerPath = gtsCopyAttachmentServerPath;
    }

    public void setGts_no_id(String gts_no_id) {
        this.gts_no_id = gts_no_id;
    }

    public void setGts_server_id(String gts_server_id) {
        this.gts_server_id = gts_server_id;
    }

    public void setLocalGTSID(int localGTSID) {
        this.localGTSID = localGTSID;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setManagerAttachemnt(Attachment managerAttachemnt) {
        this.managerAttachemnt = managerAttachemnt;
    }

    public void setManagerAttachmentServerPath(String managerAttachmentServerPath) {
        this.managerAttachmentServerPath = managerAttachmentServerPath;
    }

    /**
     * The field starts with a capital letter and the parameter does not, which is why the bare
     * assignment reaches the field; giving both the same name without adding this. would assign
     * the parameter to itself.
     */
    public void setManagerPicwithStack(String managerPicwithStack) {
        ManagerPicwithStack = managerPicwithStack;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNcdex_cdf_no(String ncdex_cdf_no) {
        this.ncdex_cdf_no = ncdex_cdf_no;
    }

    public void setPhyscialCopyUploadStatus(int physcialCopyUploadStatus) {
        this.physcialCopyUploadStatus = physcialCopyUploadStatus;
    }

    public void setPhysicalCopy(ArrayList<PhysicalCopyModel> physicalCopy) {
        this.physicalCopy = physicalCopy;
    }

    public void setPhysicalCopyAttachmentList(ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentList) {
        this.physicalCopyAttachmentList = physicalCopyAttachmentList;
    }

    public void setPhysical_cis_no(String physical_cis_no) {
        this.physical_cis_no = physical_cis_no;
    }

    public void setPhysical_gts_no(String physical_gts_no) {
        this.physical_gts_no = physical_gts_no;
    }

    public void setQty_avl_for_withdrawal(String qty_avl_for_withdrawal) {
        this.qty_avl_for_withdrawal = qty_avl_for_withdrawal;
    }

    public void setReference_id(String reference_id) {
        this.reference_id = reference_id;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setStackStencilAttachment(Attachment stackStencilAttachment) {
        this.stackStencilAttachment = stackStencilAttachment;
    }

    public void setStackStencilServerPath(String stackStencilServerPath) {
        this.stackStencilServerPath = stackStencilServerPath;
    }

    public void setStarnova_customer_id(String starnova_customer_id) {
        this.starnova_customer_id = starnova_customer_id;
    }

    /**
     * Same case difference as in setManagerPicwithStack: the bare name on the left is the
     * capitalised field.
     */
    public void setStencilPhotograph(String stencilPhotograph) {
        StencilPhotograph = stencilPhotograph;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setTotal_qty(String total_qty) {
        this.total_qty = total_qty;
    }

    public void setType_of_twh(String type_of_twh) {
        this.type_of_twh = type_of_twh;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }

    public void setVariety_id(int variety_id) {
        this.variety_id = variety_id;
    }

    public void setVariety_name(String variety_name) {
        this.variety_name = variety_name;
    }

    public void setVehicle_stack_details(ArrayList<VehicleModel> vehicle_stack_details) {
        this.vehicle_stack_details = vehicle_stack_details;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public void setWh_fk_dorralix_id(String wh_fk_dorralix_id) {
        this.wh_fk_dorralix_id = wh_fk_dorralix_id;
    }

    public void setWh_pid(String wh_pid) {
        this.wh_pid = wh_pid;
    }

    public void setWithdrawal_bags(String withdrawal_bags) {
        this.withdrawal_bags = withdrawal_bags;
    }

    public void setWithdrawal_qty(String withdrawal_qty) {
        this.withdrawal_qty = withdrawal_qty;
    }

    public void setWithdrawal_quantity(String withdrawal_quantity) {
        this.withdrawal_quantity = withdrawal_quantity;
    }

    /**
     * Returning 0 declares no CONTENTS_FILE_DESCRIPTOR flag for this object itself.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so the constructor must read in exactly this order and with
     * the same types. For example, inserting a writeString before com_id without a matching
     * readString would leave com_id reading the new string's data, and every later field would be
     * misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.cmsp_id);
        dest.writeString(this.cmse_id);
        dest.writeString(this.cis_no_id);
        dest.writeString(this.fk_gts_no_id);
        dest.writeString(this.cdf_no);
        dest.writeString(this.created_date);
        dest.writeString(this.depositor_name);
        dest.writeString(this.commodity_name);
        dest.writeString(this.wh_pid);
        dest.writeString(this.warehouse_name);
        dest.writeString(this.wh_fk_dorralix_id);
        dest.writeString(this.godown_id);
        dest.writeString(this.godown_no);
        dest.writeString(this.starnova_customer_id);
        // These two ints sit between String fields; the reader uses readInt at exactly these
        // positions.
        dest.writeInt(this.com_id);
        dest.writeInt(this.variety_id);
        dest.writeString(this.variety_name);
        dest.writeString(this.gts_server_id);
        dest.writeInt(this.upload_status);
        dest.writeInt(this.localGTSID);
        dest.writeString(this.localTime);
        // writeTypedList writes the size and then each element without its class name, so the
        // reader must supply VehicleModel.CREATOR; a null list is written as size -1.
        dest.writeTypedList(this.vehicle_stack_details);
        dest.writeInt(this.screenType);
        // The incoming flags are passed on so each nested attachment is written in the same
        // context as this object.
        dest.writeParcelable(this.gtsCopyAttachment, flags);
        dest.writeParcelable(this.managerAttachemnt, flags);
        dest.writeParcelable(this.stackStencilAttachment, flags);
        dest.writeString(this.gtsCopyAttachmentServerPath);
        dest.writeString(this.managerAttachmentServerPath);
        dest.writeString(this.stackStencilServerPath);
        dest.writeString(this.gtsCopy);
        dest.writeString(this.StencilPhotograph);
        dest.writeString(this.ManagerPicwithStack);
        // These two lists must keep this order, because the constructor rebuilds them in sequence
        // with PhysicalCopyModel.CREATOR and then GTSAttachmentModel.CREATOR.
        dest.writeTypedList(this.physicalCopy);
        dest.writeTypedList(this.gtsAttachmentModelList);
        dest.writeString(this.fk_wr_sr_no);
        dest.writeString(this.bags_avl_for_withdrawal);
        dest.writeString(this.qty_avl_for_withdrawal);
        dest.writeString(this.withdrawal_bags);
        dest.writeString(this.withdrawal_qty);
        dest.writeString(this.reference_id);
        // The float in the middle of the String run; moving it would shift every String that
        // follows.
        dest.writeFloat(this.average_bag_size);
        dest.writeString(this.client_name);
        dest.writeInt(this.GTSType);
        dest.writeString(this.physical_cis_no);
        dest.writeString(this.physical_gts_no);
        dest.writeString(this.supplier_id);
        dest.writeString(this.ncdex_cdf_no);
        dest.writeString(this.type_of_twh);
        dest.writeString(this.godown_stack_lot_sub_id);
        dest.writeString(this.withdrawal_quantity);
        dest.writeString(this.total_qty);
        dest.writeString(this.available_qty);
        dest.writeString(this.available_bags);
        dest.writeString(this.branch_name);
        dest.writeString(this.location_name);
        dest.writeString(this.fk_cp_id);
        dest.writeString(this.gts_no_id);
        dest.writeString(this.fk_location_id);
        // This int and the final list close the sequence; writer and reader must always be changed
        // together.
        dest.writeInt(this.physcialCopyUploadStatus);
        dest.writeTypedList(this.physicalCopyAttachmentList);
    }

    /**
     * Mirrors writeToParcel field by field and is used by CREATOR; it expects the Parcel to be
     * positioned where this object's data begins.
     */
    public GTSPostModel(Parcel in) {
        this.name = in.readString();
        this.cmsp_id = in.readString();
        this.cmse_id = in.readString();
        this.cis_no_id = in.readString();
        this.fk_gts_no_id = in.readString();
        this.cdf_no = in.readString();
        this.created_date = in.readString();
        this.depositor_name = in.readString();
        this.commodity_name = in.readString();
        this.wh_pid = in.readString();
        this.warehouse_name = in.readString();
        this.wh_fk_dorralix_id = in.readString();
        this.godown_id = in.readString();
        this.godown_no = in.readString();
        this.starnova_customer_id = in.readString();
        this.com_id = in.readInt();
        this.variety_id = in.readInt();
        this.variety_name = in.readString();
        this.gts_server_id = in.readString();
        this.upload_status = in.readInt();
        this.localGTSID = in.readInt();
        this.localTime = in.readString();
        // createTypedArrayList returns null when the stored size is -1, so this list is null here
        // exactly when it was null at write time.
        this.vehicle_stack_details = in.createTypedArrayList(VehicleModel.CREATOR);
        this.screenType = in.readInt();
        // readParcelable reads the class name written by writeParcelable, resolves it through
        // Attachment's class loader, and returns null for an attachment that was null at write
        // time.
        this.gtsCopyAttachment = in.readParcelable(Attachment.class.getClassLoader());
        this.managerAttachemnt = in.readParcelable(Attachment.class.getClassLoader());
        this.stackStencilAttachment = in.readParcelable(Attachment.class.getClassLoader());
        this.gtsCopyAttachmentServerPath = in.readString();
        this.managerAttachmentServerPath = in.readString();
        this.stackStencilServerPath = in.readString();
        this.gtsCopy = in.readString();
        this.StencilPhotograph = in.readString();
        this.ManagerPicwithStack = in.readString();
        this.physicalCopy = in.createTypedArrayList(PhysicalCopyModel.CREATOR);
        this.gtsAttachmentModelList = in.createTypedArrayList(GTSAttachmentModel.CREATOR);
        this.fk_wr_sr_no = in.readString();
        this.bags_avl_for_withdrawal = in.readString();
        this.qty_avl_for_withdrawal = in.readString();
        this.withdrawal_bags = in.readString();
        this.withdrawal_qty = in.readString();
        this.reference_id = in.readString();
        // Read as a float at the same position where writeFloat placed it.
        this.average_bag_size = in.readFloat();
        this.client_name = in.readString();
        this.GTSType = in.readInt();
        this.physical_cis_no = in.readString();
        this.physical_gts_no = in.readString();
        this.supplier_id = in.readString();
        this.ncdex_cdf_no = in.readString();
        this.type_of_twh = in.readString();
        this.godown_stack_lot_sub_id = in.readString();
        this.withdrawal_quantity = in.readString();
        this.total_qty = in.readString();
        this.available_qty = in.readString();
        this.available_bags = in.readString();
        this.branch_name = in.readString();
        this.location_name = in.readString();
        this.fk_cp_id = in.readString();
        this.gts_no_id = in.readString();
        this.fk_location_id = in.readString();
        this.physcialCopyUploadStatus = in.readInt();
        // Last read, matching the last write; any extra data written after it would be left
        // unread.
        this.physicalCopyAttachmentList = in.createTypedArrayList(PhysicalCopyAttachment.CREATOR);
    }

    /**
     * Android finds this static field to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an empty array.
     */
    public static final Creator<GTSPostModel> CREATOR = new Creator<GTSPostModel>() {
        @Override
        public GTSPostModel createFromParcel(Parcel source) {
            return new GTSPostModel(source);
        }

        @Override
        public GTSPostModel[] newArray(int size) {
            // For example, size 3 gives an array with three null slots for the framework to fill.
            return new GTSPostModel[size];
        }
    };
}
