package unnamed;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Creates the local SQLite schema. Every table gets a clock_stamp default of
 * DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME'), which is the device's local wall-clock text such as
 * "2024-03-05 14:07:09". Rows written before and after a time-zone change are therefore not on one
 * scale. AUTOINCREMENT keys are never reused after a delete, because SQLite records the highest id
 * in sqlite_sequence.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file has no version yet, and
        // inside one transaction, so a failing statement rolls back every table made before it. IF
        // NOT EXISTS leaves an existing table untouched, so column changes here never reach a
        // table that is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_location(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL,latitude REAL,longitude REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // With UNIQUE commented out, several attendance rows may share one date, so a lookup by
        // date can return more than one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attendance(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL /*UNIQUE*/,in_time REAL,out_time REAL,status INTEGER,login_status INTEGER DEFAULT 0,check_in_distance INTEGER DEFAULT 0,warehouse_id TEXT,check_out_distance INTEGER DEFAULT 0,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_tickets(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL ,department_id INTEGER NOT NULL,ticket_id REAL,issue TEXT,comment TEXT,status INTEGER,ticket_status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_documents(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT NOT NULL ,location TEXT NOT NULL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_departments(id INTEGER PRIMARY KEY AUTOINCREMENT,department_id INTEGER,department_name TEXT,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS sales_lead_type(id INTEGER PRIMARY KEY AUTOINCREMENT,sale_id INTEGER,sale_name TEXT,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no INTEGER DEFAULT NULL, account_holder_name TEXT DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,company_name TEXT DEFAULT NULL,company_register_address TEXT DEFAULT NULL,state TEXT DEFAULT NULL,company_pin_code INTEGER DEFAULT NULL,client_type TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_gst(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,state_id TEXT,state_name TEXT,provisional_id TEXT DEFAULT NULL,gst_no TEXT DEFAULT NULL,place_of_business TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS client_authorization_person(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,name TEXT,designation TEXT DEFAULT NULL,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,com_id TEXT,com_name TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS register_client_type(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id INTEGER DEFAULT NULL,register_client_id TEXT DEFAULT NULL,status TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS state(id INTEGER PRIMARY KEY AUTOINCREMENT,state_id INTEGER DEFAULT NULL,state_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS document(id INTEGER PRIMARY KEY AUTOINCREMENT,document_id INTEGER DEFAULT NULL,document_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS offline_commodity(id INTEGER PRIMARY KEY AUTOINCREMENT,com_id INTEGER DEFAULT NULL,commodity_name TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // client_registration is separate from user_registration and adds identity and licence
        // fields. account_no here is TEXT, while user_registration declares it INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS client_registration(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,phone TEXT DEFAULT NULL,email TEXT DEFAULT NULL,pan_no TEXT DEFAULT NULL,cin_no TEXT DEFAULT NULL,address TEXT DEFAULT NULL,pin_code TEXT DEFAULT NULL,designation TEXT DEFAULT NULL,bank_name TEXT DEFAULT NULL,account_no TEXT DEFAULT NULL,account_type INTEGER DEFAULT NULL, ifsc_code TEXT DEFAULT NULL,key_activities_id TEXT DEFAULT NULL,state_id TEXT DEFAULT NULL,state_name TEXT DEFAULT NULL,aadhaar_no TEXT DEFAULT NULL,country_code TEXT DEFAULT NULL,mandi_licence_no TEXT DEFAULT NULL,city TEXT DEFAULT NULL,contact_person_name TEXT DEFAULT NULL,constitution_status TEXT DEFAULT NULL,submission_date TEXT DEFAULT NULL,register_id INTEGER,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // registration_id and document_id are TEXT here but INTEGER in the other registration
        // tables. Under SQLite affinity, a numeric literal bound to a TEXT column is stored as
        // text.
        db.execSQL("CREATE TABLE IF NOT EXISTS user_attachments(id INTEGER PRIMARY KEY AUTOINCREMENT,registration_id TEXT NOT NULL ,document_id TEXT NOT NULL,document_type TEXT ,document_mime TEXT,document_path TEXT NOT NULL,document_number TEXT,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS id_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,proof_id INTEGER,proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS address_proofs(id INTEGER PRIMARY KEY AUTOINCREMENT,address_proof_id INTEGER,address_proof TEXT,update_time REAL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS warehouse_visit(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_id TEXT,warehouse_name TEXT,visited_date TEXT,visited_time TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,user_lat REAL,user_lng REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user_assigned_warehouse(id INTEGER PRIMARY KEY AUTOINCREMENT,warehouse_name TEXT,warehouse_location TEXT,warehouse_lat REAL,warehouse_lng REAL,warehouse_id REAL,status INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS commodity_testing(id INTEGER PRIMARY KEY AUTOINCREMENT,image_path TEXT DEFAULT NULL,session_id TEXT DEFAULT NULL,status INTEGER,commodity TEXT DEFAULT NULL,variety TEXT DEFAULT NULL ,s3_url TEXT DEFAULT NULL ,parameters TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // This table keys on gts_id, not id. vehicle_detail, stack, the attachment tables and
        // gts_attachments keep gts_id with no REFERENCES clause, so deleting a gts row leaves
        // their rows in place unless they are removed separately.
        db.execSQL("CREATE TABLE IF NOT EXISTS gts(gts_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_server_id TEXT DEFAULT NULL,wh_name TEXT DEFAULT NULL,wh_pid INTEGER, wh_fk_dorralix_id TEXT DEFAULT NULL ,status INTEGER,godown_no TEXT DEFAULT NULL,godown_id TEXT DEFAULT NULL,depositor TEXT DEFAULT NULL,starnova_costumer_id TEXT DEFAULT NULL,supplier TEXT DEFAULT NULL,supplier_id TEXT DEFAULT NULL,commodity_id INTEGER,commodity_name TEXT DEFAULT NULL,variety_id INTEGER,variety_name TEXT DEFAULT NULL,upload_status INTEGER ,screen INTEGER ,gts_copy_server_path TEXT DEFAULT NULL,manager_pic_server_path TEXT DEFAULT NULL,stack_stencil_server_path TEXT DEFAULT NULL, gts_copy_local_path TEXT DEFAULT NULL,manager_pic_local_path TEXT DEFAULT NULL,stack_stencil_local_path TEXT DEFAULT NULL ,physical_doc_upload_status INTEGER ,cdf_no TEXT DEFAULT NULL,wrSrNo TEXT DEFAULT NULL,bagsAvailable INTEGER,qtAvailable REAL,withdrawalBags INTEGER,withdrawlQty REAL, total_qty REAL,physicalGTSNo TEXT DEFAULT NULL,average_bag_size REAL,ClientName TEXT DEFAULT NULL,GTSType INTEGER, clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        // vehicle_id is the key that stack, stack_attachments and gts_attachments store. The
        // images are held as BLOBs in the row itself, next to their local and server paths.
        db.execSQL("CREATE TABLE IF NOT EXISTS vehicle_detail(vehicle_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,gate_pass_no TEXT DEFAULT NULL,vehicle_no TEXT DEFAULT NULL,slip_no TEXT DEFAULT NULL,gross_weight REAL ,tare_weight REAL,net_weight REAL,no_of_bags INTEGER,upload_status INTEGER,gate_pass_image_string BLOB,vehicle_number_image_string BLOB ,slip_number_image_string BLOB,gate_passs_server_path TEXT DEFAULT NULL,vehicle_number_server_path TEXT DEFAULT NULL,slip_number_server_path TEXT DEFAULT NULL,gatepass_local_path TEXT DEFAULT NULL,vehicle_number_local_path TEXT DEFAULT NULL,slip_number_local_path TEXT DEFAULT NULL,weighbridge_name TEXT DEFAULT NULL,weighbridge_id INTEGER ,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS stack_attachments(stack_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS physical_copy_attachments(physical_attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,attachment_string TEXT DEFAULT NULL,upload_status INTEGER,local_path TEXT DEFAULT NULL,server_path TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS stack(stack_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,stack_no TEXT DEFAULT NULL,gts_stack_detail_id TEXT DEFAULT NULL,no_of_bags INTEGER,spillage_bags INTEGER,upload_status INTEGER,bag_size REAL,gross_weight REAL,gunny_weight REAL,net_weight REAL,moisture TEXT DEFAULT NULL,lot_status TEXT DEFAULT NULL,godown_no TEXT DEFAULT NULL,lot_no TEXT DEFAULT NULL,twh_no TEXT DEFAULT NULL,godown_stack_lot_sub_id TEXT DEFAULT NULL,withdrawn_bags TEXT DEFAULT NULL,withdrawn_qty TEXT DEFAULT NULL,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
        db.execSQL("CREATE TABLE IF NOT EXISTS gts_attachments(attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,gts_id INTEGER,vehicle_id INTEGER,local_path TEXT DEFAULT NULL,server_path INTEGER,upload_status INTEGER,type INTEGER,clock_stamp TIMESTAMP DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')))");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base onOpen runs first; the journal mode is switched only after it has returned.
        super.onOpen(db);
        // Keep the database in rollback-journal mode
        if (Build.VERSION.SDK_INT >= 16) {
            // disableWriteAheadLogging exists only from API 16, so older devices skip the call and
            // stay in their default journal mode.
            db.disableWriteAheadLogging();
        }
    }
}
