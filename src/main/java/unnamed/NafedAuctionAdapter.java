/*
 * Binds auction records to rows of a RecyclerView and offers replace, append and page-count
 * helpers over the same list. onBindViewHolder first restores each view to the values the holder
 * captured from the freshly inflated layout. It then fills the text by action type ("sell" or
 * anything else) and by buy status. Status 200 and above shows a coloured badge and the expiry
 * date. 100 switches the row to a delivery-location layout. 150 shows a countdown. Other values
 * below 200 keep the restored layout.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.NafedResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NafedAuctionAdapter extends RecyclerView.Adapter<NafedAuctionAdapter.AuctionViewHolder> implements AttachmentAdapter2.AttachmentCallback {

    /**
     * Held by reference. addItems appends into this same list object.
     */
    public List<NafedResponse> items;

    /**
     * Empty: this adapter ignores delete callbacks.
     */
    @Override
    public void onDeleteClicked(int pos) {
    }

    public NafedAuctionAdapter(List<NafedResponse> data) {
        this.items = data;
    }

    @Override
    public NafedAuctionAdapter.AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_nafed_auction_recyclerview, parent, false);
        return new AuctionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<NafedResponse> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted. Otherwise its items are appended. Either way
     * every row is redrawn.
     */
    public void addItems(ArrayList<NafedResponse> data) {
        if (items != null) {
            items.addAll(data);
        } else {
            items = data;
        }
        notifyDataSetChanged();
    }

    public int getSize() {
        return getItemCount();
    }

    /**
     * Ceiling division. 25 items at 10 per page gives 2 whole pages with 5 left over, so 3 pages;
     * 20 items gives exactly 2. An empty list returns 0 without dividing, so a recordsPerPage of 0
     * only throws ArithmeticException when there are items.
     */
    public int getPageCount(int recordsPerPage) {
        if (getItemCount() != 0) {
            int size = items.size();
            int pages = size / recordsPerPage;
            if (size % recordsPerPage == 0) {
                return pages;
            } else {
                return ++pages;
            }
        }
        return 0;
    }

    /**
     * Empty: this adapter ignores add callbacks.
     */
    @Override
    public void onAddClicked() {
    }


    @Override
    public void onBindViewHolder(NafedAuctionAdapter.AuctionViewHolder holder, int position) {

        NafedResponse item = items.get(position);

        holder.commodityText.setText(item.getCom_name());
        holder.bidText.setText(item.getBidCnt());
        holder.quantityText.setText(NumberFormatUtils.formatNumber(item.getNet_bal_qty()));

        // The status checks below read the record at the holder's adapter position.
        final int index = holder.getAdapterPosition();

        // A recycled row starts again from the layout's own values.
        holder.middleLayout.setVisibility(holder.defaultMiddleLayoutVisibility);
        holder.middleView.setVisibility(holder.defaultMiddleViewVisibility);
        holder.bidDetailsText.setTextColor(holder.defaultBidDetailsColors);
        holder.deliverySpotText.setTextColor(holder.defaultDeliverySpotColors);
        holder.deliverySpotText.setText(holder.defaultDeliverySpotText);
        // The weight is changed on the params object and then set back, so the layout applies it.
        // This undoes the weight of 2 that status 100 sets.
        LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
        lastParams.weight = holder.defaultLastWeight;
        holder.lastLayout.setLayoutParams(lastParams);
        holder.dateText.setText(holder.defaultDateText);
        holder.iconView.setImageDrawable(holder.defaultIcon);

        // For a "sell" record with auc_id 42 the row shows the bid value with "%" and "OTR-42",
        // and hides rsText. Any other type shows the value with "/MT", "CHG-42" and shows rsText.
        // A null action type throws here.
        if (item.getAction_type().equals("sell")) {
            holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()) + "%");
            holder.otrText.setText("OTR-" + item.getAuc_id());
            holder.rsText.setVisibility(View.GONE);
        } else {
            holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()) + "/MT");
            holder.rsText.setVisibility(View.VISIBLE);
            holder.otrText.setText("CHG" + "-" + item.getAuc_id());
        }

        // Statuses of 200 and above append " in <delivery>" to the commodity only when delivery is
        // non-empty, show the expiry as day-month-year, and show a badge.
        if (items.get(index).getBuy_status() >= 200) {

            if (AppUtils.isNotEmpty(item.getDelivery())) {
                holder.commodityText.setText(item.getCom_name() + " in " + item.getDelivery());
            } else {
                holder.commodityText.setText(item.getCom_name());
            }

            // On a parse failure dateText is cleared.
            try {
                holder.dateText.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_expiry_datetime())));
            } catch (ParseException e) { holder.dateText.setText(""); }
            holder.statusText.setVisibility(View.VISIBLE);

            // 200 gives a yellow Pending badge. 500, 600 and 666 give red Rejected. 250, 260, 270
            // and 280 give green Approved. Any other value of 200 or more, such as 300, hides the
            // badge.
            switch (items.get(index).getBuy_status()) {
                case 200: {
                    holder.statusText.setText("Pending Approval");
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_yellow);
                    break;
                }
                case 600:
                case 500:
                case 666: {
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_red);
                    holder.statusText.setText("Rejected");
                    break;
                }
                case 250:
                case 260:
                case 270:
                case 280: {
                    holder.statusText.setText("Approved");
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_green);
                    break;
                }
                default:
                    holder.statusText.setVisibility(View.GONE);
                    break;
            }
            holder.iconView.setImageResource(R.drawable.ic_calendar);
        } else {
            // Below 200 only statuses 100 and 150 change the row further. Any other, such as 0,
            // keeps the restored defaults.
            holder.statusText.setVisibility(View.GONE);
            // Status 100 hides the middle column and puts the delivery text in the bid-details
            // view, labelled by action type in black. It widens the last column to weight 2 and
            // shows the start time in 12-hour form. On a parse failure the date keeps the restored
            // default text.
            if (items.get(index).getBuy_status() == 100) {
                holder.iconView.setImageResource(R.drawable.ic_calendar);
                holder.middleLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);
                holder.bidDetailsText.setText(item.getDelivery());

                if (item.getAction_type().equals("sell")) {
                    holder.deliverySpotText.setText("Warehouse Location");
                } else {
                    holder.deliverySpotText.setText("Delivery Location");
                }


                holder.bidDetailsText.setTextColor(Color.parseColor("#000000"));
                holder.deliverySpotText.setTextColor(Color.parseColor("#000000"));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
                layoutParams.weight = 2f;
                holder.lastLayout.setLayoutParams(layoutParams);
                try {
                    holder.dateText.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_start_datetime())));
                } catch (ParseException e) {}
            }

            // Status 150 overwrites the bid text with the bare value, with no % or /MT. It always
            // appends " in <delivery>", even when delivery is empty. The date becomes a countdown
            // to expiry.
            if (items.get(index).getBuy_status() == 150) {
                holder.iconView.setImageResource(R.drawable.ic_clock);
                holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()));
                holder.commodityText.setText(item.getCom_name() + " in " + item.getDelivery());
                holder.dateText.setText(DateUtils2.getCountdown(item.getBuy_expiry_datetime()));
            }
        }
    }

    /**
     * Caches the row's views and the layout values captured at construction. onBindViewHolder uses
     * those values to undo per-status changes when a row is reused for another record.
     */
    public class AuctionViewHolder extends RecyclerView.ViewHolder {
        public TextView commodityText, statusText, bidText, bidDetailsText, quantityText, dateText, otrText, deliverySpotText, rsText;
        public LinearLayout middleLayout, lastLayout;
        public View middleView;
        public AppCompatImageView iconView;
        private int defaultMiddleLayoutVisibility, defaultMiddleViewVisibility;
        private float defaultLastWeight;
        private ColorStateList defaultBidDetailsColors, defaultDeliverySpotColors;
        private CharSequence defaultDeliverySpotText, defaultDateText;
        private Drawable defaultIcon;

        public AuctionViewHolder(View itemView) {
            super(itemView);
            View listItem = itemView.findViewById(R.id.list_item);
            commodityText = (TextView) itemView.findViewById(R.id.tv_commodity);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            quantityText = (TextView) itemView.findViewById(R.id.tv_quantity);
            bidText = (TextView) itemView.findViewById(R.id.tv_bid);
            bidDetailsText = (TextView) itemView.findViewById(R.id.tv_bidDetails);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            otrText = (TextView) itemView.findViewById(R.id.tv_otr);
            middleLayout = (LinearLayout) itemView.findViewById(R.id.ll_middle);
            lastLayout = (LinearLayout) itemView.findViewById(R.id.ll_last);
            deliverySpotText = (TextView) itemView.findViewById(R.id.delivery_spot);
            middleView = itemView.findViewById(R.id.view_middle);
            rsText = (TextView) itemView.findViewById(R.id.tv_rs);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
            // Captured here, before any bind has run, so they hold the inflated layout's own
            // values.
            defaultMiddleLayoutVisibility = middleLayout.getVisibility();
            defaultMiddleViewVisibility = middleView.getVisibility();
            defaultLastWeight = ((LinearLayout.LayoutParams) lastLayout.getLayoutParams()).weight;
            defaultBidDetailsColors = bidDetailsText.getTextColors();
            defaultDeliverySpotColors = deliverySpotText.getTextColors();
            defaultDeliverySpotText = deliverySpotText.getText();
            defaultDateText = dateText.getText();
            defaultIcon = iconView.getDrawable();
        }
    }
}
