package unnamed;

import com.dorralix.starnova.model.FarmLand;

import java.util.ArrayList;

/**
 * Dropdown of a farmer's lands by khasra number.
 */
public class FarmLandAutoCompleteAdapter extends LookupAdapter<FarmLand> {
    public FarmLandAutoCompleteAdapter(ArrayList<FarmLand> items) {
        super(items);
    }

    @Override
    public String labelOf(FarmLand item) {
        return item.getKhsra_num();
    }

    public FarmLand getFarmLand(int position) {
        return items.get(position);
    }
}
