/*
 * Adapter for an autocomplete dropdown of clients, where allClients holds the full list and
 * displayedClients the subset currently shown. ClientFilter matches the typed text against each
 * client's value, and publishResults swaps in the matches and refreshes the dropdown. Rows and
 * getItem show the value string, while getClient returns the Client at a dropdown position.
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
import com.dorralix.starnova.model.Client;

import java.util.ArrayList;

public class ClientAutoCompleteAdapter extends BaseAdapter implements Filterable {

    public ArrayList<Client> allClients;
    public ArrayList<Client> displayedClients = new ArrayList<>();

    public Filter filter = new ClientFilter();

    public ClientAutoCompleteAdapter(ArrayList<Client> clients) {
        this.allClients = clients;
        // Both fields point to the same list until the first filter pass replaces
        // displayedClients.
        this.displayedClients = clients;
    }

    @Override
    public int getCount() {
        return (displayedClients == null ? 0 : displayedClients.size());
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the value text, not the Client; use getClient for the object.
        return displayedClients.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Only new rows are inflated and have their title view looked up; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.auto_complete_item, parent, false);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.titleView.setText(displayedClients.get(position).getValue());

        return convertView;
    }

    public Client getClient(int position) {
        return displayedClients.get(position);
    }

    public static class ItemViewHolder {

        public TextView titleView;
    }

    public class ClientFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            ArrayList<Client> results = new ArrayList<>();
            // A null constraint or a null source list yields an empty result. Matching is a
            // case-insensitive substring test, so "ne" matches both "North East" and "one".
            if (allClients != null && constraint != null) {
                for (int i = 0; i < allClients.size(); i++) {
                    if (allClients.get(i).getValue().toLowerCase().contains(
                            constraint.toString().toLowerCase())) {
                        results.add(allClients.get(i));
                    }
                }
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = results;
            filterResults.count = results.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The match list replaces the displayed list outright, so positions passed to
            // getClient refer to the filtered list.
            displayedClients = (ArrayList<Client>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
