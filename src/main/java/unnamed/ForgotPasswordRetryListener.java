/*
 * Re-sends the password reset request on click, using the fragment and mobile number held by the
 * given callback.
 */
package unnamed;

import android.view.View;

public class ForgotPasswordRetryListener implements View.OnClickListener {

    public final PasswordResetCallback callback;

    public ForgotPasswordRetryListener(PasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.requestPasswordReset(callback.mobile);
    }
}
