/*
 * Shows locally stored GTS drafts of type 2 that have no cdf_no, and on a tap rebuilds the draft's
 * attachments from the local database before opening NewStockOutwardActivity with it. Drafts are
 * reloaded into the shared draftList, which the adapter was built over, whenever the page becomes
 * visible or resumes while visible. Offline, opening a draft launches the activity at once with
 * empty warehouse and WrSr lists. Online, it first requests warehouses, then the WrSr list for the
 * draft's warehouse, and launches only from that second response. A progress indicator is shown at
 * the start of the online chain and hidden in the second request's callbacks or when warehouse
 * data is missing.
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
import com.dorralix.starnova.activity.gts_outward.NewStockOutwardActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.model.WrSrModel;
import com.dorralix.starnova.model.WrSrResponse;

import java.util.ArrayList;

public class InwardApprovedFragment extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public GtsListingAdapter adapter;
    public TextView noDraftText;
    /**
     * Holds the last value passed to setUserVisibleHint; onResume reloads only while it is true,
     * so a page that is not visible does not query the database on resume.
     */
    public boolean visibleToUser = false;
    public LinearLayout searchLayout;
    /**
     * Backing list handed to the adapter in onViewCreated; refreshDrafts clears it and refills it
     * in place rather than replacing it.
     */
    public ArrayList<GTSPostModel> draftList = new ArrayList<>();

    /**
     * Stores the screen type under the "screen_type" key of the arguments bundle.
     */
    public static InwardApprovedFragment newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        InwardApprovedFragment fragment = new InwardApprovedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getArguments().getInt("screen_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds draftList from every GTS record in the local database. It keeps only type 2 records
     * whose cdf_no AppUtils.isNotEmpty rejects: for example, three stored records of types 2, 2
     * and 1, where only the first lacks a cdf_no, leave one draft. onViewCreated must have run
     * first, because this writes to noDraftText; adapter failures are caught and printed.
     */
    public final void refreshDrafts() {
        ArrayList<GTSPostModel> gtsPostModels = AppDatabaseHelper.getInstance().getGtsList();
        draftList.clear();
        if (gtsPostModels != null && !gtsPostModels.isEmpty()) {
            for (int i = 0; i < gtsPostModels.size(); i++) {
                int gtsType = gtsPostModels.get(i).getGTSType();
                if (!AppUtils.isNotEmpty(gtsPostModels.get(i).getCdf_no()) && (gtsType ==2)) {
                    draftList.add(gtsPostModels.get(i));
                }
            }
        }
        try {
            adapter.updateItems(draftList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result shows "No Draft"; otherwise the text is cleared.
        if (draftList.isEmpty()) {
            noDraftText.setText("No Draft");
        } else {
            noDraftText.setText(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visibleToUser) {
            refreshDrafts();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // The null check skips the reload when the hint arrives before onViewCreated has found the
        // views; onResume then reloads later, because visibleToUser is already true.
        if (visibleToUser && noDraftText != null) {
            refreshDrafts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.inward_approved_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        noDraftText = (TextView) findViewById(R.id.tv_no_draft);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // Search is not offered on this page.
        searchLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over draftList, which refreshDrafts later clears and refills before
        // calling updateItems.
        adapter = new GtsListingAdapter(draftList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int action, GTSPostModel item) {
        // Null items and negative action codes are ignored; the action value is not otherwise
        // used.
        if (item != null && action >= 0) {
            //get gts_attachment
            GTSAttachmentModel gtsAttachmentModel = null;
            // Single attachments are fetched by local GTS id and type code: code 1 fills the copy
            // attachment, 2 the manager attachment and 3 the stack stencil attachment. A missing
            // row leaves the item's existing field untouched.
            gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(item.getLocalGTSID(), 1);
            if (gtsAttachmentModel != null) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                item.setGtsCopyAttachment(attachment);
            }
            gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(item.getLocalGTSID(), 2);
            if (gtsAttachmentModel != null) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                item.setManagerAttachemnt(attachment);
            }
            gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(item.getLocalGTSID(), 3);
            if (gtsAttachmentModel != null) {
                Attachment attachment = new Attachment();
                attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                item.setStackStencilAttachment(attachment);
            }
            ArrayList<GTSAttachmentModel> physicalCopyAttachmentList = null;
            // Code 4 may return several rows, each wrapped as a PhysicalCopyAttachment; the list
            // is always set, and is empty when the query returns null.
            physicalCopyAttachmentList = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(item.getLocalGTSID(), 4);
            ArrayList<PhysicalCopyAttachment> list = new ArrayList<>();
            if (physicalCopyAttachmentList != null) {
                for (int i = 0; i < physicalCopyAttachmentList.size(); i++) {
                    PhysicalCopyAttachment physicalAttachment = new PhysicalCopyAttachment();
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(physicalCopyAttachmentList.get(i).getLocal_path());
                    physicalAttachment.setAttachment(attachment);
                    list.add(physicalAttachment);
                }
            }
            item.setPhysicalCopyAttachmentList(list);
            // Vehicle stack details must be non-null here; each vehicle entry's attachments are
            // matched by its getLocatVehicleNo value.
            if (!item.getVehicle_stack_details().isEmpty()) {
                for (int i = 0; i < item.getVehicle_stack_details().size(); i++) {
                    // Codes 5, 6 and 7 fill the gate pass, vehicle number and slip number
                    // attachments of this vehicle entry, again only when a row exists.
                    gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(item.getLocalGTSID(), 5, item.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if (gtsAttachmentModel != null) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                        item.getVehicle_stack_details().get(i).setGatePassAttachment(attachment);
                    }
                    gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(item.getLocalGTSID(), 6, item.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if (gtsAttachmentModel != null) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                        item.getVehicle_stack_details().get(i).setVehicleNumberAttachment(attachment);
                    }
                    gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(item.getLocalGTSID(), 7, item.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    if (gtsAttachmentModel != null) {
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                        item.getVehicle_stack_details().get(i).setSlipNoAttachment(attachment);
                    }
                    // Code 8 returns the entry's multiple stack attachments; as with code 4, an
                    // empty list replaces the old one when nothing is stored.
                    physicalCopyAttachmentList = AppDatabaseHelper.getInstance().getAttachments(item.getLocalGTSID(), 8, item.getVehicle_stack_details().get(i).getLocatVehicleNo());
                    ArrayList<StackMultipleAttachment> stackAttachmentList = new ArrayList<>();
                    if (physicalCopyAttachmentList != null) {
                        for (int j = 0; j < physicalCopyAttachmentList.size(); j++) {

                            Attachment attachment = new Attachment();
                            StackMultipleAttachment stackattachment = new StackMultipleAttachment();
                            attachment.setAttachmentPath(physicalCopyAttachmentList.get(j).getLocal_path());
                            stackattachment.setAttachment(attachment);
                            stackAttachmentList.add(stackattachment);
                        }
                    }
                    item.getVehicle_stack_details().get(i).setStackMultipleAttachments(stackAttachmentList);
                }
            }
            GTSAllListData gtsAllListData = new GTSAllListData();
            gtsAllListData.setGtsPostModel(item);
            // Offline, the activity opens directly, with empty, non-null warehouse and WrSr lists
            // in place of server data.
            if (!NetworkUtils.isConnected()) {
                ArrayList<WarehouseModel> warehouseModels = new ArrayList<>();
                ArrayList<WrSrModel> wrSrModelArrayList = new ArrayList<>();
                gtsAllListData.setWarehouseModelList(warehouseModels);
                gtsAllListData.setWrSrModelList(wrSrModelArrayList);
                Intent intent = new Intent(getActivity(), NewStockOutwardActivity.class);
                intent.putExtra("gts_data", gtsAllListData);
                startActivity(intent);
            } else {
                loadWarehouses(gtsAllListData);
            }
        }
    }

    /**
     * First request of the online chain: shows progress, requests the warehouse list with the
     * visitedWhForEmp query, and stores a non-empty result on gtsAllListData before moving on to
     * the WrSr request.
     */
    public final void loadWarehouses(GTSAllListData gtsAllListData) {
        String url = Constants.HOST_URL_HTTP + "gtsMobileApi.php?visitedWhForEmp=true&screen=gts";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int operationCode, Object result) {
                if (result != null && result instanceof String) {
                    WarehouseModelResponse warehouseData = AppUtils.fromJson(result.toString(), WarehouseModelResponse.class);
                    if (warehouseData != null && !warehouseData.isError()) {
                        if (warehouseData.getData() != null) {
                            // An empty or missing data list hides progress and does not call
                            // proceedToOutward from this branch.
                            if (!warehouseData.getData().isEmpty()) {
                                gtsAllListData.setWarehouseModelList(warehouseData.getData());
                                proceedToOutward(InwardApprovedFragment.this, gtsAllListData);
                            } else {
                                hideProgress();
                            }
                        } else {
                            hideProgress();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int operationCode, String errorMsg) {
                // A failed warehouse request still continues to the WrSr request, leaving the
                // warehouse list as it was.
                proceedToOutward(InwardApprovedFragment.this, gtsAllListData);
            }

            @Override
            public void onFinish() {
                proceedToOutward(InwardApprovedFragment.this, gtsAllListData);
            }
        }));
    }

    /**
     * Static helper that the anonymous callbacks use to reach this fragment's openStockOutward.
     */
    public static void proceedToOutward(InwardApprovedFragment fragment, GTSAllListData gtsAllListData) {
        fragment.openStockOutward(gtsAllListData);
    }

    /**
     * Second request of the online chain: asks for the WrSr list of the draft's warehouse,
     * identified by wh_pid appended to the query string. Only a successful response with non-null
     * data sets that list and launches NewStockOutwardActivity with the whole bundle under
     * "gts_data".
     */
    public final void openStockOutward(GTSAllListData gtsAllListData) {
        String url = null;
        url = Constants.HOST_URL_HTTP + "gtsOutwardMobileApi.php?whId=" + gtsAllListData.getGtsPostModel().getWh_pid();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int operationCode, Object result) {
                // The progress shown in loadWarehouses is hidden here, and in each of this
                // request's callbacks.
                hideProgress();
                if (result != null && result instanceof String) {
                    WrSrResponse shedList = AppUtils.fromJson(result.toString(), WrSrResponse.class);
                    // An error flag and null data both lead to the same generic error dialog.
                    if (shedList != null && !shedList.isError()) {
                        if (shedList.getData() != null) {
                            gtsAllListData.setWrSrModelList(shedList.getData());
                            Intent intent = new Intent(getActivity(), NewStockOutwardActivity.class);
                            intent.putExtra("gts_data", gtsAllListData);
                            startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setMessage("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int operationCode, String errorMsg) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setMessage("Something went wrong");
                dialog.show();
            }
        }));

    }
}
