/*
 * Shows a paged, searchable list of pending GTS outward records and opens a record's details when
 * tapped. The first page is loaded by reloadWithSearch, which runs 300 ms after the fragment
 * becomes visible or 800 ms after the search text stops changing. Later pages come from
 * loadNextPage, which the endless scroll listener triggers while hasMore is true, using offset as
 * the start index. Each reload bumps requestGeneration, and every callback compares it with the
 * value it captured, so results from a superseded search or reload are dropped. Pending delayed
 * reloads are cancelled in onDestroyView.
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
import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class PendingGtsFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noRecordsText;

    private EditTextPlus searchEditText;
    private LinearLayout searchLayout;

    /**
     * This list is handed to the adapter, so clearing or filling it here changes what the
     * RecyclerView shows after notifyDataSetChanged.
     */
    private ArrayList<GTSPostModel> gtsList = new ArrayList<>();

    private GtsListingAdapter adapter;
    /**
     * Stores the latest value passed to setUserVisibleHint.
     */
    private Boolean isVisibleToUser = false;
    /**
     * Kept so a pending visibility refresh can be cancelled when a newer one is scheduled.
     */
    private Runnable visibleRefreshRunnable;

    /**
     * True only after a current response reports that the loaded list is shorter than
     * recordsTotal; reloadWithSearch resets it to false.
     */
    private boolean hasMore = false;
    /**
     * Start index for the next page request: 0 on reload, 20 after the first page, then raised by
     * 20 for each appended page.
     */
    private int offset = 0;
    /**
     * Runs the delayed visibility refresh on the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler();
    /**
     * The search text used by the last reload; loadNextPage and the visibility refresh reuse it.
     */
    private String searchText = "";
    private Runnable searchRunnable;
    private Handler searchHandler = new Handler();
    /**
     * Incremented by each reload; callbacks that captured an older value return without touching
     * the list.
     */
    private int requestGeneration = 0;

/**
 * Only onLoadMore does anything. The loading flag that showLoading and onLoadingDone set and clear
 * brackets each page request.
 */
EndlessScrollListener scrollListener = new EndlessScrollListener() {
    @Override
    public void onScrollIdle() {
    }

    @Override
    public void onReachedTop() {
    }

    @Override
    public void onLoadMore() {
        // Skipping the request when hasMore is false stops paging once all records reported by the
        // server are loaded or a reload is pending.
        if (hasMore) {
            loadNextPage();
        }
    }

    @Override
    public void onDragging() {
    }
};
    public static PendingGtsFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        PendingGtsFragment fragment = new PendingGtsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments() is null when the fragment is built without newInstance; the exception
            // is printed and creation continues.
            int screenType = getArguments().getInt("screen_type");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        noRecordsText = (TextView) findViewById(R.id.tv_no_draft);
        searchEditText = (EditTextPlus) findViewById(R.id.et_search_depositor);

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search row is forced visible for this screen.
        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);

        // The listener must be attached before paging can start; without it loadNextPage is never
        // called.
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Leading and trailing spaces are trimmed, so "abc " and "abc" produce the same
                // search.
                String search = s.toString().trim();
                debounceSearch(search);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Only a change to visible schedules a reload; becoming hidden stores the flag and does
        // nothing more.
        if (this.isVisibleToUser) {
            // Cancels an earlier pending refresh, so several visibility changes within 300 ms lead
            // to a single reload.
            if (visibleRefreshRunnable != null) {
                handler.removeCallbacks(visibleRefreshRunnable);
            }
            visibleRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    offset=0;
                    // Reloads with the last search text, so the list keeps its filter when the
                    // user returns to this tab.
                    reloadWithSearch(searchText);
                }
            };
            handler.postDelayed(visibleRefreshRunnable, 300);
        }
    }

    private void reloadWithSearch(String search) {
        // Resets paging before the request, so a scroll during the request cannot load a page for
        // the old list.
        hasMore = false;
        offset = 0;
        searchText = search;
        // Bumping the generation makes any page or reload still in flight stale, and their results
        // are discarded.
        requestGeneration++;
        final int generation = requestGeneration;
        // The old rows disappear right away rather than when the response arrives.
        gtsList.clear();
        adapter.notifyDataSetChanged();

        // The offset was just reset, so this always asks for the first 20 records and URL-encodes
        // the search text.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?status=Pending&limitStart="+offset+"&recordCount=20&searchText=" + Uri.encode(search);

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // The progress indicator is hidden before the generation check, so a stale
                // response still clears it.
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (data instanceof String) {
                    String result = data.toString();
                    GTSModelResponse responses = AppUtils.fromJson(result, GTSModelResponse.class);
                    if (responses != null && !responses.isError()) {
                        // An empty data list leaves gtsList empty, and the no-records text below
                        // is shown.
                        if (responses.getData() != null && !responses.getData().isEmpty()) {
                            gtsList.clear();
                            gtsList.addAll(responses.getData());
                            adapter.notifyDataSetChanged();
                            // For example, 20 rows loaded with recordsTotal 45 sets hasMore, while
                            // 12 rows with recordsTotal 12 clears it.
                            if(gtsList.size() < responses.getRecordsTotal())
                                hasMore = true;
                            else
                                hasMore = false;
                            // The next page starts after the 20 records just requested.
                            offset = 20;

                        }
                    } else{
                        // A null parse or an error flag shows a generic error dialog, and the list
                        // stays empty.
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
                // Runs for every current-generation response, including error responses and
                // non-String payloads, so the empty message matches the list.
                if (gtsList.isEmpty()) {
                    noRecordsText.setText("No Pending Record");

                } else {
                    noRecordsText.setText(null);
                }

            }



            @Override
            public void onError(int statusCode, String error) {
                hideProgress();
                // Network failure: hides the progress indicator and shows the generic error
                // dialog; the list stays cleared.
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }
        });

        showProgress();
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    private void debounceSearch(final String search) {
        // Each keystroke cancels the previous pending search, so only text left unchanged for 800
        // ms triggers a reload.
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                reloadWithSearch(search);
            }
        };

        searchHandler.postDelayed(searchRunnable, 800); // 800ms delay
    }

    private void loadNextPage() {
        // Captures the generation without bumping it, so a reload or new search started while this
        // page loads makes its result ignored.
        final int generation = requestGeneration;
        // Uses the current offset and the stored search text, so the page continues the list from
        // the last reload.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?status=Pending&limitStart="+offset+"&recordCount=20&searchText=" + Uri.encode(searchText);

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // The scroll listener's loading flag is cleared before the generation check, so a
                // stale page cannot block further paging.
                onLoadingDone();
                if (generation != requestGeneration) {
                    return;
                }
                if (data instanceof String) {
                    String result = data.toString();
                    GTSModelResponse responses = AppUtils.fromJson(result, GTSModelResponse.class);
                    if (responses != null && !responses.isError()) {
                        if (responses.getData() != null && !responses.getData().isEmpty()) {

                            // New rows are appended through the adapter rather than replacing
                            // gtsList.
                            adapter.appendItems(responses.getData());
                            // With recordsTotal 45, offsets go 20, 40, then 60; hasMore stays true
                            // while gtsList holds fewer rows than the total.
                            if(gtsList.size() < responses.getRecordsTotal())
                                hasMore = true;
                            else
                                hasMore = false;
                            // Advances by the page size requested, not by the number of rows
                            // received.
                            offset = offset + 20;
                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }

            }

            @Override
            public void onError(int statusCode, String error) {
                onLoadingDone();
            }

            @Override
            public void onFinish() {
                onLoadingDone();
            }
        });

        showLoading();
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    private void onLoadingDone() {
        // Called on success, error and finish, so the listener is never left in the loading state
        // after a page request.
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Marks the listener as loading, which is paired with clearLoading in onLoadingDone.
     */
    private void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void openPostDetail(GTSPostModel gtsModel){

        // The record's ncdex_cdf_no is sent as the id parameter to fetch that single record.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?id=" + gtsModel.getNcdex_cdf_no();

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                hideProgress();
                if (data instanceof String) {
                    String result = data.toString();
                    // The detail response is parsed as GTSPostModelDuplicate, and its data is
                    // passed on as the "gts_online_data" extra.
                    GTSPostModelDuplicate responses = AppUtils.fromJson(result, GTSPostModelDuplicate.class);
                    if (responses != null && !responses.isError()) {
                        if (responses.getData() != null ) {
                            Intent i=new Intent(getActivity(), NcdexOutwardViewActivity.class);
                            i.putExtra("gts_online_data",responses.getData());
                            startActivity(i);

                        }else{
                            // A non-error response without data is treated like a failure and
                            // shows the generic dialog.
                            MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setMessage("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }

            }

            @Override
            public void onError(int statusCode, String error) {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }
        });

        showProgress();
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    @Override
    public void onItemClick(int position, GTSPostModel gtsModel) {
        // Null items are ignored, so no detail request is made for them.
        if (gtsModel != null) {
            openPostDetail(gtsModel);
        }
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback, so no delayed reload runs against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
