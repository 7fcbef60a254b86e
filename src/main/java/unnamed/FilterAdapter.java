package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryFilterModel;

import java.util.ArrayList;

/**
 * Filter entries (companies, departments, branches, roles, designations) with a tick each. A tick
 * is written into the entry itself, and the listener gets the entry's id, its new state and the
 * whole list.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public ArrayList<TeamDirectoryFilterModel> items;
    public SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged(String id, boolean isChecked, ArrayList<TeamDirectoryFilterModel> dataList);
    }

    public FilterAdapter(ArrayList<TeamDirectoryFilterModel> items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        TeamDirectoryFilterModel item = items.get(position);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(item.getName());
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener(holder);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Redraws the ticks after the caller has cleared the entries' checked flags.
     */
    public void clearSelection() {
        notifyDataSetChanged();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        public CheckBox checkBox;

        public FilterViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_filter);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TeamDirectoryFilterModel item = items.get(position);
            item.setChecked(isChecked);
            if (listener != null) {
                listener.onSelectionChanged(String.valueOf(item.getId()), isChecked, items);
            }
        }
    }
}
