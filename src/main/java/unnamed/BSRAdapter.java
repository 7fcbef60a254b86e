package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.foco.BSRModel;

import java.util.ArrayList;

/**
 * Current stock (BSR) rows of a warehouse. Pages are appended to the caller's own list.
 */
public class BSRAdapter extends RecyclerView.Adapter<BSRAdapter.BSRViewHolder> {

    public ArrayList<BSRModel> items;
    public OnItemClickListener listener;

    public BSRAdapter(ArrayList<BSRModel> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BSRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bsr_list_item_layout, parent, false);
        return new BSRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BSRViewHolder holder, int position) {
        BSRModel model = items.get(position);
        holder.cisNoView.setText(String.valueOf(model.getCis_no_id()));
        holder.commodityView.setText(model.getCommodity_name());
        holder.varietyView.setText(model.getVariety_name());
        holder.dateView.setText(model.getCis_date());
        holder.balanceBagsView.setText(String.valueOf(model.getStock_balance_bags()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Adds a page to the end of the caller's list, so the caller's size check sees it.
     */
    public void addItems(ArrayList<BSRModel> page) {
        int start = items.size();
        items.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    public class BSRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView cisNoView, commodityView, varietyView, dateView, balanceBagsView;

        public BSRViewHolder(View itemView) {
            super(itemView);
            cisNoView = itemView.findViewById(R.id.tv_cis_no);
            commodityView = itemView.findViewById(R.id.tv_commodity_name);
            varietyView = itemView.findViewById(R.id.tv_variety_name);
            dateView = itemView.findViewById(R.id.tv_date);
            balanceBagsView = itemView.findViewById(R.id.tv_balance_bags);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BSRModel model);
    }
}
