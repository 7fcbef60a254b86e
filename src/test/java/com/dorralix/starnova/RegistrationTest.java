package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.activity.ActivitySelectDepositor;
import com.dorralix.starnova.activity.ActivitySelectSupplier;
import com.dorralix.starnova.activity.AreaMapV3Activity;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.client_registration.FarmerRegistrationsListingActivity;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.client_registration_models.DepositorModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.NewProcess;
import unnamed.RegisterIndividualFragment;
import unnamed.RegisterIndividualFragment2;
import unnamed.RegisterIndividualFragment3;
import unnamed.RegisterIndividualFragment4;
import unnamed.RegisterIndividualFragment5;

/**
 * Registrations and farms: client registrations with OTP, KYC and documents; registrations by
 * constitution and the pending list; the pickers; a client's farmers; CRF farmer registration;
 * farm mapping and the farm survey. Each runs from MainActivity's MANAGE tab against the backend
 * stand-in; a client's farmers and the depositor and supplier pickers from the intents their
 * callers build (nothing in the app starts the first, the gate entries start the others).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    private int photos;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private MainActivity main;
    private ManageFragment manage;

    @Before
    public void device() throws Exception {
        Host.startBackend();
        Host.signIn("b7d2e4a9201c6f3a");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void clientRegistrationWithOtpKycAndTwoDocumentsIsListedUnapproved() throws Exception {
        Activity listing = openFromManage(R.id.ll_child_registration);
        int updatesBefore = ((RecyclerView) listing.findViewById(R.id.rv_registration_updates)).getAdapter().getItemCount();
        Host.tap(listing.findViewById(R.id.ll_new_registration));
        Activity form = started(listing);
        ViewPager pager = form.findViewById(R.id.viewpager);

        // Basics: the country code picker, then name, mobile, account type and OTP
        View basics = page(pager, 0);
        Host.tap(basics.findViewById(R.id.ll_country_code));
        pick(form, 1);
        assertEquals("+91", text(basics, R.id.et_country_code));
        type(basics, R.id.et_name, "Kaveri Agro Traders");
        type(basics, R.id.et_mobile, "9845123456");
        Host.tap(basics.findViewById(R.id.radio_trader));
        Host.tap(basics.findViewById(R.id.ll_send_otp));
        passOtp(form, "9845123456", true);
        assertEquals(1, pager.getCurrentItem());
        Host.drawFrames(form, 500);

        // Setup: a client type and two commodities
        View setup = page(pager, 1);
        ViewGroup types = setup.findViewById(R.id.collection_item_picker);
        Host.tap(types.getChildAt(0));
        AutoCompleteTextView commodities = setup.findViewById(R.id.searchView);
        for (String commodity : new String[]{"Mai", "Tu"}) {
            commodities.append(commodity);
            choose(commodities, 0);
        }
        Host.tap(setup.findViewById(R.id.tv_save));
        Host.drawFrames(form, 500);
        assertEquals(2, pager.getCurrentItem());

        // KYC: firm type, GST row and address state through the state picker, persons, bank
        View kyc = page(pager, 2);
        type(kyc, R.id.et_pan, "AKXPK4321L");
        Host.tap(kyc.findViewById(R.id.rl_firm_type));
        Host.idle(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_sole_proprietorship));
        Host.idle(300);
        type(kyc, R.id.et_aadhaar, "456789012345");
        type(kyc, R.id.et_mandi_no, "ML-2231");
        RecyclerView gst = kyc.findViewById(R.id.recycler_gst);
        View gstRow = gst.findViewHolderForAdapterPosition(0).itemView;
        Host.tap(gstRow.findViewById(R.id.rl_add_gst_states));
        pick(form, 0);
        gstRow = gst.findViewHolderForAdapterPosition(0).itemView;
        type(gstRow, R.id.et_provisional_id, "PRV-77");
        type(gstRow, R.id.et_gst_no, "29AKXPK4321L1Z5");
        type(gstRow, R.id.et_place_of_bussiness, "Hubballi");
        type(kyc, R.id.et_address, "APMC Yard, Hubballi");
        type(kyc, R.id.et_pin_code, "580024");
        type(kyc, R.id.et_city, "Hubballi");
        Host.tap(kyc.findViewById(R.id.rl_address_state));
        pick(form, 0);
        type(kyc, R.id.et_person_name, "Kaveri Patil");
        type(kyc, R.id.et_email, "kaveri@example.com");
        type(kyc, R.id.et_designation, "Owner");
        type(kyc, R.id.et_account_no, "50100123456");
        type(kyc, R.id.et_bank_name, "Canara Bank");
        type(kyc, R.id.et_ifsc_code, "CNRB0001234");
        choose(kyc.findViewById(R.id.at_account_type), 0);
        // a second GST row from "Add GST", each field tapped where it shows on the page (which scrolls;
        // the list inside it doesn't)
        Host.tap(kyc.findViewById(R.id.tv_add_new_document));
        Host.tap(gst.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_add_gst_states));
        pick(form, 1);
        int[] secondGst = {R.id.et_provisional_id, R.id.et_gst_no, R.id.et_place_of_bussiness};
        String[] secondValues = {"PRV-78", "27AKXPK4321L2Z4", "Pune"};
        for (int i = 0; i < secondGst.length; i++) {
            EditText field = gst.findViewHolderForAdapterPosition(1).itemView.findViewById(secondGst[i]);
            Host.tap(field);
            field.setText(secondValues[i]);
        }
        Host.tap(kyc.findViewById(R.id.tv_save));
        Host.drawFrames(form, 500);
        assertEquals(3, pager.getCurrentItem());

        // Documents: two, each with its type from the picker and a photo from the gallery
        View documents = page(pager, 3);
        Host.tap(documents.findViewById(R.id.tv_add_new_document));
        Host.idle(300);
        RecyclerView rows = documents.findViewById(R.id.recycler_documents);
        for (int i = 0; i < 2; i++) {
            Host.tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_doc_type));
            pick(form, i);
            photoFromGallery(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_attach_document), form);
        }
        Host.tap(documents.findViewById(R.id.tv_save));
        confirmSuccess();
        assertTrue(form.isFinishing());

        RecyclerView updates = openFromManage(R.id.ll_child_registration).findViewById(R.id.rv_registration_updates);
        assertEquals("the new unapproved client listed", updatesBefore + 1, updates.getAdapter().getItemCount());
        JsonObject client = last("clients");
        assertEquals("Kaveri Agro Traders", client.get("applicant_name").getAsString());
        assertEquals("unapproved", client.get("approval").getAsString());
        assertEquals(2, client.get("com_id").getAsString().split(",").length);
        assertEquals("29AKXPK4321L1Z5", client.getAsJsonArray("gstDetails").get(0).getAsJsonObject().get("gstin").getAsString());
        assertEquals("27AKXPK4321L2Z4", client.getAsJsonArray("gstDetails").get(1).getAsJsonObject().get("gstin").getAsString());
        assertEquals(2, Host.backend.handlers.matching("client_documents",
                Map.of("fk_client_registration_id", client.get("client_registration_id").getAsString())).size());
    }

    @Test
    public void aClientLeftAfterItsOtpIsSavedAsDraftAndReopensWithItsValues() throws Exception {
        Activity listing = openFromManage(R.id.ll_child_registration);
        Host.tap(listing.findViewById(R.id.ll_new_registration));
        Activity form = started(listing);
        View basics = page(form.findViewById(R.id.viewpager), 0);
        type(basics, R.id.et_name, "Tunga Millers");
        type(basics, R.id.et_mobile, "9845765432");
        Host.tap(basics.findViewById(R.id.radio_processor));
        Host.tap(basics.findViewById(R.id.ll_send_otp));
        passOtp(form, "9845765432", false);
        form.onBackPressed();
        Host.idle(300);
        Host.tap(dialogOfType(SweetAlertDialog.WARNING_TYPE).getButton(SweetAlertDialog.BUTTON_CONFIRM));
        assertTrue(form.isFinishing());

        Activity listingAgain = openFromManage(R.id.ll_child_registration);
        View draft = ((RecyclerView) listingAgain.findViewById(R.id.rv_registration_updates)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tunga Millers", text(draft, R.id.tv_client_name));
        Host.tap(draft.findViewById(R.id.ll_item_click));
        View reopened = page(started(listingAgain).findViewById(R.id.viewpager), 0);
        assertEquals("Tunga Millers", text(reopened, R.id.et_name));
        assertEquals("9845765432", text(reopened, R.id.et_mobile));
        assertTrue(((RadioButton) reopened.findViewById(R.id.radio_processor)).isChecked());
    }

    @Test
    public void aPartnershipRegisteredWithItsProofsIsSentAndReopensInItsOwnForm() throws Exception {
        Activity pending = openFromManage(R.id.ll_child_pending_registrations);
        Host.tap(pending.findViewById(R.id.ll_new_registration));
        Activity register = started(pending);
        Host.tap(register.findViewById(R.id.ll_parternership));
        Host.idle(500);
        RegisterIndividualFragment5 partnership = Host.find(((AppCompatActivity) register).getSupportFragmentManager(), RegisterIndividualFragment5.class);
        View form = partnership.getView();
        String[][] fields = {{"et_name", "Hemavathi Traders"}, {"et_phone", "9845009876"}, {"et_address", "Market Road, Hassan"},
                {"et_pin_code", "573201"}, {"et_designation", "Partner"}, {"et_bank_name", "Canara Bank"},
                {"et_account_holder_name", "Hemavathi Traders"}, {"et_account_no", "0412201001234"}, {"et_ifsc_code", "CNRB0001234"},
                {"et_company_name", "Hemavathi Traders"}, {"et_registered_address", "Market Road, Hassan"},
                {"et_state", "Karnataka"}, {"et_company_pin_code", "573201"}};
        for (String[] field : fields) {
            type(form, register.getResources().getIdentifier(field[0], "id", register.getPackageName()), field[1]);
        }
        int[] proofs = {R.id.rv_attachment_id_proof, R.id.rv_attachment_address_proof, R.id.rv_attachment_tin};
        for (int i = 0; i < proofs.length; i++) {
            Host.tap(((RecyclerView) form.findViewById(proofs[i])).findViewHolderForAdapterPosition(0).itemView);
            attachProof(register, "PRF-" + i);
        }
        Host.tap(form.findViewById(R.id.tv_submit));
        Host.until(() -> dialogOfType(SweetAlertDialog.SUCCESS_TYPE) != null);

        JsonObject registration = last("registrations");
        assertEquals("Hemavathi Traders", registration.get("cl_name").getAsString());
        assertEquals("2", registration.get("client_type").getAsString());
        assertEquals(3, Host.backend.handlers.matching("registration_documents", Map.of("reg_id", registration.get("reg_id").getAsString())).size());

        close(register);
        resume(pending);
        RecyclerView list = pending.findViewById(R.id.rv_pending_registrations);
        Host.tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity reopened = started(pending);
        RegisterIndividualFragment5 again = Host.find(((AppCompatActivity) reopened).getSupportFragmentManager(), RegisterIndividualFragment5.class);
        assertNotNull("reopened in the partnership form", again);
        assertEquals("Hemavathi Traders", text(again.getView(), R.id.et_name));
    }

    /** Each constitution's draft reopens in the form that saved it. */
    @Test
    public void eachConstitutionsDraftReopensInItsOwnForm() throws Exception {
        Activity pending = openFromManage(R.id.ll_child_pending_registrations);
        int[] tiles = {R.id.ll_sole_proprietorship, R.id.ll_parternership, R.id.ll_huf, R.id.ll_company, R.id.ll_llp};
        Class<?>[] forms = {RegisterIndividualFragment3.class, RegisterIndividualFragment5.class, RegisterIndividualFragment2.class,
                RegisterIndividualFragment.class, RegisterIndividualFragment4.class};
        for (int i = 0; i < tiles.length; i++) {
            Host.tap(pending.findViewById(R.id.ll_new_registration));
            Activity register = started(pending);
            Host.tap(register.findViewById(tiles[i]));
            Host.idle(500);
            // The first form is saved twice: a draft typed into the cleared form is a record of its own.
            for (int save = 0; save < (i == 0 ? 2 : 1); save++) {
                type(register.getWindow().getDecorView(), R.id.et_name, "Draft " + i);
                Host.tap(register.findViewById(R.id.iv_done));
                Host.until(() -> dialogOfType(SweetAlertDialog.SUCCESS_TYPE) != null);
                dialogOfType(SweetAlertDialog.SUCCESS_TYPE).dismiss();
                Host.idle(100);
            }
            close(register);
        }
        resume(pending);
        RecyclerView list = pending.findViewById(R.id.rv_pending_registrations);
        assertEquals("one draft a save", tiles.length + 1, list.getAdapter().getItemCount());
        for (int row = 0; row <= tiles.length; row++) {
            list.scrollToPosition(row);
            Host.idle(100);
            View item = list.findViewHolderForAdapterPosition(row).itemView;
            int saved = Integer.parseInt(text(item, R.id.tv_name).replace("Draft ", ""));
            Host.tap(item);
            Activity reopened = started(pending);
            Fragment form = ((AppCompatActivity) reopened).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals("Draft " + saved, forms[saved], form.getClass());
            close(reopened);
        }
    }

    @Test
    public void aFarmerRegisteredUnderAClientWithLookupsAndThreeDocumentsIsListedAndViewed() throws Exception {
        Activity listing = build(farmerListingIntent());
        Host.idle(800);
        Host.tap(listing.findViewById(R.id.ll_new_registration));
        ShadowActivity.IntentForResult opened = request(listing);
        Activity form = build(opened.intent);
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_farmer_name, "Shivappa Kori");
        type(root, R.id.et_aadhaar_no, "567890123456");
        type(root, R.id.et_mobile_no, "9845022334");
        Host.tap(form.findViewById(R.id.ll_date_picker));
        setDate(1981, 2, 14);
        type(root, R.id.et_registered_address, "Temple Street, Annigeri");
        type(root, R.id.et_pin_code, "582201");
        type(root, R.id.et_city, "Annigeri");
        type(root, R.id.et_land_in_acres, "3");
        type(root, R.id.et_land_address, "Survey 88, Annigeri");
        type(root, R.id.et_ifsc_code, "SBIN0040123");
        Host.until(() -> "State Bank of India".equals(text(root, R.id.et_bank_name)));
        assertEquals("Dharwad", text(root, R.id.et_district));
        type(root, R.id.et_account_no, "30099887766");
        choose(form.findViewById(R.id.at_account_type), 1);
        for (int photo : new int[]{R.id.iv_bank_attachmment, R.id.iv_aadhaar_attachment, R.id.iv_land_attachment}) {
            Host.idle(800);
            photoFromGallery(form.findViewById(photo), form);
        }
        Host.idle(800);
        Host.tap(form.findViewById(R.id.ll_submit));
        confirmSuccess();

        JsonObject farmer = last("farmers");
        assertEquals("Shivappa Kori", farmer.get("name").getAsString());
        assertEquals("Dharwad", farmer.get("district").getAsString());
        assertEquals(3, farmer.getAsJsonArray("docs").size());
        RecyclerView farmers = listing.findViewById(R.id.rv_registration);
        deliver(listing, opened, form);
        int registered = Host.backend.store.all("farmers").size();
        Host.until(() -> farmers.getAdapter().getItemCount() == registered);
        Host.idle(800);
        farmers.scrollToPosition(registered - 1);
        Host.idle(300);
        Host.tap(farmers.findViewHolderForAdapterPosition(registered - 1).itemView);
        View view = started(listing).getWindow().getDecorView();
        assertEquals("Shivappa Kori", text(view, R.id.et_farmer_name));
        assertEquals("30099887766", text(view, R.id.et_account_no));
    }

    /** The pincode and IFSC look-ups fill the form from what the directories hold, and refuse a code they do not hold. */
    @Test
    public void unknownPincodeAndIfscAreRefused() throws Exception {
        Activity listing = build(farmerListingIntent());
        Host.idle(800);
        Host.tap(listing.findViewById(R.id.ll_new_registration));
        Activity form = started(listing);
        View root = form.getWindow().getDecorView();
        type(root, R.id.et_pin_code, "999999");
        Host.until(() -> dialogOfType(SweetAlertDialog.ERROR_TYPE) != null);
        assertEquals("Invalid Pincode", dialogOfType(SweetAlertDialog.ERROR_TYPE).getTitleText());
        dialogOfType(SweetAlertDialog.ERROR_TYPE).dismiss();
        assertEquals(View.GONE, form.findViewById(R.id.ll_district_state).getVisibility());
        type(root, R.id.et_ifsc_code, "HDFC0009999");
        Host.until(() -> dialogOfType(SweetAlertDialog.ERROR_TYPE) != null);
        assertEquals("Invalid IFSC Code", dialogOfType(SweetAlertDialog.ERROR_TYPE).getTitleText());
        dialogOfType(SweetAlertDialog.ERROR_TYPE).dismiss();
        type(root, R.id.et_pin_code, "560001");
        Host.until(() -> "Bangalore".equals(text(root, R.id.et_district)));
        assertEquals("Karnataka", text(root, R.id.et_state));
    }

    @Test
    public void aCrfFarmerRegisteredWithBasicAndBankPagesIsListed() throws Exception {
        Activity farmers = openFromManage(R.id.ll_child_register_farmer);
        RecyclerView list = farmers.findViewById(R.id.rv_registration);
        int before = list.getAdapter().getItemCount();
        Host.idle(800);
        Host.tap(farmers.findViewById(R.id.ll_new_registration));
        ShadowActivity.IntentForResult opened = request(farmers);
        Activity form = build(opened.intent);
        ViewPager pager = form.findViewById(R.id.vp_entries);

        View basic = page(pager, 0);
        type(basic, R.id.et_farmer_name, "Manjunatha");
        type(basic, R.id.et_fathers_name, "Siddappa");
        type(basic, R.id.et_aadhaar_no, "678901234567");
        type(basic, R.id.et_mobile_no, "9880055667");
        type(basic, R.id.et_registered_address, "Bus Stand Road, Hunsur");
        type(basic, R.id.et_pin_code, "571105");
        Host.until(() -> "Hunsur".equals(text(basic, R.id.et_taluka)));
        type(basic, R.id.et_city, "Hunsur");
        choose(basic.findViewById(R.id.at_gender), 0);
        Host.tap(basic.findViewById(R.id.ll_date_picker));
        setDate(1975, 6, 1);
        Host.idle(800);
        photoFromGallery(((RecyclerView) basic.findViewById(R.id.rv_attachment)).findViewHolderForAdapterPosition(0).itemView, form);
        Host.idle(800);
        Host.tap(basic.findViewById(R.id.tv_submit));
        Host.until(() -> pager.getCurrentItem() == 1);

        View bank = page(pager, 1);
        Host.drawFrames(form, 500);
        type(bank, R.id.et_name, "Manjunatha");
        type(bank, R.id.et_ifsc_code, "CNRB0001234");
        Host.until(() -> "Canara Bank".equals(text(bank, R.id.et_bank_name)));
        type(bank, R.id.et_account_no, "0412108009876");
        choose(bank.findViewById(R.id.at_account_type), 0);
        Host.idle(800);
        photoFromGallery(bank.findViewById(R.id.iv_bank_attachmment), form);
        Host.idle(800);
        Host.tap(bank.findViewById(R.id.tv_submit));
        confirmSuccess();

        JsonObject farmer = last("crf_farmers");
        assertEquals("Manjunatha", farmer.get("applicant_name").getAsString());
        assertEquals("Hunsur", farmer.get("taluka").getAsString());
        assertEquals("1975-07-01", farmer.get("incorporation_date").getAsString());
        assertEquals(1, farmer.getAsJsonArray("docs").size());
        assertEquals("CNRB0001234", farmer.get("ifsc").getAsString());
        assertEquals("3801", farmer.get("fk_account_type").getAsString());
        deliver(farmers, opened, form);
        Host.until(() -> list.getAdapter().getItemCount() == before + 1);
        Host.idle(300);
        assertEquals("Unapproved", text(list.findViewHolderForAdapterPosition(before).itemView, R.id.tv_status));
    }

    @Test
    public void aFarmDrawnOnTheMapIsSavedUnderItsKhasraAndListed() throws Exception {
        Activity farms = openFarmer(R.id.ll_child_list_farm_mapping);
        assertEquals("Ramesh Gowda", text(farms.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView lands = farms.findViewById(R.id.rv_farms);
        int before = lands.getAdapter().getItemCount();
        Host.tap(farms.findViewById(R.id.tv_add_new_farm));
        ShadowActivity.IntentForResult opened = request(farms);
        Activity map = build(opened.intent);
        Host.idle(800);
        // a link to another site opens in the browser, not in the page that holds the bridge
        WebView web = map.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/");
        assertEquals("file:///android_asset/mapload.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, shadowOf(map).getNextStartedActivity().getAction());
        Host.tap(map.findViewById(R.id.fab_add));
        Host.idle(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_manual));
        Host.idle(300);

        // the page's part: the user's taps drawn, the page reports boundary, centre, area and length
        AreaMapV3Activity.MapJsBridge page = (AreaMapV3Activity.MapJsBridge) shadowOf((WebView) map.findViewById(R.id.web_view)).getJavascriptInterface("myInterface");
        page.onMapLoaded();
        page.setCoordinates("[{\"lat\":12.3200,\"lng\":76.2800},{\"lat\":12.3210,\"lng\":76.2800},{\"lat\":12.3210,\"lng\":76.2812}]");
        page.setCenterPoint("{\"lat\":12.3207,\"lng\":76.2804}");
        page.setArea("6540");
        page.setLength("390");
        Host.idle(800);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_save).getVisibility());
        Host.tap(map.findViewById(R.id.tv_save));
        Host.idle(800);
        Dialog khasra = ShadowDialog.getLatestDialog();
        type(khasra.findViewById(R.id.et_email).getRootView(), R.id.et_email, "KH-207");
        Host.tap(khasra.findViewById(R.id.tv_submit));
        confirmSuccess();

        JsonObject land = last("farmlands");
        assertEquals("KH-207", land.get("khsra_num").getAsString());
        assertEquals("1", land.get("crf_master_id").getAsString());
        assertEquals(0.654, land.get("area").getAsDouble(), 1e-9);
        assertEquals(3, land.getAsJsonArray("boundary").size());
        assertEquals("Ramesh Gowda", land.get("owner").getAsString());
        deliver(farms, opened, map);
        Host.until(() -> lands.getAdapter().getItemCount() == before + 1);

        // the seeded land redrawn: its boundary changes and the land is updated in place
        Host.tap(lands.findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.IntentForResult edit = request(farms);
        Activity editor = build(edit.intent);
        AreaMapV3Activity.MapJsBridge editPage = (AreaMapV3Activity.MapJsBridge) shadowOf((WebView) editor.findViewById(R.id.web_view)).getJavascriptInterface("myInterface");
        editPage.setCoordinates("[{\"lat\":12.3096,\"lng\":76.2897},{\"lat\":12.3110,\"lng\":76.2897},{\"lat\":12.3110,\"lng\":76.2910}]");
        editPage.setCenterPoint("{\"lat\":12.3105,\"lng\":76.2902}");
        editPage.setArea("8000");
        Host.idle(800);
        Host.tap(editor.findViewById(R.id.tv_save));
        Host.until(() -> dialogOfType(SweetAlertDialog.SUCCESS_TYPE) != null);
        JsonObject redrawn = Host.backend.store.find("farmlands", "khsra_num", "KH-101");
        assertEquals(0.8, redrawn.get("area").getAsDouble(), 1e-9);
        assertEquals(12.311, redrawn.getAsJsonArray("boundary").get(1).getAsJsonObject().get("lat").getAsDouble(), 1e-9);
    }

    /** The depositor and supplier pickers, started as the gate entries start them, hand back the row tapped. */
    @Test
    public void depositorAndSupplierPickersReturnTheChosenOne() throws Exception {
        WarehouseModel warehouse = new WarehouseModel();
        warehouse.wh_pid = "501";
        Class<?>[] pickers = {ActivitySelectDepositor.class, ActivitySelectSupplier.class};
        int[] searches = {R.id.et_search_depositor, R.id.et_search_supplier};
        String[] chosen = {"Sri Lakshmi Traders", "Cauvery Farm Produce"};
        for (int i = 0; i < pickers.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), pickers[i]).putExtra("warehouse", warehouse).putExtra("screen_type", 1);
            Activity picker = build(intent);
            type(picker.getWindow().getDecorView(), searches[i], chosen[i].substring(0, 5));
            RecyclerView rows = picker.findViewById(R.id.rv_depositor);
            Host.until(() -> rows.getAdapter().getItemCount() == 1);
            Host.idle(300);
            Host.tap(rows.findViewHolderForAdapterPosition(0).itemView);
            assertTrue(picker.isFinishing());
            DepositorModel result = shadowOf(picker).getResultIntent().getParcelableExtra("depositor_model_data");
            assertEquals(chosen[i], result.getDepositor_name());
        }
    }

    @Test
    public void aFarmSurveyWithAPhotoAndTheGpsFixIsSaved() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.3101);
        fix.setLongitude(76.2902);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).simulateLocation(fix);
        Activity survey = openFarmer(R.id.ll_child_farmer_survey);
        View form = survey.getWindow().getDecorView();
        int[] choices = {R.id.at_farm_land, R.id.at_crop_season, R.id.at_crop, R.id.at_variety, R.id.at_land_type,
                R.id.at_soil_fertility_status, R.id.at_irrigation_facility};
        for (int choice : choices) {
            choose(survey.findViewById(choice), 0);
        }
        type(form, R.id.et_seed, "HHB 67 certified");
        type(form, R.id.et_sown_area, "1.1");
        Host.idle(800);
        Host.tap(survey.findViewById(R.id.et_dos));
        setDate(2026, 5, 20);
        Host.idle(800);
        Host.tap(survey.findViewById(R.id.et_doh));
        setDate(2026, 9, 15);
        Host.idle(800);
        Host.tap(survey.findViewById(R.id.iv_bank_attachmment));
        answerWithPhoto(survey);
        Host.idle(800);
        Host.tap(survey.findViewById(R.id.ll_submit));
        Host.until(() -> dialogOfType(SweetAlertDialog.SUCCESS_TYPE) != null);

        JsonObject saved = last("surveys");
        assertEquals("1", saved.get("crf_master_id").getAsString());
        assertEquals("KH-101", saved.get("farmlandName").getAsString());
        assertEquals("Bajra", saved.get("cropName").getAsString());
        assertEquals("Kharif", saved.get("cropSeason").getAsString());
        assertEquals("Borewell", saved.get("irrigationFacility").getAsString());
        assertEquals(12.3101, saved.get("imageLat").getAsDouble(), 1e-9);
        assertTrue(saved.get("imagePath").getAsString().endsWith(".jpg"));
    }

    /** A page refused for a missing field shakes its form (the forms' root_layout) and stays. */
    @Test
    public void aRefusedPageShakesItsFormAndStays() throws Exception {
        Activity listing = openFromManage(R.id.ll_child_registration);
        Host.tap(listing.findViewById(R.id.ll_new_registration));
        Activity clientForm = started(listing);
        Host.tap(page(clientForm.findViewById(R.id.viewpager), 0).findViewById(R.id.ll_send_otp));
        // the run plays the shake to its end within the tap, which clears it; the view keeps the animations it was given
        assertTrue("shaken", !shadowOf((View) clientForm.findViewById(R.id.root_layout)).getAnimations().isEmpty());
        assertEquals(0, ((ViewPager) clientForm.findViewById(R.id.viewpager)).getCurrentItem());

        Activity pending = openFromManage(R.id.ll_child_pending_registrations);
        Host.tap(pending.findViewById(R.id.ll_new_registration));
        Activity register = started(pending);
        Host.tap(register.findViewById(R.id.ll_company));
        Host.idle(500);
        int sent = Host.backend.store.all("registrations").size();
        Host.tap(register.findViewById(R.id.tv_submit));
        assertTrue("shaken", !shadowOf((View) register.findViewById(R.id.root_layout)).getAnimations().isEmpty());
        Host.idle(500);
        assertEquals("nothing sent", sent, Host.backend.store.all("registrations").size());
    }

    // ---- helpers: the user's and the device's part ----

    /** What starts the client's farmers screen (nothing in the app does): app_data with the client's farmers, as the stand-in lists them. */
    private static Intent farmerListingIntent() {
        Client farmer = new Client();
        farmer.client_id = 1;
        farmer.setApplicant_name("Mallappa Hosamani");
        farmer.setAadhaar("234567890123");
        farmer.setContact("9845011001");
        AppData data = new AppData();
        data.setClients(new ArrayList<>(List.of(farmer)));
        return new Intent(RuntimeEnvironment.getApplication(), FarmerRegistrationsListingActivity.class).putExtra("app_data", data);
    }

    /** Sets the date in the date picker the screen shows and presses OK. */
    private static void setDate(int year, int month, int day) throws InterruptedException {
        Host.idle(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        Host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idle(300);
    }

    /** Opens the farmer list of this MANAGE row, finds the seeded farmer by mobile number and opens it. */
    private Activity openFarmer(int row) throws Exception {
        Activity farmers = openFromManage(row);
        ((SearchView) farmers.findViewById(R.id.search_view)).setQuery("9880012345", false);
        RecyclerView found = farmers.findViewById(R.id.rv_registration);
        Host.until(() -> found.getAdapter().getItemCount() == 1);
        Host.idle(300);
        Host.tap(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_click));
        Activity farmer = started(farmers);
        Host.idle(800);
        return farmer;
    }

    /** Signs in, opens the MANAGE tab and clicks the row; returns the activity that row starts. */
    private Activity openFromManage(int row) throws Exception {
        if (main == null) {
            main = Host.startMainActivity();
            HomeFragment2 home = Host.await(main, HomeFragment2.class);
            ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(2).select();
            manage = Host.await(main, ManageFragment.class);
        }
        Host.idle(800);
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what the start-up started
        }
        Host.drawFrames(main, 500);
        // the farmer procurement rows show once their section's header opens it
        View section = (View) manage.getView().findViewById(row).getParent().getParent();
        if (section.getId() == R.id.ll_farmer_procurement_options && section.getVisibility() != View.VISIBLE) {
            Host.tap(manage.getView().findViewById(R.id.ll_child_farmer_procurement));
            Host.drawFrames(main, 800);
        }
        Host.tap(manage.getView().findViewById(row));
        return started(main);
    }

    /** The activity started next (the host keeps one queue of started intents), built from its intent as Android would. */
    private Activity started(Activity caller) throws Exception {
        return build(request(caller).intent);
    }

    /** The next start the app asked the host for. */
    private static ShadowActivity.IntentForResult request(Activity caller) throws InterruptedException {
        Host.until(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** Creates, starts, resumes and shows the activity of this intent. */
    private Activity build(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent).setup();
        controllers.put(controller.get(), controller);
        Host.idle(300);
        return controller.get();
    }

    /** Hands the finished activity's result back to the one that asked for it. */
    private static void deliver(Activity caller, ShadowActivity.IntentForResult request, Activity finished) throws InterruptedException {
        assertTrue("closed with its result", finished.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.idle(300);
    }

    /** Runs the OTP page the form opened: with wrongFirst, a wrong OTP is refused first; then the texted one passes. */
    private void passOtp(Activity form, String mobile, boolean wrongFirst) throws Exception {
        ShadowActivity.IntentForResult request = request(form);
        Activity otpPage = build(request.intent);
        String otp = lastSms(mobile);
        if (wrongFirst) {
            type(otpPage.getWindow().getDecorView(), R.id.et_otp, otp.equals("1111") ? "2222" : "1111");
            Host.tap(otpPage.findViewById(R.id.tv_submit));
            Host.until(() -> shown(otpPage, "Invalid OTP"));
            assertTrue("a wrong OTP is refused", !otpPage.isFinishing());
        }
        type(otpPage.getWindow().getDecorView(), R.id.et_otp, otp);
        Host.tap(otpPage.findViewById(R.id.tv_submit));
        Host.until(otpPage::isFinishing);
        deliver(form, request, otpPage);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the picker the caller started for a result, taps its row at this position and hands the choice back. */
    private void pick(Activity caller, int position) throws Exception {
        ShadowActivity.IntentForResult request = request(caller);
        Activity picker = build(request.intent);
        RecyclerView list = findList(picker.getWindow().getDecorView());
        list.scrollToPosition(position);
        Host.idle(100);
        Host.tap(list.findViewHolderForAdapterPosition(position).itemView);
        deliver(caller, request, picker);
    }

    /** Runs the attachment screen the caller opened: the first proof type when offered, the number and a photo. */
    private void attachProof(Activity caller, String number) throws Exception {
        ShadowActivity.IntentForResult request = request(caller);
        Activity screen = build(request.intent);
        AutoCompleteTextView proofType = screen.findViewById(R.id.et_attachment_type);
        if (proofType.getAdapter() != null) {
            choose(proofType, 0);
        }
        type(screen.getWindow().getDecorView(), R.id.et_attachment_id, number);
        photoFromGallery(((RecyclerView) screen.findViewById(R.id.rv_attachment)).findViewHolderForAdapterPosition(0).itemView, screen);
        Host.tap(screen.findViewById(R.id.tv_submit));
        deliver(caller, request, screen);
    }

    /** Ends the activity as leaving it does (paused, stopped, destroyed). */
    private void close(Activity activity) throws InterruptedException {
        controllers.remove(activity).pause().stop().destroy();
        Host.idle(200);
    }

    /** Brings the activity back to the front (paused and resumed). */
    private void resume(Activity activity) throws InterruptedException {
        controllers.get(activity).pause().resume();
        Host.idle(300);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Taps the photo control, then the gallery in the sheet it opens, and answers with a photo. */
    private void photoFromGallery(View control, Activity screen) throws Exception {
        Host.tap(control);
        Host.idle(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery));
        answerWithPhoto(screen);
    }

    /** Waits for the success dialog and taps its confirm button. */
    private static void confirmSuccess() throws InterruptedException {
        Host.until(() -> dialogOfType(SweetAlertDialog.SUCCESS_TYPE) != null);
        Host.tap(dialogOfType(SweetAlertDialog.SUCCESS_TYPE).getButton(SweetAlertDialog.BUTTON_CONFIRM));
    }

    /** Answers the gallery or camera the caller opened with a small photo file. */
    private void answerWithPhoto(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = request(caller);
        File photo = new File(caller.getCacheDir(), "photo" + (++photos) + ".jpg");
        if (Intent.ACTION_PICK.equals(request.intent.getAction())) {
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        } else {
            Files.write(new File(com.dorralix.starnova.core.Constants.CAPTURED_IMAGE_PATH).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, (byte) 0xFF, (byte) 0xD9});
            shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        }
        Host.idle(300);
    }

    /** Picks the drop-down's item at this position, as a tap on it does. */
    private static void choose(AutoCompleteTextView view, int position) throws InterruptedException {
        view.requestFocus();
        view.showDropDown();
        Host.idle(300);
        view.setListSelection(position);
        view.performCompletion();
        Host.idle(300);
    }

    private static View page(ViewPager pager, int position) {
        return fragment(pager, position).getView();
    }

    private static Fragment fragment(ViewPager pager, int position) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The OTP last texted to this mobile number (the SMS gateway's outbox). */
    private static String lastSms(String mobile) throws Exception {
        Host.until(() -> Host.backend.outbox().exists());
        List<String> texts = Files.readAllLines(Host.backend.outbox().toPath());
        String otp = null;
        for (String line : texts) {
            String[] fields = line.split("\t");
            if (fields[1].equals(mobile)) {
                otp = fields[2].replaceAll("\\D", "");
            }
        }
        assertNotNull("OTP texted to " + mobile, otp);
        return otp;
    }

    /** The newest record of a collection on the stand-in. */
    private static JsonObject last(String collection) throws Exception {
        JsonArray items = Host.backend.store.all(collection);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** Whether a text shows in the activity's window (a snackbar's, say). */
    private static boolean shown(Activity activity, String text) {
        return contains(activity.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The showing message dialog of this type, or null. */
    private static SweetAlertDialog dialogOfType(int type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof SweetAlertDialog && dialog.isShowing() && ((SweetAlertDialog) dialog).getAlertType() == type
                ? (SweetAlertDialog) dialog : null;
    }

    /** Waits up to 15 seconds for the condition, letting the main thread run meanwhile. */}
