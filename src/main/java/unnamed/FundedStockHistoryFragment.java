/*
 * Shows a paged list of funded stock history records for one warehouse, fetched from the server 20
 * at a time. Becoming visible schedules refreshList after 300 ms, which resets paging and loads
 * the first page; the scroll listener then calls loadNextPage to append further pages while
 * hasMore is set. pageOffset, hasMore and requestGeneration are shared by these callbacks, and
 * refreshList bumps the generation so a page request started earlier is ignored when it returns.
 * Tapping a row fetches that record's details and opens a detail screen with them.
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

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.foco.StockHistoryDetailActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.StockHistoryModel;
import com.dorralix.starnova.model.StockHistoryResponse;

import java.util.ArrayList;

public class FundedStockHistoryFragment extends BaseTicketFragment implements StockHistoryAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public StockHistoryAdapter adapter;
    public ArrayList<StockHistoryModel> stockHistoryList = new ArrayList<>();

    public ProgressBar progressBar;

    /**
     * Mirrors the last visibility hint; only a true hint schedules a refresh.
     */
    public Boolean visibleToUser = false;
    /**
     * hasMore gates the scroll listener's page loads; pageOffset is the start index of the next
     * page and advances by the page size of 20.
     */
    public boolean hasMore = false;
    public int pageOffset = 0;
    /**
     * Bumped by each refreshList. Page requests remember the value they started under and drop
     * their response if it has changed.
     */
    private int requestGeneration = 0;

    public Handler handler = new Handler();
    public Runnable visibleRunnable;

    /**
     * Set from the arguments in onCreate; it stays 0 if they are missing.
     */
    public int warehouseId = 0;

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            // Loads only when the last response reported more records than are listed.
            if (hasMore) {
                loadNextPage();
            }
        }

        @Override
        public void onDragging() {

        }

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onScrollIdle() {

        }
    };

    /**
     * The warehouse ID travels in the arguments bundle, so it survives fragment re-creation.
     */
    public static FundedStockHistoryFragment newInstance(int warehouseId) {
        FundedStockHistoryFragment fragment = new FundedStockHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("warehouse_id", warehouseId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, the exception is printed and warehouseId keeps 0.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_stock_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list object that this fragment clears and fills, so
        // notifyDataSetChanged reflects changes made to stockHistoryList.
        adapter = new StockHistoryAdapter(stockHistoryList, this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(scrollListener);
    }

    public final void loadNextPage() {
        // Requests 20 records for this warehouse, starting at pageOffset.
        String address = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?fundedtype=1&wh_pid=" + warehouseId +
                "&start=" + pageOffset + "&length=" + 20;

        // setLoading is paired with clearLoading in hideLoadingIndicator, which every callback
        // below calls.
        final int generation = requestGeneration;
        showLoadingIndicator();

        ApiClient.getInstance().optionsSecure(address, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                // The loading state is cleared before the generation check, so a stale response
                // still unblocks the scroll listener.
                hideLoadingIndicator();
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {
                    StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);
                    if (stockHistoryResponse != null && !stockHistoryResponse.isError()) {
                        // An empty page leaves hasMore and pageOffset as they were.
                        if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {
                            adapter.addStockHistory(stockHistoryResponse.getData());
                            // hasMore compares the listed rows with recordsTotal. With 45 records,
                            // the page after the first brings the list to 40 rows (offset 20 to
                            // 40, more remain), and the next brings it to 45 rows (offset 40 to
                            // 60, hasMore false).
                            if (stockHistoryList.size() < stockHistoryResponse.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            pageOffset = pageOffset + 20;
                        }
                    } else {
                        // A null parse result or an error flag in the response shows an error
                        // dialog and leaves the list untouched.
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String errorAddress) {
                hideLoadingIndicator();
            }

            @Override
            public void onFinish() {
                hideLoadingIndicator();
            }
        }));
    }

    public final void hideLoadingIndicator() {
        // Clears the scroll listener's loading flag as well as hiding the progress bar.
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public final void showLoadingIndicator() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts paging from offset 0 and reloads the first page, using showProgress and
     * hideProgress instead of the paging indicator.
     */
    public final void refreshList() {
        hasMore = false;
        pageOffset = 0;
        // Invalidates any page request still in flight, so its response cannot append rows onto
        // the new first page.
        requestGeneration++;
        // Clearing and notifying up front empties the list on screen while the first page loads.
        stockHistoryList.clear();
        adapter.notifyDataSetChanged();

        String address = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?fundedtype=1&wh_pid=" + warehouseId + "&start=" + pageOffset +
                "&length=" + 20;
        showProgress();
        ApiClient.getInstance().optionsSecure(address, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);
                    if (stockHistoryResponse != null && !stockHistoryResponse.isError()) {
                        if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {
                            // Replaces rather than appends, so the list holds exactly the first
                            // page; pageOffset is then 20, where the next page starts.
                            stockHistoryList.clear();
                            stockHistoryList.addAll(stockHistoryResponse.getData());
                            adapter.notifyDataSetChanged();
                            if (stockHistoryList.size() < stockHistoryResponse.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            pageOffset = 20;
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String errorAddress) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    @Override
    public void onItemClick(StockHistoryModel stockHistoryModel) {
        // Null rows are ignored.
        if (stockHistoryModel != null) {
            openDetail(stockHistoryModel);
        }
    }

    public final void openDetail(StockHistoryModel stockHistoryModel) {
        // Fetches details for the tapped record using its getWrno value.
        String address = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?stocktimelineDetails=1&wr_sr_no=" +
                stockHistoryModel.getWrno();
        showProgress();
        ApiClient.getInstance().optionsSecure(address, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    StockHistoryResponse stockHistoryResponse = AppUtils.fromJson(response.toString(), StockHistoryResponse.class);
                    if (stockHistoryResponse != null) {
                        // Only the first element of the returned data is passed on, as a
                        // Parcelable extra, together with the warehouse ID. A null or empty result
                        // shows an error dialog instead.
                        if (stockHistoryResponse.getData() != null && !stockHistoryResponse.getData().isEmpty()) {
                            Intent intent = new Intent(getActivity(), StockHistoryDetailActivity.class);
                            intent.putExtra("stock_history_detail_data", (Parcelable) stockHistoryResponse.getData().get(0));
                            intent.putExtra("warehouse_id", warehouseId);
                            startActivity(intent);
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setMessage("Something went wrong!");
                            messageDialog2.show();
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong!");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String errorAddress) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean visibility) {
        super.setUserVisibleHint(visibility);
        visibleToUser = visibility;
        // Each true hint cancels any pending refresh and schedules a new one 300 ms later, so
        // rapid visibility changes cause a single refresh. A false hint leaves a pending refresh
        // in place.
        if (visibleToUser) {
            if (visibleRunnable != null) {
                handler.removeCallbacks(visibleRunnable);
            }
            visibleRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    refreshList();
                }
            };
            handler.postDelayed(visibleRunnable, 300);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops a pending refresh so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
