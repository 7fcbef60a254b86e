package unnamed;

import com.dorralix.starnova.model.VarietyNameModel;

import java.util.ArrayList;

/**
 * Dropdown of varieties by name. Typing narrows the list, and getVarietyAt reads the narrowed rows.
 */
public class VarietyNameAdapter extends LookupAdapter<VarietyNameModel> {
    public VarietyNameAdapter(ArrayList<VarietyNameModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(VarietyNameModel item) {
        return item.getVariety_name();
    }

    public VarietyNameModel getVarietyAt(int position) {
        return getItemOrNull(position);
    }
}
