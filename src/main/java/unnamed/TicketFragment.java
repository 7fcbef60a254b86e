/*
 * Screen for creating a support ticket with a department, an issue, a comment and attachments.
 * newInstance loads departments from AppDatabaseHelper into the arguments, onCreate reads them
 * back, and onViewCreated wires the department dropdown, the attachment grid and the watchers that
 * clear errors. The add item opens permissionRequester, whose pickers return through
 * onActivityResult, and each new Attachment goes to the front of the shared attachments list.
 * Tapping done checks the form, then uploads it through uploadTicket or, when offline, stores it
 * locally. Upload outcomes come back through TicketUploadCallback and the two retry listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.Department;
import com.dorralix.starnova.model.Ticket;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TicketFragment extends BaseTicketFragment implements AttachmentAdapter2.AttachmentCallback {

    public ArrayList<Department> departments = new ArrayList<>();
    public AutoCompleteTextView departmentInput;
    public GridLayoutManager attachmentLayoutManager;
    public RecyclerView attachmentList;
    public AttachmentAdapter2 attachmentAdapter;
    /**
     * Holds the picked attachments followed by the placeholder (id -1) added in onViewCreated; new
     * entries go in at index 0, so the placeholder stays last.
     */
    public ArrayList<Attachment> attachments;
    public TextInputLayout issueLayout, departmentLayout;
    /**
     * Set only by choosing an item from the department dropdown; done refuses to submit while it
     * is null.
     */
    public Department selectedDepartment;
    public TextView dateText;
    public EditText commentsInput, issueInput;

    /**
     * Each option starts a picker whose request code matches onActivityResult.
     */
    public MediaOptionsBottomSheet permissionRequester = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int type) {
            switch (type) {
                case R.id.ll_document:
                    // Uses the base-class picker, which returns with PICK_FILE_REQUEST_CODE.
                    openFilePicker("*/*");
                    break;
                case R.id.ll_gallery:
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_camera:
                    try {
                        // Starting the camera is left to MediaFileHelper; an IOException is
                        // printed and ignored.
                        MediaFileHelper.openCamera(TicketFragment.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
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
     * Supplies the "departments" argument that onCreate reads.
     */
    public static TicketFragment newInstance() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("departments", AppDatabaseHelper.getInstance().getDepartments());
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static bridges that let TicketUploadCallback and the retry listeners reach instance methods.
     */
    public static void onTicketSaved(TicketFragment fragment) {
        fragment.showTicketSuccessDialog();
    }

    public static void retryUpload(TicketFragment fragment, Ticket ticket) {
        fragment.uploadTicket(ticket);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments newInstance sets; a fragment created without arguments gets
        // null from getArguments() and throws here.
        departments = getArguments().getParcelableArrayList("departments");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs in onResume, after the view exists; a missing or differently typed header view
            // throws, and the exception is printed and ignored.
            TextViewPlus title = (TextViewPlus) findViewById(R.id.tv_header_title);
            title.setText("Add Support Ticket");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddClicked() {
        // Shows the bottom sheet whose options start the pickers.
        permissionRequester.showDialog(getFragmentManager(), permissionRequester.getTag());
    }

    public void showSnackbar(String message) {
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_department:
                departmentInput.enoughToFilter();
                break;
            case R.id.iv_navigation:
                getActivity().onBackPressed();
                break;
            case R.id.iv_done:
                // The department is checked first and the issue second; only the first failing
                // check is reported.
                if (selectedDepartment != null) {

                    Ticket ticket = new Ticket();
                    // The timestamp comes from the device clock when done is tapped.
                    ticket.setTime_stamp(System.currentTimeMillis());

                    String data = getTextOrNull(issueInput);
                    // When AppUtils.isNotEmpty rejects the issue text, submission stops with a
                    // field error, a snackbar and a shake.
                    if (!AppUtils.isNotEmpty(data)) {
                        issueLayout.setErrorEnabled(true);
                        issueLayout.setError("Issue cannot be empty");
                        showSnackbar("Type an issue");
                        notifyValidationError();
                        return;
                    }
                    ticket.setIssue(data);
                    ticket.setComment(getTextOrNull(commentsInput));
                    ticket.setDepartment_id(selectedDepartment.getDepartment_id());

                    // When connected, the ticket goes straight to uploadTicket; otherwise
                    // AppDatabaseHelper.insertTicket saves it, and a row id of -1 is treated as
                    // failure.
                    if (NetworkUtils.isConnected()) {
                        uploadTicket(ticket);
                    } else {
                        long row_id = AppDatabaseHelper.getInstance().insertTicket(ticket);
                        if (row_id != -1) {
                            // Shows the same success dialog as the online path, which leaves the
                            // screen when dismissed.
                            showTicketSuccessDialog();
                        } else {

                            MessageDialog errorDialog = new MessageDialog(getActivity());
                            errorDialog.setDialogType(SweetAlertDialog.SUCCESS_TYPE);
                            errorDialog.setCancelable(true);
                            errorDialog.setMessage(getString(R.string.error));
                            errorDialog.setTitle("Error Occurred");
                            errorDialog.setPositiveButton(getString(R.string.ok), new MessageDialog.DialogButtonListener() {
                                @Override
                                public void onClick(MessageDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            errorDialog.show();
                        }
                    }
                } else {
                    departmentLayout.setErrorEnabled(true);
                    notifyValidationError();
                    departmentLayout.setError("Select a department");
                    showSnackbar("Select Department");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here because findViewById returns null until onCreateView has
        // inflated fragment_support_ticket.
        departmentInput = (AutoCompleteTextView) findViewById(R.id.et_department);
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.iv_done).setOnClickListener(this);
        dateText = findViewById(R.id.tv_date);
        // Shows the current date in DATE_LONG_FORMAT, upper-cased.
        String date = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateText.setText(date.toUpperCase());
        attachmentList = (RecyclerView) findViewById(R.id.rv_attachment);
        commentsInput = findViewById(R.id.et_comments);
        issueInput = findViewById(R.id.et_issue);

        attachments = new ArrayList<>();

        DepartmentAdapter adapter = new DepartmentAdapter(getActivity(), departments);
        departmentInput.setAdapter(adapter);
        // Suggestions start after one typed character.
        departmentInput.setThreshold(1);
        departmentInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                departmentInput.setText(adapterView.getItemAtPosition(position).toString());
                // Takes the department at the clicked position of the departments list.
                selectedDepartment = departments.get(position);
                try {
                    departmentInput.dismissDropDown();
                    departmentInput.clearFocus();
                    // Closes the dropdown and the keyboard after a choice; failures here are
                    // printed and do not undo the selection.
                    KeyboardUtils.hideKeyboard(departmentInput);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        departmentInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the list on any touch; returning false lets normal touch handling
                // continue, so focus and the click listener still work.
                departmentInput.showDropDown();
                return false;
            }
        });

        departmentInput.setOnClickListener(this);

        // The column count comes from AppUtils.calculateColumns with 72 as its second argument.
        int columns = AppUtils.calculateColumns(getActivity(), 72);
        attachmentLayoutManager =
                new GridLayoutManager(getActivity(), columns);
        attachmentList.setLayoutManager(attachmentLayoutManager);

        // Placeholder entry used as the "add attachment" item
        Attachment add = new Attachment();
        add.setAttachmentId(-1);
        // The placeholder is added before the adapter is built, so the grid shows the add item
        // from the start.
        attachments.add(add);
        attachmentAdapter = new AttachmentAdapter2(attachments, this);
        attachmentList.setAdapter(attachmentAdapter);

        issueLayout = (TextInputLayout) findViewById(R.id.til_issue);
        departmentLayout = (TextInputLayout) findViewById(R.id.til_department);

        issueInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit clears the error that done put on the issue field.
                issueLayout.setErrorEnabled(false);
                issueLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        departmentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit clears the department error; selectedDepartment keeps the last chosen
                // value.
                departmentLayout.setErrorEnabled(false);
                departmentLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results add attachments; any other result only cleans up after a camera
        // capture.
        if (resultCode == Activity.RESULT_OK) {
            // The document pick is checked separately. Gallery, camera and video form one chain
            // below.
            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {
                // The document branch takes its MIME type from the URI, while the gallery branch
                // takes it from the resolved path.
                DebugLog.logWarning(data.getDataString());
                Uri fileUri = data.getData();
                String filePath = MediaFileHelper.getPathFromUri(fileUri);
                DebugLog.logWarning(filePath);
                Attachment attachment = new Attachment();
                // Id 1 marks a real attachment, set apart from the -1 placeholder.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(fileUri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
                // Inserting at 0 keeps the placeholder last: [add] becomes [doc, add], then
                // [photo, doc, add].
                attachments.add(0, attachment);
                attachmentAdapter.setAttachments(attachments);
            }
            // A gallery result with a null Intent skips this branch and, through the else chain,
            // the camera and video checks as well.
            if (requestCode == Constants.RESULT_LOAD_IMAGE && data != null) {
                String filePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning(filePath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachments(attachments);
            } else if (requestCode == Constants.CAMERA_REQUEST) {
                // The image is read from the fixed Constants.CAPTURED_IMAGE_PATH rather than from
                // the returned Intent.
                String filePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(filePath);
                try {
                    File f = new File(filePath);
                    // On KitKat and earlier, MediaFileHelper.getBitmapFromIntent also receives the
                    // file and the returned Intent; any exception is printed and the attachment is
                    // still added.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        MediaFileHelper.getBitmapFromIntent(f, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachments(attachments);
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                // The video's MIME type comes from MimeUtils applied to the resolved path.
                String filePath = MediaFileHelper.getPathFromUri(data.getData());
                DebugLog.logWarning("Video Path " + filePath);
                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));
                attachments.add(0, attachment);
                attachmentAdapter.setAttachments(attachments);
            }
        } else {
            // A cancelled or failed camera capture deletes any file at the capture path.
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File f = new File(Constants.CAPTURED_IMAGE_PATH);
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void showTicketSuccessDialog() {
        // Dismissing the dialog in any way calls onBackPressed and leaves the screen.
        MessageDialog2 successDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        successDialog.setTitle("Success!");
        successDialog.setMessage("Ticket added successfully!");
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getActivity().onBackPressed();
            }
        });
        successDialog.show();
    }

    public final void uploadTicket(final Ticket ticket) {
        // The department id, issue and comment are sent as request parameters.
        String url = Constants.HOST_URL_HTTPS + "ticketMaster.php";
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("fk_dept_id", ticket.getDepartment_id());
        data.put("ticket_issue", ticket.getIssue());
        data.put("comment", ticket.getComment());

        // More than the placeholder entry means real attachments are present
        if (attachments.size() > 1) {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            // Passes the whole list, placeholder included, to the host's uploadTicket; dismissing
            // the host's dialog leaves the screen.
            activity.uploadTicket(attachments, ticket, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            // With no attachments, a GET with parameters is made, and TicketUploadCallback handles
            // the outcome, including hiding the progress shown here.
            showProgress();
            ApiClient
                    .getInstance()
                    .
                            getWithParams(url, data, new ApiRequest(new TicketUploadCallback(this, ticket)));
        }
    }

    @Override
    public void onDeleteClicked(final int position) {
        // An out-of-range position skips the removal from the list, but the adapter is still asked
        // to remove at that position.
        if (position < attachments.size()) {
            attachments.remove(position);
        }
        attachmentAdapter.setAttachmentsAndRemoveAt(attachments, position);
    }

    /**
     * Called by TicketUploadCallback with a message and a listener that re-sends the same ticket.
     */
    public void showErrorWithRetry(String message, View.OnClickListener listener) {
    }
}
