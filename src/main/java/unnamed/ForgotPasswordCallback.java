/*
 * Handles the server reply to a new-password request for a ForgotPasswordFragment. A parsed
 * non-error reply shows a success dialog that returns the parent pager to its first page, and an
 * error reply shows the server's message. The two failure callbacks hide progress and hand the
 * fragment a retry action that resends the same mobile number.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.model.UserData;

public class ForgotPasswordCallback implements ResponseCallback {

    private final ForgotPasswordFragment fragment;
    /**
     * Kept so the retry listeners can resend the request for the same number.
     */
    private final String mobile;

    public ForgotPasswordCallback(ForgotPasswordFragment fragment, String mobile) {
        this.fragment = fragment;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(int statusType, Object response) {

        // The response is turned into a string before parsing; a null result from fromJson falls
        // to the error branch with the generic message.
        UserData data = AppUtils.fromJson(String.valueOf(response), UserData.class);

        fragment.hideProgress();

        if(data != null && !data.isError()) {

            MessageDialog dialog = new MessageDialog(fragment.getActivity(), SweetAlertDialog.SUCCESS_TYPE);

            dialog.setTitle("Success!");

            dialog.setMessage("New password has been sent to your registered mobile number.");

            // Closing the dialog moves the parent pager to page 0; the cast assumes the fragment
            // is hosted by a HomeViewPagerFragment.
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((HomeViewPagerFragment) fragment.getParentFragment()).setCurrentPage(0);
                }
            });

            dialog.show();

        } else {

            MessageDialog dialog = new MessageDialog(fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);

            dialog.setTitle("Error!");

            dialog.setMessage(data != null ? data.getMessage() : "Something went wrong!");

            dialog.show();
        }
    }

    @Override
    public void onError(int statusType, String message) {

        fragment.hideProgress();

        fragment.setupButton("Something went wrong!", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.requestNewPassword(mobile);
            }
        });
    }

    @Override
    public void onFinish() {

        fragment.hideProgress();

        fragment.setupButton("unable to connect please try again", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.requestNewPassword(mobile);
            }
        });
    }
}
