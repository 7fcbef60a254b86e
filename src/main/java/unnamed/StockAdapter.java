package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Stock;

import java.util.ArrayList;

/**
 * Lists procurement stocks (lots) and searches them by lot number. `stocks` is the full list every
 * search runs over; `shownStocks` is what is bound and tapped. stockType is the listing's kind
 * (0 gate pass, 1 assaying, 2 auction) as the screen received it.
 */
public class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockViewHolder> {

    public ArrayList<Stock> stocks;
    public ArrayList<Stock> shownStocks;
    public StockClickListener listener;
    public int stockType;
    public Filter filter = new StockFilter();

    public StockAdapter(ArrayList<Stock> stocks, StockClickListener listener, int stockType) {
        this.stocks = stocks;
        this.shownStocks = stocks;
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
        Stock stock = shownStocks.get(position);
        holder.lotNoView.setText(stock.getWrsr_no());
        holder.clientView.setText(stock.getClient_name());
        holder.commodityView.setText(stock.getCom_name());
        holder.varietyView.setText(stock.getVar_name());
        holder.stateView.setText(stock.getState_name());
        holder.dateView.setText(stock.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return shownStocks == null ? 0 : shownStocks.size();
    }

    public Filter getFilter() {
        return filter;
    }

    /**
     * Replaces the list with a fresh one. Any search in progress is dropped.
     */
    public void setStocks(ArrayList<Stock> stocks) {
        this.stocks = stocks;
        this.shownStocks = stocks;
        notifyDataSetChanged();
    }

    public class StockFilter extends Filter {

        /**
         * Case-insensitive substring match on the lot number. An empty query gives the full list.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (stocks == null || constraint == null || constraint.length() == 0) {
                results.values = stocks;
                results.count = stocks != null ? stocks.size() : 0;
                return results;
            }
            String query = constraint.toString().toLowerCase();
            ArrayList<Stock> matches = new ArrayList<>();
            for (int i = 0; i < stocks.size(); i++) {
                String lotNo = stocks.get(i).getWrsr_no();
                if (lotNo != null && lotNo.toLowerCase().contains(query)) {
                    matches.add(stocks.get(i));
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            shownStocks = (ArrayList<Stock>) results.values;
            notifyDataSetChanged();
        }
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
                listener.onStockClick(shownStocks.get(position));
            }
        }
    }

    public interface StockClickListener {
        void onStockClick(Stock stock);
    }
}
