package unnamed;

import com.dorralix.starnova.model.client_registration_models.AccountTypeModel;

import java.util.ArrayList;

/**
 * Dropdown of account types by name.
 */
public class AccountTypeAdapter extends LookupAdapter<AccountTypeModel> {
    public AccountTypeAdapter(ArrayList<AccountTypeModel> items) {
        super(items);
    }

    @Override
    public String labelOf(AccountTypeModel item) {
        return item.getAccount_type();
    }
}
