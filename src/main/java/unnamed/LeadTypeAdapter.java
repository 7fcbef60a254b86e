package unnamed;

import android.content.Context;

import com.dorralix.starnova.model.SalesLead;

import java.util.ArrayList;

/**
 * Dropdown of sales lead types by name.
 */
public class LeadTypeAdapter extends LookupAdapter<SalesLead> {
    public LeadTypeAdapter(Context context, ArrayList<SalesLead> items) {
        super(context, items);
    }

    @Override
    public String labelOf(SalesLead item) {
        return item.getSale_name();
    }
}
