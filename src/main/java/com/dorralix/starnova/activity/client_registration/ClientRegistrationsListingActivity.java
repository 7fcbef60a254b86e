/*
 * Lists client registrations in two lists, approved clients and recent updates, and opens the
 * registration form for new entries or saved drafts. Recent updates puts local drafts (status 0 in
 * the database) first, followed by the server's unapproved, rejected and resubmission groups from
 * the launch intent. When offline, the form is started with commodities, states and documents
 * cached in the local database; when online, fetchCommodities, fetchStates and fetchDocuments run
 * one after another, refresh that cache and then start the form. onResume reloads the drafts so
 * drafts saved in the form appear when the user returns. A search view filters both lists by the
 * typed text.
 */
package com.dorralix.starnova.activity.client_registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingModel;
import com.dorralix.starnova.model.client_registration_models.ClientTypesModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.model.client_registration_models.CommodityResponse;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.DocResponse;
import com.dorralix.starnova.model.client_registration_models.GstStateModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ClientRegistrationAdapter;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ClientRegistrationsListingActivity extends BaseActivity2 implements ClientRegistrationAdapter.ClientActionListener {

    /**
     * Drafts read from the database; index i here matches position i in updatesList, because the
     * draft items are always placed at its front.
     */
    private ArrayList<ClientDetailModel> offlineClients;
    /**
     * Server groups from the launch intent, each tagged with its own status code; updatesList
     * combines drafts with the unapproved, rejected and resubmission groups.
     */
    private ArrayList<ClientRegistrationListingModel> updatesList, unapprovedList, rejectedList, approvedList, resubmissionList
                                                                ;

    /**
     * Listing items built from offlineClients, kept so refreshUpdatesList can remove exactly these
     * items from updatesList before rebuilding them.
     */
    private ArrayList<ClientRegistrationListingModel> offlineListingItems = new ArrayList<>();

    private ClientRegistrationAdapter updatesAdapter, registrationAdapter;
    private RecyclerView updatesRecycler, registrationRecycler;

    /**
     * Parcelable read from the "client_registration_listing" extra; onCreate takes the approved,
     * unapproved, rejected and resubmission groups from it.
     */
    private ClientTypesModel listingData;
    private LinearLayout newRegistrationButton, searchLayout, approvedClientsLayout, recentUpdatesLayout;
    RelativeLayout headerView;

    private SearchView searchView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new registration passes no draft, so the form starts with an empty model.
            case R.id.ll_new_registration:
                if (!NetworkUtils.isConnected()) {
                    ArrayList<CommodityBasicModel> commodityList = AppDatabaseHelper.getInstance().getCommodities();
                    ArrayList<StateModel> stateList = AppDatabaseHelper.getInstance().getStates();
                    ArrayList<DocModel> documentList = AppDatabaseHelper.getInstance().getDocuments();

                    // The offline form starts only when all three cached lists are non-empty;
                    // otherwise an error dialog asks the user to connect.
                    if (commodityList != null && !commodityList.isEmpty() && stateList != null && !stateList.isEmpty() && documentList != null && !documentList.isEmpty()) {
                        Intent intent = new Intent(ClientRegistrationsListingActivity.this, ClientRegistrationFormActivity.class);
                        intent.putParcelableArrayListExtra("commodity_list", commodityList);
                        intent.putParcelableArrayListExtra("state_list", stateList);
                        intent.putParcelableArrayListExtra("document_list", documentList);
                        startActivity(intent);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.setContentText("Please check your connection and try again!");
                        dialog.show();
                    }
                } else {
                    // Online, the fetch chain replaces the cached reference data first and then
                    // opens a blank form from fetchDocuments.
                    fetchCommodities(null);
                }
                break;
            // Replaces the header with the search bar, focuses the search view and forces the soft
            // keyboard open.
            case R.id.iv_done:
                Animation anim = AnimationUtils.loadAnimation(this,
                        R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(anim);
                searchView.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            // Reverses the search mode: hides the search bar and slides the header back in.
            case R.id.iv_navigation_search:
                Animation headerAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.fab_slide_in_from_left);
                searchLayout.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setAnimation(headerAnimation);
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_registration_listing_layout);

        searchView = (SearchView) findView(R.id.search_view);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        headerView = (RelativeLayout) findView(R.id.rl_header_view);
        approvedClientsLayout = (LinearLayout) findView(R.id.ll_approved_clients);
        recentUpdatesLayout = (LinearLayout) findView(R.id.ll_recent_updates);

        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);

        // offline clients
        offlineClients = AppDatabaseHelper.getInstance().getClientsByStatus(0);

        // A failure while reading the extra is only printed, which leaves listingData null.
        try {
            listingData = getIntent().getParcelableExtra("client_registration_listing");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only name, PAN number and submission date are copied into each draft listing item; the
        // full ClientDetailModel stays in offlineClients for onItemClick.
        if (offlineClients != null && !offlineClients.isEmpty()) {
            for (int i = 0; i < offlineClients.size(); i++) {
                ClientRegistrationListingModel item = new ClientRegistrationListingModel();
                // status 5 marks a locally saved draft in the listing
                item.setStatus(5);
                item.setApplicant_name(offlineClients.get(i).getApplicant_name());
                item.setPan_cardno(offlineClients.get(i).getPan_cardno());
                item.setCreated_date_time(offlineClients.get(i).getSubmission_date());
                offlineListingItems.add(item);
            }
        }

        // Approved clients list
        if (listingData.getApproved() != null) {
            // Server groups are tagged in place: 1 approved, 2 unapproved, 3 rejected, 4
            // resubmission, with 5 for drafts.
            approvedList = listingData.getApproved();
            for (int i = 0; i < approvedList.size(); i++) approvedList.get(i).setStatus(1);
        } else {
            // A missing group becomes an empty list, so the addAll and size checks below always
            // have a list to work with.
            approvedList = new ArrayList<>();
        }

        // Unapproved clients list
        if (listingData.getUnapproved() != null) {
            unapprovedList = listingData.getUnapproved();
            for (int i = 0; i < unapprovedList.size(); i++) unapprovedList.get(i).setStatus(2);
        } else {
            unapprovedList = new ArrayList<>();
        }

        // Rejected clients list
        if (listingData.getRejected() != null) {
            rejectedList = listingData.getRejected();
            for (int i = 0; i < rejectedList.size(); i++) rejectedList.get(i).setStatus(3);
        } else {
            rejectedList = new ArrayList<>();
        }

        // Resubmission clients list
        if (listingData.getResubmission() != null) {
            resubmissionList = listingData.getResubmission();
            for (int i = 0; i < resubmissionList.size(); i++) resubmissionList.get(i).setStatus(4);
        } else {
            resubmissionList = new ArrayList<>();
        }

        newRegistrationButton = (LinearLayout) findView(R.id.ll_new_registration);
        newRegistrationButton.setOnClickListener(this);

        registrationRecycler = (RecyclerView) findView(R.id.rv_registration);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        registrationRecycler.setLayoutManager(manager);
        // The approved list gets a listener that does nothing, so tapping or deleting approved
        // entries has no effect.
        registrationAdapter = new ClientRegistrationAdapter(approvedList, new ClientRegistrationAdapter.ClientActionListener() {
            @Override
            public void onDeleteClick(int pos) {
            }

            @Override
            public void onItemClick(int pos) {
            }
        });
        registrationRecycler.setAdapter(registrationAdapter);

        // Drafts go first, then unapproved, rejected and resubmission; onItemClick depends on
        // drafts staying at the front.
        updatesList = new ArrayList<>();
        updatesList.addAll(offlineListingItems);
        updatesList.addAll(unapprovedList);
        updatesList.addAll(rejectedList);
        updatesList.addAll(resubmissionList);

        // Each section header is hidden when its list is empty, for example no approved clients
        // hides the approved block.
        if (approvedList.size() == 0) {
            approvedClientsLayout.setVisibility(View.GONE);
        } else {
            approvedClientsLayout.setVisibility(View.VISIBLE);
        }

        if (updatesList.size() == 0) {
            recentUpdatesLayout.setVisibility(View.GONE);
        } else {
            recentUpdatesLayout.setVisibility(View.VISIBLE);
        }

        updatesRecycler = (RecyclerView) findView(R.id.rv_registration_updates);
        LinearLayoutManager updatesManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        updatesRecycler.setLayoutManager(updatesManager);
        // This activity is the updates list's listener, so taps reach onItemClick.
        updatesAdapter = new ClientRegistrationAdapter(updatesList, this);
        updatesRecycler.setAdapter(updatesAdapter);

        findView(R.id.iv_done).setOnClickListener(this);

        // Keeps the keyboard hidden on entry even though the search view is expanded below.
        getWindow().
                setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                );
        searchView.setQueryHint("Search P.A.N no.");
        searchView.setIconifiedByDefault(true);
        // setIconified(false) and onActionViewExpanded expand the search field at once, although
        // it sits in the search layout that stays hidden until iv_done is tapped.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        // Returning false lets the search view's own close handling run after iconifiedByDefault
        // is set to false.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getSearchView().setIconifiedByDefault(false);
                return false;
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the text filters both adapters with the same query, so both lists
                // narrow together.
                getRegistrationAdapter().getFilter().filter(newText);
                getUpdatesAdapter().getFilter().filter(newText);
                return false;
            }
        });
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Rebuilds the draft items from the current offlineClients and swaps them into updatesList
     * without touching the server groups behind them.
     */
    private void refreshUpdatesList() {
        if (offlineListingItems != null) {
            // Removes the previous draft items first; without this, each call would add another
            // copy of every draft.
            for (int i = 0; i < offlineListingItems.size(); i++) updatesList.remove(offlineListingItems.get(i));
        }

        offlineListingItems.clear();

        if (offlineClients != null && !offlineClients.isEmpty()) {
            for (int i = 0; i < offlineClients.size(); i++) {
                ClientRegistrationListingModel item = new ClientRegistrationListingModel();
                item.setStatus(5);
                item.setApplicant_name(offlineClients.get(i).getApplicant_name());
                item.setPan_cardno(offlineClients.get(i).getPan_cardno());
                item.setCreated_date_time(offlineClients.get(i).getSubmission_date());
                offlineListingItems.add(item);
            }
            // Inserting at index 0 keeps draft i at position i, which is the mapping onItemClick
            // uses.
            updatesList.addAll(0, offlineListingItems);
        }

        if (updatesList.size() == 0) {
            recentUpdatesLayout.setVisibility(View.GONE);
        } else {
            recentUpdatesLayout.setVisibility(View.VISIBLE);
        }

        // The list object itself is updated in place, so the adapter only needs a data-changed
        // notification.
        updatesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick(int pos) {
    }

    @Override
    public void onItemClick(int pos) {
        // A position below the draft count is a draft; for 2 drafts, positions 0 and 1 open a
        // draft, while server items at 2 or more do nothing.
        if (pos >= 0 && pos < offlineClients.size()) {
            ClientDetailModel clientDetail = offlineClients.get(pos);
            ArrayList<CommodityBasicModel> commodityList = AppDatabaseHelper.getInstance().getCommodities();
            ArrayList<StateModel> stateList = AppDatabaseHelper.getInstance().getStates();
            ArrayList<DocModel> documentList = AppDatabaseHelper.getInstance().getDocuments();

            Intent intent = new Intent(ClientRegistrationsListingActivity.this, ClientRegistrationFormActivity.class);

            // Offline, the draft is opened with cached reference data, provided all three lists
            // are non-empty.
            if (!NetworkUtils.isConnected()) {
                if (clientDetail != null)
                    intent.putExtra("offline_data", clientDetail);

                if (commodityList != null && !commodityList.isEmpty() && stateList != null && !stateList.isEmpty() && documentList != null && !documentList.isEmpty()) {
                    intent.putParcelableArrayListExtra("commodity_list", commodityList);
                    intent.putParcelableArrayListExtra("state_list", stateList);
                    intent.putParcelableArrayListExtra("document_list", documentList);

                    startActivity(intent);
                } else {
                    MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something went wrong");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                }
            } else {
                // Online, the draft goes through the fetch chain and reaches the form from
                // fetchDocuments.
                fetchCommodities(clientDetail);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from the form, so drafts saved or resaved there
        // show up here.
        offlineClients = AppDatabaseHelper.getInstance().getClientsByStatus(0);
        refreshUpdatesList();
    }

    public ClientRegistrationAdapter getRegistrationAdapter() {
        return registrationAdapter;
    }

    public ClientRegistrationAdapter getUpdatesAdapter() {
        return updatesAdapter;
    }

    /**
     * First step of the chain; it shows the loader, and each step starts the next one only after a
     * successful response with non-empty data.
     */
    private void fetchCommodities(final ClientDetailModel clientDetail) {
        String url = Constants.HOST_URL_HTTP + "commodityListing.php";

        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // The response is parsed before the String check, and only String responses go on
                // to the data checks.
                CommodityResponse commodityResponse = AppUtils.fromJson(response.toString(), CommodityResponse.class);
                if (response instanceof String) {
                    if (commodityResponse != null && !commodityResponse.isError()) {
                        if (commodityResponse.getData() != null && !commodityResponse.getData().isEmpty()) {
                            // All three caches are cleared here, before states and documents are
                            // fetched. If a later step then fails, the states and documents tables
                            // stay empty, and the offline paths show the error dialog until a full
                            // refresh succeeds.
                            AppDatabaseHelper.getInstance().deleteOfflineCommodities();
                            AppDatabaseHelper.getInstance().deleteStates();
                            AppDatabaseHelper.getInstance().deleteDocuments();
                            AppDatabaseHelper.getInstance().insertCommodities(commodityResponse.getData());
                            continueToStates(clientDetail);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }

            }

            @Override
            public void onError(int code, String error) {
                // The loader is hidden on both error and finish, so every end of the request
                // clears it.
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));

    }

    private void continueToStates(ClientDetailModel clientDetail) {
        fetchStates(clientDetail);
    }

    /**
     * Second step; it reuses the loader shown by fetchCommodities and stores states into the table
     * emptied there.
     */
    private void fetchStates(final ClientDetailModel clientDetail) {
        String url = Constants.HOST_URL_HTTP + "stateMaster.php?filter=as";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                GstStateModel statesResponse = AppUtils.fromJson(response.toString(), GstStateModel.class);

                if(response instanceof String) {
                    if (statesResponse != null && !statesResponse.isError()) {
                        if (statesResponse.getData() != null && !statesResponse.getData().isEmpty()) {
                            // Only after the states are stored does the chain go on to documents.
                            AppDatabaseHelper.getInstance().insertStates(statesResponse.getData());

                            continueToDocuments(clientDetail);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    private void continueToDocuments(ClientDetailModel clientDetail) {
        fetchDocuments(clientDetail);
    }

    /**
     * Last step; it saves document types and then starts the form, with the draft attached when
     * one was passed.
     */
    private void fetchDocuments(final ClientDetailModel clientDetail) {
        String url = Constants.HOST_URL_HTTP + "clientDoc.php";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // The loader is hidden before the form is started, so it does not stay on screen
                // behind the new activity.
                hideLoading();
                DocResponse docResponse = AppUtils.fromJson(response.toString(), DocResponse.class);

                if(response instanceof String) {
                    if (docResponse != null && !docResponse.isError()) {
                        if (docResponse.getData() != null && !docResponse.getData().isEmpty()) {
                            AppDatabaseHelper.getInstance().saveDocTypes(docResponse.getData());
                            Intent intent = new Intent(ClientRegistrationsListingActivity.this, ClientRegistrationFormActivity.class);

                            if (clientDetail != null)
                                intent.putExtra("offline_data", clientDetail);

                            // The lists are read back from the database and not from the
                            // responses, so the form gets the same data the offline path would
                            // use.
                            ArrayList<CommodityBasicModel> commodityList = AppDatabaseHelper.getInstance().getCommodities();
                            ArrayList<StateModel> stateList = AppDatabaseHelper.getInstance().getStates();
                            ArrayList<DocModel> documentList = AppDatabaseHelper.getInstance().getDocuments();

                            intent.putParcelableArrayListExtra("commodity_list", commodityList);
                            intent.putParcelableArrayListExtra("state_list", stateList);
                            intent.putParcelableArrayListExtra("document_list", documentList);


                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ClientRegistrationsListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

}
