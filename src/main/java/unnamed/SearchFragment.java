/*
 * Fragment screen that collects a lab request's client type, search id type and a matched
 * commodity, then hands them to the host activity. Loading starts in setUserVisibleHint:
 * fetchClientTypes fills the picker and, on success, chains fetchSearchIds to fill the horizontal
 * id list. Typing in the autocomplete is debounced through the shared handler into
 * fetchSuggestions, and picking a suggestion runs fetchCommodity, whose showCommodity sets cisId.
 * The Next button checks clientId, searchId and cisId in that order before copying them and
 * commodityId into the host's labRequestData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.LabRequest.LabRequestActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.ClientType;
import com.dorralix.starnova.model.ClientTypeResponse;
import com.dorralix.starnova.model.SearchCommodity;
import com.dorralix.starnova.model.SearchCommodityResponse;
import com.dorralix.starnova.model.SearchId;
import com.dorralix.starnova.model.SearchIdResponse;
import com.dorralix.starnova.model.SuggestionId;
import com.dorralix.starnova.model.SuggestionIdResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;
import com.dorralix.starnova.views.transforms.CollectionPicker;

import java.util.ArrayList;
import java.util.List;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SearchFragment extends BaseTicketFragment implements IdSearchAdapter.OnSearchIdSelectedListener {

    /**
     * Set in onAttach only when the context is an Activity; it is later cast to LabRequestActivity
     * and BaseActivity2, so the host must be both.
     */
    public Activity hostActivity;
    private TextViewPlus commodityView, depositorView, locationView;
    private RecyclerView idRecycler;
    private LinearLayout emptyCommodityLayout;
    private LinearLayout commodityDetailLayout;
    private AutoCompleteTextViewPlusFilterable suggestionInput;
    private TextInputLayoutPlus suggestionLayout;
    private LinearLayout nextLayout, cancelLayout;

    /**
     * Picker entries, empty until fetchClientTypes replaces the whole list; an empty list makes
     * setUserVisibleHint fetch again.
     */
    private List<PickerItem> items = new ArrayList<>();
    private CollectionPicker itemPicker;
    private IdSearchAdapter idAdapter;
    /**
     * Id of the picker item last tapped, kept as a string; Next refuses to continue while it is
     * empty.
     */
    private String clientId;
    /**
     * String form of the chosen SearchId's id; it is the path segment of both the suggestion and
     * the commodity request URLs.
     */
    private String searchId;
    /**
     * Set only by showCommodity; each text change sets it to null and a search id change sets it
     * to "", and both values fail the Next check.
     */
    private String cisId;
    /**
     * Id of the commodity last shown by showCommodity, copied into labRequestData on Next.
     */
    private int commodityId;

    /**
     * The same list instance is handed to idAdapter, so it is refilled in place rather than
     * reassigned.
     */
    private ArrayList<SearchId> searchIds = new ArrayList<>();

    /**
     * Passed to SuggestionAdapter when that adapter is built.
     */
    private ArrayList<SuggestionId> suggestions = new ArrayList<>();
    private SuggestionAdapter suggestionAdapter;
    /**
     * Created with the looper of the thread that builds the fragment; it runs the debounced
     * searches, and onDestroyView drops every pending callback.
     */
    private final Handler handler = new Handler();
    /**
     * While true, the next debounced run may fetch suggestions; a suggestion click sets it false
     * so the run queued by that selection's text change skips the fetch, and every run with a long
     * enough query sets it back to true.
     */
    public boolean suppressSearch = true;
    private SuggestionId selectedSuggestion;
    /**
     * Pending debounce task, kept so the next keystroke can cancel it.
     */
    private Runnable searchRunnable;

    /**
     * Attaches an empty Bundle as the fragment's arguments.
     */
    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cis_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commodityView = (TextViewPlus) findViewById(R.id.tv_commodity);
        depositorView = (TextViewPlus) findViewById(R.id.tv_depositor);
        locationView = (TextViewPlus) findViewById(R.id.tv_location);

        suggestionInput = view.findViewById(R.id.at_suggestion_id);
        suggestionLayout = view.findViewById(R.id.til_suggestion_id);
        suggestionInput.setTextChangeListener(suggestionLayout);

        nextLayout = (LinearLayout) findViewById(R.id.ll_next);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        // Both buttons use this fragment as listener; onClick tells them apart by view id.
        nextLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        commodityDetailLayout = (LinearLayout) findViewById(R.id.ll_commodity_detail);
        emptyCommodityLayout = (LinearLayout) findViewById(R.id.ll_empty_commodity);

        RelativeLayout idContainer = (RelativeLayout) findViewById(R.id.rl_id);
        itemPicker = view.findViewById(R.id.collection_item_picker);
        // Starts with the empty list; fetchClientTypes later swaps in the loaded entries.
        itemPicker.setItems(items);
        itemPicker.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(PickerItem item, int position) {
                // The tapped item's id becomes the request type, and refresh redraws the picker to
                // reflect the tap.
                clientId = item.id;
                itemPicker.refresh();
            }
        });

        idRecycler = view.findViewById(R.id.rv_id);
        // Horizontal and not reversed, so search ids read left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        idRecycler.setLayoutManager(layoutManager);
        // Shares the searchIds list, and taps on an id come back to onSearchIdSelected.
        idAdapter = new IdSearchAdapter(searchIds, this);
        idRecycler.setAdapter(idAdapter);

        suggestionAdapter = new SuggestionAdapter(suggestions);
        suggestionInput.setAdapter(suggestionAdapter);
        suggestionInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null result leaves the layouts unchanged and starts no commodity lookup.
                selectedSuggestion = suggestionAdapter.getSuggestion(position);
                suppressSearch = false;
                if (selectedSuggestion != null) {
                    // The placeholder stays visible until fetchCommodity's showCommodity swaps in
                    // the details.
                    emptyCommodityLayout.setVisibility(View.VISIBLE);
                    commodityDetailLayout.setVisibility(View.GONE);
                    fetchCommodity(selectedSuggestion);
                    // Any failure while hiding the keyboard, such as a null hostActivity, is
                    // ignored so the lookup already started is not affected.
                    try {
                        InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(suggestionInput.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                }
            }
        });
        suggestionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the previous commodity and clears cisId, so Next needs a fresh
                // suggestion pick after every change to the text.
                commodityDetailLayout.setVisibility(View.GONE);
                emptyCommodityLayout.setVisibility(View.VISIBLE);
                cisId = null;
                try {
                    // The trimmed text is what gets debounced, so leading and trailing spaces
                    // never reach the length check or the query.
                    debounceSearch(s.toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Save controller activity as an activity.
        if (context instanceof Activity) this.hostActivity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_next:
                // Checks run in order client type, search id, then cis id; the first failure shows
                // its message, signals the error and stops without changing the page.
                if (!AppUtils.isNotEmpty(clientId)) {
                    showSnackbar("Please choose request type");
                    notifyValidationError();
                    return;
                }
                if (!AppUtils.isNotEmpty(searchId)) {
                    showSnackbar("Please choose one search id");
                    notifyValidationError();
                    return;
                }
                if (!AppUtils.isNotEmpty(cisId)) {
                    // A missing cis id is shown as an error on the input layout rather than as a
                    // snackbar.
                    suggestionLayout.setError("Please enter valid id");
                    notifyValidationError();
                    return;
                }

                // The host must be LabRequestActivity. Values are copied only when its labRequestData
                // exists, and only then does the flow move to page 1.
                if (((LabRequestActivity) hostActivity).labRequestData != null) {
                    ((LabRequestActivity) hostActivity).labRequestData.setClientId(clientId);
                    ((LabRequestActivity) hostActivity).labRequestData.setSearchId(searchId);
                    ((LabRequestActivity) hostActivity).labRequestData.setCisId(cisId);
                    ((LabRequestActivity) hostActivity).labRequestData.setId(commodityId);
                    ((LabRequestActivity) hostActivity).setCurrentPage(1);
                }
                break;
            case R.id.ll_cancel:
                // Cancel leaves the screen through the host's back handling.
                hostActivity.onBackPressed();
                break;
        }
    }

    /**
     * Requires the host to be a BaseActivity2, whose showMessage displays the text against this
     * fragment's view.
     */
    public void showSnackbar(String msg) {
        ((BaseActivity2) hostActivity).showMessage(getView(), msg);
    }

    /**
     * Shows progress and requests the client type list; on a good result it refills the picker and
     * starts fetchSearchIds without hiding progress, leaving that to fetchSearchIds' callbacks.
     */
    private void fetchClientTypes() {
        String API_URL = Constants.CRF_HOST_URL + "labMobile/getClientTypeList";
        showProgress();
        ApiClient.getInstance().optionsSecure(API_URL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object resObj) {

                // Only a String body is parsed as JSON; any other result type is ignored.
                if (resObj instanceof String) {
                    ClientTypeResponse response = AppUtils.fromJson(resObj.toString(),
                            ClientTypeResponse.class);
                    if (response == null) {
                        hideProgress();
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();
                        return;
                    }

                    if (!response.isError()) {
                        // A missing data block, missing rows or zero rows are all treated as a
                        // failure and stop the chain before fetchSearchIds.
                        if (response.getData() == null || response.getData().getRows() == null
                                || response.getData().getRows().isEmpty()) {
                            hideProgress();
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setMessage("Something went wrong");
                            messageDialog.show();
                            return;
                        }
                        // The field gets a new list here, which is then given to the picker so
                        // both refer to the same entries.
                        items = convertClientTypes(response.getData().getRows());
                        itemPicker.setItems(items);
                        itemPicker.refresh();
                        // Chained only after client types load, so search ids are never requested
                        // on their own from this path.
                        fetchSearchIds();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }
        }));
    }

    /**
     * Loads the search id types; every callback hides the progress that fetchClientTypes left
     * showing.
     */
    private void fetchSearchIds() {

        String API_URL = Constants.CRF_HOST_URL + "admin/getLookupchild/65";
        ApiClient.getInstance().optionsSecure(API_URL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object resObj) {
                hideProgress();
                if (resObj instanceof String) {
                    SearchIdResponse response = AppUtils.fromJson(resObj.toString(),
                            SearchIdResponse.class);
                    if (response == null) {
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();
                        return;
                    }

                    if (!response.isError()) {
                        if (response.getData() == null || response.getData().getRows() == null
                                || response.getData().getRows().isEmpty()) {
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setMessage("Something went wrong");
                            messageDialog.show();
                            return;
                        }
                        // Cleared and refilled in place because idAdapter holds this same list;
                        // notifyDataSetChanged then redraws all cells.
                        searchIds.clear();
                        searchIds.addAll(response.getData().getRows());
                        idAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }
        }));

    }

    /**
     * Maps each client type to a PickerItem of its id as text, its name and false; for example id
     * 3 named "Walk-in" gives ("3", "Walk-in", false). A null input yields an empty list.
     */
    private List<PickerItem> convertClientTypes(ArrayList<ClientType> clientTypes) {
        List<PickerItem> items = new ArrayList<>();
        if (clientTypes != null) {
            for (ClientType type : clientTypes) {
                items.add(new PickerItem(String.valueOf(type.getId()), type.getName(), false));
            }
        }
        return items;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Both lists must be non-empty to skip loading; for example loaded client types with
            // no search ids still trigger a full reload starting from client types.
            if (items != null && searchIds != null) {
                if (items.isEmpty() || searchIds.isEmpty()) {
                    fetchClientTypes();
                }
            }
        }
    }

    /**
     * Resets the input, the chosen suggestion, the suggestion list and the commodity view before
     * taking the new id.
     */
    @Override
    public void onSearchIdSelected(SearchId searchId) {
        // Clearing the text fires onTextChanged, whose debounced run sees an empty query and
        // clears the suggestions again.
        suggestionInput.setText(null);
        selectedSuggestion = null;
        suggestionAdapter.clearSuggestions();
        commodityDetailLayout.setVisibility(View.GONE);
        emptyCommodityLayout.setVisibility(View.VISIBLE);
        // An empty cis id fails the Next check until a commodity is picked under the new search
        // id.
        cisId = "";
        if (searchId != null) {
            try {
                suggestionInput.setEnabled(true);
                // Stored as text because it is concatenated straight into the request URLs.
                this.searchId = String.valueOf(searchId.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the URL from searchId and the percent-encoded query, so "A B" is sent as "A%20B".
     */
    private void fetchSuggestions(String query) {
        showProgress();
        String API_URL = Constants.CRF_HOST_URL + "labMobile/searchIDs/" + searchId + "?value=" + Uri.encode(query);
        ApiClient.getInstance().optionsSecure(API_URL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object resObj) {
                hideProgress();
                if (resObj instanceof String) {
                    SuggestionIdResponse response = AppUtils.fromJson(resObj.toString(), SuggestionIdResponse.class);
                    // Only a successful, non-empty row list replaces the suggestions and opens the
                    // dropdown; every other outcome just hides progress and keeps the old list.
                    if (response != null && !response.isError() && response.getData() != null && response.getData().getRows() != null && !response.getData().getRows().isEmpty()) {
                        suggestionAdapter.setSuggestions(response.getData().getRows());
                        suggestionInput.showDropDown();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    private void fetchCommodity(SuggestionId suggestionId) {
        showProgress();
        // The suggestion's id is appended to the query string as is, without the encoding
        // fetchSuggestions applies.
        String API_URL = Constants.CRF_HOST_URL + "labMobile/searchCommodity/" + searchId + "?value=" + suggestionId.getId();
        ApiClient.getInstance().optionsSecure(API_URL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object resObj) {
                hideProgress();
                if (resObj instanceof String) {
                    SearchCommodityResponse response = AppUtils.fromJson(resObj.toString(), SearchCommodityResponse.class);
                    if (response == null) {
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();
                        return;
                    }

                    if (!response.isError()) {
                        // A missing data block or value list is treated as a failure, while an
                        // empty value list gets its own "No commodity found" message below.
                        if (response.getData() == null || response.getData().getValues() == null) {
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setMessage("Something went wrong");
                            messageDialog.show();
                            return;
                        }
                        if (!response.getData().getValues().isEmpty()) {
                            // Only the first returned commodity is shown; any further values are
                            // ignored.
                            SearchCommodity commodity = response.getData().getValues().get(0);
                            showCommodity(commodity);
                        } else {
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setMessage("No commodity found !");
                            messageDialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setMessage("Something went wrong");
                messageDialog.show();
            }
        }));
    }

    // Waits until typing pauses before asking the server for suggestions.
    private void debounceSearch(String query) {
        // Cancelling the pending run means only the last edit inside the window searches; typing
        // "ab" and then "abc" 300 ms later drops the "ab" run and searches "abc" 800 ms after the
        // last keystroke.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            @Override
            public void run() {
                // Queries shorter than two characters, such as "a" or an empty string, clear the
                // suggestions instead of searching.
                if (AppUtils.isNotEmpty(query) && query.length() >= 2) {
                    if (suppressSearch) {
                        fetchSuggestions(query);
                    }
                    suppressSearch = true;
                } else {
                    suggestionAdapter.clearSuggestions();
                }
            }
        };
        // Waits 800 ms on the fragment's handler so rapid typing sends one request.
        handler.postDelayed(searchRunnable, 800);
    }

    /**
     * Fills the detail views and sets cisId and commodityId, which are the values Next later
     * copies to the host.
     */
    private void showCommodity(SearchCommodity commodity) {
        commodityDetailLayout.setVisibility(View.VISIBLE);
        emptyCommodityLayout.setVisibility(View.GONE);
        commodityView.setText(commodity.getCommodityName());
        depositorView.setText(commodity.getDepositor_name());
        locationView.setText(commodity.getSampling_place());
        cisId = commodity.getCis_no();
        commodityId = commodity.getId();
    }

    @Override
    public void onDestroyView() {
        // Drops every pending search so no queued run touches the views or starts a request after
        // they are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
