package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.client_registration_models.GstDetailModel;

import java.util.ArrayList;

/**
 * SQLite helper for the app's local tables. Every method here opens the database, does one piece
 * of work and closes it in a finally block, so no connection stays open between calls. Errors are
 * printed and swallowed, so callers get the default result (false, 0, null or a partly filled
 * list) instead of an exception.
 */
public class LocalStore extends SQLiteOpenHelper {

    /**
     * True only if the vehicle_detail row with this id has upload_status 1. Any other value, or no
     * row at all, gives false.
     */
    public boolean isVehicleUploaded(long vehicle_id) {
        SQLiteDatabase db =LocalStore.getInstance().getReadableDatabase();
        Cursor c0;
        boolean isUploaded=false;
        try {
            c0 = db.rawQuery("SELECT * FROM vehicle_detail WHERE vehicle_id=" + vehicle_id, null);
            if (c0 != null) {
                // If several rows share the id, each one overwrites the flag, so the last row read
                // decides the answer.
                if (c0.moveToFirst()) {
                    do {
                        int status = c0.getInt(c0.getColumnIndex("upload_status"));
                        if (status == 1) {
                            isUploaded = true;
                        } else {
                            isUploaded = false;
                        }

                        DebugLog.logError("tag", "isUploadedVehicle  " + vehicle_id + "   :   " + isUploaded);
                    } while (c0.moveToNext());
                }
                c0.close();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }finally{
            db.close();
        }
        return isUploaded;
    }

    //CG
    public long deleteClientGst(long registration_id) {
        // Rows are matched on the bound registration_id, so every GST row of that registration is
        // removed together.
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        try {
            String whereClause = "registration_id = ?";
            String[] whereArgs = {
                    String.valueOf(registration_id)
            };
            db.delete("client_gst", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        // This is always 0. It is never set from the delete, so callers cannot learn how many rows
        // went.
        return id;
    }

    /**
     * Builds one GTSPostModel per row of gts, in cursor order. An empty table gives an empty list,
     * never null.
     */
    public ArrayList<GTSPostModel> getGtsList() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<GTSPostModel> gstList = new ArrayList<>();
        try {
            Cursor c = db.rawQuery("SELECT * FROM gts", null);

            if (c != null) {
                if (c.moveToFirst()) {
                    // If a read fails partway through, the catch ends the loop and the rows
                    // already added are still returned.
                    do {
                        // The names passed to getColumnIndex must match the gts columns exactly,
                        // including "starnova_costumer_id", "qtAvailable" and "withdrawlQty". An
                        // unknown name gives index -1, reading it fails, and the loop stops there.
                        int gtsId = c.getInt(c.getColumnIndex("gts_id"));
                        String gtsServerId = c.getString(c.getColumnIndex("gts_server_id"));
                        String warehouseName = c.getString(c.getColumnIndex("wh_name"));
                        int warehousePid = c.getInt(c.getColumnIndex("wh_pid"));
                        String warehouseFkDorraLixId = c.getString(c.getColumnIndex("wh_fk_dorralix_id"));
                        String godownNo = c.getString(c.getColumnIndex("godown_no"));
                        String godownId = c.getString(c.getColumnIndex("godown_id"));
                        String depositorName = c.getString(c.getColumnIndex("depositor"));
                        String starNovaCustomerId = c.getString(c.getColumnIndex("starnova_costumer_id"));
                        int commodityId = c.getInt(c.getColumnIndex("commodity_id"));
                        String commodityName = c.getString(c.getColumnIndex("commodity_name"));
                        int varietyId = c.getInt(c.getColumnIndex("variety_id"));
                        String varietyName = c.getString(c.getColumnIndex("variety_name"));
                        String localTime = c.getString(c.getColumnIndex("clock_stamp"));
                        int screenType = c.getInt(c.getColumnIndex("screen"));
                        int physicalCopyStatus = c.getInt(c.getColumnIndex("physical_doc_upload_status"));
                        int gtsType = c.getInt(c.getColumnIndex("GTSType"));
                        String cdf_no = c.getString(c.getColumnIndex("cdf_no"));
                        String wrsr_no = c.getString(c.getColumnIndex("wrSrNo"));
                        String physical_gts_no = c.getString(c.getColumnIndex("physicalGTSNo"));
                        int bagsAvailable = c.getInt(c.getColumnIndex("bagsAvailable"));
                        double qtyAvailable = c.getDouble(c.getColumnIndex("qtAvailable"));
                        int withdrawalBags = c.getInt(c.getColumnIndex("withdrawalBags"));
                        double withdrawalQty = c.getDouble(c.getColumnIndex("withdrawlQty"));
                        String clientName = c.getString(c.getColumnIndex("ClientName"));
                        float averageBagSize=c.getFloat(c.getColumnIndex("average_bag_size"));
                        String supplier_name=c.getString(c.getColumnIndex("supplier"));
                        String supplier_id=c.getString(c.getColumnIndex("supplier_id"));
                        double total_qty=c.getDouble(c.getColumnIndex("total_qty"));


                        DebugLog.logError("tag","get server id "+gtsServerId);
                        GTSPostModel gtsPostModel = new GTSPostModel();

                        gtsPostModel.setLocalGTSID(gtsId);
                        gtsPostModel.setGts_server_id(gtsServerId);
                        gtsPostModel.setWarehouse_name(warehouseName);
                        // An int becomes a plain string, for example 7 becomes "7".
                        gtsPostModel.setWh_pid(warehousePid+"");
                        gtsPostModel.setWh_fk_dorralix_id(warehouseFkDorraLixId);
                        gtsPostModel.setGodown_no(godownNo);
                        gtsPostModel.setGodown_id(godownId);
                        gtsPostModel.setDepositor_name(depositorName);
                        gtsPostModel.setStarnova_customer_id(starNovaCustomerId);
                        gtsPostModel.setCom_id(commodityId);
                        gtsPostModel.setCommodity_name(commodityName);
                        gtsPostModel.setVariety_id(varietyId);
                        gtsPostModel.setVariety_name(varietyName);
                        gtsPostModel.setLocalTime(localTime);
                        gtsPostModel.setScreenType(screenType);
                        gtsPostModel.setPhyscialCopyUploadStatus(physicalCopyStatus);
                        gtsPostModel.setGTSType(gtsType);
                        gtsPostModel.setCdf_no(cdf_no);
                        gtsPostModel.setFk_wr_sr_no(wrsr_no);
                        // physicalGTSNo is stored as reference_id. Unlike getGtsByServerId, this
                        // list does not also copy it into physical_cis_no.
                        gtsPostModel.setReference_id(physical_gts_no);
                        gtsPostModel.setBags_avl_for_withdrawal(String.valueOf(bagsAvailable));
                        // String.valueOf on a double always keeps a decimal part, for example 12
                        // becomes "12.0" and 12.5 becomes "12.5".
                        gtsPostModel.setQty_avl_for_withdrawal(String.valueOf(qtyAvailable));
                        gtsPostModel.setWithdrawal_bags(String.valueOf(withdrawalBags));
                        gtsPostModel.setWithdrawal_qty(String.valueOf(withdrawalQty));
                        gtsPostModel.setClient_name(clientName);
                        gtsPostModel.setAverage_bag_size(averageBagSize);
                        gtsPostModel.setSupplier_id(supplier_id);
                        // The supplier column goes into the model's name field.
                        gtsPostModel.setName(supplier_name);
                        gtsPostModel.setTotal_qty(String.valueOf(total_qty));
                        // Vehicle details are fetched once for each GTS row while this cursor is
                        // still open.
                        gtsPostModel.setVehicle_stack_details(getVehicles(gtsId));
                        gstList.add(gtsPostModel);
                    } while (c.moveToNext());
                }
                c.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }


        return gstList;
    }
    /**
     * Marks the user_warehouse row with this id as status 1. If no row matches, nothing changes
     * and nothing is reported.
     */
    public void updateWarehouseStatus(int sid){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("status",1);
            String whereClause = "id = ?";
            String[] whereArgs = {String.valueOf(sid)};
            db.update("user_warehouse", cv, whereClause, whereArgs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }
    /**
     * Same rule as isVehicleUploaded: true only if upload_status is 1, a missing row gives false,
     * and the last matching row decides.
     */
    public boolean isAttachmentUploaded(long attachmentId) {
        SQLiteDatabase db = LocalStore.getInstance().getReadableDatabase();
        Cursor c0;
        boolean isUploaded = false;
        GTSAttachmentModel gtsAttachmentModel = new GTSAttachmentModel();
        try {
            c0 = db.rawQuery("SELECT * FROM gts_attachments WHERE attachment_id=" + attachmentId, null);
            if (c0 != null) {
                if (c0.moveToFirst()) {
                    do {
                        int status = c0.getInt(c0.getColumnIndex("upload_status"));
                        if (status == 1) {
                            isUploaded = true;
                        } else {
                            isUploaded = false;
                        }

                        DebugLog.logError("tag", "isUploadedAttachment  " + attachmentId + "   :   " + isUploaded);
                    } while (c0.moveToNext());
                }
                c0.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return isUploaded;
    }
    //CG
    public long insertGstDetails(ArrayList<GstDetailModel> gstDetailModel, long registration_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        try {
            for (GstDetailModel gst : gstDetailModel) {
                ContentValues cv = new ContentValues();
                cv.put("registration_id", registration_id);
                cv.put("state_id", gst.getFk_state_id());
                cv.put("state_name", gst.getState_name());
                cv.put("provisional_id", gst.getProvisional_id());
                cv.put("gst_no", gst.getGstin());
                cv.put("place_of_business", gst.getBusiness_place());
                cv.put("status", gst.getStatus());
                // insert returns the new row id, or -1 if that row failed. Only the last value is
                // kept.
                id = db.insert("client_gst", null, cv);
                DebugLog.logWarning("Registration Id " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        // An empty list returns 0. Otherwise it returns the row id of the last insert, which is -1
        // if that last insert failed.
        return id;
    }

    /**
     * Returns null when no gts row has this server id. The id is bound as a query argument rather
     * than concatenated into the SQL.
     */
    public GTSPostModel getGtsByServerId(String gts_server_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        GTSPostModel gtsPostModel=null;
        try {
            Cursor c = db.rawQuery("SELECT * FROM gts WHERE gts_server_id=?", new String[]{gts_server_id});

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        int gtsId = c.getInt(c.getColumnIndex("gts_id"));
                        String gtsServerId = c.getString(c.getColumnIndex("gts_server_id"));
                        String warehouseName = c.getString(c.getColumnIndex("wh_name"));
                        int warehousePid = c.getInt(c.getColumnIndex("wh_pid"));
                        String warehouseFkDorraLixId = c.getString(c.getColumnIndex("wh_fk_dorralix_id"));
                        String godownNo = c.getString(c.getColumnIndex("godown_no"));
                        String godownId = c.getString(c.getColumnIndex("godown_id"));
                        String depositorName = c.getString(c.getColumnIndex("depositor"));
                        String starNovaCustomerId = c.getString(c.getColumnIndex("starnova_costumer_id"));
                        int commodityId = c.getInt(c.getColumnIndex("commodity_id"));
                        String commodityName = c.getString(c.getColumnIndex("commodity_name"));
                        int varietyId = c.getInt(c.getColumnIndex("variety_id"));
                        String varietyName = c.getString(c.getColumnIndex("variety_name"));
                        String localTime = c.getString(c.getColumnIndex("clock_stamp"));
                        int screenType = c.getInt(c.getColumnIndex("screen"));
                        int physicalCopyStatus = c.getInt(c.getColumnIndex("physical_doc_upload_status"));
                        int gtsType = c.getInt(c.getColumnIndex("GTSType"));
                        String cdf_no = c.getString(c.getColumnIndex("cdf_no"));
                        String wrsr_no = c.getString(c.getColumnIndex("wrSrNo"));
                        String physical_gts_no = c.getString(c.getColumnIndex("physicalGTSNo"));
                        int bagsAvailable = c.getInt(c.getColumnIndex("bagsAvailable"));
                        double qtyAvailable = c.getDouble(c.getColumnIndex("qtAvailable"));
                        int withdrawalBags = c.getInt(c.getColumnIndex("withdrawalBags"));
                        double withdrawalQty = c.getDouble(c.getColumnIndex("withdrawlQty"));
                        String clientName = c.getString(c.getColumnIndex("ClientName"));
                        float averageBagSize=c.getFloat(c.getColumnIndex("average_bag_size"));
                        String supplier_name=c.getString(c.getColumnIndex("supplier"));
                        String supplier_id=c.getString(c.getColumnIndex("supplier_id"));
                        double total_qty=c.getDouble(c.getColumnIndex("total_qty"));


                        DebugLog.logError("tag","get server id "+gtsServerId);
                        // A new model is built for each matching row, so with duplicates the last
                        // row read is returned.
                        gtsPostModel = new GTSPostModel();

                        gtsPostModel.setLocalGTSID(gtsId);
                        gtsPostModel.setGts_server_id(gtsServerId);
                        gtsPostModel.setWarehouse_name(warehouseName);
                        gtsPostModel.setWh_pid(warehousePid+"");
                        gtsPostModel.setWh_fk_dorralix_id(warehouseFkDorraLixId);
                        gtsPostModel.setGodown_no(godownNo);
                        gtsPostModel.setGodown_id(godownId);
                        gtsPostModel.setDepositor_name(depositorName);
                        gtsPostModel.setStarnova_customer_id(starNovaCustomerId);
                        gtsPostModel.setCom_id(commodityId);
                        gtsPostModel.setCommodity_name(commodityName);
                        gtsPostModel.setVariety_id(varietyId);
                        gtsPostModel.setVariety_name(varietyName);
                        gtsPostModel.setLocalTime(localTime);
                        gtsPostModel.setScreenType(screenType);
                        gtsPostModel.setPhyscialCopyUploadStatus(physicalCopyStatus);
                        gtsPostModel.setGTSType(gtsType);
                        gtsPostModel.setCdf_no(cdf_no);
                        gtsPostModel.setFk_wr_sr_no(wrsr_no);
                        gtsPostModel.setReference_id(physical_gts_no);
                        // Here the physical GTS number fills both reference_id and
                        // physical_cis_no.
                        gtsPostModel.setPhysical_cis_no(physical_gts_no);
                        gtsPostModel.setBags_avl_for_withdrawal(String.valueOf(bagsAvailable));
                        gtsPostModel.setQty_avl_for_withdrawal(String.valueOf(qtyAvailable));
                        gtsPostModel.setWithdrawal_bags(String.valueOf(withdrawalBags));
                        gtsPostModel.setWithdrawal_qty(String.valueOf(withdrawalQty));
                        gtsPostModel.setClient_name(clientName);
                        gtsPostModel.setAverage_bag_size(averageBagSize);
                        gtsPostModel.setSupplier_id(supplier_id);
                        gtsPostModel.setName(supplier_name);
                        gtsPostModel.setTotal_qty(String.valueOf(total_qty));
                        gtsPostModel.setVehicle_stack_details(getVehicles(gtsId));


                    } while (c.moveToNext());
                }
                c.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }


        return gtsPostModel;

    }

    //updateRegistrationId row
    public long updateUserRegistration(UserRegistrationData userRegistrationData) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        try {

            ContentValues cv = new ContentValues();
            cv.put("register_id", userRegistrationData.getRegistration_id());
            String whereClause = "id = ?";
            String[] whereArgs = {String.valueOf(userRegistrationData.getUser_id())};
            // update returns the number of rows changed, so the result is 0 when no row matches or
            // when the update throws.
            id = db.update("user_registration", cv, whereClause, whereArgs);
            DebugLog.logWarning("Registration Id " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return id;
    }
}
