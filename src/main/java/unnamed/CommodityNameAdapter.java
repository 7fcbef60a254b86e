/*
 * Feeds an autocomplete dropdown from a list of CommodityNameModel entries. allItems holds every
 * entry and displayedItems holds those matching the typed text. getCount, getView, getItem and
 * getItemAt all read displayedItems, so positions refer to the filtered list. NameFilter works out
 * the matches, and its publishResults swaps them in and refreshes the view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityNameModel;

import java.util.ArrayList;

public class CommodityNameAdapter extends BaseAdapter implements Filterable {
    public ArrayList<CommodityNameModel> allItems; // full data source
    /**
     * The constructor replaces this initial empty list with the same object as allItems, and each
     * filter result replaces it again afterwards.
     */
    public ArrayList<CommodityNameModel> displayedItems = new ArrayList<>();
    public Filter filter = new NameFilter();

    public CommodityNameAdapter(ArrayList<CommodityNameModel> items) {
        this.allItems = items;
        this.displayedItems = items;
    }

    @Override
    public int getCount() {
        return displayedItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string rather than the model; getItemAt returns the model.
        return displayedItems.get(position).getCommodity_name();

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A new row is inflated only when no view is offered for reuse; otherwise the ViewHolder
        // stored in its tag saves the findViewById lookup.
        if (view == null) {
            view = inflater.inflate(R.layout.auto_complete_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.nameView.setText(displayedItems.get(position).getCommodity_name());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public static class ViewHolder {
        public TextView nameView;
    }


    public class NameFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // No text (the field cleared) shows the whole list, which keeps showing what is added later.
            ArrayList<CommodityNameModel> filteredList = TextUtils.isEmpty(constraint) ? allItems : new ArrayList<>();
            // Matching is a case-insensitive substring test, so typing "ri" keeps names such as
            // "Rice" and "Brick".
            if (allItems != null && !TextUtils.isEmpty(constraint)) {
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).getCommodity_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(allItems.get(i));
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs performFiltering on a worker thread and this method on the main thread,
            // so displayedItems is only replaced here. An empty result still refreshes the view,
            // leaving the dropdown with no rows.
            displayedItems = (ArrayList<CommodityNameModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public CommodityNameModel getItemAt(int pos) {
        return displayedItems.get(pos);
    }
}
