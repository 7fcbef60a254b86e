/*
 * Runs a sign-in camera screen: the user picks a warehouse from an autocomplete list, takes a
 * photo, and gets back a location-stamped image. A fused location client keeps updating the shared
 * latitude and longitude fields, and a camera preview runs between onResume and onPause. On
 * capture, pictureCallback writes the raw JPEG, rotates it and draws the coordinates, time and
 * warehouse ID onto it. It then saves that stamped copy and builds signInModel. Submit returns
 * that model to the caller, so the sequence is: select warehouse, obtain a location, capture, then
 * submit.
 */
package com.dorralix.starnova.activity;

import unnamed.WarehouseNameAdapter;
import androidx.core.content.ContextCompat;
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
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.VisitedWarehouseSignInModel;
import com.dorralix.starnova.model.WareHouse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.MessageDialog2;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The Activity's click handling is routed through BaseActivity2, since the views here register
 * this Activity itself as their click listener.
 */
public class CustumCameraForSignInActivity extends BaseActivity2 {

	public Camera mCamera;
	public CameraPreview mPreview;
	/**
	 * Set by openCamera and read by pictureCallback to choose a 270 or 90 degree rotation.
	 */
	public boolean isUsingFrontCamera = false;
	public ImageView captureButton;
	public AutoCompleteTextViewPlus warehouseInput;
	public ArrayList<WareHouse> warehouses;
	public WareHouse selectedWarehouse;
	public LinearLayout headerLayout, cameraPreviewLayout;
	public ImageView cancelButton, cameraPreviewImage ;
	public ImageView submitButton ;
	public WarehouseNameAdapter warehouseAdapter;
	public RelativeLayout  selectWarehouseLayout;
	public ImageView navigationButton ;
	/**
	 * Stays null until a capture has been processed, and onClick only submits once it exists.
	 */
	public VisitedWarehouseSignInModel signInModel;
    public  Attachment attachment ;

    public LocationRequest locationRequest = null;
    /**
     * Both start at 0.0, so an overlay drawn before any fix arrives shows 0.0 for each.
     */
    public double latitude = 0.0, longitude= 0.0;
    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    public Location lastLocation;


    /**
     * Asks whether device settings meet the request. A resolvable failure opens the system dialog;
     * other failures are ignored.
     */
    public final void checkLocationSettings() {
        // Reuses the locationRequest built by configureLocationRequest, so it must run after that
        // method or the request added here is null.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this)
                        .checkLocationSettings(builder.build());

        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                // All location settings are satisfied.
            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(CustumCameraForSignInActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    public void configureLocationRequest() {
        // Asks for updates every 10 seconds, accepting them as often as every 5 seconds when
        // another client already triggers them, at high accuracy. The same settings check as
        // checkLocationSettings follows, so onCreate runs that check twice.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this)
                        .checkLocationSettings(builder.build());

        result.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                // All location settings are satisfied.
            }
        });

        result.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(CustumCameraForSignInActivity.this, Constants.REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_sign_in_activity);
		
		findView(R.id.root_layout);
		try{
			// A missing extra yields null, and any exception is only logged; either way warehouses
			// stays null and the adapter is built with it.
			warehouses = getIntent().getParcelableArrayListExtra("warehouses");
		}catch (Exception e){
			e.printStackTrace();
		}

		navigationButton = (ImageView) findView(R.id.iv_navigation);
		navigationButton.setOnClickListener(this);
		captureButton = (ImageView) findView(R.id.iv_capture);
		headerLayout = (LinearLayout) findView(R.id.ll_header);
		selectWarehouseLayout = (RelativeLayout) findView(R.id.rl_select_warehouse);
		cameraPreviewImage = (ImageView) findView(R.id.iv_camera_preview);
		cameraPreviewLayout = (LinearLayout) findView(R.id.ll_camera_preview);
		cancelButton = (ImageView) findView(R.id.iv_cancel);
		warehouseInput = (AutoCompleteTextViewPlus) findView(R.id.at_warehouse);
		submitButton = (ImageView) findView(R.id.iv_submit);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		captureButton.setOnClickListener(this);

		warehouseAdapter = new WarehouseNameAdapter(warehouses);
		warehouseInput.setAdapter(warehouseAdapter);

		warehouseInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Maps the clicked position straight into the warehouses list; this selection is
				// what every capture and the overlay require.
				selectedWarehouse = warehouses.get(position);
			}
		});


        configureLocationRequest();
        checkLocationSettings();

        // Created here, before onResume, because startLocationUpdates and onPause both use this
        // client.
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each batch overwrites the shared coordinates in turn, so the last location in
                // the list wins.
                for (Location location : locationResult.getLocations()) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            };
        };
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, which stops the updates and tears down the preview, so each resume
        // reopens the camera and restarts updates.
        startLocationUpdates();
        startCameraPreview();
    }

	@Override
	public void onPause() {
		super.onPause();
		// Stops feeding latitude and longitude while paused; onResume registers the same callback
		// again.
		locationClient.removeLocationUpdates(locationCallback);
		if (mPreview != null) {
			// The preview owns the camera: this releases it unless its surface already did (a
			// capture hides the preview), so mCamera is never released twice.
			mPreview.surfaceDestroyed(mPreview.getHolder());
			FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
			preview.removeView(mPreview);
			mPreview = null;
		}
		// Cleared so a click while paused or before the next resume finds no camera and skips
		// takePicture.
		mCamera = null;
	}
	
	public final void startCameraPreview(){
		// With no camera feature, or when openCamera returns null, no preview is added and mCamera
		// stays null, so capture clicks do nothing.
		if (hasCameraFeature(this)) {
			// Open a camera instance, preferring the front-facing one.
			mCamera = openCamera();
			if (mCamera != null) {
				// Create the preview view and add it to the preview container.
				mPreview = new CameraPreview(this, mCamera);
				FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
				preview.addView(mPreview);
				mCamera.startPreview();
			}
		}
	}
	
	/*********************Location Monitoring******************************************/
	
    /** True when neither fine nor coarse location is granted; either one is enough. */
    private boolean lacksLocationPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&  ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the last known location once. If that location is non-null and a warehouse is chosen,
     * it takes the picture at once, so the first capture press can still produce a photo. If the
     * location is null, nothing happens and the next press tries again.
     */
    @SuppressLint("MissingPermission")
    public final void fetchLastLocation(){
        if (lacksLocationPermission()) {
            return;
        }
        locationClient.getLastLocation().addOnSuccessListener(this ,new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if(location != null){
                    lastLocation = location;
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Reached when a location arrived but no warehouse is selected; the error
                    // dialog replaces the capture.
                    if(selectedWarehouse == null ){
                        MessageDialog2 messageDialog2 = new MessageDialog2(CustumCameraForSignInActivity.this , SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setHeaderText("Select warehouse your warehouse");
                        messageDialog2.show();
                        return;
                    }

                    if (mCamera != null) {
                        try {
                            mCamera.takePicture(null, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    public final void startLocationUpdates(){
        if (lacksLocationPermission()) {
            return;
        }
        // A null looper makes the callback run on the calling thread's looper, here the main
        // thread, which matches how onCreate's callback writes the coordinate fields.
        locationClient.requestLocationUpdates(locationRequest , locationCallback , null);
    }
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_navigation:
			finish();
			break;
		case R.id.iv_submit:
			// Before any successful capture the submit button does nothing; after one, the model
			// is returned under "warehouse_data" with RESULT_OK.
			if(signInModel != null){
				 Intent data = new Intent();
				 data.putExtra("warehouse_data", signInModel);
				 setResult(RESULT_OK, data);
				 finish();
			}
			break;
		case R.id.iv_cancel:
			// Finishing without setResult leaves the caller with the default cancelled result, the
			// same as the navigation button.
			finish();
			break;
		case R.id.iv_capture:
            // The first press only triggers fetchLastLocation; later presses skip it and use the
            // coordinates kept current by the location updates.
            if(lastLocation ==  null){
                fetchLastLocation();
                return;
            }

            if(selectedWarehouse == null){
                MessageDialog2 messageDialog2 = new MessageDialog2(CustumCameraForSignInActivity.this , SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessageText("Please select your warehouse");
                messageDialog2.show();
                return;
            }
			
			if (mCamera != null) {
				try {
					mCamera.takePicture(null, null, pictureCallback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	
	/** Check if this device has a camera */
	public final boolean hasCameraFeature(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/** A safe way to get an instance of the Camera object. */
	public Camera openCamera() {
		Camera camera = null;
		// Any failure here is swallowed, so camera can come back null, or open with its parameters
		// unchanged.
		try {
			CameraInfo info = new CameraInfo();
			// Every index is scanned, so a front-facing camera is chosen whenever one exists; only
			// when none is found does the default Camera.open() run.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					camera = Camera.open(i);
					isUsingFrontCamera = true;
				}
			}
			if (camera == null) {
				camera = Camera.open(); // attempt to get a Camera instance
				isUsingFrontCamera = false;
			}

			Camera.Parameters parameters = camera.getParameters();
			parameters.setJpegQuality(80);
			parameters.setPictureFormat(ImageFormat.JPEG);
			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			// Keeps the size with the greatest width, the first one on ties. For example, sizes
			// 640x480, 1920x1080 and 1280x720 give 1920x1080.
			Camera.Size selectedSize = sizes.get(0);
			for (int i = 0; i < sizes.size(); i++) {
				if (sizes.get(i).width > selectedSize.width) {
					selectedSize = sizes.get(i);
				}
			}

			parameters.setPictureSize(selectedSize.width, selectedSize.height);
			camera.setParameters(parameters);
		} catch (Exception e) {

		}
		return camera; // returns null if camera is unavailable
	}
	
	
	public PictureCallback pictureCallback = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Hides navigation, so after a capture the screen can only be left through submit or
			// cancel.
			navigationButton.setVisibility(View.GONE);
			// Type 1 is the only type that yields a file. Names have one-second resolution, so two
			// captures within the same second share one file name.
			File pictureFile = createTimestampFile(1);
			
			
			try {
				FileOutputStream fos = new FileOutputStream(pictureFile);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			// Switches the layout from capture mode to review mode before the image work starts.
			selectWarehouseLayout.setVisibility(View.GONE);
			captureButton.setVisibility(View.GONE);
			cameraPreviewLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			
			
			int len = (data!=null)? data.length:0;

			// create bitmap from the captured data
			Bitmap color_bitmap = BitmapFactory.decodeByteArray(data, 0, len);

			int width = color_bitmap.getWidth();
			int height = color_bitmap.getHeight();

			// Rotates the sensor image upright: 270 degrees for the front camera and 90 for the
			// back. For example, a 4000x3000 JPEG becomes a 3000x4000 bitmap.
			Matrix matrix = new Matrix();
			if(isUsingFrontCamera){
				matrix.postRotate(270);
			}else{
				matrix.postRotate(90);
			}
			Bitmap rotatedBitmap = Bitmap.createBitmap(color_bitmap, 0, 0, width, height, matrix, true);
			Bitmap bitmapMonochrome = drawInfoOverlay(rotatedBitmap);


			
			File file = null;
			try {
				// Only the stamped bitmap is attached to the model; the raw file written above is
				// separate.
				file = saveBitmapToTempFile(bitmapMonochrome, "mypic");
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (file == null) {
				return;
			}
			
			signInModel = new VisitedWarehouseSignInModel();
			attachment  = new Attachment();
			// The attachment always gets ID 1 and the temp file's path.
			attachment.setAttachmentId(1L);
			attachment.setAttachmentPath(file.getPath());

			signInModel.setAttachment(attachment);
			// The current coordinates are written into the selected warehouse object itself, so a
			// later capture overwrites them on the same instance.
			selectedWarehouse.setUser_lat(latitude);
			selectedWarehouse.setUser_lng(longitude);
			signInModel.setWareHouse(selectedWarehouse);

			
			cameraPreviewImage.setImageBitmap(bitmapMonochrome);
			
		}
	};
	
	public final File createTimestampFile(int type) {
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		if (type == 1) {
			mediaFile = new File(Environment.getExternalStorageDirectory() + File.separator + timeStamp + ".jpg");
		} else {
			return null;
		}
		return mediaFile;
	}
	
	public Bitmap drawInfoOverlay(Bitmap sourceBitmap) {
		Bitmap.Config config = sourceBitmap.getConfig();
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}

		// Draws on a fresh mutable copy, because a rotated bitmap from createBitmap is not
		// guaranteed to be mutable.
		Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), config);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(sourceBitmap, 0, 0, null);

		// The date string uses the format from DateUtils2 at the moment of drawing, not the moment
		// of capture.
		String gmtDateTime = DateUtils2.DATE_TIME_12H_FORMAT.format(new Date(System.currentTimeMillis()));

		String latString = "Lat : "+latitude;
		String longString = "Long : "+longitude;
		String dateString = "Date : "+gmtDateTime;

		String warehouseIdString = "Warehouse ID : "+selectedWarehouse.getWh_pid();

			// A warehouse named "None" shows "None" as its ID in place of its numeric ID.
			if(selectedWarehouse.getWarehouseName().equals("None")){
				warehouseIdString = "Warehouse ID : None";
			}

		TextPaint paintLat = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paintLat.setTextSize(100);

		paintLat.setStyle(Paint.Style.FILL);
		paintLat.setStrokeWidth(6);
		paintLat.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		int textPadding = 40;
		paintLat.setColor(getResources().getColor(R.color.black_semi_transparent));
		// Draws a semi-transparent band from y=140 to y=540 across the full width. The four text
		// baselines at 220, 320, 420 and 520 are 100 apart to match the 100-pixel text size, so
		// all four lines fit inside the band.
		canvas.drawRect(0, 140, sourceBitmap.getWidth(), 540, paintLat);

		paintLat.setColor(Color.WHITE);
		canvas.drawText(latString, textPadding, 220, paintLat);
		canvas.drawText(longString, textPadding, 320, paintLat);

		canvas.drawText(dateString, textPadding, 420, paintLat);
		canvas.drawText(warehouseIdString, textPadding, 520, paintLat);

		return result;
	}

	public final File saveBitmapToTempFile(Bitmap bitmap, String name) throws IOException {

		// Creates a uniquely named file such as mypic followed by random digits and .jpg in
		// external storage; a failure here throws to the caller.
		File file = File.createTempFile(name,".jpg", Environment.getExternalStorageDirectory());


		try{
			//write the bytes in file
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// Quality 100 re-encodes the stamped image at maximum JPEG quality. A write
				// failure is only logged, so the file is still returned and may be empty or
				// partial.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e){
			e.printStackTrace();
		}

		return file;

	}
}
