package unnamed;

import com.dorralix.starnova.model.resignation_models.ReasonModel;

import java.util.ArrayList;

/**
 * Dropdown of resignation reasons.
 */
public class ReasonAdapter extends LookupAdapter<ReasonModel> {
    public ReasonAdapter(ArrayList<ReasonModel> items) {
        super(items);
    }

    @Override
    public String labelOf(ReasonModel item) {
        return item.getValue();
    }
}
