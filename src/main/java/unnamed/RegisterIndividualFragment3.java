/*
 * Collects a registration form for an individual client, made of fourteen text fields and five
 * attachment grids, and saves it either through the host activity or to the local database.
 * Submitting validates the fields and hands the record to saveUser, which calls the activity's
 * registerClient when the network is available and writes the database otherwise. A local
 * "com.action.save" broadcast saves a draft with no validation, and savedUserId decides whether
 * that save updates a row or inserts one. The attachment lists keep a placeholder with id -1 after
 * the real items, so their size checks and sublists leave it out. The field, list and adapter
 * references used by the save, submit and result handlers are assigned in onViewCreated.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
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
 * Implements AttachmentAdapter2.IndexedCallback so the five grids report taps and deletions back
 * with their identifier, and RegistrationListener so registerClient can hand back the stored
 * record.
 */
public class RegisterIndividualFragment3 extends BaseTicketFragment implements AttachmentAdapter2.IndexedCallback, RegistrationListener {
    /**
     * Text inputs, each paired in onViewCreated with the TextInputLayout below it; onClick puts
     * validation errors on the layout, not on the field.
     */
    public EditTextPlus nameField;
    public EditTextPlus emailField;
    public EditTextPlus phoneField;

    public TextInputLayout nameLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout phoneLayout;

    /**
     * One grid per document group; each is bound in onViewCreated to a GridLayoutManager and an
     * AttachmentAdapter2 over the matching list.
     */
    public RecyclerView idProofList;
    public RecyclerView addressProofList;
    public RecyclerView agreementList;
    public RecyclerView mandiLicenceList;
    public RecyclerView tinList;

    public EditTextPlus addressField;
    public TextInputLayout addressLayout;

    public EditTextPlus pinCodeField;
    public TextInputLayout pinCodeLayout;

    public EditTextPlus designationField;
    public TextInputLayout designationLayout;

    public EditTextPlus bankNameField;
    public TextInputLayout bankNameLayout;

    public EditTextPlus accountNoField;
    public TextInputLayout accountNoLayout;

    public EditTextPlus accountHolderField;
    public TextInputLayout accountHolderLayout;

    public EditTextPlus ifscCodeField;
    public TextInputLayout ifscCodeLayout;

    public EditTextPlus companyNameField;
    public TextInputLayout companyNameLayout;

    public EditTextPlus registeredAddressField;
    public TextInputLayout registeredAddressLayout;

    public EditTextPlus stateField;
    public TextInputLayout stateLayout;

    public EditTextPlus companyPinCodeField;
    public TextInputLayout companyPinCodeLayout;

    public GridLayoutManager idProofLayoutManager;
    public GridLayoutManager addressProofLayoutManager;
    public GridLayoutManager agreementLayoutManager;
    public GridLayoutManager mandiLicenceLayoutManager;
    public GridLayoutManager tinLayoutManager;

    public AttachmentAdapter2 idProofAdapter;
    public AttachmentAdapter2 addressProofAdapter;
    public AttachmentAdapter2 agreementAdapter;
    public AttachmentAdapter2 mandiLicenceAdapter;
    public AttachmentAdapter2 tinAdapter;

    /**
     * Each list holds real attachments at the front and the -1 placeholder last. A size of 1 means
     * nothing is attached, which is why the checks compare against 1 and the copies stop at size -
     * 1.
     */
    public ArrayList<Attachment> idProofAttachments;
    public ArrayList<Attachment> agreementAttachments;
    public ArrayList<Attachment> addressProofAttachments;
    public ArrayList<Attachment> mandiLicenceAttachments;
    public ArrayList<Attachment> tinAttachments;

    /**
     * Record received through the "user_data" argument or onRegistrationData. When set,
     * onViewCreated fills the form from it, and onClick copies its user and registration ids into
     * the record being submitted. clearFields sets it back to null.
     */
    public UserRegistrationData userData;
    /**
     * Local database row id of the record being edited. A value above 0 makes the draft save
     * update that row and replace its attachments; 0 or less makes it insert a new row and keep
     * the new id here.
     */
    public long savedUserId;

    /**
     * Option mapping for the media sheet: gallery uses request RESULT_LOAD_IMAGE and video
     * REQUEST_TAKE_GALLERY_VIDEO, documents go through openFilePicker, and the camera through
     * MediaFileHelper. An IOException from the camera is only printed and adds nothing.
     */
    public RegisterIndividualFragment3() {
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int buttonId) {
                switch (buttonId) {
                    case R.id.ll_gallery: {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, Constants.RESULT_LOAD_IMAGE);
                        break;
                    }
                    case R.id.ll_camera:
                        try {
                            MediaFileHelper.openCamera(RegisterIndividualFragment3.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document:
                        openFilePicker("*/*");
                        break;
                    case R.id.ll_video:
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The chooser lets the user pick which app supplies the video. Its result
                        // arrives in onActivityResult under REQUEST_TAKE_GALLERY_VIDEO and is
                        // added to the agreement list.
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                }
            }
        });
    }

    /**
     * Passes an empty argument bundle, so onCreate finds no "user_data", userData stays null, and
     * the form opens blank with savedUserId at 0.
     */
    public static RegisterIndividualFragment3 newInstance() {
        Bundle args = new Bundle();
        RegisterIndividualFragment3 fragment = new RegisterIndividualFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The record goes into the arguments rather than a field, so the fragment framework keeps it
     * when it re-creates the fragment, and onCreate reads it back under the same "user_data" key.
     */
    public static RegisterIndividualFragment3 newInstanceWithData(UserRegistrationData userData) {
        Bundle args = new Bundle();
        args.putParcelable("user_data", userData);
        RegisterIndividualFragment3 fragment = new RegisterIndividualFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was created without arguments, getArguments() returns null and the call
        // throws. The catch prints the trace and leaves userData null, so the form then opens
        // empty.
        try {
            userData = getArguments().getParcelable("user_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draft save, triggered from outside through a local broadcast. Only non-empty values are
     * copied into a new record, with no required-field check. The record and its real attachments
     * are then written to the local database and a success dialog is shown. The receiver reads the
     * fields and lists, so it relies on onViewCreated having run.
     */
    public BroadcastReceiver saveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onAttach registers this receiver with a filter for this action only, so the check
            // repeats what the filter already guarantees.
            if (intent.getAction().equals("com.action.save")) {
                String name = getTextOrNull(nameField);
                String phone = getTextOrNull(phoneField);
                String email = getTextOrNull(emailField);
                String address = getTextOrNull(addressField);
                String pincode = getTextOrNull(pinCodeField);
                String designation = getTextOrNull(designationField);
                String bankName = getTextOrNull(bankNameField);
                String bankAccountHolder = getTextOrNull(accountHolderField);
                String bankAccount = getTextOrNull(accountNoField);
                String ifscCode = getTextOrNull(ifscCodeField);
                String companyName = getTextOrNull(companyNameField);
                String companyAddress = getTextOrNull(registeredAddressField);
                String companyState = getTextOrNull(stateField);
                String companyPinCode = getTextOrNull(companyPinCodeField);

                UserRegistrationData userRegistrationData = new UserRegistrationData();
                if (AppUtils.isNotEmpty(name)) {
                    userRegistrationData.setUser_name(name);
                }
                if (AppUtils.isNotEmpty(phone)) {
                    userRegistrationData.setUser_mobile(phone);
                }
                // Email is the one field copied when it is blank. A null or empty value is stored
                // as it is, and a non-empty value is stored only when AppUtils.isEmail accepts it.
                // A rejected email is left out of the draft without stopping the save.
                if (email == null || email.isEmpty() || AppUtils.isEmail(email)) {
                    userRegistrationData.setUser_email(email);
                }
                if (AppUtils.isNotEmpty(address)) {
                    userRegistrationData.setUser_address(address);
                }
                if (AppUtils.isNotEmpty(pincode)) {
                    userRegistrationData.setPin_code(pincode);
                }
                if (AppUtils.isNotEmpty(designation)) {
                    userRegistrationData.setDesignation(designation);
                }
                if (AppUtils.isNotEmpty(bankName)) {
                    userRegistrationData.setBank_name(bankName);
                }
                if (AppUtils.isNotEmpty(bankAccountHolder)) {
                    userRegistrationData.setAccount_holder_name(bankAccountHolder);
                }
                if (AppUtils.isNotEmpty(bankAccount)) {
                    userRegistrationData.setAccount_no(bankAccount);
                }
                if (AppUtils.isNotEmpty(ifscCode)) {
                    userRegistrationData.setIfsc_code(ifscCode);
                }
                if (AppUtils.isNotEmpty(companyName)) {
                    userRegistrationData.setCompany_name(companyName);
                }
                if (AppUtils.isNotEmpty(companyAddress)) {
                    userRegistrationData.setCompany_registered_address(companyAddress);
                }
                if (AppUtils.isNotEmpty(companyState)) {
                    userRegistrationData.setCompany_state(companyState);
                }
                if (AppUtils.isNotEmpty(companyPinCode)) {
                    userRegistrationData.setCompany_pin_code(companyPinCode);
                }
                // This is the same client type that onClick sets, so drafts and submitted records
                // carry the same value.
                userRegistrationData.setClient_type(1);


                // The last item of each list is the "add" placeholder, so it is left out
                ArrayList<Attachment> attachmentList = new ArrayList<>();
                // With two ID proofs and the placeholder, size is 3 and subList(0, 2) copies just
                // the two real items. A list holding only the placeholder has size 1 and adds
                // nothing. The groups are appended in the same order as in saveUser.
                if (idProofAttachments.size() > 1) {
                    attachmentList.addAll(idProofAttachments.subList(0, (idProofAttachments.size() - 1)));
                }
                if (addressProofAttachments.size() > 1) {
                    attachmentList.addAll(addressProofAttachments.subList(0, (addressProofAttachments.size() - 1)));
                }
                if (tinAttachments.size() > 1) {
                    attachmentList.addAll(tinAttachments.subList(0, (tinAttachments.size() - 1)));
                }
                if (mandiLicenceAttachments.size() > 1) {
                    attachmentList.addAll(mandiLicenceAttachments.subList(0, (mandiLicenceAttachments.size() - 1)));
                }
                if (agreementAttachments.size() > 1) {
                    attachmentList.addAll(agreementAttachments.subList(0, (agreementAttachments.size() - 1)));
                }

                // For an existing row, the stored attachments are deleted before the current lists
                // are saved. Calling delete and then save makes the stored set match what is on
                // screen now, including items removed since the last save.
                if (savedUserId > 0) {
                    AppDatabaseHelper.getInstance().updateUserRegistration(userRegistrationData, savedUserId);
                    AppDatabaseHelper.getInstance().deleteUserAttachments(savedUserId);
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList, savedUserId);
                } else {
                    // The insert returns the new row id. It is stored in savedUserId first and
                    // then used as the owner of the attachments. clearFields resets it to 0 when
                    // the dialog closes.
                    savedUserId = AppDatabaseHelper.getInstance().insertUserRegistration(userRegistrationData);
                    AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList, savedUserId);
                }
                // Closing this dialog runs dismissListener, which empties the form. A second draft
                // after that starts from savedUserId 0 and inserts again.
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setOnDismissListener(dismissListener);
                dialog.setMessage("Record Saved");
                dialog.show();

            }
        }
    };

    /**
     * The same listener is used by both local success dialogs and is passed to registerClient.
     * Every path that reaches it ends by clearing the form.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            RegisterIndividualFragment3.this.clearFields();
        }
    };

    /**
     * Blanks each text field, forgets the loaded record and its row id, and rebuilds every
     * attachment list as just the placeholder. The adapters are refreshed so the grids redraw with
     * only the add item.
     */
    public final void clearFields() {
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
        savedUserId = 0;
        userData = null;

        // As in onViewCreated, one placeholder instance is shared by all five lists. Its -1 id is
        // what separates it from real attachments, which carry id 1 or come from
        // AttachmentActivity.
        Attachment addAttachment = new Attachment();
        addAttachment.setAttachmentId(-1L);

        // Each list is emptied in place and refilled with the placeholder, leaving size 1. The
        // submit check reads size 1 as "nothing attached", and the save copies skip it.
        idProofAttachments.clear();
        idProofAttachments.add(addAttachment);
        idProofAdapter.refresh();

        addressProofAttachments.clear();
        addressProofAttachments.add(addAttachment);
        addressProofAdapter.refresh();

        mandiLicenceAttachments.clear();
        mandiLicenceAttachments.add(addAttachment);
        mandiLicenceAdapter.refresh();

        tinAttachments.clear();
        tinAttachments.add(addAttachment);
        tinAdapter.refresh();

        agreementAttachments.clear();
        agreementAttachments.add(addAttachment);
        agreementAdapter.refresh();
    }

    /**
     * Removes the receiver that onAttach registered, so a save broadcast no longer reaches this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(saveReceiver);
    }

    /**
     * Called by the activity's registerClient, with this fragment passed as the listener in
     * saveUser. Keeping the returned user id in savedUserId makes a later draft save update that
     * row instead of inserting one.
     */
    @Override
    public void onRegistrationData(UserRegistrationData userRegistrationData) {
        userData = userRegistrationData;
        savedUserId = userRegistrationData.getUser_id();
        userRegistrationData.getRegistration_id();
    }

    /**
     * Final step of a valid submit. It sets status 0 and gathers the real attachments from all
     * five lists. It then either sends everything to the host activity when the network is
     * available, or updates or inserts the local row and shows the success dialog.
     */
    public final void saveUser(UserRegistrationData userRegistrationData) {
        userRegistrationData.setStatus(0);
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        // This is the same placeholder-free copy as the draft save, in the same group order: ID
        // proof, address proof, TIN, mandi licence, agreement.
        if (idProofAttachments.size() > 1) {
            attachmentList.addAll(idProofAttachments.subList(0, (idProofAttachments.size() - 1)));
        }
        if (addressProofAttachments.size() > 1) {
            attachmentList.addAll(addressProofAttachments.subList(0, (addressProofAttachments.size() - 1)));
        }
        if (tinAttachments.size() > 1) {
            attachmentList.addAll(tinAttachments.subList(0, (tinAttachments.size() - 1)));
        }
        if (mandiLicenceAttachments.size() > 1) {
            attachmentList.addAll(mandiLicenceAttachments.subList(0, (mandiLicenceAttachments.size() - 1)));
        }
        if (agreementAttachments.size() > 1) {
            attachmentList.addAll(agreementAttachments.subList(0, (agreementAttachments.size() - 1)));
        }

        // The online branch returns right away. The activity receives the record, the attachments,
        // dismissListener and this fragment as RegistrationListener, so the local write and dialog
        // below run only offline. The cast requires the host to be a BaseActivity2.
        if (NetworkUtils.isNetworkAvailable()) {
            long id = userRegistrationData.getRegistration_id();
            userRegistrationData.setRegistration_id(id);
            ((BaseActivity2) getActivity()).registerClient(userRegistrationData, attachmentList, dismissListener, this);
            return;
        }
        // -1 is only a starting value. The insert branch replaces it with the new row id, and the
        // update branch never reads it.
        long id = -1;
        // user_id is above 0 only when onClick copied it from a loaded userData. Editing an
        // existing record therefore updates it and replaces its attachments. A new record goes to
        // the insert branch.
        if (userRegistrationData.getUser_id() > 0) {
            AppDatabaseHelper.getInstance().updateUserRegistration(userRegistrationData, userRegistrationData.getUser_id());
            AppDatabaseHelper.getInstance().deleteUserAttachments(userRegistrationData.getUser_id());
            AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList, userRegistrationData.getUser_id());
        } else {
            id = AppDatabaseHelper.getInstance().insertUserRegistration(userRegistrationData);
            AppDatabaseHelper.getInstance().saveUserAttachments(attachmentList, id);
            // Stores the new row id on the record object itself, so the object now points at the
            // row just created.
            userRegistrationData.setUser_id(id);
        }

        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        dialog.setOnDismissListener(dismissListener);
        dialog.setMessage("Record Saved");
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The message is shown through the host activity. If the activity is not a BaseActivity2, the
     * cast throws a ClassCastException.
     */
    public void showSnackbar(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    /**
     * iv_done goes back, tv_submit validates and saves, and any other view id returns without
     * doing anything.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_done) {
            if (id != R.id.tv_submit) {
                return;
            }

            // getTextOrNull is used for every field, so the checks below test for null as well as
            // empty text.
            String name = getTextOrNull(nameField);
            String phone = getTextOrNull(phoneField);
            String email = getTextOrNull(emailField);
            String address = getTextOrNull(addressField);
            String pincode = getTextOrNull(pinCodeField);
            String designation = getTextOrNull(designationField);
            String bankName = getTextOrNull(bankNameField);
            String bankAccountHolder = getTextOrNull(accountHolderField);
            String bankAccount = getTextOrNull(accountNoField);
            String ifscCode = getTextOrNull(ifscCodeField);
            String companyName = getTextOrNull(companyNameField);
            String companyAddress = getTextOrNull(registeredAddressField);
            String companyState = getTextOrNull(stateField);
            String companyPinCode = getTextOrNull(companyPinCodeField);
            // A new record is built for each submit. Only the two ids are carried over from a
            // loaded userData, so saveUser updates the existing row instead of inserting a
            // duplicate. The checks below run top to bottom and return at the first failure, so
            // only one error is shown per tap.
            UserRegistrationData userRegistrationData = new UserRegistrationData();
            if (userData != null) {
                userRegistrationData.setUser_id(userData.getUser_id());
                userRegistrationData.setRegistration_id(userData.getRegistration_id());
            }

            userRegistrationData.setClient_type(1);

            // Validate Fields
            if (!AppUtils.isNotEmpty(name)) {
                nameLayout.setError("Enter Name");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setUser_name(name);
            }

            if (!AppUtils.isNotEmpty(phone)) {
                phoneLayout.setError("Enter Contact Number");
                notifyValidationError();
                return;
            } else {
                // Only a minimum length of 10 characters is checked. A 9-character entry fails
                // here, and an 11-character entry is accepted.
                if (phone.length() < 10) {
                    phoneLayout.setError("Contact Number must be 10 digits");
                    notifyValidationError();
                    return;
                } else {
                    userRegistrationData.setUser_mobile(phone);
                }
            }

            // Email is optional. Null or empty passes and is stored as it is, and only a non-empty
            // value rejected by AppUtils.isEmail stops the submit.
            if (email != null && !email.isEmpty() && !AppUtils.isEmail(email)) {
                emailLayout.setError("Enter Valid Email ID");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setUser_email(email);
            }

            if (!AppUtils.isNotEmpty(address)) {
                addressLayout.setError("Enter Address");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setUser_address(address);
            }

            if (!AppUtils.isNotEmpty(pincode)) {
                pinCodeLayout.setError("Enter Pin Code");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setPin_code(pincode);
            }

            if (!AppUtils.isNotEmpty(designation)) {
                designationLayout.setError("Enter Designation");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setDesignation(designation);
            }

            if (!AppUtils.isNotEmpty(bankName)) {
                bankNameLayout.setError("Enter Bank Name");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setBank_name(bankName);
            }

            if (!AppUtils.isNotEmpty(bankAccountHolder)) {
                accountHolderLayout.setError("Enter Account Holder Name");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setAccount_holder_name(bankAccountHolder);
            }

            if (!AppUtils.isNotEmpty(bankAccount)) {
                accountNoLayout.setError("Enter Account No");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setAccount_no(bankAccount);
            }

            if (!AppUtils.isNotEmpty(ifscCode)) {
                ifscCodeLayout.setError("Enter IFSC Code");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setIfsc_code(ifscCode);
            }

            if (!AppUtils.isNotEmpty(companyName)) {
                companyNameLayout.setError("Enter Company Name");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setCompany_name(companyName);
            }

            if (!AppUtils.isNotEmpty(companyAddress)) {
                registeredAddressLayout.setError("Enter Registered Address");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setCompany_registered_address(companyAddress);
            }

            if (!AppUtils.isNotEmpty(companyState)) {
                stateLayout.setError("Enter State");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setCompany_state(companyState);
            }

            if (!AppUtils.isNotEmpty(companyPinCode)) {
                companyPinCodeLayout.setError("Enter Pin Code");
                notifyValidationError();
                return;
            } else {
                userRegistrationData.setCompany_pin_code(companyPinCode);
            }

            // A size of 1 or less means only the placeholder is present. ID proof, address proof
            // and TIN each need at least one real attachment, while mandi licence and agreement
            // can stay empty.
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

            // Track Event
            AnalyticsTracker.trackEvent("Register Sole Proprietorship", "On Click", "submit", 1L);

            // Reached only when every field and the three required attachment groups have passed.
            saveUser(userRegistrationData);
        } else {
            // The done icon leaves the screen through the activity's back handling, without
            // validation or saving.
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register_individual, container, false);
    }

    /**
     * Binds the views and builds the five attachment grids. If a record was passed in, it fills
     * the form and sorts that record's stored attachments into the matching grids. Every handler
     * that reads the fields or lists depends on this having run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Init Views
        addressProofList = (RecyclerView) findViewById(R.id.rv_attachment_address_proof);
        // The views are found through findViewById, which this class uses but does not define.
        idProofList = (RecyclerView) findViewById(R.id.rv_attachment_id_proof);
        mandiLicenceList = (RecyclerView) findViewById(R.id.rv_attachment_mandi_licence);
        agreementList = (RecyclerView) findViewById(R.id.rv_attachment_agreement);
        tinList = (RecyclerView) findViewById(R.id.rv_attachment_tin);

        nameLayout = (TextInputLayout) findViewById(R.id.til_name);
        nameField = (EditTextPlus) findViewById(R.id.et_name);
        emailLayout = (TextInputLayout) findViewById(R.id.til_email);
        emailField = (EditTextPlus) findViewById(R.id.et_email);
        phoneLayout = (TextInputLayout) findViewById(R.id.til_phone);
        phoneField = (EditTextPlus) findViewById(R.id.et_phone);

        nameField.setTextChangeListener(nameLayout);
        emailField.setTextChangeListener(emailLayout);
        phoneField.setTextChangeListener(phoneLayout);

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

        // Init Attachment Objects
        idProofAttachments = new ArrayList<>();
        addressProofAttachments = new ArrayList<>();
        mandiLicenceAttachments = new ArrayList<>();
        agreementAttachments = new ArrayList<>();
        tinAttachments = new ArrayList<>();

        // All five grids use the same column count, computed by AppUtils.calculateColumns from the
        // activity and 72, so their columns line up.
        int spanCount = AppUtils.calculateColumns(getActivity(), 72);
        // Init Layout Manager
        idProofLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        addressProofLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        mandiLicenceLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        agreementLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        tinLayoutManager = new GridLayoutManager(getActivity(), spanCount);


        // Set layout managers for recyclerviews
        idProofList.setLayoutManager(idProofLayoutManager);
        addressProofList.setLayoutManager(addressProofLayoutManager);
        mandiLicenceList.setLayoutManager(mandiLicenceLayoutManager);
        agreementList.setLayoutManager(agreementLayoutManager);
        tinList.setLayoutManager(tinLayoutManager);

        // Placeholder item that shows the "add" button
        Attachment addAttachment = new Attachment();
        addAttachment.setAttachmentId(-1L);

        // The placeholders go in before any stored attachments. The stored ones are then inserted
        // at index 0, which keeps the placeholder last.
        idProofAttachments.add(addAttachment);
        addressProofAttachments.add(addAttachment);
        mandiLicenceAttachments.add(addAttachment);
        agreementAttachments.add(addAttachment);
        tinAttachments.add(addAttachment);

        // Adapter identifiers match the request codes: 1001 ID proof, 1002 address proof, 1003
        // mandi licence, 1004 agreement, 1005 TIN. They come back in onParentClicked and
        // onChildDeleted.
        idProofAdapter = new AttachmentAdapter2(idProofAttachments, this, 1001);
        idProofList.setAdapter(idProofAdapter);

        addressProofAdapter = new AttachmentAdapter2(addressProofAttachments, this, 1002);
        addressProofList.setAdapter(addressProofAdapter);

        tinAdapter = new AttachmentAdapter2(tinAttachments, this, 1005);
        tinList.setAdapter(tinAdapter);

        mandiLicenceAdapter = new AttachmentAdapter2(mandiLicenceAttachments, this, 1003);
        mandiLicenceList.setAdapter(mandiLicenceAdapter);

        agreementAdapter = new AttachmentAdapter2(agreementAttachments, this, 1004);
        agreementList.setAdapter(agreementAdapter);

        // Only the submit view gets this fragment as its click listener here.
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Prefills the form from the loaded record. savedUserId takes the record's id, so a draft
        // save updates the same row.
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
            savedUserId = userData.getUser_id();
            userData.getRegistration_id();

            ArrayList<Attachment> attachmentList = userData.getAttachmentList();
            if (attachmentList != null) {
                for (Attachment attachment : attachmentList) {
                    // document_type decides the list: 1 goes to ID proof, 2 to address proof, 8 to
                    // mandi licence, 9 to agreement and 10 to TIN. Any other type is not shown.
                    // Because each item is inserted at index 0, stored items A then B end up as
                    // [B, A, placeholder].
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

    /**
     * An adapter reports its identifier here. ID proof (1001) and address proof (1002) fetch a
     * document list when online and fall back to a cached JSON list offline. The other three open
     * AttachmentActivity through loadAttachments with no list.
     */
    @Override
    public void onParentClicked(int identifier) {
        switch (identifier) {
            case 1001: {
                // When online, loadAttachments fetches the list, caches it for later offline use
                // and opens AttachmentActivity. Its result returns under request code 1001.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadAttachments(0, 0, "1", 1001);
                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);

                    // Offline: use the cached document list
                    String json = AppDatabaseHelper.getInstance().getIdProof();
                    Gson gson = new GsonBuilder().create();
                    ArrayList<Attachment> attachments = gson.fromJson(json, new TypeToken<ArrayList<Attachment>>() {
                    }.getType());

                    // If no list was ever cached, fromJson receives null and returns null. In that
                    // case, or when the cached list is empty, the tap opens nothing.
                    if (attachments != null && !attachments.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 0);
                        intent.putExtra("document_type", "1");
                        startActivityForResult(intent, 1001);
                    }
                }
            }
            break;
            case 1002: {
                if (NetworkUtils.isNetworkAvailable()) {
                    loadAttachments(0, 1, "2", 1002);
                } else {
                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);

                    String json = AppDatabaseHelper.getInstance().getAddressProof();
                    Gson gson = new GsonBuilder().create();
                    ArrayList<Attachment> attachments = gson.fromJson(json, new TypeToken<ArrayList<Attachment>>() {
                    }.getType());

                    if (attachments != null && !attachments.isEmpty()) {
                        intent.putParcelableArrayListExtra("attachment_list", attachments);
                        intent.putExtra("client_id", 0);
                        intent.putExtra("doc_type", 1);
                        intent.putExtra("document_type", "2");
                        startActivityForResult(intent, 1002);
                    }
                }
            }
            break;
            // Document types 8, 10 and 9 skip the network call, because loadAttachments fetches
            // only for types 0 and 1. The string type passed here matches the document_type values
            // that onViewCreated sorts on.
            case 1003: {
                loadAttachments(0, 8, "8", 1003);
            }
            break;
            case 1005: {
                loadAttachments(0, 10, "10", 1005);
            }
            break;
            case 1004: {
                loadAttachments(0, 9, "9", 1004);
            }
            break;
        }
    }

    /**
     * The done icon is shown only when the host is a RegisterActivity. Other hosts just get the
     * receiver registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() != null && getActivity() instanceof RegisterActivity) {
            ((RegisterActivity) getActivity()).showDoneIcon();
        }

        // The local broadcast manager keeps the receiver until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(saveReceiver, new IntentFilter("com.action.save"));
    }

    /**
     * Only RESULT_OK results are handled. Picked documents, gallery images, camera shots and
     * videos all go to the agreement list, while AttachmentActivity results (1001 to 1005) go to
     * the list that has the same code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // For a document pick, the MIME type comes from the content Uri. The gallery branch
            // derives it from the resolved file path instead.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());

                Uri fileUri = data.getData();
                String path = MediaFileHelper.getPathFromUri(fileUri);
                DebugLog.logWarning(path);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(fileUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            }
            // A gallery pick, a camera capture at a fixed path and a video are all added to the
            // agreement list at index 0 so the placeholder stays last. Attachment id 1 keeps them
            // apart from the placeholder's -1.
            if (requestCode == Constants.RESULT_LOAD_IMAGE) {
                if (data != null) {
                    Uri uri = data.getData();
                    String path = MediaFileHelper.getPathFromUri(uri);
                    DebugLog.logWarning(path);

                    Attachment attachment = new Attachment();
                    attachment.setAttachmentId(1L);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));

                    agreementAttachments.add(0, attachment);
                    agreementAdapter.refresh();
                }
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera result is read from the fixed Constants.CAPTURED_IMAGE_PATH, not from
                // the result intent's data.
                final String path = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(path);

                try {
                    File file = new File(path);
                    // On KITKAT and older, getBitmapFromIntent is called with the file and the
                    // result intent. Any exception is printed and the attachment is still added.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedImageUri = data.getData();
                String path = MediaFileHelper.getPathFromUri(selectedImageUri);
                DebugLog.logWarning("Video Path " + path);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

                agreementAttachments.add(0, attachment);
                agreementAdapter.refresh();
            } else if (requestCode == 1001) {
                // The returned items go in front of the list. For a list [P] and a returned [A,
                // B], the result is [A, B, P], so the placeholder stays last and the size checks
                // in onClick see two real items.
                ArrayList<Attachment> list = data.getParcelableArrayListExtra("attachment_list");
                idProofAttachments.addAll(0, list);
                idProofAdapter.refresh();

            }

            // Each of the remaining codes is checked on its own. A given request code matches at
            // most one branch, so the lists never receive the same result twice.
            if (requestCode == 1002) {
                ArrayList<Attachment> list = data.getParcelableArrayListExtra("attachment_list");
                addressProofAttachments.addAll(0, list);
                addressProofAdapter.refresh();
            }

            if (requestCode == 1003) {
                ArrayList<Attachment> list = data.getParcelableArrayListExtra("attachment_list");
                mandiLicenceAttachments.addAll(0, list);
                mandiLicenceAdapter.refresh();
            }

            if (requestCode == 1004) {
                ArrayList<Attachment> list = data.getParcelableArrayListExtra("attachment_list");
                agreementAttachments.addAll(0, list);
                agreementAdapter.refresh();
            }

            if (requestCode == 1005) {
                ArrayList<Attachment> list = data.getParcelableArrayListExtra("attachment_list");
                tinAttachments.addAll(0, list);
                tinAdapter.refresh();
            }
        }
    }

    /**
     * Deletes the attachment's local database row by getDbId and then removes it from the grid.
     * The row is read before removeItem, while the item is still at that position.
     */
    @Override
    public void onChildDeleted(int identifier, final int position) {
        switch (identifier) {
            case 1001: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(idProofAttachments.get(position).getDbId());
                idProofAdapter.removeItem(position);
            }
            break;
            case 1002: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(addressProofAttachments.get(position).getDbId());
                addressProofAdapter.removeItem(position);
            }
            break;
            case 1003: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(mandiLicenceAttachments.get(position).getDbId());
                mandiLicenceAdapter.removeItem(position);
            }
            break;
            case 1005: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(tinAttachments.get(position).getDbId());
                tinAdapter.removeItem(position);
            }
            break;
            case 1004: {
                AppDatabaseHelper.getInstance().deleteUserAttachment(agreementAttachments.get(position).getDbId());
                agreementAdapter.removeItem(position);
            }
            break;
        }
    }

    /**
     * For documentType 0 or 1, it fetches a document list from the server, caches it as JSON, and
     * opens AttachmentActivity with it. For any other type, it opens AttachmentActivity directly
     * with only the client id and types. Either way the result returns under requestCode.
     */
    public final void loadAttachments(int clientId, int documentType, String attachmentType, int requestCode) {
        if (documentType == 0 || documentType == 1) {
            // The URL is built from HOST_URL_HTTPS, with clientId and documentType appended as
            // query values.
            String url = Constants.HOST_URL_HTTPS + "documentMaster.php?start=0&length=10&client_id=" + clientId + "&type=" + documentType;

            // The progress indicator shown here is hidden in each of onSuccess, onError and
            // onFinish.
            showProgress();
            ApiClient.getInstance().getSecureAsync(url, new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int statusCode, Object response) {
                    RegisterIndividualFragment3.this.hideProgress();
                    // The response is turned into text, parsed as an AttachmentResponse, and its
                    // data list is the set of items offered in AttachmentActivity.
                    ArrayList<Attachment> list = AppUtils.fromJson(String.valueOf(response), AttachmentResponse.class).getData();

                    Intent intent = new Intent(getActivity(), AttachmentActivity.class);
                    intent.putParcelableArrayListExtra("attachment_list", list);
                    intent.putExtra("client_id", clientId);
                    intent.putExtra("doc_type", documentType);
                    intent.putExtra("document_type", attachmentType);
                    // Cache the list for offline use
                    Gson gson = new GsonBuilder().create();
                    String attachment = gson.toJson(list);
                    // Type 0 is cached in the ID proof slot and type 1 in the address proof slot.
                    // These are the same slots that onParentClicked reads for 1001 and 1002 when
                    // offline.
                    if (documentType == 0) {
                        AppDatabaseHelper.getInstance().saveIdProof(attachment);
                    } else {
                        AppDatabaseHelper.getInstance().saveAddressProof(attachment);
                    }

                    // The same requestCode brings the chosen items back to onActivityResult, which
                    // prepends them to the matching list.
                    startActivityForResult(intent, requestCode);
                }

                @Override
                public void onError(int statusCode, String errorMessage) {
                    RegisterIndividualFragment3.this.hideProgress();
                }

                @Override
                public void onFinish() {
                    RegisterIndividualFragment3.this.hideProgress();

                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Request Timeout");
                    dialog.setMessage("Cannot Connect Server\nPlease Try Again");
                    dialog.show();
                }
            }));
        } else {
            // No "attachment_list" extra is sent on this path. AttachmentActivity receives only
            // the client id and the two document type values.
            Intent intent = new Intent(getActivity(), AttachmentActivity.class);
            intent.putExtra("client_id", clientId);
            intent.putExtra("doc_type", documentType);
            intent.putExtra("document_type", attachmentType);
            startActivityForResult(intent, requestCode);
        }
    }
}
