/*
 * Shared base for the app's screens: onCreate creates the loading, upload and no-internet dialogs
 * and the main-looper handlers, so the dialog helpers and upload methods assume onCreate has run.
 * Navigation goes through commitFragment, which replaces the content of fragment_container and
 * tags each fragment with its simple class name. Client registration saves the record locally,
 * sends it to the server, then uploads attachments one at a time through
 * uploadRegistrationAttachments, AttachmentUploadCallback and the posted runnables, which share
 * attachmentIndex and uploadFailureCount. Other methods upload tickets, push files to S3, load and
 * post GTS attachments, and start or stop location tracking.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Attendance;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GodownModel;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.Settings;
import com.dorralix.starnova.model.SettingsResponse;
import com.dorralix.starnova.model.SignUpDoc;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.Ticket;
import com.dorralix.starnova.model.TicketResponse;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.model.UserSignUp;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.receivers.Alarm;
import com.dorralix.starnova.services.UserLocationService;
import com.dorralix.starnova.utils.filelogger.FL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseActivity2 extends CoreActivity implements View.OnClickListener {

    public Fragment currentFragment;
    /**
     * Set in onCreate; commitFragment and popBackStackTo also fill it lazily if it is still null.
     */
    public FragmentManager fragmentStack;
    /**
     * Taken from the "app_data" intent extra when present, otherwise a new AppData, so it is not
     * null after onCreate.
     */
    public AppData appData;
    /**
     * The spinner behind showLoading and showLoadingMessage; hideLoading dismisses it.
     */
    public MessageDialog2 loadingDialog;
    public MessageDialog2 noInternetDialog;
    /**
     * Progress dialog for the registration attachment chain; registerClient replaces it with a
     * fresh instance before each chain starts.
     */
    public MessageDialog2 uploadDialog;
    /**
     * Assigned only in the branch of registerClient that updates an existing registration.
     */
    public ProgressWheelController dialogProgress;
    /**
     * Bound to the main looper; network callbacks post their UI work through it.
     */
    public Handler mainHandler ;
    /**
     * Used to change the text of a loading dialog that is already showing.
     */
    public Handler dialogHandler;
    /**
     * Position of the next attachment in the registration chain; it is advanced before each upload
     * starts and reset to 0 only when the chain reaches its end.
     */
    public int attachmentIndex = 0;
    /**
     * Number of attachments that failed in the current chain; it is reset to 0 only after the
     * failure dialog is shown.
     */
    public int uploadFailureCount = 0;
    public Handler timerHandler;
    /**
     * Delay in milliseconds between timer ticks, so 1000 gives one onTimerTick per second.
     */
    public long pollIntervalMs = 1000;
    public long lastPollTime = 0;


    /**
     * Stops the service, cancels its alarm and clears the stored check-in date, undoing all three
     * steps of startLocationTracking.
     */
    public void stopLocationTracking() {
        //Stop the service
        Intent serviceIntent = new Intent(BaseActivity2.this, UserLocationService.class);
        stopService(serviceIntent);
        Alarm alarm = new Alarm();
        //Cancel the alarm
        alarm.cancelAlarm(BaseActivity2.this);

        AppDatabaseHelper.getInstance().clearCheckedInDate();
    }

    /**
     * commitFragment always calls replace, so this shows the fragment in place of the current one
     * with slide animations.
     */
    public void addFragment(Fragment fragment, boolean addBackStack) {
        commitFragment(fragment, fragment.getClass().getSimpleName(), true, addBackStack);
    }

    /**
     * Same as addFragment but without animations.
     */
    public void replaceFragment(Fragment fragment, boolean addBackStack) {
        commitFragment(fragment, fragment.getClass().getSimpleName(), false, addBackStack);
    }

    /**
     * Animated, and never added to the back stack.
     */
    public void addFragmentAnimated(Fragment fragment) {
        commitFragment(fragment, fragment.getClass().getSimpleName(), true, false);
    }

    public void replaceFragmentNoBackStack(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * On a touch down outside the focused EditText, clears its focus and hides the soft keyboard;
     * the event is still passed on to super, so the touch is handled normally as well.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // getGlobalVisibleRect and getRawX/getRawY are both in screen coordinates, so they
                // can be compared directly.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Works because commitFragment uses the fragment's simple class name as its back-stack name.
     */
    public void updateFragmentPopup(Fragment fragment) {
        popBackStackTo(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because onResume posts the polling runnable to it.
        timerHandler = new Handler(Looper.getMainLooper());
        // A bad parcel in the extras is only logged, and the null check below then supplies a new
        // AppData.
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("app_data")) {
                appData = getIntent().getParcelableExtra("app_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appData == null) {
            appData = new AppData();
        }
        AnalyticsTracker.logScreen(getClass().getSimpleName());
        fragmentStack = getSupportFragmentManager();
        AnalyticsHelper.attach(StarNovaApplication.getInstance(), this);

        // Both progress dialogs are created here but not shown; showLoading and registerClient
        // show them later.
        loadingDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.PROGRESS_TYPE);
        uploadDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.PROGRESS_TYPE);
        uploadDialog.getProgressWheel();
        uploadDialog.setTitleText("Loading");
        uploadDialog.setCancelable(false);
        dialogHandler = new Handler(Looper.getMainLooper());
        loadingDialog.getProgressWheel();
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
        mainHandler = new Handler(Looper.getMainLooper());
        noInternetDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
        noInternetDialog.setTitleText("No Internet Connection");
        noInternetDialog.setContentText("Please check your connection and try again!");
        // Called for its side effect: when the service is not running but the user checked in
        // today, it starts tracking again.
        isServiceRunning(UserLocationService.class);

    }

    /**
     * Runs the tick first and then schedules itself again, so ticks repeat every pollIntervalMs
     * until onPause removes it; a slow tick pushes the next one back by the same amount.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            onTimerTick();
            timerHandler.postDelayed(this, pollIntervalMs);
        }
    };

    /**
     * Empty hook that subclasses override; it runs on the main looper.
     */
    public void onTimerTick() {
        // Override to perform periodic work
    }


    @Override
    protected void onPause() {
        // Removing the callback here pairs with the post in onResume, so a pause followed by a
        // resume never leaves two polling chains running.
        timerHandler.removeCallbacks(pollRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timerHandler.postDelayed(pollRunnable, pollIntervalMs);
    }

    /**
     * Compares the installed versionName with the release version that checkAppVersion cached
     * under "release_version", and shows an update dialog when the installed version is behind.
     */
    public void checkForAppUpdate() {
        String releaseVersion = PreferenceUtils.get("release_version", "");
        if (AppUtils.isNotEmpty(releaseVersion)) {
            SettingsResponse appVersionResponse = AppUtils.fromJson(releaseVersion, SettingsResponse.class);
            try {
                if (appVersionResponse != null) {
                    PackageManager pm = getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                    String appVertionName = packageInfo.versionName;
                    if (appVertionName != null) {
                        // Uses only the first entry of the response data; an empty list throws,
                        // and the catch below handles it.
                        String releaseVertionName = appVersionResponse.getData().get(0).getApp_release_version();
                        // The split is on a literal dot, so "1.2.3" gives three parts; fewer parts
                        // or a non-numeric part throws and ends up in the catch below with no
                        // dialog.
                        String[] appversion = appVertionName.split("\\.");
                        String[] releaseversion = releaseVertionName.split("\\.");

                        int appMajor = Integer.parseInt(appversion[0]);
                        int appMinor = Integer.parseInt(appversion[1]);
                        int appBugfix = Integer.parseInt(appversion[2]);
                        int releaseMajor = Integer.parseInt(releaseversion[0]);
                        int releaseMinor = Integer.parseInt(releaseversion[1]);
                        int releaseBugfix = Integer.parseInt(releaseversion[2]);

                        // The first non-zero difference wins, checking major, then minor, then
                        // bugfix. Installed 1.2.3 against release 1.3.0 gives diff 1; against
                        // 1.5.0 it gives 3; against 1.2.1 it gives -2.
                        int diff = (releaseMajor - appMajor);
                        if (diff == 0)
                            diff = (releaseMinor - appMinor);
                        if (diff == 0)
                            diff = (releaseBugfix - appBugfix);

                        // A diff of 1 forces the update only when the server's force_update flag
                        // is 1; a diff of 2 or more always forces it; zero or a negative diff
                        // shows nothing.
                        if (diff == 1) {
                            DialogHelper.showUpdateDialog(this, appVersionResponse.getData().get(0).getForce_update() == 1);
                        } else if (diff >= 2) {
                            DialogHelper.showUpdateDialog(this, true);
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public int getBackStackCount() {
        return fragmentStack.getBackStackEntryCount();
    }

    /**
     * Refreshes the signed-in user's profile from getEmployeeDetails.php and stores it in
     * preferences and the assigned-warehouse table; errors and timeouts are ignored.
     */
    public void fetchEmployeeDetails() {
        final String url = Constants.HOST_URL_HTTPS + "getEmployeeDetails.php";
        ApiClient.getInstance().optionsResource(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object message) {
                UserSignUp signUp = AppUtils.fromJson(String.valueOf(message), UserSignUp.class);
                // Nothing is stored unless the response parses, is not an error and carries a
                // non-empty token.
                if (signUp != null && !signUp.isError() && AppUtils.isNotEmpty(signUp.getToken())) {
                    PreferenceUtils.put("token", signUp.getToken());
                    PreferenceUtils.put("username", signUp.getUsername());
                    PreferenceUtils.put("usercode", signUp.getUsercode());
                    PreferenceUtils.put("userid", signUp.getEmp_id());
                    PreferenceUtils.put("usermanager", signUp.getUserMan());
                    PreferenceUtils.put("usermobile", signUp.getUsermobile());
                    PreferenceUtils.put("user_level", signUp.getEmp_level());
                    PreferenceUtils.put("user_distance", signUp.getLogout_distance());
                    PreferenceUtils.put("user_branch_id", signUp.getBranch_id());
                    PreferenceUtils.put("user_company", signUp.getCompany());
                    PreferenceUtils.put("app_type", signUp.getApp_type());
                    PreferenceUtils.put("warehouse_radius", signUp.getWarehouse_radius());
                    PreferenceUtils.put("pc_name", signUp.getPc_name());
                    PreferenceUtils.put("pc_location_id", signUp.getFk_location_id());
                    PreferenceUtils.put("mandi_id", signUp.getFk_mandi_id());
                    PreferenceUtils.put("pc_id", signUp.getFk_pc_id());
                    PreferenceUtils.put("pc_address", signUp.getPc_address());
                    PreferenceUtils.put("fk_company_id", signUp.getFk_company_id());
                    // Written only when non-empty, so an earlier stored value survives an empty
                    // one in the response.
                    if (AppUtils.isNotEmpty(signUp.getLogout_distance())) {
                        PreferenceUtils.put("logout_distance", signUp.getLogout_distance());
                    }
                    // An empty field_access falls back to "1".
                    if (AppUtils.isNotEmpty(signUp.getField_access())) {
                        PreferenceUtils.put("field_access", signUp.getField_access());
                    } else {
                        PreferenceUtils.put("field_access", "1");
                    }
                    // A serialization failure is only logged and the remaining fields are still
                    // stored.
                    try {
                        PreferenceUtils.put("user_branches", new GsonBuilder().create().toJson(signUp.getLoc()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing before inserting keeps the table equal to the latest response
                    // instead of adding to it.
                    AppDatabaseHelper.getInstance().clearAssignedWarehouses();
                    AppDatabaseHelper.getInstance().insertAssignedWarehouses(signUp.getWh_loc());


                    try {
                        PreferenceUtils.put("user_roles", new GsonBuilder().create().toJson(signUp.getRoles()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
            }

            @Override
            public void onFinish() {
            }
        }, false));
    }


    /**
     * Does nothing when the dialog is missing, not showing or the activity is finishing, so
     * callers can call it more than once.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Calls popBackStack once for each entry counted at the start; these pops are queued, not run
     * at once, and any exception is ignored.
     */
    public void clearBackStack() {
        try {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < count; ++i) {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires the current layout to contain root_layout.
     */
    public void shakeRootLayout() {
        findView(R.id.root_layout).startAnimation(AnimationUtils.loadAnimation(BaseActivity2.this, R.anim.shake));
    }

    /**
     * The typed weight as a number, or null once its field shows the error and the form shakes,
     * as for a lone ".".
     */
    public Float parseWeight(String text, TextInputLayout layout, String error) {
        // A null text throws NullPointerException, which this catch does not handle, so callers
        // pass non-null text.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            layout.setError(error);
            shakeRootLayout();
            return null;
        }
    }

    /**
     * Always shows a newly built dialog; if one is already showing it is dismissed first, so the
     * screen shows at most one.
     */
    public void showNoInternetDialog() {
        if (!isFinishing()) {
            if (!noInternetDialog.isShowing()) {
                noInternetDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                noInternetDialog.setTitleText("No Internet Connection");
                noInternetDialog.setContentText("Please check your connection and try again!");

                noInternetDialog.show();
            } else {
                noInternetDialog.dismiss();
                noInternetDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                noInternetDialog.setTitleText("No Internet Connection");
                noInternetDialog.setContentText("Please check your connection and try again!");

                noInternetDialog.show();
            }
        }
    }

    public void showLoading() {
        showLoadingMessage("Loading...");
    }

    /**
     * Starts the location service, schedules its alarm and saves the check-in date, which
     * stopLocationTracking clears.
     */
    public void startLocationTracking() {
        Intent serviceIntent = new Intent(BaseActivity2.this, UserLocationService.class);
        startService(serviceIntent);
        Alarm alarm = new Alarm();
        //Set a new alarm.
        alarm.scheduleAlarm(BaseActivity2.this);
        AppDatabaseHelper.getInstance().saveCheckedInDate();
    }

    /**
     * Always replaces the content of fragment_container, tagging the fragment with title and, when
     * addBackStack is set, using title as its back-stack name too. An IllegalStateException from
     * commit is swallowed and the transaction is dropped. executePendingTransactions runs the
     * commit at once, so callers can find the fragment by tag right after.
     */
    public void commitFragment(Fragment fragment, String title, boolean animate, boolean addBackStack) {
        if (fragmentStack == null) {
            fragmentStack = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentStack.beginTransaction();
        // The last two animations play when this entry is popped off the back stack.
        if (animate)
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        if (addBackStack) {
            // Nothing is committed while the activity is finishing.
            if (!isFinishing()) {
                try {
                    ft.replace(R.id.fragment_container, fragment, title);
                    ft.addToBackStack(title);
                    ft.commit();
                } catch (IllegalStateException ignored) {
                }
            }
        } else {
            if (!isFinishing()) {
                try {
                    ft.replace(R.id.fragment_container, fragment, title);
                    ft.commit();
                } catch (IllegalStateException ignored) {
                }
            }
        }
        // Logs the activity's simple class name, not the fragment's.
        AnalyticsTracker.logScreen(getClass().getSimpleName());
        fragmentStack.executePendingTransactions();
    }

    /**
     * A failed launch, such as an unknown activity, is only logged.
     */
    public void openActivity(Class<?> activity) {
        try {
            startActivity(new Intent(BaseActivity2.this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentStack.findFragmentByTag(tag);
    }


    /**
     * Does nothing before onCreate has run or while finishing. A hidden dialog gets the new title
     * and is shown; one already showing only has its title changed, through dialogHandler.
     */
    public void showLoadingMessage(final String message) {
        if (loadingDialog == null)
            return;
        if (!isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.setTitleText(message);
                loadingDialog.show();
            } else {
                dialogHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.setTitleText(message);
                    }
                });
            }
        }
    }

    /**
     * Changes only the content line, and only while the dialog is showing; the change is posted to
     * the main looper, so progress callbacks on other threads can call it.
     */
    public void updateLoadingDetail(final String detail) {
        if (loadingDialog == null)
            return;
        if (!isFinishing() && loadingDialog.isShowing()) {
            dialogHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setContentText(detail);
                }
            });
        }
    }

    /**
     * With flags 0, popBackStack keeps the entry named title and pops everything above it; if no
     * entry has that name nothing is popped. executePendingTransactions makes the pop take effect
     * before returning.
     */
    public void popBackStackTo(Fragment fragment, String title) {
        if (fragmentStack == null) {
            fragmentStack = getSupportFragmentManager();
        }
        fragmentStack.popBackStack(title, 0);
        fragmentStack.executePendingTransactions();
    }

    /**
     * Starts the location service with the given attendance.
     */
    public void startAttendanceService(Attendance attendance) {
        Intent serviceIntent = new Intent(BaseActivity2.this, UserLocationService.class);
        // Passes the attendance to the service as the "attendance" extra.
        serviceIntent.putExtra("attendance", attendance);
        Alarm alarm = new Alarm();
        //Set a new alarm.
        alarm.scheduleAlarm(BaseActivity2.this);
        startService(serviceIntent);
        // Saves the check-in date as startLocationTracking does.
        AppDatabaseHelper.getInstance().saveCheckedInDate();
    }

    /**
     * Looks for a running service whose class name matches. If none is found but the user checked
     * in today, it starts tracking and still returns true, so a true result can mean the service
     * was only just started.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
            DebugLog.logWarning("Starting location service");
            startLocationTracking();
            return true;
        }
        return false;
    }

    /**
     * Sends the ticket and its attachment files as one multipart POST to ticketMaster.php. Upload
     * progress shows in the loading dialog title. On success the ticket is stored locally with
     * status 1 and the server's ticket id, and the listener runs when the success dialog is
     * dismissed.
     */
    public void uploadTicket(ArrayList<Attachment> attachments, Ticket ticket, DialogInterface.OnDismissListener listener) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0, imageCount = attachments.size(); i < imageCount - 1; ++i) {
            Attachment attachment = attachments.get(i);
            String path = attachment.getAttachmentPath();
            File file = new File(path);

            // Missing files are skipped, so part names can have gaps, such as "0" and "2".
            if (file.exists()) {
                MediaType mediaType = MediaType.parse(attachment.getAttachmentMime());
                requestBody.addFormDataPart(String.valueOf(i), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        requestBody.addFormDataPart("fk_dept_id", String.valueOf(ticket.getDepartment_id()))
                .addFormDataPart("ticket_issue", ticket.getIssue())
                .addFormDataPart("comment", ticket.getComment());
        String url = Constants.HOST_URL_HTTPS + "ticketMaster.php";
        ProgressRequestBody request = new ProgressRequestBody(requestBody.build(), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                // 512 of 2048 bytes gives 25.0, shown as "Uploading 25 %".
                final float percent = (bytesWritten * 100.0f / contentLength);
                DebugLog.logWarning("Upload percent " + percent);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.setTitleText("Uploading " + (int)percent + " %");
                    }
                });

            }
        });
        // The stored token goes in the Authorization header, or an empty string if none is stored.
        Request httpRequest = new Request.Builder()
                .url(url)
                .addHeader("Authorization", PreferenceUtils.getOrDefault("token", ""))
                .post(request)
                .build();
        final Gson deserializer = new GsonBuilder().create();
        showLoading();
        // OkHttp runs these callbacks on its own thread, so dialogs are built inside runnables
        // posted to mainHandler.
        new OkHttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.logWarning("Upload Error");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                        badStatusDialog.setTitleText("Upload Error");
                        badStatusDialog.setContentText("Something went wrong");
                        badStatusDialog.show();
                        hideLoading();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in responseStr.
                String responseStr = response.body().string();
                TicketResponse ticketResponse = null;
                hideLoading();
                DebugLog.logWarning("responseStr : " + responseStr);
                if (AppUtils.isNotEmpty(responseStr)) {
                    try {
                        ticketResponse = deserializer.fromJson(responseStr, TicketResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A body that fails to parse or reports an error shows the error dialog; an
                    // empty body skips both branches, so no dialog appears after the spinner
                    // closes.
                    if (ticketResponse == null || ticketResponse.isError()) {
                        DebugLog.logWarning("Upload Error");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                                badStatusDialog.setTitleText("Upload Error");
                                badStatusDialog.setContentText("Something went wrong");
                                badStatusDialog.show();
                            }
                        });
                    } else {
                        DebugLog.logWarning("Upload success");
                        ticket.setStatus(1);
                        ticket.setTicket_id(ticketResponse.getData().getTicket_id());
                        // An insert that returns -1 shows no success dialog, so the listener is
                        // not called.
                        long id = AppDatabaseHelper.getInstance().insertTicket(ticket);
                        if (id != -1) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog2 successDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.SUCCESS_TYPE);
                                    successDialog.setTitleText("Uploaded Successfully");
                                    successDialog.setOnDismissListener(listener);
                                    successDialog.show();
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    /**
     * Saves the registration locally first. A user_id of 0 inserts a new record with all its
     * attachments and notifies the listener right away; otherwise the record is updated and only
     * new attachments are saved. The stored record is then sent to clientRegistrationMaster.php
     * through ApiClient.deleteSecure, and a successful reply starts the attachment chain.
     */
    public void registerClient(final UserRegistrationData enteredRegistration, final ArrayList<Attachment> attachments, final DialogInterface.OnDismissListener listener, final RegistrationListener registrationListener) {
        showLoading();
        final UserRegistrationData registration;
        if (enteredRegistration.getUser_id() == 0) {
            long userID = AppDatabaseHelper.getInstance().insertUserRegistration(enteredRegistration);
            AppDatabaseHelper.getInstance().saveUserAttachments(attachments, userID);
            registration = AppDatabaseHelper.getInstance().getUserRegistration(userID);
            registrationListener.onRegistrationData(registration);
        } else {
            AppDatabaseHelper.getInstance().updateUserRegistration(enteredRegistration, enteredRegistration.getUser_id());
            ArrayList<Attachment> saveAttachmentList = new ArrayList<>();
            for (Attachment attachment : attachments) {
                // Only attachments not yet uploaded (status 0) and not yet stored (dbId 0 or less)
                // are saved, so stored rows are not saved twice.
                if (attachment.getStatus() == 0 && attachment.getDbId() <= 0) {
                    saveAttachmentList.add(attachment);
                }
            }
            if (!saveAttachmentList.isEmpty())
                AppDatabaseHelper.getInstance().saveUserAttachments(saveAttachmentList, enteredRegistration.getUser_id());
            // Re-read from the database so the request and the attachment chain use the stored
            // record.
            registration = AppDatabaseHelper.getInstance().getUserRegistration(enteredRegistration.getUser_id());
        }
        String url = Constants.HOST_URL_HTTPS + "clientRegistrationMaster.php";
        final Map<String, Object> map = new HashMap<>();
        map.put("cl_name", registration.getUser_name());
        map.put("cl_phone", registration.getUser_mobile());
        map.put("cl_email", registration.getUser_email());
        map.put("cl_address", registration.getUser_address());
        map.put("cl_pincode", registration.getPin_code());
        map.put("cl_designation", registration.getDesignation());
        map.put("bank_name", registration.getBank_name());
        map.put("account_no", registration.getAccount_no());
        map.put("ifsc_code", registration.getIfsc_code());
        map.put("company_name", registration.getCompany_name());
        map.put("company_registered_address", registration.getCompany_registered_address());
        map.put("company_state", registration.getCompany_state());
        map.put("company_pin_code", registration.getCompany_pin_code());
        map.put("client_type", registration.getClient_type());
        // reg_id is sent only once the server has issued one, which is any value above 0.
        if (registration.getRegistration_id() > 0) {
            map.put("reg_id", registration.getRegistration_id());
        }
        // The two branches differ only on success: here the reg_id comes straight from the
        // response, while the new-record branch first stores it on the record and notifies the
        // listener.
        if (registration.getRegistration_id() > 0) {
            ApiClient.getInstance().deleteSecure(url, map, new ApiRequest<>(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object message) {
                    registration.setRegistration_id(registration.getRegistration_id());
                    hideLoading();
                    SignUpDoc clientRegistrationMaster = AppUtils.fromJson(String.valueOf(message), SignUpDoc.class);
                    if (clientRegistrationMaster != null && !clientRegistrationMaster.isError()) {
                        // A fresh dialog with its progress wheel, so the chain's percentages start
                        // on a clean dialog.
                        uploadDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialogProgress = uploadDialog.getProgressWheel();
                        uploadDialog.setTitleText("Preparing...");
                        uploadDialog.setCancelable(false);
                        DebugLog.logWarning("Registration ID ", clientRegistrationMaster.getData().getReg_id());
                        uploadDialog.show();
                        uploadRegistrationAttachments(registration, clientRegistrationMaster.getData().getReg_id(), listener, registrationListener);
                    } else {
                        final MessageDialog2 errorDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitleText("Registration Error");
                        errorDialog.setContentText(clientRegistrationMaster != null ? clientRegistrationMaster.getMessage() : null);
                        errorDialog.setDismissCallback(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        errorDialog.show();
                    }
                }

                @Override
                public void onError(int statusCode, String message) {
                    hideLoading();
                    final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                    badStatusDialog.setTitleText("Registration Error");
                    badStatusDialog.show();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                    final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                    badStatusDialog.setTitleText("Registration Error");
                    badStatusDialog.show();
                }
            }));
        } else {
            ApiClient.getInstance().deleteSecure(url, map, new ApiRequest<>(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object message) {
                    hideLoading();
                    SignUpDoc clientRegistrationMaster = AppUtils.fromJson(String.valueOf(message), SignUpDoc.class);
                    if (clientRegistrationMaster != null && !clientRegistrationMaster.isError()) {
                        // Integer.parseInt throws NumberFormatException here if the server's
                        // reg_id is not numeric.
                        registration.setRegistration_id(Integer.parseInt(clientRegistrationMaster.getData().getReg_id()));
                        map.put("reg_id", clientRegistrationMaster.getData().getReg_id());
                        DebugLog.logWarning("Registration ID ", clientRegistrationMaster.getData().getReg_id());
                        AppDatabaseHelper.getInstance().updateUserRegistration(registration);
                        registrationListener.onRegistrationData(registration);
                        // Unlike the update branch, this dialog keeps its default title and
                        // cancelable setting.
                        uploadDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.PROGRESS_TYPE);
                        uploadDialog.show();
                        uploadRegistrationAttachments(registration, clientRegistrationMaster.getData().getReg_id(), listener, registrationListener);
                    } else {
                        final MessageDialog2 successDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                        successDialog.setTitleText("Registration Error");
                        successDialog.setContentText(clientRegistrationMaster != null ? clientRegistrationMaster.getMessage() : null);
                        successDialog.show();
                    }
                }

                @Override
                public void onError(int statusCode, String message) {
                    hideLoading();
                    final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                    badStatusDialog.setTitleText("Registration Error");
                    badStatusDialog.show();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                    final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                    badStatusDialog.setTitleText("Registration Error");
                    badStatusDialog.show();
                }
            }));
        }
    }

    /**
     * Handles one attachment per call; the chain continues through AttachmentUploadCallback or a
     * posted call until attachmentIndex reaches the list size. With three attachments where the
     * second has status 1, calls go: index 0→1 uploads, 1→2 skips, 2→3 uploads, then index 3 ends
     * the chain.
     */
    public void uploadRegistrationAttachments(final UserRegistrationData data, final String regId, final DialogInterface.OnDismissListener listener,final RegistrationListener registrationListener) {

        // An empty or null list ends the chain at once. The two posts run in order on the main
        // looper, so the upload dialog closes before the result dialog opens.
        if (data.getAttachmentList() == null || data.getAttachmentList().isEmpty() || attachmentIndex == data.getAttachmentList().size()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadDialog.dismissDialog();
                }
            });
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With no failures, the success dialog carries the caller's dismiss listener;
                    // otherwise a failure dialog appears and the count is reset. Both paths reset
                    // attachmentIndex, so the next chain starts at 0.
                    if (uploadFailureCount == 0)
                    {
                        final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.SUCCESS_TYPE);
                        badStatusDialog.setDismissCallback(listener);
                        badStatusDialog.setTitleText("Registered Successfully");
                        badStatusDialog.show();
                        attachmentIndex = 0;
                    }
                    else
                    {
                        final MessageDialog2 badStatusDialog = new MessageDialog2(BaseActivity2.this, SweetAlertDialog.ERROR_TYPE);
                        badStatusDialog.setTitleText("Upload Failed");
                        badStatusDialog.show();
                        uploadFailureCount = 0;
                        attachmentIndex = 0 ;
                    }
                }
            });

            return;
        }

        // The post-increment reads the current slot and then advances, so "Uploading N of M" below
        // shows a 1-based number: index 0 becomes "Uploading 1 of 3".
        final Attachment attachment = data.getAttachmentList().get(attachmentIndex++);
        // Only status 0 (not uploaded) is sent; any other status is skipped.
        if (attachment.getStatus() == 0) {
            DebugLog.logWarning("Attachment no " + attachmentIndex);
            final Gson deserializer = new GsonBuilder().create();
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            String path = attachment.getAttachmentPath();
            File file = new File(path);

            // If the file is missing, the request still goes out with only reg_id.
            if (file.exists()) {
                MediaType mediaType = MediaType.parse(attachment.getAttachmentMime());
                // The part name joins doc_number and doc_id with "##".
                requestBody.addFormDataPart(attachment.getDoc_number() + "##" + attachment.getDoc_id(), file.getName(), RequestBody.create(mediaType, file));
            }

            requestBody.addFormDataPart("reg_id", regId);

            String url = Constants.HOST_URL_HTTPS + "clientRegistrationMaster.php";
            ProgressRequestBody request = new ProgressRequestBody(requestBody.build(), new ProgressRequestBody.ProgressListener() {
                @Override
                public void onProgress(final long bytesWritten, final long contentLength) {
                    final float percent = (bytesWritten * 100.0f / contentLength);
                    DebugLog.logWarning("Upload percent " + percent);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadDialog.setTitleText((int) percent + " %");
                            uploadDialog.setContentText("Uploading " + attachmentIndex + " of " + data.getAttachmentList().size());
                        }
                    });

                }
            });
            Request httpRequest = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization", PreferenceUtils.getOrDefault("token", ""))
                    .post(request)
                    .build();
            OkHttpClient client = new OkHttpClient();
            // The callback object holds all the state needed to resume the chain after this
            // request.
            client.newCall(httpRequest).enqueue(new AttachmentUploadCallback(this, data, regId, attachment, listener, registrationListener, deserializer));
        } else {
            // Posting instead of calling directly lets this call return first, so a long run of
            // skipped attachments does not nest calls on the stack.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadRegistrationAttachments(data, regId, listener, registrationListener);
                }
            });
        }
    }

    /**
     * Fetches checkVersion.php over the plain HTTP host and caches the whole response as
     * "release_version" for checkForAppUpdate, plus the first entry's android_offline value. The
     * spinner is shown and hidden only when showProgress is true.
     */
    public void checkAppVersion(final boolean showProgress) {
        String url = Constants.HOST_URL_HTTP + "checkVersion.php";
        if (showProgress) {
            showLoading();
        }
        ApiClient.getInstance().getHttpAsync(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object message) {
                if (showProgress) {
                    hideLoading();
                }
                SettingsResponse response = AppUtils.fromJson(String.valueOf(message), SettingsResponse.class);
                try {
                    PreferenceUtils.put("release_version", AppUtils.toJson(response));
                    if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                        Settings settings = response.getData().get(0);
                        PreferenceUtils.put("android_offline", settings.getAndroid_offline());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                if (showProgress) {
                    hideLoading();
                }
            }

            @Override
            public void onFinish() {
                if (showProgress) {
                    hideLoading();
                }
            }
        }, false));
    }

    /**
     * The "app_data" extra is what onCreate of the next activity reads.
     */
    public void startActivityWithData(AppData data, Class<?> activity) {
        try {
            Intent intent = new Intent(BaseActivity2.this, activity);
            intent.putExtra("app_data", data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResultWithData(int requestCode, AppData data, Class<?> activity) {
        try {
            Intent intent = new Intent(BaseActivity2.this, activity);
            intent.putExtra("app_data", data);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches without data; a failed launch is only logged.
     */
    public void startActivityForResult(int requestCode, Class<?> activity) {
        try {
            Intent intent = new Intent(BaseActivity2.this, activity);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns data under "app_data" with RESULT_OK and finishes this activity.
     */
    public void finishWithResult(AppData data) {
        Intent intent = new Intent();
        intent.putExtra("app_data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Uploads the file to the configured bucket under "gts/IMAGE<current millis><extension>" with
     * public read access, using credentials from the Cognito pool in R.string.pool. On completion
     * it records the object's public URL for the attachment. The callback runs on success, failure
     * and error alike, so it does not tell the caller which one happened.
     */
    public void uploadFileToS3(File file, final Attachment attachment, final UploadCompletionCallback callback) {
        showLoading();
        // Takes everything from the last dot, so "/a/photo.jpg" gives ".jpg"; a path with no dot
        // makes substring throw StringIndexOutOfBoundsException.
        String ext = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
        DebugLog.logError("extention :  ", ext);
        final CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                BaseActivity2.this,
                getString(R.string.pool),
                Regions.AP_SOUTH_1);
        AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);

        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(this);
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(amazonS3Client);
        TransferUtility transferUtility = builder.build();
        final String imagename = "IMAGE" + System.currentTimeMillis() + ext;
        DebugLog.logError("imagename", imagename);

        TransferObserver observer = transferUtility.upload(Constants.FASTRACK_BUCKET, "gts/" + imagename, file, CannedAccessControlList.PublicRead);

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED and FAILED are acted on; other states such as IN_PROGRESS are
                // ignored.
                if (state.name().equals("COMPLETED")) {
                    DebugLog.logError("tag", "attachment uploaded id " + attachment.getAttachmentId());
                    String s3Path = "https://" + Constants.FASTRACK_BUCKET + ".s3.amazonaws.com/gts/" + imagename;
                    DebugLog.logError("tag", s3Path);

                    AppDatabaseHelper.getInstance().markAttachmentUploaded(attachment.getAttachmentId(), s3Path);
                    hideLoading();
                    callback.onUploadFinished();
                }
                if (state.name().equals("FAILED")) {
                    FL.d("GTSService", "Failed to upload on S3",new Object[0]);
                    hideLoading();
                    callback.onUploadFinished();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    // Integer math: 300 of 1200 bytes gives 25. A zero bytesTotal throws
                    // ArithmeticException, which the catch absorbs.
                    long percentage = bytesCurrent * 100 / bytesTotal;

                    updateLoadingDetail("uploading " + percentage + "%");
                    DebugLog.logError("tag ", "Attachment id " + attachment.getAttachmentId() + " :" + percentage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                FL.d("GTSService", "onError, Failed to upload on S3 ",new Object[0]);
                hideLoading();
                callback.onUploadFinished();
            }
        });
    }

    /**
     * Fills the given model from the local database and returns that same object; a null model is
     * returned as is. The GTS copy, manager selfie and stencil photos are single attachments, the
     * physical copies form a list, and each vehicle gets its gate pass, vehicle number, slip and
     * stack photos, matched by the vehicle's local number.
     */
    public GTSPostModel loadGtsAttachments(GTSPostModel gtsPostModel) {

        if (gtsPostModel == null) {
            return gtsPostModel;
        }

        GTSAttachmentModel gtsCopyAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.GTS_COPY);
        if (gtsCopyAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(gtsCopyAttachmentModel.getLocal_path()) ;
            attachment.setAttachmentId(gtsCopyAttachmentModel.getAttachment_id());
            attachment.setStatus(gtsCopyAttachmentModel.getUpload_status()) ;
            gtsPostModel.setGtsCopyAttachment(attachment);
        }

        GTSAttachmentModel managerAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.MANAGER_SELFIE);
        if (managerAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(managerAttachmentModel.getLocal_path()) ;
            attachment.setAttachmentId(managerAttachmentModel.getAttachment_id());
            attachment.setStatus(managerAttachmentModel.getUpload_status()) ;
            gtsPostModel.setManagerAttachemnt(attachment);
        }

        GTSAttachmentModel stencilAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.STENCIL_PIC);
        if (stencilAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(stencilAttachmentModel.getLocal_path()) ;
            attachment.setAttachmentId(stencilAttachmentModel.getAttachment_id());
            attachment.setStatus(stencilAttachmentModel.getUpload_status()) ;
            gtsPostModel.setStackStencilAttachment(attachment);
        }

        // A null list from the database leaves the model with an empty list instead.
        ArrayList<GTSAttachmentModel> physicalCopyAttachmentList = AppDatabaseHelper.getInstance().
                getAttachmentsByGtsAndType(gtsPostModel.getLocalGTSID(), Constants.PHYSICAL_COPY_PIC) ;
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentArrayList = new ArrayList<>();
        if(physicalCopyAttachmentList != null) {
            for (int i = 0; i < physicalCopyAttachmentList.size(); i++) {
                PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(physicalCopyAttachmentList.get(i).getLocal_path());
                attachment.setAttachmentId(physicalCopyAttachmentList.get(i).getAttachment_id());
                attachment.setStatus(physicalCopyAttachmentList.get(i).getUpload_status());
                physicalCopyAttachment.setAttachment(attachment);
                physicalCopyAttachmentArrayList.add(physicalCopyAttachment);
            }
        }
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachmentArrayList) ;
        ArrayList<VehicleModel> vehicleModelList = AppDatabaseHelper.getInstance().getVehicles(gtsPostModel.getLocalGTSID());
        gtsPostModel.setVehicle_stack_details(vehicleModelList);
        if (!gtsPostModel.getVehicle_stack_details().isEmpty()) {
            for (int i = 0; i < gtsPostModel.getVehicle_stack_details().size(); i++) {
                GTSAttachmentModel gatePassAttachment = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(),
                        Constants.GATE_PASS, gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());
                if (gatePassAttachment != null) {
                    Attachment attachment = new Attachment() ;
                    attachment.setAttachmentPath(gatePassAttachment.getLocal_path()) ;
                    attachment.setAttachmentId(gatePassAttachment.getAttachment_id());
                    attachment.setStatus(gatePassAttachment.getUpload_status()) ;
                    gtsPostModel.getVehicle_stack_details().get(i).setGatePassAttachment(attachment);
                }

                GTSAttachmentModel vehicleNoAttachment = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(),
                        Constants.VEHICLE_IMAGE, gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());
                if(vehicleNoAttachment != null){
                    Attachment attachment = new Attachment() ;
                    attachment.setAttachmentPath(vehicleNoAttachment.getLocal_path()) ;
                    attachment.setAttachmentId(vehicleNoAttachment.getAttachment_id());
                    attachment.setStatus(vehicleNoAttachment.getUpload_status()) ;
                    gtsPostModel.getVehicle_stack_details().get(i).setVehicleNumberAttachment(attachment);
                }

                GTSAttachmentModel slipNoAttachment = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(),
                        Constants.SLIP_IMAGE, gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());
                if(slipNoAttachment != null){
                    Attachment attachment = new Attachment() ;
                    attachment.setAttachmentPath(slipNoAttachment.getLocal_path()) ;
                    attachment.setAttachmentId(slipNoAttachment.getAttachment_id());
                    attachment.setStatus(slipNoAttachment.getUpload_status()) ;
                    gtsPostModel.getVehicle_stack_details().get(i).setSlipNoAttachment(attachment);
                }

                ArrayList<GTSAttachmentModel> multipleAttachment = AppDatabaseHelper.getInstance().getAttachments(gtsPostModel.getLocalGTSID(),
                        Constants.STACK_ATTACHMENT, gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());
                ArrayList<StackMultipleAttachment> multipleAttachmentArrayList = new ArrayList<>();
                // A vehicle with no stack photos still gets an empty list, never null.
                if(multipleAttachment != null){
                    for (int j = 0; j < multipleAttachment.size(); j++) {
                        Attachment attachment = new Attachment() ;
                        StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment() ;
                        attachment.setAttachmentPath(multipleAttachment.get(j).getLocal_path()) ;
                        attachment.setAttachmentId(multipleAttachment.get(j).getAttachment_id());
                        attachment.setStatus(multipleAttachment.get(j).getUpload_status()) ;
                        stackMultipleAttachment.setAttachment(attachment);
                        multipleAttachmentArrayList.add(stackMultipleAttachment);
                    }
                }

                gtsPostModel.getVehicle_stack_details().get(i).setStackMultipleAttachments(multipleAttachmentArrayList);
            }
        }

        GTSAllListData gtsModel = new GTSAllListData();
        gtsModel.setGtsPostModel(gtsPostModel);
        ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
        ArrayList<GodownModel> godownModelList = new ArrayList<>();
        ArrayList<CommodityNameModel> commodityNameModelList = new ArrayList<>();
        ArrayList<VarietyNameModel> varietyNameModelList = new ArrayList<>();

        gtsModel.setWarehouseModelList(warehouseList);
        gtsModel.setGodownModelList(godownModelList);
        gtsModel.setCommodityNameModelList(commodityNameModelList);
        gtsModel.setVarietyNameModelList(varietyNameModelList);

        return gtsPostModel ;
    }

    /**
     * Sends the server paths of the uploaded GTS photos through ApiClient.putSecure. Only a string
     * reply that parses without error marks the physical documents uploaded and calls the
     * callback; every other outcome is only logged, and the callback never runs.
     */
    public void postGtsAttachments(final GTSPostModel localGtsModel, final PostCompletionCallback callback) {
        String url;
        // A GTS with a server id goes to gtsMobileApi.php and one without goes to
        // gtsOutwardMobileApi.php; the type check below overrides both.
        if(AppUtils.isNotEmpty(localGtsModel.getGts_server_id())){
            url = "gtsMobileApi.php";
        } else {
            url = "gtsOutwardMobileApi.php";
        }

        if (localGtsModel.getGTSType() == Constants.NCDEX_INWARD) {
            url = "gtsNcdexMobileApi.php";
        }
        DebugLog.logError("tag", "postAttachments() called...................................");
        DebugLog.logError("tag", url);

        //Gts Copy
        GTSAttachmentModel gtsAttachmentModel = AppDatabaseHelper.getInstance()
                .getGtsAttachment(localGtsModel.getLocalGTSID(), Constants.GTS_COPY);
        // Each missing attachment is sent as an empty string rather than left out.
        String gtsCopyPath = "";
        if (gtsAttachmentModel != null) {
            gtsCopyPath = gtsAttachmentModel.getServer_path();
        }

        //Manager Pic
        GTSAttachmentModel managerAttachmentModel = AppDatabaseHelper.getInstance()
                .getGtsAttachment(localGtsModel.getLocalGTSID(), Constants.MANAGER_SELFIE);
        String managerPhotoWithStack = "";
        if (managerAttachmentModel != null) {
            managerPhotoWithStack = managerAttachmentModel.getServer_path();
        }

        //Stencil Pic
        GTSAttachmentModel stencilAttachmentModel = AppDatabaseHelper.getInstance()
                .getGtsAttachment(localGtsModel.getLocalGTSID(), Constants.STENCIL_PIC);
        String stencilPhotograph = "";
        if (stencilAttachmentModel != null) {
            stencilPhotograph = stencilAttachmentModel.getServer_path();
        }

        //Physical Copy List

        ArrayList<GTSAttachmentModel> physicalCopyAttachmentList = AppDatabaseHelper.getInstance().
                getAttachmentsByGtsAndType(localGtsModel.getLocalGTSID(), Constants.PHYSICAL_COPY_PIC) ;
        ArrayList<String> physicalCopyAttachmentArrayList = new ArrayList<>();

        if(physicalCopyAttachmentList != null) {
            for (int i = 0; i < physicalCopyAttachmentList.size(); i++) {
                physicalCopyAttachmentArrayList.add(physicalCopyAttachmentList.get(i).getServer_path());
            }
        }

        final String finalUrl = Constants.HOST_URL_HTTPS + url;
        final Map<String, Object> map = new HashMap<>();
        // The record is identified by cis_no_id when a server id exists, otherwise by cdf_no.
        if (AppUtils.isNotEmpty(localGtsModel.getGts_server_id())) {
            map.put("cis_no_id", localGtsModel.getGts_server_id());
        } else {
            map.put("cdf_no", localGtsModel.getCdf_no());
        }

        if(localGtsModel.getGTSType() == Constants.NCDEX_INWARD) {
            map.put("gts_no_id", localGtsModel.getGts_server_id());
        }
        map.put("gtsCopy", gtsCopyPath);
        map.put("ManagerPicwithStack", managerPhotoWithStack);
        map.put("StencilPhotograph", stencilPhotograph);
        map.put("physicalCopy", physicalCopyAttachmentArrayList);

        ApiClient.getInstance().putSecure(finalUrl, map, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object message) {
                // A reply that is not a String is treated as no response.
                if (message instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(message.toString(), GTSModelResponse.class);
                    if (gtsResponse != null) {
                        if (!gtsResponse.isError()) {
                            DebugLog.logError("tag ", "post successfully Attachments ");
                            AppDatabaseHelper.getInstance().markGtsPhysicalDocUploaded(localGtsModel.getLocalGTSID());
                            callback.onPostComplete();
                        } else {
                            DebugLog.logError("tag", "isService Running" + StarNovaApplication.initialized);
                        }
                    } else {
                        FL.d("GTSService", "Response null in " + finalUrl,new Object[0]);
                        DebugLog.logError("tag", "isService Running" + StarNovaApplication.initialized);
                    }
                } else {
                    FL.d("GTSService", "No response from " + finalUrl,new Object[0]);
                    DebugLog.logError("tag", "isService Running" + StarNovaApplication.initialized);
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                DebugLog.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onError " + finalUrl,new Object[0]);
            }

            @Override
            public void onFinish() {
                DebugLog.logError("tag", "isService Running" + StarNovaApplication.initialized);
                FL.d("GTSService", "onRequestTimeout " + finalUrl,new Object[0]);
            }
        }));

    }

    /**
     * Empty default; subclasses override it to handle clicks.
     */
    @Override
    public void onClick(View view) {
    }
}
