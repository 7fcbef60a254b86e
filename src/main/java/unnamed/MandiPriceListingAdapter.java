package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.MandiPriceListingModel;

import java.util.ArrayList;

/**
 * Lists mandi price entries. `listings` is the caller's list, refilled in place by the caller;
 * `shownListings` is what is bound, and the search filter swaps it.
 */
public class MandiPriceListingAdapter extends RecyclerView.Adapter<MandiPriceListingAdapter.ListingViewHolder> {

    public ArrayList<MandiPriceListingModel> listings;
    public ArrayList<MandiPriceListingModel> shownListings;
    public Callback callback;
    public Filter filter = new MandiFilter();

    public MandiPriceListingAdapter(ArrayList<MandiPriceListingModel> listings, Callback callback) {
        this.listings = listings;
        this.shownListings = listings;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ListingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mandi_price_listing_item_layout, parent, false);
        return new ListingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListingViewHolder holder, int position) {
        MandiPriceListingModel listing = shownListings.get(position);
        holder.mandiView.setText(listing.getMandi_name());
        holder.commodityView.setText(listing.getCommodity_name());
        holder.varietyView.setText(listing.getVariety_name());
        holder.minPriceView.setText(listing.getMin_price());
        holder.maxPriceView.setText(listing.getMax_price());
        holder.arrivalView.setText(listing.getArival_qty());
        holder.dateView.setText(listing.getDate_created());
    }

    @Override
    public int getItemCount() {
        return shownListings == null ? 0 : shownListings.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public class MandiFilter extends Filter {

        /**
         * Case-insensitive substring match on the mandi name. An empty query gives the caller's
         * list itself back, so its later refills show again.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (listings == null || constraint == null || constraint.length() == 0) {
                results.values = listings;
                results.count = listings != null ? listings.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<MandiPriceListingModel> matches = new ArrayList<>();
            for (int i = 0; i < listings.size(); i++) {
                String name = listings.get(i).getMandi_name();
                if (name != null && name.toLowerCase().contains(query)) {
                    matches.add(listings.get(i));
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownListings = (ArrayList<MandiPriceListingModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ListingViewHolder extends RecyclerView.ViewHolder {

        public TextView mandiView, commodityView, varietyView, minPriceView, maxPriceView,
                arrivalView, dateView;

        public ListingViewHolder(View itemView) {
            super(itemView);
            mandiView = itemView.findViewById(R.id.tv_mandi_name);
            commodityView = itemView.findViewById(R.id.tv_commodity_name);
            varietyView = itemView.findViewById(R.id.tv_variety_name);
            minPriceView = itemView.findViewById(R.id.tv_min_price);
            maxPriceView = itemView.findViewById(R.id.tv_max_price);
            arrivalView = itemView.findViewById(R.id.tv_arrival_qty);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Implemented by the screen that hosts the list. The rows report nothing back yet.
     */
    public interface Callback {
    }
}
