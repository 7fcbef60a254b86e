/*
 * Retry button for the OTP request's onError path. It calls sendOtp again with the number held by
 * the originating callback.
 */
package unnamed;

import android.view.View;

class ResendOtpErrorClickListener implements View.OnClickListener {
    private final OtpRequestCallback callback;

    public ResendOtpErrorClickListener(OtpRequestCallback otpRequestCallback) {
        this.callback = otpRequestCallback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.sendOtp(callback.mobile);
    }
}
