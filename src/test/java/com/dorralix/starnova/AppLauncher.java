package com.dorralix.starnova;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorralix.starnova.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the backend stand-in and prints what the screen shows:
 * mvn -q test -Dtest=AppLauncher [-Dbackend.port=8085] [-Dtoken=...] [-Dseconds=5]
 * It plays the host's part only: the port of a running stand-in (else one started here), a token as
 * a login leaves it, then the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String port = System.getProperty("backend.port");
        if (port != null) {
            Host.attachBackend(Integer.parseInt(port));
        } else {
            Host.startBackend();
        }
        String token = System.getProperty("token");
        if (token != null) {
            Host.signIn(token);
        }
        MainActivity activity = Host.startMainActivity();
        Host.idle(1000L * Integer.parseInt(System.getProperty("seconds", "5")));

        StringBuilder screen = new StringBuilder("Screen of " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getSupportFragmentManager(), screen, "  ");
        print(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    private static void describe(FragmentManager manager, StringBuilder out, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isResumed()) {
                out.append(indent).append("fragment ").append(fragment.getClass().getSimpleName()).append('\n');
                describe(fragment.getChildFragmentManager(), out, indent + "  ");
            }
        }
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
