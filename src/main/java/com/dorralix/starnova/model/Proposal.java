/*
 * Holds one proposal's record: warehouse identity and location, bank and branch links, building
 * details, checks stored as numbers, coordinates, and nested lists of godowns, attachments,
 * commodity names and bank accounts. Callers fill it through the public fields or the plain
 * getters and setters. writeToParcel and the Parcel constructor flatten and rebuild it as a fixed
 * sequence, so the two must read and write the same fields in the same order. CREATOR is the entry
 * point Android and the response classes use to rebuild a Proposal, either alone or inside a typed
 * list.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every field is public and also has a getter and setter, so values can be changed either way with
 * the same effect. Nothing here validates or links one field to another.
 */
public class Proposal implements Parcelable {

    /**
     * String fields start null and stay null until set; writeString accepts null and readString
     * returns it as null, so an unset value survives a round trip.
     */
    public String proposal_id,proposal_type,warehouse_name,created_date,location_name,warehouse_address,fk_location_id;
    public String warehouse_type_dorralix,warehouse_type,lock_and_key,fk_bank_id,branch_id,bank_name,bank_branch_name;
    public String quantity, structure, flooring_type,type_of_door,wall_type,wall_is_secure,roof_type,roof_is_secure;
    public String windows_is_secure,ventilators_is_secure;
    public String compound_wall_type;

    /**
     * These IdValue fields sit beside the String fields flooring_type, structure, type_of_door,
     * wall_type and roof_type, but they are separate: setting one never updates the other, and
     * both forms are written to the Parcel.
     */
    public IdValue flooringType,structureType,doorType,wallType,roofType;
    /**
     * List fields may be null. writeTypedList writes -1 for a null list and createTypedArrayList
     * turns -1 back into null, while an empty list is written as 0 and comes back empty.
     */
    public ArrayList<Godown> godowns;
    public ArrayList<Attachment> attachments;
    /**
     * Int fields default to 0 and go through writeInt unchanged; no range is enforced, so any int
     * set here comes back as is.
     */
    public int proposal_type_id,is_licenced,crack_holes,no_of_doors,is_factory_premised;
    public int is_dunnage_used, deep_digging_restacking,is_stocked_countable;
    public int no_of_locks,lock_functional,no_of_windows,warehouse_clean,drainage,no_of_ventilators;
    public int wiring,compound,compound_gate,leakage;
    /**
     * Written with writeStringList and read with createStringArrayList. For example, ["a","b"]
     * becomes the count 2 followed by the two strings.
     */
    public ArrayList<String> commodity_name;
    public ArrayList<BankAccount> branchData;

    /**
     * Both coordinates default to 0.0 when never set and are written as full doubles, so no
     * precision is lost in a Parcel.
     */
    public double lat,long1;
    /**
     * Stored as a float, so it has float precision only and must be paired with writeFloat and
     * readFloat.
     */
    public float plinth_height;



    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this
     * Proposal.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here and in any later
     * writeToParcel.
     */
    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getBank_branch_name() {
        return bank_branch_name;
    }

    public void setBank_branch_name(String bank_branch_name) {
        this.bank_branch_name = bank_branch_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public ArrayList<BankAccount> getBranchData() {
        return branchData;
    }

    public void setBranchData(ArrayList<BankAccount> branchData) {
        this.branchData = branchData;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public ArrayList<String> getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(ArrayList<String> commodity_name) {
        this.commodity_name = commodity_name;
    }

    public int getCompound() {
        return compound;
    }

    public void setCompound(int compound) {
        this.compound = compound;
    }

    public int getCompound_gate() {
        return compound_gate;
    }

    public void setCompound_gate(int compound_gate) {
        this.compound_gate = compound_gate;
    }

    public String getCompound_wall_type() {
        return compound_wall_type;
    }

    public void setCompound_wall_type(String compound_wall_type) {
        this.compound_wall_type = compound_wall_type;
    }

    public int getCrack_holes() {
        return crack_holes;
    }

    public void setCrack_holes(int crack_holes) {
        this.crack_holes = crack_holes;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getDeep_digging_restacking() {
        return deep_digging_restacking;
    }

    public void setDeep_digging_restacking(int deep_digging_restacking) {
        this.deep_digging_restacking = deep_digging_restacking;
    }

    public IdValue getDoorType() {
        return doorType;
    }

    public void setDoorType(IdValue doorType) {
        this.doorType = doorType;
    }

    public int getDrainage() {
        return drainage;
    }

    public void setDrainage(int drainage) {
        this.drainage = drainage;
    }

    public String getFk_bank_id() {
        return fk_bank_id;
    }

    public void setFk_bank_id(String fk_bank_id) {
        this.fk_bank_id = fk_bank_id;
    }

    public String getFk_location_id() {
        return fk_location_id;
    }

    public void setFk_location_id(String fk_location_id) {
        this.fk_location_id = fk_location_id;
    }

    public IdValue getFlooringType() {
        return flooringType;
    }

    public void setFlooringType(IdValue flooringType) {
        this.flooringType = flooringType;
    }

    /**
     * The String flooring_type and the IdValue flooringType have separate getters and setters, and
     * reading one says nothing about the other.
     */
    public String getFlooring_type() {
        return flooring_type;
    }

    public void setFlooring_type(String flooring_type) {
        this.flooring_type = flooring_type;
    }

    public ArrayList<Godown> getGodowns() {
        return godowns;
    }

    public void setGodowns(ArrayList<Godown> godowns) {
        this.godowns = godowns;
    }

    public int getIs_dunnage_used() {
        return is_dunnage_used;
    }

    public void setIs_dunnage_used(int is_dunnage_used) {
        this.is_dunnage_used = is_dunnage_used;
    }

    public int getIs_factory_premised() {
        return is_factory_premised;
    }

    public void setIs_factory_premised(int is_factory_premised) {
        this.is_factory_premised = is_factory_premised;
    }

    public int getIs_licenced() {
        return is_licenced;
    }

    public void setIs_licenced(int is_licenced) {
        this.is_licenced = is_licenced;
    }

    public int getIs_stocked_countable() {
        return is_stocked_countable;
    }

    public void setIs_stocked_countable(int is_stocked_countable) {
        this.is_stocked_countable = is_stocked_countable;
    }

    /**
     * Returns 0.0 when no latitude was set, which cannot be told apart from a real value of 0.0.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLeakage() {
        return leakage;
    }

    public void setLeakage(int leakage) {
        this.leakage = leakage;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLock_and_key() {
        return lock_and_key;
    }

    public void setLock_and_key(String lock_and_key) {
        this.lock_and_key = lock_and_key;
    }

    public int getLock_functional() {
        return lock_functional;
    }

    public void setLock_functional(int lock_functional) {
        this.lock_functional = lock_functional;
    }

    public double getLong1() {
        return long1;
    }

    public void setLong1(double long1) {
        this.long1 = long1;
    }

    public int getNo_of_doors() {
        return no_of_doors;
    }

    public void setNo_of_doors(int no_of_doors) {
        this.no_of_doors = no_of_doors;
    }

    public int getNo_of_locks() {
        return no_of_locks;
    }

    public void setNo_of_locks(int no_of_locks) {
        this.no_of_locks = no_of_locks;
    }

    public int getNo_of_ventilators() {
        return no_of_ventilators;
    }

    public void setNo_of_ventilators(int no_of_ventilators) {
        this.no_of_ventilators = no_of_ventilators;
    }

    public int getNo_of_windows() {
        return no_of_windows;
    }

    public void setNo_of_windows(int no_of_windows) {
        this.no_of_windows = no_of_windows;
    }

    /**
     * Returns 0.0f when plinth_height was never set.
     */
    public float getPlinth_height() {
        return plinth_height;
    }

    public void setPlinth_height(float plinth_height) {
        this.plinth_height = plinth_height;
    }

    public String getProposal_id() {
        return proposal_id;
    }

    public void setProposal_id(String proposal_id) {
        this.proposal_id = proposal_id;
    }

    public String getProposal_type() {
        return proposal_type;
    }

    public void setProposal_type(String proposal_type) {
        this.proposal_type = proposal_type;
    }

    public int getProposal_type_id() {
        return proposal_type_id;
    }

    public void setProposal_type_id(int proposal_type_id) {
        this.proposal_type_id = proposal_type_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public IdValue getRoofType() {
        return roofType;
    }

    public void setRoofType(IdValue roofType) {
        this.roofType = roofType;
    }

    public String getRoof_is_secure() {
        return roof_is_secure;
    }

    public void setRoof_is_secure(String roof_is_secure) {
        this.roof_is_secure = roof_is_secure;
    }

    public String getRoof_type() {
        return roof_type;
    }

    public void setRoof_type(String roof_type) {
        this.roof_type = roof_type;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public IdValue getStructureType() {
        return structureType;
    }

    public void setStructureType(IdValue structureType) {
        this.structureType = structureType;
    }

    public String getType_of_door() {
        return type_of_door;
    }

    public void setType_of_door(String type_of_door) {
        this.type_of_door = type_of_door;
    }

    public String getVentilators_is_secure() {
        return ventilators_is_secure;
    }

    public void setVentilators_is_secure(String ventilators_is_secure) {
        this.ventilators_is_secure = ventilators_is_secure;
    }

    public IdValue getWallType() {
        return wallType;
    }

    public void setWallType(IdValue wallType) {
        this.wallType = wallType;
    }

    public String getWall_is_secure() {
        return wall_is_secure;
    }

    public void setWall_is_secure(String wall_is_secure) {
        this.wall_is_secure = wall_is_secure;
    }

    public String getWall_type() {
        return wall_type;
    }

    public void setWall_type(String wall_type) {
        this.wall_type = wall_type;
    }

    public String getWarehouse_address() {
        return warehouse_address;
    }

    public void setWarehouse_address(String warehouse_address) {
        this.warehouse_address = warehouse_address;
    }

    public int getWarehouse_clean() {
        return warehouse_clean;
    }

    public void setWarehouse_clean(int warehouse_clean) {
        this.warehouse_clean = warehouse_clean;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getWarehouse_type() {
        return warehouse_type;
    }

    public void setWarehouse_type(String warehouse_type) {
        this.warehouse_type = warehouse_type;
    }

    public String getWarehouse_type_dorralix() {
        return warehouse_type_dorralix;
    }

    public void setWarehouse_type_dorralix(String warehouse_type_dorralix) {
        this.warehouse_type_dorralix = warehouse_type_dorralix;
    }

    public String getWindows_is_secure() {
        return windows_is_secure;
    }

    public void setWindows_is_secure(String windows_is_secure) {
        this.windows_is_secure = windows_is_secure;
    }

    public int getWiring() {
        return wiring;
    }

    public void setWiring(int wiring) {
        this.wiring = wiring;
    }

    /**
     * Leaves every reference field null and every number zero; the object is filled afterwards
     * through setters or the public fields.
     */
    public Proposal(){

    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the format. The Parcel constructor reads fields in exactly this
     * sequence, so adding, removing or moving a field here without the same change there shifts
     * every later read. For example, an int would be read where a String was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proposal_id);
        // proposal_type_id is written between two Strings, so the fields follow a fixed position
        // rather than being grouped by type, and the constructor copies that position exactly.
        dest.writeInt(this.proposal_type_id);
        dest.writeString(this.proposal_type);
        dest.writeString(this.warehouse_name);
        dest.writeString(this.created_date);
        dest.writeString(this.location_name);
        dest.writeString(this.warehouse_address);
        dest.writeString(this.fk_location_id);
        dest.writeString(this.warehouse_type_dorralix);
        dest.writeString(this.warehouse_type);
        dest.writeString(this.lock_and_key);
        dest.writeInt(this.is_factory_premised);
        dest.writeInt(this.is_licenced);
        dest.writeString(this.bank_name);
        dest.writeString(this.fk_bank_id);
        dest.writeString(this.branch_id);
        dest.writeString(this.bank_branch_name);
        dest.writeString(this.quantity);
        dest.writeInt(this.is_dunnage_used);
        dest.writeInt(this.deep_digging_restacking);
        dest.writeInt(this.is_stocked_countable);
        dest.writeString(this.structure);
        dest.writeString(this.flooring_type);
        dest.writeInt(this.crack_holes);
        // The only float in the sequence; it must be read with readFloat, because readInt or
        // readDouble would misread these bytes and everything after them.
        dest.writeFloat(this.plinth_height);
        dest.writeString(this.type_of_door);
        dest.writeInt(this.no_of_doors);
        dest.writeInt(this.no_of_locks);
        dest.writeInt(this.lock_functional);
        dest.writeInt(this.no_of_windows);
        dest.writeString(this.windows_is_secure);
        dest.writeInt(this.no_of_ventilators);
        dest.writeString(this.ventilators_is_secure);
        dest.writeString(this.wall_type);
        dest.writeString(this.wall_is_secure);
        dest.writeString(this.roof_type);
        dest.writeString(this.roof_is_secure);
        dest.writeInt(this.warehouse_clean);
        dest.writeInt(this.leakage);
        dest.writeInt(this.drainage);
        dest.writeInt(this.wiring);
        dest.writeInt(this.compound);
        dest.writeString(this.compound_wall_type);
        dest.writeInt(this.compound_gate);
        // Latitude and then longitude, each as a double, in that order.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.long1);
        // writeParcelable records the object's class name before its contents, and writes a null
        // marker for a null field, so each IdValue may be absent.
        dest.writeParcelable(this.flooringType, flags);
        dest.writeParcelable(this.structureType, flags);
        dest.writeParcelable(this.doorType, flags);
        dest.writeParcelable(this.wallType, flags);
        dest.writeParcelable(this.roofType, flags);
        // writeTypedList writes the item count and then each item's own contents without a class
        // name, so the reader must supply the matching CREATOR for that item type.
        dest.writeTypedList(this.godowns);
        dest.writeTypedList(this.attachments);
        dest.writeStringList(this.commodity_name);
        dest.writeTypedList(this.branchData);
    }

    /**
     * Rebuilds a Proposal from a Parcel written by writeToParcel, reading each value at the same
     * position it was written. It is called through CREATOR.createFromParcel.
     */
    public Proposal(Parcel in) {
        this.proposal_id = in.readString();
        this.proposal_type_id = in.readInt();
        this.proposal_type = in.readString();
        this.warehouse_name = in.readString();
        this.created_date = in.readString();
        this.location_name = in.readString();
        this.warehouse_address = in.readString();
        this.fk_location_id = in.readString();
        this.warehouse_type_dorralix = in.readString();
        this.warehouse_type = in.readString();
        this.lock_and_key = in.readString();
        this.is_factory_premised = in.readInt();
        this.is_licenced = in.readInt();
        this.bank_name = in.readString();
        this.fk_bank_id = in.readString();
        this.branch_id = in.readString();
        this.bank_branch_name = in.readString();
        this.quantity = in.readString();
        this.is_dunnage_used = in.readInt();
        this.deep_digging_restacking = in.readInt();
        this.is_stocked_countable = in.readInt();
        this.structure = in.readString();
        this.flooring_type = in.readString();
        this.crack_holes = in.readInt();
        this.plinth_height = in.readFloat();
        this.type_of_door = in.readString();
        this.no_of_doors = in.readInt();
        this.no_of_locks = in.readInt();
        this.lock_functional = in.readInt();
        this.no_of_windows = in.readInt();
        this.windows_is_secure = in.readString();
        this.no_of_ventilators = in.readInt();
        this.ventilators_is_secure = in.readString();
        this.wall_type = in.readString();
        this.wall_is_secure = in.readString();
        this.roof_type = in.readString();
        this.roof_is_secure = in.readString();
        this.warehouse_clean = in.readInt();
        this.leakage = in.readInt();
        this.drainage = in.readInt();
        this.wiring = in.readInt();
        this.compound = in.readInt();
        this.compound_wall_type = in.readString();
        this.compound_gate = in.readInt();
        this.lat = in.readDouble();
        this.long1 = in.readDouble();
        // The IdValue class loader resolves the class name that writeParcelable stored; a null
        // written earlier comes back as null.
        this.flooringType = in.readParcelable(IdValue.class.getClassLoader());
        this.structureType = in.readParcelable(IdValue.class.getClassLoader());
        this.doorType = in.readParcelable(IdValue.class.getClassLoader());
        this.wallType = in.readParcelable(IdValue.class.getClassLoader());
        this.roofType = in.readParcelable(IdValue.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR, matching the writeTypedList calls,
        // and -1 gives null instead of a list.
        this.godowns = in.createTypedArrayList(Godown.CREATOR);
        this.attachments = in.createTypedArrayList(Attachment.CREATOR);
        this.commodity_name = in.createStringArrayList();
        this.branchData = in.createTypedArrayList(BankAccount.CREATOR);
    }

    /**
     * Android finds this through the public static final field named CREATOR, and
     * ProposalDetailResponse and ProposalList pass it to createTypedArrayList to rebuild their
     * lists of Proposals.
     */
    public static final Parcelable.Creator<Proposal> CREATOR = new Parcelable.Creator<Proposal>() {
        @Override
        public Proposal createFromParcel(Parcel source) {
            return new Proposal(source);
        }

        @Override
        public Proposal[] newArray(int size) {
            return new Proposal[size];
        }
    };
}
