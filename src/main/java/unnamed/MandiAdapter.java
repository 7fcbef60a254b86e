/*
 * Auto-complete adapter for Mandi entries that shows each entry's wh_id and returns it from
 * getItem. items is the source list, and visibleItems is what getCount, getItem and getView read.
 * The constructor and setItems point both fields at the same list. MandiFilter collects entries
 * whose wh_id contains the typed text, ignoring case. publishResults then refreshes or invalidates
 * depending on whether anything matched.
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
import com.dorralix.starnova.model.Mandi;

import java.util.ArrayList;

public class MandiAdapter extends BaseAdapter implements Filterable {

    public ArrayList<Mandi> items;
    public ArrayList<Mandi> visibleItems = new ArrayList<>();
    public Filter filter;

    public MandiAdapter(ArrayList<Mandi> items) {
        this.items = items;
        this.visibleItems = items;
        this.filter = new MandiFilter();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the wh_id string, not the Mandi object.
        return visibleItems.get(position).getWh_id();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class MandiViewHolder {
        public TextView titleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MandiViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A row view and its holder are created only when no recycled view is given; otherwise the
        // holder comes back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item,
                    parent, false);
            holder = new MandiViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (MandiViewHolder) convertView.getTag();
        }
        Mandi item = visibleItems.get(position);
        holder.titleView.setText(item.getWh_id());

        return convertView;
    }

    /**
     * Resets both the source and the shown list to the same new list, then refreshes.
     */
    public void setItems(ArrayList<Mandi> items) {
        this.items = items;
        this.visibleItems = items;
        notifyDataSetChanged();
    }

    public class MandiFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Mandi> tempList = new ArrayList<>();

            // A null source or a null constraint yields an empty result. An empty constraint
            // matches every entry, since any string contains "".
            if (items != null && constraint != null) {
                for (int i=0;i<items.size();i++) {
                    // Logs each wh_id it examines as a warning, so a large list produces one log
                    // line per entry on every filter pass.
                    DebugLog.logWarning(items.get(i).getWh_id());
                    // Both sides are lowercased, so case is ignored. Every wh_id must be non-null
                    // here.
                    if (items.get(i).getWh_id().toLowerCase().contains(constraint.toString().toLowerCase()))   tempList.add(items.get(i));
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults filterResults) {
            visibleItems = (ArrayList<Mandi>) filterResults.values;
            visibleItems = items;
            // A zero count invalidates the data set; any match only reports a change.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
