/*
 * Continues the registration attachment chain once one attachment's HTTP upload ends.
 * uploadRegistrationAttachments builds this callback with everything needed to resume. A good
 * response marks the attachment uploaded; a network failure or rejected response counts a failure
 * and marks it not uploaded, and the status is stored either way. attachmentIndex was already
 * advanced before the request, so every outcome moves the chain on to the next attachment.
 */
package unnamed;

import com.google.gson.Gson;
import android.content.DialogInterface;

import com.dorralix.starnova.model.Attachment;
import com.dorralix.starnova.model.SignUpDoc;
import com.dorralix.starnova.model.UserRegistrationData;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AttachmentUploadCallback implements Callback {
    public final BaseActivity2 activity;
    public final UserRegistrationData data;
    public final String regId;
    public final Attachment attachment;
    public final DialogInterface.OnDismissListener listener;
    public final RegistrationListener registrationListener;
    public final Gson deserializer;

    public AttachmentUploadCallback(BaseActivity2 activity, UserRegistrationData data,
                                    String regId, Attachment attachment,
                                    DialogInterface.OnDismissListener listener,
                                    RegistrationListener registrationListener,
                                    Gson deserializer) {
        this.activity = activity;
        this.data = data;
        this.regId = regId;
        this.attachment = attachment;
        this.listener = listener;
        this.registrationListener = registrationListener;
        this.deserializer = deserializer;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // Failures are only counted here; the closing dialog in uploadRegistrationAttachments
        // reads this count to choose success or failure.
        activity.uploadFailureCount++ ;
        DebugLog.logWarning("Upload Error");
        // Integer.parseInt throws NumberFormatException if regId is not numeric.
        data.setRegistration_id(Integer.parseInt(regId));
        attachment.setStatus(0);
        activity.mainHandler.post(new ShowZeroProgressRunnable(AttachmentUploadCallback.this));
        AppDatabaseHelper.getInstance().updateAttachmentStatus(attachment);
        // Called directly on the network callback thread, whereas onResponse posts its
        // continuation to the main handler.
        activity.uploadRegistrationAttachments(data, regId, listener,registrationListener);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String responseStr = response.body().string();
        SignUpDoc signUpDoc = null;
        activity.hideLoading();
        DebugLog.logWarning("responseStr : " + responseStr);
        // An empty body or JSON that fails to parse leaves signUpDoc null, which the check below
        // treats as a failure.
        if (AppUtils.isNotEmpty(responseStr)) {
            try {
                signUpDoc = deserializer.fromJson(responseStr, SignUpDoc.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (signUpDoc != null && !signUpDoc.isError()) {
            attachment.setAttachmentId(1);
            attachment.setStatus(1);
            DebugLog.logWarning("Upload success");
            AppDatabaseHelper.getInstance().updateAttachmentStatus(attachment);
            activity.mainHandler.post(new ContinueUploadRunnable(AttachmentUploadCallback.this));
        } else {
            // Same bookkeeping as onFailure, but here the continuation is posted to the main
            // thread.
            activity.uploadFailureCount++;
            DebugLog.logWarning("Upload Error");
            data.setRegistration_id(Integer.parseInt(regId));
            attachment.setStatus(0);
            AppDatabaseHelper.getInstance().updateAttachmentStatus(attachment);
            activity.mainHandler.post(new RetryUploadRunnable(AttachmentUploadCallback.this));
        }
    }
}
