package unnamed;

import com.dorralix.starnova.model.client_registration_models.DepositorModel;

import java.util.ArrayList;

/**
 * Dropdown of suppliers (DepositorModel) by name. Typing narrows the list.
 */
public class DepositorAdapter2 extends LookupAdapter<DepositorModel> {
    public DepositorAdapter2(ArrayList<DepositorModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(DepositorModel item) {
        return item.getName();
    }

    /**
     * The item shown at a position of the dropdown, which may be narrowed by the typed text.
     */
    public DepositorModel getDepositorAt(int position) {
        return shownItems.get(position);
    }
}
