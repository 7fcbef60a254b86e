/*
 * Shows a searchable, paged list of records with status "Pending Approval" fetched from
 * gtsMobileApi.php, and opens a record's detail screen when a row is tapped. Typing in the search
 * field (debounced) and becoming visible both end in search(), which resets paging and loads the
 * first 20 rows. Scrolling to the end calls loadNextPage() while hasMore is true, appending the
 * next 20 rows from offset. A request generation counter shared by both loaders drops responses
 * from superseded searches. Tapping a row fetches the full record by id and starts
 * InwardViewActivity with it.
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

public class PendingApprovalFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public GtsListingAdapter adapter;
    public ArrayList<GTSPostModel> gtsList = new ArrayList<>();
    public EditTextPlus searchField;
    public LinearLayout searchLayout;
    /**
     * True while the fragment is the user-visible page, as last reported through
     * setUserVisibleHint.
     */
    public Boolean visible = false;
    public Runnable visibleRunnable;
    /**
     * Set true only when the last successful page left fewer rows loaded than recordsTotal;
     * onLoadMore requests nothing while it is false.
     */
    public boolean hasMore = false;
    /**
     * Start index for the next page request: 0 after a search, then advanced by 20 for each
     * non-empty page.
     */
    public int offset = 0;
    public Handler handler = new Handler();
    /**
     * Last query passed to search(), reused by the visibility refresh and by loadNextPage so that
     * later pages match the first.
     */
    public String searchText = "";
    public Handler searchHandler = new Handler();
    public Runnable searchRunnable;
    /**
     * Bumped by every search(); each list request remembers the value it started with and ignores
     * its success response once the value has moved on.
     */
    private int requestGeneration = 0;


    public static PendingApprovalFragment newInstance() {
        Bundle args = new Bundle();
        PendingApprovalFragment fragment = new PendingApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onDragging() {

        }

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onLoadMore() {
            // Without this check a scroll to the bottom would request pages past the end of the
            // results, or during a fresh search, since search() clears hasMore before its request.
            if (hasMore) {
                loadNextPage();
            }
        }
    };


    /**
     * Each time the page becomes visible, any pending refresh is cancelled and a new one is posted
     * 300 ms later, so quick tab switches lead to a single search with the current query. Becoming
     * hidden posts nothing and leaves an already posted refresh in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible) {
            if (visibleRunnable != null) {
                handler.removeCallbacks(visibleRunnable);
            }
            visibleRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    search(searchText);
                }
            };

            handler.postDelayed(visibleRunnable, 300);
        }
    }

    public final void search(String searchString) {
        // Taking a new generation before the request invalidates any first-page or next-page
        // response still in flight.
        requestGeneration++;
        final int generation = requestGeneration;
        // Paging is reset and the list emptied at once, so the old rows disappear and no page load
        // can start until this request reports a total.
        hasMore = false;
        offset = 0;
        searchText = searchString;
        gtsList.clear();
        adapter.notifyDataSetChanged();
        // Example: query "a b" gives limitStart=0, recordCount=20 and searchText=a%20b; Uri.encode
        // keeps spaces and symbols in the query from breaking the URL.
        String endUrl = "gtsMobileApi.php?status=Pending Approval&limitStart="
                + offset + "&recordCount=" + 20 + "&screen=gts&searchText=" + Uri.encode(searchString);
        String url = Constants.HOST_URL_HTTP + endUrl;
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                // A stale response is dropped here so it cannot overwrite rows that belong to a
                // newer query.
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {
                    GTSModelResponse res = AppUtils.fromJson(String.valueOf(response), GTSModelResponse.class);

                    if (res != null && res.isError() == false) {
                        if (res.getData() != null && !res.getData().isEmpty()) {

                            gtsList.clear();
                            gtsList.addAll(res.getData());
                            adapter.notifyDataSetChanged();
                            // Example: with recordsTotal 45 and 20 rows received, 20 < 45 makes
                            // hasMore true, and offset 20 points the next request at row 20.
                            if (gtsList.size() < res.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            offset = 20;
                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();

                    }
                }

                // Runs whenever a success callback passes the generation check, including
                // non-string or error responses, so an empty list shows "No Pending" and any rows
                // clear the message.
                if (gtsList.isEmpty()) {
                    emptyView.setText("No Pending");
                } else {
                    emptyView.setText(null);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                hideProgress();


                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);

    }

    /**
     * Looks up the views, binds the adapter to gtsList and attaches the paging scroll listener and
     * the search watcher; search() dereferences adapter, so this setup has to come before any
     * search runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        emptyView = (TextView) findViewById(R.id.tv_no_draft);
        searchField = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        // The adapter shares gtsList, so clearing or filling the list and then calling adapter.notifyDataSetChanged()
        // updates the screen.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Because of the trim, adding or removing only surrounding spaces still restarts
                // the debounce timer but queries the same text.
                String query = text.toString().trim();
                debounceSearch(query);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Requests the page at offset with the current searchText; on success it appends the rows
     * through the adapter, recomputes hasMore against recordsTotal and advances offset by 20. An
     * empty page leaves offset and hasMore unchanged, and its onError and onFinish callbacks only
     * hide the loading bar, with no dialog.
     */
    public final void loadNextPage() {
        String endUrl = "gtsMobileApi.php?status=Pending Approval&limitStart=" + offset
                + "&recordCount=" + 20 + "&screen=gts&searchText=" + Uri.encode(searchText);
        String url = Constants.HOST_URL_HTTP + endUrl;
        // Read without incrementing, so a search() started while this page is loading causes the
        // page's rows to be discarded.
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {
                    GTSModelResponse res = AppUtils.fromJson(String.valueOf(response), GTSModelResponse.class);

                    if (res != null && res.isError() == false) {
                        if (res.getData() != null && !res.getData().isEmpty()) {

                            adapter.appendItems(res.getData());
                            // Continuing the example: after the second page the list holds 40 of
                            // 45, so hasMore stays true; a third page of 5 brings it to 45 and
                            // hasMore turns false.
                            if (gtsList.size() < res.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // In that example offset goes 20, 40, 60; it moves only after a
                            // non-empty page.
                            offset = offset + 20;
                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();

                    }
                }


            }

            @Override
            public void onError(int errorCode, String msg) {
                hideLoading();


            }

            @Override
            public void onFinish() {
                hideLoading();


            }
        }));
    }

    /**
     * Called on every callback path of loadNextPage, so the scroll listener's loading mark is
     * cleared whether the page succeeded, failed or was stale.
     */
    public final void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);

    }

    public final void showLoading() {


        scrollListener.setLoading();

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each call cancels the pending search and posts a new one 800 ms later, so only text left
     * unchanged for 800 ms is searched. Example: typing "abc" with 200 ms between keys posts three
     * runnables, cancels the first two and runs a single search("abc") about 800 ms after the last
     * key.
     */
    public final void debounceSearch(String text) {
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                search(text);
            }
        };

        searchHandler.postDelayed(searchRunnable, 800);
    }

    /**
     * Fetches one full record by the row's cis_no_id; a non-error response with data starts
     * InwardViewActivity carrying that data under the "gts_online_data" extra, while missing data
     * or the error flag shows the generic error dialog. Unlike the list loaders, this request has
     * no generation check, so every tap that gets a response can open the detail screen.
     */
    public final void openDuplicate(GTSPostModel gts_no) {
        String endUrl = "gtsMobileApi.php?id=" + gts_no.getCis_no_id();
        String url = Constants.HOST_URL_HTTP + endUrl;
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {

                    GTSPostModelDuplicate res = AppUtils.fromJson(String.valueOf(response), GTSPostModelDuplicate.class);

                    if (res != null && res.isError() == false) {
                        if (res.getData() != null) {
                            Intent intent = new Intent(getActivity(), InwardViewActivity.class);
                            intent.putExtra("gts_online_data", res.getData());
                            startActivity(intent);

                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }


                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();

                    }


                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();

            }
        }));

    }

    /**
     * Null rows are ignored, so such a tap starts no request.
     */
    @Override
    public void onItemClick(int position, GTSPostModel data) {
        if (data != null) {
            openDuplicate(data);
        }
    }

    /**
     * Clearing both handlers drops any pending visibility refresh or debounced search, which would
     * otherwise run search() against views and an adapter from the destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
