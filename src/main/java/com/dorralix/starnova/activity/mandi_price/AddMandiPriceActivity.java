/*
 * Shows a searchable list of mandi price log entries and is the entry point to the form for adding
 * a new one. The list arrives first through the launching intent, and each time the screen resumes
 * the activity fetches it again from the server and refills the same list in place. The search box
 * filters the adapter as the user types. Two header buttons switch between the plain header row
 * and the search row. The new-mandi button opens MandiPriceFormActivity.
 */
package com.dorralix.starnova.activity.mandi_price;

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
import com.dorralix.starnova.model.MandiPriceListingModel;
import com.dorralix.starnova.model.MandiPriceListingResponse;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ListingItemDecoration;
import unnamed.MandiPriceListingAdapter;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Click handling goes through onClick, because the views register this activity itself as their
 * click listener. The adapter callback interface is implemented at class level.
 */
public class AddMandiPriceActivity extends BaseActivity2 implements
        MandiPriceListingAdapter.Callback {
    // views

    public RecyclerView recyclerView;
    public MandiPriceListingAdapter adapter;
    public SearchView searchView;
    public LinearLayout searchLayout;
    public RelativeLayout headerLayout;
    /**
     * Tapping this opens the price form. Because onResume fetches again, coming back from the form
     * reloads the list.
     */
    public LinearLayout newMandiButton; // ll_new_mandi
    // data
    public ArrayList<MandiPriceListingModel> listings = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_mandi_price_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_navigation_search).setOnClickListener(this);
        Intent intent = getIntent();
        // Replaces the empty initial list with the one the caller passed. The screen can show
        // entries before the first fetch returns.
        listings = intent.getParcelableArrayListExtra("mandi_listing_data");
        LinearLayout rootLayout = (LinearLayout) findView(R.id.root_layout);

        searchView = (SearchView) findView(R.id.search_view);
        searchLayout = (LinearLayout) findView(R.id.ll_search);
        headerLayout = (RelativeLayout) findView(R.id.rl_header_view);
        newMandiButton = (LinearLayout) findView(R.id.ll_new_mandi);
        newMandiButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_registration);
        // The list is vertical and not reversed, so the first entry appears at the top.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AddMandiPriceActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MandiPriceListingAdapter(listings, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListingItemDecoration(AddMandiPriceActivity.this));
        findView(R.id.iv_done).setOnClickListener(this);

        // Stops the keyboard from opening automatically when the screen appears, even though the
        // search view expands below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchView.setQueryHint("Search Mandi.");
        // The next calls expand the query field at once and then drop its focus. The field is
        // visible but stays idle until the user taps it.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setIconifiedByDefault(false);
                // Returning false lets SearchView go on with its default close handling after the
                // flag is reset.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke, including clearing the text, re-runs the adapter's filter over
                // the current list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so a price added in the form
        // shows up without extra wiring.
        fetchListings();
    }

    /**
     * Sends a secured options request for the price log and parses the JSON string response. A
     * valid payload replaces the list contents. A null, error-flagged or data-less payload shows
     * an error dialog instead.
     */
    public final void fetchListings() {
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?action=cvPriceLog";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideLoading();
                // A null or non-string response only hides the loading indicator and leaves the
                // list unchanged.
                if (response != null && response instanceof String) {
                    MandiPriceListingResponse mandiPriceListingResponse = AppUtils.fromJson(response.toString(),
                            MandiPriceListingResponse.class);
                    if (mandiPriceListingResponse == null || mandiPriceListingResponse.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(AddMandiPriceActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    } else {
                        if (mandiPriceListingResponse.getData() != null) {
                            // Clearing and refilling the shared list, instead of creating a new
                            // one, keeps the adapter pointed at the data it displays.
                            listings.clear();
                            listings.addAll(mandiPriceListingResponse.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(AddMandiPriceActivity.this, SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AddMandiPriceActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(AddMandiPriceActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        Animation animation;
        switch (v.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            // This button hides the search row and brings the header back with a slide-in
            // animation.
            case R.id.iv_navigation_search:
                animation = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                searchLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.VISIBLE);
                headerLayout.setAnimation(animation);
                break;
            // This button does the reverse: it hides the header, shows the search row, focuses the
            // query field and forces the keyboard open.
            case R.id.iv_done:
                animation = AnimationUtils.loadAnimation(this, R.anim.fab_slide_in_from_left);
                headerLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.setAnimation(animation);
                searchView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            case R.id.ll_new_mandi:
                startActivity(new Intent(AddMandiPriceActivity.this, MandiPriceFormActivity.class));
                break;
        }
    }
}
