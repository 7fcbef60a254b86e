/*
 * Shows a paged, searchable list of approved records fetched from a remote API and opens a detail
 * screen when a row is tapped. Typing is debounced and then calls search, which resets paging,
 * clears the list and loads the first page of 20. Scrolling to the end calls loadNextPage while
 * hasMore is true. Each search bumps requestGeneration, and each response compares it with the
 * generation it captured, so replies from an older query are dropped. Both handlers post delayed
 * work, and both are cleared when the view is destroyed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class NcdexApprovedFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    private RecyclerView resultsList;
    private GtsListingAdapter adapter;
    private ArrayList<GTSPostModel> items = new ArrayList<>();
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * Delayed reload posted when the page becomes visible; kept so that a newer visibility change
     * can cancel it.
     */
    private Runnable pendingLoadRunnable;

    EditTextPlus searchField;
    LinearLayout searchLayout;
    Boolean visible=false;
    /**
     * True only while the last successful page left the loaded count below the server's
     * recordsTotal; onLoadMore checks it before fetching.
     */
    private boolean hasMore=false;
    /**
     * Start index of the next page request; search resets it to 0, and each non-empty page moves
     * it forward by 20.
     */
    private int offset=0;
    /**
     * Incremented on every search. Callbacks capture its value and ignore their response if it has
     * since changed.
     */
    private int requestGeneration=0;
    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment, so
     * the posted runnables run on that thread.
     */
    Handler handler = new Handler();
    private String searchText="";

    private Handler searchHandler = new Handler();
    private Runnable pendingSearchRunnable;

    public static NcdexApprovedFragment newInstance() {
        Bundle bundle = new Bundle();
        NcdexApprovedFragment fragment = new NcdexApprovedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ncdex_inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resultsList = (RecyclerView) findViewById(R.id.rv_gts_list);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        emptyView = (TextView) findViewById(R.id.tv_no_draft);

        searchField = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        resultsList.setLayoutManager(layoutManager);

        adapter = new GtsListingAdapter(items, this);
        resultsList.setAdapter(adapter);
        resultsList.addOnScrollListener(scrollListener);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the debounce with the trimmed text.
                triggerSearch(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    // Debounces typing so only the last text entered starts a search.
    private void triggerSearch(String text) {

        // Cancelling the earlier runnable means that typing "a", "ab" and "abc" within 800 ms of
        // each other runs only search("abc"), 800 ms after the last keystroke.
        if (pendingSearchRunnable != null) {
            searchHandler.removeCallbacks(pendingSearchRunnable);
        }

        pendingSearchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                search(text);
            }
        };
        searchHandler.postDelayed(pendingSearchRunnable, 800);
    }


    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                loadNextPage();
            }
        }

        @Override
        public void onDragging() {
        }

        @Override
        public void onScrollIdle() {
        }

        @Override
        public void onReachedTop() {
        }
    };

    private void showLoading() {
        // Marks the scroll listener as busy so it does not fire onLoadMore again while this page
        // is still loading.
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    private void loadNextPage() {
        // Reuses the stored searchText instead of the field's live contents, so later pages stay
        // on the query that the last search started.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=2&limitStart=" + offset + "&recordCount=20&screen=gts&searchText=" + Uri.encode(searchText);
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();
                // A search that started after this request makes its page stale, so the page is
                // discarded to keep it from being appended to the new results.
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {

                    GTSModelResponse gtsModelResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsModelResponse != null && !gtsModelResponse.isError()) {
                        // An empty or missing page leaves offset and hasMore unchanged.
                        if (gtsModelResponse.getData() != null && !gtsModelResponse.getData().isEmpty()) {
                            adapter.appendItems(gtsModelResponse.getData());
                            // For example, with recordsTotal 45, the size check gives 20 < 45
                            // after the first page, 40 < 45 after the second, and not 60 < 45
                            // after the third, so paging stops.
                            if (items.size() < gtsModelResponse.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            offset += 20;
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.showMessage("Something went wrong");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }


    private void search(String text) {
        // Resets paging before the request, so a scroll that arrives meanwhile cannot load a page
        // for the old query.
        hasMore = false;
        offset = 0;
        requestGeneration++;
        final int generation = requestGeneration;
        searchText = text;
        items.clear();
        // Clears the visible list at once so that stale rows are not shown while the new query
        // runs.
        adapter.notifyDataSetChanged();

        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=2&limitStart=" + offset + "&recordCount=20&screen=gts&searchText=" + Uri.encode(text);
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {
                    GTSModelResponse gtsModelResponse = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (gtsModelResponse != null && !gtsModelResponse.isError()) {
                        if (gtsModelResponse.getData() != null && !gtsModelResponse.getData().isEmpty()) {
                            // Clears the list again in case rows were added between the request
                            // and this response.
                            items.clear();
                            items.addAll(gtsModelResponse.getData());
                            adapter.notifyDataSetChanged();
                            if (items.size() < gtsModelResponse.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // Set to 20 rather than incremented, because this response is always
                            // the first page.
                            offset = 20;
                        }

                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.showMessage("Something went wrong");
                        messageDialog2.show();
                    }
                }

                // Runs for every current-generation success, even when parsing failed, so the
                // empty message matches whatever the list now holds.
                if (items.isEmpty()) {
                    emptyView.setText("No Approved");
                } else {
                    emptyView.setText(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.showMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.showMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible) {
            if (pendingLoadRunnable != null) {
                handler.removeCallbacks(pendingLoadRunnable);
            }
            // Reloads the list shortly after the page is shown.
            pendingLoadRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    // Re-runs the current query, which resets paging and reloads the list from the
                    // first page.
                    search(searchText);
                }
            };
            handler.postDelayed(pendingLoadRunnable, 300);
        }
    }

    private void openDetails(GTSPostModel item) {
        // Fetches the full record by its id and passes the returned data to the detail activity
        // under the "gts_online_data" extra.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?id=" + item.getCis_no_id();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    GTSPostModelDuplicate postModelDuplicate = AppUtils.fromJson(response.toString(), GTSPostModelDuplicate.class);

                    if (postModelDuplicate != null && !postModelDuplicate.isError()) {
                        if (postModelDuplicate.getData() != null) {
                            Intent intent = new Intent(getActivity(), NcdexInwardViewActivity.class);
                            intent.putExtra("gts_online_data", postModelDuplicate.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.showMessage("Something went wrong");
                            messageDialog2.show();
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.showMessage("Something went wrong");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.showMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog2 = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog2.showMessage("Something went wrong");
                messageDialog2.show();
            }
        }));
    }

    @Override
    public void onItemClick(int position, GTSPostModel item) {
        // Null rows are ignored and start no request.
        if (item != null) {
            openDetails(item);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending search and reload runnables so that none of them runs against views that
        // no longer exist.
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
