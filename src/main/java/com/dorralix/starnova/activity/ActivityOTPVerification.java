/*
 * Verifies a one-time code for the mobile number carried in the launching intent's
 * ClientRegistration and, on success, finishes with RESULT_OK and a "Success" extra. When the
 * device is online, both resend and submit go to the server's sendotp.php. When offline, a code
 * delivered with the registration is checked on the device and resent by SMS from the device.
 * onCreate must run first, since it binds the views, reads countryCode and loads any offline code.
 * A self-rescheduling cooldownTask keeps the resend control disabled after launch and after an
 * offline resend.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.ClientRegistration;
import com.dorralix.starnova.model.OTPLoginData;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.AnimatedActivity;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;

public class ActivityOTPVerification extends AnimatedActivity {

    public TextViewPlus mobileNoView, changeMobileView, resendView, submitView;
    public EditTextPlus otpInput;
    public LinearLayout rootLayout;
    public ClientRegistration clientRegistration;
    /**
     * Number of cooldown ticks so far; it is reset to 0 once the resend control is enabled again.
     */
    public int elapsedSeconds = 0;
    public TextInputLayoutPlus otpLayout;
    public String mobileNumber;
    /**
     * Offline code; it stays 0 unless onCreate loads one from the registration, and 0 switches off
     * both the offline resend and the offline submit paths.
     */
    public int generatedOtp;
    /**
     * Epoch milliseconds after which sendOtpSms draws a fresh code instead of resending the
     * current one.
     */
    public long otpExpiryMillis;
    /**
     * Digits placed after "+" in the displayed number, in the SMS destination and in the server's
     * country_code parameter.
     */
    public String countryCode;

    /**
     * Wraps the back action so that any exception from it is printed rather than thrown into the
     * click handler.
     */
    public void goBack() {
        try {
            onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the resend button disabled for about 30 seconds, ticking once per second
    public Runnable cooldownTask = new Runnable() {

        @Override
        public void run() {
            startCooldown();
            // Each run increments elapsedSeconds first, so the first run makes it 1 and the run
            // after the thirtieth one-second delay makes it 31, which ends the loop and enables
            // resend.
            if (elapsedSeconds <= 30) {
                timerHandler.postDelayed(this, 1000);
            } else {
                resendView.setEnabled(true);
                elapsedSeconds = 0;
            }
        }
    };

    /**
     * Disables resend again on each tick and advances the counter that cooldownTask compares with
     * 30.
     */
    public final void startCooldown() {
        resendView.setEnabled(false);
        elapsedSeconds++;
    }

    /**
     * Texts the offline code to "+" + countryCode + the given number, using the parameter rather
     * than the mobileNumber field.
     */
    public final void sendOtpSms(String mobileNumber) {

        long currtentTime = Calendar.getInstance().getTimeInMillis();

        // A new code is drawn only once otpExpiryMillis has passed; before that, the same code is
        // sent again.
        if (otpExpiryMillis < currtentTime) {
            int min = 1000, max = 9999;
            // nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
            // 9999.
            generatedOtp = new SecureRandom().nextInt(max - min + 1) + min;
            otpExpiryMillis = currtentTime;
        }
        SmsManager smsManager = SmsManager.getDefault();
        String otpMessage = "Your farmhub otp is " + generatedOtp + ". Please do not share it with anybody";
        smsManager.sendTextMessage("+" + countryCode + mobileNumber, null, otpMessage, null, null);
    }

    /**
     * Compares the entered code numerically with the offline code. parseInt throws on text that is
     * not an integer, so callers validate first. A mismatch only shows a message and leaves the
     * screen open.
     */
    public final void verifyOtp(String otp) {
        int enteredOtp = Integer.parseInt(otp);
        if (enteredOtp == generatedOtp) {
            Intent intent = new Intent();
            intent.putExtra("Success", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showMessage(rootLayout, "OTP Is Invalid");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The navigation icon and the change-number link both go back to the previous screen.
            case R.id.iv_navigation:
            case R.id.tv_change_mobile_no:
                goBack();
                break;
            case R.id.tv_resend:
                // When offline, resend happens on the device only if an offline code exists; with
                // none, it does nothing.
                if (!NetworkUtils.isOnline()) {
                    // generatedOtp becomes nonzero only in onCreate, which also sets mobileNumber,
                    // so this check ensures there is a number to text.
                    if (generatedOtp != 0) {
                        sendOtpSms(mobileNumber);
                        timerHandler.postDelayed(cooldownTask, 0);
                    }
                    break;
                }
                // When online, the server is asked to resend the code by text message (mode 0).
                resendOtp(clientRegistration.getClientMobile(), 0);
                break;
            case R.id.tv_submit:
                String otp = readText(otpInput);
                // Input that fails this check gets an inline error and a shake, and it is never
                // parsed or sent.
                if (!AppUtils.isPhoneNumber(otp)) {
                    otpLayout.setError("Invalid OTP");
                    shakeRootLayout();
                    return;
                }
                // Offline verification works only with an offline code; without one, submitting
                // offline has no effect.
                if (!NetworkUtils.isOnline()) {
                    if (generatedOtp != 0) {
                        verifyOtp(otp);
                    }
                    break;
                }
                submitOtp(clientRegistration.getClientMobile(), otp);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        findView(R.id.iv_navigation).setOnClickListener(this);
        mobileNoView = (TextViewPlus) findView(R.id.tv_mobile_no);
        changeMobileView = (TextViewPlus) findView(R.id.tv_change_mobile_no);
        resendView = (TextViewPlus) findView(R.id.tv_resend);
        otpInput = (EditTextPlus) findView(R.id.et_otp);
        submitView = (TextViewPlus) findView(R.id.tv_submit);
        otpLayout = (TextInputLayoutPlus) findView(R.id.til_otp);
        otpInput.setTextChangeListener(otpLayout);
        submitView.setOnClickListener(this);
        resendView.setOnClickListener(this);
        changeMobileView.setOnClickListener(this);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        // The registration arrives as the "data" extra; when it is absent, countryCode stays null
        // and the number label is not set.
        clientRegistration = getIntent().getParcelableExtra("data");
        if (clientRegistration != null) {
            countryCode = clientRegistration.getCountryCode();
            mobileNoView.setText("number +" + countryCode + "-" + clientRegistration.getClientMobile() + " no");
            if (clientRegistration.getAccountType() == 23
                    || clientRegistration.getAccountType() == 20) {
            } else if (clientRegistration.getAccountType() == 19) {
            }
        }
        // An offline code of 0 means none was supplied, which leaves all offline paths disabled.
        if (clientRegistration != null && clientRegistration.getOfflineOTP() != 0) {
            generatedOtp = clientRegistration.getOfflineOTP();
            mobileNumber = clientRegistration.getClientMobile();
            // The code stays valid for 5 minutes (300000 ms) after the registration's timestamp;
            // for example, a timestamp of 1000000 gives an expiry of 1300000.
            otpExpiryMillis = clientRegistration.getMiliSeconds() + (5 * 60 * 1000);
        }
        // Resend starts disabled and the cooldown begins at once, so the first resend is possible
        // about 30 seconds after the screen opens.
        resendView.setEnabled(false);
        timerHandler.postDelayed(cooldownTask, 0);
    }

    /**
     * Returns null for a null field instead of throwing.
     */
    public String readText(EditText editText) {
        if (editText == null) {
            return null;
        } else {
            return editText.getText().toString();
        }
    }


    /**
     * Asks the server to check the code (verify=1) for this country code and number, showing a
     * loader until a callback hides it.
     */
    public final void submitOtp(String mobileNo, String otp) {
        String url = Constants.HOST_URL_HTTP + "sendotp.php";
        Map<String, Object> params = new HashMap<>();
        params.put("country_code", countryCode);
        params.put("mobile", mobileNo);
        params.put("verify", 1);
        params.put("otp", otp);
        showLoading();
        ApiClient.getInstance().getSecureWithParams(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                hideLoading();
                OTPLoginData otpLoginData = AppUtils.fromJson(String.valueOf(object), OTPLoginData.class);
                // A server-reported error shows its message. Otherwise success requires a
                // non-empty data type, and only then is the result set and the screen finished.
                if (otpLoginData.isError()) {
                    showMessage(rootLayout, "" + otpLoginData.getMessage());
                } else {
                    if (AppUtils.isNotEmpty(otpLoginData.getData().getType())) {
                        Intent intent = new Intent();
                        intent.putExtra("Success", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showMessage(rootLayout, "" + otpLoginData.getMessage());
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideLoading();
                showMessage(rootLayout, getString(R.string.went_wrong));
            }

            @Override
            public void onFinish() {
                hideLoading();
                showMessage(rootLayout, getString(R.string.went_wrong));
            }
        }));

    }

    /**
     * Asks the server to send a new code (retry=1); mode 0 requests "text" and any other value
     * requests "call".
     */
    public final void resendOtp(String mobileNo, int mode) {
        String url = Constants.HOST_URL_HTTP + "sendotp.php";
        Map<String, Object> params = new HashMap<>();
        params.put("country_code", countryCode);
        params.put("mobile", mobileNo);
        params.put("retry", 1);
        if (mode == 0) {
            params.put("mode", "text");
        } else {
            params.put("mode", "call");
        }
        showLoading();
        ApiClient.getInstance().getSecureWithParams(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                hideLoading();
                OTPLoginData otpLoginData = AppUtils.fromJson(String.valueOf(object), OTPLoginData.class);
                // A data type equal to "success" shows nothing; any other type, including an empty
                // one, shows the server's message.
                if (AppUtils.isNotEmpty(otpLoginData.getData().getType()) && otpLoginData.getData().getType().equals("success")) {

                } else {
                    showMessage(rootLayout, "" + otpLoginData.getMessage());
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                hideLoading();
                showMessage(rootLayout, getString(R.string.went_wrong));
            }

            @Override
            public void onFinish() {
                hideLoading();
                showMessage(rootLayout, getString(R.string.went_wrong));
            }
        }));
    }
}
