/*
 * Drives a screen for entering one sales lead: the user picks a lead type from the list passed in
 * the arguments, enters a customer name, phone and comments, and may attach a single file. While
 * the screen is resumed, fused location updates fill currentLocation, and a background
 * reverse-geocode fills city, state and address. Submitting runs a chain of steps. It checks the
 * network, permissions and fields, then gets a location fix if none exists yet. If index 0 of
 * attachments holds a file not yet uploaded, it sends that file to S3 through TransferUtility, and
 * the COMPLETED state then calls submitLead. submitLead posts every collected field as a form.
 * State is shared through fields rather than parameters, so onAttach must set activity and
 * onViewCreated must build the location objects before anything else runs.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.SalesLead;
import com.dorralix.starnova.model.SalesLeadResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Also acts as the adapter's callback, so onAddClicked and onDeleteClicked come from the
 * attachment grid. Media results land in onActivityResult, which writes into the same attachments
 * list that uploadAttachment later reads.
 */
public class SalesLeadFragment extends FilePickerFragment implements AttachmentAdapter2.AttachmentCallback {
    /**
     * The order matters. onRequestPermissionsResult reads grantResults by index, so indexes 0, 1
     * and 2 stand for camera, storage and fine location. onViewCreated, onClick and onAddClicked
     * all request this whole array with request code 101.
     */
    public static String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Bundle key under which newInstance stores the lead list and onCreate reads it back.
     */
    private static final String PARAM_SALES_LEADS = "sales_leads";

    /**
     * Backs the lead type dropdown. A clicked dropdown position is used directly as an index into
     * this list to set selectedLead.
     */
    public ArrayList<SalesLead> salesLeads;
    /**
     * Stays null until the user picks a dropdown item. The submit branch of onClick stops with an
     * error while it is null, so submitLead can dereference it.
     */
    public SalesLead selectedLead;

    public EditTextPlus phoneField, commentsField, customerNameField;
    public AutoCompleteTextViewPlus leadTypeField;

    public TextView cityView, stateView,  latitudeView, longitudeView,dateView;

    public TextInputLayoutPlus leadTypeLayout, phoneLayout, customerNameLayout;

    public RecyclerView attachmentRecycler;
    public AttachmentAdapter2 attachmentAdapter;
    /**
     * Picked files are inserted at index 0, so index 0 holds the latest pick. The submit logic and
     * uploadAttachment only ever look at index 0, and a null path there means nothing to upload.
     * Entries with id -1 are the add placeholders.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    public GridLayoutManager layoutManager;
    /**
     * True while the file at index 0 still has to go to storage. It becomes false only when an
     * upload reaches COMPLETED. It returns to true on every new pick, on a cancelled camera
     * result, on FAILED, and when the success dialog is confirmed.
     */
    public boolean needsUpload = true;
    /**
     * Object name of the last started upload. submitLead(0) builds the file_name URL from it, so
     * it must be set before submitLead(0) runs.
     */
    public String imageName;

    /**
     * Written only by the geocode handler in updateLocation, so they stay null until the first
     * result arrives. submitLead sends them as they are.
     */
    public String city, state, address;

    /**
     * Set in onAttach, and only when the context is an Activity. The location client, settings
     * client and every permission check in this class use it, so onViewCreated depends on onAttach
     * having run first.
     */
    public Activity activity;
    public String phone,customerName, comments;


    /**
     * Created in onViewCreated. onResume starts updates on it and onPause removes them, so it must
     * exist before the first resume.
     */
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * Null until setUpLocationRequest runs. checkLocationSettings and requestLocationUpdates both
     * pass it on, so they need that call first.
     */
    public LocationRequest locationRequest = null;


    /**
     * Latest known fix, written by the update callback or by fetchLastLocation. submitLead reads
     * lat and lng from it, which is why submission waits until it is non-null.
     */
    public Location currentLocation;

    /**
     * Puts the list in the arguments Bundle rather than a field, so onCreate can read it again
     * when the system recreates the fragment.
     */
    public static SalesLeadFragment newInstance(ArrayList<SalesLead> salesLeads) {
        Bundle args = new Bundle();

        args.putParcelableArrayList(PARAM_SALES_LEADS, salesLeads);
        SalesLeadFragment fragment = new SalesLeadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on construction through newInstance. Without arguments, getArguments() returns
        // null and this line throws.
        salesLeads = getArguments().getParcelableArrayList(PARAM_SALES_LEADS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales_lead_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findView(R.id.iv_navigation).setOnClickListener(this);
        phoneField = findView(R.id.et_phone);
        commentsField = findView(R.id.et_comments);
        leadTypeField = findView(R.id.et_lead_type);
        customerNameField = findView(R.id.et_customer_name);

        leadTypeLayout = findView(R.id.til_lead_type);
        phoneLayout = findView(R.id.til_phone);
        customerNameLayout = findView(R.id.til_customer_name);

        phoneField.setTextChangeListener(phoneLayout);
        leadTypeField.setTextChangeListener(leadTypeLayout);
        customerNameField.setTextChangeListener(customerNameLayout);
        phoneField.setTextChangeListener(phoneLayout);

        phoneField.setTextChangeListener(phoneLayout);

        latitudeView = findView(R.id.tv_latitude);
        longitudeView = findView(R.id.tv_longitude);
        dateView = findView(R.id.tv_date);
        cityView = findView(R.id.tv_city);
        stateView = findView(R.id.tv_state);


        findView(R.id.tv_submit).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);

        // Shows the current time in DateUtils2.DATE_LONG_FORMAT, upper-cased, for display only.
        // submitLead does not send a date.
        String date = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateView.setText(date.toUpperCase());




        attachmentRecycler = findView(R.id.rv_attachment);
        layoutManager = new GridLayoutManager(getActivity(), AppUtils.calculateColumns(getActivity(), 72));
        attachmentRecycler.setLayoutManager(layoutManager);


        LeadTypeAdapter leadTypeAdapter = new LeadTypeAdapter(getActivity(), salesLeads);
        leadTypeField.setAdapter(leadTypeAdapter);
        // A threshold of 1 makes suggestions appear after a single typed character.
        leadTypeField.setThreshold(1);
        leadTypeField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leadTypeField.setText(parent.getItemAtPosition(position).toString());
                // The clicked position indexes salesLeads directly, and this is the only place
                // selectedLead is set.
                selectedLead = salesLeads.get(position);
                // Dismissing the dropdown and hiding the keyboard are cosmetic. A failure there is
                // only logged, and the selection made above is kept.
                try {
                    leadTypeField.dismissDropDown();
                    leadTypeField.clearFocus();
                    KeyboardUtils.hideKeyboard(leadTypeField);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Every touch opens the full dropdown, so the list can be browsed without typing.
        // Returning false lets the view keep its normal touch handling for focus, cursor and
        // click.
        leadTypeField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                leadTypeField.showDropDown();
                return false;
            }
        });
        leadTypeField.setOnClickListener(this);

        // Placeholder entry that lets the user add an attachment
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1L);
        attachments.add(attachment);
        attachmentAdapter = new AttachmentAdapter2(attachments, this);
        attachmentRecycler.setAdapter(attachmentAdapter);
        leadTypeField.dismissDropDown();


        // Must come before checkLocationSettings, because that method adds locationRequest to its
        // builder and needs it non-null. Both calls ask the settings client whether the device
        // settings meet the request.
        setUpLocationRequest();
        checkLocationSettings();

        // Must exist before onResume calls requestLocationUpdates. The fragment lifecycle runs
        // onViewCreated before onResume.
        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        // Each fix in a batch in turn overwrites currentLocation and calls updateLocation, so the
        // last fix wins. Each call starts its own geocode thread.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }

                for (Location location : locationResult.getLocations()) {
                    currentLocation = location;
                    updateLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
                }
            }
        };



        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int fineLocationPermission  = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        // If even one of the four is missing, all four are requested together with code 101. The
        // answer is handled in onRequestPermissionsResult.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED
                || storagePermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS, 101);
        }
    }

    /**
     * Asks whether the device settings satisfy locationRequest. On a resolvable failure the system
     * dialog is started on the host activity with REQUEST_CHECK_SETTINGS, so the result goes to the
     * activity and not to this fragment. Success needs no action.
     */
    public final void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        com.google.android.gms.tasks.Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        task.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(activity, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Asks for a fix every 10000 ms, takes one as often as every 5000 ms, and uses high accuracy.
     * It then runs the same settings check as checkLocationSettings, starting the resolution
     * dialog on the activity when the failure can be resolved.
     */
    public void setUpLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        com.google.android.gms.tasks.Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        task.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
            }
        });

        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(activity, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * The coordinate labels update at once. City, state and address come later on the main thread
     * through the handler, and until then the previous values remain in both the views and the
     * fields.
     */
    public final void updateLocation(double latitude, double longitude) {
        DebugLog.logError("Location",""+latitude);
        latitudeView.setText("Latitude : " + latitude);
        longitudeView.setText("Longitude : " + longitude);

        // The handler is bound to the main looper because reverseGeocode posts from a worker
        // thread, and the views below may only be touched on the main thread.
        reverseGeocode(latitude, longitude, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // With what == 1 the bundle values are copied to the labels and fields. Any other
                // value sets all three fields to "not found" and leaves the labels unchanged.
                // reverseGeocode sets what to 1 in both of its branches and uses its own "... not
                // found" strings when no address is found.
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    String city = bundle.getString("city");
                    String state = bundle.getString("state");
                    String address = bundle.getString("address");
                    cityView.setText("City : " + city);
                    stateView.setText("State : " + state);
                    SalesLeadFragment.this.city = city;
                    SalesLeadFragment.this.state = state;
                    SalesLeadFragment.this.address = address;
                } else {
                    SalesLeadFragment.this.city = "not found";
                    SalesLeadFragment.this.state = "not found";
                    SalesLeadFragment.this.address = "not found";
                }
            }
        });
    }

    // Looks up the address on a background thread and posts the result to the handler
    public final void reverseGeocode(final Double lat, final Double lon, final Handler resultHandler) {
        // A new thread is started for every location update, and nothing stops it when the
        // fragment goes away.
        new Thread() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // Setting the handler as target makes sendToTarget below deliver this message to
                // handleMessage on the main looper.
                msg.setTarget(resultHandler);

                List<Address> addresses = null;
                try {
                    addresses = LocationUtils.getAddresses(activity, lat, lon);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("Unable connect to Geocoder", e.getMessage());
                } finally {
                    if (addresses != null && addresses.size() > 0) {
                        msg.what = 1;
                        Bundle data = new Bundle();
                        // Only the first result is used, and city and state come from getLocality
                        // and getAdminArea.
                        data.putString("city", addresses.get(0).getLocality());
                        data.putString("state", addresses.get(0).getAdminArea());
                        StringBuilder sb = new StringBuilder("");
                        // Joins every address line with a newline after each one. For example,
                        // lines "12 Road" and "Town" give "12 Road\nTown\n". When there are no
                        // lines, getMaxAddressLineIndex returns -1, the loop does not run, and the
                        // address is empty.
                        for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                            sb.append(addresses.get(0).getAddressLine(i));
                            sb.append("\n");
                        }
                        data.putString("address", sb.toString());
                        msg.setData(data);
                    } else {
                        msg.what = 1;
                        Bundle data = new Bundle();
                        data.putString("city", "city not found");
                        data.putString("state", "state not found");
                        data.putString("address", "address not found");
                        msg.setData(data);
                    }
                    msg.sendToTarget();
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception while finding the header view or setting its text is logged, and the rest
        // of onResume still runs.
        try {
            TextViewPlus headerTitle = findView(R.id.tv_header_title);
            headerTitle.setText("Add SalesLead");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Updates start again on each resume and stop in onPause, so no fixes arrive while the
        // screen is paused. The method returns without requesting anything if location permission
        // is missing.
        requestLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.removeLocationUpdates(locationCallback);
    }

    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        locationClient.getLastLocation()
                .addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            currentLocation = location;
                            updateLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
                            if (attachments.get(0).getAttachmentPath() == null) {
                                showHostLoading();
                                submitLead(1);
                            } else if (needsUpload) {
                                uploadAttachment(attachments);
                            } else {
                                showHostLoading();
                                submitLead(0);
                            }

                        }
                    }
                });
    }

        /**
         * Returns only when both fine and coarse are denied, so either one is enough here, unlike
         * the submit check, which needs both. A null looper delivers callbacks on the calling
         * thread's looper, here the main thread.
         */
        public final void requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                dismiss();
                break;

            case R.id.tv_submit:
                // Checked first, so an offline tap shows the dialog and nothing else runs, not
                // even validation.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("No Internet Connection");
                    messageDialog.setMessage("Please check your connection and try again!");
                    messageDialog.show();
                    return;
                }


                int fineLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocationPermission  = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);


                // Submission requires both fine and coarse location. Camera and storage are not
                // checked here, but the loop below still looks at every entry in PERMISSIONS.
                if (fineLocationPermission != PERMISSION_GRANTED || coarseLocationPermission != PERMISSION_GRANTED) {
                    boolean all_granted = true;
                    // all_granted stays true only if no permission is denied for good. Once it
                    // turns false, && short-circuits and the remaining isDeniedForGood calls are
                    // skipped.
                    for (String dangerousPermission : PERMISSIONS) {
                        all_granted = all_granted && !ActivityPermissionHelper.isDeniedForGood(activity, dangerousPermission);
                    }
                    if (!all_granted) {
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitle("Permissions Denied");
                        messageDialog.setMessage("Grant the required permissions for Location");
                        messageDialog.setCancelVisible(true);
                        messageDialog.setNegativeButton("Cancel");
                        messageDialog.setPositiveButton("Settings");
                        messageDialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog) {
                                messageDialog.close();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    } else {
                        // When nothing is denied for good, the system prompt is shown again. The
                        // tap still ends at the return below, so the user has to submit again
                        // after granting.
                        requestPermissions(PERMISSIONS, 101);
                    }
                    return;
                }

                // Stored in fields because submitLead reads them later, possibly after an
                // asynchronous upload or location lookup, not from the views.
                customerName = textOf(customerNameField);
                phone = textOf(phoneField);
                comments = textOf(commentsField);



                // Checks run in the order lead type, customer name, phone. The first failure sets
                // an error on its own layout and stops, so only one error shows per tap.
                if (selectedLead == null) {
                    leadTypeLayout.setError("Select a lead type");
                    showMessage("Select a lead type");
                    shakeHostRootLayout();
                    return;
                }

                if (!AppUtils.isNotEmpty(customerName)) {
                    customerNameLayout.setError("Please Enter Customer Name");
                    shakeHostRootLayout();
                    return;
                }

                if (!AppUtils.isMobileNumber(phone)) {
                    phoneLayout.setError("Invalid Mobile Number");
                    shakeHostRootLayout();
                    return;
                }

                AnalyticsTracker.trackEvent("Add Saled Lead", "On Click", "submit", 1L);

                // A null path at index 0 posts with mode = 1 and no file_name. An attachment not yet
                // uploaded is uploaded first, and COMPLETED then posts with mode = 0. An attachment
                // already uploaded, for example on a retry after a server error, is posted again
                // with the earlier imageName and is not uploaded a second time.
                if (currentLocation != null) {
                    if (attachments.get(0).getAttachmentPath() == null) {
                        showHostLoading();
                        submitLead(1);
                    } else if (needsUpload) {
                        uploadAttachment(attachments);
                    } else {
                        showHostLoading();
                        submitLead(0);
                    }
                } else {
                    // With no fix yet, the settings check runs again and the last known location
                    // is requested. fetchLastLocation carries the submission on from there.
                    checkLocationSettings();
                    fetchLastLocation();
                }
                break;
        }
    }


    /**
     * mode == 0 adds file_name; any other value leaves it out. Callers must make sure selectedLead
     * and currentLocation are non-null.
     */
    public final void submitLead(final int mode) {


        // Built on every call but sent only when mode == 0. The key path matches the one used in
        // uploadAttachment.
        String imagePath = "https://leadfiles.example/saleslead/" + imageName;
        // Built from Constants.HOST_URL_HTTP and sent as a form post by ApiClient below.
        String url = Constants.HOST_URL_HTTP  + "salesLeadMaster.php";
        Map<String, Object> postParams = new HashMap<>();

        postParams.put("sale_id", selectedLead.getSale_id());
        if(mode==0){
            postParams.put("file_name", imagePath);
        }
        postParams.put("contact_no", phone);
        postParams.put("comment", comments);
        // This is where the precondition matters: a null currentLocation would throw here.
        postParams.put("lat", currentLocation.getLatitude());
        postParams.put("lng", currentLocation.getLongitude());
        postParams.put("customer_name", customerName);
        // These three may still be null if no geocode result has arrived yet, and they are sent
        // unchanged.
        postParams.put("city", city);
        postParams.put("state", state);
        postParams.put("customer_address", address);


        DebugLog.logError("MYLocation",""+currentLocation.getLatitude());

        // On a String response, an isError result shows the server message as a failure. A success
        // with data shows a dialog whose confirm button resets needsUpload and closes the screen.
        // A success without data only hides loading. A response that cannot be parsed shows
        // "Something went wrong".
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideHostLoading();
                if (response instanceof String) {
                    SalesLeadResponse SalesLeadResponse = AppUtils.fromJson(response.toString(), SalesLeadResponse.class);
                    if (SalesLeadResponse != null) {
                        if (SalesLeadResponse.isError()) {
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Failed!");
                            messageDialog.setMessage(SalesLeadResponse.getMessage());
                            messageDialog.show();
                        } else {
                            // Success
                            if (SalesLeadResponse.getData() != null) {
                                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                messageDialog.setTitle("Success");
                                messageDialog.setMessage(SalesLeadResponse.getMessage());
                                messageDialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                    @Override
                                    public void onAction(MessageDialog2 messageDialog) {
                                        needsUpload = true;
                                        dismiss();
                                        messageDialog.close();
                                    }
                                });
                                // Overwrites the message set above. Concatenating with "" turns a
                                // null server message into the text "null".
                                messageDialog.setMessage("" + SalesLeadResponse.getMessage());
                                messageDialog.show();
                            }
                        }
                    } else {
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Error!");
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();
                    }
                }
            }

            // The error dialog shows only a title. The responseCode and errorMessage are not
            // shown.
            @Override
            public void onError(int responseCode, String errorMessage) {
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }
        };
        // The parameters are sent as a form. The callback passed through ApiRequest hides the
        // loading view on every outcome shown above.
        ApiClient.getInstance().postForm(url, postParams, new ApiRequest(callback));
    }

    /**
     * Uploads only the attachment at index 0, and callers invoke it only when that path is
     * non-null. It shows loading, which stays up until submitLead's callback or the FAILED or
     * exception branch hides it.
     */
    public final void uploadAttachment(ArrayList<Attachment> attachments) {
        showHostLoading();

        String path = attachments.get(0).getAttachmentPath().toString();
        path = path.replace("file://", "");

        File file = new File(path);
        // The extension keeps its dot, e.g. "/storage/photo.jpg" gives ".jpg". A path with no dot
        // gives an empty extension.
        String extension = MediaFileHelper.getExtension(file.getAbsolutePath());
        DebugLog.logError("extention :  ", extension);

        // Gets credentials from the Cognito pool id in R.string.pool in region AP_SOUTH_1. A new
        // provider, client and TransferUtility are built on every upload.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),    // get the context for the application
                getString(R.string.pool),
                Regions.AP_SOUTH_1  // Region
        );

        AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(getActivity());
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(s3Client);
        TransferUtility transferUtility = builder.build();


        // The name is the current time in milliseconds, a random UUID and the extension, e.g.
        // "IMAGE1234_<uuid>.jpg", so it cannot be guessed. Each upload replaces the previous name.
        imageName = "IMAGE" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString() + extension;

        DebugLog.logError("imagename", imageName);


        try {
            // Stores the file in bucket "leadfiles" under "saleslead/" plus imageName, with a
            // public-read ACL. This is the object that submitLead(0) points to in file_name.
            TransferObserver transferObserver = transferUtility.upload("leadfiles", "saleslead/" + imageName, file, CannedAccessControlList.PublicRead);
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // COMPLETED sets needsUpload to false before posting, so a retry after a
                    // server error skips the upload. Loading stays visible until submitLead's
                    // callback hides it.
                    if (state.name().equals("COMPLETED")) {
                        needsUpload = false;
                        submitLead(0);
                    }
                    // FAILED keeps needsUpload true, so the next submit uploads again with a new
                    // imageName.
                    if (state.name().equals("FAILED")) {
                        hideHostLoading();
                        needsUpload = true;
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Failed!");
                        messageDialog.setMessage("Image Upload!");
                        messageDialog.show();
                    }
                }

                @Override
                public void onProgressChanged(int id, long current, long total) {
                    long percent;
                    // Integer percent, e.g. 512 of 2048 bytes gives 25. A total of 0 gives 0.
                    percent = total > 0 ? (current * 100L) / total : 0;
                    DebugLog.logError("Size ", "" + percent);
                    updateHostLoadingDetail("uploading " + percent + "%");
                }

                @Override
                public void onError(int id, Exception ex) {
                    DebugLog.logWarning("Error  ", "" + ex);
                }
            });
        } catch (Exception e) {
            // A failure while starting the upload shows the same dialog as FAILED and leaves
            // needsUpload unchanged.
            e.printStackTrace();
            hideHostLoading();
            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitle("Failed!");
            messageDialog.setMessage("Image Upload!");
            messageDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field stays null when the context is not an Activity, and the later location and
        // permission calls depend on it.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    /**
     * Built when the fragment is constructed. onActivityResult handles the gallery and video
     * results together with the camera result.
     */
    public MediaOptionsBottomSheet optionPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int option) {
            // Gallery, video and document picks return through onActivityResult with their own
            // request codes. For the camera, the file is read from Constants.CAPTURED_IMAGE_PATH
            // rather than from the result, and an IOException from openCamera is only logged.
            switch (option) {
                case R.id.ll_gallery:
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(photoPickerIntent, Constants.RESULT_LOAD_IMAGE);
                    break;

                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCamera(SalesLeadFragment.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;

                case R.id.ll_document:
                    MediaFileHelper.openFileChooserFromFragment(SalesLeadFragment.this);
                    break;
            }
        }
    });


    @Override
    public void onAddClicked() {
        // The option sheet opens only when all four permissions are granted. Otherwise all four
        // are requested with code 101, and the user taps add again afterwards.
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int fineLocationPermission  = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (cameraPermission == PackageManager.PERMISSION_GRANTED
                && storagePermission == PackageManager.PERMISSION_GRANTED && fineLocationPermission == PackageManager.PERMISSION_GRANTED && coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            optionPicker.showDialog(getFragmentManager(), optionPicker.getTag());
        } else {
            requestPermissions(PERMISSIONS, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // If request permission is cancelled the result array
                // is empty.
                if (grantResults.length > 2 && grantResults[0] == PERMISSION_GRANTED && grantResults[1] == PERMISSION_GRANTED && grantResults[2] == PERMISSION_GRANTED) {
                    // Permissions granted; nothing more to do
                } else {
                    // The dialog pointing to app settings appears only if some permission is
                    // denied for good. A plain denial shows nothing, and the next action asks
                    // again.
                    boolean all_granted = true;
                    for (String dangerousPermission : PERMISSIONS) {
                        all_granted = all_granted && !ActivityPermissionHelper.isDeniedForGood(activity, dangerousPermission);
                    }
                    if (!all_granted) {
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitle("Permissions Denied");
                        messageDialog.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog.setCancelVisible(true);
                        messageDialog.setNegativeButton("Cancel");
                        messageDialog.setPositiveButton("Settings");
                        messageDialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 messageDialog) {
                                messageDialog.close();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDeleteClicked(int position) {
        // An out-of-range position skips the removal, but the adapter is still told. A fresh
        // placeholder is then appended so the add entry comes back after the list changes.
        if (position < attachments.size()) {
            attachments.remove(position);
        }
        attachmentAdapter.setAttachmentsAndRemoveAt(attachments, position);
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1L);
        attachments.add(attachment);
        attachmentAdapter.setAttachments(attachments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every successful branch sets needsUpload to true and inserts a new attachment with id 1
        // at index 0, making it the file the next submit uploads. The PICK_FILE check is a
        // separate if. The other codes are one else-if chain, so only one of those branches runs.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                needsUpload = true;
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                // The MIME type comes from the Uri here, from the path in the gallery branch, and
                // from MimeUtils in the camera and video branches.
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachmentsTrimmed(attachments);
            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                Uri selectedImage = data.getData();
                needsUpload = true;
                String path = MediaFileHelper.getPathFromUri(selectedImage);
                DebugLog.logWarning(path);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachmentsTrimmed(attachments);
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The photo is read from the shared Constants.CAPTURED_IMAGE_PATH, not from the
                // result intent.
                String path = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(path);
                try {
                    File capturedFile = new File(path);
                    // Runs only on API level 19 or lower. Any exception is logged, and the
                    // attachment is still added with this path.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(capturedFile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                needsUpload = true;
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachmentsTrimmed(attachments);
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                // The path comes from the chosen video's Uri. Videos go through the same
                // single-file upload as images.
                Uri selectedImage = data.getData();
                needsUpload = true;
                String path = MediaFileHelper.getPathFromUri(selectedImage);
                DebugLog.logWarning("Video Path " + path);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MimeUtils.getMimeType(path));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachmentsTrimmed(attachments);
            }
        } else {
            // On a cancelled or failed camera result, the file at the shared capture path is
            // deleted if it exists, so a leftover photo cannot be picked up later. Other cancelled
            // requests leave the list as it is.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    needsUpload = true;
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Casts the host to BaseActivity2, so a host of any other type throws ClassCastException here.
     * The message is shown against this fragment's root view.
     */
    public void showMessage(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }
}
