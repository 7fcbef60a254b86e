/*
 * RecyclerView adapter that lists state names, reports taps through OnStateClickListener, and
 * narrows the list with a case-insensitive substring filter. The constructor makes filteredStates
 * the full list. The filter always searches that list, and publishResults swaps the result into
 * states, which binding, counting and clicks all read. A null or empty constraint brings back the
 * full list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.StateModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateViewHolder> {

    public ArrayList<StateModel> states;
    /**
     * The empty list created here is replaced in the constructor by the list passed in.
     */
    public ArrayList<StateModel> filteredStates = new ArrayList<>();
    public OnStateClickListener listener;

    public Filter filter = new StateFilter();

    public StateListAdapter(ArrayList<StateModel> states, OnStateClickListener onStateClickListener){
        this.states = states;
        this.listener = onStateClickListener;
        filteredStates = states;
    }

    @NonNull
    @Override
    public StateViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.state_listing_item_layout, viewGroup, false);
        return new StateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StateViewHolder stateViewHolder, int i) {
        StateModel model = states.get(stateViewHolder.getAdapterPosition());
        stateViewHolder.stateText.setText(model.getState_name());
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public class StateFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            ArrayList<StateModel> filteredList = new ArrayList<>();

            // Filter runs performFiltering on a worker thread and delivers results to
            // publishResults on the main thread, so states is replaced only there.
            if(filteredStates != null && constraint != null && constraint.length() > 0) {
                for(int i = 0; i < filteredStates.size(); i++) {

                    // Both sides are lowercased, so a constraint of "ker" matches a name such as
                    // "Kerala".
                    if(filteredStates.get(i).getState_name().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredList.add(filteredStates.get(i));
                }

                results.values = filteredList;
                results.count = filteredList.size();
            }
            else {
                results.values = filteredStates;
                results.count = filteredStates.size();
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // After this, states may be a subset, while filteredStates still holds the full list
            // for the next search.
            states = (ArrayList<StateModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class StateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout stateLayout;
        public TextViewPlus stateText;

        public StateViewHolder(View itemView) {
            super(itemView);
            stateLayout = itemView.findViewById(R.id.ll_state);
            stateLayout.setOnClickListener(this);
            stateText = itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_state:
                    // NO_POSITION is skipped for taps that arrive while the item is being removed
                    // or rebound; the model comes from the current, possibly filtered, states
                    // list.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onStateClick(states.get(getAdapterPosition()));
                    break;
            }
        }
    }

    public interface OnStateClickListener {
        void onStateClick(StateModel stateModel);
    }
}
