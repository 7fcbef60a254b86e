/*
 * Runs the commodity step of a client registration form: the user picks client types in a
 * CollectionPicker and commodities as tokens in an autocomplete view. The selections live in two
 * local lists. Both the client detail and the list of available commodities are shared by
 * reference with the host ClientRegistrationFormActivity. Token events go through updateCommodity,
 * which moves a commodity between the available list and the selected list. Save checks both
 * lists, copies them into the host's client detail and moves to the next page. Cancel clears the
 * picker, the tokens, the local lists and the client detail lists.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.client_registration.ClientRegistrationFormActivity;
import com.tokenautocomplete.TokenCompleteTextView;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.ComModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.model.client_registration_models.RegClientsModel;
import com.dorralix.starnova.views.ContactsCompletionView;
import com.dorralix.starnova.views.TextViewPlus;
import com.dorralix.starnova.views.transforms.CollectionPicker;

import java.util.ArrayList;
import java.util.List;

public class ClientCommodityFragment extends BaseTicketFragment implements TokenCompleteTextView.TokenListener<CommodityBasicModel>{
    public TextViewPlus saveButton,cancelButton;
    public CollectionPicker collectionPicker;
    public ClientDetailModel clientDetail;
    /**
     * Replaced in onViewCreated by createPickerItems, and that same list is handed to
     * collectionPicker, so the removeNafed methods change what the picker shows once it is
     * refreshed.
     */
    public List<PickerItem> pickerItems = new ArrayList<>();
    /**
     * Set in onViewCreated to the host activity's commodityList reference, so the adds and removes
     * in updateCommodity change the activity's own list.
     */
    public ArrayList<CommodityBasicModel> commodities = new ArrayList<>();

    /**
     * Filled as tokens are added and emptied as they are removed; save copies these entries into
     * the client detail.
     */
    public ArrayList<ComModel> selectedCommodities = new ArrayList<>();
    /**
     * Holds picker ids as strings, in click order; for example, checking Lab and then PWH gives
     * ["3", "1"].
     */
    public ArrayList<String> selectedClientTypes = new ArrayList<>();
    public ArrayAdapter<CommodityBasicModel> commodityAdapter;
    public ContactsCompletionView contactsView;
    public static ClientCommodityFragment newInstance() {
        Bundle args = new Bundle();
        ClientCommodityFragment fragment = new ClientCommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ClientCommodityFragment() {
        // Required empty public constructor
    }

    /**
     * Builds new, unselected items on every call; the id string of each item is what later becomes
     * a RegClientsModel's Reg_Client_type.
     */
    public final List<PickerItem> createPickerItems(){
        List<PickerItem> items = new ArrayList<>();
        items.add(new PickerItem("1","PWH",false));
        items.add(new PickerItem("2","CM",false));
        items.add(new PickerItem("3","Lab",false));
        items.add(new PickerItem("4","AgriBazaar",false));
        items.add(new PickerItem("5","Finance",false));
        items.add(new PickerItem("6","NAFED Trader",false));
        items.add(new PickerItem("8","NAFED Miller ",false));
        return items;
    }

    /**
     * Removes the item with id "8" from both the picker list and the selection, so a hidden type
     * cannot still be saved. The break is needed because the for-each list was just changed, and
     * stepping on would throw ConcurrentModificationException. If the item is already gone,
     * nothing happens.
     */
    public final void removeNafedMiller(){
        for (PickerItem item: pickerItems){
            if (item.id.equals("8")){
                pickerItems.remove(item);
                selectedClientTypes.remove(item.id);
                collectionPicker.refresh();
                break;
            }
        }
    }

    /**
     * Works the same way as removeNafedMiller, but for the item with id "6".
     */
    public final void removeNafedTrader(){
        for (PickerItem item: pickerItems){
            if (item.id.equals("6")){
                pickerItems.remove(item);
                selectedClientTypes.remove(item.id);
                collectionPicker.refresh();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showToast(final String text){
        // The host must be a BaseActivity2 or this cast throws ClassCastException. The text is
        // shown through showMessage.
        BaseActivity2 baseActivity = (BaseActivity2) getActivity();
        baseActivity.showMessage(getView(),text);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // collectionPicker stays null until onViewCreated, so a visibility hint that arrives
        // before the view exists does nothing, and no items are removed on that pass.
        if (isVisibleToUser && collectionPicker != null){
            ((ClientRegistrationFormActivity)getActivity()).updateTabStates(2);

            /**
             * Remove NAFED picker items depending on the selected key activity
             * */
            if (clientDetail != null && clientDetail.getKey_activities_id() != null){

                // Key activity "23" drops both NAFED items, while "20" and "21" drop only the
                // miller item. Removed items come back only when onViewCreated rebuilds the list.
                if (clientDetail.getKey_activities_id().equals("23")) {
                    removeNafedMiller();
                    removeNafedTrader();
                }

                if (clientDetail.getKey_activities_id().equals("20")) {
                    removeNafedMiller();
                }


                if (clientDetail.getKey_activities_id().equals("21")) {
                    removeNafedMiller();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Client types are checked before commodities, and only the first failing check
                // shows a message.
                if (selectedClientTypes.size() == 0){
                    showToast("Choose Register Clients");
                    notifyValidationError();
                    return;
                }


                if (selectedCommodities.size() == 0){
                    showToast("Enter Commodity");
                    notifyValidationError();
                    return;
                }

                /**
                 * Set the selected clients from picker to ClientDetailmodel
                 * */
                ArrayList<RegClientsModel> regClientsList = new ArrayList<>();
                // Each selected picker id becomes one RegClientsModel, in the same order.
                for (int i = 0; i < selectedClientTypes.size(); i++) {
                    RegClientsModel regClientsModel = new RegClientsModel();
                    regClientsModel.setReg_Client_type(selectedClientTypes.get(i));
                    regClientsList.add(regClientsModel);
                }

                ArrayList<ComModel> comModelList = new ArrayList<>();
                // Copies each entry into a new ComModel rather than handing over
                // selectedCommodities, so later changes to the local list leave the client detail
                // as it was saved.
                for (int i = 0; i < selectedCommodities.size(); i++) {
                    ComModel comModel = new ComModel();
                    comModel.setCom_id(selectedCommodities.get(i).getCom_id());
                    comModel.setCom_name(selectedCommodities.get(i).getCom_name());
                    comModelList.add(comModel);
                }

                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setRegClientsList(regClientsList);
                ((ClientRegistrationFormActivity)getActivity()).clientDetail.setComModelList(comModelList);

                ((ClientRegistrationFormActivity)getActivity()).goToPage(2);

                break;

            // Resets the picker flags and checked items, removes the tokens, and empties both
            // local lists and the client detail lists in place. clientDetail and both of its lists
            // must be non-null here.
            case R.id.tv_cancel:
                /**
                 * Clear values in the clientCommodityFragment
                 * */
                for (PickerItem item: pickerItems){
                    item.selected = false;
                }

                collectionPicker.getCheckedItems().clear();
                collectionPicker.refresh();

                contactsView.clear();

                selectedCommodities.clear();
                selectedClientTypes.clear();
                clientDetail.getComModelList().clear();
                clientDetail.getRegClientsList().clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTokenAdded(CommodityBasicModel token){
        // 0 tells updateCommodity to add the token.
        updateCommodity(0, token);
    }

    @Override
    public void onTokenRemoved(CommodityBasicModel token) {
        // Any value other than 0 tells updateCommodity to remove the token; 1 is used here.
        updateCommodity(1, token);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_client_registration, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        collectionPicker = (CollectionPicker) view.findViewById(R.id.collection_item_picker);


        // This is the host activity's own object, so the lists written on save are seen by the
        // rest of the form.
        clientDetail = ((ClientRegistrationFormActivity)getActivity()).clientDetail;


        saveButton = (TextViewPlus) findViewById(R.id.tv_save);
        cancelButton = (TextViewPlus) findViewById(R.id.tv_cancel);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        commodities = ((ClientRegistrationFormActivity)getActivity()).commodityList;

        pickerItems = createPickerItems();
        collectionPicker.setItems(pickerItems);
        collectionPicker.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(PickerItem item, int index) {
                // Reads the item's selected flag at click time: true adds the id to
                // selectedClientTypes and false removes one copy of it.
                if(item.selected){
                    selectedClientTypes.add(item.id);
                }else{
                    selectedClientTypes.remove(item.id);
                }
            }
        });

        // The adapter is built over the shared commodities list, and each row shows the commodity
        // name in both the name and the email fields.
        commodityAdapter = new SearchAdapter<CommodityBasicModel>(getActivity(), R.layout.search_item_layout, commodities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = layoutInflater.inflate(R.layout.search_item_layout, parent, false);
                }

                CommodityBasicModel commodity = getItem(position);

                ((TextView) convertView.findViewById(R.id.name)).setText(commodity.getCommodity_name());
                ((TextView) convertView.findViewById(R.id.email)).setText(commodity.getCommodity_name());

                return convertView;
            }

            @Override
            public boolean matches(CommodityBasicModel token, String text) {
                // Case-insensitive prefix match: "ri" matches "Rice" but not "Apricot". Empty text
                // matches every commodity, since every string starts with "".
                String prefix = text.toLowerCase();

                if (token.getCommodity_name().toLowerCase().startsWith(prefix)) {
                    return true;
                }

                return false;
            }
        };

        contactsView = (ContactsCompletionView) findViewById(R.id.searchView);
        contactsView.setAdapter(commodityAdapter);
        contactsView.setTokenListener(this);
        contactsView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);


        clientDetail = ((ClientRegistrationFormActivity)getActivity()).clientDetail;
        if (clientDetail != null){

            /**
             * Set Values to the existing clients type and commodities
             * */
            if (clientDetail.getRegClientsList() != null){
                // Client types are restored only when the saved list is non-empty, so an empty
                // saved list leaves the current selection untouched.
                if (clientDetail.getRegClientsList().size() != 0){
                    selectedClientTypes.clear();
                    for (int i = 0; i < clientDetail.getRegClientsList().size(); i++){
                        String client_id = clientDetail.getRegClientsList().get(i).getReg_Client_type();
                        selectedClientTypes.add(client_id);
                    }
                }

                selectedCommodities.clear();
                // getComModelList is only reached when getRegClientsList is non-null, and it must
                // also return non-null here.
                if (clientDetail.getComModelList().size() != 0){

                    selectedCommodities.clear();
                    /**get all the selected commodities **/
                    for (int i = 0; i<clientDetail.getComModelList().size(); i++){
                        String commodityId = clientDetail.getComModelList().get(i).getCom_id();
                        String commodityName = clientDetail.getComModelList().get(i).getCom_name();

                        ComModel comModel = new ComModel();
                        comModel.setCom_id(commodityId);
                        comModel.setCom_name(commodityName);

                        /*set the token to the contactsView*/
                        CommodityBasicModel commodityToken = new CommodityBasicModel();
                        commodityToken.setCom_id(Integer.parseInt(commodityId));
                        commodityToken.setCommodity_name(commodityName);
                        contactsView.addObject(commodityToken);
                    }

                }
            }

            // Marks every picker item whose id is in the restored selection and refreshes the
            // picker for each match; for example, ["1", "5"] checks PWH and Finance.
            if (selectedClientTypes != null && selectedClientTypes.size() != 0){
                if(!selectedClientTypes.isEmpty()){
                    for (PickerItem item: pickerItems){
                        for (int i = 0; i< selectedClientTypes.size(); i++){
                            if (item.id.equals(selectedClientTypes.get(i))){
                                item.selected = true;
                                collectionPicker.refresh();
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * change 0 adds the token, and any other value removes it. Commodities are matched by
     * name, not id, in both directions. In the add branch, any exception is printed and swallowed,
     * so selectedCommodities may already hold the new entry when it happens.
     */
    public final void updateCommodity(int change,CommodityBasicModel model){
        if (change == 0) {
            try {
                int com_id = model.getCom_id();
                String commodity_name = model.getCommodity_name();

                ComModel comModel = new ComModel();
                comModel.setCom_id(""+com_id);
                comModel.setCom_name(commodity_name);
                selectedCommodities.add(comModel);

                // After the commodity is added, every available commodity with the same name is
                // dropped, so it is no longer offered as a suggestion.
                for (int i = 0; i < commodities.size(); i++) {
                    if (commodities.get(i).getCommodity_name().equals(commodity_name)) {
                        commodities.remove(i);
                    }
                }
            }catch (Exception e){e.printStackTrace();}
        } else {
            // When nothing is selected, removing a token changes neither list, so the commodity is
            // not returned to the available list.
            if (selectedCommodities.size() > 0){
                int com_Id = model.getCom_id();
                String commodityName = model.getCommodity_name();

                CommodityBasicModel commodityModel = new CommodityBasicModel();
                commodityModel.setCommodity_name(commodityName);
                commodityModel.setCom_id(com_Id);

                for (int i = 0; i < selectedCommodities.size(); i++) {
                    if (selectedCommodities.get(i).getCom_name().equals(commodityName)) {
                        selectedCommodities.remove(i);
                    }
                }
                // A new model with the token's id and name is appended at the end of the available
                // list, so it can be suggested again.
                commodities.add(commodityModel);
            }

        }
    }
}
