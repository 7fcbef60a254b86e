/*
 * Shows the pending registrations fragment as this screen's only content, with the toolbar
 * navigation icon acting as back.
 */
package com.dorralix.starnova.activity;

import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;

import unnamed.BaseActivity2;
import unnamed.RegistrationPendingFragment;

public class RegistrationPendingActivity extends BaseActivity2 {

    @Override
    public void onClick(View v) {
       // Only the navigation icon is given a listener, so no other view reaches this switch.
       switch(v.getId()) {
           case R.id.iv_navigation:
               onBackPressed();
               break;
       }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration_pendings);
        replaceFragmentNoBackStack(RegistrationPendingFragment.newInstance());

        findView(R.id.iv_navigation).setOnClickListener(this);
    }
}
