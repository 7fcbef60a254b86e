/*
 * Collects a registrant's bank details, checks them, uploads a cancelled-cheque image to S3 and
 * posts everything to the registration server. Typing an 11-character IFSC code starts a lookup
 * that fills the locked bank and branch fields. The sentinel code NOIFSCCODES, set by the
 * checkbox, fills dummy details instead and waives the cheque. The attachment arrives through
 * onActivityResult from the chooser sheet. submitBankDetails validates the form, then either
 * uploads through uploadCheque, whose completion callback calls submitRegistration, or calls
 * submitRegistration directly, with ifscCode, bankName, attachment and uploadedDocs shared between
 * the watchers, callbacks and submit path.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.Manifest;
import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.dorralix.starnova.activity.farmer_registration.RegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.CrfResponse;
import com.dorralix.starnova.model.IFSCCodeModel;
import com.dorralix.starnova.model.IFSCCodeResponse;
import com.dorralix.starnova.model.UploadDoc;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.CheckBoxPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Uses inherited members such as findViewById, showProgress, hideProgress, lastUpdate,
 * isRefreshing and appData, and expects its host to be a RegistrationFormActivity so that
 * registrationId and currentStep can be read.
 */
public class RegistrationBankDetailsFragment extends BaseTicketFragment {
    /**
     * Holds the last successful lookup result; it is cleared on every IFSC edit and set only in
     * lookupIfsc.
     */
    public IFSCCodeModel ifscDetails;
    public EditTextPlus ifscInput;
    public EditTextPlus bankNameInput;
    /**
     * ifscCode stays null until a lookup succeeds or the sentinel is typed, and every IFSC edit
     * resets it, so submit can treat a non-empty value as a confirmed code.
     */
    public EditTextPlus branchInput;    public String ifscCode = null;
    public EditTextPlus accountNoInput;
    public EditTextPlus nameInput;
    public TextInputLayoutPlus bankNameLayout;
    public TextInputLayoutPlus branchLayout;
    public TextInputLayoutPlus ifscLayout;    public TextInputLayoutPlus accountNoLayout;
    public TextInputLayoutPlus accountTypeLayout;
    public TextInputLayoutPlus nameLayout;
    public AutoCompleteTextViewPlus accountTypeInput;
    /**
     * Replaced by a new list rather than refilled when account types load, which is why the
     * adapter is handed the new list each time.
     */
    public ArrayList<Client> clients = new ArrayList<>();
    public ClientAutoCompleteAdapter3 clientAdapter = new ClientAutoCompleteAdapter3(clients);
    /**
     * Null until the user picks a type or the sentinel path picks the first one; submit rejects
     * null.
     */
    public Client selectedAccountType;
    public View submitButton;
    public ImageView attachmentImage;
    /**
     * False while the remove cross is showing after a long press, which stops a tap on the image
     * from opening the chooser.
     */
    public boolean attachmentEnabled = true;
    public ImageView removeAttachmentButton;
    /**
     * Current cheque document; null until onActivityResult accepts an image or PDF, and cleared
     * again by the cross.
     */
    public Attachment attachment;
    public String bankName;
    public String branchName;
    /**
     * Rebuilt on each valid submit to hold just the current attachment, which uploadCheque reads
     * at uploadIndex.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public CheckBoxPlus noIfscCheckBox;
    /**
     * Reset to 0 before each submit; since attachments holds one entry at that point, it indexes
     * that entry.
     */
    public int uploadIndex=0;
    /**
     * Requested together under code 103 when the image is tapped without both camera and
     * write-storage permission.
     */
    public static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Non-empty once the cheque is on S3, so a retry skips the upload; picking a new attachment
     * clears it.
     */
    public ArrayList<UploadDoc> uploadedDocs = new ArrayList<>();
    /**
     * S3 object key of the last upload, reused as doc_path when a retry skips the upload.
     */
    public String uploadedImageName;
    /**
     * Camera and documents are started through helpers.
     */
    public MediaOptionsBottomSheet imageSourceChooser = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {
            // Each branch starts an activity whose result comes back to onActivityResult under the
            // matching request code; an IOException from opening the camera is only logged.
            switch (id) {
                case R.id.ll_gallery:
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCamera(RegistrationBankDetailsFragment.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
                case R.id.ll_document:
                    // Limits documents to images and PDFs, the same two families onActivityResult
                    // accepts.
                    String[] mimeTypes = {"image/*", "application/pdf"};
                    pickFiles(mimeTypes);
                    break;
            }
        }
    });

    public static RegistrationBankDetailsFragment newInstance() {
        // The arguments bundle is empty; nothing in this class reads from it.
        Bundle args = new Bundle();
        RegistrationBankDetailsFragment fragment = new RegistrationBankDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_bank_details_form_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        bankNameInput = (EditTextPlus) findViewById(R.id.et_bank_name);
        branchInput = (EditTextPlus) findViewById(R.id.et_bank_branch);
        accountNoInput = (EditTextPlus) findViewById(R.id.et_account_no);
        nameInput = (EditTextPlus) findViewById(R.id.et_name);
        nameLayout = (TextInputLayoutPlus) findViewById(R.id.til_name);
        ifscInput = (EditTextPlus) findViewById(R.id.et_ifsc_code);
        accountTypeInput = (AutoCompleteTextViewPlus) findViewById(R.id.at_account_type);
        attachmentImage = (ImageView) findViewById(R.id.iv_bank_attachmment);
        removeAttachmentButton = (ImageView) findViewById(R.id.iv_cross_bank_attachmment);
        noIfscCheckBox = (CheckBoxPlus) findViewById(R.id.cb_dummy);
        attachmentImage.setOnClickListener(this);
        removeAttachmentButton.setOnClickListener(this);
        removeAttachmentButton = (ImageView) findViewById(R.id.iv_cross_bank_attachmment);
        bankNameLayout = (TextInputLayoutPlus) findViewById(R.id.til_bank_name);
        branchLayout = (TextInputLayoutPlus) findViewById(R.id.til_bank_branch);
        accountNoLayout = (TextInputLayoutPlus) findViewById(R.id.til_account_no);
        ifscLayout = (TextInputLayoutPlus) findViewById(R.id.til_ifsc_code);
        accountTypeLayout = (TextInputLayoutPlus) findViewById(R.id.til_account_type);
        bankNameInput.setTextChangeListener(bankNameLayout);
        branchInput.setTextChangeListener(branchLayout);
        accountNoInput.setTextChangeListener(accountNoLayout);
        accountTypeInput.setTextChangeListener(accountTypeLayout);
        nameInput.setTextChangeListener(nameLayout);
        // Bank name and branch can't be typed into; they are filled only by the IFSC lookup or the
        // sentinel path.
        bankNameInput.setEnabled(false);
        branchInput.setEnabled(false);
        noIfscCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Writing the sentinel fires the IFSC watcher, whose 11-character branch fills the
                // dummy account. Unchecking wipes every field, and the empty IFSC text fires the
                // watcher again, which also clears the lookup state.
                if (isChecked) {
                    ifscInput.setText("NOIFSCCODES");
                } else {
                    ifscInput.setText("");
                    bankNameInput.setText("");
                    branchInput.setText("");
                    bankName = "";
                    branchName = "";
                    ifscCode = "";
                    selectedAccountType=null;

                    accountTypeInput.setText("");
                    nameInput.setText("");

                    accountNoInput.setText("");
                }

            }
        });
        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit first drops the derived bank, branch and code, so a value from an
                // earlier lookup can't outlive the text it came from. Only exactly 11 characters
                // go further; with 10 characters ifscCode stays null and submit shows the IFSC
                // error.
                final String input = s.toString();
                bankNameInput.setText(null);
                branchInput.setText(null);
                ifscDetails = null;
                bankName = null;
                branchName = null;
                ifscCode = null;
                if (input.length() == 11) {  // search ifsc
                    // "NOIFSCCODES" marks an account without IFSC: fill in dummy account details
                    if (input.matches("NOIFSCCODES")) {
                        bankNameInput.setText("NoBankName");
                        branchInput.setText("NoBranchName");
                        ifscCode = input;
                        bankName = "NoBankName";
                        branchName = "NoBranchName";
                        // Account types may not be loaded yet; then no type is preselected and
                        // submit asks for one.
                        if (clients != null && !clients.isEmpty()) {
                            selectedAccountType=clients.get(0);
                            accountTypeInput.setText(selectedAccountType.getValue());
                        }

                        nameInput.setText("Dummy Account");
                        accountNoInput.setText("000000000001");
                    } else {
                        // The lookup is made with the upper-cased text, which lookupIfsc compares
                        // with the field again when the reply arrives.
                        if (AppUtils.isAlphanumericMixed(input)) {
                            lookupIfsc(input.toUpperCase());
                        } else {
                            showError("Invalid IFSC Code");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any IFSC error left by an earlier submit as soon as the text changes.
                ifscLayout.setError(null);
            }
        });
        accountTypeInput.setAdapter(clientAdapter);
        accountTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes clients, which is the list last given to the adapter.
                selectedAccountType = clients.get(position);
            }
        });
        accountTypeInput.setOnClickListener(this);
        // A long press arms removal only when there is an attachment; it shows the cross and
        // blocks tap-to-pick until the cross is tapped or long-pressed.
        attachmentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (attachment != null) {
                    attachmentEnabled = false;
                    removeAttachmentButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // Long-pressing the cross hides it and re-enables picking without removing the attachment;
        // a plain tap goes to onClick and removes it.
        removeAttachmentButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (removeAttachmentButton.getVisibility() == View.VISIBLE) {
                    removeAttachmentButton.setVisibility(View.GONE);
                    attachmentEnabled = true;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks within 750 ms of the last accepted click are dropped, and only accepted clicks
        // move lastUpdate; clicks at 1000, 1500 and 1800 ms accept the first and third (1500 -
        // 1000 = 500 is below 750, 1800 - 1000 = 800 is not).
        if (SystemClock.elapsedRealtime() - lastUpdate < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastUpdate = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.tv_cancel:
                getActivity().onBackPressed();
                break;
            case R.id.tv_submit:
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // Submission starts again from the first attachment each time.
                    uploadIndex=0;
                    submitBankDetails();
                }

                break;
            case R.id.iv_navigation:
                getActivity().onBackPressed();
                break;
            case R.id.iv_bank_attachmment:
                if (attachmentEnabled) {
                    // The chooser opens only when both camera and write-storage permission are
                    // granted; otherwise the whole CAMERA_PERMISSIONS set is requested and the
                    // chooser stays closed.
                    int camPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
                    int writeExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (camPermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                        imageSourceChooser.showDialog(getFragmentManager(), imageSourceChooser.getTag());
                    } else {
                        ActivityPermissionHelper.requestPermissionsCompat(getActivity(), CAMERA_PERMISSIONS, 103);
                    }
                }
                break;
            case R.id.at_account_type:
                // Tapping the field fetches types only when none are loaded, which covers a load
                // that failed when the page was shown.
                if (clients == null || clients.isEmpty()) {
                    loadAccountTypes();
                }
                break;
            case R.id.iv_cross_bank_attachmment:
                // uploadedDocs is left as it is here; for a real IFSC code, submit stops at the
                // missing-cheque check until a new file is picked, and picking one clears
                // uploadedDocs.
                attachment = null;
                attachmentImage.setImageResource(R.drawable.ic_placeholder);
                removeAttachmentButton.setVisibility(View.GONE);
                attachmentEnabled = true;
                break;
        }
    }

    public final void loadAccountTypes() {
        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/38";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                // Only a String body is parsed; its rows replace clients and go to the adapter, so
                // dropdown positions line up with clients.
                if (response instanceof String) {
                    ClientRegistrationListingResponse clRegisResponse = AppUtils.fromJson(response.toString(), ClientRegistrationListingResponse.class);
                    if (clRegisResponse.getData() != null) {
                        clients = clRegisResponse.getData().getRows();
                        clientAdapter.setItems(clients);
                    }
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    public void showError(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    public final void submitBankDetails() {
        // Every field is checked before deciding, so all invalid fields show their errors at once
        // instead of one per tap.
        final String accountNo = getTextOrNull(accountNoInput);
        final String checkAlpha = getTextOrNull(nameInput);
        boolean hasInvalidField = false;
        if (!AppUtils.isAlphabeticName(checkAlpha)) {
            nameLayout.setError("Enter valid beneficiary name.");
            hasInvalidField = true;
        }
        // ifscCode is set only by a successful lookup or the sentinel, so a typed but unconfirmed
        // code fails here.
        if (!AppUtils.isNotEmpty(ifscCode)) {
            ifscLayout.setError("Enter valid IFSC Code.");
            hasInvalidField = true;
        }
        if (!AppUtils.isAlphanumeric(accountNo)) {
            accountNoLayout.setError("Enter valid Account No.");
            hasInvalidField = true;
        }
        if (selectedAccountType == null) {
            accountTypeLayout.setError("Select Account Type");
            hasInvalidField = true;
        }
        // A cheque is required unless the sentinel is in use. This check returns before the
        // validation notice below, but field errors already set above stay visible.
        if ((ifscCode == null || !ifscCode.matches("NOIFSCCODES"))&& attachment == null) {
            showError("Attach cancelled cheque");
            return;
        }
        if (hasInvalidField == false) {
            // The payload uses the server's field names; fk_account_type carries the chosen type's
            // id rather than its label.
            attachments.clear();
            attachments.add(attachment);
            final Map<String, Object> fields = new HashMap<>();
            fields.put("ifsc", ifscCode);
            fields.put("bank_name", bankName);
            fields.put("bank_branch", branchName);
            fields.put("account_number", accountNo);
            fields.put("account_name", checkAlpha);
            fields.put("fk_account_type", selectedAccountType.getId());
            // Disabled while the upload or request is in flight, to block a second submit; the
            // error paths turn it back on.
            submitButton.setEnabled(false);
            // On a first attempt with a real cheque, the cheque is uploaded and the submit happens
            // from the upload callback. A retry after a finished upload reuses uploadedImageName
            // as doc_path, and the sentinel path submits without document fields.
            if (uploadedDocs.size() < 1&&!ifscCode.matches("NOIFSCCODES")) {
                uploadedDocs.clear();
                uploadCheque(fields);
            } else {
                if (!uploadedDocs.isEmpty() && !ifscCode.matches("NOIFSCCODES")) {
                    fields.put("doc_name", new File(attachment.getAttachmentPath().toString().replace("file://", "")).getName());
                    fields.put("doc_path", uploadedImageName);
                }
                submitRegistration(fields);
            }
        } else {
            submitButton.setEnabled(true);
            notifyValidationError();
        }
    }

    public final void lookupIfsc(final String ifscCode) {
        // The code is appended to the lookup host URL as its last path segment.
        String url = Constants.HOST_IFSC_INFO_HTTPS + ifscCode;
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                // Replies for a code the field no longer holds are dropped, so a slow answer can't
                // fill details for text the user has since changed; a lookup started for
                // ABCD0123456 is ignored if the field now reads ABCD0123457.
                if (!ifscCode.equals(ifscInput.getText().toString().toUpperCase())) {
                    return;
                }
                if (response != null && response instanceof String) {
                    IFSCCodeResponse ifscResponse = AppUtils.fromJson(response.toString(), IFSCCodeResponse.class);
                    if (ifscResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        // The status is compared case-insensitively with success. Any other status
                        // shows Invalid IFSC Code and leaves ifscCode null, so submit still fails.
                        if (ifscResponse.getStatus().toLowerCase().equals("success")) {
                            ifscDetails = ifscResponse.getData();
                            if (ifscDetails != null) {
                                bankNameInput.setText(ifscDetails.getBANK());
                                branchInput.setText(ifscDetails.getBRANCH());
                                // The qualified name is needed because the parameter hides the
                                // field of the same name.
                                RegistrationBankDetailsFragment.this.ifscCode = ifscCode;
                                bankName = ifscDetails.getBANK();
                                branchName = ifscDetails.getBRANCH();
                            }
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Invalid IFSC Code");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isRefreshing follows visibility; becoming visible with no account types loaded starts a
        // load.
        isRefreshing = isVisibleToUser;
        
        if (isRefreshing) {
            if (clients.isEmpty()) loadAccountTypes();
        }
    }

    public final void uploadCheque(final Map<String, Object> fields) {
       showAlert("Uploading document ");
        final String attachmentPath=attachments.get(uploadIndex).getAttachmentPath().toString().replace("file://","");
        final File uploadFile = new File(attachmentPath);
        String extension  =uploadFile.getAbsolutePath();
        // The extension is everything from the last '.' of the path, e.g. "/storage/x/photo.jpg"
        // gives ".jpg". A path with no '.' gives an empty extension.
        extension  =MediaFileHelper.getExtension(extension);
        DebugLog.logError("extention :  ",extension);
        // Credentials come from the Cognito pool named in resources, in the ap-south-1 region. A
        // new S3 client and TransferUtility are built for every upload.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(getActivity().getApplicationContext(), getString(R.string.pool), Regions.AP_SOUTH_1);
        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
        TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();
        transferUtilityBuilder.context(getActivity());
        transferUtilityBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        transferUtilityBuilder.s3Client(s3);
        TransferUtility transferUtility = transferUtilityBuilder.build();
        long time_stamp = System.currentTimeMillis();
        // The key joins a timestamp, the word cheque and the source extension, giving
        // IMAGE_<timestamp>_cheque.jpg for a .jpg file; it is kept in a field so a retry can reuse
        // it.
        uploadedImageName = "IMAGE_" + DateUtils2.FILE_TIMESTAMP_FORMAT.format(time_stamp) + "_"+"cheque"+extension;
        DebugLog.logError("imagename", uploadedImageName);
        // Stores the file under that key in the CRF bucket with a private ACL; progress and the
        // outcome arrive through the listener below.
        TransferObserver transferRequest = transferUtility.upload(Constants.CRF_BUCKET, uploadedImageName, uploadFile, CannedAccessControlList.Private);
        transferRequest.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // On completion, uploadedDocs records the full object URL while the payload gets
                // the local file name and the bare key, and submission continues. On failure,
                // progress is hidden and a dialog is shown.
                if (state.name().equals("COMPLETED")) {
                    String filepath = "https://" + Constants.CRF_BUCKET + ".s3.amazonaws.com/" + uploadedImageName;
                    UploadDoc uploadDoc=new UploadDoc();
                    uploadDoc.setDoc_path(filepath);
                    uploadDoc.setDoc_name(uploadedImageName);
                    uploadedDocs.add(uploadDoc);
                    fields.put("doc_name",uploadFile.getName());
                    fields.put("doc_path", uploadedImageName);
                    submitRegistration(fields);
                } if (state.name().equals("FAILED")) {
                    hideProgress();
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Failed!");
                    dialog.setContentText("Image Upload!");
                    dialog.show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logError("bytes current", bytesCurrent + "");
                    DebugLog.logError("bytes total", bytesTotal + "");
                    // Percent of bytes sent, so 51200 of 204800 gives 25; a zero total throws
                    // ArithmeticException, which the catch absorbs.
                    long percentage = (bytesCurrent * 100) / bytesTotal;
                    showMessage("uploading " + percentage + "%");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int id, Exception ex) {
               // A transfer error turns submit back on so the user can try again.
               hideProgress();
                DebugLog.logWarning("Error  ", "" + ex);
                submitButton.setEnabled(true);
            }
        });
    }


    public final void submitRegistration(final Map<String, Object> fields) {
        // Posts to the host's registration id; the host must be a RegistrationFormActivity or the
        // cast throws.
        String url = Constants.CRF_HOST_URL + "frfMobile/addBankDetails/" + ((RegistrationFormActivity) getActivity()).registrationId;
        showProgress();
        ApiClient.getInstance().postSecure(url, fields, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                if (response instanceof String) {
                    CrfResponse serverResponse = AppUtils.fromJson(response.toString(), CrfResponse.class);
                    // A reply flagged as an error shows the server's message and turns submit back
                    // on; otherwise the success dialog's confirm button finishes the host with a
                    // result.
                    if (serverResponse != null) {
                        if (serverResponse.isError()) {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Failed!");
                            dialog.setContentText(serverResponse.getMessage());
                            dialog.show();
                            submitButton.setEnabled(true);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText("Success");
                            dialog.setContentText("Registration Completed");
                            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    finishWithResult();
                                }
                            });
                            dialog.setContentText("Registration Completed.");
                            dialog.show();
                        }

                    } else {
                        // A body that doesn't parse turns submit back on and shows a generic
                        // error.
                        submitButton.setEnabled(true);
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String response) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
                submitButton.setEnabled(true);
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
                submitButton.setEnabled(true);
            }
        }));
    }

    public final void finishWithResult() {
        // Hands appData back under the app_data key with RESULT_OK and closes the host activity.
        Intent data = new Intent();
        data.putExtra("app_data", appData);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logWarning("RegistrationBankDetailsFragment 2");
        DebugLog.logWarning("requestCode " + requestCode + " resultCode " + resultCode);
        try {
            // While the host is on its first step, results belong to this fragment's first child
            // fragment and are passed to it. Any exception here, such as a failed cast or no
            // child, is logged and the result is dropped.
            if (((RegistrationFormActivity)getActivity()).currentStep == 0) {
                getChildFragmentManager().getFragments().get(0).onActivityResult(requestCode, resultCode, data);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Each branch below fills this Attachment with id 1; a request code none of them
            // matches leaves its path and mime unset.
            Attachment attachment = new Attachment();
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                Uri fileUri = data.getData();
                String path = MediaFileHelper.getPathFromUri(fileUri);

                DebugLog.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(fileUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }
            // For gallery picks the mime type comes from the file path, whereas file picks take it
            // from the Uri.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {  // result for gallery
                String path = MediaFileHelper.getPathFromUri(data.getData());

                DebugLog.logWarning(path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);

                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            } else if (requestCode == Constants.CAMERA_REQUEST) {  //result for image capture
                String path = Constants.CAPTURED_IMAGE_PATH;

                DebugLog.logWarning(path);
                // The captured photo lives at Constants.CAPTURED_IMAGE_PATH, so any cached image
                // for that path is evicted first so the preview doesn't show an older picture.
                ImageCache.evict(path.replace("file://", ""));
                try {
                    File file = new File(path);
                    // On API 19 and below, the helper also gets the file and the result intent; an
                    // exception there is logged and the path is still used.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) { // result for video
                // A video's mime type contains neither image nor pdf, so the format check below
                // shows the invalid-format error for it.
                String path = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + path);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
            }
            // Images preview the file itself. Other results need an image or PDF mime, checked
            // case-insensitively (application/pdf passes), and show a generic file icon. Either
            // way, the new file replaces attachment and uploadedDocs is cleared, so the next
            // submit uploads it.
            if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    this.attachment = attachment;
                    uploadedDocs.clear();
                    Glide.with(attachmentImage.getContext()).load("file://" + attachment.getAttachmentPath()).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)).into(attachmentImage);
                }
            } else {
                if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                    if (AppUtils.isNotEmpty(attachment.getAttachmentMime()) && (attachment.getAttachmentMime().toLowerCase().contains("image") || attachment.getAttachmentMime().toLowerCase().contains("pdf"))) {
                        this.attachment = attachment;
                        uploadedDocs.clear();
                        Glide.with(attachmentImage.getContext()).load(R.drawable.ic_file).apply(new RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder)).into(attachmentImage);
                    } else {
                        showError("Invalid document format selected");
                    }
                }
            }
        } else {
            // A cancelled camera capture deletes any file already at the capture path. Only
            // results other than RESULT_OK reach the base class.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
