/*
 * Runs the first step of a multi-step registration form: it collects applicant details, fills
 * state, district and taluk from a six-digit pincode lookup, and gathers attachments from pickers.
 * The pincode watcher and fetchLocationByPincode share the pincode, state, district and taluk
 * fields. Submit validates the form first. It then uploads each attachment that has no remote path
 * to S3, one after another. When none are left, it sends a PUT request and tells the host activity
 * to move to step 1. The attachments list is shared by the grid adapter, the pick results and the
 * upload chain, and it keeps a placeholder entry with id -1 as its "add" slot.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.farmer_registration.RegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.CrfApiResponse;
import com.dorralix.starnova.model.PincodeModel;
import com.dorralix.starnova.model.PincodeResponse;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class RegistrationBasicDetailsFragment extends BaseTicketFragment implements AttachmentAdapter2.ClickCallback {


    private TextViewPlus submitButton;
    private TextInputLayoutPlus mobileLayout;
    private TextInputLayoutPlus aadhaarLayout;
    private TextInputLayoutPlus genderLayout;
    /**
     * Holds the date picked in the date-of-birth field in ISO form. It stays null until a date is
     * picked and is sent as "incorporation_date".
     */
    private String incorporationDate=null;
    /**
     * Set only by a successful pincode lookup and cleared on every edit of the pincode field.
     * Submit validation checks this field, not the typed text, so a six-digit entry that fails
     * lookup is still rejected.
     */
    private String pincode=null;
    private EditTextPlus farmerNameInput;
    private EditTextPlus aadhaarInput;
    private EditTextPlus mobileInput;
    private AutoCompleteTextViewPlus genderInput;
    private EditTextPlus fathersNameInput;
    private EditTextPlus dobInput;
    private TextInputLayoutPlus dobLayout;
    private TextInputLayoutPlus farmerNameLayout;
    private TextInputLayoutPlus fathersNameLayout;
    /**
     * The attachment from the most recent accepted pick. The bank image's long-press shows the
     * remove icon only while this is non-null, and the remove icon's click clears it.
     */
    private Attachment selectedAttachment;
    /**
     * Position last passed to onItemClicked. onActivityResult reads it to decide whether a pick is
     * inserted or replaces an existing item.
     */
    private int selectedIndex;
    private ImageView bankRemoveImage;
    private EditTextPlus pinCodeInput;
    private EditTextPlus addressInput;
    private TextInputLayoutPlus addressLayout;
    private TextInputLayoutPlus pinCodeLayout;
    private EditTextPlus cityInput;
    private TextInputLayoutPlus cityLayout;
    private EditTextPlus emailInput;
    private TextInputLayoutPlus emailLayout;
    private String state;
    private String district;
    private String taluk;
    private EditTextPlus districtInput;
    private TextInputLayoutPlus districtLayout;
    private EditTextPlus talukaInput;
    private TextInputLayoutPlus talukaLayout;
    private EditTextPlus stateInput;
    private TextInputLayoutPlus stateLayout;
    /**
     * Post offices from the last successful lookup. Only the first entry supplies state, district
     * and taluk. It is cleared on every pincode edit.
     */
    private ArrayList<PincodeModel> postOffices;
    /**
     * Replaced by loadGenders with the server rows. The item-click handler reads it by position,
     * so it must stay in step with the list handed to genderAdapter.
     */
    private ArrayList<Client> genders = new ArrayList<>();
    private ClientAutoCompleteAdapter3 genderAdapter = new ClientAutoCompleteAdapter3(genders);
    /**
     * Backs the date picker: the dialog opens on this calendar's date, and each pick is written
     * back into it.
     */
    private Calendar calendar;
    /**
     * The gender row the user tapped. Its id is sent as "fk_gender" only when non-null.
     */
    private Client selectedClient;
    private RecyclerView attachmentList;
    private AttachmentAdapter2 attachmentAdapter;
    private ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * True only while the upload chain has found an attachment still to upload; when it is false,
     * the form is posted directly.
     */
    private boolean uploadPending=false;
    /**
     * Object key of the upload in progress. The completion handler reads this field, and each new
     * upload overwrites it.
     */
    private String uploadedImageName;
    private ImageView bankAttachmentImage;
    /**
     * Gate the picker for the three attachment image views. In this class only the bank flag
     * changes, through the long-press handlers and the remove click.
     */
    private boolean bankAttachmentEnabled=true;
    private boolean aadhaarAttachmentEnabled=true;
    private boolean landAttachmentEnabled=true;

    private View datePickerView;

    /**
     * Creates the fragment with an empty argument bundle, so it needs no arguments at creation.
     */
    public static RegistrationBasicDetailsFragment newInstance() {

        Bundle args = new Bundle();
        RegistrationBasicDetailsFragment fragment = new RegistrationBasicDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_basic_details_form_layout, container, false);
    }

    /**
     * Looks up every input and its layout, wires click handlers, and seeds the attachment grid
     * with the placeholder. The grid, the watchers and the calendar must all be set up before any
     * click or pick result arrives.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        submitButton = (TextViewPlus) findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        datePickerView = findViewById(R.id.ll_date_picker);
        datePickerView.setOnClickListener(this);

        attachmentList = (RecyclerView) findViewById(R.id.rv_attachment);
        attachmentList.setLayoutManager(new GridLayoutManager(activity, AppUtils.calculateColumns(activity, 72)));

        // Placeholder entry that acts as the "add attachment" slot
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1);
        attachments.add(attachment);
        attachmentAdapter = new AttachmentAdapter2(attachments, this);
        attachmentList.setAdapter(attachmentAdapter);

        dobInput = (EditTextPlus) findViewById(R.id.et_dob);
        dobInput.setOnClickListener(this);
        farmerNameInput = (EditTextPlus) findViewById(R.id.et_farmer_name);
        fathersNameInput = (EditTextPlus) findViewById(R.id.et_fathers_name);
        aadhaarInput = (EditTextPlus) findViewById(R.id.et_aadhaar_no);
        mobileInput = (EditTextPlus) findViewById(R.id.et_mobile_no);
        addressInput = (EditTextPlus) findViewById(R.id.et_registered_address);
        districtInput = (EditTextPlus) findViewById(R.id.et_district);
        stateInput = (EditTextPlus) findViewById(R.id.et_state);
        cityInput = (EditTextPlus) findViewById(R.id.et_city);
        talukaInput = (EditTextPlus) findViewById(R.id.et_taluka);
        emailInput = (EditTextPlus) findViewById(R.id.et_email_address);
        View bankLayout = findViewById(R.id.ll_bankname_branch);

        pinCodeInput = (EditTextPlus) findViewById(R.id.et_pin_code);
        genderInput = (AutoCompleteTextViewPlus) findViewById(R.id.at_gender);
        bankAttachmentImage = (ImageView) findViewById(R.id.iv_bank_attachmment);
       bankRemoveImage= (ImageView) findViewById(R.id.iv_cross_bank_attachmment);
        bankAttachmentImage.setOnClickListener(this);
        bankRemoveImage.setOnClickListener(this);
        bankRemoveImage=(ImageView)findViewById( R.id.iv_cross_bank_attachmment);

        dobLayout = (TextInputLayoutPlus) findViewById(R.id.til_dob);
        farmerNameLayout = (TextInputLayoutPlus) findViewById(R.id.til_farmer_name);
        fathersNameLayout = (TextInputLayoutPlus) findViewById(R.id.til_fathers_name);
        aadhaarLayout = (TextInputLayoutPlus) findViewById(R.id.til_aadhaar_no);
        mobileLayout = (TextInputLayoutPlus) findViewById(R.id.til_mobile_no);
        addressLayout = (TextInputLayoutPlus) findViewById(R.id.til_registered_address);
        districtLayout = (TextInputLayoutPlus) findViewById(R.id.til_district);
        stateLayout = (TextInputLayoutPlus) findViewById(R.id.til_state);
        cityLayout = (TextInputLayoutPlus) findViewById(R.id.til_city);
        talukaLayout = (TextInputLayoutPlus) findViewById(R.id.til_taluka);
        emailLayout = (TextInputLayoutPlus) findViewById(R.id.til_email_address);
        pinCodeLayout = (TextInputLayoutPlus) findViewById(R.id.til_pin_code);
        genderLayout = (TextInputLayoutPlus) findViewById(R.id.til_gender);

        // The pincode field is not paired here. Its own watcher below clears the pincode error
        // instead.
        dobInput.setTextChangeListener(dobLayout);
        farmerNameInput.setTextChangeListener(farmerNameLayout);
        fathersNameInput.setTextChangeListener(fathersNameLayout);
        aadhaarInput.setTextChangeListener(aadhaarLayout);
        mobileInput.setTextChangeListener(mobileLayout);
        addressInput.setTextChangeListener(addressLayout);
        districtInput.setTextChangeListener(districtLayout);
        stateInput.setTextChangeListener(stateLayout);
        cityInput.setTextChangeListener(cityLayout);
        talukaInput.setTextChangeListener(talukaLayout);
        emailInput.setTextChangeListener(emailLayout);
        genderInput.setTextChangeListener(genderLayout);

        // State, district and taluka are read-only because only the pincode lookup fills them.
        districtInput.setEnabled(false);
        stateInput.setEnabled(false);
        talukaInput.setEnabled(false);
        calendar = Calendar.getInstance();
        // The default picker date is 1 January 1990.
        calendar.set(1990, Calendar.JANUARY, 1);

        // onTextChanged runs on every keystroke, so each edit first wipes the resolved location
        // and then looks it up again only when the text is complete.
        pinCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String pincode = charSequence.toString();
                // Any edit invalidates the previously resolved location
                districtInput.setText(null);
                stateInput.setText(null);
                talukaInput.setText(null);
                postOffices = null;
                RegistrationBasicDetailsFragment.this.pincode = null;
                state = null;
                district = null;
                taluk = null;
                // Only an entry exactly six characters long starts a lookup. For example, "56000"
                // makes no call, "560001" makes one, and adding a seventh digit clears the
                // location again without a new call.
                if (AppUtils.isNotEmpty(pincode) && pincode.length() == 6) {
                    fetchLocationByPincode(pincode);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pinCodeLayout.setError(null);
            }
        });

        genderInput.setAdapter(genderAdapter);
        // Takes the tapped gender from genders at the adapter position. This relies on the adapter
        // showing rows in the same order as that list.
        genderInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RegistrationBasicDetailsFragment.this.selectedClient = genders.get(position);
            }
        });
        // Tapping the gender field retries the load if the list is still empty.
        genderInput.setOnClickListener(this);

        // A long-press on the bank image, after something has been picked, blocks the picker and
        // shows the remove icon. The return value of true consumes the press, so no ordinary click
        // follows.
        bankAttachmentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(selectedAttachment!=null) {
                    bankAttachmentEnabled=false;
                    bankRemoveImage.setVisibility(View.VISIBLE);
                }
                return true;
            }

        });
        // A long-press on the visible remove icon hides it again and re-enables the bank picker,
        // keeping the current attachment.
        bankRemoveImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(bankRemoveImage.getVisibility()==View.VISIBLE){
                    bankRemoveImage.setVisibility(View.GONE);
                    bankAttachmentEnabled=true;

                }
                return true;
            }});

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Opens a date dialog on the calendar's current date, which is 1 January 1990 until the user
     * first picks a date.
     */
    private void showDatePicker() {

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yy, int mm, int dd) {
                calendar.set(Calendar.YEAR, yy);
                calendar.set(Calendar.MONTH, mm);
                calendar.set(Calendar.DAY_OF_MONTH, dd);

                // The field shows the day-month-year form, while the request gets the ISO form
                // stored below.
                dobInput.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime()));
                try {
                    // The date is formatted, parsed back and formatted again as ISO, so the stored
                    // value depends only on the day shown. If this fails, the error is only logged
                    // and the previous incorporationDate stays.
                    incorporationDate=DateUtils2.ISO_DATE_FORMAT.format(DateUtils2.DAY_MONTH_YEAR_FORMAT.parse(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime())));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so future dates cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Fetches the gender options from lookup child 4 and hands the returned rows to genderAdapter.
     * Nothing changes when the response is not a String or has no data.
     */
    private void loadGenders() {

        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/4";

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();

                if (response instanceof String) {
                    ClientRegistrationListingResponse listingResponse = AppUtils.fromJson((String) response, ClientRegistrationListingResponse.class);

                    if (listingResponse.getData() != null) {
                        genders=listingResponse.getData().getRows();
                        genderAdapter.setItems(genders);



                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            // onFinish hides progress and shows the same error dialog as onError.
            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        }));

    }


    /**
     * Looks up the pincode by appending it to the postal base URL. On a "success" status, in any
     * letter case, it fills the read-only location fields from the first post office.
     */
    private void fetchLocationByPincode(final String pincode) {
        String url = Constants.HOST_POSTAL_PINCODE_HTTP + pincode;

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    PincodeResponse pincodeResponse = AppUtils.fromJson((String) response, PincodeResponse.class);

                    if (pincodeResponse == null) {
                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                        return;
                    }
                    // Any other status shows "Invalid Pincode" and leaves the location fields
                    // empty, because the watcher has already cleared them.
                    if (pincodeResponse.getStatus().toLowerCase().equals("success")) {
                        postOffices = pincodeResponse.getPostOffice();
                        // The lookup pincode is recorded only here, together with state, district
                        // and taluk. This is what lets submit's pincode check pass.
                        if (postOffices != null) {
                            districtInput.setText(postOffices.get(0).getDistrict());
                            stateInput.setText(postOffices.get(0).getState());
                          RegistrationBasicDetailsFragment.this.pincode = pincode;
                          state = postOffices.get(0).getState();
                          district = postOffices.get(0).getDistrict();
                          taluk = postOffices.get(0).getTaluk();
                          talukaInput.setText(taluk);
                        }
                    } else {
                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Invalid Pincode");
                        messageDialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        }));

    }

    /**
     * Starts loading genders the first time the page becomes visible with an empty list. Later
     * visits skip the load once rows exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&genders.isEmpty()){
            loadGenders();
        }


    }

    @Override
    public void onClick(View view) {

        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - lastUpdate < 750L) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // The timestamp moves only on accepted clicks. For example, clicks at 1000, 1500 and 1800
        // ms: the second is dropped because 500 is under 750, and the third is accepted because
        // 800 is not.
        lastUpdate = SystemClock.elapsedRealtime();

        switch (view.getId()) {

            // A network check comes first, so offline submits show a dialog and never reach
            // validation.
            case R.id.tv_submit:
                if (!NetworkUtils.isConnected()) {
                    MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("No Internet Connection");
                    messageDialog.setMessage("Please check your connection and try again!");
                    messageDialog.show();
                    break;
                }
                submitForm();
                break;

            case R.id.tv_cancel:
                getActivity().onBackPressed();
                break;

            case R.id.at_gender:

                if (genders == null || genders.isEmpty()) {
                    loadGenders();
                }

                break;

            case R.id.et_dob:
            case R.id.ll_date_picker:
                showDatePicker();
                break;

            case R.id.iv_navigation :
                getActivity().onBackPressed();
                break;

            case R.id.iv_aadhaar_attachment:
            if(aadhaarAttachmentEnabled){
                int cameraPermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                int storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (cameraPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                        storagePermissionGranted == PackageManager.PERMISSION_GRANTED) {
                    attachmentPicker.showDialog(getFragmentManager(), attachmentPicker.getTag());

                } else {
                    // Permissions are requested on the activity, so the result is delivered to the
                    // activity rather than to this fragment. Here 103 is a permission request
                    // code, separate from the CAMERA_REQUEST result in onActivityResult. The
                    // check above covers camera and write access only, but the request also asks
                    // for read access.
                    ActivityCompat.requestPermissions(getActivity(), cameraStoragePermissions, 103);
                }
            }
                break;

            // Follows the same permission-then-picker path as the Aadhaar case. It is skipped
            // while the remove icon shown by a long-press has set bankAttachmentEnabled to false.
            case R.id.iv_bank_attachmment:
                if (bankAttachmentEnabled) {
                    int cameraPermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    int storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (cameraPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                            storagePermissionGranted == PackageManager.PERMISSION_GRANTED) {
                        attachmentPicker.showDialog(getFragmentManager(), attachmentPicker.getTag());

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), cameraStoragePermissions, 103);
                    }
                }
                break;

            // Same flow as the bank case, gated by landAttachmentEnabled.
            case R.id.iv_land_attachment:
                if (landAttachmentEnabled) {
                    int cameraPermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    int storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (cameraPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                            storagePermissionGranted == PackageManager.PERMISSION_GRANTED) {
                        attachmentPicker.showDialog(getFragmentManager(), attachmentPicker.getTag());

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), cameraStoragePermissions, 103);
                    }
                }
                break;

                    // Clears the preview and the selected attachment and re-enables the bank
                    // picker. The attachments list itself is left unchanged.
                    case R.id.iv_cross_bank_attachmment:
                        selectedAttachment=null;
                        bankAttachmentImage.setImageResource(R.drawable.ic_placeholder);
                        bankRemoveImage.setVisibility(View.GONE);
                        bankAttachmentEnabled=true;
                        break;




        }
    }

    /**
     * Requested together under code 103 whenever the camera or write permission is missing.
     */
    private static String[] cameraStoragePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Validates all fields and marks every invalid one at once, because hasError accumulates
     * instead of returning early. If the form is valid, it starts the upload chain or posts
     * directly.
     */
    private void submitForm() {

        String nameOfFarmer = getTextOrNull(farmerNameInput);
        String fathersName = getTextOrNull(fathersNameInput);
        String aadhaarNo = getTextOrNull(aadhaarInput);
        String mobileNo = getTextOrNull(mobileInput);
        String registeredAddress = getTextOrNull(addressInput);
        String city = getTextOrNull(cityInput);
        String emailId = getTextOrNull(emailInput);
        boolean hasError = false;

        if (!AppUtils.isAlphabeticName(nameOfFarmer)) {
            farmerNameLayout.setError("Enter valid name");
            hasError = true;
        }
        if (!AppUtils.isAlphabeticName(fathersName)) {
            fathersNameLayout.setError("Enter valid Father's Name");
            hasError = true;
        }
        if (!AppUtils.isAadhaarNumber(aadhaarNo)) {
            aadhaarLayout.setError("Enter valid Aadhaar No");
            hasError = true;
        }
        if (!AppUtils.isMobileNumber(mobileNo)) {
            mobileLayout.setError("Enter valid Mobile No");
            hasError = true;
        }
        // Email is optional: an empty value passes, and only a non-empty, malformed one is
        // flagged.
        if (AppUtils.isNotEmpty(emailId) && !AppUtils.isEmail(emailId)) {
            emailLayout.setError("Enter valid email id");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(pincode)) {
            pinCodeLayout.setError("Enter valid Pincode");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(city)) {
            cityLayout.setError("Enter valid City/Town/Village Name");
            hasError = true;
        }


         // The list always holds the "add" placeholder, so fewer than two means nothing was attached
         if ( (attachments.size() < 2)) {
            // This check returns immediately, before params are built and without
            // notifyValidationError, even when earlier checks have already marked fields.
            showError("Attach Aadhaar Card");
            return;
        }



        if (!hasError) {
            final Map<String, Object> params = new HashMap<>();

            params.put("applicant_name", nameOfFarmer);
            params.put("father_name", fathersName);
            params.put("aadhaar", aadhaarNo);
            params.put("contact",mobileNo);
            params.put("email", emailId);

            // Carries the date picked in the date-of-birth field. It is null when no date was
            // picked.
            params.put("incorporation_date", incorporationDate);
            params.put("address", registeredAddress);
            params.put("pincode",pincode);
            params.put("state", state);
            params.put("district", district);
            params.put("city", city);
            params.put("taluka", taluk);


            if (selectedClient != null) {
                params.put("fk_gender", selectedClient.getId());
            }

            // Disabled to stop repeat submits. Each failure path, in validation, upload or the
            // request, turns it back on.
            submitButton.setEnabled(false);
            // Upload the first attachment that has no remote path yet; the upload callback continues with the rest
            for (Attachment attachment : attachments) {
                // An attachment needs upload when it has no doc_path and is not the placeholder.
                // Because the placeholder takes the else branch, uploadPending ends true only when
                // the loop breaks. For example, [new, placeholder] uploads new and breaks, while
                // an all-uploaded list ends false.
                if (!AppUtils.isNotEmpty(attachment.getDoc_path()) && attachment.getAttachmentId() != -1) {
                    uploadPending = true;
                    uploadDocument(params, attachment);
                    break;
                } else
                    uploadPending = false;
            }
            if (!uploadPending)
                postBasicDetails(params);

        } else {
            // Reached only when a field check failed but attachments were present.
            submitButton.setEnabled(true);
            notifyValidationError();
        }
    }

    /**
     * Sends the form with only the attachments that already have a doc_path, which excludes the
     * placeholder and anything not uploaded. On success it hands the returned id to the host
     * activity.
     */
    private void postBasicDetails(Map<String, Object> params) {

        // This local list shadows the attachments field, so the field itself is not changed.
        ArrayList<Attachment> attachments = new ArrayList<>();
        for (Attachment attachment : this.attachments) {
            if (AppUtils.isNotEmpty(attachment.getDoc_path()) && attachment.getAttachmentId() != -1) {
                attachments.add(attachment);
            }

        }
        params.put("docs",attachments);
        String url = Constants.CRF_HOST_URL + "frfMobile/addBasicDetails";

        showProgress();
        ApiClient.getInstance().putSecure(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();

                if (response instanceof String) {
                    CrfApiResponse crfApiResponse = AppUtils.fromJson((String) response, CrfApiResponse.class);
                    if (crfApiResponse != null) {
                        if (crfApiResponse.isError()) {
                            MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Failed!");
                            messageDialog.setMessage(crfApiResponse.getMessage());
                            messageDialog.show();
                            submitButton.setEnabled(true);
                        }
                        else {
                            ((RegistrationFormActivity) getActivity()).registrationId=crfApiResponse.getData();
                            ((RegistrationFormActivity) getActivity()).goToStep(1);

                        }
                    } else {
                        // A response that parsed to null re-enables submit and shows a generic
                        // error.
                        submitButton.setEnabled(true);
                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Error!");
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();

                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                submitButton.setEnabled(true);
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                submitButton.setEnabled(true);
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        }));

    }
    /**
     * Uploads one attachment's local file to the bucket as a private object. On completion it
     * picks the next attachment still lacking a doc_path, so uploads run one at a time and
     * postBasicDetails runs after the last one.
     */
    private void uploadDocument(final Map<String, Object> params, final Attachment attachment) {
        showAlert("Uploading document ");


        String imagePath=attachment.getAttachmentPath().replace("file://","");
        final File imageFile = new File(imagePath);

        // The extension is everything from the last dot onwards, dot included, e.g. ".jpg" for
        // "photo.jpg". A path with no dot gives an empty extension.
        String extension = MediaFileHelper.getExtension(imageFile.getAbsolutePath());


        DebugLog.logError("extention :  ", extension);

        // Credentials come from the pool id in the string resources, in region AP_SOUTH_1, and are
        // built anew on each upload.
        AWSCredentialsProvider credentials = new CognitoCachingCredentialsProvider
                (getActivity().getApplicationContext(), getString(R.string.pool), Regions.AP_SOUTH_1);
        AmazonS3Client s3Client = new AmazonS3Client(credentials);
        TransferUtility transferUtility = TransferUtility.builder().context(getActivity()).awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).s3Client(s3Client).build();

        long currentTimeMillis= System.currentTimeMillis();

        // The key is "IMAGE_", the formatted upload time, "_aadhaar" and the extension. For
        // example, a ".jpg" file gets a key ending in "_aadhaar.jpg", whichever slot it came from.
        uploadedImageName="IMAGE_"+ DateUtils2.FILE_TIMESTAMP_FORMAT.format(currentTimeMillis) + "_aadhaar"+extension;
        DebugLog.logError("imagename",uploadedImageName);

        TransferObserver observer = transferUtility.upload(Constants.CRF_BUCKET,
                uploadedImageName,
                imageFile, CannedAccessControlList.Private);

        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState transferState) {

                // The state is matched by its enum name, so only COMPLETED and FAILED trigger any
                // action here.
                if (transferState.name().equals("COMPLETED")) {

                    // doc_path and doc_name are each set twice. Their final values are the object
                    // key in doc_path and the local file name in doc_name, and the non-empty
                    // doc_path is what excludes this attachment from the next search.
                    String imagePickFrom = "https://" + Constants.CRF_BUCKET + ".s3.amazonaws.com/" + uploadedImageName;

                    attachment.setDoc_path(imagePickFrom);
                    attachment.setDoc_name(uploadedImageName);
                    attachment.setDoc_name(imageFile.getName());
                    attachment.setDoc_path(uploadedImageName);

                    // Continue with the next attachment that still needs uploading, otherwise submit the form
                    for (Attachment attachment : attachments) {
                        if (!AppUtils.isNotEmpty(attachment.getDoc_path()) && attachment.getAttachmentId() != -1) {

                            uploadPending = true;
                            uploadDocument(params, attachment);
                            break;
                        } else
                            uploadPending = false;
                    }
                    if (!uploadPending)
                        postBasicDetails(params);


                }

                // A failed upload stops the chain and re-enables submit. Attachments that already
                // finished keep their doc_path, so a second submit uploads only the rest.
                if (transferState.name().equals("FAILED")) {
                    hideProgress();
                    submitButton.setEnabled(true);
                    MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Failed!");
                    messageDialog.setMessage("Image Upload!");
                    messageDialog.show();
                }
            }

            @Override
            public void onProgressChanged(int id, long current_bytes, long total_bytes) {

                try {

                    DebugLog.logError("bytes current", current_bytes + "");
                    DebugLog.logError("bytes total", total_bytes + "");

                    // Percent is computed in integer arithmetic: 512 of 2048 bytes gives 25. A
                    // total of zero gives 0.
                    long mProgress = total_bytes > 0 ? (current_bytes * 100 / total_bytes) : 0;

                    // showMessage is given the running percentage on each progress callback.
                    showMessage("uploading " + mProgress + "%");

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }

            @Override
            public void onError(int id, Exception e) {
                // A transfer error re-enables submit and logs the error. Unlike FAILED, it shows
                // no dialog.
                hideProgress();
                submitButton.setEnabled(true);
                DebugLog.logWarning("Error  ", e + "");
            }
        });
    }

    /**
     * Records which grid cell was tapped before opening the picker. The pick result arrives later
     * in onActivityResult, which uses this index to insert or replace.
     */
    @Override
    public void onItemClicked(int position) {
        selectedIndex = position;


        int cameraPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (cameraPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                storagePermissionGranted == PackageManager.PERMISSION_GRANTED) {
            attachmentPicker.showDialog(getFragmentManager(), attachmentPicker.getTag());

        } else {
            ActivityCompat.requestPermissions(activity, cameraStoragePermissions, 103);
        }
    }

    /**
     * Gallery and video picks return to onActivityResult.
     */
    private MediaOptionsBottomSheet attachmentPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int viewId) {
            // The document option allows images and PDFs, the gallery option allows images, and
            // the video option uses a system chooser. A camera IOException is only logged, so no
            // picker opens.
            switch (viewId) {
                case R.id.ll_document:
                    String[] mimeTypes = {"image/*", "application/pdf"};
                    pickFiles(mimeTypes);
                    break;
                case R.id.ll_gallery:
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_video:
                    Intent videoIntent = new Intent();
                    videoIntent.setType("video/*");
                    videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCamera(RegistrationBasicDetailsFragment.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    });

    /**
     * Needs the host activity to be a BaseActivity2, which shows the text against this fragment's
     * view.
     */
    public void showError(String error) {
        ((BaseActivity2) getActivity()).showMessage(getView(), error);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logWarning("RegistrationBasicDetailsFragment 1");
        DebugLog.logWarning("requestCode " + requestCode + " resultCode " + resultCode);
        // On the second step the result belongs to the child fragment
        try {
            // While the host is on step 1, the result goes to the second child fragment instead.
            // Any exception here, such as a failed cast or fewer than two children, is logged and
            // the result is dropped.
            if(((RegistrationFormActivity) getActivity()).currentStep==1){
                getChildFragmentManager().getFragments().get(1).onActivityResult(requestCode,resultCode,data);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        // Each pick branch sets id 1, which marks a real attachment as opposed to the -1
        // placeholder. A request code that matches no branch leaves the mime type and path null,
        // so nothing is added.
        if (resultCode == Activity.RESULT_OK) {
            Attachment attachment = new Attachment();

            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);
                attachment.setAttachmentId(1);

                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }

            // This if is not chained to the file-pick check above, but one result carries a single
            // request code, so these branches are meant to be alternatives.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                String path = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(path);
                // Evicts any cached image at the fixed capture path, so a new photo at the same
                // path is not shown from the cache.
                ImageCache.evict(path.replace("file://", ""));
                try{
                    File imagefile= new File(path);
                    // The extra bitmap step runs only on KITKAT or older. Errors are logged, and
                    // the attachment is still built from the path.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                        MediaFileHelper.getBitmapFromIntent(imagefile,data);
                }catch (Exception e){
                    e.printStackTrace();
                }

                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);

                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String path = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + path);
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }

            // This test is case-sensitive, unlike the lower-cased test in the else branch. Image
            // picks get a preview of the file itself.
            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    selectedAttachment = attachment;

                    if (!attachments.isEmpty()) {
                        // Picking into the placeholder slot inserts the new item at the front and
                        // pushes the placeholder right, so [ph] becomes [new, ph]. Picking into a
                        // real item's slot replaces that item in place. selectedIndex is the
                        // position last passed to onItemClicked.
                        if (selectedIndex >= attachments.size() || attachments.get(selectedIndex).getAttachmentId() == -1) {
                            attachments.add(0, attachment);
                        } else {
                            attachments.remove(selectedIndex);
                            attachments.add(selectedIndex, attachment);

                        }
                    } else {
                        attachments.add(0, attachment);

                    }
                   // Hands the updated list to the adapter, then loads the picked file into the
                   // bank image as a preview. Placeholder and error images cover a load failure.
                   attachmentAdapter.setAttachmentsRemovingAt(attachments, 2);
                    Glide.with(bankAttachmentImage.getContext()).
                            load("file://" + attachment.getAttachmentPath())
                            .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                                    .error(R.drawable.ic_placeholder)).into(bankAttachmentImage);

                }
            } else {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    // Non-image picks are accepted only as images or PDFs. Any other mime type,
                    // such as "video/mp4", ends in the format error, and nothing is added.
                    if (AppUtils.isNotEmpty(attachment.getAttachmentMime()) && (attachment.getAttachmentMime().toLowerCase().contains("image")
                            || attachment.getAttachmentMime().toLowerCase().contains("pdf"))) {

                        selectedAttachment = attachment;

                        if (!attachments.isEmpty()) {
                            if (selectedIndex >= attachments.size() || attachments.get(selectedIndex).getAttachmentId() == -1) {
                                attachments.add(0, attachment);
                            } else {
                                attachments.remove(selectedIndex);
                                attachments.add(selectedIndex, attachment);

                            }
                        } else {
                            attachments.add(0, attachment);

                        }
                    attachmentAdapter.setAttachmentsRemovingAt(attachments, 2);
                        // Non-image documents show a generic file icon instead of a preview.
                        Glide.with(bankAttachmentImage.getContext()).load(R.drawable.ic_file)
                                .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder)).into(bankAttachmentImage);

                    } else {
                        showError("Invalid document format selected");
                    }
                }
            }
        } else {
            // A cancelled or failed capture deletes the file at the capture path, so a partial
            // photo is not left behind.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File imageFile=new File(Constants.CAPTURED_IMAGE_PATH);
                    if(imageFile.exists()){
                        imageFile.delete();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The superclass sees only non-OK results, because successful ones are fully handled
            // above.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Removes the item at position when it is in range. The adapter is told about the position in
     * every case.
     */
    @Override
    public void onDeleteClicked(int position) {

        if (position < attachments.size())
            attachments.remove(position);

        // Restore the "add attachment" placeholder when only one real attachment is left
        if (attachments.size() == 1 && attachments.get(0).getAttachmentId() != -1) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentId(-1);
            attachments.add(attachment);
        }

        attachmentAdapter.setAttachmentsAndRemoveAt(attachments, position);
    }
}
