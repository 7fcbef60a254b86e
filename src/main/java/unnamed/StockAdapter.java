package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Stock;

import java.util.ArrayList;

/**
 * Lists procurement stocks (lots) and searches them by lot number. stockType is the listing's kind
 * (0 gate pass, 1 assaying, 2 auction) as the screen received it.
 */
public class StockAdapter extends SearchableListAdapter<Stock, StockAdapter.StockViewHolder> {

    public StockClickListener listener;
    public int stockType;

    public StockAdapter(ArrayList<Stock> stocks, StockClickListener listener, int stockType) {
        super(stocks);
        this.listener = listener;
        this.stockType = stockType;
    }

    @NonNull
    @Override
    public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_list_item_layout, parent, false);
        return new StockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StockViewHolder holder, int position) {
        Stock stock = shownItems.get(position);
        holder.lotNoView.setText(stock.getWrsr_no());
        holder.clientView.setText(stock.getClient_name());
        holder.commodityView.setText(stock.getCom_name());
        holder.varietyView.setText(stock.getVar_name());
        holder.stateView.setText(stock.getState_name());
        holder.dateView.setText(stock.getCreated_date());
    }

    @Override
    public boolean matches(Stock stock, CharSequence constraint) {
        return containsIgnoringCase(stock.getWrsr_no(), constraint);
    }

    public void setStocks(ArrayList<Stock> stocks) {
        setItems(stocks);
    }

    public class StockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView lotNoView, clientView, commodityView, varietyView, stateView, dateView;

        public StockViewHolder(View itemView) {
            super(itemView);
            lotNoView = itemView.findViewById(R.id.tv_lot_no);
            clientView = itemView.findViewById(R.id.tv_client_name);
            commodityView = itemView.findViewById(R.id.tv_commodity_name);
            varietyView = itemView.findViewById(R.id.tv_variety_name);
            stateView = itemView.findViewById(R.id.tv_state_name);
            dateView = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onStockClick(shownItems.get(position));
            }
        }
    }

    public interface StockClickListener {
        void onStockClick(Stock stock);
    }
}
