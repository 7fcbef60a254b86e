/*
 * Sets up process-wide services when the Android application starts, and exposes the application
 * object through a static reference. Loading the class first rewrites several Constants hosts,
 * bucket names and the ID prefix. onCreate then plants the debug logger, records the instance,
 * initialises the API client, builds the shared image loader over a disk-cached HTTP client, and
 * starts file logging, push notifications and the AWS client. On API 21 and above it also
 * schedules a background network job. clearAppData, with deleteRecursive, wipes the app's private
 * files and preferences on demand.
 */
package com.dorralix.starnova.core;

import com.squareup.picasso.Picasso;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.services.NetworkSchedulerService;
import com.dorralix.starnova.utils.filelogger.FL;
import com.dorralix.starnova.utils.filelogger.FLConfig;

import androidx.multidex.MultiDex;

import com.jakewharton.picasso.OkHttp3Downloader;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import timber.log.Timber;

import unnamed.ActivityTracker;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.DebugLog;
import unnamed.NotificationOpenedHandler;
import unnamed.NotificationReceivedHandler;
import unnamed.PreferenceUtils;
import unnamed.PushNotifications;
import unnamed.ServiceProvider2;
import unnamed.ApiClient;
import unnamed.VideoThumbnailFetcher;

public class StarNovaApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null to any caller that runs before the
     * application's onCreate.
     */
    public static StarNovaApplication instance;
    /**
     * One list is shared by every caller through the class. ArrayList is not synchronized, so
     * access from more than one thread needs outside locking.
     */
    public static ArrayList<GTSAttachmentModel> gtsAttachments = new ArrayList<>();

    // Production endpoints and buckets override the defaults in Constants
    static {
        // Runs once when the class loads, which happens before onCreate. From then on, Constants
        // holds the replaced values.
        Constants.HOST_URL_HTTPS = "https://api.marketplace.example/";
        Constants.HOST_URL_HTTP = "https://www.warehouse.example/";
        Constants.HOST_NAFED_PRODUCTION_URL_HTTP = "https://coop.marketplace.example/admin/webp/";
        Constants.HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP = "https://api.marketplace.example/";
        Constants.UID_PRE_TEXT = "abc_";
        Constants.CRF_HOST_URL = "https://www.warehouse.example/v2/";
        Constants.CRF_BUCKET = "crfprod";
        Constants.FASTRACK_BUCKET = "startrack";
    }

    public void clearAppData(){
        // Delete all internal files except the native libraries, then clear the preferences

        File data = getCacheDir();

        final File cacheDir = data;
        // getCacheDir() sits directly under the app's private data directory. Its parent is
        // therefore that directory, and the loop visits every top-level entry in it, including the
        // cache directory itself.
        final File parent = cacheDir.getParentFile();

        if(parent.exists()){
            final String[] children = parent.list();
            for(final String child : children){
                if ( !child.equals( "lib" ) ) {
                    deleteRecursive( new File( parent, child ) );
                    DebugLog.logError( "**************** File /data/data/APP_PACKAGE/" + child + " DELETED *******************" );
                }
            }
        }

        PreferenceUtils.clear();
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory, so children must go
     * before their parent. It stops at the first failure. For example, for a directory a holding b
     * and c, if a/b cannot be deleted it returns false and leaves c and a in place.
     */
    public static boolean deleteRecursive(File file) {

        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed before any class inside them is loaded.
        // attachBaseContext runs ahead of onCreate, which is why the install happens here.
        MultiDex.install(this);
    }

    public static synchronized StarNovaApplication getInstance() {
        return instance;
    }

    public static boolean initialized = false;
    public AnalyticsTracker analyticsTracker;


    /**
     * Created lazily on first request. The method is synchronized so that concurrent first callers
     * share one tracker instead of each building their own.
     */
    synchronized public AnalyticsTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            ServiceProvider2 serviceProvider = ServiceProvider2.forContext(this);
            analyticsTracker = serviceProvider.newTracker(R.xml.analytics_tracker);
        }

        return analyticsTracker;
    }

    public final void scheduleNetworkJob() {
        // Scheduling again with the same job id 0 replaces the pending job rather than adding a
        // second one.
        JobInfo.Builder builder = new JobInfo.Builder(0,
                new ComponentName(this, NetworkSchedulerService.class));

        // JobScheduler runs a job once its override deadline passes, even if its constraints are
        // still unmet. With a 1000 ms minimum latency and a 2000 ms deadline, the job runs between
        // one and two seconds after scheduling, whether or not the device is charging.
        builder.setRequiresCharging(true);

        builder.setMinimumLatency(1 * 1000);
        builder.setOverrideDeadline(2 * 1000);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // A persisted job needs the RECEIVE_BOOT_COMPLETED permission in the manifest; without it,
        // scheduling throws.
        builder.setPersisted(true);

        JobScheduler jobScheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());

    }

    public final void initFileLogger(){
        // Log files go to a "StarNova" folder at the root of external storage, so writing them
        // depends on storage being available and permitted.
        File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/StarNova");
        // The two retention flags are OR'd, so both limits apply: at most 7*24 = 168 files and
        // 10*1024*1024 = 10,485,760 bytes in total.
        FLConfig config = new FLConfig.Builder(this)
                .logToFile(true)        // enable logging to file
                .dir(path)              // directory for the logs
                .retentionPolicy(FLConfig.RETENTION_POLICY_FILE_COUNT | FLConfig.RETENTION_POLICY_TOTAL_SIZE)
                .maxFileCount(7*24)
                .maxTotalSize(10*1024*1024)
                .build();
        FL.init(config);
        FL.setEnabled(true);
    }

    public void initOneSignal(){
        PushNotifications.Builder builder = PushNotifications.init(this);

        builder.addCategory(PushNotifications.Category.Notification);
        builder.addReceived(new NotificationReceivedHandler());
        builder.addOpened(new NotificationOpenedHandler());

        builder.start();

        // The default of "" means isEmpty() below is true whenever no ID has been stored yet.
        String oneSingalID = PreferenceUtils.getOrDefault(Constants.ONE_SIGNAL_ID,"");


        // IDs are requested only when none is stored. After the first callback saves userId, later
        // launches skip registration and only log the stored values.
        if(oneSingalID.isEmpty()){
            PushNotifications.registerIds(new PushNotifications.IdsHandler(){
                @Override
                public void onIdsAvailable(String userId, String registrationId) {
                    DebugLog.logInfo("User:" + userId);
                    PreferenceUtils.put(Constants.ONE_SIGNAL_ID,userId);
                    if (registrationId != null){
                        DebugLog.logInfo("registrationId:" + registrationId);
                    }
                }
            });
        }else{
            DebugLog.logWarning("User:" + PreferenceUtils.getOrDefault(Constants.ONE_SIGNAL_ID,""));
            DebugLog.logWarning("User Reg:" + PreferenceUtils.getOrDefault(Constants.REGISTERED_ONE_SIGNAL_ID,""));

            if (PreferenceUtils.getOrDefault(Constants.ONE_SIGNAL_ID,"").equals(PreferenceUtils.getOrDefault(Constants.REGISTERED_ONE_SIGNAL_ID,""))) {
            }else{
            }
        }


    }

    public final void initHttpClient()   {

        final Application application = this;

        // The leading dot keeps this cache folder separate from the visible log folder. It is
        // created on first run if missing.
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/.StarNova");
        if(!baseDir.exists()){
            baseDir.mkdirs();
        }
        // A maximum of Integer.MAX_VALUE bytes, about 2 GiB, means the cache evicts entries only
        // beyond that size.
        Cache cache = new Cache(baseDir, Integer.MAX_VALUE);
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .build();
        OkHttp3Downloader downloader = new OkHttp3Downloader(client);

        Picasso.Builder builder = new Picasso.Builder(application);
        builder.downloader(downloader);
        builder.addRequestHandler(new VideoThumbnailFetcher());

        // Picasso allows the singleton to be set once, and only before Picasso creates its own
        // default instance. This method must therefore run once, before any image is loaded.
        Picasso.setSingletonInstance(builder.build());
    }

    /**
     * Reads res/raw/awsconfiguration.json, which the S3 uploads read back through
     * AWSMobileClient.getInstance().getConfiguration(). It completes on the client's own thread.
     */
    public final void initAws() {
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
            @Override
            public void onResult(UserStateDetails result) {
                DebugLog.logInfo("AWS: " + result.getUserState());
            }

            @Override
            public void onError(Exception e) {
                DebugLog.logError("AWS: " + e);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.plant(new Timber.DebugTree());
        ActivityTracker.install(this);
        AppConfig.setDebugMode(true);
        // From this point getInstance returns this object. Calls made before this line would see
        // null.
        instance = this;
        ApiClient.getInstance().initialize(getApplicationContext());

        // Runs early in onCreate so that the custom Picasso singleton exists before any screen
        // loads an image.
        initHttpClient();

        initFileLogger();

        initOneSignal();


        initAws();

        Typeface gothamSSmMedium = Typeface.createFromAsset(getAssets(), "fonts/GothamSSm-Medium.ttf");

        // JobScheduler exists only from API 21 (LOLLIPOP), so older devices skip the network job
        // entirely.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            scheduleNetworkJob();
        }
    }

}
