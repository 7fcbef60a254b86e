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
 * Lists proposals and searches them by proposal id. `proposals` is the full list every search runs
 * over; `shownProposals` is what is bound and tapped. The listener hears the shown count after
 * every search and update.
 */
public class ProposalAdapter extends RecyclerView.Adapter<ProposalAdapter.ProposalViewHolder> {

    public ArrayList<Proposal> proposals;
    public ArrayList<Proposal> shownProposals;
    public OnProposalClickListener listener;
    public Filter searchFilter = new ProposalFilter();

    public ProposalAdapter(ArrayList<Proposal> proposals, OnProposalClickListener listener) {
        this.proposals = proposals;
        this.shownProposals = proposals;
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
        Proposal proposal = shownProposals.get(position);
        holder.proposalIdView.setText(proposal.getProposal_id());
        holder.warehouseView.setText(proposal.getWarehouse_name());
        holder.typeView.setText(proposal.getProposal_type());
        holder.locationView.setText(proposal.getLocation_name());
        holder.dateView.setText(proposal.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return shownProposals == null ? 0 : shownProposals.size();
    }

    public Filter getSearchFilter() {
        return searchFilter;
    }

    /**
     * Replaces the list with a fresh one from the server. Any search in progress is dropped.
     */
    public void updateProposals(ArrayList<Proposal> proposals) {
        this.proposals = proposals;
        this.shownProposals = proposals;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onProposalCountChanged(getItemCount());
        }
    }

    public class ProposalFilter extends Filter {

        /**
         * Case-insensitive substring match on the proposal id. An empty query gives the full list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (proposals == null || constraint == null || constraint.length() == 0) {
                results.values = proposals;
                results.count = proposals != null ? proposals.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<Proposal> matches = new ArrayList<>();
            for (int i = 0; i < proposals.size(); i++) {
                String id = proposals.get(i).getProposal_id();
                if (id != null && id.toLowerCase().contains(query)) {
                    matches.add(proposals.get(i));
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownProposals = (ArrayList<Proposal>) results.values;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onProposalCountChanged(results.count);
            }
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
                listener.onProposalSelected(shownProposals.get(position));
            }
        }
    }

    public interface OnProposalClickListener {
        void onProposalSelected(Proposal proposal);

        void onProposalCountChanged(int proposalCount);
    }
}
