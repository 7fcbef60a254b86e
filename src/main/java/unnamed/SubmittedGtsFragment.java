/*
 * Shows a searchable list of records loaded from a server endpoint in pages of 20. Typing is
 * debounced by scheduleSearch into search, which clears the list and loads the first page. The
 * scroll listener then calls fetchPage for further pages while hasMore holds, advancing offset by
 * 20. Every search increments requestGeneration, and each list callback drops its reply when the
 * counter has moved on, so replies for a superseded query never reach the list. Becoming visible
 * reruns the current search after 300 ms, and tapping an item opens it from the local database or,
 * failing that, from the server.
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

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ncdex_entry.NcdexInwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SubmittedGtsFragment  extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public ProgressBar  progressBar;
    public TextView     emptyText;
    public EditTextPlus searchEditText;
    public LinearLayout searchLayout;

    /**
     * Backing list, handed to the adapter below; search edits it in place and then notifies the
     * adapter.
     */
    public ArrayList<GTSPostModel> items   = new ArrayList<>();
    public GtsListingAdapter adapter;
    public Boolean     visible = false;
    /**
     * Set from each non-empty reply; onLoadMore fetches a page only while it is true.
     */
    public boolean     hasMore = false;
    /**
     * limitStart for the next page: 0 after search resets it, then one page of 20 further per
     * non-empty reply.
     */
    public int         offset  = 0;
    public Handler  visibilityHandler = new Handler();
    public Runnable visibleRunnable;

    public String  searchText       = "";
    public Handler searchHandler    = new Handler();
    public Runnable searchRunnable;
    /**
     * Incremented by each search; callbacks capture it at request time and ignore their reply if
     * it has changed, so a page or search started before a newer search is dropped.
     */
    private int requestGeneration = 0;

    /**
     * Only onLoadMore does anything; showLoadingState and stopLoading mark it loading and not
     * loading around each page request.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override public void onReachedTop() {}
        @Override public void onDragging()    {}
        @Override public void onScrollIdle()  {}
        @Override public void onLoadMore() {
            if (hasMore) fetchPage();
        }
    };

    public static SubmittedGtsFragment newInstance() {
        Bundle args = new Bundle();
        SubmittedGtsFragment fragment = new SubmittedGtsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ncdex_inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar  = (ProgressBar) findViewById(R.id.pb_loading);
        emptyText    = (TextView) findViewById(R.id.tv_no_draft);
        searchEditText  = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout= (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GtsListingAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Every change sends the trimmed text to scheduleSearch, so only the last text within
            // 800 ms is searched.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().trim();
                scheduleSearch(query);
            }
            @Override public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;

        if (visible) {
            if (visibleRunnable != null) {
               visibilityHandler.removeCallbacks(visibleRunnable);
            }

            visibleRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag","from visible ");
                    search(searchText);
                }
            };
            visibilityHandler.postDelayed(visibleRunnable,300);
        }
    }


    /**
     * Loads the page at the current offset for the current searchText; the generation is captured
     * before the request, so a newer search makes this reply obsolete.
     */
    public final void fetchPage() {
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=" + 4 + "&limitStart=" + offset + "&recordCount=" + 20+ "&screen=gtsNcdex"+ "&searchText=" + Uri.encode(searchText);

        final int generation = requestGeneration;
        showLoadingState();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // Loading state is cleared before the generation check, so an obsolete reply still
                // hides the progress bar and clears the listener's loading mark.
                stopLoading();
                if (generation != requestGeneration) {
                    return;
                }
                // Anything but a String reply is ignored.
                if (response == null || !(response instanceof String)) return;

                GTSModelResponse responseModel = AppUtils.fromJson(response.toString(), GTSModelResponse.class);

                if (responseModel != null && !responseModel.isError()) {
                    if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                        adapter.appendItems(responseModel.getData());

                        // Compares items.size() with the server's getRecordsTotal(): with 45
                        // records in all, 40 items keep hasMore true and 45 turn it false.
                        if (items.size() < responseModel.getRecordsTotal()) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        // offset moves only when a page had rows; an empty page leaves offset and
                        // hasMore unchanged.
                        offset = offset + 20;
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                }
            }

            @Override
            public void onError(int code, String message) {
             stopLoading();
            }

            @Override
            public void onFinish() {
                stopLoading();
            }
        }));
    }

    /**
     * Paired with stopLoading, which every fetchPage callback calls.
     */
    public final void showLoadingState() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void stopLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public final void search(String query) {
        // Incremented first so every request still in flight becomes obsolete; hasMore is cleared
        // so scrolling cannot fetch pages until this reply sets it again.
        requestGeneration++;
        final int generation = requestGeneration;
        hasMore    = false;
        offset     = 0;
        searchText = query;
        // Clearing before the request removes old rows at once.
        items.clear();
        adapter.notifyDataSetChanged();
        searchText = query;
        // offset is 0 here, so this always asks for the first page.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?status=" + 4 + "&limitStart=" + offset + "&recordCount=" + 20+ "&screen=gtsNcdex"+ "&searchText=" + Uri.encode(query);
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
               hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (response != null && response instanceof String) {
                    GTSModelResponse responseModel = AppUtils.fromJson(response.toString(), GTSModelResponse.class);

                    if (responseModel != null && !responseModel.isError()) {
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                            // The first page replaces the list, and offset becomes 20, one page,
                            // for the next fetchPage.
                            items.clear();
                            items.addAll(responseModel.getData());
                            adapter.notifyDataSetChanged();

                            if (items.size() < responseModel.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }

                            offset = 20;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
                // Runs for any reply of the current generation, so the empty label also appears
                // after an invalid or empty reply.
                if (items.isEmpty()) {
                    emptyText.setText("No Submitted");
                } else {
                    emptyText.setText(null);
                }
            }

            @Override
            public void onError(int code, String message) {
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
        }));
    }

    /**
     * A pending search is cancelled and replaced, so only a query left unchanged for 800 ms runs.
     */
    public final void scheduleSearch(String query) {

        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag","from Search ");
                search(query);
            }
        };

        searchHandler.postDelayed(searchRunnable, 800);
    }

    /**
     * Fetches one record by getCis_no_id() and opens NcdexInwardViewActivity with it under the
     * extra gts_online_data; an error reply or missing data shows an error dialog instead.
     */
    public final void fetchAndOpenEntry(GTSPostModel gtsItem) {

        String url = Constants.HOST_URL_HTTP + "gtsNcdexMobileApi.php?id=" + gtsItem.getCis_no_id();
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideProgress();

                if (response == null || !(response instanceof String)) return;

                GTSPostModelDuplicate apiResponse = AppUtils.fromJson(response.toString(),GTSPostModelDuplicate.class);

                if (apiResponse == null || apiResponse.isError()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                    return;
                }

                if (apiResponse.getData() == null) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessage("Something went wrong");
                    dialog.show();
                    return;
                }

                Intent intent = new Intent(getActivity(), NcdexInwardViewActivity.class);
                intent.putExtra("gts_online_data", apiResponse.getData());
                startActivity(intent);
            }

            @Override
            public void onError(int code, String message) {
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
        }));
    }

    @Override
    public void onItemClick(int position, GTSPostModel gtsItem) {
        if (gtsItem == null) return;
        GTSPostModel data = AppDatabaseHelper.getInstance().getGtsByServerId(gtsItem.getCis_no_id());
        if(data!=null) {
            data = ((BaseActivity2) getActivity()).loadGtsAttachments(data);
            Intent intent = new Intent(getActivity(), NcdexInwardViewActivity.class);
            intent.putExtra("gts_online_data", data);
            startActivity(intent);
        }else {
            fetchAndOpenEntry(gtsItem);
        }
    }

    @Override
    public void onDestroyView() {
        visibilityHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
