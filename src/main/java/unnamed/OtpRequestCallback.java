/*
 * Handles the result of the OTP request that LoginFragment.sendOtp starts. It holds the fragment,
 * the number and the URL for its retry listeners. A "success" type shows the OTP input. Any
 * failure sets the fragment's countdown to -1 and shows either a plain message or a dialog whose
 * button calls sendOtp for the same number.
 */
package unnamed;

import com.dorralix.starnova.model.OTPLoginData;
import com.dorralix.starnova.utils.filelogger.FL;

class OtpRequestCallback implements ResponseCallback {
    public final LoginFragment fragment;
    public final String mobile;
    public final String url;

    OtpRequestCallback(LoginFragment loginFragment, String mobile, String url) {
        this.fragment = loginFragment;
        this.mobile = mobile;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        fragment.hideProgress();
        OTPLoginData OTPLoginData = AppUtils.fromJson(String.valueOf(response), OTPLoginData.class);
        if (OTPLoginData != null) {
            // A type other than "success" shows the server's message without a retry button. An
            // empty type shows the message in a dialog with a retry. A null response body is
            // ignored after hiding progress.
            if (AppUtils.isNotEmpty(OTPLoginData.getData().getType())) {
                if (OTPLoginData.getData().getType().equals("success")) {
                    fragment.showOtpInput();
                } else {
                    try {
                        fragment.countdown = -1;
                        fragment.showMessage("" + OTPLoginData.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                fragment.countdown = -1;
                fragment.showErrorDialog("" + OTPLoginData.getMessage(), new ResendOtpClickListener(this));
            }
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        fragment.countdown = -1;
        // Logs the failing URL and error text before offering a retry.
        FL.e("onError "+url, errorMessage, new Object[0]);
        fragment.showErrorDialog("Something went wrong", new ResendOtpErrorClickListener(this));
        fragment.hideProgress();
    }

    @Override
    public void onFinish() {
        fragment.countdown = -1;
        fragment.showErrorDialog("Could not connect to server", new ResendOtpConnectFailClickListener(this));
        fragment.hideProgress();
    }
}
