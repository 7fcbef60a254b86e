package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.EmployeModel;

import java.util.ArrayList;

/**
 * Dropdown of employees by name.
 */
public class EmployeeAdapter extends BaseAdapter implements Filterable {
    public ArrayList<EmployeModel> allItems;
    public ArrayList<EmployeModel> displayedItems;
    public Filter filter = new EmployeModelFilter();

    public EmployeeAdapter(ArrayList<EmployeModel> items) {
        this.allItems = items;
        this.displayedItems = items;
    }

    @Override
    public int getCount() {
        return displayedItems != null ? displayedItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position).getEmp_name();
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
        titleView.setText(displayedItems.get(position).getEmp_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * The item shown at a position of the dropdown, which may be narrowed by the typed text.
     */
    public EmployeModel getItemAt(int position) {
        return displayedItems.get(position);
    }

    /**
     * Keeps the entries whose name contains the typed text, ignoring case; no text keeps all.
     */
    public class EmployeModelFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (allItems == null || constraint == null || constraint.length() == 0) {
                results.values = allItems;
                results.count = allItems != null ? allItems.size() : 0;
                return results;
            }
            String text = constraint.toString().toLowerCase();
            ArrayList<EmployeModel> matches = new ArrayList<>();
            for (EmployeModel item : allItems) {
                if (item.getEmp_name() != null && item.getEmp_name().toLowerCase().contains(text)) {
                    matches.add(item);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            displayedItems = (ArrayList<EmployeModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
