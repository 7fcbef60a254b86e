package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Lab;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each lab's name. Typing narrows the list, and getLab reads the narrowed
 * rows.
 */
public class LabAdapter extends BaseAdapter implements Filterable {
    /**
     * The caller's list, which every search runs over.
     */
    public ArrayList<Lab> items;
    /**
     * Rows that are counted and shown. It starts as the caller's list itself.
     */
    public ArrayList<Lab> visibleItems;
    public Filter filter = new LabFilter();

    public LabAdapter(ArrayList<Lab> items) {
        this.items = items;
        this.visibleItems = items;
    }

    @Override
    public int getCount() {
        return visibleItems != null ? visibleItems.size() : 0;
    }

    /**
     * Returns the text the field shows on selection, not the model.
     */
    @Override
    public Object getItem(int position) {
        return visibleItems.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new LabViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (LabViewHolder) convertView.getTag();
        }
        holder.titleView.setText(visibleItems.get(position).getValue());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public Lab getLab(int position) {
        try {
            return visibleItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class LabViewHolder {
        public TextView titleView;
    }

    public class LabFilter extends Filter {

        /**
         * Case-insensitive substring match on the shown text. An empty or null constraint gives
         * the caller's whole list back.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (items == null || constraint == null || constraint.length() == 0) {
                results.values = items;
                results.count = items != null ? items.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<Lab> matches = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String text = items.get(i).getValue();
                if (text != null && text.toLowerCase().contains(query)) {
                    matches.add(items.get(i));
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            visibleItems = (ArrayList<Lab>) results.values;
            notifyDataSetChanged();
        }
    }
}
