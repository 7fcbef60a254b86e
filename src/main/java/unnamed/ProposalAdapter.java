package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Proposal;

import java.util.ArrayList;

/**
 * Lists proposals and searches them by proposal id. The listener hears the shown count after every
 * search and update.
 */
public class ProposalAdapter extends SearchableListAdapter<Proposal, ProposalAdapter.ProposalViewHolder> {

    public OnProposalClickListener listener;

    public ProposalAdapter(ArrayList<Proposal> proposals, OnProposalClickListener listener) {
        super(proposals);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProposalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.proposal_list_item_layout, parent, false);
        return new ProposalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProposalViewHolder holder, int position) {
        Proposal proposal = shownItems.get(position);
        holder.proposalIdView.setText(proposal.getProposal_id());
        holder.warehouseView.setText(proposal.getWarehouse_name());
        holder.typeView.setText(proposal.getProposal_type());
        holder.locationView.setText(proposal.getLocation_name());
        holder.dateView.setText(proposal.getCreated_date());
    }

    @Override
    public boolean matches(Proposal proposal, CharSequence constraint) {
        return containsIgnoringCase(proposal.getProposal_id(), constraint);
    }

    @Override
    public void onSearchPublished(int count) {
        if (listener != null) {
            listener.onProposalCountChanged(count);
        }
    }

    public Filter getSearchFilter() {
        return filter;
    }

    /**
     * Replaces the list with a fresh one from the server. Any search in progress is dropped.
     */
    public void updateProposals(ArrayList<Proposal> proposals) {
        setItems(proposals);
        if (listener != null) {
            listener.onProposalCountChanged(getItemCount());
        }
    }

    public class ProposalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView proposalIdView, warehouseView, typeView, locationView, dateView;

        public ProposalViewHolder(View itemView) {
            super(itemView);
            proposalIdView = itemView.findViewById(R.id.tv_proposal_id);
            warehouseView = itemView.findViewById(R.id.tv_warehouse_name);
            typeView = itemView.findViewById(R.id.tv_proposal_type);
            locationView = itemView.findViewById(R.id.tv_location_name);
            dateView = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onProposalSelected(shownItems.get(position));
            }
        }
    }

    public interface OnProposalClickListener {
        void onProposalSelected(Proposal proposal);

        void onProposalCountChanged(int proposalCount);
    }
}
