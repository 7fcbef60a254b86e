package com.dorralix.starnova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.activity.CommodityTestingFormActivity;
import com.dorralix.starnova.activity.LabRequest.LabRequestActivity;
import com.dorralix.starnova.activity.LabRequest.LabRequestListingActivity;
import com.dorralix.starnova.activity.LabRequest.LabRequestView;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.audit.AuditQuestionsActivity;
import com.dorralix.starnova.activity.audit.WarehouseAuditActivity;
import com.dorralix.starnova.activity.commodity_testing.CameraCommodityTestingActivity;
import com.dorralix.starnova.activity.proposal_inspection.GodownDetailsActivity;
import com.dorralix.starnova.activity.proposal_inspection.ProposalFormActivity;
import com.dorralix.starnova.activity.proposal_inspection.ProposalListActivity;
import com.dorralix.starnova.activity.proposal_inspection.StructureDetailsActivity;
import com.dorralix.starnova.views.transforms.CollectionPicker;
import com.dorralix.starnova.activity.PickCommodityActivity;
import com.dorralix.starnova.activity.UploadedCommodityActivity;
import com.dorralix.starnova.activity.UploadedCommodityDetailsActivity;
import com.dorralix.starnova.activity.commodity_testing.AgribazaarCommodityTesting;
import com.dorralix.starnova.activity.commodity_testing.CommodityPredictionDetailActivity;
import com.dorralix.starnova.activity.commodity_testing.UploadedCommodityListActivity;
import com.dorralix.starnova.activity.commodity_testing.UploadedLabCommodityActivity;
import com.dorralix.starnova.activity.mandi_price.AddMandiPriceActivity;
import com.dorralix.starnova.activity.mandi_price.MandiPriceFormActivity;
import com.dorralix.starnova.activity.mandi_price.SelectMandiActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CommodityTestingModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.pedant.SweetAlert.SweetAlertDialog;
import unnamed.AppDatabaseHelper;
import unnamed.AuditActionFragment;
import unnamed.BasicDetailFragment;
import unnamed.DateUtils2;
import unnamed.HomeFragment2;
import unnamed.ManageFragment;
import unnamed.NewProcess;
import unnamed.SalesLeadFragment;
import unnamed.TabPagerAdapter;
import unnamed.TagWarehouseFragment;
import unnamed.TestDetailFragment;

/**
 * Warehouse field work, labs and quality: each job from MainActivity's MANAGE tab against the
 * backend stand-in, signed in as employee 201 (every MANAGE row), standing at warehouse 503.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldWorkTest {

    @Rule
    public final NewProcess newProcess = new NewProcess();

    @Before
    public void start() throws Exception {
        Host.startBackend();
        Host.signIn("b7d2e4a9201c6f3a");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String feature : new String[]{PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(feature, true);
        }
        standAt(15.3951, 75.1012);
    }

    @Test
    public void taggingAWarehouseStoresTheDevicePosition() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_warehouse);
        TagWarehouseFragment tag = Host.find(manage.getChildFragmentManager(), TagWarehouseFragment.class);
        AutoCompleteTextView search = tag.getView().findViewById(R.id.et_ware_house_);
        search.setText("Amargol");
        await(() -> tag.warehouses.size() == 1);
        pick(search, 0);
        // A pick that is typed over is dropped: submit asks for a warehouse again.
        search.setText("Amargo");
        Host.tap(tag.getView().findViewById(R.id.tv_submit));
        assertEquals("Select a warehouse", String.valueOf(((TextInputLayout) tag.getView().findViewById(R.id.til_ware_house_)).getError()));
        Host.idle(1500);
        pick(search, 0);
        Host.tap(tag.getView().findViewById(R.id.tv_submit));

        awaitDialog("Success!");
        JsonObject warehouse = Host.backend.store.find("warehouses", "wh_pid", "503");
        assertEquals(MainActivity.lastLocation.getLatitude(), warehouse.get("lat").getAsDouble(), 1e-9);
        assertEquals(MainActivity.lastLocation.getLongitude(), warehouse.get("lng").getAsDouble(), 1e-9);
    }

    @Test
    public void warehouseTaggedFromTheSidePanelGoesBackToTheHomeScreen() throws Exception {
        MainActivity activity = (MainActivity) manage().requireActivity();
        activity.slidingPanel.openPane();
        Host.drawFrames(activity, 1000);
        Host.tap(((RecyclerView) activity.findViewById(R.id.rv_navigation)).findViewHolderForAdapterPosition(1).itemView);
        Host.drawFrames(activity, 1000);
        TagWarehouseFragment tag = Host.await(activity, TagWarehouseFragment.class);
        AutoCompleteTextView search = tag.getView().findViewById(R.id.et_ware_house_);
        search.setText("Amargol");
        await(() -> tag.warehouses.size() == 1);
        pick(search, 0);
        Host.tap(tag.getView().findViewById(R.id.tv_submit));

        awaitDialog("Success!").dismiss();
        assertNotNull("home screen shown again", Host.await(activity, HomeFragment2.class));
    }

    @Test
    public void salesLeadIsSavedWithTheDeviceLocation() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_sales_lead);
        SalesLeadFragment lead = await(() -> Host.find(manage.getChildFragmentManager(), SalesLeadFragment.class));
        View form = lead.getView();
        pick(form.findViewById(R.id.et_lead_type), 1);
        ((EditText) form.findViewById(R.id.et_customer_name)).setText("Basava Traders");
        ((EditText) form.findViewById(R.id.et_phone)).setText("9845012345");
        ((EditText) form.findViewById(R.id.et_comments)).setText("Needs 500 MT storage");
        gpsFix();
        Host.tap(form.findViewById(R.id.tv_submit));

        awaitDialog("Success");
        JsonArray leads = Host.backend.store.all("sales_leads");
        JsonObject saved = leads.get(leads.size() - 1).getAsJsonObject();
        assertEquals("2", saved.get("sale_id").getAsString());
        assertEquals("Basava Traders", saved.get("customer_name").getAsString());
        assertEquals("201", saved.get("fk_emp_id").getAsString());
        assertEquals(15.3951, saved.get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void mandiPriceOutsideTheVarietyRangeIsRefusedThenOneInsideIsLogged() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_market_price);
        AddMandiPriceActivity log = next(AddMandiPriceActivity.class);
        int logged = log.listings.size();
        Host.tap(log.findViewById(R.id.ll_new_mandi));
        MandiPriceFormActivity form = next(MandiPriceFormActivity.class);
        chooseMandi(form, 1);
        pick(form.commodityInput, 0);
        // another mandi: its commodities are offered in the field that kept the focus
        chooseMandi(form, 0);
        await(() -> form.commodities.size() == 2);
        pick(form.commodityInput, 0);
        await(() -> form.varietyInput.isEnabled());
        pick(form.varietyInput, 1);
        ((EditText) form.findViewById(R.id.et_min_price)).setText("1700");
        ((EditText) form.findViewById(R.id.et_max_price)).setText("2000");
        ((EditText) form.findViewById(R.id.et_arrival)).setText("85");
        Host.tap(form.findViewById(R.id.ll_submit));
        Host.idle(300);
        assertTrue(snackbar(form).startsWith("Incorrect minimum price"));

        ((EditText) form.findViewById(R.id.et_min_price)).setText("1950");
        Host.tap(form.findViewById(R.id.ll_submit));
        awaitDialog("Success");
        JsonArray prices = Host.backend.store.all("mandi_prices");
        JsonObject saved = prices.get(prices.size() - 1).getAsJsonObject();
        assertEquals("Hubballi APMC", saved.get("mandi_name").getAsString());
        assertEquals("Hybrid Maize", saved.get("variety_name").getAsString());
        assertEquals(1950, saved.get("min_price").getAsDouble(), 0);
        back(log);
        await(() -> log.listings.size() == logged + 1);
    }

    @Test
    public void grainPictureIsAnalysedAndItsResultShown() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_pick_commodity);
        UploadedCommodityActivity uploads = next(UploadedCommodityActivity.class);
        int uploaded = uploads.commodities.size();
        Host.tap(uploads.findViewById(R.id.tv_image_upload));
        PickCommodityActivity pick = next(PickCommodityActivity.class);
        pick(pick.commodityInput, 2);
        Host.tap(pick.findViewById(R.id.ll_image_upload));
        Host.idle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.tap(sheet.findViewById(R.id.ll_gallery));
        File sample = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "maize.png"), 30);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(sample)));
        Host.tap(pick.findViewById(R.id.iv_done));
        awaitDialog("Success");

        back(uploads);
        await(() -> uploads.commodities.size() == uploaded + 1);
        RecyclerView list = uploads.findViewById(R.id.rv_upload_commodity);
        Host.tap(Host.row(list, uploaded).findViewById(R.id.ll_choose_commodity));
        UploadedCommodityDetailsActivity result = next(UploadedCommodityDetailsActivity.class);
        assertEquals("Maize", result.commodityParams.get(0).getName());
        assertEquals(75, result.commodityParams.get(0).getPercent(), 0.01);
        assertEquals(25, result.commodityParams.get(1).getPercent(), 0.01);
    }

    @Test
    public void newPredictionIsListedUnderItsCommodityAndShown() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_agribazaar_test);
        UploadedLabCommodityActivity commodities = next(UploadedLabCommodityActivity.class);
        Host.tap(commodities.findViewById(R.id.tv_image_upload));
        AgribazaarCommodityTesting testing = next(AgribazaarCommodityTesting.class);
        pick(testing.commodityInput, 1);
        Host.tap(testing.findViewById(R.id.ll_image_upload));
        Host.idle(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera));
        photograph(testing);
        await(() -> testing.currentLocation != null);
        Host.tap(testing.findViewById(R.id.iv_done));
        await(() -> "Results".contentEquals(testing.messageView.getText()));
        assertEquals("Good", testing.predictions.get(0).getName());

        RecyclerView names = commodities.findViewById(R.id.rv_uploaded_commodity);
        Host.tap(Host.row(names, 1));
        UploadedCommodityListActivity list = next(UploadedCommodityListActivity.class);
        RecyclerView results = list.findViewById(R.id.rv_upload_commodity);
        View made = Host.row(results, results.getAdapter().getItemCount() - 1);
        String listed = ((TextView) made.findViewById(R.id.tv_date)).getText().toString();
        Host.tap(made.findViewById(R.id.ll_choose_commodity));
        CommodityPredictionDetailActivity detail = next(CommodityPredictionDetailActivity.class);
        assertEquals("Tur", detail.commodityModel.getCommodity());
        assertEquals(15.3951, detail.commodityModel.getLatitude(), 1e-9);
        // the list and the detail show the time it was made at on the phone
        Host.assertShowsNow(DateUtils2.DATE_TIME_12H_FORMAT, listed);
        Host.assertShowsNow(DateUtils2.DATE_TIME_12H_FORMAT, ((TextView) detail.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void auditOfTwoQuestionsIsAnsweredOneWithAPhotoAndNoneStaysOpen() throws Exception {
        standAtWarehouse503(20);
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_audit);
        WarehouseAuditActivity audit = next(WarehouseAuditActivity.class);
        pick(audit.warehouseInfoView, 0);
        await(() -> audit.operationsSupervisorLayout.getVisibility() == View.VISIBLE);
        pick(audit.operationsExecutiveView, 0);
        pick(audit.supervisorView, 0);
        assertEquals("a supervisor manages someone", 202, audit.selectedSupervisor.getEmp_id());
        Host.tap(audit.submitButton);
        AuditQuestionsActivity questions = next(AuditQuestionsActivity.class);

        AuditActionFragment first = page(questions, 0);
        Host.tap(first.getView().findViewById(R.id.rb_no));
        await(() -> first.descriptions.size() == 2);
        pick(first.answerAutoComplete, 1);
        first.answerEditText.setText("2 extinguishers missing");
        Host.tap(first.getView().findViewById(R.id.ll_next));
        await(() -> questions.viewPager.getCurrentItem() == 1);
        Host.drawFrames(questions, 500);

        AuditActionFragment last = page(questions, 1);
        Host.tap(last.getView().findViewById(R.id.rb_yes));
        RecyclerView photos = last.getView().findViewById(R.id.rv_multiple_attachments);
        Host.tap(Host.row(photos, 0).findViewById(R.id.iv_original_image));
        Host.idle(300);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera));
        photograph(questions);
        await(() -> last.attachments.size() == 2);
        Host.tap(last.getView().findViewById(R.id.ll_next));
        Host.tap(awaitDialog("Success").findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(questions.isFinishing());

        JsonArray answers = Host.backend.store.all("audit_answers");
        JsonObject missing = answers.get(answers.size() - 2).getAsJsonObject();
        JsonObject withPhoto = answers.get(answers.size() - 1).getAsJsonObject();
        assertEquals("2", missing.get("action_status").getAsString());
        assertEquals("12", missing.get("q_d_id").getAsString());
        assertEquals("2 extinguishers missing", missing.get("description_text_mobile").getAsString());
        assertEquals("1", withPhoto.get("action_status").getAsString());
        String photo = withPhoto.getAsJsonArray("img_path").get(0).getAsString();
        assertTrue(new File(Host.backend.runDir, "s3/field-audit-uploads/gts/" + photo.substring(photo.lastIndexOf('/') + 1)).isFile());
        back(audit);
        Host.tap(audit.submitButton);
        awaitDialog("No more questions left!");
    }

    @Test
    public void auditStartsOnlyWithin200MetresOfTheWarehouse() throws Exception {
        standAtWarehouse503(1100);
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_audit);
        WarehouseAuditActivity audit = next(WarehouseAuditActivity.class);
        pick(audit.warehouseInfoView, 0);

        assertTrue(awaitDialog("Error").getContentText().startsWith("you are 1."));
        assertEquals(null, audit.selectedWarehouse);
        Host.idle(500);
        assertEquals("no staff fetched", View.GONE, audit.operationsSupervisorLayout.getVisibility());
    }

    @Test
    public void salesLeadWithAnInvalidMobileNumberIsNotSent() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_sales_lead);
        SalesLeadFragment lead = await(() -> Host.find(manage.getChildFragmentManager(), SalesLeadFragment.class));
        View form = lead.getView();
        int leads = Host.backend.store.all("sales_leads").size();
        pick(form.findViewById(R.id.et_lead_type), 0);
        ((EditText) form.findViewById(R.id.et_customer_name)).setText("Basava Traders");
        ((EditText) form.findViewById(R.id.et_phone)).setText("98450");
        Host.tap(form.findViewById(R.id.tv_submit));
        Host.idle(1000);

        assertEquals("Invalid Mobile Number", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_phone)).getError()));
        assertEquals(leads, Host.backend.store.all("sales_leads").size());
    }

    @Test
    public void labRequestIsViewedAndOneGoesThroughItsThreeSteps() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_labs);
        LabRequestListingActivity requests = next(LabRequestListingActivity.class);
        await(() -> requests.requests.size() == 2);
        RecyclerView list = requests.findViewById(R.id.rv_registration_updates);
        Host.tap(Host.row(list, 1).findViewById(R.id.ll_item_click));
        LabRequestView view = next(LabRequestView.class);
        assertEquals("Approved", view.statusText.getText().toString());
        assertEquals("Amargol In-house Lab", view.labNameField.getText().toString());
        assertEquals("11.2", view.qualityParams.get(0).getValue());

        Host.tap(requests.findViewById(R.id.ll_new_registration));
        LabRequestActivity wizard = next(LabRequestActivity.class);
        View search = wizard.pagerAdapter.getItem(0).getView();
        CollectionPicker types = search.findViewById(R.id.collection_item_picker);
        await(() -> types.getChildCount() == 2);
        Host.tap(types.getChildAt(0));
        RecyclerView searchIds = search.findViewById(R.id.rv_id);
        await(() -> searchIds.getAdapter().getItemCount() == 2);
        Host.tap(Host.row(searchIds, 1).findViewById(R.id.tv_search_id));
        AutoCompleteTextView cisNo = search.findViewById(R.id.at_suggestion_id);
        cisNo.setText("0017");
        await(() -> cisNo.getAdapter().getCount() == 1);
        pick(cisNo, 0);
        await(() -> search.findViewById(R.id.ll_commodity_detail).getVisibility() == View.VISIBLE);
        Host.tap(search.findViewById(R.id.ll_next));
        await(() -> wizard.viewPager.getCurrentItem() == 1);
        Host.drawFrames(wizard, 500);

        BasicDetailFragment basic = (BasicDetailFragment) wizard.pagerAdapter.getItem(1);
        await(() -> basic.sampleConditions.size() == 2);
        Host.tap(basic.collectionPicker.getChildAt(0));
        await(() -> basic.labs.size() == 1);
        pick(basic.labNameInput, 0);
        basic.sampleDrawnInput.setText("S. Kulkarni");
        pick(basic.sampleConditionInput, 0);
        basic.sampleQualityInput.setText("2.5");
        // a request that the server does not hold is refused, and the wizard stays on this step
        int requestId = wizard.labRequestData.getId();
        wizard.labRequestData.setId(9999);
        Host.tap(basic.nextButton);
        awaitDialog("Failed!").dismiss();
        assertEquals(1, wizard.viewPager.getCurrentItem());
        wizard.labRequestData.setId(requestId);
        Host.idle(800);
        Host.tap(basic.nextButton);
        await(() -> wizard.viewPager.getCurrentItem() == 2);
        Host.drawFrames(wizard, 500);

        TestDetailFragment test = (TestDetailFragment) wizard.pagerAdapter.getItem(2);
        await(() -> test.qualityParameters.size() == 3);
        for (int i = 0; i < 3; i++) {
            int row = i;
            test.recyclerView.scrollToPosition(i);
            RecyclerView.ViewHolder parameter = await(() -> test.recyclerView.findViewHolderForAdapterPosition(row));
            ((EditText) parameter.itemView.findViewById(R.id.et_param_value)).setText("1" + i);
        }
        test.remarkInput.setText("Fit for storage");
        Host.tap(test.commodityImage);
        photograph(wizard);
        await(() -> test.attachment != null);
        Host.idle(800);
        Host.tap(test.nextButton);
        awaitDialog("Success");

        JsonObject done = Host.backend.store.find("lab_requests", "id", "3101");
        assertEquals(3, done.get("request_status").getAsInt());
        assertEquals("641", done.get("mode_of_testing").getAsString());
        assertEquals("2.5", done.get("sample_qty").getAsString());
        assertEquals(3, done.getAsJsonArray("quality_parameters").size());
        assertTrue(new File(Host.backend.runDir, "s3/" + Constants.CRF_BUCKET + "/" + done.get("image_path").getAsString()).isFile());
    }

    @Test
    public void captureSessionPicturesAreUploadedAndTheSessionSent() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_agribazaar_test_commodity);
        CommodityTestingFormActivity form = next(CommodityTestingFormActivity.class);
        pick(form.commodityInput, 2);
        pick(form.varietyInput, 3);
        form.captureSecondsInput.setText("3");
        Host.tap(form.itemPicker.getChildAt(0));
        Host.tap(form.findViewById(R.id.tv_submit));
        CameraCommodityTestingActivity camera = next(CameraCommodityTestingActivity.class);
        Host.tap(camera.captureButton);
        // a picture of the session whose write failed: its record is pending, its file is gone
        CommodityTestingModel lost = new CommodityTestingModel();
        lost.setImage_path(new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.jpg").getPath());
        lost.setCommodity("Maize");
        lost.setVariety("Yellow");
        lost.setSession_id(camera.sessionId);
        lost.setParameters("1");
        AppDatabaseHelper.getInstance().insertCommodityTesting(lost);
        Host.idle(100);
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        await(() -> camera.uploadedCount == 1);
        Host.tap(camera.findViewById(R.id.tv_end_session));
        awaitDialog("Success");

        JsonArray sessions = Host.backend.store.all("ml_sessions");
        JsonObject session = sessions.get(sessions.size() - 1).getAsJsonObject();
        assertEquals("Maize", session.get("commodity").getAsString());
        assertEquals("Yellow", session.get("variety_id").getAsString());
        assertEquals(camera.sessionId, session.get("session_id").getAsString());
        assertEquals(1, session.getAsJsonArray("images").size());
        JsonObject image = session.getAsJsonArray("images").get(0).getAsJsonObject();
        assertEquals("1", image.getAsJsonArray("tags").get(0).getAsString());
        assertTrue(image.get("image_path").getAsString().contains("/Maize/Yellow/IMAGE"));
    }

    @Test
    public void proposalInspectionWithTwoGodownsIsSent() throws Exception {
        ManageFragment manage = manage();
        click(manage, R.id.ll_child_proposal_inspection);
        ProposalListActivity proposals = next(ProposalListActivity.class);
        int waiting = proposals.proposals.size();
        RecyclerView list = proposals.findViewById(R.id.rv_registration);
        Host.tap(Host.row(list, 0));
        ProposalFormActivity form = next(ProposalFormActivity.class);
        String proposalId = form.proposal.getProposal_id();

        pick(form.findViewById(R.id.ac_wh_type), 0);
        await(() -> form.structureAdapter.getCount() == 2);
        pick(form.findViewById(R.id.ac_structure_type), 0);
        pick(form.findViewById(R.id.ac_lnk_type), 1);
        form.quantityField.setText("1200");
        pick(form.commoditySearchView, 0);
        tap(form, R.id.rb_factory_premises_no, R.id.rb_licenced_yes, R.id.rb_countable_yes, R.id.rb_deep_digging_yes, R.id.rb_dunnage_yes);

        Host.tap(form.findViewById(R.id.ll_add_structure_details));
        StructureDetailsActivity structure = next(StructureDetailsActivity.class);
        for (int field : new int[]{R.id.ac_flooring_type, R.id.ac_structure_type, R.id.ac_wall_type, R.id.ac_door_type, R.id.ac_roof_type}) {
            pick(structure.findViewById(field), 0);
        }
        int[] counts = {R.id.et_plinth_height, R.id.et_no_of_doors, R.id.et_no_of_locks, R.id.et_no_of_windows, R.id.et_no_of_ventilators};
        for (int field : counts) {
            ((EditText) structure.findViewById(field)).setText("3");
        }
        ((EditText) structure.findViewById(R.id.et_compound_wall_type)).setText("Brick");
        tap(structure, R.id.rb_cracks_no, R.id.rb_lock_functional_yes, R.id.rb_windows_yes, R.id.rb_ventilators_yes, R.id.rb_wall_yes,
                R.id.rb_wh_clean_yes, R.id.rb_leakage_no, R.id.rb_drainage_yes, R.id.rb_electricity_yes, R.id.rb_compound_wall_yes,
                R.id.rb_compound_gate_yes);
        Host.tap(structure.findViewById(R.id.tv_submit));
        returnTo(form, structure);

        for (String godownNo : new String[]{"G1", "G2"}) {
            Host.tap(form.findViewById(R.id.ll_add_godown_details));
            GodownDetailsActivity godown = next(GodownDetailsActivity.class);
            godown.idInput.setText(godownNo);
            godown.lengthInput.setText("40");
            godown.breadthInput.setText("25");
            godown.heightInput.setText("8");
            godown.capacityInput.setText("800");
            Host.tap(godown.submitView);
            returnTo(form, godown);
        }
        for (int photos : new int[]{R.id.rv_inspection_attachment, R.id.rv_external_attachment, R.id.rv_inside_attachment,
                R.id.rv_roof_attachment, R.id.rv_floor_attachment}) {
            RecyclerView attachments = form.findViewById(photos);
            Host.tap(Host.row(attachments, 0).findViewById(R.id.rl_item));
            photograph(form);
            Host.idle(200);
        }
        gpsFix();
        Host.tap(form.findViewById(R.id.ll_submit));
        Host.tap(awaitDialog("Success").findViewById(cn.pedant.SweetAlert.R.id.confirm_button));

        JsonObject inspection = Host.backend.store.find("proposal_inspections", "proposal_id", proposalId);
        assertEquals(2, inspection.getAsJsonArray("godown").size());
        assertEquals("G2", inspection.getAsJsonArray("godown").get(1).getAsJsonObject().get("godown_no").getAsString());
        assertEquals(3, inspection.getAsJsonObject("structure").get("no_of_doors").getAsInt());
        JsonObject proposal = inspection.getAsJsonObject("proposal");
        assertEquals(5, proposal.getAsJsonArray("attachments").size());
        assertEquals(15.3951, proposal.get("lat").getAsDouble(), 1e-9);
        assertEquals("1", proposal.getAsJsonArray("commodity_name").get(0).getAsString());
        returnTo(proposals, form);
        await(() -> proposals.proposalAdapter.getItemCount() == waiting - 1);
    }

    static double latitude, longitude;

    /** Stands this many metres north of warehouse 503 as the stand-in holds it. */
    static void standAtWarehouse503(double metres) throws Exception {
        JsonObject warehouse = Host.backend.store.find("warehouses", "wh_pid", "503");
        standAt(warehouse.get("lat").getAsDouble() + metres / 111195, warehouse.get("lng").getAsDouble());
    }

    /** The device stands here from now on. */
    static void standAt(double latitude, double longitude) throws InterruptedException {
        FieldWorkTest.latitude = latitude;
        FieldWorkTest.longitude = longitude;
        gpsFix();
    }

    /** As a phone's GPS does from time to time: a fix where the device stands, the provider on. */
    static void gpsFix() throws InterruptedException {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        Host.idle(100);
    }

    /** MainActivity started, its MANAGE tab shown. */
    static ManageFragment manage() throws Exception {
        MainActivity activity = Host.startMainActivity();
        HomeFragment2 home = Host.await(activity, HomeFragment2.class);
        ((TabLayout) home.getView().findViewById(R.id.tabs)).getTabAt(2).select();
        ManageFragment manage = Host.await(activity, ManageFragment.class);
        // the pager slides to the tab as frames are drawn
        Host.drawFrames(activity, 800);
        gpsFix();
        return manage;
    }

    static void click(Fragment fragment, int row) throws InterruptedException {
        View view = fragment.getView().findViewById(row);
        assertTrue("row shown", ((View) view.getParent()).getVisibility() == View.VISIBLE);
        Host.tap(view);
        Host.idle(300);
    }

    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The activity the app started last, created from its intent. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        // intents for other apps (camera, gallery) are answered where the app asks for their result
        Intent intent = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started == null || started.getComponent() != null ? started : null;
        });
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        Host.idle(500);
        gpsFix();
        return controller.get();
    }

    /** The screen the user comes back to, as when the one above it closes. */
    static void back(Activity activity) throws InterruptedException {
        controllers.get(activity).pause().resume();
        Host.idle(300);
    }

    /** Picks the row at this position of the field's drop-down, as a tap does. */
    static void pick(AutoCompleteTextView field, int position) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle(300);
        if (!field.isPopupShowing()) {
            field.showDropDown();
        }
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // the row is scrolled into the drop-down's view, where it is tapped
        ListView list = popup.getListView();
        list.setSelection(position);
        Host.idle(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row offered", row != null && row.isShown() && row.getHeight() > 0);
        assertTrue("row tapped", popup.performItemClick(position));
        Host.idle(300);
    }

    /** A picture of grain: the left share of its width light yellow, the rest dark. */
    static File picture(File file, int grainColumns) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, x < grainColumns ? 0xE0C060 : 0x202020);
            }
        }
        file.getParentFile().mkdirs();
        ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** Picks the mandi at this position of the mandi list the form opens. */
    static void chooseMandi(MandiPriceFormActivity form, int position) throws Exception {
        Host.tap(form.findViewById(R.id.ll_mandi));
        SelectMandiActivity mandis = next(SelectMandiActivity.class);
        Host.tap(Host.row(mandis.findViewById(R.id.rv_mandi_list), position));
        returnTo(form, mandis);
        await(() -> form.commodityInput.isEnabled());
    }

    /** Taps these buttons of the screen. */
    static void tap(Activity activity, int... buttons) throws InterruptedException {
        for (int button : buttons) {
            Host.tap(activity.findViewById(button));
        }
    }

    /** As the camera app does: takes a picture into the file the app named and reports it taken. */
    static void photograph(Activity activity) throws Exception {
        Host.idle(200);
        picture(new File(Constants.CAPTURED_IMAGE_PATH), 30);
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, new Intent());
        Host.idle(300);
    }

    /** The child screen has finished: its result goes back to the screen that started it. */
    static void returnTo(Activity caller, Activity child) throws InterruptedException {
        assertTrue("finished", child.isFinishing());
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(300);
    }

    /** The fragment of the pager's page. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(AuditQuestionsActivity activity, int index) {
        return (T) ((TabPagerAdapter) activity.viewPager.getAdapter()).getItem(index);
    }

    static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : String.valueOf(text.getText());
    }

    static SweetAlertDialog awaitDialog(String title) throws Exception {
        return await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof SweetAlertDialog && dialog.isShowing() && title.equals(((SweetAlertDialog) dialog).getTitleText())) {
                    return (SweetAlertDialog) dialog;
                }
            }
            return null;
        });
    }

    interface Probe<T> {
        T get() throws Exception;
    }

    /** Waits up to 20 seconds for a non-null value (or true). */
    static <T> T await(Probe<T> probe) throws Exception {
        for (int i = 0; i < 400; i++) {
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Host.idle(50);
        }
        throw new AssertionError("not reached");
    }
}
