/*
 * Collects and submits a warehouse inspection proposal for the Proposal held in appData. onCreate
 * wires dropdowns, five yes/no groups, a commodity token field, five attachment grids and a godown
 * list, and each of these writes its choice straight into the shared proposal object. Fused
 * location updates keep currentLocation fresh between onResume and onPause. Structure and godown
 * details come back from child activities through onActivityResult, which also places captured or
 * picked media into the list chosen by docType and pickedAttachmentIndex. validateAndSubmit checks
 * the form, merges the attachment lists and starts uploadDocument, which uploads each remaining
 * attachment in turn before submitProposal posts everything.
 */
package com.dorralix.starnova.activity.proposal_inspection;

import unnamed.AttachmentAdapter2;
import unnamed.MediaOptionsBottomSheet;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;
import androidx.core.content.ContextCompat;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import unnamed.MediaFileHelper;
import unnamed.DateUtils2;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.tokenautocomplete.TokenCompleteTextView;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.BankAccount;
import com.dorralix.starnova.model.Godown;
import com.dorralix.starnova.model.IdValue;
import com.dorralix.starnova.model.MandiPriceListingResponse;
import com.dorralix.starnova.model.Proposal;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.model.client_registration_models.ComModel;
import com.dorralix.starnova.model.client_registration_models.CommodityBasicModel;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.ContactsCompletionView;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.SegmentedGroup;
import com.dorralix.starnova.views.TextInputLayoutPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.MessageDialog;
import unnamed.OptionSelectListener;
import unnamed.WarehouseSuggestAdapter;
import unnamed.BaseActivity2;
import unnamed.MimeUtils;
import unnamed.BankAccountAdapter;
import unnamed.ImageCache;
import unnamed.AppLogger;
import unnamed.GodownAdapter;
import unnamed.IdValueAdapter;
import unnamed.SearchAdapter;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ActivityPermissionHelper;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * As the commodity token listener it receives chip additions and removals in onTokenAdded and
 * onTokenRemoved. As the godown adapter's click listener it receives row taps in onGodownClick.
 * Button taps reach onClick, which is registered in onCreate.
 */
public class ProposalFormActivity extends BaseActivity2 implements TokenCompleteTextView.TokenListener<CommodityBasicModel>, GodownAdapter.OnGodownClickListener {
    public ImageView checkedImage;
    public ContactsCompletionView commoditySearchView;
    /**
     * Pool of commodities not yet chosen. When a token is added, updateCommodities removes that
     * commodity from the pool by name. When the token is removed, it appends a rebuilt copy.
     */
    public ArrayList<CommodityBasicModel> commodities = new ArrayList();
    /**
     * Chosen commodities, with their ids held as strings. validateAndSubmit requires at least one
     * and sends only their ids.
     */
    public ArrayList<ComModel> selectedCommodities= new ArrayList();
    /**
     * Shared proposal, taken from appData in onCreate. The dropdown handlers, radio listeners and
     * validation set fields on it directly, and submitProposal posts it with location and
     * attachments filled in.
     */
    public Proposal proposal;
    public WarehouseSuggestAdapter structureAdapter;
    public BankAccountAdapter branchAdapter;
    public WarehouseModel selectedStructure;
    public LinearLayout godownsLayout;
    public TextInputLayoutPlus warehouseTypeInputLayout;
    public TextInputLayoutPlus structureTypeInputLayout;
    public TextInputLayoutPlus lockAndKeyInputLayout;
    public TextInputLayoutPlus quantityInputLayout;
    public TextInputLayoutPlus bankBranchInputLayout;
    public LinearLayout rootLayout;
    public EditTextPlus proposalIdField;
    public EditTextPlus warehouseNameField;
    public EditTextPlus warehouseAddressField;
    public EditTextPlus locationField;
    public EditTextPlus bankField;
    public EditTextPlus quantityField;
    public TextInputLayoutPlus bankInputLayout;
    public RelativeLayout bankBranchLayout;


    public RecyclerView inspectionRecycler;
    public RecyclerView externalRecycler;
    public RecyclerView insideRecycler;
    public RecyclerView roofRecycler;
    public RecyclerView floorRecycler;
    public RecyclerView godownRecycler;

    public SegmentedGroup factoryPremisesGroup;
    public SegmentedGroup licencedGroup;
    public SegmentedGroup countableGroup;
    public SegmentedGroup deepDiggingGroup;
    public SegmentedGroup dunnageGroup;

    /**
     * Position tapped in the attachment grid that opened the camera. onActivityResult uses it with
     * docType to decide whether the new file is inserted at the front or replaces the item at this
     * index.
     */
    public int pickedAttachmentIndex;

    public   IdValueAdapter warehouseTypeAdapter ;
    public   IdValueAdapter lockAndKeyAdapter;

    /**
     * Each of these five lists starts with the add slot as its only entry. Each is shown by the
     * matching AttachmentAdapter2 field below, which is built on this same list object.
     */
    public ArrayList<Attachment> proposalDocAttachments = new ArrayList<>();
    public ArrayList<Attachment> leftImages = new ArrayList<>();
    public ArrayList<Attachment> rightImages = new ArrayList<>();
    public ArrayList<Attachment> frontImages = new ArrayList<>();
    public ArrayList<Attachment> backImages = new ArrayList<>();
    /**
     * Rebuilt by every validateAndSubmit call from the five lists, without their trailing add
     * slots. The upload chain walks it, and submitProposal sends it.
     */
    public ArrayList<Attachment> allAttachments = new ArrayList<>();

    /**
     * Godowns returned by GodownDetailsActivity: appended on ADD_GODOWN and replaced in place on
     * UPDATE_GODOWN. At least one is required before submit unless the proposal type id is 5.
     */
    public ArrayList<Godown> godowns = new ArrayList<>();

    /**
     * Structure details returned by StructureDetailsActivity as a Proposal. It is null until then,
     * and validateAndSubmit stops with "Add warehouse structure" while it is null.
     */
    public Proposal structure;
    /**
     * Set by the scans in validateAndSubmit and in the upload completion callback. It is read
     * right after each scan to decide whether submitProposal runs now or another upload is in
     * flight.
     */
    public boolean uploadPending;
    /**
     * Ordinal shown in the upload progress message. validateAndSubmit resets it to 1 when it
     * starts a chain, and each uploadDocument call post-increments it.
     */
    public int uploadCount = 0;
    /**
     * Object key of the upload in progress, kept as a field so the transfer listener can build the
     * public file path from it. Each new upload overwrites it.
     */
    public String uploadedFileName;

    /**
     * One shared add-slot instance. onCreate gives it id -1 and appends it to all five attachment
     * lists.
     */
    public Attachment placeholderAttachment = new Attachment();


    public IdValue warehouseType;
    public IdValue lockAndKey;
    public BankAccount bankAccount;
    /**
     * Both permissions are requested together, with request code 103, when an attachment grid is
     * tapped without both already granted.
     */
    public static String[] cameraStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Built by checkLocationSettings with 10 second updates, a 5 second fastest interval and high
     * accuracy. requestLocationUpdates needs it, so checkLocationSettings must run in onCreate
     * before onResume starts updates.
     */
    public LocationRequest locationRequest=null;
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Latest fix, from getLastLocation or the location callback. validateAndSubmit refuses to
     * continue while it is null, and submitProposal copies its latitude and longitude into the
     * proposal.
     */
    public Location currentLocation;
    /**
     * Index of the godown being edited. onGodownClick stores it, and the UPDATE_GODOWN result uses
     * it to replace that entry.
     */
    public int godownPosition;

    public GodownAdapter godownAdapter;
    /**
     * Sets up the form in a fixed order: views are looked up first, then listeners and adapters
     * are attached, and showProposal runs last because it writes into fields found earlier. The
     * location settings check builds locationRequest before onResume can use it.
     * fusedLocationClient is assigned after that check, but the settings callback that needs it
     * runs later on the main thread. Fine location is requested with code 1 when it is not yet
     * granted.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proposal_form_activity);

        // These five views route their taps to onClick.
        findView(R.id.ll_submit).setOnClickListener(this);
        findView(R.id.ll_cancel).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.ll_add_structure_details).setOnClickListener(this);
        findView(R.id.ll_add_godown_details).setOnClickListener(this);

        checkedImage = (ImageView) findView(R.id.iv_checked);
        rootLayout = (LinearLayout) findView(R.id.root_layout);
        proposal = appData.getProposal();
        final AutoCompleteTextViewPlus warehouseTypeField = (AutoCompleteTextViewPlus)findView(R.id.ac_wh_type);
        warehouseTypeInputLayout = (TextInputLayoutPlus)findView(R.id.til_wh_type);
        warehouseTypeField.setTextChangeListener(warehouseTypeInputLayout);
        godownsLayout = (LinearLayout) findView(R.id.ll_godowns);
        final AutoCompleteTextViewPlus structureTypeField = (AutoCompleteTextViewPlus)findView(R.id.ac_structure_type);
        structureTypeInputLayout =  (TextInputLayoutPlus)findView(R.id.til_structure_type);
        structureTypeField.setTextChangeListener(structureTypeInputLayout);
        final AutoCompleteTextViewPlus lockAndKeyField = (AutoCompleteTextViewPlus)findView(R.id.ac_lnk_type);
         lockAndKeyInputLayout = (TextInputLayoutPlus)findView(R.id.til_lnk_type);
        lockAndKeyField.setTextChangeListener(lockAndKeyInputLayout);
        final AutoCompleteTextViewPlusFilterable bankBranchField = (AutoCompleteTextViewPlusFilterable)findView(R.id.ac_bank_branch);
         bankBranchInputLayout =  (TextInputLayoutPlus)findView(R.id.til_bank_branch);
         quantityField = (EditTextPlus) findView(R.id.et_quantity);
         quantityInputLayout = (TextInputLayoutPlus)findView(R.id.til_quantity);
         quantityField.setTextChangeListener(quantityInputLayout);
        quantityField.setDecimalLimits(6, 3);

         factoryPremisesGroup = (SegmentedGroup) findView(R.id.rg_factory_premises);
         licencedGroup = (SegmentedGroup) findView(R.id.rg_licenced);
         countableGroup = (SegmentedGroup) findView(R.id.rg_countable);
         deepDiggingGroup = (SegmentedGroup) findView(R.id.rg_deep_digging);
         dunnageGroup = (SegmentedGroup) findView(R.id.rg_dunnage);



        // 1 = yes, 2 = no, 0 = not answered yet
        factoryPremisesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_factory_premises_yes:
                        proposal.setIs_factory_premised(1);
                        break;
                    case R.id.rb_factory_premises_no:
                        proposal.setIs_factory_premised(2);
                        break;

                }
            }
        });


        // Uses the same 1/2/0 coding as the factory premises group. validateAndSubmit treats 0 in
        // any of these five answers as unanswered and stops with a message.
        licencedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_licenced_yes:
                        proposal.setIs_licenced(1);
                        break;
                    case R.id.rb_licenced_no:
                        proposal.setIs_licenced(2);
                        break;

                }
            }
        });



        countableGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_countable_yes:
                        proposal.setIs_stocked_countable(1);
                        break;
                    case R.id.rb_countable_no:
                        proposal.setIs_stocked_countable(2);
                        break;

                }
            }
        });


        deepDiggingGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_deep_digging_yes:
                        proposal.setDeep_digging_restacking(1);
                        break;
                    case R.id.rb_deep_digging_no:
                        proposal.setDeep_digging_restacking(2);
                        break;

                }
            }
        });
        dunnageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_dunnage_yes:
                        proposal.setIs_dunnage_used(1);
                        break;
                    case R.id.rb_dunnage_no:
                        proposal.setIs_dunnage_used(2);
                        break;

                }
            }
        });

        // The item click handler below reads the chosen entry from this same listing by position,
        // so the adapter's positions must line up with getWarehouse_type().
        warehouseTypeAdapter = new IdValueAdapter(appData.getProposalListings().getWarehouse_type());

        // Starts with no items. loadWarehouseSubtypes fills it once a warehouse type is chosen, so
        // the structure choices depend on the type picked first.
        structureAdapter = new WarehouseSuggestAdapter(null);
        lockAndKeyAdapter = new IdValueAdapter(appData.getProposalListings().getLock_and_key());
        // Branch choices come from the proposal's own branch data. The branch field is made
        // visible only when the proposal has a bank name (see showProposal).
        branchAdapter = new BankAccountAdapter(proposal.getBranchData());
        warehouseTypeField.setAdapter(warehouseTypeAdapter);
        structureTypeField.setAdapter(structureAdapter);
        lockAndKeyField.setAdapter(lockAndKeyAdapter);
        bankBranchField.setAdapter(branchAdapter);



        // Every edit refilters the branch suggestions with the typed text and clears the "Select
        // Bank Branch" error that validateAndSubmit may have set.
        bankBranchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                branchAdapter.getFilter().filter(s.toString());
                bankBranchInputLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) { }

        });


        commodities = appData.getCommodities();
        // Each suggestion row shows the commodity name in both of its text views. An existing
        // convertView is reused when the list recycles a row.
        final ArrayAdapter<CommodityBasicModel> commodityAdapter = new SearchAdapter<CommodityBasicModel>(this, R.layout.search_item_layout, commodities) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.search_item_layout, parent, false);
                }

                CommodityBasicModel commodity = getItem(position);

                ((TextView) convertView.findViewById(R.id.name)).setText(commodity.getCommodity_name());
                ((TextView) convertView.findViewById(R.id.email)).setText(commodity.getCommodity_name());

                return convertView;
            }

            // Case-insensitive prefix match on the commodity name. For example, the pattern "RI"
            // matches "Rice", but "ce" does not.
            @Override
            public boolean matches(CommodityBasicModel commodity, String pattern) {
                pattern = pattern.toLowerCase();
                return commodity.getCommodity_name().toLowerCase().startsWith(pattern);
            }
        };

        commoditySearchView = (ContactsCompletionView)findView(R.id.searchView);
        commoditySearchView.setAdapter(commodityAdapter);
        // Suggestions appear after a single typed character. Added and removed chips are reported
        // to this activity, and clicking a chip selects it.
        commoditySearchView.setThreshold(1);
        commoditySearchView.setTokenListener(this);
        commoditySearchView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
        quantityInputLayout = (TextInputLayoutPlus)findView(R.id.til_quantity);
        quantityField.setTextChangeListener(quantityInputLayout);
        proposalIdField = (EditTextPlus) findView(R.id.et_proposal_id);
        warehouseNameField = (EditTextPlus) findView(R.id.et_ware_house_name);
        warehouseAddressField = (EditTextPlus) findView(R.id.et_ware_house_address);
        locationField = (EditTextPlus) findView(R.id.et_location);
        bankField = (EditTextPlus) findView(R.id.et_bank);
        bankBranchLayout = (RelativeLayout)findView(R.id.rl_bank_branch);
        bankInputLayout = (TextInputLayoutPlus) findView(R.id.til_bank);
        // Stores the chosen type id in proposal and fetches its subtypes. The subtypes replace the
        // structure suggestions when the server returns any.
        warehouseTypeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               warehouseType = appData.getProposalListings().getWarehouse_type().get(position);
               proposal.setWarehouse_type_dorralix(warehouseType.getId());
               loadWarehouseSubtypes(warehouseType.getId());

            }

        });

        // The subtype id, not the type id, goes into proposal's warehouse_type. The type id was
        // already stored by the warehouse type handler above.
        structureTypeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedStructure = structureAdapter.getWarehouseAt(position);
                proposal.setWarehouse_type(selectedStructure.getWarehouse_subtype_id());

            }

        });
        lockAndKeyField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lockAndKey = appData.getProposalListings().getLock_and_key().get(position);
                proposal.setLock_and_key(lockAndKey.getId());

            }

        });

        // The account is read back from branchAdapter at the tapped position. Its branch id goes
        // into proposal, and a non-null bankAccount satisfies the branch check in
        // validateAndSubmit.
        bankBranchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankAccount = branchAdapter.getAccount(position);
                proposal.setBranch_id(bankAccount.getBranch_id());

            }

        });

         inspectionRecycler = (RecyclerView)findView(R.id.rv_inspection_attachment);
         externalRecycler = (RecyclerView)findView(R.id.rv_external_attachment);
         insideRecycler = (RecyclerView)findView(R.id.rv_inside_attachment);
         roofRecycler = (RecyclerView)findView(R.id.rv_roof_attachment);
         floorRecycler = (RecyclerView)findView(R.id.rv_floor_attachment);
         godownRecycler = (RecyclerView)findView(R.id.rv_godown);
        // Godowns are listed vertically. The adapter starts with no list and receives godowns
        // through setGodowns after each godown result.
        LinearLayoutManager godownLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        godownRecycler.setLayoutManager(godownLayoutManager);
        godownAdapter = new GodownAdapter(null,this);
        godownRecycler.setAdapter(godownAdapter);


        // Each attachment grid gets its column count from AppUtils.calculateColumns called with
        // 72.
        GridLayoutManager inspectionLayoutManager = new GridLayoutManager(this, AppUtils.calculateColumns(this,72));
        GridLayoutManager externalLayoutManager = new GridLayoutManager(this,AppUtils.calculateColumns(this,72));
        GridLayoutManager insideLayoutManager = new GridLayoutManager(this,AppUtils.calculateColumns(this,72));
        GridLayoutManager roofLayoutManager =new GridLayoutManager(this,AppUtils.calculateColumns(this,72));
        GridLayoutManager floorLayoutManager =new GridLayoutManager(this,AppUtils.calculateColumns(this,72));
        inspectionRecycler.setLayoutManager(inspectionLayoutManager);
        externalRecycler.setLayoutManager(externalLayoutManager);
        insideRecycler.setLayoutManager(insideLayoutManager);
        roofRecycler.setLayoutManager(roofLayoutManager);
        floorRecycler.setLayoutManager(floorLayoutManager);


        // an attachment with id -1 is the trailing "add" slot of each list
        placeholderAttachment.setAttachmentId((long)-1);
        // The adapters are field initializers, created before onCreate runs and bound to these
        // same list objects. Adding the add slot here is therefore what the grids first display.
        proposalDocAttachments.add(placeholderAttachment);
        inspectionRecycler.setAdapter(proposalDocAdapter);
        leftImages.add(placeholderAttachment);
        externalRecycler.setAdapter(leftImageAdapter);
        rightImages.add(placeholderAttachment);
        insideRecycler.setAdapter(rightImageAdapter);
        frontImages.add(placeholderAttachment);
        roofRecycler.setAdapter(frontImageAdapter);
        backImages.add(placeholderAttachment);
        floorRecycler.setAdapter(backImageAdapter);

        // Runs only after every field it writes into has been looked up.
        showProposal(proposal);
        // Builds locationRequest and may prompt to turn on location. It must come before
        // requestLocationUpdates, which onResume calls after onCreate.
        checkLocationSettings();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Only fine location is checked, but both location permissions are requested with code 1.
        // onRequestPermissionsResult starts updates when the first one is granted.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if(permissionState!= PackageManager.PERMISSION_GRANTED){
            ActivityPermissionHelper.requestPermissionsCompat(this,locationPermissions,1);
        }

    }


    /**
     * Acts only on request code 1 when the first permission, fine location, is granted. Other
     * request codes, including camera code 103, and all denials only reach super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED&&requestCode==1) {
            requestLocationUpdates();
        }
    }
    /**
     * Restarts updates each time the screen returns. requestLocationUpdates checks permission
     * itself, so this call does nothing before either location permission is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestLocationUpdates();
    }

    /**
     * Stops updates with the same callback instance that requestLocationUpdates registered, so no
     * fixes arrive while the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Each call replaces locationRequest with a new one and asks the settings client whether the
     * device can serve it. On success, updates start. On a resolvable failure, the system dialog
     * for changing location settings is started with REQUEST_CHECK_SETTINGS. onClick calls this
     * again when GPS is off, so the prompt can reappear before submitting. Other failures show
     * nothing.
     */
    public void checkLocationSettings(){
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        final Task<LocationSettingsResponse> result = LocationServices
                .getSettingsClient(this)
                .checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse taskResult) {
                requestLocationUpdates();
            }
        });
        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        final ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(ProposalFormActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendIntentException) {
                    }
                }
            }
        });
    }
    /**
     * Posts the form to proposalMobileApi.php under HOST_URL_HTTP with the keys proposal_id,
     * proposal and structure. The godown key is added unless the proposal type id is 5. By this
     * point validateAndSubmit has checked location and the required fields. The upload chain has
     * also left no attachment in allAttachments without a remote path.
     */
    public final void submitProposal(){
        String url = Constants.HOST_URL_HTTP+ "proposalMobileApi.php";
        Map<String,Object> data=new HashMap<>();

        proposal.setAttachments(allAttachments);
        data.put("proposal_id",proposal.getProposal_id());
        data.put("proposal", proposal);
        data.put("structure", structure);
        // currentLocation was checked non-null in validateAndSubmit. The coordinates are copied
        // now, so a fix that arrived during the uploads is the one sent.
        proposal.setLat(currentLocation.getLatitude());
        proposal.setLong1(currentLocation.getLongitude());
        if(proposal.getProposal_type_id()!=5)
        data.put("godown",godowns);

        // The loading indicator stays up until one of the callbacks below hides it.
        showLoading();
        ApiClient.getInstance().postForm(url, data, new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        hideLoading();
                        // Only a String body is parsed. Any other payload only hides the loading
                        // indicator.
                        if (data instanceof String) {
                            MandiPriceListingResponse response = AppUtils.fromJson(data.toString(), MandiPriceListingResponse.class);
                            if(response!=null) {
                                // A success dialog appears only when the response reports no error
                                // and carries data. Its action closes the dialog and finishes with
                                // appData as the result. A non-error response with null data shows
                                // nothing.
                                if (!response.isError()) {
                                    if (response.getData() != null) {
                                        final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                        dialog.setTitle("Success");
                                        dialog.setMessage(response.getMessage());
                                        dialog.setActionListener(new MessageDialog.DialogActionListener() {
                                            @Override
                                            public void onAction(MessageDialog dialog) {
                                                dialog.close();
                                                finishWithResult(appData);

                                            }
                                        });
                                        dialog.setMessage("" + response.getMessage());

                                        dialog.show();
                                    }

                                } else {
                                    // When the error flag is set, the server's message is shown. A
                                    // body that does not parse gets the generic "Something went
                                    // wrong" instead.
                                    final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                                    dialog.setTitle("Failed!");
                                    dialog.setMessage(response.getMessage());
                                    dialog.show();
                                }
                            }else{
                                final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                                dialog.setTitle("Error!");
                                dialog.setMessage("Something went wrong");
                                dialog.show();
                            }
                        }
                    }

                    // Failure reported by ApiClient. Neither the code nor the error text is shown
                    // to the user.
                    @Override
                    public void onError(int code, String error) {
                        hideLoading();
                        final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                        final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }
                }));
    }

    /**
     * The lint warning is suppressed because the only caller, requestLocationUpdates, checks
     * location permission first. A null last location leaves the previous currentLocation
     * unchanged.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation(){
        fusedLocationClient
                .getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location city) {
                        if (city != null) {
                            currentLocation = city;
                        }
                    }
                });
    }
    /**
     * Either fine or coarse permission is enough. Passing a null looper delivers callbacks on the
     * calling thread's looper, which is the main thread for every caller here. The cached last
     * location is also fetched, so currentLocation can be set before the first update arrives.
     */
    public final void requestLocationUpdates() {
        if(ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            fusedLocationClient.requestLocationUpdates(locationRequest,
                    locationCallback,
                    null
            );
            fetchLastLocation();
        }
    }

    /**
     * The quantity is stored in proposal before any check, and a missing location stops at once.
     * The dropdown and quantity checks only set field errors and the error flag, so all of their
     * errors show together. The later checks each show one message and return at the first
     * failure. When everything passes, the five attachment lists are merged into allAttachments.
     * The first attachment without a remote path then starts the upload chain, or the proposal is
     * submitted directly if none needs uploading.
     */
    public final void validateAndSubmit(){


        String proposalQuantity = textOf(quantityField);
        proposal.setQuantity(proposalQuantity);
        // Cleared on every attempt so a retry does not duplicate attachments. The Attachment
        // objects in the five lists keep any file_path set by an earlier upload, so a retry after
        // a failed upload skips those already sent.
        allAttachments.clear();
        if(currentLocation==null){
            showMessage(rootLayout,"Location not found");
            return;
        }
        boolean error = false;
        if(warehouseType==null) {
            warehouseTypeInputLayout.setError("Select warehouse type");
            error = true;
        }

        if(selectedStructure==null) {
            structureTypeInputLayout.setError("Select structure type");
            error = true;
        }

        if(lockAndKey==null) {
            lockAndKeyInputLayout.setError("Select Lock and key with");
            error = true;
        }

        // A branch is required only when the proposal has a bank name, the same condition under
        // which showProposal shows the branch field.
        if(AppUtils.isNotEmpty(proposal.getBank_name())) {
            if (bankAccount == null) {
                bankBranchInputLayout.setError("Select Bank Branch");
                error = true;
            }
        }


        if (!AppUtils.isNotEmpty(proposalQuantity)) {
            quantityInputLayout.setError("Enter quantity");
            error = true;
        }
        // From here on, each failed check shows a message and returns, even if error is already
        // set. The field errors set above stay visible.
        if(proposal.getIs_factory_premised()==0){
            showMessage(rootLayout,"Select factory premises");
            return;
        }
        if(proposal.getIs_licenced()==0){
            showMessage(rootLayout,"Select is licenced");
            return;
        }

        if(selectedCommodities.isEmpty()){
            showMessage(rootLayout,"Select commodity");
            return;
        }
        if(structure==null){
            showMessage(rootLayout,"Add warehouse structure");
            return;
        }

        // Type id 5 skips godowns. This matches showProposal, which hides the godown section, and
        // submitProposal, which leaves godowns out.
        if(proposal.getProposal_type_id()!=5){
            if(godowns.isEmpty()){
                showMessage(rootLayout,"Add godown details");
                return;
            }
        }
        if(proposal.getIs_stocked_countable()==0){
            showMessage(rootLayout,"Select whether countable");
            return;
        }
        if(proposal.getDeep_digging_restacking()==0){
            showMessage(rootLayout,"Select Ready for deep digging");
            return;
        }
        if(proposal.getIs_dunnage_used()==0){
            showMessage(rootLayout,"Select Dunnage used");
            return;
        }
        // each list ends with the "add" slot, which is dropped again after adding
        if(!(proposalDocAttachments.size()>1)){
            showMessage(rootLayout,"Attach inspection report");
            return;
        }
        else{

                allAttachments.addAll(proposalDocAttachments);
                allAttachments.remove(allAttachments.size() - 1);
            // leftImages, rightImages, frontImages and backImages are checked in this order, under
            // the external, inside, roof and floor messages. Their items join allAttachments in
            // the same order.
            if(!(leftImages.size()>1)){
                showMessage(rootLayout,"Attach external photos of warehouse");
                return;
            }else{

                    allAttachments.addAll(leftImages);
                    allAttachments.remove(allAttachments.size() - 1);
                if(!(rightImages.size()>1)){
                    showMessage(rootLayout,"Attach inside photos of warehouse");
                    return;
                }else{

                        allAttachments.addAll(rightImages);
                        allAttachments.remove(allAttachments.size() - 1);
                    if(!(frontImages.size()>1)){
                        showMessage(rootLayout,"Attach roof photos of warehouse");
                        return;
                    }else{

                            allAttachments.addAll(frontImages);
                            allAttachments.remove(allAttachments.size() - 1);
                        if(!(backImages.size()>1)){
                            showMessage(rootLayout,"Attach floor photos of warehouse");
                            return;
                        }else{
                                allAttachments.addAll(backImages);
                                allAttachments.remove(allAttachments.size() - 1);
                            }
                    }
                }
            }
        }
        // With the error flag set, nothing is sent. The field errors set above tell the user what
        // to fill in.
        if(!error){
            // proposal's commodity_name receives the selected com_id strings. For example,
            // choosing commodities with ids 7 and 12 gives ["7", "12"].
            ArrayList<String> comIds = new ArrayList<>();
            for(ComModel comModel:selectedCommodities){
                comIds.add(comModel.getCom_id());

            }
            proposal.setCommodity_name(comIds);
            // upload the first attachment without a remote path; the proposal is sent once none is left
            Iterator<Attachment> i = allAttachments.iterator();
            while (i.hasNext()){
                Attachment attachment = i.next();

                if(attachment.getAttachmentId()==-1){
                    allAttachments.remove(attachment);
                }

                else if(!AppUtils.isNotEmpty(attachment.getFile_path())&&attachment.getAttachmentId()!=-1) {
                    // uploadCount restarts at 1 so the first progress message reads 1 of N. The
                    // chain continues in the transfer listener, and uploadPending being true keeps
                    // submitProposal from running here.
                    uploadPending = true;
                    uploadCount = 1;
                    uploadDocument(attachment);
                    break;
                }else{
                    uploadPending = false;
                }
            }
            // Reached with uploadPending false when every attachment already has a remote path.
            // For example, on a retry after all uploads succeeded but the post did not.
            if(!uploadPending){
                submitProposal();

            }


        }
    }


    /**
     * Created as a field initializer, so it binds to proposalDocAttachments before the constructor
     * body and onCreate run. Tapping a cell records its position and docType 1. It then opens the
     * camera when camera and storage permissions are both granted. Otherwise it requests them with
     * code 103, and the cell has to be tapped again once they are granted.
     */
    public  AttachmentAdapter2 proposalDocAdapter = new AttachmentAdapter2(proposalDocAttachments, new AttachmentAdapter2.ClickCallback() {
        @Override
        public void onDeleteClicked(int position) {
            // An out-of-range position skips the removal but still reaches the adapter update
            // below.
            if(position<proposalDocAttachments.size()){
                proposalDocAttachments.remove(position);
            }

            // If exactly one entry is left and it is not the add slot, a new slot with id -1 is
            // appended so the list again ends with one. For example, [docA, docB] with docB
            // deleted becomes [docA, slot].
            if(proposalDocAttachments.size() == 1 && proposalDocAttachments.get(0).getAttachmentId() != -1){
                Attachment attachment = new Attachment();
                attachment.setAttachmentId((long)-1);
                proposalDocAttachments.add(attachment);
            }
            // Hands the updated list to the adapter together with the removed position, for its
            // refresh.
            proposalDocAdapter.setAttachmentsAndRemoveAt(proposalDocAttachments,position);

        }

        @Override
        public void onItemClicked(int position) {
            pickedAttachmentIndex = position;
             docType = 1;
            int cameraPermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.CAMERA);
            int getExternalStoragePermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && getExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityPermissionHelper.requestPermissionsCompat(ProposalFormActivity.this, getCameraPermissions(), 103);
            }
        }


    });
    /**
     * Same add, replace and delete rules as proposalDocAdapter, applied to leftImages. docType 2
     * makes onActivityResult tag new files "Leftimage".
     */
    public  AttachmentAdapter2 leftImageAdapter = new AttachmentAdapter2(leftImages, new AttachmentAdapter2.ClickCallback() {
        @Override
        public void onDeleteClicked(int position) {
            if(position<leftImages.size()){
                leftImages.remove(position);
            }


            if(leftImages.size() == 1 && leftImages.get(0).getAttachmentId() != -1){
                Attachment attachment = new Attachment();
                attachment.setAttachmentId((long)-1);
                leftImages.add(attachment);
            }



            leftImageAdapter.setAttachmentsAndRemoveAt(leftImages,position);

        }

        @Override
        public void onItemClicked(int position) {
            pickedAttachmentIndex = position;
            docType = 2;
            int cameraPermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.CAMERA);
            int getExternalStoragePermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && getExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityPermissionHelper.requestPermissionsCompat(ProposalFormActivity.this, getCameraPermissions(), 103);
            }
        }


    });


    /**
     * Same rules for rightImages. docType 3 makes onActivityResult tag new files "Rightimage".
     */
    public  AttachmentAdapter2 rightImageAdapter = new AttachmentAdapter2(rightImages, new AttachmentAdapter2.ClickCallback() {
        @Override
        public void onDeleteClicked(int position) {

            if(position<rightImages.size()) {
                rightImages.remove(position);
            }

            if(rightImages.size() == 1 && rightImages.get(0).getAttachmentId() != -1){
                Attachment attachment = new Attachment();
                attachment.setAttachmentId((long)-1);
                rightImages.add(attachment);
            }

            rightImageAdapter.setAttachmentsAndRemoveAt(rightImages,position);

        }

        @Override
        public void onItemClicked(int position) {
            pickedAttachmentIndex = position;
            docType = 3;
            int cameraPermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.CAMERA);
            int getExternalStoragePermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && getExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityPermissionHelper.requestPermissionsCompat(ProposalFormActivity.this, getCameraPermissions(), 103);
            }
        }


    });

    /**
     * Same rules for frontImages. docType 4 makes onActivityResult tag new files "FrontImage".
     */
    public  AttachmentAdapter2 frontImageAdapter = new AttachmentAdapter2(frontImages, new AttachmentAdapter2.ClickCallback() {
        @Override
        public void onDeleteClicked(int position) {
            if(position<frontImages.size()){
                frontImages.remove(position);
            }


            if(frontImages.size() == 1 && frontImages.get(0).getAttachmentId() != -1){
                Attachment attachment = new Attachment();
                attachment.setAttachmentId((long)-1);
                frontImages.add(attachment);
            }
            frontImageAdapter.setAttachmentsAndRemoveAt(frontImages,position);

        }

        @Override
        public void onItemClicked(int position) {
            pickedAttachmentIndex = position;
            docType = 4;
            int cameraPermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.CAMERA);
            int getExternalStoragePermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && getExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityPermissionHelper.requestPermissionsCompat(ProposalFormActivity.this, getCameraPermissions(), 103);
            }
        }


    });

    /**
     * Same rules for backImages. docType 5 makes onActivityResult tag new files "BackImage".
     */
    public  AttachmentAdapter2 backImageAdapter = new AttachmentAdapter2(backImages, new AttachmentAdapter2.ClickCallback() {
        @Override
        public void onDeleteClicked(int position) {
            if(position<backImages.size()){
                backImages.remove(position);
            }


            if(backImages.size() == 1 && backImages.get(0).getAttachmentId() != -1){
                Attachment attachment = new Attachment();
                attachment.setAttachmentId((long)-1);
                backImages.add(attachment);
            }

            backImageAdapter.setAttachmentsAndRemoveAt(backImages,position);

        }

        @Override
        public void onItemClicked(int position) {
            pickedAttachmentIndex = position;
            docType = 5;
            int cameraPermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.CAMERA);
            int getExternalStoragePermission = ContextCompat.checkSelfPermission(ProposalFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (cameraPermission == PackageManager.PERMISSION_GRANTED && getExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                try {
                    MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ActivityPermissionHelper.requestPermissionsCompat(ProposalFormActivity.this, getCameraPermissions(), 103);
            }
        }


    });

    /**
     * Returns the static array instance itself, not a copy.
     */
    public static String[] getCameraPermissions() {
        return cameraStoragePermissions;
    }
    /**
     * Fills the header fields from the proposal; a null proposal leaves them as they are. The bank
     * and branch fields become visible only when a bank name is present, and the godown section is
     * hidden for proposal type id 5. validateAndSubmit repeats both conditions.
     */
    public void showProposal(Proposal proposal){
        if(proposal!=null){
          proposalIdField.setText(proposal.getProposal_id());
          warehouseNameField.setText(proposal.getWarehouse_name());
          warehouseAddressField.setText(proposal.getWarehouse_address());
            locationField.setText(proposal.getLocation_name());
            if(AppUtils.isNotEmpty(proposal.getBank_name())){
                bankField.setText(proposal.getBank_name());
                bankInputLayout.setVisibility(View.VISIBLE);
                bankBranchLayout.setVisibility(View.VISIBLE);
            }
            if(proposal.getProposal_type_id()==5){
                godownsLayout.setVisibility(View.GONE);
            }


        }
    }
    /**
     * Mode 0 adds a token. A ComModel holding the id as a string joins selectedCommodities, and
     * the commodity is removed from the pool by exact, case-sensitive name match. Any other mode
     * removes a token. selectedCommodities entries with that name are dropped, and a new
     * CommodityBasicModel with the same id and name is appended to the pool so it can be chosen
     * again. Example: adding Wheat with id 7 stores a ComModel with com_id "7" and com_name
     * "Wheat".
     */
    public final void updateCommodities(int mode,CommodityBasicModel commodity){
        if(mode == 0){
            try {
                int com_id = commodity.getCom_id();

                String com_name = commodity.getCommodity_name();


                ComModel comModel = new ComModel();
                comModel.setCom_id(com_id+"");
                comModel.setCom_name(com_name);


                selectedCommodities.add(comModel);

                for(int i = 0; i <commodities.size(); i++){
                    if (commodities.get(i).getCommodity_name().equals(com_name)) {
                        commodities.remove(i);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // Removal is skipped when nothing is selected, and in that case the commodity is not
            // returned to the pool either.
            if(selectedCommodities.size() > 0){
                int com_id = commodity.getCom_id();
                String com_name = commodity.getCommodity_name();


                CommodityBasicModel newCommodity = new CommodityBasicModel();
                newCommodity.setCommodity_name(com_name);
                newCommodity.setCom_id(com_id);



                for(int i=0;i < selectedCommodities.size(); i++){
                    if (selectedCommodities.get(i).getCom_name().equals(com_name)) {
                        selectedCommodities.remove(i);
                    }
                }

                commodities.add(newCommodity);
            }
        }
    }

    /**
     * Every chip added in commoditySearchView arrives here and is recorded with mode 0.
     */
    @Override
    public void onTokenAdded(CommodityBasicModel token) {
        updateCommodities(0,token);

    }

    /**
     * Every chip removal arrives here and is recorded with mode 1.
     */
    @Override
    public void onTokenRemoved(CommodityBasicModel token) {
        updateCommodities(1,token);

    }

    /**
     * Returns null for a null view, otherwise the field's current text as a String.
     */
    public String textOf(EditText v) {
        if(v == null) return null;
        return v.getText().toString();
    }


    //method is used to upload the image in the s3 bucket
    public final void uploadDocument(final Attachment attachment) {

        // The post-increment shows the current ordinal and prepares the next one, so three pending
        // attachments give 1/3, 2/3 and 3/3. The total counts every attachment in allAttachments,
        // including any uploaded on an earlier attempt.
        showLoadingMessage("Uploading document " + (uploadCount++) + "/" + allAttachments.size()); //message to be shown in the progrss dialog
        updateLoadingDetail("uploading 0%");

        // Attachments are put in the lists only after an isNotEmpty check on this same path.
        String localImage = attachment.getAttachmentPath();


        localImage = localImage.replace("file://", "");



        final File file = new File(localImage);

        // The extension is appended to the object key exactly as getExtension returns it.
        String extention = MediaFileHelper.getExtension(file.getAbsolutePath());
        AppLogger.logError("extention :  ", extention);
        // The credentials provider, the S3 client and the TransferUtility are built anew for each
        // upload, from the pool string resource and the AP_SOUTH_1 region.
        CognitoCachingCredentialsProvider credentialsProvider = new
                CognitoCachingCredentialsProvider(getApplicationContext(), getString(R.string.pool),
                Regions.AP_SOUTH_1
        );


        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);


        TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();

        transferUtilityBuilder.context(this);
        transferUtilityBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        transferUtilityBuilder.s3Client(s3);
        TransferUtility transferUtility = transferUtilityBuilder.build();

        // The key is "IMAGE_", then the formatted current time, then "_proposal", then the
        // extension. Files keep their type in the bucket but not their local name.
        String timeStamp = DateUtils2.FILE_TIMESTAMP_FORMAT.format(System.currentTimeMillis());

        uploadedFileName = "IMAGE_" + timeStamp + "_proposal" + extention;
        AppLogger.logError("imagename",uploadedFileName);
        // Uploads to FASTRACK_BUCKET with a public-read ACL. The listener below drives the rest of
        // the upload chain.
        transferUtility.upload(Constants.FASTRACK_BUCKET, uploadedFileName, file, CannedAccessControlList.PublicRead).setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // The transfer state is compared by its enum name.
                if (state.name().equals("COMPLETED")) {


                    String file_path = "https://" + Constants.FASTRACK_BUCKET + ".s3.amazonaws.com/" + uploadedFileName;//constructing the file path from the uploaded result


                    // Setting file_path marks this attachment as done, both for the scan below and
                    // for any later retry.
                    attachment.setFile_path(file_path);
                    attachment.setDoc_name(uploadedFileName);
                    // The second setDoc_name call wins, so doc_name ends up as the local file name
                    // while doc_path holds the object key.
                    attachment.setDoc_name(file.getName());
                    attachment.setDoc_path(uploadedFileName);

                    // continue with the next attachment still to upload, else send the proposal
                    Iterator<Attachment> i = allAttachments.iterator();
                    // Each completion starts the next upload from inside this callback, so uploads
                    // run one at a time. With three pending attachments, validateAndSubmit starts
                    // the first, its completion starts the second, and so on. The third's
                    // completion finds none left and calls submitProposal.
                    while (i.hasNext()){
                        Attachment attachment = i.next();

                        // Add slots are removed through the iterator itself.
                        if(attachment.getAttachmentId()==-1){
                            i.remove();
                        }

                        else if(!AppUtils.isNotEmpty(attachment.getFile_path())&&attachment.getAttachmentId()!=-1) {
                            uploadPending = true;
                            uploadDocument(attachment);
                            break;
                        }else{
                            uploadPending = false;
                        }
                    }
                    if(!uploadPending){
                        submitProposal();


                    }


                }

                // A failed transfer ends the chain without submitting. The next submit tap
                // rebuilds allAttachments and uploads only the attachments still lacking
                // file_path.
                if (state.name().equals("FAILED")) {
                    hideLoading();
                    final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Failed!");  //message to be shown if the uploading is failed
                    dialog.setMessage("Image Upload!");
                    dialog.show();

                }
            }

            @Override
            public void onProgressChanged(int id, long current, long max) {
                try {
                    //showing the progress in the percentage
                    AppLogger.logError("bytes current", "" + current);
                    AppLogger.logError("bytes total", "" + max);
                    // Whole-number percentage: 512000 of 2048000 bytes gives 25. A total of 0
                    // shows 0% instead of dividing by zero.
                    long perc = max > 0 ? (current * 100 / max) : 0;
                    updateLoadingDetail("uploading " + perc + "%");

                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                hideLoading();
                AppLogger.logWarning("Error  ", "" + ex);

                final MessageDialog dialog = new MessageDialog(ProposalFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Failed!");
                dialog.setMessage("Image Upload!");
                dialog.show();
            }

        });


    }

    /**
     * Fetches subtypes for the chosen type id, with subt=1, through ApiClient.optionsSecure. Items
     * are replaced only when the parsed response has a non-empty data list. An empty or unparsable
     * answer keeps the previous suggestions.
     */
    public final void loadWarehouseSubtypes(String type){
        String url = Constants.HOST_URL_HTTP+ "warehouseTypeMaster.php?subt=1&type_id="+type;
        showLoading();
        ApiClient.getInstance().optionsSecure(url,new ApiRequest(new ResponseCallback() {
                            @Override
                            public void onSuccess(int code, Object data) {
                                hideLoading();
                                if(data instanceof String){
                                    WarehouseModelResponse warehouseTypes = AppUtils.fromJson(data.toString(),WarehouseModelResponse.class);
                                    if(warehouseTypes!=null&&warehouseTypes.getData()!=null&&!warehouseTypes.getData().isEmpty()){
                                        structureAdapter.replaceItems(warehouseTypes.getData());
                                    }

                                }
                            }

                            @Override
                            public void onError(int code, String error) {
                                hideLoading();
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                            }
                        }));
    }

    public void openFilePicker(String[] mimeTypes) {

        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        String mimeTypeLog = "";
        for (String mimeType : mimeTypes) {
            mimeTypeLog += mimeType + "|";
        }
        if (mimeTypeLog.length() > 0 && mimeTypeLog.endsWith("|"))
            mimeTypeLog = mimeTypeLog.substring(0, mimeTypeLog.length() - 1);


        // From KitKat on, a single type is set directly, and several types are also passed as
        // EXTRA_MIME_TYPES. Older versions get only the joined string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            innerIntent.setType(mimeTypes.length == 1 ? mimeTypes[0] : mimeTypeLog);
            if (mimeTypes.length > 0) {
                innerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }

        } else {
            innerIntent.setType(mimeTypeLog);
        }

        // Samsung "My Files" picker, offered first when it is installed
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        // This picker gets the joined string as its type and the raw array under the CONTENT_TYPE
        // extra.
        intent.setType(mimeTypeLog);
        intent.putExtra("CONTENT_TYPE", mimeTypes);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        // When some activity handles that action, the chooser opens on it with the generic picker
        // added as an initial option. Otherwise only the generic picker is offered.
        if (StarNovaApplication.getInstance().getPackageManager().resolveActivity(intent, 0) != null) {
            chooserIntent = Intent.createChooser(intent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{innerIntent});
        } else {
            chooserIntent = Intent.createChooser(innerIntent, "Select file");
        }

        try {
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);

        } catch (ActivityNotFoundException ex) {
            // If no activity can handle the chooser, a toast is shown instead.
            Toast.makeText(StarNovaApplication.getInstance(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Submit checks GPS first. If the device has GPS hardware and the GPS provider is off, the
        // location settings prompt is shown again, and validation waits for another tap.
        switch (view.getId()) {
            case R.id.ll_submit:
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if ( AppUtils.hasGps(this) && !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                    checkLocationSettings();
                }
                else{
                    validateAndSubmit();
                }

                break;
            // Cancel and the navigation icon both behave like the back button.
            case R.id.ll_cancel:
                onBackPressed();

                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.ll_add_structure_details:
                // The current structure, possibly null, is passed to StructureDetailsActivity
                // through appData. The result returns under ADD_STRUCTURE.
                appData.setStructure(structure);
                startActivityForResultWithData(Constants.ADD_STRUCTURE, appData, StructureDetailsActivity.class);
                break;
            case R.id.ll_add_godown_details:
                // New godowns return under ADD_GODOWN and are appended to godowns.
                startActivityForResultWithData(Constants.ADD_GODOWN, appData, GodownDetailsActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Successful results are dispatched by request code: godown add or update, structure details,
     * and otherwise media from the camera, gallery, file picker or video chooser. Unsuccessful
     * results skip all of that and are passed to super. A cancelled camera capture also deletes
     * the file at CAPTURED_IMAGE_PATH.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.ADD_GODOWN) {
                // The godown arrives inside the AppData under the "app_data" extra. A null AppData
                // is ignored.
                final AppData appData = (AppData) data.getParcelableExtra("app_data");
                if (null != appData) {
                    godowns.add(appData.getGodown());
                    godownAdapter.setGodowns(godowns);
                }
            }
            else  if (requestCode == Constants.UPDATE_GODOWN) {
                final AppData appData = (AppData) data.getParcelableExtra("app_data");
                if (null != appData) {
                    // Replaces the godown at the index saved by onGodownClick.
                    godowns.set(godownPosition,appData.getGodown());
                    godownAdapter.setGodowns(godowns);
                }
            }
            else if (requestCode == Constants.ADD_STRUCTURE) {
                final AppData appData = (AppData) data.getParcelableExtra("app_data");
                // The structure is kept as a Proposal, and the check mark shows that it has been
                // added.
                structure = appData.getProposal();
                checkedImage.setVisibility(View.VISIBLE);
            }else {
                // Each media source builds an Attachment with id 1, so validation and the upload
                // scan never take it for the add slot (-1). A request code that matches no branch
                // leaves it null, and nothing is added.
                Attachment attachment = null;
                if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                    AppLogger.logWarning(data.getDataString());
                    final Uri originalUri = data.getData();
                    // File picker results take their MIME type from the Uri, while gallery results
                    // take it from the resolved path.
                    String path = MediaFileHelper.getPathFromUri(originalUri);
                    AppLogger.logWarning(path);
                    attachment = new Attachment();
                    attachment.setAttachmentId((long) 1);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(originalUri));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                }
                if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                    final Uri originalUri = data.getData();
                    String path = MediaFileHelper.getPathFromUri(originalUri);
                    AppLogger.logWarning(path);
                    attachment = new Attachment();
                    attachment.setAttachmentId((long) 1);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                } else if (requestCode == Constants.CAMERA_REQUEST) {

                    String path = Constants.CAPTURED_IMAGE_PATH;
                    AppLogger.logWarning(path);
                    ImageCache.evict(path.replace("file://", ""));
                    try {
                        File file = new File(path);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            MediaFileHelper.getBitmapFromIntent(file, data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    attachment = new Attachment();
                    attachment.setAttachmentId((long) 1);
                    //saving the file path of the captured image
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                    String path = MediaFileHelper.getPathFromUri(data.getData());
                    AppLogger.logWarning("Video Path " + path);
                    attachment = new Attachment();
                    attachment.setAttachmentId((long) 1);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));

                }
                // There are two gates. A MIME type containing "image" is added directly. Otherwise
                // the MIME type must contain "image" or "pdf" in any letter case, so
                // "application/pdf" is accepted while "video/mp4" shows "Invalid document format
                // selected".
                if (attachment != null) {
                    if (attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")) {

                        if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                            // docType picks the list. Tapping the add slot inserts the file at
                            // index 0, ahead of the slot, while tapping an existing item replaces
                            // it in place. Example: [a, b, slot] tapped at 2 becomes [new, a, b,
                            // slot]; tapped at 1 it becomes [a, new, slot].
                            switch (docType) {
                                case 1:
                                    attachment.setDoc_type("proposal_doc" );
                                    // An empty list only gets an insert at index 0, since there is
                                    // no tapped entry to look up.
                                    if(!proposalDocAttachments.isEmpty()){
                                        if(proposalDocAttachments.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                            proposalDocAttachments.add(0,attachment);
                                        }else{
                                            proposalDocAttachments.remove(pickedAttachmentIndex);
                                            proposalDocAttachments.add(pickedAttachmentIndex,attachment);
                                        }

                                    }else{
                                        proposalDocAttachments.add(0,attachment);
                                    }

                                    proposalDocAdapter.setAttachments(proposalDocAttachments);
                                    break;
                                case 2:
                                    attachment.setDoc_type("Leftimage" );
                                    if(!leftImages.isEmpty()){
                                    if(leftImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                        leftImages.add(0,attachment);
                                    }else{
                                        leftImages.remove(pickedAttachmentIndex);
                                        leftImages.add(pickedAttachmentIndex,attachment);
                                    }

                                }else{
                                    leftImages.add(0,attachment);
                                }


                                    leftImageAdapter.setAttachments(leftImages);
                                    break;
                                case 3:
                                    attachment.setDoc_type("Rightimage" );
                                    if(!rightImages.isEmpty()){
                                        if(rightImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                            rightImages.add(0,attachment);
                                        }else{
                                            rightImages.remove(pickedAttachmentIndex);
                                            rightImages.add(pickedAttachmentIndex,attachment);
                                        }

                                    }else{
                                        rightImages.add(0,attachment);
                                    }
                                    rightImageAdapter.setAttachments(rightImages);
                                    break;
                                case 4:
                                    attachment.setDoc_type("FrontImage" );
                                    if(!frontImages.isEmpty()){
                                        if(frontImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                            frontImages.add(0,attachment);
                                        }else{
                                            frontImages.remove(pickedAttachmentIndex);
                                            frontImages.add(pickedAttachmentIndex,attachment);
                                        }

                                    }else{
                                        frontImages.add(0,attachment);
                                    }
                                    frontImageAdapter.setAttachments(frontImages);
                                    break;
                                case 5:
                                    attachment.setDoc_type("BackImage" );
                                    if(!backImages.isEmpty()){
                                        if(backImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                            backImages.add(0,attachment);
                                        }else{
                                            backImages.remove(pickedAttachmentIndex);
                                            backImages.add(pickedAttachmentIndex,attachment);
                                        }

                                    }else{
                                        backImages.add(0,attachment);
                                    }

                                    backImageAdapter.setAttachments(backImages);
                                    break;
                            }
                        }


                    } else {
                        if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                            if (AppUtils.isNotEmpty(attachment.getAttachmentMime()) && (attachment.getAttachmentMime().toLowerCase().contains("image") || attachment.getAttachmentMime().toLowerCase().contains("pdf"))) {
                                // Same placement rules as the image branch above, applied to PDFs
                                // and to images whose MIME type matched only case-insensitively.
                                switch (docType) {
                                    case 1:
                                        attachment.setDoc_type("proposal_doc" );
                                        if(!proposalDocAttachments.isEmpty()){
                                            if(proposalDocAttachments.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                                proposalDocAttachments.add(0,attachment);
                                            }else{
                                                proposalDocAttachments.remove(pickedAttachmentIndex);
                                                proposalDocAttachments.add(pickedAttachmentIndex,attachment);
                                            }

                                        }else{
                                            proposalDocAttachments.add(0,attachment);
                                        }
                                        proposalDocAdapter.setAttachments(proposalDocAttachments);
                                        break;
                                    case 2:
                                        attachment.setDoc_type("Leftimage" );
                                        if(!leftImages.isEmpty()){
                                            if(leftImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                                leftImages.add(0,attachment);
                                            }else{
                                                leftImages.remove(pickedAttachmentIndex);
                                                leftImages.add(pickedAttachmentIndex,attachment);
                                            }

                                        }else{
                                            leftImages.add(0,attachment);
                                        }
                                        leftImageAdapter.setAttachments(leftImages);
                                        break;
                                    case 3:
                                        attachment.setDoc_type("Rightimage" );
                                        if(!rightImages.isEmpty()){
                                            if(rightImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                                rightImages.add(0,attachment);
                                            }else{
                                                rightImages.remove(pickedAttachmentIndex);
                                                rightImages.add(pickedAttachmentIndex,attachment);
                                            }

                                        }else{
                                            rightImages.add(0,attachment);
                                        }
                                        rightImageAdapter.setAttachments(rightImages);
                                        break;
                                    case 4:
                                        attachment.setDoc_type("FrontImage" );
                                        if(!frontImages.isEmpty()){
                                            if(frontImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                                frontImages.add(0,attachment);
                                            }else{
                                                frontImages.remove(pickedAttachmentIndex);
                                                frontImages.add(pickedAttachmentIndex,attachment);
                                            }

                                        }else{
                                            frontImages.add(0,attachment);
                                        }
                                        frontImageAdapter.setAttachments(frontImages);
                                        break;
                                    case 5:
                                        attachment.setDoc_type("BackImage" );
                                        if(!backImages.isEmpty()){
                                            if(backImages.get(pickedAttachmentIndex).getAttachmentId()==-1){
                                                backImages.add(0,attachment);
                                            }else{
                                                backImages.remove(pickedAttachmentIndex);
                                                backImages.add(pickedAttachmentIndex,attachment);
                                            }

                                        }else{
                                            backImages.add(0,attachment);
                                        }

                                        backImageAdapter.setAttachments(backImages);
                                        break;

                                }

                            } else {
                                showMessage(rootLayout, "Invalid document format selected");
                            }
                        }
                    }
                }
            }
        }
        else {
            // A capture that did not return RESULT_OK removes whatever file exists at
            // CAPTURED_IMAGE_PATH.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);

                    if (file.exists()) {
                        file.delete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Saves the position for the UPDATE_GODOWN result, then opens GodownDetailsActivity with that
     * godown in a fresh AppData.
     */
    @Override
    public void onGodownClick(int godownPostion) {
        AppData appData =new AppData();
        godownPosition =godownPostion;
        appData.setGodown(godowns.get(godownPostion));
        startActivityForResultWithData(Constants.UPDATE_GODOWN, appData, GodownDetailsActivity.class);
    }

    /**
     * A batch can hold several fixes, and the loop leaves the last one in currentLocation. Null
     * results are ignored. onPause removes this same instance.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }
            for (Location location : locationResult.getLocations()) {
                currentLocation = location;

            }
        }

    };
    /**
     * Builds a media options sheet whose choices open the camera, an image-only file picker, the
     * gallery or a video chooser. The last three return under PICK_FILE_REQUEST_CODE,
     * RESULT_LOAD_IMAGE and REQUEST_TAKE_GALLERY_VIDEO. This runs after the field initializers and
     * before onCreate.
     */
    public ProposalFormActivity(){
        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int optionId) {
                switch (optionId){
                    case R.id.ll_camera:
                        try{
                            MediaFileHelper.openCameraFromActivity(ProposalFormActivity.this);
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_document:
                        String[] mimeTypes =
                                new String[]{"image/*"};

                        openFilePicker(mimeTypes);
                        break;
                    case R.id.ll_gallery:
                        // Picks one image from the external MediaStore images collection.
                        Intent intent =  new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                        break;
                    case R.id.ll_video:
                        // Offers any app that returns video content, through a chooser titled
                        // "Select Video".
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(videoIntent, "Select Video"),Constants.REQUEST_TAKE_GALLERY_VIDEO);

                        break;
                }
            }
        });
    }
    /**
     * Set to a value from 1 to 5 by the five grid click handlers and read in onActivityResult to
     * choose the list and the doc_type string. The default 0 matches no case, so a result arriving
     * before any grid tap is not added to any list.
     */
    public   int docType;
}
