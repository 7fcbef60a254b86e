package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.ComModel;

import java.util.ArrayList;

/**
 * Every method opens its own database handle and closes it in finally, and none of them start a
 * transaction. Exceptions are printed and swallowed, so callers get a default value (0, an empty
 * model or an empty list) rather than an error.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    public static AppDatabaseHelper instance;

    /**
     * Rows are inserted one by one, with no transaction. An exception stops the loop, but rows
     * already written stay. The return value is the id of the last row only: 0 for an empty list,
     * and -1 if that last insert failed.
     */
    public long insertStacks(final ArrayList<StackModel> list) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            for (StackModel stack : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("gts_id", stack.getLocalGTSId());
                contentValues.put("vehicle_id", stack.getVahicleId());
                contentValues.put("stack_no", stack.getStack_no());
                // The detail id is written only when it is non-empty and not "0". Otherwise the
                // column is omitted, so the row gets the column's default rather than a "0"
                // string.
                if (AppUtils.isNotEmpty(stack.getGts_stack_detail_id()) && !stack.getGts_stack_detail_id().equals("0")) {
                    try {
                        contentValues.put("gts_stack_detail_id", stack.getGts_stack_detail_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                contentValues.put("no_of_bags", stack.getNo_of_bags());
                contentValues.put("spillage_bags", stack.getSpillage_bag());
                contentValues.put("upload_status", stack.getUpload_status());
                contentValues.put("bag_size", stack.getBag_size());
                contentValues.put("gross_weight", stack.getGross_qty_commodity());
                contentValues.put("gunny_weight", stack.getGunny_weight());
                contentValues.put("net_weight", stack.getNet_weight());
                contentValues.put("moisture", stack.getMoisture());
                contentValues.put("lot_status", stack.getStatus());
                contentValues.put("lot_no", stack.getLot_id());
                contentValues.put("godown_no", stack.getGodown_no());
                contentValues.put("twh_no", stack.getTwh_no());
                contentValues.put("godown_stack_lot_sub_id", stack.getGodown_stack_lot_sub_id());
                contentValues.put("withdrawn_bags", stack.getWithdrawn_bags());
                contentValues.put("withdrawn_qty", stack.getWithdrawn_qty());
                rowId = db.insert("stack", null, contentValues);
                DebugLog.logWarning("ID " + rowId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rowId;
    }

    public void recordCheckIn(LocationStamp stamp) {
        // The same millis value feeds both the date key and in_time, so a check-in just before
        // midnight cannot split across two days.
        long millis = System.currentTimeMillis();
        String date = DateUtils2.ISO_DATE_FORMAT.format(millis);
        // Only insert a new attendance row when no row for today could be updated
        if (updateAttendanceStatus(date, 0) <= 0) {
            SQLiteDatabase db = getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("date", date);
                contentValues.put("in_time", millis);
                contentValues.put("status", 0);
                contentValues.put("login_status", 1);
                contentValues.put("check_in_distance", stamp.getDistance());
                contentValues.put("warehouse_id", stamp.getWh_pid());
                db.insert("user_attendance", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    /**
     * Returns a new, empty model when nothing matches, never null. If several rows match, the same
     * object is overwritten on each pass, so the last row read wins.
     */
    public GTSAttachmentModel getAttachment(final long gtsId, int type, final long vehicleId) {
        SQLiteDatabase db = getInstance().getReadableDatabase();
        GTSAttachmentModel attachment = new GTSAttachmentModel();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "gts_attachments" + " WHERE gts_id=" + gtsId + " AND " +
                    "type" + "=" + type + " AND vehicle_id=" + vehicleId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // getColumnIndex gives -1 for a missing column, and the getter then
                        // throws. The exception is caught, so the model may be returned only
                        // partly filled.
                        int attachment_id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String local_path = cursor.getString(cursor.getColumnIndex("local_path"));
                        String server_path = cursor.getString(cursor.getColumnIndex("server_path"));
                        int upload_status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int attachmentType = cursor.getInt(cursor.getColumnIndex("type"));
                        attachment.setAttachment_id(attachment_id);
                        attachment.setGts_id(gts_id);
                        attachment.setVehicle_id(vehicle_id);
                        attachment.setLocal_path(local_path);
                        attachment.setServer_path(server_path);
                        attachment.setUpload_status(upload_status);
                        attachment.setType(attachmentType);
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
        return attachment;
    }

    /**
     * Updates every row whose date equals the given string. If no row matches, nothing is written
     * and no error is raised.
     */
    public void recordCheckOut(String date, LocationStamp stamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("out_time", System.currentTimeMillis());
            contentValues.put("login_status", 0);
            contentValues.put("status", 0);
            contentValues.put("check_out_distance", stamp.getDistance());
            db.update("user_attendance", contentValues, "date = ?", new String[]{date});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // This runs after the finally block, so the checked-in flag is cleared even when the
        // update matched no row or threw.
        CacheUtil.put("emp_checked_in", false);
    }

    /**
     * Returns the number of rows updated, or 0 on an exception. The return inside try still runs
     * the finally block, so the handle is closed either way.
     */
    public long updateAttendanceStatus(String date, int status) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", status);
            // The date must match exactly the string stored at check-in, i.e. formatted with
            // DateUtils2.ISO_DATE_FORMAT. A different format matches no row.
            return db.update("user_attendance", contentValues, "date = ?", new String[]{date});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    public void updateAttendanceInTime(Long in_time, String date) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("in_time", in_time);
            db.update("user_attendance", contentValues, "date = ?", new String[]{date});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns the new row id, -1 if SQLite rejects the insert, or 0 if an exception is thrown
     * before or during it.
     */
    public long insertClientRegistration(ClientDetailModel clientDetailModel) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", clientDetailModel.getApplicant_name());
            contentValues.put("phone", clientDetailModel.getMobile());
            contentValues.put("country_code", clientDetailModel.getCountry_code());
            contentValues.put("email", clientDetailModel.getEmail());
            contentValues.put("pan_no", clientDetailModel.getPan_cardno());
            contentValues.put("cin_no", clientDetailModel.getCin_no());
            contentValues.put("aadhaar_no", clientDetailModel.getAadhar_card_no());
            contentValues.put("mandi_licence_no", clientDetailModel.getMandi_licenseno());
            contentValues.put("city", clientDetailModel.getCity_name());
            contentValues.put("contact_person_name", clientDetailModel.getContact_person_name());
            contentValues.put("account_type", clientDetailModel.getAccount_type());
            contentValues.put("address", clientDetailModel.getCorrespondence_address());
            contentValues.put("pin_code", clientDetailModel.getPin_code());
            contentValues.put("designation", clientDetailModel.getDesignation());
            contentValues.put("bank_name", clientDetailModel.getBank_name());
            contentValues.put("account_no", clientDetailModel.getAccount_no());
            contentValues.put("ifsc_code", clientDetailModel.getIfsc_code());
            contentValues.put("key_activities_id", clientDetailModel.getKey_activities_id());
            contentValues.put("state_id", clientDetailModel.getFk_state_id());
            contentValues.put("state_name", clientDetailModel.getState_name());
            contentValues.put("constitution_status", clientDetailModel.getConstitution_status());
            contentValues.put("submission_date", clientDetailModel.getSubmission_date());
            contentValues.put("status", clientDetailModel.getStatus());
            rowId = db.insert("client_registration", null, contentValues);
            DebugLog.logWarning("Registration Id " + rowId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rowId;
    }

    /**
     * Every row gets the same registrationId and status, so the list is tied to one registration.
     * As in insertStacks, only the last row id is returned, and an empty list returns 0.
     */
    public long insertCommodities(final ArrayList<ComModel> list, final long registrationId, final int status) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            for (ComModel comModel : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("registration_id", registrationId);
                contentValues.put("com_name", comModel.getCom_name());
                contentValues.put("com_id", comModel.getCom_id());
                contentValues.put("status", status);
                rowId = db.insert("commodity", null, contentValues);
                DebugLog.logWarning("ID " + rowId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rowId;
    }

    /**
     * Rows are appended, never replaced. Calling this twice without clearAssignedWarehouses stores
     * each warehouse twice.
     */
    public long insertAssignedWarehouses(ArrayList<LocationStamp> warehouses) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            for (LocationStamp wh : warehouses) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("warehouse_name", wh.getWarehouse_name());
                contentValues.put("warehouse_id", wh.getWh_pid());
                contentValues.put("warehouse_lat", wh.getLat());
                contentValues.put("warehouse_lng", wh.getLng());
                rowId = db.insert("user_assigned_warehouse", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rowId;
    }

    /**
     * Deletes every row in the table. It returns 0 whatever the number of rows removed.
     */
    public long clearAssignedWarehouses() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("user_assigned_warehouse", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    public long insertCommodityTesting(CommodityTestingModel testingModel) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("image_path", testingModel.getImage_path());
            contentValues.put("status", testingModel.getStatus());
            contentValues.put("commodity", testingModel.getCommodity());
            contentValues.put("variety", testingModel.getVariety());
            contentValues.put("session_id", testingModel.getSession_id());
            contentValues.put("parameters", testingModel.getParameters());

            return db.insert("commodity_testing", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * The status is bound as a string and compared by SQLite's column affinity. It returns 0
     * regardless of how many rows were deleted.
     */
    public long deleteCommodityTestingByStatus(int status) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("commodity_testing", "status = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * With pending true, only rows with status 0 are returned. Otherwise all rows are returned.
     * The filter runs in Java after reading the whole table, so every row is still loaded.
     */
    public ArrayList<CommodityTestingModel> getCommodityTestings(boolean pending) {
        ArrayList<CommodityTestingModel> gtsList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "commodity_testing", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String image_path = cursor.getString(cursor.getColumnIndex("image_path"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        String commodity = cursor.getString(cursor.getColumnIndex("commodity"));
                        String variety = cursor.getString(cursor.getColumnIndex("variety"));
                        String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
                        // s3_url is read here but never set by insertCommodityTesting, so it stays
                        // null unless another writer fills it.
                        String s3_url = cursor.getString(cursor.getColumnIndex("s3_url"));
                        String parameters = cursor.getString(cursor.getColumnIndex("parameters"));

                        CommodityTestingModel testData = new CommodityTestingModel();
                        testData.setId(id);
                        testData.setImage_path(image_path);
                        testData.setStatus(status);
                        testData.setCommodity(commodity);
                        testData.setVariety(variety);
                        testData.setSession_id(session_id);
                        testData.setS3_url(s3_url);
                        testData.setParameters(parameters);
                        // Rows are still fully built before the status check, so a row with status
                        // other than 0 costs a read even when it is dropped.
                        if (pending) {
                            if (status == 0) {
                                gtsList.add(testData);
                            }
                        } else {
                            gtsList.add(testData);
                        }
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
        return gtsList;
    }

    /**
     * Several column names differ from the getter names, e.g. depositor from getDepositor_name,
     * supplier from getName, physicalGTSNo from getReference_id. The keys must match the table's
     * column names exactly, not the model's.
     */
    public long insertGts(final GTSPostModel gts) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("GTSType", gts.getGTSType());
            contentValues.put("wh_name", gts.getWarehouse_name());
            contentValues.put("wh_pid", gts.getWh_pid());
            contentValues.put("godown_no", gts.getGodown_no());
            contentValues.put("godown_id", gts.getGodown_id());
            contentValues.put("depositor", gts.getDepositor_name());
            contentValues.put("starnova_costumer_id", gts.getStarnova_customer_id());
            contentValues.put("commodity_id", gts.getCom_id());
            contentValues.put("commodity_name", gts.getCommodity_name());
            contentValues.put("variety_id", gts.getVariety_id());
            contentValues.put("variety_name", gts.getVariety_name());
            contentValues.put("gts_server_id", gts.getGts_server_id());
            contentValues.put("upload_status", gts.getUpload_status());
            contentValues.put("wh_fk_dorralix_id", gts.getWh_fk_dorralix_id());
            contentValues.put("screen", gts.getScreenType());
            contentValues.put("supplier", gts.getName());
            contentValues.put("supplier_id", gts.getSupplier_id());
            contentValues.put("total_qty", gts.getTotal_qty());
            contentValues.put("cdf_no", gts.getCdf_no());
            contentValues.put("wrSrNo", gts.getFk_wr_sr_no());
            contentValues.put("bagsAvailable", gts.getBags_avl_for_withdrawal());
            contentValues.put("qtAvailable", gts.getQty_avl_for_withdrawal());
            contentValues.put("withdrawalBags", gts.getWithdrawal_bags());
            contentValues.put("withdrawlQty", gts.getWithdrawal_qty());
            contentValues.put("physicalGTSNo", gts.getReference_id());
            contentValues.put("ClientName", gts.getClient_name());
            contentValues.put("average_bag_size", gts.getAverage_bag_size());
            DebugLog.logError("tag", "serverid............" + gts.getGts_server_id());
            DebugLog.logError("tag", "cdf id ............" + gts.getCdf_no());
            // Returns the new local row id, or -1 on a rejected insert. That id is what stack and
            // vehicle rows store as gts_id.
            return db.insert("gts", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Returns the new row id, -1 on a rejected insert, or 0 on an exception.
     */
    public long insertVehicleDetail(final VehicleModel vehicleModel) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("gts_id", vehicleModel.getLocatGTSId());
            contentValues.put("gate_pass_no ", vehicleModel.getGate_pass_no());
            contentValues.put("vehicle_no", vehicleModel.getVehicle_no());
            contentValues.put("slip_no", vehicleModel.getWeighbridge_slip_no());
            contentValues.put("gross_weight ", vehicleModel.getGross_weight());
            contentValues.put("tare_weight ", vehicleModel.getTare_weight());
            contentValues.put("net_weight ", vehicleModel.getNet_weight());
            contentValues.put("no_of_bags ", vehicleModel.getNo_of_bags());
            // The weighbridge columns are written only when a weighbridge is attached. Without one
            // they keep the table defaults.
            if (vehicleModel.getWeighbridgeModel() != null) {
                contentValues.put("weighbridge_name ", vehicleModel.getWeighbridgeModel().getWb_name());
                contentValues.put("weighbridge_id", vehicleModel.getWeighbridgeModel().getWb_id());
            }
            return db.insert("vehicle_detail", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Note the parameter order, vehicleId before gtsId, which is the reverse of getAttachments.
     * Swapping the arguments queries the wrong ids without any error.
     */
    public ArrayList<GTSAttachmentModel> getPendingAttachments(final long vehicleId, final long gtsId) {
        ArrayList<GTSAttachmentModel> attachments = new ArrayList<>();
        SQLiteDatabase db = getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "gts_attachments" + " WHERE gts_id=" + gtsId + " AND" +
                    " vehicle_id=" + vehicleId + " AND upload_status=0 " + "AND type IN(5,6,7,8)", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int attachment_id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String local_path = cursor.getString(cursor.getColumnIndex("local_path"));
                        String server_path = cursor.getString(cursor.getColumnIndex("server_path"));
                        int upload_status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        GTSAttachmentModel attachment = new GTSAttachmentModel();
                        attachment.setAttachment_id(attachment_id);
                        attachment.setGts_id(gts_id);
                        attachment.setVehicle_id(vehicle_id);
                        attachment.setLocal_path(local_path);
                        attachment.setServer_path(server_path);
                        attachment.setUpload_status(upload_status);
                        attachment.setType(type);
                        attachments.add(attachment);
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
        return attachments;

    }

    /**
     * There is no vehicle filter, so attachments of the given type from every vehicle of this gts
     * are returned together.
     */
    public ArrayList<GTSAttachmentModel> getAttachmentsByGtsAndType(int gtsId, int attachmentType) {
        ArrayList<GTSAttachmentModel> attachments = new ArrayList<>();
        SQLiteDatabase db = getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "gts_attachments" + " WHERE gts_id=" + gtsId + " AND " +
                    "type" + "=" + attachmentType, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int attachment_id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String local_path = cursor.getString(cursor.getColumnIndex("local_path"));
                        String server_path = cursor.getString(cursor.getColumnIndex("server_path"));
                        int upload_status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        GTSAttachmentModel attachment = new GTSAttachmentModel();
                        attachment.setAttachment_id(attachment_id);
                        attachment.setGts_id(gts_id);
                        attachment.setVehicle_id(vehicle_id);
                        attachment.setLocal_path(local_path);
                        attachment.setServer_path(server_path);
                        attachment.setUpload_status(upload_status);
                        attachment.setType(type);
                        attachments.add(attachment);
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
        return attachments;
    }

    /**
     * Unlike getAttachment, this returns every matching row, and an empty list when none match.
     */
    public ArrayList<GTSAttachmentModel> getAttachments(final long gtsId, int attachmentType, final long vehicleId) {
        ArrayList<GTSAttachmentModel> attachments = new ArrayList<>();
        SQLiteDatabase db = getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "gts_attachments" + " WHERE gts_id=" + gtsId + " AND " +
                    "type" + "=" + attachmentType + " AND vehicle_id=" + vehicleId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int attachment_id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String local_path = cursor.getString(cursor.getColumnIndex("local_path"));
                        String server_path = cursor.getString(cursor.getColumnIndex("server_path"));
                        int upload_status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        GTSAttachmentModel attachment = new GTSAttachmentModel();
                        attachment.setAttachment_id(attachment_id);
                        attachment.setGts_id(gts_id);
                        attachment.setVehicle_id(vehicle_id);
                        attachment.setLocal_path(local_path);
                        attachment.setServer_path(server_path);
                        attachment.setUpload_status(upload_status);
                        attachment.setType(type);
                        attachments.add(attachment);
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
        return attachments;
    }


    /**
     * Returns the number of rows updated, not a row id. That is 0 when no attachment has this id
     * or an exception occurs, and 1 for a normal match.
     */
    public long markAttachmentUploaded(long attachmentId, String serverPath) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("server_path", serverPath);
            // Setting upload_status to 1 is what removes the attachment from
            // getPendingAttachments. The server path is stored in the same update, so the two
            // always change together.
            contentValues.put("upload_status", 1);
            rowId = db.update("gts_attachments", contentValues, "attachment_id = ?", new
                    String[]{String.valueOf(attachmentId)});
            DebugLog.logError("tag", "GTS Attachment update db" + rowId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rowId;
    }

}
