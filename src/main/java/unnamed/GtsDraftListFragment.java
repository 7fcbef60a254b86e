/*
 * Lists locally saved GTS drafts, meaning those with GTS type 4 and no server id, and opens a
 * tapped draft in the new stock inward screen. refreshDrafts reloads the list from the database
 * whenever the page is visible and its view exists. A tap first rebuilds the draft's attachments
 * from the database by type code. Offline, the screen opens at once with empty lookup lists.
 * Online, a chain of requests runs for warehouses, godowns, commodities and then varieties, each
 * storing its result on one shared GTSAllListData and calling the next step through a static
 * continueTo helper, with the last step starting the screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ncdex_entry.NcdexNewStockInwardActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.CommodityNameModel;
import com.dorralix.starnova.model.CommodityNameResponse;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.GodownModel;
import com.dorralix.starnova.model.GodownResponse;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.VarietyNameModel;
import com.dorralix.starnova.model.VarietyNameResponse;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WarehouseModelResponse;

import java.util.ArrayList;

public class GtsDraftListFragment extends BaseTicketFragment implements  GtsListingAdapter.OnItemClickListener{

    public RecyclerView recyclerView;
    /**
     * This same list instance is handed to the adapter in onViewCreated and is cleared and
     * refilled by refreshDrafts.
     */
    public ArrayList<GTSPostModel> draftList = new ArrayList<>();
    public GtsListingAdapter adapter;
    public LinearLayout searchLayout;
    public TextView emptyText;
    /**
     * Holds the last visibility hint; onResume refreshes only while it is true.
     */
    public boolean visible =false;

    public static GtsDraftListFragment newInstance() {

        Bundle args = new Bundle();
        GtsDraftListFragment fragment = new GtsDraftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void refreshDrafts() {
        ArrayList<GTSPostModel> allPendingGTS = AppDatabaseHelper.getInstance().getGtsList();

        // Keeps only drafts that have no server id and GTS type 4. A null or empty database result
        // leaves the list empty.
        draftList.clear();
        if(allPendingGTS!=null && !allPendingGTS.isEmpty()){
            for (int i=0;i<allPendingGTS.size();i++){
                int gtsType = allPendingGTS.get(i).getGTSType();
                if(!AppUtils.isNotEmpty(allPendingGTS.get(i).getGts_server_id()) && gtsType == 4){
                    draftList.add(allPendingGTS.get(i));
                }
            }
        }

        // Uses adapter and emptyText, which are set in onViewCreated. setUserVisibleHint checks
        // adapter for that reason, while onResume runs after the view exists.
        adapter.updateItems(draftList);

        if (draftList.isEmpty()) {
            emptyText.setText("No Draft");
        } else {
            emptyText.setText(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(visible) {
            refreshDrafts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visible = isVisibleToUser;
        // The hint can arrive before the view is created, so the refresh waits until the adapter
        // exists; onResume covers the later case.
        if(visible && adapter != null){
            refreshDrafts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ncdex_inward_approved_fragment_layout, container,
                false);
    }

    /*
     * This will fetch all the godowns of that warehouse
     * */
    public final void fetchGodowns(GTSAllListData data) {

        // Requests godowns for the draft's customer id with cmsp=1.
        String url = Constants.HOST_URL_HTTP+"gtsEntryNcdexMaster.php?cmsp=1&did="+data.getGtsPostModel().getStarnova_customer_id();

        ApiClient.getInstance().optionsSecure(url , new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int id, Object result) {
                // A null or non-string result falls through without continuing the chain or
                // showing anything.
                if (result != null && result instanceof String) {
                    GodownResponse model = AppUtils.fromJson(result.toString(), GodownResponse.class);
                    if (model != null && !model.isError()) {
                        // Continues to commodities whether or not godown data came back; a null
                        // list just leaves the godown list unset.
                        if(model.getData()!=null){
                            data.setGodownModelList(model.getData());
                            continueToCommodities(GtsDraftListFragment.this, data);
                        }else{
                            continueToCommodities(GtsDraftListFragment.this, data);
                        }
                    } else {
                        // An error response shows a dialog and stops the chain here.
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }

            }

            // Errors and onFinish also advance to commodities, so the later lookups still run
            // without godowns.
            @Override
            public void onError(int id, String message) {
                continueToCommodities(GtsDraftListFragment.this, data);
            }

            @Override
            public void onFinish() {
                continueToCommodities(GtsDraftListFragment.this, data);
            }
        }));
    }

    /**
     * The static forwarders pass control between request steps, each taking the fragment as an
     * explicit argument.
     */
    public static void continueToCommodities(GtsDraftListFragment gtsDraftListFragment, GTSAllListData data) {
        gtsDraftListFragment.fetchCommodities(data);
    }


    public static void continueToGodowns(GtsDraftListFragment gtsDraftListFragment, GTSAllListData data) {
        gtsDraftListFragment.fetchGodowns(data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        emptyText = (TextView) findViewById(R.id.tv_no_draft);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search row from the shared layout is hidden on the drafts page.
        searchLayout.setVisibility(LinearLayout.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity() , LinearLayout.VERTICAL ,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares draftList, so refreshDrafts changes the same list the adapter shows.
        adapter = new GtsListingAdapter(draftList, this);
        recyclerView.setAdapter(adapter);
    }

    /*
     * This will fetch all the varieties of that commodity
     * */

    public static void continueToVarieties(GtsDraftListFragment gtsDraftListFragment, GTSAllListData data) {
        gtsDraftListFragment.fetchVarieties(data);
    }


    public final void fetchVarieties(GTSAllListData data) {
        // Varieties are queried by the draft's commodity id and its warehouse branch id.
        String url = Constants.HOST_URL_HTTP+"gtsNcdexMobileApi.php?com_id="+data.getGtsPostModel().getCom_id()+"&branch_id="+data.getGtsPostModel().getWh_fk_dorralix_id();
        ApiClient.getInstance().optionsSecure(url , new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int id, Object result) {
                hideProgress();
                if(result != null && result instanceof String){
                    VarietyNameResponse model = AppUtils.fromJson(result.toString(),VarietyNameResponse.class);
                    if(model!= null && !model.isError()){
                        // This is the final step of the chain: only here, with variety data
                        // present, is the stock inward screen started with the gathered data. A
                        // null list ends the chain after progress is hidden.
                        if(model.getData()!=null){
                            data.setVarietyNameModelList(model.getData());

                            Intent intent = new Intent(getActivity(),NcdexNewStockInwardActivity.class);
                            intent.putExtra("gts_data",data);
                            startActivity(intent);
                        }
                    }else{
                        // show dialog
                        MessageDialog2 dialog = new MessageDialog2(getActivity(),SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }
            }

            // Failures only hide progress; no screen opens and no message is shown.
            @Override
            public void onError(int id, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /*
     * This will fetch the warehouses visited by the employee
     * */

    public final void fetchWarehouses(GTSAllListData data) {
        //User VisitedWarehouseFor Employee
        String url = Constants.HOST_URL_HTTP+"gtsMobileApi.php?visitedWhForEmp=true&screen=gts";

        // Progress is shown once here and hidden later by fetchCommodities, by fetchVarieties or
        // by the early stops below.
        showProgress();
        ApiClient.getInstance().optionsSecure(url , new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int id, Object result) {
                if (result != null && result instanceof String) {
                    WarehouseModelResponse model = AppUtils.fromJson(result.toString(), WarehouseModelResponse.class);
                    if (model != null && !model.isError()) {
                        if(model.getData()!=null){
                            // A null or empty warehouse list stops the chain after hiding
                            // progress, so no screen opens.
                            if(!model.getData().isEmpty()){
                                data.setWarehouseModelList(model.getData());
                                continueToGodowns(GtsDraftListFragment.this, data);
                            }else{
                                hideProgress();
                            }
                        }else{
                            hideProgress();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }

            }

            // Unlike an empty list, an error still advances to godowns, leaving the warehouse list
            // unset.
            @Override
            public void onError(int id, String message) {
                continueToGodowns(GtsDraftListFragment.this, data);
            }

            @Override
            public void onFinish() {
                continueToGodowns(GtsDraftListFragment.this, data);
            }
        }));
    }

    public final void fetchCommodities(GTSAllListData data) {

        // comm=1 together with the draft's warehouse branch id requests commodities for that
        // branch.
        String url = Constants.HOST_URL_HTTP+"gtsNcdexMobileApi.php?comm="+1+"&branch_id="+data.getGtsPostModel().getWh_fk_dorralix_id();
        ApiClient.getInstance().optionsSecure(url , new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int id, Object result) {
                if(result != null && result instanceof String){
                    CommodityNameResponse model = AppUtils.fromJson(result.toString(),CommodityNameResponse.class);
                    if(model!= null && !model.isError()){
                        if(model.getData()!=null){
                            data.setCommodityNameModelList(model.getData());
                            continueToVarieties(GtsDraftListFragment.this, data);
                        }else{
                            continueToVarieties(GtsDraftListFragment.this, data);
                        }
                    }else{
                        // An error response hides progress, shows a dialog and stops the chain.
                        hideProgress();
                        MessageDialog2 dialog = new MessageDialog2(getActivity(),SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }
            }

            // Failure still proceeds to varieties, leaving the commodity list unset.
            @Override
            public void onError(int id, String message) {
                hideProgress();
                continueToVarieties(GtsDraftListFragment.this, data);
            }

            @Override
            public void onFinish() {
                hideProgress();
                continueToVarieties(GtsDraftListFragment.this, data);
            }
        }));
    }

    @Override
    public void onItemClick(int position, GTSPostModel model) {
        // Ignores taps that carry no model or a negative position.
        if(model!= null && position>=0){
            // fetch all the attachments according to the local gts id
            GTSAttachmentModel attachFromDb = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(),1);

            // Single attachments use type 1 for the GTS copy, 2 for the manager copy and 3 for the
            // stack stencil. A missing row leaves the model's field as it was.
            if(attachFromDb!=null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath( attachFromDb.getLocal_path());
                model.setGtsCopyAttachment(attachment);
            }

            GTSAttachmentModel managerAttachFromDb = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(),2);
            if(managerAttachFromDb!=null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath( managerAttachFromDb.getLocal_path());
                model.setManagerAttachemnt(attachment);
            }

            GTSAttachmentModel stencilFromDb = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(),3);
            if(stencilFromDb != null){
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(stencilFromDb.getLocal_path());
                model. setStackStencilAttachment(attachment);
            }

            // Type 4 holds any number of physical copies. The list is always set, and it is empty
            // when none are stored.
            ArrayList<GTSAttachmentModel> physicalAttachFromDb = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(model.getLocalGTSID(),4);
            ArrayList<PhysicalCopyAttachment> physicalAttach = new ArrayList<>();
            if (physicalAttachFromDb != null){
                for(int i=0;i<physicalAttachFromDb.size();i++){
                    PhysicalCopyAttachment physicalCopyAttachment = new PhysicalCopyAttachment();
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(physicalAttachFromDb.get(i).getLocal_path());
                    physicalCopyAttachment.setAttachment(attachment);
                    physicalAttach.add(physicalCopyAttachment);
                }
            }

            model.setPhysicalCopyAttachmentList(physicalAttach);

            // vehicle details
            if(!model.getVehicle_stack_details().isEmpty()){
                for(int i=0;i<model.getVehicle_stack_details().size();i++){
                    // Each vehicle's attachments are looked up by local GTS id, type code and the
                    // vehicle's local number. Type 5 is the gate pass, 6 the vehicle number, 7 the
                    // slip number and 8 the multiple stack attachments.
                    GTSAttachmentModel gatePassFromDb = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(),5,model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if (gatePassFromDb!=null){
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(gatePassFromDb.getLocal_path());
                        model.getVehicle_stack_details().get(i).setGatePassAttachment(attachment);
                    }

                    GTSAttachmentModel vehicleNumberFromDb = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(),6,model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if(vehicleNumberFromDb!=null){
                        Attachment attachment =  new Attachment();
                        attachment.setAttachmentPath(vehicleNumberFromDb.getLocal_path());
                        model.getVehicle_stack_details().get(i).setVehicleNumberAttachment(attachment);

                    }

                    GTSAttachmentModel slipNoFromDb = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(),7,model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if(slipNoFromDb!=null) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(slipNoFromDb.getLocal_path());
                        model.getVehicle_stack_details().get(i).setSlipNoAttachment(attachment);
                    }

                    ArrayList<GTSAttachmentModel> multipleStackAttachFromDb = AppDatabaseHelper.getInstance().getAttachments(model.getLocalGTSID(),8,model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    ArrayList<StackMultipleAttachment> stackMultipleAttachment = new ArrayList<>();

                    if(multipleStackAttachFromDb!=null){
                        for(int j=0;j<multipleStackAttachFromDb.size();j++){
                            Attachment attachment = new Attachment();
                            StackMultipleAttachment stackMultipleAttach = new StackMultipleAttachment();
                            attachment.setAttachmentPath(multipleStackAttachFromDb.get(j).getLocal_path());
                            stackMultipleAttach.setAttachment(attachment);
                            stackMultipleAttachment.add(stackMultipleAttach);
                        }
                    }

                    // This is set even when empty, so each vehicle ends with a non-null list.
                    model.getVehicle_stack_details().get(i).setStackMultipleAttachments(stackMultipleAttachment);
                }
            }


            // Wraps the rebuilt draft; the request chain fills in the lookup lists on this object.
            GTSAllListData data = new GTSAllListData();
            data.setGtsPostModel(model);

            // Offline, every lookup list is set to an empty list, so the screen receives non-null
            // lists and opens without any request.
            if (!NetworkUtils.isConnected()) {
                ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
                ArrayList<GodownModel> godwonList = new ArrayList<>();
                ArrayList<CommodityNameModel> commodityList = new ArrayList<>();
                ArrayList<VarietyNameModel> variteyList = new ArrayList<>();
                data.setWarehouseModelList(warehouseList);
                data.setGodownModelList(godwonList);
                data.setCommodityNameModelList(commodityList);
                data.setVarietyNameModelList(variteyList);

                Intent intent = new Intent(getActivity(), NcdexNewStockInwardActivity.class);
                intent.putExtra("gts_data", data);
                startActivity(intent);
            } else {
                // Online, the chain starts with warehouses and ends in fetchVarieties, which opens
                // the screen.
                fetchWarehouses(data);
            }
        }
    }
}
