/*
 * Lists the commodity images already uploaded for processing and opens the analysis of a chosen
 * one. The list starts from the "uploadcommodityList" extra, and every onResume fetches it again
 * from imageProcessing.php and refills the same list object the adapter was built with. Choosing a
 * row checks connectivity, fetches that item by uid, and starts UploadedCommodityDetailsActivity
 * with the parsed data and the uid. The upload button opens PickCommodityActivity once camera and
 * storage permission are held, and otherwise asks for the whole permission set.
 */
package com.dorralix.starnova.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.pick_commodity_models.CommodityModel;
import com.dorralix.starnova.model.pick_commodity_models.IntelloData;
import com.dorralix.starnova.model.pick_commodity_models.IntelloResponse;
import com.dorralix.starnova.model.pick_commodity_models.UploadedCommodityModel;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.CommodityAdapter;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class UploadedCommodityActivity extends BaseActivity2 implements CommodityAdapter.OnCommodityChosenListener {


    public TextView uploadButton;

    public RecyclerView recyclerView;

    /**
     * All four are requested together with code 106 when upload is tapped, although only camera
     * and storage are checked before the picker opens.
     */
    public static String permissions[] = new String [] {

            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION

    };



    public CommodityAdapter adapter;
    /**
     * Shared with the adapter: the fetch clears and refills this instance instead of assigning a
     * new list, so the object given to CommodityAdapter in onCreate is the one that changes.
     */
    public ArrayList<CommodityModel> commodities;



    /*
     *Fetch All ImageProcessed
     */

    public final void fetchUploadedCommodities(){
        // There is no uid query here, unlike in fetchCommodityDetails. The loading indicator shown
        // next is hidden again in each of the three callbacks.
        String url = Constants.HOST_URL_HTTP + "imageProcessing.php";
        showLoading();
        ApiClient.getInstance().headResource(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();
                UploadedCommodityModel uploadedCommodityModel = AppUtils.fromJson(String.valueOf(result), UploadedCommodityModel.class);
                // A null model and a model flagged as an error give the same generic dialog and
                // leave the current rows untouched.
                if (uploadedCommodityModel == null) {
                    MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something Went Wrong");
                    dialog.show();
                    return;
                }

                else if(uploadedCommodityModel.isError()){

                    MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something Went Wrong");
                    dialog.show();
                    return;
                }

                else {

                    ArrayList<CommodityModel> commodityModels = uploadedCommodityModel.getData();

                   // Null data leaves the list as it was, while an empty list clears every row.
                   if(commodityModels!=null) {
                       commodities.clear();
                       commodities.addAll(commodityModels);
                       adapter.notifyDataSetChanged();
                   }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something Went Wrong");
                dialog.show();
            }

            // Hides loading like the other callbacks and reports a timeout with a retry prompt;
            // the list is not changed.
            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Request Timeout");
                dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                dialog.show();

            }
        }));

    }




    @Override
    public void onCommodityChosen(String uid) {


        // When offline, no request is sent and the user only sees the connection dialog.
        if (!NetworkUtils.isConnected()) {
            MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("No Internet Connection");
            dialog.setMessage("Please check your connection and try again!");
            dialog.show();
            return;
        }

        else {

            fetchCommodityDetails(uid);
        }
    }




    /*
     * Fetch Particular Commodities Details
     *  uid is required field
     */


    public final void fetchCommodityDetails(String uid){

        // Same endpoint as the list fetch, narrowed to one item by the uid query value.
        String url = Constants.HOST_URL_HTTP + "imageProcessing.php?uid=" + uid;

        showLoading();
        ApiClient.getInstance().getJson(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();

                IntelloResponse intelloResponse = AppUtils.fromJson(String.valueOf(result), IntelloResponse.class);
                if (intelloResponse == null) {
                    MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something went wrong");
                    dialog.show();
                    return;
                } else {
                    IntelloData intelloData = intelloResponse.getData();

                    // Missing data closes the loading indicator without any message or navigation.
                    if(intelloData!=null){

                        Intent intent = new Intent(UploadedCommodityActivity.this, UploadedCommodityDetailsActivity.class);
                        // The uid travels with the parsed result so the details screen can show it
                        // at once and request it again by uid while processing is pending.
                        intent.putExtra("intellodata", intelloData);
                        intent.putExtra("uid", uid);
                        startActivity(intent);

                    }

                }
            }

            // Unlike the list fetch, an error here only hides loading and shows no dialog.
            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedCommodityActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Request Timeout");
                dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));


    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // The done icon is given a listener in onCreate but has no action on this screen.
            case R.id.iv_done:
                break;

            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.tv_image_upload:
                int permissionCheckCamera = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA);
                int permissionCheckWriteStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Example: camera granted but storage denied fails this test, so the picker is not
                // opened and permission is requested instead.
                if (permissionCheckCamera == PackageManager.PERMISSION_GRANTED && permissionCheckWriteStorage == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(UploadedCommodityActivity.this, PickCommodityActivity.class);
                    startActivity(intent);
                } else {
                    ActivityPermissionHelper.requestPermissionsCompat(UploadedCommodityActivity.this, permissions, 106);
                }
                break;
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_commodity_layout);

        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        uploadButton = (TextView)findView(R.id.tv_image_upload);

        uploadButton.setOnClickListener(this);

        recyclerView = (RecyclerView)findView(R.id.rv_upload_commodity);

        commodities = new ArrayList<>();

        if(getIntent()!=null){

            // The launching intent must carry extras, since getExtras() is used without a check.
            // The list passed in replaces the empty one made above.
            commodities = getIntent().getExtras(). getParcelableArrayList("uploadcommodityList");

        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(UploadedCommodityActivity.this,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The activity itself is passed as the listener, so a chosen row comes back to
        // onCommodityChosen.
        adapter= new CommodityAdapter(commodities, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first start and on every return, for example from the picker or the details
        // screen, so the list reflects the latest uploads.
        fetchUploadedCommodities();
    }


}
