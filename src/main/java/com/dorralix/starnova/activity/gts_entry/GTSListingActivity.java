/*
 * Lists GTS entries in four swipeable tabs and starts a new entry from the header button. Starting
 * an entry needs camera and external storage permissions. When both are already held,
 * fetchGtsEntries runs at once; otherwise they are requested with code 105, and
 * onRequestPermissionsResult picks the flow back up under that code. fetchGtsEntries asks the
 * server for warehouse data and hands a non-empty list to NewStockInwardActivity; other outcomes
 * end in a dialog or nothing.
 */
package com.dorralix.starnova.activity.gts_entry;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.views.TabLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.GtsApprovedFragment;
import unnamed.InwardApprovedFragment2;
import unnamed.InwardDraftFragment;
import unnamed.MessageDialog2;
import unnamed.PendingApprovalFragment;
import unnamed.ResponseCallback;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class GTSListingActivity extends BaseActivity2 {

    public TextViewPlus headerTitle;
    public TextViewPlus submitButton;
    public ViewPager entriesPager;
    public TabLayoutPlus transactionTabs;
    public TabPagerAdapter pagerAdapter;

    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as storage, matching this array's order because the array is passed to
     * requestPermissions as it is.
     */
    public static String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gts_listing_activity_layout);


        // The activity itself listens for clicks on the back arrow and the add button, and onClick
        // dispatches on the view id.
        findView(R.id.iv_navigation).setOnClickListener(this);

        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        entriesPager = (ViewPager) findView(R.id.vp_entries);
        // A limit of 4 with four pages keeps every tab's fragment alive while swiping instead of
        // recreating it.
        entriesPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // Tab order and titles follow the order of the addFragment calls: Approved, Pending,
        // Submitted, Draft.
        pagerAdapter.addFragment(GtsApprovedFragment.newInstance(), "Approved");
        pagerAdapter.addFragment(PendingApprovalFragment.newInstance(), "Pending");
        pagerAdapter.addFragment(InwardApprovedFragment2.newInstance(), "Submitted");
        pagerAdapter.addFragment(InwardDraftFragment.newInstance(), "Draft");


        entriesPager.setAdapter(pagerAdapter);

        transactionTabs = (TabLayoutPlus) findView(R.id.transaction_tabs);
        // Wired after setAdapter so the tabs are built from a pager that already holds the four
        // pages.
        transactionTabs.setupWithViewPager(entriesPager);

        headerTitle.setText("GTS Entries");
        submitButton.setText("Add GTS Entry");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:

                // Both checks must pass before the entry flow starts. If either is missing, the
                // whole array goes to requestPermissions, not just the missing permission.
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int externalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED && externalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    fetchGtsEntries();

                } else {
                    // 105 is the request code that onRequestPermissionsResult switches on.
                    ActivityCompat.requestPermissions(this, requiredPermissions, 105);
                }
                break;
        }
    }

    public final void fetchGtsEntries() {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?visitedWhForEmp=true&screen=gts";
        // The loader shown here is hidden again in each of the three callbacks below.
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {
                hideLoading();

                // A null or non-String result falls through with only the loader hidden.
                if (result != null) {
                    if (result instanceof String) {
                        // A null parse result gets the generic error dialog, the same one a null
                        // data list gets below.
                        WarehouseModelResponse warehouseModelResponse = AppUtils.fromJson(result.toString(), WarehouseModelResponse.class);
                        if (warehouseModelResponse == null) {
                            MessageDialog2 messageDialog = new MessageDialog2(GTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Something went wrong");
                            messageDialog.show();
                        } else {
                            if (warehouseModelResponse.getData() != null) {

                                // Only a non-empty data list moves on, passed as the parcelable
                                // extra "warehouse_data" to NewStockInwardActivity. An empty list
                                // shows the server's message instead.
                                if (!warehouseModelResponse.getData().isEmpty()) {
                                    Intent intent = new Intent(GTSListingActivity.this, NewStockInwardActivity.class);
                                    intent.putParcelableArrayListExtra("warehouse_data", warehouseModelResponse.getData());
                                    startActivity(intent);
                                } else {
                                    MessageDialog2 messageDialog = new MessageDialog2(GTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    messageDialog.setMessage(warehouseModelResponse.getMessage());
                                    messageDialog.show();
                                }
                            } else {
                                MessageDialog2 messageDialog = new MessageDialog2(GTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Something went wrong");
                                messageDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int requestId, String errorMessage) {
                // A request failure hides the loader and shows the generic error.
                hideLoading();
                MessageDialog2 messageDialog = new MessageDialog2(GTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog = new MessageDialog2(GTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 105:
                // The length > 1 test guards both index reads. For example, grantResults {GRANTED,
                // DENIED} skips this branch and enters the next one.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fetchGtsEntries();
                } else if (grantResults.length > 1 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    // Stays true unless isDeniedForGood reports one of requiredPermissions. While
                    // it stays true no dialog is shown, and a later tap on the add button goes
                    // through onClick and requests the permissions again.
                    boolean allPermissionsOk = true;
                    // the rationale state of every denied permission in the list counts
                    for (String permission : requiredPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            allPermissionsOk = false;
                        }
                    }


                    // The Settings button closes the dialog before calling
                    // AppUtils.openAppSettings.
                    if (!allPermissionsOk) {
                        MessageDialog2 messageDialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitle("Permissions Denied");
                        messageDialog.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog.showCancelButton(true);
                        messageDialog.setNegativeText("Cancel");
                        messageDialog.setPositiveText("Settings");
                        messageDialog.setPositiveAction(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog) {
                                messageDialog.dismissDialog();
                                AppUtils.openAppSettings();

                            }
                        });
                        messageDialog.show();
                    }
                }

                break;
        }
    }
}
