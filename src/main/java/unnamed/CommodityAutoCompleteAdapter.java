/*
 * Supplies commodity names as rows for an auto-complete dropdown. The rows come from a list that
 * callers pass in through the constructor or swap in with updateCommodities. Each row shows only
 * the commodity's name. The filter returns the current list unchanged whatever text is typed, so
 * the dropdown holds every commodity in the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Commodity;

import java.util.ArrayList;

public class CommodityAutoCompleteAdapter extends BaseAdapter implements Filterable {


    /**
     * The constructor replaces this initial empty list with its argument, and only the reference
     * is kept.
     */
    public ArrayList<Commodity> commodities = new ArrayList<Commodity>();

    public Filter filter = new CommodityFilter();

    public CommodityAutoCompleteAdapter(ArrayList<Commodity> commodities){
        this.commodities=commodities;
    }

    @Override
    public int getCount() {
        // A null list, as after updateCommodities(null), reports zero rows.
        return commodities != null ? commodities.size() : 0;
    }

    /**
     * Returns the full Commodity for a row. An out-of-range position or a null list prints the
     * stack trace and yields null instead of throwing.
     */
    public Commodity getCommodity(int position){
        try {
            return commodities.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Object getItem(int position) {
        // Yields the name string rather than the Commodity, so callers that need the object use
        // getCommodity.
        return commodities.get(position).getCom_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolder holder;

        // Only a new row inflates the layout and looks up the title view. A recycled view reuses
        // the holder stored in its tag, which skips findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.auto_complete_item, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView)view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        holder.titleView.setText(commodities.get(position).getCom_name());

        return view;
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Swaps the list reference and tells observers the rows changed.
     */
    public void updateCommodities(ArrayList<Commodity> data) {
        this.commodities = data;
        notifyDataSetChanged();
    }

    public class CommodityFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // The constraint is never read, so every query produces the whole current list, and an
            // empty list gives a count of 0.
            filterResults.values = commodities;
            filterResults.count = commodities.size();

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            // Filter calls this on the UI thread after performFiltering. A non-zero count sends a
            // change notice, while zero results mark the data set invalid.
            commodities = (ArrayList<Commodity>)filterResults.values;
            if(filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public static class ViewHolder {
        public TextView titleView;
    }

}
