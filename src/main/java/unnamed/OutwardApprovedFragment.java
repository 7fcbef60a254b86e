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
import com.dorralix.starnova.activity.gts_outward.OutwardViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.GTSModelResponse;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GTSPostModelDuplicate;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

/**
 * Lists approved outward GTS records in pages of 20 from gtsOutwardMobileApi.php with
 * status=Approved. Typing into the search field debounces a fresh query, and tapping a row fetches
 * that record and opens it.
 */
public class OutwardApprovedFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public ArrayList<GTSPostModel> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noDataText;
    public EditTextPlus searchField;
    public LinearLayout searchLayout;
    public Runnable pendingLoad;
    public Handler loadHandler = new Handler();
    public GtsListingAdapter adapter;
    public String searchText = "";
    public Boolean userVisible = false;
    /**
     * Only onSuccess in fetchPage and resetAndSearch sets this, and only from a non-empty page;
     * until then scrolling loads nothing more.
     */
    public boolean hasMore = false;
    /**
     * Sent as limitStart. It only grows after a page with at least one item, so an empty or failed
     * page is asked for again at the same offset.
     */
    public int offset = 0;
    private int requestGeneration = 0;
    public Handler searchHandler = new Handler();
    public Runnable searchRunnable;

    public static OutwardApprovedFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        OutwardApprovedFragment fragment = new OutwardApprovedFragment();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Loads the next page only when the last response reported more records than are held.
     */
    public EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                fetchPage();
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
     * Pairs with hideLoadingState, which every fetchPage callback calls, including both onError
     * and onFinish.
     */
    public final void showLoadingState() {
        scrollListener.setLoading();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoadingState() {
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    public final void fetchPage() {
        // On the third page offset is 40, giving limitStart=40&recordCount=20, which asks for
        // records 41 to 60.
        String url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?" + "status=Approved" + "&limitStart=" + offset + "&recordCount=20" + "&searchText=" + Uri.encode(searchText);
        final int generation = requestGeneration;

        showLoadingState();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object result) {
                hideLoadingState();
                if (generation != requestGeneration) {
                    return;
                }

                // A null or non-string body is dropped silently, with hasMore and offset
                // unchanged.
                if (result == null || !(result instanceof String)) return;

                String jsonResponse = result.toString();
                GTSModelResponse response = AppUtils.fromJson(jsonResponse, GTSModelResponse.class);


                if (response == null || response.isError()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setMessageText("Something went wrong");
                    dialog.show();
                    return;
                }

                ArrayList<GTSPostModel> newItems = response.getData();
                // An empty page leaves hasMore and offset unchanged, so the same offset is
                // requested again next time.
                if (newItems == null || newItems.isEmpty()) {
                    return;
                }

                adapter.appendItems(newItems);
                // Compares the size of items, the list given to the adapter, with recordsTotal.
                // For example, 40 held of 45 keeps paging, while 45 of 45 stops it.
                if(items.size() < response.getRecordsTotal()){
                    hasMore = true;
                }else{
                    hasMore = false;
                }

                // The step must equal recordCount=20 in the URL; change both together.
                offset = offset + 20;
            }

            @Override
            public void onError(int responseCode, String message) {
                hideLoadingState();
            }

            @Override
            public void onFinish() {
                hideLoadingState();
            }
        }));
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

    /**
     * Resets paging and empties the list before the request, so the list shows empty while the
     * first page loads. That page replaces the items rather than appending to them.
     */
    public final void resetAndSearch(String text) {
        hasMore = false;
        offset = 0;
        requestGeneration++;
        final int generation = requestGeneration;
        searchText = text;
        items.clear();
        adapter.notifyDataSetChanged();

        String url = Constants.HOST_URL_HTTP+"gtsOutwardMobileApi.php?"
                + "status=Approved"
                + "&limitStart=" + offset
                + "&recordCount=20"
                + "&searchText=" + Uri.encode(searchText);

        // Uses showProgress and hideProgress, so scrollListener.setLoading is not called for
        // this request.
        showProgress();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object result) {
                hideProgress();
                if (generation != requestGeneration) {
                    return;
                }
                // Handle successful response
                if(result!=null && result instanceof String){
                    String jsonList = result.toString();

                    GTSModelResponse data = AppUtils.fromJson(jsonList, GTSModelResponse.class);

                    if(data!=null && !data.isError()){
                        if(data.getData()!=null){
                            if(!data.getData().isEmpty()){
                                // Cleared again because a fetchPage response may have appended
                                // items since the reset.
                                items.clear();
                                items.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                                if(items.size() < data.getRecordsTotal()){
                                    hasMore = true;
                                }else{
                                    hasMore = false;
                                }
                                offset = 20;
                            } 
                        }
                    }else{
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessageText("Something went wrong");
                        dialog.show();
                    }
                }

                // Runs after every success callback, including error and non-string responses, so
                // the empty text always reflects the list.
                if(items.isEmpty()){
                    noDataText.setText("No Approved");
                }else{
                    noDataText.setText(null);
                }
            }

            @Override
            public void onError(int responseCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessageText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessageText("Something went wrong");
                dialog.show();
            }
        }));

    }


    /**
     * Each call cancels the pending search and schedules a new one. Only text left unchanged for
     * 800 ms reaches resetAndSearch, and that text arrives already trimmed from onTextChanged.
     */
    public final void debounceSearch(String text) {
        if (searchRunnable != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.logError("tag", "from Search ");
                resetAndSearch(text);
            }
        };

        searchHandler.postDelayed(searchRunnable, 800);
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
        noDataText = (TextView) findViewById(R.id.tv_no_draft);
        searchField = (EditTextPlus) findViewById(R.id.et_search_depositor);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);

        searchLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        // The adapter is built on the same items list that resetAndSearch clears and fills, and
        // notifyDataSetChanged is called after each such change.
        adapter = new GtsListingAdapter(items, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                debounceSearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Each time the fragment becomes visible, the current search text is reloaded after 300
        // ms. A still-pending reload is cancelled first, so quick toggles cause one load. Becoming
        // hidden does not cancel a pending reload.
        if (userVisible) {
            if (pendingLoad != null) {
                loadHandler.removeCallbacks(pendingLoad);
            }
            pendingLoad = new Runnable() {
                @Override
                public void run() {
                    offset = 0;
                    resetAndSearch(searchText);
                }
            };
            loadHandler.postDelayed(pendingLoad, 300);
        }
    }

    @Override
    public void onItemClick(int position, GTSPostModel item) {
        // A null item is ignored.
        if (item != null) {
            fetchDetails(item);
        }
    }

    public final void fetchDetails(GTSPostModel item) {
        // Requests the single record by its cdf_no, sent as the id parameter, with no status
        // filter.
        String url = Constants.HOST_URL_HTTP+"gtsOutwardMobileApi.php?"
                    + "id=" + item.getCdf_no();

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object result) {
                hideProgress();
                // Handle successful response
                if(result!=null && result instanceof String){
                    String jsonList = result.toString();

                    GTSPostModelDuplicate data = AppUtils.fromJson(jsonList, GTSPostModelDuplicate.class);

                    if(data!=null && !data.isError()){
                        if(data.getData()!=null){
                                Intent intent = new Intent(getActivity(), OutwardViewActivity.class);
                                // The key gts_online_data must match the one OutwardViewActivity
                                // reads.
                                intent.putExtra("gts_online_data", data.getData());
                                OutwardApprovedFragment.this.startActivity(intent);
                        }else{
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setMessageText("Something went wrong");
                            dialog.show();
                        }
                    }else{
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessageText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int responseCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessageText("Something went wrong");
                dialog.show();

            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessageText("Something went wrong");
                dialog.show();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        loadHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
