package unnamed;

import android.content.Context;

import com.dorralix.starnova.model.TicketIssueModel;

import java.util.ArrayList;

/**
 * Dropdown of ticket issues by name.
 */
public class IssueAdapter extends LookupAdapter<TicketIssueModel> {
    public IssueAdapter(Context context, ArrayList<TicketIssueModel> items) {
        super(context, items);
    }

    @Override
    public String labelOf(TicketIssueModel item) {
        return item.getIssue_name();
    }
}
