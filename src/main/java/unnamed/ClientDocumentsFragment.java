/*
 * Runs the documents page of a client registration form: the user builds a list of rows, each
 * needing a document type and an image attachment, then saves the whole registration. The rows
 * live in documents, which the adapter shows and which is also stored on the host activity's
 * clientDetail. Row buttons record a row index in documentPosition or attachmentPosition and start
 * another activity. onActivityResult later writes the chosen type or attachment into that row.
 * Save checks every row, then either writes a draft to the local database when there is no
 * network, or posts the client form and uploads each row's file one after another.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.ActivitySelectDocumentType;
import com.dorralix.starnova.activity.client_registration.ClientRegistrationFormActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.DocumentsModel;
import com.dorralix.starnova.model.client_registration_models.ClientDetailModel;
import com.dorralix.starnova.model.client_registration_models.DocModel;
import com.dorralix.starnova.model.client_registration_models.DocResponse;
import com.dorralix.starnova.model.client_registration_models.KYCResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Rows call back through DocumentsAdapter.Listener for removal, type selection and attaching. The
 * save, cancel and add buttons send their clicks to onClick, which onViewCreated registers with
 * this fragment as the listener.
 */
public class ClientDocumentsFragment extends BaseTicketFragment implements DocumentsAdapter.Listener
{

    public TextView addNewButton;
    public TextViewPlus saveButton, cancelButton;

    public RecyclerView documentsRecycler;
    /**
     * The adapter is built on this same list object. A change here shows on screen only after one
     * of the adapter's notify calls.
     */
    public ArrayList<DocumentsModel> documents;
    public DocumentsAdapter documentsAdapter;
    public NestedScrollView nestedScrollView;
    public ClientDetailModel clientDetail;
    /**
     * Holds the last value given to setUserVisibleHint and is read only there.
     */
    public boolean visibleToUser;
    /**
     * Index into documents of the row being uploaded. It is reset to 0 before each upload run and
     * raised by one after each successful upload.
     */
    public int uploadIndex = 0;

    /**
     * Attaches an empty argument bundle; the fragment reads its data from the host activity, not
     * from arguments.
     */
    public static ClientDocumentsFragment newInstance() {
        Bundle args = new Bundle();
        ClientDocumentsFragment fragment = new ClientDocumentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created together with the fragment. Each option starts an activity for a result, and
     * onActivityResult uses the request code to decide how to read the chosen file.
     */
    public MediaOptionsBottomSheet attachmentPicker = MediaOptionsBottomSheet.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int selectedOptionId) {

            switch( selectedOptionId ) {
                case R.id.ll_camera:
                    // If opening the camera throws IOException, it is only printed, so no camera
                    // opens and the user sees nothing.
                    try {
                        MediaFileHelper.openCameraForResult(ClientDocumentsFragment.this, Constants.CAMERA_REQUEST);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ll_gallery:
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ClientDocumentsFragment.this.startActivityForResult(galleryIntent, Constants.RESULT_LOAD_IMAGE);
                    break;
                case R.id.ll_document:
                    // Any file type can be chosen here, but only attachments whose MIME type
                    // contains "image" are kept when the result comes back.
                    openFilePicker("*/*");
                    break;
                case R.id.ll_video:
                    // A chosen video is read in onActivityResult but then dropped by the
                    // image-only check, so it never reaches a row.
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Video"), Constants.REQUEST_TAKE_GALLERY_VIDEO);
                    break;

            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_documents_client_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    // These lookups use the base fragment's findViewById, so they must run after the view exists,
    // which is why they sit in onViewCreated.
    addNewButton = (TextView) findViewById(R.id.tv_add_new_document);
    saveButton = (TextViewPlus) findViewById(R.id.tv_save);
    cancelButton = (TextViewPlus) findViewById(R.id.tv_cancel);

    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    addNewButton.setOnClickListener(this);

        documentsRecycler = (RecyclerView) findViewById(R.id.recycler_documents);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        documentsRecycler.setLayoutManager(layoutManager);
        // The list starts with one blank row whose attach button is visible, so the user has a row
        // to fill in without tapping add.
        documents = newDocumentList();
        documentsAdapter = new DocumentsAdapter(documents, this);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Both times are in milliseconds and apply to single-row inserts and removals, such as
        // those from the add button and removeDocument.
        itemAnimator.setAddDuration(500L);
        itemAnimator.setRemoveDuration(500L);

        documentsRecycler.setItemAnimator(itemAnimator);
        documentsRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL)); //Use a divider in between items

        documentsRecycler.setAdapter(documentsAdapter);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);

        // The host must be a ClientRegistrationFormActivity, or this cast throws
        // ClassCastException. The field then refers to the activity's own clientDetail object.
        clientDetail = ((ClientRegistrationFormActivity) getActivity()).clientDetail;
        // Restore documents already chosen in this registration
        if ( clientDetail.getDocumentsModelList() != null && clientDetail.getDocumentsModelList().size() != 0 )
        {
            // The blank starting row is dropped and the saved rows are copied in. The same
            // DocumentsModel objects are added, so later edits to a row also change the objects in
            // the activity's list.
            documents.clear();
            for ( int i = 0; i < clientDetail.getDocumentsModelList().size(); i++ )
            {
                documents.add(clientDetail.getDocumentsModelList().get(i));
            }
            documentsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Also assigns the new list to the documents field as a side effect. The adapter keeps the
     * list it was built with until setDocuments is called, as the cancel branch does.
     */
    public final ArrayList<DocumentsModel> newDocumentList() {
        documents = new ArrayList<>();

        DocumentsModel documentsModel = new DocumentsModel();
        documentsModel.setShowAttachmentButton(true);
        documents.add(documentsModel);

        return documents;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK ends handling here. Only a camera request has a file to
        // remove, because the camera writes to a fixed path before any result comes back.
        if ( resultCode != Activity.RESULT_OK ) {
            // Discard the photo file of a cancelled camera capture
            if (requestCode == Constants.CAMERA_REQUEST) {
                try {
                    File file = new File(Constants.CAPTURED_IMAGE_PATH);
                    if ( file.exists() ) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // A fresh Attachment is made for every OK result, including document type results. In that
        // case it stays without a MIME type, so the image check at the end skips it.
        attachment = new Attachment();

        // This if stands alone: the else-if chain below starts again at RESULT_LOAD_IMAGE. A
        // file-picker result therefore still falls through that chain without a match.
        if ( requestCode == Constants.PICK_FILE_REQUEST_CODE ) {

            DebugLog.logWarning(data.getDataString());

            Uri uri = data.getData();
            String filePath = MediaFileHelper.getFilePath( uri );

            DebugLog.logWarning(filePath);

            attachment.setAttachmentId(1);
            attachment.setAttachmentPath( filePath );
            // The MIME type comes from the content Uri here, while the gallery branch works it out
            // from the resolved path.
            attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromUri( uri ));
            attachment.setAttachmentName( MediaFileHelper.getFileName( filePath ) );

        }

        if ( requestCode == Constants.RESULT_LOAD_IMAGE && data != null ) {
            String filePath = MediaFileHelper.getFilePath( data.getData() );

            DebugLog.logWarning(filePath);

            attachment.setAttachmentId(1);
            attachment.setAttachmentPath( filePath );
            attachment.setAttachmentMime(MediaFileHelper.getMimeTypeFromPath( filePath ));
            attachment.setAttachmentName( MediaFileHelper.getFileName( filePath ) );

        } else if ( requestCode == Constants.CAMERA_REQUEST ) {

            String filePath = Constants.CAPTURED_IMAGE_PATH;

            DebugLog.logWarning(filePath);

            try {
                File file = new File(Constants.CAPTURED_IMAGE_PATH);

                // On API 19 and lower, getBitmapFromIntent is also given the capture file and the
                // result intent. Exceptions are only printed, and the attachment still points at
                // the capture path.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    MediaFileHelper.getBitmapFromIntent(file, data);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            attachment.setAttachmentId(1);
            attachment.setAttachmentPath( filePath );
            attachment.setAttachmentMime(MimeUtils.getMimeType( filePath ));
            attachment.setAttachmentName( MediaFileHelper.getFileName( filePath ) );

        }

        else if ( requestCode == Constants.REQUEST_TAKE_GALLERY_VIDEO ) {

            String filePath =  MediaFileHelper.getFilePath( data.getData() );

            DebugLog.logWarning("Video Path "+filePath);

            attachment.setAttachmentId(1);
            attachment.setAttachmentPath( filePath );
            attachment.setAttachmentMime(MimeUtils.getMimeType( filePath ));
            attachment.setAttachmentName( MediaFileHelper.getFileName( filePath ) );

        }

        else if ( requestCode == Constants.REQUEST_DOC_LIST ) {

            // The chosen type is written into the row saved in documentPosition when the selector
            // was opened. A null extra leaves the row unchanged.
            DocModel docData = data.getParcelableExtra("doc_model_data");
            if ( docData != null ) {

                documents.get(documentPosition).setDoc_type(docData.getDoc_name());
                documents.get(documentPosition).setDoc_id(docData.getDoc_id());

                documentsAdapter.notifyDataSetChanged();
            }
        }


        // Only image attachments are kept on the document
        if ( attachment != null && attachment.getAttachmentMime() != null && attachment.getAttachmentMime().contains("image")
                && AppUtils.isNotEmpty(attachment.getAttachmentPath()) ) {
            // For example, "image/jpeg" with a non-empty path reaches here, but "application/pdf"
            // or "video/mp4" do not. The row from attachmentPosition hides its attach button, and
            // the activity's clientDetail is pointed at this same list.
            documents.get(attachmentPosition).setShowAttachmentButton(false);
            documents.get(attachmentPosition).setAttachment(attachment);
            documentsAdapter.notifyDataSetChanged();
            ((ClientRegistrationFormActivity) getActivity()).clientDetail.setDocumentsModelList(documents);
        }
    }

    /**
     * Every time the page becomes visible, it passes 4 to the host's updateTabStates.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        if ( visibleToUser )
        {
            ((ClientRegistrationFormActivity) getActivity()).updateTabStates(4);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            case R.id.tv_add_new_document:
                // The new row is added at the end and only that position is notified, so it plays
                // the 500 ms add animation instead of redrawing the whole list.
                DocumentsModel documentsModel = new DocumentsModel();
                documentsModel.setShowAttachmentButton(true);
                documents.add(documentsModel);

                this.documentsAdapter.notifyItemInserted(documents.size() - 1);
                // Scroll to the bottom once the new row is laid out
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.smoothScrollTo(10000, 10000);
                    }
                }, 200);
                break;
            case R.id.tv_cancel:
                // Reset builds a new list with one blank row and gives it to the adapter. It also
                // empties the activity's stored list, which since an attachment was picked may be
                // the old documents object itself.
                documents.clear();
                documents = newDocumentList();
                documentsAdapter.setDocuments( documents );
                ((ClientRegistrationFormActivity) getActivity()).clientDetail.getDocumentsModelList().clear();
                break;
            case R.id.tv_save:
                // Rows are checked in order and checking stops at the first bad row. The type is
                // checked before the attachment. For example, if row 0 is complete and row 1 has a
                // type but no attachment, the message is "Please Attach Your Document".
                if ( documents == null ) {
                    notifyValidationError();
                    showSnackbar("Please Choose Document Type");
                    return;
                }
                for ( int i = 0; i < documents.size(); i++ ) {
                    if ( !AppUtils.isNotEmpty(documents.get(i).getDoc_type()) ) {
                        notifyValidationError();
                        showSnackbar("Please Choose Document Type");
                        return;
                    } else if ( documents.get(i).getAttachment() == null ) {
                        notifyValidationError();
                        showSnackbar("Please Attach Your Document");
                        return;
                    }
                }

                // Offline: keep as draft in the local db, online: submit to the server
                if (!NetworkUtils.isNetworkAvailable())
                {
                    saveDraft();
                } else{
                    submitRegistration();
                }

                break;
        }
    }

    /**
     * Stores the registration with status 0 and a DATE_TIME_FORMAT time stamp. The parent row is
     * inserted first because every child insert below needs the id it returns.
     */
    public final void saveDraft()
    {
        Date currentTime = Calendar.getInstance().getTime();
        String formattedDate = DateUtils2.DATE_TIME_FORMAT.format( currentTime );

        clientDetail.setStatus(0);
        clientDetail.setSubmission_date(formattedDate);

        // Replace an existing draft
        if (clientDetail.getRegId() != 0)
        {
            // A regId other than 0 means this client was saved before, so every table keyed by
            // that id is emptied before the new insert.
            AppDatabaseHelper.getInstance().deleteClientGst(clientDetail.getRegId());
            AppDatabaseHelper.getInstance().deleteAuthorizedPersons(clientDetail.getRegId());
            AppDatabaseHelper.getInstance().deleteCommodities(clientDetail.getRegId());
            AppDatabaseHelper.getInstance().deleteUserAttachments(clientDetail.getRegId());
            AppDatabaseHelper.getInstance().deleteClientGst(clientDetail.getRegId());
            AppDatabaseHelper.getInstance().deleteClientRegistration(clientDetail.getRegId());
        }

        // The returned id is written back to clientDetail. A later save then replaces this draft,
        // and a successful online submission deletes it.
        long registration_id = AppDatabaseHelper.getInstance().insertClientRegistration(clientDetail);
        clientDetail.setRegId(registration_id);


        // GST details are not kept for key activity "23"
        if ( !clientDetail.getKey_activities_id().equals("23") && clientDetail.getGstDetails() != null &&
                !clientDetail.getGstDetails().isEmpty() )
        {
            // Each GST entry is given the new registration id and status 0 before being inserted.
            for (int i = 0; i < clientDetail.getGstDetails().size(); i++)
            {
                clientDetail.getGstDetails().get(i).setRegistration_id(registration_id);
                clientDetail.getGstDetails().get(i).setStatus(0);
            }
            AppDatabaseHelper.getInstance().insertGstDetails(clientDetail.getGstDetails(), registration_id);
        }
        // The documents, authorized persons, commodities and client types are each stored under
        // the same registration_id.
        AppDatabaseHelper.getInstance().saveDocuments(documents,registration_id); //save document to local db
        AppDatabaseHelper.getInstance().saveAuthorizedPersons(clientDetail.getUserDetails(), registration_id); //save authorize persons to local db
        AppDatabaseHelper.getInstance().insertCommodities(clientDetail.getComModelList(), registration_id, 0);//save commodities to local db
        AppDatabaseHelper.getInstance().saveRegisterClientTypes(clientDetail.getRegClientsList(), registration_id, 0); //save client types to local db

        // The dialog's action closes the host activity, which ends the whole registration form,
        // not just this page.
        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
        messageDialog.setTitle("Confirm");
        messageDialog.setActionListener(new MessageDialog2.DialogActionListener() {
            @Override
            public void onAction(MessageDialog2 dialog) {

                ClientRegistrationFormActivity parentActivity = (ClientRegistrationFormActivity) getActivity();
                parentActivity.finish();

                dialog.dismiss();
            }
        });
        messageDialog.setMessage(" Saved Successfully in Draft ?");
        messageDialog.show();
    }

    /**
     * Sends the client form and, if the server returns a registration id, starts the document
     * uploads. If clientDetail or either of its two lists is null, nothing happens and no message
     * is shown.
     */
    public final void submitRegistration() {
        ClientDetailModel clientDetail = ((ClientRegistrationFormActivity) getActivity()).clientDetail;
        if ( clientDetail != null && clientDetail.getRegClientsList() != null && clientDetail.getComModelList() != null ){



            String com_id = "";
            String client_type_id = "";

            // Builds a comma-separated list with no trailing comma. For example, commodity ids 5,
            // 9 and 12 give "5,9,12"; an empty list gives "".
            for ( int i = 0; i < clientDetail.getComModelList().size(); i++ )
            {
                if (i == clientDetail.getComModelList().size() -1)
                {
                    com_id += clientDetail.getComModelList().get(i).getCom_id();
                }
                else
                {
                    com_id += clientDetail.getComModelList().get(i).getCom_id()+",";
                }
            }

            for ( int j = 0; j < clientDetail.getRegClientsList().size(); j++ )
            {
                if (j == clientDetail.getRegClientsList().size() -1)
                {
                    client_type_id += clientDetail.getRegClientsList().get(j).getReg_Client_type();
                }
                else
                {
                    client_type_id += clientDetail.getRegClientsList().get(j).getReg_Client_type()+",";
                }
            }

            Date currentTime = Calendar.getInstance().getTime();
            // The server gets the ISO_DATE_FORMAT date, while a draft stores DATE_TIME_FORMAT.
            String formattedDate = DateUtils2.ISO_DATE_FORMAT.format( currentTime );


             String url = Constants.HOST_URL_HTTP + "clientDetail.php";

                Map<String, Object> params = new HashMap<>();
                params.put("submission_date",formattedDate);
                params.put("applicant_name",clientDetail.getApplicant_name());
                params.put("key_activities_id",clientDetail.getKey_activities_id());
                // gstDetails is left out when key_activities_id is "23", and cin_no is sent only
                // when constitution_status is 2, the same rules saveDraft and the form follow.
                if ( !clientDetail.getKey_activities_id().equals("23") )
                {
                    params.put("gstDetails",clientDetail.getGstDetails());
                }
                params.put("client_type_id", client_type_id);
                params.put("com_id", com_id);
                params.put("correspondence_address",clientDetail.getCorrespondence_address());
                params.put("pan_cardno",clientDetail.getPan_cardno());
                params.put("pin_code",clientDetail.getPin_code());
                params.put("city_name",clientDetail.getCity_name());
                params.put("mandi_licenseno",clientDetail.getMandi_licenseno());
                if ( clientDetail.getConstitution_status() == 2 ){
                    params.put("cin_no",clientDetail.getCin_no());
                }
                params.put("constitution_status",clientDetail.getConstitution_status());
                params.put("aadhar_card_no",clientDetail.getAadhar_card_no());
                params.put("mobile_no", clientDetail.getMobile());
                params.put("account_no", clientDetail.getAccount_no());
                params.put("bank_name", clientDetail.getBank_name());
                params.put("ifsc_code", clientDetail.getIfsc_code());
                params.put("account_type", clientDetail.getAccount_type());
                params.put("fk_state_id",clientDetail.getFk_state_id());
                params.put("userDetails", clientDetail.getUserDetails());
                params.put("contact_person_name",clientDetail.getContact_person_name());
                params.put("email",clientDetail.getEmail());
                params.put("designation", clientDetail.getDesignation());

                // Each callback below calls hideProgress, so the progress display is cleared
                // whichever way the request ends.
                showProgress();

                ApiClient.getInstance().postForm(url,params, new ApiRequest(new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Object response) {
                        hideProgress();

                        // Only a String response is parsed, as JSON into KYCResponse. Any other
                        // response type just hides the progress.
                        if ( response instanceof String ) {
                            KYCResponse kycResponse = AppUtils.fromJson( response.toString(), KYCResponse.class );

                            if ( kycResponse != null ) {

                                if ( kycResponse.isError() ) {
                                    MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                                    messageDialog.setTitle("Failed!");
                                    messageDialog.setMessage(kycResponse.getMessage());
                                    messageDialog.show();
                                } else {
                                    // Client registered, now upload its documents
                                    if ( kycResponse.getData() != null && kycResponse.getData().getFk_client_registration_id() != 0 ) {
                                        // The chain must start at the first row, because
                                        // uploadDocument reads its row from uploadIndex. Without
                                        // data or with an id of 0, no upload starts and no message
                                        // is shown.
                                        uploadIndex = 0;
                                        uploadDocument( kycResponse.getData().getFk_client_registration_id() );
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

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        hideProgress();
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                    }
                    @Override
                    public void onFinish() {
                        // Like onError, this hides the progress and shows a generic error dialog.
                        hideProgress();
                        MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Something went wrong");
                        messageDialog.show();
                    }
                }));
        }
    }

    /**
     * The host must be a BaseActivity2, which shows the message against this fragment's view.
     */
    public void showSnackbar(String message){
        ((BaseActivity2) getActivity()).showMessage(getView(),message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void removeDocument(int position) {

        if ( documents != null && !documents.isEmpty() ) {
            // A position outside the list is ignored. After a removal, the range notify rebinds
            // the rows that moved up, and a full refresh follows.
            if ( position < documents.size() && position >= 0 ) {
                documents.remove(position);
                documentsAdapter.notifyItemRemoved(position);
                documentsAdapter.notifyItemRangeChanged(position, documents.size());

                documentsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set just before the type selector opens and read when REQUEST_DOC_LIST returns. Only one
     * selection can be pending at a time, since a newer call overwrites it.
     */
    public int documentPosition;
    @Override
    public void openDocumentTypeSelector(int position) {
        documentPosition = position;
        Intent intent  = new Intent( getActivity(), ActivitySelectDocumentType.class );
        // The activity's list of document types goes out as "doc_data", and the choice comes back
        // as "doc_model_data".
        intent.putParcelableArrayListExtra("doc_data",((ClientRegistrationFormActivity) getActivity()).documentList);
        startActivityForResult( intent, Constants.REQUEST_DOC_LIST );
    }

    /**
     * Set before the picker opens and read in onActivityResult to choose which row gets the
     * attachment.
     */
    public int attachmentPosition;
    @Override
    public void openPicker( int position) {
        attachmentPosition = position;

        attachmentPicker.showDialog(getFragmentManager(), attachmentPicker.getTag());
    }

    /**
     * Replaced on every OK activity result. In uploadDocument a local variable with the same name
     * hides it.
     */
    public Attachment attachment;
    // Uploads the documents one after another, starting at uploadIndex
    public final void uploadDocument( int registrationId ) {

        // Reads the row at uploadIndex. Save has checked that every row has a type and an
        // attachment before this runs.
        DocumentsModel documentsModel = documents.get(uploadIndex);
        Attachment attachment = documentsModel.getAttachment();

        String url = Constants.HOST_URL_HTTP + "clientDoc.php";

        showProgress();


        HashMap<String, String> params = new HashMap<>();
        params.put("doc_id", documentsModel.getDoc_id()+"" );
        params.put("doc_name", documentsModel.getDoc_type() );
        params.put("doc_name", documentsModel.getDoc_type() );
        params.put("fk_client_registration_id", registrationId+"");

        // Each next upload starts only from the success callback of the one before, so files go
        // one at a time in list order. With three rows, indices 0, 1 and 2 are sent and the
        // success dialog follows index 2. Any failure ends the chain, and the later rows are not
        // sent.
        uploadFile(url, attachment.getAttachmentPath(), params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {

                hideProgress();
                if ( response instanceof String ) {

                    DocResponse docResponse = AppUtils.fromJson( response.toString(), DocResponse.class );
                    if ( docResponse == null ) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                        return;
                    }
                    if (docResponse.isError())
                    {

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitle("Something went wrong");
                        dialog.show();
                    }

                    else {
                        if(uploadIndex!=documents.size()-1)
                        {
                            uploadIndex++;
                            uploadDocument(registrationId);
                        }
                        else
                        {
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitle("Success");
                            dialog.setMessage("Client Successfully Registered");
                            dialog.setActionListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {

                                    // The draft of this client is no longer needed
                                    if (clientDetail.getRegId() != 0)
                                    {
                                        // Removes the local draft by regId in the same way
                                        // saveDraft replaces a draft, then closes the form.
                                        AppDatabaseHelper.getInstance().deleteClientGst(clientDetail.getRegId());
                                        AppDatabaseHelper.getInstance().deleteAuthorizedPersons(clientDetail.getRegId());
                                        AppDatabaseHelper.getInstance().deleteCommodities(clientDetail.getRegId());
                                        AppDatabaseHelper.getInstance().deleteUserAttachments(clientDetail.getRegId());
                                        AppDatabaseHelper.getInstance().deleteClientGst(clientDetail.getRegId());
                                        AppDatabaseHelper.getInstance().deleteClientRegistration(clientDetail.getRegId());
                                    }

                                    getActivity().finish();

                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }

                    }
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }

            @Override
            public void onFinish() {
                hideProgress();
                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Something went wrong");
                dialog.show();
            }
        }), new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {

                // bytesWritten is multiplied in long before the division, and the result is
                // truncated. For example, 512 of 2048 bytes gives 25.
                int progress = (int) ( bytesWritten * 100 / contentLength );

                ((BaseActivity2) getActivity()).updateLoadingDetail("Uploading... "+progress+"%");
            }
        });
    }

    public void uploadFile( String url, String filePath, HashMap<String, String> params, ApiRequest request, ProgressRequestBody.ProgressListener progressListener ) {


        if ( AppUtils.isNotEmpty(filePath) && filePath.startsWith("file://") ) {

            filePath = filePath.substring("file://".length(), filePath.length());
        }

        File file = MediaFileHelper.getExistingFile(getActivity(), filePath);


        if ( file != null && file.exists() ) {

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // Wraps the file body so bytes written are reported to progressListener while the
            // request is sent.
            ProgressRequestBody fileBody = new ProgressRequestBody(requestFile, progressListener);

            // The file is sent under the form field "image" with its own file name, next to the
            // text fields in params.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), fileBody);

            ApiClient.getInstance().uploadFile(url, params, body, request);

        } else {
            hideProgress();
            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
            messageDialog.setTitle("Attachment does not exist");
            messageDialog.show();
        }
    }

}
