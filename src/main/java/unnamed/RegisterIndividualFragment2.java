/*
 * Drives a registration form of fourteen text fields and five attachment grids, and saves the
 * result as a client of type 3, either through the host activity or into the local database. Each
 * attachment list is kept ending with a placeholder entry, so new items are inserted at index 0
 * and every save takes all entries but the last. Records reach storage on two paths: the submit
 * button first validates the fields in form order, while a local broadcast with action
 * com.action.save stores whatever is filled in without checks. The shared userId and userData
 * decide whether a save updates an existing record or inserts a new one, and dismissing a success
 * dialog clears the form and resets both. Attachments come from AttachmentActivity, keyed by
 * request codes 1001 to 1005, or from the camera, gallery, video and file pickers.
 */
package unnamed;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The adapter callbacks onParentClicked and onChildDeleted receive the index each adapter was
 * created with, and onRegistrationData receives a registration to adopt as the current record.
 */
public class RegisterIndividualFragment2 extends BaseTicketFragment implements AttachmentAdapter2.IndexedCallback, RegistrationListener {

    /**
     * Form inputs bound in onViewCreated and null until then, so clearForm, onClick and the save
     * receiver must not run before the view has been created.
     */
    public EditTextPlus nameInput, phoneInput, emailInput, addressInput, pinCodeInput, designationInput, bankNameInput, accountHolderInput, accountNoInput, ifscInput,
            companyNameInput, registeredAddressInput, stateInput, companyPinCodeInput;

    /**
     * Wrapper layouts paired one to one with the inputs above; onClick sets its error text on
     * these, and each input is given its layout through setTextChangeListener.
     */
    public TextInputLayout nameLayout, phoneLayout, emailLayout, addressLayout, pinCodeLayout, designationLayout, bankNameLayout, accountHolderLayout, accountNoLayout, ifscLayout,
            companyNameLayout, registeredAddressLayout, stateLayout, companyPinCodeLayout;

    /**
     * One grid manager per attachment category, all built with the same column count computed in
     * onViewCreated.
     */
    public GridLayoutManager addressProofLayoutManager, idProofLayoutManager, mandiLayoutManager, agreementLayoutManager, tinLayoutManager;
    public RecyclerView addressProofList, idProofList, mandiList, agreementList, tinList;

    /**
     * Each adapter wraps the matching list below and carries an index from 1001 to 1005 that comes
     * back through the adapter callbacks.
     */
    public AttachmentAdapter2 idProofAdapter, addressProofAdapter, mandiAdapter, agreementAdapter, tinAdapter;

    /**
     * Backing lists for the adapters. Each one keeps a placeholder with attachment id -1 as its
     * last element, so a size of 1 means no real attachment and the real items are subList(0, size
     * - 1); for [a, b, placeholder] that gives [a, b].
     */
    public ArrayList<Attachment> idProofAttachments, addressProofAttachments, mandiAttachments, agreementAttachments, tinAttachments;

    /**
     * Record being edited, read from the user_data argument in onCreate or set by
     * onRegistrationData, and null for a new entry. onClick copies its user and registration ids
     * onto each registration it builds.
     */
    public UserRegistrationData userData;
    /**
     * Local record id used by the save receiver: above 0 means update that row; otherwise a row is
     * inserted and its id kept here, so a second broadcast updates instead of inserting again.
     * clearForm resets it to 0.
     */
    public long userId;

    /**
     * Saves without validation: each text field is copied only when non-empty, so blank fields
     * stay unset on the new registration instead of blocking the save as they do in onClick.
     */
    public BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the action check of the IntentFilter registered in onAttach; any other
            // action is ignored.
            if (intent.getAction().equals("com.action.save")) {

                // Values may be null, which the isNotEmpty checks and the explicit email null
                // check below allow for.
                String sName = getTextOrNull(nameInput);
                String sPhoneNumber = getTextOrNull(phoneInput);
                String sEmail = getTextOrNull(emailInput);
                String sAddress = getTextOrNull(addressInput);
                String sPinCode = getTextOrNull(pinCodeInput);
                String sDesignation = getTextOrNull(designationInput);
                String sBankName = getTextOrNull(bankNameInput);
                String sAccountHolderName = getTextOrNull(accountHolderInput);
                String sAccountNo = getTextOrNull(accountNoInput);
                String sIfsc = getTextOrNull(ifscInput);
                String sCompanyName = getTextOrNull(companyNameInput);
                String sRegisteredAddress = getTextOrNull(registeredAddressInput);
                String sCompanyState = getTextOrNull(stateInput);
                String sCompanyPinCode = getTextOrNull(companyPinCodeInput);
                UserRegistrationData registration = new UserRegistrationData();

                if (AppUtils.isNotEmpty(sName)) {
                    registration.setUser_name(sName);
                }
                if (AppUtils.isNotEmpty(sPhoneNumber)) {
                    registration.setUser_mobile(sPhoneNumber);
                }
                // Email is the one field copied when null or empty as well as when well formed; an
                // address that fails isEmail is left out, and the record still saves without it.
                if (sEmail == null || sEmail.isEmpty() || AppUtils.isEmail(sEmail)) {
                    registration.setUser_email(sEmail);
                }
                if (AppUtils.isNotEmpty(sAddress)) {
                    registration.setUser_address(sAddress);
                }
                if (AppUtils.isNotEmpty(sPinCode)) {
                    registration.setPin_code(sPinCode);
                }
                if (AppUtils.isNotEmpty(sDesignation)) {
                    registration.setDesignation(sDesignation);
                }
                if (AppUtils.isNotEmpty(sBankName)) {
                    registration.setBank_name(sBankName);
                }
                if (AppUtils.isNotEmpty(sAccountHolderName)) {
                    registration.setAccount_holder_name(sAccountHolderName);
                }
                if (AppUtils.isNotEmpty(sAccountNo)) {
                    registration.setAccount_no(sAccountNo);
                }
                if (AppUtils.isNotEmpty(sIfsc)) {
                    registration.setIfsc_code(sIfsc);
                }
                if (AppUtils.isNotEmpty(sCompanyName)) {
                    registration.setCompany_name(sCompanyName);
                }
                if (AppUtils.isNotEmpty(sRegisteredAddress)) {
                    registration.setCompany_registered_address(sRegisteredAddress);
                }
                if (AppUtils.isNotEmpty(sCompanyState)) {
                    registration.setCompany_state(sCompanyState);
                }
                if (AppUtils.isNotEmpty(sCompanyPinCode)) {
                    registration.setCompany_pin_code(sCompanyPinCode);
                }

                // Client type 3 is set on this path and in onClick alike.
                registration.setClient_type(3);

                // Gathers the real attachments of all five lists, skipping each trailing
                // placeholder; a list holding only the placeholder contributes nothing, and all
                // five lists are included even though onClick requires only three.
                ArrayList<Attachment> documents = new ArrayList<>();

                if (idProofAttachments.size() > 1) {
                    documents.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
                }

                if (addressProofAttachments.size() > 1) {
                    documents.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
                }
                if (tinAttachments.size() > 1) {
                    documents.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
                }
                if (mandiAttachments.size() > 1) {
                    documents.addAll(mandiAttachments.subList(0, mandiAttachments.size() - 1));
                }
                if (agreementAttachments.size() > 1) {
                    documents.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
                }
                // With an existing id, the row is updated and its attachments are replaced by
                // deleting all of them and saving the current lists, so removals made in the grids
                // carry over.
                if (userId > 0) {
                    AppDatabaseHelper.getInstance().updateUserRegistration(registration, userId);
                    AppDatabaseHelper.getInstance().deleteUserAttachments(userId);
                    AppDatabaseHelper.getInstance().saveUserAttachments(documents, userId);
                } else {
                    // A new row is inserted and its returned id kept in userId before the
                    // attachments are saved against that id.
                    userId = AppDatabaseHelper.getInstance().insertUserRegistration(registration);
                    AppDatabaseHelper.getInstance().saveUserAttachments(documents, userId);
                }

                // Dismissing this dialog runs dismissListener, which calls clearForm and so resets
                // userId to 0 for the next entry.
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setDismissListener(dismissListener);
                dialog.setMessage("Record Saved");
                dialog.show();
            }
        }
    };


    /**
     * Shared by every success dialog in this class and handed to registerClient; on dismiss it
     * calls clearForm. The constructor assigns it, so it is set before any save can run.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Builds the media options sheet with a listener that routes each chosen option to a source
     * whose request code onActivityResult handles, then creates the dismiss listener.
     */
    public RegisterIndividualFragment2() {
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int optionId) {
                switch (optionId) {
                    // Camera capture goes through MediaFileHelper; its result arrives as
                    // CAMERA_REQUEST and is read from Constants.CAPTURED_IMAGE_PATH. An
                    // IOException here is only printed.
                    case R.id.ll_camera:
                        try {
                            MediaFileHelper.openCamera(RegisterIndividualFragment2.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Gallery images return under RESULT_LOAD_IMAGE and videos under
                    // REQUEST_TAKE_GALLERY_VIDEO; onActivityResult adds both to the agreement
                    // list.
                    case R.id.ll_gallery:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                        break;
                    case R.id.ll_video:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                    // The document picker accepts any MIME type; its result arrives as
                    // PICK_FILE_REQUEST_CODE and also goes to the agreement list.
                    case R.id.ll_document:
                        openFilePicker("*/*");
                        break;
                }
            }
        });
        // Clearing on dismiss returns the form to a blank new entry after each successful save.
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clearForm();
            }
        };
    }

    /**
     * An empty arguments bundle leaves userData null in onCreate, so the form starts blank and
     * saves insert a new record.
     */
    public static RegisterIndividualFragment2 newInstance() {

        Bundle args = new Bundle();
        RegisterIndividualFragment2 fragment = new RegisterIndividualFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the record to edit as the user_data parcelable, which onCreate reads back and
     * onViewCreated uses to prefill the fields and attachment lists.
     */
    public static RegisterIndividualFragment2 newInstance(UserRegistrationData data) {

        Bundle args = new Bundle();
        args.putParcelable("user_data", data);
        RegisterIndividualFragment2 fragment = new RegisterIndividualFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the form to a new entry: both ids, every text field, and each attachment list back to
     * only the placeholder, with an adapter refresh after each list. Needs the views and lists
     * created in onViewCreated.
     */
    public final void clearForm() {
        userId = 0;
        userData = null;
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

        // One placeholder instance is shared by all five lists; the save and validation logic rely
        // only on its place as the last element.
        Attachment sampleAttachment = new Attachment();
        sampleAttachment.setAttachmentId(-1);

        idProofAttachments.clear();
        idProofAttachments.add(sampleAttachment);
        idProofAdapter.refresh();

        addressProofAttachments.clear();
        addressProofAttachments.add(sampleAttachment);
        addressProofAdapter.refresh();

        mandiAttachments.clear();
        mandiAttachments.add(sampleAttachment);
        mandiAdapter.refresh();

        tinAttachments.clear();
        tinAttachments.add(sampleAttachment);
        tinAdapter.refresh();

        agreementAttachments.clear();
        agreementAttachments.add(sampleAttachment);
        agreementAdapter.refresh();
    }

    /**
     * Unregisters the save receiver from the same activity's LocalBroadcastManager it was
     * registered with in onAttach, so no broadcast reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(saveReceiver);
    }

    /**
     * Adopts a registration as the current record: later broadcasts update its user id instead of
     * inserting, and onClick copies its ids onto the next submit.
     */
    @Override
    public void onRegistrationData(UserRegistrationData registration) {
        userData = registration;
        userId = registration.getUser_id();
        registration.getRegistration_id();
    }

    /**
     * Sends a validated registration with the real attachments of all five lists. When connected,
     * the host activity's registerClient does the work, given dismissListener and this fragment as
     * listener; offline, the record is stored locally and a success dialog is shown here.
     */
    public final void saveRegistration(UserRegistrationData registration) {
        ArrayList<Attachment> documents = new ArrayList<>();

        if (idProofAttachments.size() > 1) {
            documents.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
        }

        if (addressProofAttachments.size() > 1) {
            documents.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
        }
        if (tinAttachments.size() > 1) {
            documents.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
        }
        if (mandiAttachments.size() > 1) {
            documents.addAll(mandiAttachments.subList(0, mandiAttachments.size() - 1));
        }
        if (agreementAttachments.size() > 1) {
            documents.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
        }

        if (NetworkUtils.isConnected()) {
            registration.setRegistration_id(registration.getRegistration_id());
            ((BaseActivity2) getActivity()).registerClient(registration, documents, dismissListener, this);
        } else {
            // offline: keep the record in the local database
            if (registration.getUser_id() > 0) {
                // Unlike the save receiver, this path picks update over insert by the user id on
                // the registration, which onClick copied from userData, rather than by the userId
                // field; attachments are replaced by delete then save.
                AppDatabaseHelper.getInstance().updateUserRegistration(registration, registration.getUser_id());
                AppDatabaseHelper.getInstance().deleteUserAttachments(registration.getUser_id());
                AppDatabaseHelper.getInstance().saveUserAttachments(documents, registration.getUser_id());
            } else {
                // The new id is written back onto the registration object only; userId and
                // userData are left as they were.
                long lUserId = AppDatabaseHelper.getInstance().insertUserRegistration(registration);
                AppDatabaseHelper.getInstance().saveUserAttachments(documents, lUserId);
                registration.setUser_id(lUserId);
            }

            // After this dialog is dismissed the form is cleared, so a second submit starts from
            // an empty form.
            MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            dialog.setDismissListener(dismissListener);
            dialog.setMessage("Record Saved");
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a message through the host activity against this fragment's root view; the host must
     * be a BaseActivity2 or the cast throws ClassCastException.
     */
    public void showSnackbar(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    /**
     * Submit validates fields in form order and stops at the first failure, setting that field's
     * error and calling notifyValidationError; only a fully valid form reaches saveRegistration.
     * The iv_done case triggers the activity's back navigation.
     */
    @Override
    public void onClick(View v) {
        int nId = v.getId();

        switch (nId) {
            case R.id.tv_submit:

                String sName = getTextOrNull(nameInput);
                String sPhoneNumber = getTextOrNull(phoneInput);
                String sEmail = getTextOrNull(emailInput);
                String sAddress = getTextOrNull(addressInput);
                String sPinCode = getTextOrNull(pinCodeInput);
                String sDesignation = getTextOrNull(designationInput);
                String sBankName = getTextOrNull(bankNameInput);
                String sAccountHolderName = getTextOrNull(accountHolderInput);
                String sAccountNo = getTextOrNull(accountNoInput);
                String sIfsc = getTextOrNull(ifscInput);
                String sCompanyName = getTextOrNull(companyNameInput);
                String sRegisteredAddress = getTextOrNull(registeredAddressInput);
                String sCompanyState = getTextOrNull(stateInput);
                String sCompanyPinCode = getTextOrNull(companyPinCodeInput);
                UserRegistrationData registration = new UserRegistrationData();

                // Carrying the ids of the record being edited lets saveRegistration update that
                // record instead of inserting a new one.
                if (userData != null) {
                    registration.setUser_id(userData.getUser_id());
                    registration.setRegistration_id(userData.getRegistration_id());
                }

                if (!AppUtils.isNotEmpty(sName)) {
                    nameLayout.setError("Enter Name");
                    notifyValidationError();
                    return;
                }

                registration.setUser_name(sName);

                if (!AppUtils.isNotEmpty(sPhoneNumber)) {
                    phoneLayout.setError("Enter Contact Number");
                    notifyValidationError();
                    return;
                }

                // Only the length is checked here: 9 characters fail, while 10 or more pass.
                if (sPhoneNumber.length() < 10) {
                    phoneLayout.setError("Contact Number must be 10 digits");
                    notifyValidationError();
                    return;
                }

                registration.setUser_mobile(sPhoneNumber);

                // Email is optional: null or empty passes, and only a non-empty value failing
                // isEmail is rejected.
                if (sEmail != null && !sEmail.isEmpty() && !AppUtils.isEmail(sEmail)) {
                    emailLayout.setError("Enter Valid Email ID");
                    notifyValidationError();
                    return;
                }

                registration.setUser_email(sEmail);

                if (!AppUtils.isNotEmpty(sAddress)) {
                    addressLayout.setError("Enter Address");
                    notifyValidationError();
                    return;
                }

                registration.setUser_address(sAddress);

                if (!AppUtils.isNotEmpty(sPinCode)) {
                    pinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }

                registration.setPin_code(sPinCode);

                if (!AppUtils.isNotEmpty(sDesignation)) {
                    designationLayout.setError("Enter Designation");
                    notifyValidationError();
                    return;
                }

                registration.setDesignation(sDesignation);

                if (!AppUtils.isNotEmpty(sBankName)) {
                    bankNameLayout.setError("Enter Bank Name");
                    notifyValidationError();
                    return;
                }

                registration.setBank_name(sBankName);

                if (!AppUtils.isNotEmpty(sAccountHolderName)) {
                    accountHolderLayout.setError("Enter Account Holder Name");
                    notifyValidationError();
                    return;
                }

                registration.setAccount_holder_name(sAccountHolderName);

                if (!AppUtils.isNotEmpty(sAccountNo)) {
                    accountNoLayout.setError("Enter Account No");
                    notifyValidationError();
                    return;
                }

                registration.setAccount_no(sAccountNo);

                if (!AppUtils.isNotEmpty(sIfsc)) {
                    ifscLayout.setError("Enter IFSC Code");
                    notifyValidationError();
                    return;
                }

                registration.setIfsc_code(sIfsc);

                if (!AppUtils.isNotEmpty(sCompanyName)) {
                    companyNameLayout.setError("Enter Company Name");
                    notifyValidationError();
                    return;
                }

                registration.setCompany_name(sCompanyName);

                if (!AppUtils.isNotEmpty(sRegisteredAddress)) {
                    registeredAddressLayout.setError("Enter Registered Address");
                    notifyValidationError();
                    return;
                }

                registration.setCompany_registered_address(sRegisteredAddress);

                if (!AppUtils.isNotEmpty(sCompanyState)) {
                    stateLayout.setError("Enter State");
                    notifyValidationError();
                    return;
                }

                registration.setCompany_state(sCompanyState);

                if (!AppUtils.isNotEmpty(sCompanyPinCode)) {
                    companyPinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }

                registration.setCompany_pin_code(sCompanyPinCode);

                // A size of 1 means only the placeholder, so at least one real ID proof, address
                // proof and TIN document is required; the mandi and agreement lists are optional.
                if (idProofAttachments.size() <= 1) {
                    showSnackbar("Attach ID Proof Documents");
                    notifyValidationError();
                    return;
                }

                if (addressProofAttachments.size() <= 1) {
                    showSnackbar("Attach Address Proof Documents");
                    notifyValidationError();
                    return;
                }

                if (tinAttachments.size() <= 1) {
                    showSnackbar("Attach TIN Information");
                    notifyValidationError();
                    return;
                }

                // The event is tracked only after every check has passed, right before the save.
                AnalyticsTracker.trackEvent("Register HUF", "On Click", "submit", 1L);

                registration.setClient_type(3);

                saveRegistration(registration);

                break;
            case R.id.iv_done:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Inflates the layout without attaching it, leaving view binding to onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_individual, container, false);
    }

    /**
     * Binds every input to its layout, creates the five lists each seeded with the placeholder,
     * wires one adapter per list, and, when editing, fills the fields and sorts stored attachments
     * into their lists by document type.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addressProofList = (RecyclerView) findViewById(R.id.rv_attachment_address_proof);
        idProofList = (RecyclerView) findViewById(R.id.rv_attachment_id_proof);
        mandiList = (RecyclerView) findViewById(R.id.rv_attachment_mandi_licence);
        agreementList = (RecyclerView) findViewById(R.id.rv_attachment_agreement);
        tinList = (RecyclerView) findViewById(R.id.rv_attachment_tin);

        nameLayout = (TextInputLayout) findViewById(R.id.til_name);
        nameInput = (EditTextPlus) findViewById(R.id.et_name);
        // The name field's hint is set in code rather than taken from the layout.
        nameLayout.setHint("Karta Name");
        emailLayout = (TextInputLayout) findViewById(R.id.til_email);
        emailInput = (EditTextPlus) findViewById(R.id.et_email);

        phoneLayout = (TextInputLayout) findViewById(R.id.til_phone);
        phoneInput = (EditTextPlus) findViewById(R.id.et_phone);

        nameInput.setTextChangeListener(nameLayout);
        emailInput.setTextChangeListener(emailLayout);
        phoneInput.setTextChangeListener(phoneLayout);

        addressInput = (EditTextPlus) findViewById(R.id.et_address);
        addressLayout = (TextInputLayout) findViewById(R.id.til_address);
        addressInput.setTextChangeListener(addressLayout);

        pinCodeInput = (EditTextPlus) findViewById(R.id.et_pin_code);
        pinCodeLayout = (TextInputLayout) findViewById(R.id.til_pin_code);
        pinCodeInput.setTextChangeListener(pinCodeLayout);

        designationInput = (EditTextPlus) findViewById(R.id.et_designation);
        designationLayout = (TextInputLayout) findViewById(R.id.til_designation);
        designationInput.setTextChangeListener(designationLayout);

        bankNameInput = (EditTextPlus) findViewById(R.id.et_bank_name);
        bankNameLayout = (TextInputLayout) findViewById(R.id.til_bank_name);
        bankNameInput.setTextChangeListener(bankNameLayout);

        accountNoInput = (EditTextPlus) findViewById(R.id.et_account_no);
        accountNoLayout = (TextInputLayout) findViewById(R.id.til_account_no);
        accountNoInput.setTextChangeListener(accountNoLayout);

        accountHolderInput = (EditTextPlus) findViewById(R.id.et_account_holder_name);
        accountHolderLayout = (TextInputLayout) findViewById(R.id.til_account_holder_name);
        accountHolderInput.setTextChangeListener(accountHolderLayout);

        ifscInput = (EditTextPlus) findViewById(R.id.et_ifsc_code);
        ifscLayout = (TextInputLayout) findViewById(R.id.til_ifsc_code);
        ifscInput.setTextChangeListener(ifscLayout);

        companyNameInput = (EditTextPlus) findViewById(R.id.et_company_name);
        companyNameLayout = (TextInputLayout) findViewById(R.id.til_company_name);
        companyNameInput.setTextChangeListener(companyNameLayout);

        registeredAddressInput = (EditTextPlus) findViewById(R.id.et_registered_address);
        registeredAddressLayout = (TextInputLayout) findViewById(R.id.til_registered_address);
        registeredAddressInput.setTextChangeListener(registeredAddressLayout);

        stateInput = (EditTextPlus) findViewById(R.id.et_state);
        stateLayout = (TextInputLayout) findViewById(R.id.til_state);
        stateInput.setTextChangeListener(stateLayout);

        companyPinCodeInput = (EditTextPlus) findViewById(R.id.et_company_pin_code);
        companyPinCodeLayout = (TextInputLayout) findViewById(R.id.til_company_pin_code);
        companyPinCodeInput.setTextChangeListener(companyPinCodeLayout);

        // will be used for showing list of selected items

        idProofAttachments = new ArrayList<>();
        addressProofAttachments = new ArrayList<>();
        mandiAttachments = new ArrayList<>();
        agreementAttachments = new ArrayList<>();
        tinAttachments = new ArrayList<>();

        // All five grids share one column count from AppUtils.calculateColumns.
        int columns = AppUtils.calculateColumns(getActivity(), 72);

        idProofLayoutManager = new GridLayoutManager(getActivity(), columns);
        addressProofLayoutManager = new GridLayoutManager(getActivity(), columns);
        mandiLayoutManager = new GridLayoutManager(getActivity(), columns);
        agreementLayoutManager = new GridLayoutManager(getActivity(), columns);
        tinLayoutManager = new GridLayoutManager(getActivity(), columns);

        idProofList.setLayoutManager(idProofLayoutManager);
        addressProofList.setLayoutManager(addressProofLayoutManager);
        mandiList.setLayoutManager(mandiLayoutManager);
        agreementList.setLayoutManager(agreementLayoutManager);
        tinList.setLayoutManager(tinLayoutManager);

        // placeholder entry (id -1) kept as the last item of every list
        Attachment sampleAttachment = new Attachment();
        sampleAttachment.setAttachmentId(-1);

        // Adding the placeholder before the adapters are built means each grid starts with one
        // entry and a list size of 1.
        idProofAttachments.add(sampleAttachment);
        addressProofAttachments.add(sampleAttachment);
        mandiAttachments.add(sampleAttachment);
        agreementAttachments.add(sampleAttachment);
        tinAttachments.add(sampleAttachment);

        // The index given to each adapter (1001 to 1005) comes back through onParentClicked and
        // onChildDeleted. It is also used as the activity request code, so onActivityResult can
        // route results to the matching list. Keep these numbers aligned across the three methods.
        idProofAdapter = new AttachmentAdapter2(idProofAttachments, this, 1001);
        idProofList.setAdapter(idProofAdapter);

        addressProofAdapter = new AttachmentAdapter2(addressProofAttachments, this, 1002);
        addressProofList.setAdapter(addressProofAdapter);

        tinAdapter = new AttachmentAdapter2(tinAttachments, this, 1005);
        tinList.setAdapter(tinAdapter);

        mandiAdapter = new AttachmentAdapter2(mandiAttachments, this, 1003);
        mandiList.setAdapter(mandiAdapter);

        agreementAdapter = new AttachmentAdapter2(agreementAttachments, this, 1004);
        agreementList.setAdapter(agreementAdapter);

        // Only the submit view gets this fragment as its click listener here.
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Prefill runs only when onCreate found a user_data argument; userId is taken from it so
        // broadcast saves update that record.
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

            userId = userData.getUser_id();
            userData.getRegistration_id();

            // Stored attachments are routed by document type: 1 ID proof, 2 address proof, 8
            // mandi, 9 agreement, 10 TIN; any other type is dropped. Each is inserted at index 0
            // so the placeholder stays last, which reverses the stored order: [x, y] of type 1
            // becomes [y, x, placeholder].
            ArrayList<Attachment> documents = userData.getAttachmentList();

            if (documents != null) {
                for (Attachment attachment : documents) {
                    if (attachment.getDocument_type() == 1) {
                        idProofAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 2) {
                        addressProofAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 8) {
                        mandiAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 9) {
                        agreementAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 10) {
                        tinAttachments.add(0, attachment);
                    }
                }
            }
        }
    }

    /**
     * Reads the record to edit; a missing arguments bundle throws inside the try and leaves
     * userData null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            userData = getArguments().getParcelable("user_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens attachment selection for the category whose grid was tapped. ID and address proof need
     * server data: when connected they fetch it through loadAttachments; offline they read the
     * JSON cached there and open AttachmentActivity only if it parses to a non-empty list, so
     * without a cache the tap does nothing. The other three categories open the picker directly.
     */
    @Override
    public void onParentClicked(int index) {

        switch (index) {
            case 1001:

                if (NetworkUtils.isConnected()) {
                    loadAttachments(0, 0, "1", 1001);
                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String sIdProof = AppDatabaseHelper.getInstance().getIdProof();

                    Gson gson = new GsonBuilder().create();
                    Type documentList = new TypeToken<ArrayList<Attachment>>() {
                    }.getType();

                    // A missing cache gives null here, which the check below handles by not
                    // opening anything.
                    ArrayList<Attachment> attachments = gson.fromJson(sIdProof, documentList);

                    if (attachments != null && !attachments.isEmpty()) {
                        // These extras match what loadAttachments sends for the ID proof call
                        // (client 0, doc_type 0, document_type "1"), so AttachmentActivity sees
                        // the same input online and offline.
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 0);
                        intent.putExtra("document_type", "1");

                        startActivityForResult(intent, 1001);
                    }

                }
                break;

            case 1002:

                if (NetworkUtils.isConnected()) {
                    loadAttachments(0, 1, "2", 1002);
                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String sAddressProof = AppDatabaseHelper.getInstance().getAddressProof();

                    Gson gson = new GsonBuilder().create();
                    Type documentList = new TypeToken<ArrayList<Attachment>>() {
                    }.getType();

                    ArrayList<Attachment> attachments = gson.fromJson(sAddressProof, documentList);

                    if (attachments != null && !attachments.isEmpty()) {
                        // Offline address proof mirrors the online call loadAttachments(0, 1, "2",
                        // 1002) in its extras.
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 1);
                        intent.putExtra("document_type", "2");

                        startActivityForResult(intent, 1002);
                    }
                }

                break;

            // For 1003 to 1005 the type equals the document type and is neither 0 nor 1, so
            // loadAttachments skips the fetch and opens AttachmentActivity without a list, even
            // when connected.
            case 1003:
                loadAttachments(0, 8, "8", 1003);
                break;

            case 1004:
                loadAttachments(0, 9, "9", 1004);
                break;

            case 1005:
                loadAttachments(0, 10, "10", 1005);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The done icon is shown only when the host is a RegisterActivity; other hosts just get
        // the receiver registered.
        if (getActivity() != null && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity)getActivity()).showDoneIcon();
        }

        // Registered on the activity's LocalBroadcastManager here and unregistered in onDestroy().
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(saveReceiver, new IntentFilter("com.action.save"));
    }

    /**
     * Handles only RESULT_OK results. Media from the file, gallery, camera and video pickers
     * always goes to the agreement list as a new attachment with id 1, inserted at index 0 ahead
     * of the placeholder; lists returned from AttachmentActivity under 1001 to 1005 are prepended
     * to the category with that code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // This branch is a separate if, so its request code is also tested against the chain
            // that follows.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                Uri uri = data.getData();
                String sPath = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(sPath);

                Attachment attachment = new Attachment();
                // Picked files get attachment id 1; the -1 placeholder is the only other id set in
                // this class.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(sPath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(sPath));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            }

            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                Uri imageUri = data.getData();

                String sPath = MediaFileHelper.getPathFromUri(imageUri);
                DebugLog.logWarning(sPath);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(sPath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(sPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(sPath));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == Constants.CAMERA_REQUEST) {

                // The camera result is read from the path stored in Constants.CAPTURED_IMAGE_PATH
                // rather than from the result intent.
                String sPath = Constants.CAPTURED_IMAGE_PATH;

                DebugLog.logWarning(sPath);

                try {
                    File file = new File(sPath);
                    // On KITKAT and older, getBitmapFromIntent is called with the target file and
                    // the result intent; any exception is printed and the attachment is still
                    // added.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(sPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(sPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(sPath));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                // The video path is resolved from the returned URI and its MIME type derived from
                // that path.
                Uri videoUri = data.getData();
                String sPath = MediaFileHelper.getPathFromUri(videoUri);
                DebugLog.logWarning("Video Path " + sPath);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(sPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(sPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(sPath));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == 1001) {
                ArrayList<Attachment> fileList = data.getParcelableArrayListExtra("attachment_list");
                idProofAttachments.addAll(0, fileList);
                idProofAdapter.refresh();
            }

            // The checks for 1002 to 1005 are separate ifs following the chain above, each
            // prepending to its own list and refreshing that adapter.
            if (requestCode == 1002) {
                ArrayList<Attachment> fileList = data.getParcelableArrayListExtra("attachment_list");
                addressProofAttachments.addAll(0, fileList);
                addressProofAdapter.refresh();
            }

            if (requestCode == 1003) {
                ArrayList<Attachment> fileList = data.getParcelableArrayListExtra("attachment_list");
                mandiAttachments.addAll(0, fileList);
                mandiAdapter.refresh();
            }

            if (requestCode == 1004) {
                ArrayList<Attachment> fileList = data.getParcelableArrayListExtra("attachment_list");
                agreementAttachments.addAll(0, fileList);
                agreementAdapter.refresh();
            }

            if (requestCode == 1005) {
                ArrayList<Attachment> fileList = data.getParcelableArrayListExtra("attachment_list");
                tinAttachments.addAll(0, fileList);
                tinAdapter.refresh();
            }
        }
    }

    /**
     * Removes the item at position from the list whose adapter index matches, first deleting its
     * stored row by db id; the item is read before removeItem because after removal that position
     * refers to another entry.
     */
    @Override
    public void onChildDeleted(int index, int position) {
        switch (index) {
            case 1001:
                Attachment idProofAttachment = idProofAttachments.get(position);
                AppDatabaseHelper.getInstance().deleteUserAttachment(idProofAttachment.getDbId());
                idProofAdapter.removeItem(position);
                break;

            case 1002:
                Attachment addressProofAttachment = addressProofAttachments.get(position);
                AppDatabaseHelper.getInstance().deleteUserAttachment(addressProofAttachment.getDbId());
                addressProofAdapter.removeItem(position);
                break;

            case 1003:
                Attachment mandiAttachment = mandiAttachments.get(position);
                AppDatabaseHelper.getInstance().deleteUserAttachment(mandiAttachment.getDbId());
                mandiAdapter.removeItem(position);
                break;

            case 1004:
                Attachment agreementAttachment = agreementAttachments.get(position);
                AppDatabaseHelper.getInstance().deleteUserAttachment(agreementAttachment.getDbId());
                agreementAdapter.removeItem(position);
                break;

            case 1005:
                Attachment tinAttachment = tinAttachments.get(position);
                AppDatabaseHelper.getInstance().deleteUserAttachment(tinAttachment.getDbId());
                tinAdapter.removeItem(position);
                break;
        }
    }

    /**
     * Opens AttachmentActivity for one category under requestCode. For types 0 and 1 it first
     * fetches the document list from documentMaster.php behind a progress indicator, passes it as
     * attachment_list and caches it as JSON; other types send only client_id, doc_type and
     * document_type.
     */
    public final void loadAttachments(final int clientId, final int type, final String documentType, final int requestCode) {

        // types 0 and 1 are fetched from the server first, the rest open the picker directly
        if (type == 0 || type == 1) {
            // Asks for the first 10 entries (start=0, length=10) for the given client and type;
            // the ID proof call uses client_id=0 and type=0.
            String url = Constants.HOST_URL_HTTPS + "documentMaster.php?start=0&length=10&client_id=" + clientId + "&type=" + type;

            showProgress();
            ApiClient.getInstance().getSecureAsync(url, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int responseCode, Object response) {
                    hideProgress();
                    // The response is turned into a string and parsed as AttachmentResponse, whose
                    // data list becomes the attachment_list extra.
                    ArrayList<Attachment> attachments = AppUtils.fromJson(String.valueOf(response), AttachmentResponse.class).getData();

                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    intent.putParcelableArrayListExtra("attachment_list", attachments);
                    intent.putExtra("client_id", clientId);
                    intent.putExtra("doc_type", type);
                    intent.putExtra("document_type", documentType);

                    Gson gson = new GsonBuilder().create();

                    String sJson = gson.toJson(attachments);

                    // The fetched list is cached as JSON for offline use by onParentClicked. Type 0
                    // goes to the ID proof cache and any other type to the address proof cache.
                    if (type == 0) {
                        AppDatabaseHelper.getInstance().saveIdProof(sJson);
                    } else {
                        AppDatabaseHelper.getInstance().saveAddressProof(sJson);
                    }

                    // The request code passed here is what onActivityResult uses to pick the list,
                    // so it has to match the adapter index that triggered the call.
                    RegisterIndividualFragment2.this.startActivityForResult(intent, requestCode);
                }

                // An error only hides the progress indicator; no message is shown from this
                // callback.
                @Override
                public void onError(int responseCode, String response) {
                    hideProgress();
                }

                // onFinish hides the progress indicator and shows a Request Timeout error dialog.
                @Override
                public void onFinish() {
                    hideProgress();
                    MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Request Timeout");
                    dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                    dialog.show();
                }
            }));
        } else {
            // Without a fetch, AttachmentActivity receives no attachment_list extra, only the
            // client id and the two type values.
            Intent intent = new Intent(getActivity(), AttachmentActivity.class);
            intent.putExtra("client_id", clientId);
            intent.putExtra("doc_type", type);
            intent.putExtra("document_type", documentType);

            RegisterIndividualFragment2.this.startActivityForResult(intent, requestCode);
        }
    }
}
