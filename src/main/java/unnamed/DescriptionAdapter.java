package unnamed;

import com.dorralix.starnova.model.AuditDescriptionModel;

import java.util.ArrayList;

/**
 * Dropdown of the prepared answer texts of an audit question.
 */
public class DescriptionAdapter extends LookupAdapter<AuditDescriptionModel> {
    public DescriptionAdapter(ArrayList<AuditDescriptionModel> items) {
        super(items);
    }

    @Override
    public String labelOf(AuditDescriptionModel item) {
        return item.getDescription_text();
    }

    public AuditDescriptionModel getDescriptionAt(int position) {
        return items.get(position);
    }
}
