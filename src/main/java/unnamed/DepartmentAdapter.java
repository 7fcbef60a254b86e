package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Department;

import java.util.ArrayList;

/**
 * Dropdown of departments by name.
 */
public class DepartmentAdapter extends BaseAdapter implements Filterable {
    public Context context;
    public ArrayList<Department> items;
    public Filter filter = new DepartmentFilter();

    public DepartmentAdapter(Context context, ArrayList<Department> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position).getDepartment_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, parent, false);
            titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(titleView);
        } else {
            titleView = (TextView) convertView.getTag();
        }
        titleView.setText(items.get(position).getDepartment_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Publishes the whole list whatever is typed, so a position always indexes the list given.
     */
    public class DepartmentFilter extends Filter {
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
