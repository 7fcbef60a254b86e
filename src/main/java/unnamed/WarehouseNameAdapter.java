package unnamed;

import com.dorralix.starnova.model.WareHouse;

import java.util.ArrayList;

/**
 * Dropdown of visit warehouses by name.
 */
public class WarehouseNameAdapter extends LookupAdapter<WareHouse> {
    public WarehouseNameAdapter(ArrayList<WareHouse> items) {
        super(items);
    }

    @Override
    public String labelOf(WareHouse item) {
        return item.getWarehouseName();
    }
}
