/*
 * Shows a paged, searchable list of entries requested with status Pending Approval from
 * gtsMobileApi.php, 20 rows per page. Two things restart the list from the first page through
 * searchFirstPage: a debounced search box, and the fragment becoming visible. The scroll listener
 * pulls further pages through loadNextPage as long as hasMore is set. Both paths share limitStart,
 * hasMore, searchText and requestGeneration, and the last of these lets responses from superseded
 * searches be dropped. Tapping a row fetches that entry's full record and opens it in
 * InwardViewCISActivity.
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
import com.dorralix.starnova.activity.cis_entry.InwardViewCISActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class ProductListFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    /**
     * Backing list handed to the adapter. First-page results replace its contents, and its size
     * compared with recordsTotal decides hasMore.
     */
    public ArrayList<GTSPostModel> gtsList = new ArrayList<>();

    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    public GtsListingAdapter adapter;
    public TextView noDraftView;
    public Boolean visibleFlag = false;
    /**
     * Pending delayed first-page reload, posted when the fragment becomes visible and kept so that
     * a later visibility change can cancel it.
     */
    public Runnable visibleRunnable;

    /**
     * True when the server reported more rows than are listed; onLoadMore does nothing while it is
     * false.
     */
    public boolean hasMore = false;
    /**
     * Offset sent as limitStart on the next page request: 0 for a fresh search, then 20, 40 and so
     * on as non-empty pages arrive.
     */
    public int limitStart = 0;
    /**
     * Runs the visibility reloads; the no-argument constructor ties it to the looper of the thread
     * that creates the fragment.
     */
    public Handler handler = new Handler();
    public EditTextPlus searchEdit;
    public LinearLayout searchLayout;

    public String searchText = "";
    /**
     * Last scheduled debounced search, removed from searchHandler before a newer one is posted.
     */
    public Runnable searchRunnable;
    public Handler searchHandler = new Handler();
    /**
     * Bumped by every first-page search. Callbacks capture the value when their request is sent
     * and ignore the response if it has changed since.
     */
    private int requestGeneration = 0;
    public static ProductListFragment newInstance() {
        Bundle args = new Bundle();
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        visibleFlag = isVisible;
        if (visibleFlag) {
            // Cancelling the earlier pending reload means rapid visibility changes yield one
            // request, 300 ms after the last one, using the current search text.
            if (visibleRunnable != null) handler.removeCallbacks(visibleRunnable);
            visibleRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    searchFirstPage(searchText);
                }
            };
            handler.postDelayed(visibleRunnable, 300);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests the page starting at limitStart with the current search text and appends the
     * result. It does not bump requestGeneration, so a page load still in flight when a new search
     * starts has its response discarded.
     */
    public final void loadNextPage() {
        // Uri.encode percent-escapes the search text so that characters such as & or spaces cannot
        // split the query string.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Pending Approval" + "&limitStart=" + limitStart + "&recordCount=" + "20" + "&screen=cis"+"&searchText="+Uri.encode(searchText);
        final int generation = requestGeneration;
        showLoading();
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Loading is hidden before the staleness check, so the indicator clears even for a
                // discarded response.
                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (data != null && data instanceof String) {

                    GTSModelResponse response = AppUtils.fromJson(data.toString(), GTSModelResponse.class);
                    if (response != null && !response.isError()) {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            adapter.appendItems(response.getData());
                            // Compares the whole gtsList, not just the appended page, with
                            // recordsTotal to decide whether another page exists.
                            if (gtsList.size() < response.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // The offset advances only when rows arrived; an empty page leaves
                            // limitStart and hasMore unchanged.
                            limitStart+=20;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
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
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Only onLoadMore does anything, and only while hasMore is true; the other callbacks are
     * empty.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onReachedTop() {

        }

        @Override
        public void onLoadMore() {
            if (hasMore) {
                loadNextPage();
            }
        }

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onDragging() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cis_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        noDraftView = (TextView) findViewById(R.id.tv_no_draft);
        searchEdit = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // searchFirstPage edits gtsList directly and then only calls notifyDataSetChanged, so it
        // relies on this adapter reading that same list.
        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change is trimmed and only schedules a search; triggerSearch does the
                // debouncing.
                triggerSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts a fresh search. It bumps requestGeneration, resets paging, empties the list at once,
     * then fetches 20 rows from offset 0.
     */
    public final void searchFirstPage(String query) {
        requestGeneration++;
        final int generation = requestGeneration;
        hasMore = false;
        limitStart = 0;
        this.searchText = query;
        // Clearing before the request makes old results disappear immediately, even if the
        // response arrives late or fails.
        gtsList.clear();
        adapter.notifyDataSetChanged();

        String searchNew=query;
                this.searchText = searchNew;

        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Pending Approval" + "&limitStart=" + limitStart + "&recordCount=" + "20" + "&screen=cis"+"&searchText="+Uri.encode(searchNew);
        showProgress();
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                hideProgress();
                // A response belonging to a superseded search is dropped before it can overwrite
                // newer results.
                if (generation != requestGeneration) {
                    return;
                }
                if (data != null && data instanceof String) {

                    GTSModelResponse response = AppUtils.fromJson(data.toString(), GTSModelResponse.class);
                    if (response != null && !response.isError()) {
                        // An empty data array is not treated as an error: the list stays empty
                        // from the earlier clear, and hasMore stays false.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            gtsList.clear();
                            gtsList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // Example: 20 rows returned with recordsTotal 45 gives 20 < 45, so
                            // hasMore is true and the next page asks for limitStart 20. 12 rows of
                            // 12 sets hasMore to false.
                            if (gtsList.size() < response.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            limitStart=20;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                }
                // Runs for every success that is not stale, including empty or unparsable replies,
                // so the empty-state text matches whatever the list now holds.
                if (gtsList.isEmpty()) {
                    noDraftView.setText("No Pending");
                } else {
                    noDraftView.setText(null);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }
    /**
     * Debounces typing. Each call cancels the previously posted search and schedules a new one 800
     * ms later, so typing "abc" quickly sends one request, for "abc".
     */
    public final void triggerSearch(String searchNew) {

        if (searchRunnable!=null) searchHandler.removeCallbacks(searchRunnable);

        searchRunnable=new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                searchFirstPage(searchNew);
            }
        };
        searchHandler.postDelayed(searchRunnable,800);
    }



    /**
     * Fetches the full record for one entry by its cis_no_id and opens InwardViewCISActivity with
     * it under the gts_online_data extra. A reply with no data or an error flag shows a dialog
     * instead.
     */
    public final void checkDuplicate(GTSPostModel gtsPostModel) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?"+"id="+gtsPostModel.getCis_no_id();
        showProgress();
        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                hideProgress();
                if (data != null && data instanceof String) {

                    GTSPostModelDuplicate response = AppUtils.fromJson(data.toString(), GTSPostModelDuplicate.class);
                    if (response != null && !response.isError()) {
                        if (response.getData() != null) {
                            Intent intent = new Intent(getActivity(), InwardViewCISActivity.class);
                            intent.putExtra("gts_online_data", response.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setMessage("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }
        });
        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Marks the scroll listener as loading and shows the progress bar; each loadNextPage callback
     * pairs this with hideLoading.
     */
    public final void showLoading() {
        scrollListener.setLoading();
        loadingBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        scrollListener.clearLoading();
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, GTSPostModel item) {
        // Rows without a model are ignored.
        if (item != null) {
            checkDuplicate(item);
        }
    }

    @Override
    public void onDestroyView() {
        // Drops every pending visibility reload and debounced search so that none runs against
        // views that no longer exist.
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
