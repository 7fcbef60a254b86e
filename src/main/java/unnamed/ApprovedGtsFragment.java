/*
 * Shows locally saved GTS records that have no server id and whose type equals
 * Constants.CIS_INWARD, and opens NewStockCisActivity for a record when it is tapped. A tap first
 * copies the record's stored attachment paths from AppDatabaseHelper into the model. If the
 * network is up, it then runs four requests in a fixed order: warehouses, godowns, commodities,
 * varieties. Each step fills one list of a shared GTSAllListData and hands it on through a static
 * after* helper, and only the variety step starts the activity. Offline, all four lists are set
 * empty and the activity starts at once.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.cis_entry.NewStockCisActivity;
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
 * Receives row taps from GtsListingAdapter through onItemClick; the adapter is built in
 * onViewCreated and reads from draftList.
 */
public class ApprovedGtsFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    /**
     * Mirrors the last value passed to setUserVisibleHint; onResume refreshes the list only while
     * this is true.
     */
    public boolean userVisible = false;
    public RecyclerView recyclerView;
    public TextView noDraftText;
    public LinearLayout searchLayout;
    public GtsListingAdapter gtsAdapter;
    /**
     * The same list object is handed to the adapter in onViewCreated, so refreshDraftList clears
     * and refills it in place instead of replacing it.
     */
    public ArrayList<GTSPostModel> draftList = new ArrayList<>();

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ApprovedGtsFragment newInstance() {
        Bundle args = new Bundle();
        ApprovedGtsFragment ticketFragment = new ApprovedGtsFragment();
        ticketFragment.setArguments(args);
        return ticketFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Rebuilds draftList from every GTS record in the local database and pushes it to the adapter.
     * It uses gtsAdapter and noDraftText, so it must run after onViewCreated. A null or empty
     * database result leaves the list empty and shows the empty-state text.
     */
    public final void refreshDraftList() {
        ArrayList<GTSPostModel> gtsList = AppDatabaseHelper.getInstance().getGtsList();

        // Cleared first so that records from an earlier refresh are not kept or shown twice.
        draftList.clear();

        if (gtsList != null && !gtsList.isEmpty()) {
            for (int i = 0; i < gtsList.size(); i++) {
                int type = gtsList.get(i).getGTSType();
                // drafts: not yet on the server and of GTS type 3
                if (!AppUtils.isNotEmpty(gtsList.get(i).getGts_server_id()) && type == Constants.CIS_INWARD) {
                    draftList.add(gtsList.get(i));
                }

            }
        }

        gtsAdapter.updateItems(draftList);

        // An empty result shows the "No Draft" text; otherwise the text is set to null, which
        // clears it.
        if (draftList.isEmpty()) noDraftText.setText("No Draft");
        else noDraftText.setText(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips the database read; setUserVisibleHint refreshes it
        // once it becomes visible.
        if (userVisible) {
            refreshDraftList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // setUserVisibleHint can arrive before the view exists; the adapter check skips the
        // refresh until onViewCreated has built the views.
        if (userVisible && gtsAdapter != null) {
            refreshDraftList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    /**
     * First request of the chain, and the only step that calls showProgress. It asks for the
     * warehouses visited by the employee for the cis screen and stores them on data. The spinner
     * is hidden in loadVarieties, or here when the server returns a null or empty list.
     */
    public final void loadWarehouses(final GTSAllListData data) {
        final StringBuilder builder = new StringBuilder(Constants.HOST_URL_HTTP);
        builder.append("gtsMobileApi.php")
                .append("?")
                .append("visitedWhForEmp=true")
                .append("&screen=cis");

        showProgress();

        ApiClient.getInstance().optionsSecure(builder.toString(), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final Object payload) {
                // onSuccess does nothing more when the payload is null or not a String.
                if (payload != null && payload instanceof String) {
                    WarehouseModelResponse response = AppUtils.fromJson(payload.toString(), WarehouseModelResponse.class);
                    if (response != null && !response.isError()) {

                        if (response.getData() != null) {
                            // An empty or null warehouse list only hides the spinner; onSuccess
                            // does not advance to the godown step in that case.
                            if (!response.getData().isEmpty()) {

                                data.setWarehouseModelList(response.getData());
                                afterWarehouses(ApprovedGtsFragment.this, data);

                            } else {
                                hideProgress();
                            }

                        } else {
                            hideProgress();
                        }
                    } else {
                        // An unparsable reply or an error flag shows a generic error dialog
                        // instead of advancing from onSuccess.
                        MessageDialog2 msg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setMessage("Something went wrong");
                        msg.show();
                    }
                }
            }

            // A failed request still moves on to the godown step, with no warehouse list set on
            // data.
            @Override
            public void onError(int statusCode, String errorMessage) {
                afterWarehouses(ApprovedGtsFragment.this, data);

            }

            // onFinish calls afterWarehouses as well, whatever the outcome of the request.
            @Override
            public void onFinish() {
                afterWarehouses(ApprovedGtsFragment.this, data);
            }
        }));
    }

    /**
     * Static bridge from the warehouse step to loadGodowns; it takes the fragment as a parameter
     * because it is static.
     */
    public static void afterWarehouses(ApprovedGtsFragment approvedGtsFragment, GTSAllListData data) {
        approvedGtsFragment.loadGodowns(data);
    }

    /**
     * Second step, which fetches godowns for the draft's warehouse. With a wh_pid of 12, the URL
     * is Constants.HOST_URL_HTTP followed by gtsMobileApi.php?wh_pid=12&godown=1. No progress call
     * is made here, so the spinner from loadWarehouses stays up.
     */
    public final void loadGodowns(final GTSAllListData data) {
        final StringBuilder builder = new StringBuilder(Constants.HOST_URL_HTTP);
        builder.append("gtsMobileApi.php")
                .append("?")
                .append("wh_pid=" + data.getGtsPostModel().getWh_pid())
                .append("&")
                .append("godown=1");

        ApiClient.getInstance().optionsSecure(builder.toString(), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final Object payload) {
                if (payload != null && payload instanceof String) {
                    GodownResponse response = AppUtils.fromJson(payload.toString(), GodownResponse.class);
                    if (response != null && !response.isError()) {


                        // A non-null list is stored even when empty, and a null list is not
                        // stored; both cases advance to the commodity step.
                        if (response.getData() != null) {

                            data.setGodownModelList(response.getData());
                            afterGodowns(ApprovedGtsFragment.this, data);
                        } else {
                            afterGodowns(ApprovedGtsFragment.this, data);
                        }
                    } else {
                        // An unparsable reply or an error flag shows a dialog and does not advance
                        // from onSuccess.
                        MessageDialog2 msg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setMessage("Something went wrong");
                        msg.show();
                    }
                }
            }

            // onError and onFinish both advance to loadCommodities regardless of the outcome.
            @Override
            public void onError(int statusCode, String errorMessage) {
                afterGodowns(ApprovedGtsFragment.this, data);
            }

            @Override
            public void onFinish() {
                afterGodowns(ApprovedGtsFragment.this, data);
            }
        }));
    }

    /**
     * Static bridge from the godown step to loadCommodities.
     */
    public static void afterGodowns(ApprovedGtsFragment approvedGtsFragment, GTSAllListData data) {
        approvedGtsFragment.loadCommodities(data);
    }

    /**
     * Third step, which fetches commodities and stores them on data before handing on to
     * loadVarieties.
     */
    public final void loadCommodities(final GTSAllListData data) {
        final StringBuilder urlbuilder = new StringBuilder(Constants.HOST_URL_HTTP);
        // Commodities are filtered by the draft's wh_fk_dorralix_id, sent as branch_id.
        urlbuilder.append("gtsMobileApi.php")
                .append("?")
                .append("comm=1")
                .append("&")
                .append("branch_id=" + data.getGtsPostModel().getWh_fk_dorralix_id());

        ApiClient.getInstance().optionsSecure(urlbuilder.toString(), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final Object payload) {
                if (payload != null && payload instanceof String) {
                    CommodityNameResponse response = AppUtils.fromJson(payload.toString(), CommodityNameResponse.class);
                    if (response != null && !response.isError()) {


                        // A null list is not stored, yet the chain still moves on to the variety
                        // step.
                        if (response.getData() != null) {
                            data.setCommodityNameModelList(response.getData());
                            afterCommodities(ApprovedGtsFragment.this, data);
                        } else {
                            afterCommodities(ApprovedGtsFragment.this, data);

                        }
                    } else {
                        // onSuccess does not advance on this path, so the spinner is hidden here
                        // before the dialog is shown.
                        hideProgress();
                        MessageDialog2 msg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setMessage("Something went wrong");
                        msg.show();
                    }
                }
            }

            // Failure and finish both continue to loadVarieties.
            @Override
            public void onError(int statusCode, String errorMessage) {
                afterCommodities(ApprovedGtsFragment.this, data);
            }

            @Override
            public void onFinish() {
                afterCommodities(ApprovedGtsFragment.this, data);
            }
        }));
    }

    /**
     * Static bridge from the commodity step to loadVarieties.
     */
    public static void afterCommodities(ApprovedGtsFragment approvedGtsFragment, GTSAllListData data) {
        approvedGtsFragment.loadVarieties(data);
    }


    /**
     * Last step, which fetches varieties for the draft's commodity and branch and then opens
     * NewStockCisActivity with the loaded data. For a com_id of 5 and a wh_fk_dorralix_id of 7,
     * the query is com_id=5&branch_id=7. Every callback here hides the spinner, and none of them
     * calls another step.
     */
    public final void loadVarieties(final GTSAllListData data) {
        final StringBuilder builder = new StringBuilder(Constants.HOST_URL_HTTP);

        builder.append("gtsMobileApi.php")
                .append("?")
                .append("com_id=" + data.getGtsPostModel().getCom_id())
                .append("&")
                .append("branch_id=" + data.getGtsPostModel().getWh_fk_dorralix_id());

        ApiClient.getInstance().optionsSecure(builder.toString(), new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final Object payload) {
                // Hidden before parsing so the spinner goes away whatever the reply holds.
                hideProgress();
                if (payload != null && payload instanceof String) {
                    VarietyNameResponse response = AppUtils.fromJson(payload.toString(), VarietyNameResponse.class);
                    if (response != null && !response.isError()) {

                        // The activity is started only when a variety list came back; a null list
                        // ends the chain with no screen opened.
                        if (response.getData() != null) {

                            data.setVarietyNameModelList(response.getData());

                            Intent intent = new Intent(getActivity(), NewStockCisActivity.class);
                            // data travels as an Intent extra under the key gts_data, so
                            // GTSAllListData must be Serializable or Parcelable for putExtra to
                            // accept it.
                            intent.putExtra("gts_data", data);
                            startActivity(intent);
                        }
                    } else {
                        MessageDialog2 msg = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        msg.setMessage("Something went wrong");
                        msg.show();
                    }
                }
            }

            // Errors and finish only hide the spinner; no activity is opened from them.
            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    /**
     * Binds the list views, hides the search bar and creates gtsAdapter over draftList;
     * refreshDraftList depends on this having run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        noDraftText = (TextView) findViewById(R.id.tv_no_draft);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search bar is hidden for this list.
        searchLayout.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        gtsAdapter = new GtsListingAdapter(draftList, this);
        recyclerView.setAdapter(gtsAdapter);
    }

    /**
     * Loads the stored attachments of the tapped record into the model, then starts the lookup
     * chain or, when offline, opens the entry screen directly.
     */
    @Override
    public void onItemClick(int position, GTSPostModel gtsPostModel) {

        // Ignores taps that have no record or a negative position.
        if (gtsPostModel == null || position < 0) return;

        // attachment types 1-4 belong to the GTS itself, 5-8 to each vehicle
        GTSAttachmentModel attachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.GTS_COPY);
        // When no attachment of this type is stored, the model's field is left as it was.
        if (attachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(attachmentModel.getLocal_path());
            gtsPostModel.setGtsCopyAttachment(attachment);
        }

        GTSAttachmentModel managerAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.MANAGER_SELFIE);
        if (managerAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(managerAttachmentModel.getLocal_path());
            gtsPostModel.setManagerAttachemnt(attachment);
        }

        GTSAttachmentModel stackAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(gtsPostModel.getLocalGTSID(), Constants.STENCIL_PIC);
        if (stackAttachmentModel != null) {
            Attachment attachment = new Attachment();
            attachment.setAttachmentPath(stackAttachmentModel.getLocal_path());
            gtsPostModel.setStackStencilAttachment(attachment);
        }

        // Collects all physical copy pictures of the record; each local path is wrapped in an
        // Attachment inside a PhysicalCopyAttachment.
        ArrayList<GTSAttachmentModel> physicalCopyModels = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(gtsPostModel.getLocalGTSID(), Constants.PHYSICAL_COPY_PIC);

        ArrayList<PhysicalCopyAttachment> physicalCopyAttachments = new ArrayList<>();
        if (physicalCopyModels != null) {
            for (int i = 0; i < physicalCopyModels.size(); i++) {

                PhysicalCopyAttachment copyAttachment = new PhysicalCopyAttachment();

                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(physicalCopyModels.get(i).getLocal_path());
                copyAttachment.setAttachment(attachment);

                physicalCopyAttachments.add(copyAttachment);
            }
        }

        // Set even when the database returned null, in which case it is an empty list.
        gtsPostModel.setPhysicalCopyAttachmentList(physicalCopyAttachments);

        // getVehicle_stack_details must not be null.
        if (!gtsPostModel.getVehicle_stack_details().isEmpty()) {
            // Per-vehicle attachments are looked up by the record id, the attachment type and the
            // vehicle's getLocatVehicleNo value.
            for (int i = 0; i < gtsPostModel.getVehicle_stack_details().size(); i++) {
                GTSAttachmentModel gatePassAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(), Constants.GATE_PASS,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());

                if (gatePassAttachmentModel != null) {
                    Attachment gtsAttachment = new Attachment();
                    gtsAttachment.setAttachmentPath(gatePassAttachmentModel.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setGatePassAttachment(gtsAttachment);
                }

                GTSAttachmentModel vehicleNumberAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(), Constants.VEHICLE_IMAGE,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());

                if (vehicleNumberAttachmentModel != null) {
                    Attachment slipAttachment = new Attachment();
                    slipAttachment.setAttachmentPath(vehicleNumberAttachmentModel.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setVehicleNumberAttachment(slipAttachment);
                }

                GTSAttachmentModel slipnoAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(gtsPostModel.getLocalGTSID(), Constants.SLIP_IMAGE,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());

                if (slipnoAttachmentModel != null) {
                    Attachment slipAttachment = new Attachment();
                    slipAttachment.setAttachmentPath(slipnoAttachmentModel.getLocal_path());
                    gtsPostModel.getVehicle_stack_details().get(i).setSlipNoAttachment(slipAttachment);
                }


                // A vehicle can have several stack attachments, and each one is wrapped into its
                // own StackMultipleAttachment item.
                ArrayList<GTSAttachmentModel> multipleAttachmentModels = AppDatabaseHelper.getInstance().getAttachments(gtsPostModel.getLocalGTSID(), Constants.STACK_ATTACHMENT,
                        gtsPostModel.getVehicle_stack_details().get(i).getLocatVehicleNo());

                ArrayList<StackMultipleAttachment> multipleAttachments = new ArrayList<>();
                if (multipleAttachmentModels != null) {
                    for (int k = 0; k < multipleAttachmentModels.size(); k++) {

                        Attachment attachment = new Attachment();
                        StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();
                        attachment.setAttachmentPath(multipleAttachmentModels.get(k).getLocal_path());
                        stackMultipleAttachment.setAttachment(attachment);
                        multipleAttachments.add(stackMultipleAttachment);
                    }
                }

                // Set for every vehicle, and empty when none are stored.
                gtsPostModel.getVehicle_stack_details().get(i).setStackMultipleAttachments(multipleAttachments);


            }

        }

        // Bundle carried through the request chain and finally into NewStockCisActivity.
        GTSAllListData data = new GTSAllListData();
        data.setGtsPostModel(gtsPostModel);

        // Offline, each lookup list is set to a new empty list, so data holds four non-null lists.
        if (!NetworkUtils.isNetworkAvailable()) {
            ArrayList<WarehouseModel> warehouseModels = new ArrayList<>();
            ArrayList<GodownModel> godownModels = new ArrayList<>();
            ArrayList<CommodityNameModel> commodityNameModels = new ArrayList<>();
            ArrayList<VarietyNameModel> varietyNameModels = new ArrayList<>();

            data.setWarehouseModelList(warehouseModels);
            data.setGodownModelList(godownModels);
            data.setCommodityNameModelList(commodityNameModels);
            data.setVarietyNameModelList(varietyNameModels);

            Intent intent = new Intent(getActivity(), NewStockCisActivity.class);
            intent.putExtra("gts_data", data);
            startActivity(intent);

        } else {
            // Online, the warehouse request starts the chain, and the activity opens from
            // loadVarieties.
            loadWarehouses(data);
        }

    }
}
