/*
 * Lists registered clients with a search bar that filters by mobile number through the server, and
 * opens RegistrationFormActivity for a new registration. clients is the list the adapter shows,
 * while allClients keeps the full list, first from appData and later from fetchRegisteredFarmers
 * after a registration returns RESULT_OK. Typing goes through scheduleSearch, which waits 800 ms
 * and then either restores allClients for an empty query or calls fetchSearchResults. searchReady
 * keeps a second search from starting while one is in flight, and a reply is dropped if the query
 * has changed since it was sent.
 */
package com.dorralix.starnova.activity.farmer_registration;

import unnamed.InsetDividerDecoration;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingResponse;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ClientListAdapter;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class RegistrationsListActivity extends BaseActivity2
        implements ClientListAdapter.ClientActionListener {

    public LinearLayout newRegistrationButton;
    public RecyclerView registrationsRecycler;
    public RelativeLayout headerView;
    public LinearLayout searchContainer;
    public SearchView searchView;
    public ClientListAdapter adapter;
    /**
     * From onCreate on, this is the list given to the adapter; searches and reloads only clear and
     * refill it.
     */
    public ArrayList<Client> clients = new ArrayList<>();
    /**
     * A separate list of every client, kept so an emptied query can restore the full list without
     * a request.
     */
    public ArrayList<Client> allClients = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * This is false while a search request is in flight. Debounced searches that fire in the
     * meantime are retried after the delay.
     */
    public boolean searchReady = true;
    /**
     * The last scheduled search, kept so the next keystroke can cancel it; at most one search
     * runnable is waiting at a time.
     */
    public Runnable searchRunnable;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_registration_list_layout);

        searchView = (SearchView) findView(R.id.search_view);
        progressBar = (ProgressBar) findView(R.id.progress);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);

        // allClients gets the elements copied in, so clearing clients for search results does not
        // empty the saved full list.
        clients = appData.getClients();
        allClients.addAll(clients);

        searchContainer = (LinearLayout) findView(R.id.ll_search);
        headerView = (RelativeLayout) findView(R.id.rl_header_view);

        newRegistrationButton = (LinearLayout) findView(R.id.ll_new_registration);
        newRegistrationButton.setOnClickListener(this);

        registrationsRecycler = (RecyclerView) findView(R.id.rv_registration);
        registrationsRecycler.addItemDecoration(new InsetDividerDecoration(this,
                R.dimen.m10dp, R.dimen.m0dp));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        registrationsRecycler.setLayoutManager(mLayoutManager);
        adapter = new ClientListAdapter(clients, this);
        registrationsRecycler.setAdapter(adapter);

        searchView.setQueryHint("Search Mobile No.");
        // Both calls keep the search field expanded instead of collapsed to an icon; onClose
        // reapplies that default and returns false, so SearchView still runs its own close
        // handling.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setIconifiedByDefault(false);
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; searches run
                // only from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // An exception from scheduleSearch is only logged, and the listener still returns
                // false.
                try {
                    scheduleSearch(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // findFocus gives the focused view inside the search view, and that view is
                    // what receives the keyboard.
                    showKeyboard(v.findFocus());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SearchView view = searchView;
        if (view != null) {
            // Clearing focus on each resume keeps the screen from coming back with the search
            // field focused, since the keyboard is only requested when focus is gained.
            view.clearFocus();
        }
    }

    /**
     * Asks the input method service to show the keyboard for view with no flags; nothing happens
     * when the service is unavailable.
     */
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public void onClientSelected(Client client) {
        if(client == null){
            return;
        }
        if(!NetworkUtils.isOnline()){
            MessageDialog2 dialog = new MessageDialog2(this,SweetAlertDialog.ERROR_TYPE);
            dialog.setTitle("No Internet Connection");
            dialog.setMessage("Please check your connection and try again!");
            dialog.show();
            return;
        }
    }

    @Override
    public void onDeleteClicked(int pos) {

    }

    /**
     * Called only from onActivityResult; the loader is hidden in every callback.
     */
    public final void fetchRegisteredFarmers() {
        String url = Constants.CRF_HOST_URL + "frfMobile/getRegisteredFarmers";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object response) {
                hideLoading();
                // A response that is not a String, does not parse, or has no values leaves both
                // lists as they were.
                if (response instanceof String) {
                    ClientRegistrationListingResponse res = AppUtils.fromJson(response.toString(),
                            ClientRegistrationListingResponse.class);
                    if (res != null) {
                        if (res.getData() != null) {
                            // allClients is refreshed here, so clearing a later search
                            // restores the latest list.
                            if (res.getData().getValues() != null) {
                                clients.clear();
                                clients.addAll(res.getData().getValues());
                                adapter.notifyDataSetChanged();
                                allClients.clear();
                                allClients.addAll(res.getData().getValues());
                            }
                        }
                    }
                }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the list, whatever the request code; in this file only the new
        // registration button starts an activity for a result.
        if (resultCode == RESULT_OK) {
             fetchRegisteredFarmers();
        }
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks that arrive within 750 ms of the previous one
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // The time is stored only for accepted clicks, so taps at 0, 500 and 1000 ms are taken,
        // dropped, taken: 500 minus 0 fails the 750 ms check, while 1000 minus 0 passes.
        lastPollTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {

            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.ll_new_registration:
                startActivityForResult(1003, RegistrationFormActivity.class);
                break;

            case R.id.iv_navigation_search: {

                // The query is emptied before the search bar is hidden, so the field is blank when
                // the bar is opened again.
                searchView.setQuery("", false);

                Animation slideInFromLeft = AnimationUtils.loadAnimation(this,
                        R.anim.fab_slide_in_from_left);
                searchContainer.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);

                headerView.setAnimation(slideInFromLeft);

                break;
            }

            // iv_done swaps the header for the search bar, gives the field focus and then brings
            // up the keyboard.
            case R.id.iv_done: {
                Animation slideInFromLeft = AnimationUtils.loadAnimation(this,
                        R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchContainer.setAnimation(slideInFromLeft);
                searchView.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden, and SHOW_FORCED keeps it
                // up until it is hidden explicitly.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);

                break;
            }

            default:
                break;
        }
    }

    public void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Marks a search as busy, shows the small progress bar and queries the server; for example, a
     * query of "98 76" is sent as value=98%2076 after Uri.encode.
     */
    public final void fetchSearchResults(String query) {
        searchReady = false;
        showProgress();

        String searchUrl = Constants.CRF_HOST_URL + "frfMobile/searchFarmers?value=" + Uri.encode(query);
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object response) {
               // searchReady is set back in all three callbacks, so a waiting retry can go ahead
               // however the request ends.
               searchReady = true;
                hideProgress();

                if (response instanceof String) {
                    ClientRegistrationListingResponse res = AppUtils.fromJson(response.toString(),
                            ClientRegistrationListingResponse.class);
                    // Results are applied only when the reply is not an error and query still
                    // equals the text in the search field: a reply for "98" that arrives after the
                    // user typed "987" is dropped, and the reply for "987" fills the list.
                    if(res != null && !res.isError()
                            && query.equals(searchView.getQuery().toString())) {
                        if (res.getData() != null && res.getData().getValues() != null) {
                            clients.clear();
                            clients.addAll(res.getData().getValues());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                searchReady = true;
                hideProgress();
            }

            @Override
            public void onFinish() {
                searchReady = true;
                hideProgress();
            }
        });
        ApiClient.getInstance().optionsSecure(searchUrl, request);
    }

    // Debounces typing: searches 800 ms after the last change, or restores the full list when the query is empty
    public final void scheduleSearch(final String query) {

        // Each keystroke cancels the search scheduled by the one before, so typing "9", "98",
        // "987" less than 800 ms apart sends only "987", 800 ms after the last key.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            @Override
            public void run() {

                if (AppUtils.isNotEmpty(query)) {

                    // A query that arrives while a request is busy is retried after the delay.
                    if (searchReady) {
                        fetchSearchResults(query);
                    } else {
                        // Reposting this same runnable keeps it in searchRunnable, so a new
                        // keystroke still cancels the retry; the retry keeps the query it was
                        // created with.
                        handler.postDelayed(this, 800);
                    }

                } else {

                    // For a query that AppUtils.isNotEmpty rejects, the saved full list is copied
                    // back locally without a server request, and a search reply still in flight
                    // then fails the query check.
                    if (allClients != null) {
                        clients.clear();
                        clients.addAll(allClients);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        };
        handler.postDelayed(searchRunnable, 800);
    }
}
