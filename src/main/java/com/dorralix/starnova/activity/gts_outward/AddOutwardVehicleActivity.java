/*
 * Collects the details of one outward vehicle (gate pass, vehicle number, weighbridge slip,
 * weights, bag count, weighbridge name, stack rows and extra photos) and hands the filled
 * VehicleModel back to the calling screen. onCreate wires the views and, when a "vehicle_data"
 * extra is present, pre-fills them through loadVehicleData. A tap on a photo tile records which
 * slot is waiting in pendingImageType and opens the camera. onActivityResult then compresses,
 * rotates and date-stamps the captured file and stores it in that slot. Two text watchers keep the
 * net weight equal to gross minus tare. validateAndSubmit checks the fields in a fixed order,
 * stops at the first failure, and on success returns the model under "vehicle_model_data" with
 * RESULT_OK.
 */
package com.dorralix.starnova.activity.gts_outward;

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

import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MimeUtils;
import unnamed.NumberFormatUtils;
import unnamed.StackListAdapter;
import unnamed.AppUtils;

/**
 * Receives row callbacks from StackListAdapter and AttachmentAdapter; helpers called here but not
 * defined here, such as findView, showMessage, shakeRootLayout and parseWeight, come from
 * BaseActivity2.
 */
public class AddOutwardVehicleActivity extends BaseActivity2 implements StackListAdapter.StackListener, AttachmentAdapter.AttachmentListener {

    /**
     * The model being edited, either the one passed in or a fresh instance; validateAndSubmit
     * writes accepted values straight into it before returning it.
     */
    public VehicleModel vehicle;
    public EditTextPlus vehicleNumberEditText, gatePassEditText, slipNoEditText, grossWeightEditText, tareWeightEditText, netWeightEditText, noOfBagsEditText, weighbridgeEditText;
    public RecyclerView stackRecyclerView, attachmentsRecyclerView;
    public LinearLayout addStacksLayout, rootLayout;
    public TextViewPlus submitTextView;
    public TextInputLayout gatePassInputLayout, vehicleNoInputLayout, slipNoInputLayout, grossWeightInputLayout, tareWeightInputLayout, netWeightInputLayout, noOfBagsInputLayout, weighbridgeInputLayout;
    public StackListAdapter stackAdapter;
    public AttachmentAdapter attachmentAdapter;
    /**
     * A null slot means no photo is held for it; validateAndSubmit rejects the form while any of
     * the three named slots is null. capturedAttachment holds only the most recent camera result.
     */
    public Attachment gatePassAttachment, vehicleNumberAttachment, slipNoAttachment, capturedAttachment;

    /**
     * Comes from the incoming vehicle on load, but submit replaces it with a new model that
     * carries only the typed weighbridge name.
     */
    public WeighbridgeModel weighbridgeModel;
    /**
     * The same list instance is given to StackListAdapter, so every add, remove or clear here is
     * followed by an adapter notify call and is never replaced by a new list after the adapter
     * exists.
     */
    public ArrayList<StackModel> stacks = new ArrayList<>();
    /**
     * Shared with AttachmentAdapter; in the code here the "add image" tile is kept as the last
     * element, and captures are inserted in front of it.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    // 1 = gate pass, 2 = vehicle number, 3 = slip, 4 = stack attachments
    public int pendingImageType = 0;

    public ArrayList<StackModel> stackData = new ArrayList<>();
    /**
     * The cross views act as remove buttons for the three photo slots and stay hidden until a long
     * press on a tile that already has a photo.
     */
    public ImageView gatePassImageView, crossGatePassImageView, vehicleNoImageView, crossVehicleNoImageView, slipNoImageView, crossSlipNoImageView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_outward_vehicle_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        // Reading the extras inside try means a bad parcel only prints a stack trace; vehicle then
        // stays null and is replaced by a new model at the end of onCreate.
        try {
            vehicle = (VehicleModel) getIntent().getParcelableExtra("vehicle_data");
            stackData = getIntent().getParcelableArrayListExtra("stack_data");
            if (stacks == null) {
                stacks = new ArrayList<>();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        gatePassEditText = (EditTextPlus) findView(R.id.et_gate_pass);
        vehicleNumberEditText = (EditTextPlus) findView(R.id.et_vehicle_number);
        slipNoEditText = (EditTextPlus) findView(R.id.et_slip_no);
        grossWeightEditText = (EditTextPlus) findView(R.id.et_gross_weight);
        tareWeightEditText = (EditTextPlus) findView(R.id.et_trare_weight);
        netWeightEditText = (EditTextPlus) findView(R.id.et_net_weight);
        noOfBagsEditText = (EditTextPlus) findView(R.id.et_no_of_bags);
        weighbridgeEditText = (EditTextPlus) findView(R.id.et_Weighbridge);

        gatePassInputLayout = (TextInputLayout) findView(R.id.til_gate_pass);
        vehicleNoInputLayout = (TextInputLayout) findView(R.id.til_vehicle_no);
        slipNoInputLayout = (TextInputLayout) findView(R.id.til_slip_no);
        grossWeightInputLayout = (TextInputLayout) findView(R.id.til_gross_weight);
        tareWeightInputLayout = (TextInputLayout) findView(R.id.til_trare_weight);
        netWeightInputLayout = (TextInputLayout) findView(R.id.til_net_weight);
        noOfBagsInputLayout = (TextInputLayout) findView(R.id.til_no_of_bags);
        weighbridgeInputLayout = (TextInputLayout) findView(R.id.til_weighbridge);
        // Each EditTextPlus is paired with its own TextInputLayout, the same layouts on which
        // validateAndSubmit later sets its error messages.
        gatePassEditText.setTextChangeListener(gatePassInputLayout);
        vehicleNumberEditText.setTextChangeListener(vehicleNoInputLayout);
        slipNoEditText.setTextChangeListener(slipNoInputLayout);
        grossWeightEditText.setTextChangeListener(grossWeightInputLayout);
        tareWeightEditText.setTextChangeListener(tareWeightInputLayout);
        netWeightEditText.setTextChangeListener(netWeightInputLayout);
        noOfBagsEditText.setTextChangeListener(noOfBagsInputLayout);
        weighbridgeEditText.setTextChangeListener(weighbridgeInputLayout);

        // Only gross and tare get decimal limits; the net field is filled by the watchers below
        // rather than typed.
        grossWeightEditText.setDecimalLimits(6, 3);
        tareWeightEditText.setDecimalLimits(6, 3);

        stackRecyclerView = (RecyclerView) findView(R.id.rv_stack);
        submitTextView = (TextViewPlus) findView(R.id.tv_submit);
        submitTextView.setOnClickListener(this);
        attachmentsRecyclerView = (RecyclerView) findView(R.id.rv_multiple_attachments);
        addStacksLayout = (LinearLayout) findView(R.id.ll_add_stacks);
        addStacksLayout.setOnClickListener(this);
        gatePassImageView = (ImageView) findView(R.id.iv_gate_pass);
        vehicleNoImageView = (ImageView) findView(R.id.iv_vehicle_no);
        slipNoImageView = (ImageView) findView(R.id.iv_slip_no);

        gatePassImageView.setOnClickListener(this);
        vehicleNoImageView.setOnClickListener(this);
        slipNoImageView.setOnClickListener(this);
        crossGatePassImageView = (ImageView) findView(R.id.iv_cross_gate_pass);
        crossVehicleNoImageView = (ImageView) findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImageView = (ImageView) findView(R.id.iv_cross_slip_no);

        crossGatePassImageView.setOnClickListener(this);
        crossVehicleNoImageView.setOnClickListener(this);
        crossSlipNoImageView.setOnClickListener(this);

        // The placeholder tile is added before the adapter is built, so the grid starts with
        // exactly one "add image" cell.
        Attachment addImage = new Attachment();
        addImage.setAddImage(true);
        attachments.add(addImage);

        // Five columns per row of attachment tiles, with 500 ms add and remove animations.
        attachmentsRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        attachmentAdapter = new AttachmentAdapter(attachments, AddOutwardVehicleActivity.this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);
        attachmentsRecyclerView.setItemAnimator(itemAnimator);
        attachmentsRecyclerView.setAdapter(attachmentAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stackRecyclerView.setLayoutManager(layoutManager);
        // addEmptyStack appends one blank StackModel and returns the same list, so the form opens
        // with one stack row that must be filled before submit.
        stacks = addEmptyStack();
        stackAdapter = new StackListAdapter(stacks, AddOutwardVehicleActivity.this);
        RecyclerView.ItemAnimator itemAnimator2 = new DefaultItemAnimator();
        itemAnimator2.setAddDuration(500L);
        itemAnimator2.setRemoveDuration(500L);
        stackRecyclerView.setItemAnimator(itemAnimator2);
        stackRecyclerView.setAdapter(stackAdapter);

        // The cross appears only when a photo is held. Returning true consumes the long press, so
        // the tap handler that would open the camera does not also fire.
        gatePassImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gatePassAttachment != null) {
                    crossGatePassImageView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        vehicleNoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (vehicleNumberAttachment != null) {
                    crossVehicleNoImageView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        slipNoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipNoAttachment != null) {
                    crossSlipNoImageView.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // A long press on a visible cross hides it again without dropping the photo; only a normal
        // tap on the cross clears the slot in onClick.
        crossGatePassImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gatePassAttachment != null) {
                    crossGatePassImageView.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossVehicleNoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (vehicleNumberAttachment != null) {
                    crossVehicleNoImageView.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossSlipNoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (slipNoAttachment != null) {
                    crossSlipNoImageView.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // onTextChanged already sees the new tare text, so it is used directly while gross is read
        // from its field. For example, gross "25.5" and tare "10.25" give 15.25. If either field
        // is empty the net field is cleared. Text that cannot be parsed, such as a lone ".",
        // throws NumberFormatException, which is caught and leaves net unchanged.
        tareWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String grossWeight = readText(grossWeightEditText);
                    String tareWeight = charSequence.toString();
                    if (AppUtils.isNotEmpty(grossWeight) && AppUtils.isNotEmpty(tareWeight)) {
                        float gWeight = Float.parseFloat(grossWeight);
                        float tWeight = Float.parseFloat(tareWeight);
                        // This DecimalFormat result is only logged; the displayed value comes from
                        // NumberFormatUtils.formatThreeDecimals.
                        DecimalFormat twoDForm = new DecimalFormat("############.###");
                        double netWeight = gWeight - tWeight;
                        DebugLog.logWarning(twoDForm.format(netWeight));
                        netWeightEditText.setText("" + NumberFormatUtils.formatThreeDecimals(netWeight));
                    } else {
                        netWeightEditText.setText(null);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Mirror of the tare watcher: here the new gross text comes from the callback and tare is
        // read from its field, so whichever field is typed last the net stays equal to gross minus
        // tare.
        grossWeightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String tareWeight = readText(tareWeightEditText);
                    String grossWeight = charSequence.toString();
                    if (AppUtils.isNotEmpty(grossWeight) && AppUtils.isNotEmpty(tareWeight)) {
                        float gWeight = Float.parseFloat(grossWeight);
                        float tWeight = Float.parseFloat(tareWeight);
                        DecimalFormat twoDForm = new DecimalFormat("############.###");
                        double netWeight = gWeight - tWeight;
                        DebugLog.logWarning(twoDForm.format(netWeight));
                        netWeightEditText.setText("" + NumberFormatUtils.formatThreeDecimals(netWeight));
                    } else {
                        netWeightEditText.setText(null);
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // With no incoming vehicle a blank model is created, so validateAndSubmit can always write
        // into vehicle.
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

    public final void loadVehicleData() {
        if (AppUtils.isNotEmpty(vehicle.getGate_pass_no())) {
            gatePassEditText.setText(vehicle.getGate_pass_no());
        }
        if (vehicle.getGatePassAttachment() != null && vehicle.getGatePassAttachment().getAttachmentPath() != null) {
            String path = vehicle.getGatePassAttachment().getAttachmentPath().toString().replace("file://", "");
            File imgFile = new File(path);
            if (imgFile.exists()) {
                Glide.with(gatePassImageView.getContext()).load(imgFile).into(gatePassImageView);
                gatePassAttachment = vehicle.getGatePassAttachment();
            }
        }
        if (AppUtils.isNotEmpty(vehicle.getVehicle_no())) {
            vehicleNumberEditText.setText(vehicle.getVehicle_no());
        }
        if (vehicle.getVehicleNumberAttachment() != null && vehicle.getVehicleNumberAttachment().getAttachmentPath() != null) {
            String vehicleNoPath = vehicle.getVehicleNumberAttachment().getAttachmentPath().toString().replace("file://", "");
            File vehicleNoFile = new File(vehicleNoPath);
            if (vehicleNoFile.exists()) {
                Glide.with(vehicleNoImageView.getContext()).load(vehicleNoFile).into(vehicleNoImageView);
                vehicleNumberAttachment = vehicle.getVehicleNumberAttachment();
            }
        }
        if (AppUtils.isNotEmpty(vehicle.getWeighbridge_slip_no())) {
            slipNoEditText.setText(vehicle.getWeighbridge_slip_no());
        }
        if (vehicle.getSlipNoAttachment() != null && vehicle.getSlipNoAttachment().getAttachmentPath() != null) {
            String slipNoPath = vehicle.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");
            File slipNoFile = new File(slipNoPath);
            if (slipNoFile.exists()) {
                Glide.with(slipNoImageView.getContext()).load(slipNoFile).into(slipNoImageView);
                slipNoAttachment = vehicle.getSlipNoAttachment();
            }
        }
        try {
            // A gross weight of 0 is treated as "not entered", and tare and net are then left
            // blank. Setting gross first fires the gross watcher while tare is still empty, which
            // clears net. Setting tare then fires the tare watcher, and the line after sets net
            // explicitly from the model values.
            if (vehicle.getGross_weight() != 0) {
                grossWeightEditText.setText(vehicle.getGross_weight() + "");
                tareWeightEditText.setText(vehicle.getTare_weight() + "");
                netWeightEditText.setText(NumberFormatUtils.formatThreeDecimals(vehicle.getGross_weight() - vehicle.getTare_weight()) + "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (AppUtils.isNotEmpty(vehicle.getNo_of_bags())) {
            noOfBagsEditText.setText(vehicle.getNo_of_bags());
        }
        weighbridgeModel = vehicle.getWeighbridgeModel();
        if (weighbridgeModel != null) {
            weighbridgeEditText.setText(weighbridgeModel.getWb_name());
        }
        // The list is rebuilt: clear also removes the old add tile, only files that still exist
        // come back as new Attachments carrying just their path, and a fresh add tile is appended
        // last.
        if (vehicle.getStackMultipleAttachments() != null && !vehicle.getStackMultipleAttachments().isEmpty()) {
            attachments.clear();
            for (int i = 0; i < vehicle.getStackMultipleAttachments().size(); i++) {
                String attachmentPath = vehicle.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                File attachmentFile = new File(attachmentPath);
                if (attachmentFile.exists()) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(attachmentFile.getAbsolutePath());
                    attachments.add(attachment);
                }
            }
            Attachment addImage = new Attachment();
            addImage.setAddImage(true);
            attachments.add(addImage);
            attachmentAdapter.notifyDataSetChanged();
        }
        // The stored stacks replace the blank starting row in place with clear and addAll, so the
        // adapter keeps the same list instance.
        if (vehicle.getStack_details() != null) {
            stacks.clear();
            stacks.addAll(vehicle.getStack_details());
            stackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The photo cases set pendingImageType before opening the camera because the image arrives
        // later in onActivityResult, which reads that field to choose the slot. The cross cases
        // reset the tile to the default drawable and clear the slot.
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_add_stacks:
                StackModel stackModel = new StackModel();
                stacks.add(stackModel);
                stackAdapter.notifyItemInserted(stacks.size() - 1);
                stackAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_gate_pass:
                pendingImageType = 1;
                launchCameraIntent();
                break;
            case R.id.iv_vehicle_no:
                pendingImageType = 2;
                launchCameraIntent();
                break;
            case R.id.iv_slip_no:
                pendingImageType = 3;
                launchCameraIntent();
                break;
            case R.id.iv_cross_gate_pass:
                if (gatePassAttachment != null) {
                    gatePassImageView.setImageResource(R.drawable.ic_galary_pic);
                    crossGatePassImageView.setVisibility(View.GONE);
                    gatePassAttachment = null;
                }
                break;
            case R.id.iv_cross_vehicle_no:
                if (vehicleNumberAttachment != null) {
                    vehicleNoImageView.setImageResource(R.drawable.ic_galary_pic);
                    crossVehicleNoImageView.setVisibility(View.GONE);
                    vehicleNumberAttachment = null;
                }
                break;
            case R.id.iv_cross_slip_no:
                if (slipNoAttachment != null) {
                    slipNoImageView.setImageResource(R.drawable.ic_galary_pic);
                    crossSlipNoImageView.setVisibility(View.GONE);
                    slipNoAttachment = null;
                }
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
        }
    }

    /**
     * A failure to open the camera is only printed; pendingImageType keeps the value set by the
     * caller.
     */
    public final void launchCameraIntent() {
        try {
            MediaFileHelper.openCameraFromActivity(AddOutwardVehicleActivity.this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final ArrayList<StackModel> addEmptyStack() {
        StackModel stackModel = new StackModel();
        stacks.add(stackModel);
        return stacks;
    }

    /**
     * Checks run in this order: gate pass number, gate pass photo, vehicle number, vehicle photo,
     * slip number, slip photo, gross, tare, gross non-zero, gross above tare, bag count,
     * weighbridge, each stack row, and finally bag totals. Each failure marks one field or shows
     * one message, shakes the root layout and stops. Values that passed earlier are already
     * written into vehicle even when a later check fails.
     */
    public final void validateAndSubmit() {

        String gatePassNo = readText(gatePassEditText);
        String vehicleNo = readText(vehicleNumberEditText);
        String weighbridgeSlipNo = readText(slipNoEditText);
        String grossWeight = readText(grossWeightEditText);
        String tareWeight = readText(tareWeightEditText);
        String netWeight = readText(netWeightEditText);

        String noOfBags = readText(noOfBagsEditText);
        String weighbridge = readText(weighbridgeEditText);

        if (AppUtils.isNotEmpty(gatePassNo)) {
            vehicle.setGate_pass_no(gatePassNo);
            if (gatePassAttachment != null) {
                vehicle.setGatePassAttachment(gatePassAttachment);
                if (AppUtils.isNotEmpty(vehicleNo)) {
                    vehicle.setVehicle_no(vehicleNo);
                    if (vehicleNumberAttachment != null) {
                        vehicle.setVehicleNumberAttachment(vehicleNumberAttachment);
                        if (AppUtils.isNotEmpty(weighbridgeSlipNo)) {
                            vehicle.setWeighbridge_slip_no(weighbridgeSlipNo);
                            if (slipNoAttachment != null) {
                                vehicle.setSlipNoAttachment(slipNoAttachment);
                                if (AppUtils.isNotEmpty(grossWeight)) {
                                    // A null result means parseWeight rejected the text, so the
                                    // method returns before any later check runs.
                                    Float parsedGross = parseWeight(grossWeight, grossWeightInputLayout, "Invalid Gross Weight");
                                    if (parsedGross == null) {
                                        return;
                                    }
                                    vehicle.setGross_weight(parsedGross);
                                    if (AppUtils.isNotEmpty(tareWeight)) {
                                        Float parsedTare = parseWeight(tareWeight, tareWeightInputLayout, "Invalid Tare Weight");
                                        if (parsedTare == null) {
                                            return;
                                        }
                                        vehicle.setTare_weight(parsedTare);
                                        // Zero gross is rejected only after tare has been parsed
                                        // and stored; for example "0" and "0.0" both fail here.
                                        if (Float.parseFloat(grossWeight) == 0) {
                                            grossWeightInputLayout.setError("Invalid Gross Weight");
                                            shakeRootLayout();
                                            return;
                                        }
                                        // Gross must be strictly greater than tare: gross 10 and
                                        // tare 10 fail, and the error is shown on the net field.
                                        if(Float.parseFloat(grossWeight) <= Float.parseFloat(tareWeight)){
                                            showMessage(rootLayout,"Gross Weight Is Always Greater Then Tare Weight");
                                            netWeightInputLayout.setError("Invalid Net Weight");
                                            shakeRootLayout();
                                            return;
                                        }
                                        else{
                                            // Net is taken from the net field's text as the
                                            // watchers left it, for example "15.25" for gross 25.5
                                            // and tare 10.25, rather than being recomputed here.
                                            vehicle.setNet_weight(Float.parseFloat(netWeight));
                                            if (AppUtils.isNotEmpty(noOfBags)) {
                                                vehicle.setNo_of_bags(noOfBags);
                                                if (AppUtils.isNotEmpty(weighbridge)) {
                                                    // A new WeighbridgeModel holding only the typed name
                                                    // replaces any model loaded from the incoming
                                                    // vehicle.
                                                    weighbridgeModel = new WeighbridgeModel();
                                                    weighbridgeModel.setWb_name(weighbridge);
                                                    vehicle.setWeighbridgeModel(weighbridgeModel);
                                                    ArrayList<StackMultipleAttachment> multipleAttachments = new ArrayList<>();
                                                    // The loop stops one short of the end to leave out
                                                    // the trailing add tile; with only that tile present
                                                    // the attachment list sent back is empty.
                                                    if (attachments != null && attachments.size() > 1) {
                                                        for (int i = 0; i < attachments.size() - 1; i++) {
                                                            StackMultipleAttachment multipleAttachment = new StackMultipleAttachment();
                                                            multipleAttachment.setAttachment(attachments.get(i));
                                                            multipleAttachments.add(multipleAttachment);
                                                        }
                                                    }
                                                    vehicle.setStackMultipleAttachments(multipleAttachments);

                                                    int totalNoOfBgas=0,totalSpillageBags=0;
                                                    // Every stack row needs a stack number, a bag count
                                                    // and a spillage count; the first row missing one
                                                    // stops the submit. The two counts are summed across
                                                    // all rows for the check below.
                                                    for (int i=0;i<stacks.size();i++) {
                                                        if(!AppUtils.isNotEmpty(stacks.get(i).getStack_no())){
                                                            showMessage(rootLayout, "Enter Stack No.");
                                                            shakeRootLayout();
                                                            return;
                                                        }
                                                        if(!AppUtils.isNotEmpty(stacks.get(i).getNo_of_bags())){
                                                            showMessage(rootLayout, "Enter No. Of Bags");
                                                            shakeRootLayout();
                                                            return;
                                                        } else {
                                                            totalNoOfBgas += Integer.parseInt(stacks.get(i).getNo_of_bags());
                                                        }
                                                        if(!AppUtils.isNotEmpty(stacks.get(i).getSpillage_bag())){
                                                            showMessage(rootLayout, "Enter Spillage Bags");
                                                            shakeRootLayout();
                                                            return;
                                                        } else {
                                                            totalSpillageBags += Integer.parseInt(stacks.get(i).getSpillage_bag());
                                                        }
                                                    }
                                                    //calculate total no. of bags and total spillage bags
                                                    if (!(Integer.parseInt(noOfBags) == (totalNoOfBgas + totalSpillageBags))) {
                                                        // The vehicle's bag count must equal stack bags plus
                                                        // spillage bags. For example, 100 passes for rows of
                                                        // 60+1 and 38+1, since 98+2 is 100, while 99 fails.
                                                        showMessage(rootLayout, "No. Of Bags In Vehicle Should Be Equal To No. Of Bags In Stacks");
                                                        shakeRootLayout();
                                                        return;
                                                    }
                                                    // The stacks list itself is stored on the model and
                                                    // returned under "vehicle_model_data" with
                                                    // RESULT_OK, and the screen closes.
                                                    vehicle.setStack_details(stacks);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("vehicle_model_data", vehicle);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    weighbridgeInputLayout.setError("Enter Weighbridge");
                                                    shakeRootLayout();
                                                }
                                            } else {
                                                noOfBagsInputLayout.setError("Enter No Of Bags");
                                                shakeRootLayout();
                                            }
                                        }

                                    } else {
                                        tareWeightInputLayout.setError("Enter Tare Weight");
                                        shakeRootLayout();
                                    }
                                } else {
                                    grossWeightInputLayout.setError("Enter Gross Weight");
                                    shakeRootLayout();
                                }
                            } else {
                                showMessage(rootLayout, "Please Attach Slip Image");
                                shakeRootLayout();
                            }
                        } else {
                            slipNoInputLayout.setError("Enter Slip Number");
                            shakeRootLayout();
                        }
                    } else {
                        showMessage(rootLayout, "Please Attach Vehicle Image");
                        shakeRootLayout();
                    }
                } else {
                    vehicleNoInputLayout.setError("Enter Vehicle Number");
                    shakeRootLayout();
                }
            } else {
                showMessage(rootLayout, "Please Attach GatePass Image");
                shakeRootLayout();
            }
        } else {
            gatePassInputLayout.setError("Enter Gate Pass");
            shakeRootLayout();
        }
    }

    /**
     * A null view gives null instead of text, and AppUtils.isNotEmpty is then relied on to reject
     * it.
     */
    public String readText(EditText editText) {
        if (editText == null) {
            return null;
        }
        return editText.getText().toString();
    }

    @Override
    public void onDeleteStack(int position) {
        if (stacks != null && !stacks.isEmpty() && position < stacks.size() && position >= 0) {
            if (stacks.size() > 1) {
                stacks.remove(position);
                stackAdapter.notifyItemRemoved(position);
                stackAdapter.notifyItemRangeChanged(position, stacks.size());
                stackAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttachmentClicked(int position) {
        // A tap on the add-image tile routes the capture into the shared attachments grid, as
        // type 4.
        pendingImageType = 4;
        launchCameraIntent();
    }

    @Override
    public void onAddDocumentType(int position) {

    }

    @Override
    public void onAttachmentRemoved(int position) {
        if (position < attachments.size()) {

            if (position != attachments.size() - 1) {
                attachments.remove(position);
                attachmentAdapter.notifyItemRemoved(position);
                attachmentAdapter.notifyItemRangeChanged(position, attachments.size());
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            capturedAttachment = new Attachment();
            File imageFile;
            switch (requestCode) {
                // Any other successful result builds an empty Attachment and then drops it.
                case Constants.CAMERA_REQUEST:
                    String outputFileUri = Constants.CAPTURED_IMAGE_PATH;
                    DebugLog.logWarning(outputFileUri);
                    try {
                        imageFile = new File(outputFileUri);
                        // MediaFileHelper.getBitmapFromIntent is called with the file and the
                        // result intent only on Android 4.4 (API 19) and older.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            MediaFileHelper.getBitmapFromIntent(imageFile, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppUtils.isNotEmpty(outputFileUri)) {
                        // compressImage overwrites the captured file in place and returns a File
                        // for that same path, so the attachment points at the processed image.
                        File compressedFile = compressImage(outputFileUri);
                        if (compressedFile.exists()) {
                            // Every capture gets the same attachment id of 1. Path, MIME type and
                            // name all come from the processed file.
                            capturedAttachment.setAttachmentId(1L);
                            capturedAttachment.setAttachmentPath(compressedFile.getAbsolutePath());
                            capturedAttachment.setAttachmentMime(MimeUtils.getMimeType(compressedFile.getAbsolutePath()));
                            capturedAttachment.setAttachmentName(MediaFileHelper.getFileName(compressedFile.getAbsolutePath()));
                            // Only a file whose MIME type contains "image" is kept. A
                            // pendingImageType of 0 or any value other than 1 to 4 matches no
                            // case, so the capture is dropped. Case 4 inserts at index 0, so newer
                            // photos come first and the add tile stays last.
                            if (capturedAttachment.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(capturedAttachment.getAttachmentPath())) {
                                switch (pendingImageType) {
                                    case 1:
                                        Glide.with(gatePassImageView.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(gatePassImageView);
                                        gatePassAttachment = capturedAttachment;
                                        break;
                                    case 2:
                                        Glide.with(gatePassImageView.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(vehicleNoImageView);
                                        vehicleNumberAttachment = capturedAttachment;
                                        break;
                                    case 3:
                                        Glide.with(gatePassImageView.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(slipNoImageView);
                                        slipNoAttachment = capturedAttachment;
                                        break;
                                    case 4:
                                        attachments.add(0, capturedAttachment);
                                        attachmentAdapter.notifyDataSetChanged();
                                        break;
                                }
                            }
                        }
                    }
                    break;
            }
        } else if (requestCode == Constants.CAMERA_REQUEST) {
            try {
                // On a cancelled or failed camera result, any file the camera left at the capture
                // path is deleted.
                File file = new File(Constants.CAPTURED_IMAGE_PATH);
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Scales the image down to fit 1012x1216, applies the EXIF rotation, stamps the date and overwrites the file
    public File compressImage(String filePath) {
        // The first decode only fills options.outWidth and outHeight; no pixels are loaded and bmp
        // is null at this point.
        filePath = filePath.replace("file://", "");
        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);
        float imgRatio = ((float) actualWidth) / ((float) actualHeight);
        float maxHeight = 1216.0f;
        float maxWidth = 1012.0f;
        float maxRatio = maxWidth / maxHeight;
        // Fits the image inside the limits while keeping its shape. For a 3000x4000 photo the
        // ratio 0.75 is below 1012/1216 (about 0.832), so height is the binding side: scale
        // 1216/4000 = 0.304 gives a 912x1216 target. Images already within both limits keep their
        // size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / (float) actualHeight;
                actualWidth = (int) (((float) actualWidth) * imgRatio);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / (float) actualWidth;
                actualHeight = (int) (((float) actualHeight) * imgRatio);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // Sample size is chosen from the bounds decode and must be set before inJustDecodeBounds
        // is turned off for the real decode. The 3000x4000 example gets 3.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the full decode, options.outWidth and outHeight hold the decoded bitmap's size.
        // These ratios scale it, around the centre, onto the exact target canvas.
        float ratioX = ((float) actualWidth) / ((float) options.outWidth);
        float ratioY = ((float) actualHeight) / ((float) options.outHeight);
        float middleX = ((float) actualWidth) / 2.0f;
        float middleY = ((float) actualHeight) / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - ((float) (bmp.getWidth() / 2)), middleY - ((float) (bmp.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // Rotation is applied after scaling, so a 90 or 270 degree tag swaps the final size,
            // for example 912x1216 becomes 1216x912. An unreadable EXIF block skips rotation, and
            // the image is still stamped and saved.
            Matrix matrix = new Matrix();
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag leaves the image unrotated.
            int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            String logMsg = "Exif: " + orientation;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
                logMsg = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
                logMsg = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
                logMsg = "Exif: " + orientation;
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stamped bitmap overwrites the file at the original path rather than a new file.
        Bitmap watermarkedBitmap = addDateWatermark(scaledBitmap);
        return saveBitmapToFile(watermarkedBitmap, filePath);
    }

    /**
     * Writes JPEG at quality 50 over the existing file. A write error is only printed, and the
     * File is still returned, so callers check exists() themselves.
     */
    public final File saveBitmapToFile(Bitmap watermarkedBitmap, String filePath) {
        File actualImage = new File(filePath);
        try (FileOutputStream out = new FileOutputStream(actualImage)) {
            watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return actualImage;
    }

    /**
     * Copies the source onto a new bitmap of the same size, using ARGB_8888 when the source
     * reports no config. A semi-transparent band is drawn across the full width from y 20 to 100,
     * with white 30 px text reading "Date : " and the current time in
     * DateUtils2.DATE_TIME_12H_FORMAT at x 40, baseline 60.
     */
    public Bitmap addDateWatermark(Bitmap src) {
        Bitmap.Config config = src.getConfig();

        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        final Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);
        Canvas canvas = new Canvas(dest);

        canvas.drawBitmap(src, 0, 0, null);

        Date date = new Date(System.currentTimeMillis());

        String dateStr = "Date" + " : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawRect(0, 20, src.getWidth(), 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(dateStr, 40.0f, 60.0f, paint);
        return dest;
    }

    /**
     * Reads the source size left in options by the bounds decode, so it must run before the full
     * decode. When the source is larger than requested, it takes the smaller of the rounded height
     * and width ratios. It then increases the sample size until the sampled pixel count is at most
     * twice the requested pixel count. For 3000x4000 into 912x1216 both ratios round to 3, and
     * 12,000,000 / 9 = 1,333,333 is under 2 * 912 * 1216 = 2,217,984, so 3 is returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        float maxRatio = ((float) (reqWidth * reqHeight)) * 2.0f;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }
        while (((float) (width * height)) / ((float) (inSampleSize * inSampleSize)) > maxRatio) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
