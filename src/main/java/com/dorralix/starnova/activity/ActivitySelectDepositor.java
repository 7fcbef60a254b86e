/*
 * Lets the user search the depositors of the warehouse passed in the intent, and returns the
 * chosen one as the "depositor_model_data" result. Typing at least three characters schedules a
 * debounced search. Each search fetches depositorMaster.php with the keyword, warehouse id and
 * screen type, then replaces the contents of the shared depositors list that the adapter displays.
 * Shorter input cancels any pending search and empties the list. The single handler holds the
 * pending search, so onDestroy clears it.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.DepositorResponse;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DepositorAdapter;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ActivitySelectDepositor extends BaseActivity2 implements DepositorAdapter.DepositorClickListener {

    public EditTextPlus searchView;
    public RecyclerView depositorList;
    public ArrayList<DepositorModel> depositors;
    public DepositorAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Set from the "warehouse" extra; while it is null, no search is ever sent.
     */
    public WarehouseModel warehouse;
    /**
     * Sent as whtype; it defaults to 0 when the "screen_type" extra is missing.
     */
    public int screenType;
    /**
     * The last scheduled search, kept so that the next keystroke can cancel it.
     */
    public Runnable searchRunnable;
    public Handler handler = new Handler();

    public final void fetchDepositors(String keyword) {
        // The keyword is URL-encoded so that spaces and symbols survive in the query string.
        String depositorsUrl = Constants.HOST_URL_HTTP + "depositorMaster.php?keyword="+Uri.encode(keyword)+"&whpid="+warehouse.getWh_pid()+"&whtype="+screenType;

        progressBar.setVisibility(View.VISIBLE);

        ApiClient.getInstance().optionsSecure(depositorsUrl, new ApiRequest((new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                progressBar.setVisibility(View.GONE);
                // Only a String response is parsed; any other object leaves the list untouched and
                // shows nothing.
                if (object != null && object instanceof String) {
                    DepositorResponse result = AppUtils.fromJson(object.toString(), DepositorResponse.class);
                    if (result == null || result.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(ActivitySelectDepositor.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                        return;
                    }
                    if (result.getData() != null) {
                        // Clears and refills the same list instance the adapter was built with, so
                        // the refresh shows the new rows.
                        depositors.clear();
                        depositors.addAll(result.getData());
                        adapter.refresh();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ActivitySelectDepositor.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                progressBar.setVisibility(View.GONE);
                MessageDialog2 dialog = new MessageDialog2(ActivitySelectDepositor.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                MessageDialog2 dialog = new MessageDialog2(ActivitySelectDepositor.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }
        })));
    }

    // Debounces the search so a request is only sent 500 ms after the last keystroke
    public final void scheduleSearch(final String keyword){
        // Cancelling the previous runnable collapses fast typing into one request: typing "abcd"
        // quickly schedules "abc", replaces it with "abcd", and sends only "abcd" 500 ms after the
        // last key.
        if (searchRunnable != null){
            handler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // A search needs a warehouse whose id, parsed as an integer, is nonzero.
                if (warehouse!=null
                    && Integer.parseInt(warehouse.getWh_pid())!=0){
                    fetchDepositors(keyword);
                }
            }
        };
        handler.postDelayed(searchRunnable, 500);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_navigation) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_depositors_layout);

        // If reading the extras throws, the error is printed and warehouse stays null, which turns
        // off searching.
        try {
            warehouse = getIntent().getParcelableExtra("warehouse");
            screenType = getIntent().getIntExtra("screen_type", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        progressBar = (ProgressBar)findView(R.id.pb_loading);
        searchView = (EditTextPlus)findView(R.id.et_search_depositor);
        depositorList = (RecyclerView)findView(R.id.rv_depositor);
        findView(R.id.iv_navigation).setOnClickListener(this);

        // The list starts empty and is shared with the adapter; fetchDepositors fills it in place.
        depositors = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        depositorList.setLayoutManager(linearLayoutManager);
        adapter = new DepositorAdapter(depositors, this);
        depositorList.setAdapter(adapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Length is checked before trimming: "ab " has three characters and searches for
                // "ab", while "ab" clears the list.
                if (charSequence.length()>2){
                    scheduleSearch(charSequence.toString().trim());
                }else {
                    try {
                        // Dropping every pending callback stops a search scheduled for longer text
                        // from firing after the text was shortened.
                        handler.removeCallbacksAndMessages(null);
                        depositors.clear();
                        adapter.refresh();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onDepositorClick(DepositorModel depositorModel) {
        Intent intent = new Intent();
        intent.putExtra("depositor_model_data", depositorModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending search so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
