package unnamed;

import com.dorralix.starnova.model.StackModel;

import java.util.ArrayList;

/**
 * Dropdown of stacks by TWH number.
 */
public class TwhNoAdapter extends LookupAdapter<StackModel> {
    public TwhNoAdapter(ArrayList<StackModel> items) {
        super(items);
    }

    @Override
    public String labelOf(StackModel item) {
        return item.getTwh_no();
    }
}
