/*
 * Lists stock entries in a searchable RecyclerView and routes taps to detail screens that are
 * first fetched from the server. onCreate binds the list to appData's stocks and stock type, and
 * the search box filters the adapter as the text changes. Tapping a stock loads its details and
 * opens either the auction-creation or the assaying screen. The new-gate-pass button is left
 * visible only when the stock type is 0 or below, and it runs a packaging-types then vehicle-types
 * request chain before opening the gate pass form. Every child screen starts with request code
 * 1003, and any RESULT_OK return reloads the list for the current stock type.
 */
package com.dorralix.starnova.activity.procurement;

import unnamed.InsetDividerDecoration;
import unnamed.PreferenceUtils;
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
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.PackagingTypeResponse;
import com.dorralix.starnova.model.Stock;
import com.dorralix.starnova.model.StockDetailResponse;
import com.dorralix.starnova.model.StockResponse;
import com.dorralix.starnova.model.VehicleTypeResponse;
import com.dorralix.starnova.views.TextViewPlus;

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

/**
 * Acts as its own adapter's click listener, so row taps arrive in onStockClick, which shares
 * onClick's debounce timestamp.
 */
public class GatePassListingActivity extends BaseActivity2 implements StockAdapter.StockClickListener {

    /**
     * Entry point to a new gate pass; onCreate hides it when the stock type is above 0.
     */
    public LinearLayout newGatePassLayout;
    /**
     * Holds the listed stocks and the filter used by search; loadStocks replaces its data after a
     * child screen returns OK.
     */
    public StockAdapter stockAdapter;
    public SearchView searchView;
    /**
     * searchLayout and headerView are swapped by onClick so that one of them shows at a time.
     */
    public LinearLayout searchLayout;
    public RelativeLayout headerView;
    public RecyclerView gatePassRecycler;
    public TextViewPlus headerTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gatepass_listing);

        searchView = (SearchView) findView(R.id.search_view);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        headerView = (RelativeLayout) findView(R.id.rl_header_view);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        newGatePassLayout = (LinearLayout) findView(R.id.ll_new_gate_pass);
        newGatePassLayout.setOnClickListener(this);

        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        // If reading or setting the title throws, the error is only printed and the header keeps
        // its layout text.
        try {
            headerTitle.setText(appData.getActivityTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter gets the stock type as well as the stocks already held in appData.
        stockAdapter = new StockAdapter(appData.getStocks(), this, appData.getStockType());

        gatePassRecycler = (RecyclerView) findView(R.id.rv_gate_pass);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gatePassRecycler.setLayoutManager(mLayoutManager);
        gatePassRecycler.setAdapter(stockAdapter);
        gatePassRecycler.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));

        findView(R.id.iv_done).setOnClickListener(this);

        searchView.setQueryHint("Search LOT no.");
        searchView.setIconifiedByDefault(true);
        // setIconified(false) plus onActionViewExpanded opens the query field at once instead of
        // showing only the search icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Turning off iconify-by-default on close stops the field from collapsing back to
                // an icon; returning false lets SearchView run its normal close handling.
                searchView.setIconifiedByDefault(false);
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView, since filtering already happens on
                // every keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change refilters the adapter with the whole current query, not just the
                // added character.
                stockAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Only a stock type of 0 or below offers a new gate pass.
        if(appData.getStockType() > 0) {
            newGatePassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing focus on every resume keeps the expanded search field from holding input focus
        // when the screen comes back.
        if(searchView != null)
            searchView.clearFocus();
    }

    /**
     * First step of a two-request chain. The progress shown here is only hidden inside
     * loadVehicleTypes callbacks. On onError or onFinish the chain still goes on, with packaging
     * types left unset.
     */
    public final void loadPackagingTypes() {
        showLoading();
        String endPoint = Constants.HOST_URL_HTTPS + "farmer/abcBagsMaster.php";
        // This local AppData shadows the activity's appData field. It collects the master lists
        // that loadVehicleTypes extends and passes on, so the listing's own appData is not
        // touched.
        final AppData appData = new AppData();
        ApiClient.getInstance().optionsSecure(endPoint, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // A non-String response falls through with no dialog, so onSuccess starts no next
                // step.
                if(response != null && response instanceof String) {
                    PackagingTypeResponse packagingTypeResponse = AppUtils.fromJson(response.toString(), PackagingTypeResponse.class);
                    if (packagingTypeResponse != null) {
                        if(!packagingTypeResponse.isError()) {
                            appData.setPackagingTypes(packagingTypeResponse.getData());
                            loadVehicleTypes(appData);
                        }
                        else {
                            MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error!");
                            dialog.setContentText(packagingTypeResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                loadVehicleTypes(appData);
            }

            @Override
            public void onFinish() {
                loadVehicleTypes(appData);
            }
        }));
    }

    /**
     * Second step of the chain: it adds vehicle types to the given AppData and opens the gate pass
     * form with request 1003, whose OK result reloads the list. Every callback hides the loading
     * that loadPackagingTypes showed.
     */
    public final void loadVehicleTypes(final AppData appData) {
        String endPoint = Constants.HOST_URL_HTTPS + "farmer/abcVehicleMaster.php";
        ApiClient.getInstance().optionsSecure(endPoint, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                if(response != null && response instanceof String) {
                    VehicleTypeResponse vehicleTypeResponse = AppUtils.fromJson(response.toString(), VehicleTypeResponse.class);
                    if (vehicleTypeResponse != null) {
                        if(!vehicleTypeResponse.isError()) {
                            appData.setVehicleTypes(vehicleTypeResponse.getData());

                            startActivityForResultWithData(1003, appData, ActivityGatePassDetails.class);

                        }
                        else {
                            MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error!");
                            dialog.setContentText(vehicleTypeResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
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
        // lastPollTime, shared with onStockClick, drops any click within 750 ms of the last
        // accepted one. For example, after a click accepted at 10000 ms, one at 10500 gives 500 <
        // 750 and is discarded, while one at 10800 is handled. A discarded click does not move the
        // timestamp.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L){
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();

        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            // Swaps the header for the search bar with a slide-in animation, focuses the query
            // field and toggles the soft keyboard.
            case R.id.iv_done:
                Animation fadeInFromLeft = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                headerView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(fadeInFromLeft);
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;

            // The reverse of the case above: it hides the search bar and slides the header back
            // in. The query and the current filter are left as they were.
            case R.id.iv_navigation_search:
                Animation headerFadeInFromLeft = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                searchLayout.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setAnimation(headerFadeInFromLeft);
                break;

            case R.id.ll_new_gate_pass:
                // The master-list chain runs only when connected; otherwise a connection dialog is
                // shown and nothing is requested.
                if (NetworkUtils.isConnected()) {
                    loadPackagingTypes();
                } else {
                    MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Connection Error!");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onStockClick(Stock stock) {
        // Uses the same 750 ms gate and timestamp as onClick, so a row tap right after a header
        // tap is dropped too.
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L){
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();
        // Types 0 and 2 open stock details, type 1 opens assaying, and any other type does
        // nothing. The first if and the else-if chain cannot both match, so at most one request is
        // made.
        if(appData.getStockType() == 0)
            openStockDetails(stock);

        if(appData.getStockType() == 1)
           openAssayingDetails(stock);
        else if(appData.getStockType() == 2)
            openStockDetails(stock);

    }

    /**
     * Fetches one stock's details for the stored mandi. On success it opens the auction-creation
     * screen with a fresh AppData that carries the stock, the listing's stock type and the
     * details.
     */
    public final void openStockDetails(final Stock stock) {
        String endPoint = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php" +
                "?stock_id=" + stock.getStock_id() + "&mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0");
        showLoading();
        ApiClient.getInstance().optionsSecure(endPoint, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                if (response != null && response instanceof String) {
                    StockDetailResponse stockDetailResponse = AppUtils.fromJson(response.toString(), StockDetailResponse.class);
                    if (stockDetailResponse != null) {
                        if (!stockDetailResponse.isError()) {
                            // The new AppData shadows the field, so
                            // GatePassListingActivity.this.appData is needed to read the listing's
                            // own stock type.
                            AppData appData = new AppData();
                            appData.setStock(stock);
                            appData.setStockType(GatePassListingActivity.this.appData.getStockType());
                            appData.setStockDetails(stockDetailResponse.getData());
                            startActivityForResultWithData(1003, appData, CreateAuctionDetailsActivity.class);

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error!");
                            dialog.setContentText(stockDetailResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Works like openStockDetails, but the request sends param=1 instead of mandi_id and a success
     * opens the assaying screen.
     */
    public final void openAssayingDetails(final Stock stock) {

        String endPoint = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php" +
                "?stock_id=" + stock.getStock_id() +  "&param=" + 1;
        showLoading();
        ApiClient.getInstance().optionsSecure(endPoint, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                if (response != null && response instanceof String) {
                    StockDetailResponse stockDetailResponse = AppUtils.fromJson(response.toString(), StockDetailResponse.class);
                    if (stockDetailResponse != null) {
                        if (!stockDetailResponse.isError()) {
                            AppData appData = new AppData();
                            appData.setStock(stock);
                            appData.setStockType(GatePassListingActivity.this.appData.getStockType());
                            appData.setStockDetails(stockDetailResponse.getData());
                            startActivityForResultWithData(1003, appData, AssayingDetailsActivity.class);

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error!");
                            dialog.setContentText(stockDetailResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(GatePassListingActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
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

        // The request code is not checked. Every child started here uses 1003, and any OK result
        // reloads the list.
        if (resultCode == RESULT_OK) {
                loadStocks(appData.getStockType());
        }
    }

    public final void loadStocks(int stockType) {

        String endPoint = "";
        // Default shares case 0's URL, so any type other than 1 or 2 gets the plain listing, while
        // types 1 and 2 add isNew=1 and isAsyl=1. For example, mandi_id 7, pc_id 3 and type 1 give
        // ?mandi_id=7&pc_id=3&isNew=1. A missing preference falls back to "0".
        switch (stockType){
            case 0:
            default:
                endPoint = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php" +
                        "?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") +
                        "&pc_id=" + PreferenceUtils.getOrDefault("pc_id", "0") + "";
                break;
            case 1:
                endPoint = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php" +
                        "?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") +
                        "&pc_id=" + PreferenceUtils.getOrDefault("pc_id", "0") + "&isNew=1";
                break;
            case 2:
                endPoint = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php" +
                        "?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") +
                        "&pc_id=" + PreferenceUtils.getOrDefault("pc_id", "0") + "&isAsyl=1";
                break;
        }

        // No loading indicator is shown for this request. On an error response or a failure the
        // current list stays as it is.
        ApiClient.getInstance().optionsSecure(endPoint, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                if (response != null && response instanceof String) {
                    StockResponse stockResponse = AppUtils.fromJson(response.toString(), StockResponse.class);
                    if (stockResponse != null) {
                        if (!stockResponse.isError()) {
                            // Replaces the adapter's stocks with the freshly loaded list.
                            GatePassListingActivity.this.stockAdapter.setStocks(stockResponse.getData());
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onFinish() {
            }
        }));
    }

}
