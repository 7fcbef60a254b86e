package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.model.UserData;

/**
 * Holds the fragment and mobile number so that either retry listener can reissue the password
 * request. A response with the error flag shows the server's message; otherwise a success dialog
 * is shown.
 */
public class PasswordResetCallback implements ResponseCallback {

    public final ManageFragment fragment;
    public final String mobile;

    public PasswordResetCallback(ManageFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        UserData data = AppUtils.fromJson(String.valueOf(response), UserData.class);
        fragment.hideProgress();
        if (data != null && !data.isError()) {
            MessageDialog2 dialog = new MessageDialog2(fragment.getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText("Success!");
            dialog.setContentText("New password has been sent to your registered mobile number.");
            dialog.show();
        } else {
            MessageDialog2 dialog = new MessageDialog2(fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText("Error!");
            dialog.setContentText(data != null ? data.getMessage() : "Something went wrong!");
            dialog.show();
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        fragment.hideProgress();
        fragment.showMessage("Something went wrong!", new ForgotPasswordRetryListener(this));
    }

    @Override
    public void onFinish() {
        fragment.hideProgress();
        fragment.showMessage("unable to connect please try again", new ForgotPasswordTimeoutListener(this));
    }
}
