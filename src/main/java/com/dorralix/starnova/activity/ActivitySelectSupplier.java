/*
 * Lets the user search for a depositor by keyword and returns the one they tap to the calling
 * screen as an activity result. Typing three or more characters schedules a search 500 ms later,
 * and each new keystroke cancels the one still waiting. The search runs only when the warehouse
 * passed in the intent has a non-zero wh_pid. The server's depositor list is copied into the same
 * ArrayList the adapter holds, and the adapter is then refreshed. Tapping a row sets RESULT_OK
 * with the chosen model and finishes.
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

public class ActivitySelectSupplier extends BaseActivity2 implements DepositorAdapter.DepositorClickListener {

    private ProgressBar progressBar;
    /**
     * The adapter holds this same list instance, so results are cleared and refilled in place and
     * followed by adapter.refresh(); assigning a new list here would leave the adapter showing the
     * old one.
     */
    private ArrayList<DepositorModel> depositors;
    private RecyclerView recyclerView;
    private EditTextPlus searchEditText;
    private DepositorAdapter adapter;
    /**
     * The search still waiting to run, if any; it is replaced on each scheduled search so it can
     * be cancelled.
     */
    private Runnable searchRunnable;
    private Handler handler = new Handler();
    /**
     * Read from the "warehouse" intent extra; while it is null, scheduled searches do nothing.
     */
    private WarehouseModel warehouse;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_suppliers_layout);

        // A failure reading the extras is only logged, so the screen still opens, with warehouse
        // left null.
        try {
            warehouse = getIntent().getParcelableExtra("warehouse");
            getIntent().getIntExtra("screen_type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = (ProgressBar) findView(R.id.pb_loading);
        searchEditText = (EditTextPlus) findView(R.id.et_search_supplier);
        recyclerView = (RecyclerView) findView(R.id.rv_depositor);

        findView(R.id.iv_navigation).setOnClickListener(this);

        depositors = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DepositorAdapter(depositors, this);
        recyclerView.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                // The length is checked before trimming: "abc" schedules a search for "abc", "ab"
                // clears the list, and "ab " (three characters) schedules a search for "ab".
                if (sequence.length() > 2) {
                    scheduleSearch(sequence.toString().trim());
                } else {
                    // Cancelling here stops a search scheduled for a longer query from filling the
                    // list again after it has just been cleared.
                    if (searchRunnable != null) {
                        handler.removeCallbacks(searchRunnable);
                    }
                    try {
                        depositors.clear();
                        adapter.refresh();
                    } catch (Exception e) {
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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_navigation: {
                finish();
                break;
            }
        }

    }

    @Override
    public void onDestroy() {
        // Drops any delayed search so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDepositorClick(DepositorModel depositorModel) {

        // The caller reads the chosen depositor from "depositor_model_data" when the result is
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("depositor_model_data", depositorModel);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Debounces typing: only the last keyword given within 500 ms is fetched. For example, "abc"
     * then "abcd" 200 ms apart fetch only "abcd".
     */
    private void scheduleSearch(final String keyword) {

        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {

            @Override
            public void run() {
                // Integer.parseInt runs only when warehouse is non-null, because && stops at the
                // first false test.
                if (warehouse != null && Integer.parseInt(warehouse.getWh_pid()) != 0) {
                    fetchSuppliers(keyword);
                }
            }
        };

        // Search after a delay (500 ms)
        handler.postDelayed(searchRunnable, 500);
    }

    private void fetchSuppliers(String key) {

        // Uri.encode percent-encodes the keyword so spaces or '&' cannot split the query string;
        // for example "a&b" is sent as "a%26b".
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?sdetails=all&Keyword=" + Uri.encode(key);

        progressBar.setVisibility(View.VISIBLE);

        // onSuccess, onError and onFinish all hide the progress bar, so whichever of them runs,
        // the spinner is cleared.
        ApiRequest request = new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int request, Object response) {

                progressBar.setVisibility(View.GONE);

                if (response == null) {
                    return;
                }

                // A response that is not a String is ignored and leaves the current list as it is.
                if (response instanceof String) {

                    DepositorResponse depositorResponse = AppUtils.fromJson(response.toString(), DepositorResponse.class);

                    if (depositorResponse == null || depositorResponse.isError()) {

                        MessageDialog2 messageDialog2 = new MessageDialog2(ActivitySelectSupplier.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                        return;
                    }

                    if (depositorResponse.getData() != null) {
                        // Clearing before addAll replaces the earlier results instead of adding to
                        // them.
                        depositors.clear();
                        depositors.addAll(depositorResponse.getData());
                        adapter.refresh();

                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(ActivitySelectSupplier.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    }

                }

            }

            @Override
            public void onError(int request, String message) {
                progressBar.setVisibility(View.GONE);
                MessageDialog2 messageDialog2 = new MessageDialog2(ActivitySelectSupplier.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();

            }

            @Override
            public void onFinish() {

                progressBar.setVisibility(View.GONE);

                MessageDialog2 messageDialog2 = new MessageDialog2(ActivitySelectSupplier.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

        });

        ApiClient.getInstance().optionsSecure(url, request);

    }
}
