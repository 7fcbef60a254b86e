/*
 * Shows a warehouse's stock history list, fetched from the server in pages of 20. Becoming visible
 * schedules loadFirstPage after a 300 ms debounce; it resets offset and the list and bumps
 * requestGeneration. The scroll listener's onLoadMore then calls loadNextPage while hasMore is
 * true, and each successful page moves offset on by 20. requestGeneration lets a page response
 * that arrives after a reload be dropped. Tapping a row fetches that record's detail and opens the
 * detail activity with the first returned model and the warehouse id.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.foco.StockHistoryDetailActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.StockHistoryModel;
import com.dorralix.starnova.model.StockHistoryResponse;

import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class StockHistoryFragment extends BaseTicketFragment implements StockHistoryAdapter.OnItemClickListener {

    @Override
    public void onItemClick(StockHistoryModel stockHistoryModel) {
        // Null rows are ignored; otherwise a detail request is made before any screen opens.
        if (stockHistoryModel != null) {
            openStockDetail(stockHistoryModel);
        }
    }

    public RecyclerView recyclerView;
    public StockHistoryAdapter adapter;
    /**
     * This same instance is given to the adapter in onViewCreated, and loadFirstPage clears and
     * refills it in place, so that reference stays current.
     */
    public ArrayList<StockHistoryModel> stockHistoryList = new ArrayList<>();
    public Boolean visibleToUser = false;
    public ProgressBar progressBar;
    /**
     * Gates onLoadMore; it becomes true only when a successful page leaves the list shorter than
     * recordsTotal.
     */
    public boolean hasMore = false;
    /**
     * Start index of the next page request: 0 before the first page, then 20, 40 and so on after
     * each successful non-empty page.
     */
    public int offset = 0;
    /**
     * Incremented by each reload; loadNextPage captures it and discards any response whose
     * captured value no longer matches.
     */
    private int requestGeneration = 0;
    /**
     * The latest scheduled first-page load, kept so a newer visible hint can cancel it.
     */
    public Runnable pendingVisibleTask;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new Handler();
    public int warehouseId = 0;

    /**
     * The id is stored in the arguments under warehouse_id, so onCreate can read it back,
     * including after the fragment is recreated.
     */
    public static StockHistoryFragment newInstance(int warehouseId) {
        Bundle args = new Bundle();
        StockHistoryFragment fragment = new StockHistoryFragment();
        args.putInt("warehouse_id", warehouseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without newInstance, getArguments() is null; the caught
        // exception leaves warehouseId at 0.
        try {
            warehouseId = getArguments().getInt("warehouse_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.funded_stock_history_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_stock_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter exists only from here on, and loadFirstPage calls notifyDataSetChanged on
        // it, so that method must not run before onViewCreated.
        adapter = new StockHistoryAdapter(stockHistoryList, this);
        recyclerView.setAdapter(adapter);

        // Registers the same listener instance that showLoading and hideLoading switch on and off.
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;

        // Each visible hint cancels the previous pending task and posts a new one, so several
        // hints within 300 ms give one load, 300 ms after the last hint.
        if (visibleToUser) {
            if (pendingVisibleTask != null) {
                handler.removeCallbacks(pendingVisibleTask);
            }

            pendingVisibleTask = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    loadFirstPage();
                }
            };

            handler.postDelayed(pendingVisibleTask, 300);

        }
    }

    public final void loadFirstPage() {

        // hasMore is false while this page is in flight, so onLoadMore cannot page. The generation
        // bump invalidates any next-page request already sent. The list is emptied and the adapter
        // notified before the request goes out.
        hasMore = false;
        offset = 0;
        requestGeneration++;
        stockHistoryList.clear();
        adapter.notifyDataSetChanged();

        // start is always 0 here; e.g. warehouse 7 requests wh_pid=7&start=0&length=20.
        String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?type=1&wh_pid=" + warehouseId +
                "&start=" + offset + "&length=20";

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();

                // Progress is hidden first, so a null or non-String response is ignored without
                // leaving the spinner up.
                if (response == null || !(response instanceof String)) {
                    return;
                }

                StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);

                // A null parse or an error flag shows the error dialog. A successful empty page
                // leaves the list empty, hasMore false and offset 0.
                if (stockHistoryResponse != null && !stockHistoryResponse.isError()) {
                    if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {

                        stockHistoryList.clear();
                        stockHistoryList.addAll(stockHistoryResponse.getData());
                        adapter.notifyDataSetChanged();


                        // Example: 20 rows received with recordsTotal 45 sets hasMore true; a
                        // recordsTotal of 20 sets it false.
                        if (stockHistoryList.size() < stockHistoryResponse.getRecordsTotal()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // The page size is assigned rather than added, because this page always
                        // starts at 0.
                        offset = 20;
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onDragging() {

        }

        @Override
        public void onLoadMore() {
            // Pages only when the last response reported more records; otherwise the call does
            // nothing.
            if (hasMore) {
                loadNextPage();
            }
        }
    };

    public final void loadNextPage() {
        String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?type=1&wh_pid=" + warehouseId +
                "&start=" + offset + "&length=20";

        // Example: captured as 3; if a visible hint triggers loadFirstPage before the reply, the
        // counter becomes 4 and this reply is dropped.
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                // Runs before the generation check, so the loading state set by showLoading is
                // cleared even for a dropped response.
                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }

                if (response == null || !(response instanceof String)) {
                    return;
                }

                StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);
                if (stockHistoryResponse != null && !stockHistoryResponse.isError()) {
                    if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {

                        adapter.addStockHistory(stockHistoryResponse.getData());

                        // Compares after the page is added; e.g. a list of 40 against recordsTotal
                        // 45 keeps paging, while 45 stops it.
                        if (stockHistoryList.size() < stockHistoryResponse.getRecordsTotal()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        // Moves on by the page size, e.g. 20 to 40, only after a non-empty
                        // successful page; a failed page retries the same start.
                        offset = offset + 20;


                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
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


    /**
     * Used only for next-page loads: it flags the scroll listener as loading and shows the bottom
     * progress bar. The first page and detail requests use showProgress instead.
     */
    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }


    public final void openStockDetail(StockHistoryModel stockHistoryModel) {
        // The record is looked up by the tapped row's getWrno value.
        String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?stocktimelineDetails=1&wr_sr_no=" +
                stockHistoryModel.getWrno();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();

                if (response == null || !(response instanceof String)) {
                    return;
                }

                StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);

                if (stockHistoryResponse != null) {

                    if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {

                        Intent intent = new Intent(getContext(), StockHistoryDetailActivity.class);
                        // Only the first element of the returned data is sent; the cast requires
                        // it to implement Parcelable.
                        intent.putExtra("stock_history_detail_data", (Parcelable) stockHistoryResponse.getData().get(0));
                        intent.putExtra("warehouse_id", warehouseId);
                        startActivity(intent);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong!");
                        dialog.show();
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong!");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending post, including pendingVisibleTask, so no first-page
        // load fires after the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
