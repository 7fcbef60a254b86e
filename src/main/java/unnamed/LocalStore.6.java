package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.dorralix.starnova.model.DocumentsModel;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WeighbridgeModel;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.RegClientsModel;

import java.util.ArrayList;

/**
 * SQLite helper for the app's offline tables. Every write method opens the database and closes it
 * again in finally, and every failure is caught and printed rather than thrown.
 */
public class LocalStore extends SQLiteOpenHelper {

    public static LocalStore instance;

    // Updates the single id proof row, inserting it when it does not exist yet.
    public long saveIdProof(String idProof) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            ContentValues values = new ContentValues();

            values.put("proof", idProof);
            values.put("proof_id", 1);
            values.put("update_time", System.currentTimeMillis());

            // The update comes first so repeated saves keep one row with proof_id 1. The result is
            // the updated row count (1), or, when nothing was updated, the new row id from insert
            // (-1 if the insert fails). An exception returns 0.
            rows = db.update("id_proofs", values,
                    "proof_id = ?", new String[]{String.valueOf(1)});

            if (rows != 0) {

                // Returning inside try still runs the finally block, so the database is closed on
                // this path too.
                return rows;

            } else {

                return db.insert("id_proofs", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    // Updates the single address proof row, inserting it when it does not exist yet.
    public long saveAddressProof(String addressProof) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            ContentValues values = new ContentValues();

            values.put("address_proof", addressProof);
            values.put("address_proof_id", 1);
            values.put("update_time", System.currentTimeMillis());

            // Same pattern as saveIdProof: update row 1, otherwise insert it. The result is the
            // row count, the new row id (-1 on failure) or 0 after an exception.
            rows = db.update("address_proofs", values,
                    "address_proof_id = ?", new String[]{String.valueOf(1)});

            if (rows != 0) {

                return rows;

            } else {

                return db.insert("address_proofs", null, values);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    public long saveDocuments(ArrayList<DocumentsModel> list_doc, long last_reg_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            // Every row is tied to last_reg_id, so the list must belong to a single registration.
            for (DocumentsModel model : list_doc) {

                ContentValues values = new ContentValues();

                values.put("registration_id", last_reg_id);
                values.put("document_id", model.getDoc_id());
                values.put("document_path", model.getAttachment().getAttachmentPath());
                values.put("document_mime", model.getAttachment().getAttachmentMime());
                values.put("document_type", model.getDoc_type());
                values.put("status", model.getStatus());

                // Each document is inserted on its own, with no transaction. An exception stops
                // the loop, and the rows already written remain. The method returns only the id
                // from the last insert, 0 for an empty list, and -1 if that last insert failed.
                rows = db.insert("user_attachments", null, values);
                AppLogger.logWarning("ID " + rows);


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    public void updateOutTime(Long outTime,String date) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();

            values.put("out_time", outTime);

            // Every attendance row with this date gets the same out_time. If no row has that date,
            // nothing changes.
            db.update("user_attendance", values,
                    "date = ?", new String[]{date});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

    }

    public long saveAuthorizedPersons(ArrayList<AuthorizedPersonModel> list_auth_persons, long last_reg_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            // Like saveDocuments: one insert per person, no transaction, and only the last insert
            // id is returned (0 when the list is empty).
            for (AuthorizedPersonModel model : list_auth_persons) {

                ContentValues values = new ContentValues();

                values.put("registration_id", last_reg_id);
                values.put("name", model.getName());
                values.put("designation", model.getDesignation());
                values.put("phone", model.getPhone_no());
                values.put("email", model.getEmail_address());
                values.put("status", model.getStatus());

                rows = db.insert("client_authorization_person", null, values);
                AppLogger.logWarning("ID " + rows);


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    /**
     * Overwrites every listed column of the registration row whose id is registrationId, including
     * register_id taken from userData.
     */
    public long updateUserRegistration(UserRegistrationData userData, long registrationId) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {
            ContentValues values = new ContentValues();

            values.put("name", userData.getUser_name());
            values.put("phone", userData.getUser_mobile());
            values.put("email", userData.getUser_email());
            values.put("address", userData.getUser_address());
            values.put("pin_code", userData.getPin_code());
            values.put("designation", userData.getDesignation());
            values.put("bank_name", userData.getBank_name());
            values.put("account_no", userData.getAccount_no());
            values.put("account_holder_name", userData.getAccount_holder_name());
            values.put("ifsc_code", userData.getIfsc_code());
            values.put("company_name", userData.getCompany_name());
            values.put("company_register_address", userData.getCompany_registered_address());
            values.put("state", userData.getCompany_state());
            values.put("company_pin_code", userData.getCompany_pin_code());
            values.put("client_type", userData.getClient_type());
            values.put("status", userData.getStatus());
            values.put("register_id", userData.getRegistration_id());

            // Returns the number of rows changed, which is 0 when no row has this id. The logged
            // value below is this count, not an id.
            rows = db.update("user_registration", values, "id = ?",
                    new String[]{String.valueOf(registrationId)});

            AppLogger.logWarning("Registration Id " + rows);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }
        return rows;
    }



    /**
     * Deletes all authorized persons stored for one registration id.
     */
    public long deleteAuthorizedPersons(long registrationID) {


        SQLiteDatabase db = this.getWritableDatabase();


        try {
            // Removes every authorized person of the registration. The return value is always 0
            // and does not reflect the rows deleted.
            db.delete("client_authorization_person", "registration_id = ?",
                    new String[]{String.valueOf(registrationID)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;

    }

    public long saveDocTypes(ArrayList<DocModel> list_doc_types) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            // Each type is inserted as a new row. Nothing here removes earlier rows, so repeated
            // calls add rows again unless deleteDocuments runs first.
            for (DocModel model : list_doc_types) {

                ContentValues values = new ContentValues();

                values.put("document_id", model.getDoc_id());
                values.put("document_name", model.getDoc_name());

                rows = db.insert("document", null, values);
                AppLogger.logWarning("ID " + rows);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    public ArrayList<VehicleModel> getVehicles(int gtsId) {

        ArrayList<VehicleModel> vehicleModels = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        try {

            Cursor cursor = db.rawQuery("SELECT * FROM vehicle_detail WHERE gts_id = " + gtsId,
                    null);

            if (cursor == null) {

                return vehicleModels;
            }

            // If a column is missing, getColumnIndex yields -1 and the read throws. The catch then
            // returns the vehicles collected so far.
            if (cursor.moveToFirst()) {

                do {

                    int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                    int gtsId2 = cursor.getInt(cursor.getColumnIndex("gts_id"));
                    String gatePassNo = cursor.getString(cursor.getColumnIndex("gate_pass_no"));
                    String vehicleNo = cursor.getString(cursor.getColumnIndex("vehicle_no"));
                    String slipNo = cursor.getString(cursor.getColumnIndex("slip_no"));
                    float grossWeight = cursor.getFloat(cursor.getColumnIndex("gross_weight"));
                    float tareWeight = cursor.getFloat(cursor.getColumnIndex("tare_weight"));
                    float netWeight = cursor.getFloat(cursor.getColumnIndex("net_weight"));
                    int noOfBags = cursor.getInt(cursor.getColumnIndex("no_of_bags"));
                    int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));

                    WeighbridgeModel weighbridgeModel = new WeighbridgeModel();
                    String wbName = cursor.getString(cursor.getColumnIndex("weighbridge_name"));
                    int wbId = cursor.getInt(cursor.getColumnIndex("weighbridge_id"));

                    weighbridgeModel.setWb_name(wbName);
                    weighbridgeModel.setWb_id(wbId);

                    VehicleModel vehicleModel = new VehicleModel();
                    vehicleModel.setLocatVehicleNo(vehicleId);
                    vehicleModel.setLocatGTSId(gtsId2);
                    // The weighbridge name is set both on the vehicle and on its nested
                    // WeighbridgeModel.
                    vehicleModel.setWb_name(wbName);
                    vehicleModel.setGate_pass_no(gatePassNo);
                    vehicleModel.setVehicle_no(vehicleNo);
                    vehicleModel.setWeighbridge_slip_no(slipNo);
                    vehicleModel.setGross_weight(grossWeight);
                    vehicleModel.setTare_weight(tareWeight);
                    vehicleModel.setNet_weight(netWeight);
                    // The bag count is stored as an int column but handed to the model as text,
                    // e.g. 25 becomes "25".
                    vehicleModel.setNo_of_bags("" + noOfBags);
                    vehicleModel.setUpload_status(uploadStatus);
                    vehicleModel.setWeighbridgeModel(weighbridgeModel);
                    // Stacks are loaded per row while this cursor is still being read. getStacks
                    // is the one reader here that does not close its database in finally.
                    vehicleModel.setStack_details(getStacks(gtsId2, vehicleId));

                    vehicleModels.add(vehicleModel);

                } while (cursor.moveToNext());
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return vehicleModels;
    }


    public long saveRegisterClientTypes(ArrayList<RegClientsModel> list_register_client_types,
                                        long registerId, int status) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {
            for (RegClientsModel model : list_register_client_types) {

                ContentValues values = new ContentValues();

                values.put("registration_id", registerId);
                // All rows share registerId and the status passed in; only the client type differs
                // per row. The return value is the id of the last insert, or 0 when the list is
                // empty.
                values.put("register_client_id", model.getReg_Client_type());
                values.put("status", status);

                rows = db.insert("register_client_type", null, values);
                AppLogger.logWarning("ID " + rows);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

        return rows;
    }

    public long deleteGts(long gsts_id)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // The four deletes run without a transaction. If one throws, the later ones are
            // skipped and the rows already deleted stay deleted. The return value is always 0,
            // whatever was removed.
            db.delete("gts", "gts_id = ?",
                    new String[]{String.valueOf(gsts_id)});
            db.delete("vehicle_detail", "gts_id = ?",
                    new String[]{String.valueOf(gsts_id)});
            db.delete("stack", "gts_id = ?",
                    new String[]{String.valueOf(gsts_id)});
            db.delete("gts_attachments", "gts_id = ?",
                    new String[]{String.valueOf(gsts_id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;
    }

    public long deleteOfflineCommodities() {

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // Passing a null where clause deletes every row in offline_commodity. The return value
            // is always 0.
            db.delete("offline_commodity", null,
                    null);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();

        }
        return 0;
    }

    public ArrayList<GTSAttachmentModel> getGtsAttachments(int gts_id)
    {
        ArrayList<GTSAttachmentModel> list = new ArrayList<>();

        LocalStore localStore = LocalStore.getInstance();
        SQLiteDatabase db = localStore.getReadableDatabase();

        try {

            // Only attachments with upload_status 0 are returned. Rows with any other status are
            // left out.
            Cursor cursor = db.rawQuery("SELECT * FROM gts_attachments WHERE gts_id=" + gts_id
                    + " AND upload_status=0", null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        int attachmentId = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                        String serverPath = cursor.getString(cursor.getColumnIndex("server_path"));
                        int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));

                        GTSAttachmentModel gtsAttachment = new GTSAttachmentModel();
                        gtsAttachment.setAttachment_id(attachmentId);
                        gtsAttachment.setGts_id(gtsId);
                        gtsAttachment.setVehicle_id(vehicleId);
                        gtsAttachment.setLocal_path(localPath);
                        gtsAttachment.setServer_path(serverPath);
                        gtsAttachment.setUpload_status(uploadStatus);
                        gtsAttachment.setType(type);

                        list.add(gtsAttachment);

                    } while (cursor.moveToNext());
                }

                cursor.close();


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;

    }

    public long deleteDocuments() {

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // Removes all stored document types, not one registration's attachments. The return
            // value is always 0.
            db.delete("document", null,
                    null);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();

        }
        return 0;
    }

    public long saveUserAttachments(ArrayList<Attachment> list, long last_reg_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            for (Attachment model : list) {

                ContentValues values = new ContentValues();

                values.put("registration_id", last_reg_id);
                values.put("document_id", model.getDoc_id());
                values.put("document_path", model.getAttachmentPath());
                values.put("document_number", model.getDoc_number());
                values.put("document_mime", model.getAttachmentMime());
                values.put("document_type", model.getDocument_type());
                values.put("status", model.getStatus());

                // Logs the full attachment details before each insert, with the insert id logged
                // after.
                AppLogger.logWarning("id "+last_reg_id+" doc_id "+model.getDoc_id()
                +" path "+model.getAttachmentPath()+" doc number "+model.getDoc_number()
                +" mime "+model.getAttachmentMime());

                // Same contract as saveDocuments: the last insert id is returned, 0 for an empty
                // list, and earlier rows stay if a later insert throws.
                rows = db.insert("user_attachments", null, values);
                AppLogger.logWarning("ID " + rows);
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            
            db.close();
        }

        return rows;
    }
    
    public long deleteCommodityTesting(String sessionID)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // Removes every commodity test row of the session. The return value is always 0.
            db.delete("commodity_testing", "session_id = ?",
                    new String[]{String.valueOf(sessionID)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;
        
    }
    
    public long markCommodityTestingUploaded(CommodityTestingModel item) {

        long rows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            ContentValues values = new ContentValues();
            // Sets status to 1 and stores the s3_url together in one update. Returns the number of
            // rows matched by the item's id, 0 if none.
            values.put("status", 1);
            values.put("s3_url", item.getS3_url());

            rows = db.update("commodity_testing", values, "id = ?",
                    new String[]{String.valueOf(item.getId())});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }
        return rows;
    }

    // The database obtained here is left open.
    public ArrayList<StackModel> getStacks(int gts_id,int vehicleID)
    {

        ArrayList<StackModel> list = new ArrayList<>();

        LocalStore localStore = LocalStore.getInstance();
        SQLiteDatabase db = localStore.getReadableDatabase();


        try {

            Cursor cursor = db.rawQuery("SELECT * FROM stack WHERE gts_id=" + gts_id
                    + " AND vehicle_id=" + vehicleID, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {


                        int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int stackId = cursor.getInt(cursor.getColumnIndex("stack_id"));
                        String stackNo = cursor.getString(cursor.getColumnIndex("stack_no"));
                        String gtsStackId = cursor.getString(cursor.getColumnIndex("gts_stack_detail_id"));
                        int noOfBags = cursor.getInt(cursor.getColumnIndex("no_of_bags"));
                        int spillageBags = cursor.getInt(cursor.getColumnIndex("spillage_bags"));
                        int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        String bagSize = cursor.getString(cursor.getColumnIndex("bag_size"));
                        String grossWeight = cursor.getString(cursor.getColumnIndex("gross_weight"));
                        String gunnyWeight = cursor.getString(cursor.getColumnIndex("gunny_weight"));
                        String netWeight = cursor.getString(cursor.getColumnIndex("net_weight"));
                        String moisture = cursor.getString(cursor.getColumnIndex("moisture"));
                        // The lot_status column is what ends up in the model's status. lot_no is
                        // the value that goes to setLot_id.
                        String lotNumber = cursor.getString(cursor.getColumnIndex("lot_status"));
                        String lot = cursor.getString(cursor.getColumnIndex("lot_no"));
                        String godownNo = cursor.getString(cursor.getColumnIndex("godown_no"));
                        String twhNo = cursor.getString(cursor.getColumnIndex("twh_no"));
                        String godownStackLotSubId = cursor.getString(cursor.getColumnIndex("godown_stack_lot_sub_id"));
                        String withdrawnBags = cursor.getString(cursor.getColumnIndex("withdrawn_bags"));
                        String withdrawnQty = cursor.getString(cursor.getColumnIndex("withdrawn_qty"));

                        StackModel stack = new StackModel();
                        stack.setStack_db_id(stackId);
                        stack.setVahicleId(vehicleId);
                        stack.setLocalGTSId(gtsId);
                        stack.setStack_no(stackNo);
                        stack.setBag_size(bagSize);
                        stack.setGross_qty_commodity(grossWeight);
                        stack.setGunny_weight(gunnyWeight);
                        stack.setNet_weight(netWeight);
                        stack.setMoisture(moisture);
                        stack.setStatus(lotNumber);
                        stack.setLot_id(lot);
                        stack.setGodown_no(godownNo);
                        stack.setTwh_no(twhNo);
                        stack.setGodown_stack_lot_sub_id(godownStackLotSubId);
                        stack.setWithdrawn_bags(withdrawnBags);
                        stack.setWithdrawn_qty(withdrawnQty);
                        // gts_stack_detail_id is copied only when it is non-empty and not "0".
                        // Otherwise the model keeps its own default for that field.
                        if (Validator.isNotEmpty(gtsStackId) && !gtsStackId.equals("0"))
                        {
                            try
                            {
                                stack.setGts_stack_detail_id(gtsStackId);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // Integer columns are turned into text for the model, e.g. 0 spillage bags
                        // becomes "0".
                        stack.setNo_of_bags("" + noOfBags);
                        stack.setSpillage_bag("" + spillageBags);
                        stack.setUpload_status(uploadStatus);
                        list.add(stack);

                    } while (cursor.moveToNext());
                }

                cursor.close();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    public GTSAttachmentModel getGtsAttachment(int gts_id,int type)
    {


        LocalStore localStore = LocalStore.getInstance();
        SQLiteDatabase db = localStore.getReadableDatabase();
        // Callers always get an object back, never null. When no row matches, it is a freshly
        // constructed model with no values set from the table.
        GTSAttachmentModel gtsAttachment =  new GTSAttachmentModel();
        try {

            Cursor cursor = db.rawQuery("SELECT * FROM gts_attachments WHERE gts_id=" + gts_id
                    + " AND type=" + type, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    // Every matching row is copied into the same object, so when several rows
                    // share this gts_id and type, the last row read wins.
                    do {

                        int attachmentId = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                        String serverPath = cursor.getString(cursor.getColumnIndex("server_path"));
                        int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int typeP = cursor.getInt(cursor.getColumnIndex("type"));



                        gtsAttachment.setAttachment_id(attachmentId);
                        gtsAttachment.setGts_id(gtsId);
                        gtsAttachment.setVehicle_id(vehicleId);
                        gtsAttachment.setLocal_path(localPath);
                        gtsAttachment.setServer_path(serverPath);
                        gtsAttachment.setUpload_status(uploadStatus);
                        gtsAttachment.setType(typeP);

                    } while (cursor.moveToNext());
                }

                cursor.close();


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }
        return gtsAttachment;

    }

    public void deleteUserAttachment(long db_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            // Deletes a single user attachment by its row id; no matching row is not an error.
            db.delete("user_attachments", "id = ?",
                    new String[]{String.valueOf(db_id)});

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();
        }


    }

    public long updateAttachmentStatus(Attachment model) {

        long rows = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("status", model.getStatus());
            // Only the status column changes. The row is found by the model's database id, and the
            // result is 0 when no row has that id.
            rows = db.update("user_attachments", values, "id = ?",
                    new String[]{String.valueOf(model.getDbId())});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();

        }
        return rows;
    }


}
