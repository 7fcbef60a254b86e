package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.TaskModel;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;

import java.util.ArrayList;

/**
 * SQLite helper holding the app's local tables. Every method here closes the database in its
 * finally block, so each call reopens it through getReadableDatabase or getWritableDatabase.
 * Failures are caught and printed, and the method returns its default (0, null or an empty list)
 * instead of throwing.
 */
public class LocalStore extends SQLiteOpenHelper{
    public static LocalStore instance;

    /**
     * The argument is matched against cdf_no, not gts_server_id. If several rows share that
     * cdf_no, the loop overwrites the model each time, so the last row returned wins. Returns null
     * when nothing matches or the query fails.
     */
    public GTSPostModel getGtsByServerId(String server_id){

        SQLiteDatabase db = getReadableDatabase();
        GTSPostModel gtsPostModel = null;
        try {
            String selectQuery = "SELECT * FROM gts WHERE cdf_no=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{server_id});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        String gts_server_id = cursor.getString(cursor.getColumnIndex("gts_server_id"));
                        String warehouse = cursor.getString(cursor.getColumnIndex("wh_name"));
                        int wh_pid = cursor.getInt(cursor.getColumnIndex("wh_pid"));
                        String fk_wr_sr_no = cursor.getString(cursor.getColumnIndex("wh_fk_dorralix_id"));
                        String godown_no = cursor.getString(cursor.getColumnIndex("godown_no"));
                        String godown_id = cursor.getString(cursor.getColumnIndex("godown_id"));
                        String depositor = cursor.getString(cursor.getColumnIndex("depositor"));
                        String starnova_costumer_id = cursor.getString(cursor.getColumnIndex("starnova_costumer_id"));
                        int com_id = cursor.getInt(cursor.getColumnIndex("commodity_id"));
                        String com_name = cursor.getString(cursor.getColumnIndex("commodity_name"));
                        int variety_id = cursor.getInt(cursor.getColumnIndex("variety_id"));
                        String variety_name = cursor.getString(cursor.getColumnIndex("variety_name"));
                        String clock_stamp = cursor.getString(cursor.getColumnIndex("clock_stamp"));
                        int screenType = cursor.getInt(cursor.getColumnIndex("screen"));
                        int physcialCopyStatus = cursor.getInt(cursor.getColumnIndex("physical_doc_upload_status"));
                        int gts_type = cursor.getInt(cursor.getColumnIndex("GTSType"));
                        String cdf_no = cursor.getString(cursor.getColumnIndex("cdf_no"));
                        String wrSrNo = cursor.getString(cursor.getColumnIndex("wrSrNo"));
                        String pCISNo = cursor.getString(cursor.getColumnIndex("physicalGTSNo"));
                        int bagsAvailable = cursor.getInt(cursor.getColumnIndex("bagsAvailable"));
                        double qtAvailable = cursor.getDouble(cursor.getColumnIndex("qtAvailable"));
                        int gtsWithdrawalBags = cursor.getInt(cursor.getColumnIndex("withdrawalBags"));
                        double gtsWithdrawlQty = cursor.getDouble(cursor.getColumnIndex("withdrawlQty"));
                        String clientName = cursor.getString(cursor.getColumnIndex("ClientName"));
                        float avg_bag_size = cursor.getFloat(cursor.getColumnIndex("average_bag_size"));

                        AppLogger.logError("tag","get server id "+gts_server_id);

                        gtsPostModel = new GTSPostModel();
                        gtsPostModel.setLocalGTSID(gts_id);
                        gtsPostModel.setGts_server_id(gts_server_id);
                        gtsPostModel.setWarehouse_name(warehouse);
                        // wh_pid is read as an int and stored as text, so 7 becomes "7".
                        gtsPostModel.setWh_pid(wh_pid + "");
                        gtsPostModel.setWh_fk_dorralix_id(fk_wr_sr_no);
                        gtsPostModel.setGodown_no(godown_no);
                        gtsPostModel.setGodown_id(godown_id);
                        gtsPostModel.setDepositor_name(depositor);
                        gtsPostModel.setStarnova_customer_id(starnova_costumer_id);
                        gtsPostModel.setCom_id(com_id);
                        gtsPostModel.setCommodity_name(com_name);
                        gtsPostModel.setVariety_id(variety_id);
                        gtsPostModel.setVariety_name(variety_name);
                        gtsPostModel.setLocalTime(clock_stamp);
                        gtsPostModel.setScreenType(screenType);
                        gtsPostModel.setPhyscialCopyUploadStatus(physcialCopyStatus);
                        gtsPostModel.setGTSType(gts_type);
                        gtsPostModel.setCdf_no(cdf_no);
                        gtsPostModel.setFk_wr_sr_no(wrSrNo);
                        // Both the reference id and the physical CIS number come from the same
                        // physicalGTSNo column.
                        gtsPostModel.setReference_id(pCISNo);
                        gtsPostModel.setPhysical_cis_no(pCISNo);
                        // Counts and quantities are handed to the model as text. For example, 40
                        // bags becomes "40", and a stored quantity of 100 becomes "100.0" because
                        // it is read as a double.
                        gtsPostModel.setBags_avl_for_withdrawal(String.valueOf(bagsAvailable));
                        gtsPostModel.setQty_avl_for_withdrawal(String.valueOf(qtAvailable));
                        gtsPostModel.setWithdrawal_bags(String.valueOf(gtsWithdrawalBags));
                        gtsPostModel.setWithdrawal_qty(String.valueOf(gtsWithdrawlQty));
                        gtsPostModel.setClient_name(clientName);
                        gtsPostModel.setAverage_bag_size(avg_bag_size);
                        gtsPostModel.setVehicle_stack_details(getVehicles(gts_id));

                    } while (cursor.moveToNext());
                }
                // The cursor is closed only after a normal pass; the database itself is closed in
                // finally.
                cursor.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }

        return gtsPostModel;
    }

    /**
     * Reads every location stamp for the given date and returns the list in the text form built by
     * zo0. When nothing matches or the query fails, an empty list is passed through.
     */
    public String getLocationStampsByDate(String date){
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LocationStamp> locationStamps = new ArrayList<>();
        try{
            String selectQuery = "SELECT * FROM user_location WHERE date=?";
            Cursor cursor = db.rawQuery(selectQuery,new String[]{date});
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                       double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                       double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                       String clock_stamp = cursor.getString(cursor.getColumnIndex("clock_stamp"));

                        LocationStamp bean = new LocationStamp();
                        bean.setLat(latitude);
                        bean.setLng(longitude);
                        bean.setTime(clock_stamp);
                        locationStamps.add(bean);
                    }while (cursor.moveToNext());

                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
      return new zo0().a().a(locationStamps);
    }

    public boolean isWarehouseVisited(String whId){
        SQLiteDatabase db = getReadableDatabase();
        boolean isVisited = false;
        try {
            // A visit only counts if it was made today. visited_date must be written in the same
            // ISO_DATE_FORMAT text that is built on the next line, otherwise the match never
            // succeeds.
            String selectQuery = "SELECT * FROM warehouse_visit WHERE warehouse_id=? AND visited_date=?";
            Cursor cursor = db.rawQuery(selectQuery,new String[]{whId, DateFormats.ISO_DATE_FORMAT.format(System.currentTimeMillis())});
            // Any matching row means visited. A null or empty cursor leaves the result false.
            if(cursor != null && cursor.getCount()>0){
                isVisited = true;
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return isVisited;
    }

    /**
     * Returns every row of document as id and name pairs, or an empty list.
     */
    public ArrayList<DocModel>getDocuments(){
        ArrayList<DocModel>documentModels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            String selectQuery = "SELECT * FROM document";
            Cursor cursor = db.rawQuery(selectQuery,null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                      int doc_id = cursor.getInt(cursor.getColumnIndex("document_id"));
                      String doc_name = cursor.getString(cursor.getColumnIndex("document_name"));
                        DocModel bean = new DocModel();
                        bean.setDoc_id(doc_id);
                        bean.setDoc_name(doc_name);
                        documentModels.add(bean);

                    }while (cursor.moveToNext());

                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return documentModels;
    }

    /**
     * Updates the row whose local id equals taskModel.getId(). Returns the number of rows changed,
     * which is 0 when no row matches or the update fails.
     */
    public long updateTaskStatus(TaskModel taskModel){
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("ticket_status",taskModel.getTask_status());
            values.put("ticket_id",taskModel.getServer_id());
            values.put("status",taskModel.getStatus());
            return db.update("user_tickets",values,"id = ?",new String[]{String.valueOf(taskModel.getId())});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }

        return 0;
    }

    /**
     * Returns how many attachment rows were deleted for this registration, or 0 on failure.
     */
    public long deleteUserAttachments(long registrationId){
        SQLiteDatabase db = getWritableDatabase();
        try {
            return db.delete("user_attachments","registration_id = ?",new String[]{String.valueOf(registrationId)});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }

        return 0;
    }

    /**
     * Returns every assigned warehouse with its coordinates. warehouse_id is stored in the stamp's
     * wh_pid field.
     */
    public ArrayList<LocationStamp> getAssignedWarehouseStamps(){
        ArrayList<LocationStamp>stampArrayList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            String selectQuery = "SELECT * FROM user_assigned_warehouse";
            Cursor cursor = db.rawQuery(selectQuery,null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do {
                        String wh_name = cursor.getString(cursor.getColumnIndex("warehouse_name"));
                        String wh_id = cursor.getString(cursor.getColumnIndex("warehouse_id"));
                        double warehouse_lat = cursor.getDouble(cursor.getColumnIndex("warehouse_lat"));
                        double warehouse_lng = cursor.getDouble(cursor.getColumnIndex("warehouse_lng"));

                        LocationStamp locationStamp = new LocationStamp();
                        locationStamp.setWarehouse_name(wh_name);
                        locationStamp.setWh_pid(wh_id);
                        locationStamp.setLat(warehouse_lat);
                        locationStamp.setLng(warehouse_lng);
                        stampArrayList.add(locationStamp);
                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return stampArrayList;
    }

    /**
     * Always returns 0, whether or not a row was deleted.
     */
    public long  deleteClientRegistration(long registrationId){
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("client_registration","id = ?",new String[]{String.valueOf(registrationId)});

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }


    /**
     * registration_id is an int, and it is concatenated directly into the query.
     */
    public final ArrayList<Attachment> getAttachmentsByRegistration(int server_registration_id){
        ArrayList<Attachment> attachments = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try{
            String selectQuery = "SELECT * FROM user_attachments WHERE registration_id="+server_registration_id;
            Cursor cursor = db.rawQuery(selectQuery,null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do {
                       int doc_id = cursor.getInt(cursor.getColumnIndex("document_id"));
                       int id = cursor.getInt(cursor.getColumnIndex("id"));
                       String localPath = cursor.getString(cursor.getColumnIndex("document_path"));
                       int docType = cursor.getInt(cursor.getColumnIndex("document_type"));
                       int status = cursor.getInt(cursor.getColumnIndex("status"));
                       String doc_number = cursor.getString(cursor.getColumnIndex("document_number"));
                       String doc_mime = cursor.getString(cursor.getColumnIndex("document_mime"));

                       Attachment attachment = new Attachment();
                       // The row's id fills both the db id and the attachment id.
                       attachment.setDbId(id);
                        attachment.setAttachmentId(id);
                       attachment.setDoc_id(doc_id);
                       attachment.setDocument_type(docType);
                       attachment.setDoc_number(doc_number);
                       attachment.setAttachmentMime(doc_mime);
                       attachment.setStatus(status);
                       attachment.setAttachmentPath(localPath);
                       attachments.add(attachment);

                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return attachments;
    }

    /**
     * Always returns 0. The number of deleted commodity rows is discarded.
     */
    public long  deleteCommodities(long registrationId){
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("commodity","registration_id = ?",new String[]{String.valueOf(registrationId)});

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }

    /**
     * Sets the flag that getGtsByServerId reads back as physical_doc_upload_status. Returns the
     * number of rows changed.
     */
    public long markGtsPhysicalDocUploaded(int gts_id){
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("physical_doc_upload_status",1);
            return db.update("gts",values,"gts_id = ?",new String[]{String.valueOf(gts_id)});
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }

    public long  insertWarehouseVisit(WareHouse warehouse){
        SQLiteDatabase db = getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("warehouse_name", warehouse.getWarehouseName());
            values.put("warehouse_location", warehouse.getWarehouseAddress());
            values.put("warehouse_lat",warehouse.getWh_lat());
            values.put("warehouse_lng",warehouse.getWh_lng());
            values.put("user_lat",warehouse.getUser_lat());
            values.put("user_lng",warehouse.getUser_lng());
            values.put("warehouse_id",warehouse.getWarehouseId());
            // Stored as given. isWarehouseVisited compares this column with today's date formatted
            // by DateFormats.ISO_DATE_FORMAT, so the value must use that same format.
            values.put("visited_date",warehouse.getDateVisited());
            values.put("visited_time",warehouse.getTimeVisited());
            values.put("status",warehouse.getStatus());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails without
            // throwing. 0 is returned only if an exception was caught.
            return db.insert("warehouse_visit",null,values);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }

    /**
     * Deletes every row in state. Always returns 0, whatever was removed.
     */
    public long deleteStates(){
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("state",null,null);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }


    /**
     * Inserts row by row with no transaction. Rows written before an exception stay in the table.
     * Returns the id of the last insert: 0 for an empty list, and -1 if that last insert failed.
     */
    public long insertGtsAttachments(ArrayList<GTSAttachmentModel>gtsAttachmentModels){
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();
        try {
            for(GTSAttachmentModel gtsAttachmentModel :gtsAttachmentModels){
                ContentValues values = new ContentValues();
                values.put("gts_id",gtsAttachmentModel.getGts_id());
                values.put("vehicle_id",gtsAttachmentModel.getVehicle_id());
                values.put("upload_status",gtsAttachmentModel.getUpload_status());
                values.put("local_path",gtsAttachmentModel.getLocal_path());
                values.put("type",gtsAttachmentModel.getType());
                // A failed insert returns -1 and the loop continues, so earlier failures are not
                // reported in the return value.
                id = db.insert("gts_attachments",null,values);
                AppLogger.logError("tag","GTS Attachment save in db id" +id);

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return id;
    }

    /**
     * Always returns 0. The number of deleted rows is discarded.
     */
    public long  deleteRegisterClientTypes(long registrationId){
       SQLiteDatabase db = getWritableDatabase();
        try {
           db.delete("register_client_type","registration_id = ?",new String[]{String.valueOf(registrationId)});

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }

    /**
     * Loads only attendance rows with status 0. Each row carries its own date, so the result is
     * not limited to today.
     */
    public ArrayList<EmpLog> getAttendanceLogs(){
        ArrayList<EmpLog> attendanceLogs = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try{
            DateFormats.ISO_DATE_FORMAT.format(System.currentTimeMillis());
            String selectQuery = "SELECT * FROM user_attendance WHERE status=0";
            Cursor cursor = db.rawQuery(selectQuery,null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                       int id = cursor.getInt(cursor.getColumnIndex("id"));
                       String attendanceDate = cursor.getString(cursor.getColumnIndex("date"));
                       long userInTime = cursor.getLong(cursor.getColumnIndex("in_time"));
                       long userOutTime = cursor.getLong(cursor.getColumnIndex("out_time"));
                        float check_in_distance = cursor.getFloat(cursor.getColumnIndex("check_in_distance"));
                        float checkOutDistance = cursor.getFloat(cursor.getColumnIndex("check_out_distance"));
                        String warehouse_id = cursor.getString(cursor.getColumnIndex("warehouse_id"));

                        EmpLog empLog = new EmpLog();
                        empLog.setDate(attendanceDate);
                        // An in_time or out_time of 0 means it was not recorded. That time is then
                        // left unset on the log instead of being formatted as a clock time.
                        if(userInTime != 0)
                        empLog.setIn_time(DateFormats.TIME_24H_FORMAT.format(userInTime));
                        if(userOutTime != 0)
                        empLog.setOut_time(DateFormats.TIME_24H_FORMAT.format(userOutTime));
                        empLog.setCheckInDistance(check_in_distance);
                        empLog.setCheckOutDistance(checkOutDistance);
                        empLog.setId(id);
                        empLog.setWh_pid(warehouse_id);

                        attendanceLogs.add(empLog);

                        String attendanceRecord = "ID "+id+" Date "+attendanceDate+" InTime "+userInTime+" OutTime "+userOutTime+" Hours "+empLog.getTotal_hrs();

                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }

        return attendanceLogs;
    }

    /**
     * Returns the number of vehicle_detail rows set to uploaded. The log line is written even when
     * no row matched.
     */
    public long  markVehicleUploaded(long vehicleId){
        SQLiteDatabase db = getWritableDatabase();
        long id = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("upload_status",1);
            id = db.update("vehicle_detail",values,"vehicle_id = ?",new String[]{String.valueOf(vehicleId)});
            AppLogger.logError("tag","vehicle status updated");
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return id;
    }

    /**
     * Same pattern as insertGtsAttachments: there is no transaction, and the return value is the
     * id of the last state inserted, or 0 for an empty list. deleteStates clears the table
     * beforehand when a full refresh is needed.
     */
    public long insertStates(ArrayList<StateModel> stateModels){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long id = 0;
        try{
            for(StateModel state:stateModels){
                ContentValues values = new ContentValues();
                values.put("state_id", state.getState_id());
                values.put("state_name", state.getState_name());
                id = sqLiteDatabase.insert("state",null,values);
                AppLogger.logWarning("ID "+id);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.close();
        }
        return id;
    }

    /**
     * Returns the local row id, which is -1 if the insert failed and 0 if an exception was caught.
     * It is separate from register_id, which holds the server's id.
     */
    public long insertUserRegistration(UserRegistrationData userRegistrationData){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long id = 0;
        try{
            ContentValues values = new ContentValues();
            values.put("name",userRegistrationData.getUser_name());
            values.put("phone",userRegistrationData.getUser_mobile());
            values.put("email",userRegistrationData.getUser_email());
            values.put("address",userRegistrationData.getUser_address());
            values.put("pin_code",userRegistrationData.getPin_code());
            values.put("designation",userRegistrationData.getDesignation());
            values.put("bank_name",userRegistrationData.getBank_name());
            values.put("account_no",userRegistrationData.getAccount_no());
            values.put("account_holder_name",userRegistrationData.getAccount_holder_name());
            values.put("ifsc_code",userRegistrationData.getIfsc_code());
            values.put("company_name",userRegistrationData.getCompany_name());
            values.put("company_register_address",userRegistrationData.getCompany_registered_address());
            values.put("state",userRegistrationData.getCompany_state());
            values.put("company_pin_code",userRegistrationData.getCompany_pin_code());
            values.put("client_type",userRegistrationData.getClient_type());
            values.put("status",userRegistrationData.getStatus());
            // Server Registration Id
            values.put("register_id",userRegistrationData.getRegistration_id());

            id = sqLiteDatabase.insert("user_registration",null,values);
            AppLogger.logWarning("Registration Id "+id);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.close();
        }

        return id;
    }


    /**
     * Returns only the attachments for this GTS that are still waiting for upload (upload_status
     * 0) and whose type is 1 to 4. Other types are never returned here.
     */
    public ArrayList<GTSAttachmentModel> getGtsAttachments(int gts_id){
        ArrayList<GTSAttachmentModel> attachments = new ArrayList<>();
        // The database comes from getInstance() rather than from this object, and it is still
        // closed in finally.
        SQLiteDatabase db = getInstance().getReadableDatabase();
        try{
            String selectQuery = "SELECT * FROM gts_attachments WHERE gts_id="+gts_id+" AND upload_status=0 AND type IN(1,2,3,4)";
            Cursor cursor = db.rawQuery(selectQuery,null);
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do {
                       int id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                       int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                       int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                       String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                       String serverPath = cursor.getString(cursor.getColumnIndex("server_path"));
                        int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));

                        GTSAttachmentModel gtsAttachmentModel = new GTSAttachmentModel();
                        gtsAttachmentModel.setAttachment_id(id);
                        gtsAttachmentModel.setGts_id(gtsId);
                        gtsAttachmentModel.setVehicle_id(vehicleId);
                        gtsAttachmentModel.setLocal_path(localPath);
                        gtsAttachmentModel.setServer_path(serverPath);
                        gtsAttachmentModel.setUpload_status(uploadStatus);
                        gtsAttachmentModel.setType(type);
                        attachments.add(gtsAttachmentModel);
                    }while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return attachments;
    }



}
