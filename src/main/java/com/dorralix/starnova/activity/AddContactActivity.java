/*
 * Collects a name, a contact number and an optional email, checks them when Submit is tapped, and
 * returns them to the caller as a UserData extra named "user_contact" with RESULT_OK. Each input
 * is linked to its TextInputLayout, the layout that later shows its error.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.model.UserData;
import com.dorralix.starnova.views.EditTextPlus;

import unnamed.AppUtils;
import unnamed.BaseActivity2;

public class AddContactActivity extends BaseActivity2 {

    public TextInputLayout nameLayout, emailLayout, contactLayout;
    public EditTextPlus nameInput, emailInput, contactInput;
    public TextView submitButton;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        nameLayout = (TextInputLayout) findView(R.id.til_name);
        nameInput = (EditTextPlus) findView(R.id.et_name);

        emailLayout = (TextInputLayout) findView(R.id.til_email);
        emailInput = (EditTextPlus) findView(R.id.et_email);

        contactLayout = (TextInputLayout) findView(R.id.til_contact);
        contactInput = (EditTextPlus) findView(R.id.et_contact);

        nameInput.setTextChangeListener(nameLayout);
        emailInput.setTextChangeListener(emailLayout);
        contactInput.setTextChangeListener(contactLayout);
        submitButton = (TextView) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
            break;
            case R.id.tv_submit:
                // The checks stop at the first failure, in this order: name, then contact, then
                // email. Each failure sets an error on that field's layout and shakes the screen.
                String name = getTextOrNull(nameInput);
                String contact = getTextOrNull(contactInput);
                String email = getTextOrNull(emailInput);
                UserData userData = new UserData();
                if (!AppUtils.isNotEmpty(name)) {
                    nameLayout.setError("Enter Name");
                    shakeRootLayout();
                } else {
                    userData.setUser_name(name);
                    if (!AppUtils.isNotEmpty(contact)) {
                        contactLayout.setError("Enter Contact Number");
                        shakeRootLayout();
                    } else if (contact.length() < 10) {
                        contactLayout.setError("Contact Number must be 10 digits");
                        shakeRootLayout();
                    } else {
                        userData.setUser_mobile(contact);
                        // The email is optional: an empty string passes unchecked, while any other
                        // text must satisfy AppUtils.isEmail.
                        if (!email.isEmpty() && !AppUtils.isEmail(email)) {
                            emailLayout.setError("Enter Valid Email ID");
                            shakeRootLayout();
                        } else {
                            userData.setUser_email(email);
                            finishWithUser(userData);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Hands the filled UserData back under "user_contact" with RESULT_OK and closes the screen. It
     * is called only after every check has passed.
     */
    public final void finishWithUser(UserData user){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("user_contact",user);
        setResult(RESULT_OK,returnIntent);
        finish();
    }
}
