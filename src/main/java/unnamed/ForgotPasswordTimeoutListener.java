/*
 * On click, calls the callback fragment's requestPasswordReset again with the callback's mobile
 * number, so each retry reuses the same number.
 */
package unnamed;

import android.view.View;

public class ForgotPasswordTimeoutListener implements View.OnClickListener {

    public final PasswordResetCallback callback;

    public ForgotPasswordTimeoutListener(PasswordResetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.fragment.requestPasswordReset(callback.mobile);
    }
}
