/*
 * Shows Godown records in a RecyclerView, one row per entry, giving its number and capacity. A tap
 * on a row's title reaches the listener as that row's adapter position. setGodowns replaces the
 * list and redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Godown;

import java.util.ArrayList;

public class GodownAdapter extends RecyclerView.Adapter<GodownAdapter.GodownViewHolder> {

    public OnGodownClickListener listener;
    public ArrayList<Godown> godowns;

    public GodownAdapter(ArrayList<Godown> list, OnGodownClickListener listener) {
        godowns = list;
        this.listener = listener;
    }

    class GodownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;

        GodownViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_task_title);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tap is forwarded only when a listener is set, the holder is still bound (not
            // NO_POSITION), and the position lies inside the current list, for example after
            // setGodowns has swapped in a shorter list.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION
                    && getAdapterPosition() < godowns.size()) {
                listener.onGodownClick(getAdapterPosition());
            }
        }
    }

    public void setGodowns(ArrayList<Godown> godowns) {
        this.godowns = godowns;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GodownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View holder = inflater.inflate(R.layout.item_godown_recycler, parent, false);

        return new GodownViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull GodownViewHolder holder, int position) {
        // Looks up the item by the holder's adapter position instead of the position argument.
        Godown godown = godowns.get(holder.getAdapterPosition());
        // Example: godown 3 with capacity 500 shows "Godown no: 3  Capacity: 500", with two spaces
        // before "Capacity".
        holder.title.setText("Godown no: " + godown.getGodown_no() + "  Capacity: " + godown.getGodown_capacity());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return godowns == null ? 0 : godowns.size();
    }

    public interface OnGodownClickListener {
        /**
         * The value passed in is the tapped row's adapter position.
         */
        void onGodownClick(int id);
    }
}
