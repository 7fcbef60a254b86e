/*
 * Keeps the app's offline records in one SQLite file: attendance and location stamps, tickets,
 * user and client registrations with their GST, people, commodity and document rows, warehouse
 * visits, and gts records with their vehicles, stacks and attachments. Rows are written with a
 * status or upload_status of 0. Readers that filter on 0 return the pending work, and the
 * mark...Uploaded methods set the flag to 1. Parent and child rows are tied only by plain columns
 * such as registration_id, gts_id and vehicle_id, so deleting a parent needs the matching child
 * deletes. Nested models are built by reading the parent rows first and then running one child
 * lookup per parent. Attendance state is split between user_attendance rows and the emp_checked_in
 * and emp_checked_in_date preferences.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Build;

import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Attendance;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.dorralix.starnova.model.Department;
import com.dorralix.starnova.model.DocumentsModel;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.TaskModel;
import com.dorralix.starnova.model.Ticket;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.model.WeighbridgeModel;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.ComModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.GstDetailModel;
import com.dorralix.starnova.model.client_registration_models.RegClientsModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Creates the local SQLite schema. Every table gets a clock_stamp default of
 * DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME'), which is the device's local wall-clock text such as
 * "2024-03-05 14:07:09". Rows written before and after a time-zone change are therefore not on one
 * scale. AUTOINCREMENT keys are never reused after a delete, because SQLite records the highest id
 * in sqlite_sequence.
 *
 * SQLiteOpenHelper subclass whose onUpgrade brings an older database up to newVersion in place.
 * Rows in tables that no statement here touches are kept as they are.
 *
 * Every method opens its own database handle and closes it in finally, and none of them start a
 * transaction. Exceptions are printed and swallowed, so callers get a default value (0, an empty
 * model or an empty list) rather than an error.
 *
 * An SQLiteOpenHelper over the app's local tables. Every method opens its own database handle and
 * closes it in finally, so no cursor or handle is returned. Results are plain model objects that
 * stay usable after the close.
 *
 * SQLite helper for the app's local tables. Every method here opens the database, does one piece
 * of work and closes it in a finally block, so no connection stays open between calls. Errors are
 * printed and swallowed, so callers get the default result (false, 0, null or a partly filled
 * list) instead of an exception.
 *
 * SQLite helper holding the app's local tables. Every method here closes the database in its
 * finally block, so each call reopens it through getReadableDatabase or getWritableDatabase.
 * Failures are caught and printed, and the method returns its default (0, null or an empty list)
 * instead of throwing.
 *
 * SQLite helper for the app's offline tables. Every write method opens the database and closes it
 * again in finally, and every failure is caught and printed rather than thrown.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the helper that getInstance creates. It is public and not final, so any code can
     * replace it. A helper built with the public constructor is a separate object from this one.
     * isPhysicalDocUploaded, isVehicleUploaded, getStacks and the attachment readers that call
     * getInstance() therefore work on the shared helper, whichever object they are called on.
     */
    public static AppDatabaseHelper instance;

    /**
     * Passes its arguments straight to SQLiteOpenHelper and opens nothing. The file is created or
     * upgraded on the first getReadableDatabase or getWritableDatabase call, which then runs
     * onCreate, or onUpgrade when the stored version is lower than the one given here.
     */
    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * Lazily builds the shared helper on the application context, so the helper never holds an
     * Activity. synchronized stops two threads from each creating a helper on first use. The
     * version passed here, 8, is what onUpgrade receives as newVersion. Raising it is what makes
     * an installed database run onUpgrade on its next open.
     */
    public static synchronized AppDatabaseHelper getInstance() {

        // The check runs inside the synchronized method, so the first caller creates the helper
        // and every later caller gets the same object for as long as the field stays set.
        if (instance == null)
            instance = new AppDatabaseHelper(StarNovaApplication.getInstance(), "star_agri.db", null, 8);

        return instance;

    }


    /**
     * Runs when SQLiteOpenHelper finds no stored version, that is on a new file, and again from
     * onUpgrade for a version-1 database. Every statement uses IF NOT EXISTS, so a table that is
     * already present is skipped and keeps its old columns. A column added to a statement here
     * does not reach existing installs, which need a matching ALTER in onUpgrade. None of the
     * tables declares a foreign key, so SQLite never checks the ids kept in gts_id, vehicle_id and
     * registration_id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // date holds the ISO_DATE_FORMAT text that saveUserLocation writes and
        // getLocationStampsByDate filters on. clock_stamp, filled by the default, supplies the
        // time that each LocationStamp reports.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_location(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL,latitude REAL,longitude REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // The UNIQUE after date sits inside an SQL comment, so several rows can share one date,
        // and every method that updates by date = ? changes all of them. in_time and out_time hold
        // epoch milliseconds taken from System.currentTimeMillis, and 0 or NULL is read as not
        // recorded.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attendance(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL /*UNIQUE*/,in_time REAL,out_time REAL,status INTEGER,login_status INTEGER DEFAULT 0,check_in_distance INTEGER DEFAULT 0,warehouse_id TEXT,check_out_distance INTEGER DEFAULT 0,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // status selects rows for getPendingTasks (0) and getResolvedTasks (2). ticket_id is REAL,
        // but getResolvedTasks reads it back with getInt, so only the integer part of the value
        // survives.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_tickets(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL ,department_id INTEGER NOT NULL,ticket_id REAL,issue TEXT,comment TEXT,status INTEGER,ticket_status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_documents(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL ,location TEXT NOT NULL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_departments(id INTEGER PRIMARY KEY AUTOINCREMENT,department_id INTEGER,department_name TEXT,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS sales_lead_type(id INTEGER PRIMARY KEY AUTOINCREMENT,sale_id INTEGER,sale_name TEXT,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // id is the local key and register_id holds the registration id set by
        // insertUserRegistration and both updateUserRegistration overloads. client_type is TEXT
        // but is read back with getInt.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no INTEGER DEFAULT NULL, account_holder_name TEXT DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,company_name TEXT DEFAULT NULL,company_register_address TEXT DEFAULT NULL,state TEXT DEFAULT NULL,company_pin_code INTEGER DEFAULT NULL,client_type TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // Its id is the registration_id that client_gst, client_authorization_person, commodity,
        // register_client_type and user_attachments rows point at. state_id and
        // constitution_status are TEXT, yet getClientsByStatus parses them with Integer.parseInt,
        // so they must hold digits for the row to be read.
        db.execSQL("CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // Shared by two kinds of owner: registration_id holds either a client_registration id, as
        // read by getDocuments(long), or a user_registration id, as read by
        // getAttachmentsByRegistration. No column in the row says which kind it is.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // In practice one row each: saveIdProof and saveAddressProof only ever write proof id 1,
        // and getIdProof and getAddressProof only read that id.
        db.execSQL("CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // visited_date is compared as text with today's ISO_DATE_FORMAT output by
        // isWarehouseVisited, getVisitedWareHouses and updateWareHouse. warehouse_id is TEXT here,
        // unlike the REAL warehouse_id of user_warehouse and user_assigned_warehouse.
        db.execSQL("CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // status 0 marks a test still to send. markCommodityTestingUploaded sets it to 1 together
        // with s3_url, and getCommodityTestings(true) filters on that value.
        db.execSQL("CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // gts_id is the local key that vehicle_detail, stack and gts_attachments rows carry in
        // their own gts_id column. gts_server_id is kept as text and is what getGtsByServerId
        // looks up.
        db.execSQL("CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // vehicle_id is the key that stack and gts_attachments rows carry in vehicle_id.
        // upload_status becomes 1 only through markVehicleUploaded. insertVehicleDetail leaves it
        // NULL, which the readers see as 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // A stack belongs to one gts and one vehicle through gts_id and vehicle_id, and getStacks
        // selects on both. lot_status and lot_no take the model's status and lot id.
        db.execSQL("CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // server_path has INTEGER affinity, so the path text that markAttachmentUploaded writes is
        // kept as TEXT unless it looks like a number. type is a plain code that the readers filter
        // on: 1 to 4 in getGtsAttachmentList, 5 to 8 in getPendingAttachments.
        db.execSQL("CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keep the database in rollback-journal mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // disableWriteAheadLogging exists only from API 16 (JELLY_BEAN), so older devices skip
            // the call. Because every method here closes the database, this hook runs again each
            // time a later call reopens it.
            db.disableWriteAheadLogging();
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below newVersion, and runs it
     * inside one transaction. If any statement throws, every change made here is rolled back and
     * the stored version stays oldVersion, so the next open runs the whole method again from the
     * same oldVersion. Each branch tests one exact value, so a single upgrade runs at most one
     * oldVersion block. Each block therefore has to bring its version all the way to the current
     * schema on its own: going from 2 straight to the latest runs only the version-2 block, not
     * the blocks for 3 to 7. Only oldVersion 1 to 7 leads to any statement. For
     * any other pair only the log line runs, and the helper still records newVersion afterwards. A
     * schema change for a new version has to be added to every block that should reach it, plus a
     * block for the version being left.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Logged before any statement runs, so a failing upgrade still leaves the version pair in
        // the log.
        DebugLog.logWarning("UPGRADING database version from " + oldVersion + " to " + newVersion);

        // Drop the attendance tables and create the schema again
        if(oldVersion == 1) {
            // Only a version-1 database reaches this block, so none of the oldVersion blocks
            // further down can match in the same call. The drop
            // comes first so that onCreate runs against a database without those tables. Whatever
            // dropAttendanceTable removes is not carried over.
            dropAttendanceTable(database);
            // onCreate rebuilds user_attendance with every current column, including login_status,
            // the distance columns and warehouse_id. Its IF NOT EXISTS statements leave the other
            // tables of the version-1 file as they were and add only the tables the file lacks.
            onCreate(database);
        }

        // A version-2 user_attendance must lack all four columns. These ALTERs go through execSQL
        // rather than addColumn, so a column that is already present makes SQLite throw and the
        // whole upgrade roll back.
        if(oldVersion == 2) {
            // DEFAULT 0 gives every existing attendance row login_status 0. The preference check
            // below can then raise today's row to 1.
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN login_status INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN check_in_distance INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN check_out_distance INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT");
            /* Update Ready State -> Logged_In (1) if Previous Attendance was  Done! */
            if(PreferenceUtils.contains("emp_checked_in") && PreferenceUtils.getOrDefault("emp_checked_in", false)) {
                // Built with the same ISO_DATE_FORMAT that recordCheckIn writes into date, so the
                // text comparison in the update can match today's row. If the device date has
                // moved on since check-in, no row matches and nothing changes.
                String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                ContentValues contentValues = new ContentValues();
                contentValues.put("login_status", 1);
                // date is not unique, so every row carrying today's date is updated.
                database.update("user_attendance", contentValues, "date = ?", new String[] {todayDate});
            }

            // From here the block creates each table a version-2 database may lack. IF NOT EXISTS
            // skips the ones it already has, and for those the addColumn calls further down supply
            // the newer stack and gts columns.
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            String authorization_person = "CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(authorization_person);

            String commodity = "CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity);

            String register_client_type = "CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(register_client_type);

            String state = "CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(state);

            String document = "CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(document);

            String offline_commodity = "CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(offline_commodity);

            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            String id_proofs = "CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(id_proofs);

            String address_proofs = "CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(address_proofs);

            String warehouse_visit = "CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_visit);

            String warehouse_assign_user = "CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_assign_user);

            String commodity_testing = "CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity_testing);

            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            // On a database that already has gts this statement does nothing. supplier,
            // supplier_id and total_qty are then added only by the addColumn calls below.
            database.execSQL(gts);

            String vehicle_detail = "CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(vehicle_detail);

            String stack_attachments = "CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack_attachments);

            String physical_copy_attchments = "CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(physical_copy_attchments);

            String stack = "CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            // When stack already exists this leaves it untouched, and the addColumn calls below
            // fill in whichever listed columns it lacks, one by one.
            database.execSQL(stack);

            String gts_attachments = "CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts_attachments);


            // Each ADD COLUMN from here on runs only where stack or gts lacks the column: a table
            // that the CREATE above has just made holds them all, and SQLite would reject a
            // duplicate column name and roll the whole upgrade back. ADD COLUMN appends at the
            // end, so column positions in an upgraded table follow the order of these statements
            // and need not match a freshly created table; read columns by name. Columns without a
            // DEFAULT read NULL in rows that existed before.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            // addColumn reads stack and bag_size out of this text by word position. The statement
            // must keep the single-space form ALTER TABLE <table> ADD COLUMN <column> <type>.
            addColumn(database, bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            addColumn(database, gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            addColumn(database, gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            addColumn(database, net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            addColumn(database, moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            addColumn(database, lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            addColumn(database, godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            addColumn(database, lot_no);

            // These three are the only gts columns this block adds. supplier and supplier_id are
            // TEXT and total_qty is REAL; getGtsList and getGtsByServerId read them back with
            // getString and getDouble.
            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            addColumn(database, supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            addColumn(database, supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            addColumn(database, total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            addColumn(database, twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            addColumn(database, stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            addColumn(database, withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            addColumn(database, withdrawn_qty);
        }

        // A version-3 user_attendance already has login_status, so only the two distance columns
        // and warehouse_id are added. They go straight through execSQL, so any of the three
        // already being present aborts the upgrade.
        if(oldVersion == 3){
            String warehouse_id = "ALTER TABLE user_attendance ADD COLUMN check_in_distance INTEGER DEFAULT 0";
            database.execSQL(warehouse_id);

            String check_out_distance = "ALTER TABLE user_attendance ADD COLUMN check_out_distance INTEGER DEFAULT 0";
            database.execSQL(check_out_distance);

            String warehouse = "ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT";
            database.execSQL(warehouse);

            // From here to its end this block repeats the version-2 block statement for statement,
            // so both paths reach the same tables and the same stack and gts columns.
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            String authorization_person = "CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(authorization_person);

            String commodity = "CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity);

            String register_client_type = "CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(register_client_type);

            String state = "CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(state);

            String document = "CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(document);

            String offline_commodity = "CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(offline_commodity);

            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            String id_proofs = "CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(id_proofs);

            String address_proofs = "CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(address_proofs);

            String warehouse_visit = "CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_visit);

            String warehouse_assign_user = "CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_assign_user);

            String commodity_testing = "CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity_testing);

            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts);

            String vehicle_detail = "CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(vehicle_detail);

            String stack_attachments = "CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack_attachments);

            String physical_copy_attchments = "CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(physical_copy_attchments);

            String stack = "CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack);

            String gts_attachments = "CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts_attachments);


            // Same rule as in the version-2 block: each column is added only where stack or gts
            // lacks it.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            addColumn(database, bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            addColumn(database, gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            addColumn(database, gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            addColumn(database, net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            addColumn(database, moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            addColumn(database, lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            addColumn(database, godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            addColumn(database, lot_no);

            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            addColumn(database, supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            addColumn(database, supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            addColumn(database, total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            addColumn(database, twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            addColumn(database, stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            addColumn(database, withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            addColumn(database, withdrawn_qty);
        }

        // A version-4 user_attendance already has login_status and both distance columns. Only
        // warehouse_id is added, and it must not exist yet or the ALTER throws.
        if(oldVersion == 4){
            String warehouse = "ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT";
            database.execSQL(warehouse);

            // From here the block repeats the table creates and column additions of the version-2
            // and version-3 blocks unchanged.
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            String authorization_person = "CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(authorization_person);

            String commodity = "CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity);

            String register_client_type = "CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(register_client_type);

            String state = "CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(state);

            String document = "CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(document);

            String offline_commodity = "CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(offline_commodity);

            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            String id_proofs = "CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(id_proofs);

            String address_proofs = "CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(address_proofs);

            String warehouse_visit = "CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_visit);

            String warehouse_assign_user = "CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_assign_user);

            String commodity_testing = "CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity_testing);

            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts);

            String vehicle_detail = "CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(vehicle_detail);

            String stack_attachments = "CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack_attachments);

            String physical_copy_attchments = "CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(physical_copy_attchments);

            String stack = "CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack);

            String gts_attachments = "CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts_attachments);


            // Same column rule and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            addColumn(database, bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            addColumn(database, gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            addColumn(database, gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            addColumn(database, net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            addColumn(database, moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            addColumn(database, lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            addColumn(database, godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            addColumn(database, lot_no);

            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            addColumn(database, supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            addColumn(database, supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            addColumn(database, total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            addColumn(database, twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            addColumn(database, stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            addColumn(database, withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            addColumn(database, withdrawn_qty);

        }

        // A version-5 database already has every user_attendance column, so the block goes
        // straight to the table creates and column additions shared with versions 2 to 4.
        if(oldVersion == 5){
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            String authorization_person = "CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(authorization_person);

            String commodity = "CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity);

            String register_client_type = "CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(register_client_type);

            String state = "CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(state);

            String document = "CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(document);

            String offline_commodity = "CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(offline_commodity);

            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            String id_proofs = "CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(id_proofs);

            String address_proofs = "CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(address_proofs);

            String warehouse_visit = "CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_visit);

            String warehouse_assign_user = "CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_assign_user);

            String commodity_testing = "CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity_testing);

            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts);

            String vehicle_detail = "CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(vehicle_detail);

            String stack_attachments = "CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack_attachments);

            String physical_copy_attchments = "CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(physical_copy_attchments);

            String stack = "CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack);

            String gts_attachments = "CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts_attachments);


            // Same column rule and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            addColumn(database, bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            addColumn(database, gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            addColumn(database, gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            addColumn(database, net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            addColumn(database, moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            addColumn(database, lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            addColumn(database, godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            addColumn(database, lot_no);

            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            addColumn(database, supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            addColumn(database, supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            addColumn(database, total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            addColumn(database, twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            addColumn(database, stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            addColumn(database, withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            addColumn(database, withdrawn_qty);

        }
        // Identical to the version-5 block: a version-6 database gets the same missing tables and
        // the same missing stack and gts columns.
        if(oldVersion == 6){
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            String authorization_person = "CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(authorization_person);

            String commodity = "CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity);

            String register_client_type = "CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(register_client_type);

            String state = "CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(state);

            String document = "CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(document);

            String offline_commodity = "CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(offline_commodity);

            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            String id_proofs = "CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(id_proofs);

            String address_proofs = "CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(address_proofs);

            String warehouse_visit = "CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_visit);

            String warehouse_assign_user = "CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(warehouse_assign_user);

            String commodity_testing = "CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(commodity_testing);

            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts);

            String vehicle_detail = "CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(vehicle_detail);

            String stack_attachments = "CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack_attachments);

            String physical_copy_attchments = "CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(physical_copy_attchments);

            String stack = "CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(stack);

            String gts_attachments = "CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts_attachments);


            // Same column rule and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            addColumn(database, bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            addColumn(database, gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            addColumn(database, gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            addColumn(database, net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            addColumn(database, moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            addColumn(database, lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            addColumn(database, godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            addColumn(database, lot_no);

            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            addColumn(database, supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            addColumn(database, supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            addColumn(database, total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            addColumn(database, twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            addColumn(database, stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            addColumn(database, withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            addColumn(database, withdrawn_qty);

        }

        // No table is created here; a version-7 file is expected to have them all, with the stack
        // columns up to godown_no. Only the eight later columns are added, through execSQL. Unlike
        // the addColumn path of the older blocks, a stack or gts that already has one of them
        // makes SQLite throw and the upgrade roll back.
        if(oldVersion == 7){
            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            database.execSQL(lot_no);

            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            database.execSQL(supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            database.execSQL(supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            database.execSQL(total_qty);

            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            database.execSQL(twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            database.execSQL(stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            database.execSQL(withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            database.execSQL(withdrawn_qty);

        }
    }



    /**
     * Runs an "ALTER TABLE table ADD COLUMN column ..." statement unless the table already has
     * that column.
     */
    private static void addColumn(SQLiteDatabase database, String alterStatement) {
        // With single spaces, word 2 is the table and word 5 the column: for ALTER TABLE stack ADD
        // COLUMN bag_size REAL the split gives stack and bag_size. An extra space would add an
        // empty word, shift the positions and pick the wrong names.
        String[] words = alterStatement.split(" ");
        // LIMIT 0 returns no rows but still gives the cursor the table's column names, which is
        // all getColumnIndex needs. The table must already exist, which the CREATE statements just
        // before ensure; a missing table makes rawQuery throw and the upgrade roll back.
        Cursor cursor = database.rawQuery("SELECT * FROM " + words[2] + " LIMIT 0", null);
        try {
            // getColumnIndex returns -1 for an absent name, so the ALTER runs only for a column
            // the table lacks. Repeating the same statement in one upgrade is therefore harmless.
            if (cursor.getColumnIndex(words[5]) < 0)
                database.execSQL(alterStatement);
        } finally {
            // Closed in finally, so a failing ALTER does not leave the probe cursor open while the
            // upgrade transaction rolls back.
            cursor.close();
        }
    }

    /**
     * The exception is printed and swallowed, so inside onUpgrade a failed drop does not roll back
     * the whole upgrade. The onCreate call that follows it still runs and skips user_attendance if
     * the table is still there.
     */
    public final void dropAttendanceTable(SQLiteDatabase database) {
        try {
            // IF EXISTS makes the drop a no-op when the table is missing. SQLite accepts the
            // single-quoted name as an identifier in this position.
            database.execSQL("DROP TABLE IF EXISTS 'user_attendance'");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Appends one user_departments row per department without clearing the table, so saving the
     * same list twice stores each department twice and getDepartments returns both copies. An
     * exception ends the loop, and rows inserted before it stay, since no transaction is open. A
     * null list throws inside the try and is only printed.
     */
    public void saveDepartments(ArrayList<Department> departmentList) {

        SQLiteDatabase database = this.getWritableDatabase();
        try {

            for (Department department : departmentList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("department_id", department.getDepartment_id());
                contentValues.put("department_name", department.getDepartment_name());
                database.insert("user_departments", null, contentValues);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            database.close();
        }
    }







    /**
     * Returns the client registrations with the given status, each with its child lists filled in
     * afterwards. status is an int, so pasting it into the SQL keeps the query a plain number
     * comparison. When the query or any row fails, the list holds the rows read before the
     * failure, and those still receive their children below.
     */
    public ArrayList<ClientDetailModel> getClientsByStatus(int status) {

        ArrayList<ClientDetailModel> clientDetailModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM client_registration WHERE status=" + status, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        // getInt reads the id, which is then widened to the long that setRegId
                        // takes.
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String countryCode = cursor.getString(cursor.getColumnIndex("country_code"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String panNo = cursor.getString(cursor.getColumnIndex("pan_no"));
                        String cinNo = cursor.getString(cursor.getColumnIndex("cin_no"));
                        String aadhaarNo = cursor.getString(cursor.getColumnIndex("aadhaar_no"));
                        String mandiLicenceNo = cursor.getString(cursor.getColumnIndex("mandi_licence_no"));
                        String city = cursor.getString(cursor.getColumnIndex("city"));
                        String contactPersonName = cursor.getString(cursor.getColumnIndex("contact_person_name"));
                        // A NULL account_type reads as 0 through getInt.
                        int account_type = cursor.getInt(cursor.getColumnIndex("account_type"));


                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pinCode = cursor.getString(cursor.getColumnIndex("pin_code"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        String bankName = cursor.getString(cursor.getColumnIndex("bank_name"));
                        String accountNo = cursor.getString(cursor.getColumnIndex("account_no"));
                        String ifscCode = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                        String keyactivities_id = cursor.getString(cursor.getColumnIndex("key_activities_id"));

                        String fk_state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                        String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                        String constitution_status = cursor.getString(cursor.getColumnIndex("constitution_status"));
                        String submission_date = cursor.getString(cursor.getColumnIndex("submission_date"));


                        ClientDetailModel clientDetailModel = new ClientDetailModel();

                        clientDetailModel.setRegId(id);
                        clientDetailModel.setApplicant_name(name);
                        clientDetailModel.setMobile(phone);
                        clientDetailModel.setCountry_code(countryCode);
                        clientDetailModel.setEmail(email);
                        clientDetailModel.setPan_cardno(panNo);
                        clientDetailModel.setCin_no(cinNo);
                        clientDetailModel.setAadhar_card_no(aadhaarNo);
                        clientDetailModel.setMandi_licenseno(mandiLicenceNo);
                        clientDetailModel.setCity_name(city);
                        clientDetailModel.setContact_person_name(contactPersonName);
                        clientDetailModel.setAccount_type(account_type);

                        clientDetailModel.setCorrespondence_address(address);
                        clientDetailModel.setPin_code(pinCode);
                        clientDetailModel.setDesignation(designation);
                        clientDetailModel.setBank_name(bankName);
                        clientDetailModel.setAccount_no(accountNo);
                        clientDetailModel.setIfsc_code(ifscCode);
                        clientDetailModel.setKey_activities_id(keyactivities_id);
                        // Integer.parseInt on a NULL or non-numeric state_id throws
                        // NumberFormatException. The catch below then ends the whole read, not
                        // just this row.
                        clientDetailModel.setFk_state_id(Integer.parseInt(fk_state_id));
                        clientDetailModel.setState_name(state_name);
                        // constitution_status follows the same rule: insertClientRegistration
                        // stores it in a TEXT column, and it is parsed back to int here.
                        clientDetailModel.setConstitution_status(Integer.parseInt(constitution_status));
                        clientDetailModel.setSubmission_date(submission_date);

                        clientDetailModelArrayList.add(clientDetailModel);

                    } while (cursor.moveToNext());

                }
                // The cursor is closed inside the null check. The database itself is closed in
                // finally whether or not the query worked.
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        // Each child lookup closes the shared database, so they run only after the outer cursor
        // has been read and closed.
        for (ClientDetailModel clientDetailModel : clientDetailModelArrayList) {
            // getRegId holds the client_registration id read above, which is the value the child
            // tables store in registration_id.
            long id = clientDetailModel.getRegId();
            clientDetailModel.setGstDetails(getGstDetails(id));
            clientDetailModel.setUserDetails(getAuthorizedPersons(id));
            // getDocuments(long) reads the user_attachments rows that saveDocuments stored under
            // this registration id.
            clientDetailModel.setDocumentsModelList(getDocuments(id));
            clientDetailModel.setComModelList(getCommodities(id));
            clientDetailModel.setRegClientsList(getRegClientTypes(id));
        }

        return clientDetailModelArrayList;
    }


    /**
     * Returns every user_attendance row whose date text equals date exactly, as EmpLogs with the
     * times formatted by TIME_24H_FORMAT. A date in another format returns an empty list, not an
     * error, and String.valueOf turns a null date into the text null, which also matches no row.
     */
    public ArrayList<EmpLog> getAttendanceByDate(String date) {

        ArrayList<EmpLog> empLogArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_attendance WHERE date =?", new String[]{String.valueOf(date)});


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String attendanceDate = cursor.getString(cursor.getColumnIndex("date"));
                        // in_time and out_time are REAL columns holding epoch milliseconds.
                        // getLong turns NULL into 0, which the checks below treat as not recorded.
                        long out_time = cursor.getLong(cursor.getColumnIndex("out_time"));
                        long in_time = cursor.getLong(cursor.getColumnIndex("in_time"));

                        EmpLog empLog = new EmpLog();
                        empLog.setDate(attendanceDate);
                        empLog.setId(id);

                        // An unset time leaves the EmpLog field untouched rather than formatting
                        // 0, which would print as a clock time taken from the epoch start.
                        if (in_time != 0)
                            empLog.setIn_time(DateUtils2.TIME_24H_FORMAT.format(in_time));

                        if (out_time != 0)
                            empLog.setOut_time(DateUtils2.TIME_24H_FORMAT.format(out_time));


                        empLogArrayList.add(empLog);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return empLogArrayList;


    }



    /**
     * Reads the address_proofs row with address_proof_id 1, the only id saveAddressProof writes.
     * If several rows carry that id the loop keeps the last one read. With no row, or on an error,
     * the result is null.
     */
    public String getAddressProof() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String address_proof = null;
        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM address_proofs WHERE address_proof_id=1", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {


                        address_proof = cursor.getString(cursor.getColumnIndex("address_proof"));
                        AppLogger.log(address_proof);

                    } while (cursor.moveToNext());


                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return address_proof;


    }





    // Walks the attendance rows, builds a summary per row and returns one Attendance per row.
    public ArrayList<Attendance> getAllAttendance() {

        ArrayList<Attendance> attendanceArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            // There is no WHERE clause, so every attendance row comes back whatever its status.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_attendance", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));

                        long in_time = cursor.getLong(cursor.getColumnIndex("in_time"));
                        long out_time = cursor.getLong(cursor.getColumnIndex("out_time"));
                        String time = cursor.getString(cursor.getColumnIndex("clock_stamp"));
                        Attendance attendance = new Attendance();
                        // time_stamp takes the raw in_time milliseconds, and total hours come from
                        // AppUtils.formatDuration over the same pair. A row with no out_time
                        // passes 0 for it.
                        attendance.setTime_stamp(in_time);
                        attendance.setTotal_hours(AppUtils.formatDuration(in_time, out_time));


                        String summary = "ID " + id + " Date " + date + " InTime " + in_time + " OutTime " + out_time + " Time " + time + " Hours " + attendance.getTotal_hours();
                        attendanceArrayList.add(attendance);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return attendanceArrayList;


    }

    /**
     * Returns the tickets with status 0. Only id, issue, comment and department are copied, so the
     * date, ticket_id and ticket_status stay at the model's defaults, unlike in getResolvedTasks.
     */
    public ArrayList<TaskModel> getPendingTasks() {

        ArrayList<TaskModel> taskModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            TaskModel taskModel = null;
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_tickets WHERE status = 0", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String issue = cursor.getString(cursor.getColumnIndex("issue"));
                        String comment = cursor.getString(cursor.getColumnIndex("comment"));
                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));

                        taskModel = new TaskModel();
                        taskModel.setId(id);
                        taskModel.setTaskDetail(comment);
                        taskModel.setTaskTitle(issue);
                        taskModelArrayList.add(taskModel);

                        // Setting the department after add still reaches the stored element,
                        // because the list holds the same object.
                        taskModel.setDept_id(department_id);


                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return taskModelArrayList;
    }

    /**
     * Returns the tickets with status 2, including the date and server fields that getPendingTasks
     * leaves out. Moving a ticket here is done by updateTaskStatus writing status 2.
     */
    public ArrayList<TaskModel> getResolvedTasks() {

        ArrayList<TaskModel> taskModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            TaskModel taskModel = null;
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_tickets WHERE status = 2", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String date = cursor.getString(cursor.getColumnIndex("date"));
                        String issue = cursor.getString(cursor.getColumnIndex("issue"));
                        String comment = cursor.getString(cursor.getColumnIndex("comment"));
                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));
                        // ticket_id is REAL in the table, and getInt keeps only its integer part.
                        int server_id = cursor.getInt(cursor.getColumnIndex("ticket_id"));
                        int task_status = cursor.getInt(cursor.getColumnIndex("ticket_status"));

                        taskModel = new TaskModel();
                        taskModel.setId(id);
                        taskModel.setTaskDetail(comment);
                        taskModel.setTaskTitle(issue);
                        taskModel.setTaskTime(date);
                        taskModelArrayList.add(taskModel);

                        taskModel.setDept_id(department_id);
                        taskModel.setServer_id(server_id);
                        taskModel.setTask_status(task_status);


                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return taskModelArrayList;

    }


    /**
     * Sets status to 1 on every row for date, which takes them out of getAttendanceLogs, where
     * only status 0 is returned. Unlike the (date, status) overload it returns nothing, so a date
     * with no row goes unnoticed.
     */
    public void updateAttendanceStatus(String date) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("status", 1);
            sqLiteDatabase.update("user_attendance", contentValues, "date = ?", new String[]{date});

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns every department row in table order, including the duplicates that repeated
     * saveDepartments calls leave behind.
     */
    public ArrayList<Department> getDepartments() {

        ArrayList<Department> departmentList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_departments", null);


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        int department_id = cursor.getInt(cursor.getColumnIndex("department_id"));
                        String department_name = cursor.getString(cursor.getColumnIndex("department_name"));

                        Department department = new Department();
                        department.setDepartment_id(department_id);
                        department.setDepartment_name(department_name);
                        departmentList.add(department);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return departmentList;


    }

    /**
     * Returns the client_gst rows of one registration. registration_id is a long, so the pasted
     * SQL stays a number comparison. The model's registration id is read from the row, so it
     * always equals the argument for the rows returned.
     */
    public ArrayList<GstDetailModel> getGstDetails(long registration_id) {

        ArrayList<GstDetailModel> gstDetailModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM client_gst WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        // id and registration_id are read with getInt and then widened to long for
                        // the model.
                        long gstRegId = cursor.getInt(cursor.getColumnIndex("id"));
                        long registrationId = cursor.getInt(cursor.getColumnIndex("registration_id"));
                        String fk_state_id = cursor.getString(cursor.getColumnIndex("state_id"));
                        String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                        String provisional_id = cursor.getString(cursor.getColumnIndex("provisional_id"));
                        String gst_no = cursor.getString(cursor.getColumnIndex("gst_no"));
                        String place_of_business = cursor.getString(cursor.getColumnIndex("place_of_business"));

                        GstDetailModel gstDetailModel = new GstDetailModel();
                        gstDetailModel.setRegistration_id(registrationId);
                        gstDetailModel.setGstRegId(gstRegId);
                        gstDetailModel.setFk_state_id(fk_state_id);
                        gstDetailModel.setState_name(state_name);
                        gstDetailModel.setProvisional_id(provisional_id);
                        gstDetailModel.setGstin(gst_no);
                        gstDetailModel.setBusiness_place(place_of_business);
                        gstDetailModelArrayList.add(gstDetailModel);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return gstDetailModelArrayList;
    }

    /**
     * Returns the commodity rows saved for one client registration. This is the per-registration
     * table, not the offline_commodity list that getCommodities() reads.
     */
    public ArrayList<ComModel> getCommodities(long registration_id) {

        ArrayList<ComModel> comModelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM commodity WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        long com_reg_id = cursor.getInt(cursor.getColumnIndex("id"));
                        String com_id = cursor.getString(cursor.getColumnIndex("com_id"));
                        String com_name = cursor.getString(cursor.getColumnIndex("com_name"));

                        ComModel comModel = new ComModel();
                        comModel.setCom_id(com_id);
                        comModel.setCom_reg_id(com_reg_id);
                        comModel.setCom_name(com_name);
                        comModelArrayList.add(comModel);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return comModelArrayList;
    }


    /**
     * Sums the time worked on one day, in milliseconds; rows missing either time are left out.
     * Example: rows 09:00–12:00 and 13:00–17:00 give (12:00 + 17:00) − (09:00 + 13:00) = 7 hours =
     * 25,200,000. With no complete row both SUMs are NULL, the difference is NULL and getLong
     * returns 0, so an empty day and a failed query both give 0.
     */
    public long getDurationForDate(long date) {

        // The date is formatted with ISO_DATE_FORMAT, the formatter recordCheckIn uses for the
        // date column, so the quoted text can match. The != 0 tests also drop NULL times, because
        // a comparison with NULL is never true.
        String query = "SELECT SUM(out_time) - SUM(in_time) AS duration FROM user_attendance WHERE out_time!=0 AND in_time!=0 AND date='"
                + DateUtils2.ISO_DATE_FORMAT.format(date) + "'";

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        long duration = 0;
        try {

            Cursor cursor = sqLiteDatabase.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        // An aggregate query without GROUP BY always yields exactly one row, so
                        // this loop body runs once.
                        duration = cursor.getLong(cursor.getColumnIndex("duration"));

                        AppLogger.log(" Duration " + duration);

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }

        return duration;
    }

    /**
     * Reads the preference that saveCheckedInDate stores, not the database. It returns true only
     * when that stored time falls on the same day as now according to DateUtils2.isSameDay. A key
     * saved yesterday, or no key at all, gives false.
     */
    public boolean isCheckedInToday() {


        if (PreferenceUtils.contains("emp_checked_in_date")) {

            Calendar today = Calendar.getInstance();

            Calendar checkedInDate = Calendar.getInstance();

            checkedInDate.setTimeInMillis(PreferenceUtils.getLong("emp_checked_in_date", 0L));

            return DateUtils2.isSameDay(checkedInDate, today);

        }


        return false;

    }

    /**
     * Looks up one user_registration row by its local id and fills a new UserRegistrationData.
     * With no match the model comes back with every field at its default, never null.
     */
    public UserRegistrationData getUserRegistration(long register_id) {

        UserRegistrationData userRegistrationData = new UserRegistrationData();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        try {

            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM user_registration WHERE id=" + register_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {

                        // client_type is a TEXT column read with getInt, so text that is not a
                        // number reads as 0.
                        int client_type = cursor.getInt(cursor.getColumnIndex("client_type"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String company_name = cursor.getString(cursor.getColumnIndex("company_name"));
                        String email = cursor.getString(cursor.getColumnIndex("email"));
                        String phone = cursor.getString(cursor.getColumnIndex("phone"));
                        String address = cursor.getString(cursor.getColumnIndex("address"));
                        String pincode = cursor.getString(cursor.getColumnIndex("pin_code"));
                        String designation = cursor.getString(cursor.getColumnIndex("designation"));
                        final String bank_name = cursor.getString(cursor.getColumnIndex("bank_name"));
                        final String account_no = cursor.getString(cursor.getColumnIndex("account_no"));
                        final String account_holder_name = cursor.getString(cursor.getColumnIndex("account_holder_name"));
                        final String ifsc_code = cursor.getString(cursor.getColumnIndex("ifsc_code"));
                        final String company_registered_address = cursor.getString(cursor.getColumnIndex("company_register_address"));
                        final String company_state = cursor.getString(cursor.getColumnIndex("state"));
                        final String company_pin_code = cursor.getString(cursor.getColumnIndex("company_pin_code"));


                        int registration_id = cursor.getInt(cursor.getColumnIndex("register_id"));
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        // server_id is read from the id column, the local key. It becomes the
                        // model's user id and the key of the attachment lookup below.
                        int server_id = cursor.getInt(cursor.getColumnIndex("id"));

                        userRegistrationData.setClient_type(client_type);
                        userRegistrationData.setUser_name(name);
                        userRegistrationData.setUser_email(email);
                        userRegistrationData.setUser_mobile(phone);
                        userRegistrationData.setUser_address(address);
                        userRegistrationData.setPin_code(pincode);
                        userRegistrationData.setUser_id(server_id);
                        userRegistrationData.setRegistration_id(registration_id);
                        userRegistrationData.setStatus(status);
                        userRegistrationData.setCompany_name(company_name);
                        userRegistrationData.setDesignation(designation);
                        userRegistrationData.setBank_name(bank_name);
                        userRegistrationData.setAccount_no(account_no);
                        userRegistrationData.setAccount_holder_name(account_holder_name);
                        userRegistrationData.setIfsc_code(ifsc_code);
                        userRegistrationData.setCompany_registered_address(company_registered_address);
                        userRegistrationData.setCompany_state(company_state);
                        userRegistrationData.setCompany_pin_code(company_pin_code);
                        // The attachments are the user_attachments rows whose registration_id
                        // equals this row's local id.
                        userRegistrationData.setAttachmentList(getAttachmentsByRegistration(server_id));

                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            sqLiteDatabase.close();
        }


        return userRegistrationData;


    }

    /**
     * Inserts one stack row per model and returns the id of the last insert. That is 0 for an
     * empty list, -1 if the last insert was rejected, and the last id set before an exception
     * ended the loop. Rows inserted before an exception stay, since no transaction wraps the loop.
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
                // gts_stack_detail_id is written only when it is non-empty and not the text 0;
                // otherwise the column stays NULL. getStacks applies the same test when reading,
                // so empty and 0 both come back as an unset id.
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
                // The model's status goes to lot_status and getLot_id to lot_no, and getStacks
                // reads them back into setStatus and setLot_id.
                contentValues.put("lot_status", stack.getStatus());
                contentValues.put("lot_no", stack.getLot_id());
                contentValues.put("godown_no", stack.getGodown_no());
                contentValues.put("twh_no", stack.getTwh_no());
                contentValues.put("godown_stack_lot_sub_id", stack.getGodown_stack_lot_sub_id());
                contentValues.put("withdrawn_bags", stack.getWithdrawn_bags());
                contentValues.put("withdrawn_qty", stack.getWithdrawn_qty());
                // insert returns -1 for a rejected row instead of throwing, so the loop carries on
                // past a bad stack.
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

    /**
     * Creates today's attendance row at check-in, or keeps the one already there. date and in_time
     * come from the same millis, so both describe one instant.
     */
    public void recordCheckIn(LocationStamp stamp) {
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
                // login_status 1 and status 0 mark the row as open and not yet sent;
                // recordCheckOut later sets login_status back to 0.
                contentValues.put("login_status", 1);
                contentValues.put("check_in_distance", stamp.getDistance());
                // warehouse_id is TEXT in user_attendance, and getAttendanceLogs reads it back
                // with getString.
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
     * Finds the gts_attachments row for one gts, type and vehicle. The model is created before the
     * query, so with no match it comes back empty rather than null, and with several matches the
     * last row read wins. All three values are numbers, so the pasted SQL stays numeric
     * comparisons.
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
                        int attachment_id = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicle_id = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String local_path = cursor.getString(cursor.getColumnIndex("local_path"));
                        // server_path has INTEGER affinity but holds the path text that
                        // markAttachmentUploaded writes, so it is read with getString.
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
     * Closes the day on every row with that date: out_time becomes now, login_status 0 and status
     * 0, so the row shows up again in getAttendanceLogs. The emp_checked_in preference is set to
     * false after the finally, so it changes even when no row matched or the update threw.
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
        PreferenceUtils.put("emp_checked_in", false);
    }

    /**
     * Returns how many rows matched date, or 0 when none did or an exception was caught. The
     * return inside try still runs finally, so the database is closed before the count reaches the
     * caller. recordCheckIn relies on this count to choose between keeping a row and inserting
     * one.
     */
    public long updateAttendanceStatus(String date, int status) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", status);
            return db.update("user_attendance", contentValues, "date = ?", new String[]{date});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }


    /**
     * Overwrites in_time on every row with that date. A null in_time is stored as NULL, which the
     * attendance readers then treat as no check-in.
     */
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
     * Stores the client's own fields. The GST, people, commodity, client-type and document rows go
     * in through their own methods, with the id returned here as their registration_id. Returns
     * the new row id, -1 if SQLite rejected the row, or 0 if an exception was caught; register_id
     * is not written and stays NULL.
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
     * Every row gets the same registration_id and status, and the result is the id of the last
     * row, 0 for an empty list. The rows are added to whatever commodity rows the registration
     * already has; deleteCommodities is the way to drop those first.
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
     * Appends the assigned warehouses and returns the last new id. warehouse_location and status
     * are not set and stay NULL. Rows are never matched or updated here, so
     * clearAssignedWarehouses has to run first when the list should replace the old one.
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
     * Deletes every assigned warehouse and always returns 0, whether or not any row went or the
     * delete failed.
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

    /**
     * s3_url is left NULL here and filled later by markCommodityTestingUploaded. Returns the new
     * id, -1 if SQLite rejects the row, or 0 after an exception.
     */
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

            // The return inside try runs the finally first, so the database is closed before the
            // id is returned; the 0 below is reached only after an exception.
            return db.insert("commodity_testing", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Deletes every test with that status. The result is always 0 and does not report how many
     * rows went.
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
     * Reads the whole table and filters in Java: pending true keeps only status 0, and false keeps
     * every row. Every row is loaded either way.
     */
    public ArrayList<CommodityTestingModel> getCommodityTestings(boolean pending) {
        ArrayList<CommodityTestingModel> commodityTestings = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + "commodity_testing", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String image_path = cursor.getString(cursor.getColumnIndex("image_path"));
                        // A NULL status reads as 0, so such a row counts as pending.
                        int status = cursor.getInt(cursor.getColumnIndex("status"));
                        String commodity = cursor.getString(cursor.getColumnIndex("commodity"));
                        String variety = cursor.getString(cursor.getColumnIndex("variety"));
                        String session_id = cursor.getString(cursor.getColumnIndex("session_id"));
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
                        if (pending) {
                            if (status == 0) {
                                commodityTestings.add(testData);
                            }
                        } else {
                            commodityTestings.add(testData);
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
        return commodityTestings;
    }

    /**
     * Saves one gts record and returns its gts_id, which vehicle_detail, stack and gts_attachments
     * rows later carry. physical_doc_upload_status is not set and stays NULL, which
     * isPhysicalDocUploaded reads as not uploaded.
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
            // The supplier column takes gts.getName(), and getGtsList and getGtsByServerId copy it
            // back with setName.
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
            return db.insert("gts", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Returns the new vehicle_id, the value that stack and gts_attachments rows carry in
     * vehicle_id. upload_status is not set, so a new vehicle reads as not uploaded until
     * markVehicleUploaded runs. Returns -1 if SQLite rejects the row or 0 after an exception.
     */
    public long insertVehicleDetail(final VehicleModel vehicleModel) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            // getLocatGTSId must be the gts_id that insertGts returned, or getVehicles for that
            // gts will not find this vehicle.
            contentValues.put("gts_id", vehicleModel.getLocatGTSId());
            contentValues.put("gate_pass_no ", vehicleModel.getGate_pass_no());
            contentValues.put("vehicle_no", vehicleModel.getVehicle_no());
            contentValues.put("slip_no", vehicleModel.getWeighbridge_slip_no());
            contentValues.put("gross_weight ", vehicleModel.getGross_weight());
            contentValues.put("tare_weight ", vehicleModel.getTare_weight());
            contentValues.put("net_weight ", vehicleModel.getNet_weight());
            contentValues.put("no_of_bags ", vehicleModel.getNo_of_bags());
            // Without a WeighbridgeModel both weighbridge columns stay NULL, and getVehicle then
            // reads the id as 0 and the name as null.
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
     * Returns the pending attachments (upload_status 0) of types 5 to 8 for one gts and one
     * vehicle; getGtsAttachmentList covers types 1 to 4 for a whole gts. Once
     * markAttachmentUploaded has run on a row, the next call no longer returns it.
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
     * Returns every attachment of one type for a gts, across all its vehicles and whatever their
     * upload_status.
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
     * Matches on the same three values as getAttachment but returns every matching row instead of
     * only the last, whatever its upload_status.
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
     * Stores the server path and sets upload_status 1, which drops the row from
     * getPendingAttachments, getGtsAttachmentList and getGtsAttachments. Returns the number of
     * rows changed: 1 for a known attachment_id, 0 for an unknown one or after an exception.
     */
    public long markAttachmentUploaded(long attachmentId, String serverPath) {
        SQLiteDatabase db = getWritableDatabase();
        long rowId = 0;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("server_path", serverPath);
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

    /**
     * Reads the offline_commodity list that insertCommodities(ArrayList<CommodityBasicModel>)
     * fills. getCommodities(long) is a different reader, for the per-registration commodity table.
     */
    public ArrayList<CommodityBasicModel> getCommodities() {
        ArrayList<CommodityBasicModel> arrGTSList = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM offline_commodity", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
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
                e.printStackTrace();
            } finally {
                db.close();
            }
        return arrGTSList;
    }

    /**
     * Returns the state rows in table order. insertStates only appends, so deleteStates has to run
     * first for a list to replace the old one without duplicates.
     */
    public ArrayList<StateModel> getStates() {
        ArrayList<StateModel> arrGTSList = new ArrayList<>();
            SQLiteDatabase db = getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery("SELECT * FROM state", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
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

    /**
     * Returns today's status-0 visits keyed by warehouse_id. A later row with the same
     * warehouse_id replaces an earlier one in the map, so at most one visit per warehouse comes
     * back, and a NULL warehouse_id is kept under the null key.
     */
    public HashMap<String, WareHouse> getVisitedWareHouses() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<String, WareHouse> arrWHList = new HashMap<>();
        try {
            // Only rows with status 0 whose visited_date text equals today's date formatted with
            // DateUtils2.ISO_DATE_FORMAT are returned. The comparison is on strings, so stored
            // dates must use exactly that format or they never match.
            Cursor cursor = db.rawQuery("SELECT * FROM warehouse_visit WHERE status=0 AND visited_date='" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis()) + "'", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String warehouse_id = cursor.getString(cursor.getColumnIndex("warehouse_id"));
                        String visited_date = cursor.getString(cursor.getColumnIndex("visited_date"));
                        String visited_time = cursor.getString(cursor.getColumnIndex("visited_time"));

                        String visitLabel = "ID " + warehouse_id + " Date " + visited_date;
                        WareHouse wareHouse = new WareHouse();
                        wareHouse.setWh_id(warehouse_id);
                        wareHouse.setDateVisited(visited_date);
                        wareHouse.setTimeVisited(visited_time);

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

    /**
     * Returns every stored location across all dates and statuses. time is the clock_stamp that
     * the table default set when saveUserLocation inserted the row, not a value the caller passed.
     */
    public ArrayList<LocationStamp> getLocationStamps() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LocationStamp> arrLocationStamps = new ArrayList<>();
        try {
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

    /**
     * Returns the user registrations still at status 0, newest first. clock_stamp is text of the
     * form YYYY-MM-DD HH:MM:SS, which sorts in time order as a string, so desc puts the latest
     * insert first. Two inserts within the same second have no fixed order.
     */
    public ArrayList<UserRegistrationData> getUserRegistrations() {
        ArrayList<UserRegistrationData> arrUserRegistrationData = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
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
        // Attachments are looked up by the row's id column, not by register_id. The lookup closes
        // the shared database, so it runs only after the cursor above is closed.
        for (UserRegistrationData userRegistrationData : arrUserRegistrationData) {
            // The cast is needed because getAttachmentsByRegistration takes an int while
            // getUser_id returns a wider type.
            userRegistrationData.setAttachmentList(getAttachmentsByRegistration((int) userRegistrationData.getUser_id()));
        }
        return arrUserRegistrationData;
    }

    /**
     * Stores the current time under emp_checked_in_date for isCheckedInToday. It does not touch
     * user_attendance.
     */
    public void saveCheckedInDate() {
        PreferenceUtils.put("emp_checked_in_date", System.currentTimeMillis());
    }

    /**
     * After this, isCheckedInToday returns false until saveCheckedInDate runs again.
     */
    public void clearCheckedInDate() {
        PreferenceUtils.remove("emp_checked_in_date");
    }

    /**
     * Appends one location row with status 0. date is today's ISO_DATE_FORMAT text, which
     * getLocationStampsByDate matches, and clock_stamp comes from the column default.
     */
    public final void saveUserLocation(double latitude, double longitude) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String current_date = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());

            ContentValues contentValues = new ContentValues();
            contentValues.put("date", current_date);
            contentValues.put("latitude", latitude);
            contentValues.put("longitude", longitude);
            contentValues.put("status", 0);

            final long insert = db.insert("user_location", null, contentValues);
            AppLogger.logWarning("ID " + insert);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns the client-type rows of one registration. setReg_client_id receives the row's id
     * column and setReg_Client_type receives the register_client_id column.
     */
    public ArrayList<RegClientsModel> getRegClientTypes(long registration_id) {
        ArrayList<RegClientsModel> arrRegClientModels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM register_client_type WHERE registration_id=" + registration_id, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getInt(cursor.getColumnIndex("id"));
                        String register_client_id = cursor.getString(cursor.getColumnIndex("register_client_id"));

                        RegClientsModel regClientsModel = new RegClientsModel();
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

    /**
     * Returns the authorized people of one registration in table order. The model gets the row id
     * as ap_reg_id; the registration_id column is not copied onto it.
     */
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

    /**
     * Returns the new user_warehouse id, -1 if SQLite rejects the row, or 0 when an exception was
     * caught. The status stored here is what updateWarehouseStatus later sets to 1.
     */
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
            return db.insert("user_warehouse", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return 0;
    }

    /**
     * Appends to offline_commodity; deleteOfflineCommodities clears it when a new list should
     * replace the old one. Returns the last insert id, 0 for an empty list.
     */
    public long insertCommodities(ArrayList<CommodityBasicModel> commodityBasicModels) {
        SQLiteDatabase db = getWritableDatabase();
        long insert = 0;
        try {
            for (CommodityBasicModel commodityBasicModel : commodityBasicModels) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("com_id", commodityBasicModel.getCom_id());
                contentValues.put("commodity_name", commodityBasicModel.getCommodity_name());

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
     * Reads the id_proofs row with proof_id 1, the only id saveIdProof writes. With several such
     * rows the last one read wins. With none, or on an error, the result is null.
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
     * A null location throws NullPointerException here, before saveUserLocation's try begins, so
     * this call can throw to the caller where the others print and carry on.
     */
    public void saveLocation(Location location) {
        saveUserLocation(location.getLatitude(), location.getLongitude());
    }

    /**
     * The ticket's own time stamp, not the current time, decides the stored date. ticket_status is
     * left NULL until updateTaskStatus sets it. getPendingTasks returns the row while status is 0
     * and getResolvedTasks once it is 2.
     */
    public long insertTicket(Ticket ticket) {
        SQLiteDatabase db = getWritableDatabase();
        String current_date = DateUtils2.ISO_DATE_FORMAT.format(ticket.getTime_stamp());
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
     * Builds one DocumentsModel per user_attachments row of the registration, with the path and
     * MIME wrapped in an Attachment. A non-numeric document_id makes Integer.parseInt throw, and
     * the catch then returns only the rows read before it.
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
     * Returns null when no vehicle_detail row has that id, otherwise the model built from the row
     * together with its stacks from getStacks. vehicle_id is the primary key, so at most one row
     * matches.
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
                        // The weights are REAL columns read with getFloat, so they come back
                        // rounded to float precision.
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
                        vehicleModel.setLocatVehicleNo((long) vehicle_id);
                        vehicleModel.setLocatGTSId(gts_id);
                        vehicleModel.setWb_name(weighbridgeName);
                        vehicleModel.setGate_pass_no(gate_pass_no);
                        vehicleModel.setVehicle_no(vehicle_no);
                        vehicleModel.setWeighbridge_slip_no(weighbridge_slip_no);
                        vehicleModel.setGross_weight(gross_weight);
                        vehicleModel.setTare_weight(tare_weight);
                        vehicleModel.setNet_weight(net_weight);
                        // no_of_bags is stored as an integer but the model keeps it as text; NULL
                        // reads 0 and becomes the text 0.
                        vehicleModel.setNo_of_bags(no_of_bags + "");
                        vehicleModel.setUpload_status(upload_status);
                        vehicleModel.setWeighbridgeModel(weighbridgeModel);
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
        // Uses the shared instance returned by AppDatabaseHelper.getInstance() rather than this object,
        // and closes that instance's database when done.
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM gts WHERE gts_id=" + gtsID, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Only the value 1 counts. NULL, which insertGts leaves, reads as 0 and
                        // gives false. gts_id is the key, so the loop sees at most one row.
                        int physical_doc_status = cursor.getInt(cursor.getColumnIndex("physical_doc_upload_status"));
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

    /**
     * True only when the vehicle's upload_status is 1. An unknown vehicle_id, a NULL status or a
     * failed query gives false. Like isPhysicalDocUploaded, it reads through the shared
     * getInstance() helper.
     */
    public boolean isVehicleUploaded(long vehicle_id) {
        SQLiteDatabase db =AppDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor;
        boolean isUploaded=false;
        try {
            cursor = db.rawQuery("SELECT * FROM vehicle_detail WHERE vehicle_id=" + vehicle_id, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        if (status == 1) {
                            isUploaded = true;
                        } else {
                            isUploaded = false;
                        }

                        DebugLog.logError("tag", "isUploadedVehicle  " + vehicle_id + "   :   " + isUploaded);
                    } while (cursor.moveToNext());
                }
                cursor.close();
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
        // Removes every client_gst row of the registration. id is never assigned, so the result is
        // 0 whatever was deleted.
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

        return id;
    }

    /**
     * Returns every gts row, uploaded or not, each with its vehicles and their stacks from
     * getVehicles. Numbers become text for the model: a NULL qtAvailable reads 0.0 and becomes the
     * text 0.0, and a NULL bagsAvailable becomes 0. Unlike getGtsByServerId and getGtsByCdfNo, it
     * does not call setPhysical_cis_no.
     */
    public ArrayList<GTSPostModel> getGtsList() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<GTSPostModel> gtsList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM gts", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        String gtsServerId = cursor.getString(cursor.getColumnIndex("gts_server_id"));
                        String warehouseName = cursor.getString(cursor.getColumnIndex("wh_name"));
                        int warehousePid = cursor.getInt(cursor.getColumnIndex("wh_pid"));
                        String warehouseFkDorraLixId = cursor.getString(cursor.getColumnIndex("wh_fk_dorralix_id"));
                        String godownNo = cursor.getString(cursor.getColumnIndex("godown_no"));
                        String godownId = cursor.getString(cursor.getColumnIndex("godown_id"));
                        String depositorName = cursor.getString(cursor.getColumnIndex("depositor"));
                        String starNovaCustomerId = cursor.getString(cursor.getColumnIndex("starnova_costumer_id"));
                        int commodityId = cursor.getInt(cursor.getColumnIndex("commodity_id"));
                        String commodityName = cursor.getString(cursor.getColumnIndex("commodity_name"));
                        int varietyId = cursor.getInt(cursor.getColumnIndex("variety_id"));
                        String varietyName = cursor.getString(cursor.getColumnIndex("variety_name"));
                        String localTime = cursor.getString(cursor.getColumnIndex("clock_stamp"));
                        int screenType = cursor.getInt(cursor.getColumnIndex("screen"));
                        // NULL reads as 0, so a gts never passed to markGtsPhysicalDocUploaded
                        // reports 0 here.
                        int physicalCopyStatus = cursor.getInt(cursor.getColumnIndex("physical_doc_upload_status"));
                        int gtsType = cursor.getInt(cursor.getColumnIndex("GTSType"));
                        String cdf_no = cursor.getString(cursor.getColumnIndex("cdf_no"));
                        String wrsr_no = cursor.getString(cursor.getColumnIndex("wrSrNo"));
                        String physical_gts_no = cursor.getString(cursor.getColumnIndex("physicalGTSNo"));
                        int bagsAvailable = cursor.getInt(cursor.getColumnIndex("bagsAvailable"));
                        double qtyAvailable = cursor.getDouble(cursor.getColumnIndex("qtAvailable"));
                        int withdrawalBags = cursor.getInt(cursor.getColumnIndex("withdrawalBags"));
                        double withdrawalQty = cursor.getDouble(cursor.getColumnIndex("withdrawlQty"));
                        String clientName = cursor.getString(cursor.getColumnIndex("ClientName"));
                        float averageBagSize=cursor.getFloat(cursor.getColumnIndex("average_bag_size"));
                        String supplier_name=cursor.getString(cursor.getColumnIndex("supplier"));
                        String supplier_id=cursor.getString(cursor.getColumnIndex("supplier_id"));
                        double total_qty=cursor.getDouble(cursor.getColumnIndex("total_qty"));


                        DebugLog.logError("tag","get server id "+gtsServerId);
                        GTSPostModel gtsPostModel = new GTSPostModel();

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
                        gtsPostModel.setBags_avl_for_withdrawal(String.valueOf(bagsAvailable));
                        gtsPostModel.setQty_avl_for_withdrawal(String.valueOf(qtyAvailable));
                        gtsPostModel.setWithdrawal_bags(String.valueOf(withdrawalBags));
                        gtsPostModel.setWithdrawal_qty(String.valueOf(withdrawalQty));
                        gtsPostModel.setClient_name(clientName);
                        gtsPostModel.setAverage_bag_size(averageBagSize);
                        gtsPostModel.setSupplier_id(supplier_id);
                        gtsPostModel.setName(supplier_name);
                        gtsPostModel.setTotal_qty(String.valueOf(total_qty));
                        gtsList.add(gtsPostModel);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        // getVehicles closes the shared database, so it runs only after the cursor above is closed.
        for (GTSPostModel gtsPostModel : gtsList) {
            gtsPostModel.setVehicle_stack_details(getVehicles(gtsPostModel.getLocalGTSID()));
        }

        return gtsList;
    }
    /**
     * Sets status 1 on the user_warehouse row with that id. An unknown id changes nothing, and
     * nothing is reported either way.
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
     * True only when the attachment's upload_status is 1, which markAttachmentUploaded sets. An
     * unknown attachment_id or a failed query gives false.
     */
    public boolean isAttachmentUploaded(long attachmentId) {
        SQLiteDatabase db = AppDatabaseHelper.getInstance().getReadableDatabase();
        Cursor cursor;
        boolean isUploaded = false;
        GTSAttachmentModel gtsAttachmentModel = new GTSAttachmentModel();
        try {
            cursor = db.rawQuery("SELECT * FROM gts_attachments WHERE attachment_id=" + attachmentId, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int status = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        if (status == 1) {
                            isUploaded = true;
                        } else {
                            isUploaded = false;
                        }

                        DebugLog.logError("tag", "isUploadedAttachment  " + attachmentId + "   :   " + isUploaded);
                    } while (cursor.moveToNext());
                }
                cursor.close();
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
        // Inserts one client_gst row per model under the given registration_id and returns the
        // last new id, 0 for an empty list. Existing rows of the registration are kept;
        // deleteClientGst is what clears them.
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
                id = db.insert("client_gst", null, cv);
                DebugLog.logWarning("Registration Id " + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return id;
    }

    /**
     * Finds the gts row with that server id through a bound argument. A null gts_server_id makes
     * the bind throw, which the catch turns into a null result, the same as no match. With several
     * matching rows the last one read wins.
     */
    public GTSPostModel getGtsByServerId(String gts_server_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        GTSPostModel gtsPostModel=null;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM gts WHERE gts_server_id=?", new String[]{gts_server_id});

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        String gtsServerId = cursor.getString(cursor.getColumnIndex("gts_server_id"));
                        String warehouseName = cursor.getString(cursor.getColumnIndex("wh_name"));
                        int warehousePid = cursor.getInt(cursor.getColumnIndex("wh_pid"));
                        String warehouseFkDorraLixId = cursor.getString(cursor.getColumnIndex("wh_fk_dorralix_id"));
                        String godownNo = cursor.getString(cursor.getColumnIndex("godown_no"));
                        String godownId = cursor.getString(cursor.getColumnIndex("godown_id"));
                        String depositorName = cursor.getString(cursor.getColumnIndex("depositor"));
                        String starNovaCustomerId = cursor.getString(cursor.getColumnIndex("starnova_costumer_id"));
                        int commodityId = cursor.getInt(cursor.getColumnIndex("commodity_id"));
                        String commodityName = cursor.getString(cursor.getColumnIndex("commodity_name"));
                        int varietyId = cursor.getInt(cursor.getColumnIndex("variety_id"));
                        String varietyName = cursor.getString(cursor.getColumnIndex("variety_name"));
                        String localTime = cursor.getString(cursor.getColumnIndex("clock_stamp"));
                        int screenType = cursor.getInt(cursor.getColumnIndex("screen"));
                        int physicalCopyStatus = cursor.getInt(cursor.getColumnIndex("physical_doc_upload_status"));
                        int gtsType = cursor.getInt(cursor.getColumnIndex("GTSType"));
                        String cdf_no = cursor.getString(cursor.getColumnIndex("cdf_no"));
                        String wrsr_no = cursor.getString(cursor.getColumnIndex("wrSrNo"));
                        String physical_gts_no = cursor.getString(cursor.getColumnIndex("physicalGTSNo"));
                        int bagsAvailable = cursor.getInt(cursor.getColumnIndex("bagsAvailable"));
                        double qtyAvailable = cursor.getDouble(cursor.getColumnIndex("qtAvailable"));
                        int withdrawalBags = cursor.getInt(cursor.getColumnIndex("withdrawalBags"));
                        double withdrawalQty = cursor.getDouble(cursor.getColumnIndex("withdrawlQty"));
                        String clientName = cursor.getString(cursor.getColumnIndex("ClientName"));
                        float averageBagSize=cursor.getFloat(cursor.getColumnIndex("average_bag_size"));
                        String supplier_name=cursor.getString(cursor.getColumnIndex("supplier"));
                        String supplier_id=cursor.getString(cursor.getColumnIndex("supplier_id"));
                        double total_qty=cursor.getDouble(cursor.getColumnIndex("total_qty"));


                        DebugLog.logError("tag","get server id "+gtsServerId);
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
                        // physicalGTSNo goes to both setReference_id and setPhysical_cis_no, so
                        // the two model fields always hold the same value.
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


                    } while (cursor.moveToNext());
                }
                cursor.close();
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
        // Changes only register_id, on the row whose local id is getUser_id(); the other columns
        // stay as stored. Returns the number of rows changed, so 0 means that local id was not
        // found.
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        try {

            ContentValues cv = new ContentValues();
            cv.put("register_id", userRegistrationData.getRegistration_id());
            String whereClause = "id = ?";
            String[] whereArgs = {String.valueOf(userRegistrationData.getUser_id())};
            id = db.update("user_registration", cv, whereClause, whereArgs);
            DebugLog.logWarning("Registration Id " + id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return id;
    }

    /**
     * If several rows share that cdf_no, the loop overwrites the model each time, so the last row
     * returned wins. Returns null when nothing matches or the query fails.
     */
    public GTSPostModel getGtsByCdfNo(String cdfNo){

        // Unlike getGtsByServerId, this reader leaves supplier, supplier_id and total_qty unread,
        // so those stay at the model's defaults.
        SQLiteDatabase db = getReadableDatabase();
        GTSPostModel gtsPostModel = null;
        try {
            String selectQuery = "SELECT * FROM gts WHERE cdf_no=?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{cdfNo});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        int gts_id = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        String gts_server_id = cursor.getString(cursor.getColumnIndex("gts_server_id"));
                        String warehouse = cursor.getString(cursor.getColumnIndex("wh_name"));
                        int wh_pid = cursor.getInt(cursor.getColumnIndex("wh_pid"));
                        // fk_wr_sr_no holds the wh_fk_dorralix_id column and goes to
                        // setWh_fk_dorralix_id. The wrSrNo column is read separately below into
                        // setFk_wr_sr_no.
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
                        gtsPostModel.setReference_id(pCISNo);
                        gtsPostModel.setPhysical_cis_no(pCISNo);
                        gtsPostModel.setBags_avl_for_withdrawal(String.valueOf(bagsAvailable));
                        gtsPostModel.setQty_avl_for_withdrawal(String.valueOf(qtAvailable));
                        gtsPostModel.setWithdrawal_bags(String.valueOf(gtsWithdrawalBags));
                        gtsPostModel.setWithdrawal_qty(String.valueOf(gtsWithdrawlQty));
                        gtsPostModel.setClient_name(clientName);
                        gtsPostModel.setAverage_bag_size(avg_bag_size);
                        gtsPostModel.setVehicle_stack_details(getVehicles(gts_id));

                    } while (cursor.moveToNext());
                }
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
     * GsonBuilder. When nothing matches or the query fails, an empty list is passed through.
     */
    public String getLocationStampsByDate(String date){
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LocationStamp> locationStamps = new ArrayList<>();
        try{
            String selectQuery = "SELECT * FROM user_location WHERE date=?";
            // date is bound as an argument and must match the ISO_DATE_FORMAT text that
            // saveUserLocation stores. A null date makes the bind throw, and the result is then
            // the JSON of an empty list.
            Cursor cursor = db.rawQuery(selectQuery,new String[]{date});
            if(cursor != null){
                if(cursor.moveToFirst()){
                    do{
                       double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                       double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                       String clock_stamp = cursor.getString(cursor.getColumnIndex("clock_stamp"));

                        LocationStamp locationStamp = new LocationStamp();
                        locationStamp.setLat(latitude);
                        locationStamp.setLng(longitude);
                        locationStamp.setTime(clock_stamp);
                        locationStamps.add(locationStamp);
                    }while (cursor.moveToNext());

                }
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
      // Gson leaves null fields out by default, so fields never set on a LocationStamp, such as
      // the warehouse name, do not appear, while primitive fields are written with their values.
      return new GsonBuilder().create().toJson(locationStamps);
    }

    /**
     * True when any warehouse_visit row for this warehouse carries today's ISO date, whatever its
     * status. Both values are bound, so a warehouse id of any text is compared literally.
     */
    public boolean isWarehouseVisited(String whId){
        SQLiteDatabase db = getReadableDatabase();
        boolean isVisited = false;
        try {
            String selectQuery = "SELECT * FROM warehouse_visit WHERE warehouse_id=? AND visited_date=?";
            Cursor cursor = db.rawQuery(selectQuery,new String[]{whId, DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())});
            if(cursor != null){
                // Only whether the count is above zero matters; the rows themselves are never
                // read.
                isVisited = cursor.getCount()>0;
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
     * Reads the document-type list from the document table, a different table from the
     * user_attachments rows that getDocuments(long) returns.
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
                        DocModel docModel = new DocModel();
                        docModel.setDoc_id(doc_id);
                        docModel.setDoc_name(doc_name);
                        documentModels.add(docModel);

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
     * Writes ticket_status, ticket_id and status onto the ticket with that local id. Setting
     * status 2 moves the ticket from getPendingTasks to getResolvedTasks. Returns the number of
     * rows changed, 0 for an unknown id or after an exception.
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
     * Deletes every user_attachments row with that registration_id, whichever kind of registration
     * it belongs to, and returns how many went. deleteAttachmentsForUser delegates here.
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
     * Turns each user_assigned_warehouse row into a LocationStamp with name, id and coordinates;
     * time and distance are not set. warehouse_id is a REAL column read with getString, so its
     * text follows how the cursor prints a real number rather than the exact text
     * insertAssignedWarehouses passed.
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
     * Deletes only the client_registration row. Its GST, people, commodity, client-type and
     * attachment rows stay until deleteClientGst, deleteAuthorizedPersons, deleteCommodities,
     * deleteRegisterClientTypes and deleteUserAttachments remove them. Always returns 0.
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
     * Reads the user_attachments rows for one registration id into Attachments and sets both dbId
     * and attachmentId to the row id. updateAttachmentStatus matches on that dbId, and
     * deleteUserAttachment takes the same value.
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
                       // document_type is TEXT read with getInt, so text that is not a number
                       // becomes 0.
                       int docType = cursor.getInt(cursor.getColumnIndex("document_type"));
                       int status = cursor.getInt(cursor.getColumnIndex("status"));
                       String doc_number = cursor.getString(cursor.getColumnIndex("document_number"));
                       String doc_mime = cursor.getString(cursor.getColumnIndex("document_mime"));

                       Attachment attachment = new Attachment();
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
     * Deletes every commodity row of the registration and always returns 0, whatever was removed.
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
     * Sets physical_doc_upload_status to 1. After that, isPhysicalDocUploaded returns true and
     * getGtsList passes 1 to setPhyscialCopyUploadStatus. Returns the number of rows changed.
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

    /**
     * Always inserts, even when a visit to the same warehouse on the same date is already stored;
     * updateWareHouse is the variant that updates the matching row first. Returns the new id, -1
     * if rejected, or 0 after an exception.
     */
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
            // by DateUtils2.ISO_DATE_FORMAT, so the value must use that same format.
            values.put("visited_date",warehouse.getDateVisited());
            values.put("visited_time",warehouse.getTimeVisited());
            values.put("status",warehouse.getStatus());
            return db.insert("warehouse_visit",null,values);

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.close();
        }
        return 0;
    }

    /**
     * Empties the state table so a following insertStates call does not add duplicates. Always
     * returns 0.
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
     * Inserts one row per model with the upload_status the model carries; server_path stays NULL
     * until markAttachmentUploaded. Returns the last new id, 0 for an empty list. Rows inserted
     * before an exception stay.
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
     * Deletes every register_client_type row of the registration and always returns 0.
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
     * Returns the attendance rows still at status 0, the value that recordCheckIn and
     * recordCheckOut leave and that updateAttendanceStatus(date) changes to 1. The two distance
     * columns are INTEGER and are read as float.
     */
    public ArrayList<EmpLog> getAttendanceLogs(){
        ArrayList<EmpLog> attendanceLogs = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try{
            DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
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
                        // Same rule as getAttendanceByDate: a 0 time, which is also what NULL
                        // reads as, leaves the field unset.
                        if(userInTime != 0)
                        empLog.setIn_time(DateUtils2.TIME_24H_FORMAT.format(userInTime));
                        if(userOutTime != 0)
                        empLog.setOut_time(DateUtils2.TIME_24H_FORMAT.format(userOutTime));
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
     * Sets upload_status 1 on the vehicle, after which isVehicleUploaded returns true. Returns the
     * number of rows changed.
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
     * Appends one state row per model; deleteStates clears the table for a fresh list. Returns the
     * last id, 0 when the list is empty.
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
     * Returns the new local id, or -1 if rejected and 0 after an exception. getUserRegistrations
     * exposes this id through getUser_id, and getAttachmentsByRegistration looks attachments up by
     * it.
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
     * Returns the pending attachments of types 1 to 4 for a gts, across all its vehicles. Each row
     * drops out once markAttachmentUploaded sets its upload_status to 1.
     */
    public ArrayList<GTSAttachmentModel> getGtsAttachmentList(int gts_id){
        ArrayList<GTSAttachmentModel> attachments = new ArrayList<>();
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

    // Updates the single id proof row, inserting it when it does not exist yet.
    public long saveIdProof(String idProof) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            ContentValues values = new ContentValues();

            values.put("proof", idProof);
            // proof_id is always 1, the only id getIdProof reads, so the table is used as a single
            // slot.
            values.put("proof_id", 1);
            values.put("update_time", System.currentTimeMillis());

            // The update rewrites proof and update_time on the row with proof_id 1. When it
            // changes nothing, the same values are inserted, so after the first save there is one
            // such row. Either return runs the finally first, so the database is closed before the
            // caller sees the count or the new id.
            rows = db.update("id_proofs", values,
                    "proof_id = ?", new String[]{String.valueOf(1)});

            if (rows != 0) {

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

            // Same single-slot pattern as saveIdProof: update the address_proof_id 1 row and
            // insert it only when the update changed nothing. Returns rows updated or the new id,
            // and 0 after an exception.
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

    /**
     * Stores each document's path, MIME, type and status under last_reg_id and returns the last
     * new id. A model without an Attachment throws NullPointerException, which ends the loop;
     * earlier rows stay, since no transaction is open.
     */
    public long saveDocuments(ArrayList<DocumentsModel> list_doc, long last_reg_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

            for (DocumentsModel model : list_doc) {

                ContentValues values = new ContentValues();

                values.put("registration_id", last_reg_id);
                values.put("document_id", model.getDoc_id());
                values.put("document_path", model.getAttachment().getAttachmentPath());
                values.put("document_mime", model.getAttachment().getAttachmentMime());
                values.put("document_type", model.getDoc_type());
                values.put("status", model.getStatus());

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

    /**
     * Overwrites out_time on every row with that date and leaves login_status and status as they
     * are, unlike recordCheckOut. A null outTime is stored as NULL, which the readers treat as not
     * checked out.
     */
    public void updateOutTime(Long outTime,String date) {

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();

            values.put("out_time", outTime);

            db.update("user_attendance", values,
                    "date = ?", new String[]{date});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }

    }

    /**
     * Inserts one person row per model under last_reg_id and returns the last new id, 0 for an
     * empty list. Existing people of the registration are kept; deleteAuthorizedPersons clears
     * them.
     */
    public long saveAuthorizedPersons(ArrayList<AuthorizedPersonModel> list_auth_persons, long last_reg_id) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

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
     * Rewrites every stored field of the row with local id registrationId, register_id included;
     * the one-argument overload changes register_id alone. Returns the number of rows changed.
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
     * Deletes every person row of the registration and always returns 0.
     */
    public long deleteAuthorizedPersons(long registrationID) {


        SQLiteDatabase db = this.getWritableDatabase();


        try {
            db.delete("client_authorization_person", "registration_id = ?",
                    new String[]{String.valueOf(registrationID)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;

    }

    /**
     * Appends to the document-type list; deleteDocuments empties it when a new list should replace
     * the old one. Returns the last new id.
     */
    public long saveDocTypes(ArrayList<DocModel> list_doc_types) {
        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {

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

    /**
     * Returns all vehicles of one gts, each with its stacks read through getStacks. A null cursor
     * returns the empty list straight away, and the finally still closes the database.
     */
    public ArrayList<VehicleModel> getVehicles(int gtsId) {

        ArrayList<VehicleModel> vehicleModels = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        try {

            Cursor cursor = db.rawQuery("SELECT * FROM vehicle_detail WHERE gts_id = " + gtsId,
                    null);

            if (cursor == null) {

                return vehicleModels;
            }

            if (cursor.moveToFirst()) {

                do {

                    int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                    int rowGtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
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
                    vehicleModel.setLocatGTSId(rowGtsId);
                    vehicleModel.setWb_name(wbName);
                    vehicleModel.setGate_pass_no(gatePassNo);
                    vehicleModel.setVehicle_no(vehicleNo);
                    vehicleModel.setWeighbridge_slip_no(slipNo);
                    vehicleModel.setGross_weight(grossWeight);
                    vehicleModel.setTare_weight(tareWeight);
                    vehicleModel.setNet_weight(netWeight);
                    vehicleModel.setNo_of_bags("" + noOfBags);
                    vehicleModel.setUpload_status(uploadStatus);
                    vehicleModel.setWeighbridgeModel(weighbridgeModel);
                    // Stacks are matched on both gts_id and vehicle_id, so each vehicle lists only
                    // the stacks saved with its own id.
                    vehicleModel.setStack_details(getStacks(rowGtsId, vehicleId));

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


    /**
     * Inserts one row per client type with the same registration id and status and returns the
     * last new id. Existing rows are kept; deleteRegisterClientTypes removes them.
     */
    public long saveRegisterClientTypes(ArrayList<RegClientsModel> list_register_client_types,
                                        long registerId, int status) {

        SQLiteDatabase db = this.getWritableDatabase();
        long rows = 0;

        try {
            for (RegClientsModel model : list_register_client_types) {

                ContentValues values = new ContentValues();

                values.put("registration_id", registerId);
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

    /**
     * Removes the gts row and its vehicle_detail, stack and gts_attachments rows in four separate
     * deletes with no transaction, so an exception part way leaves the earlier deletes done.
     * stack_attachments and physical_copy_attachments rows with this gts_id are not touched.
     * Always returns 0.
     */
    public long deleteGts(long gts_id)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete("gts", "gts_id = ?",
                    new String[]{String.valueOf(gts_id)});
            db.delete("vehicle_detail", "gts_id = ?",
                    new String[]{String.valueOf(gts_id)});
            db.delete("stack", "gts_id = ?",
                    new String[]{String.valueOf(gts_id)});
            db.delete("gts_attachments", "gts_id = ?",
                    new String[]{String.valueOf(gts_id)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;
    }

    /**
     * Empties offline_commodity so that insertCommodities(ArrayList<CommodityBasicModel>) can
     * store a fresh list. Always returns 0.
     */
    public long deleteOfflineCommodities() {

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            db.delete("offline_commodity", null,
                    null);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();

        }
        return 0;
    }

    /**
     * Returns every pending attachment of a gts, of any type and any vehicle, so it covers what
     * getGtsAttachmentList (types 1 to 4) and getPendingAttachments (types 5 to 8, one vehicle)
     * each return in part.
     */
    public ArrayList<GTSAttachmentModel> getGtsAttachments(int gts_id)
    {
        ArrayList<GTSAttachmentModel> list = new ArrayList<>();

        AppDatabaseHelper localStore = AppDatabaseHelper.getInstance();
        SQLiteDatabase db = localStore.getReadableDatabase();

        try {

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

    /**
     * Empties the document-type table read by getDocuments(). Always returns 0.
     */
    public long deleteDocuments() {

        SQLiteDatabase db = this.getWritableDatabase();
        try {

            db.delete("document", null,
                    null);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();

        }
        return 0;
    }

    /**
     * Works like saveDocuments but takes Attachment objects and also stores document_number.
     * Returns the last new id, 0 for an empty list. Rows inserted before an exception stay.
     */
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

                AppLogger.logWarning("id "+last_reg_id+" doc_id "+model.getDoc_id()
                +" path "+model.getAttachmentPath()+" doc number "+model.getDoc_number()
                +" mime "+model.getAttachmentMime());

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
    
    /**
     * Deletes every test row with that session id. String.valueOf turns a null sessionID into the
     * text null, which is then compared literally with session_id. Always returns 0.
     */
    public long deleteCommodityTesting(String sessionID)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete("commodity_testing", "session_id = ?",
                    new String[]{String.valueOf(sessionID)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();

        }

        return 0;
        
    }
    
    /**
     * Sets status 1 and stores s3_url on the row with the item's id, after which
     * getCommodityTestings(true) stops returning it. Returns the number of rows changed.
     */
    public long markCommodityTestingUploaded(CommodityTestingModel item) {

        long rows = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            ContentValues values = new ContentValues();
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

        // Reads the stacks of one gts and vehicle into StackModels. The REAL size and weight
        // columns are read with getString, so they reach the model as text, with NULL as null.
        ArrayList<StackModel> list = new ArrayList<>();

        AppDatabaseHelper localStore = AppDatabaseHelper.getInstance();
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
                        // lot_status goes to setStatus and lot_no to setLot_id, the same pairing
                        // insertStacks used when writing.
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
                        // Mirrors insertStacks: an empty id or the text 0 leaves the model's
                        // gts_stack_detail_id unset.
                        if (AppUtils.isNotEmpty(gtsStackId) && !gtsStackId.equals("0"))
                        {
                            try
                            {
                                stack.setGts_stack_detail_id(gtsStackId);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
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

    /**
     * Returns the attachment of that type on the gts, across all vehicles. With several rows the
     * last one read wins, and with none the model comes back empty rather than null.
     */
    public GTSAttachmentModel getGtsAttachment(int gts_id,int type)
    {


        AppDatabaseHelper localStore = AppDatabaseHelper.getInstance();
        SQLiteDatabase db = localStore.getReadableDatabase();
        GTSAttachmentModel gtsAttachment =  new GTSAttachmentModel();
        try {

            Cursor cursor = db.rawQuery("SELECT * FROM gts_attachments WHERE gts_id=" + gts_id
                    + " AND type=" + type, null);

            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    do {

                        int attachmentId = cursor.getInt(cursor.getColumnIndex("attachment_id"));
                        int gtsId = cursor.getInt(cursor.getColumnIndex("gts_id"));
                        int vehicleId = cursor.getInt(cursor.getColumnIndex("vehicle_id"));
                        String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                        String serverPath = cursor.getString(cursor.getColumnIndex("server_path"));
                        int uploadStatus = cursor.getInt(cursor.getColumnIndex("upload_status"));
                        int attachmentType = cursor.getInt(cursor.getColumnIndex("type"));



                        gtsAttachment.setAttachment_id(attachmentId);
                        gtsAttachment.setGts_id(gtsId);
                        gtsAttachment.setVehicle_id(vehicleId);
                        gtsAttachment.setLocal_path(localPath);
                        gtsAttachment.setServer_path(serverPath);
                        gtsAttachment.setUpload_status(uploadStatus);
                        gtsAttachment.setType(attachmentType);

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

    /**
     * Deletes one user_attachments row by its id, the dbId that getAttachmentsByRegistration sets.
     * An unknown id deletes nothing.
     */
    public void deleteUserAttachment(long db_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            db.delete("user_attachments", "id = ?",
                    new String[]{String.valueOf(db_id)});

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            db.close();
        }


    }

    /**
     * Writes the model's status onto the row matching getDbId, the row id that
     * getAttachmentsByRegistration puts on each Attachment. Returns the number of rows changed.
     */
    public long updateAttachmentStatus(Attachment model) {

        long rows = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        try {

            ContentValues values = new ContentValues();
            values.put("status", model.getStatus());
            rows = db.update("user_attachments", values, "id = ?",
                    new String[]{String.valueOf(model.getDbId())});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();

        }
        return rows;
    }

    /**
     * Records the visit in warehouse_visit: the row with the same warehouse_id and visited_date is
     * updated, and a new row is inserted when there is none. A warehouse without a warehouseId is
     * keyed by its wh_pid, and one without a visit date by today's date in ISO_DATE_FORMAT, the
     * form isWarehouseVisited looks for. Returns the number of rows updated, the new row id (-1 if
     * the insert fails) or 0 after an exception.
     */
    public long updateWareHouse(WareHouse warehouse) {
        SQLiteDatabase db = getWritableDatabase();
        long rows = 0;
        try {
            // The chosen id and date are both written into the row and used in the WHERE clause,
            // so a row inserted by the fallback is the one the next call for the same warehouse
            // and day updates.
            String warehouseId = AppUtils.isNotEmpty(warehouse.getWarehouseId())
                    ? warehouse.getWarehouseId() : String.valueOf(warehouse.getWh_pid());
            String visitedDate = AppUtils.isNotEmpty(warehouse.getDateVisited())
                    ? warehouse.getDateVisited() : DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());

            ContentValues values = new ContentValues();
            values.put("warehouse_name", warehouse.getWarehouseName());
            values.put("warehouse_location", warehouse.getWarehouseAddress());
            values.put("warehouse_lat", warehouse.getWh_lat());
            values.put("warehouse_lng", warehouse.getWh_lng());
            values.put("user_lat", warehouse.getUser_lat());
            values.put("user_lng", warehouse.getUser_lng());
            values.put("warehouse_id", warehouseId);
            values.put("visited_date", visitedDate);
            values.put("visited_time", warehouse.getTimeVisited());
            values.put("status", warehouse.getStatus());

            // A row for the same warehouse on another day does not match, so each day keeps its
            // own visit row.
            rows = db.update("warehouse_visit", values, "warehouse_id = ? AND visited_date = ?",
                    new String[]{warehouseId, visitedDate});
            if (rows != 0) {
                return rows;
            } else {
                return db.insert("warehouse_visit", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return rows;
    }

    /**
     * The day's location stamps as JSON text, sent as emp_log_file.
     */
    public String getEmpLogFile(String date) {
        return getLocationStampsByDate(date);
    }

    /**
     * Runs the same delete as deleteUserAttachments, with the user's id used as registration_id.
     * Returns the number of rows removed.
     */
    public long deleteAttachmentsForUser(long userId) {
        return deleteUserAttachments(userId);
    }
}
