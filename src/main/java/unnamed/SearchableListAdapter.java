package unnamed;

import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List whose filter narrows the bound rows to the items that match the typed text. `items` is the
 * full list every search runs over; `shownItems` is what is bound and tapped. An empty query shows
 * the full list itself again, so refills of it in place show too.
 */
public abstract class SearchableListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items;
    public ArrayList<T> shownItems;
    public Filter filter = new SearchFilter();

    public SearchableListAdapter(ArrayList<T> items) {
        this.items = items;
        this.shownItems = items;
    }

    /**
     * Whether the item stays listed for the typed text, which is never empty here.
     */
    public abstract boolean matches(T item, CharSequence constraint);

    /**
     * Called after a search has swapped the shown rows.
     */
    public void onSearchPublished(int count) {
    }

    public static boolean containsIgnoringCase(String text, CharSequence constraint) {
        return text != null && text.toLowerCase().contains(constraint.toString().toLowerCase());
    }

    @Override
    public int getItemCount() {
        return shownItems == null ? 0 : shownItems.size();
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Replaces the list with a fresh one. Any search in progress is dropped.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        this.shownItems = items;
        notifyDataSetChanged();
    }

    public class SearchFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (items == null || constraint == null || constraint.length() == 0) {
                results.values = items;
                results.count = items != null ? items.size() : 0;
                return results;
            }
            ArrayList<T> found = new ArrayList<>();
            for (T item : items) {
                if (matches(item, constraint)) {
                    found.add(item);
                }
            }
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownItems = (ArrayList<T>) results.values;
            notifyDataSetChanged();
            onSearchPublished(results.count);
        }
    }
}
