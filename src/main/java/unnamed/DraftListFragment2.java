/*
 * Shows locally saved outward drafts in a list and reopens one in the stock outward screen.
 * reloadDrafts filters the database's GTS records into draftList, which the adapter shows, and it
 * runs when the page becomes visible or resumes while visible. A tapped draft gets its saved
 * attachment files rebuilt from the database by type code, at draft level and for each vehicle
 * entry. Offline, the screen opens at once; online, the supplier list is fetched first and then
 * added.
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
import com.dorralix.starnova.activity.ncdex_outward.NcdexNewStockOutwardActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.DepositorResponse;
import com.dorralix.starnova.model.GTSAllListData;
import com.dorralix.starnova.model.GTSAttachmentModel;
import com.dorralix.starnova.model.GTSPostModel;
import com.dorralix.starnova.model.PhysicalCopyAttachment;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WrSrModel;

import java.util.ArrayList;

/**
 * Acts as the adapter's click listener, so taps arrive in onItemClick with the row position and
 * its model.
 */
public class DraftListFragment2 extends BaseTicketFragment implements GtsListingAdapter.OnItemClickListener {

    public RecyclerView recyclerView;
    public GtsListingAdapter adapter;
    public TextView emptyText;
    public LinearLayout searchLayout;

    /**
     * The same list instance is given to the adapter in onViewCreated and is cleared and refilled
     * in place by reloadDrafts.
     */
    public ArrayList<GTSPostModel> draftList = new ArrayList<>();
    /**
     * Last value passed to setUserVisibleHint; onResume reloads only while it is true.
     */
    public boolean userVisible = false;

    /**
     * The screen type goes in the arguments under "screen_type", which onCreate reads back.
     */
    public static DraftListFragment2 newInstance(int screenType) {
        Bundle args = new Bundle();
        args.putInt("screen_type", screenType);
        DraftListFragment2 fragment = new DraftListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds draftList from the database on each call, so repeated calls replace the list rather
     * than add to it.
     */
    public final void reloadDrafts() {
        ArrayList<GTSPostModel> saved = AppDatabaseHelper.getInstance().getGtsList();
        draftList.clear();
        if (saved != null && !saved.isEmpty()) {
            for (int i = 0; i < saved.size(); i++) {
                // A record is kept only when its type is 10 and its cdf_no is empty by
                // AppUtils.isNotEmpty, meaning it has not yet received a cdf number; a null or
                // empty saved list leaves draftList empty.
                int gtsType = saved.get(i).getGTSType();
                // only outward drafts (type 10)
                if (!AppUtils.isNotEmpty(saved.get(i).getCdf_no()) && gtsType == 10) {
                    draftList.add(saved.get(i));
                }
            }
        }
        // A failing adapter update is only logged, so the empty-text message below is still set.
        try {
            adapter.updateItems(draftList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no drafts the message reads "No Draft"; otherwise it is cleared by setting null.
        if (draftList.isEmpty()) {
            emptyText.setText("No Draft");
        } else {
            emptyText.setText(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ncdex_outward_draft_fragment_layout, container, false);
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

    @Override
    public void onResume() {
        super.onResume();
        // onResume covers returning to a page that is already visible; setUserVisibleHint covers
        // switching pages.
        if (userVisible)
            reloadDrafts();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // The emptyText check delays loading until onViewCreated has bound the views; a hint that
        // arrives earlier only stores the flag, and onResume loads later.
        if (userVisible && emptyText != null)
            reloadDrafts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_gts_list);
        emptyText = (TextView) findViewById(R.id.tv_no_draft);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        // The search bar in the shared layout is always hidden on this screen.
        searchLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GtsListingAdapter(draftList, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, GTSPostModel model) {
        if (model != null) {
            // Attachment type codes 1 to 3 are single files for the whole draft, each looked up by
            // the draft's local ID; a missing record leaves that attachment unset on the model.
            if (position >= 0) {
                // restore the locally saved attachments (by type code) before reopening the draft
                GTSAttachmentModel gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(), 1);
                if (gtsAttachmentModel != null) {
                    Attachment gtsCopyAttachment = new Attachment();
                    gtsCopyAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                    model.setGtsCopyAttachment(gtsCopyAttachment);
                }
                // Type 2 fills the manager attachment slot on the model.
                gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(), 2);
                if (gtsAttachmentModel != null) {
                    Attachment thirdPerson = new Attachment();
                    thirdPerson.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                    model.setManagerAttachemnt(thirdPerson);
                }
                gtsAttachmentModel = AppDatabaseHelper.getInstance().getGtsAttachment(model.getLocalGTSID(), 3);
                if (gtsAttachmentModel != null) {
                    Attachment stackStencilAttachment = new Attachment();
                    stackStencilAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());

                    model.setStackStencilAttachment(stackStencilAttachment);
                }

                // Type 4 may have several files; each local path becomes its own
                // PhysicalCopyAttachment, and the model gets an empty list when none are found or
                // the lookup returns null.
                ArrayList<GTSAttachmentModel> physicalArrayList;
                physicalArrayList  = AppDatabaseHelper.getInstance().getAttachmentsByGtsAndType(model.getLocalGTSID(), 4);
                ArrayList<PhysicalCopyAttachment> physicalCopyAttachmentArrayList = new ArrayList<>();
                if (physicalArrayList != null)
                    for (int i=0; i < physicalArrayList.size(); i++){
                        PhysicalCopyAttachment physicalCopy = new PhysicalCopyAttachment();
                        Attachment attachment = new Attachment();
                        attachment.setAttachmentPath(physicalArrayList.get(i).getLocal_path());
                        physicalCopy.setAttachment(attachment);
                        physicalCopyAttachmentArrayList.add(physicalCopy);
                    }
                model.setPhysicalCopyAttachmentList(physicalCopyAttachmentArrayList);
                // Codes 5 to 8 are stored per vehicle, so each lookup also passes the entry's
                // getLocatVehicleNo value. For example, two vehicle entries lead to two rounds of
                // lookups for gate pass, vehicle number, slip number and stack files.
                if (!model.getVehicle_stack_details().isEmpty()) {
                    for (int i = 0; i < model.getVehicle_stack_details().size(); i++) {
                        gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(), 5, model.getVehicle_stack_details().get(i).getLocatVehicleNo());

                        if (gtsAttachmentModel != null) {
                            Attachment gatePassAttachment = new Attachment();
                            gatePassAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                            model.getVehicle_stack_details().get(i).setGatePassAttachment(gatePassAttachment);
                        }
                        gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(), 6, model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                        if (gtsAttachmentModel != null) {
                            Attachment fullWeightVehicleAttachment = new Attachment();
                            fullWeightVehicleAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                            model.getVehicle_stack_details().get(i).setVehicleNumberAttachment(fullWeightVehicleAttachment);
                        }
                        gtsAttachmentModel = AppDatabaseHelper.getInstance().getAttachment(model.getLocalGTSID(), 7, model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                        if (gtsAttachmentModel != null) {
                            Attachment fullWeightVehicleAttachment = new Attachment();
                            fullWeightVehicleAttachment.setAttachmentPath(gtsAttachmentModel.getLocal_path());
                            model.getVehicle_stack_details().get(i).setSlipNoAttachment(fullWeightVehicleAttachment);
                        }

                        // Type 8 works like type 4 but for one vehicle: every matching record
                        // becomes a StackMultipleAttachment, and the list is always replaced, even
                        // when empty.
                        ArrayList<GTSAttachmentModel> attachmentArrayList;
                        attachmentArrayList  = AppDatabaseHelper.getInstance().getAttachments(model.getLocalGTSID(), 8, model.getVehicle_stack_details().get(i).getLocatVehicleNo());
                        ArrayList<StackMultipleAttachment> stackMultipleAttachments = new ArrayList<>();
                        if (attachmentArrayList != null)
                            for (int j=0; j < attachmentArrayList.size(); j++){
                                Attachment attachment = new Attachment();
                                StackMultipleAttachment stackAttachment = new StackMultipleAttachment();
                                attachment.setAttachmentPath(attachmentArrayList.get(j).getLocal_path());
                                stackAttachment.setAttachment(attachment);
                                stackMultipleAttachments.add(stackAttachment);
                            }
                        model.getVehicle_stack_details().get(i).setStackMultipleAttachments(stackMultipleAttachments);
                    }
                }
                GTSAllListData listData = new GTSAllListData();
                listData.setGtsPostModel(model);
                // Without a network, the activity gets empty warehouse and WrSr lists and no
                // supplier list, so the draft can still be edited offline.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ArrayList<WarehouseModel> warehouseModelList = new ArrayList<>();
                    ArrayList<WrSrModel> wrSrModelList = new ArrayList<>();
                    listData.setWarehouseModelList(warehouseModelList);
                    listData.setWrSrModelList(wrSrModelList);
                    Intent intent = new Intent(getActivity(), NcdexNewStockOutwardActivity.class);
                    intent.putExtra("gts_data", listData);
                    startActivity(intent);
                } else
                    loadSuppliersAndOpen(listData);
            }
        }
    }

    /**
     * Calls the supplier master endpoint with the ncdex flag and opens the outward screen only
     * after a usable supplier list arrives.
     */
    public final void loadSuppliersAndOpen(GTSAllListData data) {
        String apiUrl = Constants.HOST_URL_HTTP + "supplierMaster.php?ncdex=1";
        // The progress shown here is hidden from every callback below, so it is hidden whether the
        // call succeeds, fails or just finishes.
        showProgress();
        ApiClient.getInstance().optionsSecure(apiUrl, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, final Object response) {
                hideProgress();
                // The user may have left the screen before the reply came: nothing is opened then.
                if (getActivity() == null) {
                    return;
                }
                // A response that is not a String is ignored without any message.
                if (response != null && response instanceof String) {
                    final DepositorResponse userResponse = AppUtils.fromJson(response.toString(), DepositorResponse.class);
                    // An error flag or unparsable JSON shows the generic error dialog; a
                    // successful reply with an empty or null data list does nothing, so no screen
                    // opens.
                    if (userResponse != null && !userResponse.isError()) {
                        if (userResponse.getData() != null && !userResponse.getData().isEmpty()) {
                            // The draft's GTSAllListData is passed with the fetched suppliers
                            // filled in; warehouse and WrSr lists are not set on this path.
                            data.setSupplierModelList(userResponse.getData());
                            Intent intent = new Intent(getActivity(), NcdexNewStockOutwardActivity.class);
                            intent.putExtra("gts_data", data);
                            startActivity(intent);
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }
                }
            }

            // A failed request only hides the progress, with no message and no navigation.
            @Override
            public void onError(int statusCode, String reason) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

}
