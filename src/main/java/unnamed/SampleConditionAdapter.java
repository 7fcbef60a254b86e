package unnamed;

import com.dorralix.starnova.model.SampleCondition;

import java.util.ArrayList;

/**
 * Dropdown of sample conditions.
 */
public class SampleConditionAdapter extends LookupAdapter<SampleCondition> {
    public SampleConditionAdapter(ArrayList<SampleCondition> items) {
        super(items);
    }

    @Override
    public String labelOf(SampleCondition item) {
        return item.getValue();
    }

    public SampleCondition getSampleCondition(int position) {
        return getItemOrNull(position);
    }
}
