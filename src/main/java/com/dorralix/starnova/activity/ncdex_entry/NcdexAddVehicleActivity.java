/*
 * Collects the entry details of one vehicle (gate pass, vehicle number, weighbridge slip and name,
 * gross and tare weight, bag count) along with one or more stack rows and a grid of photo
 * attachments, and hands the filled VehicleModel back to the caller as the activity result. A
 * VehicleModel passed in under "vehicle_data" prefills the form, and the godown and bag size lists
 * from the intent feed the stack rows. Net weight is recomputed live from gross minus tare. Photos
 * come from the camera: a tap records which slot is waiting in pendingPickTarget, and the camera
 * result is downscaled, rotated upright, date-stamped and placed in that slot. submitVehicle
 * checks the fields in a fixed order and stops at the first failure.
 */
package com.dorralix.starnova.activity.ncdex_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.squareup.picasso.Picasso;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.GodownModel;
import com.dorralix.starnova.model.PackagingType;
import com.dorralix.starnova.model.StackModel;
import com.dorralix.starnova.model.StackMultipleAttachment;
import com.dorralix.starnova.model.VehicleModel;
import com.dorralix.starnova.model.WeighbridgeModel;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.AttachmentAdapter;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MimeUtils;
import unnamed.NumberFormatUtils;
import unnamed.OptionSelectListener;
import unnamed.StackAdapter4;
import android.graphics.Color;

/**
 * Acts as the listener for both adapters. Stack rows report remove clicks through onRemoveClick,
 * and attachment tiles report clicks and removals through onAttachmentClicked and
 * onAttachmentRemoved, so both lists are changed only by this class.
 */
public class NcdexAddVehicleActivity extends BaseActivity2 implements StackAdapter4.StackActionListener, AttachmentAdapter.AttachmentListener {

    /**
     * Rows shown by stackAdapter. The form starts with one empty StackModel. The list is only
     * edited in place (add, remove, clear, addAll), so the object handed to StackAdapter4 in
     * onCreate stays the one submitVehicle reads.
     */
    public ArrayList<StackModel> stackList = new ArrayList<>();
    public ArrayList<PackagingType> bagSizeList;
    /**
     * Replaced in onCreate by the "godown_list" extra. If that extra is absent,
     * getParcelableArrayListExtra gives null, which overwrites this empty list and is passed to
     * StackAdapter4 as it is.
     */
    public ArrayList<GodownModel> godownList = new ArrayList<>();
    public LinearLayout rootLayout, addStacksButton;
    public RecyclerView stackRecyclerView, attachmentRecyclerView;
    public StackAdapter4 stackAdapter;
    public AttachmentAdapter attachmentAdapter;
    public EditTextPlus gatePassField, vehicleNoField, slipNoField, grossWeightField, tareWeightField, netWeightField, noOfBagsField, wbNameField;
    public ImageView gatePassImage, vehicleNoImage, slipNoImage, crossGatePassImage
            , crossVehicleNoImage, crossSlipNoImage;
    public TextInputLayout gatePassLayout, vehicleNoLayout, slipNoLayout, grossWeightLayout, tareWeightLayout, noOfBagsLayout, netWeightLayout, wbNameLayout;
    public TextViewPlus submitButton;
    /**
     * Tiles of the attachment grid, with the add placeholder (setAddImage(true)) kept as the last
     * entry. onCreate and populateForm append it last, camera captures are inserted at index 0,
     * and onAttachmentRemoved refuses the last index. submitVehicle relies on this by skipping the
     * final entry.
     */
    public ArrayList<Attachment> attachmentList = new ArrayList<>();
    private static final int PICK_GALLERY_REQUEST = 102;
    private static final int VIDEO_PICK_GALLERY_REQUEST = 104;
    /**
     * onActivityResult turns a result into an attachment only when its request code equals this
     * value, 103.
     */
    private static final int CAMERA_REQUEST = 103;
    public static final int PICK_FILE_REQUEST = 101;
    /**
     * The three per-field photo slots stay null until a capture fills them or populateForm
     * restores one whose file still exists, and a tap on the matching cross icon sets them back to
     * null. capturedAttachment holds the attachment built for the latest successful result.
     */
    public Attachment gatePassAttachment, vehicleNoAttachment, slipNoAttachment, capturedAttachment;

    //Populate Fields
    public VehicleModel vehicleModel;

    // Which image slot the next camera capture fills: 1 gate pass, 2 vehicle no., 3 slip no., 4 extra attachments
    public int pendingPickTarget = 0;

    public NcdexAddVehicleActivity() {
        new ArrayList<>();
        // Builds a media options bottom sheet whose listener maps each option view id to a source:
        // a camera capture, a document picker for any MIME type, the image gallery, or a video
        // chooser. Unknown ids do nothing.
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int viewId) {
                switch (viewId) {
                    case R.id.ll_camera:
                        try {
                            MediaFileHelper.openCameraFromActivity(NcdexAddVehicleActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document:
                        openFilePicker("*/*");
                        break;
                    case R.id.ll_gallery:
                        // ACTION_PICK on the external images collection limits the choice to
                        // stored photos, and the result returns with PICK_GALLERY_REQUEST.
                        Intent photosIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photosIntent, PICK_GALLERY_REQUEST);
                        break;
                    case R.id.ll_video:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction("android.intent.action.GET_CONTENT");
                        // createChooser always shows a chooser, even when only one app answers
                        // GET_CONTENT for video.
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), VIDEO_PICK_GALLERY_REQUEST);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findView call below, or every lookup would find
        // nothing.
        setContentView(R.layout.ncdex_add_vehicle_activity_layout);
        findView(R.id.iv_navigation).setOnClickListener(this);
        // Missing extras come back as null rather than throwing. vehicleModel stays null for a new
        // entry and is replaced with an empty model at the end of onCreate. Null godown or bag
        // size lists are passed on to StackAdapter4 unchanged.
        try {
            vehicleModel = getIntent().getParcelableExtra("vehicle_data");
            godownList = getIntent().getParcelableArrayListExtra("godown_list");
            bagSizeList = getIntent().getParcelableArrayListExtra("bag_size_list");
        } catch (Exception e) {
            e.printStackTrace();
        }

        wbNameField = findView(R.id.et_wbName);
        rootLayout = findView(R.id.root_layout);

        gatePassField = findView(R.id.et_gate_pass);
        vehicleNoField = findView(R.id.et_vehicle_number);
        slipNoField = findView(R.id.et_slip_no);
        grossWeightField = findView(R.id.et_gross_weight);
        tareWeightField = findView(R.id.et_trare_weight);
        netWeightField = findView(R.id.et_net_weight);
        noOfBagsField = findView(R.id.et_no_of_bags);

        gatePassLayout = findView(R.id.til_gate_pass);
        vehicleNoLayout = findView(R.id.til_vehicle_no);
        slipNoLayout = findView(R.id.til_slip_no);
        grossWeightLayout = findView(R.id.til_gross_weight);
        tareWeightLayout = findView(R.id.til_trare_weight);
        netWeightLayout = findView(R.id.til_net_weight);
        noOfBagsLayout = findView(R.id.til_no_of_bags);
        wbNameLayout = findView(R.id.til_wbName);

        gatePassField.setTextChangeListener(gatePassLayout);
        vehicleNoField.setTextChangeListener(vehicleNoLayout);
        slipNoField.setTextChangeListener(slipNoLayout);
        grossWeightField.setTextChangeListener(grossWeightLayout);
        tareWeightField.setTextChangeListener(tareWeightLayout);
        netWeightField.setTextChangeListener(netWeightLayout);
        noOfBagsField.setTextChangeListener(noOfBagsLayout);
        wbNameField.setTextChangeListener(wbNameLayout);

        grossWeightField.setDecimalLimits(6, 3);
        tareWeightField.setDecimalLimits(6, 3);

        stackRecyclerView = findView(R.id.rv_stack);
        submitButton = findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        attachmentRecyclerView = findView(R.id.rv_multiple_attachments);

        addStacksButton = findView(R.id.ll_add_stacks);
        addStacksButton.setOnClickListener(this);

        gatePassImage = findView(R.id.iv_gate_pass);
        vehicleNoImage = findView(R.id.iv_vehicle_no);
        slipNoImage = findView(R.id.iv_slip_no);

        gatePassImage.setOnClickListener(this);
        vehicleNoImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);

        crossGatePassImage = findView(R.id.iv_cross_gate_pass);
        crossVehicleNoImage = findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage = findView(R.id.iv_cross_slip_no);

        crossGatePassImage.setOnClickListener(this);
        crossVehicleNoImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);

        // Seeds the grid with its add placeholder before the adapter is created, so a new form
        // shows just that one tile, with five tiles per row.
        Attachment attachment = new Attachment();
        attachment.setAddImage(true);
        attachmentList.add(attachment);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        attachmentRecyclerView.setLayoutManager(gridLayoutManager);

        attachmentAdapter = new AttachmentAdapter(attachmentList, this);

        // Each RecyclerView gets its own animator with 500 ms add and remove animations.
        DefaultItemAnimator animatedItemAnimator = new DefaultItemAnimator();
        animatedItemAnimator.setAddDuration(500L);
        animatedItemAnimator.setRemoveDuration(500L);

        attachmentRecyclerView.setItemAnimator(animatedItemAnimator);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        LinearLayoutManager bukFormLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stackRecyclerView.setLayoutManager(bukFormLayoutManager);
        // addNewStack appends to the field and returns that same list, so the form opens with
        // exactly one empty stack row and stackList still refers to the original object.
        stackList = addNewStack();
        stackAdapter = new StackAdapter4(stackList, godownList, bagSizeList, this);

        DefaultItemAnimator animatedItemAnimator2 = new DefaultItemAnimator();
        animatedItemAnimator2.setAddDuration(500L);
        animatedItemAnimator2.setRemoveDuration(500L);

        stackRecyclerView.setItemAnimator(animatedItemAnimator2);
        stackRecyclerView.setAdapter(stackAdapter);

        // A long press on a filled photo slot reveals its cross icon. With no attachment the press
        // does nothing visible. Returning true consumes the long press, so no normal click, and
        // therefore no camera launch, follows it.
        gatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (gatePassAttachment != null) {
                    crossGatePassImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        vehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (vehicleNoAttachment != null) {
                    crossVehicleNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        slipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (slipNoAttachment != null) {
                    crossSlipNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // A long press on a visible cross hides it again and keeps the attachment. Only a normal
        // tap on the cross, handled in onClick, removes the photo.
        crossGatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (gatePassAttachment != null) {
                    crossGatePassImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossVehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (vehicleNoAttachment != null) {
                    crossVehicleNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        crossSlipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (slipNoAttachment != null) {
                    crossSlipNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Recomputes net weight on every tare edit from the current gross text and the new tare
        // text. For example, gross 12.5 and tare 2.125 give 10.375, and gross 12.5 and tare 2.5
        // give 10, because the pattern keeps at most three decimals and drops trailing zeros.
        // Locale.US forces a dot separator, so submitVehicle can parse the text back with
        // parseFloat. An empty side clears net weight. Text such as a lone dot throws
        // NumberFormatException and leaves net weight as it was. A tare above gross shows a
        // negative net.
        tareWeightField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String gross_weight_in_box_a = getFieldText(grossWeightField);
                    String tare_weight_in_box_a = charSequence.toString();
                    if (AppUtils.isNotEmpty(gross_weight_in_box_a) && AppUtils.isNotEmpty(tare_weight_in_box_a)) {
                        double gross = Double.parseDouble(gross_weight_in_box_a);
                        double tare = Double.parseDouble(tare_weight_in_box_a);
                        DecimalFormat df = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        DebugLog.logWarning(df.format(gross - tare));
                        netWeightField.setText(df.format(gross - tare));
                    } else {
                        netWeightField.setText(null);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirror of the tare watcher with the roles swapped, so net weight follows whichever of
        // the two fields changes. Because populateForm sets gross and then tare, each setText
        // there fires one of these watchers before populateForm writes its own rounded net value.
        grossWeightField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String tare_weight_in_box_a = getFieldText(tareWeightField);
                    String gross_weight_in_box_a = charSequence.toString();
                    if (AppUtils.isNotEmpty(gross_weight_in_box_a) && AppUtils.isNotEmpty(tare_weight_in_box_a)) {
                        double gross = Double.parseDouble(gross_weight_in_box_a);
                        double tare = Double.parseDouble(tare_weight_in_box_a);
                        DecimalFormat df = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        DebugLog.logWarning(df.format(gross - tare));
                        netWeightField.setText(df.format(gross - tare));
                    } else {
                        netWeightField.setText(null);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /*** Populate The Current Form Data ***/
        if (vehicleModel != null) {
            populateForm();
        } else {
            vehicleModel = new VehicleModel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitVehicle();
                break;
            // Appends an empty stack row, signals the insert at the new last index, then asks for
            // a full rebind of all rows.
            case R.id.ll_add_stacks:
                StackModel stackModel = new StackModel();
                stackList.add(stackModel);
                stackAdapter.notifyItemInserted(stackList.size() - 1);
                stackAdapter.notifyDataSetChanged();
                break;
            // Records which slot the next camera result fills before launching the camera.
            // onActivityResult reads pendingPickTarget, so it must be set first.
            case R.id.iv_gate_pass:
                this.pendingPickTarget = 1;
                openCamera();
                break;
            case R.id.iv_vehicle_no:
                this.pendingPickTarget = 2;
                openCamera();
                break;
            case R.id.iv_slip_no:
                this.pendingPickTarget = 3;
                openCamera();
                break;
            // Acts only when the slot holds an attachment. It restores the placeholder drawable,
            // hides the cross and drops the reference held by this activity.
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
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns null only for a null view. Otherwise it returns the current text, which may be
     * empty.
     */
    public String getFieldText(EditText editText) {

        if (editText == null) {
            return null;
        }
        return editText.getText().toString();
    }

    @Override
    public void onAddClick(int position) {
    }

    /**
     * Ignores positions outside the list and never removes the only remaining row, so at least one
     * row is kept. For example, with three rows, removing position 1 moves the old row 2 to index
     * 1, and the range notify rebinds from position 1 onward.
     */
    @Override
    public void onRemoveClick(int position) {

        if (stackList != null && !stackList.isEmpty() && position < stackList.size() && position >= 0) {
            if (stackList.size() > 1) {
                stackList.remove(position);
                stackAdapter.notifyItemRemoved(position);
                stackAdapter.notifyItemRangeChanged(position, stackList.size());
                stackAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Appends one empty StackModel to the existing field and returns that same list, not a new
     * one.
     */
    public final ArrayList<StackModel> addNewStack() {
        StackModel stackModel = new StackModel();
        stackList.add(stackModel);
        return stackList;
    }

    /**
     * Static accessors that return the named field of the given instance; the activity is passed
     * explicitly instead of using this.
     */
    public static Attachment getGatePassAttachment(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.gatePassAttachment;
    }

    public static ImageView getCrossGatePassImage(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.crossGatePassImage;
    }

    public static Attachment getVehicleNoAttachment(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.vehicleNoAttachment;
    }

    public static ImageView getCrossVehicleNoImage(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.crossVehicleNoImage;
    }

    public static Attachment getSlipNoAttachment(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.slipNoAttachment;
    }

    public static ImageView getCrossSlipNoImage(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.crossSlipNoImage;
    }

    public static EditTextPlus getGrossWeightField(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.grossWeightField;
    }

    public static EditTextPlus getNetWeightField(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.netWeightField;
    }

    public static EditTextPlus getTareWeightField(NcdexAddVehicleActivity ncdexAddVehicleActivity) {
        return ncdexAddVehicleActivity.tareWeightField;
    }

    /**
     * For the stack under check, counts how many rows share its stack number. The row always
     * matches itself once, so a count of 2 means another row has the same number. It is reset to
     * zero after each row's scan finds no duplicate.
     */
    public int duplicateStackCount;

    /**
     * Validates in a fixed order: gate pass, vehicle number, slip number, weighbridge name, gross,
     * tare, gross non-zero and above tare, vehicle bag count, each stack row, then the totals.
     * Only the first failure is reported, as a field error or a message, mostly with a shake of
     * the root layout. Values are copied into vehicleModel as each check passes, so a failed
     * submit leaves the earlier ones set. Only full success puts the model in the result and
     * finishes.
     */
    public final void submitVehicle() {
        String gate_pass = getFieldText(gatePassField);
        String vehicle_no = getFieldText(vehicleNoField);
        String slip_no = getFieldText(slipNoField);
        String gross_weight = getFieldText(grossWeightField);
        String tare_weight = getFieldText(tareWeightField);
        String net_weight = getFieldText(netWeightField);
        String no_of_bags = getFieldText(noOfBagsField);
        String wb_name = getFieldText(wbNameField);

        if (AppUtils.isNotEmpty(gate_pass)) {
            vehicleModel.setGate_pass_no(gate_pass);
            // A photo is optional for each of the three slots; only the text is needed to
            // continue.
            if (gatePassAttachment != null) {
                vehicleModel.setGatePassAttachment(gatePassAttachment);
            }
            if (AppUtils.isNotEmpty(vehicle_no)) {
                vehicleModel.setVehicle_no(vehicle_no);
                if (vehicleNoAttachment != null) {
                    vehicleModel.setVehicleNumberAttachment(vehicleNoAttachment);
                }
                if (AppUtils.isNotEmpty(slip_no)) {
                    vehicleModel.setWeighbridge_slip_no(slip_no);
                    if (slipNoAttachment != null) {
                        vehicleModel.setSlipNoAttachment(slipNoAttachment);
                    }
                    if (AppUtils.isNotEmpty(wb_name)) {
                        // A fresh WeighbridgeModel is built from the typed name on every submit,
                        // and the name is also stored directly on the vehicle.
                        WeighbridgeModel weighbridgeModel = new WeighbridgeModel();
                        weighbridgeModel.setWb_name(wb_name);
                        vehicleModel.setWeighbridgeModel(weighbridgeModel);
                        vehicleModel.setWb_name(wb_name);
                        if (AppUtils.isNotEmpty(gross_weight)) {
                            // When parseWeight returns null, the submit stops here and no later
                            // check runs.
                            Float parsedGross = parseWeight(gross_weight, grossWeightLayout, "Invalid Gross Weight");
                            if (parsedGross == null) {
                                return;
                            }
                            vehicleModel.setGross_weight(parsedGross);
                            if (AppUtils.isNotEmpty(tare_weight)) {
                                Float parsedTare = parseWeight(tare_weight, tareWeightLayout, "Invalid Tare Weight");
                                if (parsedTare == null) {
                                    return;
                                }
                                vehicleModel.setTare_weight(parsedTare);
                                // These comparisons reparse the raw text as doubles instead of
                                // using the parsed floats. For example, gross "10" and tare "10"
                                // pass the zero check but fail the second one, since equal weights
                                // leave no net weight.
                                if ((Double.parseDouble(gross_weight) == 0.0)) {
                                    grossWeightLayout.setError("Invalid Gross Weight");
                                    shakeRootLayout();
                                } else if (Double.parseDouble(gross_weight) <= Double.parseDouble(tare_weight)) {
                                    showMessage(rootLayout, "Gross Weight Is Always Greater Then Tare Weight");
                                    netWeightLayout.setError("Invalid Net Weight");
                                    shakeRootLayout();
                                } else {
                                    // Net weight is read from the net field, which the watchers
                                    // filled with gross minus tare to at most three decimals.
                                    vehicleModel.setNet_weight(Float.parseFloat(net_weight));
                                    if (AppUtils.isNotEmpty(no_of_bags)) {
                                        vehicleModel.setNo_of_bags(no_of_bags);
                                        // Wraps every grid tile except the final add placeholder.
                                        // When only the placeholder is present, an empty list is
                                        // still set on the model.
                                        ArrayList<StackMultipleAttachment> stackMultipleAttachmentArrayList = new ArrayList<>();
                                        if (attachmentList != null && attachmentList.size() > 1) {
                                            for (int i = 0; i < attachmentList.size() - 1; i++) {
                                                StackMultipleAttachment stackMultipleAttachment = new StackMultipleAttachment();
                                                stackMultipleAttachment.setAttachment(attachmentList.get(i));
                                                stackMultipleAttachmentArrayList.add(stackMultipleAttachment);
                                            }
                                        }
                                        vehicleModel.setStackMultipleAttachments(stackMultipleAttachmentArrayList);
                                        // Now Stack List Validations Perform...
                                        int number_of_bags_in_stack = 0;
                                        double gross_weight_in_stack = 0;
                                        for (int i = 0; i < stackList.size(); i++) {
                                            // Each row is checked field by field in this order,
                                            // and the first empty field stops the whole submit
                                            // with a message naming it.
                                            if (!AppUtils.isNotEmpty(stackList.get(i).getGodown_no())) {
                                                showMessage(rootLayout, "Select Godown No.");
                                                shakeRootLayout();
                                                return;
                                            } else if (!AppUtils.isNotEmpty(stackList.get(i).getStack_no())) {
                                                showMessage(rootLayout, "Enter Stack No.");
                                                shakeRootLayout();
                                                return;
                                            } else if (!AppUtils.isNotEmpty(stackList.get(i).getLot_id())) {
                                                showMessage(rootLayout, "Enter Lot No.");
                                                shakeRootLayout();
                                                return;
                                            } else if (!AppUtils.isNotEmpty(stackList.get(i).getBag_size())) {
                                                showMessage(rootLayout, "Select Bag Size.");
                                                shakeRootLayout();
                                                return;
                                            } else if (!AppUtils.isNotEmpty(stackList.get(i).getGross_qty_commodity())) {
                                                showMessage(rootLayout, "Enter Gross Wt Of Commodity");
                                                shakeRootLayout();
                                                return;
                                            } else {

                                                // A commodity weight that is not a number is logged
                                                // and left out of the total without stopping the
                                                // loop. The total comparison after the loop then
                                                // sees the smaller sum.
                                                try {
                                                    gross_weight_in_stack += Double.parseDouble(stackList.get(i).getGross_qty_commodity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (!AppUtils.isNotEmpty(stackList.get(i).getNo_of_bags())) {
                                                    showMessage(rootLayout, "Enter No. Of Bags");
                                                    shakeRootLayout();
                                                    return;
                                                } else {
                                                    number_of_bags_in_stack += Integer.parseInt(stackList.get(i).getNo_of_bags());
                                                    if (!AppUtils.isNotEmpty(stackList.get(i).getGunny_weight())) {
                                                        showMessage(rootLayout, "Enter Gunny weight");
                                                        shakeRootLayout();
                                                        return;
                                                    } else if (!AppUtils.isNotEmpty(stackList.get(i).getStatus())) {
                                                        showMessage(rootLayout, "Select Lot Status");
                                                        shakeRootLayout();
                                                        return;
                                                    } else {
                                                        //Validation For Duplicate Stack No.
                                                        String duplicate_stack_no = stackList.get(i).getStack_no();
                                                        for (int j = 0; j < stackList.size(); j++) {
                                                            if (AppUtils.isNotEmpty(stackList.get(j).getStack_no())) {
                                                                if (duplicate_stack_no.equals(stackList.get(j).getStack_no())) {
                                                                    duplicateStackCount++;
                                                                    if (duplicateStackCount == 2) {
                                                                        showMessage(rootLayout, "Stack No. " + stackList.get(j).getStack_no() + " Is Duplicate");
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }// End Of Duplicate Validation
                                                        duplicateStackCount = 0;
                                                    }
                                                }
                                            }
                                        }// End Stack List Loop
                                        // The vehicle's bag count must equal the sum over all
                                        // stacks. For example, 100 bags against stacks of 60 and
                                        // 40 passes, while 60 and 30 fails.
                                        if (!(Integer.parseInt(no_of_bags) == (number_of_bags_in_stack + 0))) {
                                            showMessage(rootLayout, "No. Of Bags In Vehicle Should Be Equal To No. Of Bags In Stacks");
                                            shakeRootLayout();
                                        } else if (Math.round(Double.parseDouble(net_weight) * 1000) != Math.round(gross_weight_in_stack * 1000)) {
                                            showMessage(rootLayout, "Gross weight In Vehicle Should Be Equal To Gross weight of commodity In Stacks");
                                            shakeRootLayout();
                                        } else {
                                            //Return Final Data Package In Temp Vehicle Model
                                            vehicleModel.setStack_details(stackList);
                                            // The model goes back under "vehicle_model_data" with
                                            // RESULT_OK, and finish closes the activity so the
                                            // caller receives the result.
                                            Intent intent = new Intent();
                                            intent.putExtra("vehicle_model_data", vehicleModel);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    } else {
                                        noOfBagsLayout.setError("Enter No Of Bags");
                                        shakeRootLayout();
                                    }
                                }
                            } else {
                                tareWeightLayout.setError("Enter Tare Weight");
                                shakeRootLayout();
                            }
                        } else {
                            grossWeightLayout.setError("Enter Gross Weight");
                            shakeRootLayout();
                        }
                    } else {
                        showMessage(rootLayout, "Enter weighbridge name");
                        shakeRootLayout();
                    }
                } else {
                    slipNoLayout.setError("Enter Slip Number");
                    shakeRootLayout();
                }
            } else {
                vehicleNoLayout.setError("Enter Vehicle Number");
                shakeRootLayout();
            }
        } else {
            gatePassLayout.setError("Enter Gate Pass");
            shakeRootLayout();
        }
    }

    public File scaleAndRotateImage(String imagePath) {
        imagePath = imagePath.replace("file://", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // returns no pixels, so the target size is planned before any pixel memory is used.
        options.inJustDecodeBounds = true;

        Bitmap unscaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        int actual_h = options.outHeight;
        int actual_w = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actual_h);
        DebugLog.logError("tag", "actual width " + actual_w);
        float imgRatio = (float) actual_w / (float) actual_h;
        float max_result = (float) 1012 / (float) 1216;
        // Fit the image into at most 1012 x 1216
        if (actual_h > 1216.0f || actual_w > 1012) {
            if (imgRatio < max_result) {
                actual_w = (int) ((1216.0f / ((float) actual_h)) * ((float) actual_w));
                actual_h = (int) 1216.0f;
            } else if (imgRatio > max_result) {
                actual_h = (int) ((((float) 1012) / ((float) actual_w)) * ((float) actual_h));
                actual_w = (int) 1012.0f;
            } else {
                actual_h = (int) 1216.0f;
                actual_w = (int) 1012.0f;
            }
        }
        // The sample size shrinks the decode itself; for the 3000 x 4000 example computeSampleSize
        // gives 3. inPurgeable and inInputShareable ask for reclaimable pixel memory on older
        // platforms, and inTempStorage gives the decoder a 16 KB scratch buffer.
        options.inSampleSize = computeSampleSize(options, actual_w, actual_h);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            unscaledBitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(actual_w, actual_h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the full decode, options.outWidth and outHeight hold the size of the decoded
        // bitmap. These ratios therefore stretch the sampled bitmap to exactly the target size,
        // and they are close to 1 when sampling already came near it.
        float ratioX = ((float) actual_w) / ((float) options.outWidth);
        float ratioY = ((float) actual_h) / ((float) options.outHeight);
        float middleX = ((float) actual_w) / 2.0f;
        float middleY = ((float) actual_h) / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The scale matrix is centred on the middle of the canvas, so the decoded bitmap is drawn
        // centred and then scaled out to fill the target size.
        canvas.drawBitmap(unscaledBitmap, middleX - ((float) (unscaledBitmap.getWidth() / 2)), middleY - ((float) (unscaledBitmap.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // An orientation other than the three rotations below gives an identity matrix and the
            // image stays as it is. If the EXIF data cannot be read, the image is kept unrotated.
            ExifInterface exif = new ExifInterface(imagePath);
            int orientation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            String exifLog = "Exif: " + orientation;
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0f);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0f);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0f);
                exifLog = "Exif: " + orientation;
            }
            // The rotation is applied to the already scaled bitmap, and a 90 or 270 degree turn
            // swaps the sides: for example, 912 x 1216 becomes 1216 x 912. EXIF is read from
            // imagePath before saveBitmapToFile overwrites that path.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stamping after rotation keeps the date band across the top of the upright image.
        return saveBitmapToFile(addDateStamp(scaledBitmap), imagePath);
    }

    /**
     * Launches the camera through MediaFileHelper. An IOException is only logged, so the tap shows
     * nothing, and pendingPickTarget keeps the value set for this attempt.
     */
    public final void openCamera() {
        try {
            MediaFileHelper.openCameraFromActivity(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the value until
     * the sampled pixel count is at most twice the requested area. For example, 3000 x 4000
     * against 912 x 1216 gives ratios of about 3.29 on both sides, each rounding to 3. 12,000,000
     * / 9 = 1,333,333 is under the cap of 2,217,984, so 3 is returned. An image already within the
     * request returns 1.
     */
    public int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize;
        if (height <= reqHeight && width <= reqWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round(((float) height) / reqHeight);
            int widthRatio = Math.round(((float) width) / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        float totalPixels = width * height;
        float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Grow the sample size until the decoded pixels fit within twice the requested area
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Refuses positions past the end and the last index, which holds the add placeholder, so the
     * placeholder cannot be removed. For example, with two photos plus the placeholder (size 3),
     * position 1 is removed and position 2 is ignored.
     */
    @Override
    public void onAttachmentRemoved(int position) {
        if (position >= attachmentList.size() || position == attachmentList.size() - 1) {
            return;
        }
        attachmentList.remove(position);
        attachmentAdapter.notifyItemRemoved(position);
        attachmentAdapter.notifyItemRangeChanged(position, attachmentList.size());
        attachmentAdapter.notifyDataSetChanged();
    }

    /**
     * The position is not used: every click reported by the grid starts a capture for the extra
     * attachments, and the result is inserted at the front.
     */
    @Override
    public void onAttachmentClicked(int position) {

        this.pendingPickTarget = 4;
        openCamera();
    }

    /**
     * Copies the incoming model into the views and the per-slot fields. A photo is restored only
     * when its file still exists on disk; otherwise that slot stays empty and its field stays
     * null. The stack rows and the attachment grid are replaced in place and their adapters
     * notified.
     */
    public final void populateForm() {
        if (AppUtils.isNotEmpty(vehicleModel.getGate_pass_no())) {
            gatePassField.setText(vehicleModel.getGate_pass_no());
        }
        if (vehicleModel.getGatePassAttachment() != null && vehicleModel.getGatePassAttachment().getAttachmentPath() != null) {
            String path = vehicleModel.getGatePassAttachment().getAttachmentPath().toString();
            path = path.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                Picasso.with(gatePassImage.getContext()).load(file).into(gatePassImage);
                gatePassAttachment = vehicleModel.getGatePassAttachment();
            }
        }
        if (AppUtils.isNotEmpty(vehicleModel.getVehicle_no())) {
            vehicleNoField.setText(vehicleModel.getVehicle_no());
        }
        if (vehicleModel.getVehicleNumberAttachment() != null && vehicleModel.getVehicleNumberAttachment().getAttachmentPath() != null) {
            String path = vehicleModel.getVehicleNumberAttachment().getAttachmentPath().toString();
            path = path.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                Picasso.with(vehicleNoImage.getContext()).load(file).into(vehicleNoImage);
                vehicleNoAttachment = vehicleModel.getVehicleNumberAttachment();
            }
        }
        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridge_slip_no())) {
            slipNoField.setText(vehicleModel.getWeighbridge_slip_no());
        }
        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridgeModel().getWb_name())) {
            wbNameField.setText(vehicleModel.getWeighbridgeModel().getWb_name());
        }
        if (vehicleModel.getSlipNoAttachment() != null && vehicleModel.getSlipNoAttachment().getAttachmentPath() != null) {
            String path = vehicleModel.getSlipNoAttachment().getAttachmentPath().toString();
            path = path.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                Picasso.with(slipNoImage.getContext()).load(file).into(slipNoImage);
                slipNoAttachment = vehicleModel.getSlipNoAttachment();
            }
        }
        try {
            // A zero gross weight leaves all three weight fields blank. Otherwise gross and then
            // tare are set, each firing a watcher, and the net field is finally overwritten with
            // gross minus tare rounded to three places.
            if (vehicleModel.getGross_weight() != 0) {
                grossWeightField.setText("" + vehicleModel.getGross_weight());
                tareWeightField.setText("" + vehicleModel.getTare_weight());
                netWeightField.setText(NumberFormatUtils.roundDouble((vehicleModel.getGross_weight() - vehicleModel.getTare_weight()), 3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppUtils.isNotEmpty(vehicleModel.getNo_of_bags())) {
            noOfBagsField.setText(vehicleModel.getNo_of_bags());
        }
        if (vehicleModel.getStackMultipleAttachments() != null && !vehicleModel.getStackMultipleAttachments().isEmpty()) {
            // The grid is rebuilt only when the model has attachments. Each kept entry is a new
            // Attachment carrying just the absolute path, and files that no longer exist are
            // dropped. The placeholder is appended last to keep the grid's ordering rule.
            attachmentList.clear();
            for (int i = 0; i < vehicleModel.getStackMultipleAttachments().size(); i++) {
                String path = vehicleModel.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString();
                path = path.replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    Attachment attachment = new Attachment();
                    attachment.setAttachmentPath(file.getAbsolutePath());
                    attachmentList.add(attachment);
                }
            }
            Attachment attachment = new Attachment();
            attachment.setAddImage(true);
            attachmentList.add(attachment);
            attachmentAdapter.notifyDataSetChanged();
        }

        // Saved rows replace the single empty row created in onCreate.
        if (vehicleModel.getStack_details() != null) {
            stackList.clear();
            stackList.addAll(vehicleModel.getStack_details());
            stackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the bitmap to filePath as JPEG at quality 50 and returns that File, even when writing
     * failed, since any exception, including a failed open, is only logged. The finally block
     * closes the stream even when compress or flush throws.
     */
    public final File saveBitmapToFile(Bitmap bitmap, String filePath) {
        File uploadFile = new File(filePath);
        try {
            OutputStream outputStream = new FileOutputStream(uploadFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

                outputStream.flush();
            } finally {
                outputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uploadFile;
    }

    /**
     * Draws the bitmap onto a new copy and paints a semi-transparent band from y 20 to 100 across
     * the full width. The date text goes on top in white, at size 30, starting at (40, 60).
     */
    public Bitmap addDateStamp(Bitmap bitmap) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // getConfig returns null when the bitmap's internal config has no public constant, and
        // ARGB_8888 is used in that case.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);
        Canvas canvas = new Canvas(resultBitmap);
        // Drawing the source first means the band and the text are painted over the photo, not
        // under it.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        Date date = new Date(System.currentTimeMillis());
        String dateString = "Date : " + DateUtils2.DATE_TIME_FORMAT.format(date);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(30.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(6.0f);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // One paint with FILL style draws first the band in the semi-transparent colour and then
        // the text in white; only the colour changes between the two.
        textPaint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawRect(0.0f, (float) 20, (float) bitmap.getWidth(), (float) 100, textPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(dateString, 40.0f, 60.0f, textPaint);
        return resultBitmap;
    }

    /**
     * When a device-specific file manager pick action can be resolved, its chooser opens with the
     * standard GET_CONTENT picker as an extra choice. Otherwise only GET_CONTENT is offered.
     */
    public void openFilePicker(String mimeType) {
        // The OPENABLE category limits GET_CONTENT to items that can be opened as a stream.
        Intent checkIntent = new Intent("android.intent.action.GET_CONTENT");
        checkIntent.setType(mimeType);
        checkIntent.addCategory("android.intent.category.OPENABLE");
        Intent samsungMFChooserIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungMFChooserIntent.putExtra("CONTENT_TYPE", mimeType);
        samsungMFChooserIntent.addCategory("android.intent.category.DEFAULT");
        Intent dummyIntent;
        // resolveActivity checks whether any installed activity accepts the device file manager's
        // pick action before offering it.
        if (getPackageManager().resolveActivity(samsungMFChooserIntent, 0) != null) {
            dummyIntent = Intent.createChooser(samsungMFChooserIntent, "Select file");
            dummyIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{checkIntent});
        } else {
            dummyIntent = Intent.createChooser(checkIntent, "Select file");
        }
        try {
            startActivityForResult(dummyIntent, PICK_FILE_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the camera is cancelled or fails, the half-written capture file at the fixed path is
     * deleted. Only CAMERA_REQUEST results are turned into attachments here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A new attachment object is created for every successful result, whatever request it
            // answers, but only a camera result fills it.
            capturedAttachment = new Attachment();
            if (requestCode == CAMERA_REQUEST) {
                String capturedImagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(capturedImagePath);
                try {
                    File capturedFile = new File(capturedImagePath);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(capturedFile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The path is the fixed capture location, so scaleAndRotateImage overwrites the
                // raw capture with the processed image.
                if (AppUtils.isNotEmpty(capturedImagePath)) {
                    File scaledFile = scaleAndRotateImage(capturedImagePath);
                    if (scaledFile.exists()) {
                        // Every capture gets the same attachment id, 1, so the id alone does not
                        // distinguish one capture from another.
                        capturedAttachment.setAttachmentId(1L);
                        capturedAttachment.setAttachmentPath(scaledFile.getAbsolutePath());
                        capturedAttachment.setAttachmentMime(MimeUtils.getMimeType(scaledFile.getAbsolutePath()));
                        capturedAttachment.setAttachmentName(MediaFileHelper.getFileName(scaledFile.getAbsolutePath()));
                        // Only files whose MIME type contains "image" are placed; anything else is
                        // dropped without notice. The target chosen before the camera opened
                        // decides where it goes: 1 to 3 replace that slot's photo and attachment,
                        // 4 inserts at the front of the grid so the placeholder stays last, and 0
                        // or any other value places nothing.
                        if (capturedAttachment.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(capturedAttachment.getAttachmentPath())) {
                            switch (this.pendingPickTarget) {
                                case 1:
                                    // The cross icon is not shown here; it appears only after a
                                    // long press on the filled slot.
                                    Picasso.with(gatePassImage.getContext()).load(("file://" + capturedAttachment.getAttachmentPath())).into(gatePassImage);
                                    gatePassAttachment = capturedAttachment;
                                    break;
                                case 2:
                                    Picasso.with(gatePassImage.getContext()).load(("file://" + capturedAttachment.getAttachmentPath())).into(vehicleNoImage);
                                    vehicleNoAttachment = capturedAttachment;
                                    break;
                                case 3:
                                    Picasso.with(gatePassImage.getContext()).load(("file://" + capturedAttachment.getAttachmentPath())).into(slipNoImage);
                                    slipNoAttachment = capturedAttachment;
                                    break;
                                case 4:
                                    attachmentList.add(0, capturedAttachment);
                                    attachmentAdapter.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }
}
