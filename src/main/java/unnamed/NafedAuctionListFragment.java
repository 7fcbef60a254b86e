/*
 * Shows one paged list of auction items, picked by two arguments: type, which chooses the endpoint
 * family and the adapter, and categoryId, which chooses the status. loadByType sends the matching
 * query through ApiClient, encoded with AppUtils.encodeBase64, to one of four list endpoints. Each
 * loader decodes and parses the reply into a NafedModel and passes its data and recordsTotal to
 * one of three update methods. Those methods replace or append adapter items and recompute
 * pageNumber and hasMore, which the next scroll load reads. Loads start from onViewCreated,
 * setUserVisibleHint and the scroll listener, and for status 1 onTimerTick also refetches every
 * held page in one request, guarded by the loading flag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.NafedModel;
import com.dorralix.starnova.model.NafedResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

/**
 * Instances come from newInstance, which stores the two arguments that onCreate reads back. The
 * fragment relies on its base class for findViewById and for onTimerTick, which it extends and
 * then passes on.
 */
public class NafedAuctionListFragment extends BaseTicketFragment {

    /**
     * Chooses the list family. Types 1 and 2 query nafedAuctionList with type in the query, 3
     * queries pssAuctionList, 4 yankeeAuctionList, and 5 auctionsList on the other host. It also
     * decides which adapter onViewCreated attaches and which update method a nafedAuctionList
     * reply goes to. Any other value, including the default 0, matches no case in loadByType or
     * onTimerTick, so nothing loads.
     */
    public int type;
    /**
     * categoryId 1, 2 and 3 are sent as status=1, 2 and 3 by the open, running and completed
     * loaders. Only categoryId 1 is refreshed by onTimerTick.
     */
    public int categoryId;
    public RecyclerView recyclerView;
    /**
     * Full-screen bar, used only for a load on page 1 while no refresh is running.
     */
    public ProgressBar loadingBar;
    /**
     * Used for later pages or while a refresh is in flight. It is always toggled together with the
     * scroll listener's loading mark.
     */
    public ProgressBar loadMoreBar;
    /**
     * Filled only for type 1. All three adapters are first built empty in onViewCreated, so an
     * update method never finds its adapter null once the view exists, even for adapters that are
     * never attached.
     */
    public NafedAuctionAdapter auctionAdapter;
    /**
     * Shown for types 2, 4 and 5, and for type 3 when categoryId is 3. Every refresh except the
     * Pss one and the type 1 Nafed one replaces its list.
     */
    public NafedAuctionAdapter2 nafedAdapter;
    /**
     * Attached only for type 3 with categoryId 1 or 2, and written only by updatePssAuctions.
     */
    public PssAuctionAdapter pssAdapter;
    /**
     * Only the refresh methods set this. It keeps onTimerTick from starting a second refresh, and it
     * makes showProgress pick the load-more bar over the full-screen one.
     */
    public boolean loading = false;
    /**
     * Next page to request, starting at 1. Each update method sets it to the adapter's
     * getPageCount(pageSize) and adds one when the reply carried items. While it is 1,
     * setUserVisibleHint(true) starts a load and showProgress picks the full-screen bar.
     */
    public int pageNumber = 1;
    /**
     * Page size for single-page loads. Refreshes ask for a multiple of it in one request.
     */
    public int pageSize = 20;
    /**
     * Counts onTimerTick calls since the last refresh was started.
     */
    public int scrollCounter = 0;
    /**
     * Holds the last value passed to setUserVisibleHint. It starts false, so onTimerTick refreshes
     * nothing until that call reports the fragment visible.
     */
    public boolean visibleToUser = false;
    /**
     * Each update method sets this to whether the adapter holds fewer items than recordsTotal, and
     * onLoadMore issues no load while it is false. It starts true so the first scroll to the end
     * can load.
     */
    public boolean hasMore = true;

    /**
     * This class never assigns auctions, so the adapters built in onViewCreated start from whatever
     * it holds at that point.
     */
    public ArrayList<NafedResponse> auctions;
    /**
     * Empty-state panel. Only a replacing update with a null or empty list makes it visible, and
     * the wording in no_auc_run depends on type.
     */
    public LinearLayout noAuctionLayout;
    /**
     * Only onLoadMore does work here. showLoadMore and hideLoadMore call setLoading and
     * clearLoading on this listener around each load that uses the load-more bar.
     */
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
            // Before any reply hasMore is still true. The chosen loader asks for pageNumber, which
            // the last update already moved past the pages held.
            if (hasMore) {
                loadByType();
            }
        }

    };

    /**
     * Stores type under "type" and categoryId under "id". onCreate reads the same keys back, so a
     * rename must change both places.
     */
    public static NafedAuctionListFragment newInstance(int categoryId, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("id", categoryId);
        NafedAuctionListFragment fragment = new NafedAuctionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. Child views are looked up in onViewCreated.
        return inflater.inflate(R.layout.completed_nafed_auction_layout, container, false);
    }

    /**
     * Appending form, used by the Pss loaders. Because reload is false, the empty-state panel is
     * never shown from this path.
     */
    public final void updatePssAuctions(ArrayList<NafedResponse> items, int total) {
        updatePssAuctions(items, total, false);
    }

    /**
     * onTimerTick calls this for type 4 on status 1. The reply replaces nafedAdapter's list
     * through the reload form of updateNafedAuctions instead of appending to it.
     */
    public final void refreshYankeeAuctions() {
        // Stays true until one of the three callbacks clears it, so onTimerTick will not overlap
        // refreshes.
        loading = true;
        // Reloads every page fetched so far in a single request
        int size = pageNumber > 1 ? pageNumber - 1 : pageNumber;
        // pageNumber is the next page to fetch. With pageNumber 4 and pageSize 20 (three pages
        // held), size is 3 and the query asks for page 1 with count 60. A parsed reply then
        // recomputes pageNumber through the update method.
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "yankeeAuctionList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=1&count=" + (size *
                pageSize)), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // A parse exception is printed and swallowed, and a null model leaves the list as
                // it was. In both cases loading is still cleared below.
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    if (nafedModel != null) {
                        updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onError(int statusCode, String message) {
                // Only clears the flag. The list keeps its items, and a later tick may start
                // another refresh.
                loading = false;
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        }));
    }

    /**
     * Running list for type 5. Results are appended to nafedAdapter, which onViewCreated attaches for
     * type 5.
     */
    public final void loadRunningAuctions() {
        // showLoading passes the loading flag, so a load that starts during a refresh uses the
        // load-more bar. Otherwise pageNumber alone picks the bar.
        showLoading();
        // One page of status 2: pageNumber and pageSize go into the encoded ha parameter.
        ApiClient.getInstance().headSecure(Constants.HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP + "auctionsList.php?ha=" + AppUtils.encodeBase64("status=2&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                // Appends the items, then hasMore and pageNumber are recomputed
                                // from nafedAdapter's new size.
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the update, so hideProgress sees the pageNumber the update
                        // just set.
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Status 1 counterpart of loadRunningAuctions for type 5. It follows the same flow and appends
     * to nafedAdapter.
     */
    public final void loadOpenAuctions() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP + "auctionsList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Status 3 for type 5. Unlike the open and running loaders, its onError and onFinish also show
     * an error dialog after hiding the bar.
     */
    public final void loadCompletedAuctions() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP + "auctionsList.php?ha=" + AppUtils.encodeBase64("status=3&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                        // The dialog is built from getActivity() inside the callback and shown
                        // after the bar is hidden.
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Error!");
                        mDialog.setMessage("Something went wrong!");
                        mDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Request Timeout");
                        mDialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                        mDialog.show();
                    }
                }));
    }

    /**
     * Shared by types 1 and 2, with type sent in the query as well. The reply goes to
     * auctionAdapter for type 1 and to nafedAdapter for type 2.
     */
    public final void loadNafedOpen() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "nafedAuctionList.php?ha=" + AppUtils.encodeBase64("type=" + type + "&status=1&pageNumber=" + pageNumber +
                "&count=" + pageSize), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    // This must agree with onViewCreated, which attaches auctionAdapter only for
                    // type 1. Sending a type 1 reply to nafedAdapter would fill a list that is not
                    // on screen.
                    if (type == 1) {
                        if (nafedModel != null) {
                            updateAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    } else {
                        if (nafedModel != null) {
                            updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Status 2 version of loadNafedOpen, with the same routing by type.
     */
    public final void loadNafedRunning() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "nafedAuctionList.php?ha=" + AppUtils.encodeBase64("type=" + type + "&status=2&pageNumber=" + pageNumber +
                "&count=" + pageSize), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    if (type == 1) {
                        if (nafedModel != null) {
                            updateAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    } else {
                        if (nafedModel != null) {
                            updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Status 3 version of loadNafedOpen. Like the other status 3 loaders, it also reports onError
     * and onFinish with a dialog.
     */
    public final void loadNafedCompleted() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "nafedAuctionList.php?ha=" + AppUtils.encodeBase64("type=" + type + "&status=3&pageNumber=" + pageNumber +
                "&count=" + pageSize), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    if (type == 1) {
                        if (nafedModel != null) {
                            updateAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    } else {
                        if (nafedModel != null) {
                            updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
            }

            @Override
            public void onError(int statusCode, String message) {
                hideLoading();
                MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                mDialog.setTitle("Error!");
                mDialog.setMessage("Something went wrong!");
                mDialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                mDialog.setTitle("Request Timeout");
                mDialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                mDialog.show();
            }
        }));
    }

    /**
     * Type 3, status 1. onViewCreated attaches pssAdapter in this case, so results go through
     * updatePssAuctions.
     */
    public final void loadPssOpen() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "pssAuctionList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updatePssAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Type 3, status 2. pssAdapter is attached here too, so the same update path is used.
     */
    public final void loadPssRunning() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "pssAuctionList.php?ha=" + AppUtils.encodeBase64("status=2&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updatePssAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Type 3, status 3. For categoryId 3 onViewCreated leaves nafedAdapter attached instead of
     * pssAdapter, so this loader appends through updateNafedAuctions.
     */
    public final void loadPssCompleted() {
        showLoading();

        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "pssAuctionList.php?ha=" + AppUtils.encodeBase64("status=3&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Error!");
                        mDialog.setMessage("Something went wrong!");
                        mDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Request Timeout");
                        mDialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                        mDialog.show();
                    }
                }));
    }

    /**
     * Type 4, status 1, appended to nafedAdapter. refreshYankeeAuctions later re-fetches this same
     * list from page 1.
     */
    public final void loadYankeeOpen() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "yankeeAuctionList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Type 4, status 2, appended to nafedAdapter with the same flow.
     */
    public final void loadYankeeRunning() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "yankeeAuctionList.php?ha=" + AppUtils.encodeBase64("status=2&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }));
    }

    /**
     * Type 4, status 3. It adds the error and timeout dialogs that the status 3 loaders share.
     */
    public final void loadYankeeCompleted() {
        showLoading();
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "yankeeAuctionList.php?ha=" + AppUtils.encodeBase64("status=3&pageNumber=" + pageNumber + "&count=" + pageSize),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        hideLoading();
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Error!");
                        mDialog.setMessage("Something went wrong!");
                        mDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        MessageDialog2 mDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        mDialog.setTitle("Request Timeout");
                        mDialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                        mDialog.show();
                    }
                }));
    }

    /**
     * Marks the listener as loading before the bar appears. hideLoadMore undoes both steps.
     */
    public final void showLoadMore() {
        scrollListener.setLoading();
        loadMoreBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoadMore() {
        scrollListener.clearLoading();
        loadMoreBar.setVisibility(View.GONE);
    }

    /**
     * Core of the Pss path: with reload the items replace the list, otherwise they are appended.
     * Example: with pageSize 20, 40 items held after appending and total 55, hasMore becomes true.
     * pageNumber becomes the adapter's page count for 20, plus one because the reply was not
     * empty.
     */
    public final void updatePssAuctions(ArrayList<NafedResponse> items, int total,
                                   boolean reload) {
        boolean replaceItems = reload;
        if (replaceItems) {
            // The empty-state panel is raised only on a replacing update that brought no items.
            // Types outside 1 to 5 leave it as it was.
            if (null == items || items.isEmpty()) {
                if (type == 2) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Trades Available");
                } else if (type == 1 || type == 3 || type == 4 ||
                        type == 5) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Auctions Available");
                }
            }
            pssAdapter.setItems(items);
        } else {
            pssAdapter.addItems(items);
        }
        // Uses getItemTotal as the held count. The other two update methods use getListSize and
        // getSize of their own adapters.
        hasMore = pssAdapter.getItemTotal() < total;
        pageNumber = pssAdapter.getPageCount(pageSize);
        // A null or empty reply adds nothing, so the next load asks for the same page number
        // again.
        if (null != items && !items.isEmpty()) {
            pageNumber++;
        }
    }

    /**
     * onTimerTick calls this for type 3. It sizes the request as refreshYankeeAuctions does:
     * pageNumber 1 or 2 both give size 1 and count 20. The reply replaces pssAdapter's list.
     */
    public final void refreshPssAuctions() {
        // Set before the request, so onTimerTick and showProgress see a refresh in flight until a
        // callback clears the flag.
        loading = true;
        // Reloads every page fetched so far in a single request
        int size = pageNumber > 1 ? pageNumber - 1 : pageNumber;
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "pssAuctionList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=1&count=" + (size * pageSize)),
                new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        String dataString = AppUtils.decodeBase64(response.toString());
                        try {
                            NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                            if (nafedModel != null) {
                                updatePssAuctions(nafedModel.getData(), nafedModel.getRecordsTotal(), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        loading = false;
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                }));
    }

    /**
     * Same rules as updatePssAuctions, applied to nafedAdapter with getListSize as the held count.
     * Refreshes pass reload true, and loaders go through the two-argument form.
     */
    public final void updateNafedAuctions(ArrayList<NafedResponse> items, int total,
                                     boolean reload) {
        boolean replaceItems = reload;
        if (replaceItems) {
            if (null == items || items.isEmpty()) {
                if (type == 2) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Trades Available");
                } else if (type == 1 || type == 3 || type == 4 ||
                        type == 5) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Auctions Available");
                }
            }
            nafedAdapter.setItems(items);
        } else {
            nafedAdapter.addItems(items);
        }
        // Example: 60 held and recordsTotal 60 gives false, so onLoadMore issues nothing until a
        // later update sets it true again.
        hasMore = nafedAdapter.getListSize() < total;
        pageNumber = nafedAdapter.getPageCount(pageSize);
        if (null != items && !items.isEmpty()) {
            pageNumber++;
        }
    }

    /**
     * Appending form, used by every loader except the Pss open and running ones and the type 1
     * Nafed branch.
     */
    public final void updateNafedAuctions(ArrayList<NafedResponse> items, int total) {
        updateNafedAuctions(items, total, false);
    }

    /**
     * Type 1 counterpart that writes to auctionAdapter, with getSize as the held count.
     */
    public final void updateAuctions(ArrayList<NafedResponse> items, int total,
                                boolean reload) {
        boolean replaceItems = reload;
        if (replaceItems) {
            if (null == items || items.isEmpty()) {
                if (type == 2) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Trades Available");
                } else if (type == 1 || type == 3 || type == 4 ||
                        type == 5) {
                    noAuctionLayout.setVisibility(View.VISIBLE);
                    TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                    emptyMessageView.setText("No Auctions Available");
                }
            }
            auctionAdapter.setItems(items);
        } else {
            auctionAdapter.addItems(items);
        }
        hasMore = auctionAdapter.getSize() < total;
        pageNumber = auctionAdapter.getPageCount(pageSize);
        if (null != items && !items.isEmpty()) {
            pageNumber++;
        }
    }

    /**
     * Appending form, used by the Nafed loaders when type is 1.
     */
    public final void updateAuctions(ArrayList<NafedResponse> items, int total) {
        updateAuctions(items, total, false);
    }

    /**
     * The status argument is sent as the type value in the query. The stage is always status=1
     * because onTimerTick refreshes only open lists.
     */
    public final void refreshNafedAuctions(int status) {
        loading = true;
        // Reloads every page fetched so far in a single request
        int size = pageNumber > 1 ? pageNumber - 1 : pageNumber;
        // Always page 1 with count size times pageSize. Example: pageNumber 3 with pageSize 20
        // gives size 2 and asks for 40 items.
        ApiClient.getInstance().headSecure(Constants.HOST_NAFED_PRODUCTION_URL_HTTP + "nafedAuctionList.php?ha=" + AppUtils.encodeBase64("type=" + status + "&status=1&pageNumber=" + 1 + "&count=" + (size *
                pageSize)), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    // This branch tests the field type, not the argument. onTimerTick passes type, so
                    // the two agree.
                    if (type == 1) {
                        if (nafedModel != null) {
                            updateAuctions(nafedModel.getData(), nafedModel.getRecordsTotal(), true);
                        }
                    } else {
                        if (nafedModel != null) {
                            updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal(), true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onError(int statusCode, String message) {
                loading = false;
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        }));
    }

    /**
     * onTimerTick calls this for type 5. It queries auctionsList on the other host with the same
     * sizing and replaces nafedAdapter's list, which onViewCreated attaches for type 5.
     */
    public final void refreshAuctions() {
        loading = true;
        // Reloads every page fetched so far in a single request
        int size = pageNumber > 1 ? pageNumber - 1 : pageNumber;
        ApiClient.getInstance().headSecure(Constants.HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP + "auctionsList.php?ha=" + AppUtils.encodeBase64("status=1&pageNumber=" + 1 + "&count=" + (size *
                pageSize)), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                String dataString = AppUtils.decodeBase64(response.toString());
                try {
                    NafedModel nafedModel = AppUtils.fromJson(dataString, NafedModel.class);
                    if (nafedModel != null) {
                        updateNafedAuctions(nafedModel.getData(), nafedModel.getRecordsTotal(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loading = false;
            }

            @Override
            public void onError(int statusCode, String message) {
                loading = false;
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        }));
    }

    /**
     * The outer switch takes the status from categoryId and the inner switch takes the list family
     * from type. A pair outside 1 to 3 and 1 to 5 falls through both switches and sends nothing.
     */
    public final void loadByType() {
        switch (categoryId) {
            case 1:
                switch (type) {
                    case 1:
                    case 2:
                        loadNafedOpen();
                        break;
                    case 4:
                        loadYankeeOpen();
                        break;
                    case 3:
                        loadPssOpen();
                        break;
                    case 5:
                        loadOpenAuctions();
                        break;
                }
                break;
            case 2:
                switch (type) {
                    case 1:
                    case 2:
                        loadNafedRunning();
                        break;
                    case 4:
                        loadYankeeRunning();
                        break;
                    case 3:
                        loadPssRunning();
                        break;
                    case 5:
                        loadRunningAuctions();
                        break;
                }
                break;
            case 3:
                switch (type) {
                    case 1:
                    case 2:
                        loadNafedCompleted();
                        break;
                    case 4:
                        loadYankeeCompleted();
                        break;
                    case 3:
                        loadPssCompleted();
                        break;
                    case 5:
                        loadCompletedAuctions();
                        break;
                }
                break;
        }
    }

    /**
     * Runs before onViewCreated, so type and categoryId are set when the adapters are chosen
     * there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments are missing, the exception is swallowed and type and categoryId
            // stay 0. loadByType and the adapter choice in onViewCreated both skip 0.
            type = getArguments().getInt("type");
            categoryId = getArguments().getInt("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and builds the adapters, then attaches the one for type and starts the first
     * load if visible. Only after that does it register the scroll listener.
     */
    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        recyclerView = root.findViewById(R.id.rv_nafed_auctions);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        loadMoreBar = (ProgressBar) findViewById(R.id.pb_load_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        noAuctionLayout = (LinearLayout) findViewById(R.id.ll_no_auction_available);
        // Empty adapters come first, so each update method has a target even for types whose
        // adapter is never attached.
        auctionAdapter = new NafedAuctionAdapter(null);
        nafedAdapter = new NafedAuctionAdapter2(null, type);
        pssAdapter = new PssAuctionAdapter(null, type, categoryId);
        if (null == auctions || auctions.isEmpty()) {
            if (type == 2) {
                noAuctionLayout.setVisibility(View.VISIBLE);
                TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                emptyMessageView.setText("No Trades Available");
            } else if (type == 1 || type == 3 || type == 4 || type == 5) {
                noAuctionLayout.setVisibility(View.VISIBLE);
                TextViewPlus emptyMessageView = (TextViewPlus) findViewById(R.id.no_auc_run);
                emptyMessageView.setText("No Auctions Available");
            }
        }
        noAuctionLayout.setVisibility(View.GONE);
        // The attached adapter decides which update method's results are visible: type 1 gets
        // auctionAdapter, and types 2 to 5 get nafedAdapter.
        if (type == 1) {
            auctionAdapter = new NafedAuctionAdapter(auctions);
            recyclerView.setAdapter(auctionAdapter);
        } else if (type == 2 || type == 3 || type == 4 || type == 5) {
            nafedAdapter = new NafedAuctionAdapter2(auctions, type);
            recyclerView.setAdapter(nafedAdapter);
        }
        // Type 3 with categoryId 1 or 2 then swaps in pssAdapter. With categoryId 3, nafedAdapter
        // stays attached, which matches loadPssCompleted writing there.
        if (type == 3) {
            if (categoryId == 1 || categoryId == 2) {
                pssAdapter = new PssAuctionAdapter(auctions, type, categoryId);
                recyclerView.setAdapter(pssAdapter);
            }
        }
        // The first page loads here only when getUserVisibleHint() holds. setUserVisibleHint(true) also loads while
        // pageNumber is still 1.
        if (getUserVisibleHint()) {
            loadByType();
        }
        // Registered after the adapter is attached and the first load has been started.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Passes loading as the load-more hint. Loaders call this but refreshes do not, so a refresh
     * shows no bar of its own.
     */
    public final void showLoading() {
        showProgress(loading);
    }

    /**
     * Loaders call this after the update method has run, in every callback.
     */
    public final void hideLoading() {
        hideProgress(loading);
    }

    /**
     * Example: a first load at pageNumber 1 with no refresh shows loadingBar. A scroll load at
     * pageNumber 3, or any load while loading is true, shows loadMoreBar and marks the listener.
     */
    public final void showProgress(boolean loadMore) {
        if (loadMore || pageNumber != 1) {
            showLoadMore();
        } else {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress(boolean loadMore) {
        // Hidden before the test because a first page that returned items has already moved
        // pageNumber to 2. The test then takes the load-more branch, and the full-screen bar would
        // otherwise stay up.
        loadingBar.setVisibility(View.GONE);
        if (loadMore || pageNumber != 1) {
            hideLoadMore();
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Records visibility for onTimerTick. On becoming visible it loads only while pageNumber is 1,
     * so a list that already received items is not fetched again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser) {
            if (pageNumber == 1) {
                loadByType();
            }
        }
    }

    // Periodically refreshes the open list while it is shown
    @Override
    public void onTimerTick() {
        // Only status 1 is refreshed, and only while visible. Any other category just passes the
        // tick to the base class.
        if (visibleToUser && categoryId == 1) {
            // Post-increment: ticks one to five see 0 to 4, and the sixth sees 5 and refreshes.
            // While loading is true the counter keeps growing, so the first tick after the flag
            // clears starts a refresh at once.
            if (scrollCounter++ >= 5) {

                if (!loading) {
                    switch (type) {
                        case 1:
                        case 2:
                            refreshNafedAuctions(type);
                            break;
                        case 3:
                            refreshPssAuctions();
                            break;
                        case 4:
                            refreshYankeeAuctions();
                            break;
                        case 5:
                            refreshAuctions();
                            break;
                    }
                    // Reset only when a refresh actually starts, not when a tick is skipped
                    // because loading was true.
                    scrollCounter = 0;
                }
            }
        }
        // Always reached, whatever the checks above decided.
        super.onTimerTick();
    }

}
