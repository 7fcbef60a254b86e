/*
 * Lists client registrations held in app data in a RecyclerView whose adapter filters the rows as
 * the user types in a search bar. The search bar takes the header's place when it opens and gives
 * it back when it closes. Starting a new registration opens the form for a result, and an OK
 * result refetches the list from the server into the adapter. Tapping a client first checks
 * connectivity, then fetches that farmer's detail and hands it to the view activity as the
 * parcelable "farmer_data". Static accessors let the anonymous listeners reach the activity's
 * search view, adapter and keyboard helper.
 */
package com.dorralix.starnova.activity.client_registration;

import unnamed.InsetDividerDecoration;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.ClientResponse;
import com.dorralix.starnova.model.FarmerDetailModelResponse;

import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.AppLogger;
import unnamed.BaseActivity2;
import unnamed.ClientAdapter;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.MessageDialog;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FarmerRegistrationsListingActivity extends BaseActivity2 implements ClientAdapter.OnItemClickListener {
    public RelativeLayout headerView;
    public LinearLayout searchLayout;
    public SearchView searchView;

    public LinearLayout newRegistrationButton;
    public RecyclerView registrationList;

    public ArrayList<Client> clients = new ArrayList<>();
    public ClientAdapter adapter;

    @Override
    public void onClick(View v) {
        // The 750 ms click debounce keeps a double tap from, for example, starting the
        // registration form twice. A click at 500 ms after the last accepted one is dropped; one
        // at 800 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L) {
            AppLogger.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            // Opens search: hides the header, slides in the search layout, focuses the field and
            // forces the soft keyboard up.
            case R.id.iv_done: {
                Animation animation = AnimationUtils.loadAnimation(FarmerRegistrationsListingActivity.this, R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(animation);
                searchView.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            }
            case R.id.iv_navigation_search: {
                // Clearing the text goes through onQueryTextChange, so the adapter filter runs
                // with an empty query before the header comes back.
                searchView.setQuery("", false);
                Animation animation = AnimationUtils.loadAnimation(FarmerRegistrationsListingActivity.this, R.anim.fab_slide_in_from_left);
                searchLayout.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setAnimation(animation);
                break;
            }
            case R.id.iv_navigation: {
                onBackPressed();
                break;
            }
            case R.id.ll_new_registration: {
                // Opens the form under request code 1003. onActivityResult does not check the
                // code, so any child activity returning RESULT_OK triggers a reload.
                startActivityForResult(1003, FarmerRegistrationFormActivity.class);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_registration_listing_layout);

        searchView = findView(R.id.search_view);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);

        // The adapter is built over this list, so the rows first shown are the clients already in
        // app data, before any server fetch.
        clients = appData.getClients();

        searchLayout = findView(R.id.ll_search);
        headerView = findView(R.id.rl_header_view);

        newRegistrationButton = findView(R.id.ll_new_registration);
        newRegistrationButton.setOnClickListener(this);

        registrationList = findView(R.id.rv_registration);
        registrationList.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        registrationList.setLayoutManager(manager);

        adapter = new ClientAdapter(clients, this);
        registrationList.setAdapter(adapter);

        searchView.setQueryHint("Search Aadhaar.");
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        // Returning false lets SearchView carry on with its own close handling after non-iconified
        // mode is reapplied.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getSearchView(FarmerRegistrationsListingActivity.this).setIconifiedByDefault(false);
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is left to SearchView's default handling; filtering happens only per text
                // change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke runs the adapter's client filter with the full current text, not
                // just the last character typed.
                getAdapter(FarmerRegistrationsListingActivity.this).getClientFilter().filter(newText);
                return false;
            }
        });

        // Display keyboard when search view is active
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The focus listener only reacts to gaining focus. It shows the keyboard for
                    // the view that now holds focus inside the search view.
                    showKeyboardFor(FarmerRegistrationsListingActivity.this, v.findFocus());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is cleared when the screen resumes, so returning from another screen does not fire
        // the focus listener and pop the keyboard.
        if (searchView != null)
            searchView.clearFocus();
    }

    /**
     * These static helpers are called from the anonymous listeners with the activity passed in
     * explicitly.
     */
    public static SearchView getSearchView(FarmerRegistrationsListingActivity activity) {
        return activity.searchView;
    }

    public static ClientAdapter getAdapter(FarmerRegistrationsListingActivity activity) {
        return activity.adapter;
    }

    public static void showKeyboardFor(FarmerRegistrationsListingActivity activity, View view) {
        activity.showKeyboard(view);
    }

    public final void loadFarmers(){
        final String farmerURL = Constants.HOST_URL_HTTPS + "farmer/abcSearchFarmer.php";
        // The loader is shown before the request. hideLoading is called in onSuccess, onError and
        // onFinish, so one request can hide it more than once.
        showLoading();

        ApiClient.getInstance().optionsSecure(farmerURL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object responseBody) {
                ClientResponse response =
                        AppUtils.fromJson(responseBody.toString(), ClientResponse.class);
                // The adapter's clients are replaced only when the body parses and is not flagged
                // as an error. Otherwise the current rows stay.
                if (response != null && !response.isError()) {
                    getAdapter(FarmerRegistrationsListingActivity.this).updateClients(response.getData());
                }
                hideLoading();

            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    public final void openFarmerDetail(Client client){
        // The client's id is passed as the client_id query parameter on the same script that
        // loadFarmers calls.
        final String farmerDetailURL =   Constants.HOST_URL_HTTPS + "/farmer/abcSearchFarmer.php?client_id=" + client.getClient_id();
        showLoading();

        ApiClient.getInstance().optionsSecure(farmerDetailURL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object responseBody) {
                hideLoading();

                // Only String bodies are parsed. Any other body just hides the loader.
                if (responseBody != null && responseBody instanceof String) {
                    FarmerDetailModelResponse response =
                            AppUtils.fromJson(responseBody.toString(), FarmerDetailModelResponse.class);
                    // An unparseable or error-flagged response shows the error dialog. A
                    // successful response with null data does nothing visible.
                    if (response!=null && !response.isError()){
                        if (response.getData()!=null){
                            Intent intent = new Intent(FarmerRegistrationsListingActivity.this,FarmerRegistrationViewActivity.class);
                            intent.putExtra("farmer_data",response.getData());
                            startActivity(intent);
                        }
                    }else {
                        MessageDialog dialog = new MessageDialog(FarmerRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                MessageDialog dialog = new MessageDialog(FarmerRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog dialog = new MessageDialog(FarmerRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the form reports success.
        if (resultCode==RESULT_OK){
            loadFarmers();
        }
    }

    public final void showKeyboard(View view) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // showSoftInput is called only if the input method service was obtained, and with no
        // flags.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }

    @Override
    public void onClientClick(Client client) {
        // When offline, an error dialog is shown and no request is made.
        if (!NetworkUtils.isConnected()) {
            MessageDialog messageDialog = new MessageDialog(this, SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitleText("No Internet Connection");
            messageDialog.setContentText("Please check your connection and try again!");
            messageDialog.show();
        } else {
            openFarmerDetail(client);
        }
    }

    @Override
    public void onItemsChanged(int itemCount) {
    }
}
