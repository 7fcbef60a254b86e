/*
 * Shows Client records in a RecyclerView, one row per entry of mClients, with name, contact,
 * address, a coloured status label and a formatted creation date. A tap on a row's layout hands
 * the matching Client to the ClientActionListener. ClientFilter searches mFilteredClients by
 * contact text and swaps its matches into mClients, so item count, binding and clicks all follow
 * the filtered list. The constructor points both lists at the same caller-owned list, and
 * setClients replaces only mClients.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Client;

import java.util.ArrayList;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ClientViewHolder> {
    /**
     * Rows currently shown; the filter and setClients replace it, and binding, counting and clicks
     * read it.
     */
    public ArrayList<Client> mClients;
    /**
     * Source list the filter searches; it is set only in the constructor, to the same list object
     * first given to mClients.
     */
    public ArrayList<Client> mFilteredClients;
    /**
     * May be null; the click handler checks it before each call.
     */
    public ClientActionListener mListener;

    public interface ClientActionListener {
        void onClientSelected(Client client);

        void onDeleteClicked(int position);
    }

    /**
     * Looks up the row's views once at creation and registers itself as the click listener of the
     * row layout ll_item_click.
     */
    public class ClientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateView;
        public TextView mAddressView;
        public TextView mNameView;
        public TextView mPanView;
        public TextView mStatusView;
        public LinearLayout mViewItem;
        private ColorStateList mDefaultStatusColors;

        public ClientViewHolder(View view) {
            super(view);
            this.mNameView = (TextView) view.findViewById(R.id.tv_client_name);
            this.mPanView = (TextView) view.findViewById(R.id.tv_pan_no);
            this.dateView = (TextView) view.findViewById(R.id.tv_date);
            this.mAddressView = (TextView) view.findViewById(R.id.tv_address);
            this.mStatusView = (TextView) view.findViewById(R.id.tv_status);
            // The status colours from the inflated layout are saved so the default case in binding
            // can restore them; without this a recycled row would keep the green, red or orange of
            // a status it showed before.
            this.mDefaultStatusColors = this.mStatusView.getTextColors();
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_item_click);
            this.mViewItem = linearLayout;
            linearLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    if (ClientListAdapter.this.mListener != null) {
                        ClientListAdapter.this.mListener.onDeleteClicked(getAdapterPosition());
                        return;
                    }
                    return;
                case R.id.ll_item_click:
                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // the data has just changed; the check keeps mClients.get(-1) from throwing.
                    if (ClientListAdapter.this.mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ClientListAdapter.this.mListener.onClientSelected(ClientListAdapter.this.mClients.get(getAdapterPosition()));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public ClientListAdapter(ArrayList<Client> clients, ClientActionListener clientActionListener) {
        // the filter is built here but never kept
        new ClientFilter();
        this.mClients = clients;
        this.mListener = clientActionListener;
        // Both fields refer to the caller's list itself, so until a filter runs, changes the
        // caller makes to it show in the rows.
        this.mFilteredClients = clients;
    }

    @Override
    public void onBindViewHolder(ClientViewHolder holder, int position) {
        Client client = this.mClients.get(holder.getAdapterPosition());
        holder.mNameView.setText(client.getApplicant_name());
        holder.mPanView.setText(client.getContact());
        holder.mAddressView.setText(client.getAddress());
        // Status codes map to a label and colour: for example 202 gives Rejected in status_red,
        // and a code with no case, such as 0, gives a dash in the saved default colours.
        switch (client.getStatus()) {
            case 200:
                holder.mStatusView.setText("Unapproved");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.gray_new_light_color));
                break;
            case 201:
                holder.mStatusView.setText("Approved");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.status_green));
                break;
            case 202:
                holder.mStatusView.setText("Rejected");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.status_red));
                break;
            case 203:
                holder.mStatusView.setText("Resubmission");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.orange));
                break;
            case 229:
                holder.mStatusView.setText("Interested");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.status_green));
                break;
            case 230:
                holder.mStatusView.setText("Not-Interested");
                holder.mStatusView.setTextColor(ColorUtils.getColor(R.color.status_red));
                break;
            default:
                holder.mStatusView.setText("-");
                holder.mStatusView.setTextColor(holder.mDefaultStatusColors);
                break;
        }
        // created_on is turned into text with String.valueOf, parsed with US_DATE_TIME_FORMAT and
        // shown in DATE_LONG_FORMAT. Any exception is logged, and the date text is cleared.
        try {
            holder.dateView.setText(DateUtils2.DATE_LONG_FORMAT.format(DateUtils2.US_DATE_TIME_FORMAT.parse(String.valueOf(client.getCreated_on()))));
        } catch (Exception e) {
            e.printStackTrace();
            holder.dateView.setText("");
        }
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.registration_list_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Counts mClients, so after filtering the count equals the number of matches.
        return this.mClients.size();
    }

    /**
     * Replaces the shown list and redraws every row. mFilteredClients is not touched, so a later
     * filter still searches the list given to the constructor.
     */
    public void setClients(ArrayList<Client> clients) {
        this.mClients = clients;
        notifyDataSetChanged();
    }

    /**
     * By the Filter contract performFiltering runs on a worker thread and publishResults on the UI
     * thread, so only publishResults changes mClients.
     */
    public class ClientFilter extends Filter {
        public ClientFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList matches = new ArrayList();
            // A null or empty constraint returns the whole source list itself as the result,
            // undoing any earlier narrowing.
            if (!(ClientListAdapter.this.mFilteredClients == null || constraint == null || constraint.length() <= 0)) {
                for (int i = 0; i < ClientListAdapter.this.mFilteredClients.size(); i++) {
                    // Case-insensitive substring test on getContact: constraint 98 keeps contact
                    // 9812345678, and ab keeps XABC; getContact must not return null here.
                    if (ClientListAdapter.this.mFilteredClients.get(i).getContact().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matches.add(ClientListAdapter.this.mFilteredClients.get(i));
                    }
                }
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }
            filterResults.values = ClientListAdapter.this.mFilteredClients;
            filterResults.count = ClientListAdapter.this.mFilteredClients.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The cast is unchecked; values holds either a new list of matches or mFilteredClients
            // itself.
            ClientListAdapter.this.mClients = (ArrayList) results.values;
            ClientListAdapter.this.notifyDataSetChanged();
        }
    }
}
