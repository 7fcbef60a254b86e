/*
 * Shows a list of CommodityModel items in a RecyclerView and reports which one the user picks.
 * onCreateViewHolder inflates a row, and CommodityViewHolder looks up its views and sets its click
 * handler once. onBindViewHolder then fills in uid, category, a reformatted creation date and an
 * image loaded with Glide. Tapping the choose area sends that item's uid to the
 * OnCommodityChosenListener given to the constructor. The adapter reads the very list it was
 * given, so later changes to that list appear once the adapter is notified.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.pick_commodity_models.CommodityModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.CommodityViewHolder> {

    public List<CommodityModel> commodities;
    public OnCommodityChosenListener listener;

    public interface OnCommodityChosenListener {
        void onCommodityChosen(String uniqueId);
    }

    public CommodityAdapter(List<CommodityModel> commodities, OnCommodityChosenListener listener) {
        this.commodities = commodities;
        this.listener = listener;
    }

    @Override
    public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uploaded_commodity_item_recyclerview, parent, false);
        return new CommodityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommodityViewHolder holder, int position) {
        CommodityModel commodity = commodities.get(position);
        holder.nameText.setText("Uid : " + commodity.getUid());
        holder.categoryText.setText("Category : " + commodity.getCategory());

        // The stored date is parsed with DATE_TIME_FORMAT and shown in DATE_TIME_12H_FORMAT. A
        // null or unparsable date is caught and only printed, leaving dateText as it was.
        try {
            Date date;
            SimpleDateFormat sdf = DateUtils2.DATE_TIME_FORMAT;
            date = sdf.parse(commodity.getCreated_date());
            sdf = DateUtils2.DATE_TIME_12H_FORMAT;
            holder.dateText.setText(sdf.format(date));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a URL, any Glide load is cleared from the view so a recycled row does not keep
        // showing another item's image.
        if (AppUtils.isNotEmpty(commodity.getUrl())) {
            Glide.with(holder.iconView.getContext())
                    .load("" + commodity.getUrl())
                    .into(holder.iconView);
        } else {
            Glide.with(holder.iconView.getContext()).clear(holder.iconView);
        }

        holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return commodities == null ? 0 : commodities.size();
    }

    public void onItemChanged(int position) {

    }

    public void onAttachmentsChanged() {

    }

    public class CommodityViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, dateText, categoryText;
        public AppCompatImageView iconView;
        public LinearLayout chooseLayout;

        public CommodityViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.up);
            nameText = itemView.findViewById(R.id.tv_uid);
            dateText = itemView.findViewById(R.id.tv_date);
            categoryText = itemView.findViewById(R.id.tv_category);
            iconView = itemView.findViewById(R.id.iv_commodity);
            chooseLayout = itemView.findViewById(R.id.ll_choose_commodity);
            itemView.findViewById(R.id.view_middle);

            chooseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time rather than bind time. NO_POSITION is
                    // skipped, which occurs while the holder is being removed or its position
                    // awaits a layout pass.
                    if (commodities != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onCommodityChosen(commodities.get(getAdapterPosition()).getUid());
                }
            });
        }
    }
}
