package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.PackagingType;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each season's name. Its filter never narrows the list.
 */
public class SeasonAdapter extends BaseAdapter implements Filterable {
    public ArrayList<PackagingType> items;
    public Filter filter = new SeasonFilter();

    public SeasonAdapter(ArrayList<PackagingType> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the text the field shows on selection, not the model.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position).getSeason_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeasonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new SeasonViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (SeasonViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getSeason_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public PackagingType getSeasonAt(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the list and redraws the rows.
     */
    public void updateSeasons(ArrayList<PackagingType> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class SeasonViewHolder {
        public TextView titleView;
    }

    public class SeasonFilter extends Filter {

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
            items = (ArrayList<PackagingType>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
