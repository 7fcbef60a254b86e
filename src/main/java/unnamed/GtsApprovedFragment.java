/*
 * Lists approved entries from the server in pages of 20, with a debounced search box, endless
 * scrolling and a tap that opens the full record. startSearch resets paging and replaces the list,
 * while loadNextPage appends the page at limitStart. Both drop any response whose captured
 * generation no longer matches requestGeneration, so a slow older request cannot overwrite newer
 * results. A search starts when the page becomes visible (after 300 ms) or when the search text
 * stops changing (after 800 ms); both delays run on handlers that are cleared in onDestroyView.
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
import com.dorralix.starnova.activity.gts_entry.InwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class GtsApprovedFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;


    public TextView noDraftText;
    public EditTextPlus searchEditText;
    public LinearLayout searchLayout;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing it.
     */
    public ArrayList<GTSPostModel> gtsList = new ArrayList<>();
    public GtsListingAdapter adapter;
    public Runnable visibleRunnable;
    public Boolean isVisibleToUser = false;
    /**
     * Set from recordsTotal after each page; the scroll listener only loads more while it is true.
     */
    public boolean hasMoreRecords = false;
    /**
     * Offset sent for the next page request: 0 for a fresh search, then 20, 40 and so on.
     */
    public int limitStart = 0;
    public Handler visibleHandler = new Handler();
    public String searchText = "";
    /**
     * Incremented by each startSearch. Callbacks compare it with the value captured at request
     * time so they can ignore stale results.
     */
    private int requestGeneration = 0;
    public Runnable searchRunnable;
    public Handler searchHandler = new Handler();

    public static GtsApprovedFragment newInstance() {
        Bundle args = new Bundle();
        GtsApprovedFragment fragment = new GtsApprovedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        recyclerView = findViewById(R.id.rv_gts_list);
        progressBar = findViewById(R.id.pb_loading);

        noDraftText = findViewById(R.id.tv_no_draft);
        searchEditText = findViewById(R.id.et_search_depositor);
        searchLayout = findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        // The adapter gets this fragment as its click listener, so taps arrive in onItemClick.
        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Surrounding spaces are trimmed before the query is scheduled.
                scheduleSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending visible and search runnables are cancelled so they cannot call startSearch,
        // which touches the adapter and views, after the view is gone.
        visibleHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }


    public final void startSearch(String text) {
        hasMoreRecords = false;
        limitStart = 0;
        searchText = text;
        // Bumping the generation makes any in-flight first-page or next-page response from an
        // earlier query be ignored.
        requestGeneration++;
        final int generation = requestGeneration;
        // The list is emptied right away so old rows are not shown while the new query loads.
        gtsList.clear();
        adapter.notifyDataSetChanged();
        // Always asks for the first 20 rows. The search text is URL-encoded so spaces and symbols
        // survive in the query string.
        final String request = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Approved&limitStart=" + limitStart + "&recordCount=" + 20 + "&screen=gts&searchText=" + Uri.encode(text);
        showProgress();
        ApiClient.getInstance().optionsSecure(request, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int respCode, Object responseObject) {

                // The progress view is hidden even for a stale response, because this runs before
                // the generation check returns.
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (responseObject != null && responseObject instanceof String) {

                    GTSModelResponse resp = AppUtils.fromJson(responseObject.toString(), GTSModelResponse.class);
                    if (resp != null && !resp.isError()) {
                        // An empty or missing data list leaves the list cleared, and the check
                        // below then shows the no-results text.
                        if (resp.getData() != null && !resp.getData().isEmpty()) {
                            gtsList.clear();
                            gtsList.addAll(resp.getData());
                            adapter.notifyDataSetChanged();
                            // Example: 20 rows loaded of a recordsTotal of 45 sets hasMoreRecords,
                            // and the next page starts at offset 20; with a recordsTotal of 12, no
                            // further page is requested.
                            double loadedCount = gtsList.size();
                            double recordsTotal = resp.getRecordsTotal();
                            if (loadedCount < recordsTotal) {
                                hasMoreRecords = true;
                            } else {
                                hasMoreRecords = false;
                            }
                            limitStart = 20;
                        }
                    } else {
                        MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        md.setMessage("Something went wrong");
                        md.show();
                    }
                }

                // Runs for every current response, including an error body or a non-string one, so
                // the empty-state text follows the list contents.
                if (gtsList.isEmpty()) {
                    noDraftText.setText("No Approved");
                } else {
                    noDraftText.setText(null);
                }
            }

            @Override
            public void onError(int respCode, String errMsg) {

                hideProgress();
                MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                md.setMessage("Something went wrong");
                md.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                md.setMessage("Something went wrong");
                md.show();

            }
        }));
    }

    public final void loadNextPage() {
        // Reuses the stored search text and offset so the page continues the current query.
        final String request = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Approved&limitStart=" + limitStart + "&recordCount=" + 20 + "&screen=gts&searchText=" + Uri.encode(searchText);
        // Captures the generation without changing it; if startSearch runs before this response
        // arrives, the page is discarded.
        final int generation = requestGeneration;
        // showLoading marks the scroll listener busy, and every callback below calls hideLoading
        // to clear it again.
        showLoading();
        ApiClient.getInstance().optionsSecure(request, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int respCode, Object responseObject) {

                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (responseObject != null && responseObject instanceof String) {

                    GTSModelResponse resp = AppUtils.fromJson(responseObject.toString(), GTSModelResponse.class);
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null && !resp.getData().isEmpty()) {

                            // The adapter appends the new rows, and hasMoreRecords is then judged
                            // from gtsList.size() against recordsTotal.
                            adapter.appendItems(resp.getData());
                            double loadedCount = gtsList.size();
                            double recordsTotal = resp.getRecordsTotal();
                            if (loadedCount < recordsTotal) {
                                hasMoreRecords = true;
                            } else {
                                hasMoreRecords = false;
                            }
                            // Example: offset 20 becomes 40 after the second page, so the third
                            // request asks for rows starting at 40.
                            limitStart += 20;
                        }
                    } else {
                        MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        md.setMessage("Something went wrong");
                        md.show();
                    }
                }
            }

            @Override
            public void onError(int respCode, String errMsg) {

                // Page failures only end the loading state; no dialog is shown, and the offset and
                // hasMoreRecords stay as they were.
                hideLoading();
            }

            @Override
            public void onFinish() {

                hideLoading();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Each time the page becomes visible, any pending reload is cancelled and a fresh search
        // with the current text is posted 300 ms later. Repeated visible calls within that window
        // therefore collapse into one search.
        if (this.isVisibleToUser) {
            if (visibleRunnable != null) {
                visibleHandler.removeCallbacks(visibleRunnable);
            }
            visibleRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    startSearch(searchText);
                }
            };
            visibleHandler.postDelayed(visibleRunnable, 300);
        }
    }

    // Debounces typing so only the last query within 800 ms is sent
    public final void scheduleSearch(String text) {
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }

        // The typed text is captured by the new runnable, and startSearch then resets paging for
        // that text.
        searchRunnable = new Runnable() {
            @Override
            public void run() {

                DebugLog.logError("tag", "from Search ");
                startSearch(text);
            }
        };
        searchHandler.postDelayed(searchRunnable, 800);
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {

            // Further pages are requested only while the last response reported more records than
            // were loaded.
            if (hasMoreRecords) {
                loadNextPage();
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

    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        // Clearing the flag lets the scroll listener ask for the next page again.
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, GTSPostModel gtsModel) {
        // A null row model is ignored.
        if (gtsModel != null) {
            openInwardView(gtsModel);
        }
    }

    public final void openInwardView(GTSPostModel gtsModel) {
        // Fetches the full record by its id. Only a successful response with data opens
        // InwardViewActivity, which gets the data as the gts_online_data extra.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?id=" + gtsModel.getCis_no_id();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int respCode, Object responseObject) {
                hideProgress();
                // There is no generation check here, so each tap's response opens the screen when
                // it arrives.
                if (responseObject != null && responseObject instanceof String) {

                    GTSPostModelDuplicate resp = AppUtils.fromJson(responseObject.toString(), GTSPostModelDuplicate.class);
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null) {

                            Intent intent = new Intent(getActivity(), InwardViewActivity.class);
                            intent.putExtra("gts_online_data", resp.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            md.setMessage("Something went wrong");
                            md.show();
                        }
                    } else {
                        MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        md.setMessage("Something went wrong");
                        md.show();
                    }
                }
            }

            @Override
            public void onError(int respCode, String errMsg) {

                hideProgress();
                MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                md.setMessage("Something went wrong");
                md.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 md = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                md.setMessage("Something went wrong");
                md.show();
            }
        }));
    }


}
