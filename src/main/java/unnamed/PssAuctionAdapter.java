/*
 * Binds a list of auction records to rows of a RecyclerView, turning each record's numeric buy
 * status into labels, colours, a round badge with a countdown, and the time ranges of up to three
 * rounds. onCreateViewHolder inflates one row layout. PssViewHolder looks up its views once and
 * saves their layout defaults. onBindViewHolder first restores those defaults and then applies the
 * status-specific changes, so recycled rows do not keep settings from an earlier record. The list
 * can be replaced or extended at runtime, and the paging helpers read its current size.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.NafedResponse;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as an AttachmentAdapter2.AttachmentCallback, but both callback methods are left empty.
 */
public class PssAuctionAdapter extends RecyclerView.Adapter<PssAuctionAdapter.PssViewHolder> implements AttachmentAdapter2.AttachmentCallback {

    // List
    public List<NafedResponse> items;


    /**
     * A value of 2 shows a row with only round one's start time; any other value shows all three
     * round ranges and the round type and time strip.
     */
    public int layoutType;

    // Constructor
    public PssAuctionAdapter(List<NafedResponse> items, int horizontalPadding, int layoutType) {
        // The list is stored by reference, so a later addItems appends into the same list object
        // the caller passed in.
        this.items = items;
        this.layoutType = layoutType;
    }

    /**
     * Returns the total number of items that are in list
     *
     * @return No. of items in the list
     */
    public int getItemTotal() {
        // Delegates to getItemCount, so a null list reports 0 rather than throwing.
        return getItemCount();
    }

    /**
     * Returns the total number of pages required
     *
     * @param pageSize One page size
     * @return No. of pages
     */
    public int getPageCount(int pageSize) {
        // This is a ceiling division, and pageSize must be nonzero or the division throws
        // ArithmeticException. For example, 23 items with pageSize 10 gives 23/10 = 2 with
        // remainder 3, so 3 pages; 20 items gives exactly 2.
        if (getItemCount() != 0) {
            int reminder = items.size() / pageSize;
            int pages = 0;
            if (items.size() % pageSize == 0) {
                pages = reminder;
            } else {
                pages = reminder + 1;
            }
            return pages;
        } else {
            return 0;
        }
    }

    // Attachment callbacks
    @Override
    public void onDeleteClicked(int position) {
        // Nothing to be implemented here
    }

    /**
     * Like onDeleteClicked, this callback does nothing, so add events routed here have no effect.
     */
    @Override
    public void onAddClicked() {
        // Nothing to be implemented here
    }

    @Override
    public PssViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every row uses this one layout whatever viewType is passed.
        int layoutId = R.layout.pss_auction_recyclerview;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, parent, false);

        return new PssViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PssViewHolder holder, int position) {
        // Binding fills the fields common to every status, resets the recycled views to their
        // saved defaults, then branches on buy status, and finally fills the round time ranges.
        NafedResponse currentItem = items.get(position);
        // Loads the data
        holder.commodityName.setText(currentItem.getCom_name());
        holder.bidText.setText(currentItem.getBidCnt());
        holder.quantityText.setText(NumberFormatUtils.formatNumber(currentItem.getNet_bal_qty()));
        int curPos = holder.getAdapterPosition();
        holder.otrText.setText("PSS-" + currentItem.getAuc_id());
        // Rows are recycled, so anything the branches below hide, recolour or resize is put back
        // here first. Without this, a row once bound with status 100 would keep a hidden middle
        // section, black text and a weight of 2.0.
        holder.middleLayout.setVisibility(View.VISIBLE);
        holder.middleView.setVisibility(View.VISIBLE);
        holder.bidDetailsText.setTextColor(holder.bidDetailsColors);
        holder.deliverySpotText.setTextColor(holder.deliverySpotColors);
        holder.deliverySpotText.setText(R.string.procurement_current_bid);
        holder.pssRoundTypeText.setText("");
        holder.pssRoundTimeText.setText("");
        holder.pssRoundTypeText.setBackground(holder.pssRoundTypeBackground);
        // Restores the weight captured in the holder constructor, undoing the 2.0 set for status
        // 100.
        LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
        lastParams.weight = holder.lastLayoutWeight;
        holder.lastLayout.setLayoutParams(lastParams);
        // Statuses of 200 and above get the outcome view: a price per QTL, the currency label and
        // a coloured status badge.
        if (items.get(curPos).getBuy_status() >= 200) {
            if (AppUtils.isNotEmpty(currentItem.getDelivery())) {
                holder.commodityName.setText(currentItem.getCom_name() + " in " + currentItem.getDelivery());
            } else {
                holder.commodityName.setText(currentItem.getCom_name());
            }
            holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(currentItem.getBidVal()) + "/QTL");
            holder.rsText.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.VISIBLE);
            // For example, status 260 shows "Approved" on green, 600 shows "Rejected" on red, and
            // an unlisted value such as 300 hides the badge.
            switch (items.get(curPos).getBuy_status()) {
                case 200:
                    holder.statusText.setText("Pending Approval");
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_yellow);
                    break;
                case 250:
                case 260:
                case 270:
                case 280:
                    holder.statusText.setText("Approved");
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_green);
                    break;
                case 500:
                case 600:
                case 666:
                    holder.statusText.setText("Rejected");
                    holder.statusText.setBackgroundResource(R.drawable.auction_background_red);
                    break;
                default:
                    holder.statusText.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.rsText.setVisibility(View.GONE);
            // Status 100 hides the middle section and uses the bid details field for the delivery
            // place instead of a price.
            if (items.get(curPos).getBuy_status() == 100) {
                holder.middleLayout.setVisibility(View.GONE);
                holder.middleView.setVisibility(View.GONE);
                holder.bidDetailsText.setText(currentItem.getDelivery());
                // A null action type leaves the layout's label.
                if (currentItem.getAction_type() != null) {
                    // An action type of "sell" labels the place as a warehouse; any other non-null
                    // value labels it as a delivery location.
                    if (currentItem.getAction_type().equals("sell")) {
                        holder.deliverySpotText.setText("Warehouse Location");
                    } else {
                        holder.deliverySpotText.setText("Delivery Location");
                    }
                }
                holder.bidDetailsText.setTextColor(Color.parseColor("#000000"));
                holder.deliverySpotText.setTextColor(Color.parseColor("#000000"));
                // change weight for Warehouse
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lastLayout.getLayoutParams();
                params.weight = 2.0f;
                holder.lastLayout.setLayoutParams(params);
            } else if (items.get(curPos).getBuy_status() >= 150 && items.get(curPos).getBuy_status() <= 170) {
                holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(currentItem.getBidVal()));
                holder.commodityName.setText(currentItem.getCom_name() + " in " + currentItem.getDelivery());
                holder.bidDetailsText.setText(NumberFormatUtils.formatNumber(currentItem.getBidVal()) + "/QTL");
                holder.rsText.setVisibility(View.VISIBLE);
            }
            // Live rounds count down to that round's expiry, and awaiting rounds count down to the
            // next round's start. Other statuses below 200 keep the blank badge texts and the
            // default badge background restored above.
            switch (items.get(curPos).getBuy_status()) {
                case 150:
                    holder.pssRoundTypeText.setText("Live Round 1");
                    holder.pssRoundTimeText.setText(DateUtils2.getCountdown(items.get(curPos).getBuy_expiry_datetime()));
                    holder.pssRoundTypeText.setBackgroundResource(R.drawable.auction_background_dark_green);
                    break;
                case 155:
                    holder.pssRoundTypeText.setText("Awaiting Round 2");
                    holder.pssRoundTimeText.setText(DateUtils2.getCountdown(items.get(curPos).getBuy_start_datetime_r2()));
                    holder.pssRoundTypeText.setBackgroundResource(R.drawable.auction_background_light_blue);
                    break;
                case 160:
                    holder.pssRoundTypeText.setText("Live Round 2");
                    holder.pssRoundTimeText.setText(DateUtils2.getCountdown(items.get(curPos).getBuy_expiry_datetime_r2()));
                    holder.pssRoundTypeText.setBackgroundResource(R.drawable.auction_background_dark_green);
                    break;
                case 165:
                    holder.pssRoundTypeText.setText("Awaiting Round 3");
                    holder.pssRoundTimeText.setText(DateUtils2.getCountdown(items.get(curPos).getBuy_start_datetime_r3()));
                    holder.pssRoundTypeText.setBackgroundResource(R.drawable.auction_background_light_blue);
                    break;
                case 170:
                    holder.pssRoundTypeText.setText("Live Round 3");
                    holder.pssRoundTimeText.setText(DateUtils2.getCountdown(items.get(curPos).getBuy_expiry_datetime_r3()));
                    holder.pssRoundTypeText.setBackgroundResource(R.drawable.auction_background_dark_green);
                    break;
                default:
                    break;
            }
        }
        if (items.size() != 0) {
            holder.pssRoundLayout.setVisibility(View.VISIBLE);
            // Each round shows "start - expiry" reformatted from DATE_TIME_FORMAT to
            // MINUTE_FORMAT. A ParseException on any value stops the rest of this block, so later
            // rounds are not set in this pass.
            try {
                holder.round1StartText.setText(DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_start_datetime())) + " - " +
                        DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_expiry_datetime())));
                holder.round2StartText.setText(DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_start_datetime_r2())) + " - " +
                        DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_expiry_datetime_r2())));
                holder.round3StartText.setText(DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_start_datetime_r3())) + " - " +
                        DateUtils2.MINUTE_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_expiry_datetime_r3())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Besides hiding views, layout type 2 replaces round one's range with its start time
            // alone.
            if(this.layoutType==2){ // hide second and third round and the round type/time
                holder.roundSecondLayout.setVisibility(View.GONE);
                holder.roundThirdLayout.setVisibility(View.GONE);
                holder.roundTypeTimeLayout.setVisibility(View.GONE);
                try {
                    // If this parse fails, the range text set above is left in place.
                    holder.round1StartText.setText(DateUtils2.TIME_24H_FORMAT.format(DateUtils2.DATE_TIME_FORMAT.parse(items.get(curPos).getBuy_start_datetime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }else{
                // Made visible explicitly because a recycled holder may have been hidden while
                // bound under layout type 2.
                holder.roundSecondLayout.setVisibility(View.VISIBLE);
                holder.roundThirdLayout.setVisibility(View.VISIBLE);
                holder.roundTypeTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Setting new items
    public void setItems(ArrayList<NafedResponse> items) {
        // Swaps the whole list reference and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, which both getItemTotal and getPageCount rely on.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void addItems(ArrayList<NafedResponse> news) {
        // News is appended to the existing list, or becomes the list itself when none is held;
        // either way every row is redrawn.
        if (items != null) {
            items.addAll(news);
        } else {
            items = news;
        }
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) holder that caches view lookups and keeps each row's layout defaults,
     * which onBindViewHolder reads back on every bind.
     */
    public class PssViewHolder extends RecyclerView.ViewHolder {

        // ViewHolder variables
        public LinearLayout lastLayout;
        public LinearLayout pssRoundLayout;
        public LinearLayout roundSecondLayout;
        public LinearLayout middleLayout;
        public LinearLayout roundThirdLayout;
        public LinearLayout roundTypeTimeLayout;
        public View middleView;
        public TextView commodityName;
        public TextView quantityText;
        public TextView bidText;
        public TextView bidDetailsText;
        public TextView otrText;
        public TextView deliverySpotText;
        public TextView rsText;
        public TextView statusText;
        public TextView round1StartText;
        public TextView round2StartText;
        public TextView round3StartText;
        public TextView pssRoundTimeText;
        public TextView pssRoundTypeText;
        /**
         * These four fields are captured once from the inflated layout in the constructor and
         * never changed afterwards.
         */
        private ColorStateList bidDetailsColors;
        private ColorStateList deliverySpotColors;
        private float lastLayoutWeight;
        private Drawable pssRoundTypeBackground;


        public PssViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.list_item);
            commodityName = itemView.findViewById(R.id.tv_commodity);
            statusText = itemView.findViewById(R.id.tv_status);
            quantityText = itemView.findViewById(R.id.tv_quantity);
            bidText = itemView.findViewById(R.id.tv_bid);
            bidDetailsText = itemView.findViewById(R.id.tv_bidDetails);
            otrText = itemView.findViewById(R.id.tv_otr);
            middleLayout = itemView.findViewById(R.id.ll_middle);
            lastLayout = itemView.findViewById(R.id.ll_last);
            deliverySpotText = itemView.findViewById(R.id.delivery_spot);
            middleView = itemView.findViewById(R.id.view_middle);
            rsText = itemView.findViewById(R.id.tv_rs);

            // Round details
            pssRoundLayout = itemView.findViewById(R.id.ll_pss_round);
            round1StartText = itemView.findViewById(R.id.tv_r1_start_time);
            round2StartText = itemView.findViewById(R.id.tv_r2_start_time);
            round3StartText = itemView.findViewById(R.id.tv_r3_start_time);
            pssRoundTimeText = itemView.findViewById(R.id.tv_pss_round_time);
            pssRoundTypeText = itemView.findViewById(R.id.tv_pss_round_type);

            roundSecondLayout = itemView.findViewById(R.id.ll_round_second);
            roundThirdLayout = itemView.findViewById(R.id.ll_round_third);
            roundTypeTimeLayout = itemView.findViewById(R.id.ll_round_type_time);

            // Layout defaults, restored when a row is bound again.
            bidDetailsColors = bidDetailsText.getTextColors();
            deliverySpotColors = deliverySpotText.getTextColors();
            // The cast requires ll_last to sit inside a LinearLayout; otherwise it throws
            // ClassCastException when the holder is created.
            lastLayoutWeight = ((LinearLayout.LayoutParams) lastLayout.getLayoutParams()).weight;
            pssRoundTypeBackground = pssRoundTypeText.getBackground();
        }

    }

}
