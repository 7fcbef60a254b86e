/*
 * Shows a paged list of uploaded test results for one commodity, starting from the first page and
 * total count handed over by the launching screen. When the user scrolls to the end, the
 * EndlessScrollListener calls onLoadMore. While hasMore holds, loadPanel then requests the next 20
 * records, using the current item count as the offset, and appends any non-empty page.
 * showPageLoading and hidePageLoading bracket each request by toggling the listener's loading flag
 * and the progress bar. Tapping a result that has predictions opens
 * CommodityPredictionDetailActivity.
 */
package com.dorralix.starnova.activity.commodity_testing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommodityTestModel;
import com.dorralix.starnova.model.CommodityTestResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.CommodityListAdapter;
import unnamed.EndlessScrollListener;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class UploadedCommodityListActivity extends BaseActivity2 implements CommodityListAdapter.OnCommodityClickListener {
    public RecyclerView recyclerView;
    public CommodityListAdapter adapter;
    /**
     * The list handed to the adapter in onCreate. Pages are only ever appended to it, never
     * replaced.
     */
    public ArrayList<CommodityTestModel> items = new ArrayList<>();
    /**
     * Whether the server holds more records than are loaded. It is recomputed after every append
     * and checked before each page request.
     */
    public boolean hasMore = false;
    /**
     * Total record count taken from the "list_size" extra. The loaded count is compared against it
     * to derive hasMore.
     */
    public int totalSize = 0;
    public String commodityName;
    public ProgressBar progressBar;
    public TextViewPlus headerTitle;
    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onDragging() {

        }

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onLoadMore() {

            if (canLoadMore(UploadedCommodityListActivity.this))
                loadNextPage(UploadedCommodityListActivity.this);
        }

        @Override
        public void onReachedTop() {

        }
    };

    /**
     * These static helpers forward to instance members. The anonymous listener and callback call
     * back into the activity through them.
     */
    public static boolean canLoadMore(UploadedCommodityListActivity activity) {
        return activity.hasMore;
    }

    public static void loadNextPage(UploadedCommodityListActivity activity) {
        activity.loadPanel();
    }

    public static void finishLoading(UploadedCommodityListActivity activity) {
        activity.hidePageLoading();
    }

    public final void hidePageLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public final void loadPanel() {
        showPageLoading();
        // The offset is the number of items already loaded; pages hold 20 items
        String url = Constants.HOST_ML_URL_HTTP_TESTING_SECOND + "api/v1/" + commodityName + "/" + adapter.getItemCount() + "/20/panel";
        // For example, with 20 items already shown the path ends in "/20/20/panel", and with 40
        // items shown it ends in "/40/20/panel".
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // The loading state is cleared before parsing, so a body that fails to parse still
                // leaves the list ready for another request.
                finishLoading(UploadedCommodityListActivity.this);
                CommodityTestResponse listResponse = AppUtils.fromJson(response.toString(), CommodityTestResponse.class);
                if (listResponse == null) {
                    MessageDialog2 dialog = new MessageDialog2(UploadedCommodityListActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something Went Wrong");
                    dialog.show();
                    return;
                }
                // A missing or empty page adds nothing and leaves hasMore as it was.
                if (listResponse.getData() != null && !listResponse.getData().isEmpty()) {
                    addItems(UploadedCommodityListActivity.this, listResponse.getData());
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors show nothing to the user; only the loading state and progress bar are
                // reset.
                finishLoading(UploadedCommodityListActivity.this);
            }

            @Override
            public void onFinish() {
                finishLoading(UploadedCommodityListActivity.this);
            }
        }));
    }

    public final void showPageLoading() {
        // The loading flag is set on the listener before the request goes out, and hidePageLoading
        // clears it when any callback arrives.
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_commodity_listing_layout);
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        recyclerView = (RecyclerView) findView(R.id.rv_upload_commodity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);
        progressBar = (ProgressBar) findView(R.id.pb_loading);
        Intent intent = getIntent();
        adapter = new CommodityListAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        if (intent != null) {
            // These extras are the ones UploadedLabCommodityActivity puts in after its own first
            // request. totalSize must be read before appendItems runs, so hasMore is computed
            // against the real total rather than zero.
            ArrayList<CommodityTestModel> results = getIntent().getExtras().getParcelableArrayList("commodity_result");
            totalSize = getIntent().getExtras().getInt("list_size");
            appendItems(results);
            commodityName = getIntent().getStringExtra("commodity");
            headerTitle.setText(commodityName);
        }
    }

    public static void addItems(UploadedCommodityListActivity activity, ArrayList<CommodityTestModel> data) {
        activity.appendItems(data);
    }

    public final void appendItems(ArrayList<CommodityTestModel> results) {
        items.addAll(results);
        adapter.notifyDataSetChanged();
        // Example: with totalSize 45, hasMore stays true after 20 and 40 items and becomes false
        // at 45.
        hasMore = items.size() < totalSize;
    }

    @Override
    public void onCommodityClick(CommodityTestModel detail) {
        // Results without a prediction list are ignored. The commodity name is written onto the
        // model so the detail screen can show it as its header title.
        if (detail != null && detail.getPrediction() != null) {
            Intent intent = new Intent(this, CommodityPredictionDetailActivity.class);
            detail.setCommodity(commodityName);
            intent.putExtra("commodity_model", detail);
            startActivity(intent);
        }
    }
}
