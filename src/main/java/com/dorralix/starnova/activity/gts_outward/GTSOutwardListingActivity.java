/*
 * Shows a four-tab listing of outward GTS records, and from its add button checks camera and
 * storage permissions before fetching warehouse data and opening NewStockOutwardActivity with it.
 * onCreate reads the screen_type extra and passes it to every tab fragment, then binds the pager
 * to the tab strip. onClick sends the add button through the permission check. When both
 * permissions are already granted it calls fetchWarehouseData directly; otherwise
 * onRequestPermissionsResult calls it once both grants arrive under request code 105. The loader
 * is shown before the request and hidden again in each response callback.
 */
package com.dorralix.starnova.activity.gts_outward;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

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
import unnamed.InwardApprovedFragment;
import unnamed.OutwardApprovedFragment;
import unnamed.OutwardDraftFragment;
import unnamed.OutwardPendingFragment;
import unnamed.ResponseCallback;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class GTSOutwardListingActivity extends BaseActivity2
{
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayoutPlus tabLayout;
    /**
     * Value of the screen_type intent extra, or 0 when it is absent or reading it fails. The same
     * value goes to all four tab fragments.
     */
    public int screenType;
    public TextViewPlus submitButton;
    public TextViewPlus headerTitle;
    /**
     * Order matters. onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as storage, matching this array as it is sent with request code 105.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Builds the URL from Constants.HOST_URL_HTTP plus fixed query parameters, shows the loader
     * and hands a callback to ApiClient. Only a String response is parsed; any other response
     * object hides the loader and shows nothing.
     */
    public final void fetchWarehouseData() {
        String myUrl = Constants.HOST_URL_HTTP + "gtsMobileApi.php?visitedWhForEmp=true&screen=gts";
        showLoading();

        ApiClient.getInstance().optionsSecure(myUrl, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object responseObject) {
                hideLoading();

                if (responseObject instanceof String) {
                    String responseBody = responseObject.toString();
                    // A null result from fromJson is treated as a parse failure, so the method
                    // shows a generic error dialog and stops.
                    WarehouseModelResponse responseObj = AppUtils.fromJson(responseBody, WarehouseModelResponse.class);
                    if (responseObj == null) {
                        SweetAlertDialog message = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        message.setTitleText("Something went wrong");
                        message.show();
                        return;
                    }
                    
                    // There are three outcomes. A non-empty list goes to NewStockOutwardActivity
                    // as the parcelable extra warehouse_data. An empty list shows the server's
                    // message as the dialog text. A missing list shows the generic title.
                    if (responseObj.getData() != null && !responseObj.getData().isEmpty()) {
                        Intent intent = new Intent(GTSOutwardListingActivity.this, NewStockOutwardActivity.class);
                        intent.putParcelableArrayListExtra("warehouse_data", responseObj.getData());
                        startActivity(intent);
                    } else if (responseObj.getData() != null) {
                        SweetAlertDialog message = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        message.setContentText(responseObj.getMessage());
                        message.show();
                    } else {
                        SweetAlertDialog message = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        message.setTitleText("Something went wrong");
                        message.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                SweetAlertDialog msg = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                msg.setTitleText("Something went wrong");
                msg.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                SweetAlertDialog msg = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                msg.setTitleText("Something went wrong");
                msg.show();

            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the add button are handled; taps on any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // Any result other than PERMISSION_GRANTED for either permission asks for both
                // again. Otherwise the fetch starts at once.
                int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED)  {
                    ActivityCompat.requestPermissions(this, permissions, 105);
                } else {
                    fetchWarehouseData();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gts_outward_listing_activity_layout);

        // The back arrow and the add button both route to this activity's onClick.
        findView(R.id.iv_navigation).setOnClickListener(this);
        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);

        try {
            // getIntExtra returns the default 0 when screen_type is missing. The catch lets
            // onCreate continue on any exception, leaving screenType at 0.
            screenType = getIntent().getIntExtra("screen_type",0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        viewPager = (ViewPager)findView(R.id.vp_entries);
        // With four pages, a limit of 4 keeps every other page alive while any one is visible, so
        // no fragment is torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);;
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Pages appear in the order of these addFragment calls, and each call pairs a fragment
        // with its title string.
        pagerAdapter.addFragment(OutwardApprovedFragment.newInstance(screenType), "Approved");
        pagerAdapter.addFragment(OutwardPendingFragment.newInstance(screenType), "Pending");
        pagerAdapter.addFragment(OutwardDraftFragment.newInstance(screenType), "Submitted");
        pagerAdapter.addFragment(InwardApprovedFragment.newInstance(screenType), "Draft");
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayoutPlus) findView(R.id.transaction_tabs);
        tabLayout.setupWithViewPager(viewPager);

        headerTitle.setText("GTS Outward");
        submitButton.setText("Add GTS Outward");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 105, the one sent from onClick, is handled; any other request code is ignored.
        switch (requestCode) {
            case 105: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted

                    fetchWarehouseData();

                } else {
                    // Reached when fewer than two results came back or at least one permission was
                    // denied. A cancelled request with empty arrays fails the length test and goes
                    // straight to the return without any dialog.
                    if ((grantResults.length > 1) && ((grantResults[0] != PackageManager.PERMISSION_GRANTED) || (grantResults[1] != PackageManager.PERMISSION_GRANTED)))
                    {
                        boolean showRationale = true;
                        // The flag turns false when any denied permission in the array can no
                        // longer show a rationale. Below API 23 it stays true and no dialog appears.
                        for (String perm : GTSOutwardListingActivity.permissions)
                        {
                            if (ActivityPermissionHelper.isDeniedForGood(this, perm))
                            {
                                showRationale = false;
                            }
                        }
                        // The warning dialog appears only when a permission can no longer be
                        // requested. Otherwise the denial passes silently, and the next tap on the
                        // add button asks again.
                        if (!showRationale)
                        {

                            SweetAlertDialog message = new SweetAlertDialog(GTSOutwardListingActivity.this, SweetAlertDialog.WARNING_TYPE);
                            message.setTitleText("Permissions Denied");
                            message.setContentText("Grant the required permissions for smooth functioning");
                            message.showCancelButton(true);
                            message.setCancelText("Cancel");
                            message.setConfirmText("Settings");
                            // Confirm dismisses the dialog and opens the app settings screen
                            // through AppUtils; the Cancel button has no listener of its own.
                            message.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                    AppUtils.openAppSettings();
                                }
                            });
                            message.show();
                            // This leaves the switch after the dialog is shown, which skips the
                            // return below; on either path the method ends.
                            break;
                        }
                    }

                    return;
                }
            }
        }
    }

}
