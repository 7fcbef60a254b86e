/*
 * Collects a farmer's registration details on one form screen and sends them to the server. Typing
 * a six-character pincode or an eleven-character IFSC code starts a remote lookup that fills
 * district and state, or bank name and branch. Three image slots take bank, Aadhaar and land
 * documents through a shared media sheet, and onActivityResult places each picked image in the
 * slot named by attachmentType. Submitting runs as a chain: onClick checks connectivity and resets
 * uploadIndex, validateAndSubmit checks the fields and builds a request map, uploadDocuments sends
 * the three images to S3 one after another, and submitRegistration sends the map with the uploaded
 * document list. The lookup results live in fields that the text watchers clear on each edit, so
 * validation passes only with values confirmed by a completed lookup.
 */
package com.dorralix.starnova.activity.client_registration;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.Manifest;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CommentResponse;
import com.dorralix.starnova.model.IFSCCodeModel;
import com.dorralix.starnova.model.IFSCCodeResponse;
import com.dorralix.starnova.model.PincodeModel;
import com.dorralix.starnova.model.PincodeResponse;
import com.dorralix.starnova.model.UploadDoc;
import com.dorralix.starnova.model.client_registration_models.AccountTypeModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.AccountTypeAdapter;
import unnamed.ActivityPermissionHelper;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.OptionSelectListener;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Registered in onCreate as the click listener for its own views, so taps on the buttons, the date
 * row and the image slots all go through the single onClick below.
 */
public class FarmerRegistrationFormActivity extends BaseActivity2 {

    public EditTextPlus farmerNameField;
    public EditTextPlus aadhaarField;
    public EditTextPlus mobileField;
    public EditTextPlus addressField;
    public EditTextPlus stateField;
    public EditTextPlus districtField;
    /**
     * Its text watcher starts the pincode lookup; the confirmed value sent to the server is kept
     * separately in pinCode.
     */
    public EditTextPlus pinCodeField;
    /**
     * Its text watcher starts the IFSC lookup; the confirmed, upper-cased value sent to the server
     * is kept separately in ifscCode.
     */
    public EditTextPlus ifscField;
    public EditTextPlus cityField;
    public EditTextPlus landAcresField;
    public EditTextPlus landAddressField;
    public EditTextPlus panField;
    public EditTextPlus bankNameField;
    public EditTextPlus bankBranchField;
    public EditTextPlus accountNoField;

    /**
     * Typing into this view does not set selectedAccountType; only choosing an item from its
     * dropdown does, and validation checks selectedAccountType.
     */
    public AutoCompleteTextViewPlus accountTypeView;

    /**
     * Each layout shows the validation error for the field of the same name; validateAndSubmit
     * sets the messages and the watchers clear some of them.
     */
    public TextInputLayoutPlus dobLayout;
    public TextInputLayoutPlus farmerNameLayout;
    public TextInputLayoutPlus aadhaarLayout;
    public TextInputLayoutPlus mobileLayout;
    public TextInputLayoutPlus addressLayout;
    public TextInputLayoutPlus stateLayout;
    public TextInputLayoutPlus districtLayout;
    public TextInputLayoutPlus pinCodeLayout;
    public TextInputLayoutPlus ifscLayout;
    public TextInputLayoutPlus accountTypeLayout;
    public TextInputLayoutPlus panLayout;
    public TextInputLayoutPlus cityLayout;
    public TextInputLayoutPlus bankNameLayout;
    public TextInputLayoutPlus bankBranchLayout;
    public TextInputLayoutPlus accountNoLayout;
    public TextInputLayoutPlus landAcresLayout;
    public TextInputLayoutPlus landAddressLayout;

    /**
     * Tapping a slot opens the media sheet for that slot. Long-pressing a slot that already holds
     * an attachment shows its cross view and blocks further taps.
     */
    public ImageView bankAttachmentView;
    public ImageView aadhaarAttachmentView;
    public ImageView landAttachmentView;

    /**
     * Tapping a cross view removes that slot's attachment. Long-pressing it hides the cross and
     * keeps the attachment.
     */
    public ImageView bankCrossView;
    public ImageView aadhaarCrossView;
    public ImageView landCrossView;

    /**
     * Shows the chosen date in day-month-year form for display only; the value that is validated
     * and sent is the ISO string in dob.
     */
    public EditTextPlus dobField;

    public View rootLayout;
    /**
     * Hidden until a pincode lookup succeeds, and hidden again on any edit of the pincode.
     */
    public View districtStateLayout;
    /**
     * Hidden until an IFSC lookup succeeds, and hidden again on any edit of the IFSC field.
     */
    public View bankLayout;
    public View datePickerLayout;

    /**
     * Stays null until the user picks an item from the dropdown; validateAndSubmit reports an
     * error while it is null.
     */
    public AccountTypeModel selectedAccountType;
    public IFSCCodeModel ifscDetails;


    /**
     * Post office list from the last successful pincode lookup. Only its first entry is used for
     * district and state, and the pincode watcher resets it to null on each edit.
     */
    public ArrayList<PincodeModel> pincodeResults;
    /**
     * Replaced in onCreate by the list built from the account type string array; the adapter and
     * the item click listener both use that list.
     */
    public ArrayList<AccountTypeModel> accountTypes = new ArrayList<>();

    /**
     * Starts at the current time and keeps the last date picked, so reopening the picker starts on
     * the previous choice.
     */
    public Calendar calendar;

    /**
     * Each stays null until an image is picked for its slot or after its cross view is tapped;
     * validation needs all three to be set.
     */
    public Attachment bankAttachment;
    public Attachment aadhaarAttachment;
    public Attachment landAttachment;

    /**
     * Slot chosen by the last tap: 1 is bank, 2 is Aadhaar, 3 is land. onClick sets it before the
     * media sheet opens and onActivityResult reads it; with any other value the picked file is not
     * stored.
     */
    public int attachmentType;

    /**
     * False while a slot's cross view is showing after a long press. A tap on the image then does
     * nothing until the cross is tapped or long-pressed.
     */
    public boolean bankAttachmentEnabled = true;
    public boolean aadhaarAttachmentEnabled = true;
    public boolean landAttachmentEnabled = true;

    /**
     * Filled in the order bank, Aadhaar, land. uploadIndex is an index into this list, and the doc
     * type switch in uploadDocuments relies on that same order.
     */
    public ArrayList<Attachment> attachmentsToUpload = new ArrayList<>();
    /**
     * Gets one entry per completed upload. A size of three lets a repeated submit skip the
     * uploads, and picking a new image clears it so the changed document is sent again.
     */
    public ArrayList<UploadDoc> uploadedDocs = new ArrayList<>();

    /**
     * Index of the attachment being uploaded, from 0 to 2; it reaches 3 after the last upload
     * completes. onClick resets it to 0 before each submit.
     */
    public int uploadIndex = 0;
    /**
     * Object key of the upload in progress. The transfer listener reads it to build the document
     * URL, and uploads run one at a time, so each listener sees its own upload's key.
     */
    public String uploadedImageName;

    /**
     * Values confirmed by the date picker or by a completed lookup. Validation checks these
     * values, not the field text, and they are the ones put into the request map.
     */
    public String dob, pinCode, state, district, ifscCode, bankName, bankBranch;

    /**
     * Requested together under code 103. onRequestPermissionsResult checks only the first two
     * results, camera and write storage, which matches the two checks made in onClick.
     */
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * One sheet shared by all three slots. Each option starts another activity whose result comes
     * back to onActivityResult, where attachmentType decides which slot receives it.
     */
    public MediaOptionsBottomSheet mediaOptionsSheet = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int optionId) {
            switch (optionId) {

                case R.id.ll_camera:
                    // An IOException from the helper is only printed; no activity starts, so no
                    // result comes back.
                    try {
                        MediaFileHelper.openCameraFromActivity(FarmerRegistrationFormActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ll_gallery:
                    // Picks an image from the device gallery; the result is handled in
                    // onActivityResult under RESULT_LOAD_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;

                case R.id.ll_video: {
                    // The video result is handled under REQUEST_TAKE_GALLERY_VIDEO.
                    // onActivityResult keeps only attachments whose MIME type contains "image", so
                    // a picked video fills no slot.
                    Intent photoPickerIntent = new Intent();
                    photoPickerIntent.setType("video/*");
                    photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                }
                break;

                case R.id.ll_document:
                    // As with video, a chosen document fills a slot only if its MIME type contains
                    // "image".
                    MediaFileHelper.openFileChooser(FarmerRegistrationFormActivity.this);
                    break;
            }
        }
    });


    /**
     * Binds every view, wires the click, long-click and text listeners, and builds the account
     * type list. The views must be found before any listener or watcher refers to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_registration_form_layout);

        // Submit, cancel and the navigation icon are all handled in onClick.
        findView(R.id.ll_submit).setOnClickListener(this);
        findView(R.id.ll_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);


        rootLayout = findView(R.id.root_layout);
        datePickerLayout = findView(R.id.ll_date_picker);
        // Both the whole row and the field itself open the date picker.
        datePickerLayout.setOnClickListener(this);
        dobField = (EditTextPlus) findView(R.id.et_dob);
        dobField.setOnClickListener(this);
        farmerNameField = (EditTextPlus) findView(R.id.et_farmer_name);
        aadhaarField = (EditTextPlus) findView(R.id.et_aadhaar_no);
        mobileField = (EditTextPlus) findView(R.id.et_mobile_no);
        addressField = (EditTextPlus) findView(R.id.et_registered_address);
        districtField = (EditTextPlus) findView(R.id.et_district);
        stateField = (EditTextPlus) findView(R.id.et_state);
        cityField = (EditTextPlus) findView(R.id.et_city);
        panField = (EditTextPlus) findView(R.id.et_pan_card_no);
        bankNameField = (EditTextPlus) findView(R.id.et_bank_name);
        bankBranchField = (EditTextPlus) findView(R.id.et_bank_branch);
        accountNoField = (EditTextPlus) findView(R.id.et_account_no);
        districtStateLayout = findView(R.id.ll_district_state);
        bankLayout = findView(R.id.ll_bankname_branch);
        pinCodeField = (EditTextPlus) findView(R.id.et_pin_code);
        ifscField = (EditTextPlus) findView(R.id.et_ifsc_code);
        accountTypeView = (AutoCompleteTextViewPlus) findView(R.id.at_account_type);
        landAcresField = (EditTextPlus) findView(R.id.et_land_in_acres);
        landAddressField = (EditTextPlus) findView(R.id.et_land_address);
        bankAttachmentView = (ImageView) findView(R.id.iv_bank_attachmment);
        aadhaarAttachmentView = (ImageView) findView(R.id.iv_aadhaar_attachment);
        landAttachmentView = (ImageView) findView(R.id.iv_land_attachment);

        bankCrossView = (ImageView) findView(R.id.iv_cross_bank_attachmment);
        aadhaarCrossView = (ImageView) findView(R.id.iv_cross_aadhaar_attachment);
        landCrossView = (ImageView) findView(R.id.iv_cross_land_attachment);

        bankAttachmentView.setOnClickListener(this);
        aadhaarAttachmentView.setOnClickListener(this);
        landAttachmentView.setOnClickListener(this);

        bankCrossView.setOnClickListener(this);
        aadhaarCrossView.setOnClickListener(this);
        landCrossView.setOnClickListener(this);

        bankCrossView = (ImageView) findView(R.id.iv_cross_bank_attachmment);
        aadhaarCrossView = (ImageView) findView(R.id.iv_cross_aadhaar_attachment);
        landCrossView = (ImageView) findView(R.id.iv_cross_land_attachment);

        dobLayout = (TextInputLayoutPlus) findView(R.id.til_dob);
        farmerNameLayout = (TextInputLayoutPlus) findView(R.id.til_farmer_name);
        aadhaarLayout = (TextInputLayoutPlus) findView(R.id.til_aadhaar_no);
        mobileLayout = (TextInputLayoutPlus) findView(R.id.til_mobile_no);
        addressLayout = (TextInputLayoutPlus) findView(R.id.til_registered_address);
        districtLayout = (TextInputLayoutPlus) findView(R.id.til_district);
        stateLayout = (TextInputLayoutPlus) findView(R.id.til_state);
        cityLayout = (TextInputLayoutPlus) findView(R.id.til_city);
        panLayout = (TextInputLayoutPlus) findView(R.id.til_pan_card_no);
        bankNameLayout = (TextInputLayoutPlus) findView(R.id.til_bank_name);
        bankBranchLayout = (TextInputLayoutPlus) findView(R.id.til_bank_branch);
        accountNoLayout = (TextInputLayoutPlus) findView(R.id.til_account_no);
        pinCodeLayout = (TextInputLayoutPlus) findView(R.id.til_pin_code);
        ifscLayout = (TextInputLayoutPlus) findView(R.id.til_ifsc_code);
        accountTypeLayout = (TextInputLayoutPlus) findView(R.id.til_account_type);
        landAddressLayout = (TextInputLayoutPlus) findView(R.id.til_land_address);
        landAcresLayout = (TextInputLayoutPlus) findView(R.id.til_land_in_acres);

        // Pairs each input with the layout that shows its error. dobField is included although its
        // text is set by the picker and not typed.
        dobField.setTextChangeListener(dobLayout);
        farmerNameField.setTextChangeListener(farmerNameLayout);
        aadhaarField.setTextChangeListener(aadhaarLayout);
        mobileField.setTextChangeListener(mobileLayout);
        addressField.setTextChangeListener(addressLayout);
        districtField.setTextChangeListener(districtLayout);
        stateField.setTextChangeListener(stateLayout);
        cityField.setTextChangeListener(cityLayout);
        panField.setTextChangeListener(panLayout);
        bankNameField.setTextChangeListener(bankNameLayout);
        bankBranchField.setTextChangeListener(bankBranchLayout);
        accountNoField.setTextChangeListener(accountNoLayout);
        accountTypeView.setTextChangeListener(accountTypeLayout);
        landAcresField.setTextChangeListener(landAcresLayout);
        landAddressField.setTextChangeListener(landAddressLayout);

        // These four fields are filled only from lookup results, so the user cannot type a bank or
        // place that differs from the stored bankName, bankBranch, district and state.
        bankNameField.setEnabled(false);
        bankBranchField.setEnabled(false);

        districtField.setEnabled(false);
        stateField.setEnabled(false);

        calendar = Calendar.getInstance();

        // Every change to the pincode throws away the previous lookup result before deciding
        // whether to start a new one.
        pinCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String input = charSequence.toString();

                // Clears the displayed and stored district, state and pincode so stale values
                // cannot survive an edit. Validation then fails on pinCode until a new lookup
                // succeeds.
                districtField.setText(null);
                stateField.setText(null);
                pincodeResults = null;
                pinCode = null;
                state = null;
                district = null;
                districtStateLayout.setVisibility(View.GONE);


                // Only exactly six characters start a lookup. Typing "56000" does nothing; adding
                // a "1" gives "560001" and starts the fetch, and a seventh character clears the
                // result again.
                if (AppUtils.isNotEmpty(input) && input.length() == 6)
                    fetchPincodeDetails(input);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                pinCodeLayout.setError(null);
            }
        });


        // Same pattern as the pincode watcher: each edit clears the bank details, and a
        // full-length code starts a lookup.
        ifscField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String input = charSequence.toString();

                bankNameField.setText(null);
                bankBranchField.setText(null);
                bankLayout.setVisibility(View.GONE);

                // Nulling ifscCode makes validation report the IFSC field until a new lookup for
                // the current text succeeds.
                ifscDetails = null;
                ifscCode = null;
                bankName = null;
                bankBranch = null;

                // Eleven characters are needed, and the text must pass isAlphanumericMixed. The
                // code is upper-cased first, so "abcd0123456" is fetched as "ABCD0123456";
                // fetchIfscDetails compares its reply against the field text upper-cased the same
                // way.
                if (input.length() == 11) {
                    if (AppUtils.isAlphanumericMixed(input)) {
                        fetchIfscDetails(input.toUpperCase());
                    } else {
                        // Shows a message and makes no request; ifscCode stays null.
                        showMessage(rootLayout, "Invalid IFSC Code");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ifscLayout.setError(null);
            }
        });

        // Each string in the account_type array becomes a model whose id follows its position,
        // starting at 1.
        accountTypes = buildAccountTypes(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.account_type))));


        AccountTypeAdapter adapter = new AccountTypeAdapter(accountTypes);
        accountTypeView.setAdapter(adapter);

        // The click handler uses position directly as an index into the same list that was given
        // to the adapter.
        final ArrayList accountTypeList = accountTypes;
        accountTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedAccountType = (AccountTypeModel) accountTypeList.get(position);

            }
        });


        // Only a slot that holds an attachment can enter removal mode. The long press disables
        // normal taps and shows the cross, and returning true stops a click from also firing.
        bankAttachmentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bankAttachment != null) {
                    bankAttachmentEnabled = false;
                    bankCrossView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Long-pressing the cross cancels removal mode and keeps the attachment; tapping the
        // cross, handled in onClick, removes the attachment.
        bankCrossView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (bankCrossView.getVisibility() == View.VISIBLE) {
                    bankCrossView.setVisibility(View.GONE);
                    bankAttachmentEnabled = true;
                }
                return true;
            }
        });

        // Same removal mode as the bank slot, for the Aadhaar attachment.
        aadhaarAttachmentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (aadhaarAttachment != null) {
                    aadhaarAttachmentEnabled = false;
                    aadhaarCrossView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Cancels Aadhaar removal mode without clearing aadhaarAttachment.
        aadhaarCrossView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (aadhaarCrossView.getVisibility() == View.VISIBLE) {
                    aadhaarCrossView.setVisibility(View.GONE);
                    aadhaarAttachmentEnabled = true;

                }
                return true;
            }
        });

        // Same removal mode as the bank slot, for the land attachment.
        landAttachmentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (landAttachment != null) {
                    landAttachmentEnabled = false;
                    landCrossView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Cancels land removal mode without clearing landAttachment.
        landCrossView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (landCrossView.getVisibility() == View.VISIBLE) {
                    landCrossView.setVisibility(View.GONE);
                    landAttachmentEnabled = true;

                }
                return true;
            }
        });


    }


    /**
     * Turns a returned media result into an Attachment holding path, MIME type and name, then
     * stores it in the slot chosen by attachmentType. It is stored only when its MIME type
     * contains "image" and its path is non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {


            // A new Attachment is built for each result; its id is set to 1 in every branch that
            // fills it.
            Attachment attachment = new Attachment();

            // This check stands apart from the else-if chain below, so a file pick is also tested
            // against the later branches. Its MIME type comes from the URI, while the gallery
            // branch gets it from the path.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logInfo(data.getDataString());
                Uri uri = data.getData();
                String recordedVideo = MediaFileHelper.getPathFromUri(uri);

                DebugLog.logInfo(recordedVideo);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(recordedVideo);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(recordedVideo));
            }

            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                Uri filePath = data.getData();
                String files = MediaFileHelper.getPathFromUri(filePath);
                DebugLog.logInfo(files);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(files);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(files));
                attachment.setAttachmentName(MediaFileHelper.getFileName(files));
            } else if (requestCode == Constants.CAMERA_REQUEST) {

                String imagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logInfo(imagePath);

                try {
                    File file = new File(imagePath);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                        MediaFileHelper.handleCapturedImage(file, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                Uri outputFileUri = data.getData();
                String videoPath = MediaFileHelper.getPathFromUri(outputFileUri);
                DebugLog.logInfo("Video Path " + videoPath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(videoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(videoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videoPath));
            }


            // For example, "image/jpeg" passes this check, while "video/mp4" or "application/pdf"
            // is dropped without a message.
            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    // Clearing the uploaded list forces the next submit to upload all three
                    // documents again instead of reusing URLs that point to the old image.
                    uploadedDocs.clear();
                    switch (attachmentType) {
                        case 1:
                            bankAttachment = attachment;
                            RequestCreator bankImageRequest = Picasso.with(bankAttachmentView.getContext()).load("file://" + attachment.getAttachmentPath());
                            bankImageRequest.fit();
                            bankImageRequest.into(bankAttachmentView);
                            break;

                        case 2:
                            aadhaarAttachment = attachment;
                            RequestCreator aadhaarImageRequest = Picasso.with(aadhaarAttachmentView.getContext()).load("file://" + attachment.getAttachmentPath());
                            aadhaarImageRequest.fit();
                            aadhaarImageRequest.into(aadhaarAttachmentView);
                            break;

                        case 3:
                            landAttachment = attachment;
                            RequestCreator landImageRequest = Picasso.with(landAttachmentView.getContext()).load("file://" + attachment.getAttachmentPath());
                            landImageRequest.fit();
                            landImageRequest.into(landAttachmentView);
                            break;
                    }


                }
            }

        } else if (requestCode == Constants.CAMERA_REQUEST) {
            try {
                File file = new File(Constants.CAPTURED_IMAGE_PATH);
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a date dialog starting at calendar's current date. A chosen date updates calendar, the
     * visible field and the ISO dob value.
     */
    public final void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        // Display text only; validation and the request use dob.
                        dobField.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime()));

                        try {
                            // Formats the picked date, parses it back from the display format and
                            // formats it as ISO. Any exception is only printed.
                            dob = DateUtils2.ISO_DATE_FORMAT.format(DateUtils2.DAY_MONTH_YEAR_FORMAT.parse(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Setting the maximum date to now stops dates after today from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


    /**
     * Drops any tap that comes less than 750 ms after the last accepted one, measured with
     * lastPollTime from the base class. With taps at 1000, 1500 and 1800 ms, the one at 1500 is
     * dropped, and the one at 1800 is accepted because 1800 - 1000 = 800.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.ll_date_picker:
            case R.id.et_dob:
                showDatePicker();
                break;

            case R.id.ll_submit:
                // Checks connectivity before any upload or request starts, and shows a dialog
                // instead when there is none.
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                    return;
                }

                // Resetting the index makes each new submit start the upload chain at the bank
                // document.
                uploadIndex = 0;
                validateAndSubmit();
                break;

            case R.id.ll_cancel:
            case R.id.iv_navigation:
                onBackPressed();
                break;


            // attachmentType is set even when the slot is in removal mode; it only matters when a
            // media result comes back.
            case R.id.iv_bank_attachmment:
                attachmentType = 1;
                if (bankAttachmentEnabled) {

                    // The sheet opens only when both camera and write-storage permission are
                    // granted. Otherwise all three permissions are requested with code 103, and
                    // onRequestPermissionsResult opens the sheet once they are granted.
                    int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                        mediaOptionsSheet.showDialog(getSupportFragmentManager(), mediaOptionsSheet.getTag());
                    } else
                        ActivityPermissionHelper.requestPermissionsCompat(this, REQUIRED_PERMISSIONS, 103);


                }
                break;

            case R.id.iv_aadhaar_attachment:
                attachmentType = 2;
                if (aadhaarAttachmentEnabled) {

                    int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                        mediaOptionsSheet.showDialog(getSupportFragmentManager(), mediaOptionsSheet.getTag());
                    } else
                        ActivityPermissionHelper.requestPermissionsCompat(this, REQUIRED_PERMISSIONS, 103);


                }
                break;

            case R.id.iv_land_attachment:
                attachmentType = 3;
                if (landAttachmentEnabled) {

                    int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED) {
                        mediaOptionsSheet.showDialog(getSupportFragmentManager(), mediaOptionsSheet.getTag());
                    } else
                        ActivityPermissionHelper.requestPermissionsCompat(this, REQUIRED_PERMISSIONS, 103);


                }
                break;

            // Removes the bank attachment, restores the placeholder image and leaves removal mode.
            case R.id.iv_cross_bank_attachmment:
                bankAttachment = null;
                bankAttachmentView.setImageResource(R.drawable.ic_placeholder);
                bankCrossView.setVisibility(View.GONE);
                bankAttachmentEnabled = true;
                break;

            // Same as the bank cross, for the Aadhaar slot.
            case R.id.iv_cross_aadhaar_attachment:
                aadhaarAttachment = null;
                aadhaarAttachmentView.setImageResource(R.drawable.ic_placeholder);
                aadhaarCrossView.setVisibility(View.GONE);
                aadhaarAttachmentEnabled = true;
                break;

            // Same as the bank cross, for the land slot.
            case R.id.iv_cross_land_attachment:
                landAttachment = null;
                landAttachmentView.setImageResource(R.drawable.ic_placeholder);
                landCrossView.setVisibility(View.GONE);
                landAttachmentEnabled = true;
                break;
        }

    }


    /**
     * Sends appData from the base class back to the caller under "app_data" with RESULT_OK, then
     * closes the screen. It is called only from the success dialog's confirm button.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("app_data", appData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Counts field errors without stopping, so every invalid field is marked at once. A missing
     * attachment, however, ends the method right away with a message.
     */
    public final void validateAndSubmit() {
        int errorCount = 0;
        String farmerName = getTextOrNull(farmerNameField);
        String aadhaar = getTextOrNull(aadhaarField);
        String mobile = getTextOrNull(mobileField);
        String address = getTextOrNull(addressField);
        String city = getTextOrNull(cityField);
        String panCard = getTextOrNull(panField);
        String accountNo = getTextOrNull(accountNoField);
        String landAcres = getTextOrNull(landAcresField);
        String landAddress = getTextOrNull(landAddressField);


        if (!AppUtils.isNotEmpty(farmerName)) {
            farmerNameLayout.setError("Enter Farmer name");
            errorCount++;
        }

        if (!AppUtils.isAadhaarNumber(aadhaar)) {
            aadhaarLayout.setError("Invalid Aadhaar No");
            errorCount++;
        }

        if (!AppUtils.isMobileNumber(mobile)) {
            mobileLayout.setError("Invalid Mobile No");
            errorCount++;
        }

        // dob, pinCode and ifscCode come from confirmed state, not the field text. A pincode that
        // was typed but whose lookup failed still gives "Enter Your Pincode".
        if (!AppUtils.isNotEmpty(dob)) {
            dobLayout.setError("Enter DOB");
            errorCount++;
        }


        if (!AppUtils.isNotEmpty(address)) {
            addressLayout.setError("Enter Your Address");
            errorCount++;
        }

        if (!AppUtils.isNotEmpty(pinCode)) {
            pinCodeLayout.setError("Enter Your Pincode");
            errorCount++;
        }

        if (!AppUtils.isNotEmpty(city)) {
            cityLayout.setError("Enter City/Town/Village Name");
            errorCount++;
        }

        if (!AppUtils.isNotEmpty(landAcres)) {
            landAcresLayout.setError("Enter Land Area");
            errorCount++;
        }

        if (!AppUtils.isNotEmpty(landAddress)) {
            landAddressLayout.setError("Enter Land Address");
            errorCount++;
        }

        // The PAN is optional; the format check runs only when something was entered.
        if (panCard.length() > 0) {
            if (!AppUtils.isPanNumber(panCard)) {
                panLayout.setError("Invalid PAN No.");
                errorCount++;
            }
        }

        if (!AppUtils.isNotEmpty(ifscCode)) {
            ifscLayout.setError("Enter Your IFSC Code.");
            errorCount++;
        }

        if (!AppUtils.isAlphanumeric(accountNo)) {
            accountNoLayout.setError("Invalid Account No.");
            errorCount++;
        }


        if (selectedAccountType == null) {
            accountTypeLayout.setError("Choose Account Type");
            errorCount++;
        }

        // These checks run after the field errors are already set, in the order bank, Aadhaar,
        // land. Only the first missing attachment's message appears, and the form does not shake.
        if (bankAttachment == null) {
            showMessage(rootLayout, "Attach Bank Document");
            return;
        }

        if (aadhaarAttachment == null) {
            showMessage(rootLayout, "Attach Aadhaar Document");
            return;
        }

        if (landAttachment == null) {
            showMessage(rootLayout, "Attach Land Document");
            return;
        }


        // Reached only when there are no field errors and all three attachments are present. The
        // list order here fixes the doc types that uploadDocuments assigns.
        if (errorCount == 0) {
            attachmentsToUpload.clear();
            attachmentsToUpload.add(bankAttachment);
            attachmentsToUpload.add(aadhaarAttachment);
            attachmentsToUpload.add(landAttachment);

            // The keys are the server's request fields. "docs" is added later by
            // submitRegistration, once the uploads have finished.
            final Map<String, Object> map = new HashMap<>();
            map.put("name", farmerName);
            map.put("aadhaar_no", aadhaar);
            map.put("mobile_no", mobile);
            map.put("dob", dob);
            map.put("registered_address", address);
            map.put("pincode", pinCode);
            map.put("state", state);
            map.put("district", district);
            map.put("city", city);
            map.put("land_size", landAcres);
            map.put("land_address", landAddress);
            map.put("pancard", panCard);
            map.put("ifsc", ifscCode);
            map.put("bank_name", bankName);
            map.put("bank_branch", bankBranch);
            map.put("ac_no", accountNo);
            map.put("ac_type", selectedAccountType.getAccount_type());

            // Three entries mean an earlier attempt uploaded every document and no image has
            // changed since, so the map goes straight to the server. Otherwise the list is cleared
            // and all three are uploaded again. For example, if bank and Aadhaar finished but land
            // failed, the size is 2 and all three are re-sent.
            if (uploadedDocs.size() == 3) {
                submitRegistration(map);
            } else {
                uploadedDocs.clear();
                uploadDocuments(map);
            }

        } else
            shakeRootLayout();


    }


    /**
     * Wraps each label in a model with a 1-based id; ["A", "B"] becomes (1, "A") and (2, "B").
     * Returns an empty list for an empty input.
     */
    public final ArrayList<AccountTypeModel> buildAccountTypes(ArrayList<String> list) {
        ArrayList<AccountTypeModel> accountTypes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AccountTypeModel accountTypeModel = new AccountTypeModel();
            accountTypeModel.setId(i + 1);
            accountTypeModel.setAccount_type(list.get(i));
            accountTypes.add(accountTypeModel);
        }
        return accountTypes;
    }


    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Requests details for the given code and keeps them only if the field still holds that code
     * when the reply arrives. A loading indicator stays up until a callback hides it.
     */
    public final void fetchIfscDetails(String ifsc) {
        String url = Constants.HOST_IFSC_INFO_HTTPS + ifsc;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int httpCode, Object object) {
                hideLoading();
                // Drops stale replies. If a request for "ABCD0123456" is pending and the user
                // changes the field to "ABCD0123457", the first reply is ignored.
                if (!ifsc.equals(ifscField.getText().toString().toUpperCase())) {
                    return;
                }
                if (object == null)
                    return;

                // Only String replies are parsed; any other object type is ignored after the
                // loading indicator is hidden.
                if (object instanceof String) {
                    IFSCCodeResponse ifscCodeResponse = AppUtils.fromJson(object.toString(), IFSCCodeResponse.class);
                    if (ifscCodeResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                        return;
                    }

                    // The status is compared with "success" ignoring case; any other status shows
                    // an invalid code dialog.
                    if (ifscCodeResponse.getStatus().toLowerCase().equals("success")) {
                        ifscDetails = ifscCodeResponse.getData();
                        if (ifscDetails != null) {
                            bankLayout.setVisibility(View.VISIBLE);
                            bankNameField.setText(ifscDetails.getBANK());
                            bankBranchField.setText(ifscDetails.getBRANCH());
                            // ifscCode is set only here, so passing IFSC validation needs a
                            // successful lookup for the code now in the field.
                            ifscCode = ifsc;
                            bankName = ifscDetails.getBANK();
                            bankBranch = ifscDetails.getBRANCH();

                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Invalid IFSC Code");
                        dialog.show();
                    }
                }
            }

            // A failed request only shows an error dialog; the bank fields stay cleared from the
            // last edit.
            @Override
            public void onError(int httpCode, String errorMessage) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Requests post office details for a six-character pincode and fills district and state from
     * the first result.
     */
    public final void fetchPincodeDetails(String pin) {
        String url = Constants.HOST_POSTAL_PINCODE_HTTP + pin;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int httpCode, Object object) {
                hideLoading();
                if (object == null)
                    return;

                // Only String replies are parsed, the same as in fetchIfscDetails.
                if (object instanceof String) {
                    PincodeResponse pincodeResponse = AppUtils.fromJson(object.toString(), PincodeResponse.class);
                    if (pincodeResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                        return;
                    }

                    if (pincodeResponse.getStatus().toLowerCase().equals("success")) {
                        // The first post office supplies both district and state. pinCode is set
                        // only here, which is what validation requires.
                        pincodeResults = pincodeResponse.getPostOffice();
                        if (pincodeResults != null) {
                            districtStateLayout.setVisibility(View.VISIBLE);
                            districtField.setText(pincodeResults.get(0).getDistrict());
                            stateField.setText(pincodeResults.get(0).getState());
                            pinCode = pin;
                            state = pincodeResults.get(0).getState();
                            district = pincodeResults.get(0).getDistrict();
                        }

                    } else {
                        // Any status other than "success" leaves pinCode null and shows an invalid
                        // pincode dialog.
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Invalid Pincode");
                        dialog.show();
                    }
                }
            }

            // A failed request shows an error dialog and leaves the district and state fields
            // hidden.
            @Override
            public void onError(int httpCode, String errorMessage) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }

    /**
     * Uploads the attachment at uploadIndex. The transfer listener calls this method again for the
     * next index and calls submitRegistration after the third. Needs attachmentsToUpload to hold
     * three entries and uploadIndex between 0 and 2.
     */
    public final void uploadDocuments(final Map<String, Object> map) {
        // The shown count is 1-based: index 0 gives "Uploading document 1/3".
        showLoadingMessage("Uploading document " + (uploadIndex + 1) + "/3");
        String file = attachmentsToUpload.get(uploadIndex).getAttachmentPath().toString();
        file = file.replace("file://", "");
        File fileToUpload = new File(file);

        String extension = MediaFileHelper.getExtension(fileToUpload.getAbsolutePath());
        DebugLog.logInfo("extention :  ", extension);

        // Initialize the Amazon Cognito credentials provider
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(), getString(R.string.pool), // Identity pool
                // ID
                Regions.AP_SOUTH_1 // Region
        );
        // A new S3 client and TransferUtility are built on each call, one per document.
        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

        TransferUtility transferUtility = TransferUtility.builder().context(this)
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).s3Client(s3).build();
        // The key joins "IMAGE", the current time in milliseconds, a random UUID and the file's
        // extension; the UUID keeps keys from two uploads in the same millisecond apart.
        uploadedImageName = "IMAGE" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + extension;
        DebugLog.logInfo("imagename", uploadedImageName);
        // The public-read ACL lets the object be fetched without credentials through the URL built
        // below from HOST_FARMER_DOCS_URL_HTTPS and the key.
        TransferObserver observer = transferUtility.upload("farmer-docs",
                uploadedImageName, fileToUpload, CannedAccessControlList.PublicRead);
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

                // The state is matched by its enum name. Only COMPLETED advances the chain.
                if (state.name().equals("COMPLETED")) {
                    String imageUrl = Constants.HOST_FARMER_DOCS_URL_HTTPS + uploadedImageName;

                    UploadDoc doc = new UploadDoc();
                    doc.setDoc_path(imageUrl);

                    // The doc type follows the order of attachmentsToUpload: index 0 is bank, 1 is
                    // Aadhaar, 2 is land.
                    switch (uploadIndex) {
                        case 0:
                            doc.setDoc_type("bank");
                            break;

                        case 1:
                            doc.setDoc_type("aadhaar");
                            break;

                        case 2:
                            doc.setDoc_type("land");
                            break;
                    }

                    uploadedDocs.add(doc);
                    uploadIndex++;

                    // Advances the chain. After the second upload the index goes from 1 to 2 and
                    // the land document starts; after the third it reaches 3 and the form is
                    // submitted.
                    if (uploadIndex < 3)
                        uploadDocuments(map);
                    else
                        submitRegistration(map);

                }

                // A failure stops the chain where it is. The next submit resets uploadIndex, finds
                // fewer than three uploaded docs and starts all uploads again.
                if (state.name().equals("FAILED")) {
                    hideLoading();

                    MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Failed!");
                    dialog.setContentText("Image Upload!");
                    dialog.show();

                }

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logInfo("bytes current", "" + bytesCurrent);
                    DebugLog.logInfo("bytes total", "" + bytesTotal);
                    // Integer percentage, for example 512000 of 2048000 bytes gives 25. A zero
                    // total makes the long division throw, and the catch handles it.
                    long size = bytesCurrent * 100 / bytesTotal;
                    updateLoadingDetail("uploading " + size + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int id, Exception ex) {
                hideLoading();
                DebugLog.logError("Error  ", "" + ex);
            }
        });
    }


    /**
     * Attaches the uploaded document list under "docs" and sends the whole map to the registration
     * endpoint with putSecure.
     */
    public final void submitRegistration(Map<String, Object> map) {
        map.put("docs", uploadedDocs);

        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerLogin.php";
        showLoading();
        ApiClient.getInstance().putSecure(url, map, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int httpCode, Object object) {
                hideLoading();
                // A non-null reply is read as a CommentResponse, and its error flag decides
                // between a failure dialog and a success dialog.
                if (object instanceof String) {
                    CommentResponse response = AppUtils.fromJson(object.toString(), CommentResponse.class);
                    if (response != null) {

                        if (response.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Failed!");
                            dialog.setContentText(response.getMessage());
                            dialog.show();

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setContentText("Registration Completed");
                            // Confirming the success dialog returns the result to the caller and
                            // closes the screen.
                            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {

                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    returnResult();
                                }

                            });
                            // The server's message replaces the content text set a few lines
                            // above, so the user sees that message.
                            dialog.setContentText("" + response.getMessage());
                            dialog.show();
                        }

                    } else {
                        // A reply that cannot be parsed gives a generic error dialog; the form
                        // stays open and can be submitted again.
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong");
                        dialog.show();
                    }
                }


            }

            // Request errors show a dialog and leave the form as it is, with uploadedDocs still
            // filled, so a retry skips the uploads.
            @Override
            public void onError(int httpCode, String errorMessage) {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();

                MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));


    }

    /**
     * Handles only request code 103, which onClick uses when asking for the media permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // Needs at least two results with the first two granted; in REQUIRED_PERMISSIONS
                // order these are camera and write storage, the same two that onClick checks.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mediaOptionsSheet.showDialog(getSupportFragmentManager(), mediaOptionsSheet.getTag());
                } else if (grantResults.length > 1) {
                    // at least one of the required permissions was denied
                    boolean showRationale = true;

                    // On M and newer, showRationale becomes false if any required permission was
                    // denied for good according to the helper. Only then does the settings dialog
                    // appear; otherwise nothing is shown, and the next tap on a slot asks again.
                    for (String perm : REQUIRED_PERMISSIONS) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityPermissionHelper.isDeniedForGood(this, perm))
                                showRationale = false;
                        }

                    }
                    if (!showRationale) {
                        MessageDialog2 dialog = new MessageDialog2(FarmerRegistrationFormActivity.this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("Permissions Denied");
                        dialog.setContentText("Grant the required permissions for smooth functioning");
                        dialog.showCancelButton(true);
                        dialog.setCancelText("Cancel");
                        dialog.setConfirmText("Settings");
                        dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {

                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                // Dismisses the dialog, then opens the app's settings screen,
                                // where the denied permissions can be turned on.
                                dialog.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }

                }
                return;

            }

        }
    }
}
