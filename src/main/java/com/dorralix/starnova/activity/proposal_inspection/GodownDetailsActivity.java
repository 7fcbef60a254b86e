/*
 * Lets the user enter or edit a godown's number, length, breadth, height and capacity, and returns
 * the result to the calling screen. onCreate links each input to its layout, applies decimal
 * limits to the four numeric fields, and prefills them from the godown carried in appData when
 * there is one. submit() checks every field; only when all of them pass does it build a Godown,
 * wrap it in a new AppData and finish with it as the result. Taps on navigation or cancel go back
 * without returning anything.
 */
package com.dorralix.starnova.activity.proposal_inspection;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Godown;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import unnamed.NumberFormatUtils;
import unnamed.AppUtils;
import unnamed.BaseActivity2;

public class GodownDetailsActivity extends BaseActivity2 {

    /**
     * Inputs and layouts come in pairs; each input reports its text changes to the layout of the
     * same name, and that layout shows the field's validation error.
     */
    public EditTextPlus idInput;
    public EditTextPlus lengthInput;
    public EditTextPlus breadthInput;
    public EditTextPlus heightInput;
    public EditTextPlus capacityInput;
    public TextInputLayoutPlus idLayout;
    public TextInputLayoutPlus lengthLayout;
    public TextInputLayoutPlus breadthLayout;
    public TextInputLayoutPlus heightLayout;
    public TextInputLayoutPlus capacityLayout;

    public TextViewPlus submitView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.godown_detail_activity);

        submitView = (TextViewPlus) findView(R.id.tv_submit);
        submitView.setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        idLayout = (TextInputLayoutPlus) findView(R.id.til_id);
        lengthLayout = (TextInputLayoutPlus) findView(R.id.til_length);
        breadthLayout = (TextInputLayoutPlus) findView(R.id.til_breadth);
        heightLayout = (TextInputLayoutPlus) findView(R.id.til_height);
        capacityLayout = (TextInputLayoutPlus) findView(R.id.til_capacity);

        idInput = (EditTextPlus) findView(R.id.et_id);
        idInput.setTextChangeListener(idLayout);

        lengthInput = (EditTextPlus) findView(R.id.et_length);
        lengthInput.setTextChangeListener(lengthLayout);

        breadthInput = (EditTextPlus) findView(R.id.et_breadth);
        breadthInput.setTextChangeListener(breadthLayout);

        heightInput = (EditTextPlus) findView(R.id.et_height);
        heightInput.setTextChangeListener(heightLayout);

        capacityInput = (EditTextPlus) findView(R.id.et_capacity);
        capacityInput.setTextChangeListener(capacityLayout);

        // The same limits apply to all four numeric fields; the godown number gets no such limit.
        lengthInput.setDecimalLimits(6, 3);
        breadthInput.setDecimalLimits(6, 3);
        heightInput.setDecimalLimits(6, 3);
        capacityInput.setDecimalLimits(6, 3);

        // When appData carries no godown, the fields stay as laid out and the button keeps its
        // layout label.
        populateFields(appData.getGodown());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads all five fields as strings, validates them, and on success passes the strings to the
     * Godown unchanged rather than as parsed numbers.
     */
    public final void submit() {
        String godownNo = getTextValue(idInput);
        String length = getTextValue(lengthInput);
        String breadth = getTextValue(breadthInput);
        String height = getTextValue(heightInput);
        String capacity = getTextValue(capacityInput);

        boolean hasError = false;
        // Each check runs whatever the earlier ones found, so every invalid field shows its error
        // in a single pass.
        if (!AppUtils.isNotEmpty(godownNo)) {
            idLayout.setError("Enter godown number");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(length)) {
            lengthLayout.setError("Enter godown length");
            hasError = true;
        } else if (NumberFormatUtils.parseOrZero(length) <= 0) {
            lengthLayout.setError("Godown length cannot be 0");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(breadth)) {
            breadthLayout.setError("Enter godown bredth");
            hasError = true;
        } else if (NumberFormatUtils.parseOrZero(breadth) <= 0) {
            breadthLayout.setError("Godown bredth cannot be 0");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(height)) {
            heightLayout.setError("Enter godown height");
            hasError = true;
        } else if (NumberFormatUtils.parseOrZero(height) <= 0) {
            heightLayout.setError("Godown height cannot be 0");
            hasError = true;
        }
        if (!AppUtils.isNotEmpty(capacity)) {
            capacityLayout.setError("Enter godown capacity");
            hasError = true;
        }
        else if (NumberFormatUtils.parseOrZero(capacity) <= 0) {
            capacityLayout.setError("Godown capacity cannot be 0");
            hasError = true;
        }

        // Any single error keeps the screen open, with the messages left on their layouts.
        if (!hasError) {
            Godown godown = new Godown();
            godown.setGodown_no(godownNo);
            godown.setLength(length);
            godown.setBreadth(breadth);
            godown.setHeight(height);
            godown.setGodown_capacity(capacity);

            // The result is a new AppData that holds only this godown, not the appData this screen
            // was opened with.
            AppData resultData = new AppData();
            resultData.setGodown(godown);

            finishWithResult(resultData);
        }
    }

    public String getTextValue(EditText inputView) {
        return inputView == null ? null : inputView.getText().toString();
    }

    /**
     * With a null godown, nothing is filled in; otherwise the button text becomes "UPDATE" to show
     * that an existing godown is being edited.
     */
    public final void populateFields(Godown godown) {
        if (godown == null) return;

        idInput.setText(godown.getGodown_no());
        heightInput.setText(godown.getHeight());
        breadthInput.setText(godown.getBreadth());
        lengthInput.setText(godown.getLength());
        capacityInput.setText(godown.getGodown_capacity());
        submitView.setText("UPDATE");
    }

    @Override
    public void onClick(View v) {
        // Navigation and cancel both leave without saving; only the submit view leads to
        // validation.
        switch (v.getId()) {
            case R.id.iv_navigation:
            case R.id.ll_cancel:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }
}
