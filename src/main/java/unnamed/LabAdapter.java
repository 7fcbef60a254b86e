package unnamed;

import com.dorralix.starnova.model.Lab;

import java.util.ArrayList;

/**
 * Dropdown of labs by name. Typing narrows the list, and getLab reads the narrowed rows.
 */
public class LabAdapter extends LookupAdapter<Lab> {
    public LabAdapter(ArrayList<Lab> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(Lab item) {
        return item.getValue();
    }

    public Lab getLab(int position) {
        return getItemOrNull(position);
    }
}
