package unnamed;

import com.dorralix.starnova.model.StackModel;

import java.util.ArrayList;

/**
 * Dropdown of stacks by godown stack lot id.
 */
public class StackLotAdapter extends LookupAdapter<StackModel> {
    public StackLotAdapter(ArrayList<StackModel> items) {
        super(items);
    }

    @Override
    public String labelOf(StackModel item) {
        return item.getGodown_stack_lot_sub_id();
    }
}
