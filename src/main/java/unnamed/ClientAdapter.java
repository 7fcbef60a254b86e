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
 * shown rows by Aadhaar number.
 */
public class ClientAdapter extends SearchableListAdapter<Client, ClientAdapter.ClientViewHolder> {
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClientClick(Client client);

        void onItemsChanged(int itemCount);
    }

    public ClientAdapter(ArrayList<Client> clients, OnItemClickListener listener) {
        super(clients);
        this.listener = listener;
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_item_layout, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ClientViewHolder holder, int position) {
        Client client = shownItems.get(position);
        holder.nameView.setText(client.getApplicant_name());
        holder.aadhaarView.setText(client.getAadhaar());
        holder.mobileView.setText(client.getContact());
        holder.addressView.setText(client.getAddress());
    }

    /**
     * Case-sensitive match on the Aadhaar number.
     */
    @Override
    public boolean matches(Client client, CharSequence constraint) {
        return client.getAadhaar() != null && client.getAadhaar().contains(constraint);
    }

    @Override
    public void onSearchPublished(int count) {
        if (listener != null) {
            listener.onItemsChanged(getItemCount());
        }
    }

    public Filter getClientFilter() {
        return filter;
    }

    /**
     * Replaces the full and the shown list with the given clients.
     */
    public void updateClients(ArrayList<Client> newClients) {
        setItems(newClients);
        if (listener != null) {
            listener.onItemsChanged(getItemCount());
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
                listener.onClientClick(shownItems.get(getAdapterPosition()));
            }
        }
    }
}
