package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.activity.ActivityMyGPSCoordinates;
import com.dorralix.starnova.activity.ActivityTeamDirectory;
import com.dorralix.starnova.activity.ActivityTeamDirectoryFilter;
import com.dorralix.starnova.activity.CalendarActivity;
import com.dorralix.starnova.activity.CustumCameraForSignInActivity;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.VisitedWarehousesActivity;
import com.dorralix.starnova.activity.resignation.ResignationDetailActivity;
import com.dorralix.starnova.activity.resignation.ResignationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.services.UserLocationService;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import unnamed.AppDatabaseHelper;
import unnamed.AttendanceTimerFragment;
import unnamed.CalendarFragment;
import unnamed.DashboardFragment;
import unnamed.ForgotPunchFragment;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.NewProcess;
import unnamed.TeamDirectoryAdapter;
import unnamed.TimerFragment;
import unnamed.TimerFragment2;

/**
 * Attendance and people, each job from MainActivity against the backend stand-in: punches with the
 * distance check, tracking and visits, the selfie sign-in, the calendar, forgot-punch requests,
 * the team directory, the device's coordinates and resignations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AttendanceTest {

    /** Warehouse 503, the seeded employees' assigned warehouse. */
    static final double WAREHOUSE_LAT = 15.3950, WAREHOUSE_LNG = 75.1010;

    @Rule
    public final NewProcess newProcess = new NewProcess();

    /** A stand-in of its own for each test, and a phone with GPS and a camera, its permissions granted. */
    @Before
    public void device() throws Exception {
        if (Host.backend != null) {
            Host.backend.stop();
            Host.backend = null;
        }
        Host.startBackend();
        MainActivity.lastLocation = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void timeTabRefusesAFarPunchAndPunchesInAndOutNearTheWarehouse() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        AttendanceTimerFragment timer = tab(activity, 1, AttendanceTimerFragment.class);

        moveTo(WAREHOUSE_LAT + 0.135, WAREHOUSE_LNG);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        assertTrue(shownText().contains("Not Allowed to CheckIn"));
        assertNull("nothing recorded", today("201"));
        ShadowDialog.getLatestDialog().dismiss();

        moveTo(WAREHOUSE_LAT + 0.000135, WAREHOUSE_LNG);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        JsonObject day = awaitField("201", "in_time");
        assertEquals("503", day.get("wh_pid").getAsString());
        assertTrue(day.get("diff_base_loc").getAsFloat() < 20);
        assertNotNull("tracking started", startedService(UserLocationService.class));

        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        JsonObject first = awaitField("201", "out_time").deepCopy();

        // a second check-in that day, nearer: the day keeps the first check-in's fields together
        Host.until(() -> !AppDatabaseHelper.getInstance().isCheckedInToday(), "checked out on the device");
        moveTo(WAREHOUSE_LAT + 0.00005, WAREHOUSE_LNG);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        Host.until(() -> AppDatabaseHelper.getInstance().isCheckedInToday(), "checked in again");
        for (String field : new String[]{"in_time", "checkin_loc", "diff_base_loc", "wh_pid"}) {
            assertEquals(field, first.get(field), today("201").get(field));
        }

        // offline mode with no connection: the punches are kept on the device for the sync
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String host = Constants.HOST_URL_HTTP;
        Constants.HOST_URL_HTTP = "http://127.0.0.1:1/";
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        Host.until(() -> !AppDatabaseHelper.getInstance().isCheckedInToday(), "checked out offline");
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        Host.until(() -> AppDatabaseHelper.getInstance().isCheckedInToday(), "checked in offline");
        Constants.HOST_URL_HTTP = host;
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @Test
    public void timerOfRole231AsksForAPlaceFirstThenPunchesInThere() throws Exception {
        MainActivity activity = signedIn("c9e5f1b3202a8d4c");
        TimerFragment2 timer = tab(activity, 1, TimerFragment2.class);
        // 202 may punch anywhere (field access)
        moveTo(WAREHOUSE_LAT + 0.135, WAREHOUSE_LNG);

        Host.tap(timer.getView().findViewById(R.id.iv_login));
        Host.idle(500);
        assertTrue(shows(activity, "Select your location."));
        assertNull("no punch asked", Host.shownDialog());

        AutoCompleteTextView places = timer.getView().findViewById(R.id.at_warehouse);
        places.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        assertEquals("2", awaitField("202", "in_time").get("fk_outside_location_id").getAsString());
    }

    @Test
    public void awayFromBaseASelfieAtAWarehouseIsUploadedThenLogsTheVisitAndTheCheckIn() throws Exception {
        // without field access, 203 must show a photo to punch away from base
        MainActivity activity = signedIn("d4b8e2f6203a7c5e");
        TimerFragment2 timer = tab(activity, 1, TimerFragment2.class);
        moveTo(WAREHOUSE_LAT + 0.135, WAREHOUSE_LNG);
        ((AutoCompleteTextView) timer.getView().findViewById(R.id.at_warehouse)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        assertTrue(shownText().contains("click a photo with your warehouse"));
        confirm();

        Intent cameraIntent = null;
        for (int i = 0; i < 300 && cameraIntent == null; i++) {
            Host.idle(50);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            cameraIntent = started == null ? null : started.intent;
        }
        CustumCameraForSignInActivity camera = open(CustumCameraForSignInActivity.class, cameraIntent);
        moveTo(WAREHOUSE_LAT + 0.135, WAREHOUSE_LNG);
        camera.warehouseInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // the camera hands its shot to the app
        camera.pictureCallback.onPictureTaken(jpeg(), camera.mCamera);
        Host.tap(camera.findViewById(R.id.iv_submit));
        shadowOf(activity).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());

        JsonObject day = awaitField("203", "in_time");
        String photo = day.get("image_url").getAsString();
        assertTrue(new File(Host.backend.runDir, "s3/starnova/employees/" + photo.substring(photo.lastIndexOf('/') + 1)).isFile());
        JsonObject visit = awaitRecord("warehouse_visits");
        assertEquals(photo, visit.get("img_src").getAsString());
        assertEquals("503", visit.get("wh_pid").getAsString());
        assertEquals(WAREHOUSE_LAT + 0.135, visit.get("user_lat").getAsDouble(), 0.0001);
    }

    @Test
    public void trackingLogsAWarehouseReachedAndLogOutUploadsTheDaysLog() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        moveTo(WAREHOUSE_LAT + 0.01, WAREHOUSE_LNG);
        // the side panel's timer: a check-in on the device alone
        activity.slidingPanel.openPane();
        Host.drawFrames(activity, 1000);
        Host.tap(row(activity, R.id.rv_navigation, 0));
        Host.drawFrames(activity, 1000);
        TimerFragment timer = Host.await(activity, TimerFragment.class);
        Host.tap(timer.getView().findViewById(R.id.iv_done));
        assertTrue(shownText().contains("Checked In successfully!"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNotNull("back home", Host.await(activity, HomeFragment2.class));

        // the host starts the service the app asked for
        Intent started = startedService(UserLocationService.class);
        assertNotNull("tracking asked for", started);
        Robolectric.buildService(UserLocationService.class, started).create().startCommand(0, 1);
        moveTo(WAREHOUSE_LAT + 0.00002, WAREHOUSE_LNG);
        JsonObject visit = awaitRecord("warehouse_visits");
        assertEquals("503", visit.get("wh_pid").getAsString());
        assertEquals("201", visit.get("fk_emp_id").getAsString());

        Host.tap(tab(activity, 0, DashboardFragment.class).getView().findViewById(R.id.tv_logout));
        assertTrue(awaitField("201", "emp_log_file").get("emp_log_file").getAsString().contains("15.3950"));
    }

    @Test
    public void aWarehouseOfTheListIsMarkedVisitedWhenNear() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        AttendanceTimerFragment timer = tab(activity, 1, AttendanceTimerFragment.class);
        moveTo(WAREHOUSE_LAT + 0.0002, WAREHOUSE_LNG);
        Host.tap(timer.getView().findViewById(R.id.iv_login));
        confirm();
        awaitField("201", "in_time");

        Host.tap(timer.getView().findViewById(R.id.ll_visited_warehouses));
        VisitedWarehousesActivity visits = open(VisitedWarehousesActivity.class, awaitStarted(activity));
        assertEquals("Amargol APMC Warehouse", visits.warehouses.get(0).getWarehouseName());
        Host.tap(row(visits, R.id.rv_warehouses, 0).findViewById(R.id.ll_warehouse));
        Host.idle(1000);
        assertTrue(shownText().contains("Successfully Visited"));
        JsonObject visit = awaitRecord("warehouse_visits");
        assertEquals("503", visit.get("wh_pid").getAsString());

        Host.tap(timer.getView().findViewById(R.id.ll_visited_warehouses));
        VisitedWarehousesActivity again = open(VisitedWarehousesActivity.class, awaitStarted(activity));
        assertEquals(visit.get("created_date").getAsString(), again.warehouses.get(0).getTimeVisited());
    }

    @Test
    public void punchesOfEarlierDaysSyncedFromTheDeviceShowInTheCalendarWithTheHolidays() throws Exception {
        // punches kept on the device on two earlier days of the month the calendar shows
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DATE, -1);
        first.set(Calendar.DATE, 1);
        long yesterday = System.currentTimeMillis() - 24 * 3600_000L;
        for (long day : new long[]{first.getTimeInMillis(), yesterday}) {
            Calendar in = Calendar.getInstance();
            in.setTimeInMillis(day);
            in.set(Calendar.HOUR_OF_DAY, 9);
            in.set(Calendar.MINUTE, 0);
            in.set(Calendar.SECOND, 0);
            ContentValues row = new ContentValues();
            row.put("date", date(day));
            row.put("in_time", in.getTimeInMillis());
            row.put("out_time", in.getTimeInMillis() + 9 * 3600_000L);
            row.put("status", 0);
            row.put("warehouse_id", "503");
            AppDatabaseHelper.getInstance().getWritableDatabase().insert("user_attendance", null, row);
        }
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        AttendanceTimerFragment timer = tab(activity, 1, AttendanceTimerFragment.class);
        Host.tap(timer.getView().findViewById(R.id.tv_sync));
        Host.idle(2000);

        Host.tap(timer.getView().findViewById(R.id.iv_leaves));
        CalendarActivity calendar = open(CalendarActivity.class, awaitStarted(activity));
        for (long day : new long[]{first.getTimeInMillis(), yesterday}) {
            EmpLog log = logOf(calendar.detailsAdapter.logs, date(day));
            assertEquals("Present", log.getAttendence_status());
            assertEquals("09:00:00", log.getIn_time());
            assertEquals("09:00", log.getTotal_hrs());
        }
        // the January page marks Republic Day
        calendar.viewPager.setCurrentItem(1);
        Host.idle(2000);
        CalendarFragment january = (CalendarFragment) ((FragmentPagerAdapter) calendar.viewPager.getAdapter()).getItem(1);
        boolean marked = false;
        for (CalendarModel day : january.adapter.models) {
            marked |= day.is_holiday() && day.getDay() == 26 && "Republic Day".equals(day.getHoliday_name());
        }
        assertTrue("holiday marked", marked);

        // MANAGE's Leaves / Absence opens the same month
        Host.tap(tab(activity, 2, ManageFragment.class).getView().findViewById(R.id.ll_child_leaves_absence));
        Intent fromManage = awaitStarted(activity);
        ArrayList<EmpLog> logs = fromManage.getParcelableArrayListExtra("emp_log_list");
        assertEquals("Present", logOf(logs, date(yesterday)).getAttendence_status());
    }

    @Test
    public void aForgotPunchRequestNeedsADateAndGoesOnceForAnAbsentDay() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        Host.tap(tab(activity, 2, ManageFragment.class).getView().findViewById(R.id.ll_child_ftp));
        ForgotPunchFragment form = Host.await(activity, ForgotPunchFragment.class);
        Host.tap(form.getView().findViewById(R.id.tv_submit));
        assertEquals("Select Date", String.valueOf(form.dateLayout.getError()));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Host.tap(form.getView().findViewById(R.id.et_date));
        pickDate(yesterday);
        pickTime(form, R.id.et_in_time, 9, 30);
        pickTime(form, R.id.et_out_time, 18, 0);
        form.remarksInput.setText("Phone battery was flat");
        Host.tap(form.getView().findViewById(R.id.tv_submit));
        Host.idle(1500);
        assertEquals("Request Submitted!", Host.shownDialog().getTitleText());
        JsonObject day = dayOf("201", date(yesterday.getTimeInMillis()));
        assertEquals(1, day.get("forgot_to_punch").getAsInt());
        assertEquals("09:30:00", day.get("ftp_in_time").getAsString());
        assertEquals("Phone battery was flat", day.get("remarks").getAsString());

        // the day is checked again before a second request
        Host.tap(form.getView().findViewById(R.id.tv_submit));
        Host.idle(1500);
        assertEquals("Forgot To Punch Already Applied!", Host.shownDialog().getContentText());
    }

    @Test
    public void theTeamDirectoryIsFilteredByCompanyAndSearchedByName() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        Host.tap(tab(activity, 2, ManageFragment.class).getView().findViewById(R.id.ll_child_team_directory));
        ActivityTeamDirectory directory = open(ActivityTeamDirectory.class, awaitStarted(activity));
        RecyclerView list = directory.findViewById(R.id.rv_team_directory);
        assertEquals(4, list.getAdapter().getItemCount());

        Host.tap(directory.findViewById(R.id.iv_done));
        Intent filters = awaitStarted(directory);
        ActivityTeamDirectoryFilter filter = open(ActivityTeamDirectoryFilter.class, filters);
        Host.tap(row(filter, R.id.recyclerview_filter_type, 1).findViewById(R.id.cb_filter));
        Host.tap(filter.findViewById(R.id.tv_submit));
        shadowOf(directory).receiveResult(filters, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Host.idle(1500);
        assertEquals("company SN", 3, list.getAdapter().getItemCount());

        ((EditText) directory.findViewById(R.id.et_search_name)).setText("kavya");
        Host.idle(2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kavya Iyer", ((TeamDirectoryAdapter) list.getAdapter()).items.get(0).getEmpName());
    }

    @Test
    public void myGpsCoordinatesShowTheDevicesLocation() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        Host.tap(tab(activity, 2, ManageFragment.class).getView().findViewById(R.id.ll_child_get_my_gps_location));
        ActivityMyGPSCoordinates gps = open(ActivityMyGPSCoordinates.class, awaitStarted(activity));
        moveTo(WAREHOUSE_LAT, WAREHOUSE_LNG);
        assertEquals("15.395", gps.latitudeView.getText().toString());
        assertEquals("75.101", gps.longitudeView.getText().toString());
    }

    @Test
    public void aResignationIsAppliedThenTrackedAndCancelled() throws Exception {
        MainActivity activity = signedIn("b7d2e4a9201c6f3a");
        ManageFragment manage = tab(activity, 2, ManageFragment.class);
        Host.tap(manage.getView().findViewById(R.id.ll_child_resignation_process));
        ResignationFormActivity form = open(ResignationFormActivity.class, awaitStarted(activity));
        Host.tap(form.findViewById(R.id.ll_date_picker));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, 30);
        pickDate(last);
        form.reasonView.getOnItemClickListener().onItemClick(null, null, 1, 1);
        form.commentView.setText("Moving to a new role");
        Host.tap(form.findViewById(R.id.tv_submit));
        confirm();
        Host.idle(1500);
        JsonObject exit = awaitRecord("exits");
        assertEquals("Better opportunity", exit.get("reason_of_leaving").getAsString());
        assertEquals(date(last.getTimeInMillis()) + " 00:00:00", exit.get("date").getAsString());

        Host.tap(manage.getView().findViewById(R.id.ll_child_resignation_process));
        ResignationDetailActivity detail = open(ResignationDetailActivity.class, awaitStarted(activity));
        assertEquals("Waiting for Approval", detail.currentActionView.getText().toString());
        assertEquals("Better opportunity", detail.resignationReasonView.getText().toString());
        Host.tap(detail.findViewById(R.id.ll_cancel_resignation));
        confirm();
        Host.idle(1500);
        assertEquals(0, Host.backend.store.find("exits", "id", exit.get("id").getAsString()).get("status").getAsInt());
    }

    // ---- the host's part and the app's own views ----

    static MainActivity signedIn(String token) throws Exception {
        Host.signIn(token);
        MainActivity activity = Host.startMainActivity();
        assertNotNull("home shown", Host.await(activity, HomeFragment2.class));
        return activity;
    }

    /** Selects a tab of HOME, TIME, MANAGE, TICKETS and returns its page, of this class. */
    static <T extends Fragment> T tab(MainActivity activity, int index, Class<T> page) throws Exception {
        HomeFragment2 home = Host.find(activity.getSupportFragmentManager(), HomeFragment2.class);
        Host.tap(((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(index).view);
        Host.drawFrames(activity, 500);
        T shown = Host.await(activity, page);
        assertNotNull(page.getSimpleName() + " shown", shown);
        return shown;
    }

    /** The device's location, as its GPS reports it. */
    static void moveTo(double lat, double lng) throws Exception {
        // the app asks for a fix at most every 30 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        Host.idle(300);
    }

    /** Whether a text view in the activity's window shows this text. */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The intent of the next service of this class the app asked to start, or null. */
    static Intent startedService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    static String shownText() {
        SweetAlertDialog dialog = Host.shownDialog();
        return dialog == null ? "" : dialog.getTitleText() + " " + dialog.getContentText();
    }

    /** Taps the shown dialog's confirm button. */
    static void confirm() throws Exception {
        SweetAlertDialog dialog = Host.shownDialog();
        assertNotNull("a dialog asks", dialog);
        Host.tap(dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Host.idle(300);
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Waits up to 15 seconds for the activity to start another and returns its intent. */
    static Intent awaitStarted(Activity activity) throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Host.idle(50);
        }
        throw new AssertionError("nothing started");
    }

    /** The activity Android starts with this intent: created, started, resumed and shown. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.drawFrames(activity, 300);
        return activity;
    }

    /** The view of a list's row, brought into view. */
    static View row(Activity activity, int list, int position) throws Exception {
        return Host.row(activity.findViewById(list), position);
    }

    /** A small photo, as a camera writes it. */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Picks the day in the date picker shown. */
    static void pickDate(Calendar day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idle(100);
    }

    /** Picks a time in the picker the field opens. */
    static void pickTime(Fragment form, int field, int hour, int minute) throws Exception {
        Host.tap(form.getView().findViewById(field));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idle(100);
    }

    static EmpLog logOf(ArrayList<EmpLog> logs, String date) {
        for (EmpLog log : logs) {
            if (date.equals(log.getDate())) {
                return log;
            }
        }
        throw new AssertionError("no log of " + date + " among " + logs.size());
    }

    /** The stand-in's record of the employee's day, or null. */
    static JsonObject dayOf(String empId, String date) throws Exception {
        for (JsonElement day : Host.backend.store.all("emp_logs")) {
            JsonObject record = day.getAsJsonObject();
            if (empId.equals(record.get("fk_emp_id").getAsString()) && date.equals(record.get("date").getAsString())) {
                return record;
            }
        }
        return null;
    }

    /** The stand-in's record of the employee's day today, or null. */
    static JsonObject today(String empId) throws Exception {
        return dayOf(empId, date(System.currentTimeMillis()));
    }

    /** Waits up to 15 seconds for a record in the stand-in's collection and returns the last. */
    static JsonObject awaitRecord(String collection) throws Exception {
        for (int i = 0; i < 300 && Host.backend.store.all(collection).isEmpty(); i++) {
            Host.idle(50);
        }
        JsonArray records = Host.backend.store.all(collection);
        assertTrue("a record in " + collection, records.size() > 0);
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** Waits up to 15 seconds for today's record of the employee to hold the field. */
    static JsonObject awaitField(String empId, String field) throws Exception {
        for (int i = 0; i < 300; i++) {
            JsonObject day = today(empId);
            if (day != null && day.has(field)) {
                return day;
            }
            Host.idle(50);
        }
        throw new AssertionError("no " + field + " recorded: " + today(empId));
    }
}
