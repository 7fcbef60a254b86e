package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Client;

import java.util.ArrayList;

/**
 * Registered farmers (Client) with name, Aadhaar, mobile and address. getClientFilter narrows the
 * shown rows by Aadhaar number; allClients stays the full list.
 */
public class ClientAdapter extends RecyclerView.Adapter<ClientAdapter.ClientViewHolder> {
    public ArrayList<Client> allClients;
    public ArrayList<Client> clients;
    public OnItemClickListener listener;
    public Filter clientFilter = new AadhaarFilter();

    public interface OnItemClickListener {
        void onClientClick(Client client);

        void onItemsChanged(int itemCount);
    }

    public ClientAdapter(ArrayList<Client> clients, OnItemClickListener listener) {
        this.allClients = clients;
        this.clients = clients;
        this.listener = listener;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_item_layout, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientViewHolder holder, int position) {
        Client client = clients.get(position);
        holder.nameView.setText(client.getApplicant_name());
        holder.aadhaarView.setText(client.getAadhaar());
        holder.mobileView.setText(client.getContact());
        holder.addressView.setText(client.getAddress());
    }

    @Override
    public int getItemCount() {
        return clients != null ? clients.size() : 0;
    }

    public Filter getClientFilter() {
        return clientFilter;
    }

    /**
     * Replaces the full and the shown list with the given clients.
     */
    public void updateClients(ArrayList<Client> newClients) {
        this.allClients = newClients;
        this.clients = newClients;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemsChanged(getItemCount());
        }
    }

    public class AadhaarFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (allClients == null || constraint == null || constraint.length() == 0) {
                results.values = allClients;
                results.count = allClients != null ? allClients.size() : 0;
                return results;
            }
            ArrayList<Client> matches = new ArrayList<>();
            for (Client client : allClients) {
                if (client.getAadhaar() != null && client.getAadhaar().contains(constraint)) {
                    matches.add(client);
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            clients = (ArrayList<Client>) results.values;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemsChanged(getItemCount());
            }
        }
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView, aadhaarView, mobileView, addressView;

        public ClientViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_client_name);
            aadhaarView = itemView.findViewById(R.id.tv_aadhaar);
            mobileView = itemView.findViewById(R.id.tv_mobile);
            addressView = itemView.findViewById(R.id.tv_address);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onClientClick(clients.get(getAdapterPosition()));
            }
        }
    }
}
