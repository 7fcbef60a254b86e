/*
 * Menu screen that reveals feature rows according to role ids cached as JSON under "user_roles",
 * and routes each row click to a screen, a dialog or a network load. Every click is debounced, and
 * most are then checked for connectivity and logged to analytics. They either start an activity
 * directly or call a load method that shows progress, sends one request, parses the string
 * response with AppUtils.fromJson, and opens the next screen with the data or shows an error
 * dialog. The attendance calendar is a chain: loadAttendance fetches logs for the startDate to
 * endDate range computed in onViewCreated, loadHolidays fetches the branch holidays, and
 * loadLeaveCalendar fetches leaves and opens CalendarActivity. Support tickets use departments
 * cached in the local database and fetch and save them only when that cache is empty.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivityMyGPSCoordinates;
import com.dorralix.starnova.activity.ActivityTeamDirectory;
import com.dorralix.starnova.activity.CalendarActivity;
import com.dorralix.starnova.activity.CommodityTestingFormActivity;
import com.dorralix.starnova.activity.LabRequest.LabRequestListingActivity;
import com.dorralix.starnova.activity.NafedAuctionsActivity;
import com.dorralix.starnova.activity.RegistrationPendingActivity;
import com.dorralix.starnova.activity.UploadedCommodityActivity;
import com.dorralix.starnova.activity.audit.WarehouseAuditActivity;
import com.dorralix.starnova.activity.cis_entry.CisListingActivity;
import com.dorralix.starnova.activity.client_registration.ClientRegistrationsListingActivity;
import com.dorralix.starnova.activity.commodity_testing.UploadedLabCommodityActivity;
import com.dorralix.starnova.activity.farmer_registration.RegistrationsListActivity;
import com.dorralix.starnova.activity.farmer_registration.RegistrationsListFarmMapping;
import com.dorralix.starnova.activity.gts_entry.GTSListingActivity;
import com.dorralix.starnova.activity.gts_outward.GTSOutwardListingActivity;
import com.dorralix.starnova.activity.mandi_price.AddMandiPriceActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexGTSListingActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardListingActivity;
import com.dorralix.starnova.activity.procurement.ActivityMyAuctions;
import com.dorralix.starnova.activity.procurement.GatePassListingActivity;
import com.dorralix.starnova.activity.proposal_inspection.ProposalListActivity;
import com.dorralix.starnova.activity.resignation.ResignationDetailActivity;
import com.dorralix.starnova.activity.resignation.ResignationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.AttendanceLog;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.CommodityLabResponse;
import com.dorralix.starnova.model.Department;
import com.dorralix.starnova.model.DepartmentList;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.MandiPriceListingResponse;
import com.dorralix.starnova.model.ProposalList;
import com.dorralix.starnova.model.SalesLeadResponse;
import com.dorralix.starnova.model.StockResponse;
import com.dorralix.starnova.model.UserLeaves;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.model.client_registration_models.ClientRegistrationListingResponse;
import com.dorralix.starnova.model.client_registration_models.ClientTypesModel;
import com.dorralix.starnova.model.pick_commodity_models.CommodityModel;
import com.dorralix.starnova.model.pick_commodity_models.UploadedCommodityModel;
import com.dorralix.starnova.model.resignation_models.ResignationModelResponse;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Relies on members inherited from BaseTicketFragment that are not declared here: findViewById,
 * lastUpdate, showProgress, hideProgress, openFragment, launchActivity and startActivityWithData.
 * Each loader below shows progress before its request, and every callback path hides it again.
 */
public class ManageFragment extends BaseTicketFragment {

    /**
     * Expandable sections toggled in onClick, where a visibility of GONE means collapsed and
     * triggers expansion.
     */
    public LinearLayout showAuctionsLayout, farmerProcurementLayout;
    /**
     * Scrolled toward the bottom after the auctions section expands.
     */
    public NestedScrollView nestedScrollView;
    /**
     * Arrow icons flipped between up and down as their sections expand and collapse.
     */
    public ImageView arrowShowAuctions, arrowFarmerProcurement;
    /**
     * Section headers that stay as the layout defines them until applyUserRoles makes them visible
     * for a matching role.
     */
    public LinearLayout hrHeaderLayout, operationsHeaderLayout, salesHeaderLayout, reportsHeaderLayout;
    /**
     * Attendance and leave range, set once in onViewCreated and read by loadAttendance and
     * loadLeaveCalendar as the sd and ed query values. Until onViewCreated runs, both are empty
     * strings.
     */
    public String startDate="", endDate="";

    /**
     * The arguments bundle is left empty; everything the fragment needs comes from preferences,
     * the local database or the server.
     */
    public static ManageFragment newInstance() {
        Bundle args = new Bundle();
        ManageFragment fragment = new ManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Inflates without attaching to the container. Every id looked up in onViewCreated and
     * applyUserRoles must exist in this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_new, container, false);
    }

    /**
     * Wires clicks, caches views, computes the attendance range, then applies roles. The order
     * matters, because applyUserRoles dereferences the header fields assigned further down in this
     * method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each child row sends its click to onClick below, which dispatches on the view id.
        findViewById(R.id.ll_child_leaves_absence).setOnClickListener(this);
        findViewById(R.id.ll_timer).setOnClickListener(this);
        findViewById(R.id.ll_child_sales_lead).setOnClickListener(this);
        findViewById(R.id.ll_child_market_price).setOnClickListener(this);
        findViewById(R.id.ll_child_warehouse).setOnClickListener(this);

        findViewById(R.id.ll_child_ticket).setOnClickListener(this);
        findViewById(R.id.ll_child_registration).setOnClickListener(this);
        findViewById(R.id.ll_child_export).setOnClickListener(this);
        findViewById(R.id.ll_child_pending_registrations).setOnClickListener(this);
        findViewById(R.id.ll_child_ftp).setOnClickListener(this);
        findViewById(R.id.ll_child_forgot_password).setOnClickListener(this);
        findViewById(R.id.ll_child_nafed_auctions).setOnClickListener(this);
        findViewById(R.id.ll_child_nafed_trades).setOnClickListener(this);
        findViewById(R.id.ll_child_pss_auctions).setOnClickListener(this);
        findViewById(R.id.ll_child_yankee_auctions).setOnClickListener(this);
        findViewById(R.id.ll_child_agribazaar_auctions).setOnClickListener(this);
        findViewById(R.id.ll_child_pick_commodity).setOnClickListener(this);
        findViewById(R.id.ll_child_agribazaar_test_commodity).setOnClickListener(this);
        findViewById(R.id.ll_child_agribazaar_test).setOnClickListener(this);
        findViewById(R.id.ll_child_resignation_process).setOnClickListener(this);
        findViewById(R.id.ll_child_show_auctions).setOnClickListener(this);
        findViewById(R.id.ll_child_get_my_gps_location).setOnClickListener(this);
        findViewById(R.id.ll_child_team_directory).setOnClickListener(this);
        findViewById(R.id.ll_child_gts_entry).setOnClickListener(this);
        findViewById(R.id.ll_child_cis_entry).setOnClickListener(this);
        findViewById(R.id.ll_child_gts_outward).setOnClickListener(this);
        findViewById(R.id.ll_child_audit).setOnClickListener(this);
        findViewById(R.id.ll_child_create_gatepass).setOnClickListener(this);
        findViewById(R.id.ll_child_create_assay).setOnClickListener(this);
        findViewById(R.id.ll_child_create_auction).setOnClickListener(this);
        findViewById(R.id.ll_child_list_auction).setOnClickListener(this);
        findViewById(R.id.ll_child_list_farm_mapping).setOnClickListener(this);
        findViewById(R.id.ll_child_farmer_survey).setOnClickListener(this);
        findViewById(R.id.ll_child_proposal_inspection).setOnClickListener(this);
        findViewById(R.id.ll_child_farmer_procurement).setOnClickListener(this);
        findViewById(R.id.ll_child_register_farmer).setOnClickListener(this);
        findViewById(R.id.ll_child_labs).setOnClickListener(this);
        findViewById(R.id.ll_ncdex_child_gts_entry).setOnClickListener(this);
        findViewById(R.id.ll_child_ncdex_outward).setOnClickListener(this);

        // Cached views used by onClick and applyUserRoles. They are assigned here, so neither
        // method may run before onViewCreated.
        showAuctionsLayout = (LinearLayout) findViewById(R.id.ll_show_hide_auctions);
        farmerProcurementLayout = (LinearLayout) findViewById(R.id.ll_farmer_procurement_options);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        arrowShowAuctions = (ImageView) findViewById(R.id.iv_arrow);
        arrowFarmerProcurement = (ImageView) findViewById(R.id.iv_arrow_fp);
        hrHeaderLayout = (LinearLayout) findViewById(R.id.ll_hr_header);
        operationsHeaderLayout = (LinearLayout) findViewById(R.id.ll_operations_header);
        salesHeaderLayout = (LinearLayout) findViewById(R.id.ll_sales_header);
        reportsHeaderLayout = (LinearLayout) findViewById(R.id.ll_reports_header);
        // Range: start of the current month up to yesterday, or the whole previous month on the 1st
        Calendar cal = Calendar.getInstance();
        // Today's day of month, which the branch below turns into the last day of the range.
        int date = cal.get(Calendar.DAY_OF_MONTH);
        if (date == 1) {
            // Stepping MONTH back relies on Calendar leniency: in January, month -1 rolls over to
            // December of the previous year, and the YEAR read below reflects that rollover.
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
            // Last day of the previous month, for example 28 or 29 for February and 30 for April.
            date = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            // Otherwise the range ends yesterday; on the 15th, for example, the end day is 14.
            date = date - 1;
        }
        // Year and month come from cal, which after the rollback points at the previous month. The
        // first of that month starts the range.
        startDate = cal.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(cal.getTime()) + "-01";
        // Days below 10 get a leading zero, so day 8 becomes "08" while day 14 stays "14". On the
        // 1st of March the range therefore covers the whole of February, ending on the 28th or
        // 29th.
        endDate = cal.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(cal.getTime()) + "-" + (date < 10 ? "0" : "") + date;
        Gson gson = new GsonBuilder().create();
        // Starts as an empty list, so a parse that throws leaves an empty list rather than null.
        ArrayList<Integer> userRoles = new ArrayList<>();
        try {
            // The default is a single space; parsing a blank value can yield null instead of a
            // list, and the check below handles that case.
            userRoles = gson.fromJson(PreferenceUtils.getOrDefault("user_roles", " "), new TypeToken<ArrayList<Integer>>() {}.getType());
        } catch (Exception e) {
            // Malformed role JSON is only logged, and no role row is revealed.
            e.printStackTrace();
        }
        // Roles are applied only when at least one id was parsed; otherwise every row keeps its
        // layout visibility.
        if (userRoles != null && !userRoles.isEmpty()) {
            applyUserRoles(userRoles);
        }
    }

    /**
     * Each role id reveals one row and, for most ids, that row's section header. Ids 1, 6, 14 and
     * 16 go under HR; 3 and 5 under sales; 8 to 12 under reports; 18 to 22 and 28 under farmer
     * procurement; the other listed ids under operations. Id 7 shows its row without any header,
     * and ids with no case, such as 17, are skipped. Views are only ever made visible, so
     * duplicate ids or repeated calls change nothing more.
     */
    public final void applyUserRoles(ArrayList<Integer> userRoles) {
        for (Integer role : userRoles) {
            switch (role) {
                // A header shared by several roles is simply set visible again for each of them.
                case 1:
                    findViewById(R.id.ll_leaves_absence).setVisibility(View.VISIBLE);
                    hrHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    findViewById(R.id.ll_warehouse).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    findViewById(R.id.ll_registration).setVisibility(View.VISIBLE);
                    salesHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    findViewById(R.id.ll_market_price).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    findViewById(R.id.ll_sales_lead).setVisibility(View.VISIBLE);
                    salesHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    findViewById(R.id.ll_ftp).setVisibility(View.VISIBLE);
                    hrHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                // Role 7 reveals only its row; no section header changes for it.
                case 7:
                    findViewById(R.id.ll_forgot_password).setVisibility(View.VISIBLE);
                    break;
                case 8:
                    findViewById(R.id.ll_nafed_auctions).setVisibility(View.VISIBLE);
                    reportsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    findViewById(R.id.ll_nafed_trades).setVisibility(View.VISIBLE);
                    reportsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    findViewById(R.id.ll_pss_auctions).setVisibility(View.VISIBLE);
                    reportsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    findViewById(R.id.ll_yankee_auctions).setVisibility(View.VISIBLE);
                    reportsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    findViewById(R.id.ll_agribazaar_auctions).setVisibility(View.VISIBLE);
                    reportsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 13:
                    findViewById(R.id.ll_pick_commodity).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    findViewById(R.id.ll_resignation_process).setVisibility(View.VISIBLE);
                    hrHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    findViewById(R.id.ll_get_my_gps_location).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 16:
                    findViewById(R.id.ll_team_directory).setVisibility(View.VISIBLE);
                    hrHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                // Unlike the other headers, the farmer procurement header is looked up by id on
                // every use instead of being held in a field.
                case 18:
                    findViewById(R.id.ll_register_farmer).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 19:
                    findViewById(R.id.ll_create_gatepass).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 20:
                    findViewById(R.id.ll_create_assay).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 21:
                    findViewById(R.id.ll_create_auction).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 22:
                    findViewById(R.id.ll_list_auction).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 23:
                    findViewById(R.id.ll_agribazaar_test).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 24:
                    findViewById(R.id.ll_audit).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 25:
                    findViewById(R.id.ll_gts_entry).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 26:
                    findViewById(R.id.ll_cis_entry).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 27:
                    findViewById(R.id.ll_gts_outward).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 28:
                    findViewById(R.id.ll_list_farm_mapping).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_farmer_procurement_header).setVisibility(View.VISIBLE);
                    break;
                case 29:
                    findViewById(R.id.ll_labs).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    findViewById(R.id.ll_farmer_survey).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 31:
                    findViewById(R.id.ll_proposal_inspection).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 32:
                    findViewById(R.id.ll_ncdex_gts_entry).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
                case 33:
                    findViewById(R.id.ll_ncdex_outward).setVisibility(View.VISIBLE);
                    operationsHeaderLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Dispatches on the clicked view id; an id not listed here does nothing beyond the debounce
     * update. Rows that need the server first test NetworkUtils.isNetworkAvailable and show an
     * error dialog instead of loading when offline.
     */
    @Override
    public void onClick(View v) {
        // Ignore clicks that follow the previous one too closely
        if (SystemClock.elapsedRealtime() - lastUpdate < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        // Only accepted clicks advance lastUpdate. With clicks at 0, 500 and 800 ms, the second is
        // dropped, and the third passes because it comes 800 ms after the last accepted click.
        lastUpdate = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case R.id.ll_child_forgot_password:
                // This offline branch, repeated for most rows below, shows an error dialog and
                // sends no request. Nothing is retried automatically, so the user must tap the row
                // again.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // Online, the reset waits for confirmation; the request runs only from the
                    // confirm button's listener.
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("Are You Sure?");
                    dialog.setContentText("A new password will be sent to your registered mobile number.");
                    dialog.showCancelButton(true);
                    dialog.setCancelText("Cancel");
                    dialog.setConfirmText("Continue");
                    dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                        @Override
                        public void onAction(MessageDialog2 dialog) {
                            // The confirmation dialog closes before the request starts. The reset
                            // uses the cached "usermobile" value, or an empty string when none is
                            // stored.
                            dialog.dismissDialog();
                            AnalyticsTracker.trackEvent("Manage", "On Click", "forgot_password", 1);
                            requestPasswordReset(PreferenceUtils.getOrDefault("usermobile", ""));
                        }
                    });
                    dialog.show();
                }
                break;

            // Opens with no connectivity check or preload, and the activity gets no extras.
            case R.id.ll_child_pending_registrations:
                AnalyticsTracker.trackEvent("Manage", "On Click", "pending_registrations", 1);
                startActivity(new Intent(getActivity(), RegistrationPendingActivity.class));
                break;

            // A fresh AppData is handed to loadRegisteredFarmers, which fills in the client list
            // before starting the listing activity.
            case R.id.ll_child_register_farmer:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    loadRegisteredFarmers(new AppData());
                }
                break;

            case R.id.ll_child_show_auctions:
                // GONE means collapsed. Expanding animates the section open and, after 200 ms,
                // scrolls and flips the arrow up; collapsing flips the arrow down at once and then
                // animates.
                if (showAuctionsLayout.getVisibility() == View.GONE) {
                    ViewSlideAnimator.expand(showAuctionsLayout);
                    // Handler() binds to the calling thread's looper, here the main thread, so the
                    // delayed step runs on the UI thread 200 ms after the expansion begins.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // NestedScrollView clamps these large coordinates to its scroll range,
                            // so this scrolls to the end of the content.
                            nestedScrollView.smoothScrollTo(10000, 10000);
                            arrowShowAuctions.setImageResource(R.drawable.arrow_up);
                        }
                    }, 200);
                } else {
                    arrowShowAuctions.setImageResource(R.drawable.arrow_down);
                    ViewSlideAnimator.collapse(showAuctionsLayout);
                }
                break;

            case R.id.ll_child_farmer_procurement:
                // Same toggle for the farmer procurement section, but without the scroll step.
                if (farmerProcurementLayout.getVisibility() == View.GONE) {
                    ViewSlideAnimator.expand(farmerProcurementLayout);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arrowFarmerProcurement.setImageResource(R.drawable.arrow_up);
                        }
                    }, 200);
                } else {
                    arrowFarmerProcurement.setImageResource(R.drawable.arrow_down);
                    ViewSlideAnimator.collapse(farmerProcurementLayout);
                }
                break;

            case R.id.ll_child_export:
                // Export runs immediately, with no connectivity check and no analytics event.
                MediaFileHelper.exportData(getActivity());
                break;

            case R.id.ll_child_registration:
                // Offline, the client listing still opens, carrying an empty ClientTypesModel
                // under the same extra key that loadClientRegistrations fills when online.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ClientTypesModel clientTypesListing = new ClientTypesModel();
                    Intent intent = new Intent(getActivity(), ClientRegistrationsListingActivity.class);
                    intent.putExtra("client_registration_listing", clientTypesListing);
                    getActivity().startActivity(intent);
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "register", 1);
                    loadClientRegistrations();
                }
                break;

            case R.id.ll_child_warehouse:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "warehouse_location_tag", 1);
                    // Warehouse tagging here, and forgot-to-punch below, open as dialog fragments
                    // in the child fragment manager with an empty tag.
                    TagWarehouseFragment.newInstance().show(getChildFragmentManager(), "");
                }
                break;

            case R.id.ll_child_ftp:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "forgot_to_punch", 1);
                    ForgotPunchFragment.newInstance().show(getChildFragmentManager(), "");
                }
                break;

            case R.id.ll_child_get_my_gps_location:
                // The GPS screen opens with no connectivity check.
                startActivity(new Intent(getActivity(), ActivityMyGPSCoordinates.class));
                break;

            case R.id.ll_child_gts_entry:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "gts_entry", 1);
                    startActivity(new Intent(getActivity(), GTSListingActivity.class));
                }
                break;

            case R.id.ll_ncdex_child_gts_entry:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "ncdex_entry", 1);
                    startActivity(new Intent(getActivity(), NcdexGTSListingActivity.class));
                }
                break;

            case R.id.ll_child_gts_outward:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "gts_outward", 1);
                    Intent intent = new Intent(getActivity(), GTSOutwardListingActivity.class);
                    // The outward listing receives screen_type 0, while the CIS row below passes 1
                    // to its own listing activity.
                    intent.putExtra("screen_type", 0);
                    startActivity(intent);
                }
                break;

            case R.id.ll_child_cis_entry:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "cis_entry", 1);
                    Intent intent = new Intent(getActivity(), CisListingActivity.class);
                    intent.putExtra("screen_type", 1);
                    startActivity(intent);
                }
                break;

            case R.id.ll_child_ncdex_outward:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "ncdex_outward", 1);
                    startActivity(new Intent(getActivity(), NcdexOutwardListingActivity.class));
                }
                break;

            case R.id.ll_child_team_directory:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "Team Directory", 1);
                    // Team directory, resignation and audit load their data first and open their
                    // screens only from the request callback.
                    loadTeamDirectory();
                }
                break;

            case R.id.ll_child_resignation_process:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "resignation_application", 1);
                    loadResignationStatus();
                }
                break;

            case R.id.ll_child_audit:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "audit", 1);
                    // The audit screen needs the warehouse list, which loadWarehouses fetches and
                    // passes on.
                    loadWarehouses();
                }
                break;

            case R.id.ll_child_create_gatepass:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // Gate pass, assaying and create auction share openFarmerStockList; the action
                    // 0, 1 or 2 picks the query flag and the screen title.
                    openFarmerStockList(0);
                }
                break;

            case R.id.ll_child_create_assay:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    openFarmerStockList(1);
                }
                break;

            case R.id.ll_child_create_auction:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    openFarmerStockList(2);
                }
                break;

            case R.id.ll_child_list_auction:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // The auctions list needs no preload; AppData carries only the title.
                    AppData appData = new AppData();
                    appData.setActivityTitle("Auctions");
                    startActivityWithData(appData, ActivityMyAuctions.class);
                }
                break;

            case R.id.ll_child_list_farm_mapping:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AppData appData = new AppData();
                    // Farm mapping and farm survey open the same activity and differ by action id,
                    // 2 versus 1. Only the survey sets a title.
                    appData.setActionId(2);
                    startActivityWithData(appData, RegistrationsListFarmMapping.class);
                }
                break;

            case R.id.ll_child_farmer_survey:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AppData appData = new AppData();
                    appData.setActionId(1);
                    appData.setActivityTitle("Farm Survey");
                    startActivityWithData(appData, RegistrationsListFarmMapping.class);
                }
                break;

            case R.id.ll_child_nafed_auctions:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "nafed_milling_auctions", 1);
                    // The five auction rows open one activity and differ only by the type extra, 1
                    // to 5 in the order of the rows.
                    openNafedAuctions(1);
                }
                break;

            case R.id.ll_child_nafed_trades:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "nafed_trading_auctions", 1);
                    openNafedAuctions(2);
                }
                break;

            case R.id.ll_child_pss_auctions:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "pss_auctions", 1);
                    openNafedAuctions(3);
                }
                break;

            case R.id.ll_child_yankee_auctions:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "yankee_auctions", 1);
                    openNafedAuctions(4);
                }
                break;

            case R.id.ll_child_agribazaar_auctions:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "agribazaar_auctions", 1);
                    openNafedAuctions(5);
                }
                break;

            case R.id.ll_child_pick_commodity:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // Pick commodity and commodity tests load data first and send no analytics
                    // event.
                    loadPickCommodities();
                }
                break;

            case R.id.ll_child_agribazaar_test_commodity:
                // The testing form opens directly, with no connectivity check.
                startActivity(new Intent(getActivity(), CommodityTestingFormActivity.class));
                break;

            case R.id.ll_child_agribazaar_test:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    loadCommodityTests();
                }
                break;

            case R.id.ll_child_sales_lead:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "sales_lead", 1);
                    loadSalesTypes();
                }
                break;

            case R.id.ll_child_labs:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "Labs", 1);
                    // Labs opens its listing through launchActivity and loads nothing here.
                    launchActivity(LabRequestListingActivity.class);
                }
                break;

            case R.id.ll_child_market_price:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "market_price", 1);
                    loadMarketPrices();
                }
                break;

            case R.id.ll_child_proposal_inspection:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    // Proposals load with no analytics event.
                    loadProposals();
                }
                break;

            case R.id.ll_child_ticket:
                // Tickets work offline when departments are cached. A non-empty cache opens
                // SupportTicketFragment through openFragment; otherwise loadDepartments fetches
                // the list, saves it and shows the same fragment as a dialog.
                ArrayList<Department> departments = AppDatabaseHelper.getInstance().getDepartments();
                if (departments == null || departments.isEmpty()) {
                    loadDepartments();
                } else {
                    openFragment(SupportTicketFragment.newInstance(departments), true);
                }
                break;

            case R.id.ll_child_leaves_absence:
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("No Internet Connection");
                    dialog.setContentText("Please check your connection and try again!");
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent("Manage", "On Click", "attendance", 1);
                    // Starts the three-request calendar chain through openAttendance.
                    openAttendance();
                }
                break;
        }
    }

    /**
     * Loads farmer stock for the cached mandi and pc ids, then opens GatePassListingActivity with
     * it. Action 1 adds "&isNew=1" with title Assaying, action 2 adds "&isAsyl=1" with title
     * Create Auction, and 0 or any other value adds nothing with title Gate Pass. With mandi_id 5,
     * pc_id 7 and action 1, the query ends "?mandi_id=5&pc_id=7&isNew=1". The action is also
     * stored as the stock type in AppData.
     */
    public final void openFarmerStockList(final int action) {
        String params = "";
        final String title;
        switch (action) {
            case 1:
                params = "&isNew=1";
                title = "Assaying";
                break;
            case 2:
                params = "&isAsyl=1";
                title = "Create Auction";
                break;
            default:
                title = "Gate Pass";
                break;
        }
        // The cached "mandi_id" and "pc_id" values must be strings; any other stored type throws
        // ClassCastException.
        final String url = Constants.HOST_URL_HTTPS + "farmer/abcFarmerStock.php?mandi_id=" + PreferenceUtils.getOrDefault("mandi_id", "0") + "&pc_id=" + PreferenceUtils.getOrDefault("pc_id", "0") + params;
        // Shown before the request; each of the three callbacks hides it.
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A null or non-String response only hides progress; no screen or dialog follows.
                if (response != null && response instanceof String) {
                    StockResponse stockResponse = AppUtils.fromJson(response.toString(), StockResponse.class);
                    if (stockResponse != null) {
                        // When isError is false, the stocks, the action and the title travel
                        // together in one AppData. When it is true, the server's own message is
                        // shown.
                        if (!stockResponse.isError()) {
                            AppData data = new AppData();
                            data.setStocks(stockResponse.getData());
                            data.setStockType(action);
                            data.setActivityTitle(title);
                            startActivityWithData(data, GatePassListingActivity.class);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Error!");
                            dialog.setContentText(stockResponse.getMessage());
                            dialog.show();
                        }
                    } else {
                        // A null parse result gets a generic message, because there is no server
                        // text to show.
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong!");
                        dialog.show();
                    }
                }
            }

            // The message argument is not shown; the dialog has only a title.
            @Override
            public void onError(int status, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            // This onFinish only hides progress, whereas most loaders in this class also show an
            // error dialog from onFinish.
            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }
    /**
     * Fetches the client registration listing and passes its data to
     * ClientRegistrationsListingActivity under "client_registration_listing".
     */
    public final void loadClientRegistrations() {
        final String url = Constants.HOST_URL_HTTP + "clientListing.php";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A null or non-String response only hides progress.
                if (response != null && response instanceof String) {
                    ClientRegistrationListingResponse registrationListingResponse = AppUtils.fromJson(response.toString(), ClientRegistrationListingResponse.class);
                    // Both the error flag and a parse failure lead to the same generic dialog as
                    // null data.
                    if (registrationListingResponse != null && !registrationListingResponse.isError()) {
                        if (registrationListingResponse.getData() != null) {
                            Intent intent = new Intent(getActivity(), ClientRegistrationsListingActivity.class);
                            intent.putExtra("client_registration_listing", registrationListingResponse.getData());
                            // The launch goes through getActivity(), so the fragment must still be
                            // attached when the callback runs.
                            getActivity().startActivity(intent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            // Transport or status failures show the generic dialog; the server message is dropped.
            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            // onFinish hides progress and shows the same generic dialog as onError.
            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));

    }
    /**
     * Fetches the sales type masters and shows SalesLeadFragment as a dialog with them. A null or
     * non-String response only hides progress, while an error flag, null data or a parse failure
     * shows the generic dialog.
     */
    public final void loadSalesTypes() {
        final String url = Constants.HOST_URL_HTTP + "salesTypeMaster.php";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    SalesLeadResponse salesLeadResponse = AppUtils.fromJson(response.toString(), SalesLeadResponse.class);
                    if (salesLeadResponse != null && !salesLeadResponse.isError()) {
                        if (salesLeadResponse.getData() != null) {
                            // The data is passed to the fragment factory as is, and the fragment
                            // is added to the child fragment manager with an empty tag.
                            SalesLeadFragment.newInstance(salesLeadResponse.getData()).show(getChildFragmentManager(), "");
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }
    /**
     * Posts a paging filter and opens ActivityTeamDirectory with the first page of users. The body
     * map is {filters: {limitStart: [1], recordCount: [20]}}, where each value is a one-element
     * list; ApiClient.postForm decides how the nested map is encoded.
     */
    public final void loadTeamDirectory() {
        HashMap<String, Object> filtersMap = new HashMap<>();
        HashMap<String, Object> filters = new HashMap<>();
        ArrayList<Integer> limitStart = new ArrayList<>();
        limitStart.add(1);
        ArrayList<Integer> recordCount = new ArrayList<>();
        recordCount.add(20);
        filters.put("limitStart", limitStart);
        filters.put("recordCount", recordCount);
        filtersMap.put("filters", filters);
        String url = Constants.HOST_URL_HTTP + "hrms/user_directory.php?";
        showProgress();
        // This request uses postForm, while most loaders here use optionsSecure.
        ApiClient.getInstance().postForm(url, filtersMap, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // The success path hides progress after deciding whether to launch. Parse
                // failures, empty lists and request failures show no dialog; only the spinner goes
                // away.
                if (response instanceof String) {
                    TeamDirectoryResponse teamDirectoryResponse = AppUtils.fromJson(response.toString(), TeamDirectoryResponse.class);
                    if (teamDirectoryResponse != null && teamDirectoryResponse.getData() != null && !teamDirectoryResponse.getData().isEmpty()) {
                        Intent intent = new Intent(getActivity(), ActivityTeamDirectory.class);
                        // putParcelableArrayListExtra requires the data to be an ArrayList of
                        // Parcelable entries.
                        intent.putParcelableArrayListExtra("team_directory_data", teamDirectoryResponse.getData());
                        startActivity(intent);
                    }
                }
                hideProgress();
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }
    /**
     * The first entry of the data list decides the outcome. A missing or empty reason shows an
     * error dialog. Status 0 opens the form; any other status opens the detail screen. Both
     * screens receive the whole response. Null or empty data with no error flag shows nothing.
     */
    public final void loadResignationStatus() {
        final String url = Constants.HOST_URL_HTTP + "hrms/employeeexit.php";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A null or non-String response only hides progress, while a parse failure or an
                // error flag shows the generic dialog.
                if (response != null && response instanceof String) {
                    ResignationModelResponse resignationModelResponse = AppUtils.fromJson(response.toString(), ResignationModelResponse.class);
                    if (resignationModelResponse != null && !resignationModelResponse.isError()) {
                        if (resignationModelResponse.getData() != null && !resignationModelResponse.getData().isEmpty()) {
                            if (resignationModelResponse.getData().get(0).getReason() == null || resignationModelResponse.getData().get(0).getReason().isEmpty()) {
                                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitleText("Something went wrong");
                                dialog.show();
                            } else {
                                if (resignationModelResponse.getData().get(0).getStatus() == 0) {
                                    Intent intent = new Intent(getActivity(), ResignationFormActivity.class);
                                    intent.putExtra("resignation_data", resignationModelResponse);
                                    getActivity().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), ResignationDetailActivity.class);
                                    intent.putExtra("resignation_data", resignationModelResponse);
                                    getActivity().startActivity(intent);
                                }
                            }
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));

    }
    /**
     * onFinish is treated as failing to reach the server. An empty or null list opens nothing.
     */
    public final void loadCommodityTests() {
        // Uses a different base URL constant from the other loaders in this class.
        String url = Constants.HOST_ML_URL_HTTP_TESTING_SECOND + "api/v1/commoditylist";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                CommodityLabResponse commodityLabResponse = AppUtils.fromJson(response.toString(), CommodityLabResponse.class);
                if (commodityLabResponse == null) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something Went Wrong");
                    dialog.show();
                } else {
                    if (commodityLabResponse.getData() != null && !commodityLabResponse.getData().isEmpty()) {
                        Intent activityIntent = new Intent(getActivity(), UploadedLabCommodityActivity.class);
                        // The data is passed as a list of strings under "commodity_data".
                        activityIntent.putStringArrayListExtra("commodity_data", commodityLabResponse.getData());
                        startActivity(activityIntent);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                // Shares its title with the success path's parse failure. onFinish uses a
                // different timeout text.
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something Went Wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Request Timeout");
                dialog.setContentText("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));
    }

    /**
     * Fetches the uploaded commodity list and opens UploadedCommodityActivity with it under
     * "uploadcommodityList". This request is sent with headResource.
     */
    public final void loadPickCommodities() {
        String url = Constants.HOST_URL_HTTP + "imageProcessing.php";
        showProgress();
        // A null list opens nothing, while an empty list still opens the screen.
        ApiClient.getInstance().headResource(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // String.valueOf turns a null response into the text "null" instead of throwing,
                // so the parser always receives a string.
                UploadedCommodityModel commodityModel = AppUtils.fromJson(String.valueOf(response), UploadedCommodityModel.class);
                if (commodityModel == null) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Something Went Wrong");
                    dialog.show();
                } else {
                    // An error flag shows the same generic dialog as a parse failure.
                    if (commodityModel.isError()) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something Went Wrong");
                        dialog.show();
                    } else {
                        ArrayList<CommodityModel> commodityList = commodityModel.getData();
                        if (commodityList != null) {
                            Intent activityIntent = new Intent(getActivity(), UploadedCommodityActivity.class);
                            // The list must be an ArrayList of Parcelable CommodityModel entries
                            // for this extra.
                            activityIntent.putParcelableArrayListExtra("uploadcommodityList", commodityList);
                            startActivity(activityIntent);
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something Went Wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Request Timeout");
                dialog.setContentText("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));
    }


    /**
     * Fetches the warehouse list, with wr_list=1 and app=1 in the query, and opens
     * WarehouseAuditActivity with it under "warehouse_data". This loader does not check an error
     * flag; it looks only at the data list.
     */
    public final void loadWarehouses() {
        String url = Constants.HOST_URL_HTTP + "gtsEntryMaster.php?wr_list=1&app=1";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A null or non-String response only hides progress.
                if (response != null && response instanceof String) {
                    WarehouseModelResponse warehouseModelResponse = AppUtils.fromJson(response.toString(), WarehouseModelResponse.class);
                    if (warehouseModelResponse == null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    } else {
                        if (warehouseModelResponse.getData() != null) {
                            if (!warehouseModelResponse.getData().isEmpty()) {
                                Intent intent = new Intent(getActivity(), WarehouseAuditActivity.class);
                                intent.putParcelableArrayListExtra("warehouse_data", warehouseModelResponse.getData());
                                startActivity(intent);
                            } else {
                                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                dialog.setContentText(warehouseModelResponse.getMessage());
                                dialog.show();
                            }
                        } else {
                            // Null data is treated as a failure, distinct from an empty list.
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }
    /**
     * Fetches the price log, with action=cvPriceLog in the query, and opens AddMandiPriceActivity
     * with the data under "mandi_listing_data".
     */
    public final void loadMarketPrices() {
        String url = Constants.HOST_URL_HTTP + "commodityVarityMandiPriceMaster.php?action=cvPriceLog";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                if (response != null && response instanceof String) {
                    MandiPriceListingResponse mandiPriceListingResponse = AppUtils.fromJson(response.toString(), MandiPriceListingResponse.class);
                    // A null or non-String response only hides progress. A parse failure or an
                    // error flag goes to the outer else, and null data to the inner one; both show
                    // the same dialog.
                    if (mandiPriceListingResponse != null && !mandiPriceListingResponse.isError()) {
                        if (mandiPriceListingResponse.getData() != null) {
                            Intent mandilistingintent = new Intent(getActivity(), AddMandiPriceActivity.class);
                            mandilistingintent.putExtra("mandi_listing_data", mandiPriceListingResponse.getData());
                            startActivity(mandilistingintent);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }
    /**
     * Entry point for the attendance calendar chain; it adds nothing beyond calling
     * loadAttendance.
     */
    public final void openAttendance() {
        loadAttendance();
    }

    /**
     * The request carries the cached "userid" and the startDate and endDate fields, e.g.
     * "id=<userid>&sd=<start>&ed=<end>". The response is parsed as an AttendanceLog. The
     * progress indicator is hidden before the holiday request, which then runs without one. Both
     * retry actions restart the whole chain from here.
     */
    public void loadAttendance() {
        final String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") + "&sd=" + startDate + "&ed=" + endDate;
        showProgress();
        ApiClient.getInstance().deleteResource(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // String.valueOf keeps a null response from throwing here, and the parse result
                // decides the path.
                AttendanceLog attendanceLog = AppUtils.fromJson(String.valueOf(response), AttendanceLog.class);
                if (attendanceLog == null) {
                    // A parse failure reuses onError, so it gets the same retry prompt as a server
                    // error.
                    onError(statusCode, null);
                    return;
                }
                ArrayList<EmpLog> empLogs = attendanceLog.getData();
                hideProgress();
                loadHolidays(empLogs);
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                // The retry listener restarts from loadAttendance, which re-reads startDate and
                // endDate.
                showMessage("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAttendance();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                // The timeout prompt also retries from loadAttendance.
                showMessage("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAttendance();
                    }
                });
            }
        }));
    }

    /**
     * Passes the type as the "type" int extra. onClick passes 1 to 5, one value per auction row,
     * and no connectivity check happens here.
     */
    public final void openNafedAuctions(int type) {
        Intent intent = new Intent(getActivity(), NafedAuctionsActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
    /**
     * Fetches up to 1000 departments (start=0, length=1000), saves them through AppDatabaseHelper,
     * and shows SupportTicketFragment as a dialog. After a save, the next ticket click takes the
     * cached path in onClick, provided the saved list is not empty.
     */
    public final void loadDepartments() {
        final String url = Constants.HOST_URL_HTTP + "departmentMaster.php?start=0&length=1000";
        showProgress();
        ApiClient.getInstance().getPlain(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                // String.valueOf feeds "null" to the parser for a null response instead of
                // throwing.
                DepartmentList departmentList = AppUtils.fromJson(String.valueOf(response), DepartmentList.class);
                if (departmentList == null) {
                    // A parse failure goes through onError and its retry prompt, whose listener
                    // calls loadDepartments again.
                    onError(statusCode, null);
                    return;
                }
                ArrayList<Department> departments = departmentList.getData();
                // On the success path, progress is hidden only after parsing succeeds; the failure
                // paths hide it in onError and onFinish.
                hideProgress();
                // The list is saved before the dialog is shown, so the cache is filled even if
                // showing the dialog fails.
                AppDatabaseHelper.getInstance().saveDepartments(departments);
                SupportTicketFragment.newInstance(departments).show(getChildFragmentManager(), " ");
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                showMessage("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDepartments();
                    }
                });
            }

            @Override
            public void onFinish() {
                hideProgress();
                showMessage("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDepartments();
                    }
                });
            }
        }));
    }
    /**
     * Opens ProposalListActivity with the parsed proposals. This loader checks neither an error
     * flag nor null data, so any response that parses opens the screen, possibly with null
     * proposals.
     */
    public final void loadProposals() {
        String url = Constants.HOST_URL_HTTP + "proposalMobileApi.php?proposalList=1";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A non-String response only hides progress.
                if (response instanceof String) {
                    ProposalList proposalList = AppUtils.fromJson(response.toString(), ProposalList.class);
                    if (proposalList != null) {
                        AppData appData = new AppData();
                        appData.setProposals(proposalList.getData());
                        startActivityWithData(appData, ProposalListActivity.class);
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    /**
     * Last step of the attendance chain. It fetches leaves for startDate to endDate by the cached
     * "usercode", then opens CalendarActivity with the holidays and attendance logs handed down
     * from the earlier steps. Any failure here restarts the whole chain from loadAttendance.
     */
    public void loadLeaveCalendar(final ArrayList<EmpLog> empLogs, final ArrayList<CalendarModel> holidayList) {
        String url = Constants.HOST_URL_HTTP + "fetchLeaveDetails.php?emp_code=" + PreferenceUtils.getOrDefault("usercode", "") + "&sd=" + startDate + "&ed=" + endDate;
        ApiClient.getInstance().getSecureAsync(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                UserLeaves userLeaves = AppUtils.fromJson(String.valueOf(response), UserLeaves.class);
                hideProgress();
                ArrayList<CalendarModel> leaveList = userLeaves != null && userLeaves.getData() != null ? userLeaves.getData() : new ArrayList<CalendarModel>();
                // Month grid: leading empty cells align the 1st with its weekday
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, 1);
                int offset = cal.get(Calendar.DAY_OF_WEEK) - 1;
                int numDays = offset + cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                cal.add(Calendar.DAY_OF_YEAR, -1);
                ArrayList<CalendarModel> leaves = new ArrayList<>();
                for (int day = 0; day < numDays; day++) {
                    CalendarModel leave = new CalendarModel();
                    if (day < offset) {
                        leaves.add(leave);
                    } else {
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        leave.setDay(cal.get(Calendar.DAY_OF_MONTH));
                        leave.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(cal.getTimeInMillis()));
                        leaves.add(leave);
                    }
                }
                for (CalendarModel leave : leaveList) {
                    try {
                        int date = Integer.parseInt(DateUtils2.DAY_OF_MONTH_FORMAT.format(DateUtils2.ISO_DATE_FORMAT.parse(leave.getDate())));
                        leave.setDay(date);
                        leaves.set(offset + date - 1, leave);
                    } catch (Exception ignored) {
                    }
                }
                hideProgress();
                // Any exception while building or starting the intent is only logged, and the
                // chain ends there with no message.
                try {
                    Intent calendarIntent = new Intent(getActivity(), CalendarActivity.class);
                    // holidayList may be null when the holiday request failed or returned nothing,
                    // and it is passed as is.
                    calendarIntent.putExtra("holiday_list", holidayList);
                    // empLogs is the data list from the AttendanceLog parsed in loadAttendance.
                    calendarIntent.putExtra("emp_log_list", empLogs);
                    startActivity(calendarIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                // Retrying restarts from loadAttendance, so attendance and holidays are fetched
                // again as well.
                hideProgress();
                showMessage("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAttendance();
                    }
                });
            }

            @Override
            public void onFinish() {
                // The timeout prompt also restarts the chain from loadAttendance.
                hideProgress();
                showMessage("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAttendance();
                    }
                });
            }
        }));
    }
    /**
     * Hands the attendance logs and holidays on to the leave request; the calendar opens only
     * after that request succeeds.
     */
    public final void showCalendar(ArrayList<EmpLog> empLogList, ArrayList<CalendarModel> holidayList) {
        loadLeaveCalendar(empLogList, holidayList);
    }
    /**
     * Middle step of the chain: fetches the holidays for the cached "user_branch_id" over a window
     * wider than the attendance range. It always continues to showCalendar, passing null holidays
     * when the request fails or the response does not parse.
     */
    public void loadHolidays(final ArrayList<EmpLog> empLogs) {
        Calendar cal = Calendar.getInstance();
        // Setting January and then stepping back one month lands in December of the previous year;
        // setting day 1 then fixes the start. In any year Y, the window starts at December 1 of
        // Y-1.
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // These locals shadow the startDate and endDate fields, which keep the values set in
        // onViewCreated.
        String startDate = DateUtils2.ISO_DATE_FORMAT.format(cal.getTime());
        // One month on is January 1 of Y; moving to December and day 31 ends the window at
        // December 31 of Y, so it spans thirteen months.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.MONTH, Calendar.DECEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 31);
        String endDate = DateUtils2.ISO_DATE_FORMAT.format(cal.getTime());
        String url = Constants.HOST_URL_HTTP + "getCalenderHoliday.php?branchId=" + PreferenceUtils.getOrDefault("user_branch_id", "") + "&sd=" + startDate + "&ed=" + endDate;
        ApiClient.getInstance().getSecureAsync(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                UserLeaves userLeaves = AppUtils.fromJson(String.valueOf(response), UserLeaves.class);
                hideProgress();
                // A parse failure gives null holidays instead of an empty list.
                ArrayList<CalendarModel> holidays = userLeaves != null ? userLeaves.getData() : null;
                showCalendar(empLogs, holidays);
            }

            // Failures do not stop the chain; the calendar steps continue without holidays.
            @Override
            public void onError(int statusCode, String message) {
                showCalendar(empLogs, null);
            }

            @Override
            public void onFinish() {
                showCalendar(empLogs, null);
            }
        }));
    }
    /**
     * Sends the reset request with the mobile appended to the query exactly as given.
     * PasswordResetCallback holds this fragment and the mobile, which the retry and timeout
     * listeners use to call this method again with the same number.
     */
    public void requestPasswordReset(String mobile) {
        showProgress();
        String url = Constants.HOST_URL_HTTP + "forgotPassword.php?mobile=" + mobile;
        ApiClient.getInstance().getSecure(url, new ApiRequest<>(new PasswordResetCallback(this, mobile)));
    }

    /**
     * Fetches registered farmers from Constants.CRF_HOST_URL and opens RegistrationsListActivity.
     * The caller's AppData is filled in place, with getData().getValues() as its clients, so any
     * fields already set on it are kept.
     */
    public final void loadRegisteredFarmers(final AppData data) {
        String url = Constants.CRF_HOST_URL + "frfMobile/getRegisteredFarmers";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest<>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                hideProgress();
                // A non-String response only hides progress, while a parse failure, an error flag
                // or null data shows the generic dialog.
                if (response instanceof String) {
                    ClientRegistrationListingResponse listingResponse = AppUtils.fromJson(response.toString(), ClientRegistrationListingResponse.class);
                    if (listingResponse != null && !listingResponse.isError()) {
                        if (listingResponse.getData() != null) {
                            data.setClients(listingResponse.getData().getValues());
                            startActivityWithData(data, RegistrationsListActivity.class);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();
                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();
            }
        }));
    }

    public void showMessage(String message, View.OnClickListener listener) {}
}
