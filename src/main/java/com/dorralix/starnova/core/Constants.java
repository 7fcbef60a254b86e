/*
 * Gathers app-wide values in static fields: service hosts, storage bucket and folder names, string
 * keys, intent action names, and integer codes for requests, menus, notifications and attachment
 * kinds. Most fields are final. The hosts, bucket names and ID prefix are left mutable so that
 * StarNovaApplication's static initializer can replace them with production values when that class
 * loads. Code therefore reads whichever value is current at the moment it runs. The ML hosts, the
 * staging hosts and the lookup hosts further down are never reassigned.
 */
package com.dorralix.starnova.core;

public class Constants {

    /**
     * StarNovaApplication's static initializer does not consult these flags when it replaces the
     * hosts, so the flags do not decide which hosts are used there.
     */
    public static boolean IS_PRODUCTION = false;

    public static boolean IS_UAT = false;
    public static boolean IS_STAGING = false;


    /**
     * StarNovaApplication's static initializer overwrites this with the same address. The trailing
     * slash lets request paths be appended directly.
     */
    public static String HOST_URL_HTTPS = "https://api.marketplace.example/";
    /**
     * When StarNovaApplication loads, this is replaced by a different host. Code that reads it
     * after that point sees the replacement, not this value.
     */
    public static String HOST_URL_HTTP = "https://app.portal.example/";

    public static String HOST_NAFED_PRODUCTION_URL_HTTP = "https://coop.marketplace.example/admin/webp/";
    /**
     * Staging hosts such as this one and HOST_STAGGING_AGRIBAZAAR_URL_HTTP are not reassigned at
     * startup, so they keep these values.
     */
    public static String HOST_NAFED_STAGGING_URL_HTTP = "http://coopstg.marketplace.example/admin/webp/";

    public static String HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP = "https://api.marketplace.example/";
    public static String HOST_STAGGING_AGRIBAZAAR_URL_HTTP = "http://mstg.marketplace.example/admin/webp/";
    public static String HOST_POSTAL_PINCODE_HTTP = "http://postalpincode.in/api/pincode/";

    /**
     * Not replaced at startup, unlike the hosts above.
     */
    public static String HOST_ML_URL_HTTP = "http://203.0.113.10:5000/";
    /**
     * This one is final, so unlike its neighbours it cannot be reassigned at runtime.
     */
    public final static String HOST_ML_URL_HTTP_TESTING = "http://203.0.113.10:5001/";
    public static String HOST_ML_URL_HTTP_TESTING_SECOND = "http://cqapi.marketplace.example:5001/";

    /**
     * Action strings, such as this one and the notification actions below, are matched as exact
     * text. Senders and receivers should therefore both refer to the constant rather than retype
     * the literal.
     */
    public static final String OTP_INTENT_FILTER = "com.starnova.otp.filter";

    public final static int FOCO_COMPANY_ID = 16;

    public static final int NAFED_USER_ROLL_ID = 231;

    public static final long CLICK_TIME = 750;
    public static final long MIN_LOGOUT_TIME = 60000;

    /**
     * These two are not final, so any code can change them. A result is matched by the value of
     * its request code, so a change made after a request was sent would stop that result from
     * matching.
     */
    public static int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 123;
    public static int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 124;

    public static final int REQUEST_CHECK_SETTINGS = 1;
    public static final int PICK_FILE_REQUEST_CODE = 101;
    /**
     * Each code in this group is compared against the code handed back with a result. Renumbering
     * one changes what every comparison against it accepts.
     */
    public static final int REQUEST_MANDI_NAME = 1001;
    public static final int REQUEST_DEPOSITOR_LIST = 1002;
    public static final int REQUEST_VEHICLE_DETAILS = 1003;
    public static final int REQUEST_CUSTUM_WAREHOUSE_SIGN_IN = 1004;

    public static final int ADD_GODOWN = 1005;
    public static final int ADD_STRUCTURE = 1006;
    public static final int UPDATE_GODOWN = 1007;

    public static final int REQUEST_SUPPLIER_LIST = 1008;

    public static final int REQUEST_BRANCH_FILTER = 8000;
    public static final int REQUEST_DESIGNATION_FILTER = 1000;
    public static final int REQUEST_DEPARTMENT_FILTER = 7000;
    public static final int REQUEST_ROLE_FILTER = 9000;
    public static final int REQUEST_FILTER_TYPES = 6000;
    public static final int REQUEST_COUNTRIES_CODE = 3000;
    public static final int REQUEST_STATES_LIST = 4000;
    public static final int REQUEST_OTP_VERIFICATION = 4000;
    public static final int CAMERA_REQUEST = 103;
    public static final int REQUEST_CUSTOM_LOCATION = 201;

    public static final int REQUEST_DOC_LIST = 5000;
    public static final int RESULT_LOAD_IMAGE = 102;
    public static final int REQUEST_TAKE_GALLERY_VIDEO = 104;

    public static final String MY_BUCKET = "marketplacecrf";
    public static final String STARNOVA_S3_BUCKET = "starnova";
    /**
     * Folder names end in "/" so they join directly onto a file name to form an object key. For
     * example, STARNOVA_S3_BUCKET_EMPLOYEE_FOLDER + "a.jpg" gives "employees/a.jpg".
     */
    public static final String STARNOVA_S3_BUCKET_EMPLOYEE_FOLDER = "employees/";
    public static final String STARNOVA_S3_BUCKET_NAFED_EMPLOYEE_FOLDER = "partner-employees/";
    public static final String STARNOVA_S3_BUCKET_TICKETS_FOLDER = "tickets/";
    public static final String STARNOVA_S3_BUCKET_GTS_FOLDER = "gts/";
    public static final String STARNOVA_S3_BUCKET_SALES_LEAD_FOLDER = "saleslead/";
    public static final String STARNOVA_S3_ML_BUCKET = "marketplace-ml/";
    /**
     * Holds the standard HTTP header name "Authorization", not a token value.
     */
    public static final String ACCESS_TOKEN = "Authorization";

    /**
     * Menu IDs are contiguous, running from 0 to 7 with no gaps or repeats.
     */
    public static final int MENU_ID_TIME = 0;
    public static final int MENU_ID_CONFLICTS = 1;
    public static final int MENU_ID_WAREHOUSES = 2;
    public static final int MENU_ID_MARKET_PRICES = 3;
    public static final int MENU_ID_SALES_LEADS = 4;
    public static final int MENU_ID_TICKETS = 5;
    public static final int MENU_ID_HELP = 6;
    public static final int MENU_ID_SETTINGS = 7;

    public final static String USER_DATE = "date";
    public final static String USER_IN_TIME = "in_time";
    public final static String USER_OUT_TIME = "out_time";
    public final static String USER_TOTAL_HRS = "total_hrs";

    /**
     * Keys in this block are compared as plain text. Two keys with the same text would address the
     * same stored entry, so any new key needs distinct text.
     */
    public static final String DATA_USER_ID = "userid";
    public static final String DATA_USER_NAME = "username";
    public static final String DATA_USER_MANGER = "usermanager";
    public static final String DATA_USER_CODE = "usercode";
    public static final String DATA_APP_TYPE = "app_type";
    public static final String DATA_USER_MOBILE = "usermobile";
    public static final String DATA_LOGOUT_TIME = "logout_time";
    public static final String DATA_LOGOUT_DISTANCE = "logout_distance";
    public static final String DATA_USER_DISTANCE = "user_distance";
    public static final String DATA_USER_LEVEL = "user_level";
    public static final String DATA_FIELD_ACCESS = "field_access";
    public static final String DATA_TOKEN = "token";
    public static final String USER_OTP = "user_otp";
    public static final String DATA_USER_COMPANY = "user_company";
    public static final String DATA_USER_BRANCH_ID = "user_branch_id";

    public final static String WAREHOUSE_RADIUS = "warehouse_radius";

    public static final String NOTIFICATION_ACTION_UPDATE_TIME = "com.dorralix.starnova.update.time";
    public static final String NOTIFICATION_ACTION_PAUSE = "com.dorralix.starnova.pause";
    public static final String NOTIFICATION_ACTION_STOP = "com.dorralix.starnova.stop";
    public static int NOTIFICATION_ID_LOGGED_IN = 201;
    public static final int NOTIFICATION_ID_LOGGED_OUT = 202;
    public static final int NOTIFICATION_ID_LOG_OUT_REMINDER = 203;

    public static final String NOTIFICATION_ACTION_PAUSE_LOCAL = "com.dorralix.starnova.pause.local";
    public static final String NOTIFICATION_ACTION_STOP_LOCAL = "com.dorralix.starnova.stop.local";
    public static final int NOTIFICATION_ID_UPLOADING = 204;

    public final static String SERVICE_STATUS = "service_status";

    public final static String CHECK_IN_DATE = "check_in_date";
    public final static String USER_CHECK_IN_DISTANCE = "diff_base_loc";
    public final static String USER_CHECK_OUT_LOC = "checkout_loc";
    public final static String USER_CHECK_OUT_DISTANCE = "diff_base_loc_check_out";
    public final static String USER_CHECKED_IN = "emp_checked_in";
    public final static String USER_CHECKED_IN_DATE = "emp_checked_in_date";

    public final static String USER_EMP_LOG = "emp_log_file";

    public final static String USER_LATITUDE = "user_latitude";
    public final static String USER_LONGITUDE = "user_longitude";

    public final static String MANDI_ID = "mandi_id";
    public final static String PC_NAME = "pc_name";
    public final static String PC_LOCATION_ID = "pc_location_id";

    public final static String PC_ADDRESS = "pc_address";

    public final static String PC_ID = "pc_id";
    public static final String CURRENT_ID = "current_id";

    public final static String IMAGE_URI = "image_uri";

    public static final String ANDROID_OFFLINE_MODE = "android_offline";

    public final static String ON_BOARDING = "on_boarding";

    public final static String USER_EMAIL = "email";
    public final static String USER_PASSWORD = "password";

    public final static int WAREHOUSE_AUDIT_DISTANCE_IN_METRES = 200;

    public final static int GATE_PASS = 5;
    public final static  int CIS_INWARD =3;

    public final static int hoursToGo = 23;
    public final static int minutesToGo = 0;
    public final static int secondsToGo = 0;

    public static final int hoursToProgress = 8;

    public static final String USER_TAGGED_WAREHOUSES = "user_warehouses";
    public static final String USER_TAGGED_BRANCHES = "user_branches";
    public static final String USER_ROLES = "user_roles";

    public final static String PLATFORM = "platform";
    public final static String DEVICE_INFO = "device_info";

    public final static String USER_CHECK_IN = "com.starnova.checkin";
    public final static String USER_CHECK_OUT = "com.starnova.checkout";

    public static String CUSTOM_LOCATION = "user_location";

    public final static String USER_TYPE = "User-Type";

    /**
     * Starts as null and is mutable shared state. Readers must handle null until some code assigns
     * a path.
     */
    public static String CAPTURED_IMAGE_PATH = null;

    public final static String OUTSIDE_LOCATION = "outside_location";

    /**
     * Both bucket names and CRF_HOST_URL are replaced at startup: "startrack-dev" becomes
     * "startrack", "crfuat" becomes "crfprod", and the host switches to an https address.
     */
    public static String FASTRACK_BUCKET = "startrack-dev";
    public static String CRF_BUCKET = "crfuat";
    public static String CRF_HOST_URL =   "http://crfuat.marketplace.example/v2/";

    public final static int SURVEY_FORM = 1;
    public final static int FARM_GEO_MAPPING = 2;
    public final static int MANAGER_SELFIE = 2;
    public final static int STENCIL_PIC = 3;
    public final static int PHYSICAL_COPY_PIC = 4;
    public final static int SLIP_IMAGE = 7;
    public final static int VEHICLE_IMAGE = 6;
    public final static int STACK_ATTACHMENT = 8;

    public static String PRE_HARVEST = "preharvest";

    public final static String HOME_TUTE_DONE = "home_tute_done";

    public final static String FK_COMPANY_ID= "fk_company_id";
    public final static String FK_ROLL_ID= "fk_role_id";

    //GTS
    public final static String GTS = "gts";
    public final static int GTS_COPY = 1;
    public final static int GTS_INWARD = 1;
    public final static int GTS_OUTWARD = 2;

    //NCDEX
    public final static String NCDEX = "gtsNcdex";
    public final static int NCDEX_INWARD = 4;
    public final static int NCDEX_OUTWARD = 10;

    public static String HOST_IFSC_INFO_HTTPS = "https://api.techm.co.in/api/v1/ifsc/";

    public static String HOST_FARMER_DOCS_URL_HTTPS = "https://farmer-docs.example/";

    public final static String FORCE_UPDATE = "force_update";
    public final static String RELEASED_VERSION = "release_version";

    public final static String CIS = "cis";

    /**
     * These are preference keys. StarNovaApplication.initOneSignal stores the push user ID under
     * ONE_SIGNAL_ID and reads it back alongside the value under REGISTERED_ONE_SIGNAL_ID.
     */
    public static String ONE_SIGNAL_ID = "one_signal_id";
    public static String REGISTERED_ONE_SIGNAL_ID = "registered_one_signal_id";

    /**
     * Startup replaces "abc_stg_" with "abc_". Any ID built from this prefix therefore depends on
     * whether StarNovaApplication has loaded yet.
     */
    public static String UID_PRE_TEXT = "abc_stg_";


    /**
     * Includes a trailing space so it can be placed directly before an amount. For example,
     * INR_SYMBOL + "250" gives "₹ 250".
     */
    public final static String INR_SYMBOL = "₹ ";

    public static final int RECORD_COUNT= 20;

}
