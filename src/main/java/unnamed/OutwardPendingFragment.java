/*
 * Lists pending outward GTS records in a paged, searchable list and opens a record's detail screen
 * on tap. Becoming visible schedules a first-page load after 300 ms, and typing in the search box
 * schedules one after 800 ms; both go through startSearch, which clears the list and fetches
 * twenty records from offset 0. Scrolling to the end calls loadNextPage while hasMorePages is set,
 * appending twenty more each time. A generation counter bumped by each startSearch lets replies to
 * superseded searches be ignored, and onDestroyView cancels any scheduled load or search.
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
import com.dorralix.starnova.activity.gts_outward.OutwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

public class OutwardPendingFragment extends BaseTicketFragment  implements GtsListingAdapter.OnItemClickListener {

    /**
     * Backing list handed to the adapter; startSearch clears and refills it in place.
     */
    public ArrayList<GTSPostModel> records = new ArrayList<>();
    public RecyclerView recyclerView;
    private GtsListingAdapter adapter;
    public ProgressBar progressBar;
    private TextView noRecordText;

    public Boolean visible = false;
    /**
     * Set only after a page reply shows fewer loaded records than recordsTotal; cleared at the
     * start of every new search so a scroll cannot load more for an old query.
     */
    private boolean hasMorePages = false;
    /**
     * limitStart for the next page: 0 for a new search, 20 after the first page, then 40, 60 and
     * so on as each page arrives.
     */
    private int offset = 0;
    public Handler loadHandler = new Handler();
    public Runnable pendingLoad;

    private String searchText = "";
    /**
     * Incremented by every startSearch; each request captures the value at send time and drops its
     * reply if a newer search has begun since.
     */
    private int requestGeneration = 0;

    public EditTextPlus searchEditText;
    public LinearLayout searchLayout;

    public Handler searchHandler = new Handler();

    public Runnable pendingSearch;

    public static OutwardPendingFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        OutwardPendingFragment fragment = new OutwardPendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen_type value is read but not kept; any exception, such as a missing arguments
        // bundle, is printed and creation continues.
        try {
            getArguments().getInt("screen_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        noRecordText = (TextView) findViewById(R.id.tv_no_draft);
        searchEditText = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new GtsListingAdapter(records, this);

        recyclerView.setAdapter(adapter);

        // The scroll listener drives paging through onLoadMore; its loading flag is set by
        // showLoading and cleared by hideLoading.
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke restarts the 800 ms timer with the trimmed text, so only the text
                // left after a pause in typing is searched.
                scheduleSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the change to visible does anything; hiding leaves any scheduled load in place.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visible = isVisibleToUser;

        if (visible) {

            // Cancels an earlier scheduled load so several visibility changes within 300 ms
            // produce a single request.
            if (pendingLoad != null) {

                loadHandler.removeCallbacks(pendingLoad);
            }

            // The reload reuses the last search text, so returning to the tab refreshes the
            // current filtered list from the first page.
            pendingLoad = new Runnable() {
                @Override
                public void run() {

                    offset = 0;

                    startSearch(searchText);
                }
            };

            loadHandler.postDelayed(pendingLoad, 300);
        }
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onDragging() {

        }

        // Does nothing unless the last page reply left hasMorePages set.
        @Override
        public void onLoadMore() {

            if (hasMorePages) {

                loadNextPage();
            }
        }

        @Override
        public void onScrollIdle() {

        }
    };

    /**
     * Starts a fresh search: it resets paging, records the text, bumps the generation and empties
     * the list before the request, so old results never stay on screen while loading.
     */
    private void startSearch(String text)  {

        hasMorePages = false;
        offset = 0;
        searchText = text;
        requestGeneration++;
        final int generation = requestGeneration;

        records.clear();

        adapter.notifyDataSetChanged();

        // The search text is URI-encoded, so for example "A B" is sent as A%20B; limitStart is
        // always 0 here.
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?status=Pending&limitStart=" + offset + "&recordCount=20&searchText=" + Uri.encode(text);

        showProgress();

        ApiRequest request = new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int responseCode, Object result) {
                // Progress is hidden before the generation check, so a stale reply still clears
                // the spinner even though its data is dropped.
                hideProgress();

                if (generation != requestGeneration) {
                    return;
                }

                if (result instanceof String){
                    GTSModelResponse responseModel = AppUtils.fromJson(result.toString(), GTSModelResponse.class);

                    if (responseModel != null && !responseModel.isError()) {

                        // An empty or missing data array leaves the list as cleared in
                        // startSearch, with offset 0 and hasMorePages false, so the no-record text
                        // is shown.
                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {

                            records.clear();

                            records.addAll(responseModel.getData());

                            adapter.notifyDataSetChanged();

                            // Example: 20 records loaded with a recordsTotal of 45 sets
                            // hasMorePages; a total of 20 clears it.
                            if (records.size() < responseModel.getRecordsTotal()) {

                                hasMorePages = true;

                            } else {

                                hasMorePages = false;
                            }

                            // The first page always covers limitStart 0 to 19, so the next page
                            // starts at 20.
                            offset = 20;
                        }

                    } else {

                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                    }
                }

                // Runs even when the reply was not a String or was an error, so the empty message
                // reflects whatever the list now holds.
                if (records.isEmpty()) {

                    noRecordText.setText("No Pending Record");

                } else {

                    noRecordText.setText(null);
                }

            }

            @Override
            public void onError(int responseCode, String message) {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            // onFinish behaves like onError here: it hides progress and shows the generic error
            // dialog.
            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        });

        ApiClient.getInstance().optionsSecure(url, request);
    }

    /**
     * Fetches the page at the current offset with the current search text, capturing the
     * generation before sending; the reply is ignored if startSearch ran since.
     */
    private void loadNextPage() {

        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?status=Pending&limitStart=" + offset + "&recordCount=20" + "&searchText=" + Uri.encode(searchText);
        final int generation = requestGeneration;

        showLoading();

        ApiRequest request = new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int responseCode, Object response) {

                hideLoading();

                if (generation != requestGeneration) {
                    return;
                }

                if (response instanceof String){
                    GTSModelResponse responseModel = AppUtils.fromJson(response.toString(), GTSModelResponse.class);

                    if (responseModel != null && !responseModel.isError()) {

                        if (responseModel.getData() != null && !responseModel.getData().isEmpty()) {

                            // New rows are added through adapter.appendItems; the size check below
                            // compares records.size() with recordsTotal.
                            adapter.appendItems(responseModel.getData());

                            if (records.size() < responseModel.getRecordsTotal()) {

                                hasMorePages = true;

                            } else {

                                hasMorePages = false;
                            }

                            // The offset only advances when a non-empty page arrives, so an error
                            // or empty reply leaves the next scroll asking for the same
                            // limitStart.
                            offset += 20;
                        }

                    } else {

                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                    }
                }

            }

            // A failure on a later page only hides the loading bar, leaving the loaded rows and
            // hasMorePages unchanged.
            @Override
            public void onError(int responseCode, String message) {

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
     * Marks the scroll listener as loading while showing the bar; hideLoading undoes both.
     */
    public final void showLoading() {

        scrollListener.setLoading();

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Debounces search input: each call cancels the previous pending search and schedules a new
     * one 800 ms later.
     */
    private void scheduleSearch(final String text) {

        if (pendingSearch != null) {

            searchHandler.removeCallbacks(pendingSearch);
        }

        pendingSearch = new Runnable() {
            @Override
            public void run() {

                AppLogger.logError("tag", "from Search ");

                startSearch(text);
            }
        };

        searchHandler.postDelayed(pendingSearch, 800);

    }

    private void hideLoading() {

        scrollListener.clearLoading();

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Fetches one record by its cdf_no. A non-error reply with data starts OutwardViewActivity
     * with that data under the gts_online_data extra. A parsed reply that is an error or lacks
     * data, and onError or onFinish, show the generic error dialog; a non-String reply shows
     * nothing.
     */
    public final void openOutwardView(final GTSPostModel data) {

        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?id=" + data.getCdf_no();

        showProgress();

        ApiRequest request = new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int responseCode, Object response) {

                hideProgress();

                if (response instanceof String){
                    GTSPostModelDuplicate responseModel = AppUtils.fromJson(response.toString(), GTSPostModelDuplicate.class);

                    if (responseModel != null && !responseModel.isError()) {

                        if (responseModel.getData() != null) {

                            Intent intent = new Intent(getActivity(), OutwardViewActivity.class);
                            intent.putExtra("gts_online_data", responseModel.getData());
                            startActivity(intent);

                        } else {

                            MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Something went wrong");
                            messageDialog.show();
                        }

                    } else {

                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                    }
                }

            }

            @Override
            public void onError(int responseCode, String message) {

                hideProgress();

                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {

                hideProgress();

                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        });

        ApiClient.getInstance().optionsSecure(url, request);
    }

    @Override
    public void onItemClick(int position, GTSPostModel data) {

        // Null items are ignored, so no request is made for them.
        if(data != null) {

            openOutwardView(data);

        }
    }

    @Override
    public void onDestroyView() {
        // Removing all callbacks on both handlers stops a scheduled load or search from running
        // startSearch after the view is gone.
        loadHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
