package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.MandiNameModel;

import java.util.ArrayList;

/**
 * Searchable list of mandi names. `mandis` is the full list every search runs over; `shownMandis`
 * is what is bound and tapped, and the filter swaps it.
 */
public class MandiListAdapter extends RecyclerView.Adapter<MandiListAdapter.MandiViewHolder> {

    public ArrayList<MandiNameModel> mandis;
    public ArrayList<MandiNameModel> shownMandis;
    public MandiSelectListener listener;
    public Filter filter = new MandiFilter();

    public MandiListAdapter(ArrayList<MandiNameModel> mandis, MandiSelectListener listener) {
        this.mandis = mandis;
        this.shownMandis = mandis;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MandiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mandi_list_item_layout, parent, false);
        return new MandiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MandiViewHolder holder, int position) {
        holder.nameView.setText(shownMandis.get(position).getMandi_name());
    }

    @Override
    public int getItemCount() {
        return shownMandis == null ? 0 : shownMandis.size();
    }

    public Filter getFilter() {
        return filter;
    }

    public class MandiFilter extends Filter {

        /**
         * Case-insensitive substring match on the mandi name. An empty query gives the full list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (mandis == null || constraint == null || constraint.length() == 0) {
                results.values = mandis;
                results.count = mandis != null ? mandis.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<MandiNameModel> matches = new ArrayList<>();
            for (int i = 0; i < mandis.size(); i++) {
                String name = mandis.get(i).getMandi_name();
                if (name != null && name.toLowerCase().contains(query)) {
                    matches.add(mandis.get(i));
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownMandis = (ArrayList<MandiNameModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class MandiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;

        public MandiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_mandi_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onMandiSelected(shownMandis.get(position));
            }
        }
    }

    public interface MandiSelectListener {
        void onMandiSelected(MandiNameModel mandi);
    }
}
