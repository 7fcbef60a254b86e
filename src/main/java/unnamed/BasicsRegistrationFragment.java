/*
 * First step of client registration: it collects a name, a mobile number with its country dial
 * code and an account type, and then verifies the number by one-time code. Each press of the send
 * button is validated first. With a network connection the server is asked to send the code;
 * without one the device texts a locally made code and passes it to the verification screen. When
 * verification returns, the phone number, country and type are locked and copied into the host
 * activity's shared clientDetail, and the flow moves to page 1. After that, isAlreadyRegistered
 * makes the buttons save or clear only the name.
 */
package unnamed;

import static android.app.Activity.RESULT_OK;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivityCountryCodeListing;
import com.dorralix.starnova.activity.ActivityOTPVerification;
import com.dorralix.starnova.activity.client_registration.ClientRegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.ClientRegistration;
import com.dorralix.starnova.model.CountriesCodeModel;
import com.dorralix.starnova.model.CountryCodeResponse;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.views.TextViewPlus;
import com.dorralix.starnova.views.custom_radio.MaterialRadioGroup;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BasicsRegistrationFragment extends BaseTicketFragment implements View.OnClickListener {

    public EditText nameInput, mobileInput, countryCodeInput;
    public MaterialRadioGroup accountTypeGroup;
    public TextViewPlus accountTypeText;
    public TextViewPlus sendOtpText;
    public LinearLayout countryCodeLayout, sendOtpLayout, cancelLayout;
    public ImageView flagImage;

    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches before
     * sending the SMS.
     */
    public static String[] SMS_PERMISSIONS = {"android.permission.SEND_SMS", "android.permission.READ_SMS"};

    public ClientDetailModel clientDetail;
    public PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    /**
     * Dial code digits without the plus sign, set by showCountryFlag or by a picked country; it
     * prefixes the SMS destination and is sent as country_code.
     */
    public String countryCode;
    /**
     * Expected digit count of the national number; it feeds both the input length filter and the
     * send validation, and stays 13 if the example-number lookup throws.
     */
    public int mobileLength = 13;
    /**
     * 0 means no type is chosen and blocks sending; otherwise 20, 21 or 23, the same codes stored
     * as key_activities_id strings.
     */
    public int accountType = 0;
    /**
     * Once true, Cancel clears only the name and the send button just saves the name and moves on.
     */
    public boolean isAlreadyRegistered = false, userVisible;

    public static BasicsRegistrationFragment newInstance() {

        Bundle args = new Bundle();

        BasicsRegistrationFragment fragment = new BasicsRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basics_client_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        accountTypeText = (TextViewPlus) findViewById(R.id.tv_account_type_text);
        sendOtpText= (TextViewPlus) findViewById(R.id.tv_send_otp);

        countryCodeInput = (EditText) findViewById(R.id.et_country_code);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        flagImage = (ImageView) findViewById(R.id.iv_flag);

        countryCodeLayout = (LinearLayout) findViewById(R.id.ll_country_code);
        countryCodeLayout.setOnClickListener(this);

        sendOtpLayout = (LinearLayout) findViewById(R.id.ll_send_otp);
        sendOtpLayout.setOnClickListener(this);

        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        cancelLayout.setOnClickListener(this);

        accountTypeGroup = (MaterialRadioGroup) findViewById(R.id.radio_group);
        nameInput = (EditText) findViewById(R.id.et_name);
        // Maps each radio id to its account code and shows that type's description; ids not listed
        // leave accountType unchanged.
        accountTypeGroup.setOnCheckedChangeListener(new RadioCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialRadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_processor:
                        accountType = 21;
                        accountTypeText.setText("Processor account can only sell through creating or participating in all auctions. GSTIN, Pan card, Company informations and Cancelled cheque are the mandatory documents for opening a processor account in FieldHub.");
                        break;
                    case R.id.radio_farmer:
                        accountType = 23;
                        accountTypeText.setText("Can only sell through creating or participating in auctions. Aadhar card, Pan card and Cancelled cheque are the mandatory documents for opening a farmer account in FieldHub.");
                        break;
                    case R.id.radio_trader:
                        accountType = 20;
                        accountTypeText.setText("Trader account can buy & sell through creating or participating in all auctions. GSTIN, Pan card, Company informations and Cancelled cheque are the mandatory documents for opening a trader account in FieldHub.");
                        break;
                }

            }
        });
        // The SIM's region code picks the dial code, for example region "US" gives 1; the local
        // countryCode shadows the field until showCountryFlag stores it.
        String countryFlagCode = AppUtils.getSimCountry(getActivity());
        String countryCode = String.valueOf(phoneUtil.getCountryCodeForRegion(countryFlagCode));

        try {
            // The digit count of the library's example national number becomes the limit, so a
            // 10-digit example caps input at 10 characters; an unknown region throws and keeps the
            // previous length.
            mobileLength = String.valueOf(phoneUtil.getExampleNumber(countryFlagCode).getNationalNumber()).length();
            mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileLength)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        showCountryFlag(countryCode, countryFlagCode);


        // Requires the host to be ClientRegistrationFormActivity, whose clientDetail carries
        // values already entered.
        clientDetail = ((ClientRegistrationFormActivity) getActivity()).clientDetail;
        if(clientDetail!=null)
        {
            mobileInput.setText(clientDetail.getMobile());
            nameInput.setText(clientDetail.getApplicant_name());

            // Reselects the saved account type; any other id leaves the group unchecked.
            if(clientDetail.getKey_activities_id()!=null)
            {
                if(clientDetail.getKey_activities_id().equals("23"))
                {
                    accountTypeGroup.check(R.id.radio_farmer);
                }
                else if(clientDetail.getKey_activities_id().equals("20"))
                {
                    accountTypeGroup.check(R.id.radio_trader);
                }
                else if(clientDetail.getKey_activities_id().equals("21"))
                {
                    accountTypeGroup.check(R.id.radio_processor);
                }
            }


        }
    }

    /**
     * Stores the dial code, shows it with a leading plus and loads the flag image named by the
     * lowercased region code, with the placeholder shown while it loads.
     */
    public final void showCountryFlag(String countryCode, String countryFlagCode) {
        this.countryCode = countryCode;
        String isoCode = countryFlagCode.toLowerCase();
        countryCodeInput.setText("+" + countryCode);

        RequestCreator imgLoad = Picasso.with(flagImage.getContext())
                .load("https://images.example/country_flag/" + isoCode + ".jpg");
        imgLoad.noFade();
        imgLoad.placeholder(ContextCompat.getDrawable(flagImage.getContext(), R.drawable.ic_placeholder));

        imgLoad.into(flagImage);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_cancel:
                // Once registered, the number and type are locked, so only the name is cleared
                // here and in the shared detail.
                if(isAlreadyRegistered)
                {
                    nameInput.setText("");
                    clientDetail.setApplicant_name(null);
                }
                else
                {
                    // Resets accountType to 0 too, so the next send demands a new type selection.
                    mobileInput.setText("");
                    nameInput.setText("");
                    accountTypeGroup.clearSelection();
                    accountType = 0;
                }
                break;

            case R.id.ll_country_code:
                showCountryCodePicker();
                break;


            case R.id.ll_send_otp:
                // Checks run in order mobile, name, type; the first failure shows its message,
                // signals the error and sends nothing.
                String mobile = getTextOrNull(mobileInput);
                String name = getTextOrNull(nameInput);
                if (!AppUtils.isDigitsOfLength(mobile, mobileLength)) {
                    showSnackbar("Invalid Mobile Number");

                    notifyValidationError();
                } else if (!AppUtils.isNotEmpty(name)) {
                    showSnackbar("Please Enter Your Name");
                    notifyValidationError();

                } else if (accountType == 0) {
                    showSnackbar("Please Select Account Type");
                    notifyValidationError();

                } else {
                    if(!isAlreadyRegistered)
                    {
                        // Offline path: the code goes out as an SMS from this device, which needs
                        // SEND_SMS; if that is missing, the permission result callback resumes
                        // sending with whatever is in the mobile field then.
                        if(!NetworkUtils.isNetworkAvailable())
                        {
                            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(SMS_PERMISSIONS, 1);
                            } else {
                                sendOtpSms(mobile);

                            }
                        }else {
                            // Online path: the server sends the code and RegistrationOtpCallback
                            // handles the reply.
                            sendOtp(mobile);
                        }
                    }
                    else
                    {
                        ((ClientRegistrationFormActivity)getActivity()).clientDetail.setApplicant_name(getTextOrNull(nameInput));
                        ((ClientRegistrationFormActivity)getActivity()).goToPage(1);

                    }

                }
                break;
        }

    }

    /**
     * Fetches the country list and opens the picker for a result handled in onActivityResult; an
     * error reply or a failed request shows a dialog, and an empty or unparsable list opens
     * nothing.
     */
    public final void showCountryCodePicker() {

        showProgress();

        String url = Constants.HOST_URL_HTTPS + "countries.php";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    CountryCodeResponse data = AppUtils.fromJson(response.toString(), CountryCodeResponse.class);

                    if (data != null && data.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();

                    } else {
                        if (data != null && data.getData()!=null && !data.getData().isEmpty()) {
                            Intent countryCodeListingIntent = new Intent(getActivity(), ActivityCountryCodeListing.class);
                            countryCodeListingIntent.putExtra("data_response", data);
                            startActivityForResult(countryCodeListingIntent, Constants.REQUEST_COUNTRIES_CODE);
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, SEND_SMS, is checked, and only for request code 1.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
            sendOtpSms(getTextOrNull(mobileInput));
        }
    }

    /**
     * nextInt(9000) yields 0 to 8999, so adding 1000 gives a four-digit code from 1000 to 9999.
     */
    public final void sendOtpSms(String mobile) {
        SmsManager smsManager = SmsManager.getDefault();
        int otpCode = new SecureRandom().nextInt(9000) + 1000;
        long miliSeconds = Calendar.getInstance().getTimeInMillis();
        // Destination is plus, dial code, then number, for example "+1" and "2015550123"; no sent
        // or delivery intents are passed, so a failed send is not reported here.
        smsManager.sendTextMessage("+" + countryCode + mobile, null, "Your fieldhub otp is " + otpCode + ". Please do not share it with anybody", null, null);

        ClientRegistration registration = new ClientRegistration();
        // Reads the fields again instead of using the mobile argument, and records the code and
        // send time with the registration for the verification screen.
        registration.setClientMobile(getTextOrNull(mobileInput));
        registration.setCountryCode(countryCode);
        registration.setClientName(getTextOrNull(nameInput));
        registration.setAccountType(accountType);
        registration.setOfflineOTP(otpCode);
        registration.setMiliSeconds(miliSeconds);

        Intent otpVerificationIntent = new Intent(getActivity(), ActivityOTPVerification.class);
        otpVerificationIntent.putExtra("data", registration);
        startActivityForResult(otpVerificationIntent, Constants.REQUEST_OTP_VERIFICATION);
    }

    /**
     * The server call carries send=1; the callback keeps this fragment and the number so the retry
     * listeners can call this method again with the same number.
     */
    public final void sendOtp(String mobile) {
        String URL = Constants.HOST_URL_HTTP + "sendotp.php";
        Map<String, Object> map = new HashMap<>();
        map.put("country_code", countryCode);
        map.put("mobile", mobile);
        map.put("send", 1);

        showProgress();

        ApiClient.getInstance().getSecureWithParams(URL, map, new ApiRequest(new RegistrationOtpCallback(this, mobile)));
    }

    public void showSnackbar(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    public void showErrorDialog(String message, View.OnClickListener listener) {
        ((BaseActivity2) getActivity()).showMessage(getView(), R.string.dlg_error, message, listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or verification leaves the form
        // as it was.
        if (resultCode == RESULT_OK) {

            if (requestCode == Constants.REQUEST_COUNTRIES_CODE) {
                // A new country clears the typed number, because the allowed length is recomputed
                // from the country's short name; if the lookup throws, the old length stays.
                CountriesCodeModel model = data.getParcelableExtra("countries_code_model_data");
                if (model != null) {
                    countryCodeInput.setText("+" + model.getCountry_code());
                    countryCode = model.getCountry_code();
                    try {
                        mobileInput.setText("");
                        mobileLength = String.valueOf(phoneUtil.getExampleNumber(model.getCountry_short_name()).getNationalNumber()).length();
                        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileLength)});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Uses the picked country's flag path when present, otherwise shows the
                    // placeholder itself.
                    if (AppUtils.isNotEmpty(model.getFlag_path())) {
                        RequestCreator imgLoad = Picasso.with(flagImage.getContext())
                                .load(model.getFlag_path());
                        imgLoad.noFade();
                        imgLoad.placeholder(ContextCompat.getDrawable(flagImage.getContext(), R.drawable.ic_placeholder));

                        imgLoad.into(flagImage);
                    } else {
                        RequestCreator imgLoad = Picasso.with(flagImage.getContext())
                                .load(R.drawable.ic_placeholder);
                        imgLoad.placeholder(ContextCompat.getDrawable(flagImage.getContext(), R.drawable.ic_placeholder));

                        imgLoad.into(flagImage);
                    }
                }

            }
            else if(requestCode==Constants.REQUEST_OTP_VERIFICATION)
            {
                // After verification the number, country and type are locked, and the fields go
                // into the shared detail; the country code is taken from the input text, so it
                // keeps its leading plus.
                countryCodeLayout.setEnabled(false);
                mobileInput.setEnabled(false);
                // Disables each touchable child of the group so the account type can no longer be
                // changed.
                for(View view : accountTypeGroup.getTouchables())
                {
                    view.setEnabled(false);
                }
                ((ClientRegistrationFormActivity)getActivity()).isEditing=true;
                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setApplicant_name(getTextOrNull(nameInput));
                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setMobile(getTextOrNull(mobileInput));
                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setKey_activities_id(accountType+"");
                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setCountry_code(getTextOrNull(countryCodeInput));
                ((ClientRegistrationFormActivity)getActivity()).goToPage(1);
            }

        }
    }

    /**
     * Views are null before onViewCreated, so early visibility calls are skipped; once the views
     * exist, becoming visible updates the tabs, locks the number, country and type, and switches
     * the button to Next.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible && countryCodeLayout != null && accountTypeGroup != null && mobileInput != null) {
            ((ClientRegistrationFormActivity) getActivity()).updateTabStates(1);
            countryCodeLayout.setEnabled(false);
            mobileInput.setEnabled(false);
            for(View view : accountTypeGroup.getTouchables())
            {
                view.setEnabled(false);
            }
            isAlreadyRegistered = true;
            sendOtpText.setText("Next");

        }
    }

    /**
     * A shared detail that already holds a type and a mobile number means the number was verified,
     * so the same locked Next state is restored on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ClientDetailModel detailModel = ((ClientRegistrationFormActivity)getActivity()).clientDetail;
        if(detailModel.getKey_activities_id()!=null && detailModel.getMobile()!=null)
        {
            countryCodeLayout.setEnabled(false);
            mobileInput.setEnabled(false);

            for(View view : accountTypeGroup.getTouchables())
            {
                view.setEnabled(false);
            }
            sendOtpText.setText("Next");
            isAlreadyRegistered = true;

        }

    }
}
