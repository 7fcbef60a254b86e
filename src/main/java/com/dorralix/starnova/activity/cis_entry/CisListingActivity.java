/*
 * Shows CIS entries in four tabbed fragments. When the add button is tapped, it checks camera and
 * write-storage permissions and then asks the server for the visited warehouses. From onClick,
 * control goes straight to fetchVisitedWarehouses when both permissions are held. Otherwise it
 * goes through requestPermissions with request code 105, whose answer arrives in
 * onRequestPermissionsResult, and that calls the same fetch once both are granted. A non-empty
 * warehouse list from the response is passed to NewStockCisActivity as a parcelable list extra,
 * while an empty list or missing data shows an error dialog.
 */
package com.dorralix.starnova.activity.cis_entry;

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

import java.util.ArrayList;

import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ApprovedGtsFragment;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.CisApprovedFragment;
import unnamed.DraftListFragment;
import unnamed.ProductListFragment;
import unnamed.ResponseCallback;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Hosts the tab pager and handles the add button. The activity is also the click listener that
 * findView-based setup registers, so every tap arrives in onClick.
 */
public class CisListingActivity extends BaseActivity2 {

    public TextViewPlus headerTitle, addEntryButton;
    public TabLayoutPlus transactionTabs;
    public ViewPager entriesPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Order matters here: index 0 is CAMERA and index 1 is WRITE_EXTERNAL_STORAGE.
     * onRequestPermissionsResult reads grantResults[0] and grantResults[1] in that same order, and
     * the denial check loops over this array.
     */
    public static String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public CisListingActivity() {
        // Allocated but never kept.
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gts_listing_activity_layout);

        // The back arrow and the add button both use this activity as their listener, and onClick
        // tells them apart by view id.
        findView(R.id.iv_navigation).setOnClickListener(this);
        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        addEntryButton = (TextViewPlus) findView(R.id.tv_submit);
        addEntryButton.setOnClickListener(this);

        entriesPager = (ViewPager) findView(R.id.vp_entries);
        // A limit of four off-screen pages on each side covers all four tabs, so every fragment
        // stays created once built and switching tabs does not rebuild it.
        entriesPager.setOffscreenPageLimit(4);
        // Fragments are added in tab order. The string passed with each becomes its tab label when
        // setupWithViewPager links the tabs to this pager.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(CisApprovedFragment.newInstance(), "Approved");
        pagerAdapter.addFragment(ProductListFragment.newInstance(), "Pending");
        pagerAdapter.addFragment(DraftListFragment.newInstance(), "Submitted");
        pagerAdapter.addFragment(ApprovedGtsFragment.newInstance(), "Draft");
        entriesPager.setAdapter(pagerAdapter);
        transactionTabs = (TabLayoutPlus) findView(R.id.transaction_tabs);
        transactionTabs.setupWithViewPager(entriesPager);

        headerTitle.setText("CIS Entries");
        addEntryButton.setText("Add CIS Entry");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Both permissions must be granted before fetching. If either is missing, both are
                // requested together under code 105, and the flow resumes in
                // onRequestPermissionsResult.
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int writeExternalPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED &&
                        writeExternalPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                    fetchVisitedWarehouses();
                } else {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 105);
                }
                break;
        }
    }

    /**
     * Shows the loader before the request, and each callback hides it again. The URL asks for
     * visited warehouses for the CIS screen.
     */
    public final void fetchVisitedWarehouses() {
        final String GTS_API_URL = Constants.HOST_URL_HTTP + "gtsMobileApi.php?visitedWhForEmp=true&screen=cis";
        showLoading();
        ApiClient.getInstance().optionsSecure(GTS_API_URL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                // Only a non-null String body is parsed. Any other response type leaves the screen
                // as it is, with the loader hidden and no dialog.
                if (response != null && response instanceof String) {
                    // The JSON body is mapped into WarehouseModelResponse. A null model falls to
                    // the outer else branch and shows the generic error title.
                    WarehouseModelResponse responseModel = AppUtils.fromJson(response.toString(), WarehouseModelResponse.class);
                    if (responseModel != null) {
                        if (responseModel.getData() != null) {
                            // Example: a data list of 3 warehouses opens NewStockCisActivity with
                            // all 3 under the warehouse_data extra. An empty list instead shows
                            // the server's own message text as the dialog content.
                            if (!responseModel.getData().isEmpty()) {
                                Intent intent = new Intent(CisListingActivity.this, NewStockCisActivity.class);
                                intent.putParcelableArrayListExtra("warehouse_data", responseModel.getData());
                                startActivity(intent);
                            } else {
                                SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setContentText(responseModel.getMessage());
                                dialog.show();
                            }
                        } else {
                            SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 105: {
                // grantResults follows the requiredPermissions order, so [0] is camera and [1] is
                // storage, and when both are granted the fetch runs at once. With fewer than two
                // results, as when the request is cancelled and the array is empty, nothing
                // happens.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fetchVisitedWarehouses();
                } else if (grantResults.length < 2 || (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                } else {
                    // flag turns false when any denied permission can no longer show a
                    // rationale. Below API 23 flag stays true and no dialog appears.
                    boolean flag = true;
                    for (String permission : requiredPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            flag = false;
                        }
                    }
                    // When flag is false, a warning dialog offers Cancel or Settings. When flag
                    // stays true, the denial is accepted silently and the user can tap the add
                    // button again to be asked once more.
                    if (flag) {
                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(CisListingActivity.this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("Permissions Denied");
                        dialog.setContentText("Grant the required permissions for smooth functioning");
                        dialog.showCancelButton(true);
                        dialog.setCancelText("Cancel");
                        dialog.setConfirmText("Settings");
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                // The dialog is dismissed before AppUtils.openAppSettings is
                                // called, so it is not still showing when the user returns from
                                // the settings screen.
                                dialog.dismissWithAnimation();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    }
}
