package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.FarmLand;

import java.util.ArrayList;

/**
 * Dropdown of a farmer's lands by khasra number.
 */
public class FarmLandAutoCompleteAdapter extends BaseAdapter implements Filterable {
    public ArrayList<FarmLand> items;
    public Filter filter = new FarmLandFilter();

    public FarmLandAutoCompleteAdapter(ArrayList<FarmLand> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getKhsra_num();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(titleView);
        } else {
            titleView = (TextView) convertView.getTag();
        }
        titleView.setText(items.get(position).getKhsra_num());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public FarmLand getFarmLand(int position) {
        return items.get(position);
    }

    /**
     * Publishes the whole list whatever is typed, so a position always indexes the list given.
     */
    public class FarmLandFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items != null ? items.size() : 0;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
