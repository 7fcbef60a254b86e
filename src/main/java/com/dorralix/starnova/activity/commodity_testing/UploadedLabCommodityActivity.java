/*
 * Lists the commodity names passed in by the launching screen and lets the user either open lab
 * results or start a new image test. Tapping a name fetches the first 20 results for it. If any
 * come back, they are sent to UploadedCommodityListActivity together with the server's total count
 * and the name, and that screen pages in the rest. The upload button opens the testing screen only
 * when camera, storage and both location permissions are granted. Otherwise it requests all four
 * under code 106, and onRequestPermissionsResult then launches, asks again, or points the user to
 * the app settings.
 */
package com.dorralix.starnova.activity.commodity_testing;

import unnamed.CommodityNameListAdapter;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommodityTestResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class UploadedLabCommodityActivity extends BaseActivity2 implements CommodityNameListAdapter.OnNameClickListener {
    /**
     * The four permissions the upload flow needs, in the order they are requested. The same array
     * drives the rationale check after a denial.
     */
    public static String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public RecyclerView recyclerView;
    public TextViewPlus uploadButton;
    /**
     * Names shown in the list and forwarded unchanged to the testing screen under the same key
     * they arrived with.
     */
    public ArrayList<String> commodityNames = new ArrayList<>();
    public CommodityNameListAdapter adapter;


    @Override
    public void onNameClick(String detail) {
        // Blank names are ignored, so no request is sent for them.
        if (AppUtils.isNotEmpty(detail)) {
            fetchCommodityResults(detail);
        }
    }

    public final void fetchCommodityResults(String commodity) {
        // Always asks for the first page: offset 0 and 20 records. UploadedCommodityListActivity
        // uses the same path shape with a growing offset.
        String url = Constants.HOST_ML_URL_HTTP_TESTING_SECOND + "api/v1/" + commodity + "/" + "0/20/panel";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                // A body that cannot be parsed into a CommodityTestResponse gives a generic error
                // dialog and no navigation.
                CommodityTestResponse listResponse = AppUtils.fromJson(response.toString(), CommodityTestResponse.class);
                if (listResponse == null) {
                    MessageDialog2 dialog = new MessageDialog2(UploadedLabCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something Went Wrong");
                    dialog.show();
                    return;
                }
                if (listResponse.getData() != null && !listResponse.getData().isEmpty()) {
                    Intent intent = new Intent(UploadedLabCommodityActivity.this, UploadedCommodityListActivity.class);
                    // These three keys are the ones UploadedCommodityListActivity reads in
                    // onCreate. The list_size value lets that screen tell whether more pages
                    // remain.
                    intent.putParcelableArrayListExtra("commodity_result", listResponse.getData());
                    intent.putExtra("list_size", listResponse.getTotal_records());
                    intent.putExtra("commodity", commodity);
                    startActivity(intent);
                }else if(listResponse.getData() == null || listResponse.getData().isEmpty()){
                    MessageDialog2 dialog = new MessageDialog2(UploadedLabCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Test Results Available");
                    dialog.show();
                }
            }


            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedLabCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something Went Wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                // Hides the loader and shows a timeout dialog with a retry hint each time this
                // callback runs.
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedLabCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Request Timeout");
                dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.tv_image_upload:
                // The testing screen opens only when all four checks return granted. If any one is
                // missing, all four are requested again under code 106, and the answer comes back
                // in onRequestPermissionsResult.
                int permissionCheckCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                int permissionCheckStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionCheckLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                int permissionCheckCoarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if ((permissionCheckCamera == PackageManager.PERMISSION_GRANTED) && (permissionCheckStorage == PackageManager.PERMISSION_GRANTED)
                        && (permissionCheckLocation == PackageManager.PERMISSION_GRANTED) && (permissionCheckCoarseLocation == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(this, AgribazaarCommodityTesting.class);
                    // Passes the name list on under "commodity_data", the same key this activity
                    // reads it from in onCreate.
                    intent.putStringArrayListExtra("commodity_data", commodityNames);
                    startActivity(intent);
                } else {
                    ActivityPermissionHelper.requestPermissionsCompat(UploadedLabCommodityActivity.this, permissions, 106);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_commodity_lab_layout);
        try {
            // The empty default list is replaced by whatever the intent carries. This must happen
            // before the adapter below is built from commodityNames.
            commodityNames = getIntent().getStringArrayListExtra("commodity_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        uploadButton = (TextViewPlus) findView(R.id.tv_image_upload);
        uploadButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_uploaded_commodity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommodityNameListAdapter(commodityNames, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 106:
                // Results come back in request order, so indexes 0 to 2 are camera, storage and
                // fine location. Only these three are checked, and at least three results must be
                // present for either branch to run.
                if ((grantResults.length > 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED) && (grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(this, AgribazaarCommodityTesting.class);
                    intent.putStringArrayListExtra("commodity_data", commodityNames);
                    startActivity(intent);
                } else if ((grantResults.length > 2) && ((grantResults[0] != PackageManager.PERMISSION_GRANTED) || (grantResults[1] != PackageManager.PERMISSION_GRANTED) || (grantResults[2] != PackageManager.PERMISSION_GRANTED))) {
                    // Before Android M there is no rationale call, so the flag starts true and the
                    // request is simply repeated. From M on, the flag becomes true if any of the
                    // four permissions should show a rationale.
                    boolean permissionDenied = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
                    for (String permission : UploadedLabCommodityActivity.permissions) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            permissionDenied |= shouldShowRequestPermissionRationale(permission);
                        }
                    }
                    // When none of the permissions calls for a rationale, as after the user chose
                    // not to be asked again, a dialog offers a Settings button that opens the app
                    // settings. Otherwise the four permissions are requested again under the same
                    // code.
                    if (!permissionDenied) {
                        MessageDialog2 dialog2 = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        dialog2.setTitle("Permissions Denied");
                        dialog2.setMessage("Grant the required permissions for smooth functioning");
                        dialog2.showCancelButton(true);
                        dialog2.setNegativeText("Cancel");
                        dialog2.setPositiveText("Settings");
                        dialog2.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.close();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog2.show();
                    } else {
                        ActivityPermissionHelper.requestPermissionsCompat(UploadedLabCommodityActivity.this, UploadedLabCommodityActivity.permissions, 106);
                    }
                }
                break;
        }
    }
}
