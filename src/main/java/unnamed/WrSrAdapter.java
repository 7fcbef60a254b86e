package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.WrSrModel;

import java.util.ArrayList;

/**
 * Dropdown adapter that shows each WR/SR entry's CMSP id. Typing narrows the list, and getWrSrAt
 * reads the narrowed rows.
 */
public class WrSrAdapter extends BaseAdapter implements Filterable {
    /**
     * The caller's list, which every search runs over.
     */
    public ArrayList<WrSrModel> items;
    /**
     * Rows that are counted and shown. It starts as the caller's list itself.
     */
    public ArrayList<WrSrModel> visibleItems;
    public Filter filter = new WrSrFilter();

    public WrSrAdapter(ArrayList<WrSrModel> items) {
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
        return visibleItems.get(position).getCmsp_id();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrSrViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_complete_item, parent, false);
            holder = new WrSrViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (WrSrViewHolder) convertView.getTag();
        }
        holder.titleView.setText(visibleItems.get(position).getCmsp_id());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public WrSrModel getWrSrAt(int position) {
        try {
            return visibleItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class WrSrViewHolder {
        public TextView titleView;
    }

    public class WrSrFilter extends Filter {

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
            ArrayList<WrSrModel> matches = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                String text = items.get(i).getCmsp_id();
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
            visibleItems = (ArrayList<WrSrModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
