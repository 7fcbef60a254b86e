/*
 * Collects a client's identity, firm type, GST, address, contact, authorized-person and bank
 * details as one page of the registration form hosted by ClientRegistrationFormActivity, and
 * shares them through that activity's clientDetail object. onViewCreated binds the views, seeds
 * the GST and authorized-person lists with one blank row each, and refills every field from
 * clientDetail when it exists. State choices go out to ActivitySelectStates and come back in
 * onActivityResult, where stateTarget decides whether a GST row or the address receives them. The
 * firm type comes from a bottom sheet callback that sets constitutionType. Save runs validateForm,
 * which stops at the first failing rule or else writes every value into clientDetail and moves the
 * activity to page 3; Cancel blanks the fields and resets the matching parts of clientDetail.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivitySelectStates;
import com.dorralix.starnova.activity.client_registration.ClientRegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.client_registration_models.AccountTypeModel;
import com.dorralix.starnova.model.client_registration_models.AuthorizedPersonModel;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.GstDetailModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements both row-listener interfaces so the GST and authorized-person adapters can report
 * remove and state-pick taps back here. Views are registered with setOnClickListener(this), so the
 * base class must supply the View.OnClickListener contract that onClick overrides.
 */
public class KycClientRegistrationFragment extends BaseTicketFragment implements GstDetailAdapter.GstActionListener , AuthorizedPersonAdapter.AuthorizedPersonListener {

    public AutoCompleteTextViewPlus accountTypeInput;
    public EditTextPlus firmTypeInput;
    public EditTextPlus panInput, cinInput, aadhaarInput, mandiNoInput, addressInput, pinCodeInput;
    public EditTextPlus cityInput, personNameInput, emailInput, designationInput, accountNoInput, bankNameInput;
    public EditTextPlus ifscCodeInput;
    public RelativeLayout addressStateLayout;
    public EditTextPlus addressStateInput;
    public TextViewPlus cancelButton, saveButton;
    public RelativeLayout firmTypeLayout;
    public TextView addDocumentButton, addApButton;
    public RecyclerView gstRecycler;
    /**
     * The same list object is handed to gstAdapter, so rows added or removed here appear in the
     * recycler once a notify call runs. Replacing this field with a new list requires passing the
     * new list to the adapter, as Cancel does.
     */
    public ArrayList<GstDetailModel> gstDetails;
    public GstDetailAdapter gstAdapter;
    public RecyclerView apRecycler;
    /**
     * Shared with apAdapter the same way as gstDetails; validateForm later stores this exact list
     * object in clientDetail.
     */
    public ArrayList<AuthorizedPersonModel> authorizedPersons;
    public AuthorizedPersonAdapter apAdapter;
    /**
     * Row index recorded by onAddStateClick and read by onActivityResult when stateTarget is 1 to
     * decide which GST row gets the picked state.
     */
    public int selectedGstIndex;
    /**
     * Built from the account_type string array, with ids assigned from 1 in array order; an id of
     * 0 is never produced.
     */
    public ArrayList<AccountTypeModel> accountTypes = new ArrayList<>();
    /**
     * Currently chosen account type. Id 0 means nothing is chosen, which validateForm rejects. It
     * is set by tapping a dropdown item or by the restore in onViewCreated, which sets only the
     * id.
     */
    public AccountTypeModel accountType = new AccountTypeModel();
    public LinearLayout cinLayout, gstLayout;
    /**
     * 0 means no firm type chosen and fails validation; values 1 to 6 come from the firm-type
     * choices, and only 2 makes the CIN both required and stored.
     */
    public int constitutionType = 0;
    /**
     * Holds the address state with stateId. A stateId of 0 means no state picked, which
     * validateForm rejects.
     */
    public String stateName;
    // stateTarget: 1 = state of a GST row, 2 = state of the address
    public int stateId, stateTarget;
    /**
     * Last value passed to setUserVisibleHint; it is recorded here but does not drive any other
     * method.
     */
    public boolean visible;
    /**
     * Reference to the activity's clientDetail as it was in onViewCreated; other methods read the
     * activity field again each time instead of using this copy.
     */
    public ClientDetailModel clientDetail;

    /**
     * Set to false only in setUserVisibleHint and never set back to true here. While false,
     * validateForm skips every GST check and leaves clientDetail's GST list unchanged.
     */
    public boolean gstEnabled = true;

    public KycClientRegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing in this fragment reads arguments.
     */
    public static KycClientRegistrationFragment newInstance() {
        Bundle args = new Bundle();
        KycClientRegistrationFragment fragment = new KycClientRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_kyc_client_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All view lookups run after super.onViewCreated, so the inflated layout is in place when
        // findViewById is called.
        panInput = (EditTextPlus) findViewById(R.id.et_pan);
        cinInput = (EditTextPlus) findViewById(R.id.et_cin);
        aadhaarInput = (EditTextPlus) findViewById(R.id.et_aadhaar);
        mandiNoInput = (EditTextPlus) findViewById(R.id.et_mandi_no);
        addressInput = (EditTextPlus) findViewById(R.id.et_address);
        pinCodeInput = (EditTextPlus) findViewById(R.id.et_pin_code);
        cityInput = (EditTextPlus) findViewById(R.id.et_city);
        personNameInput = (EditTextPlus) findViewById(R.id.et_person_name);
        emailInput = (EditTextPlus) findViewById(R.id.et_email);
        designationInput = (EditTextPlus) findViewById(R.id.et_designation);
        accountNoInput = (EditTextPlus) findViewById(R.id.et_account_no);
        bankNameInput = (EditTextPlus) findViewById(R.id.et_bank_name);
        ifscCodeInput = (EditTextPlus) findViewById(R.id.et_ifsc_code);
        cancelButton = (TextViewPlus) findViewById(R.id.tv_cancel);
        saveButton = (TextViewPlus) findViewById(R.id.tv_save);
        firmTypeLayout = (RelativeLayout) findViewById(R.id.rl_firm_type);
        firmTypeInput = (EditTextPlus) findViewById(R.id.et_firm_type);
        cinLayout = (LinearLayout) findViewById(R.id.ll_cin);
        gstLayout = (LinearLayout) findViewById(R.id.ll_gst);

        // Each of these clicks goes to onClick, which switches on the view id.
        firmTypeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        accountTypeInput = (AutoCompleteTextViewPlus) findViewById(R.id.at_account_type);

        addressStateLayout = (RelativeLayout) findViewById(R.id.rl_address_state);
        addressStateLayout.setOnClickListener(this);
        addressStateInput = (EditTextPlus) findViewById(R.id.et_address_state);

        addDocumentButton = (TextView) findViewById(R.id.tv_add_new_document);
        addDocumentButton.setOnClickListener(this);
        addApButton = (TextView) findViewById(R.id.tv_add_new_ap);
        addApButton.setOnClickListener(this);

        gstRecycler = (RecyclerView) findViewById(R.id.recycler_gst);
        // Both recyclers use a vertical, non-reversed linear layout.
        LinearLayoutManager gstLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gstRecycler.setLayoutManager(gstLayoutManager);
        // Starts with one blank row so the form shows a GST entry to fill. initGstDetails also
        // assigns the field, and the adapter receives this same list.
        gstDetails = initGstDetails();
        gstAdapter = new GstDetailAdapter(gstDetails, this);
        gstRecycler.setAdapter(gstAdapter);

        apRecycler = (RecyclerView) findViewById(R.id.recycler_ap);
        LinearLayoutManager apLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        apRecycler.setLayoutManager(apLayoutManager);
        authorizedPersons = initAuthorizedPersons();
        // Unlike the GST adapter, this adapter also receives the host activity.
        apAdapter = new AuthorizedPersonAdapter(authorizedPersons, this, getActivity());
        apRecycler.setAdapter(apAdapter);

        // ADJUST_PAN makes the window pan to keep the focused field visible instead of resizing.
        // It changes the host activity's whole window, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Dropdown titles come from the account_type resource array and are turned into models
        // with 1-based ids.
        ArrayList<String> accountTypeTitle = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.account_type)));
        accountTypes = buildAccountTypes(accountTypeTitle);
        AccountTypeAdapter accountTypeAdapter = new AccountTypeAdapter(accountTypes);
        accountTypeInput.setAdapter(accountTypeAdapter);
        // Only tapping a dropdown item changes accountType; typing text into the field does not.
        accountTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes accountTypes directly. Position 0 gives the model with id
                // 1.
                accountType = accountTypes.get(position);
            }
        });

        // The cast requires the host to be ClientRegistrationFormActivity; another host would
        // throw ClassCastException.
        clientDetail = ((ClientRegistrationFormActivity) getActivity()).clientDetail;
        // Null means nothing has been saved yet. The fields then stay blank, and each list keeps
        // its single blank row.
        if(clientDetail != null) {
            panInput.setText(clientDetail.getPan_cardno());
            cinInput.setText(clientDetail.getCin_no());
            aadhaarInput.setText(clientDetail.getAadhar_card_no());
            mandiNoInput.setText(clientDetail.getMandi_licenseno());
            addressInput.setText(clientDetail.getCorrespondence_address());
            pinCodeInput.setText(clientDetail.getPin_code());
            cityInput.setText(clientDetail.getCity_name());
            personNameInput.setText(clientDetail.getContact_person_name());
            designationInput.setText(clientDetail.getDesignation());
            emailInput.setText(clientDetail.getEmail());
            accountNoInput.setText(clientDetail.getAccount_no());
            bankNameInput.setText(clientDetail.getBank_name());
            ifscCodeInput.setText(clientDetail.getIfsc_code());
            // The state is restored to the text field and to stateName and stateId, so
            // validateForm passes the state check without the picker being opened again.
            addressStateInput.setText(clientDetail.getState_name());
            stateName = clientDetail.getState_name();
            stateId = clientDetail.getFk_state_id();

            // Maps the stored status to its label and to the bottom sheet's checked option. 0, or
            // any value without a case, leaves the firm type empty and constitutionType at 0. This
            // branch does not change cinLayout's visibility.
            switch (clientDetail.getConstitution_status()) {
                case 0:
                    break;

                case 1:
                    firmTypeInput.setText("Sole Proprietorship");
                    checkFirmTypeOptionById(R.id.rb_sole_proprietorship);
                    constitutionType = 1;
                    break;
                    
                case 2:
                    firmTypeInput.setText("Company/Firm");
                    checkFirmTypeOptionById(R.id.rb_firm_company);
                    constitutionType = 2;
                    break;
                    
                case 3:
                    firmTypeInput.setText("Partnership");
                    checkFirmTypeOptionById(R.id.rb_partnership);
                    constitutionType = 3;
                    break;
                    
                case 4:
                    firmTypeInput.setText("Trust");
                    checkFirmTypeOptionById(R.id.rb_trust);
                    constitutionType = 4;
                    break;
                    
                case 5:
                    firmTypeInput.setText("HUF");
                    checkFirmTypeOptionById(R.id.rb_huf);
                    constitutionType = 5;
                    break;
            }

            // Stored type 1 shows "Current" and 2 shows "Saving". Only the id is set on the
            // existing accountType object; any other value leaves the id at 0, so the user must
            // pick again.
            if (clientDetail.getAccount_type() != 0) {
                if (clientDetail.getAccount_type() == 1) {
                    accountTypeInput.setText("Current");
                    accountType.setId(1);
                } else if (clientDetail.getAccount_type() == 2) {
                    accountTypeInput.setText("Saving");
                    accountType.setId(2);
                }
            }

            // Stored rows replace the blank starter row only when there is at least one. The row
            // objects themselves are reused, so edits made through the adapter change the objects
            // clientDetail's list still holds.
            if (clientDetail.getGstDetails() != null) {
                if (clientDetail.getGstDetails().size() != 0) {
                    gstDetails.clear();
                    for (int i = 0; i < clientDetail.getGstDetails().size(); i++) {
                        GstDetailModel gst = clientDetail.getGstDetails().get(i);
                        gstDetails.add(gst);
                    }
                    gstAdapter.notifyDataSetChanged();
                }
            }

            // Same replacement as for GST rows: a non-empty stored list replaces the blank starter
            // person, and an empty or null one keeps it.
            if (clientDetail.getUserDetails() != null) {
                if (clientDetail.getUserDetails().size() != 0) {
                    authorizedPersons.clear();
                    for (int i = 0; i < clientDetail.getUserDetails().size(); i++) {
                        AuthorizedPersonModel user = clientDetail.getUserDetails().get(i);
                        authorizedPersons.add(user);
                    }
                    apAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Ids follow list position plus one; a two-title array gives ids 1 and 2, matching the restore
     * code that shows 1 as "Current" and 2 as "Saving".
     */
    public final ArrayList<AccountTypeModel> buildAccountTypes(ArrayList<String> stringList) {
        ArrayList<AccountTypeModel> accountTypeList = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            AccountTypeModel accountType = new AccountTypeModel();
            accountType.setId(i + 1);
            accountType.setAccount_type(stringList.get(i));

            accountTypeList.add(accountType);
        }
        return accountTypeList;
    }

    /**
     * A pager can call this before the views exist, so the firmTypeInput null check skips the work
     * until onViewCreated has run. Each visible call asks the activity to update its tabs with 3.
     * When key_activities_id is "23", the GST section is hidden and gstEnabled is cleared; another
     * value does not show it again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if(visible && firmTypeInput != null) {
            ((ClientRegistrationFormActivity)getActivity()).updateTabStates(3);
            // This local shadows the field and reads the activity's current clientDetail, which
            // may have changed since onViewCreated.
            ClientDetailModel clientDetail = ((ClientRegistrationFormActivity)getActivity()).clientDetail;
            if(clientDetail != null && clientDetail.getKey_activities_id() != null
                    && clientDetail.getKey_activities_id().equals("23")) {
                gstLayout.setVisibility(View.GONE);
                gstEnabled = false;
            }
        }
    }

    /**
     * Assigns the field and returns it as a new list with one blank row. Cancel also uses it, and
     * then must hand the new list to the adapter.
     */
    public final ArrayList<GstDetailModel> initGstDetails() {
        gstDetails = new ArrayList<>();
        GstDetailModel gst = new GstDetailModel();
        gstDetails.add(gst);
        return gstDetails;
    }

    /**
     * Same pattern as initGstDetails: builds, assigns and returns a new list that holds one blank
     * person.
     */
    public final ArrayList<AuthorizedPersonModel> initAuthorizedPersons() {
        authorizedPersons = new ArrayList<>();
        AuthorizedPersonModel user = new AuthorizedPersonModel();
        authorizedPersons.add(user);
        return authorizedPersons;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both state pickers use REQUEST_STATES_LIST; stateTarget, set just before launching,
        // decides which field receives the result.
        if(resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_STATES_LIST) {
            // With RESULT_OK, data is assumed present; the picked state is read from the
            // "state_model_data" extra.
            StateModel stateData = data.getParcelableExtra("state_model_data");
            if(stateData != null) {
                if(stateTarget == 1) {
                    gstDetails.get(selectedGstIndex).setState_name(stateData.getState_name());
                    // GST rows keep the state id as text, so the int is concatenated; id 7 is
                    // stored as "7", which validateForm then checks with isNotEmpty.
                    gstDetails.get(selectedGstIndex).setFk_state_id(""+stateData.getState_id());
                    // A full refresh redraws every row, not only selectedGstIndex.
                    gstAdapter.notifyDataSetChanged();
                }else if(stateTarget == 2) {
                    // Setting stateId and stateName here is what lets the address-state check in
                    // validateForm pass later.
                    addressStateInput.setText(stateData.getState_name());
                    stateId = stateData.getState_id();
                    stateName = stateData.getState_name();
                }
            }
        }
    }

    /**
     * Forwards the radio id to the bottom sheet so that option shows as checked. The cast relies
     * on firmTypeController being the FirmTypeBottomSheet created in its field initializer.
     */
    public final void checkFirmTypeOptionById(final int id) {
        if(firmTypeController != null) {
            FirmTypeBottomSheet controller = ((FirmTypeBottomSheet) firmTypeController);
            controller.restoreSelection(id);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_firm_type:
                // Shown through the child fragment manager under the sheet's own tag; a selection
                // comes back through the listener given to newInstance.
                if(firmTypeController != null) {
                    firmTypeController.show(getChildFragmentManager(), firmTypeController.getTag());
                }

                break;

            case R.id.rl_address_state:
                // Must be set before launching, so that the REQUEST_STATES_LIST result updates the
                // address state and not a GST row.
                stateTarget = 2;
                Intent intent = new Intent(getActivity(), ActivitySelectStates.class);
                // The picker receives the activity's stateList to choose from.
                intent.putParcelableArrayListExtra("state_data", ((ClientRegistrationFormActivity)getActivity()).stateList);
                startActivityForResult(intent, Constants.REQUEST_STATES_LIST);
                break;

            case R.id.tv_add_new_document:
                // Appends a blank GST row. While gstEnabled is true, every row must be filled, so
                // an added blank row blocks saving until it is filled or removed.
                GstDetailModel gst = new GstDetailModel();
                gstDetails.add(gst);
                gstAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_add_new_ap:
                // Appends a blank person. validateForm skips a person whose name, phone, email and
                // designation are all null.
                AuthorizedPersonModel user = new AuthorizedPersonModel();
                authorizedPersons.add(user);
                apAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_cancel:
                // Cancel blanks every text field, rebuilds both lists with one blank row each, and
                // nulls or zeroes the matching clientDetail values, so a later save starts from an
                // empty form.
                addressStateInput.setText("");
                panInput.setText("");
                cinInput.setText("");
                aadhaarInput.setText("");
                mandiNoInput.setText("");
                addressInput.setText("");
                pinCodeInput.setText("");
                cityInput.setText("");
                personNameInput.setText("");
                emailInput.setText("");
                designationInput.setText("");
                accountNoInput.setText("");
                bankNameInput.setText("");
                ifscCodeInput.setText("");
                firmTypeInput.setText("");
                accountTypeInput.setText("");
                // The id is reset on the existing object, so the account-type check fails until a
                // new item is picked.
                accountType.setId(0);

                gstDetails.clear();
                // Replaces the field with a fresh one-row list. setGstDetails hands that new list to
                // the adapter, because the old list object is no longer used.
                gstDetails = initGstDetails();
                gstAdapter.setGstDetails(gstDetails);

                authorizedPersons.clear();
                // Same replacement as for GST rows, with setItems handing the new list to
                // apAdapter.
                authorizedPersons = initAuthorizedPersons();
                apAdapter.setItems(authorizedPersons);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setPan_cardno(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setConstitution_status(0);
                constitutionType = 0;

                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAadhar_card_no(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setMandi_licenseno(null);
                // The shared GST list in clientDetail is cleared in place; the rows shown here
                // already live in a separate list.
                if (((ClientRegistrationFormActivity) getActivity()).clientDetail.getGstDetails() != null) {
                    ((ClientRegistrationFormActivity) getActivity()).clientDetail.getGstDetails().clear();
                }
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setCorrespondence_address(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setPin_code(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setCity_name(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setFk_state_id(0);
                // Resetting stateId makes the address-state check fail until a new state is
                // picked.
                stateId = 0;
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setContact_person_name(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setEmail(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setDesignation(null);
                // The stored authorized-person list is also cleared in place rather than replaced.
                if (((ClientRegistrationFormActivity) getActivity()).clientDetail.getUserDetails() != null) {
                    ((ClientRegistrationFormActivity) getActivity()).clientDetail.getUserDetails().clear();
                }

                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAccount_no(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setBank_name(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setIfsc_code(null);
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAccount_type(0);
                // Clears the account-type id a second time; the bank-field reset above also zeroes
                // clientDetail's account type.
                accountType.setId(0);

                break;

            case R.id.tv_save:
                // Saving validates first; nothing is written to clientDetail unless every check
                // passes.
                validateForm();
                break;
        }
    }

    /**
     * Checks run in a fixed order: PAN, firm type, CIN for type 2 only, Aadhaar, licence number,
     * each GST row, address, pin, city, state, contact name, email, designation, authorized
     * persons, account number, bank, IFSC, then account type. The first failure shows its message,
     * calls notifyValidationError and returns. Only after all pass are values copied into
     * clientDetail, and then the activity moves to page 3.
     */
    public final void validateForm() {
        // Each field's text is read once here, and the later checks and writes use these values.
        String panNo = getTextOrNull(panInput);
        String cin_no = getTextOrNull(cinInput);
        String adhaar_no = getTextOrNull(aadhaarInput);
        String mandi_no = getTextOrNull(mandiNoInput);
        String address = getTextOrNull(addressInput);
        String pinCode = getTextOrNull(pinCodeInput);
        String cityName = getTextOrNull(cityInput);
        String personName = getTextOrNull(personNameInput);
        String email = getTextOrNull(emailInput);
        String designation = getTextOrNull(designationInput);
        String accountNo = getTextOrNull(accountNoInput);
        String bankName = getTextOrNull(bankNameInput);
        String ifsc_code = getTextOrNull(ifscCodeInput);

        if (!AppUtils.isPanNumber(panNo)) {
            showError("Invalid Pan Number");
            notifyValidationError();
            return;
        }

        if (constitutionType == 0) {
            showError("Please Choose Firm Type");
            notifyValidationError();
            return;
        }

        // Only Company/Firm, type 2, needs a CIN; the other types skip this check.
        if (constitutionType == 2) {
            if (!AppUtils.isCin(cin_no)) {
                showError("Invalid CIN Number");
                notifyValidationError();
                return;
            }
        }

        if (!AppUtils.isAadhaarNumber(adhaar_no)) {
            showError("Invalid Aadhaar Number");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isNotEmpty(mandi_no)) {
            showError("Invalid Mandi Licence Number");
            notifyValidationError();
            return;
        }

        // Rows are checked in list order, and each row needs a state, a provisional id, a GSTIN in
        // the right format and a business place. A second row with no state shows "Please Select
        // State" even when the first row is complete. With zero rows the loop has nothing to
        // reject.
        if (gstEnabled) {
            for (int i = 0; i < gstDetails.size(); i++) {
                if (!AppUtils.isNotEmpty(gstDetails.get(i).getFk_state_id())) {
                    showError("Please Select State");
                    notifyValidationError();
                    return;
                }
                if (!AppUtils.isNotEmpty(gstDetails.get(i).getProvisional_id())) {
                    showError("Invalid Provisional ID");
                    notifyValidationError();
                    return;
                }
                if (!AppUtils.isNotEmpty(gstDetails.get(i).getGstin())) {
                    showError("Invalid GST Number");
                    notifyValidationError();
                    return;
                }

                // The presence check comes first, so a missing GSTIN and a badly formatted one
                // show the same message.
                if (!AppUtils.isGstNumber(gstDetails.get(i).getGstin())) {
                    showError("Invalid GST Number");
                    notifyValidationError();
                    return;
                }
                if (!AppUtils.isNotEmpty(gstDetails.get(i).getBusiness_place())) {
                    showError("Please Enter Your Business Place");
                    notifyValidationError();
                    return;
                }
            }
        }

        if (!AppUtils.isNotEmpty(address)) {
            showError("Invalid Address");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isSixDigitPin(pinCode)) {
            showError("Invalid Pincode");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isNotEmpty(cityName)) {
            showError("Please Enter Your City");
            notifyValidationError();
            return;
        }

        // stateId is set only by a restore or by the address-state picker, so 0 means neither has
        // happened.
        if (stateId == 0) {
            showError("Please Select State");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isNotEmpty(personName)) {
            showError("Please Enter Your Name");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isEmail(email)) {
            showError("Invalid Email Address");
            notifyValidationError();
            return;
        }

        // The inner check runs only when the text is not "", so an empty designation is accepted.
        if (!designation.equals("")) {
            if (!AppUtils.isNotEmpty(designation)) {
                showError("Please Enter Your Designation");
                notifyValidationError();
                return;
            }
        }

        // A person is checked only when at least one of the four fields is non-null. The checks
        // then chain: a name that passes isNotEmpty needs a valid mobile number, a valid mobile
        // needs a valid email, and a valid email needs a designation. A person with name and
        // mobile set but no valid email gets "Invalid Email ID".
        for (int j = 0; j < authorizedPersons.size(); j++) {
            if (authorizedPersons.get(j).getName() != null || authorizedPersons.get(j).getPhone_no() != null
                    || authorizedPersons.get(j).getEmail_address() != null || authorizedPersons.get(j).getDesignation() != null) {

                if (authorizedPersons.get(j).getName() != null && !authorizedPersons.get(j).getName().equals("")) {
                    if (!AppUtils.isNotEmpty(authorizedPersons.get(j).getName())) {
                        showError("Invalid Name");
                        notifyValidationError();
                        return;
                    }
                }

                if (AppUtils.isNotEmpty(authorizedPersons.get(j).getName())) {
                    if (!AppUtils.isMobileNumber(authorizedPersons.get(j).getPhone_no())) {
                        showError("Invalid Mobile Number");
                        notifyValidationError();
                        return;
                    }
                }

                if (AppUtils.isMobileNumber(authorizedPersons.get(j).getPhone_no())) {
                    if (!AppUtils.isEmail(authorizedPersons.get(j).getEmail_address())) {
                        showError("Invalid Email ID");
                        notifyValidationError();
                        return;
                    }
                }

                if (AppUtils.isEmail(authorizedPersons.get(j).getEmail_address())) {
                    if (!AppUtils.isNotEmpty(authorizedPersons.get(j).getDesignation())) {
                        showError("Please Enter Designation");
                        notifyValidationError();
                        return;
                    }
                }
            }
        }

        // The account number uses isAlphanumeric and the IFSC code uses isAlphanumericMixed, which
        // are separate rules.
        if (!AppUtils.isAlphanumeric(accountNo)) {
            showError("Invalid Account Number");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isNotEmpty(bankName)) {
            showError("Please Enter Your Bank Name");
            notifyValidationError();
            return;
        }

        if (!AppUtils.isAlphanumericMixed(ifsc_code)) {
            showError("Invalid IFSC Code");
            notifyValidationError();
            return;
        }

        // An id of 0 means no dropdown pick and no restored type 1 or 2.
        if (accountType.getId() == 0) {
            showError("Please Select Account Type");
            notifyValidationError();
            return;
        }

        // Copies five fields of each row into new models, so clientDetail receives separate
        // objects instead of the adapter's rows. While GST is disabled this list stays empty and
        // is never stored.
        ArrayList<GstDetailModel> reducedGstDetails = new ArrayList<>();
        if (gstEnabled) {
            for (int i = 0; i < gstDetails.size(); i++) {
                GstDetailModel gst = new GstDetailModel();
                gst.setGstin(gstDetails.get(i).getGstin());
                gst.setBusiness_place(gstDetails.get(i).getBusiness_place());
                // Concatenation stores the text form of the row's state id.
                gst.setFk_state_id("" + gstDetails.get(i).getFk_state_id());
                gst.setProvisional_id(gstDetails.get(i).getProvisional_id());
                gst.setState_name(gstDetails.get(i).getState_name());

                reducedGstDetails.add(gst);
            }
        }

        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setPan_cardno(panNo);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setConstitution_status(constitutionType);

        // The CIN is written only for type 2; for other types clientDetail keeps any CIN it
        // already held.
        if (constitutionType == 2) {
            ((ClientRegistrationFormActivity) getActivity()).clientDetail.setCin_no(cin_no);
        }

        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAadhar_card_no(adhaar_no);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setMandi_licenseno(mandi_no);

        // With GST disabled, clientDetail's existing GST list is left as it was. In contrast,
        // setUserDetails below stores the live authorizedPersons list, so later edits here keep
        // changing clientDetail.
        if (gstEnabled) {
            ((ClientRegistrationFormActivity) getActivity()).clientDetail.setGstDetails(reducedGstDetails);
        }

        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setCorrespondence_address(address);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setPin_code(pinCode);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setCity_name(cityName);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setFk_state_id(stateId);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setState_name(stateName);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setContact_person_name(personName);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setEmail(email);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setDesignation(designation);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setUserDetails(authorizedPersons);

        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setBank_name(bankName);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAccount_no(accountNo);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setIfsc_code(ifsc_code);
        ((ClientRegistrationFormActivity) getActivity()).clientDetail.setAccount_type(accountType.getId());
        ClientDetailModel d = ((ClientRegistrationFormActivity) getActivity()).clientDetail;
        ((ClientRegistrationFormActivity) getActivity()).goToPage(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The host must be a BaseActivity2; the message is shown against this fragment's root view.
     */
    public void showError(String error) {
        ((BaseActivity2) getActivity()).showMessage(getView(), error);
    }

    /**
     * Empty lists and out-of-range positions are ignored, so a stale adapter position does
     * nothing. Removing the last row leaves zero GST rows, which the GST validation loop then
     * accepts.
     */
    @Override
    public void onRemoveClick(int position) {
        if (gstDetails == null || gstDetails.isEmpty() || position >= gstDetails.size() || position < 0)
            return;

        gstDetails.remove(position);
        gstAdapter.notifyItemRemoved(position);
        gstAdapter.notifyItemRangeChanged(position, gstDetails.size());
        gstAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the GST target and records the row before launching, so onActivityResult writes the
     * picked state into this row.
     */
    @Override
    public void onAddStateClick(int position) {
        stateTarget = 1;
        selectedGstIndex = position;
        Intent intent = new Intent(getActivity(), ActivitySelectStates.class);
        intent.putParcelableArrayListExtra("state_data", ((ClientRegistrationFormActivity)getActivity()).stateList);
        startActivityForResult(intent, Constants.REQUEST_STATES_LIST);
    }

    /**
     * Uses the same bounds guard as GST removal. With every person removed, validateForm runs no
     * authorized-person checks.
     */
    @Override
    public void onAuthorizedPersonRemoved(int position) {
        if (authorizedPersons == null || authorizedPersons.isEmpty() || position >= authorizedPersons.size() || position < 0)
            return;

        authorizedPersons.remove(position);
        apAdapter.notifyItemRemoved(position);
        apAdapter.notifyItemRangeChanged(position, authorizedPersons.size());
        apAdapter.notifyDataSetChanged();
    }

    /**
     * Created during field initialization, before any view exists, so checkFirmTypeOptionById can
     * reach it during the restore in onViewCreated. The callback sets views, so a selection must
     * arrive after onViewCreated has bound them.
     */
    public BaseBottomSheetFragment firmTypeController = FirmTypeBottomSheet.newInstance(new FirmTypeBottomSheet.OnFirmTypeSelectedListener() {
        @Override
        public void onFirmTypeSelected(int typeOfFirm) {
            // Each radio id sets the label, the checked option and constitutionType; only
            // Company/Firm shows cinLayout, and the other types hide it. An id with no case
            // changes nothing.
            switch (typeOfFirm) {
                case R.id.rb_sole_proprietorship:
                    firmTypeInput.setText("Sole Proprietorship");
                    checkFirmTypeOptionById(R.id.rb_sole_proprietorship);
                    constitutionType = 1;
                    cinLayout.setVisibility(View.GONE);
                    break;

                case R.id.rb_firm_company:
                    firmTypeInput.setText("Company/Firm");
                    checkFirmTypeOptionById(R.id.rb_firm_company);
                    constitutionType = 2;
                    cinLayout.setVisibility(View.VISIBLE);
                    break;

                case R.id.rb_partnership:
                    firmTypeInput.setText("Partnership");
                    checkFirmTypeOptionById(R.id.rb_partnership);
                    constitutionType = 3;
                    cinLayout.setVisibility(View.GONE);
                    break;

                case R.id.rb_trust:
                    firmTypeInput.setText("Trust");
                    checkFirmTypeOptionById(R.id.rb_trust);
                    constitutionType = 4;
                    cinLayout.setVisibility(View.GONE);
                    break;

                case R.id.rb_huf:
                    firmTypeInput.setText("HUF");
                    checkFirmTypeOptionById(R.id.rb_huf);
                    constitutionType = 5;
                    cinLayout.setVisibility(View.GONE);
                    break;

                // "Others" maps to 6. The restore switch in onViewCreated has no case for 6.
                case R.id.rb_others:
                    firmTypeInput.setText("Others");
                    checkFirmTypeOptionById(R.id.rb_others);
                    constitutionType = 6;
                    cinLayout.setVisibility(View.GONE);
                    break;
            }
        }
    });
}
