/*
 * Collects an individual client's registration details and supporting documents, checks them, and
 * saves them either to the server through the host activity or to the local database. Fields,
 * their error layouts and five attachment grids are bound in onViewCreated and prefilled from
 * userData when an existing record is edited. Each grid's list holds a shared placeholder
 * attachment with id -1 at its end, and every save path cuts it off with subList. Grid taps go
 * through onParentClicked to openAttachments or to a cached list, and the chosen files come back
 * in onActivityResult under request codes 1001 to 1005. A local "com.action.save" broadcast,
 * registered in onAttach and unregistered in onDestroy, stores a draft without required-field
 * checks, while the submit button validates first.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Serves as the AttachmentAdapter2 callback for all five grids, which are told apart by request
 * code. It is also the RegistrationListener passed to registerClient, so the server's saved record
 * comes back through onRegistrationData.
 */
public class RegisterIndividualFragment4 extends BaseTicketFragment implements AttachmentAdapter2.IndexedCallback, RegistrationListener {

    /**
     * The record being edited. It is set in onCreate from the "user_data" argument or later by
     * onRegistrationData, and it is null for a blank form; clearForm sets it back to null.
     */
    public UserRegistrationData userData;
    /**
     * Local database id of the current record. A value above 0 makes the save broadcast update
     * that row and replace its attachments instead of inserting. It comes from userData or from an
     * insert, and clearForm resets it to 0.
     */
    public long userId;

    /**
     * Saves a draft when the local "com.action.save" broadcast arrives. Unlike the submit path it
     * enforces no required fields: each blank field is simply left unset on the new
     * UserRegistrationData.
     */
    public BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter registered in onAttach admits only this action, so this check mirrors
            // that filter.
            if (intent.getAction().equals("com.action.save")) {


                // Values are read through getTextOrNull, so a blank field may yield null;
                // AppUtils.isNotEmpty guards every setter below except email's.
                String name = getTextOrNull(nameField);
                String mobile = getTextOrNull(phoneField);
                String email = getTextOrNull(emailField);
                String address = getTextOrNull(addressField);
                String pinCode = getTextOrNull(pinCodeField);
                String designation = getTextOrNull(designationField);
                String bankName = getTextOrNull(bankNameField);
                String accountHolderName = getTextOrNull(accountHolderField);
                String accountNo = getTextOrNull(accountNoField);
                String ifscCode = getTextOrNull(ifscCodeField);
                String companyName = getTextOrNull(companyNameField);
                String companyAddress = getTextOrNull(registeredAddressField);
                String companyState = getTextOrNull(stateField);
                String companyPinCode = getTextOrNull(companyPinCodeField);


                UserRegistrationData data = new UserRegistrationData();

                if (AppUtils.isNotEmpty(name)) {
                    data.setUser_name(name);
                }

                if (AppUtils.isNotEmpty(mobile)) {
                    data.setUser_mobile(mobile);
                }

                // Email is stored when it is blank or valid. An invalid address is silently left
                // out of the draft here, whereas the submit path rejects it with an error.
                if (email == null || email.isEmpty() || AppUtils.isEmail(email)) {
                    data.setUser_email(email);
                }

                if (AppUtils.isNotEmpty(address)) {
                    data.setUser_address(address);
                }

                if (AppUtils.isNotEmpty(pinCode)) {
                    data.setPin_code(pinCode);
                }

                if (AppUtils.isNotEmpty(designation)) {
                    data.setDesignation(designation);
                }

                if (AppUtils.isNotEmpty(bankName)) {
                    data.setBank_name(bankName);
                }

                if (AppUtils.isNotEmpty(accountHolderName)) {
                    data.setAccount_holder_name(accountHolderName);
                }

                if (AppUtils.isNotEmpty(accountNo)) {
                    data.setAccount_no(accountNo);
                }

                if (AppUtils.isNotEmpty(ifscCode)) {
                    data.setIfsc_code(ifscCode);
                }

                if (AppUtils.isNotEmpty(companyName)) {
                    data.setCompany_name(companyName);
                }

                if (AppUtils.isNotEmpty(companyAddress)) {
                    data.setCompany_registered_address(companyAddress);
                }

                if (AppUtils.isNotEmpty(companyState)) {
                    data.setCompany_state(companyState);
                }

                if (AppUtils.isNotEmpty(companyPinCode)) {
                    data.setCompany_pin_code(companyPinCode);
                }

                // Client type 5 is set on every record this fragment builds, in both the draft
                // path and the submit path.
                data.setClient_type(5);

                // the last item of each list is the "add" placeholder and is not saved
                ArrayList<Attachment> files = new ArrayList<>();

                // A size above 1 means at least one real file sits before the trailing
                // placeholder. For example, [a, b, placeholder] has size 3, so subList(0, 2)
                // copies a and b.
                if (idProofAttachments.size() > 1) {

                    files.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
                }

                if (addressProofAttachments.size() > 1) {

                    files.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
                }
                if (tinAttachments.size() > 1) {

                    files.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
                }
                if (mandiLicenceAttachments.size() > 1) {

                    files.addAll(mandiLicenceAttachments.subList(0, mandiLicenceAttachments.size() - 1));
                }
                if (agreementAttachments.size() > 1) {

                    files.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
                }

                // An existing record is replaced in full. The row is updated, its stored
                // attachments are deleted, and then the current lists are saved again, so files
                // removed from a grid do not remain attached.
                if (userId > 0) {
                    AppDatabaseHelper.getInstance().updateUserRegistration(data, userId);
                    AppDatabaseHelper.getInstance().deleteAttachmentsForUser(userId);
                    AppDatabaseHelper.getInstance().saveUserAttachments(files, userId);
                } else {
                    // The returned row id is kept in userId. A second save broadcast before the
                    // form is cleared therefore updates this row rather than inserting a
                    // duplicate.
                    userId = AppDatabaseHelper.getInstance().insertUserRegistration(data);

                    AppDatabaseHelper.getInstance().saveUserAttachments(files, userId);
                }


                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                // Dismissing this dialog runs clearForm, which empties every field and grid and
                // resets userId to 0, so the next save starts a new record.
                messageDialog.setDismissListener(dismissListener);
                messageDialog.setTitleText("Record Saved");
                messageDialog.show();

            }
        }
    };
    /**
     * Text inputs. Each one is paired in onViewCreated with a TextInputLayout through
     * setTextChangeListener.
     */
    public EditTextPlus nameField;
    public EditTextPlus phoneField;
    public EditTextPlus emailField;
    public EditTextPlus addressField;
    public EditTextPlus pinCodeField;
    public EditTextPlus designationField;
    public EditTextPlus bankNameField;
    public EditTextPlus accountHolderField;
    public EditTextPlus accountNoField;
    public EditTextPlus ifscCodeField;
    public EditTextPlus companyNameField;
    public EditTextPlus registeredAddressField;
    public EditTextPlus stateField;
    public EditTextPlus companyPinCodeField;

    public RecyclerView addressProofView;
    public RecyclerView idProofView;
    public RecyclerView mandiLicenceView;
    public RecyclerView agreementView;
    public RecyclerView tinView;
    /**
     * Error holders for the inputs. nameLayout is bound to til_phone, so it receives the contact
     * number errors, while nameLayoutOuter holds the name error.
     */
    public TextInputLayout nameLayoutOuter;
    public TextInputLayout emailLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout addressLayout;
    public TextInputLayout pinCodeLayout;
    public TextInputLayout designationLayout;
    public TextInputLayout bankNameLayout;
    public TextInputLayout accountHolderLayout;
    public TextInputLayout accountNoLayout;
    public TextInputLayout ifscCodeLayout;
    public TextInputLayout companyNameLayout;
    public TextInputLayout registeredAddressLayout;
    public TextInputLayout stateLayout;
    public TextInputLayout companyPinCodeLayout;
    /**
     * The five document lists. Each list object is shared with its AttachmentAdapter2, so changes
     * made here show up once that adapter's refresh or removeItem runs.
     */
    public ArrayList<Attachment> idProofAttachments;
    public ArrayList<Attachment> addressProofAttachments;
    public ArrayList<Attachment> mandiLicenceAttachments;
    public ArrayList<Attachment> tinAttachments;
    public ArrayList<Attachment> agreementAttachments;
    /**
     * One GridLayoutManager per RecyclerView, because a layout manager can be attached to only one
     * RecyclerView at a time.
     */
    public GridLayoutManager idProofLayoutManager;
    public GridLayoutManager addressProofLayoutManager;
    public GridLayoutManager mandiLicenceLayoutManager;
    public GridLayoutManager tinLayoutManager;
    public GridLayoutManager agreementLayoutManager;
    public AttachmentAdapter2 idProofAdapter;
    public AttachmentAdapter2 addressProofAdapter;
    public AttachmentAdapter2 mandiLicenceAdapter;
    public AttachmentAdapter2 tinAdapter;
    public AttachmentAdapter2 agreementAdapter;

    public RegisterIndividualFragment4() {
        // Option ids map to request codes handled in the result method: gallery uses
        // RESULT_LOAD_IMAGE and video uses REQUEST_TAKE_GALLERY_VIDEO.
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int id) {
                switch (id) {
                    case R.id.ll_camera:
                        // If the camera cannot be opened, the IOException is only printed and no
                        // attachment is added.
                        try {
                            MediaFileHelper.openCamera(RegisterIndividualFragment4.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document:
                        openFilePicker("*/*");
                        break;
                    case R.id.ll_gallery:

                        // ACTION_PICK on the external images collection lets the user choose a
                        // single image; its result is handled under RESULT_LOAD_IMAGE.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);

                        break;
                    case R.id.ll_video:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        // createChooser wraps the GET_CONTENT intent so the user chooses which app
                        // supplies the video.
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                }
            }
        });
    }

    /**
     * Supplies an empty argument bundle, so getArguments is not null in onCreate and userData
     * stays null, which produces a blank form.
     */
    public static RegisterIndividualFragment4 newInstance() {

        Bundle args = new Bundle();

        RegisterIndividualFragment4 fragment = new RegisterIndividualFragment4();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the record under "user_data", the key that onCreate reads, so that onViewCreated can
     * prefill the fields and the attachment grids.
     */
    public static RegisterIndividualFragment4 newInstanceForUser(UserRegistrationData userData) {

        Bundle args = new Bundle();
        args.putParcelable("user_data", userData);

        RegisterIndividualFragment4 fragment = new RegisterIndividualFragment4();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the form for a new entry. Each list is given back exactly one placeholder, and
     * calling refresh on each adapter is enough because the adapter holds the same list object.
     */
    public final void clearForm() {

        nameField.setText("");
        phoneField.setText("");
        addressField.setText("");
        pinCodeField.setText("");
        emailField.setText("");
        pinCodeField.setText("");
        designationField.setText("");
        bankNameField.setText("");
        accountNoField.setText("");
        accountHolderField.setText("");
        ifscCodeField.setText("");
        companyNameField.setText("");
        registeredAddressField.setText("");
        stateField.setText("");
        companyPinCodeField.setText("");
        userId = 0;
        userData = null;


        // A single new placeholder object is shared by all five lists. Its id of -1 marks the add
        // tile, and it stays last because other code always inserts at index 0.
        Attachment placeHolderAttachment = new Attachment();
        placeHolderAttachment.setAttachmentId(-1);

        idProofAttachments.clear();
        idProofAttachments.add(placeHolderAttachment);
        idProofAdapter.refresh();

        addressProofAttachments.clear();
        addressProofAttachments.add(placeHolderAttachment);
        addressProofAdapter.refresh();

        mandiLicenceAttachments.clear();
        mandiLicenceAttachments.add(placeHolderAttachment);
        mandiLicenceAdapter.refresh();

        tinAttachments.clear();
        tinAttachments.add(placeHolderAttachment);
        tinAdapter.refresh();

        agreementAttachments.clear();
        agreementAttachments.add(placeHolderAttachment);
        agreementAdapter.refresh();


    }

    /**
     * Used by every success dialog here and passed to registerClient, so the form is cleared
     * whenever such a dialog closes.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            clearForm();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onAttach. Without it, the local broadcast manager would
        // keep a reference to this fragment's receiver after the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(saveReceiver);
    }


    @Override
    public void onRegistrationData(UserRegistrationData data) {

        this.userData = data;
        this.userId = data.getUser_id();
        data.getRegistration_id();
    }

    /**
     * Splits on connectivity. Online, the data and files go to the host's registerClient, which
     * receives dismissListener and this listener; offline, they are written to the local database
     * and the success dialog is shown here. The file list is built the same way as in the save
     * broadcast.
     */
    public final void saveRegistration(UserRegistrationData data) {
        ArrayList<Attachment> files = new ArrayList<>();

        if (idProofAttachments.size() > 1) {

            files.addAll(idProofAttachments.subList(0, idProofAttachments.size() - 1));
        }

        if (addressProofAttachments.size() > 1) {

            files.addAll(addressProofAttachments.subList(0, addressProofAttachments.size() - 1));
        }
        if (tinAttachments.size() > 1) {

            files.addAll(tinAttachments.subList(0, tinAttachments.size() - 1));
        }
        if (mandiLicenceAttachments.size() > 1) {

            files.addAll(mandiLicenceAttachments.subList(0, mandiLicenceAttachments.size() - 1));
        }
        if (agreementAttachments.size() > 1) {

            files.addAll(agreementAttachments.subList(0, agreementAttachments.size() - 1));
        }

        if (NetworkUtils.isOnline()) {
            data.setRegistration_id(data.getRegistration_id());
            ((BaseActivity2) getActivity()).registerClient(data, files, dismissListener, RegisterIndividualFragment4.this);
        } else {
            // A user id above 0, copied from userData in onClick, means the record already exists
            // locally, so it is updated and its attachments are deleted and saved again.
            if (data.getUser_id() > 0) {

                AppDatabaseHelper.getInstance().updateUserRegistration(data, data.getUser_id());
                AppDatabaseHelper.getInstance().deleteAttachmentsForUser(data.getUser_id());
                AppDatabaseHelper.getInstance().saveUserAttachments(files, data.getUser_id());
            } else {

                // The new row id is written into data so the caller's object reflects the insert.
                // The form itself is reset by clearForm once the dialog below is dismissed.
                long regId = AppDatabaseHelper.getInstance().insertUserRegistration(data);

                AppDatabaseHelper.getInstance().saveUserAttachments(files, regId);
                data.setUser_id(regId);
            }


            // The success dialog appears only on the offline path; on the online path any feedback
            // is left to registerClient.
            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
            messageDialog.setDismissListener(dismissListener);
            messageDialog.setTitleText("Record Saved");
            messageDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The host activity must be a BaseActivity2, because the cast fails for any other host.
     */
    public void showSnackbar(String message) {

        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            // The done icon returns to the previous screen through the activity's back handling,
            // without saving anything.
            case R.id.iv_done:
                getActivity().onBackPressed();
                break;
            case R.id.tv_submit:


                // Validates the fields in form order and stops at the first failure. On failure it
                // sets the error on that field's layout, or shows a snackbar, and calls
                // notifyValidationError; only a fully valid form reaches saveRegistration.
                String name = getTextOrNull(nameField);
                String mobile = getTextOrNull(phoneField);
                String email = getTextOrNull(emailField);
                String address = getTextOrNull(addressField);
                String pinCode = getTextOrNull(pinCodeField);
                String designation = getTextOrNull(designationField);
                String bankName = getTextOrNull(bankNameField);
                String accountHolderName = getTextOrNull(accountHolderField);
                String accountNo = getTextOrNull(accountNoField);
                String ifscCode = getTextOrNull(ifscCodeField);
                String companyName = getTextOrNull(companyNameField);
                String companyAddress = getTextOrNull(registeredAddressField);
                String companyState = getTextOrNull(stateField);
                String companyPinCode = getTextOrNull(companyPinCodeField);


                UserRegistrationData data = new UserRegistrationData();


                // When an existing record is being edited, its user id and registration id are
                // carried over, so the offline path in saveRegistration updates that record rather
                // than inserting a new one.
                if (userData != null) {
                    data.setUser_id(userData.getUser_id());
                    data.setRegistration_id(userData.getRegistration_id());
                }
                data.setClient_type(5);

                if (AppUtils.isNotEmpty(name)) {
                    data.setUser_name(name);
                } else {
                    nameLayoutOuter.setError("Enter Name");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(mobile)) {

                    // Only a minimum length is checked. For example, "98765" is rejected, while a
                    // 12-digit number passes.
                    if (mobile.length() < 10) {
                        nameLayout.setError("Contact Number must be 10 digits");
                        notifyValidationError();
                        return;
                    }
                    data.setUser_mobile(mobile);

                } else {
                    nameLayout.setError("Enter Contact Number");
                    notifyValidationError();
                    return;
                }

                // Email is optional. Null or empty input passes and is stored as read, and only a
                // non-empty invalid address blocks the submit.
                if (email != null && !email.isEmpty() && !AppUtils.isEmail(email)) {
                    emailLayout.setError("Enter Valid Email ID");
                    notifyValidationError();
                    return;
                } else {
                    data.setUser_email(email);
                }

                if (AppUtils.isNotEmpty(address)) {
                    data.setUser_address(address);
                } else {
                    addressLayout.setError("Enter Address");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(pinCode)) {
                    data.setPin_code(pinCode);
                } else {
                    pinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(designation)) {
                    data.setDesignation(designation);
                } else {
                    designationLayout.setError("Enter Designation");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(bankName)) {
                    data.setBank_name(bankName);
                } else {
                    bankNameLayout.setError("Enter Bank Name");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(accountHolderName)) {
                    data.setAccount_holder_name(accountHolderName);
                } else {
                    accountHolderLayout.setError("Enter Account Holder Name");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(accountNo)) {
                    data.setAccount_no(accountNo);
                } else {
                    accountNoLayout.setError("Enter Account No");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(ifscCode)) {
                    data.setIfsc_code(ifscCode);
                } else {
                    ifscCodeLayout.setError("Enter IFSC Code");
                    notifyValidationError();
                    return;
                }


                if (AppUtils.isNotEmpty(companyName)) {
                    data.setCompany_name(companyName);
                } else {
                    companyNameLayout.setError("Enter Company Name");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(companyAddress)) {
                    data.setCompany_registered_address(companyAddress);
                } else {
                    registeredAddressLayout.setError("Enter Registered Address");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(companyState)) {
                    data.setCompany_state(companyState);
                } else {
                    stateLayout.setError("Enter State");
                    notifyValidationError();
                    return;
                }

                if (AppUtils.isNotEmpty(companyPinCode)) {
                    data.setCompany_pin_code(companyPinCode);
                } else {
                    companyPinCodeLayout.setError("Enter Pin Code");
                    notifyValidationError();
                    return;
                }


                // A size of 1 means the list holds only the placeholder. ID proof, address proof
                // and TIN are required, while the mandi licence and agreement grids may stay
                // empty.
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


                AnalyticsTracker.trackEvent("Register LLP", "On Click", "submit", 1L);


                saveRegistration(data);


                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_register_individual, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreate, so userData taken from the arguments is already available for
        // the prefill at the end of this method.
        super.onViewCreated(view, savedInstanceState);

        addressProofView = (RecyclerView) findViewById(R.id.rv_attachment_address_proof);
        idProofView = (RecyclerView) findViewById(R.id.rv_attachment_id_proof);
        mandiLicenceView = (RecyclerView) findViewById(R.id.rv_attachment_mandi_licence);
        agreementView = (RecyclerView) findViewById(R.id.rv_attachment_agreement);
        tinView = (RecyclerView) findViewById(R.id.rv_attachment_tin);

        nameLayoutOuter = (TextInputLayout) findViewById(R.id.til_name);
        nameField = (EditTextPlus) findViewById(R.id.et_name);

        emailLayout = (TextInputLayout) findViewById(R.id.til_email);
        emailField = (EditTextPlus) findViewById(R.id.et_email);

        // The phone input's layout is stored in nameLayout, and the three setTextChangeListener
        // calls below pair each input with its own layout.
        nameLayout = (TextInputLayout) findViewById(R.id.til_phone);
        phoneField = (EditTextPlus) findViewById(R.id.et_phone);


        nameField.setTextChangeListener(nameLayoutOuter);
        emailField.setTextChangeListener(emailLayout);
        phoneField.setTextChangeListener(nameLayout);

        addressField = (EditTextPlus) findViewById(R.id.et_address);
        addressLayout = (TextInputLayout) findViewById(R.id.til_address);
        addressField.setTextChangeListener(addressLayout);


        pinCodeField = (EditTextPlus) findViewById(R.id.et_pin_code);
        pinCodeLayout = (TextInputLayout) findViewById(R.id.til_pin_code);
        pinCodeField.setTextChangeListener(pinCodeLayout);


        designationField = (EditTextPlus) findViewById(R.id.et_designation);
        designationLayout = (TextInputLayout) findViewById(R.id.til_designation);
        designationField.setTextChangeListener(designationLayout);


        bankNameField = (EditTextPlus) findViewById(R.id.et_bank_name);
        bankNameLayout = (TextInputLayout) findViewById(R.id.til_bank_name);
        bankNameField.setTextChangeListener(bankNameLayout);

        accountNoField = (EditTextPlus) findViewById(R.id.et_account_no);
        accountNoLayout = (TextInputLayout) findViewById(R.id.til_account_no);
        accountNoField.setTextChangeListener(accountNoLayout);


        accountHolderField = (EditTextPlus) findViewById(R.id.et_account_holder_name);
        accountHolderLayout = (TextInputLayout) findViewById(R.id.til_account_holder_name);
        accountHolderField.setTextChangeListener(accountHolderLayout);

        ifscCodeField = (EditTextPlus) findViewById(R.id.et_ifsc_code);
        ifscCodeLayout = (TextInputLayout) findViewById(R.id.til_ifsc_code);
        ifscCodeField.setTextChangeListener(ifscCodeLayout);

        companyNameField = (EditTextPlus) findViewById(R.id.et_company_name);
        companyNameLayout = (TextInputLayout) findViewById(R.id.til_company_name);
        companyNameField.setTextChangeListener(companyNameLayout);

        registeredAddressField = (EditTextPlus) findViewById(R.id.et_registered_address);
        registeredAddressLayout = (TextInputLayout) findViewById(R.id.til_registered_address);
        registeredAddressField.setTextChangeListener(registeredAddressLayout);


        stateField = (EditTextPlus) findViewById(R.id.et_state);
        stateLayout = (TextInputLayout) findViewById(R.id.til_state);
        stateField.setTextChangeListener(stateLayout);

        companyPinCodeField = (EditTextPlus) findViewById(R.id.et_company_pin_code);
        companyPinCodeLayout = (TextInputLayout) findViewById(R.id.til_company_pin_code);
        companyPinCodeField.setTextChangeListener(companyPinCodeLayout);

        // The lists are created fresh each time the view is built, so whatever the previous view
        // held is dropped.
        idProofAttachments = new ArrayList<>();
        addressProofAttachments = new ArrayList<>();
        mandiLicenceAttachments = new ArrayList<>();
        agreementAttachments = new ArrayList<>();
        tinAttachments = new ArrayList<>();

        // One column count, from AppUtils.calculateColumns given 72, is shared by all five grids.
        int numCols = AppUtils.calculateColumns(getActivity(), 72);

        idProofLayoutManager = new GridLayoutManager(getActivity(), numCols);
        addressProofLayoutManager = new GridLayoutManager(getActivity(), numCols);
        mandiLicenceLayoutManager = new GridLayoutManager(getActivity(), numCols);
        agreementLayoutManager = new GridLayoutManager(getActivity(), numCols);
        tinLayoutManager = new GridLayoutManager(getActivity(), numCols);
        
        idProofView.setLayoutManager(idProofLayoutManager);
        addressProofView.setLayoutManager(addressProofLayoutManager);
        mandiLicenceView.setLayoutManager(mandiLicenceLayoutManager);
        agreementView.setLayoutManager(agreementLayoutManager);
        tinView.setLayoutManager(tinLayoutManager);

        // id -1 marks the "add" placeholder kept at the end of each list
        Attachment placeHolderAttachment = new Attachment();
        placeHolderAttachment.setAttachmentId(-1);

        // The placeholder goes in before any prefilled attachment. Those are then inserted at
        // index 0, so the placeholder stays last.
        idProofAttachments.add(placeHolderAttachment);
        addressProofAttachments.add(placeHolderAttachment);
        mandiLicenceAttachments.add(placeHolderAttachment);
        agreementAttachments.add(placeHolderAttachment);
        tinAttachments.add(placeHolderAttachment);

        // Request codes tie each list to its adapter, to onParentClicked, to
        // onChildDeleted and to the 1001–1005 results. 1001 is ID proof (type 1), 1002
        // address proof (type 2), 1003 mandi licence (type 8), 1004 agreement (type 9) and 1005
        // TIN (type 10).
        idProofAdapter = new AttachmentAdapter2(idProofAttachments, this, 1001);
        idProofView.setAdapter(idProofAdapter);

        addressProofAdapter = new AttachmentAdapter2(addressProofAttachments, this, 1002);
        addressProofView.setAdapter(addressProofAdapter);
        tinAdapter = new AttachmentAdapter2(tinAttachments, this, 1005);
        tinView.setAdapter(tinAdapter);

        mandiLicenceAdapter = new AttachmentAdapter2(mandiLicenceAttachments, this, 1003);
        mandiLicenceView.setAdapter(mandiLicenceAdapter);

        agreementAdapter = new AttachmentAdapter2(agreementAttachments, this, 1004);
        agreementView.setAdapter(agreementAdapter);


        // Only the submit button gets a listener here, and its clicks reach onClick under
        // tv_submit.
        findViewById(R.id.tv_submit).setOnClickListener(this);


        // Prefills the form only when editing, meaning userData came from the arguments.
        if (userData != null) {

            nameField.setText(userData.getUser_name());
            phoneField.setText(userData.getUser_mobile());
            addressField.setText(userData.getUser_address());
            pinCodeField.setText(userData.getPin_code());
            emailField.setText(userData.getUser_email());
            designationField.setText(userData.getDesignation());
            bankNameField.setText(userData.getBank_name());
            accountNoField.setText(userData.getAccount_no());
            accountHolderField.setText(userData.getAccount_holder_name());
            ifscCodeField.setText(userData.getIfsc_code());
            companyNameField.setText(userData.getCompany_name());
            registeredAddressField.setText(userData.getCompany_registered_address());
            stateField.setText(userData.getCompany_state());
            companyPinCodeField.setText(userData.getCompany_pin_code());

            // userId follows the edited record so that the save broadcast updates it instead of
            // inserting a new row.
            userId = userData.getUser_id();
            userData.getRegistration_id();

            ArrayList<Attachment> attachmentList = userData.getAttachmentList();

            if (attachmentList != null) {

                // Attachments are sorted into grids by document type: 1 is ID proof, 2 address
                // proof, 8 mandi licence, 9 agreement and 10 TIN; any other type is not shown.
                // Inserting at index 0 reverses their order, so stored [a, b] of type 1 appears as
                // [b, a, placeholder].
                for (Attachment attachment : attachmentList) {

                    if (attachment.getDocument_type() == 1) {
                        idProofAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 2) {
                        addressProofAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 8) {
                        mandiLicenceAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 9) {
                        agreementAttachments.add(0, attachment);
                    } else if (attachment.getDocument_type() == 10) {
                        tinAttachments.add(0, attachment);
                    }
                }
            }


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With no argument bundle, getArguments returns null and the resulting exception is
            // caught, leaving userData null just as for a blank form.
            userData = getArguments().getParcelable("user_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For ID proof and address proof, an online tap fetches the list through openAttachments,
     * which also caches it, and an offline tap reads that cached JSON instead. Mandi licence,
     * agreement and TIN always open AttachmentActivity directly.
     */
    @Override
    public void onParentClicked(int requestCode) {

        switch (requestCode) {
            case 1001:

                if (NetworkUtils.isOnline()) {

                    // ID proof is requested with docType 0 and document type "1", while address
                    // proof uses 1 and "2".
                    openAttachments(0, 0, "1", 1001);

                } else {

                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    // This reads the list cached by openAttachments' success callback. If nothing
                    // was cached or the parsed list is empty, no screen opens.
                    String jsonString = AppDatabaseHelper.getInstance().getIdProof();

                    Type arrayListType = new TypeToken<ArrayList<Attachment>>() {
                    }.getType();

                    ArrayList<Attachment> attachments = (ArrayList<Attachment>) new GsonBuilder().create().fromJson(jsonString, arrayListType);
                    if (attachments != null && !attachments.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 0);
                        intent.putExtra("document_type", "1");
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            case 1002:

                if (NetworkUtils.isOnline()) {

                    openAttachments(0, 1, "2", 1002);

                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    String jsonString = AppDatabaseHelper.getInstance().getAddressProof();

                    Type arrayListType = new TypeToken<ArrayList<Attachment>>() {
                    }.getType();

                    ArrayList<Attachment> attachments = (ArrayList<Attachment>) new GsonBuilder().create().fromJson(jsonString, arrayListType);
                    if (attachments != null && !attachments.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 1);
                        intent.putExtra("document_type", "2");
                        startActivityForResult(intent, 1002);
                    }
                }
                break;
            case 1003:
                // docType 8 is neither 0 nor 1, so openAttachments opens the screen without a
                // network call; the same holds for 9 and 10 below.
                openAttachments(0, 8, "8", 1003);
                break;
            case 1004:
                openAttachments(0, 9, "9", 1004);
                break;
            case 1005:
                openAttachments(0, 10, "10", 1005);
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The done icon is shown only when the host is a RegisterActivity.
        if (getActivity() != null && getActivity() instanceof RegisterActivity)
            ((RegisterActivity) getActivity()).showDoneIcon();

        // The receiver is registered here and removed in onDestroy, so save broadcasts are handled
        // for as long as the fragment lives.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(saveReceiver, new IntentFilter("com.action.save"));


    }

    /**
     * Only RESULT_OK results are handled. The media picker codes add a single file to the
     * agreement list, and 1001–1005 add the list returned for the matching grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns without changing any list.
        if (resultCode == Activity.RESULT_OK) {

            Uri uri;
            // This test stands apart from the else-if chain below, so a file-pick result is
            // handled here and then simply matches none of the later tests.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {

                DebugLog.logWarning(data.getDataString());

                uri = data.getData();
                String uriString = MediaFileHelper.getPathFromUri(uri);

                DebugLog.logWarning(uriString);

                Attachment attachment = new Attachment();
                // Id 1 marks a real file, as opposed to the placeholder's -1.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(uriString);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(uriString));
                // The file is inserted at index 0 so the placeholder stays last in the agreement
                // grid.
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();

            }
            // Gallery images are handled only when an intent actually came back.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {

                uri = data.getData();
                String uriString = MediaFileHelper.getPathFromUri(uri);

                DebugLog.logWarning(uriString);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(uriString);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(uriString));
                attachment.setAttachmentName(MediaFileHelper.getFileName(uriString));
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();

            } else if (requestCode == Constants.CAMERA_REQUEST) {

                // The image path is taken from Constants.CAPTURED_IMAGE_PATH rather than from the
                // result intent.
                String imagePath = Constants.CAPTURED_IMAGE_PATH;

                DebugLog.logWarning(imagePath);

                try {
                    File tempFile = new File(imagePath);
                    // On KitKat and older, MediaFileHelper.getBitmapFromIntent is given the file
                    // and the result intent. Any exception is printed, and the attachment is added
                    // regardless.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(tempFile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(imagePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(imagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(imagePath));
                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {

                // The video chooser returns its pick here.
                uri = data.getData();
                String uriString = MediaFileHelper.getPathFromUri(uri);

                DebugLog.logWarning("Video Path " + uriString);

                Attachment videoAttachment = new Attachment();
                videoAttachment.setAttachmentId(1);
                videoAttachment.setAttachmentPath(uriString);
                videoAttachment.setAttachmentMime(MimeUtils.getMimeType(uriString));
                videoAttachment.setAttachmentName(MediaFileHelper.getFileName(uriString));
                agreementAttachments.add(0, videoAttachment);
                agreementAdapter.refresh();

            } else if (requestCode == 1001) {

                // The list returned by AttachmentActivity is placed ahead of the existing items
                // with addAll(0, ...). For example, [x, y] added to [a, placeholder] gives [x, y,
                // a, placeholder].
                ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("attachment_list");
                idProofAttachments.addAll(0, attachments);
                idProofAdapter.refresh();
            }

            // Codes 1002 to 1005 are plain if statements outside the chain above. Each code
            // matches exactly one branch, so the outcome is the same as with else-if.
            if (requestCode == 1002) {


                ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("attachment_list");
                addressProofAttachments.addAll(0, attachments);
                addressProofAdapter.refresh();
            }
            if (requestCode == 1003) {


                ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("attachment_list");
                mandiLicenceAttachments.addAll(0, attachments);
                mandiLicenceAdapter.refresh();
            }
            if (requestCode == 1004) {

                ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("attachment_list");
                agreementAttachments.addAll(0, attachments);
                agreementAdapter.refresh();
            }
            if (requestCode == 1005) {


                ArrayList<Attachment> attachments = data.getParcelableArrayListExtra("attachment_list");
                tinAttachments.addAll(0, attachments);
                tinAdapter.refresh();
            }
        }
    }

    @Override
    public void onChildDeleted(int requestCode, int position) {
        // The stored attachment is deleted from the database at once, before any save. Its
        // database id is read before removeItem is called, while the position still points at it;
        // the adapter holds this same list.
        switch (requestCode) {
            case 1001:

                AppDatabaseHelper.getInstance().deleteUserAttachment(idProofAttachments.get(position).getDbId());
                idProofAdapter.removeItem(position);
                break;
            case 1002:

                AppDatabaseHelper.getInstance().deleteUserAttachment(addressProofAttachments.get(position).getDbId());
                addressProofAdapter.removeItem(position);
                break;
            case 1003:

                AppDatabaseHelper.getInstance().deleteUserAttachment(mandiLicenceAttachments.get(position).getDbId());
                mandiLicenceAdapter.removeItem(position);
                break;
            case 1004:

                AppDatabaseHelper.getInstance().deleteUserAttachment(agreementAttachments.get(position).getDbId());
                agreementAdapter.removeItem(position);
                break;
            case 1005:
                AppDatabaseHelper.getInstance().deleteUserAttachment(tinAttachments.get(position).getDbId());
                tinAdapter.removeItem(position);
                break;
        }
    }

    /**
     * Opens AttachmentActivity for one document type and returns its result to onActivityResult
     * under requestCode. docType 0 and 1 first fetch the list from the server, while any other
     * docType opens the screen with only the ids and types.
     */
    public final void openAttachments(int clientId, int docType, String documentType, int requestCode) {


        if (docType != 0 && docType != 1) {

            // The screen gets no list of its own here, only the client id and the two type values.
            Intent intent = new Intent(getActivity(), AttachmentActivity.class);
            intent.putExtra("client_id", clientId);
            intent.putExtra("doc_type", docType);
            intent.putExtra("document_type", documentType);
            startActivityForResult(intent, requestCode);

        } else {

            // ID and address proofs come from the server's document master and are cached locally
            String url = Constants.HOST_URL_HTTPS + "documentMaster.php?start=0&length=10&client_id=" + clientId + "&type=" + docType;

            // With clientId 0 and docType 1, the request asks for start=0, length=10, client_id=0
            // and type=1, so only the first ten entries are requested. Each callback below calls
            // hideProgress, which clears the indicator shown here on every path.
            showProgress();

            ApiClient.getInstance().getSecureAsync(url, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object data) {
                    hideProgress();

                    // The response data arrives as an Object and is turned into a string before it
                    // is parsed into an AttachmentResponse.
                    AttachmentResponse response = AppUtils.fromJson(String.valueOf(data), AttachmentResponse.class);
                    final ArrayList<Attachment> attachments = response.getData();


                    // The fetched list is passed to the screen along with the same ids and types
                    // used by the offline path in onParentClicked.
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    intent.putParcelableArrayListExtra("attachment_list", attachments);
                    intent.putExtra("client_id", clientId);
                    intent.putExtra("doc_type", docType);
                    intent.putExtra("document_type", documentType);


                    // The fetched list is cached as JSON so onParentClicked can show it when
                    // offline. docType 0 goes to saveIdProof, any other value here (only 1 reaches
                    // this branch) to saveAddressProof.
                    String jsonString = new GsonBuilder().create().toJson(attachments);

                    if (docType == 0) {
                        AppDatabaseHelper.getInstance().saveIdProof(jsonString);
                    } else {
                        AppDatabaseHelper.getInstance().saveAddressProof(jsonString);
                    }

                    // The screen is launched only after the list is cached, so a later offline tap
                    // reads the newest list.
                    startActivityForResult(intent, requestCode);

                }

                @Override
                public void onError(int statusCode, String errorMsg) {

                    // On failure the progress indicator is hidden, no screen opens and the cached
                    // list is left unchanged.
                    hideProgress();
                }

                @Override
                public void onFinish() {
                    hideProgress();


                    MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitleText("Request Timeout");
                    messageDialog.setMessageText("Cannot Connect to Server\nPlease Try Again");
                    messageDialog.show();

                }
            }));

        }
    }
}
