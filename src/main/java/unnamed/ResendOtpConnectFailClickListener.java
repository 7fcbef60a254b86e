/*
 * Retry button for the OTP request's onFinish path. It calls sendOtp with the callback's stored
 * number, so the new request gets a fresh OtpRequestCallback.
 */
package unnamed;

import android.view.View;

class ResendOtpConnectFailClickListener implements View.OnClickListener {
    private final OtpRequestCallback callback;

    public ResendOtpConnectFailClickListener(OtpRequestCallback otpRequestCallback) {
        this.callback = otpRequestCallback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.sendOtp(callback.mobile);
    }
}
