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

import java.util.ArrayList;

/**
 * Dropdown adapter that shows one text per item (labelOf) in auto_complete_item rows; getItem returns
 * that text, so the field takes it on selection. Its filter keeps every item listed, so a position
 * always indexes the caller's list, unless a subclass sets narrows: then typing keeps the items whose
 * text contains the typed text, ignoring case, and positions index those.
 */
public abstract class LookupAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * Inflates the rows when given; otherwise the dropdown's own context does.
     */
    public Context context;
    /**
     * The caller's list, which every search runs over.
     */
    public ArrayList<T> items;
    /**
     * Rows that are counted and shown: the caller's list itself, or the matches of the last search.
     */
    public ArrayList<T> shownItems;
    public boolean narrows;
    public Filter filter = new LookupFilter();

    public LookupAdapter(ArrayList<T> items) {
        this(null, items);
    }

    public LookupAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
        this.shownItems = items;
    }

    public abstract String labelOf(T item);

    @Override
    public int getCount() {
        return shownItems != null ? shownItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return labelOf(shownItems.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        if (convertView == null) {
            Context inflaterContext = context != null ? context : parent.getContext();
            convertView = LayoutInflater.from(inflaterContext).inflate(R.layout.auto_complete_item, parent, false);
            titleView = convertView.findViewById(R.id.tv_title);
            convertView.setTag(titleView);
        } else {
            titleView = (TextView) convertView.getTag();
        }
        titleView.setText(labelOf(shownItems.get(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Shows the given items in place of the current ones.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        this.shownItems = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for an out-of-range position or a null list.
     */
    public T getItemOrNull(int position) {
        try {
            return shownItems.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class LookupFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (!narrows || items == null || constraint == null || constraint.length() == 0) {
                results.values = items;
                results.count = items != null ? items.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<T> matches = new ArrayList<>();
            for (T item : items) {
                String text = labelOf(item);
                if (text != null && text.toLowerCase().contains(query)) {
                    matches.add(item);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (narrows) {
                shownItems = (ArrayList<T>) results.values;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
