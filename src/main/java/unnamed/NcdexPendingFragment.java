/*
 * Shows a paged, searchable list of records fetched from gtsNcdexMobileApi.php with status=0,
 * twenty rows per request. resetAndSearch replaces the list with the first page. It runs 300 ms
 * after the tab becomes visible or 800 ms after the search text stops changing. requestNextPage is
 * driven by the scroll listener and appends pages while hasMore holds. A generation counter shared
 * by both loaders drops responses that predate the latest reset. Tapping a row fetches that record
 * by id and opens it in NcdexInwardViewActivity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ncdex_entry.NcdexInwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class NcdexPendingFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public GtsListingAdapter adapter;
    public ProgressBar progressBar;
    /**
     * The adapter is built over this same list. resetAndSearch empties and refills it in place and
     * then notifies the adapter.
     */
    public ArrayList<GTSPostModel> gtsList = new ArrayList<>();
    public TextView noDataText;
    public Boolean visibleToUser = false;
    /**
     * Becomes true only when a page shows fewer rows held than getRecordsTotal. Starting false
     * prevents paging before the first load.
     */
    public boolean hasMore = false;
    /**
     * The limitStart for the next request: 0 initially, 20 after the first page, and 20 more after
     * each non-empty page that follows.
     */
    public int offset = 0;
    /**
     * Handler() uses the looper of the thread that constructs the fragment, so the delayed
     * runnables run on that thread.
     */
    public Handler visibilityHandler = new Handler();
    public Runnable visibilityRunnable;
    public EditTextPlus searchEditText;
    public LinearLayout searchLayout;
    public Runnable searchRunnable;
    public Handler searchHandler = new Handler();
    /**
     * The query of the latest resetAndSearch. requestNextPage sends it again so that later pages
     * follow the same search.
     */
    public String searchText = "";
    /**
     * Incremented by every resetAndSearch. Callbacks holding an older captured value know a newer
     * search has replaced theirs and ignore the response.
     */
    private int requestGeneration = 0;


    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            // Does nothing while hasMore is false, such as when the first page already contained
            // every record.
            if (hasMore) {
                requestNextPage();
            }
        }

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onDragging() {

        }

        @Override
        public void onScrollIdle() {

        }
    };

    public static NcdexPendingFragment newInstance() {
        Bundle args = new Bundle();
        NcdexPendingFragment fragment = new NcdexPendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public final void requestNextPage() {
        // Uri.encode stops spaces or '&' in the search text from breaking the query string.
        // Example: offset 60 requests twenty rows beginning at row 60.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=0&limitStart=" + offset + "&recordCount=20&screen=gts&searchText=" + Uri.encode(searchText);
        // Captured before sending, so a reset made while this page is in flight can be recognised
        // in onSuccess.
        final int generation = requestGeneration;
        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onError(int statusCode, String response) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                // The loading state is cleared before the staleness check, so the listener's
                // loading flag is reset even when the rows are thrown away.
                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (response == null) {
                    return;
                }
                if (response instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsResponse == null || gtsResponse.isError()) {
                        MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                        return;
                    }

                    // Empty or missing data leaves hasMore and offset as they were, so the next
                    // onLoadMore retries the same offset.
                    if (gtsResponse.getData() != null && !gtsResponse.getData().isEmpty()) {
                        adapter.appendItems(gtsResponse.getData());

                        if (gtsList.size() < gtsResponse.getRecordsTotal()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        offset = offset + 20;
                    }
                }
            }
        }));

    }

    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each time the page becomes visible, a reload with the current search text is scheduled 300
     * ms later. Removing the earlier runnable first means several quick calls produce a single
     * reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            if (visibilityRunnable != null) {
                visibilityHandler.removeCallbacks(visibilityRunnable);
            }
            visibilityRunnable = new Runnable() {
                @Override
                public void run() {
                    AppLogger.logError("tag", "from visible ");
                    resetAndSearch(searchText);
                }
            };
            visibilityHandler.postDelayed(visibilityRunnable, 300);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Starts a new first-page load. Paging state, the query and the generation are updated before
     * the list is cleared, so a page response still in flight is discarded when it arrives.
     */
    public final void resetAndSearch(String searchString) {
        hasMore = false;
        offset = 0;
        searchText = searchString;
        requestGeneration++;
        final int generation = requestGeneration;
        gtsList.clear();
        // The old rows vanish immediately, while the first page is still loading.
        adapter.notifyDataSetChanged();

        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=0&limitStart=" + offset + "&recordCount=20&screen=gts&searchText=" + Uri.encode(searchString);
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onError(int statusCode, String response) {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                // A non-string response skips parsing but still updates the empty-state text
                // below.
                if (response instanceof String) {
                    GTSModelResponse gtsResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsResponse == null || gtsResponse.isError()) {
                        MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else if (gtsResponse.getData() != null && !gtsResponse.getData().isEmpty()) {
                        gtsList.clear();
                        gtsList.addAll(gtsResponse.getData());
                        adapter.notifyDataSetChanged();

                        // Example: 20 rows returned with a total of 31 gives 20 < 31, so hasMore
                        // is true and paging resumes at offset 20. A total of 8 with 8 rows
                        // returned gives false.
                        if (gtsList.size() < gtsResponse.getRecordsTotal()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        // This branch only handles the first page, so the next request starts at
                        // row 20.
                        offset = 20;
                    }
                }


                // Runs for every current-generation success, including error replies, so the
                // empty-state text matches the list as it is now.
                if (gtsList.isEmpty()) {
                    noDataText.setText("No Pending");
                } else {
                    noDataText.setText(null);
                }
            }
        }));
    }

    // Runs the search only after typing has paused for 800 ms
    public final void debounceSearch(String query) {
        // Removing the previous runnable restarts the wait on every change. Only the query held by
        // the newest runnable is searched.
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                AppLogger.logError("tag", "from Search ");
                resetAndSearch(query);
            }
        };
        searchHandler.postDelayed(searchRunnable, 800);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ncdex_inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        noDataText = (TextView) findViewById(R.id.tv_no_draft);
        searchEditText = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);
        // onLoadMore on this listener is what calls requestNextPage.
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so whitespace-only text searches with an empty string.
                String query = s.toString().trim();
                debounceSearch(query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onItemClick(int position, GTSPostModel gtsModel) {
        // Null rows are ignored.
        if (gtsModel != null) {
            openInwardView(gtsModel);
        }

    }

    public final void openInwardView(GTSPostModel gtsModel) {

        // Fetches the full record by its cis_no_id instead of using the list row. The detail
        // activity gets the parsed data under the key gts_online_data.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?id=" + gtsModel.getCis_no_id();
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onError(int statusCode, String response) {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response == null) {
                    return;
                }
                if (response instanceof String) {
                    GTSPostModelDuplicate gtsModel = AppUtils.fromJson(response.toString(), GTSPostModelDuplicate.class);
                    if (gtsModel == null || gtsModel.isError()) {
                        MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                        return;
                    }

                    // A reply that is not an error but has no data shows the error dialog instead
                    // of opening the detail screen.
                    if (gtsModel.getData() != null) {
                        Intent intent = new Intent(getContext(), NcdexInwardViewActivity.class);
                        intent.putExtra("gts_online_data", gtsModel.getData());
                        startActivity(intent);
                    } else {
                        MessageDialog dialog = new MessageDialog(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }


        }));
    }

    @Override
    public void onDestroyView() {
        // Removes any pending reload or search runnable, so none can call resetAndSearch after the
        // views it updates have been destroyed.
        visibilityHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
