/*
 * Backs an auto-complete list of IdValue entries: each row shows the entry's value text, and
 * getIdValueAt returns the whole entry for a chosen position. getView reuses row views through a
 * holder kept in the view tag. The filter passes the current list through unchanged, then either
 * refreshes or invalidates depending on whether the list is empty.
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
import com.dorralix.starnova.model.IdValue;

import java.util.ArrayList;

public class IdValueAdapter extends BaseAdapter implements Filterable {

    public ArrayList<IdValue> items = new ArrayList<>();
    public Filter filter;

    public IdValueAdapter(ArrayList<IdValue> items) {
        this.items = items;
        this.filter = new IdValueFilter();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView and getItem are not asked for any position.
        return items != null ? items.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the value text, not the IdValue; callers needing the id use getIdValueAt.
        return items.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different entry once the list
        // changes.
        return position;
    }

    public static class IdValueViewHolder {
        public TextView titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdValueViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates and looks up the title view only when there is no recycled view. Reused views
        // get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item,
                    parent, false);
            holder = new IdValueViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (IdValueViewHolder) convertView.getTag();
        }
        IdValue item = items.get(position);
        holder.titleView.setText(item.getValue());

        return convertView;
    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is missing.
     */
    public IdValue getIdValueAt(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class IdValueFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            filterResults.values = items;
            filterResults.count = items.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            items = (ArrayList<IdValue>) filterResults.values;
            // An empty result invalidates the data set, while a non-empty one only reports a
            // change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
