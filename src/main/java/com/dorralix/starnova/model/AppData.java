/*
 * Bundles auction, stock, client, proposal, farm and lab request values and lists into one
 * Parcelable object that can be written to a Parcel and rebuilt from it. The fields are public and
 * are also reachable through plain getters and setters that store and return the same references.
 * writeToParcel writes every field in a fixed sequence, and the AppData(Parcel) constructor,
 * reached through CREATOR, reads them back in exactly that sequence. A Parcel holds no field
 * names, so the two methods must change together: one missing or misplaced read shifts every value
 * after it.
 */
package com.dorralix.starnova.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;

import java.util.ArrayList;

public class AppData implements Parcelable {
    /**
     * Single-object fields such as auction go through writeParcelable, which records the object's
     * class name ahead of its contents, so a null value round-trips as null.
     */
    public Auction auction;
    /**
     * List fields such as this one go through writeTypedList, which records the element count and
     * then each element's own data; createTypedArrayList rebuilds them with the matching CREATOR,
     * and a null list comes back as null rather than empty.
     */
    public ArrayList<CommodityDeductionParam> commodityDeductionParams;
    public String activityTitle;
    public ArrayList<CommodityParam> commodityParams;
    public ArrayList<VehicleType> vehicleTypes;
    public ArrayList<Client> clients;
    public ArrayList<Proposal> proposals;
    public ArrayList<PackagingType> packagingTypes;
    public ArrayList<Stock> stocks;
    public Stock stock;
    public StockDetails stockDetails;
    /**
     * Primitive fields such as stockType, auction_status, id, area and actionId are zero after the
     * no-argument constructor and are always written, so they never read back as absent.
     */
    public int stockType;
    public AuctionWinner winner;
    /**
     * Declared before auction_id and auction_status but written and read after them; the position
     * in the parcel follows writeToParcel, not the declaration order.
     */
    public ArrayList<LabRequest> labRequestList;
    public String auction_id;
    public int auction_status;
    public String clientId;
    public String searchId;
    public String cisId;
    public int id;
    public String placeOfTestingId;
    public String labId;
    public String sampleDrawnBy;
    public String sampleCondtionId;
    public String sampleQuantity;
    /**
     * locations and centerPoint are kept as plain strings; nothing in this class parses or checks
     * them.
     */
    public String locations;
    public String centerPoint;
    public double area;
    /**
     * These seven lists all hold Client elements and start out empty, so a fresh AppData parcels
     * them as zero-length lists; after unparcelling they are null only if a setter stored null
     * before writing.
     */
    public ArrayList<Client> farmLandList= new ArrayList<>();
    public ArrayList<Client> cropSeasonList= new ArrayList<>();
    public ArrayList<Client> cropList= new ArrayList<>();
    public ArrayList<Client> varietyList= new ArrayList<>();
    public ArrayList<Client> landTypeList= new ArrayList<>();
    public ArrayList<Client> soilFertilityStatusList= new ArrayList<>();
    public ArrayList<Client> irrigationFacilityList= new ArrayList<>();
    public Client clientDetail;
    public int actionId;
    /**
     * Not the same as farmLandList: this list holds FarmLand elements and is rebuilt with
     * FarmLand.CREATOR.
     */
    public ArrayList<FarmLand> farmList;
    public FarmLand farmLand;
    public ProposalListings proposalListings;
    public Proposal proposal;
    /**
     * A second Proposal reference, independent of proposal; each is parcelled separately, so one
     * object set into both comes back as two distinct objects.
     */
    public Proposal structure;
    public Godown godown;
    /**
     * Elements come from the client_registration_models package and are rebuilt with
     * CommodityBasicModel.CREATOR.
     */
    public ArrayList<CommodityBasicModel> commodities;


    /**
     * Each getter and setter only reads or replaces its field; a setter keeps the caller's object
     * itself, so later changes the caller makes to that object or list show through this AppData.
     */
    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public StockDetails getStockDetails() {
        return stockDetails;
    }

    public void setStockDetails(StockDetails stockDetails) {
        this.stockDetails = stockDetails;
    }

    public ArrayList<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(ArrayList<Stock> stocks) {
        this.stocks = stocks;
    }

    public ArrayList<PackagingType> getPackagingTypes() {
        return packagingTypes;
    }

    public void setPackagingTypes(ArrayList<PackagingType> packagingTypes) {
        this.packagingTypes = packagingTypes;
    }

    public ArrayList<Proposal> getProposals() {
        return proposals;
    }

    public void setProposals(ArrayList<Proposal> proposals) {
        this.proposals = proposals;
    }




    public Proposal getProposal() {
        return proposal;
    }

    public void setProposal(Proposal proposal) {
        this.proposal = proposal;
    }

    public ArrayList<Client> getClients() {
        return clients;
    }

    public void setClients(ArrayList<Client> clients) {
        this.clients = clients;
    }

    public ArrayList<VehicleType> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(ArrayList<VehicleType> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    public ArrayList<CommodityParam> getCommodityParams() {
        return commodityParams;
    }

    public void setCommodityParams(ArrayList<CommodityParam> commodityParams) {
        this.commodityParams = commodityParams;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public ArrayList<CommodityDeductionParam> getCommodityDeductionParams() {
        return commodityDeductionParams;
    }

    public void setCommodityDeductionParams(ArrayList<CommodityDeductionParam> commodityDeductionParams) {
        this.commodityDeductionParams = commodityDeductionParams;
    }

    public Auction getAuction() {
        return auction;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public AuctionWinner getWinner() {
        return winner;
    }

    public void setWinner(AuctionWinner winner) {
        this.winner = winner;
    }

    public ArrayList<LabRequest> getLabRequestList() {
        return labRequestList;
    }

    public void setLabRequestList(ArrayList<LabRequest> labRequestList) {
        this.labRequestList = labRequestList;
    }

    public String getAuction_id() {
        return auction_id;
    }

    public void setAuction_id(String auction_id) {
        this.auction_id = auction_id;
    }

    public int getAuction_status() {
        return auction_status;
    }

    public void setAuction_status(int auction_status) {
        this.auction_status = auction_status;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getCisId() {
        return cisId;
    }

    public void setCisId(String cisId) {
        this.cisId = cisId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlaceOfTestingId() {
        return placeOfTestingId;
    }

    public void setPlaceOfTestingId(String placeOfTestingId) {
        this.placeOfTestingId = placeOfTestingId;
    }

    public String getLabId() {
        return labId;
    }

    public void setLabId(String labId) {
        this.labId = labId;
    }

    public String getSampleDrawnBy() {
        return sampleDrawnBy;
    }

    public void setSampleDrawnBy(String sampleDrawnBy) {
        this.sampleDrawnBy = sampleDrawnBy;
    }

    public String getSampleCondtionId() {
        return sampleCondtionId;
    }

    public void setSampleCondtionId(String sampleCondtionId) {
        this.sampleCondtionId = sampleCondtionId;
    }

    public String getSampleQuantity() {
        return sampleQuantity;
    }

    public void setSampleQuantity(String sampleQuantity) {
        this.sampleQuantity = sampleQuantity;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(String centerPoint) {
        this.centerPoint = centerPoint;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public ArrayList<Client> getFarmLandList() {
        return farmLandList;
    }

    /**
     * Passing null here replaces the empty default list, and that null is carried through
     * parcelling; the same holds for the other six Client list setters below.
     */
    public void setFarmLandList(ArrayList<Client> farmLandList) {
        this.farmLandList = farmLandList;
    }

    public ArrayList<Client> getCropSeasonList() {
        return cropSeasonList;
    }

    public void setCropSeasonList(ArrayList<Client> cropSeasonList) {
        this.cropSeasonList = cropSeasonList;
    }

    public ArrayList<Client> getCropList() {
        return cropList;
    }

    public void setCropList(ArrayList<Client> cropList) {
        this.cropList = cropList;
    }

    public ArrayList<Client> getVarietyList() {
        return varietyList;
    }

    public void setVarietyList(ArrayList<Client> varietyList) {
        this.varietyList = varietyList;
    }

    public ArrayList<Client> getLandTypeList() {
        return landTypeList;
    }

    public void setLandTypeList(ArrayList<Client> landTypeList) {
        this.landTypeList = landTypeList;
    }

    public ArrayList<Client> getSoilFertilityStatusList() {
        return soilFertilityStatusList;
    }

    public void setSoilFertilityStatusList(ArrayList<Client> soilFertilityStatusList) {
        this.soilFertilityStatusList = soilFertilityStatusList;
    }

    public ArrayList<Client> getIrrigationFacilityList() {
        return irrigationFacilityList;
    }

    public void setIrrigationFacilityList(ArrayList<Client> irrigationFacilityList) {
        this.irrigationFacilityList = irrigationFacilityList;
    }

    public Client getClientDetail() {
        return clientDetail;
    }

    public void setClientDetail(Client clientDetail) {
        this.clientDetail = clientDetail;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public ArrayList<FarmLand> getFarmList() {
        return farmList;
    }

    public void setFarmList(ArrayList<FarmLand> farmList) {
        this.farmList = farmList;
    }

    public FarmLand getFarmLand() {
        return farmLand;
    }

    public void setFarmLand(FarmLand farmLand) {
        this.farmLand = farmLand;
    }


    public ProposalListings getProposalListings() {
        return proposalListings;
    }

    public void setProposalListings(ProposalListings proposalListings) {
        this.proposalListings = proposalListings;
    }
    /**
     * Returns the second Proposal kept in structure, not the one returned by getProposal.
     */
    public Proposal getStructure() {
        return structure;
    }

    public void setStructure(Proposal structure) {
        this.structure = structure;
    }
    public Godown getGodown() {
        return godown;
    }

    public void setGodown(Godown godown) {
        this.godown = godown;
    }

    public ArrayList<CommodityBasicModel> getCommodities() {
        return commodities;
    }

    public void setCommodities(ArrayList<CommodityBasicModel> commodities) {
        this.commodities = commodities;
    }

    /**
     * Returns the same static CREATOR instance that the Parcelable machinery uses.
     */
    public static Creator<AppData> getCREATOR() {
        return CREATOR;
    }




    /**
     * Leaves every object and list field null except the seven Client lists, which keep their
     * empty defaults, and every primitive at zero.
     */
    public AppData(){

    }
    /**
     * Reports no special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags value is passed on only to the writeParcelable calls, so nested single objects get
     * the same write hint; the typed lists and plain values are written without it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.auction, flags);
        dest.writeTypedList(this.commodityDeductionParams);
        dest.writeString(this.activityTitle);
        dest.writeTypedList(this.commodityParams);
        dest.writeTypedList(this.vehicleTypes);
        dest.writeTypedList(this.clients);
        dest.writeTypedList(this.proposals);
        dest.writeTypedList(this.packagingTypes);
        dest.writeTypedList(this.stocks);
        // stock is written right after the stocks list; the constructor reads them in the same
        // pair order.
        dest.writeParcelable(this.stock, flags);
        dest.writeParcelable(this.stockDetails, flags);
        dest.writeInt(this.stockType);
        dest.writeParcelable(this.winner, flags);
        // auction_id and auction_status come before labRequestList here, which is the order the
        // constructor must follow.
        dest.writeString(this.auction_id);
        dest.writeInt(this.auction_status);
        dest.writeTypedList(this.labRequestList);
        dest.writeString(this.clientId);
        dest.writeString(this.searchId);
        dest.writeString(this.cisId);
        dest.writeInt(this.id);
        dest.writeString(this.placeOfTestingId);
        dest.writeString(this.labId);
        dest.writeString(this.sampleDrawnBy);
        dest.writeString(this.sampleCondtionId);
        dest.writeString(this.sampleQuantity);
        dest.writeString(this.locations);
        dest.writeString(this.centerPoint);
        // area is the only double in the parcel, so the read side must use readDouble at exactly
        // this position.
        dest.writeDouble(this.area);
        // The seven Client lists are written in this fixed order, and the constructor reads them
        // back in the same order, each with Client.CREATOR.
        dest.writeTypedList(this.farmLandList);
        dest.writeTypedList(this.cropSeasonList);
        dest.writeTypedList(this.cropList);
        dest.writeTypedList(this.varietyList);
        dest.writeTypedList(this.landTypeList);
        dest.writeTypedList(this.soilFertilityStatusList);
        dest.writeTypedList(this.irrigationFacilityList);
        dest.writeParcelable(this.clientDetail, flags);
        dest.writeInt(this.actionId);
        dest.writeTypedList(this.farmList);
        dest.writeParcelable(this.farmLand, flags);
        dest.writeParcelable(this.proposalListings, flags);
        dest.writeParcelable(this.proposal, flags);
        dest.writeParcelable(this.structure, flags);
        dest.writeParcelable(this.godown, flags);
        // commodities is the last value; appending new fields after it in both methods leaves
        // every earlier position unchanged.
        dest.writeTypedList(this.commodities);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order and with matching types. Each
     * readParcelable gets the declared type's class loader so that the class name recorded by
     * writeParcelable can be resolved.
     */
    public AppData(Parcel in) {
        this.auction = in.readParcelable(Auction.class.getClassLoader());
        this.commodityDeductionParams = in.createTypedArrayList(CommodityDeductionParam.CREATOR);
        this.activityTitle = in.readString();
        this.commodityParams = in.createTypedArrayList(CommodityParam.CREATOR);
        this.vehicleTypes = in.createTypedArrayList(VehicleType.CREATOR);
        // clients and the seven later Client lists share Client.CREATOR, so every one of them is
        // rebuilt as Client objects.
        this.clients = in.createTypedArrayList(Client.CREATOR);
        this.proposals = in.createTypedArrayList(Proposal.CREATOR);
        this.packagingTypes = in.createTypedArrayList(PackagingType.CREATOR);
        this.stocks = in.createTypedArrayList(Stock.CREATOR);
        this.stock = in.readParcelable(Stock.class.getClassLoader());
        this.stockDetails = in.readParcelable(StockDetails.class.getClassLoader());
        this.stockType = in.readInt();
        this.winner = in.readParcelable(AuctionWinner.class.getClassLoader());
        this.auction_id = in.readString();
        this.auction_status = in.readInt();
        this.labRequestList = in.createTypedArrayList(LabRequest.CREATOR);
        this.clientId = in.readString();
        this.searchId = in.readString();
        this.cisId = in.readString();
        this.id = in.readInt();
        this.placeOfTestingId = in.readString();
        this.labId = in.readString();
        this.sampleDrawnBy = in.readString();
        this.sampleCondtionId = in.readString();
        this.sampleQuantity = in.readString();
        this.locations = in.readString();
        this.centerPoint = in.readString();
        this.area = in.readDouble();
        // These reads overwrite the empty default lists set at construction, so an empty list
        // written out comes back as a new empty list and a null one as null.
        this.farmLandList = in.createTypedArrayList(Client.CREATOR);
        this.cropSeasonList = in.createTypedArrayList(Client.CREATOR);
        this.cropList = in.createTypedArrayList(Client.CREATOR);
        this.varietyList = in.createTypedArrayList(Client.CREATOR);
        this.landTypeList = in.createTypedArrayList(Client.CREATOR);
        this.soilFertilityStatusList = in.createTypedArrayList(Client.CREATOR);
        this.irrigationFacilityList = in.createTypedArrayList(Client.CREATOR);
        this.clientDetail = in.readParcelable(Client.class.getClassLoader());
        this.actionId = in.readInt();
        this.farmList = in.createTypedArrayList(FarmLand.CREATOR);
        this.farmLand = in.readParcelable(FarmLand.class.getClassLoader());
        this.proposalListings = in.readParcelable(ProposalListings.class.getClassLoader());
        this.proposal = in.readParcelable(Proposal.class.getClassLoader());
        // structure is read with the Proposal class loader, matching the Proposal object written
        // at the same position.
        this.structure = in.readParcelable(Proposal.class.getClassLoader());
        this.godown = in.readParcelable(Godown.class.getClassLoader());
        // Reads the final value written by writeToParcel; nothing should follow here unless a
        // matching write is added at the end of writeToParcel.
        this.commodities = in.createTypedArrayList(CommodityBasicModel.CREATOR);
    }

    /**
     * Android looks up this public static field by name to rebuild AppData; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose entries are all
     * null.
     */
    public static final Creator<AppData> CREATOR = new Creator<AppData>() {
        @Override
        public AppData createFromParcel(Parcel source) {
            return new AppData(source);
        }

        @Override
        public AppData[] newArray(int size) {
            return new AppData[size];
        }
    };
}
