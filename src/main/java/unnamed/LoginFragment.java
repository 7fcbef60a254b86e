/*
 * Drives a phone-number login screen, either signing in directly or going through a
 * one-time-password flow. onClick checks the entered number and starts sendOtp, verifyOtp or
 * resendOtp. The OTP request's result comes back through OtpRequestCallback, which reveals the OTP
 * field. The shared countdown field is set by these calls and counted down by onTimerTick, which
 * brings the edit and resend controls back when it runs out. A successful verifyOtp or
 * sendLoginRequest stores the returned session in PreferenceUtils, replaces the stored warehouses,
 * clears the back stack and opens a home fragment chosen by company id.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.OTPLoginData;
import com.dorralix.starnova.model.UserSignUp;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseTicketFragment {

    public String otp;
    /**
     * Set when Submit is tapped and then reused by verify, resend and every retry dialog, so these
     * always act on the last number that was submitted.
     */
    public String mobile;
    public EditTextPlus mobileInput;
    public RelativeLayout otpLayout;
    public EditTextPlus otpInput;
    public ImageView editIcon;
    public TextViewPlus statusText;
    public TextViewPlus submitText;
    public TextViewPlus verifyText;
    public LinearLayout resendButton;
    public LinearLayout resendOtpLayout;
    /**
     * Timer counter read by onTimerTick. sendOtp and resendOtp set it to 30 to start a visible
     * countdown. Failure paths set it to -1 to jump to the "Didn't receive yet?" state. The large
     * start value, also restored by the edit icon, keeps the counter far from zero, so ticks do
     * not reveal the resend controls.
     */
    public int countdown = 10000000;
    private List<String> numbers = new ArrayList<>();

    public LoginFragment() {

    }

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileInput = (EditTextPlus) findViewById(R.id.et_mobile);
        otpLayout = (RelativeLayout) findViewById(R.id.rl_otp);
        otpInput = (EditTextPlus) findViewById(R.id.et_otp);
        editIcon = (ImageView) findViewById(R.id.iv_edit);
        statusText = (TextViewPlus) findViewById(R.id.tv_status);
        submitText = (TextViewPlus) findViewById(R.id.tv_submit);
        verifyText = (TextViewPlus) findViewById(R.id.tv_verify);
        resendButton = (LinearLayout) findViewById(R.id.ll_resend_btn);
        resendOtpLayout = (LinearLayout) findViewById(R.id.ll_resend_otp);
        // Every clickable view uses this fragment as its listener, so all taps go through the id
        // switch in onClick.
        editIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        verifyText.setOnClickListener(this);
        resendButton.setOnClickListener(this);

        numbers.addAll(Arrays.asList(getResources().getStringArray(R.array.mobiles)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_new, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                mobile = getTextOrNull(mobileInput);
                // The number must be exactly 10 digits. Anything else, including empty input,
                // shows a message and stops here.
                if (!AppUtils.isDigitsOfLength(mobile, 10)) {
                    showMessage("Invalid Mobile Number");
                    return;
                }
                if (AppUtils.isDigitsOfLength(mobile, 10)) {
                    // this number signs in directly, without an OTP
                    if (mobile.equals("9000000000")) {
                        sendLoginRequest(mobile);
                    } else {
                        // The edit and resend controls stay hidden while the OTP countdown runs.
                        // onTimerTick shows them again when the counter reaches zero, and failure
                        // callbacks show them at once.
                        editIcon.setVisibility(View.GONE);
                        resendOtpLayout.setVisibility(View.GONE);
                        sendOtp(mobile);
                    }
                } else {
                    showMessage("Incorrect Mobile Number.");
                }

                break;
            case R.id.iv_edit:
                // Pushes the counter far from zero so the controls that showMobileInput hides are
                // not revealed again by later ticks.
                countdown = 10000000;
                showMobileInput();
                break;
            case R.id.tv_verify:
                // Local variable that shadows the otp field. The field itself is never written
                // here.
                String otp = getTextOrNull(otpInput);
                if (!AppUtils.isPhoneNumber(otp)) {
                    showMessage("Invalid OTP");
                    return;
                }
                // Pairs the entered OTP with the mobile field saved by the last Submit, not with
                // what the number box shows now.
                verifyOtp(mobile, otp);
                break;
            case R.id.ll_resend_btn:
                editIcon.setVisibility(View.GONE);
                resendOtpLayout.setVisibility(View.GONE);
                // Type 0 selects mode "text" in resendOtp.
                resendOtp(mobile, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Signs in with only the mobile number. On a response carrying a token it stores the same
     * session keys as verifyOtp and navigates home. An error flag or an empty token shows a "Login
     * Failed!" dialog instead.
     */
    public final void sendLoginRequest(String mobile) {
        String url = Constants.HOST_URL_HTTP + "login.php";

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        showAlert("Signing in");

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A response that does not parse gives null, and then nothing happens beyond
                // hiding the progress indicator.
                UserSignUp data = AppUtils.fromJson(String.valueOf(response), UserSignUp.class);
                if (data != null) {
                    if (data.isError()) {
                        MessageDialog2 messageDialog = new MessageDialog2(activity, SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitleText("Login Failed!");

                        messageDialog.setContentText("Something went wrong");
                        messageDialog.show();
                    } else {
                        if (AppUtils.isNotEmpty(data.getToken())) {
                            PreferenceUtils.put("token", data.getToken());
                            PreferenceUtils.put("username", data.getUsername());
                            PreferenceUtils.put("usercode", data.getUsercode());
                            PreferenceUtils.put("userid", data.getEmp_id());
                            PreferenceUtils.put("usermanager", data.getUserMan());
                            PreferenceUtils.put("usermobile", data.getUsermobile());
                            PreferenceUtils.put("user_level", data.getEmp_level());
                            // user_distance is written on every login, even when empty.
                            // logout_distance below is written only when a value is present, so an
                            // earlier stored value survives an empty one.
                            PreferenceUtils.put("user_distance", data.getLogout_distance());
                            PreferenceUtils.put("user_branch_id", data.getBranch_id());
                            PreferenceUtils.put("user_company", data.getCompany());
                            PreferenceUtils.put("app_type", data.getApp_type());
                            PreferenceUtils.put("warehouse_radius", data.getWarehouse_radius());
                            PreferenceUtils.put("pc_name", data.getPc_name());

                            PreferenceUtils.put("pc_location_id", data.getFk_location_id());
                            PreferenceUtils.put("mandi_id", data.getFk_mandi_id());

                            PreferenceUtils.put("pc_id", data.getFk_pc_id());
                            PreferenceUtils.put("pc_address", data.getPc_address());

                            PreferenceUtils.put("fk_role_id", data.getFk_role_id());
                            PreferenceUtils.put("fk_company_id", data.getFk_company_id());

                            if (AppUtils.isNotEmpty(data.getLogout_distance())) {
                                PreferenceUtils.put("logout_distance", data.getLogout_distance());
                            }
                            if (AppUtils.isNotEmpty(data.getField_access())) {
                                PreferenceUtils.put("field_access", data.getField_access());
                            } else {
                                // An empty field_access is stored as "1" rather than left unset.
                                PreferenceUtils.put("field_access", "1");
                            }
                            // Each JSON serialisation has its own try block, so a failure in one
                            // still lets the others and the warehouse update run.
                            try {
                                PreferenceUtils.put("user_branches", new GsonBuilder().create().toJson(data.getLoc()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Clears before inserting, so warehouses from a previous session do
                            // not remain alongside the new user's list.
                            AppDatabaseHelper.getInstance().clearAssignedWarehouses();
                            AppDatabaseHelper.getInstance().insertAssignedWarehouses(data.getWh_loc());
                            try {
                                PreferenceUtils.put("user_roles", new GsonBuilder().create().toJson(data.getRoles()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                PreferenceUtils.put("outside_location", new GsonBuilder().create().toJson(data.getOutside_location()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs only after every preference write above, so the client is set
                            // up once the new session values are stored.
                            ApiClient.getInstance().initialize(StarNovaApplication.getInstance());
                            ((BaseActivity2) activity).clearBackStack();

                            // The company id picks which home fragment opens. The back stack was
                            // cleared just before, so the login screen is not left underneath.
                            if(data.getFk_company_id() == Constants.FOCO_COMPANY_ID) {
                                openFragment(HomeFragment.newInstance(), false);
                            } else {
                                openFragment(HomeFragment2.newInstance(), false);
                            }
                        } else {
                            MessageDialog2 messageDialog = new MessageDialog2(activity, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitleText("Login Failed!");

                            messageDialog.setContentText("Something went wrong.");
                            messageDialog.show();
                        }
                    }
                }
            }


            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                showMessage("Something went wrong");
            }


            @Override
            public void onFinish() {
                hideProgress();
                // The retry button calls sendLoginRequest again with the mobile field, not with
                // the method argument.
                showErrorDialog("couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendLoginRequest(LoginFragment.this.mobile);
                    }
                });
            }

        };

        ApiRequest<UserSignUp> apiRequest = new ApiRequest<>(responseCallback);

        ApiClient.getInstance().patchWithParams(url, params, apiRequest);

    }

    /**
     * Requests an OTP for the number. The response goes to OtpRequestCallback, which reveals the
     * OTP input on success or offers a retry dialog that calls this method again.
     */
    public final void sendOtp(String mobile) {
        // The countdown starts at 30 before the response arrives. Each failure path in
        // OtpRequestCallback overrides it with -1.
        countdown = 30;
        String url = Constants.HOST_URL_HTTP + "loginWithOtp.php";

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("send", 1);
        showProgress();

        ApiRequest<OTPLoginData> apiRequest = new ApiRequest<>(new OtpRequestCallback(this, mobile, url));

        ApiClient.getInstance().getSecureWithParams(url, params, apiRequest);
    }

    /**
     * Both helpers cast the attached activity to BaseActivity2, so the fragment must be hosted by
     * one.
     */
    public void showMessage(String message) {
        ((BaseActivity2) activity).showMessage(getView(), message);
    }

    public void showErrorDialog(String message, View.OnClickListener listener) {
        ((BaseActivity2) activity).showMessage(getView(), R.string.dlg_error, message, listener);
    }

    /**
     * Sends the number and OTP with the verify flag. A token in the reply completes login the same
     * way sendLoginRequest does. A reply without a token shows "Invalid OTP".
     */
    public final void verifyOtp(String mobile, String otp) {
        String url = Constants.HOST_URL_HTTP + "loginWithOtp.php";

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verify", 1);
        params.put("otp", otp);
        showAlert("Signing in");

        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                UserSignUp data = AppUtils.fromJson(String.valueOf(response), UserSignUp.class);
                if (data != null) {
                    if (data.isError()) {
                        MessageDialog2 messageDialog = new MessageDialog2(activity, SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitleText("Login Failed!");

                        messageDialog.setContentText("Something went wrong");
                        messageDialog.show();
                    } else if (AppUtils.isNotEmpty(data.getToken())) {
                        PreferenceUtils.put("token", data.getToken());
                        PreferenceUtils.put("username", data.getUsername());
                        PreferenceUtils.put("usercode", data.getUsercode());
                        PreferenceUtils.put("userid", data.getEmp_id());
                        PreferenceUtils.put("usermanager", data.getUserMan());
                        PreferenceUtils.put("usermobile", data.getUsermobile());
                        PreferenceUtils.put("user_level", data.getEmp_level());
                        PreferenceUtils.put("user_distance", data.getLogout_distance());
                        PreferenceUtils.put("user_branch_id", data.getBranch_id());
                        PreferenceUtils.put("user_company", data.getCompany());
                        PreferenceUtils.put("app_type", data.getApp_type());
                        PreferenceUtils.put("warehouse_radius", data.getWarehouse_radius());
                        PreferenceUtils.put("pc_name", data.getPc_name());
                        PreferenceUtils.put("pc_location_id", data.getFk_location_id());
                        PreferenceUtils.put("mandi_id", data.getFk_mandi_id());

                        PreferenceUtils.put("pc_id", data.getFk_pc_id());
                        PreferenceUtils.put("pc_address", data.getPc_address());

                        PreferenceUtils.put("fk_role_id", data.getFk_role_id());
                        PreferenceUtils.put("fk_company_id", data.getFk_company_id());


                        if (AppUtils.isNotEmpty(data.getLogout_distance())) {
                            PreferenceUtils.put("logout_distance", data.getLogout_distance());
                        }
                        if (AppUtils.isNotEmpty(data.getField_access())) {
                            PreferenceUtils.put("field_access", data.getField_access());
                        } else {
                            PreferenceUtils.put("field_access", "1");
                        }
                        try {
                            PreferenceUtils.put("user_branches", new GsonBuilder().create().toJson(data.getLoc()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        AppDatabaseHelper.getInstance().clearAssignedWarehouses();
                        AppDatabaseHelper.getInstance().insertAssignedWarehouses(data.getWh_loc());
                        try {
                            PreferenceUtils.put("user_roles", new GsonBuilder().create().toJson(data.getRoles()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            PreferenceUtils.put("outside_location", new GsonBuilder().create().toJson(data.getOutside_location()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ApiClient.getInstance().initialize(StarNovaApplication.getInstance());
                        ((BaseActivity2) activity).clearBackStack();

                        if(data.getFk_company_id() == Constants.FOCO_COMPANY_ID) {
                            openFragment(HomeFragment.newInstance(), false);
                        } else {
                            openFragment(HomeFragment2.newInstance(), false);
                        }
                    } else {
                        showMessage("Invalid OTP");
                    }
                } else {
                    // Reached when the response could not be parsed into UserSignUp.
                    showMessage("Something went wrong");
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();

                // Every error status is reported as "Invalid OTP", whatever the cause.
                showMessage("Invalid OTP");
            }

            @Override
            public void onFinish() {
                hideProgress();

                showErrorDialog("couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry reuses the captured otp argument, so the user need not type it
                        // again, but it takes the mobile from the field.
                        verifyOtp(LoginFragment.this.mobile, otp);
                    }
                });
            }
        };

        ApiRequest<UserSignUp> apiRequest = new ApiRequest<>(responseCallback);

        ApiClient.getInstance().patchWithParams(url, params, apiRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Locks the number field and switches the button row from Submit to Verify. It is called once
     * the OTP request reports success.
     */
    public final void showOtpInput() {
        mobileInput.setEnabled(false);
        otpLayout.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        verifyText.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.GONE);
    }

    /**
     * Reverses showOtpInput and also hides the status, edit and resend views, leaving only number
     * entry and Submit.
     */
    public final void showMobileInput() {
        mobileInput.setEnabled(true);
        otpLayout.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        verifyText.setVisibility(View.GONE);
        resendOtpLayout.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stored activity is what the dialogs and the BaseActivity2 casts in this fragment
        // use.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onTimerTick() {
        if (countdown >= 0) {
            statusText.setText("Waiting for OTP " +
                    String.format("%2d", countdown--));
            // Checked after the post-decrement, so the controls appear on the tick that displays
            // 1.
            if (countdown == 0) {
                editIcon.setVisibility(View.VISIBLE);
                resendOtpLayout.setVisibility(View.VISIBLE);
            }
        }
        if (countdown < 0) {
            statusText.setText("Didn't receive yet?");
        }

        super.onTimerTick();
    }

    /**
     * Asks the server to send the OTP again. Type 0 sends mode "text", and any other value sends
     * "call". Success keeps the running countdown. Each failure shows the edit and resend controls
     * and sets countdown to -1.
     */
    public final void resendOtp(String mobile, int type) {
        countdown = 30;
        String url = Constants.HOST_URL_HTTP + "loginWithOtp.php";

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("retry", 1);
        if (type == 0) {
            params.put("mode", "text");
        } else {
            params.put("mode", "call");
        }
        showProgress();
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                OTPLoginData data = AppUtils.fromJson(String.valueOf(response), OTPLoginData.class);
                if (data != null) {
                    // A missing type counts as failure just like a type other than "success". A
                    // null parse result is ignored.
                    if (!AppUtils.isNotEmpty(data.getData().getType()) || !data.getData().getType().equals("success")) {
                        editIcon.setVisibility(View.VISIBLE);
                        resendOtpLayout.setVisibility(View.VISIBLE);
                        countdown = -1;
                        showMessage("Something went wrong");
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                editIcon.setVisibility(View.VISIBLE);
                resendOtpLayout.setVisibility(View.VISIBLE);
                countdown = -1;
                showMessage("Something went wrong");
            }

            @Override
            public void onFinish() {
                hideProgress();
                editIcon.setVisibility(View.VISIBLE);
                resendOtpLayout.setVisibility(View.VISIBLE);
                countdown = -1;
                showMessage("Something went wrong");
            }
        };

        ApiRequest<OTPLoginData> apiRequest = new ApiRequest<>(responseCallback);

        ApiClient.getInstance().getSecureWithParams(url, params, apiRequest);
    }

}
