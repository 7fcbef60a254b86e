/*
 * Backs an autocomplete list of suggestions whose id string is both the shown title and the item
 * value. The constructor and setSuggestions point the full list and the shown list at the same
 * object, and filtering replaces only the shown list with a new one. Filter runs performFiltering
 * on a worker thread, so the full list is copied under the adapter's lock before matching. The
 * results are then published as the shown list.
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
import com.dorralix.starnova.model.SuggestionId;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    public Filter filter;
    public ArrayList<SuggestionId> allSuggestions = new ArrayList<>();
    public ArrayList<SuggestionId> filteredSuggestions = new ArrayList<>();

    public SuggestionAdapter(ArrayList<SuggestionId> suggestions) {
        this.allSuggestions = suggestions;
        this.filteredSuggestions = suggestions;
        filter = new SuggestionFilter();
    }

    @Override
    public int getCount() {
        if (filteredSuggestions != null) {
            return filteredSuggestions.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The id string is returned here, not the SuggestionId; getSuggestion returns the object
        // itself.
        return filteredSuggestions.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the filtered list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SuggestionViewHolder holder;

        // A new row is inflated and its holder stored in the tag only when no recycled view is
        // supplied. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item, parent, false);
            holder = new SuggestionViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        holder.titleText.setText(filteredSuggestions.get(position).getId());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public SuggestionId getSuggestion(int position) {
        // An empty list returns null. On a non-empty list, an index out of range still throws.
        if (filteredSuggestions.size() != 0) {
            return filteredSuggestions.get(position);
        }
        return null;
    }

    public void setSuggestions(ArrayList<SuggestionId> suggestions) {
        synchronized (this) {
            allSuggestions = suggestions;
        }
        filteredSuggestions = suggestions;
        notifyDataSetChanged();
    }

    public void clearSuggestions() {
        synchronized (this) {
            if (allSuggestions != null) {
                // Both fields can be the same object, and that object is the list the caller
                // passed in. Clearing here can therefore empty the shown list and the caller's
                // list as well.
                allSuggestions.clear();
            }
        }
        if (filteredSuggestions != null) {
            filteredSuggestions.clear();
        }
        notifyDataSetChanged();
    }

    public static class SuggestionViewHolder {
        public TextView titleText;
    }

    public class SuggestionFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<SuggestionId> filteredItems = new ArrayList<>();

            ArrayList<SuggestionId> source;
            synchronized (SuggestionAdapter.this) {
                // The copy is taken under the lock so that a clear or replacement on another
                // thread cannot change the list while the loop below runs.
                source = allSuggestions != null ? new ArrayList<>(allSuggestions) : null;
            }

            // The match is a case-insensitive substring test, so "ab" matches ids "Cab" and "ABC".
            // A null constraint yields an empty result, not the full list.
            if (source != null && constraint != null) {
                for (int i = 0, l = source.size(); i < l; i++) {
                    SuggestionId suggestion = source.get(i);
                    if (suggestion.getId().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredItems.add(source.get(i));
                }
            }
            FilterResults result = new FilterResults();
            result.values = filteredItems;
            result.count = filteredItems.size();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The shown list becomes the new filtered list, and both outcomes refresh the view, so
            // no matches leaves an empty dropdown.
            filteredSuggestions = (ArrayList<SuggestionId>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
