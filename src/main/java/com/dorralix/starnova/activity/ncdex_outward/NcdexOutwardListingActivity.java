/*
 * Lists NCDEX outward entries in four tabs and opens the new-entry screen once camera and storage
 * permissions are held. onCreate reads the screen type from the launching intent and hands it to
 * the factory of each tab fragment, in the tab order Approved, Pending, Submitted, Draft. Tapping
 * submit checks both permissions. If both are granted it starts NcdexNewStockOutwardActivity at
 * once; otherwise it requests them under code 105. onRequestPermissionsResult then either
 * continues the same path or offers an app-settings dialog.
 */
package com.dorralix.starnova.activity.ncdex_outward;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorralix.starnova.R;
import com.dorralix.starnova.views.TabLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.ActivityPermissionHelper;
import unnamed.ApprovedNcdexOutwardFragment;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DraftListFragment2;
import unnamed.MessageDialog2;
import unnamed.NcdexOutwardDraftFragment;
import unnamed.PendingGtsFragment;
import unnamed.TabPagerAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class NcdexOutwardListingActivity extends BaseActivity2 {
    //region Variables
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public TabLayoutPlus tabLayout;
    /**
     * Holds the "screen_type" extra, or 0 when the intent lacks it, and is passed unchanged to
     * every tab fragment.
     */
    public int screenType;
    public TextViewPlus headerTitle,submitButton;

    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as camera and
     * grantResults[1] as storage, matching this array.
     */
    public static String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_outward_listing_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);

        headerTitle = (TextViewPlus) findView(R.id.tv_header_title);

        try {
            // getIntExtra falls back to 0 when the extra is absent, so screenType is 0 if nothing
            // was sent.
            screenType = getIntent().getIntExtra("screen_type",0);
        }catch (Exception e){
            e.printStackTrace();
        }

        submitButton = (TextViewPlus) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        viewPager = (ViewPager) findView(R.id.vp_entries);
        // With four pages and a limit of 4, every tab stays within the limit of any other tab, so
        // no fragment is torn down while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());

        // The order of these addFragment calls fixes the tab positions: Approved, Pending,
        // Submitted, Draft.
        pagerAdapter.addFragment(ApprovedNcdexOutwardFragment.newInstance(screenType), "Approved");
        pagerAdapter.addFragment(PendingGtsFragment.newInstance(screenType),"Pending");
        pagerAdapter.addFragment(NcdexOutwardDraftFragment.newInstance(screenType), "Submitted");
        pagerAdapter.addFragment(DraftListFragment2.newInstance(screenType), "Draft");
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayoutPlus) findView(R.id.transaction_tabs);
        tabLayout.setupWithViewPager(viewPager);

        headerTitle.setText("Ncdex Outward");
        submitButton.setText("Add Ncdex Outward");
    }

    /**
     * Shared by both paths that reach the new-entry screen: the direct click when permissions are
     * already held, and the permission callback after both are granted.
     */
    public final void startNewStockOutward(){
        Intent intent = new Intent(NcdexOutwardListingActivity.this,NcdexNewStockOutwardActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 105 is handled, the code onClick passes. Results for any other code
        // are ignored.
        switch (requestCode) {
            case 105:
                boolean showRationale = true;
                // Both grants are required before the new-entry screen opens. A grant of only one
                // falls to the denial branch.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    startNewStockOutward();
                } else if (grantResults.length > 0
                        && (grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    // showRationale turns false when any denied permission has no rationale left.
                    // Below API M it stays true and no dialog is shown.
                    for (String permission : permissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            showRationale = false;
                        }
                    }
                    // The dialog appears only when a denied permission is reported by
                    // isDeniedForGood. An ordinary denial shows nothing, so the user can tap
                    // submit again and be asked again.
                    if (!showRationale){

                        final MessageDialog2 dialog = new MessageDialog2(NcdexOutwardListingActivity.this, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitle("Permissions Denied");
                        dialog.setMessage("Grant the required permissions for smooth functioning");
                        dialog.setCancelable(true);
                        dialog.setNegativeButton("Cancel");
                        dialog.setPositiveButton("Settings");
                        // The action listener dismisses the dialog before it opens the app
                        // settings screen.
                        dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.dismiss();
                                AppUtils.openAppSettings();
                            }
                        });
                        dialog.show();

                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                // The request is skipped when both permissions are already granted. Missing either
                // one requests the whole requiredPermissions array.
                if (ContextCompat.checkSelfPermission(NcdexOutwardListingActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(NcdexOutwardListingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    startNewStockOutward();

                } else {
                    ActivityPermissionHelper.requestPermissionsCompat(NcdexOutwardListingActivity.this, requiredPermissions, 105);
                }
                break;
        }
    }
}
