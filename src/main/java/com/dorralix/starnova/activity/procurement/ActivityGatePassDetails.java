/*
 * Collects the details for a gate pass and posts them to the server. Typing two or more characters
 * in the farmer field starts a delayed server search. Picking a farmer clears the commodity and
 * loads the commodity list. Picking a commodity loads its varieties, and the first variety pick
 * loads seasons. Each pick is kept in a field that submit() checks before it fills requestParams
 * and hands them to createGatePass(). A success dialog, once dismissed, returns appData to the
 * caller and finishes the activity.
 */
package com.dorralix.starnova.activity.procurement;

import unnamed.NumberFormatUtils;
import unnamed.PreferenceUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.ClientResponse;
import com.dorralix.starnova.model.CommentResponse;
import com.dorralix.starnova.model.Commodity;
import com.dorralix.starnova.model.CommodityDataResponse;
import com.dorralix.starnova.model.PackagingType;
import com.dorralix.starnova.model.PackagingTypeResponse;
import com.dorralix.starnova.model.RequestType;
import com.dorralix.starnova.model.Template;
import com.dorralix.starnova.model.Vehicle;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.AnimatedActivity;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.AuctionSlotAdapter;
import unnamed.ClientAutoCompleteAdapter2;
import unnamed.CommodityAutoCompleteAdapter;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MessageDialog2;
import unnamed.PackagingTypeAdapter2;
import unnamed.ResponseCallback;
import unnamed.SeasonAdapter;
import unnamed.VehicleAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Inherits findView, appData, showLoading/hideLoading, showMessage, shakeRootLayout, lastPollTime
 * and a base onClick from AnimatedActivity, since none of these are declared here. It is also the
 * click listener passed to setOnClickListener(this).
 */
public class ActivityGatePassDetails extends AnimatedActivity {

    /**
     * Shown and hidden only around the farmer search; the other server calls use the inherited
     * showLoading/hideLoading instead.
     */
    private ProgressBar progressBar;

    private AutoCompleteTextViewPlus commodityInput,varietyInput,packagingInput,seasonInput;
    private TextInputLayoutPlus commodityLayout,varietyLayout,packagingLayout,seasonLayout;
    /**
     * Backing list for the commodity dropdown, refilled through commodityAdapter.updateCommodities
     * in fetchFarmerCommodities.
     */
    private ArrayList<Commodity> commodities = new ArrayList<>();
    /**
     * onCreate replaces this instance with a new adapter over the same list before attaching it,
     * so the commodity click handler reads the replacement.
     */
    private CommodityAutoCompleteAdapter commodityAdapter = new CommodityAutoCompleteAdapter(commodities);
    private Commodity selectedCommodity,selectedVariety;
    private RecyclerView vehicleRecycler;
    /**
     * Replaced by each variety response. submit() requires a variety pick only while this list is
     * non-empty.
     */
    private ArrayList<Commodity> varieties = new ArrayList<>();

    /**
     * Set on every slot pick, even when the pick is flagged as expired, because the assignment
     * comes after the try block.
     */
    private RequestType selectedSlot;
    /**
     * Holds the chosen auction date and starts at the current time. The date picker writes into
     * it, and the slot expiry check runs only while it falls on today.
     */
    private Calendar calendar;
    /**
     * First entry of the template list from the latest commodity response. It keeps its earlier
     * value when a response has no templates.
     */
    private Template template;
    private VehicleAdapter vehicleAdapter;
    /**
     * The pending delayed farmer search, kept so the next keystroke can cancel it before it runs.
     */
    private Runnable searchRunnable;

    /**
     * Cleared when a farmer is picked, so the delayed search queued by the text the dropdown
     * writes in is skipped. The runnable sets it back to true every time it runs, so the skip
     * happens only once.
     */
    private boolean searchEnabled = true;
    private AutoCompleteTextViewPlusFilterable farmerInput;
    private TextInputLayoutPlus wrsrLayout;
    private ClientAutoCompleteAdapter2 clientAdapter;
    private Client selectedClient;
    private PackagingTypeAdapter2 packagingAdapter;
    private TextInputLayoutPlus quantityLayout, priceLayout, bagsLayout;

    private AutoCompleteTextViewPlus auctionSlotInput;
    private TextInputLayoutPlus auctionDateLayout,auctionSlotLayout,warehouseLayout;
    private EditTextPlus auctionDateInput,warehouseInput;
    private EditTextPlus quantityInput;
    private TextViewPlus unitView,priceUnitView;
    private EditTextPlus validityDateInput,bagsInput;
    private TextInputLayoutPlus validityLayout;
    private EditTextPlus priceInput;
    /**
     * Adapter for the variety dropdown. fetchVarieties pushes each new list into it, and the
     * variety click handler reads picks back by position.
     */
    private CommodityAutoCompleteAdapter varietyAdapter = new CommodityAutoCompleteAdapter(varieties);
    /**
     * The slot adapter reads this list, and the slot click handler indexes it by the clicked
     * position.
     */
    private ArrayList<RequestType> auctionSlots = new ArrayList<>();
    private View varietyRow,bagsRow;

    private AuctionSlotAdapter auctionSlotAdapter = new AuctionSlotAdapter(auctionSlots);
    /**
     * packagingType's bag capacity decides both whether the bags row is shown and whether submit()
     * requires a bag count. seasonType supplies the optional season name.
     */
    private PackagingType packagingType,seasonType;
    /**
     * Created during activity setup, so it posts to that thread's looper. onDestroy clears
     * everything it still holds.
     */
    private Handler handler = new Handler();

    /**
     * Replaced by each farmer search result. The farmer click handler indexes it by dropdown
     * position, so it must be the same list the current adapter shows.
     */
    private ArrayList<Client> clients = new ArrayList<>();
    /**
     * A single map reused across submits, so a key put on one submit (var_id, season) stays for
     * later submits unless it is overwritten.
     */
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();

    /**
     * Shared with vehicleAdapter. It starts with one blank Vehicle so a single entry form is
     * shown, and the add button appends to it.
     */
    private ArrayList<Vehicle> vehicles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_details);
        // The auction date field is filled from this below, so it starts as today.
        calendar = Calendar.getInstance();

        progressBar = (ProgressBar) findView(R.id.pb_search);
        commodityInput = (AutoCompleteTextViewPlus) findView(R.id.ac_commodity);
        varietyInput = (AutoCompleteTextViewPlus) findView(R.id.ac_variety);
        seasonInput = (AutoCompleteTextViewPlus) findView(R.id.ac_season);
        commodityLayout = (TextInputLayoutPlus) findView(R.id.til_commodity);
        varietyLayout = (TextInputLayoutPlus) findView(R.id.til_variety);
        warehouseLayout = (TextInputLayoutPlus) findView(R.id.til_warehouse_location);
        varietyRow = findView(R.id.rl_variety);
        seasonLayout = (TextInputLayoutPlus) findView(R.id.til_season);

        wrsrLayout = (TextInputLayoutPlus) findView(R.id.til_wrsrno);
        farmerInput = (AutoCompleteTextViewPlusFilterable) findView(R.id.et_wrsrno);
        TextViewPlus aadharNumberView = (TextViewPlus) findView(R.id.tv_aadhar_number);

        vehicleRecycler = (RecyclerView) findView(R.id.rv_vehicle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        vehicleRecycler.setLayoutManager(linearLayoutManager);

        // The adapter is built over this same list, so later adds in onClick only need a refresh.
        Vehicle vehicle = new Vehicle();
        vehicles.add(vehicle);
        vehicleAdapter = new VehicleAdapter(vehicles,appData.getVehicleTypes());
        vehicleRecycler.setAdapter(vehicleAdapter);
        packagingAdapter = new PackagingTypeAdapter2(appData.getPackagingTypes());
        // seasons starts as an empty list and is filled by fetchSeasons after the first variety
        // pick.
        seasonAdapter = new SeasonAdapter(seasons);
        seasonInput.setAdapter(seasonAdapter);

        warehouseInput = (EditTextPlus) findView(R.id.et_warehouse_location);
        packagingLayout = (TextInputLayoutPlus) findView(R.id.til_packaging);
        packagingInput = (AutoCompleteTextViewPlus) findView(R.id.ac_packaging);
        packagingInput.setTextChangeListener(packagingLayout);
        packagingInput.setAdapter(packagingAdapter);

        findView(R.id.ll_auction);
        findView(R.id.rl_validity);

        quantityLayout = (TextInputLayoutPlus) findView(R.id.til_quantity);
        quantityInput = (EditTextPlus) findView(R.id.et_quantity);
        priceLayout = (TextInputLayoutPlus) findView(R.id.til_price);
        priceInput = (EditTextPlus) findView(R.id.et_price);
        validityLayout = (TextInputLayoutPlus) findView(R.id.til_validity_date);
        validityDateInput = (EditTextPlus) findView(R.id.et_validity_date);
        bagsRow = findView(R.id.rl_bags);

        quantityInput.setTextChangeListener(quantityLayout);
        quantityInput.setDecimalLimits(6, 3);
        priceInput.setTextChangeListener(priceLayout);
        validityDateInput.setTextChangeListener(validityLayout);
        seasonInput.setTextChangeListener(seasonLayout);
        farmerInput.setTextChangeListener(wrsrLayout);
        warehouseInput.setTextChangeListener(warehouseLayout);
        priceUnitView  = (TextViewPlus) findView(R.id.tv_price_unit);
        unitView  = (TextViewPlus) findView(R.id.tv_unit);

        auctionDateLayout = (TextInputLayoutPlus) findView(R.id.til_auction_date);
        auctionDateInput = (EditTextPlus) findView(R.id.et_auction_date);
        auctionSlotLayout = (TextInputLayoutPlus) findView(R.id.til_auction_slot);
        auctionSlotInput = (AutoCompleteTextViewPlus) findView(R.id.ac_auction_slot);
        auctionDateInput.setTextChangeListener(auctionDateLayout);
        auctionSlotInput.setTextChangeListener(auctionSlotLayout);
        auctionSlotInput.setAdapter(auctionSlotAdapter);

        commodityInput.setTextChangeListener(commodityLayout);
        // The commodity dropdown may open after a single typed character.
        commodityInput.setThreshold(1);
        varietyInput.setTextChangeListener(varietyLayout);

        clientAdapter = new ClientAutoCompleteAdapter2(clients);
        farmerInput.setAdapter(clientAdapter);

        // Written in LONG_DATE_FORMAT. The slot check later only tests whether this text is
        // non-empty.
        auctionDateInput.setText(DateUtils2.LONG_DATE_FORMAT.format(calendar.getTime()));
        // Default unit, kept unless a picked variety carries a non-empty unit of its own.
        unitView.setText("MT");

        bagsInput = (EditTextPlus) findView(R.id.et_bags);
        bagsLayout = (TextInputLayoutPlus) findView(R.id.til_bags);

        findView(R.id.tv_add_new_vehicle).setOnClickListener(this);
        findView(R.id.tv_save).setOnClickListener(this);
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        // The dropdown writes the chosen text before this runs. That write already fired the text
        // watcher, which cleared selectedClient and queued a search, so both are handled here.
        farmerInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchEnabled=false;
                // The earlier commodity and variety came from the previous list, so they are
                // cleared before the new list loads.
                commodityInput.setText("");
                varietyInput.setText("");
                selectedCommodity = null;
                selectedVariety = null;
                // position refers to the adapter built in fetchFarmers over this same clients
                // list.
                selectedClient = clients.get(position);
                fetchFarmerCommodities();

                // Any failure while hiding the keyboard is swallowed so the pick still completes.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(farmerInput.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        commodityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new commodity invalidates the variety, so the variety is cleared and reloaded
                // for this commodity's id.
                selectedCommodity = commodityAdapter.getCommodity(position);
                selectedVariety = null;
                varietyInput.setText("");
                fetchVarieties(selectedCommodity.getCom_id());
            }
        });

        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVariety = varietyAdapter.getCommodity(position);
                // Prefills the editable price from the variety. Appending "" turns the number into
                // text, and the unit label becomes "PER " followed by the bid unit.
                priceInput.setText(selectedVariety.getPrice()+"");
                priceUnitView.setText("PER "+selectedVariety.getBid_unit());
                if(AppUtils.isNotEmpty(selectedVariety.getUnit())){
                    unitView.setText(selectedVariety.getUnit());
                }

                // Seasons load on the first variety pick while the list is still empty; later
                // picks reuse the loaded list.
                if(seasons==null || seasons.isEmpty()){
                    fetchSeasons();
                }
            }
        });

        seasonInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seasonType = seasonAdapter.getSeasonAt(position);
            }
        });

        packagingInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                packagingType = packagingAdapter.getPackagingTypeAt(position);
                // A bag capacity of 0 hides the bags row, and submit() then skips the bag count
                // check.
                if(packagingType.getBag_capacity()==0){
                    fadeOut(bagsRow);
                }else{
                    fadeIn(bagsRow);
                }
            }
        });

        // Shows the quantity error live. Empty text or a value of 0 or less sets the error and
        // returns. A number above 0 clears it. Text that does not parse, such as ".", throws, is
        // caught, and falls through to clearing the error.
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (AppUtils.isNotEmpty(s.toString())) {
                        if (Double.parseDouble(s.toString()) <= 0) {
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

        // Same live check as quantity: empty or 0 or less shows the error, and parse failures fall
        // through to clearing it.
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (AppUtils.isNotEmpty(s.toString())) {
                        if (Double.parseDouble(s.toString()) <= 0) {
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
            public void afterTextChanged(Editable s) {}
        });

        // Parsed as a double, so "2.5" passes this live check; only empty text or 0 or less is
        // flagged.
        bagsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (AppUtils.isNotEmpty(s.toString())) {
                        if (Double.parseDouble(s.toString()) <= 0) {
                            bagsLayout.setError("Bags count cannot be less than 1");
                            return;
                        }
                    } else {
                        bagsLayout.setError("Bags count cannot be less than 1");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bagsLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Checks a picked slot against the chosen date. With no date text, the error goes on the
        // date field instead. A parse failure of the slot time is logged and the slot is still
        // kept.
        auctionSlotInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if(AppUtils.isNotEmpty(getTextOrNull(auctionDateInput))){
                        // Only the time of day from start_time is used; the next lines move it
                        // onto today's date.
                        Date start = DateUtils2.CLOCK_SECONDS_FORMAT.parse(auctionSlots.get(position).getStart_time());
                        Calendar slotTime = Calendar.getInstance();
                        slotTime.setTime(start);

                        slotTime.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                        slotTime.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                        slotTime.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                        DebugLog.logWarning("Slot Date "+slotTime.get(Calendar.YEAR)+ " "+slotTime.get(Calendar.MONTH)+" "+slotTime.get(Calendar.DAY_OF_MONTH) +" "+slotTime.get(Calendar.HOUR_OF_DAY)+" "+slotTime.get(Calendar.MINUTE));
                        // calendar is the chosen auction date, so only today's slots can be
                        // flagged as expired.
                        if(DateUtils.isToday(calendar.getTimeInMillis())){
                            // Example: a slot starting at 10:00:00 with the current time at 11:30
                            // gives a positive difference, so it is marked expired. A later date
                            // never shows this error.
                            boolean isExpired =(System.currentTimeMillis()-slotTime.getTimeInMillis())>0;
                            if(isExpired){
                                auctionSlotLayout.setError("Time Slot Expired");
                            }
                        }
                    }else{
                        auctionDateLayout.setError("Select Auction Date");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                selectedSlot = auctionSlots.get(position);
            }
        });
        findView(R.id.rl_stock).setOnClickListener(this);

        // Searches once the trimmed text has at least two characters: "ab" triggers a search,
        // while "a" or " a " does not. Any such edit drops selectedClient, so submit needs a fresh
        // pick.
        farmerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().trim().length() >= 2) {
                        selectedClient = null;
                        debounceFarmerSearch(s.toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

        });

        // Replaces the field-initialized adapter. The commodity click handler above reads
        // positions from this instance.
        commodityAdapter = new CommodityAutoCompleteAdapter(commodities);
        commodityInput.setAdapter(commodityAdapter);
        varietyInput.setAdapter(varietyAdapter);

        if(selectedCommodity!=null){
            commodityInput.setText(selectedCommodity.getCom_name());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uri.encode escapes the key before it goes into the query string. The result replaces
     * clients, is wrapped in a new adapter, and the dropdown is shown and filtered against the
     * key.
     */
    private void fetchFarmers(String key) {

        String url = Constants.HOST_URL_HTTPS + "farmer/abcSearchFarmer.php?key=" + Uri.encode(key);

        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                ClientResponse result = AppUtils.fromJson(response.toString(), ClientResponse.class);
                if (result != null && !result.isError()) {
                    clients = result.getData();
                    clientAdapter = new ClientAutoCompleteAdapter2(clients);
                    clientAdapter.updateItems(clients);
                    farmerInput.showDropDown();
                    farmerInput.setAdapter(clientAdapter);
                    farmerInput.performFiltering(key, 0);
                }
                // The spinner is hidden in onSuccess, onError and onFinish; hideProgress returns
                // early when it is already gone, so repeat calls do nothing.
                hideProgress();
            }

            @Override
            public void onError(int statusCode, String resultString) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));

    }

    /**
     * The visibility check makes repeated calls harmless, since several callbacks call it for the
     * same request.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() == View.GONE) {
            return;
        }
        progressBar.setVisibility(View.GONE);

    }

    private void showProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    // Waits for typing to pause before searching; a search right after picking a farmer is skipped once
    private void debounceFarmerSearch(final String query) {
        // Each call cancels the pending search. For example, keys typed 300 ms apart produce only
        // one search, for the last text, 800 ms after the final key.
        if(searchRunnable!=null){
            handler.removeCallbacks(searchRunnable);
        }
        searchRunnable = new Runnable() {
            public void run() {
                if(searchEnabled) {
                    fetchFarmers(query);
                }
                // Reset after every run, skipped or not, so one farmer pick suppresses exactly one
                // search.
                searchEnabled=true;
            }
        };

        int DEFAULT_DELAY = 800;
        handler.postDelayed(searchRunnable,DEFAULT_DELAY);
    }

    /**
     * Queries by the stored mandi_id (defaulting to "0") and the commodity id. A null or empty
     * variety list hides the variety row, otherwise the row is shown and the dropdown opens.
     */
    private void fetchVarieties(int commodityId) {

        String url = Constants.HOST_URL_HTTPS + "farmer/abcGetFarmerCommodityDetails.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0")+"&com_id="+commodityId;
        showLoading();

        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                CommodityDataResponse commodityData = AppUtils.fromJson(response.toString(),CommodityDataResponse.class);
                if(commodityData!=null) {
                    ArrayList<Commodity> varieties = commodityData.getData().getVarieties();
                    if(varieties ==null || varieties.isEmpty()){
                        fadeOut(varietyRow);
                    }else{
                        fadeIn(varietyRow);
                    }
                    // Stored on the activity because submit() decides from this list whether a
                    // variety is required.
                    ActivityGatePassDetails.this.varieties =  varieties;
                    varietyAdapter.updateCommodities(varieties);
                    varietyInput.showDropDown();
                }
            }

            @Override
            public void onError(int statusCode, String resultString) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Queries by the stored mandi_id alone. It refreshes the commodity dropdown and keeps the
     * first template when the response has one.
     */
    private void fetchFarmerCommodities() {

        String url = Constants.HOST_URL_HTTPS + "farmer/abcGetFarmerCommodityDetails.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0");
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                CommodityDataResponse commodityData = AppUtils.fromJson(response.toString(),CommodityDataResponse.class);
                if(commodityData!=null) {

                    ArrayList<Commodity> commodities = commodityData.getData().getCommodities();
                    if(commodityData.getData().getTemplate()!=null && !commodityData.getData().getTemplate().isEmpty()){
                       template = commodityData.getData().getTemplate().get(0);
                    }
                    commodityAdapter.updateCommodities(commodities);
                    commodityInput.showDropDown();
                }
            }

            @Override
            public void onError(int statusCode, String resultString) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    /**
     * Runs from the success dialog's dismiss listener and hands appData back under "app_data" with
     * RESULT_OK.
     */
    private void returnDataAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("app_data", appData);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Season entries use the PackagingType model; the season pick reads getSeason_name from it.
     */
    private SeasonAdapter seasonAdapter;
    private ArrayList<PackagingType> seasons = new ArrayList<>();

    /**
     * Replaces seasons with the response list, pushes it into the adapter and opens the dropdown.
     */
    private void fetchSeasons() {

        String url = Constants.HOST_URL_HTTPS + "farmer/abcSeasonListing.php?";
        showLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                PackagingTypeResponse commodityData = AppUtils.fromJson(response.toString(),PackagingTypeResponse.class);
                if(commodityData!=null) {
                    seasons = commodityData.getData();
                    seasonAdapter.updateSeasons(seasons);
                    seasonInput.showDropDown();
                }
            }

            @Override
            public void onError(int statusCode, String resultString) {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignore clicks that follow the previous one within 750 ms
        if (SystemClock.elapsedRealtime() - lastPollTime < 750L) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // Updated only for accepted clicks. For example, clicks at 0, 500 and 800 ms: the one at
        // 500 is dropped and the one at 800 runs, since 800 − 0 ≥ 750.
        lastPollTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.tv_save:{
                submit();
            }
            break;

            case R.id.tv_cancel:
            case R.id.iv_navigation:{
                finish();
            }
            break;

            // Appends a blank entry to the list the adapter was built over, then refreshes it so
            // the new form appears.
            case R.id.tv_add_new_vehicle:{
                Vehicle vehicle = new Vehicle();
                vehicles.add(vehicle);
                vehicleAdapter.refresh();
            }
            break;

            // The picker opens on the date held in calendar, and the chosen date is written back
            // into calendar and the field.
            case R.id.et_auction_date: {
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        auctionDateInput.setText(DateUtils2.LONG_DATE_FORMAT.format(calendar.getTime()));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // Today stays pickable while earlier days are blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 10000L);

                Calendar rightNow = Calendar.getInstance();
                // The latest pickable date is two calendar months from now.
                rightNow.add(Calendar.MONTH, 2);

                datePickerDialog.getDatePicker().setMaxDate(rightNow.getTimeInMillis());
                datePickerDialog.show();

            }
            break;

            default:
                break;
        }
    }

    /**
     * Checks every field before stopping, so all errors appear at once. Vehicles are checked only
     * when the fields pass, and the request is sent only when everything passes.
     */
    public void submit() {
        quantityInput.clearFocus();
        String qty = getTextOrNull(quantityInput);
        String price = getTextOrNull(priceInput);
        String bagsCount = getTextOrNull(bagsInput);

        boolean isValid = true;
        if (selectedClient == null) {
            wrsrLayout.setError("Select a farmer");
            isValid = false;
        }

        if (!AppUtils.isNotEmpty(qty)) {
            quantityLayout.setError("Enter Valid Quantity");
            isValid = false;
        } else {
            // Rejects any text that parseOrZero turns into 0 or less, including text it cannot
            // parse.
            if (NumberFormatUtils.parseOrZero(qty) <= 0) {
                quantityLayout.setError("Quantity cannot be less than 1");
                isValid = false;
            }
        }

        if (!AppUtils.isNotEmpty(price)) {
            priceLayout.setError("Enter valid price");
            isValid = false;
        } else {
            if (NumberFormatUtils.parseOrZero(price) <= 0) {
                priceLayout.setError("Price cannot be 0");
                isValid = false;
            }
        }

        // A variety is required only when the loaded variety list is non-empty.
        if(varieties!=null && varieties.size()!=0) {
            if (selectedVariety == null) {
                varietyLayout.setError("Select variety");
                isValid = false;
            }
        }

        if(selectedCommodity==null){
            commodityLayout.setError("Select Commodity");
            isValid = false;
        }

        if(packagingType==null){
            packagingLayout.setError("Select Packaging Type");
            isValid = false;
        }

        // A bag count is required only for packaging with a bag capacity above 0, which matches
        // when the bags row is shown.
        if(packagingType!=null && packagingType.getBag_capacity()>0) {
            if (!AppUtils.isNotEmpty(bagsCount)) {
                bagsLayout.setError("Enter Bags count");
                isValid = false;
            } else {
                if (NumberFormatUtils.parseOrZero(bagsCount) <= 0) {
                    bagsLayout.setError("Bags count cannot be less than 1");
                    isValid = false;
                }
            }
        }

        ArrayList<Vehicle> vehicles = vehicleAdapter.getVehicles();

        // An empty vehicle list stops the submit with a message. The contents of each vehicle are
        // not checked here.
        if(isValid && (vehicles==null || vehicles.size()==0)) {
            showMessage(findView(R.id.root_layout),"Enter vehicle details");
            shakeRootLayout();
            return;
        }

        if(isValid) {
            requestParams.put("com_id",selectedCommodity.getCom_id());
            if (selectedVariety != null) {
                requestParams.put("var_id",selectedVariety.getCom_id());
            }
            requestParams.put("price",price);
            requestParams.put("bagId",packagingType.getBag_id());
            // An empty bag count is sent as 0, which is the case for packaging with no bag
            // capacity.
            if (AppUtils.isNotEmpty(bagsCount)) {
                requestParams.put("countOfBag", bagsCount);
            }else{
                requestParams.put("countOfBag", 0);
            }

            requestParams.put("trucks",vehicles);
            requestParams.put("client_id",selectedClient.getClient_id());
            requestParams.put("qty",qty);
            if(seasonType!=null){
                requestParams.put("season",seasonType.getSeason_name());
            }

            HashMap<String,Object> params = new HashMap<>();
            // Store details come from preferences with null defaults, and location_id is read from
            // the "pc_location_id" key.
            params.put("mandi_id",PreferenceUtils.getOrDefault("mandi_id",null));
            params.put("pc_name",PreferenceUtils.getOrDefault("pc_name",null));
            params.put("pc_id",PreferenceUtils.getOrDefault("pc_id",null));
            params.put("location_id",PreferenceUtils.getOrDefault("pc_location_id",null));
            params.put("pc_address",PreferenceUtils.getOrDefault("pc_address",null));
            requestParams.put("info",params);

        } else {
            shakeRootLayout();
            quantityInput.clearFocus();
        }

        if (isValid) {
            createGatePass(requestParams);
        } else {
            shakeRootLayout();
        }
    }

    /**
     * The view is set to VISIBLE only when the alpha animation ends, so it fades in from whatever
     * alpha it had.
     */
    private void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.animate().translationY(0).alpha(1.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Mirrors fadeIn: the alpha goes to 0 and the view is set to GONE when the animation ends.
     */
    private void fadeOut(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().translationY(0).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the params as a form. A reply flagged as an error shows the server message, and an
     * unreadable reply or a failed call shows a generic error. Success shows a dialog whose
     * dismissal returns to the caller.
     */
    public void createGatePass(HashMap<String,Object> requestParams) {
        String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php";
        showLoading();
        ApiClient.getInstance().postForm(url, requestParams, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideLoading();
                CommentResponse createResponse = AppUtils.fromJson(response.toString(), CommentResponse.class);
                if (createResponse != null) {
                    if (createResponse.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(ActivityGatePassDetails.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error");
                        dialog.setMessage(createResponse.getMessage());
                        dialog.show();
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(ActivityGatePassDetails.this, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitle("Success");
                        dialog.setMessage("Gate Pass Created successfully");
                        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                returnDataAndFinish();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    MessageDialog2 dialog = new MessageDialog2(ActivityGatePassDetails.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Error");
                    dialog.setMessage("Failed to Process Request");
                    dialog.show();
                }
            }

            @Override
            public void onError(int statusCode, String resultString) {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(ActivityGatePassDetails.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Error");
                dialog.setMessage("Failed to Process Request");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Drops any queued farmer search so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
