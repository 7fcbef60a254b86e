/*
 * Collects the details of one outward vehicle and hands the filled VehicleModel back to the
 * calling screen as the result extra "vehicle_model_data". The details are gate pass, vehicle and
 * slip numbers, weights, bag count and weighbridge name, plus one camera photo per number, a grid
 * of extra photos and a list of stacks. onCreate reads the intent extras, wires views and
 * adapters, and prefills everything through loadVehicleData when a vehicle is passed in. A photo
 * click stores the target slot in pendingImageRequest and opens the camera. onActivityResult then
 * shrinks, rotates and date-stamps the captured file through resizeImage before routing it to that
 * slot. submitForm checks the fields in a fixed order, stops at the first failure, and requires
 * the stack totals to match the vehicle's net weight and bag count.
 */
package com.dorralix.starnova.activity.ncdex_outward;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.IdValue;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WeighbridgeModel;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MimeUtils;
import unnamed.NumberFormatUtils;
import unnamed.StackAdapter;

/**
 * The adapters call back into this activity through the two listener interfaces for stack add and
 * delete and for attachment click and remove.
 */
public class NcdexAddOutwardVehicleActivity extends BaseActivity2 implements StackAdapter.StackActionListener, AttachmentAdapter.AttachmentListener {

    public LinearLayout rootLayout;
    /**
     * Text sources for submitForm; netWeightInput is filled by the gross and tare watchers rather
     * than typed in directly.
     */
    public EditTextPlus gatePassInput, vehicleNoInput, slipNoInput, grossWeightInput, tareWeightInput, netWeightInput, noOfBagsInput, weighbridgeInput;

    /**
     * Each layout is paired with its input in onCreate and receives the "Enter ..." or "Invalid
     * ..." error text that submitForm sets when a check fails.
     */
    public TextInputLayout gatePassLayout, vehicleNoLayout, slipNoLayout, grossWeightLayout, tareWeightLayout, netWeightLayout, noOfBagsLayout, weighbridgeLayout;

    /**
     * Starts with one empty StackModel from addNewStack, and onDeleteClicked refuses to remove the
     * last remaining row.
     */
    public ArrayList<StackModel> stacks = new ArrayList<>();
    /**
     * The last element is always the "add image" placeholder. Captured photos are inserted at
     * index 0, and loadVehicleData re-appends the placeholder after rebuilding, so it stays last.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();

    public TextViewPlus submitView;

    public StackAdapter stackAdapter;
    public RecyclerView stackRecyclerView;


    public RecyclerView attachmentsRecyclerView;
    public AttachmentAdapter attachmentAdapter;
    public LinearLayout addStacksLayout;
    // 1 = gate pass, 2 = vehicle number, 3 = slip number, 4 = multiple attachments
    public int pendingImageRequest = 0;

    public ImageView gatePassImage, vehicleNoImage, slipNoImage, crossGatePassImage, crossVehicleNoImage, crossSlipNoImage;
    /**
     * A null slot attachment means that slot has no photo; the cross clicks reset it to null, and
     * submitForm copies each one into the vehicle as it stands.
     */
    public Attachment gatePassAttachment, vehicleNoAttachment, slipNoAttachment, newAttachment;
    /**
     * Either the "vehicle_data" extra or a fresh VehicleModel created at the end of onCreate;
     * submitForm writes every accepted field into this object before returning it.
     */
    public VehicleModel vehicle;
    /**
     * Loaded from the vehicle on edit, but submitForm replaces it with a new model holding only
     * the typed name.
     */
    public WeighbridgeModel weighbridge;

    /**
     * When non-empty, submitForm requires every stack to carry a TWH number; an empty list skips
     * that check.
     */
    public ArrayList<StackModel> twhNoList = new ArrayList<>();
    /**
     * Passed to StackAdapter as read from the "stack_data" extra; unlike twhNoList there is no
     * empty-list fallback when the extra is absent.
     */
    public ArrayList<StackModel> stackDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncdex_new_add_outward_vehicle_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        // Any exception while reading extras is only printed; fields not yet assigned keep their
        // defaults, so vehicle stays null and a new one is created below.
        try {
            vehicle = (VehicleModel) getIntent().getParcelableExtra("vehicle_data");
            twhNoList = getIntent().getParcelableArrayListExtra("twh_no_list");
            // Editing a vehicle sends no TWH list.
            if (twhNoList == null) {
                twhNoList = new ArrayList<>();
            }
            stackDataList = getIntent().getParcelableArrayListExtra("stack_data");
            IdValue idValue = (IdValue) getIntent().getParcelableExtra("mylist");
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootLayout = (LinearLayout) findView(R.id.root_layout);

        gatePassInput = (EditTextPlus) findView(R.id.et_gate_pass);
        vehicleNoInput = (EditTextPlus) findView(R.id.et_vehicle_number);
        slipNoInput = (EditTextPlus) findView(R.id.et_slip_no);
        grossWeightInput = (EditTextPlus) findView(R.id.et_gross_weight);
        tareWeightInput = (EditTextPlus) findView(R.id.et_trare_weight);
        netWeightInput = (EditTextPlus) findView(R.id.et_net_weight);
        noOfBagsInput = (EditTextPlus) findView(R.id.et_no_of_bags);
        weighbridgeInput = (EditTextPlus) findView(R.id.et_Weighbridge);


        gatePassLayout = (TextInputLayout) findView(R.id.til_gate_pass);
        vehicleNoLayout = (TextInputLayout) findView(R.id.til_vehicle_no);
        slipNoLayout = (TextInputLayout) findView(R.id.til_slip_no);
        grossWeightLayout = (TextInputLayout) findView(R.id.til_gross_weight);
        tareWeightLayout = (TextInputLayout) findView(R.id.til_trare_weight);
        netWeightLayout = (TextInputLayout) findView(R.id.til_net_weight);
        noOfBagsLayout = (TextInputLayout) findView(R.id.til_no_of_bags);
        weighbridgeLayout = (TextInputLayout) findView(R.id.til_weighbridge);


        // Each input is linked to its own TextInputLayout through EditTextPlus.
        gatePassInput.setTextChangeListener(gatePassLayout);
        vehicleNoInput.setTextChangeListener(vehicleNoLayout);
        slipNoInput.setTextChangeListener(slipNoLayout);
        grossWeightInput.setTextChangeListener(grossWeightLayout);
        tareWeightInput.setTextChangeListener(tareWeightLayout);
        netWeightInput.setTextChangeListener(netWeightLayout);
        noOfBagsInput.setTextChangeListener(noOfBagsLayout);
        weighbridgeInput.setTextChangeListener(weighbridgeLayout);


        // Gross and tare share the same EditTextPlus decimal limits (6, 3); net weight gets none
        // because it is computed.
        grossWeightInput.setDecimalLimits(6, 3);
        tareWeightInput.setDecimalLimits(6, 3);

        stackRecyclerView = (RecyclerView) findView(R.id.rv_stack);

        submitView = (TextViewPlus) findView(R.id.tv_submit);
        submitView.setOnClickListener(this);

        attachmentsRecyclerView = (RecyclerView) findView(R.id.rv_multiple_attachments);
        addStacksLayout = (LinearLayout) findView(R.id.ll_add_stacks);
        addStacksLayout.setOnClickListener(this);

        gatePassImage = (ImageView) findView(R.id.iv_gate_pass);
        vehicleNoImage = (ImageView) findView(R.id.iv_vehicle_no);
        slipNoImage = (ImageView) findView(R.id.iv_slip_no);

        gatePassImage.setOnClickListener(this);
        vehicleNoImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);

        crossGatePassImage = (ImageView) findView(R.id.iv_cross_gate_pass);
        crossVehicleNoImage = (ImageView) findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage = (ImageView) findView(R.id.iv_cross_slip_no);
        crossGatePassImage.setOnClickListener(this);
        crossVehicleNoImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);

        // Trailing "add image" placeholder of the attachment grid
        Attachment attachmentAdd = new Attachment();
        attachmentAdd.setAddImage(true);
        attachments.add(attachmentAdd);


        // Attachments are laid out five per row, with the placeholder as the last cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        attachmentsRecyclerView.setLayoutManager(gridLayoutManager);
        attachmentAdapter = new AttachmentAdapter(attachments, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        attachmentsRecyclerView.setItemAnimator(itemAnimator);
        attachmentsRecyclerView.setAdapter(attachmentAdapter);


        LinearLayoutManager stackLayoutManager = new LinearLayoutManager(NcdexAddOutwardVehicleActivity.this, LinearLayoutManager.VERTICAL, false);
        stackRecyclerView.setLayoutManager(stackLayoutManager);

        // addNewStack appends to the existing list and returns that same list, so stacks now holds
        // exactly one empty row.
        stacks = addNewStack();
        // The adapter also gets the TWH list and stack data that its rows offer for selection.
        stackAdapter = new StackAdapter(stacks, NcdexAddOutwardVehicleActivity.this, twhNoList, stackDataList);
        RecyclerView.ItemAnimator stackAnimator = new DefaultItemAnimator();
        stackAnimator.setAddDuration(500L);
        stackAnimator.setRemoveDuration(500L);
        stackRecyclerView.setItemAnimator(stackAnimator);
        stackRecyclerView.setAdapter(stackAdapter);


        // A long press shows the slot's remove icon only when the slot already holds a photo; an
        // empty slot shows nothing.
        gatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gatePassAttachment != null) {
                    crossGatePassImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        vehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override


            public boolean onLongClick(View v) {
                if (vehicleNoAttachment != null) {
                    crossVehicleNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });


        slipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipNoAttachment != null) {
                    crossSlipNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });


        // Long-pressing a visible remove icon hides it again without removing the photo; a plain
        // click on it is what clears the slot.
        crossGatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gatePassAttachment != null) {
                    crossGatePassImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossVehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (vehicleNoAttachment != null) {
                    crossVehicleNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossSlipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipNoAttachment != null) {
                    crossSlipNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Net weight follows gross minus tare while either is edited
        tareWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence tareSequence, int start, int before, int count) {
                // Reads gross from its field and tare from the new text of this event. For
                // example, gross "12.5" and tare "2.25" give a net of 10.25, formatted by
                // NumberFormatUtils.
                try {
                    String grossWeight = textOf(grossWeightInput);
                    String tareWeight = tareSequence.toString();
                    if (AppUtils.isNotEmpty(grossWeight) && AppUtils.isNotEmpty(tareWeight)) {
                        float grossW = Float.parseFloat(grossWeight);
                        float tareW = Float.parseFloat(tareWeight);

                        // The DecimalFormat result is only logged; the displayed net comes from
                        // formatThreeDecimals.
                        DecimalFormat decimalFormat = new DecimalFormat("############.###");
                        double weight = grossW - tareW;
                        DebugLog.logWarning(decimalFormat.format(weight));

                        netWeightInput.setText("" + NumberFormatUtils.formatThreeDecimals(weight));

                    } else {
                        // Clearing either weight clears net, so submitForm later finds an empty
                        // net field.
                        netWeightInput.setText(null);
                    }
                } catch (NumberFormatException numberFormatException) {
                    // Partial input such as "." fails to parse; the exception is printed and net
                    // keeps its previous text.
                    numberFormatException.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the tare watcher: tare comes from its field, and gross comes from the new text
        // of this event.
        grossWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence grossSequence, int start, int before, int count) {
                try {
                    String tareWeight = textOf(tareWeightInput);
                    String grossWeight = grossSequence.toString();

                    if (AppUtils.isNotEmpty(grossWeight) && AppUtils.isNotEmpty(tareWeight)) {
                        float grossW = Float.parseFloat(grossWeight);
                        float tareW = Float.parseFloat(tareWeight);

                        DecimalFormat decimalFormat = new DecimalFormat("############.###");
                        double weight = grossW - tareW;
                        DebugLog.logWarning(decimalFormat.format(weight));

                        netWeightInput.setText("" + NumberFormatUtils.formatThreeDecimals(weight));
                    } else {
                        netWeightInput.setText(null);
                    }
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // An incoming vehicle is an edit and is shown in the form; otherwise a blank model
        // collects the new entry.
        if (vehicle != null) {
            loadVehicleData();
        } else {
            vehicle = new VehicleModel();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Copies a saved vehicle into the form. A photo slot is restored only if its file still exists
     * at the stored path; otherwise the slot stays null, and the next submit writes null back into
     * the vehicle.
     */
    public final void loadVehicleData() {
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_no())) {
            gatePassInput.setText(vehicle.getGate_pass_no());
        }
        if (vehicle.getGatePassAttachment() != null && vehicle.getGatePassAttachment().getAttachmentPath() != null) {
            String gatePassImageUrl = vehicle.getGatePassAttachment().getAttachmentPath().toString();
            gatePassImageUrl = gatePassImageUrl.replace("file://", "");
            File file = new File(gatePassImageUrl);
            if (file.exists()) {
                Glide.with(gatePassImage.getContext()).load(file).into(gatePassImage);
                gatePassAttachment = vehicle.getGatePassAttachment();
            }
        }

        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            vehicleNoInput.setText(vehicle.getVehicle_no());
        }

        if (vehicle.getVehicleNumberAttachment() != null && vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
            String vehicleNoUrl = vehicle.getVehicleNumberAttachment().getAttachmentPath().toString();
            vehicleNoUrl = vehicleNoUrl.replace("file://", "");
            File file = new File(vehicleNoUrl);
            if (file.exists()) {
                Glide.with(vehicleNoImage.getContext()).load(file).into(vehicleNoImage);
                vehicleNoAttachment = vehicle.getVehicleNumberAttachment();
            }

        }

        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_slip_no())) {
            slipNoInput.setText(vehicle.getWeighbridge_slip_no());
        }

        if (vehicle.getSlipNoAttachment() != null && vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
            String slipNoUrl = vehicle.getSlipNoAttachment().getAttachmentPath().toString();
            slipNoUrl = slipNoUrl.replace("file://", "");
            File file = new File(slipNoUrl);
            if (file.exists()) {
                Glide.with(slipNoImage.getContext()).load(file).into(slipNoImage);
                slipNoAttachment = vehicle.getSlipNoAttachment();
            }
        }

        try {
            // A gross weight of 0 means none was saved, so all three weight fields stay empty.
            // Setting gross and then tare fires the watchers, and net is then set explicitly from
            // the saved values.
            if (vehicle.getGross_weight() != 0) {
                grossWeightInput.setText("" + vehicle.getGross_weight());
                tareWeightInput.setText("" + vehicle.getTare_weight());
                netWeightInput.setText("" + NumberFormatUtils.formatThreeDecimals((vehicle.getGross_weight() - vehicle.getTare_weight())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppUtils.isNotEmpty(vehicle.getNo_of_bags())) {
            noOfBagsInput.setText(vehicle.getNo_of_bags());
        }

        weighbridge = vehicle.getWeighbridgeModel();

        if (weighbridge != null) {
            weighbridgeInput.setText(weighbridge.getWb_name());
        }


        // The list is cleared, including the placeholder. Only photos whose files still exist come
        // back, carrying just their absolute path, and then a new placeholder is appended last.
        if (vehicle.getStackMultipleAttachments() != null && !vehicle.getStackMultipleAttachments().isEmpty()) {
            attachments.clear();
            for (int i = 0; i < vehicle.getStackMultipleAttachments().size(); i++) {
                String stackAttachment = vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString();
                stackAttachment = stackAttachment.replace("file://", "");
                File attachmentFile = new File(stackAttachment);
                if (attachmentFile.exists()) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(attachmentFile.getAbsolutePath());
                    attachments.add(attachment);
                }
            }

            Attachment attachment = new Attachment();
            attachment.setAddImage(true);
            attachments.add(attachment);

            attachmentAdapter.notifyDataSetChanged();

        }


        // Cleared and refilled in place rather than reassigned, so the list handed to stackAdapter
        // is the one that changes.
        if (vehicle.getStack_details() != null) {
            stacks.clear();
            stacks.addAll(vehicle.getStack_details());
            stackAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts the camera through MediaFileHelper; an IOException is only printed, and
     * pendingImageRequest keeps whatever slot the caller just set.
     */
    public final void openImagePicker() {
        try {
            MediaFileHelper.openCameraFromActivity(NcdexAddOutwardVehicleActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one empty StackModel and returns the same list object, not a copy.
     */
    public final ArrayList<StackModel> addNewStack() {
        StackModel stackModel = new StackModel();
        stacks.add(stackModel);
        return stacks;
    }

    /**
     * Each check that fails sets an error or shows a message, shakes the root layout and returns
     * without a result. Fields accepted before the failure are already written into vehicle, so a
     * failed submit leaves it partly updated.
     */
    public final void submitForm() {

        String gatePassNo = textOf(gatePassInput);
        String vehicleNo = textOf(vehicleNoInput);
        String slipNo = textOf(slipNoInput);
        String grossWeight = textOf(grossWeightInput);
        String tareWeight = textOf(tareWeightInput);
        String netWeight = textOf(netWeightInput);
        String noOfBags = textOf(noOfBagsInput);
        String enterWeighBridgeName = textOf(weighbridgeInput);


        // Photos are optional: only the numbers are required, and each slot attachment, null or
        // not, is stored with its number.
        if (AppUtils.isNotEmpty(gatePassNo)) {
            vehicle.setGate_pass_no(gatePassNo);
            vehicle.setGatePassAttachment(gatePassAttachment);
        } else {
            gatePassLayout.setError("Enter Gate Pass");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(vehicleNo)) {
            vehicle.setVehicle_no(vehicleNo);
            vehicle.setVehicleNumberAttachment(vehicleNoAttachment);
        } else {
            vehicleNoLayout.setError("Enter Vehicle Number");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(slipNo)) {
            vehicle.setWeighbridge_slip_no(slipNo);
            vehicle.setSlipNoAttachment(slipNoAttachment);
        } else {
            slipNoLayout.setError("Enter Slip Number");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(grossWeight)) {
            // A null from parseWeight ends the submit at this point, before the weight is stored.
            Float parsedGross = parseWeight(grossWeight, grossWeightLayout, "Invalid Gross Weight");
            if (parsedGross == null) {
                return;
            }
            vehicle.setGross_weight(parsedGross);
        } else {
            grossWeightLayout.setError("Enter Gross Weight");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(tareWeight)) {
            Float parsedTare = parseWeight(tareWeight, tareWeightLayout, "Invalid Tare Weight");
            if (parsedTare == null) {
                return;
            }
            vehicle.setTare_weight(parsedTare);
        } else {
            tareWeightLayout.setError("Enter Tare Weight");
            shakeRootLayout();
            return;
        }

        // Runs after both weights parsed, so text such as "0" or "0.000" is rejected here as an
        // invalid gross weight.
        if (Float.parseFloat(grossWeight) == 0) {
            grossWeightLayout.setError("Invalid Gross Weight");
            shakeRootLayout();
            return;
        }

        // Gross must be strictly larger than tare, so equal weights such as 5 and 5 fail and net
        // is always positive past this point.
        if (Float.parseFloat(grossWeight) <= Float.parseFloat(tareWeight)) {
            showMessage(rootLayout, "Gross Weight Is Always Greater Then Tare Weight");
            netWeightLayout.setError("Invalid Net Weight");
            shakeRootLayout();
            return;
        }



        // Net is taken from the net field that the watchers filled, not recomputed from gross and
        // tare here.
        vehicle.setNet_weight(Float.parseFloat(netWeight));

        if (AppUtils.isNotEmpty(noOfBags)) {
            vehicle.setNo_of_bags(noOfBags);
        } else {
            noOfBagsLayout.setError("Enter No Of Bags");
            shakeRootLayout();
            return;
        }

        // A new model is built from the typed name alone, so other fields of a weighbridge loaded
        // in loadVehicleData are not carried over.
        if (AppUtils.isNotEmpty(enterWeighBridgeName)) {
            weighbridge = new WeighbridgeModel();
            weighbridge.setWb_name(enterWeighBridgeName);
            vehicle.setWeighbridgeModel(weighbridge);
        } else {
            weighbridgeLayout.setError("Enter Weighbridge");
            shakeRootLayout();
            return;
        }

        // The last grid item is the "add image" placeholder and is skipped
        ArrayList<StackMultipleAttachment> stackMultipleAttachments = new ArrayList<>();
        // Skips the placeholder: a grid of [a, b, add] yields a and b, and a grid holding only the
        // placeholder yields an empty list.
        if (attachments != null && attachments.size() > 1) {
            for (int i = 0; i < attachments.size() - 1; i++) {
                StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();
                stackMultipleAttachment.setAttachment(attachments.get(i));
                stackMultipleAttachments.add(stackMultipleAttachment);
            }
        }
        vehicle.setStackMultipleAttachments(stackMultipleAttachments);


        double totalQty = 0;
        int totalBags = 0;


        // Every stack is checked in order: TWH number only when twhNoList is non-empty, then
        // godown stack lot, withdrawn bags and withdrawn quantity. The first stack missing one of
        // these stops the submit.
        for (int i = 0; i < stacks.size(); i++) {

            if (!twhNoList.isEmpty()) {
                if (!AppUtils.isNotEmpty(stacks.get(i).getTwh_no())) {
                    showMessage(rootLayout, "Select TWH No.");
                    shakeRootLayout();
                    return;
                }
            }
            if (!AppUtils.isNotEmpty(stacks.get(i).getGodown_stack_lot_sub_id())) {
                showMessage(rootLayout, "Select Godown stack lot");
                shakeRootLayout();
                return;
            }

            if (!AppUtils.isNotEmpty(stacks.get(i).getWithdrawn_bags())) {
                showMessage(rootLayout, "Enter Withdrawl Bags");
                shakeRootLayout();
                return;
            }

            if (!AppUtils.isNotEmpty(stacks.get(i).getWithdrawn_qty())) {
                showMessage(rootLayout, "Enter Withdrawl Quantity");
                shakeRootLayout();
                return;
            }


            // A quantity or bag count that fails to parse is printed and adds nothing to its
            // total, which then usually fails the match checks below.
            try {
                totalQty += Double.parseDouble(stacks.get(i).getWithdrawn_qty());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                totalBags += Integer.parseInt(stacks.get(i).getWithdrawn_bags());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int inwardBags = Integer.parseInt(noOfBags);
        double inwardTotalQty = Double.parseDouble(netWeight);

        // Both totals must match, and quantity is compared after rounding to three decimals. A net weight
        // of 10.5 against stacks of 4.25 and 6.25 passes, while any difference in the third
        // decimal fails.
        if (Math.round(inwardTotalQty * 1000) != Math.round(totalQty * 1000)) {
            showMessage(rootLayout, "Net Weight In Vehicle Should Be Equal To withdrawal Quantity In Stacks");
            shakeRootLayout();
            return;
        }

        // Bags must match exactly, for example 40 in the vehicle against stacks of 25 and 15.
        if (inwardBags != totalBags) {
            showMessage(rootLayout, "No. Of Bags In Vehicle Should Be Equal To No. Of Bags In Stacks");
            shakeRootLayout();
            return;
        }

        // Only after every check passes are the stacks attached and the vehicle returned with
        // RESULT_OK.
        vehicle.setStack_details(stacks);

        Intent intent = new Intent();
        intent.putExtra("vehicle_model_data", vehicle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // A fresh Attachment is made for every successful result, so slots never share one
            // object across captures.
            newAttachment = new Attachment();

            // Only the camera capture is handled. The captured file is resized in place and then
            // routed to a slot by pendingImageRequest.
            if (requestCode == Constants.CAMERA_REQUEST) {
                // The capture location is read from Constants.CAPTURED_IMAGE_PATH, the same path
                // that the cancel branch deletes.
                String imageFilePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imageFilePath);
                try {
                    File file = new File(imageFilePath);
                    // On KitKat and older, MediaFileHelper.getBitmapFromIntent is called with the
                    // file and result data; any exception from it is printed and processing
                    // continues.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AppUtils.isNotEmpty(imageFilePath)) {
                    // resizeImage overwrites the captured file and returns a File for that same
                    // path, so exists() tells whether anything is on disk there.
                    File resized = resizeImage(imageFilePath);

                    if (resized.exists()) {
                        // Every captured attachment gets the id 1L; slots and grid items are told
                        // apart by position, not by id.
                        newAttachment.setAttachmentId(1L);
                        newAttachment.setAttachmentPath(resized.getAbsolutePath());
                        newAttachment.setAttachmentMime(MimeUtils.getMimeType(resized.getAbsolutePath()));
                        newAttachment.setAttachmentName(MediaFileHelper.getFileName(resized.getAbsolutePath()));
                        String mime = newAttachment.getAttachmentMime();

                        // Only files whose MIME type contains "image" are attached.
                        if (mime.contains("image") && AppUtils.isNotEmpty(newAttachment.getAttachmentPath())) {

                            // Slots 1 to 3 replace any earlier photo in that slot. Slot 4 inserts
                            // at index 0 so the placeholder stays last.
                            switch (pendingImageRequest) {
                                case 1:
                                    Glide.with(gatePassImage.getContext()).load("file://" + newAttachment.getAttachmentPath()).into(gatePassImage);
                                    gatePassAttachment = newAttachment;
                                    break;

                                case 2:
                                    Glide.with(gatePassImage.getContext()).load("file://" + newAttachment.getAttachmentPath()).into(vehicleNoImage);
                                    vehicleNoAttachment = newAttachment;
                                    break;

                                case 3:
                                    Glide.with(gatePassImage.getContext()).load("file://" + newAttachment.getAttachmentPath()).into(slipNoImage);
                                    slipNoAttachment = newAttachment;
                                    break;

                                case 4:
                                    attachments.add(0, newAttachment);
                                    attachmentAdapter.notifyDataSetChanged();
                                    break;

                            }
                        }
                    }
                }
            }

        } else if (requestCode == Constants.CAMERA_REQUEST) {
            try {
                File file = new File(Constants.CAPTURED_IMAGE_PATH);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;

            // A new empty row is appended at the end; the insert notification is followed by a
            // full refresh.
            case R.id.ll_add_stacks:
                StackModel stackModel = new StackModel();
                stacks.add(stackModel);
                stackAdapter.notifyItemInserted(stacks.size() - 1);
                stackAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_submit:
                submitForm();
                break;

            case R.id.iv_gate_pass:
                pendingImageRequest = 1;
                openImagePicker();
                break;

            case R.id.iv_vehicle_no:
                pendingImageRequest = 2;
                openImagePicker();
                break;

            case R.id.iv_slip_no:
                pendingImageRequest = 3;
                openImagePicker();
                break;

            // The remove icons act only on a filled slot: they restore the placeholder drawable,
            // hide the icon and drop the attachment so submitForm stores null.
            case R.id.iv_cross_gate_pass:
                if (gatePassAttachment != null) {
                    gatePassImage.setImageResource(R.drawable.ic_galary_pic);
                    crossGatePassImage.setVisibility(View.GONE);
                    gatePassAttachment = null;
                }
                break;

            case R.id.iv_cross_vehicle_no:
                if (vehicleNoAttachment != null) {
                    vehicleNoImage.setImageResource(R.drawable.ic_galary_pic);
                    crossVehicleNoImage.setVisibility(View.GONE);
                    vehicleNoAttachment = null;
                }
                break;

            case R.id.iv_cross_slip_no:
                if (slipNoAttachment != null) {
                    slipNoImage.setImageResource(R.drawable.ic_galary_pic);
                    crossSlipNoImage.setVisibility(View.GONE);
                    slipNoAttachment = null;
                }
                break;

        }
    }

    @Override
    public void onAddClicked(int raiseClaimOrdersAdapterPosition) {

    }

    @Override
    public void onAttachmentRemoved(int position) {

        if (position < attachments.size() && position != attachments.size() - 1) {
            attachments.remove(position);
            attachmentAdapter.notifyItemRemoved(position);
            attachmentAdapter.notifyItemRangeChanged(position, attachments.size());
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for a null view; otherwise the full text exactly as typed, without trimming.
     */
    public String textOf(EditText editText) {
        return editText == null ? null : editText.getText().toString();
    }

    @Override
    public void onDeleteClicked(int raiseClaimOrdersAdapterPosition) {
        if (stacks != null && !stacks.isEmpty() && raiseClaimOrdersAdapterPosition < stacks.size()) {
            if (raiseClaimOrdersAdapterPosition >= 0 && stacks.size() > 1) {
                stacks.remove(raiseClaimOrdersAdapterPosition);
                stackAdapter.notifyItemRemoved(raiseClaimOrdersAdapterPosition);
                stackAdapter.notifyItemRangeChanged(raiseClaimOrdersAdapterPosition, stacks.size());
                stackAdapter.notifyDataSetChanged();
            }
        }
    }

    // Scales the captured image down, applies EXIF rotation, stamps the date and overwrites the file
    public File resizeImage(String imagePath) {

        // Target box of 1012 wide by 1216 high; images already inside it keep their size.
        int MAX_HEIGHT = 1216;
        int MAX_WIDTH = 1012;
        imagePath = imagePath.replace("file://", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions into options.outWidth and outHeight; no
        // pixels are loaded.
        options.inJustDecodeBounds = true;
        Bitmap imgBitmap = BitmapFactory.decodeFile(imagePath, options);


        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);

        float maxHeight = MAX_HEIGHT;
        float maxWidth = MAX_WIDTH;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

        // Fits the image into the box while keeping its aspect ratio. A 3000x4000 photo has ratio
        // 0.75, below the box ratio of about 0.83, so it scales by 1216/4000 to 912x1216. A
        // 4000x3000 photo scales by 1012/4000 to 1012x759.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

        // The sample size is worked out from the original dimensions still held in options against
        // the fitted target size.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

        // The second decode loads real pixels, reduced by inSampleSize, and refreshes outWidth and
        // outHeight to the decoded size.
        options.inJustDecodeBounds = false;

        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer is handed to the decoder for this decode.
        options.inTempStorage = new byte[16 * 1024];


        try {
            imgBitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        Bitmap scaledBitmap = null;
        try {
            // The output bitmap has exactly the fitted target size computed above.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Because outWidth and outHeight now describe the sampled bitmap, these ratios stretch it
        // to exactly the target size.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the canvas centre, with the bitmap drawn centred, makes it fill the
        // canvas. Take a 1500x2000 bitmap into 912x1216: the ratio is 0.608 and the left edge is
        // drawn at 456 - 750 = -294. That edge maps to 456 + (-750 x 0.608) = 0, and the right
        // edge maps to 912.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(imgBitmap, middleX - imgBitmap.getWidth() / 2, middleY - imgBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);

            // Orientation is read from the file on disk, which still holds the camera's original
            // image at this point.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            String exifMessage = "Exif: " + orientation;
            Matrix matrix = new Matrix();
            // Any other value, including the default when the tag is absent, leaves the identity
            // matrix and only copies the bitmap. A 90 or 270 degree turn swaps the sides, so a
            // 750x1216 bitmap leaves as 1216x750.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                exifMessage = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                exifMessage = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                exifMessage = "Exif: " + orientation;
            }

            // If reading EXIF throws an IOException, this step is skipped and the scaled bitmap is
            // stamped unrotated.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The stamped image is written over the original captured file at imagePath.
        Bitmap bitmap = addDateStamp(scaledBitmap);

        return (saveBitmap(bitmap, imagePath));

    }

    /**
     * Writes the bitmap as JPEG at quality 50, replacing any file at fileName. The returned File
     * points to that path whether or not the write succeeded, because exceptions are only printed.
     */
    public final File saveBitmap(Bitmap bitmap, String fileName) {

        File resizedImage = new File(fileName);
        try {
            FileOutputStream out = new FileOutputStream(resizedImage);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);


                out.flush();
            } finally {
                // The stream is closed even when compress or flush throws.
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedImage;

    }

    /**
     * Starts from the rounded ratio of original to target size on the less-shrunk side, then
     * raises the value until the sampled pixel count fits the cap. For 3000x4000 into 912x1216,
     * both ratios round from 3.29 to 3. The 12,000,000 pixels divided by 9 is about 1,333,000,
     * under the cap of 2,217,984, so the result is 3.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the target in both directions keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {


            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        final float totalPixels = width * height;

        // Keep the decoded bitmap within twice the requested pixel count
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    @Override
    public void onAttachmentClicked(int position) {
        pendingImageRequest = 4;
        openImagePicker();
    }

    /**
     * Copies the bitmap onto a new one of the same size and draws a dark band with the current
     * date and time in white. The band covers the full width from y 20 to 100, and the 30 px text
     * has its baseline at x 40, y 60.
     */
    public Bitmap addDateStamp(Bitmap bitmap) {

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // A bitmap whose config is null is copied into an ARGB_8888 bitmap instead.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        Bitmap stampedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);

        Canvas canvas = new Canvas(stampedBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        long now = System.currentTimeMillis();
        Date date = new Date(now);

        // The date text uses the DateUtils2 12-hour date-time format of the current time.
        String mDate = "Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);


        TextPaint mTextPaint;
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(30);


        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(6);

        // SRC_OVER blends drawn shapes over the photo, so the semi-transparent band darkens the
        // image under it rather than replacing it.
        mTextPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mTextPaint.setColor(getResources().getColor(R.color.black_semi_transparent));

        // Semi-transparent band behind the date text
        canvas.drawRect(0, 20, bitmap.getWidth(), 100, mTextPaint);


        // The same paint is reused for the text, switched to white after the band is drawn.
        mTextPaint.setColor(Color.WHITE);

        canvas.drawText(mDate, 40, 60, mTextPaint);

        return stampedBitmap;
    }
}
