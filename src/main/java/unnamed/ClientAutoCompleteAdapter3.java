package unnamed;

import com.dorralix.starnova.model.Client;

import java.util.ArrayList;

/**
 * Dropdown of clients by value text (gender, account type and similar lists).
 */
public class ClientAutoCompleteAdapter3 extends LookupAdapter<Client> {
    public ClientAutoCompleteAdapter3(ArrayList<Client> items) {
        super(items);
    }

    @Override
    public String labelOf(Client item) {
        return item.getValue();
    }
}
