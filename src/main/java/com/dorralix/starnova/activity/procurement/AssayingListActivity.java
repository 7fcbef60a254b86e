/*
 * Lists stock lots under a header that can be swapped for a search bar, and starts the gate-pass
 * flow. Stocks from appData feed a StockAdapter, and the search text drives the adapter's filter.
 * Starting a gate pass runs two lookups in turn on a new AppData: packaging types first, then
 * vehicle types. When both succeed, ActivityGatePassDetails opens for result with request code
 * 1003. Clicks pass a 750 ms debounce.
 */
package com.dorralix.starnova.activity.procurement;

import unnamed.InsetDividerDecoration;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.PackagingTypeResponse;
import com.dorralix.starnova.model.Stock;
import com.dorralix.starnova.model.VehicleTypeResponse;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.NetworkUtils;
import unnamed.ResponseCallback;
import unnamed.StockAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class AssayingListActivity extends BaseActivity2 implements StockAdapter.StockClickListener {

    public RecyclerView gatePassRecycler;
    public StockAdapter stockAdapter;
    public SearchView searchView;
    public LinearLayout newGatePassButton;
    public RelativeLayout headerView;
    public LinearLayout searchLayout;

    /**
     * The loading indicator shown here is hidden in the vehicle lookup's callbacks, not in this
     * one's, so the two requests share one indicator.
     */
    public final void loadPackagingTypes() {
        showLoading();
        String url = Constants.HOST_URL_HTTPS + "farmer/abcBagsMaster.php";
        // A new AppData, separate from the screen's own appData field, gathers the master data
        // handed to the gate-pass screen.
        final AppData appData = new AppData();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // Only a String response is parsed; a response of any other type is passed over
                // here without a dialog.
                if (response != null && response instanceof String) {
                    PackagingTypeResponse packagingTypeResponse = AppUtils.fromJson(response.toString(), PackagingTypeResponse.class);

                    if (packagingTypeResponse != null) {
                        // On success the packaging types are stored and the chain moves on to
                        // vehicles. A server error shows its message instead.
                        if (!packagingTypeResponse.isError()) {
                            appData.setPackagingTypes(packagingTypeResponse.getData());
                            loadVehicles(AssayingListActivity.this, appData);
                        } else {
                            MessageDialog2 errorDialog = new MessageDialog2(AssayingListActivity.this, SweetAlertDialog.ERROR_TYPE);
                            errorDialog.setTitle("Error!");
                            errorDialog.setMessage(packagingTypeResponse.getMessage());
                            errorDialog.show();
                        }
                    } else {
                        MessageDialog2 errorDialog = new MessageDialog2(AssayingListActivity.this, SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitle("Error!");
                        errorDialog.setMessage("Something went wrong!");
                        errorDialog.show();
                    }
                }
            }

            // After a failed packaging lookup the vehicle lookup still runs, so the gate-pass
            // screen can open without packaging types.
            @Override
            public void onError(int errorCode, String errorMessage) {
                loadVehicles(AssayingListActivity.this, appData);
            }

            @Override
            public void onFinish() {
                loadVehicles(AssayingListActivity.this, appData);
            }
        }));
    }

    /**
     * Static accessors that the anonymous search listeners use to reach this activity's search
     * view and adapter.
     */
    public static SearchView getSearchView(AssayingListActivity activity) {
        return activity.searchView;
    }

    public static StockAdapter getStockAdapter(AssayingListActivity activity) {
        return activity.stockAdapter;
    }

    @Override
    public void onClick(View view) {
        // The same 750 ms debounce as in AssayingDetailsActivity: a click is handled only when
        // more than 750 ms have passed since the last accepted one.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        } else {
            lastPollTime = SystemClock.elapsedRealtime();
        }

        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            case R.id.ll_new_gate_pass:
                // Connectivity is checked before the two network lookups start; when offline, a
                // connection dialog is shown instead.
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 errorDialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    errorDialog.setTitle("Connection Error!");
                    errorDialog.setMessage("Please check your connection and try again!");
                    errorDialog.show();
                } else {
                    loadPackagingTypes();
                }
                break;

            // Replaces the header with the search bar, focuses the query field and forces the soft
            // keyboard up so typing can start at once.
            case R.id.iv_done:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(animation);

                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;

            // Reverses the swap: the search bar is hidden and the header slides back in.
            case R.id.iv_navigation_search:
                animation = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                searchLayout.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setAnimation(animation);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gatepass_listing);

        searchView = (SearchView) findView(R.id.search_view);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        headerView = (RelativeLayout) findView(R.id.rl_header_view);

        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        newGatePassButton = (LinearLayout) findView(R.id.ll_new_gate_pass);
        newGatePassButton.setOnClickListener(this);
        newGatePassButton.setVisibility(View.GONE);

        // The adapter gets the stock list, this activity as its click listener, and the stock type
        // from appData.
        stockAdapter = new StockAdapter(appData.getStocks(), this, appData.getStockType());

        gatePassRecycler = (RecyclerView) findView(R.id.rv_gate_pass);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AssayingListActivity.this, LinearLayoutManager.VERTICAL, false);
        gatePassRecycler.setLayoutManager(layoutManager);
        gatePassRecycler.setAdapter(stockAdapter);
        gatePassRecycler.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));

        findView(R.id.iv_done).setOnClickListener(this);

        // Keeps the keyboard hidden when the screen opens, even though the search view is expanded
        // just below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchView.setQueryHint("Search LOT no.");
        searchView.setIconifiedByDefault(true);
        // setIconified(false) together with onActionViewExpanded opens the query field at once,
        // inside the search layout that stays hidden until iv_done is clicked.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView carry out its default close behaviour after
                // iconifiedByDefault is switched off.
                getSearchView(AssayingListActivity.this).setIconifiedByDefault(false);

                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each text change re-filters the adapter with the current query, including an
                // empty one. Returning false leaves the default handling in place.
                getStockAdapter(AssayingListActivity.this).getFilter().filter(query);

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A static bridge that lets the packaging callbacks call loadVehicleTypes on this activity.
     */
    public static void loadVehicles(AssayingListActivity context, AppData appData) {
        context.loadVehicleTypes(appData);
    }

    /**
     * The second step of the chain. On success it stores the vehicle types in the same AppData and
     * opens ActivityGatePassDetails for result with request code 1003. The loading indicator is
     * hidden in each of its callbacks.
     */
    public final void loadVehicleTypes(final AppData appData) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcVehicleMaster.php";

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();

                if (response != null && response instanceof String) {
                    VehicleTypeResponse vehicleTypeResponse = AppUtils.fromJson(response.toString(), VehicleTypeResponse.class);

                    if (vehicleTypeResponse != null) {
                        if (!vehicleTypeResponse.isError()) {
                            appData.setVehicleTypes(vehicleTypeResponse.getData());
                            startActivityForResultWithData(1003, appData, ActivityGatePassDetails.class);
                        } else {
                            MessageDialog2 errorDialog = new MessageDialog2(AssayingListActivity.this, SweetAlertDialog.ERROR_TYPE);
                            errorDialog.setTitle("Error!");
                            errorDialog.setMessage(vehicleTypeResponse.getMessage());
                            errorDialog.show();
                        }
                    } else {
                        MessageDialog2 errorDialog = new MessageDialog2(AssayingListActivity.this, SweetAlertDialog.ERROR_TYPE);
                        errorDialog.setTitle("Error!");
                        errorDialog.setMessage("Something went wrong!");
                        errorDialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    @Override
    public void onStockClick(Stock stock) {

    }
}
