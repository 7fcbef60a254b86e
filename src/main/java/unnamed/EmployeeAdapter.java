package unnamed;

import com.dorralix.starnova.model.EmployeModel;

import java.util.ArrayList;

/**
 * Dropdown of employees by name. Typing narrows the list.
 */
public class EmployeeAdapter extends LookupAdapter<EmployeModel> {
    public EmployeeAdapter(ArrayList<EmployeModel> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(EmployeModel item) {
        return item.getEmp_name();
    }

    /**
     * The item shown at a position of the dropdown, which may be narrowed by the typed text.
     */
    public EmployeModel getItemAt(int position) {
        return shownItems.get(position);
    }
}
