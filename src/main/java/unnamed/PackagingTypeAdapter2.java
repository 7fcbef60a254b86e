/*
 * Supplies PackagingType names to an autocomplete dropdown, with every position mapping straight
 * onto packagingTypes. PackagingFilter does not narrow the list: whatever text is typed, it
 * returns the full list. publishResults puts that same list back and refreshes the view, so the
 * dropdown offers every type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.PackagingType;

import java.util.ArrayList;

public class PackagingTypeAdapter2 extends BaseAdapter implements Filterable {
    /**
     * The constructor replaces this initial empty list with its argument, which may be null;
     * getCount treats null as 0.
     */
    public ArrayList<PackagingType> packagingTypes = new ArrayList<>(); // full data source
    public Filter filter = new PackagingFilter();

    public PackagingTypeAdapter2(ArrayList<PackagingType> types) {
        this.packagingTypes = types;
    }

    @Override
    public int getCount() {
        return packagingTypes != null ? packagingTypes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the bag name rather than the model; getPackagingTypeAt returns the model.
        return packagingTypes.get(position).getBag_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (view == null) {
            view = inflater.inflate(R.layout.auto_complete_item, parent, false);
            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.tv_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        holder.nameView.setText(packagingTypes.get(position).getBag_name());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Returns the PackagingType object for the given position.
     */
    public PackagingType getPackagingTypeAt(int position) {
        // An out-of-range position or a null list is caught, printed and turned into a null
        // result, so callers have to check for null.
        try {
            return packagingTypes.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class ViewHolder {
        public TextView nameView;
    }


    public class PackagingFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Return the full list as is.
            results.values = packagingTypes;
            results.count = packagingTypes.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // An empty list triggers notifyDataSetInvalidated instead of notifyDataSetChanged,
            // telling the dropdown the data is no longer available.
            packagingTypes = (ArrayList<PackagingType>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
