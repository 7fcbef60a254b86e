package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StackModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each stack's TWH number. Its filter never narrows the list, so a
 * position always indexes the caller's list.
 */
public class TwhNoAdapter extends BaseAdapter implements Filterable {
    public ArrayList<StackModel> items;
    public Filter filter = new TwhFilter();

    public TwhNoAdapter(ArrayList<StackModel> items) {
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
        return items.get(position).getTwh_no();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwhViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new TwhViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (TwhViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getTwh_no());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class TwhViewHolder {
        public TextView titleView;
    }

    public class TwhFilter extends Filter {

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
            items = (ArrayList<StackModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
