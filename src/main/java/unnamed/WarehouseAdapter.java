package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.WarehouseModel;

import java.util.ArrayList;

/**
 * A warehouse owner's warehouses, one row each. A tap reports the warehouse to the listener.
 */
public class WarehouseAdapter extends RecyclerView.Adapter<WarehouseAdapter.WarehouseViewHolder> {

    public ArrayList<WarehouseModel> items;
    public OnWarehouseClickListener listener;

    public WarehouseAdapter(ArrayList<WarehouseModel> items, OnWarehouseClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public WarehouseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warehouse_list_item_layout, parent, false);
        return new WarehouseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WarehouseViewHolder holder, int position) {
        WarehouseModel warehouse = items.get(position);
        holder.nameView.setText(warehouse.getWarehouse_name());
        holder.idView.setText(warehouse.getWh_pid());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Refills the held list with the given warehouses.
     */
    public void setItems(ArrayList<WarehouseModel> warehouses) {
        items.clear();
        items.addAll(warehouses);
        notifyDataSetChanged();
    }

    public class WarehouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView;
        public TextView idView;

        public WarehouseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_warehouse_name);
            idView = itemView.findViewById(R.id.tv_warehouse_id);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onWarehouseClick(items.get(position));
            }
        }
    }

    public interface OnWarehouseClickListener {
        void onWarehouseClick(WarehouseModel currentModel);
    }
}
