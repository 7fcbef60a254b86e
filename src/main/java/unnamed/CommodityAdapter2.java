/*
 * Binds a list of CommodityParams into a RecyclerView, with one inflated row per entry showing its
 * name, count, weight and percent as text. The list given to the constructor is kept by reference
 * in a public field, so each bind reads whatever that list holds at that moment. Nothing here
 * calls a notify method, so callers that change the list must notify the adapter themselves.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.pick_commodity_models.CommodityParams;

import java.util.List;

public class CommodityAdapter2 extends RecyclerView.Adapter<CommodityAdapter2.CommodityViewHolder> {

    public List<CommodityParams> commodities;

    /**
     * Stores the given list as is; null is allowed and shows an empty view, because getItemCount
     * returns zero for it.
     */
    public CommodityAdapter2(List<CommodityParams> commodities) {
        this.commodities = commodities;
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_commodity_item_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {
        CommodityParams commodity = commodities.get(position);
        holder.commodityText.setText(commodity.getName());
        // Concatenating with an empty string always yields a String, so setText takes its text
        // overload; if these getters return numbers, a bare int would select the overload that
        // reads a string resource id.
        holder.countText.setText(commodity.getCount()+"");
        holder.weightText.setText(commodity.getWeight()+"");
        holder.percentageText.setText(commodity.getPercent()+"");
        holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        if (commodities == null)
            return 0;
        else
            return commodities.size();
    }


    public void onItemDismissed(int position) {
    }

    public void onClearView() {

    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder {
        public TextView commodityText;
        public TextView weightText;
        public TextView countText, percentageText;

        /**
         * Looks up the four text views once per inflated row, so binding only sets text and never
         * repeats findViewById.
         */
        public CommodityViewHolder(View itemView) {
            super(itemView);

            View item = itemView.findViewById(R.id.list_item);

            commodityText = (TextView) itemView.findViewById(R.id.tv_commodity);
            weightText = (TextView) itemView.findViewById(R.id.tv_weight);
            countText = (TextView) itemView.findViewById(R.id.tv_counts);
            percentageText = (TextView) itemView.findViewById(R.id.tv_percentage);

            LinearLayout middleLayout = (LinearLayout) itemView.findViewById(R.id.ll_middle);
            LinearLayout lastLayout = (LinearLayout) itemView.findViewById(R.id.ll_last);
            View middleView = itemView.findViewById(R.id.view_middle);
        }
    }

}
