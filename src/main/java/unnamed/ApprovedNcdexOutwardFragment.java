/*
 * Shows a searchable list of approved outward records that the server sends twenty at a time,
 * loading more pages as the user scrolls. Two things start a fresh first-page query through
 * search: the page becoming visible, and typing in the search box. Reaching the end of the list
 * calls loadNextPage, which appends the next page while hasMore is set. Both queries share offset,
 * searchText, hasMore and the items list that the adapter displays. Each reply is dropped if
 * requestGeneration has changed since the request was sent. Tapping a row fetches that record's
 * full detail and opens it in a separate screen.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class ApprovedNcdexOutwardFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noDataText;
    private EditTextPlus searchEditText;
    private LinearLayout searchLayout;
    /**
     * This is the same list handed to the adapter in onViewCreated, so search and the adapter both
     * edit it in place and the reference is never replaced.
     */
    private ArrayList<GTSPostModel> items = new ArrayList<>();
    private Boolean userVisible = false;
    /**
     * Set from the last page response. It stays true while the list holds fewer items than the
     * server's recordsTotal, and it gates onLoadMore.
     */
    boolean hasMore = false;
    /**
     * Start index of the next page to request. search resets it to 0 and sets it to 20 after a
     * non-empty first page, and each non-empty appended page adds 20, so after two pages it is 40.
     */
    int offset = 0;
    private Runnable pendingLoadTask;
    private Handler handler = new Handler();
    private String searchText = "";
    /**
     * Incremented by every search call. Each request captures the value when it is sent and
     * ignores its success reply if a newer search has started since, so a slow reply to an old
     * query cannot mix into the current list.
     */
    private int requestGeneration = 0;

    /**
     * Kept apart from handler so that the typing debounce and the visibility reload can each be
     * cancelled without touching the other.
     */
    private Handler searchHandler = new Handler();
    private Runnable pendingSearchTask;

    private GtsListingAdapter adapter;

    public ApprovedNcdexOutwardFragment() {
    }

    public static ApprovedNcdexOutwardFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);

        ApprovedNcdexOutwardFragment fragment = new ApprovedNcdexOutwardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here, such as one from missing arguments, is caught and printed instead of
        // failing creation.
        try {
            Bundle args = getArguments();
            int screenType = args.getInt("screen_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.dorralix.starnova.R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(com.dorralix.starnova.R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(com.dorralix.starnova.R.id.pb_loading);
        noDataText = (TextView) findViewById(com.dorralix.starnova.R.id.tv_no_draft);
        searchEditText = (EditTextPlus) findViewById(com.dorralix.starnova.R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(com.dorralix.starnova.R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment registers itself as the row click listener, so taps arrive in onItemClick.
        adapter = new GtsListingAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every keystroke reschedules the search with the trimmed text, so leading and
                // trailing spaces never reach the query.
                scheduleSearch(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Each time the page becomes visible, the first page is reloaded for the current
        // searchText after 300 ms. Any reload still pending is cancelled first, so quick repeated
        // visibility changes start only one query.
        if (userVisible) {
            if (pendingLoadTask != null) {
                handler.removeCallbacks(pendingLoadTask);
            }

            pendingLoadTask = new Runnable() {
                @Override
                public void run() {
                    offset = 0;
                    search(searchText);
                }
            };
            handler.postDelayed(pendingLoadTask, 300);
        }
    }

    /**
     * Only requests another page when the last response said more records exist. The
     * setLoading/clearLoading calls in showLoading/hideLoading bracket each page request.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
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

    /**
     * Fetches the page starting at offset for the current searchText and appends it. For example,
     * after the first page offset is 20, so this asks for limitStart=20, and a non-empty result
     * moves offset to 40. An empty data list leaves offset and hasMore unchanged. showLoading also
     * marks the scroll listener as busy until hideLoading clears it.
     */
    private void loadNextPage() {
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?status=Approved&limitStart=" + offset + "&recordCount=20&searchText=" + Uri.encode(searchText);
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object serverResponse) {
                hideLoading();
                // hideLoading has already run above, so the progress bar is cleared even when a
                // reply from an older search is discarded here.
                if (generation != requestGeneration) {
                    return;
                }
                if (serverResponse != null && serverResponse instanceof String) {
                    GTSModelResponse responseModel = AppUtils.fromJson(serverResponse.toString(), GTSModelResponse.class);
                    if (responseModel != null && !responseModel.isError()) {
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                            adapter.appendItems(responseModel.getData());
                            // hasMore compares the number of items held so far with the server's
                            // total. For example, 40 of 45 keeps it true, while 45 of 45 clears it
                            // and stops further paging.
                            if (items.size() < responseModel.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            offset = offset + 20;
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitleText("Something went wrong");
                        messageDialog2.show();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));

    }

    /**
     * Page loads use this inline progress bar and set the scroll listener's loading flag, whereas
     * first-page searches use showProgress.
     */
    private void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh first-page query. It resets paging, stores the query for later pages and
     * bumps requestGeneration so any reply still in flight is ignored. It empties the list at once
     * so old rows do not stay on screen while the new query runs.
     */
    private void search(String searchText) {
        hasMore = false;
        offset = 0;
        this.searchText = searchText;
        requestGeneration++;
        final int generation = requestGeneration;
        items.clear();
        adapter.notifyDataSetChanged();
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?status=Approved&limitStart=" + offset + "&recordCount=20&searchText=" + Uri.encode(searchText);
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object serverResponse) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (serverResponse != null && serverResponse instanceof String) {
                    GTSModelResponse responseModel = AppUtils.fromJson(serverResponse.toString(), GTSModelResponse.class);
                    if (responseModel != null && !responseModel.isError()) {
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                            // Replaces the list contents with this first page. The adapter is told
                            // with a full data-set refresh, not an append.
                            items.clear();
                            items.addAll(responseModel.getData());
                            adapter.notifyDataSetChanged();
                            if (items.size() < responseModel.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // Points the next page request just past this first page of twenty.
                            offset = 20;
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitleText("Something went wrong");
                        messageDialog2.show();
                    }
                }
                // This runs for every current-generation success, including an error reply or an
                // empty page, so an empty list always shows the "No Approved" text.
                if (items.isEmpty()) {
                    noDataText.setText("No Approved");
                } else {
                    noDataText.setText(null);
                }

            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitleText("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitleText("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    /**
     * Debounces typing: each change cancels the pending search and posts a new one. Typing "abc"
     * quickly therefore runs a single search for "abc" once the text has been still for the delay.
     */
    private void scheduleSearch(String text) {
        if (pendingSearchTask != null) {
            searchHandler.removeCallbacks(pendingSearchTask);
        }

        pendingSearchTask = new Runnable() {
            @Override
            public void run() {
                AppLogger.logError("tag", "from Search ");
                search(text);
            }
        };

        // Delay of 800 ms
        searchHandler.postDelayed(pendingSearchTask, 800);
    }

    @Override
    public void onItemClick(int position, GTSPostModel item) {
        // A null item from the adapter is ignored, so no detail request is sent.
        if (item != null) {
            openDetail(item);
        }
    }


    /**
     * Fetches the full record by its ncdex_cdf_no. When the reply carries data, it opens the view
     * screen with that data under the "gts_online_data" extra. There is no generation check, so
     * every tap whose request succeeds opens a screen.
     */
    private void openDetail(GTSPostModel item) {
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php?id=" + item.getNcdex_cdf_no();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object serverResponse) {
                hideProgress();
                if (serverResponse != null && serverResponse instanceof String) {
                    GTSPostModelDuplicate responseModel = AppUtils.fromJson(serverResponse.toString(), GTSPostModelDuplicate.class);
                    if (responseModel != null && !responseModel.isError()) {
                        if (responseModel.getData() != null) {
                            Intent intent = new Intent(getActivity(), NcdexOutwardViewActivity.class);
                            intent.putExtra("gts_online_data", responseModel.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitleText("Something went wrong");
                            messageDialog2.show();
                        }


                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitleText("Something went wrong");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitleText("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitleText("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Drops the pending reload and search runnables so they cannot call search once the view
        // has been torn down.
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
