package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.activity.ActivitySelectDepositor;
import com.dorralix.starnova.activity.ActivitySelectSupplier;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexAddVehicleActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexAddOutwardVehicleActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexNewStockOutwardActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardListingActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardVehicleViewActivity;
import com.dorralix.starnova.activity.ncdex_outward.NcdexOutwardViewActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexGTSListingActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexInwardViewActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexNewStockInwardActivity;
import com.dorralix.starnova.activity.ncdex_entry.NcdexVehicleViewActivity;
import com.dorralix.starnova.activity.cis_entry.AddCisVehicleActivity;
import com.dorralix.starnova.activity.cis_entry.CisListingActivity;
import com.dorralix.starnova.activity.cis_entry.InwardViewCISActivity;
import com.dorralix.starnova.activity.cis_entry.NewStockCisActivity;
import com.dorralix.starnova.activity.gts_entry.AddVehicleActivity;
import com.dorralix.starnova.activity.gts_outward.AddOutwardVehicleActivity;
import com.dorralix.starnova.activity.gts_outward.GTSOutwardListingActivity;
import com.dorralix.starnova.activity.gts_outward.NewStockOutwardActivity;
import com.dorralix.starnova.activity.gts_outward.OutwardViewActivity;
import com.dorralix.starnova.activity.gts_entry.GTSListingActivity;
import com.dorralix.starnova.activity.gts_entry.InwardViewActivity;
import com.dorralix.starnova.activity.gts_entry.NewStockInwardActivity;
import com.dorralix.starnova.activity.gts_entry.VehicleViewActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.services.GTSService;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.gson.JsonObject;

import backend.Handlers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Predicate;

import unnamed.DateUtils2;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.NewProcess;

/**
 * Gate-entry jobs from MainActivity's MANAGE tab against the backend stand-in: GTS, NCDEX and CIS
 * inward, GTS and NCDEX outward, and the background upload.
 */
@RunWith(RobolectricTestRunner.class)
public class GateEntryTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    @Before
    public void signIn() throws Exception {
        Host.startBackend();
        Host.signIn("b7d2e4a9201c6f3a");
    }

    @Test
    public void gtsInwardListShowsApprovedAndPendingEntriesAndAnEntryWithItsVehicles() throws Exception {
        Activity listing = manageRow(R.id.ll_child_gts_entry, GTSListingActivity.class);
        RecyclerView pending = tab(listing, R.id.vp_entries, 1).findViewById(R.id.rv_gts_list);
        ((TabLayout) listing.findViewById(R.id.transaction_tabs)).getTabAt(1).select();
        Host.until(() -> pending.getAdapter().getItemCount() > 0);
        assertEquals("GTS-HBL-0150", text(pending, 0, R.id.tv_gts_no));
        ((TabLayout) listing.findViewById(R.id.transaction_tabs)).getTabAt(0).select();
        Host.drawFrames(listing, 500);
        RecyclerView approved = tab(listing, R.id.vp_entries, 0).findViewById(R.id.rv_gts_list);
        Host.until(() -> approved.getAdapter().getItemCount() > 0);
        assertEquals("GTS-HBL-0101", text(approved, 0, R.id.tv_gts_no));

        Host.tap(Host.row(approved, 0));
        Activity view = started(listing, InwardViewActivity.class);
        assertEquals("Basavaraj Patil", ((TextView) view.findViewById(R.id.at_depositor)).getText().toString());
        RecyclerView vehicles = view.findViewById(R.id.rv_vehicles_details);
        assertEquals("KA25AB1201", text(vehicles, 0, R.id.tv_vehicle_no));
        Host.tap(Host.row(vehicles, 0));
        Activity vehicle = started(view, VehicleViewActivity.class);
        assertEquals("WB-7701", ((TextView) vehicle.findViewById(R.id.et_slip_no)).getText().toString());
        assertEquals(1, ((RecyclerView) vehicle.findViewById(R.id.rv_stack)).getAdapter().getItemCount());
    }

    @Test
    public void gtsInwardEntryIsRefusedOnAUsedNumberThenSubmittedAndUploaded() throws Exception {
        Activity form = newGtsEntry();
        addVehicle(form, "KA25AB4401", "100");
        addVehicle(form, "KA25AB4402", "120");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("GTS-HBL-0101");
        Host.tap(form.findViewById(R.id.ll_send));
        Host.until(() -> "Failed!".equals(Host.shownTitle()));

        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("GTS-HBL-0201");
        Host.tap(form.findViewById(R.id.ll_send));
        runUploads();
        JsonObject entry = await("gts_entries", "physical_cis_no", "GTS-HBL-0201",
                e -> e.getAsJsonArray("vehicle_stack_details").size() == 2 && e.getAsJsonArray("physicalCopy").size() == 1);
        assertEquals("Pending Approval", entry.get("status").getAsString());
        assertTrue(entry.get("gtsCopy").getAsString().contains("/gts/IMAGE"));
        assertEquals("KA25AB4401", entry.getAsJsonArray("vehicle_stack_details").get(0).getAsJsonObject().get("vehicle_no").getAsString());
    }

    @Test
    public void gtsInwardDraftIsSavedReopenedFromTheDraftTabAndSubmitted() throws Exception {
        Activity form = newGtsEntry();
        Host.tap(form.findViewById(R.id.ll_draft));
        runUploads();
        Host.until(() -> "Success".equals(Host.shownTitle()));

        Activity listing = manageRow(R.id.ll_child_gts_entry, GTSListingActivity.class);
        ((TabLayout) listing.findViewById(R.id.transaction_tabs)).getTabAt(3).select();
        Host.drawFrames(listing, 500);
        RecyclerView drafts = tab(listing, R.id.vp_entries, 3).findViewById(R.id.rv_gts_list);
        Host.until(() -> drafts.getAdapter().getItemCount() == 1);
        // the row shows the time the database stamped the draft with, which is the phone's
        Host.assertShowsNow(DateUtils2.DATE_TIME_FORMAT, text(drafts, 0, R.id.tv_date));
        Host.tap(Host.row(drafts, 0));
        Activity draft = started(listing, NewStockInwardActivity.class);
        assertEquals("Yellow Maize", ((TextView) draft.findViewById(R.id.at_variety)).getText().toString());
        addVehicle(draft, "KA25AB5501", "80");
        ((TextView) draft.findViewById(R.id.et_physical_gts_no)).setText("GTS-HBL-0301");
        Host.tap(draft.findViewById(R.id.ll_send));
        runUploads();
        JsonObject entry = await("gts_entries", "physical_cis_no", "GTS-HBL-0301",
                e -> e.getAsJsonArray("vehicle_stack_details").size() == 1);
        assertEquals("Basavaraj Patil", entry.get("depositor_name").getAsString());
    }

    @Test
    public void gtsInwardVehiclesAreAddedEditedAndDeleted() throws Exception {
        Activity form = newGtsEntry();
        addVehicle(form, "KA25AB6601", "50");
        addVehicle(form, "KA25AB6602", "60");
        RecyclerView vehicles = form.findViewById(R.id.rv_vehicles_details);
        assertEquals(2, vehicles.getAdapter().getItemCount());

        Host.tap(Host.row(vehicles, 0));
        answer(form, AddVehicleActivity.class, vehicle -> {
            assertEquals("50", ((TextView) vehicle.findViewById(R.id.et_no_of_bags)).getText().toString());
            TextView gross = vehicle.findViewById(R.id.et_gross_weight);
            gross.setText(".");
            Host.tap(vehicle.findViewById(R.id.tv_submit));
            assertEquals("Invalid Gross Weight", String.valueOf(((TextInputLayout) vehicle.findViewById(R.id.til_gross_weight)).getError()));
            gross.setText("16.5");
            ((TextView) vehicle.findViewById(R.id.et_vehicle_number)).setText("KA25AB6609");
            TextView stackNo = Host.row(vehicle.findViewById(R.id.rv_stack), 0).findViewById(R.id.et_stack_no);
            stackNo.setText(null);
            type(stackNo, "S2");
            assertEquals("the stack number takes digits only", "2", stackNo.getText().toString());
            Host.tap(vehicle.findViewById(R.id.tv_submit));
        });
        Host.tap(Host.row(vehicles, 1).findViewById(R.id.iv_delete));
        Host.idle(300);
        assertEquals(1, vehicles.getAdapter().getItemCount());
        assertEquals("KA25AB6609", text(vehicles, 0, R.id.tv_vehicle_no));
    }

    @Test
    public void gtsInwardEntryViewPushesItsPendingUploads() throws Exception {
        Activity form = newGtsEntry();
        addVehicle(form, "KA25AB7701", "40");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("GTS-HBL-0401");
        Host.tap(form.findViewById(R.id.ll_send));
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        network(false);
        runUploads();
        network(true);

        Activity listing = manageRow(R.id.ll_child_gts_entry, GTSListingActivity.class);
        ((TabLayout) listing.findViewById(R.id.transaction_tabs)).getTabAt(2).select();
        Host.drawFrames(listing, 500);
        RecyclerView submitted = tab(listing, R.id.vp_entries, 2).findViewById(R.id.rv_gts_list);
        Host.until(() -> submitted.getAdapter().getItemCount() > 0 && "GTS-HBL-0401".equals(text(submitted, 0, R.id.tv_gts_no)));
        Host.tap(Host.row(submitted, 0));
        Activity view = started(listing, InwardViewActivity.class);
        for (int upload : new int[]{R.id.iv_upload_gts_copy, R.id.iv_upload_manager_pic, R.id.iv_upload_stack_stencil}) {
            assertEquals(View.VISIBLE, view.findViewById(upload).getVisibility());
            Host.tap(view.findViewById(upload));
            Host.idle(1500);
        }
        Host.tap(Host.row(view.findViewById(R.id.rv_multiple_attachments), 0));
        await("gts_entries", "physical_cis_no", "GTS-HBL-0401", e -> e.has("gtsCopy") && e.getAsJsonArray("physicalCopy").size() == 1);

        Host.tap(Host.row(view.findViewById(R.id.rv_vehicles_details), 0));
        Activity vehicle = started(view, VehicleViewActivity.class);
        for (int upload : new int[]{R.id.iv_upload_gate_pass, R.id.iv_upload_vehicle_no, R.id.iv_upload_slip_no}) {
            Host.tap(vehicle.findViewById(upload));
            Host.idle(1500);
        }
        // the last upload submits the vehicle by itself, and its Submit is hidden
        Host.tap(Host.row(vehicle.findViewById(R.id.rv_multiple_attachments), 0));
        JsonObject entry = await("gts_entries", "physical_cis_no", "GTS-HBL-0401", e -> e.getAsJsonArray("vehicle_stack_details").size() == 1);
        assertTrue(entry.getAsJsonArray("vehicle_stack_details").get(0).getAsJsonObject().get("gate_pass_image").getAsString().contains("/gts/IMAGE"));
        assertEquals("the entry's last upload completes it", "Pending Approval", entry.get("status").getAsString());
    }

    @Test
    public void gtsEntrySavedOfflineIsUploadedByTheNetworkJobOnTheNextStart() throws Exception {
        Activity form = newGtsEntry();
        addVehicle(form, "KA25AB8801", "30");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("GTS-HBL-0501");
        Host.tap(form.findViewById(R.id.ll_send));
        Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        network(false);
        runUploads();
        network(true);
        assertEquals(0, Host.backend.store.find("gts_entries", "physical_cis_no", "GTS-HBL-0501").getAsJsonArray("vehicle_stack_details").size());

        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        JobService networkJob = (JobService) Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
        networkJob.onStartJob(null);
        runUploads(false);
        JsonObject entry = await("gts_entries", "physical_cis_no", "GTS-HBL-0501", e -> e.getAsJsonArray("vehicle_stack_details").size() == 1);
        assertEquals("Pending Approval", entry.get("status").getAsString());
    }

    @Test
    public void cisInwardEntryIsSubmittedAndListedUnderPendingWithItsVehicle() throws Exception {
        Activity form = newInwardEntry(R.id.ll_child_cis_entry, CisListingActivity.class, NewStockCisActivity.class);
        addVehicle(form, AddCisVehicleActivity.class, "KA25AB9901", "70");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("CIS-HBL-0601");
        Host.tap(form.findViewById(R.id.ll_send));
        runUploads();
        await("gts_entries", "physical_cis_no", "CIS-HBL-0601", e -> "Pending Approval".equals(Handlers.text(e, "status")));

        Activity listing = manageRow(R.id.ll_child_cis_entry, CisListingActivity.class);
        ((TabLayout) listing.findViewById(R.id.transaction_tabs)).getTabAt(1).select();
        Host.drawFrames(listing, 500);
        RecyclerView pending = tab(listing, R.id.vp_entries, 1).findViewById(R.id.rv_gts_list);
        Host.until(() -> pending.getAdapter().getItemCount() == 1);
        Host.tap(Host.row(pending, 0));
        Activity view = started(listing, InwardViewCISActivity.class);
        assertEquals("KA25AB9901", text(view.findViewById(R.id.rv_vehicles_details), 0, R.id.tv_vehicle_no));
    }

    @Test
    public void gtsOutwardEntryWithdrawsFromItsReceiptAndIsListedUnderPendingWithItsVehicle() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity listing = manageRow(R.id.ll_child_gts_outward, GTSOutwardListingActivity.class);
        Activity form = withdrawal(listing, 0, "50", "GTO-HBL-0701");
        assertEquals("Basavaraj Patil", ((TextView) form.findViewById(R.id.et_client_name)).getText().toString());
        Host.tap(form.findViewById(R.id.iv_gts_copy));
        shoot(form);
        addVehicle(form, AddOutwardVehicleActivity.class, "KA25AC1101", "50");
        Host.tap(form.findViewById(R.id.ll_send));
        runUploads();
        await("outward_entries", "reference_id", "GTO-HBL-0701", e -> "Pending".equals(Handlers.text(e, "status")));
        assertEquals("350", Handlers.text(Host.backend.store.find("wr_sr", "wr_sr_no", "WR-503-0101"), "available_bags"));

        Activity list = manageRow(R.id.ll_child_gts_outward, GTSOutwardListingActivity.class);
        ((TabLayout) list.findViewById(R.id.transaction_tabs)).getTabAt(1).select();
        Host.drawFrames(list, 500);
        RecyclerView pending = tab(list, R.id.vp_entries, 1).findViewById(R.id.rv_gts_list);
        Host.until(() -> pending.getAdapter().getItemCount() > 0);
        Host.tap(Host.row(pending, 0));
        Activity view = started(list, OutwardViewActivity.class);
        assertEquals("KA25AC1101", text(view.findViewById(R.id.rv_vehicles_details), 0, R.id.tv_vehicle_no));
        assertEquals("GTO-HBL-0701\n(wrsr No. : WR-503-0101)", text(pending, 0, R.id.tv_gts_no));
        assertEquals("Basavaraj Patil Maize", text(pending, 0, R.id.tv_depoistor) + " " + text(pending, 0, R.id.tv_commodity));
        assertEquals("Maize/Yellow Maize/Basavaraj Patil/A/", shown(view.findViewById(android.R.id.content),
                R.id.at_commodity, R.id.at_variety, R.id.et_client_name, R.id.et_godown));

        // a second withdrawal from the receipt shows and stores what the first left
        Activity second = withdrawal(listing, 0, "50", "GTO-HBL-0702");
        assertEquals("350", ((TextView) second.findViewById(R.id.et_bags_available)).getText().toString());
        addVehicle(second, AddOutwardVehicleActivity.class, "KA25AC1102", "50");
        Host.tap(second.findViewById(R.id.ll_send));
        runUploads();
        assertEquals("350", Handlers.text(await("outward_entries", "reference_id", "GTO-HBL-0702", e -> true), "bags_avl_for_withdrawal"));

        // a third under a used number is refused, and the receipt keeps its stock
        Activity third = withdrawal(listing, 1, "10", "GTO-HBL-0701");
        addVehicle(third, AddOutwardVehicleActivity.class, "KA25AC1103", "10");
        Host.tap(third.findViewById(R.id.ll_send));
        Host.until(() -> "Failed!".equals(Host.shownTitle()));
        assertEquals("120", Handlers.text(Host.backend.store.find("wr_sr", "wr_sr_no", "WR-503-0102"), "available_bags"));
    }

    @Test
    public void ncdexInwardEntryWithCmseAndSupplierIsSubmittedAndListedUnderPending() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity listing = manageRow(R.id.ll_ncdex_child_gts_entry, NcdexGTSListingActivity.class);
        Host.tap(listing.findViewById(R.id.tv_submit));
        Activity form = started(listing, NcdexNewStockInwardActivity.class);
        choose(form.findViewById(R.id.at_warehouse), 0);
        AutoCompleteTextView commodity = form.findViewById(R.id.at_commodity);
        Host.until(() -> commodity.getAdapter().getCount() == 2);
        Host.tap(form.findViewById(R.id.ll_depositor));
        pick(form, ActivitySelectDepositor.class, R.id.et_search_depositor, "Basav");
        AutoCompleteTextView cmse = form.findViewById(R.id.at_godown_no);
        Host.until(() -> cmse.getAdapter().getCount() == 1);
        choose(cmse, 0);
        Host.tap(form.findViewById(R.id.ll_suplier));
        pick(form, ActivitySelectSupplier.class, R.id.et_search_supplier, "Patil");
        Host.tap(form.findViewById(R.id.ll_add_vehicle_details));
        assertEquals("Select Commodity", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_commodity)).getError()));
        choose(commodity, 0);
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("NCX-HBL-0801");
        Host.tap(form.findViewById(R.id.iv_gts_copy));
        shoot(form);

        Host.tap(form.findViewById(R.id.ll_add_vehicle_details));
        answer(form, NcdexAddVehicleActivity.class, vehicle -> {
            fillVehicle(vehicle, "KA25AC2201", "90");
            ((TextView) vehicle.findViewById(R.id.et_wbName)).setText("Amargol APMC Weighbridge");
            View stack = Host.row(vehicle.findViewById(R.id.rv_stack), 0);
            choose(stack.findViewById(R.id.at_godown_no), 0);
            ((TextView) stack.findViewById(R.id.et_stack_no)).setText("4");
            ((TextView) stack.findViewById(R.id.et_lot_no)).setText("L7");
            choose(stack.findViewById(R.id.at_bag_size), 0);
            // a row of its own, with no bag size picked, takes no gunny weight from the first's
            Host.tap(vehicle.findViewById(R.id.ll_add_stacks));
            View other = Host.row(vehicle.findViewById(R.id.rv_stack), 1);
            ((TextView) other.findViewById(R.id.et_no_bag)).setText("10");
            assertEquals("", ((TextView) other.findViewById(R.id.et_gunny_wt)).getText().toString());
            Host.tap(other.findViewById(R.id.iv_delete));
            ((TextView) stack.findViewById(R.id.et_gross_wt)).setText("10");
            ((TextView) stack.findViewById(R.id.et_no_bag)).setText("90");
            assertEquals((0.6 / 1000) * 90 + "", ((TextView) stack.findViewById(R.id.et_gunny_wt)).getText().toString());
            choose(stack.findViewById(R.id.at_lot_st), 0);
            Host.tap(vehicle.findViewById(R.id.tv_submit));
        });
        Host.tap(form.findViewById(R.id.ll_send));
        runUploads();
        JsonObject entry = await("ncdex_entries", "physical_cis_no", "NCX-HBL-0801", e -> "0".equals(Handlers.text(e, "status")));
        assertEquals("S301", Handlers.text(entry, "supplier_id"));
        JsonObject stackSent = entry.getAsJsonArray("vehicle_stack_details").get(0).getAsJsonObject().getAsJsonArray("stack_details").get(0).getAsJsonObject();
        assertEquals("L7", Handlers.text(stackSent, "lot_id"));

        Activity list = manageRow(R.id.ll_ncdex_child_gts_entry, NcdexGTSListingActivity.class);
        ((TabLayout) list.findViewById(R.id.transaction_tabs)).getTabAt(1).select();
        Host.drawFrames(list, 500);
        RecyclerView pending = tab(list, R.id.vp_entries, 1).findViewById(R.id.rv_gts_list);
        Host.until(() -> pending.getAdapter().getItemCount() > 0);
        Host.tap(Host.row(pending, 0));
        Activity view = started(list, NcdexInwardViewActivity.class);
        assertEquals("KA25AC2201", text(view.findViewById(R.id.rv_vehicles_details), 0, R.id.tv_vehicle_no));
        assertEquals("CMSE-503-01 Patil Agro Supplies", ((TextView) view.findViewById(R.id.at_cmsp_id)).getText() + " "
                + ((TextView) view.findViewById(R.id.at_supplier)).getText());
        Host.tap(Host.row(view.findViewById(R.id.rv_vehicles_details), 0));
        Activity vehicle = started(view, NcdexVehicleViewActivity.class);
        View stack = Host.row(vehicle.findViewById(R.id.rv_stack), 0);
        assertEquals("A/4/L7/A~4~L7/9.946/Complete/", shown(stack,
                R.id.et_fk_godown_id, R.id.et_fk_stack_id, R.id.et_lot_id, R.id.et_godown_stack_lot_id, R.id.et_net_weight, R.id.et_status));
    }

    @Test
    public void ncdexOutwardEntryIsCheckedThenSubmittedFromItsSubLotsAndListedUnderPending() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity listing = manageRow(R.id.ll_child_ncdex_outward, NcdexOutwardListingActivity.class);
        Host.tap(listing.findViewById(R.id.tv_submit));
        Activity form = started(listing, NcdexNewStockOutwardActivity.class);
        Host.tap(form.findViewById(R.id.ll_send));
        assertEquals("Select Type of withdrawl", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_typeOfWithdrawl)).getError()));

        choose(form.findViewById(R.id.at_typeOfWithdrawl), 0);
        for (int field : new int[]{R.id.at_cmseId, R.id.at_warehouse, R.id.at_commodity}) {
            AutoCompleteTextView list = form.findViewById(field);
            Host.until(() -> list.getAdapter().getCount() == 1);
            choose(list, 0);
        }
        Host.until(() -> "180".equals(((TextView) form.findViewById(R.id.et_bags_available)).getText().toString()));
        choose(form.findViewById(R.id.at_supp), 0);
        ((TextView) form.findViewById(R.id.et_withdraw_bags)).setText("50");
        ((TextView) form.findViewById(R.id.et_withdraw_qt)).setText("10");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText("NCO-HBL-0901");
        Host.tap(form.findViewById(R.id.iv_gts_copy));
        shoot(form);
        Host.tap(form.findViewById(R.id.ll_add_vehicle_details));
        answer(form, NcdexAddOutwardVehicleActivity.class, vehicle -> {
            fillVehicle(vehicle, "KA25AC3301", "50");
            ((TextView) vehicle.findViewById(R.id.et_Weighbridge)).setText("Amargol APMC Weighbridge");
            View stack = Host.row(vehicle.findViewById(R.id.rv_stack), 0);
            choose(stack.findViewById(R.id.at_twh_no), 0);
            choose(stack.findViewById(R.id.at_gsl_qty), 0);
            ((TextView) stack.findViewById(R.id.et_withdrawl_bag)).setText("50");
            ((TextView) stack.findViewById(R.id.et_withdrawn_qty)).setText("10");
            Host.tap(vehicle.findViewById(R.id.tv_submit));
        });
        Host.tap(form.findViewById(R.id.ll_send));
        runUploads();
        JsonObject entry = await("ncdex_outward_entries", "reference_id", "NCO-HBL-0901", e -> "Pending".equals(Handlers.text(e, "status")));
        JsonObject vehicleSent = entry.getAsJsonArray("vehicle_stack_details").get(0).getAsJsonObject();
        assertEquals("TWH-503-11", Handlers.text(vehicleSent.getAsJsonArray("stack_details").get(0).getAsJsonObject(), "twh_no"));
        for (String photo : new String[]{"gate_pass_image", "vehicle_image", "weighbridge_image"}) {
            String url = Handlers.text(vehicleSent, photo);
            assertTrue(photo + " in S3", new File(Host.backend.runDir, "s3/" + Constants.FASTRACK_BUCKET + "/gts/" + url.substring(url.lastIndexOf('/') + 1)).isFile());
        }

        Activity list = manageRow(R.id.ll_child_ncdex_outward, NcdexOutwardListingActivity.class);
        ((TabLayout) list.findViewById(R.id.transaction_tabs)).getTabAt(1).select();
        Host.drawFrames(list, 500);
        RecyclerView pending = tab(list, R.id.vp_entries, 1).findViewById(R.id.rv_gts_list);
        Host.until(() -> pending.getAdapter().getItemCount() > 0);
        Host.tap(Host.row(pending, 0));
        Activity view = started(list, NcdexOutwardViewActivity.class);
        assertEquals("KA25AC3301", text(view.findViewById(R.id.rv_vehicles_details), 0, R.id.tv_vehicle_no));
        assertEquals("10", ((TextView) view.findViewById(R.id.et_withdraw_qt)).getText().toString());
        assertEquals("CMSP-C1001 Basavaraj Patil", ((TextView) view.findViewById(R.id.at_cmsp_id)).getText() + " "
                + ((TextView) view.findViewById(R.id.et_client_name)).getText());
        assertEquals("NCO-HBL-0901\n(ncdex cdf no. : 8001)", text(pending, 0, R.id.tv_gts_no));
        Host.tap(Host.row(view.findViewById(R.id.rv_vehicles_details), 0));
        View stack = Host.row(started(view, NcdexOutwardVehicleViewActivity.class).findViewById(R.id.rv_stack), 0);
        assertEquals("A~4~L7~1 50 10", ((TextView) stack.findViewById(R.id.et_gsl_qty)).getText() + " "
                + ((TextView) stack.findViewById(R.id.et_withdrawn_bags)).getText() + " " + ((TextView) stack.findViewById(R.id.et_withdrawn_qty)).getText());

        // a draft is opened and the list left before its suppliers arrive: nothing opens, nothing breaks
        Host.tap(list.findViewById(R.id.tv_submit));
        Host.tap(started(list, NcdexNewStockOutwardActivity.class).findViewById(R.id.ll_draft));
        runUploads();
        Host.until(() -> "Success".equals(Host.shownTitle()));
        ActivityController<NcdexOutwardListingActivity> left = Robolectric.buildActivity(NcdexOutwardListingActivity.class, list.getIntent()).setup();
        ((TabLayout) left.get().findViewById(R.id.transaction_tabs)).getTabAt(3).select();
        Host.drawFrames(left.get(), 500);
        RecyclerView drafts = tab(left.get(), R.id.vp_entries, 3).findViewById(R.id.rv_gts_list);
        Host.until(() -> drafts.getAdapter().getItemCount() == 1);
        Host.row(drafts, 0).performClick();
        left.pause().stop().destroy();
        Host.idle(2000);
    }

    @Test
    public void approvedListPagesByTwentyAndLoadsTheNextPageAtItsEnd() throws Exception {
        for (int i = 1; i <= 24; i++) {
            JsonObject entry = Host.backend.store.find("gts_entries", "cis_no_id", "9001").deepCopy();
            entry.addProperty("cis_no_id", String.valueOf(9500 + i));
            entry.addProperty("physical_cis_no", "GTS-HBL-P" + i);
            Host.backend.store.add("gts_entries", entry);
        }
        Activity listing = manageRow(R.id.ll_child_gts_entry, GTSListingActivity.class);
        RecyclerView approved = tab(listing, R.id.vp_entries, 0).findViewById(R.id.rv_gts_list);
        Host.until(() -> approved.getAdapter().getItemCount() == 20);
        Host.row(approved, 0);
        approved.scrollBy(0, 100000);
        approved.scrollBy(0, 100000);
        Host.until(() -> approved.getAdapter().getItemCount() == 25);
        assertEquals("GTS-HBL-P24", text(approved, 24, R.id.tv_gts_no));
    }

    // ---- helpers: the app's own views, the host's part ----

    /**
     * A GTS inward form from the listing's "Add", filled: Hunsur (502, whose weighbridge its vehicles take), its godown, Maize / Yellow
     * Maize, a depositor picked in its screen, the three photos and one physical copy.
     */
    private static Activity newGtsEntry() throws Exception {
        return newInwardEntry(R.id.ll_child_gts_entry, GTSListingActivity.class, NewStockInwardActivity.class);
    }

    /** The same form of GTS or CIS inward, from its MANAGE row's listing. */
    private static Activity newInwardEntry(int rowId, Class<? extends Activity> listingType, Class<? extends Activity> formType) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity listing = manageRow(rowId, listingType);
        Host.tap(listing.findViewById(R.id.tv_submit));
        Activity form = started(listing, formType);
        choose(form.findViewById(R.id.at_warehouse), 1);
        AutoCompleteTextView godown = form.findViewById(R.id.at_godown_no);
        AutoCompleteTextView commodity = form.findViewById(R.id.at_commodity);
        Host.until(() -> godown.getAdapter().getCount() == 1 && commodity.getAdapter().getCount() == 2);
        choose(godown, 0);
        choose(commodity, 0);
        AutoCompleteTextView variety = form.findViewById(R.id.at_variety);
        Host.until(() -> variety.getAdapter().getCount() == 2);
        choose(variety, 0);
        Host.tap(form.findViewById(R.id.ll_depositor));
        pick(form, ActivitySelectDepositor.class, R.id.et_search_depositor, "Basav");
        for (int photo : new int[]{R.id.iv_gts_copy, R.id.iv_manager_pic, R.id.iv_stack_stencil}) {
            Host.tap(form.findViewById(photo));
            shoot(form);
        }
        Host.tap(Host.row(form.findViewById(R.id.rv_multiple_attachments), 0).findViewById(R.id.iv_original_image));
        shoot(form);
        return form;
    }

    /** Adds a vehicle through AddVehicleActivity: its photos, weights, weighbridge and one stack of all its bags. */
    private static void addVehicle(Activity form, String number, String bags) throws Exception {
        addVehicle(form, AddVehicleActivity.class, number, bags);
    }

    /** The same through the form's own vehicle screen; a weighbridge is picked, or typed where the screen takes text. */
    private static void addVehicle(Activity form, Class<? extends Activity> screen, String number, String bags) throws Exception {
        Host.tap(form.findViewById(R.id.ll_add_vehicle_details));
        answer(form, screen, vehicle -> {
            fillVehicle(vehicle, number, bags);
            if (vehicle.findViewById(R.id.at_Weighbridge) != null) {
                choose(vehicle.findViewById(R.id.at_Weighbridge), 0);
            } else {
                ((TextView) vehicle.findViewById(R.id.et_Weighbridge)).setText("Amargol APMC Weighbridge");
            }
            View stack = Host.row(vehicle.findViewById(R.id.rv_stack), 0);
            ((TextView) stack.findViewById(R.id.et_stack_no)).setText("1");
            ((TextView) stack.findViewById(R.id.et_no_bag)).setText(bags);
            ((TextView) stack.findViewById(R.id.et_spillage_bags)).setText("0");
            Host.tap(vehicle.findViewById(R.id.tv_submit));
        });
    }

    /** A vehicle screen's common fields: numbers, 16.5 t gross and 6.5 t tare (10 t net), bags, its three photos and a stack photo. */
    private static void fillVehicle(Activity vehicle, String number, String bags) throws Exception {
        ((TextView) vehicle.findViewById(R.id.et_gate_pass)).setText("GP-" + number);
        ((TextView) vehicle.findViewById(R.id.et_vehicle_number)).setText(number);
        ((TextView) vehicle.findViewById(R.id.et_slip_no)).setText("WB-" + number);
        ((TextView) vehicle.findViewById(R.id.et_gross_weight)).setText("16.5");
        ((TextView) vehicle.findViewById(R.id.et_trare_weight)).setText("6.5");
        ((TextView) vehicle.findViewById(R.id.et_no_of_bags)).setText(bags);
        for (int photo : new int[]{R.id.iv_gate_pass, R.id.iv_vehicle_no, R.id.iv_slip_no}) {
            Host.tap(vehicle.findViewById(photo));
            shoot(vehicle);
        }
        Host.tap(Host.row(vehicle.findViewById(R.id.rv_multiple_attachments), 0).findViewById(R.id.iv_original_image));
        shoot(vehicle);
    }

    /** A picker screen started for a result: a name searched and the first found picked. */
    private static void pick(Activity form, Class<? extends Activity> picker, int searchId, String name) throws Exception {
        answer(form, picker, screen -> {
            ((TextView) screen.findViewById(searchId)).setText(name);
            RecyclerView found = screen.findViewById(R.id.rv_depositor);
            Host.until(() -> found.getAdapter().getItemCount() == 1);
            Host.tap(Host.row(found, 0));
        });
    }

    /** MainActivity, its MANAGE tab, a row clicked: the activity the row starts, built from its intent. */
    private static Activity manageRow(int rowId, Class<? extends Activity> expected) throws Exception {
        MainActivity main = Host.startMainActivity();
        HomeFragment2 home = Host.await(main, HomeFragment2.class);
        ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        ManageFragment manage = Host.await(main, ManageFragment.class);
        Host.drawFrames(main, 500);
        Host.tap(manage.getView().findViewById(rowId));
        return started(main, expected);
    }

    /** The activity the given one started (waiting for it), built from its intent as Android would. */
    private static Activity started(Activity from, Class<? extends Activity> expected) throws Exception {
        Activity activity = Host.awaitStarted(from, expected);
        assertNotNull("an activity started", activity);
        Host.idle(300);
        return activity;
    }

    /** The view of a listing's tab page. */
    private static View tab(Activity listing, int pagerId, int position) {
        ViewPager pager = listing.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The text of this view in the list's row. */
    private static String text(RecyclerView list, int position, int viewId) {
        return ((TextView) Host.row(list, position).findViewById(viewId)).getText().toString();
    }

    /** A screen the activity started for a result: built, used, and its result handed back. */
    private static void answer(Activity from, Class<? extends Activity> type, Use use) throws Exception {
        Host.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(type, request.intent).setup().get();
        Host.idle(300);
        use.on(screen);
        assertTrue("the screen finished", screen.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Host.idle(300);
    }

    private interface Use {
        void on(Activity screen) throws Exception;
    }

    /** The device's connection: on, or lost. */
    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Plays the host's part for the uploads the app asked Android to start: each GTSService start, until one hands an entry on. */
    private static void runUploads() throws Exception {
        runUploads(true);
    }

    private static void runUploads(boolean untilAnEntry) throws Exception {
        boolean done = false;
        for (int i = 0; i < 300 && !done; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent == null) {
                Host.idle(50);
            } else if (GTSService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(GTSService.class, intent).create().startCommand(0, 1);
                Host.idle(200);
                done = !untilAnEntry || intent.hasExtra("gts_model_data");
            }
        }
        assertTrue("an upload started", done);
    }

    /** Waits up to 30 seconds for the stand-in's record whose field has the value to meet the condition. */
    private static JsonObject await(String collection, String field, String value, Predicate<JsonObject> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            JsonObject item = Host.backend.store.find(collection, field, value);
            if (item != null && condition.test(item)) {
                return item;
            }
            Host.idle(50);
        }
        throw new AssertionError(collection + " " + value + ": " + Host.backend.store.find(collection, field, value));
    }

    /** Types the text on the device's keyboard into the field. */
    private static void type(TextView field, String text) {
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
    }

    /** Chooses an item of a drop-down as a tap on it does. */
    private static void choose(AutoCompleteTextView field, int position) throws InterruptedException {
        assertTrue("item " + position + " offered", field.getAdapter().getCount() > position);
        field.requestFocus();
        field.showDropDown();
        Host.idle(100);
        field.setListSelection(position);
        field.performCompletion();
        Host.idle(300);
    }

    /** The texts these views show, each followed by a slash. */
    private static String shown(View parent, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(((TextView) parent.findViewById(id)).getText()).append('/');
        }
        return shown.toString();
    }

    /** A new GTS outward form from the listing, with the warehouse, the receipt at this position and the withdrawal filled in. */
    private static Activity withdrawal(Activity listing, int receipt, String bags, String number) throws Exception {
        Host.tap(listing.findViewById(R.id.tv_submit));
        Activity form = started(listing, NewStockOutwardActivity.class);
        choose(form.findViewById(R.id.at_warehouse), 0);
        AutoCompleteTextView receipts = form.findViewById(R.id.at_wr_sr);
        Host.until(() -> receipts.getAdapter().getCount() == 2);
        choose(receipts, receipt);
        ((TextView) form.findViewById(R.id.et_withdraw_bags)).setText(bags);
        ((TextView) form.findViewById(R.id.et_withdraw_qt)).setText("10");
        ((TextView) form.findViewById(R.id.et_physical_gts_no)).setText(number);
        return form;
    }

    /** The camera the app asked for (startActivityForResult) answers with a small JPEG at the path it named. */
    private static void shoot(Activity activity) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        try (FileOutputStream out = new FileOutputStream(Constants.CAPTURED_IMAGE_PATH)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Host.idle(200);
    }
}
