/*
 * Lists farmer registration records that match a mobile-number search. When one is picked, it
 * fetches that farmer's details and land records into the shared AppData, then opens the next
 * screen. Text changes in the SearchView go to scheduleSearch, which debounces them and calls
 * searchFarmers; searchFarmers refills the adapter's list only if the response still matches the
 * typed text. Selecting a row runs loadFarmerInfo, which branches on the stored action id. For id
 * 1, six lookup requests run strictly one after another, each storing its rows and starting the
 * next, before the survey form opens; id 2 opens the farm mapping listing directly.
 */
package com.dorralix.starnova.activity.farmer_registration;

import unnamed.ClientListAdapter;
import unnamed.InsetDividerDecoration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.FarmLandResponse;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Activity that is also the adapter's ClientActionListener, so row taps arrive in
 * onClientSelected. It registers itself as the click listener for the navigation icon, which
 * onClick handles.
 */
public class RegistrationsListFarmMapping extends BaseActivity2  implements ClientListAdapter.ClientActionListener{
    private RecyclerView recyclerView;
    private ClientListAdapter adapter;
    /**
     * Handed to the adapter in onCreate and afterwards only cleared and refilled in place, each
     * time followed by notifyDataSetChanged.
     */
    private ArrayList<Client> clientList = new ArrayList<>();
    private ProgressBar progressBar;
    private SearchView searchView;
    private TextViewPlus titleView;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; it runs the delayed search runnables.
     */
    private Handler handler = new Handler();
    /**
     * The most recently scheduled search runnable, kept so the next text change can cancel it
     * before it fires.
     */
    private Runnable searchRunnable;
    /**
     * False while a search request is in flight. Each callback of that request sets it back to
     * true, and a due search that finds it false reposts itself instead of starting a second
     * request.
     */
    private boolean searchEnabled = true;

    /**
     * Controls the progress bar used for searches only; fetching farmer details and lookup lists
     * uses showLoading and hideLoading instead.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * A null client is ignored. Without a connection only an error dialog is shown, so no request
     * starts offline.
     */
    @Override
    public void onClientSelected(Client client) {
        if (client == null) return;

        if (!NetworkUtils.isConnected()) {
            MessageDialog2 messageDialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitle("No Internet Connection");
            messageDialog.setMessage("Please check your connection and try again!");
            messageDialog.show();
            return;
        }

        // Only the row's crf_master_id is passed on; everything the next screens need is fetched
        // from that id.
        loadFarmerInfo(client.getCrf_master_id());
    }

    @Override
    public void onDeleteClicked(int clientId) {
        // Implementation not needed for this activity
    }

    /**
     * Wires the views, the adapter and the search listeners. The list starts empty and is filled
     * only by searches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_registration_list_farm_mapping);

        searchView = (SearchView) findView(R.id.search_view);
        progressBar = (ProgressBar) findView(R.id.progress);

        findView(R.id.iv_navigation).setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_registration);
        recyclerView.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));
        titleView = (TextViewPlus) findView(R.id.tv_header_title);
        // The header keeps its layout text unless AppData carries a non-empty title.
        if (AppUtils.isNotEmpty(appData.getActivityTitle())){
            titleView.setText(appData.getActivityTitle());
        }

        // Set up RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Passing the activity as the listener is how row taps reach onClientSelected.
        adapter = new ClientListAdapter(clientList, this);
        recyclerView.setAdapter(adapter);

        // Set up SearchView
        searchView.setQueryHint("Search Mobile No.");
        // Un-iconified by default and expanded now, so the search field starts open for typing
        // instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Re-applies the non-iconified default when the close button is pressed. Returning
                // false lets the SearchView carry out its normal close handling.
                searchView.setIconifiedByDefault(false);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing: searches are driven only by text changes, and returning
                // false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Every text change, including clearing the field, goes through the debounced
                    // scheduler rather than searching at once.
                    scheduleSearch(newText);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Removes focus from the search field each time the screen resumes, including when
        // returning from a screen that loadFarmerInfo opened.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    /**
     * Debounces typing: each call cancels the pending runnable and schedules a new one 800 ms out,
     * so only the last text within that window is searched. Example: "98" typed at 0 ms and "987"
     * at 300 ms cancels the first runnable and searches "987" at 1100 ms.
     */
    private void scheduleSearch(final String query) {
        if (searchRunnable != null) handler.removeCallbacks(searchRunnable);

        // The runnable captures the query text when it is scheduled, so a later edit takes effect
        // only through its own call here.
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // A retry reposts this same object, which is still the one held in searchRunnable,
                // so a further keystroke can still cancel it.
                if (AppUtils.isNotEmpty(query)) {
                    // While a search is in flight, a new query is retried after the delay.
                    if (searchEnabled) searchFarmers(query); else handler.postDelayed(this, 800);
                } else {
                    // Empty text clears the results without any request, after the same 800 ms
                    // delay.
                    clientList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        };

        handler.postDelayed(searchRunnable, 800);
    }

    private void searchFarmers(final String value) {
        // Drops focus from the search field and blocks further searches until one of the callbacks
        // below sets the flag back.
        searchView.clearFocus();
        searchEnabled = false;
        showProgress();

        // The typed text is URL-encoded before it is appended to the query string.
        String url = Constants.CRF_HOST_URL + "frfMobile/searchFarmers" + "?value=" + Uri.encode(value);

        // All three callbacks reset the flag and the progress bar, so whichever of them the client
        // invokes unblocks the next search.
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                searchEnabled = true;
                hideProgress();
                // A non-String response is ignored and the current list stays unchanged.
                if (responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    // The list is replaced only on a usable response for the text still shown; an
                    // error flag, null data, null values or a changed query keep the list as is.
                    if (response != null && !response.isError() && response.getData() != null && response.getData().getValues() != null
                            && value.equals(searchView.getQuery().toString())) {
                        // Search successful - update adapter
                        clientList.clear();
                        // The previous results are replaced entirely, so a non-null but empty
                        // values list clears the screen.
                        clientList.addAll(response.getData().getValues());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int id, String errorMessage) {
                searchEnabled = true;
                hideProgress();
            }

            @Override
            public void onFinish() {
                searchEnabled = true;
                hideProgress();
            }
        }));
    }

    /**
     * Fetches one record by id, copies its identity fields into a new Client and its land list
     * into AppData, then branches on AppData's action id. For action 1 the loading indicator shown
     * here stays up through the whole lookup chain; only the chain's last step or a failure hides
     * it.
     */
    private void loadFarmerInfo(int id) {
        String url = Constants.CRF_HOST_URL + "preHarvest/getFarmerInfo" + "/" + id;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                // A null or non-String response changes neither the indicator nor the screen in
                // this callback.
                if (responseObject != null && responseObject instanceof String) {
                    FarmLandResponse response = AppUtils.fromJson(responseObject.toString(), FarmLandResponse.class);
                    // A null parse result ends the flow with an error dialog.
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null) {
                            Client client = null;
                            // If a setter throws, the exception is only printed and the partly
                            // filled Client is still stored below. The Client is null only if the
                            // constructor itself throws.
                            try {
                                client = new Client();
                                client.setCrf_master_id(response.getData().getCrf_master_id());
                                client.setApplicant_name(response.getData().getApplicant_name());
                                client.setContact(response.getData().getContact());
                                client.setAadhaar(response.getData().getAadhaar());
                                client.setAddress(response.getData().getAddress());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Both values are written to the shared AppData before any branch
                            // runs, so whichever screen opens next reads them from there.
                            appData.setClientDetail(client);
                            appData.setFarmList(response.getData().getLandInfo());

                            int appActionId = appData.getActionId();
                            // Action 1 keeps loading visible while the lookup chain runs. Action 2
                            // needs no lookups and opens the mapping list at once. Any other value
                            // just stops loading and stays on this screen.
                            switch (appActionId) {
                                case 1: {
                                    // Survey: load the lookup lists one after another, then open the form
                                    loadCropSeasonList(appData);
                                    break;
                                }
                                case 2: {
                                    hideLoading();
                                    startActivityWithData(appData, FarmMappingListingActivity.class);
                                    break;
                                }

                                default: {
                                    hideLoading();
                                    break;
                                }
                            }
                        } else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }

                }
            }

            // onError and onFinish both end loading and show the same generic error dialog.
            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * First lookup step: stores the rows of lookup-child 68 as the crop season list, then calls
     * loadCropList. The appData parameter shadows the inherited field, but loadFarmerInfo passes
     * that same field, so every step writes to one shared object.
     */
    private void loadCropSeasonList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/68";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                // Each lookup step reads getData().getRows(), while the search reads getValues()
                // from the same response type.
                if (responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        // Null data, null rows or an empty list all count as failure: the chain
                        // stops, loading ends and an error is shown, so the survey form never
                        // opens with a lookup list missing.
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            appData.setCropSeasonList(response.getData().getRows());
                            // The next request starts only from inside this success callback,
                            // which keeps the six requests strictly sequential.
                            loadCropList(appData);
                        }else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                // A failure at any step ends loading and aborts the rest of the chain. Lists
                // already stored in AppData by earlier steps stay there.
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Second step: fetches the crop list with a fixed query value, stores its rows, then calls
     * loadVarietyList.
     */
    private void loadCropList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "preHarvest/getCropList" + "?value=ba";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                if (responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            // Same guard as the other steps: only non-empty rows are stored and
                            // move the chain on.
                            appData.setCropList(response.getData().getRows());
                            loadVarietyList(appData);
                        }else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Third step: fetches the variety list from a path ending in a fixed 1, stores its rows, then
     * calls loadLandTypeList.
     */
    private void loadVarietyList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "preHarvest/getVarietyList" + "/" + 1;
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                if (responseObject != null && responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            appData.setVarietyList(response.getData().getRows());
                            loadLandTypeList(appData);
                        }else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Fourth step: the rows of lookup-child 69 become the land type list, then
     * loadSoilFertilityList runs.
     */
    private void loadLandTypeList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/69";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                if (responseObject != null && responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            appData.setLandTypeList(response.getData().getRows());
                            loadSoilFertilityList(appData);
                        }else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Fifth step: the rows of lookup-child 70 become the soil fertility status list, then
     * loadIrrigationList runs.
     */
    private void loadSoilFertilityList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/70";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                if (responseObject != null && responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        hideLoading();
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            appData.setSoilFertilityStatusList(response.getData().getRows());
                            loadIrrigationList(appData);
                        }else {
                            hideLoading();
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Last step: the rows of lookup-child 71 become the irrigation facility list, and on success
     * the survey form opens with the fully populated AppData.
     */
    private void loadIrrigationList(AppData appData) {
        String url = Constants.CRF_HOST_URL + "admin/getLookupchild/71";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int actionId, Object responseObject) {
                // As the final request, success hides loading before anything else, so the form or
                // error dialog below appears with the indicator already gone.
                hideLoading();
                if (responseObject != null && responseObject instanceof String) {
                    ClientRegistrationListingResponse response = AppUtils.fromJson(responseObject.toString(), ClientRegistrationListingResponse.class);
                    if (response == null) {
                        MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    } else {
                        if (response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                            appData.setIrrigationFacilityList(response.getData().getRows());
                            // Reached only after all six lists are stored, since each earlier step
                            // calls the next one only when its rows are non-empty.
                            startActivityWithData(appData, FarmerSurveyFormActivity.class);
                        }else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(RegistrationsListFarmMapping.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come faster than 750 ms after the previous one
        if ((SystemClock.elapsedRealtime() - lastPollTime) < 750L) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }

        // The timestamp is updated only for accepted clicks, so the window counts from the last
        // accepted one. Clicks at 1000, 1500 and 1800 ms accept the first, drop the second (a 500
        // ms gap) and accept the third (800 ms after 1000).
        lastPollTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            // Only the navigation icon is handled, acting as the back button; other view ids fall
            // through without effect.
            case R.id.iv_navigation: {
                onBackPressed();
                break;
            }

            default: {
                break;
            }
        }
    }
}
