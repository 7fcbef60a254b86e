/*
 * Drives one step of an audit questionnaire. It shows a question, collects a yes, no or
 * not-applicable answer, and for "no" requires a server-supplied description whose blanks the user
 * must fill in. For the last question it also needs at least one photo, document or video, so that
 * step adds an upload stage. Picked and captured images are rotated by their EXIF orientation,
 * stamped with latitude, longitude and the current time, and re-saved before they join the
 * attachments list, which always ends with an "add" placeholder item. On Next, files at the head
 * of that list are uploaded to S3 one by one through UploadListener, each public URL is collected,
 * and then the answer is sent to the server.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.audit.AuditQuestionsActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.AuditDescriptionModel;
import com.dorralix.starnova.model.AuditDescriptionResponse;
import com.dorralix.starnova.model.AuditQuestionsModel;
import com.dorralix.starnova.model.AuditQuestionsResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.FillInBlanksEditText;
import com.dorralix.starnova.views.SegmentedGroup;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class AuditActionFragment extends FilePickerFragment implements AttachmentAdapter.AttachmentListener {
    // camera and storage permissions
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Stays 0 until a radio button is checked; the group listener sets 1 for yes, 2 for no and 3
     * for not applicable, and submitAnswer sends it as action_status.
     */
    public int answerOption;

    public TextViewPlus questionText,questionHeading;
    public AutoCompleteTextViewPlus answerAutoComplete;
    public FillInBlanksEditText answerEditText;
    public TextViewPlus questionNo;
    public SegmentedGroup auditGroup;
    public LinearLayout descriptionLayout;
    public LinearLayout cancelButton, nextButton,documentLayout;

    public DescriptionAdapter descriptionAdapter;
    public ArrayList<AuditDescriptionModel> descriptions = new ArrayList<>();
    public AuditDescriptionModel selectedDescription;
    /**
     * Read from the "last_item" argument. It decides whether the document area is shown, whether
     * onClick demands an attachment, and whether submitAnswer includes img_path.
     */
    public boolean lastItem = false;
    public BaseActivity2 hostActivity;
    public AuditQuestionsModel question;

    /**
     * Set by uploadToS3 on each upload and read by UploadListener when that upload completes, so
     * the URL it builds is correct only because uploads run one after another.
     */
    public String  imageName;

    public String imageUrl = null;
    public RecyclerView attachmentsRecycler;
    /**
     * After onViewCreated, the last entry is the placeholder "add" item; real files are inserted
     * at index 0, so the placeholder stays at the end.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Public URLs of uploaded files, filled in by UploadListener and sent as img_path for the last
     * question.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public AttachmentAdapter attachmentAdapter;
    private static final int PERMISSION_REQUEST_CODE = 103;

    /**
     * Shown only when camera and write permissions are held. Each option starts an activity whose
     * result comes back to onActivityResult under its own request code: camera capture, an
     * image-only file picker, the gallery picker, or a video chooser.
     */
    public MediaOptionsBottomSheet permissionHelper = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int optionId) {
            switch (optionId) {
                case R.id.ll_camera:
                    try {
                        MediaFileHelper.openCameraFromActivity(getHostActivity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_document:
                    final String[] mimeTypes = {"image/*"};
                    openFilePicker(mimeTypes);
                    break;
                case R.id.ll_gallery:
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_video:
                    Intent videoIntent = new Intent();
                    videoIntent.setType("video/*");
                    videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;
            }
        }
    });




    /**
     * Falls back to a new View when nothing has focus, so getWindowToken is never called on null.
     */
    public final void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(getContext());
        }
        try {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The question header is filled only when arguments supplied a question, and the attachment
     * area is visible only for the last question.
     */
    public final void bindQuestion(){
        if (question != null) {
            questionNo.setText(String.valueOf(question.getQ_id()));
            questionText.setText(question.getQuery());
            questionHeading.setText(question.getWarehouse_name());
        }
        if(lastItem){
            documentLayout.setVisibility(View.VISIBLE);
        }
        else {
            documentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the "no" descriptions for one question, for example q_id 12 gives
     * auditAction.php?ques_id=12 under the host URL. A null parse or null data shows an error
     * dialog, while a response flagged as an error changes nothing on screen.
     */
    public final void loadDescriptions(int q_id){
        String url = Constants.HOST_URL_HTTP + "auditAction.php?ques_id="+q_id;
        showHostLoading();
        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideHostLoading();
                if (result instanceof String) {
                    AuditDescriptionResponse response = AppUtils.fromJson(result.toString(), AuditDescriptionResponse.class);
                    if (response == null) {
                        MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitleText("Something went wrong");
                        messageDialog.show();
                        return;
                    }
                    if (!response.isError()) {
                        if (response.getData() != null) {
                            // The list is cleared and refilled rather than replaced because
                            // DescriptionAdapter was built on this same list instance in
                            // onViewCreated.
                            getDescriptions().clear();
                            getDescriptions().addAll(response.getData());
                            getDescriptionAdapter().notifyDataSetChanged();
                            getDescriptionLayout().setVisibility(View.VISIBLE);
                        } else {
                            MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitleText("Something went wrong");
                            messageDialog.show();
                        }
                    }
                }
            }
            @Override
            public void onError(int statusCode, String errorMessage) {
                hideHostLoading();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText("Something went wrong");
                messageDialog.show();
            }
            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText("Something went wrong");
                messageDialog.show();
            }

        });
        ApiClient.getInstance().optionsSecure(url, apiRequest);
    }

    /**
     * Cancel finishes the host activity. Next checks its rules in order: an option must be chosen;
     * for "no", a description must be picked and its text must have no "_____" left; for the last
     * question, an attachment must exist. It then submits directly or starts the upload loop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                if (hostActivity != null)
                    hostActivity.finish();
                break;
            case R.id.ll_next:
                String description = "";
                if(answerOption == 0){
                    showMessage("Please Choose One Option");
                    shakeHostRootLayout();
                    return;
                }
                if (answerOption == 2) {
                    if(getSelectedDescription() == null){
                        showMessage("Please Select Description");
                        shakeHostRootLayout();
                        return;
                    }
                    description = String.valueOf(answerEditText.getText());
                    // A blank is the literal "_____" run that the chosen description text carries,
                    // and the user must overwrite every one before moving on.
                    if (description != null && !description.equals("") && description .contains("_____")){
                        showMessage("Please fill all the blanks");
                        shakeHostRootLayout();
                        return;
                    }
                }
                if(lastItem){
                    if(imageUrls.size() == 0){
                        // A size of 1 means only the placeholder is present, so with no URLs
                        // already collected there is nothing to upload.
                        if(attachments == null || attachments.size() == 1){
                            showMessage("Please attach document");
                            shakeHostRootLayout();
                            return;
                        }
                    }
                    // Example: with two chosen images the list holds three items, so upload
                    // starts; UploadListener removes each uploaded item until the size drops to 1,
                    // then submits with both URLs.
                    if(attachments.size() == 1){//only the add item is left, all images are already uploaded to S3
                        submitAnswer(description);
                    }else {//upload new image in S3 and continue the submit flow
                        uploadAttachment(description);
                    }
                }else{
                    submitAnswer(description);
                }
                break;
        }
    }

    public final void uploadAttachment(String description) {
        try {

            String path = new String(attachments.get(0).getAttachmentPath());
            path = path.replace("file://", "");
            File  file = new File(path);

            if (file.exists()) {
                uploadToS3(description, file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The index is not used; any tap on the grid opens the media options. If camera or write
     * permission is missing, all three permissions are requested and the sheet opens later from
     * onRequestPermissionsResult.
     */
    @Override
    public void onAttachmentClicked(int index) {

        int cameraPermission = ContextCompat.checkSelfPermission(hostActivity,Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                writePermission == PackageManager.PERMISSION_GRANTED) {
            permissionHelper.showDialog(getChildFragmentManager(), permissionHelper.getTag());
        } else {
            requestPermissions(REQUIRED_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * The keys must match newInstance. If there are no arguments, the exception is logged and
     * question stays null and lastItem false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            question = getArguments().getParcelable("data");
            lastItem = getArguments().getBoolean("last_item");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes the host activity is a BaseActivity2; the message is attached to this fragment's
     * view.
     */
    public void showMessage(String message) {
        ((BaseActivity2)getActivity()).showMessage(getView(), message);
    }

    /**
     * The retry button label comes from R.string.dlg_retry, and the listener runs when it is
     * pressed.
     */
    public void showRetryDialog(String message,View.OnClickListener retryClickListener) {
        ((BaseActivity2)getActivity()).showMessage(getView(), R.string.dlg_retry, message, retryClickListener);
    }



    /**
     * Reads the whole file into a buffer sized by file.length(), decodes it, applies the EXIF
     * rotation, then the overlay is drawn and the image written to the app folder. EXIF is read
     * from the original path, so the rotation reflects the source file. The returned File names
     * the new copy, not the source.
     */
    public File processImage(Attachment attachment) {

        String path = attachment.getAttachmentPath().toString();
        path = path.replace("file://", "");
        File  file = new File(path);
        FileInputStream fis = null;
        byte[] bytes = new byte[(int) file.length()];
        try {
            fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            bis.read(bytes, 0, bytes.length);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap myBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Bitmap drawOverLayBitmap = null;
        try {
            drawOverLayBitmap = rotateImageIfNeeded(myBitmap,path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(drawOverLayBitmap != null){
            drawOverLayBitmap = drawTimestampOverlay(drawOverLayBitmap);
        }

        return saveBitmap(drawOverLayBitmap, path);

    }

    /**
     * rotate source Bitmap with rotationDegrees
     */
    public static Bitmap rotateBitmap(Bitmap source, float rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes a quality-100 JPEG into the hidden ".FieldAudit" folder on external storage and keeps
     * the source file name, so two sources with the same name overwrite each other. The File is
     * returned even when writing throws; onActivityResult checks exists() before using it.
     */
    public final File saveBitmap(Bitmap bitmap, String path) {

        File sourceImage = new File(path);

            File myDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/.FieldAudit");

            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir + File.separator + sourceImage.getName());
            try (OutputStream os = new FileOutputStream(file)) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        return file;
    }

    /**
     * Draws the source into a new bitmap of the same size, so the result can be drawn on. Over it
     * goes a semi-transparent band across the full width from y=100 to y=450, then three white
     * 60-pixel lines at x=40 with baselines at 200, 300 and 400: latitude, longitude and the
     * 12-hour date and time.
     */
    public Bitmap drawTimestampOverlay(Bitmap drawTimeOnBitmap) {

        Bitmap originalBitmap = null;

        try {

            Bitmap.Config bitmapConfig   = drawTimeOnBitmap.getConfig();

            // When the source reports no config, ARGB_8888 is used so createBitmap still gets a
            // valid format.
            if(bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            originalBitmap = drawTimeOnBitmap.createBitmap(drawTimeOnBitmap.getWidth(), drawTimeOnBitmap.getHeight(), bitmapConfig);
            Canvas       canvas            = new Canvas(originalBitmap);

            canvas.drawBitmap(drawTimeOnBitmap, 0, 0, null);

            Date date = new Date(System.currentTimeMillis());
            String dateDisplay = DateUtils2.DATE_TIME_12H_FORMAT.format(date);

            String strLatitude = "Lat : "+question.getLattitute();

            String strLongitude = "Lng : "+question.getLongitute();

            String strDate = "Date : "+dateDisplay;





            TextPaint         tp  = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setTextSize(60f);
            tp.setStyle(Paint.Style.FILL);
            tp.setStrokeWidth(6);
            tp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            tp.setColor(getResources().getColor(R.color.black_semi_transparent));
            // The band size and text positions are fixed pixel values, so they cover more of a
            // small image than of a large one.
            float height = 450;

            float width = drawTimeOnBitmap.getWidth();
            canvas.drawRect(0,100, width, height,tp);
            tp.setColor(android.graphics.Color.WHITE);


            float x = 40, y = 200, padding =100;

            canvas.drawText(strLatitude,x, y, tp);
            canvas.drawText(strLongitude,x, y + padding, tp);
            canvas.drawText(strDate,x, y + padding *2, tp);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return originalBitmap;
    }

    /**
     * rotate the image if its exif orientation requires it
     */
    public static Bitmap rotateImageIfNeeded(Bitmap img, String selectedImage) throws IOException {

        ExifInterface ei = new ExifInterface(selectedImage);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        Bitmap rotatedImage;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedImage = rotateBitmap(img, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedImage = rotateBitmap(img, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedImage = rotateBitmap(img, 270);
                break;
            default:
                rotatedImage = img;
        }

        return rotatedImage;
    }



    /**
     * The "data" and "last_item" keys are the ones onCreate reads back.
     */
    public static AuditActionFragment newInstance(AuditQuestionsModel data, boolean isLast) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putBoolean("last_item",isLast);
        AuditActionFragment auditActionFragment = new AuditActionFragment();
        auditActionFragment.setArguments(bundle);
        return auditActionFragment;
    }

    /**
     * Builds the answer map. img_path is added only for the last question, and q_d_id with the
     * edited description text only for option 2, where onClick has already ensured
     * selectedDescription is set. On a success response not flagged as an error, the host moves to
     * the next question or finishes. A response that fails to parse is ignored silently.
     */
    public final void submitAnswer(String description) {
        showHostLoading();
        String url = Constants.HOST_URL_HTTP +"auditAction.php";
        HashMap<String, Object> answerMap = new HashMap<>();
        if(lastItem){
            answerMap.put("img_path", imageUrls);
        }
        answerMap.put("action_status", String.valueOf(answerOption));
        answerMap.put("type_id", 3);
        answerMap.put("action_id", question.getAction_id());
        answerMap.put("fk_audit_id", question.getFk_audit_id());
        answerMap.put("fk_assigned_to", question.getOperation_emp_id());
        answerMap.put("fk_q_id", question.getQ_id());
        answerMap.put("fk_wh_pid", question.getWh_pid());
        answerMap.put("start_date", question.getStart_date());
        answerMap.put("end_date", question.getEnd_date());
        answerMap.put("fk_supervisor_id", question.getFk_supervisor_id());
        if (answerOption == 2) {
            answerMap.put("q_d_id", selectedDescription.getQ_d_id());
            answerMap.put("description_text_mobile", description);
        }

        ApiRequest apiRequest = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                hideHostLoading();
                if (result instanceof String) {
                    AuditQuestionsResponse auditQuestionsResponse = AppUtils.fromJson(result.toString(), AuditQuestionsResponse.class);
                    if (auditQuestionsResponse == null) {
                        return;
                    }
                    if (!auditQuestionsResponse.isError()) {
                        if(getHostActivity()!=null){
                            ((AuditQuestionsActivity) getHostActivity()).advanceOrComplete();
                        }
                    }
                }
            }
            @Override
            public void onError(int statusCode, String errorMessage) {
                hideHostLoading();
                MessageDialog messageDialog = new MessageDialog(ActivityTracker.getInstance().getCurrentActivity(),
                        SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText("Error!");
                messageDialog.setContentText("Something went wrong!");
                messageDialog.show();
            }
            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog messageDialog = new MessageDialog(ActivityTracker.getInstance().getCurrentActivity(),
                        SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText("Error!");
                messageDialog.setContentText("Request time out!");
                messageDialog.show();
            }
        });
        // The map is sent with the secure PUT helper; the response comes back to the callback
        // above.
        ApiClient.getInstance().putSecure(url, answerMap, apiRequest);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audit_fragment, container, false);
    }

    /**
     * Views must be found here, before bindQuestion runs at the end. This is also where the
     * placeholder is added to attachments, which the upload logic relies on being the last item.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        answerEditText = (FillInBlanksEditText) findView(R.id.et_answer);
        questionHeading = (TextViewPlus) findView(R.id.tv_question_heading);
        questionNo = (TextViewPlus) findView(R.id.tv_question_no);
        questionText = (TextViewPlus) findView(R.id.tv_question);
        answerAutoComplete = (AutoCompleteTextViewPlus) findView(R.id.at_answer);
        cancelButton = (LinearLayout) findView(R.id.ll_cancel);
        nextButton = (LinearLayout) findView(R.id.ll_next);
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        documentLayout = (LinearLayout) findView(R.id.ll_document);
        attachmentsRecycler = (RecyclerView) findView(R.id.rv_multiple_attachments);
        //creating add attachment item
        Attachment addItem = new Attachment();
        addItem.setAddImage(true);
        attachments.add(addItem);
        // Five attachment tiles per row; the 500 ms animators make inserts at index 0 and removals
        // visible.
        attachmentsRecycler.setLayoutManager(new GridLayoutManager(hostActivity, 5));
        attachmentAdapter = new AttachmentAdapter(attachments, this);
        DefaultItemAnimator animatedItemAnimator = new DefaultItemAnimator();
        animatedItemAnimator.setAddDuration(500L);
        animatedItemAnimator.setRemoveDuration(500L);
        attachmentsRecycler.setItemAnimator(animatedItemAnimator);
        attachmentsRecycler.setAdapter(attachmentAdapter);

        auditGroup = (SegmentedGroup) findView(R.id.rg_audit);
        descriptionLayout = (LinearLayout) findView(R.id.ll_description_layout);
        // Yes and not applicable hide the description controls and clear the selection, so no
        // stale description is submitted. "No" loads descriptions only while the list is empty and
        // otherwise reshows the cached list.
        auditGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes:
                        getDescriptionLayout().setVisibility(View.GONE);
                        getAnswerField().setVisibility(View.GONE);
                        setSelectedDescription(null);
                        getAutoCompleteField().setText(null);
                        setAnswerOption(1);
                        break;
                    case R.id.rb_no:
                        if(getQuestion()!= null){
                            if(getDescriptions().size() == 0 ){
                                loadDescriptions(getQuestion().getQ_id());
                            }else {
                                getDescriptionLayout().setVisibility(View.VISIBLE);
                            }
                        }
                        setAnswerOption(2);
                        break;
                    case R.id.rb_na:
                        getDescriptionLayout().setVisibility(View.GONE);
                        getAnswerField().setVisibility(View.GONE);
                        setSelectedDescription(null);
                        getAutoCompleteField().setText(null);
                        setAnswerOption(3);
                        break;
                }
            }
        });
        // The adapter shares the descriptions list that loadDescriptions refills.
        descriptionAdapter = new DescriptionAdapter(descriptions);
        answerAutoComplete.setAdapter(descriptionAdapter);
        answerAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Picking a description copies its text into the answer field. The field is
                // editable only when the text holds "_____" blanks; otherwise it is locked and the
                // text is submitted unchanged.
                setSelectedDescription(getDescriptionAdapter().getDescriptionAt(position));
                if (getSelectedDescription() != null) {
                    if (AppUtils.isNotEmpty(getSelectedDescription().getDescription_text())) {
                        getAnswerField().setVisibility(View.VISIBLE);
                        getAnswerField().setText(getSelectedDescription().getDescription_text());
                        dismissKeyboard();
                        if(getSelectedDescription().getDescription_text().contains("_____")){
                            getAnswerField().setEnabled(true);
                        }else {
                            getAnswerField().setEnabled(false);
                        }

                    }
                }
            }
        });

        bindQuestion();
    }

    /**
     * Out-of-range indexes are ignored, and the last index, the placeholder, is never removed, so
     * the upload size checks keep working.
     */
    @Override
    public void onAttachmentRemoved(int index) {
        if (index >= attachments.size()) {
            return;
        }
        // the last item is the add attachment placeholder and is never removed
        if(index != attachments.size() - 1){
            attachments.remove(index);
            attachmentAdapter.notifyItemRemoved(index);
            attachmentAdapter.notifyItemRangeChanged(index, attachments.size());
            attachmentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * hostActivity is set only when the host is AuditQuestionsActivity; otherwise it stays null,
     * which cancel and the permission check depend on.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuditQuestionsActivity) {
            this.hostActivity = (AuditQuestionsActivity) context;
        }
    }


    /**
     * On RESULT_OK, each request code fills an Attachment from the returned URI or from the known
     * camera path. Images go through processImage and are replaced by the stamped copy; videos
     * keep their path. The file is added at index 0 only if it exists. When a camera capture is
     * cancelled, the file prepared at CAPTURED_IMAGE_PATH is deleted. Only non-OK results reach
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Attachment attachment = new Attachment();
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                String filePath = "";
                AppLogger.logWarning(data.getDataString());
                Uri uri = data.getData();
                filePath = MediaFileHelper.getPathFromUri(uri);
                AppLogger.logWarning(filePath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                String picturePath = MediaFileHelper.getPathFromUri(data.getData());
                AppLogger.logWarning(picturePath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(picturePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(picturePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(picturePath));
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera writes to a path fixed before capture, so the result intent is not
                // needed to find the image.
                String picturePath = Constants.CAPTURED_IMAGE_PATH;
                AppLogger.logWarning(picturePath);
                try {
                    File copyFile = new File(picturePath);
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(copyFile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(picturePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(picturePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(picturePath));
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String videoPath = MediaFileHelper.getPathFromUri(data.getData());
                AppLogger.logWarning("Video Path "+ videoPath);
                attachment.setAttachmentId(1L);
                attachment.setAttachmentPath(videoPath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(videoPath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(videoPath));
            }

            if(AppUtils.isNotEmpty(attachment.getAttachmentPath())){

                // Only videos skip processImage, because the rotation and overlay steps decode the
                // file as a bitmap.
                File file = requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO ? new File(attachment.getAttachmentPath()) : processImage(attachment);

                if (file.exists()) {

                    attachment.setAttachmentId(1L);
                    attachment.setAttachmentPath(file.getAbsolutePath());
                    attachment.setAttachmentMime(MimeUtils.getMimeType( file.getAbsolutePath()));
                    attachment.setAttachmentName(MediaFileHelper.getFileName( file.getAbsolutePath()));

                    // Inserting at index 0 keeps the placeholder last and makes this file the next
                    // one uploadAttachment sends.
                    attachments.add(0,attachment);
                    attachmentAdapter.notifyDataSetChanged();
                }

            }
        } else {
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
     * If the first two results, camera and write, are granted, the media sheet opens. Otherwise
     * each required permission is checked for permanent denial; if any is permanently denied, a
     * dialog offers the app settings. Example: camera denied with "don't ask again" gives
     * granted=false and the dialog shows; a plain denial shows nothing and the next tap asks
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    //camera and sd card permission granted
                    permissionHelper.showDialog(getChildFragmentManager(), permissionHelper.getTag());
                }
                else if(grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                            grantResults[1] != PackageManager.PERMISSION_GRANTED)){
                    boolean granted = true;
                    int len = REQUIRED_PERMISSIONS.length;
                    for (int i = 0; i < len; i++)
                        granted = granted && !ActivityPermissionHelper.isDeniedForGood(getActivity(), REQUIRED_PERMISSIONS[i]);

                    if(!granted){
                        MessageDialog messageDialog = new MessageDialog(hostActivity,SweetAlertDialog.WARNING_TYPE);
                        messageDialog.setTitleText("Permissions Denied");
                        messageDialog.setContentText("Grant the required permissions for smooth functioning");
                        messageDialog.showCancelButton(true);
                        messageDialog.setCancelText("Cancel");
                        messageDialog.setConfirmText("Settings");
                        messageDialog.setConfirmClickListener(new MessageDialog.DialogActionListener() {
                            @Override
                            public void onAction(MessageDialog dialog) {
                                dialog.dismissDialog();
                                AppUtils.openAppSettings();
                            }
                        });
                        messageDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Builds Cognito credentials from the pool id in resources for the AP_SOUTH_1 region, plus a
     * new S3 client and TransferUtility on each call. The upload goes under the "gts/" key prefix
     * with public-read access. The object name combines the current millis, a random UUID and the
     * file's extension, so repeated uploads of one file never share a key. UploadListener gets the
     * description and file so it can continue the loop or retry.
     */
    public final void uploadToS3(final String description,  final File file) {

        showHostLoading();

        String imageExtension  = MediaFileHelper.getExtension(file.getAbsolutePath());
        AppLogger.logError("extention :  ", imageExtension);

        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                hostActivity.getApplicationContext(),
                getString(R.string.pool),
                Regions.AP_SOUTH_1
        );
        final AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);

        TransferUtility.Builder transferBuilder = TransferUtility.builder();
        transferBuilder.context(hostActivity);
        transferBuilder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        transferBuilder.s3Client(amazonS3Client);
        TransferUtility transferUtility = transferBuilder.build();

        imageName = "IMAGE" + System.currentTimeMillis() + "-" + UUID.randomUUID() + imageExtension;
        AppLogger.logError("imagename", imageName);
        TransferObserver uploadObserver =
                transferUtility.upload("field-audit-uploads", "gts/" + imageName, file, CannedAccessControlList.PublicRead);

        uploadObserver.setTransferListener(new UploadListener(this,description,file));

    }

    private void dismissKeyboard() {
        hideKeyboard();
    }

    private LinearLayout getDescriptionLayout() {
        return descriptionLayout;
    }

    private FillInBlanksEditText getAnswerField() {
        return answerEditText;
    }

    public BaseActivity2 getHostActivity() {
        return hostActivity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public ArrayList getAttachments() {
        return attachments;
    }

    public ArrayList getImageUrls() {
        return imageUrls;
    }

    public AuditDescriptionModel getSelectedDescription() {
        return selectedDescription;
    }

    public AutoCompleteTextViewPlus getAutoCompleteField() {
        return answerAutoComplete;
    }

    public AuditQuestionsModel getQuestion() {
        return question;
    }

    public ArrayList getDescriptions() {
        return descriptions;
    }

    public DescriptionAdapter getDescriptionAdapter() {
        return descriptionAdapter;
    }

    /**
     * Returns the value it stores; UploadListener reads it back through getImageUrl.
     */
    public String setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return imageUrl;
    }

    /**
     * Public entry points that let UploadListener and RetryClickListener continue the submit and
     * upload flow.
     */
    public void submitAnswerFor(String description) {
        submitAnswer(description);
    }

    public void uploadAttachmentFor(String description) {
        uploadAttachment(description);
    }

    public void uploadFile(String description, File file) {
        uploadToS3(description, file);
    }

    public AuditDescriptionModel setSelectedDescription(AuditDescriptionModel selectedDescription) {
        this.selectedDescription = selectedDescription;
        return selectedDescription;
    }

    public int setAnswerOption(int answerOption) {
        this.answerOption = answerOption;
        return answerOption;
    }
}
