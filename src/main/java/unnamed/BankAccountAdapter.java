package unnamed;

import com.dorralix.starnova.model.BankAccount;

import java.util.ArrayList;

/**
 * Dropdown of a bank's branches by branch name. Typing narrows the list.
 */
public class BankAccountAdapter extends LookupAdapter<BankAccount> {
    public BankAccountAdapter(ArrayList<BankAccount> items) {
        super(items);
        narrows = true;
    }

    @Override
    public String labelOf(BankAccount item) {
        return item.getBranch_name();
    }

    /**
     * The item shown at a position of the dropdown, which may be narrowed by the typed text.
     */
    public BankAccount getAccount(int position) {
        return shownItems.get(position);
    }
}
