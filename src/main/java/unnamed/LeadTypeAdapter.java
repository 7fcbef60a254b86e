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
import com.dorralix.starnova.model.SalesLead;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each sales lead type's name. Its filter never narrows the list.
 */
public class LeadTypeAdapter extends BaseAdapter implements Filterable {
    public Context context;
    public ArrayList<SalesLead> items;
    public Filter filter = new LeadTypeFilter();

    public LeadTypeAdapter(Context context, ArrayList<SalesLead> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the text the field shows on selection, not the model.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position).getSale_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeadTypeViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, parent, false);
            holder = new LeadTypeViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (LeadTypeViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getSale_name());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class LeadTypeViewHolder {
        public TextView titleView;
    }

    public class LeadTypeFilter extends Filter {

        /**
         * Ignores the constraint and hands back the current list, so every entry stays listed and
         * a position always indexes the caller's list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.values = items;
            results.count = items != null ? items.size() : 0;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<SalesLead>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
