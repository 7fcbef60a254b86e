package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.WarehouseModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each warehouse's name. Typing narrows the list, and getWarehouseAt /
 * getItemAt read the narrowed rows.
 */
public class WarehouseAdapter2 extends BaseAdapter implements Filterable {
    /**
     * The caller's list, which every search runs over.
     */
    public ArrayList<WarehouseModel> items;
    /**
     * Rows that are counted and shown. It starts as the caller's list itself.
     */
    public ArrayList<WarehouseModel> visibleItems;
    public Filter filter = new WarehouseFilter();

    public WarehouseAdapter2(ArrayList<WarehouseModel> items) {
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
        return visibleItems.get(position).getWarehouse_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WarehouseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new WarehouseViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (WarehouseViewHolder) convertView.getTag();
        }
        holder.titleView.setText(visibleItems.get(position).getWarehouse_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public WarehouseModel getWarehouseAt(int position) {
        try {
            return visibleItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as getWarehouseAt.
     */
    public WarehouseModel getItemAt(int position) {
        return getWarehouseAt(position);
    }

    public static class WarehouseViewHolder {
        public TextView titleView;
    }

    public class WarehouseFilter extends Filter {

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
            ArrayList<WarehouseModel> matches = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String text = items.get(i).getWarehouse_name();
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
            visibleItems = (ArrayList<WarehouseModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
