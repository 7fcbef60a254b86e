/*
 * Binds a list of auction records into rows of one layout, choosing text, labels, icon and date
 * format from each record's buy status, action type and the adapter's mode. Because rows are
 * recycled, each bind first restores the views to defaults that the view holder captured when it
 * was built, and the branches then change only what they need. Status 200 and above shows an
 * approval badge with an expiry date in every mode. Lower statuses split into a location layout
 * with a start date or a price layout with a countdown, with different status codes in mode 5 and
 * in other modes. The list can be replaced or extended, and page counts come from its size.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class NafedAuctionAdapter2 extends RecyclerView.Adapter<NafedAuctionAdapter2.AuctionViewHolder> implements AttachmentAdapter2.AttachmentCallback {
    public List<NafedResponse> items;
    /**
     * Mode 3 and mode 4 change only the prefix of sell records, to "PSS-" and "YVAR-". Mode 5
     * selects the action-type branch for statuses below 200. Any other value takes the generic
     * path.
     */
    public int mode;

    public NafedAuctionAdapter2(List<NafedResponse> items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it (false) because the RecyclerView adds it to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completed_nafed_auction_recyclerview, parent, false);
        return new AuctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, int position) {
        NafedResponse item = items.get(position);
        holder.commodityName.setText(item.getCom_name());
        holder.bidText.setText(item.getBidCnt());
        holder.quantityText.setText(NumberFormatUtils.formatNumber(item.getNet_bal_qty()));
        // The status checks below read the record again through this adapter position instead of
        // through item.
        int item_position = holder.getAdapterPosition();
        // This reset covers every view that a branch below may change: visibility, last-column
        // weight, colours, location label, date and icon. Without it, a recycled row would keep
        // the look of the record it showed before.
        holder.statusText.setVisibility(View.GONE);
        holder.middleLayout.setVisibility(holder.defaultMiddleLayoutVisibility);
        holder.middleView.setVisibility(holder.defaultMiddleViewVisibility);
        LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
        lastParams.weight = holder.defaultLastWeight;
        holder.lastLayout.setLayoutParams(lastParams);
        holder.bidDetailsText.setTextColor(holder.defaultBidDetailsColors);
        holder.deliveryLabel.setTextColor(holder.defaultDeliveryLabelColors);
        holder.deliveryLabel.setText(holder.defaultDeliveryLabel);
        holder.dateText.setText("");
        holder.iconView.setImageDrawable(null);
        // The prefix is followed by the auction id. For example, id 12 gives "PSS-12" for a sell
        // record in mode 3, "SELL-12" in mode 1, and "BUY-12" for any non-"sell" type. A null
        // action type sets no prefix.
        if(item.getAction_type()!=null) {
            if (item.getAction_type().equals("sell")) {
                if(mode==3){
                    holder.otrText.setText("PSS-"+item.getAuc_id());
                }
                else if(mode==4){
                    holder.otrText.setText("YVAR-"+item.getAuc_id());
                }
                else{
                    holder.otrText.setText("SELL-" + item.getAuc_id());
                }
            }
            else{
                holder.otrText.setText("BUY-"+item.getAuc_id());
            }
        }
        // This branch is checked before the mode, so status 200 or above always shows the badge
        // layout, even in mode 5. A non-empty delivery turns the name into "name in delivery".
        if (items.get(item_position).getBuy_status()>=200) {
            if(AppUtils.isNotEmpty(item.getDelivery())) {
                holder.commodityName.setText(item.getCom_name() + " in " + item.getDelivery());
            }
            else{
                holder.commodityName.setText(item.getCom_name());
            }
            // The price carries a per-quintal suffix, for example "1,250/QTL" if formatNumber
            // groups digits that way.
            holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal())+"/QTL");
            holder.rsText.setVisibility((View.VISIBLE));
            // If the expiry time cannot be parsed, dateText is cleared.
            try {
                holder.dateText.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_expiry_datetime())));
            } catch (ParseException ignored) {
                holder.dateText.setText("");

            }
            // The badge is made visible here, and the switch below hides it again for codes that
            // it does not list.
            holder.statusText.setVisibility(View.VISIBLE);

            // Code 200 shows a yellow "Pending Approval" badge, 250 to 280 a green "Approved"
            // badge, and 500, 600 or 666 a red "Rejected" badge. Any other code, such as 300,
            // hides the badge but keeps the expiry date and the calendar icon.
            switch (items.get(item_position).getBuy_status()) {

                case 200:
                    holder.statusText.setText("Pending Approval");
                    holder.statusText.setBackgroundResource((R.drawable.auction_background_yellow));
                    break;
                case 250:
                case 260:
                case 270:
                case 280:
                    holder.statusText.setText("Approved");
                    holder.statusText.setBackgroundResource((R.drawable.auction_background_green));
                    break;
                case 500:
                case 600:
                case 666:
                    holder.statusText.setText("Rejected");
                    holder.statusText.setBackgroundResource((R.drawable.auction_background_red));
                    break;
                default:
                    holder.statusText.setVisibility(View.GONE);
            }
            holder.iconView.setImageResource(R.drawable.ic_calendar);

        }
         else if(mode==5){
            // This is mode 5 below status 200. Sell records use status 50 for the location layout
            // and 100 for the price layout. Buy records use 100 and 150. Any other status or
            // action type keeps the reset defaults.
            if("sell".equals(item.getAction_type())){
                if (items.get(item_position).getBuy_status() == 50) {
                    holder.statusText.setVisibility(View.GONE);
                    holder.middleLayout.setVisibility(View.GONE);
                    holder.middleView.setVisibility(View.GONE);
                    holder.bidDetailsText.setText(item.getDelivery());
                    holder.deliveryLabel.setText("Warehouse Location");
                    holder.bidDetailsText.setTextColor(Color.parseColor("#000000"));
                    holder.deliveryLabel.setTextColor(Color.parseColor("#000000"));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();

                    // The last column's weight rises to 2 while the middle column and its divider
                    // are hidden. The reset at the top of the bind puts the default weight back.
                    params.weight = 2.0f;

                    holder.lastLayout.setLayoutParams(params);

                    try {
                        // The start time is turned into the 12-hour format. If it fails to parse,
                        // dateText keeps the empty text set during the reset.
                        holder.dateText.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_start_datetime())));
                    } catch (ParseException ignored) {

                    }
                    holder.iconView.setImageResource(R.drawable.ic_calendar);

                } else if (items.get(item_position).getBuy_status() == 100) {
                    holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()));
                    holder.commodityName.setText(item.getCom_name() + " in " + item.getDelivery());
                    holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal())+"/QTL");
                    holder.rsText.setVisibility((View.VISIBLE));
                    holder.iconView.setImageResource(R.drawable.ic_clock);
                    // Rows in the price layout show a clock icon and a countdown to the expiry
                    // time instead of a calendar date.
                    holder.dateText.setText(DateUtils2.getCountdown(item.getBuy_expiry_datetime()));
                }

            }
            else if("buy".equals(item.getAction_type())) {
                // For buy records the location layout goes with status 100 rather than 50, and the
                // label reads "Delivery Location".
                if (items.get(item_position).getBuy_status() == 100) {
                    holder.statusText.setVisibility(View.GONE);
                    holder.middleLayout.setVisibility(View.GONE);
                    holder.middleView.setVisibility(View.GONE);
                    holder.bidDetailsText.setText(item.getDelivery());
                    holder.deliveryLabel.setText("Delivery Location");
                    holder.bidDetailsText.setTextColor(Color.parseColor("#000000"));
                    holder.deliveryLabel.setTextColor(Color.parseColor("#000000"));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
                    params.weight=2.0f;
                    holder.lastLayout.setLayoutParams(params);
                    try {
                        holder.dateText.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_start_datetime())));
                    } catch (ParseException ignored) {

                    }
                    holder.iconView.setImageResource(R.drawable.ic_calendar);

                } else if (items.get(item_position).getBuy_status() == 150) {
                    holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()));
                    holder.commodityName.setText(item.getCom_name() + " in " + item.getDelivery());
                    holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal())+"/QTL");
                    holder.rsText.setVisibility((View.VISIBLE));
                    holder.iconView.setImageResource(R.drawable.ic_clock);
                    holder.dateText.setText(DateUtils2.getCountdown(item.getBuy_expiry_datetime()));
                }

            }
        }
        else {
            // This covers modes other than 5 below status 200. Status 100 shows the location
            // layout for either action type, and statuses 150 to 199 show price and countdown.
            // Statuses under 100 or from 101 to 149 keep the reset defaults.
            holder.statusText.setVisibility(View.GONE);
            if (items.get(item_position).getBuy_status() == 100) {
                holder.middleLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);
                holder.bidDetailsText.setText(item.getDelivery());
               // A null action type is tolerated here; the label is then
               // left as it was.
               if(item.getAction_type()!=null){
                   if(item.getAction_type().equals("sell")){
                       holder.deliveryLabel.setText("Warehouse Location");
                   }
                   else{
                       holder.deliveryLabel.setText("Delivery Location");
                   }
               }
                holder.bidDetailsText.setTextColor(Color.parseColor("#000000"));
                holder.deliveryLabel.setTextColor(Color.parseColor("#000000"));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
                params.weight=2.0f;
                holder.lastLayout.setLayoutParams(params);
                try {
                    holder.dateText.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(item.getBuy_start_datetime())));
                } catch (ParseException ignored) {

                }
                holder.iconView.setImageResource(R.drawable.ic_calendar);

            } else if (items.get(item_position).getBuy_status() >= 150) {
                // Unlike in mode 5, the price layout here also sets the location label from the
                // action type.
                if(item.getAction_type()!=null){
                    if(item.getAction_type().equals("sell")){
                        holder.deliveryLabel.setText("Warehouse Location");
                    }
                    else{
                        holder.deliveryLabel.setText("Delivery Location");
                    }
                }
                holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal()));
                holder.commodityName.setText(item.getCom_name() + " in " + item.getDelivery());
                holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(item.getBidVal())+"/QTL");
                holder.rsText.setVisibility((View.VISIBLE));
                holder.iconView.setImageResource(R.drawable.ic_clock);
                holder.dateText.setText(DateUtils2.getCountdown(item.getBuy_expiry_datetime()));
            }

        }

    }
    /**
     * The count is the same as getItemCount, so a null list gives 0.
     */
    public int getListSize() {
        return getItemCount();
    }

    /**
     * The list size is divided by limit and rounded up: 25 items with limit 10 give 2 + 1 = 3
     * pages, and 20 items give exactly 2. An empty or null list returns 0 without dividing. A
     * limit of 0 with items present throws ArithmeticException.
     */
    public int getPageCount(int limit) {
        if (getItemCount() != 0) {
            if (items.size() % limit == 0) return items.size() / limit;
            else return items.size() / limit + 1;
        } else {
            return 0;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder on it.
        return items == null ? 0 : items.size();
    }

    /**
     * Both attachment callbacks have empty bodies in this adapter.
     */
    @Override
    public void onDeleteClicked(int position) {

    }

    @Override
    public void onAddClicked() {

    }
    /**
     * New records are appended to the existing list object, so a list handed to the constructor
     * grows in place. With no list yet, newItems itself becomes the backing list. Every row is
     * then refreshed.
     */
    public void addItems(ArrayList<NafedResponse> newItems) {
        if (items != null) {
            items.addAll(newItems);
        } else items = newItems;
        notifyDataSetChanged();
    }

    /**
     * The reference is replaced without copying, so later changes the caller makes to bidPartners
     * appear on the next bind.
     */
    public void setItems(ArrayList<NafedResponse> bidPartners) {
        items = bidPartners;
        notifyDataSetChanged();
    }

    /**
     * The holder looks up the row's views once and records their initial look for the reset in
     * onBindViewHolder.
     */
    public class AuctionViewHolder extends RecyclerView.ViewHolder {
        public TextView commodityName;
        public TextView bidText;
        public TextView quantityText;
        public TextView bidDetailsText;
        public TextView dateText;
        public TextView statusText;
        public AppCompatImageView iconView;
        public View middleView;
        public LinearLayout middleLayout;
        public LinearLayout lastLayout;
        public TextView rsText;
        public TextView otrText;
        public TextView deliveryLabel;
        /**
         * These defaults are read in the constructor from the freshly inflated layout, before any
         * bind has changed the views.
         */
        private int defaultMiddleLayoutVisibility;
        private int defaultMiddleViewVisibility;
        private float defaultLastWeight;
        private ColorStateList defaultBidDetailsColors;
        private ColorStateList defaultDeliveryLabelColors;
        private CharSequence defaultDeliveryLabel;


        public AuctionViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.list_item);
            commodityName = itemView.findViewById(R.id.tv_commodity);
            statusText = itemView.findViewById(R.id.tv_status);
            quantityText = itemView.findViewById(R.id.tv_quantity);
            bidText = itemView.findViewById(R.id.tv_bid);
            bidDetailsText = itemView.findViewById(R.id.tv_bidDetails);
            dateText = itemView.findViewById(R.id.tv_date);
            iconView = itemView.findViewById(R.id.iv_icon);
            otrText = itemView.findViewById(R.id.tv_otr);
            middleLayout = itemView.findViewById(R.id.ll_middle);
            lastLayout = itemView.findViewById(R.id.ll_last);
            deliveryLabel = itemView.findViewById(R.id.delivery_spot);
            middleView = itemView.findViewById(R.id.view_middle);
            rsText=itemView.findViewById(R.id.tv_rs);
            defaultMiddleLayoutVisibility = middleLayout.getVisibility();
            defaultMiddleViewVisibility = middleView.getVisibility();
            defaultLastWeight = ((LinearLayout.LayoutParams) lastLayout.getLayoutParams()).weight;
            defaultBidDetailsColors = bidDetailsText.getTextColors();
            defaultDeliveryLabelColors = deliveryLabel.getTextColors();
            defaultDeliveryLabel = deliveryLabel.getText();
        }
    }

}
