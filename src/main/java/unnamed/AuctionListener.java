/*
 * Callback contract through which a chosen Auction is passed to its listener.
 */
package unnamed;

import com.dorralix.starnova.model.Auction;

public interface AuctionListener {
    void onAuctionSelected(Auction selectedAuction);
}
