/*
 * Binds a list of auctions to RecyclerView rows, each showing the commodity, its image, bid
 * figures and a status chip with a countdown. The holder looks up its views once. onBindViewHolder
 * then rewrites every state-dependent view, because holders are reused for other auctions. The
 * type, bid count and front id set the price and quantity labels first, and then a switch on the
 * status code picks the chip text, the colour and the countdown target, sometimes overriding those
 * labels. Taps go through the holder to the listener with the auction at the tapped position.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.Auction;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.AuctionViewHolder> {
    /**
     * Held by reference, not copied. getItemCount treats null as an empty list.
     */
    public ArrayList<Auction> auctions;
    public AuctionListener clickListener;
    /**
     * When non-zero, only the row at position 0 shows auctionsCount and every other row hides it;
     * when 0, binding leaves that view as the layout inflated it.
     */
    public int highlightMode;

    /**
     * Uses highlightMode 0, so binding never touches the auction-count view.
     */
    public AuctionAdapter(ArrayList<Auction> auctions, AuctionListener clickListener) {
        this(auctions, 0, clickListener);
    }

    public AuctionAdapter(ArrayList<Auction> auctions, int highlightMode, AuctionListener clickListener) {
        this.auctions = auctions;
        this.highlightMode = highlightMode;
        this.clickListener = clickListener;
    }

    @Override
    public AuctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_auctions, parent, false);
        return new AuctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, int position) {
        // Any exception in this block, such as an index miss on the next line or a null field
        // further down, is caught and printed. A failing row keeps whatever a previous bind left
        // in it.
        try {
            Auction auction = auctions.get(holder.getAdapterPosition());
            holder.auctionId.setText(auction.getDisplay_id());
            // With an area name, the commodity text ends in " in" and the area follows in its own
            // view. The other branch clears the area so that a reused row does not keep an earlier
            // one.
            if (AppUtils.isNotEmpty(auction.getArea_name())) {
                holder.commodityName.setText(auction.getCom_var_name() + " in");
                holder.areaName.setText(auction.getArea_name());
            } else {
                holder.commodityName.setText(auction.getCom_var_name());
                holder.areaName.setText("");
            }
            // Both branches load through Picasso with the same rounded transformation and center
            // crop. Without an image URL, the placeholder drawable itself is loaded as the
            // picture. fit() defers the load until the ImageView has been measured.
            if (AppUtils.isNotEmpty(auction.getCom_image())) {
                RequestCreator loadRequest = Picasso.with(holder.commodityImage.getContext()).load(auction.getCom_image());
                loadRequest.transform(new RoundedTransformation(R.dimen.m4dp, R.dimen.m0dp));
                loadRequest.fit().centerCrop();
                loadRequest.placeholder(ContextCompat.getDrawable(holder.commodityImage.getContext(),R.drawable.ic_placeholder));
                loadRequest.into(holder.commodityImage);
            } else {
                RequestCreator loadRequest = Picasso.with(holder.commodityImage.getContext()).load(R.drawable.ic_placeholder);
                loadRequest.transform(new RoundedTransformation(R.dimen.m4dp, R.dimen.m0dp));
                loadRequest.fit().centerCrop();
                loadRequest.placeholder(ContextCompat.getDrawable(holder.commodityImage.getContext(), R.drawable.ic_placeholder));
                loadRequest.into(holder.commodityImage);
            }
            // These are reset on every bind because statuses 200, 250, 300, unknown ones and others hide them,
            // and recycled holders would keep them hidden.
            holder.timerView.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.dealEndTime.setVisibility(View.VISIBLE);
            holder.dealEndsIn.setVisibility(View.VISIBLE);
            holder.bidCount.setCommaSeparatedText(auction.getBid_cnt());
            holder.myBid.setText(NumberFormatUtils.formatDouble(auction.getCur_qty()) + " " + auction.getUnit());

            // The animation is loaded on every bind, but the view is hidden before the switch
            // unless the status is 50, 170 or 200.
            Glide.with(holder.pulseImage.getContext()).load(R.drawable.pulsator).into(holder.pulseImage);

            if (highlightMode != 0) {
                if (position == 0) {
                    holder.auctionsCount.setVisibility(View.VISIBLE);
                } else {
                    holder.auctionsCount.setVisibility(View.GONE);
                }
            }
            // Type 1 shows "Lowest Bid" and any other type "Highest Bid". The next block replaces
            // either with "Reserve Price" when there are no bids, so this order matters.
            if (auction.getType() == 1) {
                holder.reservePriceTitle.setText("Lowest Bid");
            } else {
                holder.reservePriceTitle.setText("Highest Bid");
            }
            // With at least one bid, the current bid per bid unit is shown and the quantity row is
            // visible. With zero bids, the offer price is shown instead and the quantity row is
            // hidden. For example, a bid count of 0 with bid unit "Qtl" shows the formatted offer
            // price followed by "/Qtl".
            if (auction.getBid_cnt() > 0) {
                holder.reservePrice.setText("\u20B9 " + NumberFormatUtils.formatDouble(auction.getCur_bid()) + "/" + auction.getBid_unit());
                holder.myBidLayout.setVisibility(View.VISIBLE);
            } else {
                holder.reservePrice.setText("\u20B9 " + NumberFormatUtils.formatDouble(auction.getOffer_price()) + "/" + auction.getBid_unit());
                holder.reservePriceTitle.setText("Reserve Price");
                holder.myBidLayout.setVisibility(View.GONE);
            }
            // Front ids 4 and 5 show the rounds view with their own quantity title. Other ids make
            // it INVISIBLE, which keeps its space in the layout, unlike GONE. The settled-status
            // cases below can override both.
            if (auction.getFront_id() == 4) {
                holder.auctionRounds.setVisibility(View.VISIBLE);
                holder.myBidTitle.setText("Qty to Approve");
            } else if (auction.getFront_id() == 5) {
                holder.auctionRounds.setVisibility(View.VISIBLE);
                holder.myBidTitle.setText("Approved Qty");
            } else {
                holder.auctionRounds.setVisibility(View.INVISIBLE);
                holder.myBidTitle.setText("Total Quantity");
            }
            // Hidden first so that only the cases that set it back, 50, 170 and 200, show the
            // pulse.
            holder.pulseImage.setVisibility(View.GONE);
            //change on status
            switch (auction.getStatus()) {
                case 50:
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getStart_datetime(), auction.getServer_time()));
                    holder.dealEndTime.setText("ENDS IN");
                    holder.status.setText("Pay EMD");
                    holder.status.setBackgroundResource(R.drawable.orange_status_bg);
                    holder.pulseImage.setVisibility(View.VISIBLE);
                    break;
                case 100:
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getStart_datetime(), auction.getServer_time()));
                    holder.dealEndTime.setText("STARTS IN");
                    holder.status.setText("Upcoming");
                    holder.status.setBackgroundResource(R.drawable.dark_gray_status_bg);
                    break;
                // Live auctions count to the end time. Front ids 4 and 5, which also show the
                // rounds view, are labelled as round 1.
                case 150:
                    if (auction.getFront_id() == 4 || auction.getFront_id() == 5) {
                        holder.status.setText("Live Round 1");
                    } else {
                        holder.status.setText("Live");
                    }
                    holder.dealEndTime.setText("ENDS IN");
                    holder.status.setBackgroundResource(R.drawable.dark_green_status_bg);
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getEnd_datetime(), auction.getServer_time()));
                    break;
                // Type 1 counts to getRound15StartTime and asks for a reserve price update. Other
                // types count to the round 2 start. timerView is already visible from the reset
                // above.
                case 160:
                    holder.dealEndTime.setText("STARTS IN");
                    holder.status.setBackgroundResource(R.drawable.dark_gray_status_bg);
                    holder.timerView.setVisibility(View.VISIBLE);
                    if (auction.getType() == 1) {
                        holder.status.setText("Update Reserve Price");
                        holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getRound15StartTime(), auction.getServer_time()));
                    } else {
                        holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getRound2StartTime(), auction.getServer_time()));
                        holder.status.setText("Upcoming Round 2");
                    }
                    break;
                // Statuses 170 and 180 both count to the round 2 start. 170 is styled as an action
                // with the orange chip and the pulse; 180 is styled as upcoming in gray.
                case 170:
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getRound2StartTime(), auction.getServer_time()));
                    holder.status.setText("Update Reserve Price");
                    holder.dealEndTime.setText("ENDS IN");
                    holder.status.setBackgroundResource(R.drawable.orange_status_bg);
                    holder.pulseImage.setVisibility(View.VISIBLE);
                    break;
                case 180:
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getRound2StartTime(), auction.getServer_time()));
                    holder.status.setText("Upcoming Round 2");
                    holder.dealEndTime.setText("STARTS IN");
                    holder.status.setBackgroundResource(R.drawable.dark_gray_status_bg);
                    break;
                case 190:
                    holder.status.setText("Live Round 2");
                    holder.dealEndTime.setText("ENDS IN");
                    holder.status.setBackgroundResource(R.drawable.dark_green_status_bg);
                    holder.dealEndsIn.setText(DateUtils2.getCountdown(auction.getRound2EndTime(), auction.getServer_time()));
                    break;
                // This status calls for an action rather than a countdown, so the timer is hidden
                // and the pulse is shown.
                case 200:
                    holder.status.setText("Approve/Reject");
                    holder.status.setBackgroundResource(R.drawable.orange_status_bg);
                    holder.timerView.setVisibility(View.GONE);
                    holder.pulseImage.setVisibility(View.VISIBLE);
                    break;
                // Settled statuses hide the timer. For front ids 4 and 5 the quantity title is
                // reset: front id 4 with status 250 ends with "Approved Qty" instead of the "Qty
                // to Approve" chosen earlier.
                case 250:
                case 325:
                    holder.timerView.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.green_status_bg);
                    holder.status.setText("Approved");
                    if (auction.getFront_id() == 4 || auction.getFront_id() == 5) {
                        holder.auctionRounds.setVisibility(View.VISIBLE);
                        holder.myBidTitle.setText("Approved Qty");
                    }
                    break;
                // For front ids 4 and 5, the rejected group hides the rounds view and goes back to
                // the generic "Total Quantity" title, matching the rows of the other front ids.
                case 300:
                case 400:
                case 450:
                    holder.timerView.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.red_status_bg);
                    holder.status.setText("Rejected");
                    if (auction.getFront_id() == 4 || auction.getFront_id() == 5) {
                        holder.auctionRounds.setVisibility(View.INVISIBLE);
                        holder.myBidTitle.setText("Total Quantity");
                    }
                    break;
                // Makes the same layout changes as the rejected group, with its own label.
                case 350:
                    holder.timerView.setVisibility(View.GONE);
                    holder.status.setBackgroundResource(R.drawable.red_status_bg);
                    holder.status.setText("Disqualified");
                    if (auction.getFront_id() == 4 || auction.getFront_id() == 5) {
                        holder.auctionRounds.setVisibility(View.INVISIBLE);
                        holder.myBidTitle.setText("Total Quantity");
                    }
                    break;
                // Hides the timer. This status has no label, so the chip is left blank, as a new
                // row shows it, instead of keeping a reused row's label.
                case 1:
                    holder.timerView.setVisibility(View.GONE);
                    holder.status.setText(null);
                    holder.status.setBackgroundResource(0);
                    break;
                // The chip is removed entirely (GONE), while the countdown views are blanked but
                // keep their space (INVISIBLE). timerView stays visible from the reset above.
                default:
                    holder.dealEndTime.setVisibility(View.INVISIBLE);
                    holder.status.setVisibility(View.GONE);
                    holder.dealEndsIn.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return auctions == null ? 0 : auctions.size();
    }

    /**
     * Swaps in the new list by reference and redraws every row, since no per-item change is
     * computed.
     */
    public void updateAuctions(ArrayList<Auction> auctions) {
        this.auctions = auctions;
        notifyDataSetChanged();
    }

    public class AuctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextViewPlus commodityName, areaName, auctionId, dealEndsIn, dealEndTime, status, bidCount, myBid, reservePrice, reservePriceTitle;
        public TextViewPlus auctionRounds, myBidTitle, auctionsCount;
        public ImageView commodityImage, pulseImage;
        public View timerView, myBidLayout;

        /**
         * Views are looked up once here, so onBindViewHolder only sets content. The casts expect
         * these ids to exist in item_trade_auctions with these view types.
         */
        public AuctionViewHolder(View itemView) {
            super(itemView);
            commodityName = (TextViewPlus) itemView.findViewById(R.id.tv_commodity_name);
            areaName = (TextViewPlus) itemView.findViewById(R.id.tv_area_name);
            auctionId = (TextViewPlus) itemView.findViewById(R.id.tv_auc_id);
            dealEndsIn = (TextViewPlus) itemView.findViewById(R.id.tv_deal_ends_in);
            dealEndTime = (TextViewPlus) itemView.findViewById(R.id.tv_deal_end_time);
            status = (TextViewPlus) itemView.findViewById(R.id.tv_status);
            timerView = itemView.findViewById(R.id.timer_view);
            commodityImage = (ImageView) itemView.findViewById(R.id.iv_commodity);
            bidCount = (TextViewPlus) itemView.findViewById(R.id.tv_bid_count);
            TextViewPlus bidCountTitle = (TextViewPlus) itemView.findViewById(R.id.tv_bid_count_title);
            myBid = (TextViewPlus) itemView.findViewById(R.id.tv_my_bid);
            reservePrice = (TextViewPlus) itemView.findViewById(R.id.tv_reserve_price);
            reservePriceTitle = (TextViewPlus) itemView.findViewById(R.id.tv_reserve_price_title);
            auctionRounds = (TextViewPlus) itemView.findViewById(R.id.tv_auction_rounds);
            myBidTitle = (TextViewPlus) itemView.findViewById(R.id.tv_my_bid_title);
            myBidLayout = itemView.findViewById(R.id.ll_my_bid);

            itemView.findViewById(R.id.ll_bid_view);
            auctionsCount = (TextViewPlus) itemView.findViewById(R.id.tv_auctions_count);
            pulseImage = (ImageView) itemView.findViewById(R.id.iv_pulse);
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition gives the row's current place in the data, which can differ from its
         * bind-time position after moves. NO_POSITION (-1) makes get throw, and that exception is
         * printed rather than passed on.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                try {
                    clickListener.onAuctionSelected(auctions.get(getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
