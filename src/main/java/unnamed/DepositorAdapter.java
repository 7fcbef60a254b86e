/*
 * Lists depositor names in a RecyclerView and passes the tapped row's model to a listener. Two
 * list references matter: rows are bound, counted and clicked from depositors, while
 * DepositorFilter searches filteredDepositors. The constructor points both at the same list. A
 * filter run matches the constraint case-insensitively as a substring of each depositor name, then
 * swaps depositors for the matching list and redraws. An empty or null constraint restores the
 * whole source list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class DepositorAdapter extends RecyclerView.Adapter<DepositorAdapter.DepositorViewHolder> {
    public DepositorClickListener clickListener;
    public ArrayList<DepositorModel> depositors;
    /**
     * The initial empty list is replaced in the constructor by the passed list.
     */
    public ArrayList<DepositorModel> filteredDepositors = new ArrayList<>();


    public interface DepositorClickListener {
        void onDepositorClick(DepositorModel model);
    }

    public DepositorAdapter(ArrayList<DepositorModel> depositors, DepositorClickListener clickListener) {
        new DepositorFilter();
        this.depositors = depositors;
        this.clickListener = clickListener;
        // This shares the caller's list object, so depositors and the filter source start out
        // identical.
        filteredDepositors = depositors;

    }

    public class DepositorFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            ArrayList<DepositorModel> filterDepositors = new ArrayList<DepositorModel>();

            // Searching always starts from filteredDepositors, never from the current depositors.
            // So typing "ab" after "a" searches the full list again, not the earlier result.
            if (filteredDepositors != null && constraint != null && constraint.length() > 0) {
                for (int i = 0; i < filteredDepositors.size(); i++) {

                    if (filteredDepositors.get(i).getDepositor_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filterDepositors.add(filteredDepositors.get(i));
                    }
                }
                filterResults.values = filterDepositors;
                filterResults.count = filterDepositors.size();
            } else {
                filterResults.values = filteredDepositors;
                filterResults.count = filteredDepositors.size();
            }

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // From here on the rows, the count and click lookups all use the filtered list.
            depositors = (ArrayList<DepositorModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class DepositorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextViewPlus tvState;
        public LinearLayout llState;

        public DepositorViewHolder(View itemView) {

            super(itemView);

            llState = (LinearLayout) itemView.findViewById(R.id.ll_state);
            llState.setOnClickListener(this);
            tvState = (TextViewPlus) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_state) {
                // The position can be NO_POSITION (-1) while an item is being removed or a layout
                // is pending. Skipping those taps avoids calling get(-1).
                if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The model comes from depositors, so a tap under an active filter reports the
                    // filtered item at that row.
                    clickListener.onDepositorClick(depositors.get(getAdapterPosition()));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(DepositorViewHolder holder, int position) {
        DepositorModel model = depositors.get(holder.getAdapterPosition());
        holder.tvState.setText(model.getDepositor_name());
    }

    @Override
    public DepositorAdapter.DepositorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.state_listing_item_layout, parent, false);
        return new DepositorAdapter.DepositorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return depositors.size();
    }

    /**
     * Redraws every row; use it after the caller changes the shared list in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
