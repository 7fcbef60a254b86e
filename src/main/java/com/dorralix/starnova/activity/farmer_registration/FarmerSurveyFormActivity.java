/*
 * Runs a crop survey form for one farmer. The farmer's details and the pick lists come from
 * appData; the user picks a farm land, crop season, crop, variety, land type, soil fertility and
 * irrigation entry, types seed, sown area and an optional yield, sets sowing and harvest dates,
 * and attaches a photo or document. Submit passes a network check and a known-location check
 * before validateAndSubmit builds a key-value map of the form. When the current attachment has not
 * yet been uploaded, uploadAttachment sends it to an S3 bucket and, on completion, hands the same
 * map to submitSurvey, which posts it as a form to the survey endpoint. Fused location updates run
 * between onResume and onPause and keep currentLocation fresh for the image coordinates.
 */
package com.dorralix.starnova.activity.farmer_registration;

import unnamed.FarmLandAutoCompleteAdapter;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Client;
import com.dorralix.starnova.model.CrfApiResponse;
import com.dorralix.starnova.model.FarmLand;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ActivityPermissionHelper;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ClientAutoCompleteAdapter;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.ImageCache;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MessageDialog2;
import unnamed.MimeUtils;
import unnamed.NetworkUtils;
import unnamed.OptionSelectListener;
import unnamed.ResponseCallback;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity is its own click listener, and onClick routes the registered views by id. State
 * picked in dropdowns, date dialogs and result callbacks lives in public fields that
 * validateAndSubmit and submitSurvey read later.
 */
public class FarmerSurveyFormActivity extends BaseActivity2 {

    /**
     * Requested together under request code 103 before the camera opens.
     * onRequestPermissionsResult opens the camera only when the first two results, camera and
     * write storage, are granted.
     */
    public static String[] cameraAndStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Shown by a long press on the attachment image while an attachment exists. Tapping it clears
     * the attachment; long-pressing it hides it again and keeps the attachment.
     */
    public ImageView removeAttachmentButton;
    /**
     * Set only when a farm-land suggestion is tapped. Editing the text afterwards does not clear
     * it, so validation passes as long as some entry was picked at least once.
     */
    public FarmLand selectedFarmLand;
    public FarmLandAutoCompleteAdapter farmLandAdapter;
    /**
     * Each adapter wraps one of the lists read from appData in onCreate, and its item-tap listener
     * maps the tapped position back to the picked Client.
     */
    public ClientAutoCompleteAdapter cropSeasonAdapter;
    public ClientAutoCompleteAdapter cropAdapter;
    public ClientAutoCompleteAdapter varietyAdapter;
    public ClientAutoCompleteAdapter landTypeAdapter;
    public ClientAutoCompleteAdapter soilFertilityAdapter;
    public ClientAutoCompleteAdapter irrigationAdapter;

    /**
     * Like the other selections, this changes only on a suggestion tap and stays null until one is
     * picked, which blocks validation.
     */
    public Client selectedIrrigation;
    /**
     * Read from appData in onCreate. It fills the header views and supplies the master id that
     * ends the submit URL.
     */
    public Client clientDetail;
    /**
     * Each layout shows the error text that validateAndSubmit sets for its input.
     */
    public TextInputLayoutPlus farmLandLayout, cropSeasonLayout, cropLayout, varietyLayout, seedLayout, sownAreaLayout,
            sowingDateLayout, harvestDateLayout, landTypeLayout, soilFertilityLayout, irrigationLayout, actualYieldLayout;

    public AutoCompleteTextViewPlus farmLandInput, cropSeasonInput, cropInput, varietyInput, landTypeInput, soilFertilityInput;
    public AutoCompleteTextViewPlus irrigationInput;
    public TextViewPlus nameView, mobileView, aadhaarView, addressView;
    public EditTextPlus seedEdit, sownAreaEdit, sowingDateEdit, harvestDateEdit, actualYieldEdit;


    /**
     * Both the picker layouts and the date fields open the same date dialogs through onClick.
     */
    public RelativeLayout sowingDatePickerLayout, harvestDatePickerLayout;
    private ArrayList<Integer> integerArrayList = new ArrayList<>();
    /**
     * One Calendar is shared by both date pickers, so each dialog opens on the date that was
     * picked last, whichever field it was for.
     */
    public Calendar calendar;
    /**
     * Shaken on every validation failure and used as the anchor for the missing-attachment
     * message.
     */
    public LinearLayout rootLayout;
    public ImageView attachmentImageView;
    /**
     * Replaced only in onActivityResult when a result passes the MIME checks, and set to null by
     * the remove button. validateAndSubmit refuses to continue while it is null.
     */
    public Attachment attachment;
    /**
     * False while the remove button is showing; a tap on the attachment image then does nothing
     * until the button is hidden or used.
     */
    public boolean attachmentAllowed = true;


    /**
     * Builds a media options sheet whose choices launch the camera, a video chooser, the gallery
     * or a document chooser. Each picker's result comes back through onActivityResult under its
     * own request code.
     */
    public FarmerSurveyFormActivity() {

        MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
            @Override
            public void onOptionSelected(int optionId) {
                switch (optionId) {
                    case R.id.ll_camera:
                        try {
                            // An IOException while opening the camera is only logged.
                            MediaFileHelper.openCameraFromActivity(FarmerSurveyFormActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.ll_video:
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The chooser's result returns under REQUEST_TAKE_GALLERY_VIDEO.
                        // onActivityResult reads its path, but keeps the attachment only when the
                        // MIME type mentions image or pdf.
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                        break;
                    case R.id.ll_gallery:
                        Intent medialoader = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The picked image returns under RESULT_LOAD_IMAGE and is previewed from
                        // its resolved file path.
                        startActivityForResult(medialoader, Constants.RESULT_LOAD_IMAGE);
                        break;
                    case R.id.ll_document:
                        String[] mimeTypes = {"image/*", "application/pdf"};
                        MediaFileHelper.openFileChooser(FarmerSurveyFormActivity.this);
                        break;
                }
            }
        });

    }



    /**
     * Asks the settings client whether the device settings satisfy locationRequest. The method
     * reads that field, so createLocationRequest must have run first. A resolvable failure shows
     * the system dialog, whose outcome returns under REQUEST_CHECK_SETTINGS; any other failure is
     * dropped.
     */
    public final void checkLocationSettings() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.

            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        // Ask the user to turn on the required location settings.
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(
                                FarmerSurveyFormActivity.this,
                                Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });

    }

    /**
     * Assigns the shared locationRequest that checkLocationSettings and requestLocationUpdates
     * both read, then runs the same settings check that checkLocationSettings runs. onCreate calls
     * both methods, so the check runs twice in a row there.
     */
    public void createLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(10000L);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(5000L);

        // High accuracy favours the most precise source available, since the fix is sent as the
        // photo's coordinates.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.

            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        // Ask the user to turn on the required location settings.
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(
                                FarmerSurveyFormActivity.this,
                                Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }


    /**
     * Opens a date dialog seeded from the shared calendar. The sowing picker writes the same
     * calendar, so after a sowing date of 10 June is picked, this dialog opens on 10 June and not
     * on today.
     */
    public final void showHarvestDatePicker() {

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Setting year, month and day on the shared calendar changes only the date parts
                // and leaves its time of day as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                // The field shows US_DATE_FORMAT text, while harvestDate holds the ISO_DATE_FORMAT
                // text of the same day, and the form sends that ISO value.
                harvestDateEdit.setText(DateUtils2.US_DATE_FORMAT.format(calendar.getTime()));

                try {
                    // Formatting, parsing back and re-formatting derives the ISO value from the
                    // exact string shown in the field. A failure is only logged and leaves
                    // harvestDate at its previous value.
                    harvestDate = DateUtils2.ISO_DATE_FORMAT.format(DateUtils2.US_DATE_FORMAT.parse(DateUtils2.US_DATE_FORMAT.format(calendar.getTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    /**
     * Same flow as showHarvestDatePicker, but it writes sowingDateEdit and the ISO sowingDate
     * field.
     */
    public final void showSowingDatePicker() {

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                sowingDateEdit.setText(DateUtils2.US_DATE_FORMAT.format(calendar.getTime()));

                try {
                    // Formatting, parsing back and re-formatting keeps the ISO value tied to the
                    // shown text. A failure is only logged and leaves sowingDate unchanged.
                    sowingDate = DateUtils2.ISO_DATE_FORMAT.format(DateUtils2.US_DATE_FORMAT.parse(DateUtils2.US_DATE_FORMAT.format(calendar.getTime())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }


    /**
     * Updated by fetchLastLocation and by each fix delivered to locationCallback. It is null until
     * the first fix arrives, and the submit button waits for it to be non-null before validating.
     */
    public Location currentLocation;
    public LocationRequest locationRequest;
    /**
     * Assigned in onCreate before fetchLastLocation, onResume and onPause use it.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Assigned in onCreate after the first fetchLastLocation call but before onResume registers
     * it.
     */
    public LocationCallback locationCallback;

    /**
     * Takes the provider's cached fix once. A null result, as when no fix is cached, leaves
     * currentLocation unchanged.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation() {
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    currentLocation = location;
                }
            }
        });
    }


    /**
     * Fills the header from clientDetail and leaves the views untouched when appData supplied no
     * client.
     */
    public final void fillClientDetails() {
        if (clientDetail != null) {
            nameView.setText(clientDetail.getApplicant_name());
            mobileView.setText(clientDetail.getContact());
            aadhaarView.setText(clientDetail.getAadhaar());
            addressView.setText(clientDetail.getAddress());
        }
    }


    /**
     * Starts updates only when fine or coarse location is granted. With a null Looper the callback
     * runs on the looper of the calling thread, which is the main thread here.
     */
    public final void requestLocationUpdates() {

        if (ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED || ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED) {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
        }
    }

    /**
     * Runs after onCreate has assigned locationRequest, locationClient and locationCallback, so
     * updates start again each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        requestLocationUpdates();
    }

    /**
     * Stops updates while the screen is hidden; currentLocation keeps the last fix it received.
     */
    @Override
    public void onPause() {
        super.onPause();

        locationClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Validates the form in a fixed order, builds the request map, and then either uploads the
     * attachment, posts the map, or asks again for location.
     */
    public final void validateAndSubmit() {

        // These locals shadow the sowingDate and harvestDate fields. The locals hold the displayed
        // text and are only checked for emptiness, while the ISO fields are what go into the form.
        String seed = getTextValue(seedEdit);
        String sownArea = getTextValue(sownAreaEdit);
        String sowingDate = getTextValue(sowingDateEdit);
        String harvestDate = getTextValue(harvestDateEdit);
        String actualYield = getTextValue(actualYieldEdit);


        // Checks stop at the first failure, set one error and shake the root layout. With both
        // farm land and crop missing, only the farm land error shows.
        if (selectedFarmLand == null) {
            farmLandLayout.setError("Choose farm land");
            shakeRootLayout();
            return;
        }
        if (selectedCropSeason == null) {
            cropSeasonLayout.setError("Choose crop season");
            shakeRootLayout();
            return;
        }
        if (selectedCrop == null) {
            cropLayout.setError("Choose crop");
            shakeRootLayout();
            return;
        }
        if (selectedVariety == null) {
            varietyLayout.setError("Choose variety");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(seed)) {
            seedLayout.setError("Enter valid seed");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(sownArea)) {
            sownAreaLayout.setError("Enter valid sown area");
            shakeRootLayout();
            return;
        }
        try {
            // A lone "." and any value that parses to zero, such as "0.00", are rejected. Text
            // that fails to parse, such as "1.2.3", is only logged and passes on to the next
            // check.
            if (sownArea.equals(".") || Float.parseFloat(sownArea) == 0) {

                sownAreaLayout.setError("Enter valid sown area");
                shakeRootLayout();
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (!AppUtils.isNotEmpty(sowingDate)) {
            sowingDateLayout.setError("Enter valid date of sowing");
            shakeRootLayout();
            return;
        }
        if (!AppUtils.isNotEmpty(harvestDate)) {
            harvestDateLayout.setError("Enter valid date of Harvest");
            shakeRootLayout();
            return;
        }
        // The attachment is checked between the dates and the land type, and it reports through a
        // message because it has no input layout.
        if (attachment == null) {
            showMessage(rootLayout, "Please attach farm photo");
            shakeRootLayout();
            return;
        }
        if (selectedLandType == null) {
            landTypeLayout.setError("Choose land type");
            shakeRootLayout();
            return;
        }
        if (selectedSoilFertility == null) {
            soilFertilityLayout.setError("Choose soil fertility status");
            shakeRootLayout();
            return;
        }
        if (selectedIrrigation == null) {
            irrigationLayout.setError("Choose irrigation facility");
            shakeRootLayout();
            return;
        }
        // Actual yield is optional, but must be non-zero when given.
        if (AppUtils.isNotEmpty(actualYield)) {
            try {
                // Same rule as for sown area: "." and zero are rejected, and unparsable text is
                // logged and accepted.
                if (actualYield.equals(".") || Float.parseFloat(actualYield) == 0) {

                    actualYieldLayout.setError("Enter valid yield ");
                    shakeRootLayout();
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // The keys are the field names the survey endpoint receives; submitSurvey adds imageName
        // and imagePath later.
        Map<String, Object> surveyForm = new HashMap<String, Object>();

        surveyForm.put("fkKhasraId", selectedFarmLand.getId());
        surveyForm.put("farmlandName", selectedFarmLand.getKhsra_num());
        // Client selections send their value text, while the farm land sends its id, number and
        // area.
        surveyForm.put("cropName", selectedCrop.getValue());
        surveyForm.put("cropSeason", selectedCropSeason.getValue());
        surveyForm.put("cropVariety", selectedVariety.getValue());
        surveyForm.put("farmlandArea", selectedFarmLand.getArea());

        surveyForm.put("landType", selectedLandType.getValue());
        surveyForm.put("soilFertilityStatus", selectedSoilFertility.getValue());
        surveyForm.put("irrigationFacility", selectedIrrigation.getValue());
        surveyForm.put("seedName", seed);
        surveyForm.put("sownArea", sownArea);
        // An empty yield is sent as an empty string, since the field is optional.
        surveyForm.put("actualYield", actualYield);
        // The this. prefix picks the ISO fields set by the date pickers rather than the locals
        // above.
        surveyForm.put("dateOfSowing", this.sowingDate);
        surveyForm.put("probableDateOfHarvest", this.harvestDate);

        // The coordinates come from currentLocation at submit time, the latest fix received, not
        // from the photo file.
        surveyForm.put("imageLat", currentLocation.getLatitude());
        surveyForm.put("imageLong", currentLocation.getLongitude());


        // A null uploadedUrl means the current attachment has not been uploaded, so the upload
        // runs and calls submitSurvey when it completes. Otherwise the map is posted at once if a
        // location is known, or else permission and settings are requested again.
        if (uploadedUrl == null) {
            uploadAttachment(surveyForm);
        } else {

            if (currentLocation != null) {
                submitSurvey(surveyForm);
            } else {

                if (ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                    ActivityPermissionHelper.requestPermissionsCompat(this, locationPermissions, 1);
                }
                checkLocationSettings();


            }
        }


    }

    /**
     * Turns a picker or camera result into an Attachment. A result is kept only when its MIME type
     * and path pass the checks at the end, and keeping it replaces the preview and clears
     * uploadedUrl.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        DebugLog.logWarning("RegistrationBasicDetailsFragment 1");
        DebugLog.logWarning("requestCode " + requestCode + " resultCode " + resultCode);

        if (resultCode == Activity.RESULT_OK) {
            // A fresh Attachment collects the result and replaces the field only after the checks
            // below accept it.
            Attachment attachment = new Attachment();


            // This check stands apart from the else-if chain below, so a document result is filled
            // in here and then passes through the chain without a match.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                DebugLog.logWarning(data.getDataString());
                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);

                // Every source sets id 1, so the id never tells the sources apart.
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));

            }


            if (requestCode == Constants.RESULT_LOAD_IMAGE) {
                if (data != null) {
                    Uri galleryUri = data.getData();
                    String path = MediaFileHelper.getPathFromUri(galleryUri);
                    DebugLog.logWarning(path);

                    attachment.setAttachmentId(1L);
                    attachment.setAttachmentPath(path);
                    attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(path));
                    attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                }
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera writes to CAPTURED_IMAGE_PATH, so the path comes from there. The
                // cache entry for that path is evicted so the preview does not show an earlier
                // photo saved to the same file.
                String imageUri = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(imageUri);
                ImageCache.evict(imageUri.replace("file://", ""));
                try {
                    File file = new File(imageUri);
                    // Only on KitKat and older is the returned intent passed to
                    // getBitmapFromIntent with the target file. Any failure is logged, and the
                    // path is still used.
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(file, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(imageUri);
                attachment.setAttachmentMime(MimeUtils.getMimeType(imageUri));

                attachment.setAttachmentName(MediaFileHelper.getFileName(imageUri));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                // The video path is resolved from the returned URI, and its MIME type is derived
                // from that path.
                String videopath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + videopath);

                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(videopath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(videopath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videopath));


            }
            // A null MIME type drops the result. An image type is kept when the path is non-empty
            // and is previewed from the file. Any other type must contain image or pdf, ignoring
            // case, and then shows a file icon; application/pdf passes and video/mp4 is dropped.
            if (attachment.getAttachmentMime() != null) {

                if (attachment.getAttachmentMime().contains("image")) {

                    if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {
                        this.attachment = attachment;
                        // Clearing uploadedUrl makes the next submit upload the new file instead
                        // of reusing the earlier upload.
                        uploadedUrl = null;
                        Glide.with(attachmentImageView.getContext())
                                .load("file://" + attachment.getAttachmentPath())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.ic_placeholder)
                                        .error(R.drawable.ic_placeholder))
                                .into(attachmentImageView);
                    }
                } else {
                    if (AppUtils.isNotEmpty(attachment.getAttachmentPath())) {

                        if (AppUtils.isNotEmpty(attachment.getAttachmentMime()) && (attachment.getAttachmentMime().toLowerCase().contains("image") || attachment.getAttachmentMime().toLowerCase().contains("pdf"))) {
                            this.attachment = attachment;
                            uploadedUrl = null;
                            Glide.with(attachmentImageView.getContext())
                                    .load(R.drawable.ic_file)

                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.ic_placeholder)
                                            .error(R.drawable.ic_placeholder))
                                    .into(attachmentImageView);
                        }
                    }
                }
            }
        } else {
            // A cancelled capture still leaves the file that was prepared for the camera, so it is
            // deleted. Only non-OK results reach super.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File capturedFile = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (capturedFile.exists()) {
                        capturedFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Clicks within 750 ms of the last accepted click are dropped. Taps at 0 ms and 300 ms run
     * only the first, and a tap at 800 ms runs again.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastPollTime < 750) {
            DebugLog.logWarning("********** Click Discarded **********");
            return;
        }
        lastPollTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.ll_submit:
                // Without a network, submit stops at this dialog, before any validation or upload.
                if (!NetworkUtils.isNetworkAvailable()) {
                    MessageDialog2 messageDialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("No Internet Connection");
                    messageDialog.setMessage("Please check your connection and try again!");
                    messageDialog.show();
                } else {
                    // Without a fix, submit only asks for permission, runs the settings check and
                    // fetches the last location. The user must tap submit again once a fix has
                    // arrived.
                    if (currentLocation != null) {

                        validateAndSubmit();
                    } else {

                        if (ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
                            ActivityPermissionHelper.requestPermissionsCompat(this, locationPermissions, 1);
                        }
                        checkLocationSettings();
                        fetchLastLocation();

                    }
                }
                break;

            // Cancel and the navigation icon both leave through onBackPressed.
            case R.id.ll_cancel:
                FarmerSurveyFormActivity.this.onBackPressed();
                break;

            case R.id.iv_navigation:
                FarmerSurveyFormActivity.this.onBackPressed();
                break;
            // The date field and its picker layout open the same dialog.
            case R.id.et_dos:
            case R.id.rl_date_picker_dos:
                showSowingDatePicker();
                break;
            case R.id.et_doh:
            case R.id.rl_date_picker_doh:
                showHarvestDatePicker();
                break;

            // Both camera and write storage must be granted. If either is missing, the request
            // under code 103 opens the camera later from onRequestPermissionsResult once both are
            // granted.
            case R.id.iv_bank_attachmment:
                if (attachmentAllowed) {
                    int cameraPermission = ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.CAMERA);
                    int permissionCheck = ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraPermission != PERMISSION_GRANTED || permissionCheck != PERMISSION_GRANTED) {
                        ActivityPermissionHelper.requestPermissionsCompat(this, cameraAndStoragePermissions, 103);
                        return;
                    }

                    try {
                        MediaFileHelper.openCameraFromActivity(FarmerSurveyFormActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.iv_cross_bank_attachmment:
                // Clearing restores the placeholder, hides the button and lets a tap on the image
                // pick again.
                attachment = null;
                attachmentImageView.setImageResource(R.drawable.ic_placeholder);
                removeAttachmentButton.setVisibility(View.GONE);
                attachmentAllowed = true;
                break;
        }
    }


    /**
     * Order matters here: the lists are read before the adapters are built, locationRequest is set
     * before the settings check, locationClient before fetchLastLocation, and locationCallback
     * before onResume asks for updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmer_survey_form_activity);


        // If appData is null or a getter throws, the lists not yet assigned keep their empty
        // defaults, and the matching dropdowns offer no suggestions.
        if (appData != null) {

            try {

                farmLandList = appData.getFarmList();
                cropSeasonList = appData.getCropSeasonList();
                cropList = appData.getCropList();
                varietyList = appData.getVarietyList();
                landTypeList = appData.getLandTypeList();
                soilFertilityList = appData.getSoilFertilityStatusList();
                irrigationList = appData.getIrrigationFacilityList();
                clientDetail = appData.getClientDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        findView(R.id.ll_submit).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        nameView = findView(R.id.tv_name);
        mobileView = findView(R.id.tv_mobile);
        aadhaarView = findView(R.id.tv_aadhaar);
        addressView = findView(R.id.tv_address);


        rootLayout = findView(R.id.root_layout);
        EditTextPlus landAreaEdit = findView(R.id.et_land_area);

        seedEdit = findView(R.id.et_seed);
        sownAreaEdit = findView(R.id.et_sown_area);
        sowingDateEdit = findView(R.id.et_dos);
        harvestDateEdit = findView(R.id.et_doh);
        actualYieldEdit = findView(R.id.et_actual_yield);


        farmLandInput = findView(R.id.at_farm_land);
        cropSeasonInput = findView(R.id.at_crop_season);
        cropInput = findView(R.id.at_crop);

        varietyInput = findView(R.id.at_variety);
        landTypeInput = findView(R.id.at_land_type);
        soilFertilityInput = findView(R.id.at_soil_fertility_status);
        irrigationInput = findView(R.id.at_irrigation_facility);

        farmLandLayout = findView(R.id.til_farm_land);
        TextInputLayoutPlus landAreaLayout = findView(R.id.til_land_area);
        cropSeasonLayout = findView(R.id.til_crop_season);
        cropLayout = findView(R.id.til_crop);

        varietyLayout = findView(R.id.til_variety);
        seedLayout = findView(R.id.til_seed);
        sownAreaLayout = findView(R.id.til_sown_area);
        sowingDateLayout = findView(R.id.til_dos);
        harvestDateLayout = findView(R.id.til_doh);
        landTypeLayout = findView(R.id.til_land_type);
        soilFertilityLayout = findView(R.id.til_soil_fertility_status);
        irrigationLayout = findView(R.id.til_irrigation_facility);
        actualYieldLayout = findView(R.id.til_actual_yield);


        landTypeInput.setTextChangeListener(farmLandLayout);
        seedEdit.setTextChangeListener(seedLayout);
        sownAreaEdit.setTextChangeListener(sownAreaLayout);
        sowingDateEdit.setTextChangeListener(sowingDateLayout);
        harvestDateEdit.setTextChangeListener(harvestDateLayout);

        actualYieldEdit.setTextChangeListener(actualYieldLayout);
        farmLandInput.setTextChangeListener(farmLandLayout);
        cropSeasonInput.setTextChangeListener(cropSeasonLayout);
        cropInput.setTextChangeListener(cropLayout);
        varietyInput.setTextChangeListener(varietyLayout);
        landTypeInput.setTextChangeListener(landTypeLayout);
        soilFertilityInput.setTextChangeListener(soilFertilityLayout);
        irrigationInput.setTextChangeListener(irrigationLayout);


        sowingDatePickerLayout = findView(R.id.rl_date_picker_dos);
        harvestDatePickerLayout = findView(R.id.rl_date_picker_doh);

        sowingDatePickerLayout.setOnClickListener(this);
        harvestDatePickerLayout.setOnClickListener(this);
        sowingDateEdit.setOnClickListener(this);
        harvestDateEdit.setOnClickListener(this);

        attachmentImageView = findView(R.id.iv_bank_attachmment);
        removeAttachmentButton = findView(R.id.iv_cross_bank_attachmment);
        attachmentImageView.setOnClickListener(this);
        removeAttachmentButton.setOnClickListener(this);
        // The calendar starts at the current date and time, so both date dialogs open on today
        // until a date is picked.
        calendar = Calendar.getInstance();
        // A long press offers removal only when an attachment exists; it also blocks tap-to-pick
        // until the button is hidden again.
        attachmentImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (attachment != null) {
                    attachmentAllowed = false;
                    removeAttachmentButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // A long press on the visible remove button hides it without clearing the attachment and
        // allows picking by tap again.
        removeAttachmentButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (removeAttachmentButton.getVisibility() == View.VISIBLE) {
                    removeAttachmentButton.setVisibility(View.GONE);
                    attachmentAllowed = true;
                }
                return true;
            }
        });




        // Each dropdown follows the same pattern: an adapter over the list read above, and an
        // item-tap listener that stores the picked entry. Typing alone never changes a selection.
        farmLandAdapter = new FarmLandAutoCompleteAdapter(farmLandList);
        farmLandInput.setAdapter(farmLandAdapter);
        farmLandInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedFarmLand = farmLandAdapter.getFarmLand(position);
            }
        });


        cropSeasonAdapter = new ClientAutoCompleteAdapter(cropSeasonList);
        cropSeasonInput.setAdapter(cropSeasonAdapter);
        cropSeasonInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCropSeason = cropSeasonAdapter.getClient(position);
            }
        });


        cropAdapter = new ClientAutoCompleteAdapter(cropList);
        cropInput.setAdapter(cropAdapter);
        cropInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCrop = cropAdapter.getClient(position);
            }
        });

        varietyAdapter = new ClientAutoCompleteAdapter(varietyList);
        varietyInput.setAdapter(varietyAdapter);
        varietyInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedVariety = varietyAdapter.getClient(position);
            }
        });

        landTypeAdapter = new ClientAutoCompleteAdapter(landTypeList);
        landTypeInput.setAdapter(landTypeAdapter);
        landTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedLandType = landTypeAdapter.getClient(position);
            }
        });

        soilFertilityAdapter = new ClientAutoCompleteAdapter(soilFertilityList);
        soilFertilityInput.setAdapter(soilFertilityAdapter);
        soilFertilityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedSoilFertility = soilFertilityAdapter.getClient(position);
            }
        });

        irrigationAdapter = new ClientAutoCompleteAdapter(irrigationList);
        irrigationInput.setAdapter(irrigationAdapter);
        irrigationInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedIrrigation = irrigationAdapter.getClient(position);
            }
        });


        // The permission request does not block; its outcome arrives in onRequestPermissionsResult
        // under code 1 while setup continues.
        if (ContextCompat.checkSelfPermission(FarmerSurveyFormActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            ActivityPermissionHelper.requestPermissionsCompat(this, locationPermissions, 1);
        }
        createLocationRequest();
        checkLocationSettings();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        fetchLastLocation();

        // Each batch is walked in order, so currentLocation ends at the last location in the
        // batch. A null result is skipped.
        locationCallback = new LocationCallback() {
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


        // Runs last, after the header views have been found.
        fillClientDetails();
    }

    /**
     * Requested under code 1 from onCreate and from the submit paths when fine location is
     * missing.
     */
    public static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * For code 1 nothing happens once the first result, fine location, is granted. In the denial
     * case each permission is tested with isDeniedForGood, and if any test is true a dialog offers
     * to open the app settings; otherwise nothing shows, and a later submit asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isPermitted = true;
        switch (requestCode) {
            case 1: // Location Required
                if ((grantResults.length > 1 && grantResults[0] == PERMISSION_GRANTED && grantResults[1] == PERMISSION_GRANTED)) {

                } else if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {

                } else {
                    for (String permission : locationPermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            isPermitted = false;
                        }
                    }
                    if (!isPermitted) {

                        MessageDialog2 messageDialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitle("Permissions Denied");
                        messageDialog.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog.setCancelable(true);
                        messageDialog.setNegativeText("Cancel");
                        messageDialog.setPositiveText("Settings");
                        messageDialog.setActionListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.dismiss();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    }
                }
                break;

            case 103: {
                // The camera opens only when the first two results, camera and write storage, are
                // both granted.
                if ((grantResults.length > 1 && grantResults[0] == PERMISSION_GRANTED && grantResults[1] == PERMISSION_GRANTED)) {
                    try {
                        MediaFileHelper.openCameraFromActivity(FarmerSurveyFormActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (grantResults.length > 1 && grantResults[0] == PERMISSION_GRANTED && grantResults[1] == PERMISSION_GRANTED) {

                } else {
                    // The denial dialog shows when any of the three permissions is denied for
                    // good.
                    for (String permission : cameraAndStoragePermissions) {
                        if (ActivityPermissionHelper.isDeniedForGood(this, permission)) {
                            isPermitted = false;
                        }
                    }
                    if (!isPermitted) {


                        MessageDialog2 messageDialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitle("Permissions Denied");
                        messageDialog.setMessage("Grant the required permissions for smooth functioning");
                        messageDialog.setCancelable(true);
                        messageDialog.setNegativeText("Cancel");
                        messageDialog.setPositiveText("Settings");
                        messageDialog.setActionListener(new MessageDialog2.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog2 dialog) {
                                dialog.dismiss();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    }
                }
            } break;
        }
    }



    /**
     * uploadedFileKey is set when an upload starts and is sent as imagePath; originalFileName is
     * set on completion and sent as imageName.
     */
    public String uploadedFileKey = "", originalFileName = "";
    /**
     * Non-null only after a completed upload of the current attachment, and cleared whenever
     * onActivityResult accepts a new one.
     */
    public String uploadedUrl = null;


    /**
     * Uploads the attachment to the PRE_HARVEST bucket with Cognito credentials, showing progress
     * in the loading view. On COMPLETED it records the URL and file name and calls submitSurvey
     * with the same map; on FAILED it shows an error dialog.
     */
    public final void uploadAttachment(Map<String, Object> surveyForm) {
        showLoadingMessage("Uploading document ");

        String filePath = this.attachment.getAttachmentPath().toString().replace("file://", "");

        final File file = new File(filePath);

        String fileExt = MediaFileHelper.getExtension(file.getAbsolutePath());
        DebugLog.logError("extention :  ", fileExt);

        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                this,
                getString(R.string.pool),
                Regions.AP_SOUTH_1);

        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);

        TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();
        transferUtilityBuilder.context((FarmerSurveyFormActivity.this));
        transferUtilityBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        transferUtilityBuilder.s3Client(s3);
        TransferUtility transferUtility = transferUtilityBuilder.build();

        long timeStamp = System.currentTimeMillis();

        // The key joins IMAGE_, the formatted time, an underscore, the 32 hex digits of a UUID
        // with its four hyphens removed, _aadhaar and the extension, so two uploads in the same
        // instant still get different keys.
        uploadedFileKey = "IMAGE_" + DateUtils2.FILE_TIMESTAMP_FORMAT.format(timeStamp) + "_" + UUID.randomUUID().toString().replace("-", "") + "_aadhaar" + fileExt;
        DebugLog.logError("imagename", uploadedFileKey);

        // PublicRead lets the URL built on completion be fetched without credentials.
        transferUtility.upload(
                Constants.PRE_HARVEST,            /*  bucket  name       */
                uploadedFileKey,                   /*  key                */
                file,                          /*  local file object  */
                CannedAccessControlList.PublicRead        /*  canned   ACL       */
        ).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {

                // State is matched by enum name. COMPLETED starts the form post, so the loading
                // view stays up until submitSurvey hides it.
                if (state.name().equals("COMPLETED")) {
                    // The URL uses the virtual-hosted S3 form, bucket.s3.amazonaws.com/key; only
                    // the key and the file name go into the form.
                    uploadedUrl = "https://" + Constants.PRE_HARVEST + ".s3.amazonaws.com/" + uploadedFileKey;
                    DebugLog.logError("tag", uploadedUrl);
                    originalFileName = file.getName();
                    submitSurvey(surveyForm);
                }
                if (state.name().equals("FAILED")) {
                    hideLoading();
                    MessageDialog2 messageDialog = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Failed!");
                    messageDialog.setMessage("Image Upload!");
                    messageDialog.show();

                }

            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                try {
                    DebugLog.logError("bytes current", bytesCurrent + "");
                    DebugLog.logError("bytes total", bytesTotal + "");

                    // Percent is integer arithmetic: 512 of 2048 bytes gives 25. A zero total
                    // throws ArithmeticException, which the catch logs.
                    long percentage = bytesCurrent * 100 / bytesTotal;
                    updateLoadingDetail("uploading " + percentage + "%");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Errors only hide the loading view and log; any dialog comes from the FAILED state.
            @Override
            public void onError(int id, Exception ex) {
                hideLoading();
                DebugLog.logWarning("Error  ", ex + "");
            }

        });

    }

    /**
     * Adds the uploaded key and file name to the map, then posts it as a form to the survey
     * endpoint for the client's master id. Only a parsed response without the error flag leads to
     * the success dialog, whose action closes the activity.
     */
    public final void submitSurvey(Map<String, Object> surveyForm) {

        surveyForm.put("imageName", originalFileName);
        surveyForm.put("imagePath", uploadedFileKey);

        String crfMatserId = String.valueOf(clientDetail.getCrf_master_id());
        // The endpoint path ends with the client's master id, so clientDetail must be non-null
        // here.
        String SURVEY_FARMLAND = Constants.CRF_HOST_URL + "preHarvest/addSurveyDetails/" + crfMatserId;
        showLoading();

        // Every callback branch hides the loading view that uploadAttachment or this method
        // showed.
        ApiClient.getInstance().postForm(SURVEY_FARMLAND, surveyForm, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object response) {
                hideLoading();

                // Only a String response is parsed; any other type just hides the loading view.
                if (response instanceof String) {
                    CrfApiResponse apiResponse = AppUtils.fromJson(response.toString(), CrfApiResponse.class);
                    // A body that does not parse to CrfApiResponse falls to the generic error
                    // dialog below.
                    if (apiResponse != null) {
                        if (apiResponse.isError()) {
                            MessageDialog2 messageDialog = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Failed!");
                            messageDialog.setMessage(apiResponse.getMessage());
                            messageDialog.show();
                        } else {
                            try {


                                MessageDialog2 messageDialog2 = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                messageDialog2.setTitle("Success");
                                messageDialog2.setMessage("Survey Completed");
                                messageDialog2.setActionListener(new MessageDialog2.DialogActionListener() {
                                    @Override
                                    public void onAction(MessageDialog2 dialog) {
                                        finish();
                                    }
                                });
                                // This second setMessage replaces the default text with the
                                // server's message, and a null message shows as the text null
                                // through string concatenation.
                                messageDialog2.setMessage("" + apiResponse.getMessage());
                                messageDialog2.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        MessageDialog2 messageDialog = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Error!");
                        messageDialog.setMessage("Something went wrong");
                        messageDialog.show();
                    }


                }
            }

            // Transport errors show a title only, without the code or message.
            @Override
            public void onError(int code, String message) {
                hideLoading();
                MessageDialog2 messageDialog = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();

            }

            // onFinish also hides the loading view and shows the generic error dialog.
            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 messageDialog = new MessageDialog2(FarmerSurveyFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Something went wrong");
                messageDialog.show();
            }

        }));

    }



    /**
     * Returns the field's full, untrimmed text, or null when the view is null.
     */
    public String getTextValue(EditText view) {
        if (view == null) return null;
        return view.getText().toString();
    }

    /**
     * Empty until onCreate copies the lists from appData; the adapters are built over these lists.
     */
    public ArrayList<FarmLand> farmLandList = new ArrayList<>();
    public ArrayList<Client> cropSeasonList = new ArrayList<>();
    public ArrayList<Client> cropList = new ArrayList<>();
    public ArrayList<Client> varietyList = new ArrayList<>();
    public ArrayList<Client> landTypeList = new ArrayList<>();
    public ArrayList<Client> soilFertilityList = new ArrayList<>();
    public ArrayList<Client> irrigationList = new ArrayList<>();

    /**
     * Each is set only by its dropdown's item tap and stays null until then, which blocks
     * validation.
     */
    public Client selectedCropSeason, selectedCrop, selectedVariety, selectedLandType, selectedSoilFertility;
    /**
     * ISO-formatted text set by the date pickers and sent in the form; each stays null until its
     * date is picked.
     */
    public String harvestDate, sowingDate;


}
