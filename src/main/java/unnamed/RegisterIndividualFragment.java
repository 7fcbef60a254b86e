/*
 * Collects one firm's registration details and its supporting documents, and saves them either
 * through the hosting activity's network call or into the local database. Fourteen text inputs
 * feed a UserRegistrationData object, and five attachment grids each hold their picked documents
 * plus one trailing "add" tile. A submit click validates the form in a fixed order and passes the
 * data to saveRecord, while a local "com.action.save" broadcast stores whatever has been entered
 * without validation. Tapping an "add" tile opens AttachmentActivity, and its result comes back
 * through onActivityResult into the list chosen by the request code. The userId and userData
 * fields decide whether a save inserts a new record or updates an existing one.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.GsonBuilder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.AttachmentActivity;
import com.dorralix.starnova.activity.RegisterActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.AttachmentResponse;
import com.dorralix.starnova.model.UserRegistrationData;
import com.dorralix.starnova.views.EditTextPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the indexed callback for all five attachment adapters and as the RegistrationListener
 * handed to registerClient, so network registration results come back to onRegistrationData.
 */
public class RegisterIndividualFragment extends BaseTicketFragment implements AttachmentAdapter2.IndexedCallback, RegistrationListener{
    /**
     * Codes 101 to 104 are activity results for media pickers. Codes 1001 to 1005 are used both as
     * request codes and as the list ids that the adapters pass back through onParentClicked
     * and onChildDeleted, so each value must stay unique.
     */
    private static final int REQUEST_CODE_DOCUMENTS = 101;
    /**
     * Results from the photo, camera, document and video pickers all go to agreementList in
     * onActivityResult, not to the list whose tile was tapped.
     */
    private static final int REQUEST_CODE_PHOTO = 102;
    private static final int REQUEST_CODE_CAMERA = 103;
    private static final int REQUEST_CODE_VIDEO = 104;
    /**
     * Each adapter is built with one of these ids, and onParentClicked, onChildDeleted and
     * onActivityResult switch on them to find the matching list and adapter.
     */
    private static final int REQUEST_CODE_ID_PROOF = 1001;
    private static final int REQUEST_CODE_ADDRESS_PROOF = 1002;
    private static final int REQUEST_CODE_MANDI_LICENCE = 1003;
    private static final int REQUEST_CODE_AGREEMENT = 1004;
    private static final int REQUEST_CODE_TIN = 1005;

    /**
     * Each of the five grids pairs a RecyclerView, a GridLayoutManager, an AttachmentAdapter2 and
     * a backing list, all created in onViewCreated.
     */
    public RecyclerView idProofRecycler, addressProofRecycler, mandiLicenceRecycler, tinRecycler, agreementRecycler;
    public GridLayoutManager idProofLayoutManager, addressProofLayoutManager, mandiLicenceLayoutManager, tinLayoutManager, agreementLayoutManager;
    public AttachmentAdapter2 idProofAdapter, addressProofAdapter, mandiLicenceAdapter, tinAdapter, agreementAdapter;
    /**
     * Invariant for every list: its last element is the "add" placeholder with attachment id -1,
     * and real attachments are inserted at index 0 so they stay in front of it. A size of 1
     * therefore means no real attachment, and subList(0, size - 1) gives only the real ones.
     */
    public ArrayList<Attachment> idProofList, addressProofList, mandiLicenceList, tinList, agreementList;
    /**
     * 0 means the form describes a new record and a save inserts a row; a value above 0 makes a
     * save update that row and replace its attachments.
     */
    public long userId;
    public EditTextPlus nameInput, phoneInput, emailInput, addressInput, pinCodeInput, designationInput, bankNameInput, accountHolderInput, accountNoInput, ifscInput, companyNameInput, registeredAddressInput, stateInput, companyPinCodeInput;
    /**
     * Comes from the "user_data" argument in onCreate or from onRegistrationData; when it is not
     * null it fills the form in onViewCreated and gives submit its user and registration ids.
     */
    public UserRegistrationData userData;
    /**
     * Saves a draft without validation: every text field is copied only when it is non-empty, so a
     * blank form still produces a record. It reads the five lists created in onViewCreated.
     */
    public BroadcastReceiver saveReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onAttach holds only this action, and the check keeps any
            // other intent delivered here from triggering a save.
            if (intent.getAction().equals("com.action.save")) {
                String name = getTextOrNull(nameInput);
                String phone = getTextOrNull(phoneInput);
                String email = getTextOrNull(emailInput);
                String address = getTextOrNull(addressInput);
                String pinCode = getTextOrNull(pinCodeInput);
                String designation = getTextOrNull(designationInput);
                String bankName = getTextOrNull(bankNameInput);
                String accHolderName = getTextOrNull(accountHolderInput);
                String accNo = getTextOrNull(accountNoInput);
                String ifsc = getTextOrNull(ifscInput);
                String companyName = getTextOrNull(companyNameInput);
                String companyRegisteredAddress = getTextOrNull(registeredAddressInput);
                String companyState = getTextOrNull(stateInput);
                String companyPinCode = getTextOrNull(companyPinCodeInput);
                // A local object, separate from the userData field, so a draft save never changes
                // the ids the submit path copies.
                UserRegistrationData userData = new UserRegistrationData();
                // set data
                if (AppUtils.isNotEmpty(name)) {
                    userData.setUser_name(name);
                }
                if (AppUtils.isNotEmpty(phone)) {
                    userData.setUser_mobile(phone);
                }
                // Email is set when it is null or empty, or when it is non-empty and passes
                // AppUtils.isEmail. A non-empty invalid value such as "abc" is left unset rather
                // than rejected.
                if ((email != null && !email.isEmpty() && AppUtils.isEmail(email)) || (email == null || email.isEmpty())) {
                    userData.setUser_email(email);
                }
                if (AppUtils.isNotEmpty(address)) {
                    userData.setUser_address(address);
                }
                if (AppUtils.isNotEmpty(pinCode)) {
                    userData.setPin_code(pinCode);
                }
                if (AppUtils.isNotEmpty(designation)) {
                    userData.setDesignation(designation);
                }
                if (AppUtils.isNotEmpty(bankName)) {
                    userData.setBank_name(bankName);
                }
                if (AppUtils.isNotEmpty(accHolderName)) {
                    userData.setAccount_holder_name(accHolderName);
                }
                if (AppUtils.isNotEmpty(accNo)) {
                    userData.setAccount_no(accNo);
                }
                if (AppUtils.isNotEmpty(ifsc)) {
                    userData.setIfsc_code(ifsc);
                }
                if (AppUtils.isNotEmpty(companyName)) {
                    userData.setCompany_name(companyName);
                }
                if (AppUtils.isNotEmpty(companyRegisteredAddress)) {
                    userData.setCompany_registered_address(companyRegisteredAddress);
                }
                if (AppUtils.isNotEmpty(companyState)) {
                    userData.setCompany_state(companyState);
                }
                if (AppUtils.isNotEmpty(companyPinCode)) {
                    userData.setCompany_pin_code(companyPinCode);
                }

                /* Attachment */
                userData.setClient_type(4);
                // Drops the trailing placeholder from each list. For example, idProofList [a, b,
                // placeholder] has size 3, so subList(0, 2) adds only a and b.
                ArrayList<Attachment> attachmentList = new ArrayList<>();
                // Lists of size 1 hold only the placeholder and add nothing, so mandi licence and
                // agreement lists may be empty here.
                if (idProofList.size() > 1) {
                    attachmentList.addAll(idProofList.subList(0, idProofList.size() - 1));
                }
                if (addressProofList.size() > 1) {
                    attachmentList.addAll(addressProofList.subList(0, addressProofList.size() - 1));
                }
                if (tinList.size() > 1) {
                    attachmentList.addAll(tinList.subList(0, tinList.size() - 1));
                }
                if (mandiLicenceList.size() > 1) {
                    attachmentList.addAll(mandiLicenceList.subList(0, mandiLicenceList.size() - 1));
                }
                if (agreementList.size() > 1) {
                    attachmentList.addAll(agreementList.subList(0, agreementList.size() - 1));
                }
                // save to db
                if (userId > 0) {
                    // edit
                    AppDatabaseHelper.getInstance().updateUserRegistration(userData, userId);
                    // Deleting before saving replaces the stored attachments with the current
                    // lists; saving alone would keep the old rows next to the new ones.
                    AppDatabaseHelper.getInstance().deleteUserAttachments(userId);
                    // add attachment
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList,userId);
                } else {
                    // save
                    userId = AppDatabaseHelper.getInstance().insertUserRegistration(userData);
                    // userId now holds the new row id, so a second broadcast from the same form
                    // takes the update branch instead of inserting again.
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList,userId);

                }
                // Dismissing the success dialog runs dismissListener, which clears the form and
                // resets userId to 0.
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setOnDismissListener(dismissListener);
                messageDialog.setMessage("Record Saved");
                messageDialog.show();
            }
        }
    };
    public TextInputLayout nameLayout, phoneLayout, emailLayout, addressLayout, pinCodeLayout, designationLayout, bankNameLayout, accountHolderLayout, accountNoLayout, ifscLayout, companyNameLayout, registeredAddressLayout, stateLayout, companyPinCodeLayout;
    /**
     * Also passed to registerClient in saveRecord, so both the online and offline save paths reset
     * the form once the user dismisses their dialog.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            clearForm();
        }
    };

    /**
     * Creates the fragment with empty arguments, so onCreate finds no "user_data" and the form
     * starts blank.
     */
    public static RegisterIndividualFragment newInstance() {
        Bundle args = new Bundle();
        RegisterIndividualFragment registerIndividualFragment = new RegisterIndividualFragment();
       registerIndividualFragment.setArguments(args);
        return registerIndividualFragment;
    }

    /**
     * Returns the form to the new-record state: texts emptied, userId 0, userData null and each
     * list back to just the placeholder. The same placeholder object is shared by all five lists,
     * as in onViewCreated.
     */
    public final void clearForm() {
        nameInput.setText("");
        phoneInput.setText("");
        addressInput.setText("");
        pinCodeInput.setText("");
        emailInput.setText("");
        pinCodeInput.setText("");
        designationInput.setText("");
        bankNameInput.setText("");
        accountNoInput.setText("");
        accountHolderInput.setText("");
        ifscInput.setText("");
        companyNameInput.setText("");
        registeredAddressInput.setText("");
        stateInput.setText("");
        companyPinCodeInput.setText("");
        // Without this reset, the next draft save or submit would update the record that was just
        // saved.
        userId = 0;
        userData = null;

        // Rebuilding the placeholder keeps the invariant that each list ends with an id -1 item,
        // which the size checks and subList calls depend on.
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1);
        idProofList.clear();
        idProofList.add(attachment);
        idProofAdapter.refresh();
        addressProofList.clear();
        addressProofList.add(attachment);
        addressProofAdapter.refresh();
        mandiLicenceList.clear();
        mandiLicenceList.add(attachment);
        mandiLicenceAdapter.refresh();
        tinList.clear();
        tinList.add(attachment);
        tinAdapter.refresh();
        agreementList.clear();
        agreementList.add(attachment);
        agreementAdapter.refresh();
    }

    /**
     * The data is stored under "user_data", the key onCreate reads, so the form opens pre-filled
     * and in edit mode.
     */
    public static RegisterIndividualFragment newInstance(UserRegistrationData userData) {
        Bundle args = new Bundle();
        args.putParcelable("user_data",userData);
        RegisterIndividualFragment registerIndividualFragment = new RegisterIndividualFragment();
        registerIndividualFragment.setArguments(args);
        return registerIndividualFragment;
    }

     /**
      * Sets up the media option handler: each option id starts a picker, and the picker's result
      * is later matched in onActivityResult by request code.
      */
     public RegisterIndividualFragment() {
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int selectedId) {
                switch (selectedId) {
                    case R.id.ll_camera: // camera
                        try {
                            // An IOException from opening the camera is printed and the choice is
                            // otherwise ignored.
                            MediaFileHelper.openCamera(RegisterIndividualFragment.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document: // document
                        openFilePicker("*/*");
                        break;
                    case R.id.ll_gallery: // gallery
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The gallery result comes back with REQUEST_CODE_PHOTO, and its URI is
                        // turned into a file path in onActivityResult.
                        startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO);
                        break;
                    case R.id.ll_video: // videos
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Wrapping the intent in a chooser lets the user pick which app supplies
                        // the video; the result uses REQUEST_CODE_VIDEO.
                        startActivityForResult(Intent.createChooser(intent, "Select Video"),REQUEST_CODE_VIDEO);
                        break;
                }
            }
        });
    }


    /**
     * Unregisters the receiver registered in onAttach, so a later "com.action.save" broadcast no
     * longer reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(saveReceiver);
    }

    /**
     * Called back after registerClient; keeping the response and its user id makes later saves
     * from this form update that record instead of inserting a new one.
     */
    @Override
    public void onRegistrationData(UserRegistrationData response) {
        userData = response;
        userId = userData.getUser_id();
        userData.getRegistration_id();
    }

    /**
     * Saves validated data: online it hands the data and attachments to the hosting activity,
     * which must be a BaseActivity2; offline it writes to the local database and shows its own
     * success dialog.
     */
    public final void saveRecord (UserRegistrationData userData) {
        // Same placeholder-free collection as in saveReceiver: only elements before the last one
        // of each list are sent.
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        if (idProofList.size() > 1) {
            attachmentList.addAll(idProofList.subList(0, idProofList.size() - 1));
        }
        if (addressProofList.size() > 1) {
            attachmentList.addAll(addressProofList.subList(0, addressProofList.size() - 1));
        }
        if (tinList.size() > 1) {
            attachmentList.addAll(tinList.subList(0, tinList.size() - 1));
        }
        if (mandiLicenceList.size() > 1) {
            attachmentList.addAll(mandiLicenceList.subList(0, mandiLicenceList.size() - 1));
        }
        if (agreementList.size() > 1) {
            attachmentList.addAll(agreementList.subList(0, agreementList.size() - 1));
        }
        // The online branch passes dismissListener and this fragment, so the activity controls the
        // dialog and reports the result through onRegistrationData.
        if (NetworkUtils.isNetworkAvailable()) {
            userData.setRegistration_id(userData.getRegistration_id());
            ((BaseActivity2) getActivity()).registerClient(userData, attachmentList, dismissListener, this);
        }  else {
            // A user id above 0 comes from onClick copying this.userData's id, meaning an existing
            // record; its attachments are deleted and saved again from the current lists.
            if (userData.getUser_id() > 0) {
                // edit
                AppDatabaseHelper.getInstance().updateUserRegistration(userData,userData.getUser_id());
                // delete
                AppDatabaseHelper.getInstance().deleteUserAttachments(userData.getUser_id());
                // add attachment
                AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList,userData.getUser_id());
            } else {
                // This local id shadows the userId field, and the new id is written back only into
                // the passed userData object.
                long userId = AppDatabaseHelper.getInstance().insertUserRegistration(userData);
                // add attachment
                AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList,userId);
                userData.setUser_id(userId);
            }
            // Shown only on the offline path; dismissing it clears the form through
            // dismissListener.
            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            messageDialog.setOnDismissListener(dismissListener);
            messageDialog.setMessage("Record Saved");
            messageDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Casts the activity to BaseActivity2, so this fragment needs such a host to show messages.
     */
    public void showSnackbar(String message) {
        ((BaseActivity2)getActivity()).showMessage(getView(), message);
    }

    /**
     * Handles the done icon and the submit button; submit checks fields top to bottom and stops at
     * the first failure, putting the error on that field's TextInputLayout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done:
                // Returns at once, so nothing from the form is saved by this button.
                getActivity().onBackPressed();
                return;
            // The validated values are copied into a fresh object, and each setter runs only after
            // its field has passed.
            case R.id.tv_submit:
            String name = getTextOrNull(nameInput);
            String phone = getTextOrNull(phoneInput);
            String email = getTextOrNull(emailInput);
            String address = getTextOrNull(addressInput);
            String pinCode = getTextOrNull(pinCodeInput);
            String designation = getTextOrNull(designationInput);
            String bankName = getTextOrNull(bankNameInput);
            String accHolderName = getTextOrNull(accountHolderInput);
            String accNo = getTextOrNull(accountNoInput);
            String ifsc = getTextOrNull(ifscInput);
            String companyName = getTextOrNull(companyNameInput);
            String companyRegisteredAddress = getTextOrNull(registeredAddressInput);
            String companyState = getTextOrNull(stateInput);
            String companyPinCode = getTextOrNull(companyPinCodeInput);
            UserRegistrationData userData = new UserRegistrationData();
            // Copying both ids from the loaded record is what makes saveRecord take its update
            // path; without them an edit would be inserted as a new record.
            if (this.userData != null) {
                userData.setUser_id(this.userData.getUser_id());
                userData.setRegistration_id(this.userData.getRegistration_id());
            }
            // AppUtils.isNotEmpty decides a missing value, so a null from getTextOrNull fails here
            // as well as an empty string.
            if (!AppUtils.isNotEmpty(name)) {
                nameLayout.setError("Enter Name");
                notifyValidationError();
                return;
            }
            userData.setUser_name(name);
            if (!AppUtils.isNotEmpty(phone)) {
                phoneLayout.setError("Enter Contact Number");
                notifyValidationError();
                return;
            }
            // Only a lower bound is enforced: "98765" (5 characters) is rejected, while 10 or more
            // characters pass.
            if (phone.length() < 10) {
                phoneLayout.setError("Contact Number must be 10 digits");
                notifyValidationError();
                return;
            }
            userData.setUser_mobile(phone);
            // Negation of the rule used in saveReceiver: an empty or null email passes, and a
            // non-empty one must satisfy AppUtils.isEmail.
            if (!((email != null && !email.isEmpty() && AppUtils.isEmail(email)) || (email == null || email.isEmpty()))) {
                emailLayout.setError("Enter Valid Email ID");
                notifyValidationError();
                return;
            }
            userData.setUser_email(email);
            if (!AppUtils.isNotEmpty(address)) {
                addressLayout.setError("Enter Address");
                notifyValidationError();
                return;
            }
            userData.setUser_address(address);
            if (!AppUtils.isNotEmpty(pinCode)) {
                pinCodeLayout.setError("Enter Pin Code");
                notifyValidationError();
                return;
            }
            userData.setPin_code(pinCode);
            if (!AppUtils.isNotEmpty(designation)) {
                designationLayout.setError("Enter Designation");
                notifyValidationError();
                return;
            }
            userData.setDesignation(designation);
            if (!AppUtils.isNotEmpty(bankName)) {
                bankNameLayout.setError("Enter Bank Name");
                notifyValidationError();
                return;
            }
            userData.setBank_name(bankName);
            if (!AppUtils.isNotEmpty(accHolderName)) {
                accountHolderLayout.setError("Enter Account Holder Name");
                notifyValidationError();
                return;
            }
            userData.setAccount_holder_name(accHolderName);
            if (!AppUtils.isNotEmpty(accNo)) {
                accountNoLayout.setError("Enter Account No");
                notifyValidationError();
                return;
            }
            userData.setAccount_no(accNo);
            if (!AppUtils.isNotEmpty(ifsc)) {
                ifscLayout.setError("Enter IFSC Code");
                notifyValidationError();
                return;
            }
            userData.setIfsc_code(ifsc);
            if (!AppUtils.isNotEmpty(companyName)) {
                companyNameLayout.setError("Enter Compony Name");
                notifyValidationError();
                return;
            }
            userData.setCompany_name(companyName);
            if (!AppUtils.isNotEmpty(companyRegisteredAddress)) {
                registeredAddressLayout.setError("Enter Registered Address");
                notifyValidationError();
                return;
            }
            userData.setCompany_registered_address(companyRegisteredAddress);
            if (!AppUtils.isNotEmpty(companyState)) {
                stateLayout.setError("Enter State");
                notifyValidationError();
                return;
            }
            userData.setCompany_state(companyState);
            if (!AppUtils.isNotEmpty(companyPinCode)) {
                companyPinCodeLayout.setError("Enter Pin Code");
                notifyValidationError();
                return;
            }
            userData.setCompany_pin_code(companyPinCode);
            // Only ID proof, address proof and TIN are required; size 1 means just the
            // placeholder. Mandi licence and agreement documents may be left empty.
            if (idProofList.size() <= 1) {
                showSnackbar("Attach ID Proof Documents");
                notifyValidationError();
                return; // atleast one id proof
            }
            if (addressProofList.size() <= 1) {
                showSnackbar("Attach Address Proof Documents");
                notifyValidationError();

                return; // atleast one address proof
            }
            if (tinList.size() <= 1) {
                showSnackbar("Attach TIN Information");
                notifyValidationError();

                return; // atleast one tin
            }
                // Client type 4 is set here on submit and also in saveReceiver for draft saves.
                userData.setClient_type(4);
                AnalyticsTracker.trackEvent("Register firm/compony", "On Click", "submit", 1L);

                // Reached only when every check above has passed, so saveRecord receives a fully
                // filled object.
                saveRecord(userData);
                break;
        }
    }

    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_individual, container, false);
    }

    /**
     * Builds all views, lists and adapters, then fills the form when userData was supplied; this
     * must finish before a draft save or an adapter callback, since both use these fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init recyclers
        addressProofRecycler = findViewById(R.id.rv_attachment_address_proof);
        // findViewById here is a helper from the base class, and the ids must exist in
        // fragment_register_individual.
        idProofRecycler = findViewById(R.id.rv_attachment_id_proof);
        mandiLicenceRecycler = findViewById(R.id.rv_attachment_mandi_licence);
        agreementRecycler = findViewById(R.id.rv_attachment_agreement);
        tinRecycler = findViewById(R.id.rv_attachment_tin);

        /* Personal Information */
        nameLayout = findViewById(R.id.til_name);
        nameInput = findViewById(R.id.et_name);
        emailLayout = findViewById(R.id.til_email);
        emailInput = findViewById(R.id.et_email);
        phoneLayout = findViewById(R.id.til_phone);
        phoneInput = findViewById(R.id.et_phone);
        // Each input is linked to its TextInputLayout, presumably so editing can update the error
        // that validation set on it.
        nameInput.setTextChangeListener(nameLayout);
        emailInput.setTextChangeListener(emailLayout);
        phoneInput.setTextChangeListener(phoneLayout);

        addressInput = findViewById(R.id.et_address);
        addressLayout = findViewById(R.id.til_address);
        addressInput.setTextChangeListener(addressLayout);
        pinCodeInput = findViewById(R.id.et_pin_code);
        pinCodeLayout = findViewById(R.id.til_pin_code);
        pinCodeInput.setTextChangeListener(pinCodeLayout);
        designationInput = findViewById(R.id.et_designation);
        designationLayout = findViewById(R.id.til_designation);
        designationInput.setTextChangeListener(designationLayout);

        /* Bank Detail */
        bankNameInput = findViewById(R.id.et_bank_name);
        bankNameLayout = findViewById(R.id.til_bank_name);
        bankNameInput.setTextChangeListener(bankNameLayout);
        accountNoInput = findViewById(R.id.et_account_no);
        accountNoLayout = findViewById(R.id.til_account_no);
        accountNoInput.setTextChangeListener(accountNoLayout);
        accountHolderInput = findViewById(R.id.et_account_holder_name);
        accountHolderLayout = findViewById(R.id.til_account_holder_name);
        accountHolderInput.setTextChangeListener(accountHolderLayout);
        ifscInput = findViewById(R.id.et_ifsc_code);
        ifscLayout = findViewById(R.id.til_ifsc_code);
        ifscInput.setTextChangeListener(ifscLayout);

        /* Business Detail */
        companyNameInput = findViewById(R.id.et_company_name);
        companyNameLayout = findViewById(R.id.til_company_name);
        companyNameInput.setTextChangeListener(companyNameLayout);
        registeredAddressInput = findViewById(R.id.et_registered_address);
        registeredAddressLayout = findViewById(R.id.til_registered_address);
        registeredAddressInput.setTextChangeListener(registeredAddressLayout);
        stateInput = findViewById(R.id.et_state);
        stateLayout = findViewById(R.id.til_state);
        stateInput.setTextChangeListener(stateLayout);
        companyPinCodeInput = findViewById(R.id.et_company_pin_code);
        companyPinCodeLayout = findViewById(R.id.til_company_pin_code);
        companyPinCodeInput.setTextChangeListener(companyPinCodeLayout);

        // Fresh lists on every view creation; the adapters below hold these same instances, so
        // later changes to a list show after refresh().
        idProofList = new ArrayList<>();
        addressProofList = new ArrayList<>();
        mandiLicenceList = new ArrayList<>();
        agreementList = new ArrayList<>();
        tinList = new ArrayList<>();

        int widthDp = 72;
        // The column count comes from AppUtils.calculateColumns for 72 dp tiles, and all five
        // grids share it.
        int spanCount = AppUtils.calculateColumns(getActivity(), widthDp);
        idProofLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        addressProofLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        mandiLicenceLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        agreementLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        tinLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        idProofRecycler.setLayoutManager(idProofLayoutManager);
        addressProofRecycler.setLayoutManager(addressProofLayoutManager);
        mandiLicenceRecycler.setLayoutManager(mandiLicenceLayoutManager);
        agreementRecycler.setLayoutManager(agreementLayoutManager);
        tinRecycler.setLayoutManager(tinLayoutManager);
        // placeholder item for the "add" tile
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1);
        // One shared placeholder object is the last element of every list.
        idProofList.add(attachment);
        addressProofList.add(attachment);
        mandiLicenceList.add(attachment);
        agreementList.add(attachment);
        tinList.add(attachment);

        // Each adapter gets its list, this fragment as callback and its request code as list id,
        // which it passes back in onParentClicked and onChildDeleted.
        idProofAdapter = new AttachmentAdapter2(idProofList, this, REQUEST_CODE_ID_PROOF);
        idProofRecycler.setAdapter(idProofAdapter);

        addressProofAdapter = new AttachmentAdapter2(addressProofList, this, REQUEST_CODE_ADDRESS_PROOF);
        addressProofRecycler.setAdapter(addressProofAdapter);

        tinAdapter = new AttachmentAdapter2(tinList, this, REQUEST_CODE_TIN);
        tinRecycler.setAdapter(tinAdapter);

        mandiLicenceAdapter = new AttachmentAdapter2(mandiLicenceList, this, REQUEST_CODE_MANDI_LICENCE);
        mandiLicenceRecycler.setAdapter(mandiLicenceAdapter);

        agreementAdapter = new AttachmentAdapter2(agreementList, this, REQUEST_CODE_AGREEMENT);
        agreementRecycler.setAdapter(agreementAdapter);

        // Only the submit button is wired here; the done icon's click must be routed to onClick
        // elsewhere.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // userData is set in onCreate, which runs before this method, so edits open pre-filled.
        if (userData != null) {
            nameInput.setText(userData.getUser_name());
            phoneInput.setText(userData.getUser_mobile());
            addressInput.setText(userData.getUser_address());
            pinCodeInput.setText(userData.getPin_code());
            emailInput.setText(userData.getUser_email());
            designationInput.setText(userData.getDesignation());
            bankNameInput.setText(userData.getBank_name());
            accountNoInput.setText(userData.getAccount_no());
            accountHolderInput.setText(userData.getAccount_holder_name());
            ifscInput.setText(userData.getIfsc_code());
            companyNameInput.setText(userData.getCompany_name());
            registeredAddressInput.setText(userData.getCompany_registered_address());
            stateInput.setText(userData.getCompany_state());
            companyPinCodeInput.setText(userData.getCompany_pin_code());
            // A stored user id above 0 puts draft saves from the receiver into update mode.
            userId = userData.getUser_id();

            userData.getRegistration_id();

            // Only the first list on the record is read; with no list the grids keep just their
            // placeholder.
            ArrayList<Attachment> attachmentArrayList = userData.getAttachmentList();
            if (attachmentArrayList != null) {
                // Each stored attachment is inserted at index 0, which keeps the placeholder last
                // but reverses stored order: stored [x, y] of type 1 gives idProofList [y, x,
                // placeholder].
                for (Attachment storedAttachment : attachmentArrayList) {
                    // Types 1, 2, 8, 9 and 10 fill the ID proof, address proof, mandi licence,
                    // agreement and TIN lists; any other type is not shown.
                    if (storedAttachment.getDocument_type() == 1) {
                        idProofList.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 2) {
                        addressProofList.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 8) {
                        mandiLicenceList.add(0, storedAttachment);
                    }  else if (storedAttachment.getDocument_type() == 9) {
                        agreementList.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 10) {
                        tinList.add(0, storedAttachment);
                    }
                }
            }
        }
    }

    /**
     * Reads the optional "user_data" argument before the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, such as arguments being null, is caught and printed, and userData then
        // stays null so the form opens blank.
        try {
             userData = getArguments().getParcelable("user_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when an "add" tile is tapped; listId says which grid, and the chosen request code
     * brings the picked documents back to that grid.
     */
    @Override
    public void onParentClicked(int listId) {
        switch (listId) {
            case REQUEST_CODE_ID_PROOF:
                // Online, ID proof and address proof choices are fetched from the server with
                // document_type 0 and 1.
                if (NetworkUtils.isNetworkAvailable()) {
                    fetchAttachments(0, 0, "1", REQUEST_CODE_ID_PROOF);
                } else {
                    // Offline, the list cached by the last successful fetch is read from the
                    // database instead.
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String jsonString = AppDatabaseHelper.getInstance().getIdProof();
                    // Gson turns the cached JSON into a list of Attachment; with nothing cached
                    // the result can be null, which the next check handles.
                    ArrayList<Attachment> attachmentArrayList = new GsonBuilder().create().fromJson(jsonString, new TypeToken<ArrayList<Attachment>>(){}.getType());
                    // With no cached list the tap does nothing, so offline users can only pick ID
                    // proofs after an earlier online fetch.
                    if (attachmentArrayList != null && !attachmentArrayList.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list",attachmentArrayList);
                        intent.putExtra("client_id",0);
                        intent.putExtra("doc_type", 0);
                        intent.putExtra("document_type","1");
                        startActivityForResult(intent, REQUEST_CODE_ID_PROOF);
                    }
                }
                break;
            case REQUEST_CODE_ADDRESS_PROOF:
                if (NetworkUtils.isNetworkAvailable()) {
                    fetchAttachments(0, 1, "2", REQUEST_CODE_ADDRESS_PROOF);
                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String jsonString = AppDatabaseHelper.getInstance().getAddressProof();
                    ArrayList<Attachment> attachmentArrayList = new GsonBuilder().create().fromJson(jsonString, new TypeToken<ArrayList<Attachment>>(){}.getType());
                    if (attachmentArrayList != null && !attachmentArrayList.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list",attachmentArrayList);
                        intent.putExtra("client_id",0);
                        intent.putExtra("doc_type", 1);
                        intent.putExtra("document_type","2");
                        startActivityForResult(intent, REQUEST_CODE_ADDRESS_PROOF);
                    }
                }
                break;
            case REQUEST_CODE_MANDI_LICENCE:
                // Types 8, 9 and 10 skip the network in fetchAttachments and open
                // AttachmentActivity with no list.
                fetchAttachments(0, 8, "8", REQUEST_CODE_MANDI_LICENCE);
                break;
            case REQUEST_CODE_AGREEMENT:
                fetchAttachments(0, 9, "9", REQUEST_CODE_AGREEMENT);
                break;
            case REQUEST_CODE_TIN:
                fetchAttachments(0, 10, "10", REQUEST_CODE_TIN);
        }
    }

    /**
     * Shows the done icon only when the host is a RegisterActivity, and registers saveReceiver,
     * which onDestroy later unregisters.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof test also fails on null, so the separate null check only guards the first
        // getActivity call.
        if (getActivity() != null && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity)getActivity()).showDoneIcon();
        }
        // Registering with LocalBroadcastManager means only broadcasts sent within this app
        // through that manager reach saveReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.save");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(saveReceiver, filter);
    }

    /**
     * Only RESULT_OK results are used; each request code adds its attachments at index 0 so the
     * placeholder stays last, then refreshes the matching adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or AttachmentActivity returns another result code and leaves every
        // list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The document result is read from data without a null check, unlike the photo branch
            // below.
            if (requestCode == REQUEST_CODE_DOCUMENTS) {
                String path;
                DebugLog.logWarning(data.getDataString());
                Uri pickedUri = data.getData();
                path = MediaFileHelper.getPathFromUri(pickedUri);
                DebugLog.logWarning(path);
                Attachment attachment = new Attachment();
                // Picked files get attachment id 1, which sets them apart from the placeholder's
                // id -1.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(pickedUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                agreementList.add(0,attachment);
                agreementAdapter.refresh();
            }
            // Photo, camera and video results form one if/else chain; the documents check above
            // and the list checks below are separate ifs.
            if (requestCode == REQUEST_CODE_PHOTO && data != null) {
                Uri imageUri = data.getData();
                String imagePath = MediaFileHelper.getPathFromUri(imageUri);
                DebugLog.logWarning(imagePath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));
                agreementList.add(0,attachment);
                agreementAdapter.refresh();
            }
            else if (requestCode == REQUEST_CODE_CAMERA) {
                // add this image to list
                String path = Constants.CAPTURED_IMAGE_PATH;
                // The camera writes to the fixed path in Constants.CAPTURED_IMAGE_PATH, and that
                // path is what is attached.
                DebugLog.logWarning(path);
                // Any exception from the older-SDK bitmap step is printed, and the attachment is
                // still added.
                try {
                    File f = new File(path);
                    // The extra bitmap step from the intent runs only on SDK levels up to KITKAT.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(f, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Camera photos, like the other picker results, are added to agreementList.
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                agreementList.add(0,attachment);

                agreementAdapter.refresh();

            }
            else if (requestCode == REQUEST_CODE_VIDEO) {
                // extract video path
                String videoPath = MediaFileHelper.getPathFromUri(data.getData());
                // The video path comes from MediaFileHelper.getPathFromUri on the returned URI,
                // and its MIME type is worked out from that path.
                DebugLog.logWarning("Video Path " + videoPath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(videoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(videoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videoPath));
                agreementList.add(0,attachment);
                agreementAdapter.refresh();
            }
            // AttachmentActivity returns the chosen items under "attachment_list"; addAll at index
            // 0 places them before the placeholder.
            if (requestCode == REQUEST_CODE_ID_PROOF) {
                ArrayList<Attachment> attachmentArrayList = data.getParcelableArrayListExtra("attachment_list");
                // The selection is added to what is already there, so choosing the same document
                // twice gives two entries.
                idProofList.addAll(0, attachmentArrayList);
                idProofAdapter.refresh();
            }
            if (requestCode == REQUEST_CODE_ADDRESS_PROOF) {
                ArrayList<Attachment> attachmentArrayList = data.getParcelableArrayListExtra("attachment_list");
                addressProofList.addAll(0, attachmentArrayList);
                addressProofAdapter.refresh();
            }
            if (requestCode == REQUEST_CODE_MANDI_LICENCE) {
                ArrayList<Attachment> attachmentArrayList = data.getParcelableArrayListExtra("attachment_list");
                mandiLicenceList.addAll(0, attachmentArrayList);
                mandiLicenceAdapter.refresh();
            }

            if (requestCode == REQUEST_CODE_AGREEMENT) {
                ArrayList<Attachment> attachmentArrayList = data.getParcelableArrayListExtra("attachment_list");
                agreementList.addAll(0, attachmentArrayList);
                agreementAdapter.refresh();
            }
            if (requestCode == REQUEST_CODE_TIN) {
                ArrayList<Attachment> attachmentArrayList = data.getParcelableArrayListExtra("attachment_list");
                tinList.addAll(0, attachmentArrayList);
                tinAdapter.refresh();
            }
        }
    }

    /**
     * Removes the database row by its db id first, then the item from the adapter; the order
     * matters because removal shifts the indexes of later items.
     */
    @Override
    public void onChildDeleted(int listId, int index) {
        switch (listId) {
            case REQUEST_CODE_ID_PROOF:
                // index must point at a real attachment in this list; its getDbId is passed to
                // deleteUserAttachment.
                AppDatabaseHelper.getInstance().deleteUserAttachment(idProofList.get(index).getDbId());
                idProofAdapter.removeItem(index);
                break;
            case REQUEST_CODE_MANDI_LICENCE:
                AppDatabaseHelper.getInstance().deleteUserAttachment(mandiLicenceList.get(index).getDbId());
                mandiLicenceAdapter.removeItem(index);
                break;
            case REQUEST_CODE_ADDRESS_PROOF:
                AppDatabaseHelper.getInstance().deleteUserAttachment(addressProofList.get(index).getDbId());
                addressProofAdapter.removeItem(index);
                break;
            case REQUEST_CODE_AGREEMENT:
                AppDatabaseHelper.getInstance().deleteUserAttachment(agreementList.get(index).getDbId());
                agreementAdapter.removeItem(index);
                break;
            case REQUEST_CODE_TIN:
                AppDatabaseHelper.getInstance().deleteUserAttachment(tinList.get(index).getDbId());
                tinAdapter.removeItem(index);
                break;
        }
    }

    /**
     * id is sent as client_id, document_type chooses network or direct launch, documentType is
     * forwarded to AttachmentActivity, and requestCode routes the result in onActivityResult.
     */
    public final void fetchAttachments(final int id, final int document_type, final String documentType, final int requestCode) {
        // Only types 0 and 1 (ID and address proof) load a server list; every other type goes to
        // the direct launch below.
        if (document_type == 0 || document_type == 1) {
            // Asks for the first page with start 0 and length 10, so at most ten documents are
            // shown. For an address proof with id 0 the query ends in "&client_id=0&type=1".
            String url = Constants.HOST_URL_HTTPS + "documentMaster.php?start=0&length=10" + "&client_id=" + id + "&type=" + document_type;
            showProgress();
            ApiClient.getInstance().getSecureAsync(url, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object responseObject) {
                    hideProgress();
                    // The response text is parsed into AttachmentResponse, and its data list is
                    // passed on to AttachmentActivity.
                    AttachmentResponse response = AppUtils.fromJson(String.valueOf(responseObject), AttachmentResponse.class);
                    ArrayList<Attachment> attachmentArrayList = response.getData();
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    intent.putParcelableArrayListExtra("attachment_list", attachmentArrayList);
                    intent.putExtra("client_id", id);
                    intent.putExtra("doc_type", document_type);
                    intent.putExtra("document_type", documentType);
                    // cache the list for offline use
                    String offlineJson = new GsonBuilder().create().toJson(attachmentArrayList);
                    // Type 0 caches under the ID proof key and any other type here (only 1 reaches
                    // this) under the address proof key; onParentClicked reads these when offline.
                    if (document_type == 0) {
                        AppDatabaseHelper.getInstance().saveIdProof(offlineJson);
                     } else {
                        AppDatabaseHelper.getInstance().saveAddressProof(offlineJson);
                     }
                    // Started from the callback, so the result returns to this fragment with the
                    // matching request code.
                    startActivityForResult(intent, requestCode);
                }

                // On error only the progress indicator is hidden; no message is shown from this
                // method.
                @Override
                public void onError(int statusCode, String error) {
                    hideProgress();
                }

                // onFinish hides progress and shows the error dialog titled "Request Timeout".
                @Override
                public void onFinish() {
                    hideProgress();
                    MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog2.setTitle("Request Timeout");
                    messageDialog2.setMessage("Cannot Connect to Server\nPlease Try Again");
                    messageDialog2.show();
                }
            }));
        } else {
            // other documents
            Intent intent = new Intent(getActivity(), AttachmentActivity.class);
            // No attachment list is put on this intent, so AttachmentActivity starts without
            // preloaded documents.
            intent.putExtra("client_id", id);
            intent.putExtra("doc_type", document_type);
            intent.putExtra("document_type", documentType);
            startActivityForResult(intent, requestCode);
        }
    }


}
