/*
 * Retry click handler that calls sendOtp on the callback's fragment again with the mobile number
 * the callback holds.
 */
package unnamed;

import android.view.View;

public class ConnectionRetryListener implements View.OnClickListener {

    public final RegistrationOtpCallback callback;

    public ConnectionRetryListener(RegistrationOtpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        callback.fragment.sendOtp(callback.mobile);
    }
}
