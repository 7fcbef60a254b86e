/*
 * Shows the proposals carried in appData in a searchable list, and opens a chosen proposal in
 * ProposalFormActivity. Choosing a proposal starts a chain of three requests, one after another:
 * the proposal detail, then the commodity master, then the listing text. A single AppData is
 * filled along the way and passed to the form with request code 8000. A header bar and a search
 * bar take turns being visible, and clicks are debounced. When any started screen returns
 * RESULT_OK, the list is fetched again from the server and handed to the adapter.
 */
package com.dorralix.starnova.activity.proposal_inspection;

import unnamed.InsetDividerDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.farmer_registration.RegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Proposal;
import com.dorralix.starnova.model.ProposalDetailResponse;
import com.dorralix.starnova.model.ProposalList;
import com.dorralix.starnova.model.ProposalListingResponse;
import com.dorralix.starnova.model.client_registration_models.CommodityResponse;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ProposalAdapter;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ProposalListActivity extends BaseActivity2 implements ProposalAdapter.OnProposalClickListener {

    public LinearLayout searchContainer;
    public RelativeLayout headerView;
    public SearchView searchView;
    public RecyclerView proposalRecyclerView;
    public ProposalAdapter proposalAdapter;

    /**
     * proposals is the list object taken from appData and handed to the adapter; allProposals gets
     * its own copy of the items in onCreate.
     */
    public ArrayList<Proposal> proposals = new ArrayList<>();
    public ArrayList<Proposal> allProposals = new ArrayList<>();

    public ProposalListActivity() {
        new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal_list_layout);

        searchView = (SearchView) findView(R.id.search_view);
        ProgressBar progressBar = (ProgressBar) findView(R.id.progress);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);
        proposals = appData.getProposals();
        allProposals.addAll(proposals);

        searchContainer = (LinearLayout) findView(R.id.ll_search);
        headerView = (RelativeLayout) findView(R.id.rl_header_view);
        proposalRecyclerView = (RecyclerView) findView(R.id.rv_registration);
        proposalRecyclerView.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        proposalRecyclerView.setLayoutManager(linearLayoutManager);
        proposalAdapter = new ProposalAdapter(proposals, this);
        proposalRecyclerView.setAdapter(proposalAdapter);

        // Both iconified calls keep the search field expanded rather than collapsed to an icon.
        searchView.setQueryHint("Search by proposal ID.");
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView carry on with its own close handling after the
                // flag is reset.
                searchView.setIconifiedByDefault(false);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Pressing submit does nothing extra, because filtering already runs on every
                // change to the text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering is left to the adapter's filter; returning false leaves the event to
                // SearchView's default handling.
                proposalAdapter.getSearchFilter().filter(newText);
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is shown each time the search box gains focus, not when it loses
                // focus.
                if(hasFocus)
                {
                    showKeyboard(v.findFocus());
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing focus on return stops the search box from keeping focus; the next time it gains
        // focus, the listener shows the keyboard again.
        if(searchView != null)
        {
            searchView.clearFocus();
        }
    }

    @Override
    public void onProposalCountChanged(int proposalCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so an OK result from the proposal form (8000) or the
        // registration form (1003) both trigger a reload.
        if (resultCode == RESULT_OK) {
            loadProposals();
        }
    }

    /**
     * Fetches the full proposal list and replaces the adapter's items; every callback hides the
     * loading indicator.
     */
    public final void loadProposals() {
        String url = Constants.HOST_URL_HTTP + "proposalMobileApi.php?proposalList=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url,
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object result) {
                        hideLoading();
                        if (result instanceof String) {
                            ProposalList proposalResponse =
                                    AppUtils.fromJson(result.toString(), ProposalList.class);
                            // If the response cannot be parsed into a ProposalList, the list on
                            // screen stays as it is.
                            if (proposalResponse != null) {
                                proposalAdapter.updateProposals(proposalResponse.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(int status, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that follow the previous one within 750 ms
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // The timestamp moves only for clicks that are accepted, so the 750 ms window is counted
        // from the last accepted click, not from the last discarded one.
        lastPollTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.iv_navigation_search:
                // setQuery with an empty string fires onQueryTextChange, which runs the adapter
                // filter with empty text before the search bar is hidden.
                searchView.setQuery("", false);
                Animation leftInAnimation =
                        AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                searchContainer.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setAnimation(leftInAnimation);
                break;
            case R.id.iv_done:
                // This branch loads the same slide-in animation as the search branch above.
                Animation rightOutAnimation =
                        AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchContainer.setAnimation(rightOutAnimation);
                // Requesting focus triggers the focus listener's showKeyboard, and toggleSoftInput
                // then forces the keyboard open as well.
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.ll_new_registration:
                // If the registration screen returns RESULT_OK, onActivityResult reloads the list.
                startActivityForResult(1003,
                        RegistrationFormActivity.class);
                break;

        }
    }

    /**
     * Does nothing if the input method service is unavailable; flag 0 asks for the keyboard
     * without forcing it.
     */
    public final void showKeyboard(View target)
    {
            InputMethodManager imm =(InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            if(null!=imm)
            {
                imm.showSoftInput(target, 0);
            }
            
    }

    @Override
    public void onProposalSelected(Proposal proposal) {

        // A null proposal is ignored; when offline, an error dialog appears and no request is
        // sent.
        if (proposal != null) {
            if (!NetworkUtils.isConnected()) {
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("No Internet Connection");
                dialog.setContentText("Please check your connection and try again!");
                dialog.show();
            } else {
                loadProposalDetail(proposal.getProposal_id());
            }
        }
    }

    /**
     * Step one of the chain: the proposal id is appended directly to the URL, and only the first
     * item of the returned data is used.
     */
    public final void loadProposalDetail(String proposalId) {
        String url = Constants.HOST_URL_HTTP + "proposalMobileApi.php?proposal_id=" + proposalId;
        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                if (result instanceof String) {
                    ProposalDetailResponse proposalDetailResponse = AppUtils.fromJson(result.toString(), ProposalDetailResponse.class);
                    // A response that cannot be parsed, or that has an empty data list, ends the
                    // chain here with the indicator hidden and no form opened.
                    if (proposalDetailResponse != null && proposalDetailResponse.getData() != null && !proposalDetailResponse.getData().isEmpty()) {
                        AppData data = new AppData();
                        data.setProposal(proposalDetailResponse.getData().get(0));
                        // No hideLoading call on this path; the next step calls showLoading as it
                        // starts.
                        loadCommodities(data);
                    } else {
                        hideLoading();
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Step two of the chain: adds the commodity list to the AppData received from step one and
     * hands it on unchanged otherwise.
     */
    public final void loadCommodities(final AppData data) {
        String url = Constants.HOST_URL_HTTP + "commodityMaster.php?comm=1";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                if (result instanceof String) {
                    CommodityResponse commodityResponse =
                            AppUtils.fromJson(result.toString(), CommodityResponse.class);
                    // Without at least one commodity, the chain stops and the form is never
                    // opened.
                    if (commodityResponse != null && commodityResponse.getData() != null && !commodityResponse.getData().isEmpty()) {
                        data.setCommodities(commodityResponse.getData());
                        openProposalForm(data);
                    } else {
                        hideLoading();
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Final step of the chain: it makes no showLoading call of its own, relying on the indicator
     * shown by the earlier steps, and hides it when done.
     */
    public final void openProposalForm(final AppData data) {
        String url = Constants.HOST_URL_HTTP + "proposalMobileApi.php?text=1";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideLoading();
                if (result instanceof String) {
                    ProposalListingResponse proposalListingResponse =
                            AppUtils.fromJson(result.toString(), ProposalListingResponse.class);

                    // The listings are set even if getData returns null; only a response that
                    // cannot be parsed stops the form from opening.
                    if (proposalListingResponse != null) {
                        data.setProposalListings(proposalListingResponse.getData());
                        // Request code 8000 comes back through onActivityResult, where RESULT_OK
                        // reloads the list.
                        startActivityForResultWithData(8000,
                                data,
                                ProposalFormActivity.class);
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }
}
