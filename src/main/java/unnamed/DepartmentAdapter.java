package unnamed;

import android.content.Context;

import com.dorralix.starnova.model.Department;

import java.util.ArrayList;

/**
 * Dropdown of departments by name.
 */
public class DepartmentAdapter extends LookupAdapter<Department> {
    public DepartmentAdapter(Context context, ArrayList<Department> items) {
        super(context, items);
    }

    @Override
    public String labelOf(Department item) {
        return item.getDepartment_name();
    }
}
