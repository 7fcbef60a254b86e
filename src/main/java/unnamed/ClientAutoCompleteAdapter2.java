/*
 * Feeds Client records to a list-backed adapter that shows each client's company name in a row
 * inflated from auto_complete_item. Its filter does not narrow by the typed text. performFiltering
 * hands back the whole current list, and publishResults stores it again and then either refreshes
 * or invalidates the views, depending on whether it is empty. updateItems swaps in a new list and
 * refreshes.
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

public class ClientAutoCompleteAdapter2 extends BaseAdapter implements Filterable {

    private ArrayList<Client> items = new ArrayList<>();
    private Filter filter = new ClientFilter();

    public ClientAutoCompleteAdapter2(ArrayList<Client> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the company name string rather than the Client itself.
        return items.get(position).getCompany_name();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClientViewHolder clientViewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A ViewHolder is created only when a row is freshly inflated. A recycled row brings back
        // the holder stored in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.auto_complete_item, parent, false);
            clientViewHolder = new ClientViewHolder();
            clientViewHolder.label = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(clientViewHolder);
        } else {
            clientViewHolder = (ClientViewHolder) convertView.getTag();
        }

        Client client = items.get(position);
        clientViewHolder.label.setText(client.getCompany_name());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private static class ClientViewHolder {
        TextView label;
    }

    public void updateItems(ArrayList<Client> data){
        this.items = data;
        notifyDataSetChanged();
    }

    private class ClientFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The constraint is never read. Typing "ab" with 5 clients loaded still gives back all
            // 5, with count 5.
            results.values = items;
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            items = (ArrayList<Client>) results.values;
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
