package unnamed;

import com.dorralix.starnova.model.WrSrModel;

import java.util.ArrayList;

/**
 * Dropdown of WR/SR entries by CMSP id. Typing narrows the list, and getWrSrAt reads the narrowed
 * rows.
 */
public class WrSrAdapter extends LookupAdapter<WrSrModel> {
    public WrSrAdapter(ArrayList<WrSrModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(WrSrModel item) {
        return item.getCmsp_id();
    }

    public WrSrModel getWrSrAt(int position) {
        return getItemOrNull(position);
    }
}
