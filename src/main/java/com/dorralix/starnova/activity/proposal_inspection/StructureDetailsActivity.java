/*
 * Collects a warehouse structure inspection through a form and returns the answers wrapped in
 * AppData. The form has five type pickers fed by listing data, six text fields and eleven
 * two-choice segmented groups. onCreate binds the views and wires each group to write its answer
 * straight into the proposal field as the checked button changes. It then prefills from
 * appData.getStructure() through populateForm, and only after that attaches the watchers that
 * clear a picker's selection on edit. submitForm marks missing fields, stops at the first
 * unanswered group, and hands the filled proposal to finishWithResult only when nothing is
 * missing; openMandiPicker separately fetches a mandi list and starts a picker activity for a
 * result.
 */
package com.dorralix.starnova.activity.proposal_inspection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.mandi_price.SelectMandiActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.IdValue;
import com.dorralix.starnova.model.MandiNameResponse;
import com.dorralix.starnova.model.Proposal;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.SegmentedGroup;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.ApiClient;
import unnamed.IdValueAdapter;
import unnamed.AppUtils;
import unnamed.MessageDialog;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * findView, appData, showLoading, hideLoading, showMessage and finishWithResult are inherited from
 * BaseActivity2. Clicks arrive in onClick because the activity itself is passed as the click
 * listener.
 */
public class StructureDetailsActivity extends BaseActivity2 {

    /**
     * Reads "UPDATE" once populateForm has prefilled the form from a stored proposal.
     */
    public TextViewPlus submitButton;

    /**
     * Each layout wraps the input of the same name below and is where submitForm shows that
     * input's validation error.
     */
    public TextInputLayoutPlus flooringTypeLayout, structureTypeLayout, wallTypeLayout, doorTypeLayout, roofTypeLayout;
    public AutoCompleteTextViewPlus flooringTypeInput, structureTypeInput, wallTypeInput, doorTypeInput, roofTypeInput;

    /**
     * The first five inputs must hold numbers, because submitForm parses them as one float and
     * four ints. compoundWallInput is kept as free text.
     */
    public TextInputLayoutPlus plinthHeightLayout, doorsCountLayout, locksCountLayout, windowsCountLayout, ventilatorsCountLayout, compoundWallLayout;
    public EditTextPlus plinthHeightInput, doorsCountInput, locksCountInput, windowsCountInput, ventilatorsCountInput, compoundWallInput;
    /**
     * Each group has a yes and a no button, and its listener writes the answer into proposal.
     * populateForm checks the matching button, and submitForm reads the answer back from proposal
     * rather than from the group.
     */
    public SegmentedGroup cracksGroup, lockFunctionalGroup, windowsGroup, ventilatorsGroup, wallGroup, warehouseCleanGroup, leakageGroup,
            drainageGroup, electricityGroup, compoundWallGroup, compoundGateGroup;

    /**
     * Built from the lists in appData.getProposalListings(). getIdValueAt maps a tapped suggestion
     * row back to its IdValue.
     */
    public IdValueAdapter flooringAdapter, structureAdapter, wallAdapter, doorAdapter, roofAdapter;

    /**
     * Null means no value was chosen from the list. An item click or populateForm sets each one,
     * and any text edit clears it through clearSelectionOnEdit. submitForm needs all five to be
     * non-null.
     */
    public IdValue selectedFlooring, selectedStructure, selectedDoor, selectedWall, selectedRoof;
    public LinearLayout rootLayout;
    /**
     * Answers are written here as they are given: the groups write on each change, and submitForm
     * writes the rest only when every check passes. This is a fresh object, not the one passed to
     * populateForm.
     */
    public Proposal proposal = new Proposal();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findView call below, or the lookups would find no
        // views.
        setContentView(R.layout.structure_details_activity);

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        // The activity is the listener, so the tap is routed through onClick by view id.
        submitButton.setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        rootLayout = (LinearLayout) findView(R.id.root_layout);
        flooringTypeLayout = (TextInputLayoutPlus) findView(R.id.til_flooring_type);
        structureTypeLayout = (TextInputLayoutPlus) findView(R.id.til_structure_type);
        wallTypeLayout = (TextInputLayoutPlus) findView(R.id.til_wall_type);
        doorTypeLayout = (TextInputLayoutPlus) findView(R.id.til_door_type);
        roofTypeLayout = (TextInputLayoutPlus) findView(R.id.til_roof_type);

        plinthHeightLayout = (TextInputLayoutPlus) findView(R.id.til_plinth_height);
        doorsCountLayout = (TextInputLayoutPlus) findView(R.id.til_no_of_doors);
        locksCountLayout = (TextInputLayoutPlus) findView(R.id.til_no_of_locks);
        windowsCountLayout = (TextInputLayoutPlus) findView(R.id.til_no_of_windows);
        ventilatorsCountLayout = (TextInputLayoutPlus) findView(R.id.til_no_of_ventilators);
        compoundWallLayout = (TextInputLayoutPlus) findView(R.id.til_compound_wall_type);

        flooringTypeInput = (AutoCompleteTextViewPlus) findView(R.id.ac_flooring_type);
        flooringTypeInput.setTextChangeListener(flooringTypeLayout);
        structureTypeInput = (AutoCompleteTextViewPlus) findView(R.id.ac_structure_type);
        structureTypeInput.setTextChangeListener(structureTypeLayout);
        wallTypeInput = (AutoCompleteTextViewPlus) findView(R.id.ac_wall_type);
        wallTypeInput.setTextChangeListener(wallTypeLayout);
        doorTypeInput = (AutoCompleteTextViewPlus) findView(R.id.ac_door_type);
        doorTypeInput.setTextChangeListener(doorTypeLayout);
        roofTypeInput = (AutoCompleteTextViewPlus) findView(R.id.ac_roof_type);
        roofTypeInput.setTextChangeListener(roofTypeLayout);

        plinthHeightInput = (EditTextPlus) findView(R.id.et_plinth_height);
        plinthHeightInput.setTextChangeListener(plinthHeightLayout);
        doorsCountInput = (EditTextPlus) findView(R.id.et_no_of_doors);
        doorsCountInput.setTextChangeListener(doorsCountLayout);
        locksCountInput = (EditTextPlus) findView(R.id.et_no_of_locks);
        locksCountInput.setTextChangeListener(locksCountLayout);
        windowsCountInput = (EditTextPlus) findView(R.id.et_no_of_windows);
        windowsCountInput.setTextChangeListener(windowsCountLayout);
        ventilatorsCountInput = (EditTextPlus) findView(R.id.et_no_of_ventilators);
        ventilatorsCountInput.setTextChangeListener(ventilatorsCountLayout);
        compoundWallInput = (EditTextPlus) findView(R.id.et_compound_wall_type);
        compoundWallInput.setTextChangeListener(compoundWallLayout);

        // Each adapter and its input must be set up before the item-click listeners below, which
        // read from the adapter by position.
        flooringAdapter = new IdValueAdapter(appData.getProposalListings().getFlooring_type());
        structureAdapter = new IdValueAdapter(appData.getProposalListings().getStructure());
        doorAdapter = new IdValueAdapter(appData.getProposalListings().getType_of_door());
        wallAdapter = new IdValueAdapter(appData.getProposalListings().getWall_type());
        roofAdapter = new IdValueAdapter(appData.getProposalListings().getRoof_type());

        flooringTypeInput.setAdapter(flooringAdapter);
        structureTypeInput.setAdapter(structureAdapter);
        wallTypeInput.setAdapter(wallAdapter);
        doorTypeInput.setAdapter(doorAdapter);
        roofTypeInput.setAdapter(roofAdapter);

        // Yes/no answers are stored as 1/2; 0 means not answered yet.
        cracksGroup = (SegmentedGroup) findView(R.id.rg_cracks);
        // These listeners are registered before populateForm runs. Each check() call made there
        // therefore fires the listener and copies a stored answer into the proposal field.
        cracksGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_cracks_yes:
                        proposal.setCrack_holes(1);
                        break;
                    case R.id.rb_cracks_no:
                        proposal.setCrack_holes(2);
                        break;
                }
            }
        });

        lockFunctionalGroup = (SegmentedGroup) findView(R.id.rg_lock_functional);
        lockFunctionalGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_lock_functional_yes:
                        proposal.setLock_functional(1);
                        break;
                    case R.id.rb_lock_functional_no:
                        proposal.setLock_functional(2);
                        break;
                }
            }
        });

        windowsGroup = (SegmentedGroup) findView(R.id.rg_windows);
        windowsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_windows_yes:
                        // Unlike the 1/2 groups, the windows, ventilators and wall answers are
                        // stored as the strings "secured" and "unsecured". A null or empty value
                        // means not answered.
                        proposal.setWindows_is_secure("secured");
                        break;
                    case R.id.rb_windows_no:
                        proposal.setWindows_is_secure("unsecured");
                        break;
                }
            }
        });

        ventilatorsGroup = (SegmentedGroup) findView(R.id.rg_ventilators);
        ventilatorsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_ventilators_yes:
                        proposal.setVentilators_is_secure("secured");
                        break;
                    case R.id.rb_ventilators_no:
                        proposal.setVentilators_is_secure("unsecured");
                        break;
                }
            }
        });

        wallGroup = (SegmentedGroup) findView(R.id.rg_wall);
        wallGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wall_yes:
                        proposal.setWall_is_secure("secured");
                        break;
                    case R.id.rb_wall_no:
                        proposal.setWall_is_secure("unsecured");
                        break;
                }
            }
        });

        // The lock-functional, warehouse-clean, leakage, drainage, wiring, compound-wall and
        // compound-gate groups all follow the same 1 for yes, 2 for no rule. A group left
        // untouched keeps its field at whatever Proposal starts with.
        warehouseCleanGroup = (SegmentedGroup) findView(R.id.rg_wh_clean);
        warehouseCleanGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wh_clean_yes:
                        proposal.setWarehouse_clean(1);
                        break;
                    case R.id.rb_wh_clean_no:
                        proposal.setWarehouse_clean(2);
                        break;
                }
            }
        });

        leakageGroup = (SegmentedGroup) findView(R.id.rg_leakage);
        leakageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_leakage_yes:
                        proposal.setLeakage(1);
                        break;
                    case R.id.rb_leakage_no:
                        proposal.setLeakage(2);
                        break;
                }
            }
        });

        drainageGroup = (SegmentedGroup) findView(R.id.rg_drainage);
        drainageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_drainage_yes:
                        proposal.setDrainage(1);
                        break;
                    case R.id.rb_drainage_no:
                        proposal.setDrainage(2);
                        break;
                }
            }
        });

        electricityGroup = (SegmentedGroup) findView(R.id.rg_electricity);
        electricityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_electricity_yes:
                        proposal.setWiring(1);
                        break;
                    case R.id.rb_electricity_no:
                        proposal.setWiring(2);
                        break;
                }
            }
        });

        compoundWallGroup = (SegmentedGroup) findView(R.id.rg_compound_wall);
        compoundWallGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_compound_wall_yes:
                        proposal.setCompound(1);
                        break;
                    case R.id.rb_compound_wall_no:
                        proposal.setCompound(2);
                        break;
                }
            }
        });

        compoundGateGroup = (SegmentedGroup) findView(R.id.rg_compound_gate);
        compoundGateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_compound_gate_yes:
                        proposal.setCompound_gate(1);
                        break;
                    case R.id.rb_compound_gate_no:
                        proposal.setCompound_gate(2);
                        break;
                }
            }
        });

        // Only a tap on a suggestion sets the selection. Any later edit of the text clears it,
        // so typing a value without picking it from the list counts as not selected.
        flooringTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the whole IdValue, not just its id. submitForm takes the id from it and
                // also saves the object, so the chosen text can be restored later.
                selectedFlooring = flooringAdapter.getIdValueAt(position);
            }
        });

        structureTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedStructure = structureAdapter.getIdValueAt(position);
            }
        });

        wallTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedWall = wallAdapter.getIdValueAt(position);
            }
        });

        doorTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedDoor = doorAdapter.getIdValueAt(position);
            }
        });

        roofTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedRoof = roofAdapter.getIdValueAt(position);
            }
        });
        // Prefilling must come before the watchers are added. Otherwise each setText in
        // populateForm would fire afterTextChanged and clear the very selection it had just
        // restored. A null stored structure leaves the form blank.
        populateForm(appData.getStructure());
        clearSelectionOnEdit(flooringTypeInput);
        clearSelectionOnEdit(structureTypeInput);
        clearSelectionOnEdit(wallTypeInput);
        clearSelectionOnEdit(doorTypeInput);
        clearSelectionOnEdit(roofTypeInput);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The back arrow and the cancel view both just go back, so nothing is returned and the
        // partly filled proposal is dropped.
        switch (view.getId()) {
            case R.id.tv_submit:
                submitForm();
                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_mandi:
                openMandiPicker();
                break;
            case R.id.ll_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Fetches the mandi list and opens SelectMandiActivity with it.
     * Loading is shown until one of the callbacks hides it.
     */
    public final void openMandiPicker() {
        // The endpoint is plain HTTP under Constants.HOST_URL_HTTP, with a trailing "?" and no
        // query parameters added here.
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?";

        // The request below is asynchronous, so the method returns at once while loading is still
        // showing. Every callback begins by hiding it.
        showLoading();

        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();

                // A null or non-String response hides loading and returns with no message, so the
                // user sees nothing happen.
                if (response == null || !(response instanceof String)) return;
                // AppUtils.fromJson may give null, which the next check treats the same as a
                // response flagged as an error.
                MandiNameResponse mandi = AppUtils.fromJson(response.toString(), MandiNameResponse.class);

                // There are two failure paths that show the same generic error dialog: a parsed
                // response with the error flag set, and one whose data list is null.
                if (mandi != null && !mandi.isError()) {
                    if (mandi.getData() != null) {
                        Intent intent = new Intent(StructureDetailsActivity.this, SelectMandiActivity.class);
                        // putParcelableArrayListExtra requires getData to be an ArrayList of
                        // Parcelable items. The picker receives it under the key
                        // "mandi_names_data".
                        intent.putParcelableArrayListExtra("mandi_names_data", mandi.getData());
                        // Any choice comes back to this activity under the request code
                        // Constants.REQUEST_MANDI_NAME.
                        startActivityForResult(intent, Constants.REQUEST_MANDI_NAME);
                    } else {
                        MessageDialog dialog = new MessageDialog(StructureDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                } else {
                    MessageDialog dialog = new MessageDialog(StructureDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                hideLoading();
                MessageDialog dialog = new MessageDialog(StructureDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog dialog = new MessageDialog(StructureDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }
        });
        // Sent through ApiClient's shared instance; the callbacks above handle the outcome.
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Validates in two passes. First every picker and text field is checked, and an error is set
     * on each failing layout without stopping. Then the eleven group answers are checked in screen
     * order, and the first unanswered one shows a message and returns. The proposal is completed
     * and returned only if both passes find nothing missing.
     */
    public final void submitForm() {
        // The text is read up front so the same strings are both tested for emptiness and later
        // parsed.
        String plinthHeight = getTextOf(plinthHeightInput);
        String noOfDoors = getTextOf(doorsCountInput);
        String noOfLocks = getTextOf(locksCountInput);
        String noOfWindows = getTextOf(windowsCountInput);
        String noOfVents = getTextOf(ventilatorsCountInput);
        String compoundWall = getTextOf(compoundWallInput);

        // Errors pile up rather than stop the checks. For example, an empty door count plus no
        // roof selection marks both layouts in a single tap.
        boolean hasError = false;

        if (selectedStructure != null) {
            hasError = false;
            // Ids are written into proposal as each check passes, so a failed submit can leave
            // some ids set. The next submit overwrites them.
            proposal.setStructure(selectedStructure.getId());
        } else {
            hasError = true;
            structureTypeLayout.setError("Select structure type");
        }
        if (selectedFlooring != null) {
            proposal.setFlooring_type(selectedFlooring.getId());
        } else {
            hasError = true;
            flooringTypeLayout.setError("Select flooring type");
        }
        // Only emptiness is checked here, as judged by AppUtils.isNotEmpty; whether the text is
        // numeric is not checked.
        if (!AppUtils.isNotEmpty(plinthHeight)) {
            hasError = true;
            plinthHeightLayout.setError("Enter plinth height");
        }
        if (!AppUtils.isNotEmpty(noOfDoors)) {
            hasError = true;
            doorsCountLayout.setError("Enter number of doors");
        }
        if (!AppUtils.isNotEmpty(noOfLocks)) {
            hasError = true;
            locksCountLayout.setError("Enter number of locks");
        }
        if (!AppUtils.isNotEmpty(noOfWindows)) {
            hasError = true;
            windowsCountLayout.setError("Enter number of windows");
        }
        if (!AppUtils.isNotEmpty(noOfVents)) {
            hasError = true;
            ventilatorsCountLayout.setError("Enter number of ventilators");
        }
        if (!AppUtils.isNotEmpty(compoundWall)) {
            hasError = true;
            compoundWallLayout.setError("Enter Compound wall type");
        }
        if (selectedDoor != null) {
            proposal.setType_of_door(selectedDoor.getId());
        } else {
            hasError = true;
            doorTypeLayout.setError("Select type of door and shutter");
        }
        if (selectedWall != null) {
            proposal.setWall_type(selectedWall.getId());
        } else {
            hasError = true;
            wallTypeLayout.setError("Select wall type");
        }
        if (selectedRoof != null) {
            proposal.setRoof_type(selectedRoof.getId());
        } else {
            hasError = true;
            roofTypeLayout.setError("Select roof type");
        }

        // The group checks run after the field checks, so layout errors are already showing when a
        // message appears. For example, if cracks and leakage are both unanswered, only "Select
        // cracks and holes" is shown. Each return also skips the final block even when hasError is
        // false.
        if (proposal.getCrack_holes() == 0) {
            showMessage(rootLayout, "Select cracks and holes");
            return;
        }
        if (proposal.getLock_functional() == 0) {
            showMessage(rootLayout, "Select all lock points are functional");
            return;
        }
        // The three string answers count as unanswered when null or empty, the same test used by
        // populateForm.
        if (!AppUtils.isNotEmpty(proposal.getWindows_is_secure())) {
            showMessage(rootLayout, "Select windows is secured");
            return;
        }
        if (!AppUtils.isNotEmpty(proposal.getVentilators_is_secure())) {
            showMessage(rootLayout, "Select ventilator is secured");
            return;
        }
        if (!AppUtils.isNotEmpty(proposal.getWall_is_secure())) {
            showMessage(rootLayout, "Select wall is secured");
            return;
        }
        if (proposal.getWarehouse_clean() == 0) {
            showMessage(rootLayout, "Select warehouse clean");
            return;
        }
        if (proposal.getLeakage() == 0) {
            showMessage(rootLayout, "Select any leakage, cracks or holes on roof");
            return;
        }
        if (proposal.getDrainage() == 0) {
            showMessage(rootLayout, "Select drainage channel");
            return;
        }
        if (proposal.getWiring() == 0) {
            showMessage(rootLayout, "Select electric wiring");
            return;
        }
        if (proposal.getCompound() == 0) {
            showMessage(rootLayout, "Select compound wall available");
            return;
        }
        if (proposal.getCompound_gate() == 0) {
            showMessage(rootLayout, "Select compound gates available");
            return;
        }
        // This is reached only when every group is answered, so this flag decides on the field and
        // picker checks alone.
        if (!hasError) {
            // The parse calls assume numeric text. A non-numeric entry such as "12a" makes
            // parseInt or parseFloat throw NumberFormatException, and nothing here catches it.
            proposal.setPlinth_height(Float.parseFloat(plinthHeight));
            proposal.setNo_of_doors(Integer.parseInt(noOfDoors));
            proposal.setNo_of_locks(Integer.parseInt(noOfLocks));
            proposal.setNo_of_windows(Integer.parseInt(noOfWindows));
            proposal.setNo_of_ventilators(Integer.parseInt(noOfVents));
            proposal.setCompound_wall_type(compoundWall);

            // The full IdValue objects are stored next to their ids so that populateForm can
            // refill both the text and the selection from a saved proposal.
            proposal.setFlooringType(selectedFlooring);
            proposal.setStructureType(selectedStructure);
            proposal.setDoorType(selectedDoor);
            proposal.setWallType(selectedWall);
            proposal.setRoofType(selectedRoof);

            // A new AppData is used only as a wrapper to carry the proposal back through
            // finishWithResult.
            AppData data = new AppData();
            data.setProposal(proposal);
            finishWithResult(data);
        }
    }

    /**
     * The parameter hides the proposal field. Values are read from the argument and shown in the
     * views, and the group listeners then copy the yes/no answers into the field. A null argument
     * changes nothing, not even the button text.
     */
    public final void populateForm(Proposal proposal) {
        if (proposal != null) {
            if (proposal.getFlooringType() != null) {
                selectedFlooring = proposal.getFlooringType();
                // setText here would fire clearSelectionOnEdit's watcher and null selectedFlooring
                // again, which is why onCreate adds those watchers only after this method has run.
                flooringTypeInput.setText(selectedFlooring.getValue());
            }
            if (proposal.getStructureType() != null) {
                selectedStructure = proposal.getStructureType();
                structureTypeInput.setText(selectedStructure.getValue());
            }
            if (proposal.getDoorType() != null) {
                selectedDoor = proposal.getDoorType();
                doorTypeInput.setText(selectedDoor.getValue());
            }
            if (proposal.getWallType() != null) {
                selectedWall = proposal.getWallType();
                wallTypeInput.setText(selectedWall.getValue());
            }
            if (proposal.getRoofType() != null) {
                selectedRoof = proposal.getRoofType();
                roofTypeInput.setText(selectedRoof.getValue());
            }
            // Each number is turned into text with + "", so the field shows the getter's value in
            // Java's string form rather than being left blank.
            plinthHeightInput.setText(proposal.getPlinth_height() + "");
            doorsCountInput.setText(proposal.getNo_of_doors() + "");
            locksCountInput.setText(proposal.getNo_of_locks() + "");
            windowsCountInput.setText(proposal.getNo_of_windows() + "");
            ventilatorsCountInput.setText(proposal.getNo_of_ventilators() + "");
            // The compound wall type is set directly, with no conversion, since it is stored as
            // text.
            compoundWallInput.setText(proposal.getCompound_wall_type());

            // Only 1 and 2 check a button. Any other value leaves the group unchecked, so
            // submitForm will still ask for an answer.
            if (proposal.getCrack_holes() == 1) {
                cracksGroup.check(R.id.rb_cracks_yes);
            } else if (proposal.getCrack_holes() == 2) {
                cracksGroup.check(R.id.rb_cracks_no);
            }

            if (proposal.getLock_functional() == 1) {
                lockFunctionalGroup.check(R.id.rb_lock_functional_yes);
            } else if (proposal.getLock_functional() == 2) {
                lockFunctionalGroup.check(R.id.rb_lock_functional_no);
            }

            if (proposal.getWarehouse_clean() == 1) {
                warehouseCleanGroup.check(R.id.rb_wh_clean_yes);
            } else if (proposal.getWarehouse_clean() == 2) {
                warehouseCleanGroup.check(R.id.rb_wh_clean_no);
            }

            if (proposal.getLeakage() == 1) {
                leakageGroup.check(R.id.rb_leakage_yes);
            } else if (proposal.getLeakage() == 2) {
                leakageGroup.check(R.id.rb_leakage_no);
            }

            if (proposal.getDrainage() == 1) {
                drainageGroup.check(R.id.rb_drainage_yes);
            } else if (proposal.getDrainage() == 2) {
                drainageGroup.check(R.id.rb_drainage_no);
            }

            if (proposal.getWiring() == 1) {
                electricityGroup.check(R.id.rb_electricity_yes);
            } else if (proposal.getWiring() == 2) {
                electricityGroup.check(R.id.rb_electricity_no);
            }

            if (proposal.getCompound() == 1) {
                compoundWallGroup.check(R.id.rb_compound_wall_yes);
            } else if (proposal.getCompound() == 2) {
                compoundWallGroup.check(R.id.rb_compound_wall_no);
            }

            if (proposal.getCompound_gate() == 1) {
                compoundGateGroup.check(R.id.rb_compound_gate_yes);
            } else if (proposal.getCompound_gate() == 2) {
                compoundGateGroup.check(R.id.rb_compound_gate_no);
            }

            // The string must be exactly "secured" or "unsecured", compared case-sensitively. Any
            // other non-empty value leaves the group unchecked.
            if (AppUtils.isNotEmpty(proposal.getWindows_is_secure())) {
                if (proposal.getWindows_is_secure().equals("secured")) {
                    windowsGroup.check(R.id.rb_windows_yes);
                } else if (proposal.getWindows_is_secure().equals("unsecured")) {
                    windowsGroup.check(R.id.rb_windows_no);
                }
            }

            if (AppUtils.isNotEmpty(proposal.getVentilators_is_secure())) {
                if (proposal.getVentilators_is_secure().equals("secured")) {
                    ventilatorsGroup.check(R.id.rb_ventilators_yes);
                } else if (proposal.getVentilators_is_secure().equals("unsecured")) {
                    ventilatorsGroup.check(R.id.rb_ventilators_no);
                }
            }

            if (AppUtils.isNotEmpty(proposal.getWall_is_secure())) {
                if (proposal.getWall_is_secure().equals("secured")) {
                    wallGroup.check(R.id.rb_wall_yes);
                } else if (proposal.getWall_is_secure().equals("unsecured")) {
                    wallGroup.check(R.id.rb_wall_no);
                }
            }

            // Tells the user that submitting will replace an existing record rather than add one.
            submitButton.setText("UPDATE");
        }
    }

    /**
     * Returns null for a null view, otherwise the raw text without trimming. Whatever counts as
     * empty is decided by AppUtils.isNotEmpty.
     */
    public String getTextOf(EditText textView) {
        if (textView == null) return null;
        return textView.getText().toString();
    }

    /**
     * Adds one watcher per input. The input is compared by identity to choose which selection to
     * clear. An input that is none of the five pickers gets a watcher that clears nothing.
     */
    private void clearSelectionOnEdit(final AutoCompleteTextViewPlus input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs on every change, including a program's setText. A value
                // typed by hand without tapping a suggestion therefore leaves the selection null,
                // and submitForm rejects it.
                if (input == flooringTypeInput) selectedFlooring = null;
                else if (input == structureTypeInput) selectedStructure = null;
                else if (input == wallTypeInput) selectedWall = null;
                else if (input == doorTypeInput) selectedDoor = null;
                else if (input == roofTypeInput) selectedRoof = null;
            }
        });
    }
}
