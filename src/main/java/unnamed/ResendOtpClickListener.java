/*
 * Retry button for an OTP response without a type. It calls sendOtp again with the number stored
 * in the callback, which restarts the countdown at 30.
 */
package unnamed;

import android.view.View;

class ResendOtpClickListener implements View.OnClickListener{
    private final OtpRequestCallback callback;

    public ResendOtpClickListener(OtpRequestCallback otpRequestCallback) {
        this.callback = otpRequestCallback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.sendOtp(callback.mobile);
    }
}
