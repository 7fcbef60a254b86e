package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.RequestType;

import java.util.ArrayList;

/**
 * Dropdown of auction time slots by their text.
 */
public class AuctionSlotAdapter extends BaseAdapter implements Filterable {
    public ArrayList<RequestType> items;
    public Filter filter = new RequestTypeFilter();

    public AuctionSlotAdapter(ArrayList<RequestType> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getText();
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
        titleView.setText(items.get(position).getText());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Shows the given slots in place of the current ones.
     */
    public void updateRequestTypes(ArrayList<RequestType> requestTypes) {
        this.items = requestTypes;
        notifyDataSetChanged();
    }

    /**
     * Publishes the whole list whatever is typed, so a position always indexes the list given.
     */
    public class RequestTypeFilter extends Filter {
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
