package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.OutsideLocationModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each outside location's name. Its filter never narrows the list.
 */
public class OutsideLocationAdapter extends BaseAdapter implements Filterable {
    public ArrayList<OutsideLocationModel> items;
    public Filter filter = new LocationFilter();

    public OutsideLocationAdapter(ArrayList<OutsideLocationModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the model itself; the filter turns it into the text the field shows.
     */
    @Override
    public OutsideLocationModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new LocationViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getOutside_location_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class LocationViewHolder {
        public TextView titleView;
    }

    public class LocationFilter extends Filter {

        /**
         * Ignores the constraint and hands back the current list, so every entry stays listed and
         * a position always indexes the caller's list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items != null ? items.size() : 0;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<OutsideLocationModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((OutsideLocationModel) resultValue).getOutside_location_name();
        }
    }
}
