package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.NafedAuctionsActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.activity.procurement.ActivityGatePassDetails;
import com.dorralix.starnova.activity.procurement.ActivityMyAuctions;
import com.dorralix.starnova.activity.procurement.ActivitySellForm;
import com.dorralix.starnova.activity.procurement.AssayingDetailsActivity;
import com.dorralix.starnova.activity.procurement.CommodityParamsActivity;
import com.dorralix.starnova.activity.procurement.CreateAuctionDetailsActivity;
import com.dorralix.starnova.activity.procurement.DeductionChartActivity;
import com.dorralix.starnova.activity.procurement.GatePassListingActivity;
import com.dorralix.starnova.activity.procurement.MyAuctionsDetailsActivity;
import com.dorralix.starnova.activity.procurement.TradeDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AuctionAdapter;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.NafedAuctionListFragment;
import unnamed.NewProcess;
import unnamed.PreferenceUtils;

/**
 * Procurement and auctions, from MANAGE (the sell form from its intent): farmer stock lots in their
 * three lists, a gate pass, assaying, an auction of a lot, a bid on a live auction, approval with
 * the farmer's OTP, delivery and the signed form, the parameter screens and the read-only auction
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcurementTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private MainActivity main;
    private ActivityMyAuctions myAuctions;

    @Before
    public void signIn() throws Exception {
        Host.startBackend();
        Host.signIn("b7d2e4a9201c6f3a");
        main = Host.startMainActivity();
        HomeFragment2 home = Host.await(main, HomeFragment2.class);
        ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        Host.until(() -> "7".equals(PreferenceUtils.getOrDefault("mandi_id", "")));
    }

    @Test
    public void stockListsShowTheLotsOfEachModeAndSearchByLotNumber() throws Exception {
        GatePassListingActivity gatePasses = start(manageRow(R.id.ll_child_create_gatepass), GatePassListingActivity.class);
        assertTrue(texts(gatePasses, R.id.rv_gate_pass).containsAll(List.of("LOT-401", "LOT-403")));
        gatePasses.searchView.setQuery("403", false);
        Host.until(() -> texts(gatePasses, R.id.rv_gate_pass).equals(List.of("LOT-403")));

        gatePasses.searchView.setQuery("", false);
        Host.until(() -> texts(gatePasses, R.id.rv_gate_pass).size() > 1);
        tap(row(gatePasses, R.id.rv_gate_pass, "LOT-401"));
        CreateAuctionDetailsActivity lot = start(gatePasses, CreateAuctionDetailsActivity.class);
        assertEquals("Lot Details", text(lot, R.id.tv_header_title));
        assertEquals("Ramesh Patil", text(lot, R.id.tv_client_name));
        assertEquals(View.GONE, lot.findViewById(R.id.ll_buttons).getVisibility());
        assertEquals(List.of("KA25AB1401"), texts(lot, R.id.rv_vehicles));

        GatePassListingActivity assaying = start(manageRow(R.id.ll_child_create_assay), GatePassListingActivity.class);
        assertTrue(texts(assaying, R.id.rv_gate_pass).contains("LOT-401"));
        assertFalse(texts(assaying, R.id.rv_gate_pass).contains("LOT-403"));
        GatePassListingActivity forAuction = start(manageRow(R.id.ll_child_create_auction), GatePassListingActivity.class);
        assertTrue(texts(forAuction, R.id.rv_gate_pass).contains("LOT-403"));
        assertFalse(texts(forAuction, R.id.rv_gate_pass).contains("LOT-401"));
    }

    @Test
    public void aGatePassWithTwoVehiclesAddsALotAwaitingAssaying() throws Exception {
        GatePassListingActivity gatePasses = start(manageRow(R.id.ll_child_create_gatepass), GatePassListingActivity.class);
        tap(gatePasses.findViewById(R.id.ll_new_gate_pass));
        Intent request = startedIntent(gatePasses);
        ActivityGatePassDetails form = start(request, ActivityGatePassDetails.class);

        ((EditText) form.findViewById(R.id.et_wrsrno)).setText("shanta");
        pick(form, R.id.et_wrsrno, "Shanta Kulkarni");
        pick(form, R.id.ac_commodity, "Maize");
        pick(form, R.id.ac_variety, "Hybrid Maize");
        ((EditText) form.findViewById(R.id.et_price)).setText("2050");
        pick(form, R.id.ac_season, "Rabi 2026-27");
        pick(form, R.id.ac_packaging, "Jute 50 kg");
        ((EditText) form.findViewById(R.id.et_quantity)).setText("6.5");
        ((EditText) form.findViewById(R.id.et_bags)).setText("130");
        tap(form.findViewById(R.id.tv_add_new_vehicle));
        RecyclerView vehicles = form.findViewById(R.id.rv_vehicle);
        String[][] given = {{"Truck", "KA25AB9001"}, {"Bullock cart", ""}};
        for (int i = 0; i < given.length; i++) {
            int row = i;
            Host.until(() -> vehicles.findViewHolderForAdapterPosition(row) != null);
            View item = vehicles.findViewHolderForAdapterPosition(row).itemView;
            pick(item.findViewById(R.id.at_vehicle_type), given[row][0]);
            ((EditText) item.findViewById(R.id.et_vehicle_number)).setText(given[row][1]);
        }
        Host.idle(800);
        tap(form.findViewById(R.id.tv_save));

        assertEquals("Success", shownTitle());
        ShadowDialog.getLatestDialog().dismiss();
        Host.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject lot = lastOf("stocks");
        assertEquals("303", lot.get("client_id").getAsString());
        assertEquals("Hybrid Maize", lot.get("var_name").getAsString());
        assertEquals("the typed price", "2050", lot.get("price").getAsString());
        assertEquals(0, lot.get("isAsyl").getAsInt());
        assertEquals("7", lot.getAsJsonObject("info").get("mandi_id").getAsString());
        JsonArray trucks = lot.getAsJsonArray("trucks");
        assertEquals(2, trucks.size());
        assertEquals("KA25AB9001", trucks.get(0).getAsJsonObject().get("vehicle_number").getAsString());
        assertEquals("Bullock cart", trucks.get(1).getAsJsonObject().get("vehicle_name").getAsString());

        shadowOf(gatePasses).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        String lotNo = lot.get("wrsr_no").getAsString();
        Host.until(() -> texts(gatePasses, R.id.rv_gate_pass).contains(lotNo));
    }

    @Test
    public void assayingRefusesAnOutOfRangeValueAndSavesTheMeasuredOnes() throws Exception {
        GatePassListingActivity assaying = start(manageRow(R.id.ll_child_create_assay), GatePassListingActivity.class);
        tap(row(assaying, R.id.rv_gate_pass, "LOT-402"));
        AssayingDetailsActivity form = start(assaying, AssayingDetailsActivity.class);
        RecyclerView params = form.findViewById(R.id.rv_parameters);
        Host.until(() -> params.findViewHolderForAdapterPosition(0) != null);
        EditText moisture = params.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_param);

        moisture.setText("20");
        tap(form.findViewById(R.id.tv_save));
        Host.idle(1000);
        assertEquals(0, lot("402").get("isAsyl").getAsInt());

        moisture.setText("13");
        ((EditText) form.findViewById(R.id.et_packaging)).setText("Moist in the lower bags");
        Host.idle(800);
        tap(form.findViewById(R.id.tv_save));
        assertEquals("Success", shownTitle());
        JsonObject lot = lot("402");
        assertEquals(1, lot.get("isAsyl").getAsInt());
        assertEquals("13", lot.getAsJsonArray("params").get(0).getAsJsonObject().get("selected_param").getAsString());
        assertEquals("Moist in the lower bags", lot.get("remarks").getAsString());
    }

    @Test
    public void anAuctionOfAnAssayedLotIsUpcomingInTheChosenSlot() throws Exception {
        GatePassListingActivity lots = start(manageRow(R.id.ll_child_create_auction), GatePassListingActivity.class);
        tap(row(lots, R.id.rv_gate_pass, "LOT-404"));
        CreateAuctionDetailsActivity form = start(lots, CreateAuctionDetailsActivity.class);
        assertEquals(List.of("MOISTURE (%)", "FOREIGN MATTER (%)", "DAMAGED GRAINS (%)"), hints(form, R.id.rv_parameters));
        JsonObject slot = slotAhead();
        pick(form, R.id.ac_auction_slot, slot.get("text").getAsString());
        ((EditText) form.findViewById(R.id.et_price)).setText("1950");
        tap(form.findViewById(R.id.tv_save));

        assertEquals("Success", shownTitle());
        JsonObject auction = lastOf("auctions");
        assertEquals("404", auction.get("stock_id").getAsString());
        assertEquals(100, auction.get("status").getAsInt());
        assertTrue(auction.get("start_datetime").getAsString().endsWith(slot.get("start_time").getAsString()));
        assertEquals("1950", auction.get("offer_price").getAsString());
        assertEquals(2, lot("404").get("isAsyl").getAsInt());

        // its row names the place; View more details names the centre's warehouse and the lot's farmer
        View row = auctionRow(auction.get("display_id").getAsString());
        assertEquals("Hubballi", String.valueOf(((TextView) row.findViewById(R.id.tv_area_name)).getText()));
        Host.tap(row);
        MyAuctionsDetailsActivity details = start(myAuctions, MyAuctionsDetailsActivity.class);
        tap(details.findViewById(R.id.ll_view_all_details));
        Host.until(() -> details.findViewById(R.id.tv_auction_seller).isShown());
        assertEquals("Amargol APMC Warehouse\nAPMC Yard, Amargol, Hubballi", text(details, R.id.tv_auction_warehouse));
        assertEquals("Ramesh Patil\nAmargol, Hubballi, Karnataka", text(details, R.id.tv_auction_seller));
    }

    @Test
    public void onlyTheFarmersOtpApprovesAnAuctionAwaitingApproval() throws Exception {
        View row = auctionRow("AUC-901");
        assertEquals("Approve/Reject", String.valueOf(((TextView) row.findViewById(R.id.tv_status)).getText()));
        assertFalse("no countdown on the row awaiting approval", row.findViewById(R.id.tv_deal_end_time).isShown()
                || row.findViewById(R.id.tv_deal_ends_in).isShown());
        Host.tap(row);
        MyAuctionsDetailsActivity details = start(myAuctions, MyAuctionsDetailsActivity.class);
        tap(details.findViewById(R.id.tv_approve_auction));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Host.until(() -> details.findViewById(R.id.cv_verify_otp).getVisibility() == View.VISIBLE);
        String[] sms = lastSms();
        assertEquals("9448000303", sms[1]);
        String otp = sms[2].substring(0, 4);

        ((EditText) details.findViewById(R.id.et_otp)).setText(otp.equals("1111") ? "2222" : "1111");
        tap(details.findViewById(R.id.tv_verify_otp));
        assertEquals("Error", shownTitle());
        assertEquals(200, auction("901").get("status").getAsInt());

        Host.idle(800);
        ((EditText) details.findViewById(R.id.et_otp)).setText(otp);
        tap(details.findViewById(R.id.tv_verify_otp));
        Host.until(() -> "Auction Approved successfully".equals(shownContent()));
        assertEquals(250, auction("901").get("status").getAsInt());
        Host.until(() -> details.findViewById(R.id.cv_see_winners).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tradeDetailsTakeTheDeliveryWithItsSlipThenTheSignedForm() throws Exception {
        MyAuctionsDetailsActivity details = openAuction("AUC-902");
        TradeDetailsActivity trade = openTrade(details);
        assertEquals("Kaveri Agro Foods", text(trade, R.id.tv_client_name));
        assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_commodity_details).getVisibility());
        ((EditText) trade.findViewById(R.id.et_bags_count)).setText("200");
        ((EditText) trade.findViewById(R.id.et_bags_weight)).setText("0.6");
        ((EditText) trade.findViewById(R.id.et_actual_weight)).setText("10050");
        attachPhoto(trade, R.id.iv_slip);
        tap(trade.findViewById(R.id.tv_save));
        Host.until(() -> "Success".equals(titleShown()));
        JsonObject auction = auction("902");
        assertEquals(325, auction.get("status").getAsInt());
        assertEquals("200", auction.get("numberOfBags").getAsString());
        String slip = auction.getAsJsonArray("docs").get(0).getAsJsonObject().get("doc_path").getAsString();
        assertTrue(new File(Host.backend.runDir, "s3/example-bucket/" + slip.substring(slip.lastIndexOf('/') + 1)).exists());

        // opened again, the screen asks for the signed form of the delivered auction; the first screen sends it
        TradeDetailsActivity signing = openTrade(details);
        assertEquals(View.GONE, signing.findViewById(R.id.ll_commodity_details).getVisibility());
        assertEquals(View.VISIBLE, signing.findViewById(R.id.ll_final_submission).getVisibility());
        assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_final_submission).getVisibility());
        attachPhoto(trade, R.id.iv_acceptance_form);
        Host.idle(800);
        Host.tap(trade.findViewById(R.id.tv_save));
        Host.until(() -> "Success".equals(titleShown()) && auction("902").has("approveDoc"));

        // once signed, there is nothing left to submit
        TradeDetailsActivity done = openTrade(details);
        assertEquals(View.GONE, done.findViewById(R.id.ll_final_submission).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.ll_buttons).getVisibility());
    }

    @Test
    public void anAuctionShowsItsQualityAndRejectionParametersAndDeductionChart() throws Exception {
        MyAuctionsDetailsActivity details = openAuction("AUC-903");
        tap(details.findViewById(R.id.ll_view_all_params));
        CommodityParamsActivity quality = start(details, CommodityParamsActivity.class);
        assertEquals("Quality Parameters", text(quality, R.id.tv_title));
        assertEquals(List.of("Moisture", "Foreign matter", "Damaged grains"), texts(quality, R.id.rv_quality_parameters));

        tap(details.findViewById(R.id.ll_view_all_rejection_params));
        CommodityParamsActivity rejection = start(details, CommodityParamsActivity.class);
        assertEquals("Rejection Parameters", text(rejection, R.id.tv_title));
        assertEquals(List.of("Moisture", "Foreign matter"), texts(rejection, R.id.rv_quality_parameters));

        tap(details.findViewById(R.id.ll_view_deduction_chart));
        DeductionChartActivity chart = start(details, DeductionChartActivity.class);
        assertEquals("Deduction Chart", text(chart, R.id.tv_title));
        assertEquals(List.of("Moisture", "Foreign matter"), texts(chart, R.id.rv_news_list));
    }

    @Test
    public void theSellFormAsksForItsFieldsThenCreatesAnAuction() throws Exception {
        ActivitySellForm form = Robolectric.buildActivity(ActivitySellForm.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySellForm.class)).setup().get();
        Host.idle(500);
        tap(form.findViewById(R.id.tv_submit));
        assertFalse("the form shakes", shadowOf((View) form.findViewById(R.id.root_layout)).getAnimations().isEmpty());
        assertEquals(0, form.viewPager.getCurrentItem());

        ((EditText) form.findViewById(R.id.et_wrsrno)).setText("ravi");
        pick(form, R.id.et_wrsrno, "Ravi Hiremath");
        pick(form, R.id.ac_commodity, "Maize");
        pick(form, R.id.ac_variety, "Yellow Maize");
        Host.until(() -> !String.valueOf(((TextView) form.findViewById(R.id.ac_auction_slot)).getText()).isEmpty());
        pick(form, R.id.ac_auction_slot, "12:00 AM - 12:30 AM");
        ((EditText) form.findViewById(R.id.et_quantity)).setText("4");
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("Time Slot Expired", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_auction_slot)).getError()));
        assertEquals(0, form.viewPager.getCurrentItem());
        JsonObject slot = slotAhead();
        pick(form, R.id.ac_auction_slot, slot.get("text").getAsString());
        tap(form.findViewById(R.id.tv_submit));
        Host.until(() -> form.viewPager.getCurrentItem() == 1);

        Host.until(() -> hints(form, R.id.rv_parameters).size() == 3);
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("Auction Created successfully", shownTitle());
        JsonObject auction = lastOf("auctions");
        assertEquals("302", auction.get("client_id").getAsString());
        assertEquals("Maize - Yellow Maize", auction.get("com_var_name").getAsString());
        assertEquals(3, auction.getAsJsonArray("params").size());
        assertEquals(slot.get("start_time"), auction.getAsJsonObject("time_slot").get("start_time"));
    }

    @Test
    public void aBidOnALiveAuctionBecomesItsCurrentBid() throws Exception {
        MyAuctionsDetailsActivity details = openAuction("AUC-904");
        Host.until(() -> details.findViewById(R.id.cv_place_bid).getVisibility() == View.VISIBLE);
        assertEquals("Losing", text(details, R.id.tv_bid_status));
        ((EditText) details.findViewById(R.id.et_bid_price)).setText("6500");
        Host.idle(800);
        Host.tap(details.findViewById(R.id.tv_place_bid));
        Host.until(() -> "Bid placed successfully".equals(shownContent()));
        Host.until(() -> "Winning".equals(text(details, R.id.tv_bid_status)));
        assertEquals(text(details, R.id.tv_my_bid), text(details, R.id.tv_current_bid));
        assertEquals("3", text(details, R.id.tv_bids_count));
        assertEquals(6500, auction("904").get("cur_bid").getAsInt());
    }

    @Test
    public void theNafedPssYankeeAndMarketplaceListsShowTheirAuctionsByStatus() throws Exception {
        int[] rows = {R.id.ll_child_nafed_auctions, R.id.ll_child_nafed_trades, R.id.ll_child_pss_auctions,
                R.id.ll_child_yankee_auctions, R.id.ll_child_agribazaar_auctions};
        String[] live = {"Paddy", "Chana", "Urad", "Maize", "Cotton"};
        for (int i = 0; i < rows.length; i++) {
            NafedAuctionsActivity list = start(manageRow(rows[i]), NafedAuctionsActivity.class);
            ViewPager pager = list.findViewById(R.id.viewpager_nafed);
            int type = i + 1;
            Host.until(() -> texts(Host.currentPage(pager).getView(), R.id.rv_nafed_auctions).size() > 0);
            assertTrue("type " + type, texts(Host.currentPage(pager).getView(), R.id.rv_nafed_auctions).get(0).startsWith(live[i]));
        }
        NafedAuctionsActivity trades = start(manageRow(R.id.ll_child_nafed_trades), NafedAuctionsActivity.class);
        ViewPager pager = trades.findViewById(R.id.viewpager_nafed);
        pager.setCurrentItem(2);
        Host.until(() -> texts(Host.currentPage(pager).getView(), R.id.rv_nafed_auctions).size() > 0);
        assertTrue(texts(Host.currentPage(pager).getView(), R.id.rv_nafed_auctions).get(0).startsWith("Moong"));

        // the live list's periodic refresh fails: the next page to fetch stays the one after those held
        NafedAuctionsActivity open = start(manageRow(R.id.ll_child_nafed_auctions), NafedAuctionsActivity.class);
        ViewPager openPager = open.findViewById(R.id.viewpager_nafed);
        Host.until(() -> texts(Host.currentPage(openPager).getView(), R.id.rv_nafed_auctions).size() > 0);
        NafedAuctionListFragment livePage = (NafedAuctionListFragment) Host.currentPage(openPager);
        assertEquals(2, livePage.pageNumber);
        String host = Constants.HOST_NAFED_PRODUCTION_URL_HTTP;
        Constants.HOST_NAFED_PRODUCTION_URL_HTTP = "http://127.0.0.1:1/";
        Host.idle(8000);
        Constants.HOST_NAFED_PRODUCTION_URL_HTTP = host;
        assertEquals(2, livePage.pageNumber);
    }

    // ---- helpers

    /** A tap, after the screens' guard against double taps (750 ms) has passed. */
    private static void tap(View view) throws InterruptedException {
        Host.idle(800);
        Host.tap(view);
    }

    /** Taps a MANAGE row and waits for the activity it starts. */
    private Intent manageRow(int rowId) throws InterruptedException {
        ManageFragment manage = Host.await(main, ManageFragment.class);
        // the MANAGE page slides in as frames are drawn; the row's section opens from its header
        Host.drawFrames(main, 500);
        View row = manage.getView().findViewById(rowId);
        View section = row;
        while (section.getId() != R.id.ll_farmer_procurement_options && section.getId() != R.id.ll_show_hide_auctions) {
            section = (View) section.getParent();
        }
        if (section.getVisibility() != View.VISIBLE) {
            tap(manage.getView().findViewById(section.getId() == R.id.ll_show_hide_auctions ? R.id.ll_child_show_auctions : R.id.ll_child_farmer_procurement));
            Host.drawFrames(main, 800);
        }
        tap(row);
        return startedIntent(main);
    }

    private static Intent startedIntent(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        Host.until(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            while (started[0] != null && started[0].getComponent() == null) {
                // a permission request, which the user grants
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the activity that a tap in this one started. */
    private static <T extends Activity> T start(Activity from, Class<T> type) throws InterruptedException {
        return start(startedIntent(from), type);
    }

    private MyAuctionsDetailsActivity openAuction(String displayId) throws InterruptedException {
        Host.tap(auctionRow(displayId));
        return start(myAuctions, MyAuctionsDetailsActivity.class);
    }

    /** The auction's row in My Auctions (opened from MANAGE), as it is laid out once the list has refreshed itself. */
    private View auctionRow(String displayId) throws InterruptedException {
        myAuctions = start(manageRow(R.id.ll_child_list_auction), ActivityMyAuctions.class);
        AuctionAdapter adapter = (AuctionAdapter) ((RecyclerView) myAuctions.findViewById(R.id.rv_auctions_list)).getAdapter();
        Host.until(() -> adapter.auctions != null && !adapter.auctions.isEmpty(), "the auctions listed");
        List<?> first = adapter.auctions;
        Host.until(() -> adapter.auctions != first, "the list refreshed");
        View row = row(myAuctions, R.id.rv_auctions_list, R.id.tv_auc_id, displayId);
        assertFalse("status shown", String.valueOf(((TextView) row.findViewById(R.id.tv_status)).getText()).isEmpty());
        return row;
    }

    private static TradeDetailsActivity openTrade(MyAuctionsDetailsActivity details) throws InterruptedException {
        Host.idle(800);
        tap(details.findViewById(R.id.tv_winner));
        return start(details, TradeDetailsActivity.class);
    }

    /** Taps the picture and answers the gallery pick it asks for with a small image file. */
    private static void attachPhoto(Activity activity, int pictureId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.idle(800);
        tap(activity.findViewById(pictureId));
        Host.idle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.tap(sheet.findViewById(R.id.ll_gallery));
        File photo = new File(activity.getCacheDir(), "photo-" + pictureId + ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** As a tap on the drop-down row showing this text. */
    private static void pick(Activity activity, int fieldId, String shown) throws InterruptedException {
        pick((AutoCompleteTextView) activity.findViewById(fieldId), shown);
    }

    private static void pick(AutoCompleteTextView field, String shown) throws InterruptedException {
        int[] at = {-1};
        Host.until(() -> {
            for (int i = 0; field.getAdapter() != null && i < field.getAdapter().getCount(); i++) {
                if (shown.equals(String.valueOf(field.getAdapter().getItem(i)))) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // the field takes the row's text, then hears of the tap on the row
        ListView rows = new ListView(field.getContext());
        rows.setAdapter((ListAdapter) field.getAdapter());
        field.setText(shown, false);
        field.getOnItemClickListener().onItemClick(rows, null, at[0], at[0]);
        Host.idle(300);
    }

    /** The rows the list shows, each as the text of its first text view. */
    private static List<String> texts(Activity activity, int listId) {
        return texts(activity.getWindow().getDecorView(), listId);
    }

    private static List<String> texts(View root, int listId) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = root.findViewById(listId);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(firstText(list.getChildAt(i)));
        }
        return texts;
    }

    private static List<String> hints(Activity activity, int listId) {
        List<String> hints = new ArrayList<>();
        RecyclerView list = activity.findViewById(listId);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            hints.add(String.valueOf(((com.google.android.material.textfield.TextInputLayout) list.getChildAt(i).findViewById(R.id.til_param)).getHint()));
        }
        return hints;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && !(view instanceof EditText)) {
            return String.valueOf(((TextView) view).getText());
        }
        if (view instanceof EditText) {
            return String.valueOf(((EditText) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The row of the list whose first text is this one, waiting for it to show. */
    private static View row(Activity activity, int listId, String first) throws InterruptedException {
        return row(activity, listId, 0, first);
    }

    /** The row of the list whose text view (its first, for 0) shows this text, brought into view. */
    private static View row(Activity activity, int listId, int textId, String shown) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        for (int round = 0; round < 100; round++) {
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                Host.idle(50);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
                View item = holder == null ? null : holder.itemView;
                if (item != null && shown.equals(textId == 0 ? firstText(item) : String.valueOf(((TextView) item.findViewById(textId)).getText()))) {
                    return item;
                }
            }
            Host.idle(100);
        }
        throw new AssertionError("row " + shown + " shown");
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The title of the message dialog on screen, as its title view shows it. */
    private static String shownTitle() throws InterruptedException {
        Host.until(() -> titleShown() != null && !titleShown().equals("Loading..."));
        return titleShown();
    }

    private static String titleShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog instanceof SweetAlertDialog && dialog.isShowing() ? dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text) : null;
        return title != null && title.getVisibility() == View.VISIBLE ? String.valueOf(title.getText()) : null;
    }

    private static String shownContent() {
        SweetAlertDialog dialog = Host.shownDialog();
        return dialog == null ? null : dialog.getContentText();
    }

    private static String[] lastSms() throws Exception {
        Host.until(() -> Host.backend.outbox().exists());
        List<String> texts = Files.readAllLines(Host.backend.outbox().toPath());
        return texts.get(texts.size() - 1).split("\t");
    }

    private static JsonObject lot(String id) throws Exception {
        return Host.backend.store.find("stocks", "stock_id", id);
    }

    private static JsonObject auction(String id) {
        try {
            return Host.backend.store.find("auctions", "id", id);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first of the centre's time slots that starts later today. */
    private static JsonObject slotAhead() throws Exception {
        for (JsonElement slot : Host.backend.store.all("auction_slots")) {
            JsonObject item = slot.getAsJsonObject();
            if ("7".equals(item.get("mandi_id").getAsString()) && LocalTime.parse(item.get("start_time").getAsString()).isAfter(LocalTime.now())) {
                return item;
            }
        }
        throw new AssertionError("no time slot left today");
    }

    private static JsonObject lastOf(String collection) throws Exception {
        JsonArray items = Host.backend.store.all(collection);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** Waits up to 15 seconds, as the main thread runs, for the condition. */}
