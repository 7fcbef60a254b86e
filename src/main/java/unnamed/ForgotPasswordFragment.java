/*
 * Screen for requesting a new password by mobile number: a tap on the button checks the number,
 * then connectivity, then asks for confirmation before requestNewPassword sends the request.
 * requestNewPassword shows progress and gives a ForgotPasswordCallback this fragment and the
 * number, so the callback can hide progress, show the result and retry through the same method.
 * The back link and the callback's success path both move the parent HomeViewPagerFragment to page
 * 0.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

public class ForgotPasswordFragment extends BaseTicketFragment {

    public TextView newPasswordButton;
    public EditTextPlus mobileEditText;
    public TextInputLayoutPlus mobileInputLayout;
    public TextView backToSignInView;
    public TextView versionText;

    /**
     * Holds the number read on the last button tap; the confirmation listener reads it when
     * Continue is pressed.
     */
    public String mobileNumber;

    public static ForgotPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forgot_password_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        newPasswordButton = (TextView) findViewById(R.id.tv_getNewPass);
        mobileEditText = (EditTextPlus) findViewById(R.id.et_mobile);
        mobileInputLayout = (TextInputLayoutPlus) findViewById(R.id.til_mobile);
        backToSignInView = (TextView) findViewById(R.id.tv_back_sign_in);

        mobileEditText.setTextChangeListener(mobileInputLayout);

        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("App Version: " + AppUtils.getAppVersion());

        // Returns to the sign-in page by switching the parent pager to page 0; the parent must be
        // a HomeViewPagerFragment or the cast fails.
        backToSignInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeViewPagerFragment) getParentFragment()).setCurrentPage(0);
            }
        });

        newPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileNumber = getTextOrNull(mobileEditText);

                // The checks run in order and each failure returns early: an invalid number marks
                // the input field and an offline device gets a dialog, so neither the confirmation
                // nor the request follows.
                if (!AppUtils.isMobileNumber(mobileNumber)) {

                    mobileInputLayout.setError("Invalid Mobile Number");

                    notifyValidationError();

                    return;
                }

                if(!NetworkUtils.isOnline()) {

                    final MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);

                    dialog.setTitle("No Internet Connection");

                    dialog.setMessage("Please check your connection and try again!");

                    dialog.show();

                    return;
                }

                final MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);

                dialog.setTitle("Are You Sure?");

                dialog.setMessage("A new password will be sent to your registered mobile number.");

                dialog.setCancelButtonShown(true);

                dialog.setNegativeButton("Cancel");

                dialog.setPositiveButton("Continue");

                // The request is sent only from this listener, so nothing goes out unless Continue
                // is pressed.
                dialog.setPositiveListener(new MessageDialog.DialogActionListener() {

                    @Override
                    public void onAction(MessageDialog dialog) {

                        dialog.dismissDialog();

                        requestNewPassword(mobileNumber);
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Also called by ForgotPasswordCallback's retry listeners with the number they stored.
     */
    public void requestNewPassword(String mobile) {

        showProgress();

        String url = Constants.HOST_URL_HTTP + "forgotPassword.php?mobile=" + mobile;

        // The callback receives this fragment and the same number, which is how its retry actions
        // can call back into this method.
        ApiRequest request = new ApiRequest(new ForgotPasswordCallback(this, mobile));

        ApiClient.getInstance().getSecure(url, request);
    }

    /**
     * Called by ForgotPasswordCallback on failure with a label and a retry listener; here both
     * arguments are ignored.
     */
    public void setupButton(String btnText, View.OnClickListener listener) {

        // Intentionally empty.
    }
}
