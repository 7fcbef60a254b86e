package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.DocumentsModel;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.Ticket;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WeighbridgeModel;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.model.client_registration_models.RegClientsModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An SQLiteOpenHelper over the app's local tables. Every method opens its own database handle and
 * closes it in finally, so no cursor or handle is returned. Results are plain model objects that
 * stay usable after the close.
 */
public class LocalStore extends SQLiteOpenHelper {
    public static LocalStore instance;

    public ArrayList<CommodityBasicModel> getCommodities() {
        ArrayList<CommodityBasicModel> arrGTSList = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM offline_commodity", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // A column missing from the result makes this read fail. The exception
                            // is caught below and the commodities built so far are returned.
                            int comId = cursor.getInt(cursor.getColumnIndex("com_id"));
                            String commodityName = cursor.getString(cursor.getColumnIndex("commodity_name"));
                            CommodityBasicModel commodityModel=new CommodityBasicModel();
                            commodityModel.setCom_id(comId);
                            commodityModel.setCommodity_name(commodityName);
                            arrGTSList.add(commodityModel);
                        }
                        while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so callers get an empty or partial list,
                // never an exception and never null.
                e.printStackTrace();
            } finally {
                db.close();
            }
        // An empty table yields an empty list.
        return arrGTSList;
    }

    public ArrayList<StateModel> getStates() {
        ArrayList<StateModel> arrGTSList = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM state", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Works the same way as getCommodities: a failed read ends the loop
                            // and returns the states collected so far.
                            int stateId = cursor.getInt(cursor.getColumnIndex("state_id"));
                            String stateName = cursor.getString(cursor.getColumnIndex("state_name"));
                            StateModel stateModel=new StateModel();
                            stateModel.setState_id(stateId);
                            stateModel.setState_name(stateName);
                            arrGTSList.add(stateModel);
                        }
                        while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        return arrGTSList;
    }

    public HashMap<String, WareHouse> getVisitedWareHouses() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<String, WareHouse> arrWHList = new HashMap<>();
        try {
            // Only rows with status 0 whose visited_date text equals today's date formatted with
            // DateFormats.ISO_DATE_FORMAT are returned. The comparison is on strings, so stored
            // dates must use exactly that format or they never match.
            Cursor cursor = db.rawQuery("SELECT * FROM warehouse_visit WHERE status=0 AND visited_date='" + DateFormats.ISO_DATE_FORMAT.format(System.currentTimeMillis()) + "'", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String warehouse_id = cursor.getString(cursor.getColumnIndex("warehouse_id"));
                        String visited_date = cursor.getString(cursor.getColumnIndex("visited_date"));
                        String visited_time = cursor.getString(cursor.getColumnIndex("visited_time"));

                        String str = "ID " + warehouse_id + " Date " + visited_date;
                        WareHouse wareHouse = new WareHouse();
                        wareHouse.setWh_id(warehouse_id);
                        wareHouse.setDateVisited(visited_date);
                        wareHouse.setTimeVisited(visited_time);

                        // put replaces any earlier entry with the same warehouse_id, so the map
                        // holds one visit per warehouse, and the row read last in cursor order
                        // wins.
                        arrWHList.put(warehouse_id, wareHouse);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrWHList;
    }

    public ArrayList<LocationStamp> getLocationStamps() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LocationStamp> arrLocationStamps = new ArrayList<>();
        try {
            // Every stored location is returned in table order, with no status or date filter.
            Cursor cursor = db.rawQuery("SELECT * FROM user_location", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                        double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                        String clock_stamp = cursor.getString(cursor.getColumnIndex("clock_stamp"));

                        LocationStamp locationStamp = new LocationStamp();
                        locationStamp.setLat(latitude);
                        locationStamp.setLng(longitude);
                        locationStamp.setTime(clock_stamp);

                        arrLocationStamps.add(locationStamp);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrLocationStamps;
    }

    public ArrayList<UserRegistrationData> getUserRegistrations() {
        ArrayList<UserRegistrationData> arrUserRegistrationData = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Only registrations with status 0 are listed, newest clock_stamp first, so callers
            // see the latest entry at index 0.
            Cursor cursor = db.rawQuery("SELECT * FROM user_registration WHERE status=0 order by clock_stamp desc", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int client_type = cursor.getInt(cursor.getColumnIndex("client_type"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pin_code = cursor.getString(cursor.getColumnIndex("pin_code"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        String bank_name = cursor.getString(cursor.getColumnIndex("bank_name"));
                        String account_no = cursor.getString(cursor.getColumnIndex("account_no"));
                        String account_holder_name = cursor.getString(cursor.getColumnIndex("account_holder_name"));
                        String ifsc_code = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                        String company_register_address = cursor.getString(cursor.getColumnIndex("company_register_address"));
                        String state = cursor.getString(cursor.getColumnIndex("state"));
                        String company_pin_code = cursor.getString(cursor.getColumnIndex("company_pin_code"));


                        // register_id and id are different columns: id keys the attachment lookup,
                        // and register_id is stored as the registration id.
                        int register_id = cursor.getInt(cursor.getColumnIndex("register_id"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        int id = cursor.getInt(cursor.getColumnIndex("id"));

                        UserRegistrationData userRegistrationData = new UserRegistrationData();
                        userRegistrationData.setClient_type(client_type);
                        userRegistrationData.setUser_name(name);
                        userRegistrationData.setUser_email(email);
                        userRegistrationData.setUser_mobile(phone);
                        userRegistrationData.setUser_address(address);
                        userRegistrationData.setPin_code(pin_code);

                        userRegistrationData.setUser_id(id);
                        userRegistrationData.setRegistration_id(register_id);
                        userRegistrationData.setStatus(status);

                        userRegistrationData.setCompany_name(company_name);
                        userRegistrationData.setDesignation(designation);
                        userRegistrationData.setBank_name(bank_name);
                        userRegistrationData.setAccount_no(account_no);
                        userRegistrationData.setAccount_holder_name(account_holder_name);
                        userRegistrationData.setIfsc_code(ifsc_code);
                        userRegistrationData.setCompany_registered_address(company_register_address);
                        userRegistrationData.setCompany_state(state);
                        userRegistrationData.setCompany_pin_code(company_pin_code);

                        // Attachments are looked up by the row's id column, not by register_id,
                        // once for each registration while this database is still open.
                        ArrayList<Attachment> attachmentList = getAttachmentList(id);
                        userRegistrationData.setAttachmentList(attachmentList);

                        arrUserRegistrationData.add(userRegistrationData);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrUserRegistrationData;
    }

    /**
     * Stores the current time in epoch milliseconds. clearCheckedInDate removes the same key, so
     * the two key strings must stay identical.
     */
    public void saveCheckedInDate() {
        PreferenceUtils.put("emp_checked_in_date", System.currentTimeMillis());
    }

    public void clearCheckedInDate() {
        PreferenceUtils.remove("emp_checked_in_date");
    }

    public final void saveUserLocation(double latitude, double longitude) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The row gets the current date formatted with ISO_DATE_FORMAT, and status starts at 0
            // for every saved location.
            String current_date = DateFormats.ISO_DATE_FORMAT.format(System.currentTimeMillis());

            ContentValues contentValues = new ContentValues();
            contentValues.put("date", current_date);
            contentValues.put("latitude", latitude);
            contentValues.put("longitude", longitude);
            contentValues.put("status", 0);

            // SQLiteDatabase.insert returns -1 on failure. That value is only logged and nothing
            // is returned to the caller.
            final long insert = db.insert("user_location", null, contentValues);
            AppLogger.logWarning("ID " + insert);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public ArrayList<RegClientsModel> getRegClientTypes(long registration_id) {
        ArrayList<RegClientsModel> arrRegClientModels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // registration_id is a long, so it is added to the query text as plain digits.
            Cursor cursor = db.rawQuery("SELECT * FROM register_client_type WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        String register_client_id = cursor.getString(cursor.getColumnIndex("register_client_id"));

                        RegClientsModel regClientsModel = new RegClientsModel();
                        // The row's register_client_id becomes the client type, and its id becomes
                        // reg_client_id.
                        regClientsModel.setReg_Client_type(register_client_id);
                        regClientsModel.setReg_client_id(id);
                        arrRegClientModels.add(regClientsModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrRegClientModels;
    }

    public ArrayList<AuthorizedPersonModel> getAuthorizedPersons(long registration_id) {
        ArrayList<AuthorizedPersonModel> arrAuthorizedPersonModels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM client_authorization_person WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        int user_id = cursor.getInt(cursor.getColumnIndex("registration_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));

                        AuthorizedPersonModel authorizedPersonModel = new AuthorizedPersonModel();
                        // The row's own id becomes ap_reg_id.
                        authorizedPersonModel.setAp_reg_id(id);
                        authorizedPersonModel.setName(name);
                        authorizedPersonModel.setDesignation(designation);
                        authorizedPersonModel.setPhone_no(phone);
                        authorizedPersonModel.setEmail_address(email);
                        arrAuthorizedPersonModels.add(authorizedPersonModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrAuthorizedPersonModels;
    }

    public long insertWareHouse(WareHouse wareHouse) {

        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("warehouse_name", wareHouse.getWarehouseName());
            contentValues.put("warehouse_location", wareHouse.getWarehouseAddress());
            contentValues.put("warehouse_lat", wareHouse.getWh_lat());
            contentValues.put("warehouse_lng", wareHouse.getWh_lng());
            contentValues.put("user_lat", wareHouse.getUser_lat());
            contentValues.put("user_lng", wareHouse.getUser_lng());
            contentValues.put("status", wareHouse.getStatus());
            // The return inside try still runs the finally block, so the database is closed after
            // the insert. The result is the new row id or -1 on a failed insert, and 0 is returned
            // only when an exception is thrown.
            return db.insert("user_warehouse", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Returns the result of the last insert only, not a count. An empty list returns 0, and
     * SQLiteDatabase.insert gives -1 for a row it could not insert.
     */
    public long insertCommodities(ArrayList<CommodityBasicModel> commodityBasicModels) {
        SQLiteDatabase db = getWritableDatabase();
        long insert = 0;
        try {
            for (CommodityBasicModel commodityBasicModel : commodityBasicModels) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("com_id", commodityBasicModel.getCom_id());
                contentValues.put("commodity_name", commodityBasicModel.getCommodity_name());

                // Each commodity is inserted separately. If one insert throws, the loop stops, the
                // rows already inserted stay stored, and the method returns the row id of the last
                // insert that ran.
                insert = db.insert("offline_commodity", null, contentValues);
                AppLogger.logWarning("ID " + insert);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return insert;
    }

    /**
     * Returns the proof text of the row with proof_id 1, or null when there is none. If several
     * rows match, the last one read wins.
     */
    public String getIdProof() {
        SQLiteDatabase db = getReadableDatabase();
        String idProof = null;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM id_proofs WHERE proof_id=1", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        idProof = cursor.getString(cursor.getColumnIndex("proof"));
                        AppLogger.logWarning(idProof);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return idProof;
    }

    /**
     * Only latitude and longitude are kept, and location must not be null.
     */
    public void saveLocation(Location location) {
        saveUserLocation(location.getLatitude(), location.getLongitude());
    }

    public long insertTicket(Ticket ticket) {
        SQLiteDatabase db = getWritableDatabase();
        // The stored date comes from the ticket's own timestamp, not from the time of saving. It
        // uses the same ISO_DATE_FORMAT as the other date columns.
        String current_date = DateFormats.ISO_DATE_FORMAT.format(ticket.getTime_stamp());
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("date", current_date);
            contentValues.put("department_id", ticket.getDepartment_id());
            contentValues.put("issue", ticket.getIssue());
            contentValues.put("comment", ticket.getComment());
            contentValues.put("status", ticket.getStatus());
            contentValues.put("ticket_id", ticket.getTicket_id());

            return db.insert("user_tickets", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Each row gives one document whose attachment holds the stored path and mime type.
     */
    public ArrayList<DocumentsModel> getDocuments(long registration_id) {
        ArrayList<DocumentsModel> arrDocModels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM user_attachments WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        int user_id = cursor.getInt(cursor.getColumnIndex("registration_id"));
                        String doc_id = cursor.getString(cursor.getColumnIndex("document_id"));
                        String document_path = cursor.getString(cursor.getColumnIndex("document_path"));
                        String document_mime = cursor.getString(cursor.getColumnIndex("document_mime"));
                        String document_type = cursor.getString(cursor.getColumnIndex("document_type"));

                        DocumentsModel documentsModel = new DocumentsModel();
                        documentsModel.setDoc_reg_id(id);
                        // document_id is stored as text and parsed here. A null or non-numeric
                        // value throws, the catch below ends the loop, and the caller gets only
                        // the documents built before that row.
                        documentsModel.setDoc_id(Integer.parseInt(doc_id));
                        documentsModel.setDoc_type(document_type);

                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(document_path);
                        attachment.setAttachmentMime(document_mime);
                        documentsModel.setAttachment(attachment);

                        arrDocModels.add(documentsModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return arrDocModels;
    }

    /**
     * Returns null when no row has this vehicle_id. If several rows match, each one rebuilds
     * vehicleModel, so the last row read is returned.
     */
    public VehicleModel getVehicle(long vehicle_No) {
        SQLiteDatabase db = getReadableDatabase();

        VehicleModel vehicleModel = null;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM vehicle_detail WHERE vehicle_id = " + vehicle_No, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        String gate_pass_no = cursor.getString(cursor.getColumnIndex("gate_pass_no"));
                        String vehicle_no = cursor.getString(cursor.getColumnIndex("vehicle_no"));
                        String weighbridge_slip_no = cursor.getString(cursor.getColumnIndex("slip_no"));
                        float gross_weight = cursor.getFloat(cursor.getColumnIndex("gross_weight"));
                        float tare_weight = cursor.getFloat(cursor.getColumnIndex("tare_weight"));
                        float net_weight = cursor.getFloat(cursor.getColumnIndex("net_weight"));
                        int no_of_bags = cursor.getInt(cursor.getColumnIndex("no_of_bags"));
                        int upload_status = cursor.getInt(cursor.getColumnIndex("upload_status"));

                        WeighbridgeModel weighbridgeModel = new WeighbridgeModel();
                        String weighbridgeName = cursor.getString(cursor.getColumnIndex("weighbridge_name"));
                        int weighbridgeId = cursor.getInt(cursor.getColumnIndex("weighbridge_id"));

                        weighbridgeModel.setWb_name(weighbridgeName);
                        weighbridgeModel.setWb_id(weighbridgeId);

                        vehicleModel = new VehicleModel();
                        // vehicle_id is read as an int and widened to long for the model.
                        vehicleModel.setLocatVehicleNo((long) vehicle_id);
                        vehicleModel.setLocatGTSId(gts_id);
                        vehicleModel.setWb_name(weighbridgeName);
                        vehicleModel.setGate_pass_no(gate_pass_no);
                        vehicleModel.setVehicle_no(vehicle_no);
                        vehicleModel.setWeighbridge_slip_no(weighbridge_slip_no);
                        vehicleModel.setGross_weight(gross_weight);
                        vehicleModel.setTare_weight(tare_weight);
                        vehicleModel.setNet_weight(net_weight);
                        // The bag count is kept on the model as text, so 12 becomes "12".
                        vehicleModel.setNo_of_bags(no_of_bags + "");
                        vehicleModel.setUpload_status(upload_status);
                        vehicleModel.setWeighbridgeModel(weighbridgeModel);
                        // Stack details are looked up by the gts_id and vehicle_id read from this
                        // row, not by the vehicle_No argument.
                        vehicleModel.setStack_details(getStacks(gts_id, vehicle_id));

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return vehicleModel;
    }

    public boolean isPhysicalDocUploaded(long gtsID) {
        boolean physical_doc_upload_status = false;
        // Uses the shared instance returned by LocalStore.getInstance() rather than this object,
        // and closes that instance's database when done.
        SQLiteDatabase db = LocalStore.getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM gts WHERE gts_id=" + gtsID, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int physical_doc_status = cursor.getInt(cursor.getColumnIndex("physical_doc_upload_status"));
                        // Only a value of exactly 1 counts as uploaded. With several matching rows
                        // the last one decides, and no row or an exception leaves the result
                        // false.
                        if (physical_doc_status == 1)
                            physical_doc_upload_status = true;
                        else
                            physical_doc_upload_status = false;

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return physical_doc_upload_status;
    }
}
