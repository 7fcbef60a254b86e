package unnamed;

import android.content.Intent;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivityOTPVerification;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.ClientRegistration;
import com.dorralix.starnova.model.OTPLoginData;

public class RegistrationOtpCallback implements ResponseCallback {

    public final BasicsRegistrationFragment fragment;
    public final String mobile;

    public RegistrationOtpCallback(BasicsRegistrationFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        fragment.hideProgress();
        OTPLoginData loginData = AppUtils.fromJson(String.valueOf(response), OTPLoginData.class);
        if (AppUtils.isNotEmpty(loginData.getData().getType())) {

            if (loginData.getData().getType().equals("success")) {
                ClientRegistration models = new ClientRegistration();
                models.setClientMobile(fragment.getTextOrNull(fragment.mobileInput));
                models.setCountryCode(fragment.countryCode);
                models.setClientName(fragment.getTextOrNull(fragment.nameInput));
                models.setAccountType(fragment.accountType);

                Intent otpVerificationIntent = new Intent(fragment.getActivity(), ActivityOTPVerification.class);
                otpVerificationIntent.putExtra("data", models);
                fragment.startActivityForResult(otpVerificationIntent, Constants.REQUEST_OTP_VERIFICATION);

            } else {
                try {
                    fragment.showSnackbar(loginData.getMessage() + "");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        } else {
            fragment.showErrorDialog(loginData.getMessage() + "", new OtpErrorRetryListener(this));
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        fragment.showErrorDialog(fragment.getString(R.string.went_wrong), new WentWrongRetryListener(this));
        fragment.hideProgress();
    }

    @Override
    public void onFinish() {
        fragment.showErrorDialog(fragment.getString(R.string.could_not_connect), new ConnectionRetryListener(this));
        fragment.hideProgress();
    }

}
