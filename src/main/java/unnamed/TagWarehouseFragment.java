/*
 * Lets the user search for a warehouse by typing, pick one from the suggestions and submit it
 * tagged with the last known device location. Typing clears the selection and schedules a
 * debounced search whose results replace the warehouses list and the adapter items. A suggestion
 * click stores the selection, read from that same list by position. Submit posts the warehouse id
 * and coordinates, and WarehouseTagCallback handles the reply, closing the screen through leave
 * after success.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Mandi;
import com.dorralix.starnova.model.MandiResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TagWarehouseFragment extends FilePickerFragment
{

    public AutoCompleteTextViewPlusFilterable searchField;
    public TextInputLayoutPlus warehouseInputLayout;
    public TextViewPlus latitudeView;
    public TextViewPlus longitudeView;
    public MandiAdapter warehouseAdapter;
    /**
     * Set only by a suggestion click and cleared by every text change in onTextChanged, so submit
     * proceeds only for a pick the text has not been edited since.
     */
    public Mandi selectedWarehouse;
    /**
     * The click handler indexes this list by the clicked position, which is why each search
     * refills it with the same results given to the adapter.
     */
    public ArrayList<Mandi> warehouses = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Cleared by a suggestion click so the next scheduled search run is skipped; that run sets it
     * back to true.
     */
    public boolean searchEnabled = true;

    public static TagWarehouseFragment newInstance()
    {
        Bundle b = new Bundle();
        TagWarehouseFragment f = new TagWarehouseFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root;
        root = inflater.inflate(R.layout.fragment_tag_warehouse_new, container, false);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.tv_submit).setOnClickListener(this);

        searchField = (AutoCompleteTextViewPlusFilterable) findView(R.id.et_ware_house_);
        latitudeView = (TextViewPlus) findView(R.id.tv_latitude);
        longitudeView = (TextViewPlus) findView(R.id.tv_longitude);
        // Coordinates are shown only if MainActivity already holds a location when the view is
        // created; nothing here refreshes them later.
        if (MainActivity.lastLocation != null)
        {
            latitudeView.setText("Latitude: " + MainActivity.lastLocation.getLatitude());
            longitudeView.setText("Longitude: " + MainActivity.lastLocation.getLongitude());
        }
        progressBar = (ProgressBar) findView(R.id.pb_search);

        // The dropdown needs at least three characters, but scheduleSearch still runs on every
        // change, shorter text included.
        searchField.setThreshold(3);
        warehouseInputLayout = (TextInputLayoutPlus) findView(R.id.til_ware_house_);
        searchField.setTextChangeListener(warehouseInputLayout);
        findView(R.id.iv_done).setOnClickListener(this);
        warehouseAdapter = new MandiAdapter(warehouses);
        searchField.setAdapter(warehouseAdapter);
        searchField.addTextChangedListener(searchTextWatcher);
        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                selectedWarehouse = warehouses.get(position);
                // Picking an item changes the text; skip the search that change would trigger
                searchEnabled = false;
            }
        });
    }

    /** Shown as a dialog (MANAGE) it is dismissed; opened as a screen (side panel) it leaves through the back stack. */
    public void leave()
    {
        if (getShowsDialog())
        {
            dismiss();
        }
        else
        {
            getActivity().onBackPressed();
        }
    }

    public void showRetryMessage(String message, View.OnClickListener onClickListener)
    {

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_done:
                leave();
                break;

            case R.id.tv_submit:
                // Without a selection, submit sends nothing; it shows an error on the input layout
                // and shakes the host instead.
                if (selectedWarehouse != null)
                {
                    AnalyticsTracker.logEvent("Tag Warehouse", "On Click", "submit", 1L);
                    // The location is read from MainActivity at submit time; if none is known, no
                    // request is sent and an error dialog appears.
                    if (MainActivity.lastLocation != null)
                    {
                        HashMap<String, Object> data = new HashMap<>();
                        // The keys wh_pid, lat and lng form the post body, and the same map is
                        // kept by the callback for retries.
                        data.put("wh_pid", selectedWarehouse.getWh_pid());
                        data.put("lat", MainActivity.lastLocation.getLatitude());
                        data.put("lng", MainActivity.lastLocation.getLongitude());
                        tagWarehouse(data);

                    }
                    else
                    {
                        MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Unable To Find Current Location!");
                        dialog.show();
                    }
                }
                else
                {
                    warehouseInputLayout.setError("Select a warehouse");
                    shakeHostRootLayout();
                }
                break;

            case R.id.et_date:

                break;
        }
    }

    public final void tagWarehouse(HashMap<String, Object> data)
    {
        final String url = Constants.HOST_URL_HTTP
                + "warehouseMaster.php";

        // Every path of WarehouseTagCallback calls hideHostLoading, so this is always paired.
        showHostLoading();
        ApiRequest request = new ApiRequest(new WarehouseTagCallback(this, data));

        // Each call wraps a new WarehouseTagCallback, so every attempt, retries included, gets its
        // own callback holding this data.
        ApiClient.getInstance().postSecure(url, data, request);
    }

    public Runnable pendingSearch;
    public Handler handler = new Handler();
    public TextWatcher searchTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            selectedWarehouse = null;
            scheduleSearch(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    };

    // Debounces typing: the search runs 800 ms after the last text change
    public final void scheduleSearch(final String query)
    {
        // Cancelling the previous runnable lets only the last change within 800 ms reach the
        // server; for example, three letters typed 200 ms apart give one search, 800 ms after the
        // third.
        if (pendingSearch != null)
            handler.removeCallbacks(pendingSearch);
        pendingSearch = new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is read when the runnable runs, not when it was scheduled, so a click
                // in between suppresses that search; resetting it afterwards lets the next edit
                // search normally.
                if (searchEnabled) fetchWarehouses(query);
                searchEnabled = true;
            }
        };
        handler.postDelayed(pendingSearch, 800);
    }

    public final void fetchWarehouses(final String query)
    {

        // The query is percent-encoded with Uri.encode, and the user id is read from preferences.
        final String url = Constants.HOST_URL_HTTP
                + "getActiveWarehouseData.php?" + "fk_emp_id=" + PreferenceUtils.getOrDefault("userid", "")
                + "&searchName=" + Uri.encode(query);
        showProgressBar();
        ApiClient.getInstance().getResource(url, new ApiRequest(new ResponseCallback()
        {
            @Override
            public void onSuccess(final int requestCode, Object response)
            {
                // The body is parsed as a MandiResponse. Its data replaces the list contents and
                // the adapter items, then filtering runs again with the query this search was made
                // for, so the dropdown reflects the new items.
                MandiResponse fertilizerDetailsResponse = AppUtils.fromJson(String.valueOf(response), MandiResponse.class);
                ArrayList<Mandi> data = fertilizerDetailsResponse.getData();
                warehouses.clear();
                warehouses.addAll(data);
                warehouseAdapter.setItems(data);
                searchField.performFiltering(query, 0);
                hideProgressBar();
            }

            @Override
            public void onError(int code, String message)
            {
                hideProgressBar();
            }

            @Override
            public void onFinish()
            {
                hideProgressBar();
            }
        }));

    }

    /**
     * The visibility check makes repeated calls from onSuccess, onError and onFinish harmless.
     */
    public final void hideProgressBar()
    {
        if (progressBar.getVisibility() == View.GONE)
            return;
        progressBar.setVisibility(View.GONE);
    }

    public final void showProgressBar()
    {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removing the pending runnable keeps a delayed search from running against this destroyed
        // view.
        if (pendingSearch != null)
            handler.removeCallbacks(pendingSearch);
        super.onDestroyView();
    }
}
