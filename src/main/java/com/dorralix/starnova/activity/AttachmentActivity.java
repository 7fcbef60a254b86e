/*
 * Collects files for one document upload and returns them to the calling activity. The camera,
 * gallery, video chooser and file chooser all report back through onActivityResult. There each
 * pick is wrapped in an Attachment and inserted at the front of the shared attachments list, so
 * the placeholder created in onCreate stays last, and the grid adapter is refreshed from that list
 * after each change. submit checks the type choice and the ID text, stamps each item with type, ID
 * and number, and returns every item except the placeholder as the "attachment_list" extra with
 * RESULT_OK. Intent extras read in onCreate decide which inputs are shown and which are required.
 */
package com.dorralix.starnova.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AttachmentAdapter2;
import unnamed.AttachmentTypeAdapter;
import unnamed.BaseActivity2;
import unnamed.DebugLog;
import unnamed.MediaFileHelper;
import unnamed.MediaOptionsBottomSheet;
import unnamed.MimeUtils;
import unnamed.OptionSelectListener;

/**
 * Gets add and delete taps from the grid adapter through AttachmentCallback; the adapter and this
 * activity work on the same attachments list.
 */
public class AttachmentActivity extends BaseActivity2 implements AttachmentAdapter2.AttachmentCallback {

    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public AttachmentAdapter2 adapter;
    /**
     * Picked items, newest first, with the placeholder (attachment id -1) as the last element; a
     * size of 1 means nothing has been picked yet.
     */
    public ArrayList<Attachment> attachments;
    public TextView submitButton;
    /**
     * Each option starts a picker with its own request code, and onActivityResult tells the
     * results apart by that code.
     */
    public MediaOptionsBottomSheet optionSheet = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {

            // Each id opens a different source, and ids not listed here do nothing.
            switch (id) {

                case R.id.ll_camera:
                    // An IOException while preparing the capture is only printed, so the user sees
                    // no message.
                    try {
                        MediaFileHelper.openCameraFromActivity(AttachmentActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.ll_gallery:
                    // The gallery returns a content URI, which is resolved to a path later under
                    // RESULT_LOAD_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Constants.RESULT_LOAD_IMAGE);
                    break;

                case R.id.ll_video:
                    intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;

                case R.id.ll_document:
                    // Documents accept any MIME type.
                    openFilePicker("*/*");
                    break;
            }
        }
    });

    public TextInputLayout attachmentTypeLayout;
    public TextInputLayout attachmentIdLayout;
    public AutoCompleteTextViewPlus attachmentTypeInput;
    public EditTextPlus attachmentIdInput;
    public TextView headerTitle;
    public View attachmentTypeRow;
    public TextView attachmentTypeName;
    /**
     * Read from the client_id extra: 0 shows the type row only when types were passed in, and 1
     * hides it.
     */
    public int clientId;
    /**
     * Read from the doc_type int extra; it picks the header text and the ID hint, and decides
     * whether an ID is required (not for 4, 9 and 13).
     */
    public int docType;
    /**
     * Parsed from the document_type string extra; it stays 0 if the extra fails the digits check
     * or parsing throws. Any value other than -1 is copied into each new attachment's doc_id.
     */
    public int documentType;
    /**
     * Attachment types offered in the dropdown, taken from the attachment_list extra; null when
     * that extra is absent.
     */
    public ArrayList<Attachment> attachmentList = new ArrayList<>();
    /**
     * Set when a dropdown entry is chosen; its doc_id overrides documentType at submit.
     */
    public Attachment selectedType;

    public View rootView() {
        return findView(R.id.root_layout);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_submit:
                submit();
                break;

            case R.id.iv_navigation:
                onBackPressed();
                break;

        }
    }

    public final void submit() {

        // An attachment type must be chosen when types are offered
        if (attachmentList != null && !attachmentList.isEmpty() && selectedType == null) {
            // The error is shown on the type field, and the activity stays open.
            attachmentTypeLayout.setError("Select Attachment type");
            hideKeyboard();
            return;
        }

        // Read once and stored on every attachment as doc_number.
        String idText = getTextOrNull(attachmentIdInput);

        // Types 4, 9 and 13 hide the ID field in onCreate, so they skip this check; every other
        // type needs non-empty ID text.
        if (docType != 4 && docType != 9 && docType != 13 && !AppUtils.isNotEmpty(idText)) {
            attachmentIdLayout.setError("Enter Attachment ID");
            hideKeyboard();
            return;
        }

        int size = attachments.size();

        // Only the placeholder is left, so no file has been picked.
        if (size <= 1) {
            hideKeyboard();
            showMessage(rootView(), "Attach supported documents");
            return;
        }

        // The placeholder is stamped too, but it is dropped from the result below.
        for (Attachment attachment : attachments) {

            if (documentType != -1) {
                attachment.setDoc_id(documentType);
            }

            // This runs after the documentType step, so a chosen dropdown type wins; e.g.
            // documentType 7 with a selected type whose doc_id is 3 leaves doc_id 3.
            if (selectedType != null) {
                attachment.setDoc_id(selectedType.getDoc_id());
            }

            attachment.setDocument_type(documentType);
            attachment.setDoc_number(idText);
        }

        Intent resultIntent = new Intent();

        // Always true at this point, because sizes of 1 or less returned above.
        if (attachments.size() > 1) {

            // Drops the trailing placeholder: [B, A, placeholder] gives [B, A].
            List<Attachment> data = attachments.subList(0, attachments.size() - 1);

            // subList returns a view of attachments, and the extra needs an ArrayList, so the
            // items are copied into a new list.
            ArrayList<Attachment> files = new ArrayList<>(data);

            resultIntent.putParcelableArrayListExtra("attachment_list", files);
            setResult(RESULT_OK, resultIntent);
        }

        finish();
    }

    @Override
    public void onDeleteClicked(int adapterPosition) {

        // Guards against positions past the end of the list; the adapter is told about the
        // position either way.
        if (adapterPosition < attachments.size()) {
            attachments.remove(adapterPosition);
        }

        adapter.setAttachmentsRemovingAt(attachments, adapterPosition);
    }

    @Override
    public void onAddClicked() {
        // Each option in the sheet starts a picker whose result comes back through
        // onActivityResult.
        optionSheet.showDialog(getSupportFragmentManager(), optionSheet.getTag());
    }

    public void openFilePicker(String mimeType) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // A vendor file manager's pick action, offered only when some installed activity resolves
        // it.
        Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungIntent.putExtra("CONTENT_TYPE", mimeType);
        samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;

        if (getPackageManager().resolveActivity(samsungIntent, 0) != null) {
            // it is device with Samsung file manager
            chooserIntent = Intent.createChooser(samsungIntent, "Select file");
            // The standard GET_CONTENT intent is added as an extra choice, so both pickers appear
            // in one chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});

        } else {
            chooserIntent = Intent.createChooser(intent, "Select file");
        }

        try {
            // Both branches use PICK_FILE_REQUEST_CODE, so their results land in the same handler.
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);

        } catch (ActivityNotFoundException ex) {
            // Thrown when no activity can handle the chooser.
            Toast.makeText(this, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the same text into both the header and the type-name label.
     */
    public final void setHeaderTitle(String title) {
        headerTitle.setText(title);
        attachmentTypeName.setText(title);
    }

    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent intent) {

        // Cancelled or failed results matter only for the camera request, which is handled in the
        // else branch.
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {

            if (requestCode == Constants.PICK_FILE_REQUEST_CODE) {

                DebugLog.logWarning(intent.getDataString());
                Uri uri = intent.getData();
                String filePath = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(filePath);

                Attachment attachment = new Attachment();
                // Id 1 marks a real file, as opposed to the placeholder's -1.
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(filePath);
                // File picks take their MIME type from the URI; gallery picks use the resolved
                // path, and camera and video use MimeUtils.
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri(uri));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));

                if (documentType != -1) {
                    attachment.setDoc_id(documentType);
                }

                // Inserting at index 0 keeps the placeholder last and shows the newest pick first.
                attachments.add(0, attachment);
                adapter.setAttachments(attachments);
            }

            if (requestCode == Constants.RESULT_LOAD_IMAGE && intent != null) {
                Uri uri = intent.getData();
                String bgImagePath = MediaFileHelper.getPathFromUri(uri);
                DebugLog.logWarning(bgImagePath);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(bgImagePath);
                attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath(bgImagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(bgImagePath));

                if (documentType != -1) {
                    attachment.setDoc_id(documentType);
                }

                attachments.add(0, attachment);
                adapter.setAttachments(attachments);
            } else if (requestCode == Constants.CAMERA_REQUEST) {

                // The capture goes to the shared capture path, so no data URI is read for the
                // camera.
                String bgImagePath = Constants.CAPTURED_IMAGE_PATH;
                DebugLog.logWarning(bgImagePath);

                try {
                    File srcFile = new File(bgImagePath);

                    // On API 19 and below, getBitmapFromIntent is given the capture file and the
                    // result intent. Exceptions are printed and the attachment is still added.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

                        MediaFileHelper.getBitmapFromIntent(srcFile, intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                attachment.setAttachmentPath(bgImagePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(bgImagePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(bgImagePath));

                if (documentType != -1) {
                    attachment.setDoc_id(documentType);
                }

                attachments.add(0, attachment);
                adapter.setAttachments(attachments);
            } else if (requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedImage = intent.getData();

                String filePath = MediaFileHelper.getPathFromUri(selectedImage);

                DebugLog.logWarning("Video Path " + filePath);

                Attachment attachment = new Attachment();
                attachment.setAttachmentId(1);
                // Set to documentType even when it is -1; the check below repeats the same
                // assignment.
                attachment.setDoc_id(documentType);
                attachment.setAttachmentPath(filePath);
                attachment.setAttachmentMime(MimeUtils.getMimeType(filePath));
                attachment.setAttachmentName(MediaFileHelper.getFileName(filePath));

                if (documentType != -1) {
                    attachment.setDoc_id(documentType);
                }

                attachments.add(0, attachment);
                adapter.setAttachments(attachments);
            }

        } else {

            // A cancelled capture adds no attachment, so any file at the capture path is deleted.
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
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        attachmentTypeLayout = (TextInputLayout) findView(R.id.til_attachment_type);
        attachmentIdLayout = (TextInputLayout) findView(R.id.til_attachment_id);
        attachmentIdInput = (EditTextPlus) findView(R.id.et_attachment_id);

        // Both int extras default to 0 when absent.
        clientId = getIntent().getIntExtra("client_id", 0);
        docType = getIntent().getIntExtra("doc_type", 0);
        try {

            String docTypeString = getIntent().getStringExtra("document_type");

            if (AppUtils.isDigitsOnly(docTypeString)) {
                documentType = Integer.parseInt(docTypeString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        headerTitle =(TextView)findView(R.id.tv_header_title);
        attachmentTypeName =(TextView)findView(R.id.tv_attachment_type_name);

        attachmentList = getIntent().getParcelableArrayListExtra("attachment_list");
        recyclerView = (RecyclerView) findView(R.id.rv_attachment);
        attachmentTypeInput = (AutoCompleteTextViewPlus) findView(R.id.et_attachment_type);
        attachmentIdInput = (EditTextPlus) findView(R.id.et_attachment_id);

        // Gives each input the layout that submit later sets errors on.
        attachmentTypeInput.setTextChangeListener(attachmentTypeLayout);

        if (attachmentList != null) {

            AttachmentTypeAdapter adapter = new AttachmentTypeAdapter(attachmentList);
            attachmentTypeInput.setAdapter(adapter);
        }

        attachmentIdInput.setTextChangeListener(attachmentIdLayout);

        layoutManager = new GridLayoutManager(this, AppUtils.calculateColumns(this, 72));
        recyclerView.setLayoutManager(layoutManager);

        submitButton = (TextView) findView(R.id.tv_submit);
        submitButton.setOnClickListener(this);

        // Trailing placeholder item; new attachments are inserted before it and it is left out of the result
        attachments = new ArrayList<>();
        Attachment attachment = new Attachment();
        // Id -1 sets the placeholder apart from picked files, which get id 1.
        attachment.setAttachmentId(-1);
        attachments.add(attachment);

        findView(R.id.iv_navigation).setOnClickListener(this);

        adapter = new AttachmentAdapter2(attachments, this);
        recyclerView.setAdapter(adapter);

        attachmentTypeRow = findView(R.id.rl_attachment_type);

        // Any other clientId leaves the row as the layout defines it.
        if (clientId == 0) {

            if (attachmentList != null && !attachmentList.isEmpty()) {

                attachmentTypeRow.setVisibility(View.VISIBLE);
            } else {
                attachmentTypeRow.setVisibility(View.GONE);
            }

        } else if (clientId == 1) {
            attachmentTypeRow.setVisibility(View.GONE);
        }

        // These three types hide the ID field and need no ID at submit.
        if (docType == 4 || docType == 9 || docType == 13) {
            attachmentIdLayout.setVisibility(View.GONE);
        } else {
            attachmentIdLayout.setVisibility(View.VISIBLE);
        }

        // Types without a case here keep the layout's header and hint, e.g. docType 0.
        switch (docType) {

            case 4:
                setHeaderTitle("Attach PAN Card");
                attachmentIdLayout.setHint("PAN Number");
                break;

            case 8:
                setHeaderTitle("Attach Mandi Licence");
                attachmentIdLayout.setHint("Mandi Licence");
                break;

            case 10:
                setHeaderTitle("Attach TIN");
                attachmentIdLayout.setHint("TIN No.");
                break;

            case 11:
                setHeaderTitle("Attach Company PAN");
                attachmentIdLayout.setHint("Company PAN No.");
                break;

            case 12:
                setHeaderTitle("Attach CIN");
                attachmentIdLayout.setHint("CIN No.");
                break;

            case 9:
                setHeaderTitle("Attach Master Agreement");
                break;

            case 13:
                setHeaderTitle("Attach User Agreement");
                break;

        }

        DebugLog.logWarning("Document type " + docType);

        attachmentTypeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // position indexes attachmentList directly, so the adapter's items must stay in
                // that list's order; the selection is not cleared if the text is edited later.
                selectedType = attachmentList.get(position);
            }
        });
    }
}
