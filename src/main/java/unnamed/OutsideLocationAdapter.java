package unnamed;

import com.dorralix.starnova.model.OutsideLocationModel;

import java.util.ArrayList;

/**
 * Dropdown of outside locations by name.
 */
public class OutsideLocationAdapter extends LookupAdapter<OutsideLocationModel> {
    public OutsideLocationAdapter(ArrayList<OutsideLocationModel> items) {
        super(items);
        filter = new LookupFilter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return labelOf((OutsideLocationModel) resultValue);
            }
        };
    }

    @Override
    public String labelOf(OutsideLocationModel item) {
        return item.getOutside_location_name();
    }

    /**
     * Returns the model itself; the filter turns it into the text the field shows.
     */
    @Override
    public OutsideLocationModel getItem(int position) {
        return items.get(position);
    }
}
