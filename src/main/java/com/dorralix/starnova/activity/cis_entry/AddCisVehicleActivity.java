/*
 * Collects one vehicle's inward entry: gate pass, vehicle and weighbridge slip numbers with an
 * optional photo each, gross and tare weights with a live net weight, a bag count, a weighbridge
 * name, stack photos and a list of stacks. onCreate binds the views and adapters, then either
 * fills them from a VehicleModel passed in under "vehicle_data" or starts a new one. Tapping a
 * photo sets pendingImageTarget and launches the camera. onActivityResult then shrinks, rotates
 * and date-stamps the capture in place and routes it by that target. validateAndSubmit checks the
 * fields in a fixed order, copies them into vehicleModel and returns it to the caller under
 * "vehicle_model_data".
 */
package com.dorralix.starnova.activity.cis_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import android.content.ActivityNotFoundException;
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
import unnamed.StackListAdapter;

/**
 * Serves as the click listener for its own views through onClick, and as the callback for both
 * list adapters: StackListAdapter reports stack deletions, and AttachmentAdapter reports
 * attachment clicks and removals. The adapters are built over stackList and attachmentList
 * themselves, so every change to those lists is followed by a notify call.
 */
public class AddCisVehicleActivity extends BaseActivity2 implements StackListAdapter.StackListener, AttachmentAdapter.AttachmentListener {


    /**
     * Bounds used by compressImage: a capture wider than 1012 or taller than 1216 is scaled to fit
     * inside this box with its aspect ratio kept, and a smaller capture keeps its size.
     */
    private static final int COMPRESS_IMAGE_WIDTH_LIMIT = 1012;
    private static final int COMPRESS_IMAGE_HEIGHT_LIMIT = 1216;

    public EditTextPlus gatePassInput, vehicleNoInput, slipNoInput, grossWeightInput, tareWeightInput, netWeightInput, noOfBagsInput, weighbridgeInput;
    public TextInputLayout gatePassLayout, vehicleNoLayout, slipNoLayout, grossWeightLayout, tareWeightLayout, netWeightLayout, noOfBagsLayout;
    public RecyclerView stackRecyclerView, attachmentRecyclerView;
    public StackListAdapter stackAdapter;

    public AttachmentAdapter attachmentAdapter;
    public LinearLayout rootLayout, addStacksLayout;
    public ImageView gatePassImage, vehicleNoImage, slipNoImage, crossGatePassImage, crossVehicleNoImage, crossSlipNoImage;
    /**
     * Attachments for the three single-photo slots. Each is null until a photo is captured or
     * restored, and the cross icons set it back to null. capturedAttachment is replaced by a new
     * object on every successful activity result.
     */
    public Attachment gatePassAttachment, vehicleNoAttachment, slipNoAttachment, capturedAttachment;
    /**
     * The same list instance is handed to StackListAdapter, so it is edited in place rather than
     * reassigned once the adapter exists.
     */
    public ArrayList<StackModel> stackList = new ArrayList<>();
    public WeighbridgeModel weighbridgeModel;
    /**
     * Photos for the stack grid. Its last item is the placeholder created with setAddImage(true),
     * and real photos are inserted ahead of it.
     */
    public ArrayList<Attachment> attachmentList = new ArrayList<>();
    public TextViewPlus submitView;
    /**
     * Scratch counter for the duplicate stack-number check in validateAndSubmit; the loop resets
     * it to 0 after each stack passes.
     */
    public int duplicateStackCount;
    /**
     * The model being edited. It stays null until onCreate reads the intent extra, and onCreate
     * creates an empty one when none was passed.
     */
    public VehicleModel vehicleModel;
    // Target of the next camera capture: 1 gate pass, 2 vehicle number, 3 slip number, 4 stack attachments
    public int pendingImageTarget = 0;

    public AddCisVehicleActivity() {
        weighbridgeModel = new WeighbridgeModel();

        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int optionId) {
                switch (optionId) {
                    // Camera option, using the same capture helper as openCamera. An IOException
                    // from the helper is only printed, so in that case no camera opens and no
                    // result arrives.
                    case R.id.ll_camera:

                        try {
                            MediaFileHelper.openCameraFromActivity(AddCisVehicleActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.ll_gallery:
                        // Gallery image, answered with the request code RESULT_LOAD_IMAGE.
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, Constants.RESULT_LOAD_IMAGE);
                        break;

                    case R.id.ll_video:
                        // Any video through a system chooser, answered with
                        // REQUEST_TAKE_GALLERY_VIDEO.
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;

                    case R.id.ll_document:

                        // Any file type; openFilePicker shows how the chooser is built.
                        openFilePicker("*/*");
                        break;
                }

            }
        });
    }

    public final void populateFields() {
        if (AppUtils.isNotEmpty(vehicleModel.getGate_pass_no()))
            gatePassInput.setText(vehicleModel.getGate_pass_no());

        if (vehicleModel.getGatePassAttachment() != null && vehicleModel.getGatePassAttachment().getAttachmentPath() != null) {
            String filePath = vehicleModel.getGatePassAttachment().getAttachmentPath().toString().replace("file://", "");
            File mFile = new File(filePath);
            if (mFile != null && mFile.exists()) {
                Glide.with(gatePassImage.getContext()).load(mFile).into(gatePassImage);
                gatePassAttachment = vehicleModel.getGatePassAttachment();
            }

        }


        if (AppUtils.isNotEmpty(vehicleModel.getVehicle_no()))
            vehicleNoInput.setText(vehicleModel.getVehicle_no());

        if (vehicleModel.getVehicleNumberAttachment() != null && vehicleModel.getVehicleNumberAttachment().getAttachmentPath() != null) {
            String filePath = vehicleModel.getVehicleNumberAttachment().getAttachmentPath().toString().replace("file://", "");
            File mFile = new File(filePath);
            if (mFile != null && mFile.exists()) {
                Glide.with(vehicleNoImage.getContext()).load(mFile).into(vehicleNoImage);
                vehicleNoAttachment = vehicleModel.getVehicleNumberAttachment();
            }

        }


        if (AppUtils.isNotEmpty(vehicleModel.getWeighbridge_slip_no()))
            slipNoInput.setText(vehicleModel.getWeighbridge_slip_no());

        if (vehicleModel.getSlipNoAttachment() != null && vehicleModel.getSlipNoAttachment().getAttachmentPath() != null) {
            String filePath = vehicleModel.getSlipNoAttachment().getAttachmentPath().toString().replace("file://", "");
            File mFile = new File(filePath);
            if (mFile != null && mFile.exists()) {
                Glide.with(slipNoImage.getContext()).load(mFile).into(slipNoImage);
                slipNoAttachment = vehicleModel.getSlipNoAttachment();
            }

        }

        try {

            // A gross weight of 0 is treated as no weights entered, so the weight and net fields
            // stay blank. Otherwise net is gross minus tare rounded to 3 places, so gross 30.5 and
            // tare 12.125 give 18.375. Setting these texts also fires the weight watchers
            // registered in onCreate, and the net value written last here is the one that remains.
            if (vehicleModel.getGross_weight() != 0){
                grossWeightInput.setText(vehicleModel.getGross_weight()+"");
                tareWeightInput.setText(vehicleModel.getTare_weight()+"");
                netWeightInput.setText(NumberFormatUtils.roundDouble(vehicleModel.getGross_weight() - vehicleModel.getTare_weight(),3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppUtils.isNotEmpty(vehicleModel.getNo_of_bags()))
            noOfBagsInput.setText(vehicleModel.getNo_of_bags());

        // Replaces the model built in the constructor, so weighbridgeModel is null after this if
        // the saved vehicle had none; validateAndSubmit creates a fresh one in that case when a
        // name is typed.
        weighbridgeModel = vehicleModel.getWeighbridgeModel();
        if(weighbridgeModel != null)
            weighbridgeInput.setText(weighbridgeModel.getWb_name());

        // Rebuilds the stack photo grid from the saved list. Only files that still exist are kept,
        // each as a new Attachment carrying just its absolute path, and the add placeholder is
        // appended last. If the saved list is null or empty, the placeholder added in onCreate is
        // left in place.
        if (vehicleModel.getStackMultipleAttachments() != null && !vehicleModel.getStackMultipleAttachments().isEmpty()) {
            attachmentList.clear();

            for (int i = 0; i < vehicleModel.getStackMultipleAttachments().size(); i++) {
                String filePath = vehicleModel.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString().replace("file://", "");
                File mFile = new File(filePath);
                if (mFile != null && mFile.exists()) {
                    Attachment mAttachment = new Attachment();
                    mAttachment.setAttachmentPath(mFile.getAbsolutePath());
                    attachmentList.add(mAttachment);
                }
            }
            Attachment mAttachment = new Attachment();
            mAttachment.setAddImage(true);
            attachmentList.add(mAttachment);

            attachmentAdapter.notifyDataSetChanged();

        }

        // Replaces the single empty stack added in onCreate with the saved stacks. Using clear and
        // addAll keeps the list instance the adapter holds.
        if (vehicleModel.getStack_details() != null) {
            stackList.clear();
            stackList.addAll(vehicleModel.getStack_details());

            stackAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Launches the capture helper. The photo comes back through onActivityResult with
     * CAMERA_REQUEST, where pendingImageTarget decides which slot receives it, so callers set that
     * target before calling this.
     */
    public final void openCamera() {
        try {
            MediaFileHelper.openCameraFromActivity(this);
        } catch (
                IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends one blank StackModel and returns the same stackList object, not a copy. onCreate
     * uses this so the form opens with one empty stack row.
     */
    public final ArrayList<StackModel> addStack() {
        StackModel mStackModel = new StackModel();
        stackList.add(mStackModel);
        return stackList;

    }

    /**
     * Checks the form in a fixed order and stops at the first failure. A failure shows an error on
     * the field's layout or a message, and in most cases also shakes the root layout. Values that
     * passed earlier checks are already written into vehicleModel when a later check fails, so a
     * failed submit leaves the model partly updated. The model is returned to the caller and the
     * screen finished only when every check passes.
     */
    public final void validateAndSubmit() {
        String gatePass = getTextString(gatePassInput);
        String vehicleNo = getTextString(vehicleNoInput);
        String slipNo = getTextString(slipNoInput);
        String grossWeight = getTextString(grossWeightInput);
        String tareWeight = getTextString(tareWeightInput);
        String netWeight = getTextString(netWeightInput);
        String noOfBags = getTextString(noOfBagsInput);

        if (AppUtils.isNotEmpty(gatePass)) {

            vehicleModel.setGate_pass_no(gatePass);

            // Photos are optional: a null attachment leaves whatever attachment the model already
            // carries unchanged.
            if(gatePassAttachment != null)
                vehicleModel.setGatePassAttachment(gatePassAttachment);
        } else {
            gatePassLayout.setError("Enter Gate Pass");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(vehicleNo)) {
            vehicleModel.setVehicle_no(vehicleNo);

            if(vehicleNoAttachment != null)
                vehicleModel.setVehicleNumberAttachment(vehicleNoAttachment);
        } else {
            vehicleNoLayout.setError("Enter Vehicle Number");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(slipNo)) {
            vehicleModel.setWeighbridge_slip_no(slipNo);

            if(slipNoAttachment != null)
                vehicleModel.setSlipNoAttachment(slipNoAttachment);
        } else {
            slipNoLayout.setError("Enter Slip Number");
            shakeRootLayout();
            return;
        }

        if (AppUtils.isNotEmpty(grossWeight)) {
            // parseWeight returns null when the text is not a usable weight, and this method then
            // returns without a message of its own.
            Float parsedGross = parseWeight(grossWeight, grossWeightLayout, "Invalid Gross Weight");
            if (parsedGross == null) {
                return;
            }
            vehicleModel.setGross_weight(parsedGross);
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
            vehicleModel.setTare_weight(parsedTare);
        } else {
            tareWeightLayout.setError("Enter Tare Weight");
            shakeRootLayout();
            return;
        }

        // The raw text is parsed again as a double here, after it has already passed parseWeight
        // above. A numeric zero such as "0.000" is rejected.
        if (Double.parseDouble(grossWeight) == 0) {
            grossWeightLayout.setError("Invalid Gross Weight");
            shakeRootLayout();
            return;
        }

        // Gross must be strictly greater than tare, so equal weights also fail: gross 20 and tare
        // 20 would give a net of 0. The error is shown on the net layout.
        if(Double.parseDouble(grossWeight) <= Double.parseDouble(tareWeight)){
            showMessage(rootLayout,"Gross Weight Is Always Greater Then Tare Weight");
            netWeightLayout.setError("Invalid Net Weight");
            shakeRootLayout();
            return;
        }


        // Net is read from its own field, which the weight watchers keep at gross minus tare; it
        // is not recomputed here.
        vehicleModel.setNet_weight(Float.parseFloat(netWeight));


        if (AppUtils.isNotEmpty(noOfBags)) {
            vehicleModel.setNo_of_bags(noOfBags);
        } else {
            noOfBagsLayout.setError("Enter No Of Bags");
            shakeRootLayout();
            return;
        }

            // The weighbridge name is optional. When one is typed, it is stored with id 0 on the
            // current weighbridgeModel, or on a new one, replacing any id that model carried.
            String weightBridge = getTextString(weighbridgeInput);
            if(AppUtils.isNotEmpty(weightBridge)) {
                if (weighbridgeModel == null)
                    weighbridgeModel = new WeighbridgeModel();
                weighbridgeModel.setWb_name(weightBridge);
                weighbridgeModel.setWb_id(0);
                vehicleModel.setWeighbridgeModel(weighbridgeModel);
            }

        ArrayList<StackMultipleAttachment> stackMultipleAttachments = new ArrayList<>();
        // The list must hold more than one item because its last item is the add placeholder. A
        // list holding only the placeholder means no stack photo has been taken.
        if (attachmentList != null && attachmentList.size() > 1) {

            // The last item is the "add image" placeholder
            for (int i = 0; i < attachmentList.size() - 1; i++) {


                StackMultipleAttachment mStackMultipleAttachment = new StackMultipleAttachment();
                mStackMultipleAttachment.setAttachment(attachmentList.get(i));

                stackMultipleAttachments.add(mStackMultipleAttachment);

            }

            vehicleModel.setStackMultipleAttachments(stackMultipleAttachments);

        }else {
            showMessage(rootLayout, "Please Attach Stock Image");
            shakeRootLayout();
            return;
        }


        // Every stack needs a stack number, a bag count and a spillage count, and stack numbers
        // must be unique. Bags and spillage are summed over all stacks, and the total must equal
        // the vehicle's bag count. For example, a vehicle with 120 bags and stacks (1, 50 bags, 2
        // spillage) and (2, 66 bags, 2 spillage) gives 116 + 4 = 120 and passes.
        int totalBags = 0;
        int totalSpillageBags = 0;

        for (int i = 0; i < stackList.size(); i++) {

            if (AppUtils.isNotEmpty(stackList.get(i).getStack_no())) {

            } else {
                showMessage(rootLayout, "Enter Stack No.");
                shakeRootLayout();
                return;
            }

            if (AppUtils.isNotEmpty(stackList.get(i).getNo_of_bags())) {

            } else {
                showMessage(rootLayout, "Enter No. Of Bags");
                shakeRootLayout();
                return;
            }

            // Bags are added before the spillage check, but a missing spillage value returns
            // anyway, so a partial sum is never used.
            totalBags = totalBags + Integer.parseInt(stackList.get(i).getNo_of_bags());

            if (AppUtils.isNotEmpty(stackList.get(i).getSpillage_bag())) {

            } else {
                showMessage(rootLayout, "Enter Spillage Bags");
                shakeRootLayout();
                return;
            }

            // Compares this stack number with every stack, itself included, so one match is
            // expected and a second match means a repeat. With numbers 3, 5, 3, the loop finds
            // matches at j = 0 and j = 2 while i = 0, and the message names stack 3. Numbers are
            // compared as integers, so "03" and "3" count as the same stack.
            int crntStack = Integer.parseInt(stackList.get(i).getStack_no());

            for (int j = 0; j < stackList.size(); j++) {


                // Blank numbers are skipped here, and a stack with a blank number still fails the
                // check at the top of the loop when its own turn comes.
                if (AppUtils.isNotEmpty(stackList.get(j).getStack_no())) {
                    if (crntStack == Integer.parseInt(stackList.get(j).getStack_no())) {

                        duplicateStackCount++;

                        if (duplicateStackCount == 2) {
                            showMessage(rootLayout, "Stack No. " + stackList.get(j).getStack_no() + " Is Duplicate");
                            return;
                        }
                    }
                }
            }


            // Reset so that the next stack's count starts from zero.
            duplicateStackCount = 0;


            totalSpillageBags = totalSpillageBags + Integer.parseInt(stackList.get(i).getSpillage_bag());
        }

        int totalStackBags = totalBags + totalSpillageBags;

        if (Integer.parseInt(noOfBags) != totalStackBags) {
            showMessage(rootLayout, "No. Of Bags In Vehicle Should Be Equal To No. Of Bags In Stacks");
            shakeRootLayout();
            return;
        }

        // Stores the same list object that the adapter displays.
        vehicleModel.setStack_details(stackList);


        // The caller receives the whole model as a parcelable extra, and RESULT_OK marks the entry
        // as complete.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("vehicle_model_data",vehicleModel);
        setResult(RESULT_OK,returnIntent);
        finish();


    }

    /**
     * Only successful camera captures are processed. The photo is read from the path in
     * Constants.CAPTURED_IMAGE_PATH, then shrunk, rotated upright and date-stamped by
     * compressImage, which overwrites that same file, and finally wrapped in capturedAttachment.
     * pendingImageTarget decides where it goes: targets 1 to 3 fill a single photo slot and
     * replace any earlier photo there, and target 4 adds to the stack grid. A cancelled camera
     * result removes the file at that path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            capturedAttachment = new Attachment();

            // Results from other request codes create an empty capturedAttachment and nothing else.
            if (requestCode == Constants.CAMERA_REQUEST) {

                String imagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imagePath);

                File file;
                try {

                    file = new File(imagePath);
                    // On KITKAT and older, the helper also receives the result intent along with
                    // the target file. Any exception from it is printed, and processing continues
                    // from the file path.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (AppUtils.isNotEmpty(imagePath)) {
                    File mFile = compressImage(imagePath);

                    // compressImage returns null when decoding, allocation or saving fails. The
                    // capture is then dropped and no slot changes.
                    if (mFile != null && mFile.exists()) {
                        // Every capture gets id 1 and a name and MIME type derived from its saved
                        // path. Only image MIME types are routed below.
                        capturedAttachment.setAttachmentId(1L);
                        capturedAttachment.setAttachmentPath(mFile.getAbsolutePath());
                        capturedAttachment.setAttachmentMime(MimeUtils.getMimeType(mFile.getAbsolutePath()));
                        capturedAttachment.setAttachmentName(MediaFileHelper.getFileName(mFile.getAbsolutePath()));

                        if (capturedAttachment.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(capturedAttachment.getAttachmentPath())) {

                            switch (pendingImageTarget) {
                                // Single slots show the photo through Glide from a file URI. The
                                // cross icon is not shown here; only a long press on the photo
                                // shows it.
                                case 1:
                                    Glide.with(gatePassImage.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(gatePassImage);
                                    gatePassAttachment = capturedAttachment;
                                    break;

                                case 2:
                                    Glide.with(gatePassImage.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(vehicleNoImage);
                                    vehicleNoAttachment = capturedAttachment;
                                    break;

                                case 3:
                                    Glide.with(gatePassImage.getContext()).load("file://" + capturedAttachment.getAttachmentPath()).into(slipNoImage);
                                    slipNoAttachment = capturedAttachment;
                                    break;
                                case 4:
                                    // Inserting at index 0 keeps the add placeholder at the end,
                                    // so the newest photo appears first.
                                    attachmentList.add(0, capturedAttachment);
                                    attachmentAdapter.notifyDataSetChanged();
                                    break;

                            }
                        }
                    }
                }
            }
        } else {
            // user cancelled Image capture

            if (requestCode == Constants.CAMERA_REQUEST) {

                // Removes any file left at the capture path after a cancelled camera request.
                // Other request codes are ignored on cancel.
                try {
                    File mFile = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (mFile.exists())
                        mFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Removes a stack row only for an index inside the list and only while more than one stack
     * remains, so the form always keeps at least one row. A delete on the last remaining row is
     * ignored without a message.
     */
    @Override
    public void onDeleteStack(int pos) {
        if (stackList != null && !stackList.isEmpty() && pos < stackList.size() && pos >= 0) {

            if (stackList.size() > 1) {
                this.stackList.remove(pos);

                // notifyItemRemoved and notifyItemRangeChanged describe the removal to the
                // adapter, and the final notifyDataSetChanged rebinds every row.
                stackAdapter.notifyItemRemoved(pos);
                stackAdapter.notifyItemRangeChanged(pos, stackList.size());
                stackAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ignores the placeholder position and any index past the end, so the add placeholder cannot
     * be removed and stays last.
     */
    @Override
    public void onAttachmentRemoved(int pos) {
        // The last item is the "add image" placeholder and cannot be removed
        if (pos < attachmentList.size() && pos != attachmentList.size() - 1) {
            this.attachmentList.remove(pos);

            attachmentAdapter.notifyItemRemoved(pos);
            attachmentAdapter.notifyItemRangeChanged(pos, attachmentList.size());
            attachmentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles clicks for every view registered in onCreate. Tapping a photo slot records its
     * target (1 gate pass, 2 vehicle number, 3 slip number) before opening the camera, because
     * onActivityResult reads that target when the photo returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_navigation:
                onBackPressed();
                break;

            // Appends a blank stack row. The adapter sees it because it holds this same list.
            case R.id.ll_add_stacks:
                StackModel mStackModel = new StackModel();
                stackList.add(mStackModel);
                stackAdapter.notifyItemInserted(stackList.size() - 1);
                stackAdapter.notifyDataSetChanged();
                break;

            case R.id.iv_gate_pass:
                pendingImageTarget = 1;
                openCamera();
                break;

            case R.id.iv_vehicle_no:
                pendingImageTarget = 2;
                openCamera();
                break;

            case R.id.iv_slip_no:
                pendingImageTarget = 3;
                openCamera();
                break;

            // A cross icon clears its slot: the photo goes back to the placeholder drawable, the
            // icon hides and the attachment becomes null, so validateAndSubmit no longer copies
            // it.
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

            case R.id.tv_submit:
                validateAndSubmit();

                break;
        }
    }

    /**
     * The order of setup matters. Views are bound first. The grid placeholder and the first empty
     * stack are added before the adapters are created over those lists. The weight watchers are
     * registered next, and populateFields runs last because it needs the adapters and fires the
     * watchers. If the intent has no "vehicle_data" extra, getParcelableExtra returns null and a
     * new VehicleModel is used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cis_vehicle_activity_layout);

        findView(R.id.iv_navigation).setOnClickListener(this);

        try {
            vehicleModel = getIntent().getParcelableExtra("vehicle_data");
        }catch (Exception e){
            e.printStackTrace();
        }

        weighbridgeInput = (EditTextPlus) findView(R.id.et_Weighbridge);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        gatePassInput = (EditTextPlus) findView(R.id.et_gate_pass);
        vehicleNoInput = (EditTextPlus) findView(R.id.et_vehicle_number);
        slipNoInput = (EditTextPlus) findView(R.id.et_slip_no);
        grossWeightInput = (EditTextPlus) findView(R.id.et_gross_weight);
        tareWeightInput = (EditTextPlus) findView(R.id.et_trare_weight);
        netWeightInput = (EditTextPlus) findView(R.id.et_net_weight);
        noOfBagsInput = (EditTextPlus) findView(R.id.et_no_of_bags);

        gatePassLayout = (TextInputLayout) findView(R.id.til_gate_pass);
        vehicleNoLayout = (TextInputLayout) findView(R.id.til_vehicle_no);
        slipNoLayout = (TextInputLayout) findView(R.id.til_slip_no);
        grossWeightLayout = (TextInputLayout) findView(R.id.til_gross_weight);
        tareWeightLayout = (TextInputLayout) findView(R.id.til_trare_weight);
        netWeightLayout = (TextInputLayout) findView(R.id.til_net_weight);
        noOfBagsLayout = (TextInputLayout) findView(R.id.til_no_of_bags);

        gatePassInput.setTextChangeListener(gatePassLayout);
        vehicleNoInput.setTextChangeListener(vehicleNoLayout);
        slipNoInput.setTextChangeListener(slipNoLayout);
        grossWeightInput.setTextChangeListener(grossWeightLayout);
        tareWeightInput.setTextChangeListener(tareWeightLayout);
        netWeightInput.setTextChangeListener(netWeightLayout);
        noOfBagsInput.setTextChangeListener(noOfBagsLayout);

        grossWeightInput.setDecimalLimits(6,3);
        tareWeightInput.setDecimalLimits(6,3);


        stackRecyclerView = (RecyclerView) findView(R.id.rv_stack);

        submitView = (TextViewPlus) findView(R.id.tv_submit);
        submitView.setOnClickListener(this);

        attachmentRecyclerView = (RecyclerView) findView(R.id.rv_multiple_attachments);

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

        // The grid starts with only the add placeholder, five columns wide, and tapping it reaches
        // onAttachmentClicked.
        Attachment mAttachment = new Attachment();
        mAttachment.setAddImage(true);
        attachmentList.add(mAttachment);

        GridLayoutManager attachmentLayoutManager = new GridLayoutManager(this, 5);
        attachmentRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachmentAdapter = new AttachmentAdapter(attachmentList, this);

        DefaultItemAnimator attachmentAnimator = new DefaultItemAnimator();
        attachmentAnimator.setAddDuration(500L);
        attachmentAnimator.setRemoveDuration(500L);
        attachmentRecyclerView.setItemAnimator(attachmentAnimator);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);

        stackRecyclerView.setLayoutManager(mLayoutManager);

        // addStack returns stackList itself, so this assignment keeps the same list, and the form
        // opens with one blank stack.
        stackList = addStack();

        stackAdapter = new StackListAdapter(stackList, this);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500L);
        animator.setRemoveDuration(500L);

        stackRecyclerView.setItemAnimator(animator);

        stackRecyclerView.setAdapter(stackAdapter);


        // A long press shows the cross icon only when the slot holds a photo. Returning true
        // consumes the event, so the normal click, which opens the camera, does not also fire.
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

        // A long press on a visible cross hides it again without clearing the photo, while a plain
        // tap on it goes to onClick and clears the slot.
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

        // Whenever either weight field changes, both watchers recompute net weight as gross minus
        // tare, reading the other field's current text. The format uses US symbols, so the
        // separator is a dot, and keeps at most three decimals without trailing zeros: gross 30.5
        // and tare 12.125 give "18.375", while gross 30.5 and tare 10.5 give "20". When either
        // field is empty, the net field is cleared. Text that does not parse, such as a lone ".",
        // leaves the net field as it was. A tare above gross yields a negative net, which
        // validateAndSubmit later rejects.
        tareWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence tareWeight, int start, int before, int count) {
                try {


                    String grosswt = getTextString(grossWeightInput);
                    String tarewt = tareWeight.toString();
                    if (AppUtils.isNotEmpty(grosswt) && AppUtils.isNotEmpty(tarewt)) {
                        double gross_weight = Double.parseDouble(grosswt);
                        double tare_weight = Double.parseDouble(tarewt);
                        DecimalFormat formatter = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        double net_wt = gross_weight - tare_weight;
                        DebugLog.logWarning(formatter.format(net_wt));
                        netWeightInput.setText(formatter.format(net_wt));
                    } else
                        netWeightInput.setText(null);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Mirror of the tare watcher with the roles swapped: the new gross text comes from the
        // callback, and tare is read from its field.
        grossWeightInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence grossWeight, int start, int before, int count) {
                try {

                    String tarewt = getTextString(tareWeightInput);
                    String grosswt = grossWeight.toString();

                    if (AppUtils.isNotEmpty(grosswt) && AppUtils.isNotEmpty(tarewt)) {
                        double gross_weight = Double.parseDouble(grosswt);
                        double tare_weight = Double.parseDouble(tarewt);
                        DecimalFormat formatter = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        double net_wt = gross_weight - tare_weight;
                        DebugLog.logWarning(formatter.format(net_wt));

                        netWeightInput.setText(formatter.format(net_wt));
                    } else
                        netWeightInput.setText(null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs last, so the populated weight text passes through the watchers registered above.
        if(vehicleModel != null){
            populateFields();
        }else {
            vehicleModel = new VehicleModel();
        }



    }

    /**
     * Returns null only for a null view; otherwise it returns the field's current text, which may
     * be empty.
     */
    public String getTextString(EditText pEditText) {
        if (pEditText == null)
            return null;

        String text = null;

        text = pEditText.getText().toString();

        return text;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onAddDocumentType(int pos) {

    }

    public File compressImage(String file) {

        String filePath = file.replace("file://", "");

        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        DebugLog.logError("tag", "actual heigh " + actualHeight);
        DebugLog.logError("tag", "actual width " + actualWidth);
//      max height and width values of the compressed image are 1216x1012

        float maxHeight = COMPRESS_IMAGE_HEIGHT_LIMIT;
        float maxWidth = COMPRESS_IMAGE_WIDTH_LIMIT;
        // Fitting example: a 4048x3036 photo has ratio 1.333, which is above the box ratio of
        // 1012/1216 = 0.832, so width is the limiting side, and a scale of 1012/4048 = 0.25 gives
        // 1012x759. An image narrower than the box ratio is limited by height instead, and an
        // image within both limits keeps its size.
        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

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

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];


        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // The target bitmap is allocated at the fitted size, whatever size the sampled decode
            // produced.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (bmp == null || scaledBitmap == null)
            return null;

        // After a full decode, outWidth and outHeight hold the sampled bitmap's size, so these
        // ratios stretch the sampled image to the target size. In the 4048x3036 example, sample
        // size 4 decodes to 1012x759, both ratios are 1, and the draw is a plain copy.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The sampled bitmap is drawn centred on the target, and the matrix scales it about that
        // same centre, so it fills the target exactly. In the 1000x750 example it is drawn at
        // offset (6, 4) and scaled by 1.012. If the OutOfMemoryError above is caught, null is
        // returned before this point.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            // The default of 0 covers files without an orientation tag. For that value, and for
            // any tag other than the three rotations, the identity matrix leaves the bitmap as it
            // is. A rotation of 90 or 270 swaps width and height, so 1012x759 becomes 759x1012. If
            // reading EXIF throws, the unrotated bitmap is kept.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            String orientString = "Exif: " + orientation;

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                orientString = "Exif: " + orientation;

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                orientString = "Exif: " + orientation;

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                orientString = "Exif: " + orientation;
            }

            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stamp is added after rotation, so the text stays horizontal on the upright image.
        scaledBitmap = addDateWatermark(scaledBitmap);

        // The output overwrites the source path, so the full-size capture is replaced by the
        // compressed copy.
        return saveBitmapToFile(scaledBitmap, filePath);
    }

    /**
     * Builds a file chooser for the given MIME type. When the device resolves the vendor-specific
     * pick action, the chooser leads with it and offers the generic ACTION_GET_CONTENT openable
     * picker as an extra choice; otherwise only the generic picker is offered. If no activity can
     * handle the chooser, a toast is shown.
     */
    public void openFilePicker(String mimeType) {
        Intent mfIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mfIntent.setType(mimeType);
        mfIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        intent.putExtra("CONTENT_TYPE", mimeType);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent chooserIntent;
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            chooserIntent = Intent.createChooser(intent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{mfIntent});
        } else {
            chooserIntent = Intent.createChooser(mfIntent, "Select file");
        }

        try {
            this.startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 to filePath, replacing any existing file. The
     * finally block closes the stream even when compress throws, and any exception from opening,
     * writing or closing makes the method return null.
     */
    public final File saveBitmapToFile(Bitmap bitmap, String filePath) {
        File mFile = new File(filePath);

        try {
            OutputStream fOut = new FileOutputStream(mFile);
            try {
                // 100 means no compression, the lower you go, the stronger the compression
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The File is returned only when the write succeeded. Callers check that it is not null
        // and exists.
        return mFile;
    }

    /**
     * Returns a new bitmap: a copy of source with a semi-transparent band across the full width
     * from y = 20 to y = 100, and white text reading "Date : " plus the current time at (40, 60),
     * size 30. The source's config is reused, falling back to ARGB_8888 when getConfig returns
     * null. The coordinates are fixed pixels, so the band covers a larger share of a small image
     * than of a large one.
     */
    public Bitmap addDateWatermark(Bitmap source) {
        Bitmap.Config config = source.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap overlayBmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(overlayBmp);
        canvas.drawBitmap(source, 0, 0, null);
        Date date = new Date(System.currentTimeMillis());

        String currentDateandTime = DateUtils2.DATE_TIME_12H_FORMAT.format(date);
        String drawText = "Date : " + currentDateandTime;

        // Initialize a new TextPaint object for the text
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(30.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(6f);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint.setColor(getResources().getColor(R.color.black_semi_transparent));

        canvas.drawRect(
                0f,//left
                20.0f,//top
                source.getWidth(), //right
                100f, //bottom
                textPaint);
        textPaint.setColor(Color.WHITE);

        canvas.drawText(drawText, 40.0f, 60.0f, textPaint);

        return overlayBmp;
    }

    /**
     * Any tap in the attachment grid, on a photo or on the placeholder, opens the camera with
     * target 4, so the new photo is added to the grid.
     */
    @Override
    public void onAttachmentClicked(int pos) {
        pendingImageTarget = 4;
        openCamera();

    }

    /**
     * Picks the decode sample size from the full image size still held in options from the
     * bounds-only decode, and from the fitted target. It starts from the rounded image-to-target
     * ratio on the smaller side, then raises the value by one while the sampled image would still
     * exceed twice the target's pixel count. For a 4048x3036 image with target 1012x759, both
     * ratios are 4, so it starts at 4, and 12,289,728 / 16 = 768,108 pixels is under the limit of
     * 1,536,216, so 4 is kept. An image within the target keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          calculate ratios of height and width to requested height and width

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Math.round means a ratio of 1.4 gives 1 and a ratio of 1.6 gives 2.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//         choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than
//          or equal to the  requested height and width.

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

        }

//      pixel count of the full-size image

        final float totalPixels = width * height;

//      increase the sample size until the decoded pixel count is at most twice the requested one

        final float totalPixelsLimit = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalPixelsLimit) {
            inSampleSize++;
        }
        return inSampleSize;
    }
}
