package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.MandiPriceListingModel;

import java.util.ArrayList;

/**
 * Lists mandi price entries and searches them by mandi name. The caller refills its list in place.
 */
public class MandiPriceListingAdapter
        extends SearchableListAdapter<MandiPriceListingModel, MandiPriceListingAdapter.ListingViewHolder> {

    public Callback callback;

    public MandiPriceListingAdapter(ArrayList<MandiPriceListingModel> listings, Callback callback) {
        super(listings);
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
        MandiPriceListingModel listing = shownItems.get(position);
        holder.mandiView.setText(listing.getMandi_name());
        holder.commodityView.setText(listing.getCommodity_name());
        holder.varietyView.setText(listing.getVariety_name());
        holder.minPriceView.setText(listing.getMin_price());
        holder.maxPriceView.setText(listing.getMax_price());
        holder.arrivalView.setText(listing.getArival_qty());
        holder.dateView.setText(listing.getDate_created());
    }

    @Override
    public boolean matches(MandiPriceListingModel listing, CharSequence constraint) {
        return containsIgnoringCase(listing.getMandi_name(), constraint);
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
