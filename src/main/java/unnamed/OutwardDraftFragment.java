/*
 * Shows a searchable, paged list of outward draft records fetched from the server twenty at a
 * time. Typing in the search field is debounced into applySearch, which clears the list and loads
 * the first page; scrolling calls reloadDrafts to append the next page while loadingMore allows
 * it. limitStart, loadingMore, searchText and requestGeneration are shared by these paths, and the
 * generation number lets late responses from an older search be dropped. Tapping a record opens it
 * from the local database if stored there, otherwise after fetching its details from the server.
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

public class OutwardDraftFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public GtsListingAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout searchLayout;

    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * This is the same list handed to the adapter, so clearing or filling it here changes what the
     * adapter shows once notifyDataSetChanged or appendItems runs.
     */
    public ArrayList<GTSPostModel> records = new ArrayList<>();
    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public Boolean visibleToUser = false;

    /**
     * True only while the server reports more records than are held; onLoadMore does nothing while
     * it is false.
     */
    public boolean loadingMore = false;

    /**
     * Offset of the next page to request; each successful non-empty page advances it by 20.
     */
    public int limitStart = 0;

    public Handler refreshHandler = new Handler();
    /**
     * Last refresh posted by setUserVisibleHint, kept so a newer call can cancel it.
     */
    public Runnable pendingRefresh;
    public EditTextPlus searchField;
    /**
     * Last debounced search posted by scheduleSearch, kept so the next keystroke can cancel it.
     */
    public Runnable pendingSearch;
    /**
     * Current query; reloadDrafts sends it with each page so appended pages match the list already
     * shown.
     */
    public String searchText = "";
    /**
     * Bumped by each applySearch; a response whose captured generation differs is ignored, so a
     * page from an earlier query can't land in the current list.
     */
    private int requestGeneration = 0;

    public Handler searchHandler = new Handler();

    /**
     * The screen type goes into the arguments Bundle so it survives the fragment being recreated.
     */
    public static OutwardDraftFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        OutwardDraftFragment frag = new OutwardDraftFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getArguments().getInt("screen_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        emptyText = (TextView) findViewById(R.id.tv_no_draft);
        searchField = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);

        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        adapter = new GtsListingAdapter(records, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts the debounce with the trimmed text.
                scheduleSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only onLoadMore acts; the other scroll callbacks are left empty.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener() {

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onLoadMore() {
            // Fetches the next page only when the last response said more exist: with 45 total,
            // offsets 0, 20 and 40 load, then 45 is not below 45 so paging stops.
            if (loadingMore) {
                reloadDrafts();
            }
        }

        @Override
        public void onDragging() {

        }
    };

    /**
     * Appends the page at limitStart for the current searchText without clearing the list or
     * changing the generation.
     */
    public final void reloadDrafts() {
        int recordsCount = 20;
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?status=Draft&limitStart=" + limitStart + "&recordCount=" + recordsCount + "&searchText=" + Uri.encode(searchText);
        // Captured so the callback can tell whether applySearch started a newer query while this
        // request was in flight.
        final int generation = requestGeneration;
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // Loading state is cleared before the generation check, so a dropped response
                // still hides the spinner.
                hideLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (response instanceof String) {

                    String jsonStr = response.toString();

                    GTSModelResponse typeModel = AppUtils.fromJson(jsonStr, GTSModelResponse.class);
                    if (typeModel != null && !typeModel.isError()) {
                        if (typeModel.getData() != null && !typeModel.getData().isEmpty()) {

                            adapter.appendItems(typeModel.getData());

                            // loadingMore stays true only while fewer records are held than the
                            // server's recordsTotal.
                            if (records.size() < typeModel.getRecordsTotal()) {
                                loadingMore = true;
                            } else {
                                loadingMore = false;
                            }

                            // Advanced only when a non-empty page arrives, so an empty or failed
                            // response leaves the offset where it was.
                            limitStart = limitStart + 20;

                        }
                    } else {
                        MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dlg.setMessage("Something went wrong");
                        dlg.show();
                    }
                }

            }

            @Override
            public void onError(int errorCode, String error) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));

    }

    /**
     * Marks the scroll listener as loading and shows the spinner; hideLoading undoes both and is
     * called from each reloadDrafts callback.
     */
    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each time the page becomes visible, a reload of the first page for the current query is
     * posted 300 ms later; a newer call within that time replaces the pending one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        if (visibleToUser) {


            if (pendingRefresh != null) {
                refreshHandler.removeCallbacks(pendingRefresh);
            }
            pendingRefresh = new Runnable() {
                @Override
                public void run() {
                    limitStart = 0;
                    applySearch(searchText);

                }
            };
            refreshHandler.postDelayed(pendingRefresh, 300);


        }
    }

    /**
     * Debounces typing: each call cancels the previous pending search and posts a new one 800 ms
     * out, so quick typing issues one request for the final text.
     */
    public final void scheduleSearch(final String text) {

        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
        }

        pendingSearch = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                applySearch(text);
            }
        };
        searchHandler.postDelayed(pendingSearch, 800);


    }

    /**
     * Starts a fresh query by resetting paging, bumping the generation, emptying the list and
     * requesting the first page; it is the only method that changes requestGeneration.
     */
    public final void applySearch(String text) {
        int recordsCount = 20;
        loadingMore = false;
        limitStart = 0;
        searchText = text;
        requestGeneration++;
        final int generation = requestGeneration;
        // Clearing before the request makes old results vanish immediately rather than when the
        // response arrives.
        records.clear();
        adapter.notifyDataSetChanged();
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?status=Draft&limitStart=" + limitStart + "&recordCount=" + recordsCount + "&searchText=" + Uri.encode(searchText);
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (response instanceof String) {

                    String jsonStr = response.toString();

                    GTSModelResponse typeModel = AppUtils.fromJson(jsonStr, GTSModelResponse.class);
                    if (typeModel != null && !typeModel.isError()) {
                        if (typeModel.getData() != null && !typeModel.getData().isEmpty()) {

                            records.clear();
                            records.addAll(typeModel.getData());
                            adapter.notifyDataSetChanged();

                            if (records.size() < typeModel.getRecordsTotal()) {
                                loadingMore = true;
                            } else {
                                loadingMore = false;
                            }

                            // The first page held up to 20 records, so the next page starts at
                            // offset 20.
                            limitStart = 20;

                        }
                    } else {
                        // Shown when the body can't be parsed or the server flags an error; the
                        // list stays cleared.
                        MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dlg.setMessage("Something went wrong");
                        dlg.show();
                    }
                }

                // Runs for any response of the current generation, so an error or empty page also
                // shows the empty message.
                if (records.isEmpty()) {
                    emptyText.setText("No Submitted Record");
                } else {
                    emptyText.setText(null);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                hideProgress();

                MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dlg.setMessage("Something went wrong");
                dlg.show();

            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dlg.setMessage("Something went wrong");
                dlg.show();

            }
        }));


    }

    /**
     * Prefers the locally stored copy matched by cdf number, with attachments loaded through the
     * host activity, which must be a BaseActivity2; the server is asked only when no local copy
     * exists.
     */
    @Override
    public void onItemClick(int position, GTSPostModel model) {
        if (model != null) {
            GTSPostModel gtsPostModel = AppDatabaseHelper.getInstance().getGtsByCdfNo(model.getCdf_no());
            if (gtsPostModel != null) {
                gtsPostModel = ((BaseActivity2) getActivity()).loadGtsAttachments(gtsPostModel);
                Intent intent = new Intent(getActivity(), OutwardViewActivity.class);
                intent.putExtra("gts_online_data", gtsPostModel);
                startActivity(intent);
            } else {
                fetchPostDetails(model);
            }
        }

    }

    /**
     * Loads one record by its cdf number and opens the view screen with it; a missing record or
     * error response shows the error dialog instead.
     */
    public final void fetchPostDetails(GTSPostModel model) {
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?id=" + model.getCdf_no();
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();

                if (response instanceof String) {

                    String jsonStr = response.toString();


                    GTSPostModelDuplicate typeModel = AppUtils.fromJson(jsonStr, GTSPostModelDuplicate.class);
                    if (typeModel != null && !typeModel.isError()) {
                        if (typeModel.getData() != null) {
                            Intent intent = new Intent(getActivity(), OutwardViewActivity.class);
                            intent.putExtra("gts_online_data", typeModel.getData());
                            startActivity(intent);

                        } else {
                            MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dlg.setMessage("Something went wrong");
                            dlg.show();
                        }
                    } else {
                        MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dlg.setMessage("Something went wrong");
                        dlg.show();
                    }
                }

            }

            @Override
            public void onError(int errorCode, String error) {
                hideProgress();

                MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dlg.setMessage("Something went wrong");
                dlg.show();

            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dlg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dlg.setMessage("Something went wrong");
                dlg.show();

            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Removes pending search and refresh runnables so they can't run applySearch after the
        // view is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
