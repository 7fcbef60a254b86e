/*
 * Lists countries with their dialing codes under letter section headers, and lets the user filter
 * them by name. CountriesFilter takes allItems, keeps the names that contain the query, orders
 * them by their first letter, and builds sectionedItems by inserting a header row before each
 * letter group. publishResults makes that list displayedItems. Every row lookup, sticky-header
 * callback and fast-scroll label reads displayedItems. onBindViewHolder styles a row either as a
 * header or as a country with a flag and a "(+code)" label. A tap on a row passes the model at
 * that position to CountrySelectedListener. filter.filter must run before any headers appear,
 * because the constructor shows items as given.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScroller;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CountriesCodeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class CountriesCodeAdapter extends RecyclerView.Adapter<CountriesCodeAdapter.CountryViewHolder> implements StickyHeaderDecoration.StickyHeaderInterface, FastScroller.SectionIndexer {
    public CountrySelectedListener listener;
    /**
     * The list given to the constructor, shown at first and used again when a filter result
     * carries no values.
     */
    public ArrayList<CountriesCodeModel> items;
    /**
     * The list the RecyclerView shows, and the one that positions from all callbacks index into.
     */
    public ArrayList<CountriesCodeModel> displayedItems = new ArrayList<>();
    public Filter filter = new CountriesFilter();
    /**
     * Source list for filtering. When it is null, performFiltering adds no matches.
     */
    public ArrayList<CountriesCodeModel> allItems;
    /**
     * Sorted matches from the last filtering, without header rows.
     */
    public ArrayList<CountriesCodeModel> filteredItems = new ArrayList<>();
    /**
     * Matches plus header rows, built anew by each filtering that has a list and a query.
     */
    public ArrayList<CountriesCodeModel> sectionedItems;
    /**
     * The position given to the most recent onBindViewHolder call, or -1 before the first bind.
     */
    public int lastBoundPosition = -1;

    public interface CountrySelectedListener {
        void onCountrySelected(CountriesCodeModel countriesCodeModel);
    }

    @Override
    public int getHeaderLayout(int position) {
        return R.layout.header_countries_code_item_layout;
    }

    public void onSearchStateChanged(boolean searching) {
    }

    @Override
    public boolean isHeader(int position) {
        return this.displayedItems.get(position).isHeader();
    }

    @Override
    public String getSectionText(int position) {
        // Shows the initial of the row at the given position. Names must be non-empty.
        return this.displayedItems.get(position).getCountry_name().substring(0, 1);
    }

    @Override
    public int getHeaderPositionForItem(int position) {
        // Walks back from the row to the nearest header. With headers at 0 and 3, row 5 gives 3,
        // and a row with no header above it gives 0.
        while (!isHeader(position)) {
            position--;
            if (position < 0) {
                return 0;
            }
        }
        return position;
    }

    @Override
    public void bindHeaderData(View view, int position) {
        ((TextView) view.findViewById(R.id.tv_country_name)).setText(this.displayedItems.get(position).getCountry_name());
    }

    public class CountriesFilter extends Filter {
        public CountriesFilter() {
        }

        // Sorts in place by the first letter of the country name only.
        public final ArrayList<CountriesCodeModel> sortByCountryName(ArrayList<CountriesCodeModel> countries) {
            // Any pair whose first letters are out of order is swapped, so after pass i position i
            // holds the smallest remaining initial. Names with the same initial are not ordered
            // among themselves.
            for (int i = 0; i < countries.size(); i++) {
                int next = i + 1;
                for (int j = next; j < countries.size(); j++) {
                    if (countries.get(i).getCountry_name().toLowerCase().substring(0, 1).compareTo(countries.get(j).getCountry_name().toLowerCase().substring(0, 1)) > 0) {
                        CountriesCodeModel countriesCodeModel = countries.get(i);
                        countries.set(i, countries.get(j));
                        countries.set(j, countriesCodeModel);
                    }
                }
            }
            return countries;
        }

        // Collects the matching countries and puts a header row before the first country of each initial letter.
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            ArrayList<CountriesCodeModel> matches = new ArrayList<>();
            if (CountriesCodeAdapter.this.allItems != null && constraint != null) {
                for (int i = 0; i < CountriesCodeAdapter.this.allItems.size(); i++) {
                    // The lowercased name is matched against the lowercased query, so case is
                    // ignored. An empty query matches every country.
                    if (CountriesCodeAdapter.this.allItems.get(i).getCountry_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(CountriesCodeAdapter.this.allItems.get(i));
                    }
                }
                // The cleared list is then replaced by matches, so the adapter never shares the
                // list it receives.
                CountriesCodeAdapter.this.filteredItems.clear();
                sortByCountryName(matches);
                CountriesCodeAdapter.this.filteredItems = matches;
                LinkedHashMap<String, Integer> firstPositions = new LinkedHashMap<>();
                for (int i = 0; i < CountriesCodeAdapter.this.filteredItems.size(); i++) {
                    String countryName = CountriesCodeAdapter.this.filteredItems.get(i).getCountry_name();
                    // A one-character name adds no letter to the set.
                    if (countryName.length() > 1) {
                        String letter = countryName.substring(0, 1).toUpperCase();
                        if (!firstPositions.containsKey(letter)) {
                            firstPositions.put(letter, i);
                        }
                    }
                }
                Set<String> letterSet = firstPositions.keySet();
                ArrayList<String> letters = new ArrayList<>(letterSet);
                // The letters are upper case and sorted, so they follow the same order as the
                // sorted matches.
                Collections.sort(letters);
                CountriesCodeAdapter.this.sectionedItems = new ArrayList<>();
                int sectionIndex = 0;
                int headerAdded = 0;
                // sectionIndex points at the next letter still waiting for a header. For [Albania,
                // Algeria, Belgium] with letters [A, B], Albania gets header A and moves to B.
                // Algeria does not start with B, so headerAdded drops back to 0. Belgium then gets
                // header B.
                for (int i = 0; i < CountriesCodeAdapter.this.filteredItems.size(); i++) {
                    if (sectionIndex < letters.size()) {
                        if (CountriesCodeAdapter.this.filteredItems.get(i).getCountry_name().substring(0, 1).toLowerCase().equals(letters.get(sectionIndex).toLowerCase())) {
                            if (headerAdded == 0) {
                                CountriesCodeModel header = new CountriesCodeModel();
                                header.setCountry_name(letters.get(sectionIndex));
                                header.setHeader(true);
                                CountriesCodeAdapter.this.sectionedItems.add(header);
                                sectionIndex++;
                                headerAdded++;
                                // This look-ahead covers a group of one country. For [Chad,
                                // Denmark] with letters [C, D], Chad gets header C, and Denmark
                                // already starts with D, so headerAdded is reset here. Without the
                                // reset, Denmark would get no header.
                                if (i + 1 < CountriesCodeAdapter.this.filteredItems.size() && sectionIndex < letters.size() && CountriesCodeAdapter.this.filteredItems.get(i + 1).getCountry_name().substring(0, 1).toLowerCase().equals(letters.get(sectionIndex).toLowerCase())) {
                                    headerAdded = 0;
                                }
                            }
                        } else {
                            headerAdded = 0;
                        }
                    }
                    // Each country is copied into a new model with the header flag false, so the
                    // source objects in allItems are left as they are.
                    CountriesCodeModel countriesCodeModel = new CountriesCodeModel();
                    countriesCodeModel.setCountry_name(CountriesCodeAdapter.this.filteredItems.get(i).getCountry_name());
                    countriesCodeModel.setCountry_code(CountriesCodeAdapter.this.filteredItems.get(i).getCountry_code());
                    countriesCodeModel.setCountry_short_name(CountriesCodeAdapter.this.filteredItems.get(i).getCountry_short_name());
                    countriesCodeModel.setFlag_path(CountriesCodeAdapter.this.filteredItems.get(i).getFlag_path());
                    countriesCodeModel.setId(CountriesCodeAdapter.this.filteredItems.get(i).getId());
                    countriesCodeModel.setPhone_length(CountriesCodeAdapter.this.filteredItems.get(i).getPhone_length());
                    countriesCodeModel.setRemarks(CountriesCodeAdapter.this.filteredItems.get(i).getRemarks());
                    countriesCodeModel.setHeader(false);
                    CountriesCodeAdapter.this.sectionedItems.add(countriesCodeModel);
                }
            }
            // Without a list or a query, the sectioned list from the previous filtering is
            // returned again.
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = CountriesCodeAdapter.this.sectionedItems;
            filterResults.count = CountriesCodeAdapter.this.sectionedItems.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
            Object values = filterResults.values;
            if (values != null) {
                // The displayed list becomes the filter's own list, headers included.
                CountriesCodeAdapter.this.displayedItems = (ArrayList) values;
            } else {
                CountriesCodeAdapter countriesCodeAdapter = CountriesCodeAdapter.this;
                countriesCodeAdapter.displayedItems = countriesCodeAdapter.items;
            }
            // Both branches redraw the whole list, including when nothing matched.
            if (filterResults.count > 0) {
                CountriesCodeAdapter.this.notifyDataSetChanged();
            } else {
                CountriesCodeAdapter.this.notifyDataSetChanged();
            }
        }
    }

    public Filter getFilter() {
        return this.filter;
    }

    /**
     * Starts out showing items unfiltered, with no header rows, until a filter publishes results.
     */
    public CountriesCodeAdapter(ArrayList<CountriesCodeModel> items, CountrySelectedListener countrySelectedListener, ArrayList<CountriesCodeModel> allItems) {
        this.items = items;
        this.displayedItems = items;
        this.listener = countrySelectedListener;
        this.allItems = allItems;
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView countryCodeView;
        public TextView countryNameView;
        public AppCompatImageView flagView;
        public LinearLayout parentLayout;
        public View separatorView;

        public CountryViewHolder(View view) {
            super(view);
            this.countryNameView = (TextView) view.findViewById(R.id.tv_country_name);
            this.countryCodeView = (TextView) view.findViewById(R.id.tv_country_code);
            this.flagView = (AppCompatImageView) view.findViewById(R.id.iv_flag);
            this.separatorView = view.findViewById(R.id.view_separater);
            this.parentLayout = (LinearLayout) view.findViewById(R.id.ll_parent_layout);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (CountriesCodeAdapter.this.listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Re-enables the row before the listener is called. Header rows are disabled while
                // bound, but a tap on one still reaches the listener.
                this.parentLayout.setEnabled(true);
                CountriesCodeAdapter.this.listener.onCountrySelected(CountriesCodeAdapter.this.displayedItems.get(getAdapterPosition()));
            }
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<CountriesCodeModel> displayed = this.displayedItems;
        if (displayed != null) {
            return displayed.size();
        }
        return 0;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.countries_code_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int position) {
        this.lastBoundPosition = position;
        // The model is looked up by the holder's adapter position, not by the position argument.
        CountriesCodeModel countriesCodeModel = this.displayedItems.get(countryViewHolder.getAdapterPosition());
        // Each branch sets color, typeface, padding, visibility and enabled state, because a
        // recycled holder may last have shown the other kind of row.
        if (countriesCodeModel.isHeader()) {
            countryViewHolder.countryNameView.setText(countriesCodeModel.getCountry_name());
            countryViewHolder.countryNameView.setTextColor(ColorUtils.getColor(R.color.theme_blue));
            countryViewHolder.countryNameView.setTypeface(TypefaceCache.loadTypeface(countryViewHolder.countryNameView.getContext(), ColorUtils.getString(R.string.GothamMedium)));
            countryViewHolder.countryCodeView.setVisibility(View.GONE);
            countryViewHolder.flagView.setVisibility(View.GONE);
            // The separator uses INVISIBLE, so it still takes up space.
            countryViewHolder.separatorView.setVisibility(View.INVISIBLE);
            countryViewHolder.parentLayout.setEnabled(false);
            // Header rows use 5dp vertical padding and country rows use 16dp, which makes headers
            // the shorter rows.
            countryViewHolder.countryNameView.setPadding(countryViewHolder.countryNameView.getPaddingLeft(), ColorUtils.getDimension(R.dimen.m5dp), countryViewHolder.countryNameView.getPaddingRight(), ColorUtils.getDimension(R.dimen.m5dp));
            return;
        }
        countryViewHolder.parentLayout.setEnabled(true);
        countryViewHolder.countryNameView.setText(countriesCodeModel.getCountry_name());
        countryViewHolder.countryNameView.setTextColor(ColorUtils.getColor(R.color.gray_new_color));
        countryViewHolder.separatorView.setVisibility(View.VISIBLE);
        countryViewHolder.countryNameView.setTypeface(TypefaceCache.loadTypeface(countryViewHolder.countryNameView.getContext(), ColorUtils.getString(R.string.GothamBook)));
        countryViewHolder.countryCodeView.setVisibility(View.VISIBLE);
        countryViewHolder.flagView.setVisibility(View.VISIBLE);
        countryViewHolder.countryNameView.setPadding(countryViewHolder.countryNameView.getPaddingLeft(), ColorUtils.getDimension(R.dimen.m16dp), countryViewHolder.countryNameView.getPaddingRight(), ColorUtils.getDimension(R.dimen.m16dp));
        // A code of 44 shows as "(+44)".
        countryViewHolder.countryCodeView.setText("(+" + countriesCodeModel.getCountry_code() + ")");
        // With a flag path, the image is resized to fit the view, and the placeholder shows while
        // it loads.
        if (AppUtils.isNotEmpty(countriesCodeModel.getFlag_path())) {
            RequestCreator request = Picasso.with(countryViewHolder.flagView.getContext()).load(countriesCodeModel.getFlag_path());
            request.fit();
            request.placeholder(ContextCompat.getDrawable(countryViewHolder.flagView.getContext(), R.drawable.ic_placeholder));
            request.into(countryViewHolder.flagView);
            return;
        }
        // Without a flag path, the placeholder drawable itself is loaded, which also replaces a
        // flag left over from a recycled row.
        RequestCreator placeholderRequest = Picasso.with(countryViewHolder.flagView.getContext()).load(R.drawable.ic_placeholder);
        placeholderRequest.placeholder(ContextCompat.getDrawable(countryViewHolder.flagView.getContext(), R.drawable.ic_placeholder));
        placeholderRequest.into(countryViewHolder.flagView);
    }
}
