package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.activity.AddContactActivity;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.MapActivity;
import com.dorralix.starnova.activity.UserActivity;
import com.dorralix.starnova.activity.WebActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.UserData;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppDatabaseHelper;
import unnamed.DashboardFragment;
import unnamed.ForgotPasswordFragment;
import unnamed.HomeFragment2;
import unnamed.HomeViewPagerFragment;
import unnamed.LoginFragment;
import unnamed.ManageFragment;
import unnamed.NewProcess;
import unnamed.OnboardingFragment;
import unnamed.PreferenceUtils;
import unnamed.PushNotifications;
import unnamed.ReceivedNotification;
import unnamed.StampMapFragment;
import unnamed.WebViewFragment;

/**
 * Account and start jobs (forgot password, the side panel's Log Out, the update check, push
 * notifications, the export) from MainActivity, and the screens that nothing in the app starts
 * (UserActivity, MapActivity, AddContactActivity) or that a link starts (WebActivity), from the
 * intent Android would start them with.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String EMPLOYEE_201 = "b7d2e4a9201c6f3a";

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Host.startBackend();
    }

    @Test
    public void forgotPasswordTextsANewPasswordAndGoesBackToSignIn() throws Exception {
        MainActivity activity = Host.startMainActivity();
        Host.tap(Host.await(activity, OnboardingFragment.class).getView().findViewById(R.id.tv_skip_onboarding));
        ViewPager pages = Host.await(activity, HomeViewPagerFragment.class).viewPager;
        pages.setCurrentItem(1);
        Host.drawFrames(activity, 500);
        View forgot = Host.await(activity, ForgotPasswordFragment.class).getView();

        ((EditText) forgot.findViewById(R.id.et_mobile)).setText("8765400002");
        Host.tap(forgot.findViewById(R.id.tv_getNewPass));
        Host.tap(awaitDialog("Are You Sure?").findViewById(R.id.confirm_button));

        SweetAlertDialog success = awaitDialog("Success!");
        List<String> texts = Files.readAllLines(Host.backend.outbox().toPath());
        String[] last = texts.get(texts.size() - 1).split("\t");
        assertEquals("8765400002", last[1]);
        assertTrue(last[2], last[2].matches("Your new password is \\d{6}"));
        success.dismiss();
        Host.idle(300);
        assertEquals("back on the sign-in page", 0, pages.getCurrentItem());
    }

    @Test
    public void sidePanelLogOutUploadsTheDaysLogAndShowsTheLoginPage() throws Exception {
        Host.signIn(EMPLOYEE_201);
        MainActivity activity = Host.startMainActivity();
        assertNotNull(Host.await(activity, DashboardFragment.class));
        AppDatabaseHelper.getInstance().saveCheckedInDate();
        AppDatabaseHelper.getInstance().saveUserLocation(12.9716, 77.5946);
        int uploaded = Host.backend.store.all("emp_logs").size();

        activity.slidingPanel.openPane();
        Host.drawFrames(activity, 1000);
        Host.tap(activity.findViewById(R.id.tv_logout));

        assertNotNull("login page shown", Host.await(activity, LoginFragment.class));
        assertFalse("token cleared", PreferenceUtils.contains("token"));
        JsonArray logs = Host.backend.store.all("emp_logs");
        assertEquals(uploaded + 1, logs.size());
        JsonObject log = logs.get(logs.size() - 1).getAsJsonObject();
        assertEquals("SN201", log.get("employee_code").getAsString());
        assertTrue(log.get("emp_log_file").getAsString().contains("12.9716"));
    }

    @Test
    public void anInstallOneReleaseBehindIsOfferedTheUpdateInTheStore() throws Exception {
        installedVersion("2.1.9");
        Host.signIn(EMPLOYEE_201);
        MainActivity activity = Host.startMainActivity();

        SweetAlertDialog update = awaitDialog("Update Available");
        assertTrue("can be put off", shadowOf(update).isCancelable());
        Host.tap(update.findViewById(R.id.confirm_button));

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorralix.starnova", store.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void anInstallTwoReleasesBehindMustUpdate() throws Exception {
        installedVersion("2.1.8");
        Host.signIn(EMPLOYEE_201);
        Host.startMainActivity();

        SweetAlertDialog update = awaitDialog("Update Available");
        assertFalse("cannot be put off", shadowOf(update).isCancelable());
        Host.tap(update.findViewById(R.id.confirm_button));
        assertTrue(update.isShowing());
    }

    @Test
    public void aReceivedPushOnceOpenedStartsTheApp() throws Exception {
        ReceivedNotification push = PushNotifications.receive(new JSONObject().put("customkey", "ticket-7"));
        PushNotifications.open(push);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertNotNull(Host.await(activity, OnboardingFragment.class));
    }

    @Test
    public void manageExportCopiesTheDatabaseAndSaysWhere() throws Exception {
        Host.signIn(EMPLOYEE_201);
        MainActivity activity = Host.startMainActivity();
        HomeFragment2 home = Host.await(activity, HomeFragment2.class);
        Host.tap(((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(2).view);
        Host.drawFrames(activity, 500);
        Host.tap(Host.await(activity, ManageFragment.class).getView().findViewById(R.id.ll_child_export));

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Data exported to "));
        File copy = new File(toast.substring("Data exported to ".length()));
        File database = activity.getDatabasePath(AppDatabaseHelper.getInstance().getDatabaseName());
        assertTrue(copy.exists());
        assertEquals(database.length(), copy.length());
    }

    @Test
    public void userActivityPinsTheSavedLocationStamps() throws Exception {
        AppDatabaseHelper.getInstance().saveUserLocation(12.9716, 77.5946);
        AppDatabaseHelper.getInstance().saveUserLocation(13.0358, 77.5970);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        Host.idle(1000);

        Set<LatLng> pinned = new HashSet<>();
        for (Marker marker : Host.find(activity.getSupportFragmentManager(), StampMapFragment.class).googleMap.getMarkers()) {
            pinned.add(marker.getPosition());
        }
        assertEquals(Set.of(new LatLng(12.9716, 77.5946), new LatLng(13.0358, 77.5970)), pinned);
    }

    @Test
    public void mapActivityReturnsThePlaceUnderThePin() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class)).setup().get();
        Host.drawFrames(activity, 1000);

        Host.tap(activity.findViewById(R.id.tv_submit));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LatLng picked = shadowOf(activity).getResultIntent().getParcelableExtra(Constants.CUSTOM_LOCATION);
        assertEquals(new LatLng(12.9716, 77.5946), picked);
    }

    @Test
    public void aLinkToTheSitesFaqOpensInWebActivity() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.warehouse.example/faq.html/"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(WebActivity.class.getName(), handler.activityInfo.name);
        assertNull("other pages are not the app's", app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.warehouse.example/careers.html")), 0));

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, link.setClassName(app, handler.activityInfo.name)).setup().get();
        Host.idle(500);

        WebViewFragment page = Host.find(activity.getSupportFragmentManager(), WebViewFragment.class);
        assertEquals("https://www.warehouse.example/faq.html", shadowOf(page.webView).getLastLoadedUrl());

        // An unknown host: the error page stays up with its retry button once the blank page starts.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "", "https://www.warehouse.example/faq.html");
        client.onPageStarted(page.webView, "about:blank", null);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.web_view_error_layout).getVisibility());
    }

    @Test
    public void addContactReturnsTheEnteredContact() throws Exception {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, new Intent(app, AddContactActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ravi Kumar");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("9812345670");

        Host.tap(activity.findViewById(R.id.tv_submit));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserData contact = shadowOf(activity).getResultIntent().getParcelableExtra("user_contact");
        assertEquals("Ravi Kumar", contact.user_name);
        assertEquals("9812345670", contact.user_mobile);
        assertEquals("", contact.user_email);
    }

    @Test
    public void addContactRefusesAShortNumberAndABadEmail() throws Exception {
        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class, new Intent(app, AddContactActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("Ravi Kumar");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("981234567");
        Host.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("Contact Number must be 10 digits", String.valueOf(activity.contactLayout.getError()));

        ((EditText) activity.findViewById(R.id.et_contact)).setText("9812345670");
        ((EditText) activity.findViewById(R.id.et_email)).setText("ravi@");
        Host.tap(activity.findViewById(R.id.tv_submit));
        assertEquals("Enter Valid Email ID", String.valueOf(activity.emailLayout.getError()));
        assertFalse("nothing returned", activity.isFinishing());
    }

    /** The app as installed on the device is of this version. */
    private void installedVersion(String versionName) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    private static SweetAlertDialog awaitDialog(String title) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof SweetAlertDialog && dialog.isShowing() && title.equals(((SweetAlertDialog) dialog).getTitleText())) {
                return (SweetAlertDialog) dialog;
            }
            Host.idle(50);
        }
        throw new AssertionError("no dialog " + title);
    }
}
