/*
 * Lists locally stored inward entries that have no server id and type 1 as drafts, and reopens a
 * tapped draft in NewStockInwardActivity. refreshDraftList reads every stored entry from
 * AppDatabaseHelper, filters it into draftList and pushes that list to the adapter. It only runs
 * once onViewCreated has set up the views, and setUserVisibleHint and onResume gate it on the
 * visibility flag. On a tap, onItemClick copies stored attachment paths back onto the model by
 * attachment type, then either opens the screen at once when offline or runs four requests in a
 * fixed order: warehouses, godowns, commodities, varieties. Each request passes the same
 * GTSAllListData along, and only the varieties step starts the activity.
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
import com.dorralix.starnova.activity.gts_entry.NewStockInwardActivity;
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

/**
 * Acts as its own list-click listener, so taps on adapter rows arrive in onItemClick with the
 * row's model.
 */
public class InwardDraftFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public GtsListingAdapter draftAdapter;
    public TextView noDraftText;
    public LinearLayout searchLayout;
    /**
     * Starts false, so onResume does not refresh until a visibility hint of true has arrived.
     */
    public boolean userVisible = false;

    /**
     * The adapter is built with this same list instance, and refreshDraftList clears and refills
     * it in place before handing it back through updateItems.
     */
    public ArrayList<GTSPostModel> draftList = new ArrayList<>();

    /**
     * The Bundle is empty and nothing in this class reads arguments back.
     */
    public static InwardDraftFragment newInstance() {
        Bundle args = new Bundle();
        InwardDraftFragment fragment = new InwardDraftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dereferences draftAdapter and noDraftText without null checks, so it must not run before
     * onViewCreated; setUserVisibleHint checks both for that reason. For example, stored entries
     * {server id set}, {no server id, type 2} and {no server id, type 1} yield a one-item list.
     */
    public final void refreshDraftList() {
        ArrayList<GTSPostModel> gtsPostModelList = AppDatabaseHelper.getInstance().getGtsList();
        // Cleared before the null check, so a null or empty database result leaves an empty list
        // and shows the no-draft message.
        draftList.clear();
        if (gtsPostModelList != null && !gtsPostModelList.isEmpty()) {
            for (int i = 0; i < gtsPostModelList.size(); i++) {
                int gtsType = gtsPostModelList.get(i).getGTSType();
                // Drafts are entries of type 1 that were never sent to the server
                if (!AppUtils.isNotEmpty(gtsPostModelList.get(i).getGts_server_id())) {
                    if (gtsType == 1) {
                        draftList.add(gtsPostModelList.get(i));
                    }
                }
            }
        }
        draftAdapter.updateItems(draftList);

        if (draftList.isEmpty()) {
            noDraftText.setText("No Draft");
        } else {
            // Setting null text removes the message while at least one draft is listed.
            noDraftText.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this fragment while another page is shown skips the database read; the read
        // happens later when the hint turns true.
        if (userVisible) {
            refreshDraftList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores visibility so onResume can skip refreshing while hidden. Becoming visible
        // refreshes at once when the view has been created.
        this.userVisible = isVisibleToUser;
        if (userVisible && draftAdapter != null && noDraftText != null) {
            refreshDraftList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the approved-list layout; the views inside it are looked up in onViewCreated.
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        noDraftText = (TextView) findViewById(R.id.tv_no_draft);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search row in the shared layout is hidden for drafts.
        searchLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Passing draftList itself means the adapter and this fragment share one list.
        draftAdapter = new GtsListingAdapter(draftList, this);
        recyclerView.setAdapter(draftAdapter);
    }

    @Override
    public void onItemClick(int position, GTSPostModel gtsPostModel) {
        // Ignores taps that carry no model or a negative position.
        if (gtsPostModel == null || position < 0) {
            return;
        }

        // Restore the locally stored attachments of the draft before opening it
        GTSAttachmentModel gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), 1);
        // Attachment types 1, 2 and 3 are single files set as the copy, manager and stack stencil
        // attachments. A setter runs only when a row exists, so a missing row leaves the model's
        // current value untouched.
        if (gtsAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
            gtsPostModel.setGtsCopyAttachment(attachment);
        }

        GTSAttachmentModel mAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), 2);
        if (mAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(mAttachmentModel.getLocal_path());
            gtsPostModel.setManagerAttachemnt(attachment);
        }

        GTSAttachmentModel stackStencilAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), 3);
        if (stackStencilAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(stackStencilAttachmentModel.getLocal_path());
            gtsPostModel.setStackStencilAttachment(attachment);
        }

        // Type 4 can have several rows; each stored path becomes one PhysicalCopyAttachment, in
        // the order the database returns them.
        ArrayList<GTSAttachmentModel> physicalCopyAttachments = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(gtsPostModel.getLocalGTSID(), 4);
        ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentList = new ArrayList<>();
        if (physicalCopyAttachments != null) {
            for (int i = 0; i < physicalCopyAttachments.size(); i++) {
                PhysicalCopyAttachment copyAttachments = new PhysicalCopyAttachment();
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(physicalCopyAttachments.get(i).getLocal_path());
                copyAttachments.setAttachment(attachment);
                physicalCopyAttachmentList.add(copyAttachments);
            }
        }
        // Set even when no rows were found, so the model ends up with an empty list rather than
        // keeping an older one.
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachmentList);

        // Types 5 to 8 are looked up by the draft's local id plus that vehicle's getLocatVehicleNo,
        // so rows for one vehicle never land on another.
        if (!gtsPostModel.getVehicle_stack_details().isEmpty()) {
            // For each vehicle entry, types 5, 6 and 7 fill the gate pass, vehicle number and slip
            // number attachments, and type 8 fills the stack attachment list.
            for (int i = 0; i < gtsPostModel.getVehicle_stack_details().size(); i++) {
                GTSAttachmentModel gatePassAttachment = AppDatabaseHelper.getInstance().getAttachment(
                        gtsPostModel.getLocalGTSID(),
                        5,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo()
                );
                if (gatePassAttachment != null) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(gatePassAttachment.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setGatePassAttachment(attachment);
                }

                GTSAttachmentModel vehicleNoAttachment = AppDatabaseHelper.getInstance().getAttachment(
                        gtsPostModel.getLocalGTSID(),
                        6,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo()
                );
                if (vehicleNoAttachment != null) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(vehicleNoAttachment.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setVehicleNumberAttachment(attachment);
                }

                GTSAttachmentModel slipNoAttachment = AppDatabaseHelper.getInstance().getAttachment(
                        gtsPostModel.getLocalGTSID(),
                        7,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo()
                );
                if (slipNoAttachment != null) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(slipNoAttachment.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setSlipNoAttachment(attachment);
                }

                ArrayList<GTSAttachmentModel> stackMultipleAttachmentList = AppDatabaseHelper.getInstance().getAttachments(
                        gtsPostModel.getLocalGTSID(),
                        8,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo()
                );
                ArrayList<StackMultipleAttachment> stackMultipleAttachments = new ArrayList<>();
                if (stackMultipleAttachmentList != null) {
                    for (int j = 0; j < stackMultipleAttachmentList.size(); j++) {
                        Attachment attachment = new Attachment();
                        StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();
                        attachment.setAttachmentPath(stackMultipleAttachmentList.get(j).getLocal_path());
                        stackMultipleAttachment.setAttachment(attachment);
                        stackMultipleAttachments.add(stackMultipleAttachment);
                    }
                }
                // As with the physical copies, an empty list replaces any earlier value when no
                // type 8 rows exist.
                gtsPostModel.getVehicle_stack_details().get(i).setStackMultipleAttachments(stackMultipleAttachments);
            }
        }

        // Wraps the model; the four lookup lists are filled either with empty lists below or by
        // the request chain.
        GTSAllListData gtsAllListData = new GTSAllListData();
        gtsAllListData.setGtsPostModel(gtsPostModel);

        // When offline, no lookups are fetched, and empty lists are set so the extra carries lists
        // instead of unset fields.
        if (!NetworkUtils.isConnected()) {
            ArrayList<WarehouseModel> warehouseModelList = new ArrayList<>();
            ArrayList<GodownModel> godownModelList = new ArrayList<>();
            ArrayList<CommodityNameModel> commodityNameModelList = new ArrayList<>();
            ArrayList<VarietyNameModel> varietyNameModelList = new ArrayList<>();

            gtsAllListData.setWarehouseModelList(warehouseModelList);
            gtsAllListData.setGodownModelList(godownModelList);
            gtsAllListData.setCommodityNameModelList(commodityNameModelList);
            gtsAllListData.setVarietyNameModelList(varietyNameModelList);

            Intent intent = new Intent(getContext(), NewStockInwardActivity.class);
            // The activity reads the data back under the key "gts_data"; putExtra accepts it only
            // because GTSAllListData is Serializable or Parcelable.
            intent.putExtra("gts_data", gtsAllListData);
            startActivity(intent);
        } else {
            // When online, the progress indicator is shown in loadWarehouses and the activity is
            // started by the last step in the chain.
            loadWarehouses(gtsAllListData);
        }
    }

    // Loads warehouses, then godowns, commodities and varieties before opening the inward screen
    public final void loadWarehouses(GTSAllListData gtsAllListData) {
        // Asks for the warehouses visited by the employee for this screen; no draft fields are
        // part of this URL.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?visitedWhForEmp=true&screen=gts";
        // Shown once for the whole chain; it is hidden in loadVarieties, on a commodity error, or
        // when the warehouse data is null or empty.
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {
                // A null or non-string result does nothing here; the chain then continues only
                // through onError or onFinish.
                if (result != null && result instanceof String) {
                    WarehouseModelResponse response = AppUtils.fromJson(result.toString(), WarehouseModelResponse.class);
                    // On an unparsable or error response, only a dialog is shown; this branch
                    // neither hides progress nor moves on.
                    if (response == null || response.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else {
                        if (response.getData() != null) {
                            if (!response.getData().isEmpty()) {
                                // The fetched warehouse list replaces the wrapper's list before
                                // godowns are requested.
                                gtsAllListData.setWarehouseModelList(response.getData());
                                loadGodowns(gtsAllListData);
                            } else {
                                // An empty or missing warehouse list ends the success path here
                                // and hides progress.
                                hideProgress();
                            }
                        } else {
                            hideProgress();
                        }
                    }
                }
            }

            @Override
            public void onError(int requestId, String error) {
                // onError and onFinish also continue to loadGodowns, so a failed warehouse request
                // still moves the chain forward with the list unset.
                loadGodowns(gtsAllListData);
            }

            @Override
            public void onFinish() {
                loadGodowns(gtsAllListData);
            }
        }));
    }

    public final void loadVarieties(GTSAllListData gtsAllListData) {
        // Filters varieties by the draft's commodity id and warehouse branch id; for com_id 12 and
        // branch 4 the query is "com_id=12&branch_id=4".
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?com_id=" + gtsAllListData.getGtsPostModel().getCom_id() + "&branch_id=" + gtsAllListData.getGtsPostModel().getWh_fk_dorralix_id();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {
                // As the last request, this step hides progress before parsing, so the indicator
                // is gone whether or not the screen opens.
                hideProgress();
                if (result != null && result instanceof String) {
                    VarietyNameResponse response = AppUtils.fromJson(result.toString(), VarietyNameResponse.class);
                    if (response == null || response.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else {
                        if (response.getData() != null) {
                            // The activity opens only from here, after a non-error response with
                            // non-null data; in every other case no screen opens.
                            gtsAllListData.setVarietyNameModelList(response.getData());

                            Intent intent = new Intent(getContext(), NewStockInwardActivity.class);
                            intent.putExtra("gts_data", gtsAllListData);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestId, String error) {
                // Errors end the chain with progress hidden and no screen opened.
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    public final void loadCommodities(GTSAllListData gtsAllListData) {
        // Filters commodities by the draft's warehouse branch id; comm=1 selects the commodity
        // listing.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?comm=1&branch_id=" + gtsAllListData.getGtsPostModel().getWh_fk_dorralix_id();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {
                if (result != null && result instanceof String) {
                    CommodityNameResponse response = AppUtils.fromJson(result.toString(), CommodityNameResponse.class);
                    // Unlike the other steps, a commodity error hides progress as well as showing
                    // the dialog, and the chain stops in this callback.
                    if (response == null || response.isError()) {
                        hideProgress();
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else {
                        // Null data still moves on to varieties, leaving the commodity list unset
                        // in the wrapper.
                        if (response.getData() != null) {
                            gtsAllListData.setCommodityNameModelList(response.getData());
                            loadVarieties(gtsAllListData);
                        } else {
                            loadVarieties(gtsAllListData);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestId, String error) {
                // A failed commodity request still proceeds to varieties, which is the only step
                // that can open the screen.
                loadVarieties(gtsAllListData);
            }

            @Override
            public void onFinish() {
                loadVarieties(gtsAllListData);
            }
        }));
    }

    public final void loadGodowns(GTSAllListData gtsAllListData) {
        // Requests godowns for the draft's warehouse id through wh_pid; godown=1 selects the
        // godown listing.
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?wh_pid=" + gtsAllListData.getGtsPostModel().getWh_pid() + "&godown=1";
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestId, Object result) {
                if (result != null && result instanceof String) {
                    GodownResponse response = AppUtils.fromJson(result.toString(), GodownResponse.class);
                    // An error response shows a dialog without hiding progress or continuing from
                    // this callback.
                    if (response == null || response.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    } else {
                        // Both branches go on to commodities; only non-null data replaces the
                        // godown list.
                        if (response.getData() != null) {
                            gtsAllListData.setGodownModelList(response.getData());
                            loadCommodities(gtsAllListData);
                        } else {
                            loadCommodities(gtsAllListData);
                        }
                    }
                }
            }

            @Override
            public void onError(int requestId, String error) {
                // Errors and finish events also continue to commodities, carrying whatever lists
                // the wrapper already holds.
                loadCommodities(gtsAllListData);
            }

            @Override
            public void onFinish() {
                loadCommodities(gtsAllListData);
            }
        }));
    }
}
