/*
 * Lists NCDEX GTS entries in four swipeable tabs (approved, pending, submitted, draft) and starts
 * a new entry from the submit button. A new entry needs camera and storage permissions. If both
 * are held, the button calls fetchWarehouses at once; otherwise it requests them with code 105,
 * and onRequestPermissionsResult calls fetchWarehouses once both are granted. fetchWarehouses asks
 * the server for warehouses and, when the returned list is non-empty, opens
 * NcdexNewStockInwardActivity with it; a failed call, an unparsable reply or an empty or missing
 * list ends in an error dialog.
 */
package com.dorralix.starnova.activity.ncdex_entry;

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
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.GtsDraftListFragment;
import unnamed.ApiClient;
import unnamed.MessageDialog2;
import unnamed.NcdexApprovedFragment;
import unnamed.NcdexPendingFragment;
import unnamed.ResponseCallback;
import unnamed.SubmittedGtsFragment;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class NcdexGTSListingActivity
    extends BaseActivity2 {
  public ViewPager      viewPager;
  public TabPagerAdapter tabPagerAdapter;
  public TabLayoutPlus   tabLayout;

  public TextViewPlus headerTitle, submitButton;

  /**
   * Both permissions are requested together and in this order, and onRequestPermissionsResult
   * reads grantResults[0] as camera and grantResults[1] as storage, so the array and those checks
   * must stay in step.
   */
  public static String[] permissions = new
      String[]{Manifest.permission.CAMERA, Manifest
      .permission.WRITE_EXTERNAL_STORAGE};

  public NcdexGTSListingActivity() {
    new ArrayList<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ncdex_listing_activity_layout);
    findView(R.id.iv_navigation).setOnClickListener(this);
    headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
    submitButton = (TextViewPlus) findView(R.id.tv_submit);
    submitButton.setOnClickListener(this);

    viewPager = (ViewPager) findView(R.id.vp_entries);
    // There are four pages, so a limit of 4 keeps every tab's fragment alive while the user
    // swipes, and none is rebuilt on return.
    viewPager.setOffscreenPageLimit(4);
    tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    tabPagerAdapter.addFragment(NcdexApprovedFragment.newInstance(),
        "Approved");
    tabPagerAdapter.addFragment(NcdexPendingFragment.newInstance(),
        "Pending");
    tabPagerAdapter.addFragment(SubmittedGtsFragment.newInstance(),
        "Submitted");
    tabPagerAdapter.addFragment(GtsDraftListFragment.newInstance(),"Draft");
    viewPager.setAdapter(tabPagerAdapter);
    tabLayout = (TabLayoutPlus) findView(R.id.transaction_tabs);
    tabLayout.setupWithViewPager(viewPager);

    headerTitle.setText("Ncdex GTS Entries");
    submitButton.setText("Add Ncdex GTS Entry");

  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.iv_navigation:

        onBackPressed();
        break;
      case R.id.tv_submit:

        // Both checks must pass. If either permission is missing, the button only requests
        // permissions, and the flow continues in onRequestPermissionsResult rather than here.
        int cameraPermissionCheck =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExternalStoragePermissionCheck =
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED
            && writeExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) {


          fetchWarehouses();

        } else {
          // 105 is the request code matched in onRequestPermissionsResult; changing one means
          // changing the other.
          ActivityPermissionHelper.requestPermissionsCompat
              (this,permissions, 105);
        }

        break;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {

    switch (requestCode) {

      case 105: {

        // With fewer than two results, as when the request is interrupted and the array comes back
        // empty, both branches are skipped and nothing happens.
        if (grantResults.length > 1
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
          fetchWarehouses();
        } else {
          if (grantResults.length > 1
              && (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
              grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
            boolean showRationale = true;

            // If isDeniedForGood reports true for any permission, the dialog offers a way into app
            // settings. A plain denial shows nothing, and the user can tap the button again to be
            // asked again.
            for (String permission : NcdexGTSListingActivity.permissions) {
              if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                showRationale = false;
              }
            }

            if (!showRationale) {
              MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
              dialog.setTitle("Permissions Denied");
              dialog.setMessage(
                  "Grant the required permissions for smooth functioning");
              dialog.showNegativeButton(true);
              dialog.setNegativeButton("Cancel");
              dialog.setPositiveButton("Settings");
              dialog.setPositiveAction(new MessageDialog2
                  .DialogActionListener() {
                @Override
                public void onAction(MessageDialog2 dialog) {
                  dialog.dismissDialog();
                  AppUtils.openAppSettings();
                }
              });
              dialog.show();
            }
          }
        }

        break;
      }
    }
  }

  public final void fetchWarehouses() {

    String URL = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?visitedWhForEmp=true&screen=gtsNcdex";

    // The loader shown here is hidden first in each callback, before any dialog or navigation.
    showLoading();
    ApiClient.getInstance().optionsSecure(URL, new ApiRequest(new ResponseCallback() {
      @Override public void onError(int code, String message) {
        hideLoading();
        MessageDialog2 dialog = new MessageDialog2(NcdexGTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitle("Something went wrong");
        dialog.show();
      }

      @Override public void onSuccess(int code, Object reposnse) {

        hideLoading();
        // Only a String body is parsed. Any other response type falls through without a dialog,
        // though the loader is already hidden.
        if (reposnse != null && reposnse instanceof String) {

          WarehouseModelResponse container = AppUtils.fromJson(reposnse.toString(),
              WarehouseModelResponse.class);
          if (container == null) {
            MessageDialog2 dialog = new MessageDialog2(NcdexGTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("Something went wrong");
            dialog.show();
            return;
          }

          // A null data list is reported with a generic title, while an empty list shows the
          // server's own message instead.
          if (container.getData() != null) {
            if (!container.getData().isEmpty()) {


              Intent intent = new
                  Intent(NcdexGTSListingActivity.this,
                  NcdexNewStockInwardActivity.class);
              // The warehouses travel under the "warehouse_data" key, which the next screen has to
              // read by the same name.
              intent.putParcelableArrayListExtra("warehouse_data",
                  container.getData());
              startActivity(intent);

            } else {
              MessageDialog2 dialog = new MessageDialog2(NcdexGTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
              dialog.setMessage(container.getMessage());
              dialog.show();
            }
          } else {
            MessageDialog2 dialog = new MessageDialog2(NcdexGTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("Something went wrong");
            dialog.show();
          }
        }
      }

      @Override public void onFinish() {
        hideLoading();
        MessageDialog2 dialog = new MessageDialog2(NcdexGTSListingActivity.this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitle("Something went wrong");
        dialog.show();
      }
    }));

  }
}
