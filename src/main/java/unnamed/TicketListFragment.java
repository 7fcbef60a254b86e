/*
 * Shows the user's support tickets in a RecyclerView. The list is fetched from the server when the
 * page becomes visible, on resume once an earlier load has reported back, and when a dialog
 * reporting to this listener is dismissed. Tapping a ticket fetches its comments and opens a
 * detail activity. The new-ticket controls first make sure camera and storage permissions are
 * granted, then fetch departments and show SupportTicketFragment as a child dialog. Every request
 * goes through ApiClient.optionsSecure and parses its String body with AppUtils.fromJson; the
 * views, list and adapter these callbacks use are created in onViewCreated.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivityTicketDetail;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommentResponse;
import com.dorralix.starnova.model.DepartmentResponse;
import com.dorralix.starnova.model.TicketListingModel;
import com.dorralix.starnova.model.TicketListingResponse;

import java.util.ArrayList;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TicketListFragment extends BaseTicketFragment implements TicketListAdapter.OnTicketClickListener, DialogInterface.OnDismissListener {
    /**
     * Requested together under request code 100. onRequestPermissionsResult checks each entry of
     * this array, not the array passed back to it, for permanent denial.
     */
    public static String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public TicketListAdapter adapter;
    public LinearLayout emptyView;
    /**
     * Last value passed to setUserVisibleHint; onResume reloads only while this is true.
     */
    public boolean isVisibleToUser;
    /**
     * Cleared just before a visibility-triggered load and set again by each loadTickets callback,
     * so onResume starts no second request while that load is still waiting for a callback.
     */
    public boolean needsReload = false;
    /**
     * Backing list handed to the adapter in onViewCreated; loadTickets clears it before passing
     * new data to setTickets.
     */
    public ArrayList<TicketListingModel> tickets;
    public RecyclerView recyclerView;

    /**
     * Attaches an empty arguments bundle; nothing in this fragment reads arguments.
     */
    public static TicketListFragment newInstance() {
        Bundle bundle = new Bundle();
        TicketListFragment fragment = new TicketListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the department list and, on a usable response, opens SupportTicketFragment as a
     * child dialog with it. Progress is shown first and each callback hides it. The error and
     * onFinish callbacks show a message whose click handler runs this whole call again.
     */
    public final void loadDepartments() {
        String uri = Constants.HOST_URL_HTTP + "departmentMaster.php";

        showProgress();
        final ApiClient apiClient = ApiClient.getInstance();
        apiClient.optionsSecure(uri, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideProgress();
                // A null or non-String response returns silently, with progress already hidden and
                // no message shown.
                if (response == null || !(response instanceof String)) {
                    return;
                }

                String responseString = response.toString();
                DepartmentResponse loginResponse = AppUtils.fromJson(responseString,
                        DepartmentResponse.class);

                // A body that fails to parse (null) or carries the error flag shows an error
                // dialog. A success body without data shows the same dialog.
                if (loginResponse == null || loginResponse.isError()) {
                    MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Something went wrong");
                                d.show();
                } else {
                    if (loginResponse.getData() != null) {
                                SupportTicketFragment.newInstance(loginResponse.getData()).show(getChildFragmentManager(), " ");
                    } else {
                        MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        d.setTitleText("Something went wrong");
                        d.show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, String response) {
                hideProgress();
                showError("Something went wrong", v -> TicketListFragment.this.loadDepartments());
            }

            @Override
            public void onFinish() {
                hideProgress();
                showError("Couldn't connect to server please try again", v -> {
                    TicketListFragment.this.loadDepartments();
                });
            }
        }));
    }

    /**
     * Reloads the ticket list without a progress indicator. Unlike the other requests, failures
     * show no message; error and onFinish only hide the empty view. Every callback sets
     * needsReload, which allows the next onResume to load again.
     */
    public final void loadTickets() {
        String uri = Constants.HOST_URL_HTTP + "ticketMaster.php";
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.optionsSecure(uri, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                // Set before any check, so even an unusable response lets the next onResume try
                // again.
                needsReload = true;
                if (response == null || !(response instanceof String)) {
                    return;
                }

                String responseString = response.toString();
                TicketListingResponse loginResponse = AppUtils.fromJson(responseString,
                        TicketListingResponse.class);

                if (loginResponse == null || loginResponse.isError()) {
                    MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Something went wrong");
                    d.show();
                } else {
                    if (loginResponse.getData() != null) {
                        // Needs onViewCreated to have run, because tickets, adapter and emptyView
                        // are created there.
                        tickets.clear();
                        adapter.setTickets(loginResponse.getData());
                        // The empty-state view is VISIBLE only for a zero-length list. INVISIBLE
                        // keeps its layout space rather than removing it.
                        if( loginResponse.getData().size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                        }else{
                            emptyView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        d.setTitleText("Something went wrong");
                        d.show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, String response) {
                needsReload = true;
                // Failures hide the empty message instead of claiming there are no tickets.
                emptyView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                needsReload = true;
                emptyView.setVisibility(View.INVISIBLE);
            }
        }));
    }

    /**
     * Loads the comments of one ticket and starts ActivityTicketDetail with them under the extra
     * key comment_data. The retry handlers capture ticket_id, so a retry asks for the same ticket.
     */
    public final void openTicketDetail(int ticket_id) {
        // The id is an int, so appending it directly as a query parameter needs no encoding.
        String uri = Constants.HOST_URL_HTTP + "ticketCommentMaster.php?ticket_id=" + ticket_id;
        showProgress();
        final ApiClient apiClient = ApiClient.getInstance();
        apiClient.optionsSecure(uri, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                hideProgress();
                if (response == null || !(response instanceof String)) {
                    return;
                }

                String responseString = response.toString();
                CommentResponse loginResponse = AppUtils.fromJson(responseString,
                        CommentResponse.class);

                if (loginResponse == null || loginResponse.isError()) {
                    MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Something went wrong");
                    d.show();
                } else {
                    if (loginResponse.getData() != null) {
                        Intent detail = new Intent(getActivity(), ActivityTicketDetail.class);
                        detail.putExtra("comment_data", loginResponse.getData());
                        startActivity(detail);
                    } else {
                        MessageDialog2 d = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        d.setTitleText("Something went wrong");
                        d.show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, String response) {
                hideProgress();
                showError("Something went wrong", v -> TicketListFragment.this.openTicketDetail(ticket_id));
            }

            @Override
            public void onFinish() {
                hideProgress();
                showError("Couldn't connect to server please try again", v -> {
                    TicketListFragment.this.openTicketDetail(ticket_id);
                });
            }
        }));
    }

     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tickets, container, false);
    }

     @Override
    public void onResume() {
        super.onResume();
        // Reloads only after a visibility-triggered load has reported back. A new fragment starts
        // with needsReload false, so its first resume loads nothing.
        if(isVisibleToUser && needsReload) loadTickets();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.rv_tickets_recycler);
        // These three controls route their clicks to onClick in this fragment.
        findViewById(R.id.tv_new_ticket).setOnClickListener(this);
        findViewById(R.id.iv_done).setOnClickListener(this);
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        emptyView = (LinearLayout) findViewById(R.id.ll_message);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        tickets = new ArrayList<>();
        // The adapter reports taps back through onTicketClick.
        adapter = new TicketListAdapter(tickets, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Casts the host activity to BaseActivity2, so hosting this fragment in any other activity
     * throws ClassCastException when an error is shown.
     */
    public void showError( String msg, View.OnClickListener onclick) {
        ((BaseActivity2) getActivity()).showMessage(getView(), R.string.dlg_error, msg, onclick);
    }

    @Override
    public void onTicketClick(int position, TicketListingModel ticket) {
        // A negative position is ignored, so no request is made for it.
        if(position>= 0){
            openTicketDetail(ticket.getTicket_id());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.isVisibleToUser = isVisibleToUser;
        if(isVisibleToUser){
            needsReload = false;
            loadTickets();
        }
    }


    /**
     * Reloads the list whenever a dialog reporting its dismissal to this listener closes, so
     * changes made in that dialog appear.
     */
    public void onDismiss(DialogInterface dialog) {
        loadTickets();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done:
            // Both controls start ticket creation. With camera and storage already granted,
            // departments load at once; otherwise the permissions are requested and
            // onRequestPermissionsResult continues the flow.
            case R.id.tv_new_ticket:
                int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                int writePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                        writePermission == PackageManager.PERMISSION_GRANTED
                ) {
                    loadDepartments();
                } else {
                    requestPermissions(permissions, 100);
                }
                break;
            case R.id.iv_navigation:

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions2, int[] grantResults) {
      switch (requestCode) {
            case 100:

                // Needs at least two results with both granted. For example, a result of granted
                // then denied falls to the else branch. A result array shorter than two, such as
                // an empty one, does nothing at all.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadDepartments();
                } else {

                    if (grantResults.length > 1 && !(grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                            grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                        boolean askAgain = true;
                        // askAgain stays true only while no listed permission is denied for good.
                        // Once one is, && short-circuits and the helper is not called for the
                        // rest.
                        for (String permission : permissions) {
                            askAgain = askAgain && !ActivityPermissionHelper.isDeniedForGood(getActivity(), permission);
                        }
                        // When some permission can no longer be requested, the dialog's Settings
                        // button closes the dialog and opens the app settings. If every permission
                        // can still be asked, nothing is shown, and the next tap on a new-ticket
                        // control requests them again.
                        if (!askAgain) {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText("Permissions Denied");
                            dialog.setContentText("Grant the required permissions for smooth functioning");
                            dialog.showCancelButton(true);
                            dialog.setCancelText("Cancel");
                            dialog.setConfirmText("Settings");
                            dialog.setConfirmClickListener(confirmed -> {
                                confirmed.close();
                                AppUtils.openAppSettings();
                            });
                            dialog.show();
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
        }
    }
}
