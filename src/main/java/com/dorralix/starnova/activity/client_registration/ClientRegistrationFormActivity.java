/*
 * Runs a four-page client registration form (Basics, Setup, KYC, Documents) and saves its contents
 * as a local draft. onCreate reads the reference lists and any existing draft from the launching
 * intent, builds the pager and tabs, and turns off tab clicks so pages change only through
 * goToPage. The clientDetail and the lists are public so other code holding this activity can read
 * and fill them. saveAllData writes clientDetail and its child rows to the local database with
 * status 0, either from the back-press dialog or through saveClient.
 */
package com.dorralix.starnova.activity.client_registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.StateModel;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppDatabaseHelper;
import unnamed.BaseActivity2;
import unnamed.BasicsRegistrationFragment;
import unnamed.ClientCommodityFragment;
import unnamed.ClientDocumentsFragment;
import unnamed.DateUtils2;
import unnamed.KycClientRegistrationFragment;
import unnamed.MessageDialog2;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ClientRegistrationFormActivity extends BaseActivity2 {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Holds the whole form state that saveAllData persists; a non-zero regId means it came from an
     * existing draft.
     */
    public ClientDetailModel clientDetail;
    public ArrayList<CommodityBasicModel> commodityList = new ArrayList<>();
    public ArrayList<StateModel> stateList = new ArrayList<>();
    public ArrayList<DocModel> documentList = new ArrayList<>();

    /**
     * True only when an existing draft was opened, and it decides whether leaving shows the
     * save-to-draft prompt.
     */
    public boolean isEditing = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_navigation:
                // A new form closes at once, while an edited draft goes through onBackPressed so
                // the save prompt is shown.
                if (!isEditing) {
                    finish();
                } else
                    onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!isEditing) {
            finish();
        } else {
            // Confirm saves the form and then finishes, cancel finishes without saving, and
            // tapping outside only dismisses the dialog because it is cancelable.
            final MessageDialog2 dialog = new MessageDialog2(ClientRegistrationFormActivity.this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("Confirm");
            dialog.showCancelButton(true);
            dialog.setCancelText("Cancel");
            dialog.setConfirmClickListener(new MessageDialog2.DialogActionListener() {
                @Override
                public void onAction(MessageDialog2 dialog2) {
                    // saveAllData runs before finish so clientDetail is still held when it is
                    // written.
                    saveAllData();
                    finish();
                    dialog2.dismissWithAnimation();
                }
            });
            dialog.setContentText(" want to save in Draft ?");
            dialog.setCancelable(true);

            dialog.setCancelClickListener(new MessageDialog2.DialogActionListener() {
                @Override
                public void onAction(MessageDialog2 dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.client_registration_form_activity_layout);

        // These overwrite the empty field initialisers; an extra missing from the intent leaves
        // the field null.
        commodityList = getIntent().getParcelableArrayListExtra("commodity_list");
        stateList = getIntent().getParcelableArrayListExtra("state_list");
        documentList = getIntent().getParcelableArrayListExtra("document_list");
        clientDetail = getIntent().getParcelableExtra("offline_data");

        // A missing "offline_data" extra means a new registration, so an empty model is created
        // and its regId stays 0.
        if (clientDetail == null) clientDetail = new ClientDetailModel();

        if (clientDetail != null && clientDetail.getRegId() != 0)
            isEditing = true;

        viewPager = (ViewPager) findView(R.id.viewpager);
        tabLayout = (TabLayout) findView(R.id.tab_layout);

        // The limit of 5 exceeds the four pages, so ViewPager keeps every fragment alive and input
        // on other pages is not torn down while moving between them.
        viewPager.setOffscreenPageLimit(5);

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        addTabs();

        // Child 0 of the TabLayout is the strip that holds one view per tab; disabling it and each
        // tab view stops the user from jumping between pages by tapping tabs.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.setEnabled(false);

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(false);
        }

        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
    }


    /**
     * Must run after setupWithViewPager, because that call creates the tabs that getTabAt(0) to
     * getTabAt(3) fetch; the four indexes match the four fragments added in setupViewPager.
     */
    private void addTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText("Basic");
        tabOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_1_selector, 0, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText("Setup");
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_2_selector, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText("KYC");
        tabThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_3_selector, 0, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText("Documents");
        tabFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_4_selector, 0, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
    }

    /**
     * Static entry point that lets code holding a reference to this activity trigger the private
     * draft save.
     */
    public static void saveClient(ClientRegistrationFormActivity activity) {
        activity.saveAllData();
    }

    /**
     * Saves the form as a local draft. An existing draft is deleted with all its child rows and
     * inserted again, so insertClientRegistration gives it a new regId and every child row is written
     * under that new id.
     */
    private void saveAllData() {

        // The timestamp goes into submission_date, which the listing screen shows as the draft's
        // created time.
        String submissionDate = DateUtils2.DATE_TIME_FORMAT.format(Calendar.getInstance().getTime());

        if (clientDetail != null) {
            // status 0 keeps the registration as a draft
            clientDetail.setStatus(0);
            clientDetail.setSubmission_date(submissionDate);

            // if item is being edited already
            if (clientDetail.getRegId() != 0) {
                // Clears the old header and every child table for the old id, so the inserts below
                // cannot duplicate rows left from an earlier save.
                AppDatabaseHelper.getInstance().deleteClientRegistration(clientDetail.getRegId());
                AppDatabaseHelper.getInstance().deleteCommodities(clientDetail.getRegId());
                AppDatabaseHelper.getInstance().deleteUserAttachments(clientDetail.getRegId());
                AppDatabaseHelper.getInstance().deleteAuthorizedPersons(clientDetail.getRegId());
                AppDatabaseHelper.getInstance().deleteClientGst(clientDetail.getRegId());
                AppDatabaseHelper.getInstance().deleteRegisterClientTypes(clientDetail.getRegId());
            }

            // The id returned by the insert replaces the old one on clientDetail, so a second save
            // deletes the rows just written.
            long regId = AppDatabaseHelper.getInstance().insertClientRegistration(clientDetail);
            clientDetail.setRegId(regId);

            // GST rows are written only when key_activities_id is set and is not "23", and each
            // row gets the new regId and status 0 before the insert.
            if (clientDetail.getKey_activities_id() != null) {
                if (!clientDetail.getKey_activities_id().equals("23")) {
                    if (clientDetail.getGstDetails() != null && !clientDetail.getGstDetails().isEmpty()) {
                        for (int i = 0; i < clientDetail.getGstDetails().size(); i++) {
                            clientDetail.getGstDetails().get(i).setRegistration_id(regId);
                            clientDetail.getGstDetails().get(i).setStatus(0);
                        }
                        AppDatabaseHelper.getInstance().insertGstDetails(clientDetail.getGstDetails(), regId);
                    }
                }
            }

            // Documents, authorized persons, commodities and client types are written on every
            // save, all keyed by the new regId.
            AppDatabaseHelper.getInstance().saveDocuments(clientDetail.getDocumentsModelList(), regId);
            AppDatabaseHelper.getInstance().saveAuthorizedPersons(clientDetail.getUserDetails(), regId);
            AppDatabaseHelper.getInstance().insertCommodities(clientDetail.getComModelList(), regId, 0);
            AppDatabaseHelper.getInstance().saveRegisterClientTypes(clientDetail.getRegClientsList(), regId, 0);

        }
    }

    /**
     * The only way the form moves between pages, because tab clicks are turned off in onCreate.
     */
    public void goToPage(int position) {
        viewPager.setCurrentItem(position, true);
    }

    /**
     * The order of addFragment calls fixes the page indexes that goToPage, addTabs and
     * updateTabStates rely on.
     */
    private void setupViewPager(ViewPager viewPager) {

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(BasicsRegistrationFragment.newInstance(), "Basics");
        pagerAdapter.addFragment(ClientCommodityFragment.newInstance(), "Setup");
        pagerAdapter.addFragment(KycClientRegistrationFragment.newInstance(), "KYC");
        pagerAdapter.addFragment(ClientDocumentsFragment.newInstance(), "Documents");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Enables only the tabs before position; for position 2, tabs 0 and 1 become enabled and
     * clickable while tabs 2 and 3 are disabled.
     */
    public void updateTabStates(int position) {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            if (i < position) {
                tabStrip.getChildAt(i).setEnabled(true);
                tabStrip.getChildAt(i).setClickable(true);

            } else {
                tabStrip.getChildAt(i).setEnabled(false);
                tabStrip.getChildAt(i).setClickable(false);
            }
        }
    }


}
