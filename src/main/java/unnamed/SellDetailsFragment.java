/*
 * Drives the first step of a sell form: the user finds a farmer through a delayed remote search,
 * picks a commodity from a list fetched after the farmer is chosen, then a variety, which loads
 * auction time slots and prefills price and unit. Each pick clears the choices that depend on it,
 * so the flow runs farmer, then commodity, then variety, then slot, and the selected* fields carry
 * that state between listeners and network callbacks. submitForm checks every field in one pass
 * and copies the choices into the host ActivitySellForm's formData. It then requests quality
 * parameters, and a successful response stores them on the host and moves it to page 1. The host
 * must be an ActivitySellForm, because the commodity fetch, the quality-parameter fetch and
 * submitForm all cast getActivity() to it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.procurement.ActivitySellForm;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.ClientResponse;
import com.dorralix.starnova.model.Commodity;
import com.dorralix.starnova.model.CommodityDataResponse;
import com.dorralix.starnova.model.CommodityParamList;
import com.dorralix.starnova.model.RequestType;
import com.dorralix.starnova.model.RequestTypeResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SellDetailsFragment extends BaseTicketFragment {
    /**
     * Backs the commodity dropdown at start; fetchCommodityDetails pushes new entries through
     * commodityAdapter.updateCommodities rather than by reassigning this field.
     */
    public ArrayList<Commodity> commodities = new ArrayList<>();
    /**
     * Replaced by each loadVarieties response and may become null; submitForm demands a variety
     * only while this list holds entries.
     */
    public ArrayList<Commodity> varieties = new ArrayList<>();
    /**
     * The commodity adapter made here is replaced in onViewCreated before any input uses it; the
     * variety adapter is the one attached to varietyInput.
     */
    public CommodityAutoCompleteAdapter commodityAdapter = new CommodityAutoCompleteAdapter(commodities),
            varietyAdapter = new CommodityAutoCompleteAdapter(varieties);
    /**
     * selectedCommodity is set by the commodity dropdown and cleared when a farmer is picked;
     * selectedVariety is cleared whenever the commodity or farmer changes.
     */
    public Commodity selectedCommodity, selectedVariety;
    public View varietyContainer;
    public EditTextPlus warehouseLocationInput, quantityInput, priceInput, validityDateInput, auctionDateInput;
    public TextInputLayoutPlus commodityLayout, varietyLayout, auctionSlotLayout, farmerLayout, warehouseLocationLayout, quantityLayout, priceLayout, validityDateLayout, auctionDateLayout;
    /**
     * Cleared by a farmer pick so the search scheduled by the text that the pick writes into the
     * field is skipped once; every run of the delayed search sets it back to true.
     */
    public boolean searchEnabled = true;
    /**
     * Time slots from the latest loadTimeSlots response; the slot dropdown's click position
     * indexes this list.
     */
    public ArrayList<RequestType> requestTypes = new ArrayList<>();
    public AutoCompleteTextViewPlus auctionSlotInput, commodityInput, varietyInput;
    public TextViewPlus priceUnitView, unitView;
    public AuctionSlotAdapter timeSlotAdapter = new AuctionSlotAdapter(requestTypes);
    public RequestType selectedTimeSlot;
    /**
     * Holds the chosen auction date. It starts at the moment the view is created, and the date
     * picker changes only its year, month and day, so its time of day stays from creation.
     */
    public Calendar calendar;
    public View auctionContainer;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, and the
     * delayed searches run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * The last scheduled search, kept so the next keystroke can cancel it.
     */
    public Runnable pendingSearch;
    public ProgressBar progressBar;
    /**
     * Latest farmer search results; a farmer dropdown position is read as an index into this list.
     */
    public ArrayList<Client> clients = new ArrayList<>();
    /**
     * Toggles only the search spinner pb_search; the commodity, variety, slot and quality requests
     * use showProgress and hideProgress instead.
     */
    public final void hideProgressBar() {
        if (progressBar.getVisibility() == View.GONE)
            return;
        progressBar.setVisibility(View.GONE);
    }

    public final void showProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;
        progressBar.setVisibility(View.VISIBLE);
    }

    // Debounces the farmer search while the user is typing.
    public final void scheduleFarmerSearch(String query) {
        // Cancelling the earlier runnable means only the last query typed within 800 ms is sent.
        // Typing "ra" and then "ram" 300 ms later sends only "ram".
        if (pendingSearch != null)
            handler.removeCallbacks(pendingSearch);
        pendingSearch = new Runnable() {
            @Override
            public void run() {
                // A search skipped here still resets the flag, so a flag cleared by a farmer pick
                // suppresses exactly one search.
                if (searchEnabled)
                    searchFarmers(query);
                searchEnabled = true;
            }
        };
        handler.postDelayed(pendingSearch, 800);
    }

    /**
     * Encodes the query so spaces and symbols survive in the URL; if encoding throws, the raw
     * query is appended instead.
     */
    public final void searchFarmers(String query) {
        String url;
        try {
            url = Constants.HOST_URL_HTTPS + "abcSearchFarmer.php?key=" + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = Constants.HOST_URL_HTTPS + "abcSearchFarmer.php?key=" + query;
        }
        // The spinner is hidden again on success, error and finish, so it does not stay up
        // whichever callback arrives.
        showProgressBar();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                ClientResponse clientResponse = AppUtils.fromJson(response.toString(), ClientResponse.class);
                if (clientResponse != null && !clientResponse.isError()) {
                    // The results list and adapter are both replaced so that dropdown positions
                    // line up with clients, which the farmer click listener reads by index. A
                    // response that is null or flagged as an error leaves the old list in place.
                    clients = clientResponse.getData();
                    farmerAdapter = new ClientAutoCompleteAdapter2(clients);
                    farmerAdapter.updateItems(clients);
                    farmerSearchInput.showDropDown();
                    farmerSearchInput.setAdapter(farmerAdapter);
                    // Filters the fresh adapter with the typed query so the dropdown shows matches
                    // without waiting for another keystroke.
                    farmerSearchInput.performFiltering(query, 0);
                }
                hideProgressBar();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgressBar();
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }
        }));
    }

    /**
     * Packs the data into the fragment arguments under "activity_data"; arguments are kept when
     * the system recreates the fragment.
     */
    public static SellDetailsFragment newInstance(AppData data) {

        Bundle args = new Bundle();
        args.putParcelable("activity_data", data);
        SellDetailsFragment fragment = new SellDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ClientAutoCompleteAdapter2 farmerAdapter;
    public AutoCompleteTextViewPlusFilterable farmerSearchInput;
    /**
     * Set only by a farmer pick and cleared as soon as the user types two or more characters
     * again; submitForm requires it.
     */
    public Client selectedClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sell_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the auction date at today, which the date field shows below and which the slot
        // expiry checks compare against.
        calendar = Calendar.getInstance();
        progressBar = findViewById(R.id.pb_search);
        commodityInput = findViewById(R.id.ac_commodity);
        varietyInput = findViewById(R.id.ac_variety);
        AutoCompleteTextViewPlus warehouseInput = findViewById(R.id.ac_warehouse);
        commodityLayout = findViewById(R.id.til_commodity);
        varietyLayout = findViewById(R.id.til_variety);
        warehouseLocationLayout = findViewById(R.id.til_warehouse_location);
        varietyContainer = findViewById(R.id.rl_variety);
        TextInputLayoutPlus warehouseLayout = findViewById(R.id.til_warehouse);
        farmerLayout = findViewById(R.id.til_wrsrno);
        farmerSearchInput = findViewById(R.id.et_wrsrno);
        TextViewPlus aadharNumberView = findViewById(R.id.tv_aadhar_number);
        warehouseLocationInput = findViewById(R.id.et_warehouse_location);
        TextInputLayoutPlus requestTypeLayout = findViewById(R.id.til_request_type);
        AutoCompleteTextViewPlus requestTypeInput = findViewById(R.id.ac_request_type);
        auctionContainer = findViewById(R.id.ll_auction);
        findViewById(R.id.rl_validity);
        // The auction section is forced visible whatever the layout declares.
        auctionContainer.setVisibility(View.VISIBLE);
        quantityLayout = findViewById(R.id.til_quantity);
        quantityInput = findViewById(R.id.et_quantity);
        priceLayout = findViewById(R.id.til_price);
        priceInput = findViewById(R.id.et_price);
        validityDateLayout = findViewById(R.id.til_validity_date);
        validityDateInput = findViewById(R.id.et_validity_date);

        quantityInput.setTextChangeListener(quantityLayout);
        quantityInput.setDecimalLimits(6, 3);
        priceInput.setTextChangeListener(priceLayout);
        validityDateInput.setTextChangeListener(validityDateLayout);
        farmerSearchInput.setTextChangeListener(farmerLayout);
        warehouseLocationInput.setTextChangeListener(warehouseLocationLayout);
        priceUnitView = findViewById(R.id.tv_price_unit);
        unitView = findViewById(R.id.tv_unit);
        auctionDateLayout = findViewById(R.id.til_auction_date);
        auctionDateInput = findViewById(R.id.et_auction_date);
        auctionSlotLayout = findViewById(R.id.til_auction_slot);
        auctionSlotInput = findViewById(R.id.ac_auction_slot);
        auctionDateInput.setTextChangeListener(auctionDateLayout);
        auctionSlotInput.setTextChangeListener(auctionSlotLayout);
        auctionSlotInput.setAdapter(timeSlotAdapter);
        commodityInput.setTextChangeListener(commodityLayout);
        // A threshold of 1 starts filtering commodity suggestions after a single character instead
        // of the default two.
        commodityInput.setThreshold(1);
        varietyInput.setTextChangeListener(varietyLayout);
        // An empty farmer adapter is attached first; each search result replaces it.
        farmerAdapter = new ClientAutoCompleteAdapter2(clients);
        farmerSearchInput.setAdapter(farmerAdapter);
        auctionDateInput.setText(DateUtils2.LONG_DATE_FORMAT.format(calendar.getTime()));
        // Default unit label, kept unless the chosen variety supplies a non-empty unit.
        unitView.setText("MT");
        // Picking a farmer invalidates the commodity and variety, because the commodity list is
        // fetched again for the new selection.
        farmerSearchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchEnabled = false;
                commodityInput.setText("");
                varietyInput.setText("");
                selectedCommodity = null;
                selectedVariety = null;
                // The position is used on clients directly, the list the current farmer adapter
                // was built from.
                selectedClient = clients.get(position);
                fetchCommodityDetails();
                try {
                    // The keyboard is hidden on a best-effort basis; any failure, such as
                    // getContext() returning null after detach, is swallowed.
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(farmerSearchInput.getWindowToken(), 0);
                } catch (Exception e) {

                }
            }
        });
        // A new commodity clears the variety and refetches varieties for that commodity's id.
        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCommodity = commodityAdapter.getCommodity(position);
                selectedVariety = null;
                varietyInput.setText("");
                loadVarieties(selectedCommodity.getCom_id());
            }
        });
        // Slots are loaded by the selected commodity, not the variety. The price field is
        // prefilled from the variety and labelled "PER " plus its bid unit, and the unit label
        // changes only when the variety's unit is non-empty.
        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVariety = varietyAdapter.getCommodity(position);
                loadTimeSlots(selectedCommodity);
                priceInput.setText("" + selectedVariety.getPrice());
                priceUnitView.setText("PER " + selectedVariety.getBid_unit());
                if (AppUtils.isNotEmpty(selectedVariety.getUnit()))
                    unitView.setText(selectedVariety.getUnit());
            }
        });
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Flags empty, zero and negative quantities as the user types; "0.5" passes and "0" is
            // flagged. Text that fails to parse, such as ".", throws, is caught, and falls through
            // to clear the error.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (AppUtils.isNotEmpty(s.toString())) {
                        double qty = Double.parseDouble(s.toString());
                        if (qty <= 0) {
                            quantityLayout.setError("Quantity cannot be less than 1");
                            return;
                        }
                    } else {
                        quantityLayout.setError("Quantity cannot be less than 1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                quantityLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same rule as the quantity watcher, applied to the price field: empty, zero and
            // negative values get an error, and unparseable text clears it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (AppUtils.isNotEmpty(s.toString())) {
                        double price = Double.parseDouble(s.toString());
                        if (price <= 0) {
                            priceLayout.setError("Price cannot be less than 1");
                            return;
                        }
                    } else {
                        priceLayout.setError("Price cannot be less than 1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                priceLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        auctionSlotInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Without an auction date the slot is not checked and the date field gets the
                    // error instead.
                    if (AppUtils.isNotEmpty(getTextOrNull(auctionDateInput))) {
                        // The slot start time carries only a time of day, so it is moved onto
                        // today's date before comparing. For example, slot "10:00:00" against the
                        // current time at 11:30 gives a positive difference and marks the slot
                        // expired.
                        Date time = DateUtils2.CLOCK_SECONDS_FORMAT.parse(requestTypes.get(position).getStart_time());
                        Calendar timeCal = Calendar.getInstance();
                        timeCal.setTime(time);
                        timeCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                        timeCal.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                        timeCal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                        DebugLog.logWarning("Slot Date " + timeCal.get(Calendar.YEAR) + " " + timeCal.get(Calendar.MONTH) + " " + timeCal.get(Calendar.DAY_OF_MONTH) + " " + timeCal.get(Calendar.HOUR_OF_DAY) + " " + timeCal.get(Calendar.MINUTE));
                        // Expiry applies only when the chosen auction date is today; any later
                        // date accepts every slot.
                        if (DateUtils.isToday(calendar.getTimeInMillis())) {
                            if (System.currentTimeMillis() - timeCal.getTimeInMillis() > 0) {
                                auctionSlotLayout.setError("Time Slot Expired");
                            }
                        }
                    } else {
                        auctionDateLayout.setError("Select Auction Date");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The slot is stored even when marked expired or when its time fails to parse;
                // submitForm repeats the expiry check and rejects it there.
                selectedTimeSlot = requestTypes.get(position);
            }
        });
        // Clicks on rl_stock are routed to this fragment's onClick.
        findViewById(R.id.rl_stock).setOnClickListener(this);
        farmerSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Text shorter than two trimmed characters neither searches nor clears the
                    // chosen farmer; " a " trims to "a" and is ignored, while "ab" clears
                    // selectedClient and schedules a search.
                    if (s.toString().trim().length() >= 2) {
                        selectedClient = null;
                        scheduleFarmerSearch(s.toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Replaces the adapter made at field initialisation, so commodityAdapter and the dropdown
        // share one instance from here on.
        commodityAdapter = new CommodityAutoCompleteAdapter(commodities);
        commodityInput.setAdapter(commodityAdapter);
        varietyInput.setAdapter(varietyAdapter);
        // Restores the commodity text when the view is rebuilt while the fragment keeps its
        // fields.
        if (selectedCommodity != null)
            commodityInput.setText(selectedCommodity.getCom_name());
    }

    /**
     * Requests the commodity details for the stored mandi_id, which defaults to "0", narrowed by
     * com_id. The variety section is hidden for a null or empty list and shown otherwise, and the
     * varieties field takes the server list as is.
     */
    public final void loadVarieties(int comId) {
        String url = Constants.HOST_URL_HTTPS + "abcGetFarmerCommodityDetails.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") + "&com_id=" + comId;
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                CommodityDataResponse commodityResponse = AppUtils.fromJson(response.toString(), CommodityDataResponse.class);
                if (commodityResponse != null) {
                    ArrayList<Commodity> varietyList = commodityResponse.getData().getVarieties();
                    if (varietyList == null || varietyList.isEmpty()) {
                        hideWithAnimation(varietyContainer);
                    } else {
                        showWithAnimation(varietyContainer);
                    }
                    // Reassigning varieties matters beyond the dropdown: submitForm uses this list
                    // to decide whether a variety is mandatory.
                    varieties = varietyList;
                    varietyAdapter.updateCommodities(varieties);
                    varietyInput.showDropDown();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * Fades the view out and sets it GONE only when the animation ends; a view already GONE is
     * left untouched. setListener replaces any earlier listener on the view's animator.
     */
    public final void hideWithAnimation(View view) {
        if (view.getVisibility() == View.GONE)
            return;
        view.animate().translationY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirror of hideWithAnimation: alpha goes to 1, and the view is switched to VISIBLE only when
     * that animation ends.
     */
    public final void showWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.animate().translationY(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the commodity list for the stored mandi_id. When the response carries templates, the
     * first one is stored on the host activity, and submitForm later sends it and reads its
     * template id.
     */
    public final void fetchCommodityDetails() {
        String url = Constants.HOST_URL_HTTPS + "abcGetFarmerCommodityDetails.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0");
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                SellDetailsFragment.this.hideProgress();
                CommodityDataResponse commodityResponse = AppUtils.fromJson(response.toString(), CommodityDataResponse.class);
                if (commodityResponse != null) {
                    ArrayList<Commodity> commodityList = commodityResponse.getData().getCommodities();
                    if (commodityResponse.getData().getTemplate() != null && !commodityResponse.getData().getTemplate().isEmpty()) {
                        ((ActivitySellForm) (getActivity())).template = commodityResponse.getData().getTemplate().get(0);
                    }
                    commodityAdapter.updateCommodities(commodityList);
                    commodityInput.showDropDown();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                SellDetailsFragment.this.hideProgress();
            }

            @Override
            public void onFinish() {
                SellDetailsFragment.this.hideProgress();
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only et_auction_date is handled here; the base class gets the click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.et_auction_date) {
            // The picker opens on the currently chosen date and writes the new year, month and day
            // back into calendar, and then into the field in LONG_DATE_FORMAT.
            DatePickerDialog picker = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    auctionDateInput.setText(DateUtils2.LONG_DATE_FORMAT.format(calendar.getTime()));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Pulling the minimum 10 seconds back keeps today selectable while ruling out past
            // days.
            picker.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
            Calendar maxDate = Calendar.getInstance();
            // The latest selectable date is two calendar months from now, counted from the moment
            // the picker opens.
            maxDate.add(Calendar.MONTH, 2);
            picker.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            picker.show();
        }
    }

    /**
     * Asks aucTimeSlots.php for the slots of the mandi and commodity. A non-empty list replaces
     * requestTypes and preselects its first entry; an empty, error or unparseable response empties
     * the adapter.
     */
    public final void loadTimeSlots(Commodity commodity) {
        String url = Constants.HOST_URL_HTTPS + "aucTimeSlots.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") + "&com=" + commodity.getCom_id();
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                RequestTypeResponse requestTypeResponse = AppUtils.fromJson(response.toString(), RequestTypeResponse.class);
                if (requestTypeResponse != null) {
                    if (!requestTypeResponse.isError()) {
                        if (requestTypeResponse.getData() != null && !requestTypeResponse.getData().isEmpty()) {
                            requestTypes = requestTypeResponse.getData();
                            timeSlotAdapter.updateRequestTypes(requestTypes);
                            // The first slot is preselected without the expiry check that a
                            // dropdown click runs; submitForm performs that check.
                            selectedTimeSlot = requestTypeResponse.getData().get(0);
                            auctionSlotInput.setText(selectedTimeSlot.getText());
                            auctionSlotInput.setEnabled(true);
                        } else {
                            requestTypes = new ArrayList<RequestType>();
                            timeSlotAdapter.updateRequestTypes(requestTypes);
                        }
                    } else {
                        requestTypes = new ArrayList<RequestType>();
                        timeSlotAdapter.updateRequestTypes(requestTypes);
                    }
                    SellDetailsFragment.this.hideProgress();
                } else {
                    requestTypes = new ArrayList<RequestType>();
                    timeSlotAdapter.updateRequestTypes(requestTypes);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                SellDetailsFragment.this.hideProgress();
            }

            @Override
            public void onFinish() {
                SellDetailsFragment.this.hideProgress();
            }
        }));
    }

    /**
     * Requests quality parameters for a variety or commodity id and a template id. On success it
     * hands them to the host activity and moves the host to page 1, so a successful submit
     * advances the form only after this response arrives.
     */
    public final void loadQualityParams(int varietyId, int templateId) {
        String url = Constants.HOST_URL_HTTPS + "abcGetQualityParams.php?var_id=" + varietyId + "&temp_id=" + templateId;
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                SellDetailsFragment.this.hideProgress();
                CommodityParamList commodityParamList = AppUtils.fromJson(response.toString(), CommodityParamList.class);
                if (commodityParamList != null) {
                    ((ActivitySellForm) (getActivity())).commodityParams = commodityParamList.getData();
                    ((ActivitySellForm) (getActivity())).selectPage(1);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                SellDetailsFragment.this.hideProgress();
            }

            @Override
            public void onFinish() {
                SellDetailsFragment.this.hideProgress();
            }
        }));
    }

    /**
     * Every check runs even after one fails, so each invalid field shows its error at once. Data
     * reaches formData only when all checks pass.
     */
    public void submitForm() {
        quantityInput.clearFocus();
        boolean validityOK = true;
        try {
            if (AppUtils.isNotEmpty(getTextOrNull(auctionDateInput))) {
                if (selectedTimeSlot != null) {
                    // Same today-only expiry rule as the slot click listener, except that here an
                    // expired slot fails the submit. A parse failure is caught and leaves
                    // validityOK as it was.
                    Date time = DateUtils2.CLOCK_SECONDS_FORMAT.parse(selectedTimeSlot.getStart_time());
                    Calendar timeCal = Calendar.getInstance();
                    timeCal.setTime(time);
                    timeCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                    timeCal.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                    timeCal.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                    if (DateUtils.isToday(calendar.getTimeInMillis())) {
                        if (System.currentTimeMillis() - timeCal.getTimeInMillis() > 0) {
                            auctionSlotLayout.setError("Time Slot Expired");
                            validityOK = false;
                        }
                    }
                } else {
                    auctionSlotLayout.setError("Select time slot");
                    validityOK = false;
                }
            } else {
                auctionDateLayout.setError("Select Auction Date");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean valid = validityOK;
        String qtyStr = getTextOrNull(quantityInput);
        String validityStr = getTextOrNull(validityDateInput);
        String auctionDateStr = getTextOrNull(auctionDateInput);
        String priceStr = getTextOrNull(priceInput);
        // The farmer counts only when picked from the dropdown; typed text without a pick fails
        // here.
        if (selectedClient == null) {
            farmerLayout.setError("Select a farmer");
            valid = false;
        }
        if (!AppUtils.isNotEmpty(qtyStr)) {
            quantityLayout.setError("Enter Valid Quantity");
            valid = false;
        } else {
            // The quantity must be positive as NumberFormatUtils.parseOrZero reads it; "0.000"
            // fails here.
            if (NumberFormatUtils.parseOrZero(qtyStr) <= 0) {
                quantityLayout.setError("Quantity cannot be less than 1");
                valid = false;
            }
        }
        // Only emptiness is checked for price here; a non-positive price is flagged only by the
        // field's text watcher.
        if (!AppUtils.isNotEmpty(priceStr)) {
            priceLayout.setError("Enter valid price");
            valid = false;
        }

        if (selectedTimeSlot == null) {
            auctionSlotLayout.setError("Select time slot");
            valid = false;
        }
        // A variety is required only when the loaded list has entries; a commodity whose response
        // had no varieties can be submitted with the commodity alone.
        if (varieties != null && varieties.size() != 0 && selectedVariety == null) {
            varietyLayout.setError("Select variety");
            valid = false;
        }
        if (selectedCommodity == null) {
            commodityLayout.setError("Select Commodity");
            valid = false;
        }
        // The form values go into the host's formData map. var_id takes the variety's com_id, and
        // rate also comes from the variety.
        if (valid) {
            ((ActivitySellForm) (getActivity())).formData.put("com_id", selectedCommodity.getCom_id());
            if (selectedVariety != null) {
                ((ActivitySellForm) (getActivity())).formData.put("var_id", selectedVariety.getCom_id());
                ((ActivitySellForm) (getActivity())).formData.put("rate", selectedVariety.getRate());
            }
            ((ActivitySellForm) (getActivity())).formData.put("price", priceStr);
            ((ActivitySellForm) (getActivity())).formData.put("client_id", selectedClient.getClient_id());
            ((ActivitySellForm) (getActivity())).formData.put("qty", qtyStr);
            ((ActivitySellForm) (getActivity())).formData.put("time_slot", selectedTimeSlot);
            ((ActivitySellForm) (getActivity())).formData.put("template", ((ActivitySellForm) (getActivity())).template);
            // Preference values for the site go into a nested "info" map; a missing preference is
            // stored as null.
            HashMap<String, Object> info = new HashMap<>();
            info.put("mandi_id", PreferenceUtils.getOrDefault("mandi_id", null));
            info.put("pc_name", PreferenceUtils.getOrDefault("pc_name", null));
            info.put("pc_id", PreferenceUtils.getOrDefault("pc_id", null));
            info.put("location_id", PreferenceUtils.getOrDefault("pc_location_id", null));
            info.put("pc_address", PreferenceUtils.getOrDefault("pc_address", null));
            ((ActivitySellForm) (getActivity())).formData.put("info", info);
        } else {
            // On failure the quantity field loses focus again and no quality parameters are
            // requested.
            notifyValidationError();
            quantityInput.clearFocus();
        }
        if (valid) {
            // Quality parameters are requested only after formData is filled, for the variety
            // picked (the commodity where it has none). A successful response then moves the host
            // to the next step.
            loadQualityParams(selectedVariety != null ? selectedVariety.getCom_id() : selectedCommodity.getCom_id(), ((ActivitySellForm) (getActivity())).template.getTemplate_id());
        }
    }

}
