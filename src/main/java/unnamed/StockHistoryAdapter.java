/*
 * Shows stock history records as striped rows in a RecyclerView and reports taps on a row's click
 * area to a listener. The list passed to the constructor is kept and grown in place by
 * addStockHistory, which redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.StockHistoryModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class StockHistoryAdapter extends RecyclerView.Adapter<StockHistoryAdapter.StockHistoryViewHolder> {
    /**
     * The constructor replaces this list with the caller's. Because the reference is kept,
     * addStockHistory also appends into the caller's list.
     */
    public ArrayList<StockHistoryModel> stockHistory = new ArrayList<>();
    public OnItemClickListener listener;

    public StockHistoryAdapter(ArrayList<StockHistoryModel> stockHistory, OnItemClickListener listener) {
        this.stockHistory = stockHistory;
        this.listener = listener;
    }

    @Override
    public StockHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.stock_history_item, parent, false);
        return new StockHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockHistoryViewHolder holder, int position) {
        // An index miss here is not caught, unlike failures while setting the fields below.
        StockHistoryModel stockHistory = this.stockHistory.get(holder.getAdapterPosition());
        try {
            holder.wrNo.setText(stockHistory.getWrno());
            holder.commodity.setText(stockHistory.getComo());
            holder.quantity.setText(NumberFormatUtils.formatGrouped(String.valueOf(stockHistory.getWgt()),
                    3)+" MT");
            holder.customerName.setText(stockHistory.getCustomer());
            holder.gtsNo.setText(String.valueOf(stockHistory.getGtsno()));
            holder.bags.setText(String.valueOf(stockHistory.getBags()));
            // Stripes follow the bind position: even rows are gray and odd rows white, so position
            // 0 is gray and position 1 white. Both branches set a color, so a reused row never
            // keeps the wrong one.
            if (position % 2 == 0)
                holder.itemLayout.setBackgroundColor(ColorUtils.getColor(R.color.gray));
            else
                holder.itemLayout.setBackgroundColor(ColorUtils.getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stockHistory.size();
    }

    /**
     * A null list is ignored. Otherwise the rows are appended and every row is redrawn, because no
     * item range is notified.
     */
    public void addStockHistory(ArrayList<StockHistoryModel> stockHistory) {
        if (stockHistory != null) {
            this.stockHistory.addAll(stockHistory);
            notifyDataSetChanged();
        }
    }

    public class StockHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextViewPlus wrNo, commodity, quantity, customerName, gtsNo, bags;
        public LinearLayout clickLayout,itemLayout;

        public StockHistoryViewHolder(View itemView) {
            super(itemView);
            wrNo = (TextViewPlus) itemView.findViewById(R.id.tv_wr_no);
            commodity = (TextViewPlus) itemView.findViewById(R.id.tv_commodity);
            quantity = (TextViewPlus) itemView.findViewById(R.id.tv_quantity);
            gtsNo = (TextViewPlus) itemView.findViewById(R.id.tv_gts_no);
            customerName = (TextViewPlus) itemView.findViewById(R.id.tv_customer_name);
            bags = (TextViewPlus) itemView.findViewById(R.id.tv_bags);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_click);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            // Only ll_click reacts to taps, not the whole row.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The upper bound covers a list that shrank before layout caught up.
                    // NO_POSITION (-1) passes this check, and the exception from get is printed
                    // and swallowed, as is one from a null listener.
                    if (getAdapterPosition() < stockHistory.size()) {
                        try {
                            listener.onItemClick(stockHistory.get(getAdapterPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(StockHistoryModel item);
    }

}
