/*
 * Lists auctions in a RecyclerView and lets the user open an auction's details or the
 * completed-auctions screen. onViewCreated builds the list and fires one request with a progress
 * indicator. A successful result is kept in lastResponse and passed to handleResponse, which fills
 * the adapter and shows or hides the see-more row. Later, onTimerTick calls fetchMoreAuctions,
 * which requests the same URL without a progress indicator, Base64-decodes the body and replaces
 * the adapter contents. Both requests and the tick share the isLoading flag, so polling waits
 * while either request is in flight.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.procurement.ActivityMyAuctions;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Auction;
import com.dorralix.starnova.model.AuctionDetailResponse;

import java.util.ArrayList;

/**
 * Shows auctions for the stored mandi. After the first load, the list refreshes on every fourth
 * idle onTimerTick.
 */
public class MyAuctionsFragment extends BaseTicketFragment implements AuctionListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    AuctionAdapter adapter;
    /**
     * Set only by handleResponse, and only when recordsTotal is above zero, so it stays null until
     * a non-empty initial load arrives.
     */
    ArrayList<Auction> auctions = null;
    LinearLayout seeMoreLayout;
    private boolean isLoading = false;

    /**
     * Written only by the initial load; the timer-driven refresh never updates it.
     */
    private AuctionDetailResponse lastResponse;


    /**
     * Passes the AppData to the fragment as the "app_data" argument.
     */
    public static MyAuctionsFragment newInstance(AppData appData) {
        MyAuctionsFragment fragment = new MyAuctionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("app_data", appData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens ActivityMyAuctions with a new AppData titled "Completed Auctions"; the argument is not
     * read.
     */
    private void openCompletedAuctions(int k) {
        AppData appData = new AppData();
        appData.setActivityTitle("Completed Auctions");
        startActivityWithData(appData, ActivityMyAuctions.class);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_navigation:
                getActivity().onBackPressed();
                break;
            case R.id.ll_all_completed_auctions:
                // A failure in analytics logging is printed and swallowed, so the
                // completed-auctions screen still opens.
                try {
                    AnalyticsTracker.logEvent("Your_Auction", "On Click", "your_auctions_completed", (long) 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openCompletedAuctions(1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_auctions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_auctions_list);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new InsetDividerDecoration(getActivity(), R.dimen.m0dp, R.dimen.m0dp));

        recyclerView.setHasFixedSize(true);

        // The adapter starts with no list; showAuctions fills it later through updateAuctions.
        adapter = new AuctionAdapter(null, this);
        recyclerView.setAdapter(adapter);

        // See more completed auctions
        seeMoreLayout = (LinearLayout) findViewById(R.id.ll_all_completed_auctions);
        seeMoreLayout.setOnClickListener(this);

        // Runs on every view creation, so recreating the view reloads the list with a progress
        // indicator.
        fetchAuctions();

    }

    private void fetchAuctions() {
        // The mandi id comes from preferences and defaults to "0" when none is stored.
        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerAuction.php?seeMore=1&mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0");
        // Set before the request, so onTimerTick skips polling while this call is in flight.
        isLoading = true;

        showProgress();
        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // Only String payloads are parsed; any other payload, a null parse or an error
                // response leaves the list unchanged.
                if (data instanceof String) {
                    String result = data.toString();
                    AuctionDetailResponse response = AppUtils.fromJson(result, AuctionDetailResponse.class);
                    if (response != null && !response.isError()) {
                        lastResponse = response;
                        handleResponse(lastResponse);
                    }
                }
                // Cleared on success, error and finish alike, so polling can resume whatever the
                // outcome.
                isLoading = false;
                hideProgress();

            }

            @Override
            public void onError(int statusCode, String error) {
                isLoading = false;
                hideProgress();
            }

            @Override
            public void onFinish() {
                isLoading = false;
                hideProgress();
            }
        }, false);

        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    private void fetchMoreAuctions() {
        // Same endpoint and mandi id as the initial load, so each poll fetches the full first
        // result set again.
        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerAuction.php?seeMore=1&mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0");
        isLoading = true;

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                if (data instanceof String) {
                    String result = data.toString();
                    // This response body is Base64-decoded before JSON parsing, while
                    // fetchAuctions parses its body directly.
                    result = AppUtils.decodeBase64(result);
                    AuctionDetailResponse response = AppUtils.fromJson(result, AuctionDetailResponse.class);
                    if (response != null && !response.isError()) {
                        ArrayList<Auction> auctions = response.getData();
                        showAuctions(auctions);
                        // The see-more row appears only when the server reports more than 20
                        // records: 21 shows it, 20 hides it.
                        if (response.getRecordsTotal() > 20) {
                            seeMoreLayout.setVisibility(View.VISIBLE);
                        } else {
                            seeMoreLayout.setVisibility(View.GONE);
                        }
                    }
                }
                isLoading = false;

            }

            @Override
            public void onError(int statusCode, String error) {
                isLoading = false;
            }

            @Override
            public void onFinish() {
                isLoading = false;

            }
        }, false);
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    @Override
    public void onTimerTick() {
        if (!isLoading) {
            // The post-increment compares the old value with 3, so ticks with the counter at 0, 1
            // and 2 only increment it, and the fourth idle tick fetches and resets it.
            if (pendingCount++ == 3) {
                // The counter resets only when a fetch is made; while the adapter is null it keeps
                // growing.
                if (adapter != null) {
                    pendingCount = 0;
                    fetchMoreAuctions();

                }
            }
        }
    }

    private void handleResponse(AuctionDetailResponse response) {
        try {
            // A response with zero records leaves the adapter's current items in place; only the
            // see-more row is updated.
            if (response != null && response.getRecordsTotal() > 0) {
                auctions = response.getData();
                showAuctions(auctions);

            }
            if (response.getRecordsTotal() > 20) {
                seeMoreLayout.setVisibility(View.VISIBLE);
            } else {
                seeMoreLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showAuctions(ArrayList<Auction> auctions) {
        // A null list is replaced with an empty one, so the adapter is cleared and never given
        // null.
        if (auctions != null) {
            adapter.updateAuctions(auctions);
        } else {
            adapter.updateAuctions(new ArrayList<>());
        }
    }

    @Override
    public void onAuctionSelected(Auction auction) {
        // The event label joins the front id, type and seller name with underscores. Logging
        // failures are caught so the details fetch below still runs.
        try {
            AnalyticsTracker.logEvent("Your_Auction_List", "On Click", auction.getFront_id() + "_" + auction.getType() + "_" + auction.getSeller_name() + "_your_auction_detail_list", (long) 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchAuctionDetails(auction);


    }
}
