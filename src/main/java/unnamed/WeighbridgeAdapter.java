package unnamed;

import com.dorralix.starnova.model.WeighbridgeModel;

import java.util.ArrayList;

/**
 * Dropdown of weighbridges by name. Typing narrows the list, and getWeighbridge reads the narrowed
 * rows.
 */
public class WeighbridgeAdapter extends LookupAdapter<WeighbridgeModel> {
    public WeighbridgeAdapter(ArrayList<WeighbridgeModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(WeighbridgeModel item) {
        return item.getWb_name();
    }

    public WeighbridgeModel getWeighbridge(int position) {
        return getItemOrNull(position);
    }
}
