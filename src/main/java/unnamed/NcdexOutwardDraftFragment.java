/*
 * Shows a paged, searchable list of Draft outward records that it fetches from the server 20 at a
 * time. Typing in the search box waits 800 ms, and becoming visible waits 300 ms. Both then call
 * searchFromStart, which bumps requestGeneration, clears the list and loads the first page.
 * Scrolling to the end calls requestNextPage while hasMore is set, and that call appends the page
 * that starts at offset. Each response is checked against the generation it was sent under, so
 * results that arrive after a newer search has started are dropped. Tapping a row opens the viewer
 * with a local copy that matches the CDF number, or fetches the record from the server when no
 * local copy exists.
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

/**
 * Implements the adapter's click listener so the adapter can report row taps back to this
 * fragment.
 */
public class NcdexOutwardDraftFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener{

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    /**
     * This is the same list instance that the adapter displays. searchFromStart clears and refills
     * it directly, while later pages are added through the adapter's appendItems.
     */
    public ArrayList<GTSPostModel> posts = new ArrayList<>();
    public GtsListingAdapter postAdapter;

    //Vars
    public Boolean visibleToUser = false;
    /**
     * Set only after a non-empty page that succeeded, and only while the list holds fewer rows
     * than the server's recordsTotal. onLoadMore does nothing unless this is true.
     */
    public boolean hasMore = false;
    /**
     * The limitStart of the next page to request. After the first page it is 20, after the second
     * 40, and so on.
     */
    public int offset = 0;
    public Handler refreshHandler = new Handler();

    public EditTextPlus searchEdit;
    public LinearLayout searchLayout;
    public String searchText = "";
    public Handler searchHandler = new Handler();
    public Runnable pendingSearch;
    public Runnable pendingRefresh;
    /**
     * Raised by every searchFromStart. Each callback compares the value it captured against this,
     * so it can tell it belongs to an older search.
     */
    private int requestGeneration = 0;
    /**
     * Stores the screen type in the arguments bundle so it is restored along with the fragment.
     */
    public static NcdexOutwardDraftFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        NcdexOutwardDraftFragment fragment = new NcdexOutwardDraftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getArguments().getInt("screen_type");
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
        emptyText = (TextView) findViewById(R.id.tv_no_draft);
        searchEdit = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given posts itself, so clearing that list and calling
        // notifyDataSetChanged changes what is on screen.
        postAdapter = new GtsListingAdapter(posts, NcdexOutwardDraftFragment.this);
        recyclerView.setAdapter(postAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before the debounce, so the query sent and stored never has
                // leading or trailing spaces.
                String txt = s.toString().trim();
                debounceSearch(txt);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onItemClick(int position, GTSPostModel item) {
        if (item != null) {
            // The local copy keeps the server's ncdex_cdf_no as its cdf_no.
            GTSPostModel loadedItem = AppDatabaseHelper.getInstance().getGtsByCdfNo(item.getNcdex_cdf_no());

            // With no stored copy, the record is fetched from the server before the viewer opens.
            if (loadedItem != null) {
                // The host activity must be a BaseActivity2, or this cast throws
                // ClassCastException.
                GTSPostModel finalLoadedItem = ((BaseActivity2) getContext()).loadGtsAttachments(loadedItem);
                Intent intent = new Intent(getContext(), NcdexOutwardViewActivity.class);
                intent.putExtra("gts_online_data", finalLoadedItem);
                startActivity(intent);
            } else {
                openPostFromServer(item);
            }
        }
    }

    public final void openPostFromServer(GTSPostModel item) {
        // Asks for a single record, passing its CDF number as the id query parameter.
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php" + "?id=" + item.getNcdex_cdf_no();

        // The progress overlay stays up until one of the callbacks below hides it.
        showProgress();
        ResponseCallback listener = new ResponseCallback() {

            @Override
            public void onSuccess(int tagId, Object data) {
                hideProgress();
                if (data instanceof String) {
                    String response = data.toString();
                    GTSPostModelDuplicate resp = AppUtils.fromJson(response, GTSPostModelDuplicate.class);
                    // A parse result of null, or a response flagged as an error, shows the same
                    // error dialog as a response with no data.
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null) {
                            Intent intent = new Intent(getContext(), NcdexOutwardViewActivity.class);
                            intent.putExtra("gts_online_data", resp.getData());
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setMessage("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int tagId, String errorMessage) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

        };

        ApiRequest apiRequest = new ApiRequest(listener);
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs on every visibility change, but only reloads when the fragment becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            // The earlier refresh is cancelled first, so switching tabs back and forth quickly
            // ends in one reload. That reload reuses the current searchText.
            if (pendingRefresh != null) {
                refreshHandler.removeCallbacks(pendingRefresh);
            }
            pendingRefresh = new Runnable() {
                @Override
                public void run() {
                    offset = 0;
                    searchFromStart(searchText);
                }
            };
            refreshHandler.postDelayed(pendingRefresh, 300);
        }
    }

    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onDragging() {

        }

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onLoadMore() {
            // Loads nothing while a search is still on its first page or after the last page has
            // arrived.
            if (hasMore) {
                requestNextPage();
            }
        }

        @Override
        public void onReachedTop() {

        }
    };

    /**
     * Builds the same query as searchFromStart, except that limitStart is the current offset. It
     * does not raise requestGeneration, so a page load never cancels a running search.
     */
    public final void requestNextPage() {
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php"
                + "?status=" + "Draft"
                + "&" + "limitStart=" + offset
                + "&" + "recordCount=20"
                + "&" + "searchText=" + Uri.encode(searchText);

        // The generation is captured at send time so a page from an older query is not appended to
        // a newer list.
        final int generation = requestGeneration;
        showLoading();
        ResponseCallback listener = new ResponseCallback() {

            @Override
            public void onSuccess(int tagId, Object data) {
                // The loading state is cleared before the generation check, so the spinner and the
                // listener's loading flag are reset even when the response is thrown away.
                stopLoading();
                if (generation != requestGeneration) {
                    return;
                }
                if (data instanceof String) {

                    String response = data.toString();
                    GTSModelResponse resp = AppUtils.fromJson(response, GTSModelResponse.class);
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null && !resp.getData().isEmpty()) {
                            postAdapter.appendItems(resp.getData());
                            // Example with recordsTotal 45. After pages of 20, 20 and 5, the list
                            // holds 20, then 40, then 45, and hasMore is true, true, then false.
                            if (posts.size() < resp.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // offset only moves after a page with data. An empty page leaves both
                            // offset and hasMore unchanged.
                            offset += 20;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int tagId, String errorMessage) {
                stopLoading();
            }

            @Override
            public void onFinish() {
                stopLoading();
            }
        };

        ApiRequest apiRequest = new ApiRequest(listener);
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    /**
     * Marks the scroll listener as loading and shows the bottom progress bar. stopLoading reverses
     * both.
     */
    public final void showLoading() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void stopLoading() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    // Waits for typing to pause before starting a new search
    public final void debounceSearch(String searchText) {
        // The earlier runnable is cancelled, so only the last change made within 800 ms runs a
        // search. Typing "abc" quickly gives a single search for "abc".
        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
        }
        pendingSearch = new Runnable() {
            @Override
            public void run() {
                // The runnable captures the parameter, not the field, so it searches for the text
                // that was typed when it was scheduled.
                DebugLog.logError("tag", "from Search ");
                searchFromStart(searchText);
            }
        };
        searchHandler.postDelayed(pendingSearch, 800);
    }

    public final void searchFromStart(String txt) {
        // The generation is raised before anything else, so any first-page or next-page request
        // still in flight is ignored when it returns.
        requestGeneration++;
        final int generation = requestGeneration;
        // Paging state is reset and the list is emptied at once, so stale rows and further scroll
        // loads stop before the new results arrive.
        hasMore = false;
        offset = 0;
        // Stored so that later pages and visibility refreshes send the same query.
        searchText = txt;
        posts.clear();
        postAdapter.notifyDataSetChanged();
        String url = Constants.HOST_URL_HTTP + "gtsNcdexOutwardMobileApi.php"
                + "?status=" + "Draft"
                + "&" + "limitStart=" + offset
                + "&" + "recordCount=20"
                + "&" + "searchText=" + Uri.encode(searchText);

        showProgress();
        ResponseCallback listener = new ResponseCallback() {

            @Override
            public void onSuccess(int tagId, Object data) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                if (data instanceof String) {

                    String response = data.toString();
                    GTSModelResponse resp = AppUtils.fromJson(response, GTSModelResponse.class);
                    if (resp != null && !resp.isError()) {
                        if (resp.getData() != null && !resp.getData().isEmpty()) {
                            // The first page replaces the list rather than adding to it, and
                            // offset is set to 20 so the next request starts after it.
                            posts.clear();
                            posts.addAll(resp.getData());
                            postAdapter.notifyDataSetChanged();

                            if (posts.size() < resp.getRecordsTotal()) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            offset = 20;
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                }

                // Runs after every success of the current generation, including an error or an
                // empty page, so the empty-state text always matches the list.
                if (posts.isEmpty()) {
                    emptyText.setText("No Submitted Record");
                } else {
                    emptyText.setText(null);
                }
            }

            @Override
            public void onError(int tagId, String errorMessage) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();

            }
        };

        ApiRequest apiRequest = new ApiRequest(listener);
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    @Override
    public void onDestroyView() {
        // Pending search and refresh runnables are removed so none of them touches views after
        // those views are gone.
        refreshHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
