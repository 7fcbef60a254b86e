/*
 * Retry click handler for an OTP error; it asks the callback's fragment to send the code again to
 * the same mobile number.
 */
package unnamed;

import android.view.View;

public class OtpErrorRetryListener implements View.OnClickListener {

    public final RegistrationOtpCallback callback;

    public OtpErrorRetryListener(RegistrationOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        callback.fragment.sendOtp(callback.mobile);
    }
}
