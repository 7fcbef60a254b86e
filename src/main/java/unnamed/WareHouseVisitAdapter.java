/*
 * Lists warehouses in a RecyclerView, showing each name plus either its visit time or Pending to
 * visit. Whether getTimeVisited holds text, judged by AppUtils.isNotEmpty, decides both the row
 * look and clicks: only warehouses not yet visited are passed to
 * WareHouseClickListener.onWarehouseSelected. The adapter reads the list given to the constructor
 * directly, so the owner must call a notify method after changing it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.WareHouse;

import java.text.ParseException;
import java.util.ArrayList;

public class WareHouseVisitAdapter extends RecyclerView.Adapter<WareHouseVisitAdapter.WareHouseViewHolder> {
    public ArrayList<WareHouse> mWarehouses;
    /**
     * Called without a null check when an unvisited row is tapped, so it must be set.
     */
    public WareHouseClickListener mWarehouseClickListener;

    public interface WareHouseClickListener {
        void onWarehouseSelected(WareHouse wareHouse);
    }

    public class WareHouseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemLayout;
        public TextView mMessageView;
        public TextView mVisitedView;
        public TextView mWareHouseName;

        public WareHouseViewHolder(View view) {
            super(view);
            this.mWareHouseName = (TextView) view.findViewById(R.id.tv_warehouse_name);
            this.mMessageView = (TextView) view.findViewById(R.id.tv_message);
            this.mVisitedView = (TextView) view.findViewById(R.id.tv_visited);
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.ll_warehouse);
            this.mItemLayout = itemLayout;
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on visited rows do nothing; the warehouse is looked up by adapter
                    // position at tap time, so it matches the current list.
                    if (!AppUtils.isNotEmpty(WareHouseVisitAdapter.this.mWarehouses.get(WareHouseViewHolder.this.getAdapterPosition()).getTimeVisited())) {
                        WareHouseVisitAdapter.this.mWarehouseClickListener.onWarehouseSelected(WareHouseVisitAdapter.this.mWarehouses.get(WareHouseViewHolder.this.getAdapterPosition()));
                    }
                }
            });
        }
    }

    public WareHouseVisitAdapter(ArrayList<WareHouse> warehouses, WareHouseClickListener wareHouseClickListener) {
        this.mWarehouses = warehouses;
        this.mWarehouseClickListener = wareHouseClickListener;
    }

    @Override
    public void onBindViewHolder(WareHouseViewHolder holder, int position) {
        // The row is read by the holder's adapter position rather than the position argument.
        WareHouse wareHouse = this.mWarehouses.get(holder.getAdapterPosition());
        holder.mWareHouseName.setText(wareHouse.getWarehouseName());
        // Visited rows show the visited marker and the visit time, parsed with DATE_TIME_FORMAT
        // and shown in TIME_12H_FORMAT. If parsing fails, the error is logged and the message
        // is cleared.
        if (AppUtils.isNotEmpty(wareHouse.getTimeVisited())) {
            holder.mVisitedView.setVisibility(View.VISIBLE);
            try {
                holder.mMessageView.setText(DateUtils2.TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(wareHouse.getTimeVisited())));
                return;
            } catch (ParseException e) {
                holder.mMessageView.setText("");
                e.printStackTrace();
                return;
            }
        } else {
            // Rows are recycled, so both branches set the marker's visibility; without GONE here a
            // pending row could keep a visible marker from a visited one.
            holder.mVisitedView.setVisibility(View.GONE);
            holder.mMessageView.setText("Pending to visit");
        }
    }

    @Override
    public WareHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WareHouseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse_visit, parent, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<WareHouse> warehouses = this.mWarehouses;
        // A null list counts as empty, so no rows are created or bound.
        if (warehouses == null) {
            return 0;
        }
        return warehouses.size();
    }
}
