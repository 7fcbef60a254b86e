/*
 * Shows a paged, searchable list of GTS entries fetched from the server and opens the detail
 * screen for a tapped entry. reloadWithSearch empties the list and fetches the first page of 20,
 * and loadNextPage appends further pages when the scroll listener asks and hasMoreData is set.
 * Both build the same query from offset and searchText. Typing is debounced through searchHandler,
 * becoming visible schedules a reload through handler, and onDestroyView cancels both.
 * requestGeneration ties each response to the reload that was current when it was sent, so stale
 * responses are dropped. Tapping an item prefers the locally stored copy and falls back to a
 * server lookup.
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

/**
 * Acts as the adapter's item-click listener. The host activity must be a BaseActivity2 for taps on
 * locally stored entries, since onItemClick casts getActivity() to it.
 */
public class InwardApprovedFragment2 extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public ArrayList<GTSPostModel> gtsList = new ArrayList<>();
    public GtsListingAdapter adapter;
    /**
     * Holds the last value passed to setUserVisibleHint. It is boxed but starts as false, not
     * null.
     */
    public Boolean visible = false;
    /**
     * Set to true only after a successful, non-empty page whose loaded rows still fall short of
     * the server's recordsTotal. reloadWithSearch resets it to false before each first-page
     * request.
     */
    public boolean hasMoreData = false;
    /**
     * Server row index for the next request. Each non-empty successful page adds 20, matching
     * recordCount, so requests go 0, 20, 40.
     */
    public int offset = 0;
    public ProgressBar progressBar;
    public LinearLayout searchLayout;
    public EditTextPlus searchInput;
    public TextView emptyText;

    public Handler handler = new Handler();
    public Runnable refreshRunnable;
    /**
     * Term used by loadNextPage and by the visibility reload. reloadWithSearch overwrites it, so
     * later pages keep the term of the latest reload.
     */
    public String searchText = "";
    public Handler searchHandler = new Handler();
    public Runnable searchRunnable;
    /**
     * Incremented by every reloadWithSearch. Callbacks compare their captured copy with it and
     * ignore responses from older requests.
     */
    private int requestGeneration = 0;

    public InwardApprovedFragment2() {
    }

    /**
     * Attaches an empty argument Bundle.
     */
    public static InwardApprovedFragment2 newInstance() {
        Bundle args = new Bundle();
        InwardApprovedFragment2 fragment = new InwardApprovedFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dropping every pending runnable stops a delayed search or visibility reload from
        // touching the adapter and emptyText after the views are gone.
        handler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        emptyText = (TextView) findViewById(R.id.tv_no_draft);
        searchInput = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search bar is forced visible here, whatever its layout sets.
        searchLayout.setVisibility(View.VISIBLE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives gtsList itself, which reloadWithSearch clears and refills before
        // calling notifyDataSetChanged.
        adapter = new GtsListingAdapter(gtsList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is trimmed before debouncing, so typing only spaces searches for an empty
                // term.
                debounceSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Each keystroke cancels the previous pending search and restarts an 800 ms delay, so typing
     * "abc" quickly runs only one reload, with "abc". The parameter shadows the searchText field,
     * which reloadWithSearch updates when it runs.
     */
    public final void debounceSearch(final String searchText) {

        if (searchRunnable != null)
            searchHandler.removeCallbacks(searchRunnable);

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                reloadWithSearch(searchText);
            }
        };

        // Start countdown again
        searchHandler.postDelayed(searchRunnable, 800);
    }

    /**
     * Also flags the scroll listener through setLoading. Only loadNextPage uses this pair, while
     * reloadWithSearch uses showProgress and hideProgress.
     */
    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            // Without hasMoreData no request is made, so scrolling does nothing until a page
            // reports fewer loaded rows than recordsTotal.
            if (hasMoreData) {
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

    public final void loadNextPage() {
        // Uses the same query as the first page, except that limitStart carries the current
        // offset. The search term is URL-encoded with Uri.encode.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Draft&limitStart=" + offset
                + "&recordCount=20" + "&screen=gts&searchText="+Uri.encode(searchText);
        // Captured without incrementing, so a page request is dropped if a new reload starts
        // before it answers. This keeps rows of an old search out of the new list.
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                // The loading state is cleared before the generation check, so even a dropped
                // response ends the loading indicator.
                hideLoading();
                if (generation != requestGeneration) return;
                if (response != null && response instanceof String) {

                    GTSModelResponse responseModel = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (responseModel != null && !responseModel.isError()) {
                        // A successful but empty page changes neither the list, offset nor
                        // hasMoreData.
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                            adapter.appendItems(responseModel.getData());
                            // Compared after appending: with 40 rows loaded and recordsTotal 45,
                            // another page is allowed, and at 45 it stops.
                            if (gtsList.size() < responseModel.getRecordsTotal()) {
                                hasMoreData = true;

                            } else
                                hasMoreData = false;
                            offset = offset + 20;

                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visible = isVisibleToUser;

        // Each time the page becomes visible, a reload is scheduled 300 ms later with the current
        // search term. A second call within that window replaces the pending one, and becoming
        // hidden leaves a pending reload in place.
        if (visible) {
            if (refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }

            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logError("tag", "from visible ");
                    reloadWithSearch(searchText);
                }
            };
            handler.postDelayed(refreshRunnable, 300);
        }
    }

    /**
     * Resets paging and empties the list at once, so stale rows vanish while the first page of 20
     * loads. On success the list is replaced, offset becomes 20 and hasMoreData is set from
     * recordsTotal.
     */
    public final void reloadWithSearch(String searchText) {

        hasMoreData = false;
        offset = 0;
        this.searchText = searchText;
        gtsList.clear();
        adapter.notifyDataSetChanged();

        this.searchText = searchText;

        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?status=Draft&limitStart=" + offset
                + "&recordCount=20&screen=gts&searchText=" + Uri.encode(searchText);
        // Pre-incremented, so this request becomes the current generation. Any earlier reload or
        // page callback that returns later is ignored.
        final int generation = ++requestGeneration;

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideProgress();
                if (generation != requestGeneration) return;
                if (response != null && response instanceof String) {
                    GTSModelResponse responseModel = AppUtils.fromJson(response.toString(), GTSModelResponse.class);
                    if (responseModel != null && !responseModel.isError()) {
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {
                            gtsList.clear();
                            gtsList.addAll(responseModel.getData());
                            adapter.notifyDataSetChanged();
                            if (gtsList.size() < responseModel.getRecordsTotal()) {
                                hasMoreData = true;
                            } else
                                hasMoreData = false;
                            offset = offset + 20;

                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }
                // Runs only on a success callback, including one with an error flag or empty data.
                // A search with no matches shows the empty label, while any rows clear it.
                if (gtsList.isEmpty()) {
                    emptyText.setText("No Submitted");
                } else if (!gtsList.isEmpty()) {
                    emptyText.setText(null);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }


    @Override
    public void onItemClick(int position, GTSPostModel entry) {

        if (entry != null) {

            // An entry already stored locally is found by its server id and opened with
            // attachments loaded by the host activity. Otherwise the full record is fetched from
            // the server.
            GTSPostModel model = AppDatabaseHelper.getInstance().getGtsByServerId(entry.getCis_no_id());

            if (model != null) {

                model = ((BaseActivity2) getActivity()).loadGtsAttachments(model);
                Intent intent = new Intent(getActivity(), InwardViewActivity.class);
                // InwardViewActivity receives the record in the "gts_online_data" extra, and
                // checkDuplicate uses the same key.
                intent.putExtra("gts_online_data", model);
                startActivity(intent);

            } else {

                checkDuplicate(entry);
            }


        }

    }

    /**
     * Requests the single record by id. Only a successful, non-error response with data opens the
     * detail screen, and a null or error result shows the error dialog.
     */
    public final void checkDuplicate(final GTSPostModel entry) {

        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?id=" + entry.getCis_no_id();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {

                    GTSPostModelDuplicate duplicate = AppUtils.fromJson(response.toString(), GTSPostModelDuplicate.class);
                    if (duplicate != null && !duplicate.isError()) {

                        if (duplicate.getData() != null) {

                            Intent intent = new Intent(getActivity(), InwardViewActivity.class);
                            intent.putExtra("gts_online_data", duplicate.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }
}
