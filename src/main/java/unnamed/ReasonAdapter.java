package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.resignation_models.ReasonModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each resignation reason. Its filter never narrows the list, so a
 * position always indexes the caller's list.
 */
public class ReasonAdapter extends BaseAdapter implements Filterable {
    public ArrayList<ReasonModel> items;
    public Filter filter = new ReasonFilter();

    public ReasonAdapter(ArrayList<ReasonModel> items) {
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
        return items.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new ReasonViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ReasonViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getValue());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class ReasonViewHolder {
        public TextView titleView;
    }

    public class ReasonFilter extends Filter {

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
            items = (ArrayList<ReasonModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
