package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.FarmLand;

import java.util.ArrayList;

/**
 * A farmer's mapped lands: khasra number and area. A tap hands the row's land to the listener.
 */
public class FarmLandAdapter extends RecyclerView.Adapter<FarmLandAdapter.FarmLandViewHolder> {
    public ArrayList<FarmLand> lands;
    public FarmLandClickListener listener;

    public interface FarmLandClickListener {
        void onFarmLandClick(FarmLand land);
    }

    /**
     * Keeps the caller's list itself, so the caller's changes to it appear after a notify.
     */
    public FarmLandAdapter(ArrayList<FarmLand> lands, FarmLandClickListener listener) {
        this.lands = lands;
        this.listener = listener;
    }

    @Override
    public FarmLandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.farm_land_item_layout, parent, false);
        return new FarmLandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FarmLandViewHolder holder, int position) {
        FarmLand land = lands.get(position);
        holder.khasraView.setText(land.getKhsra_num());
        holder.areaView.setText(String.valueOf(land.getArea()));
    }

    @Override
    public int getItemCount() {
        return lands != null ? lands.size() : 0;
    }

    public class FarmLandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView khasraView;
        public TextView areaView;

        public FarmLandViewHolder(View itemView) {
            super(itemView);
            khasraView = itemView.findViewById(R.id.tv_khasra_no);
            areaView = itemView.findViewById(R.id.tv_area);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onFarmLandClick(lands.get(getAdapterPosition()));
            }
        }
    }
}
