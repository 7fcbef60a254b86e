/*
 * Collects a commodity, a variety, a capture time in seconds and a set of test parameters, then
 * starts the camera testing screen with them. onCreate loads three string arrays from resources,
 * turns the parameter names into picker items and the commodity and variety names into models with
 * 1-based ids, and wires listeners that write into the shared selection fields. Submit checks
 * those fields in a fixed order and stops at the first failure with a message and a shake, then
 * checks camera and storage permission before launching. A denial that can no longer be asked
 * about leads to a dialog that opens the app settings, and onResume deletes testing records with
 * status 0 and 1 when two database queries return one record between them.
 */
package com.dorralix.starnova.activity;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.commodity_testing.CameraCommodityTestingActivity;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.transforms.CollectionPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityPermissionHelper;
import unnamed.AppDatabaseHelper;
import unnamed.BaseActivity2;
import unnamed.CommodityNameAdapter;
import unnamed.ItemClickListener;
import unnamed.MessageDialog2;
import unnamed.PickerItem;
import unnamed.VarietyNameAdapter;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class CommodityTestingFormActivity extends BaseActivity2 {
    public AutoCompleteTextViewPlus commodityInput, varietyInput;
    public EditTextPlus captureSecondsInput;
    public CollectionPicker itemPicker;
    public ArrayList<String> commodityNames;
    public ArrayList<String> varietyNames;
    public ArrayList<String> parameterNames;

    public CommodityNameAdapter commodityAdapter;
    public VarietyNameAdapter varietyAdapter;
    public ArrayList<CommodityNameModel> commodityModels = new ArrayList<>();
    public ArrayList<VarietyNameModel> varietyModels = new ArrayList<>();
    public CommodityNameModel selectedCommodity = new CommodityNameModel();
    public VarietyNameModel selectedVariety = new VarietyNameModel();
    public List<PickerItem> parameterItems = new ArrayList<>();
    /**
     * Two lists kept side by side, ids and names, both appended in the order the user selects
     * items in the picker.
     */
    public ArrayList<String> selectedParameters = new ArrayList<>(), selectedParameterNames = new ArrayList<>();
    public LinearLayout rootLayout;
    /**
     * Set only by a successful parse in the submit branch of onClick, and sent on as the capture
     * time.
     */
    public int captureSeconds;

    /**
     * The order matters: permission results come back in request order, so grantResults[0] is
     * camera and grantResults[1] is storage in onRequestPermissionsResult.
     */
    public static String[] requiredPermissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_testing_form_activity);
        commodityNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.commodity_array)));
        varietyNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.variety_array)));
        parameterNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.parameters_array)));
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.tv_submit).setOnClickListener(this);
        captureSecondsInput = (EditTextPlus) findView(R.id.et_capture_seconds);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        itemPicker = (CollectionPicker) findView(R.id.collection_item_picker);
        // parameterNames must already be loaded from resources, or buildParameterItems would read
        // a null list.
        parameterItems = buildParameterItems();
        itemPicker.setItems(parameterItems);
        itemPicker.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(PickerItem item, int position) {
                // The picker flips item.selected before this call, so the flag gives the new
                // state; remove(Object) drops the first element equal to the id or name.
                if (item.selected) {
                    selectedParameters.add(item.id);
                    selectedParameterNames.add(item.name);
                } else {
                    selectedParameters.remove(item.id);
                    selectedParameterNames.remove(item.name);
                }
            }
        });
        // Must run before the adapters are built, since each adapter is handed the model list that
        // this fills.
        populateModels();
        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.at_commodity);
        varietyInput = (AutoCompleteTextViewPlus) findView(R.id.at_variety);
        commodityAdapter = new CommodityNameAdapter(commodityModels);
        commodityInput.setAdapter(commodityAdapter);
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is in the adapter's filtered list.
                selectedCommodity = commodityAdapter.getItemAt(position);
            }
        });
        varietyAdapter = new VarietyNameAdapter(varietyModels);
        varietyInput.setAdapter(varietyAdapter);
        // Typed text that is not picked from the dropdown never changes selectedVariety or
        // selectedCommodity; only these click listeners assign them.
        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedVariety = varietyAdapter.getVarietyAt(position);
            }
        });
    }

    /**
     * Ids are 1-based positions as strings; for three names the items get ids "1", "2" and "3",
     * all unselected.
     */
    public final List<PickerItem> buildParameterItems() {
        List<PickerItem> items = new ArrayList<>();
        for (int i = 0; i < parameterNames.size(); i++) {
            items.add(new PickerItem(String.valueOf(i + 1), parameterNames.get(i), false));
        }
        return items;
    }

    /**
     * Each id is the position plus one, so the first commodity and the first variety both get id
     * 1.
     */
    public final void populateModels() {
        for (int i = 0; i < commodityNames.size(); i++) {
            CommodityNameModel commodityModel = new CommodityNameModel();
            commodityModel.setCommodity_name(commodityNames.get(i));
            commodityModel.setCom_id(i + 1);
            commodityModels.add(commodityModel);
        }
        for (int i = 0; i < varietyNames.size(); i++) {
            VarietyNameModel varietyModel = new VarietyNameModel();
            varietyModel.setVariety_name(varietyNames.get(i));
            varietyModel.setVariety_id(i + 1);
            varietyModels.add(varietyModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ArrayList<CommodityTestingModel> allTestings = AppDatabaseHelper.getInstance().getCommodityTestings(false);
            ArrayList<CommodityTestingModel> pendingTestings = AppDatabaseHelper.getInstance().getCommodityTestings(true);
            // Deletion happens only when the two lists sum to exactly one, for example 1 + 0; a
            // total of 0 or 2 leaves the records in place, and any exception is printed and
            // ignored.
            if (allTestings.size() + pendingTestings.size() == 1) {
                AppDatabaseHelper.getInstance().deleteCommodityTestingByStatus(0);
                AppDatabaseHelper.getInstance().deleteCommodityTestingByStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in order: commodity, variety, time present, time numeric, time at
                // least 3, and at least one parameter; only the first failure is shown.
                String seconds = readText(captureSecondsInput);
                // Models built in populateModels always carry a name from the resource array, so
                // this rejects only a commodity that was never picked from the dropdown and whose
                // name is null.
                if (selectedCommodity.getCommodity_name() == null) {
                    showMessage(rootLayout, "Please choose Commodity");
                    shakeRootLayout();
                    return;
                }
                if (selectedVariety.getVariety_name() == null) {
                    showMessage(rootLayout, "Please Choose Variety");
                    shakeRootLayout();
                    return;
                }
                if (!AppUtils.isNotEmpty(seconds)) {
                    showMessage(rootLayout, "Please Enter Capturing Time");
                    shakeRootLayout();
                    return;
                }
                try {
                    // Text that is not a whole number, or one outside the int range such as
                    // "99999999999", throws here and gets the same message as an empty field.
                    captureSeconds = Integer.parseInt(seconds);
                } catch (NumberFormatException e) {
                    showMessage(rootLayout, "Please Enter Capturing Time");
                    shakeRootLayout();
                    return;
                }
                // "2" or "-5" parse but are rejected here; "3" is the smallest value accepted.
                if (captureSeconds < 3) {
                    showMessage(rootLayout, "Minimum capturing time is 3 Sec");
                    shakeRootLayout();
                    return;
                }
                if (selectedParameters.size() == 0) {
                    showMessage(rootLayout, "Please Select Parameters");
                    shakeRootLayout();
                    return;
                }
                int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
                int storagePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // If either permission is missing, both are requested under code 108 and submit
                // stops; the permission callback never launches the camera, so the user has to tap
                // submit again once access is granted.
                if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityPermissionHelper.requestPermissionsCompat(this, requiredPermissions, 108);
                    return;
                }
                Intent intent = new Intent(this, CameraCommodityTestingActivity.class);
                intent.putExtra("commodity_data", selectedCommodity);
                intent.putExtra("variety_data", selectedVariety);
                // Ids and names travel as two lists in selection order, matching element by
                // element.
                intent.putExtra("parameters_data", selectedParameters);
                intent.putExtra("parameters_name_data", selectedParameterNames);
                intent.putExtra("capturing_time", captureSeconds); //capturing time in sec
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 108: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length < 2) {
                    break;
                }
                // With at least two results, both halves of this test are the same check, so the
                // block runs when camera, storage or both were denied.
                if (!(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) &&
                        !(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // Starts true, so the dialog shows only when the loop finds a permission
                    // marked as denied for good.
                    boolean shouldShow = true;
                    // shouldShow becomes false when any denied permission can no longer show a
                    // rationale. Below API 23 it stays true and no dialog appears.
                    for (String permission : requiredPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            shouldShow = false;
                        }
                    }
                    if (!shouldShow) {
                        // Pressing the positive button dismisses the dialog and opens the app
                        // settings, where the user can grant access by hand; nothing here requests
                        // the permissions again.
                        final MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitle("Permissions Denied");
                        dialog.setMessage("Grant the required permissions for smooth functioning");
                        dialog.setCancelable(true);
                        dialog.setNegativeText("Cancel");
                        dialog.setPositiveText("Settings");
                        dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog) {
                                messageDialog.dismiss();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Returns null for a null view; otherwise returns the current text, which is "" when the field
     * is empty.
     */
    public String readText(EditText text) {
        if (text == null) {
            return null;
        }
        return text.getText().toString();
    }
}
