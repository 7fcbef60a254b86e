package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.dorralix.starnova.activity.MainActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;

import unnamed.HomeFragment2;
import unnamed.LoginFragment;
import unnamed.NewProcess;
import unnamed.OnboardingFragment;
import unnamed.PreferenceUtils;

/**
 * Sign-in job: a mobile number gets an OTP by text; only that OTP signs the employee in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    @Test
    public void onlyTheTextedOtpSignsInAndOpensHome() throws Exception {
        Host.startBackend();
        MainActivity activity = Host.startMainActivity();
        Host.tap(Host.await(activity, OnboardingFragment.class).getView().findViewById(R.id.tv_skip_onboarding));
        View login = Host.await(activity, LoginFragment.class).getView();

        ((EditText) login.findViewById(R.id.et_mobile)).setText("8765400002");
        Host.tap(login.findViewById(R.id.tv_submit));
        for (int i = 0; i < 300 && !Host.backend.outbox().exists(); i++) {
            Host.idle(50);
        }
        List<String> texts = Files.readAllLines(Host.backend.outbox().toPath());
        String[] last = texts.get(texts.size() - 1).split("\t");
        assertEquals("8765400002", last[1]);
        String otp = last[2].replaceAll("\\D", "");

        ((EditText) login.findViewById(R.id.et_otp)).setText(otp.equals("1111") ? "2222" : "1111");
        Host.tap(login.findViewById(R.id.tv_verify));
        Host.until(() -> "Login Failed!".equals(Host.shownTitle()));
        assertEquals("Login Failed!", Host.shownTitle());
        assertFalse("a wrong OTP signs nobody in", PreferenceUtils.contains("token"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) login.findViewById(R.id.et_otp)).setText(otp);
        Host.tap(login.findViewById(R.id.tv_verify));

        assertNotNull("home shown", Host.await(activity, HomeFragment2.class));
        assertEquals("b7d2e4a9201c6f3a", PreferenceUtils.getOrDefault("token", ""));
    }
}
