package com.dorralix.starnova;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.regions.RegionUtils;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.core.Constants;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import backend.BackendServer;
import unnamed.ApiClient;
import unnamed.PreferenceUtils;

/**
 * Plays the host's part for runs and tests, once the Application has started: points the app's host
 * settings and the AWS SDK at the backend stand-in (started here, or one already running on a port)
 * and, where a run signs in, stores the employee's token as the login does.
 */
public final class Host {

    public static BackendServer backend;

    /** Starts the stand-in in this process (once per process) and points the app at it. */
    public static BackendServer startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0, 0, Files.createTempDirectory("backend-run").toFile());
        }
        backend.applyTo(Constants.class);
        pointAwsAt(backend.regionsFile(), backend.trustingSslContext());
        setDeviceClock();
        return backend;
    }

    /** Points the app at a stand-in already started with the README's command on this port. */
    public static void attachBackend(int port) throws Exception {
        for (String[] host : BackendServer.HOSTS) {
            Constants.class.getField(host[0]).set(null, "http://127.0.0.1:" + port + "/" + host[1] + "/");
        }
        File runDir = new File(System.getProperty("backend.dir", "stubs/backend"), "run");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(runDir, "backend-truststore.p12"))) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        pointAwsAt(new File(runDir, "aws-regions.xml"), context);
        setDeviceClock();
    }

    /** As a phone's clock is set: the device's wall clock (SystemClock) reads the machine's time, as the app's System.currentTimeMillis() does. */
    private static void setDeviceClock() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    private static void pointAwsAt(File regionsFile, SSLContext trusting) {
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regionsFile.getPath());
        // The SDK may have read its regions while the Application started: read them again.
        RegionUtils.init();
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
    }

    /** As after a login: the token is stored and the client set up again with it. */
    public static void signIn(String token) {
        PreferenceUtils.put("token", token);
        ApiClient.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher activity as Android does: created, started, resumed and shown. */
    public static MainActivity startMainActivity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the main thread run its posted and delayed work for this long, while answers arrive. */
    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** As the renderer does: draws the window's frames for this long, so that slides and scrolls settle. */
    public static void drawFrames(Activity activity, long millis) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long drawn = 0; drawn < millis; drawn += 50) {
            idle(50);
            root.draw(canvas);
        }
    }

    /**
     * Taps the control as a user does: scrolled into view, and only where it is shown on screen with a
     * size and, for text or an image, a word or a picture, and enabled (a finger does nothing on a disabled
     * control); otherwise the test fails.
     */
    public static void tap(View control) throws InterruptedException {
        idle(50);
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle(50);
        boolean shows = control.isShown() && control.getWidth() > 0 && control.getHeight() > 0
                && control.getGlobalVisibleRect(new Rect());
        if (control instanceof ImageView) {
            shows &= ((ImageView) control).getDrawable() != null;
        } else if (control instanceof TextView && !(control instanceof EditText)) {
            TextView text = (TextView) control;
            shows &= text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    || text.getCompoundDrawables()[0] != null || text.getCompoundDrawables()[1] != null;
        }
        // an id made at run time (View.generateViewId, below 0x01000000) names no resource
        String name = control.getId() >= 0x01000000 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        assertTrue(name + " shows on screen with a size", shows);
        assertTrue(name + " is enabled", control.isEnabled());
        control.performClick();
        idle(50);
    }

    /** The row at this position of the list, scrolled into view as a user brings it there. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 100 && holder == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertTrue("row " + position + " in view", holder != null);
        return holder.itemView;
    }

    /** Lets the app run until the condition holds, 15 seconds at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        until(condition, "condition met in time");
    }

    /** The condition is asked once a round, so it may take what it looks for (a started intent). */
    public static void until(BooleanSupplier condition, String what) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            idle(50);
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** The time the screen shows, read in the format it is shown in, is the phone's: within five minutes of now. */
    public static void assertShowsNow(DateFormat format, String shown) throws ParseException {
        assertTrue(shown, Math.abs(format.parse(shown).getTime() - System.currentTimeMillis()) < Duration.ofMinutes(5).toMillis());
    }

    /** The message dialog on screen, or null. */
    public static SweetAlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() ? (SweetAlertDialog) dialog : null;
    }

    /** The title of the message dialog on screen, or null. */
    public static String shownTitle() {
        SweetAlertDialog dialog = shownDialog();
        return dialog == null ? null : dialog.getTitleText();
    }

    /** Waits up to 15 seconds for a resumed fragment of this class. */
    public static <T extends Fragment> T await(MainActivity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            T fragment = find(activity.getSupportFragmentManager(), type);
            if (fragment != null && fragment.isResumed()) {
                return fragment;
            }
            idle(50);
        }
        return null;
    }

    /** The fragment of this class among these fragments and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The page the pager shows. */
    public static Fragment currentPage(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** Waits up to 15 seconds for the activity to start one of this class, and builds it from that intent as Android would. */
    public static <T extends Activity> T awaitStarted(Activity activity, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
            if (intent == null) {
                idle(50);
            }
        }
        return null;
    }
}
