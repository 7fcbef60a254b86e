/*
 * Supplies warehouse subtype names as suggestions to an AdapterView with filtering support.
 * getView reuses rows through a tagged holder. The filter ignores the typed text: each pass hands
 * back the current list unchanged, and publishing assigns it back to items. getItem returns the
 * name string, while getWarehouseAt returns the model.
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
import com.dorralix.starnova.model.WarehouseModel;

import java.util.ArrayList;

public class WarehouseSuggestAdapter extends BaseAdapter implements Filterable {

    /**
     * The constructor replaces this initial list. A null list gives a count of 0, but getView,
     * getItem and filtering would throw.
     */
    public ArrayList<WarehouseModel> items = new ArrayList<WarehouseModel>();
    public Filter filter = new WarehouseFilter();

    public WarehouseSuggestAdapter(ArrayList<WarehouseModel> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the model.
        return items.get(position).getWarehouse_subtype_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated only when there is none to reuse. Its holder is kept in the view
        // tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item, parent, false);
            viewHolder = new SuggestViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestViewHolder) convertView.getTag();
        }
        viewHolder.titleText.setText(items.get(position).getWarehouse_subtype_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void replaceItems(ArrayList<WarehouseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range index or a null list prints the stack trace and returns null.
     */
    public WarehouseModel getWarehouseAt(int index) {
        try {
            return items.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class WarehouseFilter extends Filter {

        /**
         * The constraint is never read, so any typed text yields the full current list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filtered = new FilterResults();
            filtered.values = items;
            filtered.count = items.size();
            return filtered;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<WarehouseModel>) results.values;
            // A count of 0, such as an empty list, invalidates the data instead of just marking it
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    public static class SuggestViewHolder {
        public TextView titleText;
    }
}
