/*
 * Shows a support-ticket form that either collects a new ticket or, when a task is passed in,
 * shows that task locked with a status selector. In entry mode, picking a department clears the
 * issue choice, and loadIssues fills the issue list from the server. The attachment grid holds
 * exactly one entry: a placeholder with id -1, or the file last picked through the media sheet and
 * onActivityResult. Submitting validates the form and then either posts the ticket at once, or
 * uploads the file to S3 and posts from the upload's COMPLETED callback with the file's URL.
 * needsUpload and imageName carry state between those steps, so a retry after a finished upload
 * posts again without re-uploading.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Department;
import com.dorralix.starnova.model.TaskModel;
import com.dorralix.starnova.model.TicketIssueModel;
import com.dorralix.starnova.model.TicketIssueResponse;
import com.dorralix.starnova.model.TicketResponse;
import com.dorralix.starnova.views.SegmentedGroup;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SupportTicketFragment extends FilePickerFragment implements AttachmentAdapter2.AttachmentCallback {

    ArrayList<Department> departments = new ArrayList<>();
    ArrayList<TicketIssueModel> issues = new ArrayList<>();
    AutoCompleteTextView departmentInput;
    AutoCompleteTextView issueInput;
    EditText commentInput;
    DepartmentAdapter departmentAdapter;
    IssueAdapter issueAdapter;
   /**
    * Cleared only when an upload completes; a new pick, a failed upload or the success action sets
    * it again, so submit uploads only when the chosen file has not yet been stored.
    */
   private boolean needsUpload = true;
   /**
    * Key suffix generated by uploadAttachment; submitTicket(0) builds the file_name value from it,
    * so it must be set before mode 0 is posted.
    */
   private String imageName;


    RecyclerView attachmentList;
    GridLayoutManager attachmentLayoutManager;
    AttachmentAdapter2 attachmentAdapter;
    TextView dateText;
    TextView titleText;
    TextView submitText;
    View statusLayout;
    TaskModel task;
    SegmentedGroup statusGroup;
    View attachmentsLayout;


    /**
     * Index 0 is read on submit and upload; each change in this class clears the list and adds
     * exactly one item.
     */
    ArrayList<Attachment> attachments;
    Department selectedDepartment;
    TicketIssueModel selectedIssue;

    String comment;

    /**
     * Each option starts a picker whose result returns to onActivityResult: the camera through
     * MediaFileHelper, the gallery under RESULT_LOAD_IMAGE, documents through the helper's chooser
     * and video under REQUEST_TAKE_GALLERY_VIDEO.
     */
    MediaOptionsBottomSheet photoPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {
            /**
             * handle photo picker selections
             */
            switch (id) {
                case R.id.ll_camera:
                    //camera select
                    try {
                        MediaFileHelper.openCamera(SupportTicketFragment.this);
                    } catch (IOException e) {
                        // If the camera cannot be opened, the error is printed and nothing else
                        // happens.
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_gallery:
                    //Gallery Select
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_document:
                    //Document Select
                    MediaFileHelper.openFileChooserFromFragment(SupportTicketFragment.this);

                    break;
                case R.id.ll_video:
                    Intent videoIntent = new Intent();
                    videoIntent.setType("video/*");
                    videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(videoIntent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    //Video Select
                    break;
            }
        }
    });

    /**
     * Stores the departments under the "departments" key that onCreate reads back; no "taskmodel"
     * is put, so a fragment made here opens in entry mode.
     */
    public static SupportTicketFragment newInstance(ArrayList<Department> departments) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("departments", departments);
        SupportTicketFragment fragment = new SupportTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; a "taskmodel" parcelable, when present, switches onViewCreated to
        // status mode, and otherwise task stays null.
        departments = getArguments().getParcelableArrayList("departments");
        task = getArguments().getParcelable("taskmodel");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_ticket_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A failure to find or set the header is caught and printed, leaving the title
            // unchanged.
            TextViewPlus toolbarTitle = this.findView(R.id.tv_header_title);
            toolbarTitle.setText("Add Support Ticket");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        departmentInput = findView(R.id.et_department);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);
        // A blank issue model stands in until one is chosen; submit checks its getIssue_name() for
        // null to tell whether one was picked.
        selectedIssue = new TicketIssueModel();

        dateText = findView(R.id.tv_date);
        submitText = findView(R.id.tv_submit);
        submitText.setOnClickListener(this);
        // Shows the current date in DATE_LONG_FORMAT, upper-cased.
        String dateString = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateText.setText(dateString.toUpperCase());

        attachmentList = findView(R.id.rv_attachment);


        commentInput = findView(R.id.et_comments);
        issueInput = findView(R.id.et_issue);
        // The issue field stays disabled until loadIssues returns data for the chosen department.
        issueInput.setEnabled(false);
        attachments = new ArrayList<>();
        titleText = findView(R.id.tv_title);
        statusLayout = findView(R.id.ll_status);
        attachmentsLayout = findView(R.id.ll_attachments);

        // Status mode shows the task in locked fields, hides attachments and lets the radio group
        // change the task object's status.
        if(task != null){
            departmentInput.setText(task.getDepartmentName());
            departmentInput.setEnabled(false);
            commentInput.setText(task.getTaskDetail());
            commentInput.setEnabled(false);
            issueInput.setText(task.getTaskTitle());
            issueInput.setEnabled(false);
            statusLayout.setVisibility(View.VISIBLE);
            attachmentsLayout.setVisibility(View.GONE);
            titleText.setText("Ticket Status");
            submitText.setText("Update Status");
            statusGroup = (SegmentedGroup) findView(R.id.rg_status);
            statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Maps buttons to status codes: pending 0, in progress 1, resolved 2.
                    switch(checkedId){
                        case R.id.rb_pending:
                            task.setTask_status(0);
                            break;
                        case R.id.rb_inprogress:
                            task.setTask_status(1);
                            break;
                        case R.id.rb_resolved:
                            task.setTask_status(2);
                            break;
                    }
                }
            });
            // Checking the matching button runs the listener above, which writes the same code
            // back; a status outside 0 to 2 leaves the group as the layout defines it.
            switch (task.getTask_status()){
                case 0:
                    RadioButton statusRb = statusGroup.findViewById(R.id.rb_pending);
                    statusRb.setChecked(true);
                    break;
                case 1:
                    RadioButton statusRb1 = statusGroup.findViewById(R.id.rb_inprogress);
                    statusRb1.setChecked(true);
                    break;
                case 2:
                    RadioButton statusRb2   = statusGroup.findViewById(R.id.rb_resolved);
                    statusRb2.setChecked(true);
                    break;

            }

        }
        else{
            statusLayout.setVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.VISIBLE);
            // In entry mode, department suggestions appear after one typed character, and touching
            // either field opens its dropdown.
            departmentAdapter = new DepartmentAdapter(getActivity(), departments);
            departmentInput.setAdapter(departmentAdapter);
            departmentInput.setThreshold(1);
            departmentInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a department resets the issue: the list is emptied, the field is
                    // disabled and cleared, and a blank model replaces the old choice, so an issue
                    // from another department cannot be submitted.
                    departmentInput.setText(parent.getItemAtPosition(position).toString());
                    selectedDepartment = departments.get(position);
                    try {
                        departmentInput.dismissDropDown();
                        departmentInput.clearFocus();
                        KeyboardUtils.hideKeyboard(departmentInput);
                        issues.clear();
                        issueInput.setEnabled(false);
                        issueInput.setText(null);
                        selectedIssue = new TicketIssueModel();

                        if (selectedDepartment != null) {
                            loadIssues(selectedDepartment.getDepartment_id());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            });
            departmentInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    departmentInput.showDropDown();
                    // Returning false leaves the touch unconsumed, so the field still takes focus
                    // and handles text as usual.
                    return false;
                }
            });
            departmentInput.setOnClickListener(this);
            issueAdapter = new IssueAdapter(getActivity(), issues);

            issueInput.setAdapter(issueAdapter);
            issueInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    issueInput.setText(parent.getItemAtPosition(position).toString());
                    // The chosen model supplies issue_type_id and the issue name that submit
                    // checks.
                    selectedIssue = issues.get(position);
                    try {
                        issueInput.dismissDropDown();
                        issueInput.clearFocus();
                        KeyboardUtils.hideKeyboard(issueInput);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                }
            });
            issueInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    issueInput.showDropDown();
                    return false;
                }
            });
        }

        // The attachment grid's column count comes from AppUtils.calculateColumns.
        int noOfColumns = AppUtils.calculateColumns(getActivity(), 72);
        attachmentLayoutManager = new GridLayoutManager(getActivity(), noOfColumns);

        attachmentList.setLayoutManager(attachmentLayoutManager);
        // This placeholder has id -1 and no path set; submit treats a null path at index 0 as no
        // attachment.
        Attachment dummyAttachment = new Attachment();
        dummyAttachment.setAttachmentId(-1l);
        attachments.add(dummyAttachment);
        attachmentAdapter = new AttachmentAdapter2(attachments, this);
        attachmentList.setAdapter(attachmentAdapter);
        TextInputLayout worksheet = (TextInputLayout) findView(R.id.til_issue);
        TextInputLayout department = (TextInputLayout) findView(R.id.til_department);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The done and navigation icons both just close the dialog.
            case R.id.iv_done:
                dismiss();
                break;
            case R.id.iv_navigation:
                dismiss();
                break;
            case R.id.et_department:
                departmentInput.enoughToFilter();
                break;
            case R.id.tv_submit:
                // Checks run in order: connection, department, issue name, non-empty comment; the
                // first failure shows a message and returns before any request.
                if(!NetworkUtils.isConnected()){
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("No Internet Connection");
                    dialog.setMessage("Please check your connection and try again!");
                    dialog.show();
                    return;
                }
                if(selectedDepartment == null){
                    showError("Please Select Department");
                    shakeHostRootLayout();
                    return;
                }
                if(selectedIssue.getIssue_name() == null){
                    showError("Please Select Issue");
                    shakeHostRootLayout();
                    return;
                }
                comment = textOf(commentInput);
                if(!AppUtils.isNotEmpty(comment)){
                    showError("Please enter your comments");
                    shakeHostRootLayout();
                    return;
                }

                // A null path means only the placeholder is present, so the ticket is posted in
                // mode 1 without file_name. With a file, it is uploaded first unless an earlier
                // upload completed and cleared needsUpload; in that case mode 0 reuses the stored
                // imageName.
                if(attachments.get(0).getAttachmentPath()==null){
                    showHostLoading();
                    submitTicket(1);
                }
                else{
                    if(needsUpload) {
                        // uploadAttachment shows its own loading indicator and calls
                        // submitTicket(0) once the transfer completes.
                        uploadAttachment(attachments);
                    }
                    else{
                        showHostLoading();
                        submitTicket(0);
                    }
                }
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal, with the same dialog, to a parent fragment that implements
        // OnDismissListener.
        Fragment frag = getParentFragment();
        if (frag instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) frag).onDismiss(dialog);
        }
    }

    private void loadIssues(final int dept_id) {
        // Sends action=1 with the department id; results are appended to issues, which the
        // department click has just emptied.
        String url = Constants.HOST_URL_HTTP + "departmentMaster.php?action=1&dept_id=" + dept_id;
        showHostLoading();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideHostLoading();
                // A null or non-String response only hides loading, and the issue field stays
                // disabled.
                if (response != null && response instanceof String) {

                    TicketIssueResponse issuesResponse = AppUtils.fromJson(response.toString(), TicketIssueResponse.class);
                    if (issuesResponse != null && !issuesResponse.isError()) {
                        if (issuesResponse.getData() != null) {

                            // Enabling the issue field here unlocks the second dropdown.
                            issues.addAll(issuesResponse.getData());
                            issueAdapter.notifyDataSetChanged();
                            issueInput.setEnabled(true);
                        } else {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Something went wrong");
                            dialog.show();
                        }

                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();

                    }
                }
            }

            @Override
            public void onError(int responseCode, String error) {
                hideHostLoading();
                // The retry listener calls loadIssues again with the same dept_id, which shows
                // loading again.
                showErrorWithRetry("Something went wrong", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadIssues(dept_id);
                    }
                });

            }

            @Override
            public void onFinish() {
                hideHostLoading();
                showErrorWithRetry("Couldn't connect to server please try again", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadIssues(dept_id);
                    }
                });

            }
        }));
    }

    /**
     * The host activity must be a BaseActivity2, or the cast throws ClassCastException.
     */
    void showError(String message) {
       ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    private void submitTicket(int mode){
        // In mode 0 this value is sent as file_name and ends in tickets/ plus imageName, the same
        // key uploadAttachment stores under; in mode 1 it is built but not sent.
        String uploadUrl="https://attachments-bucket.example/tickets/"+imageName;

        String url = Constants.HOST_URL_HTTP + "ticketMaster.php";
        Map<String, Object> params = new HashMap<>();
        // Form fields are the department id, the issue type id and the comment text read on
        // submit.
        params.put("fk_dept_id", selectedDepartment.getDepartment_id());
        params.put("issue_type_id",selectedIssue.getIssue_type_id());
        params.put("comment",comment);
        if(mode==0)
        params.put("file_name", uploadUrl);
        ApiClient.getInstance().postForm(url, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, Object response) {
                hideHostLoading();
                if(response != null && response instanceof String){

                    TicketResponse ticketResponse = AppUtils.fromJson(response.toString(),TicketResponse.class);
                    if(ticketResponse!=null){
                        // If the server's error flag is set, a failure dialog shows its message
                        // and the form stays open for another try.
                        if(ticketResponse.isError()){
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitle("Failed!");
                            dialog.setMessage(ticketResponse.getMessage());
                            dialog.show();
                        } else{
                            // Success with data shows a dialog whose action resets needsUpload,
                            // closes this fragment and then the dialog; success without data shows
                            // nothing after loading hides.
                            if(ticketResponse.getData()!=null){
                                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                dialog.setTitle("Success");
                                dialog.setMessage(ticketResponse.getMessage());
                                dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                                    @Override
                                    public void onAction(MessageDialog2 dialog) {
                                        setNeedsUpload(true);
                                        dismiss();
                                        dialog.dismiss();
                                    }
                                });
                                // This second setMessage replaces the first, and appending ""
                                // turns a null message into the text null.
                                dialog.setMessage(ticketResponse.getMessage()+"");
                                dialog.show();

                            }
                        }

                    }
                    else{
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Error!");
                        dialog.setMessage("Something went wrong");
                        dialog.show();
                    }

                }

            }

            // onError and onFinish both hide loading and show the same generic error dialog.
            @Override
            public void onError(int responseCode, String error) {
                hideHostLoading();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }));
    }
        @Override
    public void onAddClicked() {
        // Opens the media options sheet through the child fragment manager; the chosen picker
        // reports back in onActivityResult.
        photoPicker.showDialog(getChildFragmentManager(), photoPicker.getTag());
    }
    private void uploadAttachment(ArrayList<Attachment> attachments) {
        showHostLoading();
        String picturePath = attachments.get(0).getAttachmentPath().toString().replace("file://","");
        File file = new File(picturePath);
        String extention = MediaFileHelper.getExtension(file.getAbsolutePath());
        DebugLog.logError("extention :  ", extention);
        // Cognito identity-pool credentials, from the pool string resource in AP_SOUTH_1, sign
        // requests for a new S3 client; TransferUtility runs the upload with that client and the
        // AWSMobileClient configuration.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getActivity().getApplicationContext(),
                getString(R.string.pool), // Identity Pool ID
                Regions.AP_SOUTH_1 // Region
        );


        AmazonS3Client client = new AmazonS3Client(credentialsProvider);
        TransferUtility.Builder builder = TransferUtility.builder();
        builder.context(getActivity());
        builder.awsConfiguration(AWSMobileClient.getInstance().getConfiguration());
        builder.s3Client(client);
        TransferUtility transferUtility = builder.build();
        // The key name is IMAGE, the current milliseconds, a hyphen, a random UUID and then the
        // extension exactly as getExtension returned it, so two uploads in the same millisecond
        // still differ.
        imageName = "IMAGE" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString() + extention;
        DebugLog.logError("imagename", imageName);
        // Stored under tickets/ with a public-read ACL.
        TransferObserver uploadObserver = transferUtility.upload("attachments-bucket", "tickets/" + imageName, file, CannedAccessControlList.PublicRead);
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // state.name() compares the enum constant's name, so this matches
                // TransferState.COMPLETED; needsUpload is cleared first so a failed post can be
                // resubmitted without uploading, and loading stays up until submitTicket hides it.
                if (state.name().equals("COMPLETED")) {
                    setNeedsUpload(false);
                   submitTicket(0);
                }
                // On failure, loading hides and the file is marked for upload again on the next
                // submit.
                if (state.name().equals("FAILED")) {
                    hideHostLoading();
                    setNeedsUpload(true);
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Failed!");
                    dialog.setMessage("Image Upload!");
                    dialog.show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                DebugLog.logError("bytes current", bytesCurrent + "");
                DebugLog.logError("bytes total", bytesTotal + "");
                // Integer percentage that guards against a zero total: 512 of 2048 bytes gives 25,
                // and a total of 0 gives 0.
                long percentDone = bytesTotal > 0 ? (bytesCurrent * 100) / bytesTotal : 0;
                DebugLog.logError("Size ", percentDone + "");
                updateHostLoadingDetail("uploading " + percentDone + "%");


            }

            @Override
            public void onError(int id, Exception ex) {
                hideHostLoading();
                DebugLog.logWarning("Error  ", ex + "");

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any successful pick marks the file as not yet uploaded.
            needsUpload = true;
            // Document picks use this separate if, and the image, camera and video cases below
            // form their own else-if chain.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {

                DebugLog.logWarning(data.getDataString());

                Uri uri = data.getData();
                String path = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(path);

                Attachment attachment = new Attachment();
                // Picked files get id 1, unlike the -1 placeholder; clearing first keeps exactly
                // one entry.
                attachment.setAttachmentId(1l);
                attachment.setAttachmentPath(path);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(path));
                attachments.clear();
                attachments.add(attachment);
                attachmentAdapter.setAttachments(attachments);


            }
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                String picturePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning(picturePath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1l);
                attachment.setAttachmentPath(picturePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(picturePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(picturePath));
                attachments.clear();
                attachments.add(attachment);
                attachmentAdapter.setAttachments(attachments);


            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The camera result is read from the fixed CAPTURED_IMAGE_PATH rather than from
                // the intent.
                String picturePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(picturePath);

                try {
                    File imgFile = new File(picturePath);
                    // On API 19 and below, the intent is also passed with the file to
                    // getBitmapFromIntent; a failure there is printed and the attachment is still
                    // added.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(imgFile, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1l);
                attachment.setAttachmentPath(picturePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(picturePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(picturePath));
                attachments.clear();
                attachments.add(attachment);
                attachmentAdapter.setAttachments(attachments);

            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                String picturePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + picturePath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1l);
                attachment.setAttachmentPath(picturePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(picturePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(picturePath));
                attachments.clear();
                attachments.add(attachment);
                attachmentAdapter.setAttachments(attachments);

            }
        } else {
            // A capture that does not return RESULT_OK deletes any file at the capture path.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File imgFile = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }
    @Override
    public void onDeleteClicked(int position) {
        attachments.clear();
        Attachment attachment = new Attachment();
        attachment.setAttachmentId(-1l);
        attachments.add(attachment);
        attachmentAdapter.notifyDataSetChanged();
    }

    public void showErrorWithRetry(String errMsg, View.OnClickListener listener) {
    }
    public void setNeedsUpload(boolean needsUpload){
        this.needsUpload = needsUpload;
    }



}
