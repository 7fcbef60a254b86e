package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper subclass whose onUpgrade brings an older database up to newVersion in place.
 * Rows in tables that no statement here touches are kept as they are.
 */
public class LocalStore extends SQLiteOpenHelper {
    /**
     * Static, so one value is shared by every caller in the process. Whatever assigns it decides
     * which helper and database callers reach through it.
     */
    public static LocalStore instance;

    /**
     * SQLiteOpenHelper calls this only when the stored version is below newVersion, and runs it
     * inside one transaction. If any statement throws, every change made here is rolled back and
     * the stored version stays oldVersion, so the next open runs the whole method again from the
     * same oldVersion. Each branch tests one exact value, so a single upgrade runs at most one
     * oldVersion block. Each block therefore has to bring its version all the way to the current
     * schema on its own: going from 2 straight to the latest runs only the version-2 block, not
     * the blocks for 3 to 7. Only oldVersion 2 to 7 and newVersion 2 lead to any statement. For
     * any other pair only the log line runs, and the helper still records newVersion afterwards. A
     * schema change for a new version has to be added to every block that should reach it, plus a
     * block for the version being left.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // Logged before any statement, so a failed upgrade still leaves the version pair in the
        // log.
        DebugLog.logWarning("UPGRADING database version from " + oldVersion + " to " + newVersion);

        // Drop the attendance tables and create the schema again
        if(newVersion == 2) {
            // onUpgrade is only called with oldVersion below newVersion, so when newVersion is 2
            // none of the oldVersion blocks further down can match in the same call. The drop
            // comes first so that onCreate runs against a database without those tables. Whatever
            // dropAttendanceTable removes is not carried over.
            dropAttendanceTable(database);
            // Runs on the same open database and inside the same upgrade transaction, so a failure
            // in onCreate also undoes the drop.
            onCreate(database);
        }

        // Version-2 block. It is the only one that adds login_status and marks today's attendance
        // row; from the CREATE statements on it matches the blocks for 3 to 6.
        if(oldVersion == 2) {
            // ADD COLUMN with DEFAULT 0 gives every existing row 0. The update below then moves
            // only today's row to 1. Columns added without a DEFAULT, such as warehouse_id, read
            // NULL in rows that existed before.
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN login_status INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN check_in_distance INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN check_out_distance INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT");
            /* Update Ready State -> Logged_In (1) if Previous Attendance was  Done! */
            if(CacheUtil.contains("emp_checked_in") && CacheUtil.getOrDefault("emp_checked_in", false)) {
                // Reached only when the cache holds emp_checked_in and its value is true; a
                // missing key or a stored false leaves every row at 0. The date comes from the
                // device clock at upgrade time and is formatted with DateUtils2.ISO_DATE_FORMAT.
                // It must equal the text already stored in date exactly for a row to match.
                String todayDate = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                ContentValues contentValues = new ContentValues();
                // Must stay after the ADD COLUMN for login_status above. Run before it, the update
                // would name a column the table lacks, throw, and roll back the upgrade.
                contentValues.put("login_status", 1);
                // Zero matching rows is not an error, and the count update returns is not checked.
                // If several rows carry today's date text, all of them get 1.
                database.update("user_attendance", contentValues, "date = ?", new String[] {todayDate});
            }

            // IF NOT EXISTS makes this a no-op when the table is already present, and an existing
            // table keeps its old column list. Only the ALTER statements further down change
            // columns of tables that already exist. clock_stamp defaults to
            // DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME'): the device's local time at insert, stored
            // as text in the form YYYY-MM-DD HH:MM:SS rather than as UTC.
            String client_gst = "CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_gst);

            // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, and it keeps the
            // highest id handed out in sqlite_sequence.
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

            // register_id and status have no DEFAULT, so rows inserted without them hold NULL, not
            // 0.
            String client_registration = "CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(client_registration);

            // registration_id, document_id and document_path are NOT NULL. An insert that leaves
            // any of them out fails with a constraint error instead of storing a partial row.
            String user_attachments = "CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(user_attachments);

            // update_time is REAL and is separate from clock_stamp, which SQLite fills on insert.
            // update_time is only what the inserting code supplies.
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

            // The key here is gts_id, not id. vehicle_detail, stack, stack_attachments,
            // physical_copy_attachments and gts_attachments hold gts_id as a plain INTEGER with no
            // REFERENCES clause. SQLite therefore neither checks that the gts row exists nor
            // removes those rows when it is deleted.
            String gts = "CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))";
            database.execSQL(gts);

            // vehicle_id is this table's key. stack, stack_attachments and gts_attachments carry
            // it as a plain INTEGER with no constraint linking them.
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


            // Each ADD COLUMN from here on needs the column to be absent from stack or gts at this
            // point. SQLite rejects a duplicate column name, execSQL then throws SQLException, and
            // the whole upgrade rolls back. ADD COLUMN appends at the end, so column positions in
            // an upgraded table follow the order of these statements and need not match a freshly
            // created table; read columns by name. Columns without a DEFAULT read NULL in rows
            // that existed before.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            database.execSQL(bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            database.execSQL(gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            database.execSQL(gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            database.execSQL(net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            database.execSQL(moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            database.execSQL(lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            database.execSQL(godown_stack);

            String lot_no = "ALTER TABLE stack ADD COLUMN lot_no TEXT DEFAULT NULL";
            database.execSQL(lot_no);

            // supplier, supplier_id and total_qty go on gts; the statements around them go on
            // stack. total_qty has no DEFAULT, so older gts rows read NULL, not 0.
            String supplier = "ALTER TABLE gts ADD COLUMN supplier TEXT DEFAULT NULL";
            database.execSQL(supplier);

            String supplier_id = "ALTER TABLE gts ADD COLUMN supplier_id TEXT DEFAULT NULL";
            database.execSQL(supplier_id);

            String total_qty = "ALTER TABLE gts ADD COLUMN total_qty REAL";
            database.execSQL(total_qty);

            // This is where the order of stack columns diverges from the CREATE statement: twh_no,
            // godown_stack_lot_sub_id, withdrawn_bags and withdrawn_qty are appended only after
            // the gts changes.
            String twh_no = "ALTER TABLE stack ADD COLUMN twh_no TEXT DEFAULT NULL";
            database.execSQL(twh_no);

            String stack_lot = "ALTER TABLE stack ADD COLUMN godown_stack_lot_sub_id TEXT DEFAULT NULL";
            database.execSQL(stack_lot);

            String withdrawn_bags = "ALTER TABLE stack ADD COLUMN withdrawn_bags TEXT DEFAULT NULL";
            database.execSQL(withdrawn_bags);

            String withdrawn_qty = "ALTER TABLE stack ADD COLUMN withdrawn_qty TEXT DEFAULT NULL";
            database.execSQL(withdrawn_qty);
        }

        // Version-3 block. It adds neither login_status nor the attendance update. It adds the two
        // distance columns and warehouse_id to user_attendance, then runs the same CREATE and
        // ALTER statements as the version-2 block. The shared statements must stay identical
        // across blocks, or databases starting from different versions end up with different
        // schemas.
        if(oldVersion == 3){
            // DEFAULT 0 makes existing attendance rows read 0 for both distances instead of NULL.
            String warehouse_id = "ALTER TABLE user_attendance ADD COLUMN check_in_distance INTEGER DEFAULT 0";
            database.execSQL(warehouse_id);

            String check_out_distance = "ALTER TABLE user_attendance ADD COLUMN check_out_distance INTEGER DEFAULT 0";
            database.execSQL(check_out_distance);

            String warehouse = "ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT";
            database.execSQL(warehouse);

            // Same CREATE list as the version-2 block. Tables that a version-3 database already
            // has are left as they are.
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


            // Same rule as in the version-2 block: each column must be absent from stack or gts
            // here, or the statement throws and the upgrade rolls back.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            database.execSQL(bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            database.execSQL(gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            database.execSQL(gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            database.execSQL(net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            database.execSQL(moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            database.execSQL(lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            database.execSQL(godown_stack);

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

        // Version-4 block. Of the user_attendance columns only warehouse_id is added here, with no
        // DEFAULT, so existing attendance rows read NULL for it.
        if(oldVersion == 4){
            String warehouse = "ALTER TABLE user_attendance ADD COLUMN warehouse_id TEXT";
            database.execSQL(warehouse);

            // Same CREATE list as the blocks for 2 and 3.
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


            // Same column precondition and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            database.execSQL(bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            database.execSQL(gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            database.execSQL(gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            database.execSQL(net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            database.execSQL(moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            database.execSQL(lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            database.execSQL(godown_stack);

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

        // Version-5 block. It has no user_attendance changes; it only creates the shared tables
        // and adds the stack and gts columns.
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


            // Same column precondition and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            database.execSQL(bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            database.execSQL(gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            database.execSQL(gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            database.execSQL(net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            database.execSQL(moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            database.execSQL(lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            database.execSQL(godown_stack);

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
        // Version-6 block. Its statements match the version-5 block one for one, so a change to
        // one of these two blocks usually has to go into the other as well.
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


            // Same column precondition and order as in the earlier blocks.
            String bag_size = "ALTER TABLE stack ADD COLUMN bag_size REAL";
            database.execSQL(bag_size);

            String gross_weight = "ALTER TABLE stack ADD COLUMN gross_weight REAL";
            database.execSQL(gross_weight);

            String gunny_weight = "ALTER TABLE stack ADD COLUMN gunny_weight REAL";
            database.execSQL(gunny_weight);

            String net_weight = "ALTER TABLE stack ADD COLUMN net_weight REAL";
            database.execSQL(net_weight);

            String moisture = "ALTER TABLE stack ADD COLUMN moisture TEXT DEFAULT NULL";
            database.execSQL(moisture);

            String lot_status = "ALTER TABLE stack ADD COLUMN lot_status TEXT DEFAULT NULL";
            database.execSQL(lot_status);

            String godown_stack = "ALTER TABLE stack ADD COLUMN godown_no TEXT DEFAULT NULL";
            database.execSQL(godown_stack);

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

        // Version-7 block. It runs no CREATE statements, and its stack columns start at lot_no.
        // The stack columns from bag_size to godown_no and all the tables are not touched for this
        // version.
        if(oldVersion == 7){
            // Same rule as the other blocks: lot_no must be missing from stack here, or the
            // statement throws and the whole upgrade rolls back.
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
}
