package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.BankAccount;

import java.util.ArrayList;

/**
 * Dropdown of a bank's branches by branch name.
 */
public class BankAccountAdapter extends BaseAdapter implements Filterable {
    public ArrayList<BankAccount> allItems;
    public ArrayList<BankAccount> displayedItems;
    public Filter filter = new BankAccountFilter();

    public BankAccountAdapter(ArrayList<BankAccount> items) {
        this.allItems = items;
        this.displayedItems = items;
    }

    @Override
    public int getCount() {
        return displayedItems != null ? displayedItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position).getBranch_name();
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
        titleView.setText(displayedItems.get(position).getBranch_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * The item shown at a position of the dropdown, which may be narrowed by the typed text.
     */
    public BankAccount getAccount(int position) {
        return displayedItems.get(position);
    }

    /**
     * Keeps the entries whose name contains the typed text, ignoring case; no text keeps all.
     */
    public class BankAccountFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (allItems == null || constraint == null || constraint.length() == 0) {
                results.values = allItems;
                results.count = allItems != null ? allItems.size() : 0;
                return results;
            }
            String text = constraint.toString().toLowerCase();
            ArrayList<BankAccount> matches = new ArrayList<>();
            for (BankAccount item : allItems) {
                if (item.getBranch_name() != null && item.getBranch_name().toLowerCase().contains(text)) {
                    matches.add(item);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            displayedItems = (ArrayList<BankAccount>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
