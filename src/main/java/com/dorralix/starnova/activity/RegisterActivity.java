/*
 * Hosts the registration flow: when launched with a registration data parcel it opens the form
 * fragment for that record's client type, and otherwise it shows the registration home fragment.
 * The toolbar's navigation icon acts as back. The done icon does no saving here; it sends a local
 * broadcast with the action "com.action.save" and leaves the work to any receiver registered for
 * it in this process.
 */
package com.dorralix.starnova.activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.UserRegistrationData;

import unnamed.BaseActivity2;
import unnamed.RegisterIndividualFragment;
import unnamed.RegisterIndividualFragment2;
import unnamed.RegisterIndividualFragment3;
import unnamed.RegisterIndividualFragment4;
import unnamed.RegisterIndividualFragment5;
import unnamed.RegistrationHomeFragment;

public class RegisterActivity extends BaseActivity2 {


    /* Registration Data */
    public UserRegistrationData registrationData;


    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the toolbar layout does not shift when
     * the icon is toggled.
     */
    public void hideDoneIcon() {
        findView(R.id.iv_done).setVisibility(View.INVISIBLE);
    }


    public void showDoneIcon() {
        findView(R.id.iv_done).setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.iv_navigation:
                 onBackPressed();
                 break;
            case R.id.iv_done:
                // LocalBroadcastManager delivers this only inside the app's own process, not to
                // other apps.
                Intent intent = new Intent("com.action.save");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // A failure here is only printed and leaves registrationData null. That null is what
        // selects the home screen, so a bad parcel falls back to home instead of ending the
        // activity.
        try {
            registrationData = getIntent().getParcelableExtra("registration_data");
        } catch (Exception err) {
            err.printStackTrace();
        }

        // With data, the form is added with animation on top of the container; without it, the
        // home fragment replaces the content without a back-stack entry.
        if (null != registrationData) {

            int clientType = registrationData.getClient_type();

            // Only client types 1 to 5 open a form: the one that saves that type, as
            // RegistrationHomeFragment offers them (1 sole proprietorship, 2 partnership, 3 HUF,
            // 4 company, 5 LLP). Any other value adds no fragment at all.
            switch (clientType) {

                case 1: {
                    addFragmentAnimated(RegisterIndividualFragment3.newInstanceWithData(registrationData));
                    break;
                }

                case 2: {
                    addFragmentAnimated(RegisterIndividualFragment5.newInstanceWithData(registrationData));
                    break;
                }

                case 3: {
                    addFragmentAnimated(RegisterIndividualFragment2.newInstance(registrationData));
                    break;
                }

                case 4: {
                    addFragmentAnimated(RegisterIndividualFragment.newInstance(registrationData));
                    break;
                }

                case 5: {
                    addFragmentAnimated(RegisterIndividualFragment4.newInstanceForUser(registrationData));
                    break;
                }

            }


        }

        else replaceFragmentNoBackStack(RegistrationHomeFragment.newInstance());

        // Both icons route to onClick above. The listeners are set after setContentView because
        // the views only exist from then on.
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

    }
}
