package unnamed;

import com.dorralix.starnova.model.WarehouseModel;

import java.util.ArrayList;

/**
 * Dropdown of warehouses by name. Typing narrows the list, and getWarehouseAt / getItemAt read the
 * narrowed rows.
 */
public class WarehouseAdapter2 extends LookupAdapter<WarehouseModel> {
    public WarehouseAdapter2(ArrayList<WarehouseModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(WarehouseModel item) {
        return item.getWarehouse_name();
    }

    public WarehouseModel getWarehouseAt(int position) {
        return getItemOrNull(position);
    }

    /**
     * Same as getWarehouseAt.
     */
    public WarehouseModel getItemAt(int position) {
        return getWarehouseAt(position);
    }
}
