package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.MandiNameModel;

import java.util.ArrayList;

/**
 * Searchable list of mandi names.
 */
public class MandiListAdapter extends SearchableListAdapter<MandiNameModel, MandiListAdapter.MandiViewHolder> {

    public MandiSelectListener listener;

    public MandiListAdapter(ArrayList<MandiNameModel> mandis, MandiSelectListener listener) {
        super(mandis);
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
        holder.nameView.setText(shownItems.get(position).getMandi_name());
    }

    @Override
    public boolean matches(MandiNameModel mandi, CharSequence constraint) {
        return containsIgnoringCase(mandi.getMandi_name(), constraint);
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
                listener.onMandiSelected(shownItems.get(position));
            }
        }
    }

    public interface MandiSelectListener {
        void onMandiSelected(MandiNameModel mandi);
    }
}
