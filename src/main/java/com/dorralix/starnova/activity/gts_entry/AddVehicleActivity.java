/*
 * Collects one vehicle entry on a form: gate pass, vehicle number and weighbridge slip number,
 * each with a camera photo, plus gross and tare weights with a derived net weight, a bag count, a
 * weighbridge picked from a dropdown, stock photos in a grid and a list of stacks. The filled
 * VehicleModel is then handed back to the calling screen. An existing model and the weighbridge
 * list may arrive as intent extras, and the form is prefilled from that model. Tapping a photo
 * slot sets pendingPickTarget and opens the camera; onActivityResult passes the captured file
 * through resizeImage, which shrinks it, applies EXIF rotation, date-stamps it and rewrites it,
 * and then stores it in the slot that target names. stackList and attachmentList are the same
 * objects the two adapters hold, so they are changed in place and each change is followed by
 * notify calls; validateAndSubmit checks everything in a fixed order and, on success, returns the
 * model under vehicle_model_data with RESULT_OK and finishes.
 */
package com.dorralix.starnova.activity.gts_entry;

import androidx.recyclerview.widget.DefaultItemAnimator;
import com.bumptech.glide.Glide;
import android.app.Activity;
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
import android.widget.AdapterView;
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
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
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

import unnamed.AttachmentAdapter;
import unnamed.MediaOptionsBottomSheet;
import unnamed.OptionSelectListener;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.MimeUtils;
import unnamed.MediaFileHelper;
import unnamed.StackListAdapter;
import unnamed.DebugLog;
import unnamed.NumberFormatUtils;
import unnamed.WeighbridgeAdapter;
import unnamed.AppUtils;

/**
 * Serves as the callback target for both adapters: StackListAdapter reports stack deletions and
 * AttachmentAdapter reports taps and removals on the photo grid, each by list position, and the
 * handlers below change the shared lists to match.
 */
public class AddVehicleActivity extends BaseActivity2 implements StackListAdapter.StackListener,AttachmentAdapter.AttachmentListener {
    /**
     * Each of the three slot thumbnails has a matching cross view. A long press on the thumbnail
     * shows the cross, and tapping the cross clears that slot's photo.
     */
    private ImageView gatePassImage, vehicleNoImage, slipNoImage,crossGatePassImage,crossVehicleNoImage,crossSlipNoImage;
    /**
     * Each stays null until a photo is captured for that slot or restored by loadVehicleData from
     * a file that still exists; validateAndSubmit will not get past a slot whose attachment is
     * null.
     */
    private Attachment gatePassAttachment,vehicleNumberAttachment,slipNoAttachment;
    /**
     * A fresh object is created for every RESULT_OK delivered to onActivityResult and is then
     * handed by reference to whichever slot pendingPickTarget names.
     */
    private Attachment capturedAttachment;
    private EditTextPlus gatePassEdit, vehicleNumberEdit, slipNoEdit, grossWeightEdit, tareWeightEdit, netWeightEdit,noOfBagsEdit;
    private TextInputLayout gatePassLayout, vehicleNoLayout, slipNoLayout, grossWeightLayout, tareWeightLayout, netWeightLayout,noOfBagsLayout,weighbridgeLayout;
    private RecyclerView stackRecycler;
    private TextViewPlus submitView;
    private LinearLayout addStacksLayout,rootLayout;
    /**
     * This is the very list object given to StackListAdapter. It is only changed in place, through
     * add, remove, clear and addAll, so the adapter always sees the current stacks.
     */
    public ArrayList<StackModel> stackList = new ArrayList<>();
    /**
     * Photo grid data shared with AttachmentAdapter. Its last entry is always the add-image
     * placeholder: captures are inserted at index 0, removal of the last index is refused, and
     * submission copies every entry except the last.
     */
    public ArrayList<Attachment> attachmentList = new ArrayList<>();
    private StackListAdapter stackAdapter;
    private VehicleModel vehicleModel;
    /**
     * Scratch counter for the duplicate stack number check in validateAndSubmit. It counts matches
     * for one stack at a time and is set back to 0 after a stack whose number occurs only once.
     */
    private int duplicateStackCount;
    private RecyclerView attachmentRecycler;
    private AttachmentAdapter attachmentAdapter;
    /**
     * Set just before each camera launch. The default 0 matches no case in onActivityResult, so a
     * capture that arrives while it is 0 is resized and saved but stored in no slot.
     */
    private int pendingPickTarget = 0;
    private AutoCompleteTextViewPlusFilterable weighbridgeInput;
    private WeighbridgeAdapter weighbridgeAdapter;
    /**
     * Replaced in onCreate by the list passed as an extra, or by an empty list, so the weighbridge
     * adapter never receives null.
     */
    public ArrayList<WeighbridgeModel> weighbridgeList = new ArrayList<>();
    /**
     * Set only when an entry is picked from the dropdown or restored from the model. Typing a name
     * without picking leaves it unchanged, and submission then fails with Choose Weighbridge while
     * it is null.
     */
    private WeighbridgeModel selectedWeighbridge;

    public AddVehicleActivity() {
        // Builds the media options sheet with a listener that turns each option id into a request.
        // The camera goes through MediaFileHelper, documents through openFilePicker with any MIME
        // type, gallery images through ACTION_PICK on external images with RESULT_LOAD_IMAGE, and
        // videos through a GET_CONTENT chooser with REQUEST_TAKE_GALLERY_VIDEO.
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int id) {
                switch (id)
                {
                    case R.id.ll_camera:
                        // An IOException from opening the camera is only printed, so choosing this
                        // option then does nothing visible.
                        try {
                            MediaFileHelper.openCameraFromActivity(AddVehicleActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document:
                        openFilePicker("*/*");
                        break;
                    case R.id.ll_gallery:
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                        break;
                    case R.id.ll_video:
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_vehicle_activity_layout);
        ((ImageView)findView(R.id.iv_navigation)).setOnClickListener(this);
        try {
            // Both extras are optional. A missing vehicle_data leaves vehicleModel null, which the
            // end of onCreate replaces with a new model; any exception while reading the extras is
            // printed and the defaults stay.
            vehicleModel = getIntent().getParcelableExtra("vehicle_data");
            weighbridgeList=getIntent().getParcelableArrayListExtra("weighbride_data");
            // A null list is swapped for an empty one. If reading the extras throws first, the
            // field keeps its initial empty list, so the adapter built later always gets a list.
            if(weighbridgeList==null)
            {
                weighbridgeList=new ArrayList<>();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        weighbridgeInput=findView(R.id.at_Weighbridge);
        rootLayout=findView(R.id.root_layout);
        gatePassEdit = findView(R.id.et_gate_pass);
        vehicleNumberEdit = findView(R.id.et_vehicle_number);
        slipNoEdit = findView(R.id.et_slip_no);
        grossWeightEdit = findView(R.id.et_gross_weight);
        tareWeightEdit = findView(R.id.et_trare_weight);
        netWeightEdit = findView(R.id.et_net_weight);
        noOfBagsEdit=findView(R.id.et_no_of_bags);


        gatePassLayout = findView(R.id.til_gate_pass);
        vehicleNoLayout = findView(R.id.til_vehicle_no);
        slipNoLayout = findView(R.id.til_slip_no);
        grossWeightLayout = findView(R.id.til_gross_weight);
        tareWeightLayout = findView(R.id.til_trare_weight);
        netWeightLayout = findView(R.id.til_net_weight);
        noOfBagsLayout=findView(R.id.til_no_of_bags);
        weighbridgeLayout=findView(R.id.til_weighbridge);

        gatePassEdit.setTextChangeListener(gatePassLayout);
        vehicleNumberEdit.setTextChangeListener(vehicleNoLayout);
        slipNoEdit.setTextChangeListener(slipNoLayout);
        grossWeightEdit.setTextChangeListener(grossWeightLayout);
        tareWeightEdit.setTextChangeListener(tareWeightLayout);
        netWeightEdit.setTextChangeListener(netWeightLayout);
        noOfBagsEdit.setTextChangeListener(noOfBagsLayout);
        weighbridgeInput.setTextChangeListener(weighbridgeLayout);

        // Only gross and tare get decimal limits, because the net field is filled by the watchers
        // below rather than typed.
        grossWeightEdit.setDecimalLimits(6,3);
        tareWeightEdit.setDecimalLimits(6,3);

        stackRecycler= findView(R.id.rv_stack);
        submitView = findView(R.id.tv_submit);
        submitView.setOnClickListener(this);
        attachmentRecycler=findView(R.id.rv_multiple_attachments);
        addStacksLayout=findView(R.id.ll_add_stacks);
        addStacksLayout.setOnClickListener(this);


        gatePassImage=findView(R.id.iv_gate_pass);
        vehicleNoImage=findView(R.id.iv_vehicle_no);
        slipNoImage=findView(R.id.iv_slip_no);

        gatePassImage.setOnClickListener(this);
        vehicleNoImage.setOnClickListener(this);
        slipNoImage.setOnClickListener(this);


        crossGatePassImage=findView(R.id.iv_cross_gate_pass);
        crossVehicleNoImage=findView(R.id.iv_cross_vehicle_no);
        crossSlipNoImage=findView(R.id.iv_cross_slip_no);

        crossGatePassImage.setOnClickListener(this);
        crossVehicleNoImage.setOnClickListener(this);
        crossSlipNoImage.setOnClickListener(this);


        // Seeds the grid with the add-image placeholder, which has to stay last so the removal and
        // submit logic can skip it.
        Attachment attachment=new Attachment();
        attachment.setAddImage(true);
        attachmentList.add(attachment);

        // Shows five tiles per row; adding and removing tiles is animated over 500 ms.
        attachmentRecycler.setLayoutManager(new GridLayoutManager(AddVehicleActivity.this,5));
        attachmentAdapter=new AttachmentAdapter(attachmentList,this);
        RecyclerView.ItemAnimator mDCAttachmntItemAnimator = new DefaultItemAnimator();
        mDCAttachmntItemAnimator.setAddDuration(500);
        mDCAttachmntItemAnimator.setRemoveDuration(500);
        attachmentRecycler.setItemAnimator(mDCAttachmntItemAnimator);
        attachmentRecycler.setAdapter(attachmentAdapter);


        LinearLayoutManager mstackListLayout = new LinearLayoutManager(AddVehicleActivity.this, LinearLayoutManager.VERTICAL, false);
        stackRecycler.setLayoutManager(mstackListLayout);
        // addInitialStack appends one empty StackModel to this same list and returns it. The
        // assignment therefore keeps the same object, and the form opens with one stack row.
        stackList=addInitialStack();
        stackAdapter = new StackListAdapter(stackList,this);

        RecyclerView.ItemAnimator mItemAnimator = new DefaultItemAnimator();
        mItemAnimator.setAddDuration(500);
        mItemAnimator.setRemoveDuration(500);
        stackRecycler.setItemAnimator(mItemAnimator);

        stackRecycler.setAdapter(stackAdapter);

        // A long press shows the cross for a slot only when that slot holds a photo. Returning
        // true consumes the press, so no ordinary click, and so no camera launch, follows it.
        gatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(gatePassAttachment!=null)
                {
                    crossGatePassImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        vehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(vehicleNumberAttachment!=null)
                {
                    crossVehicleNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        slipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(slipNoAttachment!=null)
                {
                    crossSlipNoImage.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // A long press on a visible cross hides it again without clearing the photo; a plain tap
        // on the cross, handled in onClick, is what clears it.
        crossGatePassImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(gatePassAttachment!=null)
                {
                    crossGatePassImage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        crossVehicleNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(vehicleNumberAttachment!=null)
                {
                    crossVehicleNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        crossSlipNoImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(slipNoAttachment!=null)
                {
                    crossSlipNoImage.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Recomputes net weight whenever tare changes, reading gross from its field and tare from
        // the new text. With gross 12.5 and tare 2.25 the net becomes 10.25; with gross 5 and tare
        // 8 it becomes -3, which is allowed here and rejected only at submit.
        tareWeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String grossWeight= textOf(grossWeightEdit);
                    String tareWeight=charSequence.toString();
                    if (AppUtils.isNotEmpty(grossWeight)&&AppUtils.isNotEmpty(tareWeight)) {
                        double grossValue = Double.parseDouble(grossWeight);
                        double tareValue = Double.parseDouble(tareWeight);
                        // With Locale.US symbols this pattern prints at most three decimals, a dot
                        // as separator, no grouping and no trailing zeros, so 10 minus 3.3333
                        // shows as 6.667.
                        DecimalFormat decimalFormat = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        double result = grossValue - tareValue;
                        DebugLog.logWarning(decimalFormat.format(result));
                        netWeightEdit.setText(decimalFormat.format(result));
                    } else {
                        // If either field is empty the net field is cleared, so erasing one input
                        // also removes the old difference.
                        netWeightEdit.setText(null);
                    }
                }catch (NumberFormatException e)
                {
                    // Text that is not yet a number, such as a lone dot, throws during parsing and
                    // leaves the net field as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirrors the tare watcher with the same formula and format and the two fields' roles
        // swapped, so editing either side keeps net equal to gross minus tare.
        grossWeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String tareWeight= textOf(tareWeightEdit);
                    String grossWeight=charSequence.toString();
                    if (AppUtils.isNotEmpty(grossWeight)&&AppUtils.isNotEmpty(tareWeight)) {
                        double grossValue = Double.parseDouble(grossWeight);
                        double tareValue = Double.parseDouble(tareWeight);
                        DecimalFormat decimalFormat = new DecimalFormat("############.###", DecimalFormatSymbols.getInstance(Locale.US));
                        double result = grossValue - tareValue;
                        DebugLog.logWarning(decimalFormat.format(result));
                        netWeightEdit.setText(decimalFormat.format(result));
                    } else {
                        netWeightEdit.setText(null);
                    }
                }catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The adapter is built over weighbridgeList, which is non-null by this point.
        weighbridgeAdapter=new WeighbridgeAdapter(weighbridgeList);
        weighbridgeInput.setAdapter(weighbridgeAdapter);
        weighbridgeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Maps the picked dropdown position through the adapter to the WeighbridgeModel
                // that submission will store.
                selectedWeighbridge=weighbridgeAdapter.getWeighbridge(position);
            }
        });
        // Editing an existing entry prefills the form. A new entry gets an empty model, which
        // validateAndSubmit fills field by field.
        if(vehicleModel!=null)
        {
            loadVehicleData();
        }
        else {
            vehicleModel=new VehicleModel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDeleteStack(int position) {
        // Ignores empty lists and out-of-range positions, and never removes the last remaining
        // stack, so at least one row always stays.
        if (stackList != null && !stackList.isEmpty()) {
            if(position<stackList.size()&&position>=0)
            {
                if (stackList.size() > 1) {
                    stackList.remove(position);
                    stackAdapter.notifyItemRemoved(position);
                    // After the removal, the rows after the given position move up by one; the
                    // range update and full refresh rebind them with their new positions.
                    stackAdapter.notifyItemRangeChanged(position, stackList.size());
                    stackAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttachmentRemoved(int position) {
        // The last index is the add-image placeholder and cannot be removed; any other in-range
        // photo is dropped from the grid.
        if(position<attachmentList.size()&&position!=attachmentList.size()-1) {
            attachmentList.remove(position);
            attachmentAdapter.notifyItemRemoved(position);
            attachmentAdapter.notifyItemRangeChanged(position, attachmentList.size());
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddDocumentType(int position) {

    }
    private void loadVehicleData(){
        if(AppUtils.isNotEmpty(vehicleModel.getGate_pass_no()))
        gatePassEdit.setText(vehicleModel.getGate_pass_no());
        if(vehicleModel.getGatePassAttachment()!=null&&vehicleModel.getGatePassAttachment().getAttachmentPath()!=null)
        {
            String path=vehicleModel.getGatePassAttachment().getAttachmentPath().toString();

            path=path.replace("file://","");
            File imageFile=new File(path);
            if(imageFile.exists())
            {
                Glide.with(gatePassImage.getContext()).load(imageFile).into(gatePassImage);
                gatePassAttachment=vehicleModel.getGatePassAttachment();
            }
        }
        if(AppUtils.isNotEmpty(vehicleModel.getVehicle_no()))
            vehicleNumberEdit.setText(vehicleModel.getVehicle_no());

        if(vehicleModel.getVehicleNumberAttachment()!=null&&vehicleModel.getVehicleNumberAttachment().getAttachmentPath()!=null)
        {
            String path=vehicleModel.getVehicleNumberAttachment().getAttachmentPath().toString();

            path=path.replace("file://","");
            File imageFile=new File(path);
            if(imageFile.exists())
            {
                Glide.with(vehicleNoImage.getContext()).load(imageFile).into(vehicleNoImage);
                vehicleNumberAttachment=vehicleModel.getVehicleNumberAttachment();
            }
        }

        if(AppUtils.isNotEmpty(vehicleModel.getWeighbridge_slip_no()))
            slipNoEdit.setText(vehicleModel.getWeighbridge_slip_no());

        if(vehicleModel.getSlipNoAttachment()!=null&&vehicleModel.getSlipNoAttachment().getAttachmentPath()!=null)
        {
            String path=vehicleModel.getSlipNoAttachment().getAttachmentPath().toString();

            path=path.replace("file://","");
            File imageFile=new File(path);
            if(imageFile.exists())
            {
                Glide.with(slipNoImage.getContext()).load(imageFile).into(slipNoImage);
                slipNoAttachment=vehicleModel.getSlipNoAttachment();
            }
        }
        try {
            // Weights are restored only when gross is non-zero. Setting gross and then tare fires
            // the text watchers, which write their own net value; the explicit net set right after
            // replaces it with NumberFormatUtils.roundDouble of the difference at 3 places.
            if (vehicleModel.getGross_weight() != 0) {
                grossWeightEdit.setText("" + vehicleModel.getGross_weight());
                tareWeightEdit.setText("" + vehicleModel.getTare_weight());
                netWeightEdit.setText(NumberFormatUtils.roundDouble(vehicleModel.getGross_weight() - vehicleModel.getTare_weight(), 3));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        if(AppUtils.isNotEmpty(vehicleModel.getNo_of_bags()))
            noOfBagsEdit.setText(vehicleModel.getNo_of_bags());

        // A restored weighbridge counts as a selection, so an unchanged entry passes the
        // weighbridge check without the dropdown being reopened.
        selectedWeighbridge=vehicleModel.getWeighbridgeModel();
        if(selectedWeighbridge!=null)
        {
            weighbridgeInput.setText(selectedWeighbridge.getWb_name());
        }
        // Rebuilds the photo grid from the stored stack attachments that still exist on disk, then
        // appends the placeholder again as the last entry. With no stored attachments, the grid
        // keeps the single placeholder from onCreate.
        if(vehicleModel.getStackMultipleAttachments()!=null&&!vehicleModel.getStackMultipleAttachments().isEmpty())
        {
            attachmentList.clear();
            for(int i=0;i<vehicleModel.getStackMultipleAttachments().size();i++)
            {
                String path=vehicleModel.getStackMultipleAttachments().get(i).getAttachment().getAttachmentPath().toString();
                path=path.replace("file://","");
                File imageFile=new File(path);
                if(imageFile.exists())
                {
                    Attachment stackimage=new Attachment();
                    stackimage.setAttachmentPath(imageFile.getAbsolutePath());
                    attachmentList.add(stackimage);
                }
            }
            Attachment attachment=new Attachment();
            attachment.setAddImage(true);
            attachmentList.add(attachment);
            attachmentAdapter.notifyDataSetChanged();
        }
        // Replaces the initial empty stack with the stored stacks in place, keeping the list
        // object the adapter holds.
        if(vehicleModel.getStack_details()!=null)
        {
            stackList.clear();
            stackList.addAll(vehicleModel.getStack_details());
            stackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tv_submit:
                validateAndSubmit();
                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_add_stacks:
                // Each tap appends a blank stack at the end; its fields are checked only at
                // submit.
                StackModel stackModel=new StackModel();
                stackList.add(stackModel);
                stackAdapter.notifyItemInserted(stackList.size() - 1);
                stackAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_gate_pass:
                // The slot number is set before launching, so onActivityResult knows which slot
                // the capture belongs to.
                pendingPickTarget=1;
                launchCamera();
                break;
            case R.id.iv_vehicle_no:
                pendingPickTarget=2;
                launchCamera();
                break;
            case R.id.iv_slip_no:
                pendingPickTarget=3;
                launchCamera();
                break;
            case R.id.iv_cross_gate_pass:
                // Clearing restores the placeholder drawable, hides the cross and nulls the
                // attachment, so submit asks for this photo again.
                if(gatePassAttachment!=null)
                {
                    gatePassImage.setImageResource(R.drawable.ic_galary_pic);
                    crossGatePassImage.setVisibility(View.GONE);
                    gatePassAttachment=null;
                }
                break;
            case R.id.iv_cross_vehicle_no:
                if(vehicleNumberAttachment!=null)
                {
                    vehicleNoImage.setImageResource(R.drawable.ic_galary_pic);
                    crossVehicleNoImage.setVisibility(View.GONE);
                    vehicleNumberAttachment=null;
                }
                break;
            case R.id.iv_cross_slip_no:
                if(slipNoAttachment!=null) {
                    slipNoImage.setImageResource(R.drawable.ic_galary_pic);
                    crossSlipNoImage.setVisibility(View.GONE);
                    slipNoAttachment=null;
                }
                break;
        }
    }
    /**
     * Shared by the three slot thumbnails and the photo grid. If the camera cannot be opened, the
     * error is only printed and pendingPickTarget stays set to the new slot.
     */
    private void launchCamera(){
        try{
            MediaFileHelper.openCameraFromActivity(AddVehicleActivity.this);
        }catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    private ArrayList<StackModel> addInitialStack(){
        StackModel stackModel=new StackModel();
        stackList.add(stackModel);
        return stackList;
    }
    /**
     * Checks the form in a fixed order: gate pass number and photo, vehicle number and photo, slip
     * number and photo, gross and tare weights, bag count, weighbridge, stock photos, then every
     * stack. The first failure shows one error and stops. Each value that passes is written into
     * vehicleModel at once, so a failed submit leaves the earlier values set on the model, which
     * reaches the caller only through the result on success.
     */
    private void validateAndSubmit(){
        String gatePass=textOf(gatePassEdit);
        String vehicleNo=textOf(vehicleNumberEdit);
        String slipNo=textOf(slipNoEdit);
        String grossWeight=textOf(grossWeightEdit);
        String tareWeight=textOf(tareWeightEdit);
        String netWeight=textOf(netWeightEdit);
        String noOfBegs=textOf(noOfBagsEdit);
        if(AppUtils.isNotEmpty(gatePass))
        {
            vehicleModel.setGate_pass_no(gatePass);
            if(gatePassAttachment!=null)
            {
                vehicleModel.setGatePassAttachment(gatePassAttachment);
                if(AppUtils.isNotEmpty(vehicleNo))
                {
                    vehicleModel.setVehicle_no(vehicleNo);
                    if(vehicleNumberAttachment!=null)
                    {
                        vehicleModel.setVehicleNumberAttachment(vehicleNumberAttachment);
                        if(AppUtils.isNotEmpty(slipNo))
                        {
                            vehicleModel.setWeighbridge_slip_no(slipNo);
                            if(slipNoAttachment!=null)
                            {
                                vehicleModel.setSlipNoAttachment(slipNoAttachment);
                                if(AppUtils.isNotEmpty(grossWeight))
                                {
                                    // A null result from parseWeight ends the submit here, with no
                                    // further handling in this method.
                                    Float parsedGross = parseWeight(grossWeight, grossWeightLayout, "Invalid Gross Weight");
                                    if (parsedGross == null) {
                                        return;
                                    }
                                    vehicleModel.setGross_weight(parsedGross);
                                    if(AppUtils.isNotEmpty(tareWeight))
                                    {
                                        Float parsedTare = parseWeight(tareWeight, tareWeightLayout, "Invalid Tare Weight");
                                        if (parsedTare == null) {
                                            return;
                                        }
                                        vehicleModel.setTare_weight(parsedTare);
                                        // Gross is parsed again as a double, and a gross of
                                        // exactly 0 is rejected even though it parsed.
                                        if(Double.parseDouble(grossWeight)==0)
                                        {
                                            grossWeightLayout.setError("Invalid Gross Weight");
                                            shakeRootLayout();

                                            return;
                                        }
                                        // Equal weights fail too: gross 10 with tare 10 gives a
                                        // net of 0 and is rejected, as is any gross below tare.
                                        if(Double.parseDouble(grossWeight)<=Double.parseDouble(tareWeight))
                                        {
                                            showMessage(rootLayout,"Gross Weight Is Always Greater Then Tare Weight");
                                            netWeightLayout.setError("Invalid Net Weight");
                                            shakeRootLayout();
                                            return;

                                        }
                                        // Net is taken from the field the watchers filled, so it
                                        // is the formatted difference, for example 10.25 for gross
                                        // 12.5 and tare 2.25.
                                        vehicleModel.setNet_weight(Float.parseFloat(netWeight));
                                        if(AppUtils.isNotEmpty(noOfBegs))
                                        {
                                            vehicleModel.setNo_of_bags(noOfBegs);
                                            if(selectedWeighbridge==null)
                                            {
                                                weighbridgeLayout.setError("Choose Weighbridge");
                                                shakeRootLayout();
                                                return;
                                            }
                                            vehicleModel.setWeighbridgeModel(selectedWeighbridge);
                                            ArrayList<StackMultipleAttachment> multipleAttachments=new ArrayList<>();
                                            // More than one entry means at least one real photo
                                            // besides the placeholder. Each photo is wrapped in a
                                            // StackMultipleAttachment in grid order.
                                            if(attachmentList!=null&&attachmentList.size()>1)
                                            {
                                                // the last item is the "add image" placeholder
                                                for(int i=0;i<attachmentList.size()-1;i++)
                                                {
                                                    StackMultipleAttachment stackMultipleAttachment=new StackMultipleAttachment();
                                                    stackMultipleAttachment.setAttachment(attachmentList.get(i));
                                                    multipleAttachments.add(stackMultipleAttachment);
                                                }
                                            }
                                            else {
                                                showMessage(rootLayout,"Please Attach Stock Image");
                                                shakeRootLayout();
                                                return;
                                            }
                                            vehicleModel.setStackMultipleAttachments(multipleAttachments);
                                            int totalBegs=0;
                                            int totalSpillage=0;
                                            // Each stack needs a stack number, a bag count and a
                                            // spillage count. Bag counts are added up before the
                                            // spillage check and spillage after the duplicate
                                            // check, and both are parsed as integers.
                                            for(int i=0;i<stackList.size();i++)
                                            {
                                                if(!AppUtils.isNotEmpty(stackList.get(i).getStack_no()))
                                                {
                                                    showMessage(rootLayout,"Enter Stack No.");
                                                    shakeRootLayout();
                                                    return;
                                                }
                                                if(!AppUtils.isNotEmpty(stackList.get(i).getNo_of_bags()))
                                                {
                                                    showMessage(rootLayout,"Enter No. Of Bags");
                                                    shakeRootLayout();
                                                    return;
                                                }
                                                totalBegs=totalBegs+Integer.parseInt(stackList.get(i).getNo_of_bags());
                                                if(!AppUtils.isNotEmpty(stackList.get(i).getSpillage_bag()))
                                                {
                                                    showMessage(rootLayout,"Enter Spillage Bags");
                                                    shakeRootLayout();
                                                    return;
                                                }
                                                // Counts how many stacks carry this stack number,
                                                // including the stack itself, skipping stacks whose
                                                // number is still empty. A second match means
                                                // another stack shares it: for stacks numbered 4, 7
                                                // and 4, the count reaches 2 while checking the
                                                // first stack, and the submit stops naming stack 4
                                                // without shaking the layout.
                                                int number=Integer.parseInt(stackList.get(i).getStack_no());
                                                for(int j=0;j<stackList.size();j++)
                                                {

                                                    if(AppUtils.isNotEmpty(stackList.get(j).getStack_no()))
                                                    {
                                                        if(number==Integer.parseInt(stackList.get(j).getStack_no()))
                                                        {
                                                            duplicateStackCount++;
                                                            if(duplicateStackCount==2)
                                                            {
                                                                showMessage(rootLayout,"Stack No. "+stackList.get(j).getStack_no()+" Is Duplicate");
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                                duplicateStackCount=0;
                                                totalSpillage=totalSpillage+Integer.parseInt(stackList.get(i).getSpillage_bag());
                                            }
                                            // The vehicle bag count must equal bags plus spillage
                                            // over all stacks. A vehicle with 120 bags passes
                                            // against stacks of 50 bags with 2 spillage and 66
                                            // bags with 2 spillage, since 50 + 66 + 2 + 2 is 120.
                                            if(Integer.parseInt(noOfBegs)!=(totalBegs+totalSpillage))
                                            {
                                                showMessage(rootLayout,"No. Of Bags In Vehicle Should Be Equal To No. Of Bags In Stacks");
                                                shakeRootLayout();
                                                return;
                                            }
                                            // On success the same model object is returned, now
                                            // holding the stack list itself, under
                                            // vehicle_model_data with RESULT_OK, and the screen
                                            // closes.
                                            vehicleModel.setStack_details(stackList);
                                            Intent intent=new Intent();
                                            intent.putExtra("vehicle_model_data",vehicleModel);
                                            setResult(Activity.RESULT_OK,intent);
                                            finish();
                                        }
                                        else {
                                            noOfBagsLayout.setError("Enter No Of Bags");
                                            shakeRootLayout();
                                        }
                                    }
                                    else {
                                        tareWeightLayout.setError("Enter Tare Weight");
                                        shakeRootLayout();
                                    }
                                }
                                else {
                                    grossWeightLayout.setError("Enter Gross Weight");
                                    shakeRootLayout();
                                }
                            }
                            else {
                                showMessage(rootLayout,"Please Attach Slip Image");
                                shakeRootLayout();
                            }
                        }
                        else {
                            slipNoLayout.setError("Enter Slip Number");
                            shakeRootLayout();
                        }
                    }
                    else {
                        showMessage(rootLayout,"Please Attach Vehicle Image");
                        shakeRootLayout();
                    }
                }
                else {
                    vehicleNoLayout.setError("Enter Vehicle Number");
                    shakeRootLayout();
                }
            }
            else  {
                showMessage(rootLayout,"Please Attach GatePass Image");
                shakeRootLayout();
            }
        }
        else {
            gatePassLayout.setError("Enter Gate Pass");
            shakeRootLayout();
        }

    }


    @Override
    public void onAttachmentClicked(int position) {
        // Any tap in the grid, whatever its position, starts a capture that will be inserted at
        // the front of the grid.
        pendingPickTarget=4;
        launchCamera();
    }
    /**
     * A captured image goes where pendingPickTarget says: 1 is the gate pass, 2 is the vehicle
     * number, 3 is the slip, and 4 is the front of the stack image list. Only CAMERA_REQUEST
     * builds an attachment here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A new attachment is created for every OK result, whatever the request code, but only
            // the camera branch fills it.
            capturedAttachment = new Attachment();
                if (requestCode == Constants.CAMERA_REQUEST) {
                    // The capture is read from Constants.CAPTURED_IMAGE_PATH rather than from the
                    // data of the returned Intent.
                    String imagePath = Constants.CAPTURED_IMAGE_PATH;
                    DebugLog.logWarning(imagePath);
                    File file;
                    try {
                        file = new File(imagePath);
                        // On KITKAT and older, MediaFileHelper.getBitmapFromIntent is also given
                        // the file and the result Intent; any failure is printed and processing
                        // continues.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            MediaFileHelper.getBitmapFromIntent(file, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppUtils.isNotEmpty(imagePath)) {
                        // resizeImage rewrites the file at that path in place and returns a File
                        // for it, so the stored attachment points at the shrunk, rotated and
                        // date-stamped JPEG.
                        file = resizeImage(imagePath);
                        if (file.exists()) {
                            capturedAttachment.setAttachmentId(1);
                            capturedAttachment.setAttachmentPath(file.getAbsolutePath());
                            capturedAttachment.setAttachmentMime(MimeUtils.getMimeType(file.getAbsolutePath()));
                            capturedAttachment.setAttachmentName(MediaFileHelper.getFileName(file.getAbsolutePath()));
                            if (capturedAttachment.getAttachmentMime().contains("image") && AppUtils.isNotEmpty(capturedAttachment.getAttachmentPath())) {
                                switch(pendingPickTarget){
                                    case 1:
                                        Glide.with(gatePassImage.getContext()).load("file://"+capturedAttachment.getAttachmentPath()).into(gatePassImage);
                                        gatePassAttachment=capturedAttachment;
                                        break;
                                    case 2:
                                        Glide.with(gatePassImage.getContext()).load("file://"+capturedAttachment.getAttachmentPath()).into(vehicleNoImage);
                                        vehicleNumberAttachment=capturedAttachment;
                                        break;
                                    case 3:
                                        Glide.with(gatePassImage.getContext()).load("file://"+capturedAttachment.getAttachmentPath()).into(slipNoImage);
                                        slipNoAttachment=capturedAttachment;
                                        break;
                                    case 4:
                                        attachmentList.add(0,capturedAttachment);
                                        attachmentAdapter.notifyDataSetChanged();
                                        break;
                                }

                            }
                        }
                    }
                }
        } else if (requestCode == Constants.CAMERA_REQUEST) {
            // A cancelled or failed camera request removes the file at the capture path; other
            // cancelled requests change nothing.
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
    /**
     * Shrinks a photo to fit within 1012 x 1216 while keeping its aspect ratio, applies the EXIF
     * rotation, stamps the date and overwrites the source file. For a 3000 x 4000 photo the ratio
     * 0.75 is below 1012/1216, about 0.832, so height is capped at 1216 and width becomes
     * (int)(0.304 x 3000) = 912.
     */
    public File resizeImage(String filePath) {
        filePath = filePath.replace("file://", "");
        Bitmap scaledBitmap = null;
        Bitmap bmp = null;
        final int maxHeight = 1216, maxWidth = 1012;


        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only decode fills outWidth and outHeight without allocating pixels, so
        // decodeFile returns null here.
        options.inJustDecodeBounds = true;
        bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        DebugLog.logDebug("tag", "actual heigh " + actualHeight);
        DebugLog.logDebug("tag", "actual width " + actualWidth);


        float imgRatio = (float) actualWidth / actualHeight;
        float maxRatio = 1012 / (float) 1216;
        // Images already inside the box keep their size and go through the same redraw, rotation
        // and stamp at scale 1.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / (float) actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = maxHeight;


            } else if (imgRatio > maxRatio) {
                // An image wider than the box caps width instead: 3000 x 1000 has ratio 3, so
                // width becomes 1012 and height (int)(0.3373 x 1000) = 337.
                imgRatio = maxWidth / (float) actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = maxWidth;

            } else {
                // Equal ratios fill the box exactly.
                actualHeight = maxHeight;
                actualWidth = maxWidth;

            }
        }

        // Subsampling during the decode keeps memory low. For the 3000 x 4000 example the sample
        // size comes out as 3, and BitmapFactory rounds it down to a power of two, giving a decode
        // of about 1500 x 2000.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Gives the decoder a 16 KB scratch buffer.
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

        // After the second decode, outWidth and outHeight describe the decoded bitmap, so these
        // ratios scale it onto the target; in the example, 912 / 1500 gives about 0.608 for both
        // axes.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre and drawing the source centred there makes it cover the target
        // bitmap; the filter flag smooths the downscale.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // Any other value, including 0 when the tag is absent, leaves an identity matrix, and the
        // bitmap passes through unrotated.
        try {
            // Orientation is read from the file before saveBitmap overwrites it, and the rotation
            // is applied to the pixels of the saved image.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            String exifLog = "Exif: " + orientation;
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                // A 90 or 270 degree turn swaps the dimensions, so a 912 x 1216 bitmap becomes
                // 1216 x 912.
                matrix.postRotate(90);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                exifLog = "Exif: " + orientation;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                exifLog = "Exif: " + orientation;
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            // If EXIF cannot be read, the scaled bitmap is kept unrotated.
            e.printStackTrace();
        }
        // The stamp is drawn after rotation, so it sits along the top of the final image.
        return saveBitmap(addDateStamp(scaledBitmap), filePath);
    }

    /**
     * Picks the decode subsample from the bounds in options: first the rounded smaller of the
     * height and width ratios, then raised until the decoded pixel count is at most twice the
     * requested one. With width 4000, height 1000 and a 1000 x 1000 request, the ratios are 1 and
     * 4, so it starts at 1; 4,000,000 pixels exceed the cap of 2,000,000, and at 2 they drop to
     * 1,000,000, so 2 is returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Because of Math.round, a ratio of 1.4 yields 1, so the sampled image can stay larger
            // than requested; the pixel cap below limits how much larger.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smaller of the two ratios as inSampleSize value.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }
    /**
     * Offers a chooser for picking one openable file of the given MIME type. When a vendor file
     * manager answers its own pick action, the chooser opens with that action and lists the
     * generic GET_CONTENT intent as an extra initial choice; otherwise only the generic intent is
     * offered. Results arrive with PICK_FILE_REQUEST_CODE.
     */
    public void openFilePicker(String mimeType) {
        Intent generalIntent = new Intent(Intent.ACTION_GET_CONTENT);
        generalIntent.setType(mimeType);
        generalIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungIntent.putExtra("CONTENT_TYPE", mimeType);
        samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent chooserIntent;
        if (getPackageManager().resolveActivity(samsungIntent, 0) != null) {
            chooserIntent = Intent.createChooser(samsungIntent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{generalIntent});
        } else {
            chooserIntent = Intent.createChooser(generalIntent, "Select file");
        }

        try {
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the chooser, a short toast is shown instead of letting the
            // exception escape.
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Overwrites the file at filePath with the bitmap as a JPEG at quality 50, closing the stream
     * in finally even when compress fails. Errors are printed and the File is returned either way,
     * so the caller in onActivityResult checks exists() itself.
     */
    private File saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        try {
            OutputStream fo = new FileOutputStream(file);
            // compress file and write to output stream
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fo);
                fo.flush();
            } finally {
                fo.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * A null view gives null rather than an empty string.
     */
    public String textOf(EditText textStr) {
        if (textStr == null) {
            return null;
        } else {
            return textStr.getText().toString();
        }
    }
    /**
     * Returns a copy of the bitmap with a band across the top carrying the current date and time.
     * The copy keeps the source config, or ARGB_8888 when the source reports none. The band, in
     * the colour black_semi_transparent, runs from y 20 to y 100 over the full width, and the
     * white 30 px text starts at x 40 with its baseline at y 60, inside that band.
     */
    public Bitmap addDateStamp(Bitmap bitmap) {

        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        Bitmap stampedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmapConfig);

        Canvas canvas = new Canvas(stampedBitmap);

        canvas.drawBitmap(bitmap, 0, 0, null);
        Date date = new Date(System.currentTimeMillis());
        String dateTime = "Date : " + DateUtils2.DATE_TIME_12H_FORMAT.format(date);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.FILL);
        // With FILL style the stroke width does not change the drawn rectangle or text.
        paint.setStrokeWidth(6);
        // SRC_OVER blends the semi-transparent band over the photo, so the image still shows
        // through it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setColor(getResources().getColor(R.color.black_semi_transparent));
        canvas.drawRect(0, 20, bitmap.getWidth(), 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(dateTime, 40.0f, 60.0f, paint);
        return stampedBitmap;
    }
}
