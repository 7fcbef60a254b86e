/*
 * Shows a searchable list of countries, split into first-letter sections, from the data passed in
 * through the intent, and returns the tapped country to the caller. onCreate reads the
 * CountryCodeResponse under "data_response" and works out the sorted first-letter sections. It
 * then builds displayItems by putting a header model before each section's first country and
 * copying every country into a non-header model. displayItems, the raw countries list and this
 * activity as listener go to CountriesCodeAdapter. Search text goes to the adapter's filter,
 * scroll direction goes to onSearchStateChanged, and a selection comes back through
 * onCountrySelected, which sets the result and finishes.
 */
package com.dorralix.starnova.activity;

import unnamed.StickyHeaderDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CountriesCodeModel;
import com.dorralix.starnova.model.CountryCodeResponse;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.BaseActivity2;
import unnamed.CountriesCodeAdapter;

public class ActivityCountryCodeListing extends BaseActivity2 implements CountriesCodeAdapter.CountrySelectedListener {

    public EditTextPlus searchField;
    public FastScrollRecyclerView countryListView;

    /**
     * Stays an empty list unless the response carries a non-empty data list; with no countries, no
     * sections or rows are built and the adapter receives two empty lists.
     */
    public ArrayList<CountriesCodeModel> countries = new ArrayList<>();
    public ArrayList<CountriesCodeModel> displayItems = new ArrayList<>();

    // Country list passed in by the caller
    public CountryCodeResponse countryCodeResponse;

    // Adapter
    public CountriesCodeAdapter adapter;

    // Last first visible position, used to detect the scroll direction
    public static int firstVisiblePosition;

    // Storing the index for Header
    public int headerIndex = 0, headerPending = 0;
    /**
     * Maps each upper-cased first letter to the index of the last country starting with it,
     * because put overwrites earlier entries; onCreate reads only its key set.
     */
    public LinkedHashMap<String, Integer> sectionIndexMap;

    public static CountriesCodeAdapter getAdapter(ActivityCountryCodeListing activityCountryCodeListing) {
        return activityCountryCodeListing.adapter;
    }

    public static int getFirstVisiblePosition() {
        return firstVisiblePosition;
    }

    /**
     * Returns the value it stores so the scroll listener can assign it in one statement; the field
     * is static, so every instance of this activity shares one position.
     */
    public static int setFirstVisiblePosition(int firstVisiblePosition) {
        ActivityCountryCodeListing.firstVisiblePosition = firstVisiblePosition;
        return firstVisiblePosition;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code_listing);

        findView(R.id.iv_navigation).setOnClickListener(this);

        searchField = (EditTextPlus) findView(R.id.et_search_country);
        countryListView = (FastScrollRecyclerView) findView(R.id.rv_country_names);

        countryCodeResponse = getIntent().getParcelableExtra("data_response");

        if (countryCodeResponse != null && countryCodeResponse.getData() != null && !countryCodeResponse.getData().isEmpty()) {
            countries = countryCodeResponse.getData();
        }

        sectionIndexMap = new LinkedHashMap<>();
        String countryName, firstLetter;
        for (int i = 0; i < countries.size(); i++) {
            countryName = countries.get(i).getCountry_name();
            // Names of one character or less add no section key, so such a country never opens a
            // section of its own.
            if (countryName.length() > 1) {
                firstLetter = countryName.substring(0, 1).toUpperCase();
                sectionIndexMap.put(firstLetter, i);
            }
        }

        // Get the set of section keys
        Set<String> keySet = sectionIndexMap.keySet();

        // Convert Set to ArrayList
        ArrayList<String> sectionList = new ArrayList<>(keySet);

        // Sort the list alphabetically
        Collections.sort(sectionList);

        // Walks countries once, with headerIndex pointing at the next section to open; a header is
        // added only when the current name's first letter matches that section and headerPending
        // is 0. For example, Albania, Algeria and Belgium with sections [A, B] give A, Albania,
        // Algeria, B, Belgium. Headers land in the right places only when countries arrive grouped
        // by first letter in the same alphabetical order as sectionList.
        for (int i = 0; i < countries.size(); i++) {

            if (headerIndex < sectionList.size()) {
                // Both sides are lower-cased before comparing, so the upper-cased section key
                // matches names starting in either case.
                if (countries.get(i).getCountry_name().substring(0, 1).toLowerCase().equals(sectionList.get(headerIndex).toLowerCase())) {
                    if (headerPending == 0) {
                        CountriesCodeModel countriesCodeModel = new CountriesCodeModel();
                        countriesCodeModel.setCountry_name(sectionList.get(headerIndex));
                        countriesCodeModel.setHeader(true);
                        displayItems.add(countriesCodeModel);
                        headerPending++;
                        headerIndex++;
                        // This look-ahead handles a one-country section followed directly by the
                        // next section: it resets headerPending to 0. Otherwise the next country
                        // would match its section with headerPending still 1 and get no header.
                        if (i + 1 < countries.size() && headerIndex < sectionList.size()) {
                            if (countries.get(i + 1).getCountry_name().substring(0, 1).toLowerCase().equals(sectionList.get(headerIndex).toLowerCase())) {
                                // Next item starts a new section, so allow its header
                                headerPending = 0;
                            }
                        }
                    }
                } else {
                    // Reset so that the next section's header gets added
                    headerPending = 0;
                }
            }
            // Every country, header or not, is copied into a fresh model flagged as a non-header
            // row, so displayItems holds objects separate from countries.
            CountriesCodeModel countriesCodeModel = new CountriesCodeModel();
            countriesCodeModel.setCountry_name(countries.get(i).getCountry_name());
            countriesCodeModel.setCountry_code(countries.get(i).getCountry_code());
            countriesCodeModel.setCountry_short_name(countries.get(i).getCountry_short_name());
            countriesCodeModel.setFlag_path(countries.get(i).getFlag_path());
            countriesCodeModel.setId(countries.get(i).getId());
            countriesCodeModel.setPhone_length(countries.get(i).getPhone_length());
            countriesCodeModel.setRemarks(countries.get(i).getRemarks());
            countriesCodeModel.setHeader(false);
            displayItems.add(countriesCodeModel);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        countryListView.setLayoutManager(layoutManager);
        adapter = new CountriesCodeAdapter(displayItems, this, countries);
        countryListView.setAdapter(adapter);
        // Read before the first layout pass, when LinearLayoutManager has no children and returns
        // RecyclerView.NO_POSITION, so the first onScrolled call counts as scrolling down.
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        countryListView.addItemDecoration(new StickyHeaderDecoration(countryListView, adapter));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each text change passes the trimmed text to the adapter's Filter, so leading or
                // trailing spaces never change the result.
                ActivityCountryCodeListing.getAdapter(ActivityCountryCodeListing.this).getFilter().filter(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        countryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Only a larger first-visible index than the stored one counts as scrolling down;
                // an equal index, such as a scroll that stays within one row, is treated as
                // scrolling up.
                if (lastFirstVisiblePosition > ActivityCountryCodeListing.getFirstVisiblePosition()) {
                    // Scroll Down
                    ActivityCountryCodeListing.getAdapter(ActivityCountryCodeListing.this).onSearchStateChanged(false);
                } else {
                    // Scroll Up
                    ActivityCountryCodeListing.getAdapter(ActivityCountryCodeListing.this).onSearchStateChanged(true);
                }
                firstVisiblePosition = ActivityCountryCodeListing.setFirstVisiblePosition(lastFirstVisiblePosition);
            }
        });

    }

    @Override
    public void onCountrySelected(CountriesCodeModel countriesCodeModel) {
        Intent intent = new Intent();
        // The caller reads the chosen model from the "countries_code_model_data" extra with
        // RESULT_OK; finishing right away means one selection at most is returned.
        intent.putExtra("countries_code_model_data", countriesCodeModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
