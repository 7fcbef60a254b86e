/*
 * Collects a registration form of fourteen text fields and five attachment lists, then either
 * stores it in the local database or submits it through the host activity. onCreate reads any
 * passed UserRegistrationData. onViewCreated binds the views, seeds each list with a placeholder,
 * and prefills fields and stored files. onAttach registers a local broadcast receiver that saves
 * an unvalidated draft, while the submit button validates the fields and three lists and hands the
 * record to saveRecord. Pickers open through onParentClicked and openAttachmentScreen, and their
 * results return to onActivityResult keyed by request code, where they are added to a list.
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
import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as the callback target for all five attachment adapters, receiving their type code in
 * onParentClicked and onChildDeleted. It is also the listener handed to registerClient in
 * saveRecord, which reports back through onRegistrationData.
 */
public class RegisterIndividualFragment5 extends BaseTicketFragment implements AttachmentAdapter2.IndexedCallback, RegistrationListener {
    public RecyclerView idProofRecycler;
    public RecyclerView addressProofRecycler;
    public RecyclerView mandiLicenceRecycler;
    public RecyclerView agreementRecycler;
    public RecyclerView tinRecycler;
    public GridLayoutManager idProofLayoutManager;
    public GridLayoutManager addressProofLayoutManager;
    public GridLayoutManager mandiLicenceLayoutManager;
    public GridLayoutManager agreementLayoutManager;
    public GridLayoutManager tinLayoutManager;
    /**
     * Each list holds the chosen files followed by one placeholder Attachment with id -1. Code
     * that wants the real files takes subList(0, size - 1), and a size of 1 or less means no file
     * has been chosen.
     */
    public ArrayList<Attachment> idProofAttachments;
    public ArrayList<Attachment> addressProofAttachments;
    public ArrayList<Attachment> mandiLicenceAttachments;
    public ArrayList<Attachment> agreementAttachments;
    public ArrayList<Attachment> tinAttachments;
    public AttachmentAdapter2 idProofAdapter;
    public AttachmentAdapter2 addressProofAdapter;
    public AttachmentAdapter2 mandiLicenceAdapter;
    public AttachmentAdapter2 tinAdapter;
    public AttachmentAdapter2 agreementAdapter;
    public TextInputLayout nameLayout;
    public EditTextPlus nameEdit;
    public EditTextPlus emailEdit;
    public TextInputLayout emailLayout;
    public TextInputLayout phoneLayout;
    public EditTextPlus phoneEdit;
    public EditTextPlus addressEdit;
    public TextInputLayout addressLayout;
    public EditTextPlus pinCodeEdit;
    public TextInputLayout pinCodeLayout;
    public EditTextPlus designationEdit;
    public TextInputLayout designationLayout;
    public EditTextPlus bankNameEdit;
    public TextInputLayout bankNameLayout;
    public EditTextPlus accountNoEdit;
    public TextInputLayout accountNoLayout;
    public EditTextPlus accountHolderEdit;
    public TextInputLayout accountHolderLayout;
    public EditTextPlus ifscEdit;
    public TextInputLayout ifscLayout;
    public EditTextPlus companyNameEdit;
    public TextInputLayout companyNameLayout;
    public EditTextPlus registeredAddressEdit;
    public TextInputLayout registeredAddressLayout;
    public EditTextPlus stateEdit;
    public TextInputLayout stateLayout;
    public EditTextPlus companyPinCodeEdit;
    public TextInputLayout companyPinCodeLayout;
    /**
     * Filled from the "user_data" argument in onCreate or from onRegistrationData. When non-null,
     * onViewCreated prefills the form from it, and submit copies its user id and registration id
     * into the new record.
     */
    public UserRegistrationData userData;
    /**
     * Local row id of the record being edited. Above zero, the draft receiver updates that row and
     * replaces its attachments; otherwise it inserts a row and stores the new id here. clearForm
     * resets it to 0.
     */
    public long userId;

    /**
     * Each bottom sheet option maps to a picker. The gallery and video request codes here are the
     * ones onActivityResult handles, so keep them in step.
     */
    public RegisterIndividualFragment5() {
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int option) {
                switch (option) {
                    case R.id.ll_camera: {
                        try {
                            // An IOException from the camera helper is only printed, so that
                            // choice then does nothing visible.
                            MediaFileHelper.openCamera(RegisterIndividualFragment5.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case R.id.ll_video: {
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                    }
                    case R.id.ll_document: {
                        // The document picker accepts any MIME type.
                        openFilePicker("*/*");
                        break;
                    }
                    case R.id.ll_gallery: {
                        // ACTION_PICK on the external images collection returns a content URI,
                        // which onActivityResult resolves to a file path under RESULT_LOAD_IMAGE.
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, Constants.RESULT_LOAD_IMAGE);
                    }
                    break;
                }

            }
        });
    }

    /**
     * The bundle carries no "user_data", so onCreate reads null into userData and the form starts
     * blank.
     */
    public static RegisterIndividualFragment5 newInstance() {
        Bundle args = new Bundle();
        RegisterIndividualFragment5 fragment = new RegisterIndividualFragment5();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by both local "Record Saved" dialogs and passed to registerClient. Dismissing clears
     * every field and list and resets userId and userData, so the next save starts from an empty
     * form and inserts a new row.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            resetAfterDismiss(RegisterIndividualFragment5.this);
        }
    };

    /**
     * Static entry so the anonymous listener can clear the form of the given fragment instance.
     */
    public static void resetAfterDismiss(RegisterIndividualFragment5 registerIndividualFragment5) {
        registerIndividualFragment5.clearForm();
    }

    /**
     * Stores the record under "user_data". onCreate reads it back into userData, which runs before
     * onViewCreated uses it to prefill the form.
     */
    public static RegisterIndividualFragment5 newInstanceWithData(UserRegistrationData userRegistrationData) {
        Bundle args = new Bundle();
        args.putParcelable("user_data", userRegistrationData);
        RegisterIndividualFragment5 fragment = new RegisterIndividualFragment5();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Touches every edit field, list and adapter, so it needs onViewCreated to have bound them
     * first. It also drops userData and userId, so a later draft or offline submit inserts a new
     * row instead of updating the old one.
     */
    public final void clearForm() {
        nameEdit.setText("");
        phoneEdit.setText("");
        addressEdit.setText("");
        pinCodeEdit.setText("");
        emailEdit.setText("");
        pinCodeEdit.setText("");
        designationEdit.setText("");
        bankNameEdit.setText("");
        accountNoEdit.setText("");
        accountHolderEdit.setText("");
        ifscEdit.setText("");
        companyNameEdit.setText("");
        registeredAddressEdit.setText("");
        stateEdit.setText("");
        companyPinCodeEdit.setText("");
        userId = 0;
        userData = null;
        // One fresh placeholder instance is shared by all five lists. Each list ends at size 1,
        // which the submit checks read as no files attached.
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1);
        idProofAttachments.clear();
        idProofAttachments.add(attachment);
        idProofAdapter.refresh();
        addressProofAttachments.clear();
        addressProofAttachments.add(attachment);
        addressProofAdapter.refresh();
        mandiLicenceAttachments.clear();
        mandiLicenceAttachments.add(attachment);
        mandiLicenceAdapter.refresh();
        tinAttachments.clear();
        tinAttachments.add(attachment);
        tinAdapter.refresh();
        agreementAttachments.clear();
        agreementAttachments.add(attachment);
        agreementAdapter.refresh();
    }

    /**
     * Handles the local broadcast "com.action.save" by storing a draft without validation. Only
     * non-empty fields are set. A non-empty email that fails the format check is dropped. Files
     * from all five lists are included. The draft uses client type 2, as a validated submit
     * does.
     */
    public BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.action.save")) {
                // Reads every field again on each broadcast, so the draft reflects whatever is on
                // screen at that moment, including partly filled forms.
                String name = getTextOrNull(nameEdit);
                String phone = getTextOrNull(phoneEdit);
                String email = getTextOrNull(emailEdit);
                String address = getTextOrNull(addressEdit);
                String pinCode = getTextOrNull(pinCodeEdit);
                String designation = getTextOrNull(designationEdit);
                String bankName = getTextOrNull(bankNameEdit);
                String accountHolder = getTextOrNull(accountHolderEdit);
                String accountNo = getTextOrNull(accountNoEdit);
                String ifscCode = getTextOrNull(ifscEdit);
                String companyName = getTextOrNull(companyNameEdit);
                String companyRegisteredAddress = getTextOrNull(registeredAddressEdit);
                String state = getTextOrNull(stateEdit);
                String companyPinCode = getTextOrNull(companyPinCodeEdit);


                // Built empty with no user id. Whether to insert or update is decided from the
                // userId field further down, not from this record.
                UserRegistrationData userRegistrationData = new UserRegistrationData();


                // Empty fields are skipped rather than rejected, so a draft can be saved with any
                // subset of fields filled.
                if (AppUtils.isNotEmpty(name))
                    userRegistrationData.setUser_name(name);
                if (AppUtils.isNotEmpty(phone))
                    userRegistrationData.setUser_mobile(phone);
                // An empty or null email is passed to setUser_email unchanged. This differs from
                // the other fields, which are simply not set when empty.
                if (email != null && !email.isEmpty()) {
                    if (AppUtils.isEmail(email)) {
                        userRegistrationData.setUser_email(email);
                    }
                } else {
                    userRegistrationData.setUser_email(email);
                }
                if (AppUtils.isNotEmpty(address))
                    userRegistrationData.setUser_address(address);
                if (AppUtils.isNotEmpty(pinCode))
                    userRegistrationData.setPin_code(pinCode);
                if (AppUtils.isNotEmpty(designation))
                    userRegistrationData.setDesignation(designation);
                if (AppUtils.isNotEmpty(bankName))
                    userRegistrationData.setBank_name(bankName);
                if (AppUtils.isNotEmpty(accountHolder))
                    userRegistrationData.setAccount_holder_name(accountHolder);
                if (AppUtils.isNotEmpty(accountNo))
                    userRegistrationData.setAccount_no(accountNo);
                if (AppUtils.isNotEmpty(ifscCode))
                    userRegistrationData.setIfsc_code(ifscCode);
                if (AppUtils.isNotEmpty(companyName))
                    userRegistrationData.setCompany_name(companyName);
                if (AppUtils.isNotEmpty(companyRegisteredAddress))
                    userRegistrationData.setCompany_registered_address(companyRegisteredAddress);
                if (AppUtils.isNotEmpty(state))
                    userRegistrationData.setCompany_state(state);
                if (AppUtils.isNotEmpty(companyPinCode))
                    userRegistrationData.setCompany_pin_code(companyPinCode);
                userRegistrationData.setClient_type(2);
                ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
                // Drops the last element, the placeholder. For two files plus the placeholder
                // (size 3), subList(0, 2) takes the two files. The lists are concatenated in the
                // order ID proof, address proof, TIN, mandi licence, agreement.
                if (idProofAttachments.size() > 1) {
                    attachmentArrayList.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
                }
                if (addressProofAttachments.size() > 1) {
                    attachmentArrayList.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
                }
                if (tinAttachments.size() > 1) {
                    attachmentArrayList.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
                }
                if (mandiLicenceAttachments.size() > 1) {
                    attachmentArrayList.addAll(mandiLicenceAttachments.subList(0, mandiLicenceAttachments.size() - 1));
                }
                if (agreementAttachments.size() > 1) {
                    attachmentArrayList.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
                }
                // The update path deletes every stored attachment for the user before saving the
                // current set, so the stored files match the on-screen lists. The insert path
                // keeps the returned id in userId until the dialog's dismiss clears it.
                if (userId > 0) {
                    AppDatabaseHelper.getInstance().updateUserRegistration(userRegistrationData, userId);
                    AppDatabaseHelper.getInstance().deleteAttachmentsForUser(userId);
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentArrayList, userId);
                } else {
                    userId = AppDatabaseHelper.getInstance().insertUserRegistration(userRegistrationData);
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentArrayList, userId);
                }
                // Dismissing this dialog runs clearForm through dismissListener, emptying the form
                // the draft came from.
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setOnDismissListener(dismissListener);
                dialog.setMessage("Record Saved");
                dialog.show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onAttach, so the receiver listens from attach until the
        // fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(saveReceiver);
    }

    @Override
    public void onRegistrationData(UserRegistrationData userRegistrationData) {
        // Called back after registerClient. Keeping the record and its id lets a later submit copy
        // the user id and registration id from userData.
        userData = userRegistrationData;
        userId = userRegistrationData.getUser_id();
        userRegistrationData.getRegistration_id();
    }

    /**
     * Collects the real files from all five lists the same way the draft receiver does. Online, it
     * hands the record, files, dismissListener and this fragment to BaseActivity2.registerClient,
     * so the host must be a BaseActivity2. Offline, it updates the row named by the record's user
     * id and replaces its attachments, or inserts a new row and writes the new id back into the
     * record.
     */
    public final void saveRecord(UserRegistrationData userRegistrationData) {
        ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
        if (idProofAttachments.size() > 1) {
            attachmentArrayList.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
        }
        if (addressProofAttachments.size() > 1) {
            attachmentArrayList.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
        }
        if (tinAttachments.size() > 1) {
            attachmentArrayList.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
        }
        if (mandiLicenceAttachments.size() > 1) {
            attachmentArrayList.addAll(mandiLicenceAttachments.subList(0, mandiLicenceAttachments.size() - 1));
        }
        if (agreementAttachments.size() > 1) {
            attachmentArrayList.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
        }
        if (NetworkUtils.isNetworkAvailable()) {
            userRegistrationData.setRegistration_id(userRegistrationData.getRegistration_id());
            ((BaseActivity2) getActivity()).registerClient(userRegistrationData, attachmentArrayList, dismissListener, this);
        } else {
            // The record's own user id chooses the path here, not the userId field. Submit sets it
            // from userData, so a prefilled or previously registered record updates its existing
            // row.
            if (userRegistrationData.getUser_id() > 0) {
                AppDatabaseHelper.getInstance().updateUserRegistration(userRegistrationData, userRegistrationData.getUser_id());
                AppDatabaseHelper.getInstance().deleteAttachmentsForUser(userRegistrationData.getUser_id());
                AppDatabaseHelper.getInstance().saveUserAttachments(attachmentArrayList, userRegistrationData.getUser_id());
            } else {
                // This local variable shadows the userId field, so only the record object receives
                // the new row id in this branch.
                long userId = AppDatabaseHelper.getInstance().insertUserRegistration(userRegistrationData);
                AppDatabaseHelper.getInstance().saveUserAttachments(attachmentArrayList, userId);
                userRegistrationData.setUser_id(userId);
            }
            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            dialog.setOnDismissListener(dismissListener);
            dialog.setMessage("Record Saved");
            dialog.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The cast throws ClassCastException if the host is not a BaseActivity2. The message is shown
     * against this fragment's root view.
     */
    public void showSnackbar(String error) {
        ((BaseActivity2) getActivity()).showMessage(getView(), error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done: {
                // Leaves the screen through the activity's back handling without saving anything.
                getActivity().onBackPressed();
                break;
            }
            case R.id.tv_submit: {
                // Fields are read fresh on each tap. Validation then runs top to bottom and stops
                // at the first failure, so with name and phone both empty only the name error
                // appears.
                String name = getTextOrNull(nameEdit);
                String phone = getTextOrNull(phoneEdit);
                String email = getTextOrNull(emailEdit);
                String address = getTextOrNull(addressEdit);
                String pinCode = getTextOrNull(pinCodeEdit);
                String designation = getTextOrNull(designationEdit);
                String bankName = getTextOrNull(bankNameEdit);
                String accountHolder = getTextOrNull(accountHolderEdit);
                String accountNo = getTextOrNull(accountNoEdit);
                String ifscCode = getTextOrNull(ifscEdit);
                String companyName = getTextOrNull(companyNameEdit);
                String companyRegisteredAddress = getTextOrNull(registeredAddressEdit);
                String state = getTextOrNull(stateEdit);
                String companyPinCode = getTextOrNull(companyPinCodeEdit);
                UserRegistrationData userRegistrationData = new UserRegistrationData();
                // Carries over the ids from prefill or onRegistrationData, which lets saveRecord's
                // offline path update the existing row when the user id is above zero.
                if (userData != null) {
                    userRegistrationData.setUser_id(userData.getUser_id());
                    userRegistrationData.setRegistration_id(userData.getRegistration_id());
                }
                // Each failed check sets the error on the TextInputLayout paired with the field in
                // onViewCreated. That pairing is what lets the error be cleared by the field's
                // text-change listener.
                if (AppUtils.isNotEmpty(name)) {
                    userRegistrationData.setUser_name(name);

                } else {
                    nameLayout.setError("Enter Name");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(phone)) {
                    // Only a minimum length is enforced. "98765" (5 characters) is rejected, while
                    // any text of 10 or more characters passes.
                    if (phone.length() < 10) {
                        phoneLayout.setError("Contact Number must be 10 digits");
                        notifyValidationError();
                        return;
                    }
                    userRegistrationData.setUser_mobile(phone);
                } else {
                    phoneLayout.setError("Enter Contact Number");
                    notifyValidationError();
                    return;
                }
                // Unlike the draft receiver, a malformed non-empty email blocks submit with an
                // error. An empty email is still accepted and stored as read.
                if (email != null && !email.isEmpty()) {
                    if (AppUtils.isEmail(email)) {
                        userRegistrationData.setUser_email(email);
                    } else {
                        emailLayout.setError("Enter Valid Email ID");
                        notifyValidationError();
                        return;
                    }
                } else {
                    userRegistrationData.setUser_email(email);
                }
                // From the address field onward, every field is mandatory, down to the company pin
                // code. Each one stops submit with its own message when empty.
                if (AppUtils.isNotEmpty(address))
                    userRegistrationData.setUser_address(address);
                else {
                    addressLayout.setError("Enter Address");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(pinCode)) {
                    userRegistrationData.setPin_code(pinCode);
                } else {
                    pinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(designation)) {
                    userRegistrationData.setDesignation(designation);
                } else {
                    designationLayout.setError("Enter Designation");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(bankName)) {
                    userRegistrationData.setBank_name(bankName);
                } else {
                    bankNameLayout.setError("Enter Bank Name");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(accountHolder)) {
                    userRegistrationData.setAccount_holder_name(accountHolder);
                } else {
                    accountHolderLayout.setError("Enter Account Holder Name");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(accountNo)) {
                    userRegistrationData.setAccount_no(accountNo);
                } else {
                    accountNoLayout.setError("Enter Account No");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(ifscCode)) {
                    userRegistrationData.setIfsc_code(ifscCode);
                } else {
                    ifscLayout.setError("Enter IFSC Code");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(companyName)) {
                    userRegistrationData.setCompany_name(companyName);
                } else {
                    companyNameLayout.setError("Enter Company Name");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(companyRegisteredAddress)) {
                    userRegistrationData.setCompany_registered_address(companyRegisteredAddress);
                } else {
                    registeredAddressLayout.setError("Enter Registered Address");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(state)) {
                    userRegistrationData.setCompany_state(state);
                } else {
                    stateLayout.setError("Enter State");
                    notifyValidationError();
                    return;
                }
                if (AppUtils.isNotEmpty(companyPinCode)) {
                    userRegistrationData.setCompany_pin_code(companyPinCode);
                } else {
                    companyPinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }

                // A size of 1 means only the placeholder is present. Only ID proof, address proof
                // and TIN are required; the mandi licence and agreement lists may stay empty.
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


                // The event is logged only after every field and attachment check has passed, just
                // before the record is saved.
                AnalyticsTracker.trackEvent("Register partnership", "On Click",
                        "submit", 1L);
                // Validated submissions use client type 2, as the broadcast draft does.
                userRegistrationData.setClient_type(2);
                // saveRecord reads the attachment lists itself, so the record built here carries
                // only field values, ids and the client type.
                saveRecord(userRegistrationData);


                break;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_individual, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressProofRecycler = (RecyclerView) findViewById(R.id.rv_attachment_address_proof);
        idProofRecycler = (RecyclerView) findViewById(R.id.rv_attachment_id_proof);
        mandiLicenceRecycler = (RecyclerView) findViewById(R.id.rv_attachment_mandi_licence);
        agreementRecycler = (RecyclerView) findViewById(R.id.rv_attachment_agreement);
        tinRecycler = (RecyclerView) findViewById(R.id.rv_attachment_tin);
        nameLayout = (TextInputLayout) findViewById(R.id.til_name);
        nameEdit = (EditTextPlus) findViewById(R.id.et_name);
        emailLayout = (TextInputLayout) findViewById(R.id.til_email);
        emailEdit = (EditTextPlus) findViewById(R.id.et_email);
        phoneLayout = (TextInputLayout) findViewById(R.id.til_phone);
        phoneEdit = (EditTextPlus) findViewById(R.id.et_phone);
        // Each edit field is linked to the TextInputLayout whose error the submit checks set, so
        // both must be looked up before they are linked.
        nameEdit.setTextChangeListener(nameLayout);
        emailEdit.setTextChangeListener(emailLayout);
        phoneEdit.setTextChangeListener(phoneLayout);
        addressEdit = (EditTextPlus) findViewById(R.id.et_address);
        addressLayout = (TextInputLayout) findViewById(R.id.til_address);
        addressEdit.setTextChangeListener(addressLayout);
        pinCodeEdit = (EditTextPlus) findViewById(R.id.et_pin_code);
        pinCodeLayout = (TextInputLayout) findViewById(R.id.til_pin_code);
        pinCodeEdit.setTextChangeListener(pinCodeLayout);
        designationEdit = (EditTextPlus) findViewById(R.id.et_designation);
        designationLayout = (TextInputLayout) findViewById(R.id.til_designation);
        designationEdit.setTextChangeListener(designationLayout);
        bankNameEdit = (EditTextPlus) findViewById(R.id.et_bank_name);
        bankNameLayout = (TextInputLayout) findViewById(R.id.til_bank_name);
        bankNameEdit.setTextChangeListener(bankNameLayout);
        accountNoEdit = (EditTextPlus) findViewById(R.id.et_account_no);
        accountNoLayout = (TextInputLayout) findViewById(R.id.til_account_no);
        accountNoEdit.setTextChangeListener(accountNoLayout);
        accountHolderEdit = (EditTextPlus) findViewById(R.id.et_account_holder_name);
        accountHolderLayout = (TextInputLayout) findViewById(R.id.til_account_holder_name);
        accountHolderEdit.setTextChangeListener(accountHolderLayout);
        ifscEdit = (EditTextPlus) findViewById(R.id.et_ifsc_code);
        ifscLayout = (TextInputLayout) findViewById(R.id.til_ifsc_code);
        ifscEdit.setTextChangeListener(ifscLayout);
        companyNameEdit = (EditTextPlus) findViewById(R.id.et_company_name);
        companyNameLayout = (TextInputLayout) findViewById(R.id.til_company_name);
        companyNameEdit.setTextChangeListener(companyNameLayout);
        registeredAddressEdit = (EditTextPlus) findViewById(R.id.et_registered_address);
        registeredAddressLayout = (TextInputLayout) findViewById(R.id.til_registered_address);
        registeredAddressEdit.setTextChangeListener(registeredAddressLayout);
        stateEdit = (EditTextPlus) findViewById(R.id.et_state);
        stateLayout = (TextInputLayout) findViewById(R.id.til_state);
        stateEdit.setTextChangeListener(stateLayout);
        companyPinCodeEdit = (EditTextPlus) findViewById(R.id.et_company_pin_code);
        companyPinCodeLayout = (TextInputLayout) findViewById(R.id.til_company_pin_code);
        companyPinCodeEdit.setTextChangeListener(companyPinCodeLayout);
        // The lists are created here rather than in the constructor, so clearForm and the
        // receivers can only use them once the view exists.
        idProofAttachments = new ArrayList<>();
        addressProofAttachments = new ArrayList<>();
        mandiLicenceAttachments = new ArrayList<>();
        agreementAttachments = new ArrayList<>();
        tinAttachments = new ArrayList<>();
        // One column count is computed once and shared by all five grids, so they lay out
        // identically.
        int colNum = AppUtils.calculateColumns(getActivity(), 72);
        idProofLayoutManager = new GridLayoutManager(getActivity(), colNum);
        addressProofLayoutManager = new GridLayoutManager(getActivity(), colNum);
        mandiLicenceLayoutManager = new GridLayoutManager(getActivity(), colNum);
        agreementLayoutManager = new GridLayoutManager(getActivity(), colNum);
        tinLayoutManager = new GridLayoutManager(getActivity(), colNum);
        idProofRecycler.setLayoutManager(idProofLayoutManager);
        addressProofRecycler.setLayoutManager(addressProofLayoutManager);
        mandiLicenceRecycler.setLayoutManager(mandiLicenceLayoutManager);
        agreementRecycler.setLayoutManager(agreementLayoutManager);
        tinRecycler.setLayoutManager(tinLayoutManager);
        // placeholder item that stays last in each list
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1);
        // The same placeholder object sits at the end of every list, as clearForm also arranges.
        idProofAttachments.add(attachment);
        addressProofAttachments.add(attachment);
        mandiLicenceAttachments.add(attachment);
        tinAttachments.add(attachment);
        agreementAttachments.add(attachment);

        // Each adapter's type code comes back through onParentClicked and onChildDeleted and is
        // reused as the request code in onActivityResult. The codes are 1001 ID proof, 1002
        // address proof, 1003 mandi licence, 1004 agreement and 1005 TIN.
        idProofAdapter = new AttachmentAdapter2(idProofAttachments, RegisterIndividualFragment5.this, 1001);
        idProofRecycler.setAdapter(idProofAdapter);

        addressProofAdapter = new AttachmentAdapter2(addressProofAttachments, RegisterIndividualFragment5.this, 1002);
        addressProofRecycler.setAdapter(addressProofAdapter);

        tinAdapter = new AttachmentAdapter2(tinAttachments, RegisterIndividualFragment5.this, 1005);
        tinRecycler.setAdapter(tinAdapter);

        mandiLicenceAdapter = new AttachmentAdapter2(mandiLicenceAttachments, RegisterIndividualFragment5.this, 1003);
        mandiLicenceRecycler.setAdapter(mandiLicenceAdapter);

        agreementAdapter = new AttachmentAdapter2(agreementAttachments, RegisterIndividualFragment5.this, 1004);
        agreementRecycler.setAdapter(agreementAdapter);

        // Only the submit button is wired to onClick here.
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Prefill runs after the placeholders are added, so stored files inserted at index 0 land
        // ahead of the placeholder.
        if (userData != null) {
            nameEdit.setText(userData.getUser_name());
            phoneEdit.setText(userData.getUser_mobile());
            addressEdit.setText(userData.getUser_address());
            pinCodeEdit.setText(userData.getPin_code());
            emailEdit.setText(userData.getUser_email());
            designationEdit.setText(userData.getDesignation());
            bankNameEdit.setText(userData.getBank_name());
            accountNoEdit.setText(userData.getAccount_no());
            accountHolderEdit.setText(userData.getAccount_holder_name());
            ifscEdit.setText(userData.getIfsc_code());
            companyNameEdit.setText(userData.getCompany_name());
            registeredAddressEdit.setText(userData.getCompany_registered_address());
            stateEdit.setText(userData.getCompany_state());
            companyPinCodeEdit.setText(userData.getCompany_pin_code());
            // Keeping the stored id makes a draft broadcast update this row instead of inserting a
            // duplicate.
            userId = userData.getUser_id();
            userData.getRegistration_id();
            ArrayList<Attachment> attachmentList = userData.getAttachmentList();
            if (attachmentList != null) {
                for (Attachment storedAttachment : attachmentList) {
                    // Document types 1, 2, 8, 9 and 10 map to ID proof, address proof, mandi
                    // licence, agreement and TIN. Any other type is not shown. Each insert goes to
                    // index 0, so stored files appear reversed: type-1 files [A, B] give [B, A,
                    // placeholder].
                    if (storedAttachment.getDocument_type() == 1) {
                        idProofAttachments.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 2) {
                        addressProofAttachments.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 8) {
                        mandiLicenceAttachments.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 9) {
                        agreementAttachments.add(0, storedAttachment);
                    } else if (storedAttachment.getDocument_type() == 10) {
                        tinAttachments.add(0, storedAttachment);
                    }
                }
            }

        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If getArguments returns null, the getParcelable call throws a NullPointerException,
            // which is caught and printed, and userData keeps its value. An empty bundle yields
            // null here.
            Bundle args = getArguments();
            UserRegistrationData data = args.getParcelable("user_data");
            userData = data;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onParentClicked(int type) {
        // The type code is also the request code. For ID proof the server type is 0 and the
        // document type string is "1"; for address proof they are 1 and "2". The other three lists
        // use the same number for both.
        switch (type) {
            case 1003: {
                openAttachmentScreen(0, 8, "8", 1003);
                break;
            }
            case 1004: {
                openAttachmentScreen(0, 9, "9", 1004);
                break;
            }
            case 1002: {
                // When online, the list is fetched from the server, and openAttachmentScreen
                // refreshes the cache that the offline branch reads.
                if (NetworkUtils.isNetworkAvailable()) {
                    openAttachmentScreen(0, 1, "2", 1002);
                } else {
                    // offline: use the address proof list cached from the last download
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String addressProof = AppDatabaseHelper.getInstance().getAddressProof();
                    ArrayList<Attachment> attachmentList = new GsonBuilder().create().fromJson(addressProof, new TypeToken<ArrayList<Attachment>>() {
                    }.getType());
                    // If the cache is missing or parses to an empty list, no screen opens and no
                    // message is shown.
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachmentList);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 1);
                        intent.putExtra("document_type", "2");
                        // The result returns under 1002, the same code the online path uses, so
                        // onActivityResult handles both the same way.
                        startActivityForResult(intent, 1002);
                    }
                }
                break;
            }
            case 1001: {
                if (NetworkUtils.isNetworkAvailable()) {
                    openAttachmentScreen(0, 0, "1", 1001);
                } else {
                    // offline: use the ID proof list cached from the last download
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String idProof = AppDatabaseHelper.getInstance().getIdProof();
                    ArrayList<Attachment> attachmentList = new GsonBuilder().create().fromJson(idProof, new TypeToken<ArrayList<Attachment>>() {
                    }.getType());
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachmentList);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 0);
                        intent.putExtra("document_type", "1");
                        // Offline ID proof picks return under 1001 and are prepended to the ID
                        // proof list in onActivityResult.
                        startActivityForResult(intent, 1001);
                    }

                }
                break;
            }
            case 1005: {
                // Type 10 is neither 0 nor 1, so openAttachmentScreen opens AttachmentActivity at
                // once without fetching a list.
                openAttachmentScreen(0, 10, "10", 1005);
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is available once super.onAttach has run. The done icon is shown only when
        // the host is a RegisterActivity.
        if (getActivity() != null && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).showDoneIcon();
        }
        // The receiver is registered on every attach and removed in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(saveReceiver, new IntentFilter("com.action.save"));
    }


    /**
     * Codes from the media pickers always add to the agreement list. Codes 1001 to 1005 prepend
     * the files returned by AttachmentActivity to the matching list. Both go to index 0 so the
     * placeholder stays last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, and nothing is changed.
        if (resultCode == Activity.RESULT_OK) {
            // This check stands apart from the chain below, which starts at RESULT_LOAD_IMAGE. The
            // MIME type is read from the URI here, while the gallery branch derives it from the
            // resolved path.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                String path;

                DebugLog.logWarning(data.getDataString());
                Uri sourceUri = data.getData();
                path = MediaFileHelper.getPathFromUri(sourceUri);

                DebugLog.logWarning(path);
                Attachment attachment = new Attachment();
                // Attachment id 1 marks a picked file and keeps it distinct from the placeholder's
                // -1.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(sourceUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();

            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE) {
                if (data != null) {
                    String path = MediaFileHelper.getPathFromUri(data.getData());
                    DebugLog.logWarning(path);
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentId(1);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                    agreementAttachments.add(0, attachment);
                    agreementAdapter.refresh();
                }
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The captured image is read from the fixed path in Constants.CAPTURED_IMAGE_PATH,
                // not from the result intent's URI.
                String path = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(path);
                File file = null;
                try {
                    file = new File(path);
                    // On KitKat and older, the result intent and target file are passed to
                    // getBitmapFromIntent. Any exception is printed, and the attachment is still
                    // added with that path.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String path = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + path);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == 1001) {
                ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachment_list");
                idProofAttachments.addAll(0, attachmentList);
                idProofAdapter.refresh();
            }
            if (requestCode == 1002) {
                ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachment_list");
                addressProofAttachments.addAll(0, attachmentList);
                addressProofAdapter.refresh();
            }
            if (requestCode == 1003) {
                ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachment_list");
                mandiLicenceAttachments.addAll(0, attachmentList);
                mandiLicenceAdapter.refresh();
            }
            if (requestCode == 1004) {
                ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachment_list");
                agreementAttachments.addAll(0, attachmentList);
                agreementAdapter.refresh();
            }
            if (requestCode == 1005) {
                ArrayList<Attachment> attachmentList = data.getParcelableArrayListExtra("attachment_list");
                tinAttachments.addAll(0, attachmentList);
                tinAdapter.refresh();
            }
        }
    }


    @Override
    public void onChildDeleted(int type, int position) {
        switch (type) {
            case 1002: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(addressProofAttachments.get(position).getDbId());
                addressProofAdapter.removeItem(position);
                break;
            }
            case 1001: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(idProofAttachments.get(position).getDbId());
                idProofAdapter.removeItem(position);
                break;
            }
            case 1003: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(mandiLicenceAttachments.get(position).getDbId());
                mandiLicenceAdapter.removeItem(position);
                break;
            }
            case 1004: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(agreementAttachments.get(position).getDbId());
                agreementAdapter.removeItem(position);
                break;
            }
            case 1005: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(tinAttachments.get(position).getDbId());
                tinAdapter.removeItem(position);
                break;
            }
        }
    }

    /**
     * Types 0 and 1 fetch the document list from the server before opening AttachmentActivity. Any
     * other type opens it immediately with no attachment_list extra. The request code comes back
     * in onActivityResult and selects which list receives the picks.
     */
    public final void openAttachmentScreen(int clientId, int docType, String documentType, int requestCode) {
        if (docType == 0 || docType == 1) {
            // With clientId 0 and docType 1, the query ends in
            // start=0&length=10&client_id=0&type=1, asking for at most the first ten entries.
            String url = Constants.HOST_URL_HTTPS + "documentMaster.php?start=0&length=10&client_id=" + clientId + "&type=" + docType;
            // The progress indicator is hidden in each of the three callbacks.
            showProgress();
            ApiClient.getInstance().getSecureAsync(url, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int code, Object result) {
                    hideProgress();
                    // The response body is parsed as AttachmentResponse, and its data list becomes
                    // both the attachment_list extra and the cached JSON.
                    ArrayList<Attachment> attachmentArrayList = AppUtils.fromJson(String.valueOf(result), AttachmentResponse.class).getData();
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    intent.putParcelableArrayListExtra("attachment_list", attachmentArrayList);
                    intent.putExtra("client_id", clientId);
                    intent.putExtra("doc_type", docType);
                    intent.putExtra("document_type", documentType);
                    String attachmentsJson = new GsonBuilder().create().toJson(attachmentArrayList);
                    // Type 0 is cached through saveIdProof and any other type through
                    // saveAddressProof. The offline branches in onParentClicked read these caches.
                    if (docType == 0) {
                        AppDatabaseHelper.getInstance().saveIdProof(attachmentsJson);
                    } else {
                        AppDatabaseHelper.getInstance().saveAddressProof(attachmentsJson);
                    }
                    // The screen opens only after the cache is written, so an offline tap later
                    // sees this list.
                    startActivityForResult(intent, requestCode);

                }

                @Override
                public void onError(int error, String message) {
                    // An error only hides progress, with no dialog and no screen.
                    hideProgress();

                }

                @Override
                public void onFinish() {
                    // Hides progress and shows a Request Timeout error dialog. The user must tap
                    // the list again to retry.
                    hideProgress();
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Request Timeout");
                    dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                    dialog.show();
                }
            }));
        } else {
            Intent intent = new Intent(getActivity(), AttachmentActivity.class);
            intent.putExtra("client_id", clientId);
            intent.putExtra("doc_type", docType);
            intent.putExtra("document_type", documentType);
            startActivityForResult(intent, requestCode);
        }
    }

}
