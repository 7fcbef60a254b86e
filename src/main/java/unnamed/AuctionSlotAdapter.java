package unnamed;

import com.dorralix.starnova.model.RequestType;

import java.util.ArrayList;

/**
 * Dropdown of auction time slots by their text.
 */
public class AuctionSlotAdapter extends LookupAdapter<RequestType> {
    public AuctionSlotAdapter(ArrayList<RequestType> items) {
        super(items);
    }

    @Override
    public String labelOf(RequestType item) {
        return item.getText();
    }

    /**
     * Shows the given slots in place of the current ones.
     */
    public void updateRequestTypes(ArrayList<RequestType> requestTypes) {
        setItems(requestTypes);
    }
}
