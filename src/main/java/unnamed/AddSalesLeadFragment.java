/*
 * Screen for adding a sales lead: it shows a header title and today's date, and lets the user
 * attach media through a bottom sheet. onViewCreated registers this fragment as the click listener
 * for the navigation and attachment icons, and the attachment icon opens imagePicker, whose
 * choices start camera, gallery, document or video requests. Each request code comes back to
 * onActivityResult, which acts only on RESULT_OK. There a picked image goes on to a square crop,
 * and other results have a file path looked up and logged, with getPathFromUri doing the lookup
 * for videos.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.imagecropper.CropImage;
import com.dorralix.starnova.imagecropper.CropImageView;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;

public class AddSalesLeadFragment extends BaseTicketFragment {

    /**
     * Date label found in onViewCreated; it is null until then and afterwards shows today's date
     * in upper case.
     */
    public TextView dateView;
    /**
     * Each picker option starts its own request, and their results come back in onActivityResult.
     */
    public MediaOptionsBottomSheet imagePicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {
            switch (id) {
                case R.id.ll_camera:
                    try {
                        // If opening the camera throws, the trace is printed and no CAMERA_REQUEST
                        // result will arrive.
                        MediaFileHelper.openCamera( AddSalesLeadFragment.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_gallery:
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // gallery picker request
                    AddSalesLeadFragment.this.startActivityForResult(pickPhoto, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_document:
                    AddSalesLeadFragment.this.openFilePicker("*/*");
                    break;
                case R.id.ll_video:
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // video picker request
                    AddSalesLeadFragment.this.startActivityForResult(Intent.createChooser(intent,"Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
            }
        }
    });

    /**
     * Always attaches a Bundle, even an empty one, because onCreate uses getArguments() without a
     * null check; a fragment built with the bare constructor would fail there.
     */
    public static AddSalesLeadFragment newInstance() {
        Bundle args = new Bundle();
        AddSalesLeadFragment fragment = new AddSalesLeadFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sales_lead, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        bundle.getParcelableArrayList("sales_leads");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception while finding or setting the header, such as a missing view or a view of
        // another type, is printed and the title stays as it was.
        try {
            ((TextViewPlus) findViewById(R.id.tv_header_title)).setText("Add SalesLead");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.iv_navigation:
                // Back navigation is handed to the host activity, so its own back handling decides
                // what closes.
                getActivity().onBackPressed();
                break;

            case R.id.iv_attachment:
                imagePicker.showDialog(getFragmentManager(), imagePicker.getTag());
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both icons report to onClick; without these calls, taps on back and attachment do
        // nothing.
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.iv_attachment).setOnClickListener(this);

        dateView = (TextView) findViewById(R.id.tv_date);
        String date = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateView.setText(date.toUpperCase());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are dropped without any handling.
        if(resultCode == Activity.RESULT_OK) {
            // crop result
            if(requestCode == 203) {

                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                result.getUri();
            }

            // picked image to crop
            if (requestCode == 200) {

                Uri uri = CropImage.getPickImageResultUri(getActivity(), intent);

                CropImage.ActivityBuilder cropBuilder = CropImage.activity(uri);
                cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
                cropBuilder.setFixAspectRatio(true);
                // With the aspect ratio fixed, 8:8 is a 1:1 square crop window.
                cropBuilder.setAspectRatio(8,8);
                cropBuilder.setMultiTouchEnabled(true);
                cropBuilder.setAutoZoomEnabled(true);
                cropBuilder.setAllowRotation(true);
                cropBuilder.setCropShape(CropImageView.CropShape.RECTANGLE);
                cropBuilder.start(getActivity());
            }

            // The two checks above are separate ifs; from here at most one branch of the chain
            // runs, for the gallery, camera or video request code.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && intent != null) {

                Uri selectedImage = intent.getData();
                // Only the DATA column is requested; with no cursor or no rows nothing is logged,
                // and a cursor that was opened is closed either way.
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null);
                if(cursor!=null && cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndex(filePath[0]);

                    String picturePath = cursor.getString(columnIndex);

                    DebugLog.logWarning("Image Path " + picturePath);
                }
                if (cursor != null) {
                    cursor.close();
                }

            } else if (requestCode == Constants.CAMERA_REQUEST) {

                // The capture is read from a fixed path instead of the result intent's data.
                String fullPath = Constants.CAPTURED_IMAGE_PATH;

                DebugLog.logWarning(fullPath);

                try{
                    File file  = new File(fullPath);
                    // The file goes to getBitmapFromIntent only at API level KITKAT or lower; on
                    // newer releases this branch only logs the path.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                        MediaFileHelper.getBitmapFromIntent(file,intent);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO){

                Uri videoUri = intent.getData();
                String path = videoUri.getPath();

                // getPathFromUri may return null, in which case the log reads "Video Path null".
                DebugLog.logWarning("Video Path " + getPathFromUri(videoUri));
            }
        }
    }

    /**
     * Reads the media DATA column of the first row. Returns null when the query gives no cursor
     * or when the column is absent.
     */
    public String getPathFromUri(Uri contentUri) {
        String res = null;
        // Images.Media.DATA is the DATA column shared by MediaStore media, so this projection also
        // serves the video URIs from onActivityResult.
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        if(cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) {
                cursor.moveToFirst();
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }
}
