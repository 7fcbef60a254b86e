/*
 * Click handler that retries after a failure by calling sendOtp on the callback's fragment with
 * the callback's stored mobile number.
 */
package unnamed;

import android.view.View;

public class WentWrongRetryListener implements View.OnClickListener {

    public final RegistrationOtpCallback callback;

    public WentWrongRetryListener(RegistrationOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.sendOtp(callback.mobile);
    }
}
